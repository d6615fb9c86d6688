/**
 * Keeps an ordered list of menu entries under one name, together with a running size. The add
 * methods (addEntry and its three identical twins) pull an entry out of any list it was in. They
 * then insert it by walking the existing entries and testing SimpleDefinition.isPreferredOrder.
 * The remove methods take an entry out, and once the group is empty they unlink the group and pass
 * it to Guard.groupCache. getHeadKey reports the first entry's type, or -1 when empty, so that
 * removals can report whether the head changed.
 */
public class EntryGroup extends LinkedNode {
	LinkedNodeList entries;

	String name;

	int size;

	int getHeadKey(int unused) {
		// The list is empty when the sentinel links back to itself.
		if (entries.sentinel != entries.sentinel.next) {
			return ((MenuEntry) entries.sentinel.next).type * -2030053585;
		}
		return -1;
	}

	// Once the last entry is gone, the group unlinks itself and is handed to the registry under the entry's id.
	boolean removeHead(MenuEntry entry, int unused) {
		// The head key is captured before unlinking, so the return value can say whether removing
		// this entry changed the first entry's type.
		int headKey = getHeadKey(-806131141);
		entry.unlink(2005342538);
		size -= 1914347303;
		// The product test is how this class reads size back; zero means no entries are left.
		if (0 == -2031689577 * size) {
			unlink((byte) 2);
			unlink(1406155402);
			Guard.entryCount2 -= 1693432685;
			Guard.groupCache.put(this, entry.hash * 7945757772385834019L);
			return false;
		}
		// A non-empty group returns true only when the first entry's type differs from before, for
		// example after removing the head entry.
		return headKey != getHeadKey(-1804433278);
	}

	EntryGroup(String name) {
		this.name = name;
		entries = new LinkedNodeList();
	}

	boolean addEntry(MenuEntry entry) {
		boolean first = true;
		// Unlinking first means an entry already in this or another list is moved, not held twice.
		entry.unlink(1203982550);
		MenuEntry other = (MenuEntry) entries
				.nextElement((byte) -36);
		while (other != null) {
			// The walk starts at nextElement and steps with previousNode, and stops at the first
			// entry the new one is ordered against.
			if (SimpleDefinition.isPreferredOrder(-2030053585 * entry.type, -2030053585 * other.type, (byte) -7)) {
				LinkedNodeList.replace(entry, other);
				size += 1914347303;
				// Returns false when the match is the first entry visited, and true when the walk
				// passed at least one entry.
				return !first;
			}
			other = (MenuEntry) entries.previousNode(1832544305);
			first = false;
		}
		// Reached only when no entry matched, so the entry goes to the front; the result is true
		// just when the list was empty.
		entries.addFirst(entry, (byte) -53);
		size += 1914347303;
		return first;
	}

	int getHeadKeyAlt() {
		if (entries.sentinel != entries.sentinel.next) {
			return ((MenuEntry) entries.sentinel.next).type * -2030053585;
		}
		return -1;
	}

	/**
	 * Same insertion walk and results as addEntry.
	 */
	boolean addEntryChecked(MenuEntry entry, byte unused) {
		boolean first = true;
		entry.unlink(2019607665);
		MenuEntry other = (MenuEntry) entries
				.nextElement((byte) -15);
		while (other != null) {
			if (SimpleDefinition.isPreferredOrder(-2030053585 * entry.type, -2030053585 * other.type, (byte) -63)) {
				LinkedNodeList.replace(entry, other);
				size += 1914347303;
				return !first;
			}
			other = (MenuEntry) entries.previousNode(1832544305);
			first = false;
		}
		entries.addFirst(entry, (byte) -19);
		size += 1914347303;
		return first;
	}

	/**
	 * Same insertion walk and results as addEntry.
	 */
	boolean addEntryFast(MenuEntry entry) {
		boolean first = true;
		entry.unlink(1088203085);
		MenuEntry other = (MenuEntry) entries
				.nextElement((byte) 56);
		while (other != null) {
			if (SimpleDefinition.isPreferredOrder(-2030053585 * entry.type, -2030053585 * other.type, (byte) -75)) {
				LinkedNodeList.replace(entry, other);
				size += 1914347303;
				return !first;
			}
			other = (MenuEntry) entries.previousNode(1832544305);
			first = false;
		}
		entries.addFirst(entry, (byte) -88);
		size += 1914347303;
		return first;
	}

	/**
	 * Same insertion walk and results as addEntry.
	 */
	boolean addEntrySafe(MenuEntry entry) {
		boolean first = true;
		entry.unlink(1913079593);
		MenuEntry other = (MenuEntry) entries
				.nextElement((byte) -59);
		while (other != null) {
			if (SimpleDefinition.isPreferredOrder(-2030053585 * entry.type, -2030053585 * other.type, (byte) -58)) {
				LinkedNodeList.replace(entry, other);
				size += 1914347303;
				return !first;
			}
			other = (MenuEntry) entries.previousNode(1832544305);
			first = false;
		}
		entries.addFirst(entry, (byte) -5);
		size += 1914347303;
		return first;
	}

	boolean removeEntry(MenuEntry entry) {
		// Same steps and results as removeHead, including handing the emptied group to
		// Guard.groupCache.
		int headKey = getHeadKey(-213940620);
		entry.unlink(895041086);
		size -= 1914347303;
		if (0 == -2031689577 * size) {
			unlink((byte) -62);
			unlink(1275073198);
			Guard.entryCount2 -= 1693432685;
			Guard.groupCache.put(this, entry.hash * 7945757772385834019L);
			return false;
		}
		return headKey != getHeadKey(-828879437);
	}
}
