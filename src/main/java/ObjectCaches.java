/**
 * Holds the group of object caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class ObjectCaches {
	static final CacheGroup objectLoader = new CacheGroup();
}
