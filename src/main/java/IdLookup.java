/**
 * Turns the zoom byte of a world map area record (SpriteBuffer) into a map zoom scale.
 * Layout chosen: the byte is the area's zoom in percent; 100 percent is scale 8.0, zoom level 4.
 */
public class IdLookup {
	/**
	 * Example: 50 percent gives 4.0, and 200 percent gives 16.0.
	 */
	static float forId(int percent, byte unused) {
		return percent * 8.0F / 100.0F;
	}
}
