/**
 * A doubly linked list node. Both unlink methods splice it out by joining its neighbours and then
 * clear its own links. A node whose next is null counts as detached and is left alone.
 */
public class LinkedNode extends ModelBuffer {
	public LinkedNode previous;

	public LinkedNode next;

	public static Sprite sprite;

	public void unlink(int dummy) {
		if (next == null) {
			return;
		}
		next.previous = previous;
		previous.next = next;
		previous = null;
		next = null;
	}

	public void unlinkNode() {
		if (next == null) {
			return;
		}
		next.previous = previous;
		previous.next = next;
		previous = null;
		next = null;
	}

	static final void resetClientState(ScriptContext context, byte dummy) {
		TooltipRenderer.handleStateCheck(-1889251970);
	}

	static boolean isSupportedType(int type, int dummy) {
		// True only for types 1, 2, 3, 13, 16 and 17.
		return type == 17 || type == 3 || type == 16 || 2 == type || 1 == type || 13 == type;
	}
}
