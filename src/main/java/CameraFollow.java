/**
 * What the camera follows; lookAt resets it.
 */
public class CameraFollow {
	static int target;
}
