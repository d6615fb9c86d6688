/**
 * The location calls of a location scene object backed by a LocEntity: its sizes and frames, its
 * interaction state, and the rebuild, reset and release of its model.
 */
public interface LocNode {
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
