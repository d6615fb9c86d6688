import java.util.ArrayList;

/**
 * The stack of entities on one tile that an EntityOptionTarget offers its options for; the last
 * one added is on top. The statics are shared counters: count is cleared when the game resets,
 * and minHeight is the tooltip's least box height, kept encoded (written times -829579413, read
 * times 1894946115).
 */
public class EntityCollection {
	static int count;
	static int minHeight;

	final ArrayList<PathingEntity> entities = new ArrayList<PathingEntity>();

	/**
	 * The login PlayerSync.isReady starts while client.loginToken is set (reading chosen): as
	 * RsaHandshake.startLogin (mode 135 on the game connection), but the token's text goes where
	 * the name goes and no password is asked (anonymous), so the login packet carries the token.
	 */
	static boolean processTokenLogin(int dummy) {
		// The login mode and connection are set before applyLoginSettings runs, since it starts
		// the login with them.
		LoginState.loginMode = -1215544335;
		LoginState.connection = client.gameConnection;
		// The empty string stands where the password goes; the token alone authenticates, and
		// applyLoginSettings decides the result.
		return DataType.applyLoginSettings(false, true, String.valueOf(client.loginToken), "", -1L);
	}

	/** The entity on top of the stack, or null when the stack is empty. */
	PathingEntity peekEntity(byte unused) {
		return entities.isEmpty() ? null : entities.get(entities.size() - 1);
	}
}
