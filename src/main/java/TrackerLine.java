/**
 * Tracker kind LINE of CameraController.createTracker: the camera looks along the line toward a
 * target point; the look-at point eases toward the target each frame (SpriteTracker's behaviour).
 */
public class TrackerLine extends SpriteTracker {
	public TrackerLine(CameraController controller) {
		// Only the type differs; behaviour is inherited from SpriteTracker unchanged.
		super(controller);
	}
}
