import java.lang.ref.SoftReference;

/**
 * Cache entry that holds its value through a soft reference, so the collector may clear it when
 * memory runs short; the cache then drops the entry the next time it sees the cleared value.
 */
public class SoftCacheEntry extends CacheEntry {
	SoftReference reference;

	SoftCacheEntry(Object value, int size) {
		super(size);
		reference = new SoftReference(value);
	}

	@Override
	boolean isReady() {
		// Always ready. A cleared value shows through isEmpty, not here.
		return true;
	}

	@Override
	Object getData() {
		// Every getter reads the reference again, so one call may see the value and the next null.
		// Keep the result in a local.
		return reference.get();
	}

	@Override
	Object getCurrent() {
		return reference.get();
	}

	@Override
	boolean isEmpty() {
		return reference.get() == null;
	}

	@Override
	Object getDataAt(int i) {
		return reference.get();
	}

	@Override
	Object getNext() {
		return reference.get();
	}

	@Override
	boolean isAt(int i) {
		return true;
	}
}
