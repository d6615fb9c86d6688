/**
 * Holds the group id of the "mapdots" sprites, encoded; see CameraController2.loadMinimapSettings.
 */
public class MapDots {
	/**
	 * Stored encoded, so never read it as a plain group id.
	 */
	static int spanCounter;
}
