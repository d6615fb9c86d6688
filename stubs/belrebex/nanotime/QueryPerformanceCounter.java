// Stand-in for belrebex.nanotime.QueryPerformanceCounter, the native high-resolution counter of
// the belrebex library. This version uses the JVM's own clock (System.nanoTime), which needs no
// setup: init and quit only start and stop the counter.
package belrebex.nanotime;

public final class QueryPerformanceCounter {
	/** Clock reading taken when the counter started; 0 while it is stopped. */
	private static long startTime;

	private QueryPerformanceCounter() {
	}

	/** Starts the counter; a second start keeps the first start time. */
	public static synchronized void init() {
		if (startTime == 0L)
			startTime = System.nanoTime() | 1L;
	}

	/** Stops the counter. Does nothing when it is not running. */
	public static synchronized void quit() {
		startTime = 0L;
	}
}
