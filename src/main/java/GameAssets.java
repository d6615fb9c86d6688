/**
 * The font and the head icon images used for names drawn over players.
 */
public class GameAssets {
	/**
	 * Static, so every name drawn over a player uses this one font.
	 */
	static Hud hud;
	/**
	 * Shared head icons for all players.
	 */
	static Sprite[] sprites;
}
