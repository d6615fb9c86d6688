/**
 * Holds the group of asset caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class AssetCaches {
	/**
	 * Final, so every releaseAllCaches call empties the same group.
	 */
	static final CacheGroup assetLoader = new CacheGroup();
}
