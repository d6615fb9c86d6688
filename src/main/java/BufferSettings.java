/**
 * Holds seven int settings, each stored multiplied by its own constant, and compares instances
 * field by field. It also hosts static helpers that read the ScriptOps timer or move values on a
 * ScriptContext's stacks.
 */
public class BufferSettings {

	int sizeW;

	public int originY;

	public int originX;

	public int originZ;

	public int sizeH;

	public int depth;

	public int tag;

	public static int sharedCounter;

	public BufferSettings() {
	}

	/**
	 * Each argument is stored as its product with a fixed constant, wrapping on overflow.
	 */
	public BufferSettings(int originX, int originY, int originZ, int sizeW, int sizeH,
			int depth, int tag) {
		this.originX = originX * 668822273;
		this.originY = originY * -294444279;
		this.originZ = originZ * -1057266175;
		this.sizeW = sizeW * 1607093025;
		this.sizeH = sizeH * -358126977;
		this.depth = depth * 1173120513;
		this.tag = tag * 1832950155;
	}

	/**
	 * Every factor here is odd, so multiplying by it is one-to-one on 32-bit ints, and each test
	 * holds exactly when the two stored fields are equal; a null other throws
	 * NullPointerException.
	 */
	public boolean matchesWithFlag(BufferSettings other, byte flag) {
		return other.originX * 1876661505 == originX * 1876661505
				&& originY * -1327408327 == other.originY * -1327408327
				&& other.originZ * 329816577 == originZ * 329816577
				&& other.sizeW * 351074529 == sizeW * 351074529
				&& other.sizeH * 409621887 == sizeH * 409621887
				&& depth * -1699243519 == other.depth * -1699243519
				&& tag * -764590557 == other.tag * -764590557;
	}

	/**
	 * Same comparison as matchesWithFlag, stopping at the first unequal field.
	 */
	public boolean matches(BufferSettings other) {
		return other.originX * 1876661505 == originX * 1876661505
				&& originY * -1327408327 == other.originY * -1327408327
				&& other.originZ * 329816577 == originZ * 329816577
				&& other.sizeW * 351074529 == sizeW * 351074529
				&& other.sizeH * 409621887 == sizeH * 409621887
				&& depth * -1699243519 == other.depth * -1699243519
				&& tag * -764590557 == other.tag * -764590557;
	}

	static long readClockTicks(byte b) {
		return ScriptOps.timer.getTime(166655879);
	}

	/**
	 * Pops a script name; if LoadingScreen.popIntArray is non-null for it, its last character is
	 * dropped before the name becomes the component's pending arguments and hasScripts is set.
	 */
	static final void setPendingStringCall(ComponentRef component,
			Panel panel, ScriptContext ctx, int unused) {
		String callName = (String) ctx.objectStack[(ctx.objectStackSize -= 1803340247) * -443336217];
		if (null != LoadingScreen.popIntArray(callName, ctx, 884672361))
			callName = callName.substring(0, callName.length() - 1);
		component.pendingArguments = ClientSetupUtil.buildScriptArguments(
				callName, ctx, (byte) 4);
		component.hasScripts = true;
	}

	/**
	 * Pushes the current value of RequestQueue.counter onto the int stack.
	 */
	static final void pushCurrentValue(ScriptContext ctx, int unused) {
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = RequestQueue.counter.current(-2102747168);
	}

	static final void pushZero(ScriptContext ctx, int unused) {
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = 0;
	}
}
