/*
 * Implements script operations that pop arguments from a ScriptContext's int and object stacks,
 * act on params, components or settings, and push results back. It also decodes a map entry from a
 * packet buffer, reads a container slot key and sizes the per-group panel arrays. Stack sizes are
 * kept encoded and multiplied by a constant wherever they serve as an index: pushes write at the
 * grown size times that constant minus one, and pops read at the shrunk size.
 */
import java.lang.management.GarbageCollectorMXBean;

public class ScriptOps3 {
	// The collector bean whose collection time the status report samples; looked up again once invalid.
	static GarbageCollectorMXBean gcBean;
	public static final int CODE_20 = 20;
	public static final int CODE_1 = 1;
	public static final int CODE_41 = 41;
	public static final int CODE_4 = 4;
	public static final int CODE_2 = 2;
	public static final int CODE_5 = 5;
	public static final int CODE_9 = 9;
	public static final int CODE_7 = 7;
	public static final int CODE_0 = 0;
	public static final int CODE_17 = 17;
	public static final int CODE_18 = 18;
	public static final int CODE_19 = 19;
	public static final int CODE_6 = 6;
	public static final int CODE_3 = 3;
	public static final int CODE_42 = 42;
	public static final int CODE_44 = 44;
	public static final int CODE_45 = 45;
	public static final int CODE_98 = 98;
	public static final int CODE_99 = 99;
	static GarbageCollectorMXBean garbageCollectorBean;

	ScriptOps3() throws Throwable {
		throw new Error();
	}

	/**
	 * Reads an index and a param id from the int stack. String params push onto the object stack
	 * and other params push onto the int stack, using the file's value when the index is not -1.
	 */
	static void pushLookupValue(ScriptContext context, int unused) {
		context.intStackSize -= -1140365234;
		int lookupIndex = context.intStack[context.intStackSize * 2028895127];
		int lookupId = context.intStack[1 + 2028895127 * context.intStackSize];
		ParamDefinition definition = DefinitionRegistry.params.get(lookupId, (byte)-77);
		if (definition.isString(1020500768)) {
			String name = definition.defaultString;
			if (lookupIndex == -1) {
				context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = name;
			} else {
				context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = FileGroupHolder.fileGroup.getFile(lookupIndex, -1072906916).getParamStringDefault(lookupId, name, -939178816);
			}
		} else {
			// The stored default is encoded, so it is multiplied back before being pushed or
			// passed as the fallback.
			int value = -162093731 * definition.defaultInt;
			if (lookupIndex == -1) {
				context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = value;
			} else {
				context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = FileGroupHolder.fileGroup.getFile(lookupIndex, -2042746105).getParamIntValue(lookupId, value, -222314319);
			}
		}
	}

	static final void runSetCameraOp(ScriptContext context, byte unused) {
		// The useSecondaryFrame flag picks which frame's component and panel the opcode acts on.
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		ObjectDefinition.runBytePairOpcode(frame.component, frame.panel, context, -1351974527);
	}

	static final void runCompareOp(ScriptContext context, byte unused) {
		context.intStackSize -= -1140365234;
		int first = context.intStack[2028895127 * context.intStackSize];
		int second = context.intStack[1 + 2028895127 * context.intStackSize];
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ItemContainer.getValueAlt(first, second, false);
	}

	static final void pushChatEnabled(ScriptContext context, int unused) {
		// Pushes 1 only when the chat setting is enabled and the renderer is active; otherwise it
		// pushes 0.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.chatSetting.isEnabled(1800170636) && RenderContext.renderer.isActive() ? 1 : 0;
	}

	/**
	 * Fields are read in a fixed wire order, and the three byte indexes must fall inside their
	 * tables or the array access throws.
	 */
	public static MapLocation readSceneEntry(PacketBuffer sub, int unused) {
		int plane = sub.readUnsignedByte(-1130636365);
		SpanMode spanMode = SpanMode.getValues()[sub.readUnsignedByte(-1130636365)];
		ActionHandler actionHandler = LoginState.getActionHandlers(-2016475254)[sub.readUnsignedByte(-1130636365)];
		int sizeX = sub.readUnsignedShort((byte) 0);
		int sizeY = sub.readUnsignedShort((byte) 0);
		int offsetX = sub.readShort((byte)-85);
		int offsetY = sub.readShort((byte)-31);
		int valueA = sub.readInt(1097722201);
		int valueB = sub.readInt(1097722201);
		int valueC = sub.readInt(1097722201);
		// Only a byte of exactly 1 gives true.
		boolean flag = sub.readUnsignedByte(-1130636365) == 1;
		return new MapLocation(plane, spanMode, actionHandler, sizeX, sizeY, offsetX, offsetY, valueA, valueB, valueC, flag);
	}

	static final void runSaveOp(ScriptContext context, int unused) {
		ConfigDefinition2.flushCachesAndGc(890068096);
	}

	public static int getArrayValue(int id, int index, boolean flag, byte unused) {
		ItemContainer entry = ContainerLookup.lookupCachedSub(id, flag, -1300179552);
		if (null == entry) {
			return -1;
		}
		// Returns -1 both for an unknown container and for an index outside slotKeys; for example,
		// index 5 with five keys gives -1.
		if (index >= 0 && index < entry.slotKeys.length) {
			return entry.slotKeys[index];
		}
		return -1;
	}

	static final void runPrintOp(ScriptContext context, int unused) {
		int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// The upper 16 bits of the popped component id index the panel array, so 0x00030005
		// selects panel 3.
		ScriptOpcodeHandler.runIfTypeFour(ComponentRef.getComponentById(index), ComponentRef.panels[index >> 16], context, -1934142515);
	}

	public static void initArrays(int unused) {
		// Both arrays are sized to the archive's group count so they share one index per group,
		// and a second call discards any earlier contents.
		ComponentRef.panels = new Panel[InterfaceStore.archive.getGroupCount((byte) 1)];
		ComponentRef.groupCached = new boolean[InterfaceStore.archive.getGroupCount((byte) 1)];
	}

	static final void setFlagFromStack(ComponentRef component, Panel panel, ScriptContext context, int unused) {
		// Only an exact 1 enables the component; any other popped value disables it.
		component.enabled = 1 == context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		LoaderUtils.markComponentFlag(component, -1909834947);
	}
}
