/**
 * Cache entry that holds its value strongly, so the value stays while the entry is cached.
 */
public class StrongCacheEntry extends CacheEntry {
	Object value;

	StrongCacheEntry(Object value, int size) {
		super(size);
		this.value = value;
	}

	@Override
	boolean isReady() {
		// This entry is never ready and never empty. The value is held directly, so each accessor
		// returns it.
		return false;
	}

	@Override
	Object getData() {
		return value;
	}

	@Override
	Object getCurrent() {
		return value;
	}

	@Override
	boolean isEmpty() {
		return false;
	}

	@Override
	Object getDataAt(int i) {
		// The index is ignored.
		return value;
	}

	@Override
	Object getNext() {
		return value;
	}

	@Override
	boolean isAt(int i) {
		return false;
	}
}
