/**
 * Holds the group of region caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class RegionCaches {
	static final CacheGroup caches = new CacheGroup();

	static void clearCaches(int unused) {
		// The argument is passed through unchanged.
		caches.clearCache(unused);
	}
}
