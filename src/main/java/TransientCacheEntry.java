import java.lang.ref.SoftReference;

/**
 * A ResourceCache entry past its age: the value is held softly, so the collector may clear it;
 * a cleared entry reads as null and the cache then drops it.
 */
public class TransientCacheEntry extends ResourceCache.CacheEntry {
	SoftReference<Object> reference;

	TransientCacheEntry(ResourceCache.CacheKey key, Object value, int size) {
		super(key, size);
		// This entry holds the value only softly, so memory pressure can clear it at any time
		// after construction.
		this.reference = new SoftReference<Object>(value);
	}

	@Override
	boolean isTransient() {
		return true;
	}

	@Override
	Object getValue() {
		// Can turn null between two calls; read once and keep the result.
		return this.reference.get();
	}
}
