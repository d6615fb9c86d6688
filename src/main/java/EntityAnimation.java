/**
 * An animation in one of an entity's animation slots (PathingEntity.overlaySlots). It waits delay
 * ticks before it starts advancing; this start delay is its own field, apart from the sequence
 * delay that AnimationController keeps.
 */
public class EntityAnimation extends AnimationControllerImpl {
	/** Ticks left before the animation advances; reads multiply by -212949129, writes by -863215033. */
	int delay;

	EntityAnimation(PathingEntity entity) {
		super(entity, false);
	}

	// The slot operations under the names the spot-animation code calls them by (getAnimationId
	// comes from AnimationControllerImpl).

	/** Starts the current sequence over from its first frame. */
	public final void restart(byte unused) {
		// Each slot operation here only forwards to the AnimationControllerImpl operation; the int
		// and byte arguments select the overload and resetLoop passes its own on.
		resetPlayback();
	}

	public final void resetLoop(int unused) {
		resetLoopCounter(unused);
	}

	public final ObjectDefinition4 getType(int unused) {
		return getSequence(unused);
	}

	public final void setAnimation(int id, int unused) {
		setSequence(id, unused);
	}
}
