/**
 * Tracker kind SUB1C of CameraController.createTracker: follows a target point that packets and
 * scripts set, easing its current position toward it each frame (SpriteTracker's behaviour).
 */
public class TrackerSub1C extends SpriteTracker {
	public TrackerSub1C(CameraController controller) {
		// Only the type differs; behaviour is inherited from SpriteTracker unchanged.
		super(controller);
	}
}
