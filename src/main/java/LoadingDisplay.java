/**
 * A screen shown while the client starts: it draws the loading bar and reports the range and
 * offset of its progress and whether it is ready to be shown or taken down.
 */
public interface LoadingDisplay {
	/**
	 * LoadTask passes force as true for the first draw after a swap or a refresh.
	 */
	void drawLoading(boolean force, int frame);

	void clearLoader(byte unused);

	void drawProgress(boolean force);

	int totalProgress();

	void resetLoader();

	int minProgress();

	int maxProgress(int unused);

	void resetLoaderAlt();

	void onShow();

	boolean isReady(long time);

	void onTick(int unused);

	/**
	 * LoadTask swaps in a pending display only once this returns true.
	 */
	boolean isFinished(long time);

	int progressOffset(byte unused);

	boolean isAvailable(long time);

	void onHide();

	void drawProgressBar(boolean force);

	int maxProgressValue();
}
