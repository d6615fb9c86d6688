/**
 * The movement animation of an entity (PathingEntity.overlay): it plays the stand, walk and run
 * sequences of the entity's AnimationSet. exclusive marks a movement animation that gives way to
 * an active action animation (Npc drops it from the model then), and the movement sound code
 * takes an exclusive one as standing still.
 */
public class OverlayController extends AnimationControllerImpl {
	/**
	 * False by default, so a new movement animation keeps playing next to an action animation.
	 */
	public boolean exclusive;

	OverlayController(PathingEntity entity, boolean secondary) {
		super(entity, secondary);
	}
}
