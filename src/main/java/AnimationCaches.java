/**
 * Holds the group of animation caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class AnimationCaches {
	static final CacheGroup caches = new CacheGroup();

	/**
	 * Empties every cache of the group; the int is passed on to clearCache as is.
	 */
	static void clearCaches(int unused) {
		caches.clearCache(unused);
	}
}
