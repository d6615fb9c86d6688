import java.util.Iterator;

/**
 * Walks a LinkedNodeList from its first node to its last. remove unlinks the node next returned
 * last.
 */
public class NodeListIterator2 implements Iterator {
	LinkedNodeList list;
	LinkedNode nextNode;
	LinkedNode lastReturned = null;

	NodeListIterator2(LinkedNodeList list) {
		this.list = list;
		// The sentinel marks the end of the list; reaching it ends the walk.
		nextNode = list.sentinel.next;
	}

	/**
	 * Restarts at the first node and returns it, or null for an empty list.
	 */
	public LinkedNode firstEntry(byte unused) {
		nextNode = list.sentinel.next;
		return (LinkedNode) next();
	}

	public LinkedNode firstNode(byte unused) {
		return firstEntry(unused);
	}

	@Override
	public boolean hasNext() {
		return nextNode != null && nextNode != list.sentinel;
	}

	/**
	 * The next node, or null past the last one.
	 */
	@Override
	public Object next() {
		LinkedNode node = nextNode;
		// Past the end nextNode becomes null, so further calls keep returning null instead of
		// wrapping round.
		if (node == null || node == list.sentinel) {
			node = null;
			nextNode = null;
		} else {
			// The successor is taken before the node is returned, so removing that node does not
			// break the walk.
			nextNode = node.next;
		}
		lastReturned = node;
		return node;
	}

	@Override
	public void remove() {
		if (lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlink(0);
		// Cleared so a second remove without a next call throws.
		lastReturned = null;
	}
}
