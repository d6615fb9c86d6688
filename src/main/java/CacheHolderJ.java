/**
 * Holds one loaded sprite; CacheHolderC clears it with the other loaded sprites.
 */
public class CacheHolderJ {
	static Sprite sprite;

	/** The console command runner under the name the teleport command uses (CommandHandler). */
	static void runCommand(String command, boolean fromClient, boolean paste, byte dummy) {
		// Passes every argument through unchanged, including dummy.
		CommandHandler.handleCommand(command, fromClient, paste, dummy);
	}
}
