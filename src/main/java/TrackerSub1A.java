/**
 * Tracker kind SUB1A of CameraController.createTracker: follows a target point that packets and
 * scripts set, easing its current position toward it each frame (SpriteTracker's behaviour).
 */
public class TrackerSub1A extends SpriteTracker {
	public TrackerSub1A(CameraController controller) {
		// Only the type differs; behaviour is inherited from SpriteTracker unchanged.
		super(controller);
	}
}
