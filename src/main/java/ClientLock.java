/**
 * The lock GameLoader.resizeCanvas runs under, so two resizes never interleave.
 */
public class ClientLock {
	/**
	 * Final and never replaced, so every resize synchronizes on the same monitor.
	 */
	static final Object lock = new Object();
}
