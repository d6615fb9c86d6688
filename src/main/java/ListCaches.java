/**
 * Holds the group of list caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class ListCaches {
	/**
	 * Final and made when the class loads, so it is never null.
	 */
	static final CacheGroup listLoader = new CacheGroup();
}
