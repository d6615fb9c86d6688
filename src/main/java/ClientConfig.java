/**
 * Shared client state: the scene data loaded by AnimateEntityAction.loadScene (the id loaded, how
 * far loading got, and the grid builders and paths read), the alternative variable store used in
 * display mode 1, colour tables, the saved and target view sizes used while the view is scaled,
 * and a cache of variable values.
 *
 * loadedId reads through -1443368915 (writes -1631068251); the other ints keep the encodings
 * their users apply.
 */
public class ClientConfig {
	/**
	 * Write through -1631068251 so that a read through -1443368915 returns the id.
	 */
	static int loadedId;
	/** How far loading the scene data got; null before the first load. */
	static ModeHolder loadState;
	/** The first section of the scene data (see SceneEntry); emptied when the region state is reset. */
	static SceneEntryList entries = new SceneEntryList();
	static GridCellBuilder[] gridCellBuilders;
	static PathData[] paths;
	/** Variable store used instead of ScriptTables.clientVarp in display mode 1. */
	static ClientVarp variantProvider;
	static int[] colorPalette;
	static int[] hslToRgbTable;
	/**
	 * While set, the saved sizes below hold the view to restore.
	 */
	static boolean scaleActive;
	static int scaleFactor;
	static int targetWidth;
	static int targetHeight;
	static int scrollX;
	static int scrollY;
	static int selectedId;
	static int savedDisplayHeight;
	static int savedFixedWidth;
	static int savedFixedHeight;
	/** Set while the view bounds below stand in for the client's own. */
	static boolean viewBoundsOverridden;
	static int savedViewUpperBound;
	static int savedViewLowerScale;
	static int savedViewUpperScale;
	static Object activeElement;
	static Object layerEntries;
	static Object regionEntries;
	/** Variable values by key. */
	static ReferenceCache cache = new ReferenceCache(64);

	/**
	 * The 24 bytes of random.dat (Config.readRandomHeader) written into a login packet. The login
	 * builders call it under these four names.
	 */
	static void writeClientData(PacketBuffer buffer, int unused) {
		// All four names do the same thing, so changing one changes every login block that uses
		// them.
		Config.readRandomHeader(buffer);
	}

	static void writeClientInfo(PacketBuffer buffer, int unused) {
		Config.readRandomHeader(buffer);
	}

	static void writeMachineInfo(PacketBuffer buffer, int unused) {
		Config.readRandomHeader(buffer);
	}

	static void prepareBlock(PacketBuffer buffer, int unused) {
		Config.readRandomHeader(buffer);
	}

	/**
	 * Called after the camera's yaw and pitch were stepped (CameraHandler, DisplayMode): marks the
	 * camera changed, so ClientUpdateQueue sends the new angles once its cooldown allows.
	 */
	static void applyCamera(int unused) {
		// Only sets the flag; the angles go out later, once ClientUpdateQueue's cooldown allows.
		client.cameraChanged = true;
	}
}
