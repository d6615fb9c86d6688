/**
 * Wraps one LocEntity, created in the constructor, and answers the scene interfaces mostly from
 * that entity or from constants. The four build methods (buildModel, buildTemplate, buildOutline,
 * buildRenderGeometry) all do the same steps: fetch a model, refresh the entity's renderer at the
 * world position, draw into renderables[0], then update visible and the cached boundsSphere. Those
 * builds are the only writers of both fields, so boundsSphere reads null and visible reads true
 * until one succeeds. The hit tests and placement hooks fetch their own model and leave the cached
 * state alone. Several overrides throw IllegalStateException because this type does not support
 * them.
 */
public class LocSceneObject extends WallSceneEntity implements LocNode, DynamicWallLoc, DynamicDecorLoc, DynamicSceneryLoc, DynamicGroundLoc {

	/**
	 * Created by the first build that gets a model, then refreshed in place by later builds. Every
	 * create* method and buildRenderableAt return it unchanged, so they return null before that.
	 */
	BoundsSphere boundsSphere;
	public LocEntity locEntity;
	/**
	 * Handed to LoadingScreen.obtainPooled in each build method when it gets a collider.
	 */
	boolean flagFromDef;
	/**
	 * Starts true. A build that gets a model sets it to "model is animating or the entity has a
	 * scene context". A build that gets a null model leaves it as it was.
	 */
	boolean visible = true;

	public LocSceneObject(RenderContext2 context, RenderSettings settings,
			DefinitionLoader3 modelLoader, ObjectDefinition3 def, int level, int baseZ, int baseX, int baseY,
			int type, boolean flag, int data0, int data1, int data2) {
		super(context, baseX, baseY, type, level, baseZ, def.blockingFlags * -1997901737);
		// Passes this object into the entity along with the constructor's flag and data values.
		// The entity keeps all model, animation and lighting state.
		locEntity = new LocEntity(settings, modelLoader, def, -1642219389 * ScriptEnumC.instance.value,
				data0, baseZ, this, flag, data1, data2);
		// The result is false whenever flag is true. With flag false, it is true only if the
		// scaled render flags are nonzero.
		flagFromDef = -1158436491 * def.renderFlags != 0 && !flag;
		// Build methods use only index 0 of renderables.
		allocateSlots(1, -1971720792);
	}

	@Override
	public boolean canInteract(byte b) {
		return true;
	}

	@Override
	boolean isSolidFor(byte b) {
		return false;
	}

	@Override
	public void queueMove(int seqId, int delay, byte unused) {
		locEntity.queueMove(seqId, delay, unused);
	}

	@Override
	public void resetRender(RenderSettings settings, int dummy) {
		locEntity.releaseRenderable(settings, -1655734420);
	}

	@Override
	public BoundsSphere buildRenderableAt(RenderSettings settings, byte b) {
		return boundsSphere;
	}

	@Override
	boolean canFitAt(RenderSettings settings, int x, int y) {
		// A null model counts as a miss and returns false. checkPlacement, canReachAt and
		// canOccupyAt repeat this same test.
		ModelRenderer2 model = locEntity.updateModel(settings,
				131072, false, false, 1685460166);
		if (model == null)
			return false;
		return model.hitTestAlt(x, y, getBoundsCopy(), false, 0);
	}

	@Override
	public int getFrameCount(byte b) {
		return locEntity.getNegatedHeightB((byte) 1);
	}

	@Override
	CollisionTester buildModel(RenderSettings settings, int i) {
		// A null model makes this return null before anything else runs, so no collider is taken
		// from the pool and the cached fields stay unchanged.
		ModelRenderer2 model = locEntity.updateModel(settings, 2048, false, true, -734731094);
		if (null == model)
			return null;
		// Taken once, so the renderer refresh and the draw both use the same volume.
		BoundingVolume boundingvolume = getBoundsCopy();
		TransformPair transformPair = computeWorldTransform();
		CollisionTester collider = LoadingScreen.obtainPooled(
				flagFromDef, (byte) 23);
		// The int cast comes before an arithmetic shift, so this is division by 512 rounded toward
		// negative infinity. For example, 1536 gives 3 and -1 gives -1. The world height (y) is
		// not used here; z gives the second coordinate.
		int x = (int) transformPair.position.x >> 9;
		int y = (int) transformPair.position.z >> 9;
		// Each coordinate is passed as both its low and high bound, so the refresh covers a single
		// cell.
		locEntity.refreshRenderer(settings, model, boundingvolume, x, x, y, y, true, -922521550);
		model.drawModel(boundingvolume, renderables[0], 0);
		if (null != locEntity.sceneContext)
			settings.setMaterial(locEntity.sceneContext.getModel());
		visible = model.isAnimating() || locEntity.sceneContext != null;
		// The first successful build allocates the sphere. Later builds refresh the same object,
		// so callers that hold the reference see the new position.
		if (boundsSphere == null)
			boundsSphere = RemoveModelAction.createBounds((int) transformPair.position.x, (int) transformPair.position.y,
					(int) transformPair.position.z, model, 2073189295);
		else {
			DefinitionLoader5.renderEntry(boundsSphere, (int) transformPair.position.x,
					(int) transformPair.position.y, (int) transformPair.position.z, model, -1784645805);
		}
		return collider;
	}

