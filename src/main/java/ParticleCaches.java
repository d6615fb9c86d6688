/**
 * Holds the group of particle caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class ParticleCaches {
	/**
	 * One group shared by the whole client, made when the class loads.
	 */
	static final CacheGroup particleLoader = new CacheGroup();
}
