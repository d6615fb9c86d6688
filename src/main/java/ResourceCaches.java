/**
 * Holds the group of resource caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class ResourceCaches {
	/**
	 * The group object is never replaced; only its contents are emptied.
	 */
	static final CacheGroup resourceLoader = new CacheGroup();
}
