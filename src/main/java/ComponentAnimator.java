/**
 * The animator of an interface model component (type 6 with an animation id): it plays the
 * component's sequence and, unlike the entity animators, has no owner in the scene.
 */
public class ComponentAnimator extends AnimationController {
	/**
	 * Every component animator passes false to the base controller; nothing here sets it
	 * otherwise.
	 */
	ComponentAnimator() {
		super(false);
	}
}
