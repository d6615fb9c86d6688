/**
 * Defines thirteen fixed CameraState constants, each holding a code and an index that the
 * Indexable getters return. It also holds static script handlers. Each one pops its arguments from
 * a ScriptContext int or object stack and hands them to panel, URL or camera routines.
 * advanceSelection moves StageHolder.currentStage one entry forward in GameLoader.stages.
 */
public class CameraState implements Indexable
{
	static CameraState STATE_0 = new CameraState(8, 1);
	static CameraState STATE_1 = new CameraState(1, 2);
	static CameraState STATE_2 = new CameraState(12, 3);
	static CameraState STATE_3 = new CameraState(11, 4);
	static CameraState STATE_4 = new CameraState(0, 5);
	static CameraState STATE_5 = new CameraState(3, 6);
	static CameraState STATE_6 = new CameraState(4, 7);
	static CameraState STATE_7 = new CameraState(7, 8);
	static CameraState STATE_8 = new CameraState(2, 9);
	static CameraState STATE_9 = new CameraState(9, 10);
	static CameraState STATE_10 = new CameraState(10, 11);
	static CameraState STATE_11 = new CameraState(6, 12);
	static CameraState STATE_12 = new CameraState(5, 13);
	/**
	 * Both fields are stored scaled by the constructor's constants, and every read of index in
	 * this class multiplies it by the same factor before use.
	 */
	int code;
	int index;
	public static int count;
	/** The height of the open full-screen frame (DisplayMode.defaultDepth holds its width). */
	public static int globalCount;


	CameraState(int code, int index)
	{
		this.code = code * -82898339;
		this.index = index * -1540751407;
	}

	/**
	 * getIndexFor, getIndexValue and getIndex all return the same value, and none of them looks at
	 * its argument.
	 */
	@Override
	public int getIndexFor(int unused)
	{
		return this.index * 1989720369;
	}

	@Override
	public int getIndexValue()
	{
		return this.index * 1989720369;
	}

	@Override
	public int getIndex()
	{
		return this.index * 1989720369;
	}

	static int advanceSelection(int unused)
	{
		// If the current stage is not the last one, this steps to the next. With three stages, a
		// current index of 1 moves to stages[2], while index 2 stays put. The method returns 100
		// either way.
		int current = -1743160273 * StageHolder.currentStage.index;
		if (current < GameLoader.stages.length - 1)
		{
			StageHolder.currentStage =
					GameLoader.stages[current + 1];
		}

		return 100;
	}
	static void pushArrayValue(ScriptContext context, byte unused) {
		// The lower of the top two int slots picks the array from arrayStore, and the upper slot
		// picks the row.
		ShaderTypeBuffer set = ArrayRegistry.arrayStore
				.get(context.intStack[context.intStackSize * 2028895127 - 2],-362791845);

		int[][] table = set.values;

		int value = table[context.intStack[context.intStackSize * 2028895127 - 1]][0];

		// Column 0 of that row is written over the lower operand slot, and only after that is the
		// stack shrunk.
		context.intStack[context.intStackSize * 2028895127 - 2] = value;

		context.intStackSize -= 1577301031;
	}

	static final void runOpenOverlay(ScriptContext context, int unused)
	{
		context.intStackSize -= 1577301031;
		int packedId = context.intStack[2028895127 * context.intStackSize];
		ComponentRef vertexData = LookupTable
				.lookup(packedId, 793504079);
		// The high 16 bits of the popped id select the panel, so 0x00050003 reads panels[5].
		Panel target = ComponentRef.panels[packedId >> 16];
		ActorScriptOps.resetActorState(vertexData, target, context, -763955660);
	}

	static final void runOpenPanel(ScriptContext context, int unused)
	{
		context.intStackSize -= 1577301031;
		int packedId = context.intStack[2028895127 * context.intStackSize];
		ComponentRef vertexData = LookupTable
				.lookup(packedId, 448952095);
		// Same pop and panel lookup as runOpenOverlay, but the pair goes to popStringArg.
		Panel target = ComponentRef.panels[packedId >> 16];
		AnimationController.popStringArg(vertexData, target, context, -1403516493);
	}

	static final void runOpenUrl(ScriptContext context, int unused)
	{
		// The object stack is decremented inside the index expression, so the slot read is the one
		// at the new size.
		ModeChecker.openUrl((String) context.objectStack[-443336217
						* (context.objectStackSize -= 1803340247)], false,
				false, (byte) 0);
	}

	static final void runPlayMidi(ScriptContext context, short unused)
			throws CameraException {
		// Pops three ints and passes them on in stack order: the camera's distance limits (max, min, rate).
		context.intStackSize -= 436935797;
		CameraSystem.camera
				.setDistanceLimits(context.intStack[2028895127 * context.intStackSize],
						context.intStack[1 + context.intStackSize * 2028895127],
						context.intStack[2028895127 * context.intStackSize + 2],
						(short) -25208);
	}

	static final void runSetSoundTimeScale(ScriptContext context, byte unused)
			throws CameraException {
		context.intStackSize -= 1577301031;
		// The camera's smoothing, given in thousandths: 1500 gives 1.5.
		float scale = (float) context.intStack[2028895127 * context.intStackSize]
				/ 1000.0F;
		CameraSystem.camera
				.setSmoothing(scale, (byte) 4);
	}
}
