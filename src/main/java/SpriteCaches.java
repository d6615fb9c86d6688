/**
 * Holds the group of sprite caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class SpriteCaches {
	static final CacheGroup spriteLoader = new CacheGroup();
}
