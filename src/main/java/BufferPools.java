/**
 * Holds the group of pooled buffer caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class BufferPools {
	/**
	 * One shared group: loaders add their caches here, and one clear empties all of them.
	 */
	static final CacheGroup pool = new CacheGroup();
}
