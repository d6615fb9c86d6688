/**
 * The lobby session: it keeps its own event queue, whose chat filter the login reply's filter
 * flag switches (NodeList).
 */
public class LobbyClient {
	static LobbyClient session = new LobbyClient();
	/**
	 * A single queue for the session's life, since it is final.
	 */
	final GameEventQueue queue = new GameEventQueue();

	GameEventQueue getQueue(int dummy) {
		return queue;
	}
}
