public class ScriptOpcodes{

	public static final int OPCODE_7 = 7;
	public static final int OPCODE_28 = 28;
	public static final int OPCODE_5 = 5;
	public static final int OPCODE_22 = 22;
	public static final int OPCODE_14 = 14;
	public static final int OPCODE_27 = 27;
	public static final int OPCODE_11 = 11;
	public static final int OPCODE_3 = 3;
	public static final int OPCODE_24 = 24;
	public static final int OPCODE_2 = 2;
	public static final int OPCODE_8 = 8;
	public static final int OPCODE_4 = 4;
	public static final int OPCODE_19 = 19;
	public static final int OPCODE_10 = 10;
	public static final int OPCODE_23 = 23;
	public static final int OPCODE_16 = 16;
	public static final int OPCODE_1 = 1;
	public static final int OPCODE_29 = 29;
	public static final int OPCODE_25 = 25;
	public static final int OPCODE_6 = 6;
	public static final int OPCODE_20 = 20;
	public static final int OPCODE_13 = 13;
	public static final int OPCODE_15 = 15;
	public static final int OPCODE_9 = 9;
	public static final int OPCODE_17 = 17;
	public static final int OPCODE_26 = 26;

	ScriptOpcodes() throws Throwable {
		// Throwing here keeps this holder of constants from ever being created.
		throw new Error();
	}

	static final void runWidgetAction(ScriptContext context,
									  byte unused) {
		// The alternate frame is used only while altFrameSelected is set.
		Frame frame = context.altFrameSelected ? context.altFrame : context.frame;
		StatTracker.opLoadStringArgument(frame.component, frame.target,
				context, -451691017);
	}

	static final void pushFlagCheck(ScriptContext context, int unused)
	{
		// Advance the stack top before writing the result
		context.intStackTop += 1577301031;

		// The result is written one below the new top, so it lands in the slot just pushed.
		int stackIndex = context.intStackTop * 2028895127;

		boolean isSpecialMode =
				LoaderContext.isSpecialMode(906940163 * client.specialMode, 598693979);

		// Store result on stack: 1 if true, else 0
		context.intStack[stackIndex - 1] = isSpecialMode ? 1 : 0;
	}
}
