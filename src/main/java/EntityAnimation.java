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
}
