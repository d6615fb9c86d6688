/**
 * The loading screen's thread (GameLoader.startLoaderThread). updateLoading hands it the stage
 * start time, status text, percent and stage every tick (start); it draws the shown display until
 * stopped. A loadable that has finished loading and started (loadEntry) is shown next, once the
 * display before it reports it is finished. Until then the default LoadingScreen is shown.
 */
public class LoadTask implements Runnable {
	/**
	 * Volatile because stop is not synchronized and run checks this outside the lock.
	 */
	volatile boolean running = true;
	long stageStartTime;
	String statusText;
	int percent;
	LoaderStage stage;
	LoadingDisplay display = new LoadingScreen();
	LoadingDisplay pending;
	boolean redraw = true;

	public synchronized void start(long startTime, String text, int percent, LoaderStage stage, byte unused) {
		this.stageStartTime = startTime;
		this.statusText = text;
		this.percent = percent;
		this.stage = stage;
	}

	public void stop(int unused) {
		running = false;
	}

	/** True once no loadable waits to be shown and the shown display is ready for the next. */
	public synchronized boolean isReady(int unused) {
		return pending == null && display.isReady(Clock.getMonotonicTimeAdjusted(0));
	}

	/** A loadable that is not itself a display has nothing to show and is ignored. */
	public synchronized void loadEntry(Loadable entry, int unused) {
		if (entry instanceof LoadingDisplay) {
			pending = (LoadingDisplay) entry;
		}
	}

	public synchronized void refresh(int unused) {
		redraw = true;
	}

	/** The percent last handed over, moved into the shown display's range. */
	public synchronized int getProgress(int unused) {
		int min = display.minProgress();
		int max = display.maxProgress(0);
		// A display with no range gets the plain percent. Example: a range of 20..60 at 50 percent
		// gives 20 + 40 * 50 / 100 = 40.
		if (max <= min) {
			return percent;
		}
		return min + (max - min) * percent / 100;
	}

	@Override
	public void run() {
		while (running) {
			synchronized (this) {
				long now = Clock.getMonotonicTimeAdjusted(0);
				// The swap waits until the shown display reports it is finished; until then the
				// pending one waits.
				if (pending != null && display.isFinished(now)) {
					// The old display is hidden and cleared before the new one is shown, and the
					// new one is drawn in full first.
					display.onHide();
					display.clearLoader((byte) 0);
					display = pending;
					pending = null;
					display.onShow();
					redraw = true;
				}
				display.onTick(0);
				display.drawLoading(redraw, 0);
				// Cleared after one draw; refresh sets it again.
				redraw = false;
			}
			// Sleeps outside the lock, so start and the getters are not held up for the 20 ms.
			ThreadUtil.sleep(20L);
		}
		synchronized (this) {
			// The display shown when stopped gets one last onHide.
			display.onHide();
		}
	}

	// The loading-screen elements (ProgressBar) read the handed-over values through these.

	/** The status text last handed over. */
	public synchronized String getLabel(byte unused) {
		return statusText;
	}

	/** The stage last handed over. */
	public synchronized LoaderStage getSnapshot(int unused) {
		return stage;
	}

	/** The percent last handed over. */
	public synchronized int getValue(byte unused) {
		return percent;
	}

	/** The percent the stage last handed over ends at; a percent at or above it is final. */
	public synchronized int getMax(int unused) {
		// Without a stage, the percent itself is the end, so it counts as final.
		return stage == null ? percent : stage.endPercent * 654114601;
	}

	/** The start time of the stage last handed over. */
	public synchronized long getElapsed(byte unused) {
		return stageStartTime;
	}
}
