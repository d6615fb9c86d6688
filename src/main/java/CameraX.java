/**
 * The camera's x position; reads through -1297049311.
 */
public class CameraX {
	/**
	 * Holds the encoded value; the default 0 reads back as x 0.
	 */
	static int x;
}
