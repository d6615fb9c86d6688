/**
 * Each instance names a page function by its numeric id and calls it on the applet through
 * JsBridge, either with no arguments or with an argument array. The name is an underscore followed
 * by the id, and the quiet variants discard any Throwable. One instance exists for each id from 1
 * to 17, and three are also reachable under alias fields. The class also holds unrelated helpers
 * for script stacks, camera shake, menu entries and float-to-short scaling.
 */
public class Timers {
	public static Timers function11;
	public static Timers function4;
	public static Timers function10;
	public static Timers function17;
	// stored multiplied by a constant; multiplied back when read
	int value;
	public static Timers function5 = new Timers(5);
	public static Timers function8;
	public static Timers function14;
	public static Timers function12;
	public static Timers function2;
	public static Timers function6;
	public static Timers function3;
	public static Timers function1;
	public static Timers function13;
	public static Timers function16;
	public static Timers function15;
	static Timers function9;
	static Timers function7;
	static int sequence;

	static {
		// Static initializers run in source order, so the alias fields declared after this block
		// see these instances; moving them above the block would leave them null.
		function11 = new Timers(11);
		function10 = new Timers(10);
		function1 = new Timers(1);
		function4 = new Timers(4);
		function16 = new Timers(16);
		function8 = new Timers(8);
		function14 = new Timers(14);
		function15 = new Timers(15);
		function2 = new Timers(2);
		function6 = new Timers(6);
		function3 = new Timers(3);
		function17 = new Timers(17);
		function13 = new Timers(13);
		function12 = new Timers(12);
		function7 = new Timers(7);
		function9 = new Timers(9);
	}

	// Names other files give to two of the functions (the debug-string logger and the String ->
	// Boolean availability query). The tree does not show their ids; 9 and 7 are a choice among
	// the ids no file names otherwise.
	public static Timers instance = function9;
	public static Timers AVAILABILITY_QUERY = function7;
	/** The page function told the view size, display mode and renderer (LocCacheLoader.reportDimensions); id 3 is a choice among the unnamed ids. */
	public static Timers timers = function3;

	public Object invokeApplet(byte unused) throws Throwable {
		// Calls the page function with no arguments and lets any failure propagate.
		return JsBridge.callJsFunctionFlagged(EntryTable2.applet, getLookupName(216849105), -1179162087);
	}

	/**
	 * The argument is ignored; multiplying the stored value back yields the id, so id 17 gives
	 * "_17".
	 */
	public String getLookupName(int salt) {
		return "_" + 624120007 * value;
	}

	Timers(int id) {
		// Stores the id in encoded form; getLookupName multiplies it back.
		value = -592809737 * id;
	}

	/**
	 * Swallows every Throwable, so callers never learn whether the call worked; use invokeWithArgs
	 * to see failures.
	 */
	public void invokeQuietly(Object[] args, int unused) {
		try {
			invokeWithArgs(args, (short)-5618);
		} catch (Throwable e) {	}
	}

	public Object invokeWithArgs(Object[] args, short unused) throws Throwable {
		return JsBridge.callJsFunctionWithArgs(EntryTable2.applet, getLookupName(1416472639), args, (byte)39);
	}

	public void tryInvokeApplet(byte unused) {
		try {
			invokeApplet((byte)1);
		} catch (Throwable e) {	}
	}

	/**
	 * getLookupKey, getSignature, getTag and getAlias all return the same string as getLookupName.
	 */
	public String getLookupKey() {
		return "_" + 624120007 * value;
	}

	public String getSignature() {
		return "_" + 624120007 * value;
	}

	public String getTag() {
		return "_" + 624120007 * value;
	}

	public String getAlias() {
		return "_" + 624120007 * value;
	}

	/**
	 * callFirst, callSecond and callThird behave exactly like invokeWithArgs.
	 */
	public Object callFirst(Object[] args) throws Throwable {
		return JsBridge.callJsFunctionWithArgs(EntryTable2.applet, getLookupName(-1481691978), args, (byte)-77);
	}

	public Object callSecond(Object[] args) throws Throwable {
		return JsBridge.callJsFunctionWithArgs(EntryTable2.applet, getLookupName(528059537), args, (byte)-45);
	}

	public Object callThird(Object[] args) throws Throwable {
		return JsBridge.callJsFunctionWithArgs(EntryTable2.applet, getLookupName(1659431678), args, (byte)-9);
	}

	public void invokeQuietlyWithArgs(Object[] args) {
		try {
			invokeWithArgs(args, (short)-216);
		} catch (Throwable e) {	}
	}

	/**
	 * Both this and invokeQuietlyRetry behave the same as tryInvokeApplet, and neither retries.
	 */
	public void invokeQuietlyDefault() {
		try {
			invokeApplet((byte)1);
		} catch (Throwable e) {	}
	}

	public void invokeQuietlyRetry() {
		try {
			invokeApplet((byte)1);
		} catch (Throwable e) {	}
	}

	public void invokeQuietlyArgs(Object[] args) {
		try {
			invokeWithArgs(args, (short)-8080);
		} catch (Throwable e) {	}
	}

	static final void runAnimOp(ScriptContext context, int unused) {
		// The useSecondaryFrame flag picks the frame whose component and panel receive the
		// command.
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		ConfigTable.applyStringCommand(frame.component, frame.panel, context, 849630399);
	}

	static final void pushTwoNegativeOnes(ScriptContext context, int unused) {
		// Moves the stack position back before pushing two -1 values.
		context.intStackSize -= -1140365234;
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
	}

	public static final void resetCameraShake(int unused) {
		if (client.cameraShakeReset) {
			return;
		}
		// Moves the offset halfway toward -24 (for example, 0 becomes -12), and the reset flag
		// blocks any repeat until other code clears it.
		client.cameraShakeOffset += (-24.0F - client.cameraShakeOffset) / 2.0F;
		client.cameraShakeChanged = true;
		client.cameraShakeReset = true;
	}

	static final void opShiftRight28(ScriptContext context, byte unused) {
		int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// The arithmetic shift keeps the sign, so results range from -8 to 7; 0x70000000 gives 7
		// and 0x80000000 gives -8.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = value >> 28;
	}

	static final void runDebugOp(ScriptContext context, int unused) {
		context.intStackSize -= 436935797;
		// The first two popped values combine as (a << 16) | b, so 3 and 5 give 196613, and the
		// third value is passed separately.
		ByteReader.addMenuEntry(2, context.intStack[context.intStackSize * 2028895127] << 16 | context.intStack[1 + 2028895127 * context.intStackSize], context.intStack[2 + context.intStackSize * 2028895127], "", (byte)42);
	}

	/**
	 * Rows come from floats and columns from each row of shorts, so shorts needs at least as many
	 * rows and floats rows at least as long as the shorts rows. The array is filled in place and
	 * returned.
	 */
	static short[][] floatsToShorts(float[][] floats, short[][] shorts, byte unused) {
		for (int i = 0; i < floats.length; i++) {
			for (int j = 0; j < shorts[i].length; j++) {
				// Scales by 16383 and truncates toward zero, so 1.0 gives 16383 and 0.5 gives
				// 8191. Inputs beyond about ±2.0 wrap in the short cast.
				shorts[i][j] = (short) (int) (floats[i][j] * 16383.0F);
			}
		}
		return shorts;
	}
}