	@Override
	void applyPlacement(RenderSettings settings, byte b) {
		// The model is fetched even when the early return below skips the refresh.
		ModelRenderer2 model = locEntity.updateModel(settings,
				262144, true, true, -242673201);
		if (model != null) {
			// Only a negative b refreshes the renderer. For example, b = 0 returns here and does
			// nothing.
			if (b >= 0)
				return;
			PathSegment segment = computeWorldTransform().position;
			int x = (int) segment.x >> 9;
			int y = (int) segment.z >> 9;
			locEntity.refreshRenderer(settings, model, getBoundsCopy(), x, x, y, y, false, -1415110058);
		}
	}

	@Override
	boolean checkPlacement(RenderSettings settings, int x, int y, int z) {
		ModelRenderer2 model = locEntity.updateModel(settings,
				131072, false, false, 689765094);
		if (model == null)
			return false;
		return model.hitTestAlt(x, y, getBoundsCopy(), false, 0);
	}

	@Override
	final void drawAt(RenderSettings settings, SceneEntity entity, int x, int y,
			int z, boolean flag) {
		// Unsupported for this type. Callers must not route drawing through this override.
		throw new IllegalStateException();
	}

	@Override
	public int getSizeX() {
		// Same value as getBaseSizeX and getScaledSizeX.
		return -521689283 * locEntity.locType;
	}

	@Override
	final void setRotationIndex(int dummy) {
		throw new IllegalStateException();
	}

	@Override
	public int getSizeY(int dummy) {
		// Same value as getBaseSizeY.
		return locEntity.locId * -955839751;
	}

	@Override
	void onAdded(RenderSettings settings) {
		// Unlike the build methods, this refresh passes false, skips the draw and does not touch
		// visible or boundsSphere. onRemoved and resetState repeat it exactly.
		ModelRenderer2 model = locEntity.updateModel(settings,
				262144, true, true, 785755699);
		if (model != null) {
			PathSegment segment = computeWorldTransform().position;
			int x = (int) segment.x >> 9;
			int y = (int) segment.z >> 9;
			locEntity.refreshRenderer(settings, model, getBoundsCopy(), x, x, y, y, false, -811294105);
		}
	}

	@Override
	public int getSizeZ(int dummy) {
		// Same value as getBaseSizeZ and getScaledSizeZ.
		return 459535119 * locEntity.orientation;
	}

	public void writeState(FileOpener opener, int dummy) {
		// writeState, writeStateTo and writeStateOut all forward to setLighting and differ only in
		// signature.
		locEntity.setLighting(opener, 787258354);
	}

	@Override
	public void onTick(int dummy) {}

	@Override
	boolean isBlocking() {
		// isBlocking, isDoor, isSolid and isRotatable all return visible, so all four read true
		// until a build succeeds.
		return visible;
	}

	@Override
	boolean isDoor() {
		return visible;
	}

	@Override
	public int getCollisionHeight() {
		// getRotationOffset returns this same model height.
		return locEntity.getModelHeight(1712953875);
	}

	@Override
	public BoundsSphere createRenderable(RenderSettings settings) {
		return boundsSphere;
	}

	@Override
	final boolean isInteractable(int dummy) {
		return false;
	}

	@Override
	public BoundsSphere createModelForView(RenderSettings settings) {
		return boundsSphere;
	}

	@Override
	boolean isSolid() {
		return visible;
	}

	@Override
	boolean isRotatable(int dummy) {
		return visible;
	}

	@Override
	public BoundsSphere createModelForPlacement(RenderSettings settings) {
		return this.boundsSphere;
	}

	@Override
	boolean isTransparent() {
		return false;
	}

	@Override
	boolean isAnimated() {
		return false;
	}

	@Override
	public void releaseState(RenderSettings settings, int dummy) {
		// releaseState, refreshModel, reloadModel and rebuildModel all make the same entity call.
		locEntity.rebuildModel(settings, 2067343782);
	}

