/**
 * Holds the group of light caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class LightCaches {
	/**
	 * Final and made when the class loads, so it is never null.
	 */
	static final CacheGroup lightLoader = new CacheGroup();
}
