/**
 * Height above the ground of the point the camera was told to look at.
 */
public class LookTargetHeight {
	/**
	 * Starts at zero; used together with LookTargetX.tileX and LookTargetY.tileY.
	 */
	static int height;
}
