/**
 * A point read as x then y (see FloatKeyComparator.readPoint). Also holds the key archive the
 * loader loads.
 */
public class KeyBinding implements DecodedValue {
	static ArchiveStore keyArchive;

	final int x;
	final int y;

	KeyBinding(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * The world map's load step while it is below 100 (ExperienceTable.drawMinimapView): the map
	 * archive's load percent becomes WorldMap.loadProgress (kept encoded, read through
	 * -1036903247), so the map is drawn once the archive is in. Nothing is loaded while the loader
	 * has not handed the map its archive (WorldMap.load). rs and helper are not needed for it.
	 */
	static void processMapLoadState(RenderSettings rs, ClientScriptHelper helper, int unused) {
		// Returns before the archive is handed over and leaves loadProgress as it was.
		if (WorldMap.archive == null)
			return;
		int percent = WorldMap.archive.getLoadPercent((byte) 0);
		// Capped at 100, so the below-100 check stops calling this step.
		if (percent > 100)
			percent = 100;
		// Written encoded; reading through -1036903247 gives the percent back.
		WorldMap.loadProgress = percent * -264328111;
	}
}
