/**
 * The camera yaw the benchmark blend starts from; pendingCount reads through -775677493.
 */
public class YawState {
	/**
	 * Stored encoded; read it only through the multiplier named above.
	 */
	static int pendingCount;
}