	@Override
	public void refreshModel(RenderSettings settings) {
		locEntity.rebuildModel(settings, -39694728);
	}

	@Override
	public void reloadModel(RenderSettings settings) {
		locEntity.rebuildModel(settings, 702421874);
	}

	@Override
	public void rebuildModel(RenderSettings settings) {
		locEntity.rebuildModel(settings, -2006924568);
	}

	@Override
	public void onReset() {}

	@Override
	public int getRotationOffset(byte b) {
		return locEntity.getModelHeight(-1558138357);
	}

	public void writeStateTo(FileOpener opener) {
		locEntity.setLighting(opener, 1144900531);
	}

	@Override
	CollisionTester buildTemplate(RenderSettings settings) {
		// Matches buildModel step for step; only the argument passed to the pool differs.
		ModelRenderer2 model = locEntity.updateModel(settings, 2048, false, true, 942693393);
		if (null == model)
			return null;
		BoundingVolume boundingvolume = getBoundsCopy();
		TransformPair transformPair = computeWorldTransform();
		CollisionTester collider = LoadingScreen.obtainPooled(
				flagFromDef, (byte) 84);
		int x = (int) transformPair.position.x >> 9;
		int y = (int) transformPair.position.z >> 9;
		locEntity.refreshRenderer(settings, model, boundingvolume, x, x, y, y, true, -1681548126);
		model.drawModel(boundingvolume, renderables[0], 0);
		if (null != locEntity.sceneContext)
			settings.setMaterial(locEntity.sceneContext.getModel());
		// Recomputed on every build, so a model that stops animating clears it unless a scene
		// context exists.
		visible = model.isAnimating() || locEntity.sceneContext != null;
		if (boundsSphere == null)
			boundsSphere = RemoveModelAction.createBounds(
					(int) transformPair.position.x, (int) transformPair.position.y,
					(int) transformPair.position.z, model, 2100786424);
		else
			DefinitionLoader5.renderEntry(boundsSphere, (int) transformPair.position.x,
					(int) transformPair.position.y, (int) transformPair.position.z,
					model, -1784645805);
		return collider;
	}

	@Override
	public int getBaseSizeX() {
		return locEntity.locType * -521689283;
	}

	@Override
	public void onFrame() {}

	@Override
	CollisionTester buildOutline(RenderSettings settings) {
		// Same sequence as buildModel: it returns null on a missing model, otherwise it draws and
		// refreshes the cached state.
		ModelRenderer2 model = locEntity.updateModel(settings, 2048, false, true, -51232490);
		if (null == model)
			return null;
		BoundingVolume boundingvolume = getBoundsCopy();
		TransformPair transformPair = computeWorldTransform();
		CollisionTester collider = LoadingScreen.obtainPooled(
				flagFromDef, (byte) -14);
		int x = (int) transformPair.position.x >> 9;
		int y = (int) transformPair.position.z >> 9;
		locEntity.refreshRenderer(settings, model, boundingvolume, x, x, y, y, true, -993755782);
		model.drawModel(boundingvolume, renderables[0], 0);
		if (null != locEntity.sceneContext)
			settings.setMaterial(locEntity.sceneContext.getModel());
		visible = model.isAnimating() || locEntity.sceneContext != null;
		if (boundsSphere == null)
			boundsSphere = RemoveModelAction.createBounds((int) transformPair.position.x, (int) transformPair.position.y,
					(int) transformPair.position.z, model, 927738956);
		else
			DefinitionLoader5.renderEntry(boundsSphere, (int) transformPair.position.x, (int) transformPair.position.y,
					(int) transformPair.position.z, model, -1784645805);
		return collider;
	}

	@Override
	boolean canReachAt(RenderSettings settings, int x, int y) {
		ModelRenderer2 model = locEntity.updateModel(settings,
				131072, false, false, -857823970);
		if (model == null)
			return false;
		return model.hitTestAlt(x, y, getBoundsCopy(), false, 0);
	}

	@Override
	public boolean isBusy(byte b) {
		// isBusy, isReady and isLoaded all report the entity's isMovable result.
		return locEntity.isMovable(-868220936);
	}

	public void writeStateOut(FileOpener opener) {
		locEntity.setLighting(opener, 683830529);
	}

	@Override
	public boolean isReady() {
		return locEntity.isMovable(-648512116);
	}

	@Override
	final void renderAt(RenderSettings settings, SceneEntity entity, int x, int y, int z,
			boolean flag, int extra) {
		throw new IllegalStateException();
	}

