/**
 * The servers of the session: the lobby, the world the login server sent, and the world the
 * client is on. The world list itself is ItemManager.items.
 */
public class WorldData {
	static ServerAddress lobbyServer;
	static ServerAddress selectedWorld;
	/**
	 * launch sets this; getWorldId reads it with no null check.
	 */
	static ServerAddress currentWorld;
}
