/**
 * State dropped when a session is taken up again (reply 15): the player list is cleared before
 * the reply's start state rebuilds it.
 */
public class LobbyState {
	static void reset(int dummy) {
		// Cleared first, so the reply's start state rebuilds the list from empty.
		PlayerSync.clearPlayerCacheB();
	}
}
