/**
 * Holds the group of effect caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class EffectCaches {
	/**
	 * Final, so every holder sees the same group emptied.
	 */
	static final CacheGroup effectLoader = new CacheGroup();
}
