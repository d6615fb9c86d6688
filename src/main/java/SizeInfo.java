/**
 * Size hint from the login reply.
 */
public class SizeInfo {
	/**
	 * Static, so the whole client shares one hint; it stays 0 until something assigns it.
	 */
	static int sizeHint;
}
