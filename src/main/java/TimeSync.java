/**
 * Difference between the server's clock and the local monotonic clock.
 */
public class TimeSync {
	/**
	 * Zero until set, so server time reads as the local clock.
	 */
	static long timeOffset;
}
