/**
 * Told by a ReferenceCache about each value it evicts to make room.
 */
public interface CacheListener {
	/**
	 * value is the object the cache dropped to free room.
	 */
	void onRemoved(Object value, int dummy);
}
