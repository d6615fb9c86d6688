/**
 * The game server the client logs in to.
 */
public class ServerSelection {
	static ServerAddress activeServer;

	/**
	 * After a lobby login reply: the lobby connection takes over the socket and ciphers the login
	 * connection opened to the lobby server, and the login connection lets go of the socket.
	 */
	static void onLobbyLogin(int dummy) {
		ClientOutputQueue login = LoginState.connection;
		// When the login already ran on the lobby connection, there is nothing to hand over.
		if (login == client.lobbyConnection)
			return;
		client.lobbyConnection.assignChannel(login.getStream(0), WorldData.lobbyServer.host, 0);
		client.lobbyConnection.cipher = login.cipher;
		client.lobbyConnection.inCipher = login.inCipher;
		// Detached only after both ciphers have been taken, so the lobby connection keeps their
		// state.
		login.detachChannel((short) 0);
	}
}
