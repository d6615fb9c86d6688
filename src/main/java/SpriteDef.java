import java.awt.Point;

/**
 * All kind getters here return null. Subclasses override them to report their own kind.
 */
public class SpriteDef implements ElementKindProvider
{

	public int originX;

	public int originY;

	public int sizeX;

	public int sizeY;

	public SpanMode spanMode;

	public ActionHandler actionHandler;

	public int rotation;

	public int offsetX;

	public int offsetY;

	static int lastObjectId;

	@Override
	public ElementKind getSecondaryKind() {
		return null;
	}

	@Override
	public ElementKind getKind(byte var1) {
		return null;
	}

	@Override
	public ElementKind getPrimaryKind() {
		return null;
	}

	/**
	 * Field order is fixed: two unsigned shorts indexing the span-mode and handler tables, two
	 * unsigned bytes, two signed bytes, one unsigned byte, an int and a medium. An index past a
	 * table's end throws.
	 */
	static SpriteDef readObject(PacketBuffer var0) {
		SpanMode var1 = SpanMode.getValues()[var0.readUnsignedShort(-1130636365)];
		ActionHandler var2 = LoginState.getActionHandlers(-2081588716)[var0.readUnsignedShort(-1130636365)];
		int var3 = var0.readUnsignedByte((byte) 0);
		int var4 = var0.readUnsignedByte((byte) 0);
		// The size values come from signed bytes, so they range from -128 to 127, unlike the
		// unsigned origin bytes.
		int var5 = var0.readByte((byte) -62);
		int var6 = var0.readByte((byte) -99);
		int var7 = var0.readUnsignedByte((byte) 0);
		int var8 = var0.readInt(318707970);
		int var9 = var0.readMedium(1097722201);
		return new SpriteDef(var1, var2, var3, var4, var5, var6, var7, var8, var9);
	}

	@Override
	public ElementKind getTertiaryKind() {
		return null;
	}

	SpriteDef(SpanMode var1, ActionHandler var2, int var3, int var4, int var5, int var6, int var7, int var8, int var9) {
		this.spanMode = var1;
		this.actionHandler = var2;
		this.originX = 1077473901 * var3;
		this.originY = 1006732067 * var4;
		this.sizeX = var5 * 805632929;
		this.sizeY = var6 * 1438119669;
		this.rotation = 326903577 * var7;
		this.offsetX = -2047077685 * var8;
		this.offsetY = var9 * 1651697303;
	}

	public static int getBaseLevel(int var0) {
		// The argument is ignored.
		return GameLoader.loadProgress * -1496405565;
	}

	static ScreenLayout[] getAllCategories(byte var0) {
		return new ScreenLayout[]{ScreenLayout.DEFINITION_NAME, ScreenLayout.LAYOUT_2, ScreenLayout.DEFINITION_TITLE, ScreenLayout.ENUM_TEXT, ScreenLayout.ENUM_NAME, ScreenLayout.LAYOUT_6, ScreenLayout.ENUM_LABEL, ScreenLayout.ENUM_OPTION, ScreenLayout.LAYOUT_9, ScreenLayout.LAYOUT_10, ScreenLayout.LAYOUT_11, ScreenLayout.LAYOUT_12, ScreenLayout.LAYOUT_13, ScreenLayout.LAYOUT_14};
	}

	static final void pushObjectCount(ScriptContext var0, int var1) {
		ComponentRef var2 = ComponentRef.getComponentById(var0.intStack[(var0.intStackSize -= 1577301031) * 2028895127]);
		var0.intStack[(var0.intStackSize += 1577301031) * 2028895127 - 1] = -1546322539 * var2.transparency;
	}

	static final void pushDefaultValue(ScriptContext var0, int var1) {
		// Pushes 100 without popping anything.
		var0.intStack[(var0.intStackSize += 1577301031) * 2028895127 - 1] = 100;
	}

	static void setCursor(int var0, int var1) {
		// Cursor mode 0 forces the default cursor.
		if (SettingsHolder.settings.cursorState.getCursorMode(-2102665695) == 0) {
			var0 = -1;
		}

		if (440465081 * client.currentCursor == var0) {
			return;
		}

		if (var0 != -1) {
			ValidatorTable var2 = LocationSpawnSub1.validators.getValidator(var0, (byte) 8);
			DrawSurface var3 = var2.getSurface((short) -18086);
			if (var3 != null) {
				TypeSlot.cursorHandler.setcustomcursor(FloatKeyComparator.canvas, var3.getPixels(true), var3.getColorDepth(), var3.getStride(), new Point(1535609735 * var2.hotspotX, var2.hotspotY * 164466759));
				client.currentCursor = var0 * 1030762377;
			} else {
				// With no surface, control falls through to the reset to the default cursor.
				var0 = -1;
			}
		}

		if (var0 == -1 && 440465081 * client.currentCursor != -1) {
			TypeSlot.cursorHandler.setcustomcursor(FloatKeyComparator.canvas, null, -1, -1, new Point());
			// This is -1 times the factor used when a custom cursor is set.
			client.currentCursor = -1030762377;
		}
	}
}
