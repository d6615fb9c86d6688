/**
 * Speed at which the camera turns toward its look target.
 */
public class LookSpeed {
	/**
	 * Starts at zero, the Java default, until the camera code assigns it.
	 */
	static int speed;
}
