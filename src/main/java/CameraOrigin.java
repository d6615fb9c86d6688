/**
 * The camera x the benchmark blend starts from; instanceCount reads through 1004225309.
 */
public class CameraOrigin {
	/**
	 * Holds the encoded value; the default 0 reads back as x 0.
	 */
	static int instanceCount;
}
