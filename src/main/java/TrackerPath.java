/**
 * Tracker kind PATH of CameraController.createTracker: the look-at point is moved along by the
 * targets the path sets, easing toward each one per frame (SpriteTracker's behaviour).
 */
public class TrackerPath extends SpriteTracker {
	public TrackerPath(CameraController controller) {
		// Only the type differs; behaviour is inherited from SpriteTracker unchanged.
		super(controller);
	}
}
