/**
 * Finds the stored item container for an id. Secondary containers are kept under the same id with
 * the key's sign bit set, as ItemContainer.setValue stores them.
 */
public class ContainerLookup {
	/**
	 * Returns null when nothing was ever stored for this id and set.
	 */
	static ItemContainer lookupCachedSub(int containerId, boolean secondary, int dummy) {
		// The or is done on ints and then widened, so a secondary key is negative: id 5 gives
		// -2147483643.
		long key = containerId | (secondary ? Integer.MIN_VALUE : 0);
		return (ItemContainer) ItemContainer.subsByKey.findNode(key);
	}
}
