/**
 * The game server the client logs in to.
 */
public class ServerSelection {
	static ServerAddress activeServer;
}
