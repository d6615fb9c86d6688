/**
 * The animation controller of a scene entity that plays sequences on its own; it keeps the entity
 * it animates.
 */
public class SequenceAnimationController extends AnimationController {
    SceneEntity entity;

    SequenceAnimationController(SceneEntity entity, boolean secondary) {
        // The base takes the secondary flag; only the entity is kept here.
        super(secondary);
        this.entity = entity;
    }
}
