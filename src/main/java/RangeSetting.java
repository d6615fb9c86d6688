/**
 * Setting whose plain value must lie between the raw ids of GameMode.MODE_FIRST and
 * GameMode.modeLast, each scaled by -1868476725, defaulting to the first; checkState and
 * getMaxState return 1. It also holds three static script handlers that pop int arguments from a
 * ScriptContext. renderSprite spawns a projectile from five values, updateTimedEffect sets a
 * camera target and smoothing, and sendChatMessage adds a menu entry. Each handler lowers
 * intStackSize by a fixed amount and indexes the stack with intStackSize times 2028895127.
 */
public class RangeSetting extends SettingState {

	public RangeSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	@Override
	void setStateLow(int value) {
		this.state = value * -1451143947;
	}

	public void clampValue(byte dummy) {
		// Both bounds are plain ids scaled by -1868476725, and the state is read with -477888675
		// before comparing. A value outside them falls back to the first mode's id.
		if(-477888675 * this.state < GameMode.MODE_FIRST.rawId * -1868476725 || this.state * -477888675 > GameMode.modeLast.rawId * -1868476725) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public int getValue() {
		return -477888675 * this.state;
	}

	@Override
	int checkState(int value, byte dummy) {
		return 1;
	}

	@Override
	void setState(int value, byte dummy) {
		this.state = value * -1451143947;
	}

	public RangeSetting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int getMinState() {
		return GameMode.MODE_FIRST.rawId * -1868476725;
	}

	@Override
	int getStateCount() {
		return GameMode.MODE_FIRST.rawId * -1868476725;
	}

	@Override
	int getMaxState(int value) {
		return 1;
	}

	@Override
	int computeDefaultState(int dummy) {
		return GameMode.MODE_FIRST.rawId * -1868476725;
	}

	public int getValueTwo() {
		return -477888675 * this.state;
	}

	@Override
	void setStateSilent(int value) {
		this.state = value * -1451143947;
	}

	public int getValueForParam(int dummy) {
		return -477888675 * this.state;
	}

	@Override
	void setStateForced(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setStateQuiet(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setStateRaw(int value) {
		this.state = value * -1451143947;
	}

	static final void renderSprite(ScriptContext context, int dummy) {
		context.intStackSize -= -703429437;
		// Five consecutive slots from the lowered stack top are read as arguments, lowest index
		// first.
		int first = context.intStack[2028895127 * context.intStackSize];
		int second = context.intStack[context.intStackSize * 2028895127 + 1];
		int third = context.intStack[2028895127 * context.intStackSize + 2];
		int fourth = context.intStack[context.intStackSize * 2028895127 + 3];
		int fifth = context.intStack[context.intStackSize * 2028895127 + 4];
		ProjectileManager canvas = GlobalContext.projectileManager;
		RenderType renderType = RenderType.standard;
		int firstArg = first;
		int secondArg = second;
		int fourthArg = fourth;
		// Beyond the five popped values, every argument is fixed: standard render type, base
		// lighting flags, no shading, two zero floats, a null path segment and a zero.
		int flags = LightingFlags.BASE_EFFECT.getId(-1109146105);
		ShadingSettings shadingSettings = ShadingSettings.NONE;
		float firstFloat = 0.0F;
		float secondFloat = 0.0F;
		PathSegment world = null;
		int zeroArg = 0;
		int animation = fifth;
		int thirdArg = third;
		int guard = -1866017038;
		canvas.spawnProjectile(renderType, firstArg, secondArg, fourthArg, flags, shadingSettings, firstFloat, secondFloat, world, zeroArg, animation, thirdArg, guard);
	}

	static final void updateTimedEffect(ScriptContext context, int dummy) throws CameraException {
		context.intStackSize -= -1140365234;
		int first = context.intStack[2028895127 * context.intStackSize];
		int second = context.intStack[2028895127 * context.intStackSize + 1];
		// The first popped value is used for all three coordinates of the segment.
		PathSegment segment = PathSegment.acquireAt(first, first, first);
		// A coordinate equal to -1 is replaced with positive infinity before the segment reaches
		// the camera. Other values pass through unchanged.
		if(-1.0F == segment.x) {
			segment.x = Float.POSITIVE_INFINITY;
		}

		if(-1.0F == segment.y) {
			segment.y = Float.POSITIVE_INFINITY;
		}

		if(-1.0F == segment.z) {
			segment.z = Float.POSITIVE_INFINITY;
		}

		CameraSystem.camera.setTargetPosition(segment, -720092315);
		// The second popped value is divided by 1000, so 500 becomes a smoothing of 0.5.
		CameraSystem.camera.setSmoothing(second / 1000.0F, (byte)4);
		// The segment is handed back only after both camera calls have used it.
		segment.recycle2();
	}

	static final void sendChatMessage(ScriptContext context, int dummy) {
		context.intStackSize -= 436935797;
		// The first popped value fills the high 16 bits and the second is ORed into the low bits,
		// so 3 and 7 combine to 196615. The third value is passed as is with an empty string.
		ByteReader.addMenuEntry(10, context.intStack[context.intStackSize * 2028895127] << 16 | context.intStack[1 + 2028895127 * context.intStackSize], context.intStack[2 + context.intStackSize * 2028895127], "", (byte)15);
	}
}
