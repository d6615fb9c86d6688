/**
 * Holds the ModelLoaderContext the loader's caches stage makes.
 */
public class ColorTable3 {
	static ModelLoaderContext modelLoaderContext;
	/**
	 * The two caches of recoloured results TableA.resetCaches empties (each under its own lock)
	 * after it records the reset marker.
	 */
	static ReferenceCache cache = new ReferenceCache(64);
	static ReferenceCache cacheAlt = new ReferenceCache(64);
	/** As a recolour set: for each of the 10 recolour slots, which of its target colours to use. */
	int[] colorIndices;

	/**
	 * Every display mode but the fixed one: the canvas takes the whole area the caller measured
	 * (GridCellBuilder.instanceCount by LinkedNodeFix.instanceCount) and sits at its top left.
	 */
	static void applyResizableLayout(int unused) {
		// Takes the full measured area; the canvas origin is then set to the top left.
		ScriptHelper.counter = GridCellBuilder.instanceCount * 136569947 * 332700933;
		PlayerRank.counter = LinkedNodeFix.instanceCount * -417165325 * -1422901463;
		client.canvasX = 0;
		client.canvasY = 0;
	}

	/**
	 * The steering counterpart of ObjectDefinition4.executeSpawnEntity: the camera controller
	 * (mode TARGET, a SteeringMode) follows entity from an offset. Pops x, y, z and a flag; the
	 * flag at 1 turns the camera with the entity's heading. Layout chosen (the tree shows no script
	 * writer for it): the same four ints as the tracker op, with no turn of its own (identity
	 * orientation) and the steering's default speed threshold, 200. The values are popped before
	 * the mode check throws, and a null entity leaves the controller as it is.
	 */
	static final void runQuery(ScriptContext context, PathingEntity entity, int unused) {
		// Pops four ints at once by lowering the encoded stack size; the values are then read
		// upward from the new top.
		context.intStackSize -= 2014236828;
		int x = context.intStack[context.intStackSize * 2028895127];
		int y = context.intStack[1 + context.intStackSize * 2028895127];
		int z = context.intStack[2 + context.intStackSize * 2028895127];
		boolean alignToHeading = 1 == context.intStack[3 + context.intStackSize * 2028895127];
		if (CameraSystem.camera.getModeType(-1727383602) != CameraModeType.TARGET)
			throw new RuntimeException();
		if (entity == null)
			return;
		// The mode check above makes this a TARGET controller, which is a SteeringMode, so the
		// cast follows.
		SteeringMode controller = (SteeringMode) CameraSystem.camera.getController2(0);
		Location base = client.sceneManager.getBase((byte) 0);
		// Base tiles are shifted left by 9 into world units of 512 per tile, so tile 3 becomes
		// 1536.
		controller.setup(entity, new PathSegment(x, y, z), new Quaternion(), alignToHeading, 200,
				client.sceneManager.getHeightMap((byte) 0), client.sceneManager.getTileFlags(0),
				base.tileX * 1532636785 << 9, base.tileY * -438699449 << 9, entity.level);
	}
}
