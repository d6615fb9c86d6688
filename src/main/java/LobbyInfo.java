/**
 * Text the lobby login reply carries.
 */
public class LobbyInfo {
	static String text;
}
