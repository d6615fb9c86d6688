/**
 * Holds the group of texture caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class TextureCaches {
	/**
	 * One group for the whole client; final, so it is never replaced.
	 */
	static final CacheGroup textureLoader = new CacheGroup();
}
