/**
 * How many pooled instances are free for reuse; the pool array belongs to the pooled class.
 *
 * freeCount reads through -782970301; one step is 1245934997.
 */
public class PoolState {
	/**
	 * Stored encoded: the real count is freeCount * -782970301, and adding 1245934997 adds one.
	 */
	static int freeCount;

	/** A new timer for the main loop. */
	static FrameTimer createTimer(int unused) {
		return new FrameTimer();
	}
}
