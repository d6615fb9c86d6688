/**
 * Base of every linked node: a key (kept scaled, each read multiplies by 3401098856066297101L)
 * and the two links of the circular list or hash bucket the node sits in. A null next marks an
 * unlinked node.
 */
public class ModelBuffer {
	public long key;

	public ModelBuffer prev;

	public ModelBuffer next;

	// A null next marks a detached node, so unlinking twice does nothing.
	public void unlink(byte dummy) {
		if (next == null) {
			return;
		}
		// Neighbours are joined before this node's links are cleared; clearing first would lose
		// the path between them.
		next.prev = prev;
		prev.next = next;
		// Both links go null, which isLinked and a second unlink read as detached.
		prev = null;
		next = null;
	}

	// Takes the node out of its list or table, as unlink does.
	public void release(byte dummy) {
		unlink(dummy);
	}

	public boolean isLinked(byte dummy) {
		return next != null;
	}

	// the login code's reply code, which the login stages and scripts read back
	/** Runs a script's string as a console command (GameConstants.executeCommand, from the client). */
	static void executeString(String command, int dummy) {
		GameConstants.executeCommand(command, true, dummy);
	}

	static void setLoginResponse(int code, short dummy) {
		// Stored scaled; the login stages and scripts read it back through the same field.
		LoginState.lastResponse = code * -1345133935;
	}

	/** setLoginResponse, under the name the login request code calls. */
	static void updateState(int code, short dummy) {
		setLoginResponse(code, dummy);
	}
}
