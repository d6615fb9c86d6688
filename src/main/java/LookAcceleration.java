/**
 * Acceleration of the camera's turn toward its look target; 100 or more snaps at once.
 */
public class LookAcceleration {
	/**
	 * Starts at zero; at 100 or above the turn is immediate, not eased.
	 */
	static int acceleration;
}
