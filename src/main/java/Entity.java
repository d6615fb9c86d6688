/**
 * An actor of the scene (an Npc or a Player; PathingEntity implements it), as the menu, the
 * matchers and the visible-object refresh see it.
 */
public interface Entity {

	/**
	 * True while the actor's own animation is playing: it is active and has no pending delay.
	 */
	boolean isAnimatingAlt(int dummy);
}
