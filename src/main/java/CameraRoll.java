/**
 * Roll the camera was last pointed to.
 */
public class CameraRoll {
	/**
	 * Plain int, 0 until the camera is first pointed.
	 */
	static int roll;
}
