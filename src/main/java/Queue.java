/**
 * First-in first-out list of DualNodes linked through their secondary links, so a node can sit in
 * a queue and in a hash table at the same time. An empty queue is a sentinel linked to itself.
 */
public class Queue {
	DualNode sentinel = new DualNode();

	public Queue() {
		sentinel.previous = sentinel;
		sentinel.next = sentinel;
	}

	/**
	 * Appends at the tail. A node already in a queue is taken out of it first.
	 */
	public void add(DualNode node, byte dummy) {
		if (node.next != null) {
			node.unlinkDual(0);
		}
		node.previous = sentinel.previous;
		node.next = sentinel;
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
		while (sentinel.next != sentinel) {
			sentinel.next.unlinkDual(0);
		}
	}
}
