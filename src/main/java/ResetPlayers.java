/**
 * Holds the GameConstants the loader's caches stage makes.
 */
public class ResetPlayers {
	static GameConstants gameConstants;
}
