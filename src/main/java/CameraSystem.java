/**
 * Holds the camera controller of the current scene, which the player update and the script ops
 * query for its position mode, look mode and controllers.
 */
public class CameraSystem {
	/**
	 * Null until a scene's controller is stored here.
	 */
	public static CameraController camera;
}
