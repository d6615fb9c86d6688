/**
 * The world list and the servers of the session: the lobby, the world the login server sent, and
 * the world the client is on. loadTime reads through the inverse of -4456318711742307293L.
 */
public class WorldData {
	static ServerAddress lobbyServer;
	static ServerAddress selectedWorld;
	static ServerAddress currentWorld;
	static ItemEntry[] worlds;
	static boolean loading;
	static long loadTime;
}
