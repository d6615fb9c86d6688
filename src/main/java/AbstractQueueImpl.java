import java.util.Iterator;

/**
 * A growable list of values in insertion order, each held in an ObjectNode. Every change bumps
 * modCount, which QueueIterator checks to fail fast. size and modCount are kept scaled.
 */
public class AbstractQueueImpl implements Iterable {
	ObjectNode[] entries = new ObjectNode[8];
	// read times 711654353, written times -1116390095
	int size;
	// read times -133636831, written times 1581967073
	int modCount;

	public void add(Object value) {
		// count is the real size; the array is full when it equals the length, so it doubles (8,
		// 16, 32 and so on) before the new node goes in.
		int count = size * 711654353;
		if (count == entries.length) {
			ObjectNode[] grown = new ObjectNode[count * 2];
			System.arraycopy(entries, 0, grown, 0, count);
			entries = grown;
		}
		entries[count] = new ObjectNode(value);
		size = (count + 1) * -1116390095;
		// Every add bumps modCount, so an open QueueIterator sees the change and fails fast.
		modCount = (modCount * -133636831 + 1) * 1581967073;
	}

	@Override
	public Iterator iterator() {
		return new QueueIterator(this);
	}
}
