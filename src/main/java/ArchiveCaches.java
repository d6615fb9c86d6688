/**
 * Holds the group of archive caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class ArchiveCaches {
	/**
	 * Static and final, so one group lasts the client's lifetime; it is emptied, never replaced.
	 */
	static final CacheGroup archiveLoader = new CacheGroup();
}
