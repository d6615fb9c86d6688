/**
 * The buffer factory the config stage makes from the sprite archive; cleared when loading ends.
 */
public class RegionLoader {
	/**
	 * Null before the config stage runs and again after loading ends.
	 */
	static BufferFactory bufferFactory;
}
