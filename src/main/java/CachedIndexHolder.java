/**
 * The index that TimedCache.setCachedIndex records. Kept encoded: written as index * 2067821925.
 */
public class CachedIndexHolder {
	/**
	 * Holds the encoded value, not the index; the default 0 encodes index 0.
	 */
	static int index;
}
