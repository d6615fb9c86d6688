/**
 * A ResourceCache entry that holds its value strongly; it stays until the cache drops it.
 */
public class HardCacheEntry extends ResourceCache.CacheEntry {
	Object value;

	HardCacheEntry(ResourceCache.CacheKey key, Object value, int size) {
		super(key, size);
		this.value = value;
	}

	@Override
	boolean isTransient() {
		// This is false because the strong reference keeps value alive for as long as the entry
		// exists.
		return false;
	}

	@Override
	Object getValue() {
		return this.value;
	}
}
