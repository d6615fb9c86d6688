/**
 * Two node lists that GameState.resetGame replaces with empty ones when the game resets.
 */
public class NodeLists {
	/**
	 * Replaced, not emptied, on reset; a reference kept across a reset points at the old list.
	 */
	static NodeList firstList = new NodeList();
	static NodeList secondList = new NodeList();
}
