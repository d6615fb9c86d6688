/**
 * The animation controller of one of an entity's display states; it keeps the entity it animates.
 */
public class AnimationControllerImpl extends AnimationController {
	PathingEntity entity;

	AnimationControllerImpl(PathingEntity entity, boolean secondary) {
		super(secondary);
		this.entity = entity;
	}
}
