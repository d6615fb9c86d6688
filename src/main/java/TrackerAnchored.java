/**
 * Tracker kind ANCHORED of CameraController.createTracker: the look-at point is held on the
 * target it is given, with no easing; each frame the current position is set to the target.
 */
public class TrackerAnchored extends SpriteTracker {
	public TrackerAnchored(CameraController controller) {
		super(controller);
	}

	@Override
	public void stepTracker(float delta) {
		// Both step methods snap, so delta never matters and the look-at point has no lag.
		this.snapToTarget();
	}

	@Override
	public void advanceTracker(float delta, short unused) {
		this.snapToTarget();
	}

	/**
	 * A NaN target (none given yet) leaves the current position unset as well.
	 */
	void snapToTarget() {
		this.currentPosition.setFrom(this.targetPosition);
	}

	/**
	 * A copy of the anchor the camera looks at (the current look-at point); the distance and
	 * angle script ops (ScriptEnumB, FloatKeyComparator) measure from it.
	 */
	PathSegment getAnchoredOffset(byte unused) {
		// A copy, so callers that measure from it cannot move the anchor.
		return PathSegment.copyOf(this.currentPosition);
	}
}
