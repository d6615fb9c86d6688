/**
 * What the login block tells the server of the client itself: the game it runs (its id is sent)
 * and the game flags byte. Chosen: mode starts as the main game, as ClientMode.MAIN; gameFlags
 * reads through 1496657385 and starts at 0 until something sets it.
 */
public class ClientInfo {
	static ClientMode mode = ClientMode.MAIN;
	/**
	 * 0 until set, so the login block sends a zero flags byte by default.
	 */
	static int gameFlags;
}
