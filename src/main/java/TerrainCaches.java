/**
 * Holds the group of terrain caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class TerrainCaches {
	static final CacheGroup caches = new CacheGroup();

	static void clearCaches(int unused) {
		// Empties every cache of the group. The argument is passed on as given.
		caches.clearCache(unused);
	}
}
