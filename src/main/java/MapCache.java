/**
 * The world map overview that DateTimeUtil draws: rendered once for the size asked and kept until
 * a different width or height is asked for.
 */
public class MapCache {
	/**
	 * Null until first drawn; a new size replaces the whole image.
	 */
	static Sprite overviewImage;
}
