/**
 * The location calls of a location scene object backed by a LocEntity: its sizes and frames, its
 * interaction state, and the rebuild, reset and release of its model.
 */
public interface LocNode extends SceneObject, Animable {
	/** LocSceneObject has nothing to drop: its LocEntity builds the model on each draw. */
	@Override
	default void animate(int unused) {
		onTick(unused);
	}

	@Override
	default int getId(int unused) {
		// The id is held in sizeY, the type in scaledSizeX and the rotation in sizeZ.
		return getSizeY(unused);
	}

	@Override
	default int getType(int unused) {
		return getScaledSizeX(unused);
	}

	@Override
	default int getRotation(int unused) {
		return getSizeZ(unused);
	}

	@Override
	default void releaseFromScene(RenderSettings settings, int unused) {
		// Taking the loc off the scene resets its render state with the given settings.
		resetRender(settings, unused);
	}

	boolean canInteract(byte b);
	boolean isBusy(byte b);
	boolean isClickable();
	boolean isLoaded();
	boolean isReady();
	boolean isShadowed();
	int getBaseSizeX();
	int getBaseSizeY();
	int getBaseSizeZ();
	int getFrameCount(byte b);
	int getFrameIndex();
	int getFrameIndexAlt();
	int getScaledSizeX(int dummy);
	int getScaledSizeZ();
	int getSizeX();
	int getSizeY(int dummy);
	int getSizeZ(int dummy);
	void flushRender(RenderSettings settings);
	void onFrame();
	void onReset();
	void onTick(int dummy);
	void rebuildModel(RenderSettings settings);
	void refreshModel(RenderSettings settings);
	void releaseState(RenderSettings settings, int dummy);
	void reloadModel(RenderSettings settings);
	void resetRender(RenderSettings settings, int dummy);
}
