/**
 * Tracker kind SUB2 of CameraController.createTracker: follows a target point that packets and
 * scripts set, easing its current position toward it each frame (SpriteTracker's behaviour).
 */
public class TrackerSub2 extends SpriteTracker {
	public TrackerSub2(CameraController controller) {
		// Only the type differs; behaviour is inherited from SpriteTracker unchanged.
		super(controller);
	}
}
