/**
 * The game's constant definitions, made by the loader's caches stage from the definition archive
 * for the client mode and language, and handed to the ObjDefinitionLoader.
 */
public class GameConstants {
	ClientMode clientMode;
	Language language;
	ArchiveStore archive;

	public GameConstants(ClientMode clientMode, Language language, ArchiveStore archive) {
		this.clientMode = clientMode;
		this.language = language;
		this.archive = archive;
	}

	/**
	 * The hashed ground height (0 to 255) of lattice point (x, y) that LevelType.getSmoothedHeight
	 * blends with its neighbours; the same hash as ArchiveIndex2.noise.
	 */
	static int getTileHeight(int x, int y, int unused) {
		// Deterministic in (x, y), so neighbouring points always agree on shared heights.
		return ArchiveIndex2.noise(x, y);
	}

	/** Runs a script's command string as a console command (CommandHandler), not pasted. */
	static void executeCommand(String command, boolean fromClient, int dummy) {
		// The false argument marks the command as typed, not pasted.
		CommandHandler.handleCommand(command, fromClient, false, (byte) 0);
	}

	/** True when the script flag id (ScriptToggles) is in the state expected; an unset flag is off. */
	static boolean checkCondition(int id, boolean expected, byte dummy) {
		// A flag that was never set reads as off, so checking for false passes.
		return ScriptToggles.isOn(id) == expected;
	}
}
