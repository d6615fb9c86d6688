/**
 * Holds the group of script caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class ScriptCaches {
	/**
	 * Final, so emptying reuses this one group; it is never replaced.
	 */
	static final CacheGroup scriptLoader = new CacheGroup();
}
