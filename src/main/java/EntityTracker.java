/**
 * The camera tracker that follows a scene entity (the tracker of kind GameState.STATE_1, see
 * PlayerSync): its target is the entity's world position plus an offset, taken again each step.
 * With snap set (the script's flag, ObjectDefinition4.executeSpawnEntity) the look-at point is put
 * on the target at once, as TrackerAnchored does; otherwise it eases toward it (SpriteTracker).
 */
public class EntityTracker extends SpriteTracker {
	SceneEntity target;
	PathSegment offset = new PathSegment(0.0F, 0.0F, 0.0F);
	boolean snap;

	public EntityTracker(CameraController controller) {
		super(controller);
	}

	/** Follows entity from now on, offset by offset; snap as described above. */
	void setAnimationWithOffset(SceneEntity entity, PathSegment offset, boolean snap, int unused) {
		this.target = entity;
		this.offset.setFrom(offset);
		this.snap = snap;
		advanceAnimationC(unused);
	}

	/**
	 * Takes the target position from the entity again (PlayerSync calls it when the entity objects
	 * are replaced); the first one also becomes the current position.
	 */
	void advanceAnimationC(int unused) {
		if (target == null) {
			return;
		}
		// Recomputed on every call, so a moving entity is followed, and the offset is added in
		// world units.
		this.targetPosition.setFrom(PathSegment.sumOf(target.computeWorldTransform().position, offset));
		// A NaN x means the current position was never set, so the first target is taken as is.
		if (snap || Float.isNaN(this.currentPosition.x)) {
			this.currentPosition.setFrom(this.targetPosition);
		}
	}

	@Override
	public void stepTracker(float delta) {
		advanceAnimationC(0);
		// With snap the eased step is skipped, so the current position stays exactly on the
		// target.
		if (!snap) {
			super.stepTracker(delta);
		}
	}

	@Override
	public void advanceTracker(float delta, short unused) {
		advanceAnimationC(0);
		// Same as stepTracker: target first, then easing only without snap.
		if (!snap) {
			super.advanceTracker(delta, unused);
		}
	}
}
