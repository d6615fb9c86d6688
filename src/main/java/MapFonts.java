/**
 * Holds the font metrics the world map wraps element labels with (ConfigTypeLoader.drawMapElement).
 */
public class MapFonts {
	/**
	 * Null until set; label wrapping reads its metrics from here.
	 */
	static SpriteLoadRequest labelMetrics;
}
