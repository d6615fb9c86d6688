/**
 * Holds the group of small font caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class SmallFontCaches {
	/**
	 * Final: releaseAllCaches empties this group but can never replace it.
	 */
	static final CacheGroup fontLoader = new CacheGroup();
}
