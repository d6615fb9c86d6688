/**
 * Holds the group of text caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class TextCaches {
	/**
	 * One group is shared by all text caches. The field is final, so the group is only emptied,
	 * never replaced.
	 */
	static final CacheGroup textLoader = new CacheGroup();
}
