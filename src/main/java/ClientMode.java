/**
 * A mode the client runs in, known by its id. MAIN and ALTERNATE are the two games the client can
 * run; the other names the files use for them stand for the same two objects. The six MODE_ values
 * are the build modes found by id (see SmoothScroller.findBuildModeById).
 */
public class ClientMode {
	int id;
	/** The game's name, which its preferences files carry (Config.openPreferences). */
	String hostAddress;

	static ClientMode MAIN = new ClientMode(0);
	static ClientMode ALTERNATE = new ClientMode(1);

	/**
	 * These are aliases, not copies: each name holds the same object as MAIN or ALTERNATE, so ==
	 * holds between them. The fields are not final, so reassigning one leaves the others
	 * unchanged.
	 */
	static ClientMode MAIN_MODE = MAIN;
	static ClientMode STANDARD = MAIN;
	static ClientMode standardMode = MAIN;
	static ClientMode MODE_A = MAIN;
	static ClientMode modeA = MAIN;
	static ClientMode PRIMARY = MAIN;
	static ClientMode alternateMode = ALTERNATE;
	static ClientMode SPECIAL = ALTERNATE;
	static ClientMode modeB = ALTERNATE;
	static ClientMode modeOne = ALTERNATE;
	static ClientMode modeTwo = ALTERNATE;

	/**
	 * The MODE_ values are separate objects from MAIN and ALTERNATE even where the ids match, so
	 * compare them by id, not by reference.
	 */
	static ClientMode MODE_6427 = new ClientMode(0);
	static ClientMode MODE_6429 = new ClientMode(1);
	static ClientMode MODE_6430 = new ClientMode(2);
	static ClientMode MODE_6431 = new ClientMode(3);
	static ClientMode MODE_6432 = new ClientMode(4);
	static ClientMode MODE_6435 = new ClientMode(5);

	ClientMode(int id) {
		this.id = id * 795302241;
	}

	/** The mode's id, as the login block sends it. */
	int getId(int unused) {
		return id * 1449331361;
	}

	/**
	 * The loader's step once the loading-screen config archive is in: looks up the ids of the
	 * p11, p12 and b12 fonts by name there (CacheHolderC.loadFullConfigs1).
	 */
	static void applyMode(ArchiveStore configArchive, int unused) {
		CacheHolderC.loadFullConfigs1(configArchive);
	}

	/**
	 * The loader the script loader stage started (startLoader): made over the files archive, kept
	 * here while it works. No reader of it is in the tree yet.
	 */
	static ScriptContextLoader activeLoader;

	/**
	 * Keeps only the latest loader; a second call replaces the first.
	 */
	static void startLoader(ScriptContextLoader loader, byte unused) {
		activeLoader = loader;
	}
}
