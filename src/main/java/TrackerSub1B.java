/**
 * Tracker kind SUB1B of CameraController.createTracker: follows a target point that packets and
 * scripts set, easing its current position toward it each frame (SpriteTracker's behaviour).
 */
public class TrackerSub1B extends SpriteTracker {
	public TrackerSub1B(CameraController controller) {
		// Only the type differs; behaviour is inherited from SpriteTracker unchanged.
		super(controller);
	}
}
