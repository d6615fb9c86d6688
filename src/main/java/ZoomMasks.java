/**
 * The element detail levels shown at a world map zoom level. Layout chosen: bit i is set for
 * every level i up to and including zoomLevel, so a closer zoom shows more levels.
 */
public class ZoomMasks {
	static int build(int zoomLevel, int unused) {
		if (zoomLevel < 0)
			return 0;
		if (zoomLevel >= 31)
			return -1;
		// Example: zoomLevel 2 gives (1 << 3) - 1 = 7, which is bits 0 to 2. Level 31 and above is
		// handled earlier, because 1 << 32 wraps to 1 in Java.
		return (1 << zoomLevel + 1) - 1;
	}
}
