/**
 * Tile x of the point the camera was told to look at (ComponentRef.lookAt).
 */
public class LookTargetX {
	/**
	 * A tile coordinate, not a finer unit; zero until lookAt sets it.
	 */
	static int tileX;
}
