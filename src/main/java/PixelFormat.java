/**
 * Value type that pairs an icon type with a scale. The static block builds ten shared instances,
 * and further static fields give them more names. The static methods run script operations on a
 * ScriptContext and build chat image tags such as "<img=3>". buildChatIconTags also loads and
 * caches sprites and fills slots in TextLookupProvider.sprites.
 */
public class PixelFormat {
	public int iconType;
	public static PixelFormat FORMAT_4;
	public int iconScale;
	public static PixelFormat FORMAT_5;
	public static PixelFormat FORMAT_9;
	public static PixelFormat FORMAT_8;
	public static PixelFormat FORMAT_0;
	static PixelFormat FORMAT_2;
	static PixelFormat FORMAT_3;
	public static PixelFormat FORMAT_6;
	public static PixelFormat FORMAT_1;
	public static PixelFormat FORMAT_7;

	PixelFormat(int i, int scale) {
		iconType = i * -187085663;
		iconScale = 183609983 * scale;
	}

	static {
		// Static initializers run in source order, so this block runs before the alias fields
		// below are set. Moving the aliases above it would leave them null.
		FORMAT_4 = new PixelFormat(4, 3);
		FORMAT_5 = new PixelFormat(5, 1);
		FORMAT_9 = new PixelFormat(9, 4);
		FORMAT_0 = new PixelFormat(0, 1);
		FORMAT_8 = new PixelFormat(8, 2);
		FORMAT_7 = new PixelFormat(7, 1);
		FORMAT_2 = new PixelFormat(2, 3);
		FORMAT_3 = new PixelFormat(3, 4);
		FORMAT_6 = new PixelFormat(6, 1);
		FORMAT_1 = new PixelFormat(1, 1);
	}

	// The renderers read a format by its component count (iconScale).
	public static PixelFormat INT_ARGB = FORMAT_9;
	/**
	 * Aliases share the same instance, so ARGB == RGBA holds. The fields are public and not final,
	 * so a change made through one alias is seen through all of them.
	 */
	public static PixelFormat ARGB = FORMAT_9;
	public static PixelFormat RGBA = FORMAT_9;
	public static PixelFormat DEFAULT = FORMAT_9;
	public static PixelFormat COLOR = FORMAT_9;
	// Block-compressed: 3 colour components (DXT1) and 4 (DXT5).
	public static PixelFormat DXT1 = FORMAT_2;
	public static PixelFormat DXT5 = FORMAT_3;
	public static PixelFormat RGB = FORMAT_4;
	public static PixelFormat ALPHA = FORMAT_5;
	/** The alpha-only format of the GL font atlas. */
	public static PixelFormat DEFAULT_FORMAT = FORMAT_5;
	public static PixelFormat SINGLE_CHANNEL = FORMAT_0;
	public static PixelFormat DEPTH = FORMAT_7;
	/** Float texels, three components (red, green, blue). */
	public static PixelFormat FLOAT = FORMAT_4;

	static void resetSelectionState(byte b) {
		SelectionState.mapState = 0;
		SelectionState.mapOffsetX = 1974005251;
		SelectionState.mapOffsetY = -956308541;
	}

	/**
	 * The second argument is not read. For example, 3 gives "<img=3>".
	 */
	public static String chatImageTag(int i, int opaque) {
		return new StringBuilder().append("<img=").append(i).append(">")
				.toString();
	}

	/**
	 * Pops two ints, and only if the lower one is less than the upper one adds the operand at the
	 * current program counter to that counter. Both values are popped whether or not the branch is
	 * taken.
	 */
	static final void jumpIfLessThan(ScriptContext context, int i) {
		context.intStackSize -= -1140365234;
		if ((context.intStack[context.intStackSize * 2028895127]
				< context.intStack[(context.intStackSize * 2028895127) + 1]))
			context.programCounter
					+= (66826121 * (context.intOperands[-800229703
							* context.programCounter]));
	}

	/**
	 * Pops one int, whose high 16 bits select the entry in ComponentRef.panels, e.g. 0x00050002
	 * uses group 5.
	 */
	static final void openInterfaceScript(ScriptContext context, byte b) {
		context.intStackSize -= 1577301031;
		int i = context.intStack[2028895127 * context.intStackSize];
		// The full id selects the component, while only its high half selects the panel group.
		PlayerRank.applyStringOperand(ComponentRef.getComponentById(i),
				ComponentRef.panels[i >> 16], context,
				-1964391607);
	}

	static final void pushPlayerName(ScriptContext context, byte b) {
		String string = null;
		// The same op as ScriptCommands.pushSelectedText: the current subtitle text.
		if (null != CacheHolderB.textSelection)
			string = CacheHolderB.textSelection
					.getText(-2057777021);
		// Falls back to the empty string, so this operation never pushes null.
		if (null == string)
			string = "";
		context.objectStack[((context.objectStackSize += 1803340247) * -443336217)
				- 1] = string;
	}

	/**
	 * For each id, a requirement whose mode is -1 is skipped. Otherwise the sprite comes from
	 * IconCache, or is loaded from the archive, built and cached. Each sprite found fills the next
	 * TextLookupProvider.sprites slot, starting from SpriteDef.lastObjectId, and adds "
	 * <img=slot>". Two hits from slot 5 give " <img=5> <img=6>". A missing sprite uses no slot,
	 * and an empty array gives "".
	 */
	static String buildChatIconTags(int[] ids, int i) {
		StringBuilder stringbuilder = new StringBuilder();
		int iconIndex = -1397772989 * SpriteDef.lastObjectId;
		for (int index = 0; index < ids.length; index++) {
			RequirementDefinition requirement = (FileGroupHolder.fileGroup
					.get(ids[index], -973865191));
			if (-1 != 1893190915 * requirement.mode) {
				Sprite sprite = ((Sprite)
						IconCache.sprites.get(requirement.mode * 1893190915));
				if (null == sprite) {
					DrawSurface surface = ArrayUtils
							.loadSurface(CameraController.dataArchive,
									(requirement.mode * 1893190915), 0);
					if (null != surface) {
						sprite = RenderContext.renderer
								.createModelImage(surface, true);
						IconCache.sprites.put(sprite,
								(requirement.mode * 1893190915));
					}
				}
				if (null != sprite) {
					TextLookupProvider.sprites[iconIndex] = sprite;
					stringbuilder.append(" <img=").append(iconIndex).append(">");
					iconIndex++;
				}
			}
		}
		return stringbuilder.toString();
	}

	/**
	 * Same pop and panel lookup as openInterfaceScript, but hands the component to
	 * LongStringEntry.setComponentPosition.
	 */
	static final void openInterfaceScriptAlt(ScriptContext context, int i) {
		context.intStackSize -= 1577301031;
		int value = context.intStack[2028895127 * context.intStackSize];
		LongStringEntry.setComponentPosition(
				ComponentRef.getComponentById(value),
				ComponentRef.panels[value >> 16], context,
				2115787122);
	}

	/**
	 * True only for 6, 11, 12, 13 and 14.
	 */
	static boolean isChatIconType(int i, int opaque) {
		if (14 != i && 11 != i && 6 != i && 12 != i && 13 != i)
			return false;
		return true;
	}
}
