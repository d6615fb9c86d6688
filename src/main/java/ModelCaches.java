/**
 * Holds the group of model caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class ModelCaches {
	/**
	 * Final, so the group is emptied in place and never replaced.
	 */
	static final CacheGroup modelLoader = new CacheGroup();
}
