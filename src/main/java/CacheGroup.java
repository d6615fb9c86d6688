import java.util.ArrayList;

/**
 * The caches of one kind that EntryManager.releaseAllCaches empties together (the holders
 * ConfigCaches, ModelCaches and the like keep one group each). A loader puts its caches in the
 * group of its kind with add; clearing empties every cache added so far.
 */
public class CacheGroup {
	final ArrayList<ReferenceCache> caches = new ArrayList<ReferenceCache>();

	synchronized void add(ReferenceCache cache) {
		// The same cache added twice is kept once, so it is cleared once.
		if (!caches.contains(cache)) {
			caches.add(cache);
		}
	}

	synchronized void clearCache(int unused) {
		// Runs under the lock, so an add waits until every cache is cleared.
		for (int i = 0; i < caches.size(); i++) {
			caches.get(i).clear(unused);
		}
	}

	/** As clearCache; the name the pool holders are cleared by. */
	void clear(int unused) {
		clearCache(unused);
	}
}
