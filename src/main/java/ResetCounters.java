/**
 * A counter GameState.resetGame zeroes with the others when the game resets.
 */
public class ResetCounters {
	/**
	 * Set back to zero at each game reset.
	 */
	static int value;
}
