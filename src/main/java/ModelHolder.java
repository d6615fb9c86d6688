/**
 * Holds the CacheHolderB the loader's caches stage makes.
 */
public class ModelHolder {
	/**
	 * Null until the loader's caches stage has run.
	 */
	static CacheHolderB cacheHolderB;
}
