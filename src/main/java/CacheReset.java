/**
 * The two tracking modes of a CameraController: DEFAULT and ALTERNATE. GridCellBuilder.lookupEntry
 * finds one by its id.
 */
public class CacheReset {
	public static CacheReset DEFAULT = new CacheReset(0);
	public static CacheReset ALTERNATE = new CacheReset(1);
	// Stored multiplied by an encoding constant; read back as id * -1977370899.
	int id;

	CacheReset(int id) {
		this.id = id * -435611931;
	}

	/**
	 * Loads the p11, p12 and b12 fonts and their metrics for the renderer
	 * (CacheHolderC.loadConfigModels); the loader calls it once the font manager is installed.
	 */
	static void refresh(RenderSettings renderer, int unused) {
		CacheHolderC.loadConfigModels(renderer);
	}

	/** As refresh. */
	static void reset(RenderSettings renderer, int unused) {
		refresh(renderer, unused);
	}

	/**
	 * Reads the client's saved variables back into the variable adapter the region stage makes
	 * (GameLoader.sendLoadRequest); the loader calls it right after making the adapter, and the
	 * game reset calls it again after a logout.
	 */
	static void reset(int unused) {
		GameLoader.sendLoadRequest();
	}

	/** As reset. */
	static void resetAll(byte unused) {
		reset(unused);
	}
}
