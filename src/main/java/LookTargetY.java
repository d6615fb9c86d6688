/**
 * Tile y of the point the camera was told to look at (ComponentRef.lookAt).
 */
public class LookTargetY {
	/**
	 * A tile coordinate, not a finer unit; zero until lookAt sets it.
	 */
	static int tileY;
}
