/**
 * The cache of built models keyed by their packed colour, detail and brightness values
 * (HuffmanCodec), and the detail index they are built with. Changing the index resets the cache
 * (AudioMixer.resetCursor); every read or change of the cache holds its lock.
 */
public class CacheHolder {
	/** Kept encoded: reads multiply by 1002730387, writes by -1907776869. */
	static int cacheIndex;
	/**
	 * Every thread shares this one cache instance; hold its lock for each access.
	 */
	static ReferenceCache cache = new ReferenceCache(64);
}
