/**
 * First-in first-out list of DualNodes linked through their secondary links, so a node can sit in
 * a queue and in a hash table at the same time. An empty queue is a sentinel linked to itself.
 */
public class Queue implements Iterable {
	DualNode sentinel = new DualNode();
	// The node first and next stopped at.
	DualNode cursor;

	/**
	 * A sentinel linked to itself both ways is the empty state that peek, poll and first test for.
	 */
	public Queue() {
		sentinel.previous = sentinel;
		sentinel.next = sentinel;
	}

	/**
	 * Appends at the tail. A node already in a queue is taken out of it first.
	 */
	public void add(DualNode node, byte dummy) {
		// A non-null next marks the node as linked. Detaching it first keeps its old neighbours
		// consistent.
		if (node.next != null) {
			node.unlinkDual(0);
		}
		node.previous = sentinel.previous;
		node.next = sentinel;
		// The node's own links are set first, then both neighbours are pointed at it. On an empty
		// queue both are the sentinel.
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Returns the head without unlinking it, or null when the queue is empty.
	 */
	public DualNode peek(byte dummy) {
		DualNode node = sentinel.next;
		if (node == sentinel) {
			return null;
		}
		return node;
	}

	public void clear(int dummy) {
		// Each unlinkDual removes the head, so the loop ends once the sentinel points to itself.
		while (sentinel.next != sentinel) {
			sentinel.next.unlinkDual(0);
		}
	}

	/**
	 * Inserts at the head. A node already in a queue is taken out of it first.
	 */
	public void addFirst(DualNode node, byte dummy) {
		if (node.next != null) {
			node.unlinkDual(0);
		}
		node.previous = sentinel;
		node.next = sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Unlinks and returns the head, or null when the queue is empty.
	 */
	public DualNode poll(byte dummy) {
		DualNode node = sentinel.next;
		if (node == sentinel) {
			return null;
		}
		node.unlinkDual(0);
		return node;
	}

	/**
	 * Starts a walk from the head; next continues it. Null when the queue is empty.
	 */
	public DualNode first(byte dummy) {
		DualNode node = sentinel.next;
		if (node == sentinel) {
			cursor = null;
			return null;
		}
		// The cursor moves past the returned node before the caller sees it, so unlinking that
		// node does not break the walk.
		cursor = node.next;
		return node;
	}

	/**
	 * The node after the one first or next last returned, or null at the end. The walk may unlink
	 * the node it was given.
	 */
	public DualNode next(int dummy) {
		DualNode node = cursor;
		// A null cursor means no walk is in progress or it has ended, and next keeps returning
		// null until first is called again.
		if (node == null || node == sentinel) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	public int sizeOf(int dummy) {
		int count = 0;
		// Counts by walking the whole list, so the cost grows with the size.
		for (DualNode node = sentinel.next; node != sentinel; node = node.next) {
			count++;
		}
		return count;
	}

	/**
	 * Walks from head to tail; remove unlinks the node last returned.
	 */
	public java.util.Iterator iterator() {
		return new java.util.Iterator() {
			DualNode nextNode = sentinel.next;
			DualNode last;

			public boolean hasNext() {
				return nextNode != sentinel;
			}

			public Object next() {
				if (nextNode == sentinel) {
					throw new java.util.NoSuchElementException();
				}
				last = nextNode;
				nextNode = nextNode.next;
				return last;
			}

			public void remove() {
				// remove works once per next. A second call without next throws, as Iterator
				// requires.
				if (last == null) {
					throw new IllegalStateException();
				}
				last.unlinkDual(0);
				last = null;
			}
		};
	}
}
