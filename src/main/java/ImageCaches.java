/**
 * Holds the group of image caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class ImageCaches {
	/**
	 * Final, so every holder releases the same group instance.
	 */
	static final CacheGroup imageLoader = new CacheGroup();
}
