/**
 * Holds the font manager (see FontManager.install).
 */
public class CacheLoaderHolder {
	/**
	 * Null until a font manager is assigned; read it only after install.
	 */
	static FontManager cacheLoader;
}
