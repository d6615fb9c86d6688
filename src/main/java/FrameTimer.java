/**
 * Paces the main loop (see Config.run): waitForTicks sleeps until the next tick is due and
 * returns how many logic ticks are due; 0 when the sleep ended early. After a long stall the
 * count is capped so the client does not spin through a backlog.
 */
public class FrameTimer {
	/** Time stamp of the last sample; writes multiply by -1037530623. */
	static int sampleCounter;
	/** Ticks run at most per call after a stall. */
	static final int MAX_TICKS = 10;
	/** Sleeps shorter than this are skipped. */
	static final long MIN_SLEEP_NANOS = 1000000L;

	/** Time the next tick is due, in the timer's nanoseconds; 0 before the first call. */
	long nextTick;

	/** Current time in nanoseconds, counted from an arbitrary origin. */
	long getTime(int unused) {
		return System.nanoTime();
	}

	/**
	 * Waits until the next tick is due, then returns the number of ticks due with interval
	 * nanoseconds per tick.
	 */
	int waitForTicks(long interval) {
		long now = getTime(0);
		// The first call starts the schedule now, so it returns 1 tick.
		if (nextTick == 0L)
			nextTick = now;
		long wait = nextTick - now;
		// A wait of 1 ms or less is not slept. Ticks are then counted from the earlier time, so
		// such a call can return 0.
		if (wait > MIN_SLEEP_NANOS) {
			try {
				// The remainder stays in 0..999999, the range Thread.sleep takes for nanoseconds.
				Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
			} catch (InterruptedException e) {
			}
			// The time is read again after waking, because an interrupted sleep ends early.
			now = getTime(0);
		}
		int ticks = 0;
		// For example, with a 20 ms interval and a 300 ms stall, this stops at 10 ticks with
		// nextTick still 100 ms behind.
		while (nextTick <= now && ticks < MAX_TICKS) {
			nextTick += interval;
			ticks++;
		}
		// After a stall beyond MAX_TICKS intervals the schedule restarts from now.
		if (nextTick <= now)
			nextTick = now + interval;
		return ticks;
	}
}
