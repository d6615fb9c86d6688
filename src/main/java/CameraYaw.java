/**
 * Yaw the camera was last pointed to, in 14-bit angle units.
 */
public class CameraYaw {
	static int yaw;
}
