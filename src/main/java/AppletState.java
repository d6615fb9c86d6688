import java.applet.Applet;

/**
 * The applet the client runs in and the name it was started under, and the
 * top edge of the open submenu (reads through -448904127).
 */
public class AppletState {
	static Applet applet;
	static String appletName;
	static PluginSource pluginSource;
	static int subMenuY;
	/**
	 * Reads through 540303973.
	 */
	static int deferredY;

	/**
	 * The index, in entry order, of the first region of world map area areaId whose source
	 * rectangle holds (x, y) (ScriptUtils.pushLocationIndex); -1 when the area is not loaded or
	 * no region holds the point.
	 */
	static int findLocationIndex(int areaId, int x, int y, byte dummy) {
		SpriteBuffer area = WorldMap.getSubObject(areaId);
		if (area == null)
			return -1;
		int index = 0;
		// The walk starts at cursorFromEnd and index counts that order, so the first matching
		// region wins.
		for (SpriteRegion region = (SpriteRegion) area.entries.cursorFromEnd(0); region != null; region = (SpriteRegion) area.entries.cursorNextForward(0)) {
			if (region.contains(x, y, (byte) -2))
				return index;
			index++;
		}
		// No region holding the point gives -1, the same as an unloaded area.
		return -1;
	}
}