	@Override
	final boolean isWallLike() {
		return false;
	}

	@Override
	CollisionTester buildRenderGeometry(RenderSettings settings) {
		// Another copy of the buildModel sequence; whichever build runs last decides visible and
		// boundsSphere.
		ModelRenderer2 model = locEntity.updateModel(settings, 2048, false, true, 545288871);
		if (null == model)
			return null;
		BoundingVolume bounds = getBoundsCopy();
		TransformPair transformPair = computeWorldTransform();
		CollisionTester collider = LoadingScreen.obtainPooled(
				flagFromDef, (byte) -33);
		int x = (int) transformPair.position.x >> 9;
		int y = (int) transformPair.position.z >> 9;
		locEntity.refreshRenderer(settings, model, bounds, x, x, y, y, true, -894833434);
		model.drawModel(bounds, renderables[0], 0);
		if (null != locEntity.sceneContext)
			settings.setMaterial(locEntity.sceneContext.getModel());
		// Same rule as the other builds: visible stays true while animating or while a scene
		// context is present.
		visible = model.isAnimating() || locEntity.sceneContext != null;
		if (boundsSphere == null)
			boundsSphere = RemoveModelAction.createBounds((int) transformPair.position.x, (int) transformPair.position.y,
					(int) transformPair.position.z, model, 1354988223);
		else
			DefinitionLoader5.renderEntry(boundsSphere, (int) transformPair.position.x, (int) transformPair.position.y,
					(int) transformPair.position.z, model, -1784645805);
		return collider;
	}

	@Override
	final boolean isMovable() {
		return false;
	}

	@Override
	boolean isHidden() {
		return false;
	}

	@Override
	final void updateState() {
		// Unsupported, like clearState below; calling either one always throws.
		throw new IllegalStateException();
	}

	@Override
	final void clearState() {
		throw new IllegalStateException();
	}

	static final void resetRegion(ScriptContext context, int dummy) {
		// Both parameters are ignored; the call only clears a state flag in PlayerSync.
		PlayerSync.resetStateFlag((byte) 0);
	}

	@Override
	public boolean isLoaded() {
		return locEntity.isMovable(427313301);
	}

	@Override
	public int getScaledSizeZ() {
		return locEntity.orientation * 459535119;
	}

	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public boolean isShadowed() {
		return true;
	}

	@Override
	public void flushRender(RenderSettings settings) {
		// Identical to resetRender, which releases the entity's renderable.
		locEntity.releaseRenderable(settings, -1715627793);
	}

	@Override
	public int getScaledSizeX(int dummy) {
		return -521689283 * locEntity.locType;
	}

	@Override
	void onRemoved(RenderSettings settings) {
		// Same refresh as onAdded, so removal and addition leave the entity's renderer in the same
		// state.
		ModelRenderer2 model = locEntity.updateModel(settings,
				262144, true, true, -833146999);
		if (model != null) {
			PathSegment segment = computeWorldTransform().position;
			int x = (int) segment.x >> 9;
			int y = (int) segment.z >> 9;
			locEntity.refreshRenderer(settings, model, getBoundsCopy(), x, x, y, y, false, -1590396223);
		}
	}

	@Override
	boolean canOccupyAt(RenderSettings settings, int x, int y) {
		ModelRenderer2 model = locEntity.updateModel(settings,
				131072, false, false, 271732124);
		if (model == null)
			return false;
		return model.hitTestAlt(x, y, getBoundsCopy(), false, 0);
	}

	@Override
	void resetState(RenderSettings settings) {
		ModelRenderer2 model = locEntity.updateModel(settings,
				262144, true, true, -1080642354);
		if (model != null) {
			PathSegment segment = computeWorldTransform().position;
			int x = (int) segment.x >> 9;
			int y = (int) segment.z >> 9;
			// The renderer is refreshed only if a model is available; with no model, nothing
			// happens.
			locEntity.refreshRenderer(settings, model, getBoundsCopy(), x, x, y, y, false, -954060901);
		}
	}

	@Override
	public int getFrameIndex() {
		// getFrameIndex, getFrameIndexAlt and getFrameCount all return the same entity value.
		return locEntity.getNegatedHeightB((byte) 1);
	}

	@Override
	public int getFrameIndexAlt() {
		return locEntity.getNegatedHeightB((byte) 1);
	}

	@Override
	public int getBaseSizeY() {
		return locEntity.locId * -955839751;
	}

	@Override
	public int getBaseSizeZ() {
		// Same as getSizeZ and getScaledSizeZ, but with no dummy parameter.
		return locEntity.orientation * 459535119;
	}
}
