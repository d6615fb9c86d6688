/**
 * Holds the group of icon caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class IconCaches {
	/**
	 * Final, so every holder releases the same group instance.
	 */
	static final CacheGroup iconLoader = new CacheGroup();
}
