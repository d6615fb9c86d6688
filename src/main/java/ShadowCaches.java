/**
 * Holds the group of shadow caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class ShadowCaches {
	/**
	 * Final, so every release empties this same group.
	 */
	static final CacheGroup shadowLoader = new CacheGroup();
}
