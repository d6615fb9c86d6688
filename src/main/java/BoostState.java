/**
 * A player's boost: whether it is active (TypeSlot.pushBoostFlag pushes 1 only for an active
 * boost). The tree has no code that gives a player one yet, so Player.boostState stays null.
 */
public class BoostState {
	/**
	 * False by default, so a new state pushes 0.
	 */
	boolean active;
}
