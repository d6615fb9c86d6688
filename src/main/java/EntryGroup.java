/**
 * The entries are kept in the order decided by KeyOrder.isPreferredOrder, and size tracks how many
 * are linked.
 */
public class EntryGroup extends QueueNode {
	LinkedNodeList entries;

	String name;

	int size;

	/**
	 * This returns -1 when the list is empty, which is when the sentinel links to itself.
	 */
	int getHeadKey(int unused) {
		if (entries.sentinel != entries.sentinel.queueNext) {
			return ((KeyedEntry) entries.sentinel.queueNext).key * -2030053585;
		}
		return -1;
	}

	// Once the last entry is gone, the group unlinks itself and is handed to the registry under the entry's id.
	boolean removeHead(KeyedEntry entry, int unused) {
		// The head key is taken before unlinking so the result can report whether the head
		// changed.
		int headKey = getHeadKey(-806131141);
		entry.unlink(2005342538);
		size -= 1914347303;
		if (0 == -2031689577 * size) {
			detach((byte) 2);
			unlink(1406155402);
			EntryRegistry.entryCount2 -= 1693432685;
			EntryRegistry.lookupTable.put(this, entry.id * 7945757772385834019L);
			return false;
		}
		// True only when removing the entry changed the head key of a group that is still
		// non-empty.
		return headKey != getHeadKey(-1804433278);
	}

	EntryGroup(String name) {
		this.name = name;
		entries = new LinkedNodeList();
	}

	boolean addEntry(KeyedEntry entry) {
		boolean first = true;
		// The entry is unlinked first so it is never linked into two lists at once.
		entry.unlink(1203982550);
		KeyedEntry other = (KeyedEntry) entries
				.nextElement((byte) -36);
		// It is placed beside the first node it is preferred over, returning false at the first
		// node visited and true further along. If no node qualifies, addFirst is used and the
		// result is true only for an empty list.
		while (other != null) {
			if (KeyOrder.isPreferredOrder(-2030053585 * entry.key, -2030053585 * other.key, (byte) -7)) {
				QueueLinker.relink(entry, other, -1230528907);
				size += 1914347303;
				return !first;
			}
			other = (KeyedEntry) entries.previousNode(1832544305);
			first = false;
		}
		entries.addFirst(entry, (byte) -53);
		size += 1914347303;
		return first;
	}

	int getHeadKeyAlt() {
		if (entries.sentinel != entries.sentinel.queueNext) {
			return ((KeyedEntry) entries.sentinel.queueNext).key * -2030053585;
		}
		return -1;
	}

	boolean addEntryChecked(KeyedEntry entry, byte unused) {
		boolean first = true;
		entry.unlink(2019607665);
		KeyedEntry other = (KeyedEntry) entries
				.nextElement((byte) -15);
		while (other != null) {
			if (KeyOrder.isPreferredOrder(-2030053585 * entry.key, -2030053585 * other.key, (byte) -63)) {
				QueueLinker.relink(entry, other, -831355461);
				size += 1914347303;
				return !first;
			}
			other = (KeyedEntry) entries.previousNode(1832544305);
			first = false;
		}
		entries.addFirst(entry, (byte) -19);
		size += 1914347303;
		return first;
	}

	boolean addEntryFast(KeyedEntry entry) {
		boolean first = true;
		entry.unlink(1088203085);
		KeyedEntry other = (KeyedEntry) entries
				.nextElement((byte) 56);
		while (other != null) {
			if (KeyOrder.isPreferredOrder(-2030053585 * entry.key, -2030053585 * other.key, (byte) -75)) {
				QueueLinker.relink(entry, other, -179534723);
				size += 1914347303;
				return !first;
			}
			other = (KeyedEntry) entries.previousNode(1832544305);
			first = false;
		}
		entries.addFirst(entry, (byte) -88);
		size += 1914347303;
		return first;
	}

	boolean addEntrySafe(KeyedEntry entry) {
		boolean first = true;
		entry.unlink(1913079593);
		KeyedEntry other = (KeyedEntry) entries
				.nextElement((byte) -59);
		while (other != null) {
			if (KeyOrder.isPreferredOrder(-2030053585 * entry.key, -2030053585 * other.key, (byte) -58)) {
				QueueLinker.relink(entry, other, 494917118);
				size += 1914347303;
				return !first;
			}
			other = (KeyedEntry) entries.previousNode(1832544305);
			first = false;
		}
		entries.addFirst(entry, (byte) -5);
		size += 1914347303;
		return first;
	}

	boolean removeEntry(KeyedEntry entry) {
		int headKey = getHeadKey(-213940620);
		entry.unlink(895041086);
		size -= 1914347303;
		if (0 == -2031689577 * size) {
			detach((byte) -62);
			unlink(1275073198);
			EntryRegistry.entryCount2 -= 1693432685;
			EntryRegistry.lookupTable.put(this, entry.id * 7945757772385834019L);
			return false;
		}
		return headKey != getHeadKey(-828879437);
	}
}
