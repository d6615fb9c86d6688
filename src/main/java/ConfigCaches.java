/**
 * Holds the group of config caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class ConfigCaches {
	/**
	 * Final, so every holder empties the same group.
	 */
	static final CacheGroup configLoader = new CacheGroup();
}
