/**
 * Holds the group of map caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class MapCaches {
	/**
	 * Final, so every caller shares this one group; its contents change, the reference does not.
	 */
	static final CacheGroup mapLoader = new CacheGroup();
}
