/**
 * Holds the group of sound caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class SoundCaches {
	/**
	 * Final: releaseAllCaches empties this group but can never replace it.
	 */
	static final CacheGroup soundLoader = new CacheGroup();
}
