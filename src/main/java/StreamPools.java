/**
 * Holds the group of pooled stream caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class StreamPools {
	/**
	 * Final and made at class load, so it is never null and never replaced.
	 */
	static final CacheGroup pool = new CacheGroup();
}
