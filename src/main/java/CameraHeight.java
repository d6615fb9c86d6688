/**
 * The camera's third angle, set with pitch (CameraPitch.pitch) and yaw (RegionFlagHelper.counter)
 * whenever the camera is placed; the placements shown reset it to 0.
 *
 * height reads through 13993145 and writes through -590265975.
 */
public class CameraHeight {
	static int height;
}
