/*
 * Keeps ModelBuffer nodes in a circular doubly linked list around a sentinel head that links to
 * itself when empty, and also holds static client routines. Inserts rewire prev and next around
 * head or a given node, and removals go through each node's own unlink. A single shared cursor
 * field carries one walk at a time. A start method begins the walk, forward along next from
 * head.next or backward along prev from head.prev, and a step method advances it. Counting, array
 * filling and pollFirst all begin at head.prev and follow prev links. runClientState drives the
 * login exchange held in LoginState, drawEntry draws one menu line, and loadData gathers config
 * bytes until it decodes them into ItemManager.items.
 */
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

/**
 * The elements are the nodes themselves, linked through their own prev and next fields, which is
 * why every insert first detaches a node that is still linked before rewiring it.
 */
public class NodeList implements Iterable, Collection {
	/**
	 * Position of the walk in progress, shared by every cursor start and step method; it becomes
	 * null once a walk reaches head, and any start method overwrites it.
	 */
	ModelBuffer cursor;
	/**
	 * Sentinel that is never returned as an element: head.next starts a forward walk, head.prev is
	 * what pollFirst takes, and head.prev == head means the list is empty.
	 */
	public ModelBuffer head;

	/**
	 * Returns the cursor node and moves the cursor along next, continuing a walk begun by
	 * cursorBefore or first; meeting head ends the walk and nulls the cursor, so a start method
	 * must run again before the next step.
	 */
	public ModelBuffer stepCursorBack() {
		ModelBuffer result = cursor;
		if (head == cursor) {
			cursor = null;
			return null;
		}
		cursor = result.next;
		return result;
	}

	/**
	 * Detaches nodes from the head.prev end one at a time; the loop ends only when each unlink has
	 * taken its node out and head.prev is back at head. The int is not read.
	 */
	public void unlinkAll(int i) {

		while (head.prev != head) {
			head.prev.unlink((byte) 21);
		}
	}

	/**
	 * Places o right after head, so it comes first in a forward walk and last when counting from
	 * head.prev. Example: after addLast(A) and addLast(B), linkFirst(C) gives the forward order C,
	 * A, B.
	 */
	public void linkFirst(ModelBuffer o, int i) {
		// A node whose next is set is still tied into a list, so it is unlinked before its links
		// are overwritten; otherwise its old neighbours would keep pointing at it.
		if (o.next != null) {
			o.unlink((byte) -91);
		}
		o.next = head.next;
		o.prev = head;
		// The neighbours are pointed back at o only after o's own prev and next are set, because
		// these two writes read them.
		o.next.prev = o;
		o.prev.next = o;
	}

	/** Links o at the end, after every node a forward walk (first, next) meets. */
	public void addLast(ModelBuffer o, int i) {
		if (o.next != null) {
			o.unlink((byte) -91);
		}
		// Takes the slot between the old head.prev and head, so o becomes head.prev and is the
		// node pollFirst and peekFirst return next.
		o.prev = head.prev;
		o.next = head;
		o.prev.next = o;
		o.next.prev = o;
	}

	/** addLast, under the name ConfigTypeLoader calls. */
	public void add(ModelBuffer o, int i) {
		// Links at the head.prev end, unlike add(Object), which goes through addNode to linkFirst
		// and links at the head.next end.
		addLast(o, i);
	}

	/** The same as pollFirst: takes the first node off the list, or null when it is empty. */
	public ModelBuffer takeNext(int i) {
		return pollFirst(i);
	}

	/** pollFirst, under the name the node pools take a free node by. */
	public ModelBuffer pop(int i) {
		return pollFirst(i);
	}

	/**
	 * Removes head.prev, the node a forward walk meets last. Example: after addLast(A) then
	 * addLast(B), calls return B, then A, then null.
	 */
	public ModelBuffer pollFirst(int i) {
		ModelBuffer s = head.prev;
		if (head == s) {
			return null;
		}
		s.unlink((byte) 2);
		return s;
	}

	/**
	 * Delegates to countNodesWith, which walks every node on each call.
	 */
	public int countNodes() {
		return countNodesWith(-1233493319);
	}

	/**
	 * Moves every node of this list to the front of a, keeping their order, and leaves this list
	 * empty; an empty list returns at once. Example: this holds A, B and a holds X; afterwards a
	 * walks A, B, X and this is empty.
	 */
	public void moveFirstTo(NodeList a, int i) {
		if (head == head.prev) {
			return;
		} else {
			spliceTo(a, head.prev, -266761937);
		}
	}

	/**
	 * The same array toArray gives, ordered from head.prev along prev.
	 */
	public Object[] nodesArray() {
		return nodesToArray(1788816796);
	}

	/**
	 * Always throws RuntimeException, as do the other content-based Collection methods here, so
	 * this list cannot be searched or filtered by another collection.
	 */
	public boolean retainNodes(Collection clt) {
		throw new RuntimeException();
	}

	@Override
	public boolean equals(Object o) {
		// Identity comparison from Object; two lists holding the same nodes are still unequal.
		return super.equals(o);

	}

	/**
	 * Starts a forward walk at cs, or at head.next when cs is null, and parks the cursor on the
	 * node after it; an empty list, or cs being head, returns null and clears the cursor. The byte
	 * is not read.
	 */
	ModelBuffer cursorBefore(ModelBuffer cs, byte b) {
		ModelBuffer result;
		if (cs == null) {
			result = head.next;
		} else {
			result = cs;
		}
		if (result == head) {
			cursor = null;
			return null;
		}
		cursor = result.next;
		return result;
	}

	/**
	 * Steps a backward walk: returns the cursor node and moves the cursor along prev, pairing with
	 * cursorAt and cursorFromEnd; reaching head ends the walk with a null cursor.
	 */
	public ModelBuffer cursorNextForward(int i) {
		ModelBuffer result = cursor;
		if (head == result) {
			cursor = null;
			return null;
		}
		cursor = result.prev;
		return result;
	}

	/**
	 * Steps along next, pairing with cursorBefore and the other forward start methods; first and
	 * next use it for their walk.
	 */
	public ModelBuffer cursorNextBack(int i) {
		ModelBuffer result = cursor;
		if (head == result) {
			cursor = null;
			return null;
		}
		cursor = result.next;
		return result;
	}

	/**
	 * Walks prev from head.prev until head comes round again, so an empty list gives 0 because the
	 * loop test fails at once. The argument is never read, so every count variant returns the same
	 * number.
	 */
	public int countNodesWith(int unused) {
		int result = 0;
		for (ModelBuffer iter = head.prev; iter != head; iter = iter.prev) {
			result++;
		}
		return result;
	}

	/**
	 * Object identity comparison, the same as equals.
	 */
	public boolean identityEquals(Object o) {
		return super.equals(o);

	}

	/**
	 * Sizes the array with one full walk, then fills it in a second walk in the same prev order,
	 * so index 0 holds head.prev. Example: forward order C, A, B gives the array B, A, C.
	 */
	ModelBuffer[] nodesToArray(int unused) {
		ModelBuffer[] result = new ModelBuffer[countNodesWith(-908363675)];
		int index = 0;
		for (ModelBuffer iter = head.prev; iter != head; iter = iter.prev) {
			result[index++] = iter;
		}
		return result;
	}

	/**
	 * A forward step along next, the same as cursorNextBack.
	 */
	public ModelBuffer cursorStepForward() {
		ModelBuffer result = cursor;
		if (head == result) {
			cursor = null;
			return null;
		}
		cursor = result.next;
		return result;
	}

	/**
	 * Recounts on every call; no count is kept.
	 */
	@Override
	public int size() {
		return countNodesWith(-2062486829);
	}

	/** The number of nodes, as countNodesWith counts them. */
	public int size(int unused) {
		return countNodesWith(unused);
	}

	/**
	 * True exactly when head.prev is head, the state the constructor sets up.
	 */
	@Override
	public boolean isEmpty() {
		return isEmptyNodes(-1464856446);
	}

	@Override
	public boolean contains(Object o) {
		throw new RuntimeException();
	}

	@Override
	public Object[] toArray() {
		return nodesToArray(-672689085);
	}

	/**
	 * Writes into os itself in head.prev-first order and returns it; os must have at least size()
	 * slots, and slots past the last node keep their old contents.
	 */
	@Override
	public Object[] toArray(Object[] os) {
		int index = 0;
		for (ModelBuffer iter = head.prev; iter != head; iter = iter.prev) {
			os[index++] = iter;
		}
		return os;
	}

	/**
	 * Inserts at the head.next end through linkFirst and reports true every time, even when o was
	 * linked before and is only moved.
	 */
	boolean addNode(ModelBuffer o, int i) {
		linkFirst(o, -1279788726);
		return true;
	}

	@Override
	public boolean remove(Object o) {
		throw new RuntimeException();
	}

	@Override
	public boolean containsAll(Collection clt) {
		throw new RuntimeException();
	}

	/**
	 * Starts a backward walk at nd, or at head.prev when nd is null, parking the cursor on the
	 * previous node; cursorNextForward, cursorPrevStep and cursorNextStep continue it. An empty
	 * list returns null and clears the cursor.
	 */
	ModelBuffer cursorAt(ModelBuffer nd, byte b) {
		ModelBuffer result;
		if (nd == null) {
			result = head.prev;
		} else {
			result = nd;
		}
		if (head == result) {
			cursor = null;
			return null;
		}
		cursor = result.prev;
		return result;
	}

	public int countNodesAgain() {
		return countNodesWith(-817739675);
	}

	@Override
	public boolean retainAll(Collection clt) {
		throw new RuntimeException();
	}

	/**
	 * Empties the list through unlinkAll, one unlink per node, starting from the head.prev end.
	 */
	@Override
	public void clear() {
		unlinkAll(630171975);
	}

	public void clear(int dummy) {
		unlinkAll(dummy);
	}

	/**
	 * Starts a forward walk from head.next; the short is not read.
	 */
	public ModelBuffer cursorFromStart(short s) {
		return cursorBefore((ModelBuffer) null, (byte) 0);
	}

	/**
	 * Same two walks as nodesToArray, so the array is fixed at the moment of the call and does not
	 * follow later changes to the list.
	 */
	ModelBuffer[] nodesSnapshot() {
		ModelBuffer[] result = new ModelBuffer[countNodesWith(-2144610133)];
		int index = 0;
		for (ModelBuffer iter = head.prev; iter != head; iter = iter.prev) {
			result[index++] = iter;
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Identity hash, which matches the identity equals above.
		return super.hashCode();
	}

	public boolean identityEqualsAlt(Object o) {
		return super.equals(o);

	}

	public int countNodesThird() {
		return countNodesWith(-848202481);
	}

	public boolean identityEqualsThird(Object o) {
		return super.equals(o);

	}

	public boolean isLinkedEmpty() {
		return isEmptyNodes(-788827961);
	}

	/**
	 * Builds a new ListNodeIterator over this list on every call, as iterator() and
	 * nodeIteratorAlt also do.
	 */
	public Iterator nodeIterator() {
		return new ListNodeIterator(this);
	}

	public int countNodesFourth() {
		return countNodesWith(-1302018831);
	}

	/**
	 * The node pollFirst would take, left in the list; null when the list is empty. The int is not
	 * used.
	 */
	public ModelBuffer peekFirst(int unused) {
		ModelBuffer s = head.prev;
		return head == s ? null : s;
	}

	/**
	 * Starts a backward walk from head.prev; the int is not read.
	 */
	public ModelBuffer cursorFromEnd(int i) {
		return cursorAt((ModelBuffer) null, (byte) 0);
	}

	public int identityHash() {
		return super.hashCode();
	}

	/**
	 * The same start as cursorBefore without the byte; first calls it with null.
	 */
	ModelBuffer cursorBeforeNode(ModelBuffer cs) {
		ModelBuffer result;
		if (cs == null) {
			result = head.next;
		} else {
			result = cs;
		}
		if (result == head) {
			cursor = null;
			return null;
		}
		cursor = result.next;
		return result;
	}

	@Override
	public boolean add(Object o) {
		// Casts o to ModelBuffer, so any other type fails with ClassCastException, then links it
		// at the head.next end.
		return addNode((ModelBuffer) o, 120875480);
	}

	/**
	 * Same forward start as cursorBeforeNode.
	 */
	ModelBuffer cursorFromNode(ModelBuffer nd) {
		ModelBuffer result;
		if (nd == null) {
			result = head.next;

		} else {
			result = nd;

		}
		if (result == head) {
			cursor = null;
			return null;

		}
		cursor = result.next;
		return result;
	}

	public Iterator nodeIteratorAlt() {
		return new ListNodeIterator(this);
	}

	/**
	 * Throws RuntimeException on every call, like each reject method below.
	 */
	public boolean rejectAdd(Object o) {
		throw new RuntimeException();
	}

	/**
	 * Inserts link directly after node along next links, so link becomes node.next. Example: with
	 * A.next == B, linkBeforeNode(L, A) gives A, L, B. Passing a head as node puts link first in
	 * that list.
	 */
	public static void linkBeforeNode(ModelBuffer link, ModelBuffer node) {
		if (null != link.next) {
			link.unlink((byte) 2);
		}
		link.next = node.next;
		link.prev = node;
		link.next.prev = link;
		link.prev.next = link;
	}

	/**
	 * Moves the run of nodes from head.next through n, in forward order, to the front of list a,
	 * keeping that order; the nodes after n stay here. Example: this holds A, B, C, a holds X, and
	 * n is B; afterwards this holds C and a holds A, B, X.
	 */
	void spliceTo(NodeList a, ModelBuffer n, int unused) {
		// Keeps the run's first node before head.next is overwritten, because it is needed below
		// to hook the run onto a.head.
		ModelBuffer sentinel = head.next;
		head.next = n.next;
		n.next.prev = head;
		// When n is head the two lines above rewrite the links to the values they already hold, so
		// nothing moves and the attach step is skipped.
		if (n != head) {
			// The run is attached only now: n is tied to a's old first node, then the run's first
			// node is tied to a.head.
			n.next = a.head.next;
			n.next.prev = n;
			sentinel.prev = a.head;
			a.head.next = sentinel;
		}
	}

	/**
	 * Same backward start as cursorAt, without the byte.
	 */
	ModelBuffer cursorResolve(ModelBuffer nd) {
		ModelBuffer result;
		if (nd == null) {
			result = head.prev;

		} else {
			result = nd;

		}
		if (head == result) {
			cursor = null;
			return null;
		}
		cursor = result.prev;
		return result;
	}

	/**
	 * Removes head.prev exactly as pollFirst does; only the byte passed to unlink differs.
	 */
	public ModelBuffer pollSecond() {
		ModelBuffer s = head.prev;
		if (head == s) {
			return null;
		}
		s.unlink((byte) 30);
		return s;
	}

	/**
	 * Same insert as linkBeforeNode: link ends up directly after node along next.
	 */
	public static void linkAfterNode(ModelBuffer link, ModelBuffer node) {
		if (null != link.next) {
			link.unlink((byte) -1);
		}
		link.next = node.next;
		link.prev = node;
		link.next.prev = link;
		link.prev.next = link;
	}

	/**
	 * Same splice as spliceTo, with the same rules for n.
	 */
	void spliceToAlt(NodeList a, ModelBuffer node) {
		ModelBuffer sentinel = head.next;
		head.next = node.next;
		node.next.prev = head;
		if (node != head) {
			node.next = a.head.next;
			node.next.prev = node;
			sentinel.prev = a.head;
			a.head.next = sentinel;
		}
	}

	/**
	 * Same splice as spliceTo.
	 */
	void spliceToThird(NodeList a, ModelBuffer n) {
		ModelBuffer sentinel = head.next;
		head.next = n.next;
		n.next.prev = head;
		if (n != head) {
			n.next = a.head.next;
			n.next.prev = n;
			sentinel.prev = a.head;
			a.head.next = sentinel;
		}
	}

	/**
	 * Same move of every node to the front of a as moveFirstTo(NodeList, int).
	 */
	public void moveFirstTo(NodeList a) {
		if (head == head.prev) {
			return;
		} else {
			spliceTo(a, head.prev, -2074297461);
		}
	}

	public void moveFirstToAlt(NodeList a) {
		if (head == head.prev) {
			return;
		} else {
			spliceTo(a, head.prev, -2012293528);
		}
	}

	/**
	 * Same fill as toArray(Object[]), with the same size rule on os.
	 */
	public Object[] fillArray(Object[] os) {
		int index = 0;
		for (ModelBuffer iter = head.prev; iter != head; iter = iter.prev) {
			os[index++] = iter;
		}
		return os;
	}

	/**
	 * Starts a forward walk from head.next, as cursorFromStart does.
	 */
	public ModelBuffer cursorDefault() {
		return cursorBefore((ModelBuffer) null, (byte) 0);
	}

	public ModelBuffer cursorDefaultAlt() {
		return cursorBefore((ModelBuffer) null, (byte) 0);
	}

	@Override
	public Iterator iterator() {
		return new ListNodeIterator(this);
	}

	public boolean rejectRemove(Object o) {
		throw new RuntimeException();
	}

	public boolean isLinkedEmptyAlt() {
		return head.prev == head;
	}

	/**
	 * A backward step along prev, the same as cursorNextForward; cursorNextStep below is
	 * identical.
	 */
	public ModelBuffer cursorPrevStep() {
		ModelBuffer result = cursor;
		if (head == result) {
			cursor = null;
			return null;
		}
		cursor = result.prev;
		return result;
	}

	public ModelBuffer cursorNextStep() {
		ModelBuffer result = cursor;
		if (head == result) {
			cursor = null;
			return null;
		}
		cursor = result.prev;
		return result;
	}

	/**
	 * Reads only the sentinel, so it costs the same for any length, unlike size() == 0, which
	 * walks the whole list.
	 */
	public boolean isEmptyNodes(int unused) {
		return head.prev == head;
	}

	@Override
	public boolean removeAll(Collection clt) {
		throw new RuntimeException();
	}

	@Override
	public boolean addAll(Collection clt) {
		throw new RuntimeException();
	}

	/**
	 * Same walk as countNodesWith, written out inline.
	 */
	public int countNodesFifth() {
		int result = 0;
		for (ModelBuffer iter = head.prev; iter != head; iter = iter.prev) {
			result++;
		}
		return result;
	}

	public int countNodesSixth() {
		int result = 0;
		for (ModelBuffer iter = head.prev; iter != head; iter = iter.prev) {
			result++;
		}
		return result;
	}

	public boolean isEmptyCheck() {
		return head.prev == head;
	}

	public Object[] fillArrayAlt(Object[] os) {
		int index = 0;
		for (ModelBuffer iter = head.prev; iter != head; iter = iter.prev) {
			os[index++] = iter;
		}
		return os;
	}

	public boolean isEmptyFlag() {
		return head.prev == head;
	}

	/**
	 * Steps along next, like cursorNextBack.
	 */
	public ModelBuffer cursorPrevAlt() {
		ModelBuffer result = cursor;
		if (head == result) {
			cursor = null;
			return null;
		}
		cursor = result.next;
		return result;
	}

	/**
	 * Same two walks and order as nodesToArray.
	 */
	ModelBuffer[] nodesArrayAlt() {
		ModelBuffer[] result = new ModelBuffer[countNodesWith(-2099864410)];
		int index = 0;
		for (ModelBuffer iter = head.prev; iter != head; iter = iter.prev) {
			result[index++] = iter;
		}
		return result;
	}

	public boolean rejectRetain(Collection clt) {
		throw new RuntimeException();
	}

	/**
	 * Same splice as spliceTo.
	 */
	void spliceToFourth(NodeList a, ModelBuffer n) {
		ModelBuffer sentinel = head.next;
		head.next = n.next;
		n.next.prev = head;
		if (n != head) {
			n.next = a.head.next;
			n.next.prev = n;
			sentinel.prev = a.head;
			a.head.next = sentinel;
		}
	}

	public Object[] fillArrayThird(Object[] os) {
		int index = 0;
		for (ModelBuffer iter = head.prev; iter != head; iter = iter.prev) {
			os[index++] = iter;
		}
		return os;
	}

	public boolean rejectContainsAll(Collection clt) {
		throw new RuntimeException();
	}

	public Object[] fillArrayFourth(Object[] os) {
		int index = 0;
		for (ModelBuffer iter = head.prev; iter != head; iter = iter.prev) {
			os[index++] = iter;
		}
		return os;
	}


	/**
	 * Same as addNode: linkFirst, then true.
	 */
	boolean addNodeAlt(ModelBuffer nd) {

		linkFirst(nd, -1449258125);

		return true;

	}

	public boolean rejectRemoveAll(Collection clt) {
		throw new RuntimeException();
	}

	/**
	 * head is a fresh ModelBuffer whose prev and next point at itself; every walk stops when it
	 * returns to head, and every empty test compares head.prev with head.
	 */
	public NodeList() {
		head = new ModelBuffer();
		head.prev = head;
		head.next = head;
	}

	public boolean rejectAddAll(Collection clt) {
		throw new RuntimeException();
	}

	public boolean rejectContains(Object o) {
		throw new RuntimeException();
	}

	public boolean rejectRetainAll(Collection clt) {
		throw new RuntimeException();
	}

	public boolean rejectRemoveAllAlt(Collection clt) {
		throw new RuntimeException();
	}

	public boolean rejectAddAllAlt(Collection clt) {
		throw new RuntimeException();
	}

	public boolean rejectContainsAllAlt(Collection clt) {
		throw new RuntimeException();
	}

	public boolean rejectRetainAllAlt(Collection clt) {
		throw new RuntimeException();
	}

	public boolean rejectRemoveAllThird(Collection clt) {
		throw new RuntimeException();
	}

	/**
	 * Same forward start as cursorBefore, without the byte.
	 */
	ModelBuffer cursorResolveAlt(ModelBuffer nd) {
		ModelBuffer result;
		if (nd == null) {
			result = head.next;
		} else {
			result = nd;
		}
		if (result == head) {
			cursor = null;
			return null;
		}
		cursor = result.next;
		return result;
	}

	public boolean rejectAddAllThird(Collection clt) {
		throw new RuntimeException();
	}

	/**
	 * Empties the list through unlinkAll.
	 */
	public void clearFirst() {

		unlinkAll(1908667789);

	}

	public void clearSecond() {

		unlinkAll(-1655684582);

	}

	/**
	 * Same as add(Object): cast, then link at the head.next end.
	 */
	public boolean addNodeObj(Object o) {
		return addNode((ModelBuffer) o, 120875480);
	}

	// Advances the login handshake by one stage per call.
	static final void runClientState(int i) {
		// Each block below compares LoginState.stage times -1923460969 with one stage value and
		// may set stage for a later block, so one call can pass through several stages; a block
		// that needs input returns until enough bytes have arrived and is retried on the next
		// call. Stage values 3 and 103 make the call do nothing.
		if (3 == LoginState.stage * -1923460969 || 103 == -1923460969 * LoginState.stage) {
			return;
		}

		try {
			int timeout;
			// Timeout example: a first attempt before stage 91 gets 500; after a retry, or from
			// stage 91 on, it gets 2000; a reconnect at stage 60 or later gets 6000, overriding
			// both.
			if (LoginState.attempts * -1718615621 == 0 && -1923460969 * LoginState.stage < 91) {
				timeout = 500;
			} else {
				timeout = 2000;
			}

			if (LoginState.reconnecting && -1923460969 * LoginState.stage >= 60) {
				timeout = 6000;
			}

			// elapsed grows only in mode 277 outside stage 201 with secondaryStage not 42, or in
			// mode 135 when lastResponse is neither 49 nor 52; in every other case, such as
			// waiting at stage 201, no timeout can fire.
			if (277 == LoginState.loginMode * 1726522359 && -1923460969 * LoginState.stage != 201 && 42 != LoginState.secondaryStage * -1719229705 || 1726522359 * LoginState.loginMode == 135 && 1812799089 * LoginState.lastResponse != 49 && LoginState.lastResponse * 1812799089 != 52) {
				LoginState.elapsed += 170699285;
			}

			// On timeout the channel closes; once attempts has reached 3 the login ends with
			// response -5, otherwise switchPort runs on the current mode's server and the restart
			// stage value is set, the same value used by the IOException handler and by responses
			// 2, 23 and 35.
			if (-260516547 * LoginState.elapsed > timeout) {
				LoginState.connection.closeChannel(-1211200681);
				if (LoginState.attempts * -1718615621 >= 3) {
					LoginState.stage = 1209699701;
					ModelBuffer.setLoginResponse(-5, (short) 22048);
					LoadingScreen.updateLoadingIndicator(1403611293);
					return;
				}

				if (277 == LoginState.loginMode * 1726522359) {
					ServerSelection.activeServer.switchPort(-1307472214);
				} else {
					WorldData.lobbyServer.switchPort(-1647606819);
				}

				LoginState.elapsed = 0;
				LoginState.attempts += 2014944115;
				LoginState.stage = 543831508;
			}

			// Mode 277 opens a socket to ServerSelection.activeServer and any other mode to
			// WorldData.lobbyServer; the wrapped socket and that server's host are handed to the
			// connection.
			if (-1923460969 * LoginState.stage == 12) {
				if (1726522359 * LoginState.loginMode == 277) {
					LoginState.connection.assignChannel(
							ReferenceCache2.wrapSocket(ServerSelection.activeServer.openSocket((byte) -101), 15000,
									-2080385080),
							ServerSelection.activeServer.host, -534500709);
				} else {
					LoginState.connection.assignChannel(
							ReferenceCache2.wrapSocket(WorldData.lobbyServer.openSocket((byte) -108), 15000,
									1866031494),
							WorldData.lobbyServer.host, -190933742);
				}

				LoginState.connection.clearQueue(1005962997);
				PooledBuffer handshake = ScenePositionAction.createActionBuffer(-1696775930);
				PacketBuffer out1;
				int lengthStart;

				// A reconnect sends a length-prefixed body: a zero short is written as a
				// placeholder and lengthStart marks where the body begins. A fresh connection
				// sends only the handshake kind byte.
				if (LoginState.reconnecting) {
					out1 = handshake.buffer;
					out1.writeByte(ActorKind.reconnectHandshake.kindId * -69437197, 1302373931);
					out1.writeShort(0, 1592802845);
					lengthStart = -1961774223 * out1.position;
					out1.writeInt(775, (byte) 28);
					out1.writeInt(1, (byte) 100);
					if (277 == 1726522359 * LoginState.loginMode) {
						// Mode 277 adds one flag byte that is 1 only when client.gameState is 19.
						out1.writeByte(client.gameState * 906940163 == 19 ? 1 : 0, 1302373931);
					}

					// RSA-encrypted block appended to the handshake
					PacketBuffer out = LoaderContext.createHandshakePacket(-2013528624);
					// The block mixes the reconnect id, mode id, affiliate id, session key and
					// language id with a random short, six random ints and a random byte, written
					// in this fixed order.
					out.writeByte(LoginState.reconnectId * -1417494947, 1302373931);
					out.writeShort((int) (Math.random() * 9.9999999E7), 1105026077);
					out.writeByte(ClientInfo.mode.getId(588423964), 1302373931);
					out.writeInt(client.affiliateId * -122906999, (byte) 70);

					for (int index = 0; index < 6; ++index) {
						out.writeInt((int) (Math.random() * 9.9999999E7), (byte) 119);
					}

					out.writeLong(client.sessionKey * 727143870229268433L);
					out.writeByte(1449331361 * ChatChannel.language.id, 1302373931);
					out.writeByte((int) (Math.random() * 9.9999999E7), 1302373931);
					out.encryptRsa(AccountAppealClient.rsaExponent, AccountAppealClient.rsaModulus, (short) 10743);
					// The copy length is taken from out.position after encryptRsa has run, so it
					// covers the block as encryptRsa leaves it.
					out1.writeBytes(out.data, 0, -1961774223 * out.position, 783796920);
					// The length passed counts the bytes written since lengthStart: the two ints,
					// the optional flag byte and the encrypted block, but not the kind byte or the
					// placeholder itself.
					out1.writeShortLength(-1961774223 * out1.position - lengthStart, (byte) 4);
				} else {
					out1 = handshake.buffer;
					out1.writeByte(-69437197 * ActorKind.handshake.kindId, 1302373931);
				}

				// The stage moves on as soon as the packet is flushed; the next block then returns
				// until the reply byte is available.
				LoginState.connection.queuePacketFlagged(handshake, 1940992001);
				LoginState.connection.flushPackets6((byte) -49);
				LoginState.stage = -787904878;
			}

			// Reads the one reply byte to the handshake. A value of 0 continues, with a reconnect
			// taking a different next stage from a fresh login; any other value ends the login
			// with that value as the response and closes the channel.
			if (-1923460969 * LoginState.stage == 30) {
				if (!LoginState.connection.getOutputChannel(-1529249779).isAvailable(1, (byte) -15)) {
					return;
				}

				LoginState.connection.getOutputChannel(-1205855881).read(LoginState.connection.inBuffer.data, 0, 1, 1037026807);
				LoginState.connection.inBuffer.position = 0;
				int response = LoginState.connection.inBuffer.readUnsignedByte(-1130636365);
				if (0 != response) {
					LoginState.stage = 1209699701;
					ModelCache2.noOp(response, 1415231625);
					ModelBuffer.setLoginResponse(response, (short) 25935);
					LoginState.connection.closeChannel(-914357605);
					LoadingScreen.updateLoadingIndicator(1403611293);
					return;
				}

				LoginState.connection.inBuffer.position = 0;
				if (LoginState.reconnecting) {
					LoginState.stage = -244073370;
				} else {
					LoginState.stage = 1346742259;
				}
			}

			// The two-byte value read here is stored in inBuffer.position, and stage 51 reads it
			// back as the number of bytes to wait for, so between these stages position does not
			// act as a read offset.
			if (42 == LoginState.stage * -1923460969) {
				if (!LoginState.connection.getOutputChannel(-1787636910).isAvailable(2, (byte) -22)) {
					return;
				}

				LoginState.connection.getOutputChannel(-1599057696).read(LoginState.connection.inBuffer.data, 0, 2, 1037026807);
				LoginState.connection.inBuffer.position = 0;
				LoginState.connection.inBuffer.position = LoginState.connection.inBuffer.readUnsignedShort((byte) -73) * -384389743;
				LoginState.stage = -909941563;
			}

			// The body is XTEA-decrypted with LoginState.sessionKeys before the URL string is
			// read, so this stage needs the keys that stage 85 later sets to null.
			if (-1923460969 * LoginState.stage == 51) {
				if (!LoginState.connection.getOutputChannel(-1293690619).isAvailable(-1961774223 * LoginState.connection.inBuffer.position, (byte) -112)) {
					return;
				}

				LoginState.connection.getOutputChannel(-1711695470).read(LoginState.connection.inBuffer.data, 0, -1961774223 * LoginState.connection.inBuffer.position, 1037026807);
				LoginState.connection.inBuffer.decryptXtea(LoginState.sessionKeys, -1275187817);
				LoginState.connection.inBuffer.position = 0;
				String url = LoginState.connection.inBuffer.readString(-1211019245);
				LoginState.connection.inBuffer.position = 0;
				String target = BrowserTarget.urlTarget.getLookupName(-2029515742);
				// With JavaScript off, Environment.openUrl is not tried at all; with it on,
				// WebLauncher.openUrl runs only when that call returns false.
				if (!client.jsEnabled || !Environment.openUrl(url, 1, target, 2028895127)) {
					WebLauncher.openUrl(url, true, target, client.openUrlFlag, (byte) 125);
				}

				LoginState.stage = -1575809756;
			}

			// Only a byte of value 1 moves the stage on; any other byte is consumed and the stage
			// stays, so the next call waits for and reads another byte.
			if (60 == -1923460969 * LoginState.stage) {
				if (!LoginState.connection.getOutputChannel(-1275165535).isAvailable(1, (byte) -9)) {
					return;
				}

				LoginState.connection.getOutputChannel(-1584340166).read(LoginState.connection.inBuffer.data, 0, 1, 1037026807);
				if ((LoginState.connection.inBuffer.data[0] & 255) == 1) {
					LoginState.stage = 1387421154;
				}
			}

			// Sixteen bytes are decrypted with sessionKeys and read as two longs, loginToken first
			// and then secondaryToken; like stage 51, this stage needs the keys before stage 85
			// clears them.
			if (78 == -1923460969 * LoginState.stage) {
				if (!LoginState.connection.getOutputChannel(-1297529759).isAvailable(16, (byte) -123)) {
					return;
				}

				LoginState.connection.getOutputChannel(-2076641653).read(LoginState.connection.inBuffer.data, 0, 16, 1037026807);
				LoginState.connection.inBuffer.position = -1855268592;
				LoginState.connection.inBuffer.decryptXtea(LoginState.sessionKeys, -675209954);
				LoginState.connection.inBuffer.position = 0;
				LoginState.loginToken = LoginState.connection.inBuffer.readLong(-632719445) * 8185294113456035577L;
				LoginState.secondaryToken = LoginState.connection.inBuffer.readLong(-632719445) * -6787798049010859641L;
				LoginState.stage = 1346742259;
			}

			// Builds and sends the login packet, then replaces sessionKeys with the input and
			// output ciphers, so it can run only once per key set.
			if (-1923460969 * LoginState.stage == 85) {
				LoginState.connection.inBuffer.position = 0;
				LoginState.connection.clearQueue(228771567);
				PooledBuffer loginPacket = ScenePositionAction.createActionBuffer(-1860222481);
				PacketBuffer out2 = loginPacket.buffer;
				ActorKind auth;
				// Mode 277 picks gameLogin and any other mode lobbyLogin; a reconnect uses the
				// reconnect kind in both modes. The two layouts that follow differ in which fields
				// they carry and in their order.
				if (LoginState.loginMode * 1726522359 == 277) {
					if (LoginState.reconnecting) {
						auth = ActorKind.reconnect;
					} else {
						auth = ActorKind.gameLogin;
					}

					out2.writeByte(-69437197 * auth.kindId, 1302373931);
					out2.writeShort(0, -321150896);
					int lengthStart = out2.position * -1961774223;
					// encryptStart begins equal to lengthStart, so a reconnect, which skips the
					// block below, XTEA-encrypts its whole body; a fresh login moves encryptStart
					// past the RSA block, which stays as built.
					int encryptStart = -1961774223 * out2.position;
					if (!LoginState.reconnecting) {
						out2.writeInt(775, (byte) 17);
						out2.writeInt(1, (byte) 77);
						out2.writeByte(19 == 906940163 * client.gameState ? 1 : 0, 1302373931);
						int rsaStart = out2.position * -1961774223;
						PacketBuffer rsaBlock = ConnectionType.buildLoginPacket(2028895127);
						out2.writeBytes(rsaBlock.data, 0, rsaBlock.position * -1961774223, 396382565);
						encryptStart = out2.position * -1961774223;
						// The flag byte is 1 when loginToken reads as -1, and the username string
						// is then sent in place of the token; otherwise the token goes out as a
						// long.
						out2.writeByte(LoginState.loginToken * 4528758579305794377L == -1L ? 1 : 0, 1302373931);
						if (4528758579305794377L * LoginState.loginToken == -1L) {
							out2.writeString(LoginState.username, -1367523963);
						} else {
							out2.writeLong(LoginState.loginToken * 4528758579305794377L);
						}
					}

					out2.writeByte(ClientScriptAction.getDisplayMode((byte) 24), 1302373931);
					out2.writeShort(-334452787 * ScriptHelper.counter, -146917671);
					out2.writeShort(PlayerRank.counter * -322515687, 1406221774);
					out2.writeByte(SettingsHolder.settings.graphics.getValue(-141749636), 1302373931);
					ClientConfig.writeMachineInfo(out2, -947414581);
					out2.writeString(client.settingsString, 1523773692);
					out2.writeInt(-122906999 * client.affiliateId, (byte) 110);
					PacketBuffer prefs = SettingsHolder.settings.encodeState(-1056423747);
					out2.writeByte(prefs.position * -1961774223, 1302373931);
					out2.writeBytes(prefs.data, 0, prefs.position * -1961774223, 1517109777);
					// loginSent is set only on this mode 277 path, after the preferences have been
					// written.
					client.loginSent = true;
					PacketBuffer machine = new PacketBuffer(SystemInfo.machineInfo.getSize((byte) 1));
					SystemInfo.machineInfo.write(machine, (byte) -68);
					out2.writeBytes(machine.data, 0, machine.data.length, 1758264421);

					out2.writeInt(-1568641705 * client.worldFlags, (byte) 15);
					out2.writeInt(client.sessionFlags * -1667059367, (byte) 66);
					out2.writeInt(client.launchFlags * 884620391, (byte) 82);
					out2.writeString(DeviceInfo.deviceId, 2069686142);
					out2.writeByte(null == client.optionalToken ? 0 : 1, 1302373931);
					if (null != client.optionalToken) {
						out2.writeString(client.optionalToken, -1642996143);
					}

					out2.writeByte(MaskedGlyphFont.getDefaultDataSource(6838043).isLoaded("jagtheora", -1510811983) ? 1 : 0, 1302373931);
					out2.writeByte(client.jsEnabled ? 1 : 0, 1302373931);
					out2.writeByte(client.launcherFlag ? 1 : 0, 1302373931);
					out2.writeByte(ClientInfo.gameFlags * 1496657385, 1302373931);
					out2.writeInt(client.subscriptionFlags * -1917386677, (byte) 38);
					out2.writeString(client.deviceString, 2135685487);
					// A 0 byte means a selected world exists with the same world id as the active
					// server; a 1 means otherwise, including when no world is selected.
					out2.writeByte(WorldData.selectedWorld != null && -673119315 * WorldData.selectedWorld.worldId == -673119315 * ServerSelection.activeServer.worldId ? 0 : 1, 1302373931);
					TableA.writeArchiveIndices(out2, 916636780);
					// Encryption covers encryptStart up to the current end, and the length is
					// written afterwards, so it counts the bytes as encrypted.
					out2.encryptXtea(LoginState.sessionKeys, encryptStart, -1961774223 * out2.position, 276089765);
					out2.writeShortLength(-1961774223 * out2.position - lengthStart, (byte) 4);
				} else {
					if (LoginState.reconnecting) {
						auth = ActorKind.reconnect;
					} else {
						auth = ActorKind.lobbyLogin;
					}

					out2.writeByte(-69437197 * auth.kindId, 1302373931);
					out2.writeShort(0, -1731876708);
					int lengthStart = -1961774223 * out2.position;
					int encryptStart = out2.position * -1961774223;
					if (!LoginState.reconnecting) {
						out2.writeInt(775, (byte) 10);
						out2.writeInt(1, (byte) 125);
						PacketBuffer rsaBlock = ConnectionType.buildLoginPacket(2028895127);
						out2.writeBytes(rsaBlock.data, 0, -1961774223 * rsaBlock.position, 1370988043);
						encryptStart = out2.position * -1961774223;
						out2.writeByte(-1L == LoginState.loginToken * 4528758579305794377L ? 1 : 0, 1302373931);
						if (-1L == 4528758579305794377L * LoginState.loginToken) {
							out2.writeString(LoginState.username, -731679315);
						} else {
							out2.writeLong(4528758579305794377L * LoginState.loginToken);
						}
					}

					out2.writeByte(1449331361 * ChatChannel.language.id, 1302373931);
					out2.writeByte(ClientInfo.mode.getId(-1374788044), 1302373931);
					ClientConfig.writeMachineInfo(out2, -947414581);
					out2.writeString(client.settingsString, 570909997);
					PacketBuffer prefs = SettingsHolder.settings.encodeState(-1340436398);
					out2.writeByte(-1961774223 * prefs.position, 1302373931);
					out2.writeBytes(prefs.data, 0, -1961774223 * prefs.position, 1447444179);
					PacketBuffer machine = new PacketBuffer(SystemInfo.machineInfo.getSize((byte) 1));
					SystemInfo.machineInfo.write(machine, (byte) -127);
					out2.writeBytes(machine.data, 0, machine.data.length, 764500879);
					out2.writeInt(-1568641705 * client.worldFlags, (byte) 66);
					out2.writeString(DeviceInfo.deviceId, 2037336495);
					out2.writeInt(-122906999 * client.affiliateId, (byte) 112);
					out2.writeInt(-1917386677 * client.subscriptionFlags, (byte) 62);
					out2.writeString(client.deviceString, -492136088);
					TableA.writeArchiveIndices(out2, 2051680537);
					out2.encryptXtea(LoginState.sessionKeys, encryptStart, -1961774223 * out2.position, 276089765);
					out2.writeShortLength(out2.position * -1961774223 - lengthStart, (byte) 4);
				}

				LoginState.connection.queuePacketFlagged(loginPacket, 2048728933);
				LoginState.connection.flushPackets6((byte) -7);

				// The output cipher is seeded with the keys as they stand, and each of the four
				// keys is then raised by 50 before seeding the input cipher. Example: keys 1, 2,
				// 3, 4 seed the output cipher, and 51, 52, 53, 54 seed the input cipher.
				LoginState.connection.cipher = new IsaacCipher(LoginState.sessionKeys);
				int index;

				for (index = 0; index < 4; ++index) {
					LoginState.sessionKeys[index] += 50;
				}

				LoginState.connection.inCipher = new IsaacCipher(LoginState.sessionKeys);
				new IsaacCipher(LoginState.sessionKeys);
				LoginState.connection.inBuffer.setKeyProviderWithFlag(LoginState.connection.inCipher, 1289349220);
				// Once sessionKeys is null no later XTEA step has keys, so stages 51 and 78 have
				// to come before this one.
				LoginState.sessionKeys = null;
				LoginState.stage = -528825635;
			}

			// Reads the login result byte. Responses 21, 52, 15, 53, 29 and 45 each set a further
			// stage, and 29, 45 and 52 also store the value in LoginResponse.code; 1 and 42 report
			// it without closing; any value not handled ends the login.
			if (LoginState.stage * -1923460969 == 91) {
				if (!LoginState.connection.getOutputChannel(-2107872766).isAvailable(1, (byte) -49)) {
					return;
				}

				LoginState.connection.getOutputChannel(-1209249672).read(LoginState.connection.inBuffer.data, 0, 1, 1037026807);
				int response = LoginState.connection.inBuffer.readUnsignedByte(-1130636365);
				LoginState.connection.inBuffer.position = 0;
				if (21 == response) {
					LoginState.stage = -1316730513;
				} else if (29 != response && response != 45) {
					if (response == 1) {
						LoginState.stage = 15005873;
						ModelBuffer.setLoginResponse(response, (short) 10094);
						return;
					}

					if (response == 52) {
						LoginResponse.code = -1956397243 * response;
						LoginState.stage = 1824221850;
					} else if (response == 2) {
						// A pending retry turns response 2 into a restart with the same stage
						// value the timeout path uses, and clears the flag so the next 2 is
						// handled normally.
						if (LoginState.retryPending) {
							LoginState.retryPending = false;
							LoginState.stage = 543831508;
							return;
						}

						if (LoginState.loginMode * 1726522359 == 277) {
							PreferenceStore.store.clear((byte) 1);
							LoginState.stage = 411127674;
						} else {
							LoginState.stage = -1398088303;
						}
					} else if (15 == response) {
						LoginState.connection.packetSize = 1239838802;
						LoginState.stage = 736558834;
					} else {
						// Response 23 restarts while fewer than 3 attempts have been made; at 3 or
						// more it falls through to the failure branch below and is reported as 23.
						if (response == 23 && -1718615621 * LoginState.attempts < 3) {
							LoginState.elapsed = 0;
							LoginState.attempts += 2014944115;
							LoginState.stage = 543831508;
							LoginState.connection.closeChannel(-1683152860);
							return;
						}

						if (response == 42) {
							LoginState.stage = -554498657;
							ModelBuffer.setLoginResponse(response, (short) 2093);
							return;
						}

						// In mode 135, response 49 outside game state 15 leaves the stage and the
						// channel as they are, so the next call reads another result byte; it is
						// reported unless lastResponse is 52.
						if (LoginState.loginMode * 1726522359 == 135 && response == 49 && 15 != 906940163 * client.gameState) {
							if (52 != LoginState.lastResponse * 1812799089) {
								ModelBuffer.setLoginResponse(response, (short) 7557);
							}

							return;
						}

						// Response 35 switches to a reconnect only when reconnectEnabled is set,
						// no reconnect is under way, and reconnectId does not read as -1.
						if (LoginState.reconnectEnabled && !LoginState.reconnecting && LoginState.reconnectId * -1417494947 != -1 && 35 == response) {
							LoginState.reconnecting = true;
							LoginState.elapsed = 0;
							LoginState.stage = 543831508;
							LoginState.connection.closeChannel(1385816762);
							return;
						}

						// Any response not handled above, other than 53, ends the login with that
						// response and closes the channel.
						if (response != 53) {
							LoginState.stage = 1209699701;
							ModelBuffer.setLoginResponse(response, (short) 22716);
							LoginState.connection.closeChannel(-683648555);
							LoadingScreen.updateLoadingIndicator(1403611293);
							return;
						}

						LoginState.stage = -1342403535;
					}
				} else {
					LoginResponse.code = -1956397243 * response;
					LoginState.stage = 1402427027;
				}
			}

			// The one byte read is kept as delaySeconds, and the login ends with response 21.
			if (121 == -1923460969 * LoginState.stage) {
				if (!LoginState.connection.getOutputChannel(-1562597547).isAvailable(1, (byte) -55)) {
					return;
				}

				LoginState.connection.getOutputChannel(-1502606267).read(LoginState.connection.inBuffer.data, 0, 1, 1037026807);
				LoginState.delaySeconds = (LoginState.connection.inBuffer.data[0] & 255) * 1321671798;
				LoginState.stage = 1209699701;
				ModelBuffer.setLoginResponse(21, (short) 27103);
				LoginState.connection.closeChannel(-1349764215);
				LoadingScreen.updateLoadingIndicator(1403611293);
				return;
			}

			// Reads a big-endian unsigned 16-bit queuePosition: bytes 0x01 and 0x2C give 256 + 44
			// = 300. The stage then returns to the value stage 85 sets, so another result byte is
			// awaited.
			if (201 == LoginState.stage * -1923460969) {
				if (!LoginState.connection.getOutputChannel(-1821203353).isAvailable(2, (byte) -95)) {
					return;
				}

				LoginState.connection.getOutputChannel(-1153785998).read(LoginState.connection.inBuffer.data, 0, 2, 1037026807);
				LoginState.queuePosition = (((LoginState.connection.inBuffer.data[0] & 255) << 8)
						+ (LoginState.connection.inBuffer.data[1] & 255)) * 970818357;
				LoginState.stage = -528825635;
				return;
			}

			// A four-byte int is kept in responseValue, and the login ends with response 53.
			if (LoginState.stage * -1923460969 == 231) {
				if (!LoginState.connection.getOutputChannel(-1730910218).isAvailable(4, (byte) -69)) {
					return;
				}

				LoginState.connection.getOutputChannel(-2035279889).read(LoginState.connection.inBuffer.data, 0, 4, 1037026807);
				LoginState.responseValue = LoginState.connection.inBuffer.readInt(1097722201) * -1000467543;
				LoginState.connection.inBuffer.position = 0;
				LoginState.stage = 1209699701;
				ModelBuffer.setLoginResponse(53, (short) 32256);
				LoginState.connection.closeChannel(1456916782);
				LoadingScreen.updateLoadingIndicator(1403611293);
				return;
			}

			// The code stored by stage 91 picks the layout: 29 reads one byte as extraByte, and 45
			// reads three, the last two forming a big-endian extraShort. Example: bytes 5, 0x02,
			// 0x10 give extraByte 5 and extraShort 528. Any other code throws
			// IllegalStateException, which the IOException handler does not catch.
			if (-1923460969 * LoginState.stage == 181) {
				if (29 == -1336149107 * LoginResponse.code) {
					if (!LoginState.connection.getOutputChannel(-1726880221).isAvailable(1, (byte) -92)) {
						return;
					}

					LoginState.connection.getOutputChannel(-1832819774).read(LoginState.connection.inBuffer.data, 0, 1, 1037026807);
					LoginState.extraByte = -229599065 * (LoginState.connection.inBuffer.data[0] & 255);
				} else {
					if (LoginResponse.code * -1336149107 != 45) {
						throw new IllegalStateException();
					}

					if (!LoginState.connection.getOutputChannel(-1651501967).isAvailable(3, (byte) 2)) {
						return;
					}

					LoginState.connection.getOutputChannel(-1520190668).read(LoginState.connection.inBuffer.data, 0, 3, 1037026807);
					LoginState.extraByte = -229599065 * (LoginState.connection.inBuffer.data[0] & 255);
					LoginState.extraShort = ((LoginState.connection.inBuffer.data[2] & 255)
							+ ((LoginState.connection.inBuffer.data[1] & 255) << 8)) * -1917137443;
				}

				LoginState.stage = 1209699701;
				ModelBuffer.setLoginResponse(-1336149107 * LoginResponse.code, (short) 17618);
				LoginState.connection.closeChannel(-950664230);
				LoadingScreen.updateLoadingIndicator(1403611293);
				return;
			}

			// Reads a two-byte message length into MessageLength.unusedCounter, which stage 225
			// waits for.
			if (-1923460969 * LoginState.stage == 214) {
				if (!LoginState.connection.getOutputChannel(-1661373567).isAvailable(2, (byte) -18)) {
					return;
				}

				LoginState.connection.getOutputChannel(-1605874129).read(LoginState.connection.inBuffer.data, 0, 2, 1037026807);
				LoginState.connection.inBuffer.position = 0;
				MessageLength.unusedCounter = LoginState.connection.inBuffer.readUnsignedShort((byte) -65) * -457299783;
				LoginState.connection.inBuffer.position = 0;
				LoginState.stage = 533164359;
				return;
			}

			if (-1923460969 * LoginState.stage == 225) {
				if (!LoginState.connection.getOutputChannel(-1730820187).isAvailable(MessageLength.unusedCounter * 1383685513, (byte) -117)) {
					return;
				}

				LoginState.connection.getOutputChannel(-2049299840).read(LoginState.connection.inBuffer.data, 0, MessageLength.unusedCounter * 1383685513, 1037026807);
				LoginState.connection.inBuffer.position = 0;
				// The array is one byte longer than the message, so its last byte stays 0 after
				// readBytes fills the rest.
				byte[] message = new byte[MessageLength.unusedCounter * 1383685513 + 1];
				LoginState.connection.inBuffer.readBytes(message, 0, MessageLength.unusedCounter * 1383685513, 523445996);
				LoginState.connection.inBuffer.position = 0;
				ModeChecker.storeSession(new PacketBuffer(message).readStringAlt(-1371085062), true, client.openUrlFlag, (byte) -64);
				ModelBuffer.setLoginResponse(-1336149107 * LoginResponse.code, (short) 5171);
				// In mode 135 outside game state 15 the channel stays open and the stage returns
				// to the value stage 85 sets; otherwise the login ends and the channel closes.
				if (135 == LoginState.loginMode * 1726522359 && 15 != client.gameState * 906940163) {
					LoginState.stage = -528825635;
				} else {
					LoginState.stage = 1209699701;
					LoginState.connection.closeChannel(-1745492281);
					LoadingScreen.updateLoadingIndicator(1403611293);
				}

				return;
			}

			// A two-byte size goes into connection.packetSize for stage 258.
			if (246 == -1923460969 * LoginState.stage) {
				if (!LoginState.connection.getOutputChannel(-1927420953).isAvailable(2, (byte) -77)) {
					return;
				}

				LoginState.connection.getOutputChannel(-2043889988).read(LoginState.connection.inBuffer.data, 0, 2, 1037026807);
				LoginState.connection.inBuffer.position = 0;
				LoginState.connection.packetSize = LoginState.connection.inBuffer.readUnsignedShort((byte) -80) * -619919401;
				LoginState.stage = 954959182;
			}

			if (-1923460969 * LoginState.stage == 258) {
				if (!LoginState.connection.getOutputChannel(-1960611936).isAvailable(LoginState.connection.packetSize * 406592487, (byte) -6)) {
					return;
				}

				LoginState.connection.getOutputChannel(-1722585461).read(LoginState.connection.inBuffer.data, 0, LoginState.connection.packetSize * 406592487, 1037026807);
				LoginState.connection.inBuffer.position = 0;
				// The first byte decides whether continueLogin is sent; the rest of the packet is
				// decoded as client variable entries, each stored in
				// PreferenceStore.store.varValues, until packetSize bytes are used up.
				boolean continueLogin = LoginState.connection.inBuffer.readUnsignedByte(-1130636365) == 1;

				while (LoginState.connection.inBuffer.position * -1961774223 < LoginState.connection.packetSize * 406592487) {
					KeyedObject entry = VarTypeRegistry.clientVarTypes.decodeEntry(LoginState.connection.inBuffer, (byte) 0);
					PreferenceStore.store.varValues.putValue(-214561017 * entry.keyValue, entry.value, (short) 20752);
				}

				if (continueLogin) {
					PooledBuffer reply = ScenePositionAction.createActionBuffer(-1679004485);
					reply.buffer.writeByte(-69437197 * ActorKind.continueLogin.kindId, 1302373931);
					LoginState.connection.queuePacketFlagged(reply, 2082694637);
					LoginState.connection.flushPackets6((byte) -95);
					// The two outcomes set the same stage values that response 2 sets for the
					// lobby mode and for mode 277.
					LoginState.stage = -1398088303;
				} else {
					LoginState.stage = 411127674;
				}
			}

			// One byte gives the length of the account block that stage 148 reads.
			if (-1923460969 * LoginState.stage == 135) {
				if (!LoginState.connection.getOutputChannel(-1866638706).isAvailable(1, (byte) -120)) {
					return;
				}

				LoginState.connection.getOutputChannel(-2112916252).read(LoginState.connection.inBuffer.data, 0, 1, 1037026807);
				LoginBuffers.responseLength = (LoginState.connection.inBuffer.data[0] & 255) * -2005640205;
				LoginState.stage = 980632204;
			}

			// The block is read field by field in a fixed order that differs by mode; adding,
			// dropping or reordering a read shifts every field after it.
			if (-1923460969 * LoginState.stage == 148) {
				PacketBuffer inp = LoginState.connection.inBuffer;
				if (277 == LoginState.loginMode * 1726522359) {
					if (!LoginState.connection.getOutputChannel(-1553424610).isAvailable(-1104890565 * LoginBuffers.responseLength, (byte) -46)) {
						return;
					}

					LoginState.connection.getOutputChannel(-1147074036).read(inp.data, 0, LoginBuffers.responseLength * -1104890565, 1037026807);
					inp.position = 0;
					client.staffRights = inp.readUnsignedByte(-1130636365) * 193368733;
					client.gameState2 = inp.readUnsignedByte(-1130636365) * -1657228889;
					client.restricted = inp.readUnsignedByte(-1130636365) == 1;
					client.member = inp.readUnsignedByte(-1130636365) == 1;
					client.trusted = inp.readUnsignedByte(-1130636365) == 1;
					client.quickChatOnly = inp.readUnsignedByte(-1130636365) == 1;
					client.localPlayerIndex = inp.readUnsignedShort((byte) -32) * -1518930513;
					client.flagged = inp.readUnsignedByte(-1130636365) == 1;
					AccountInfo.counter = inp.readSignedByte((byte) 4) * -1814058483;
					client.filterEnabled = inp.readUnsignedByte(-1130636365) == 1;
					LobbyInfo.text = inp.readStringAlt(-2043190735);
					client.eventQueue.getChatFilter(-16777216).setEnabled(client.filterEnabled, 810854400);
					LobbyClient.session.getQueue(1478745147).getChatFilter(-16777216).setEnabled(client.filterEnabled, 993494111);
					ListNodeIterator.chatFilter.setEnabled(client.filterEnabled, -307588113);
					SocialState.friends.setEnabled(client.filterEnabled, (byte) -1);
				} else {
					if (!LoginState.connection.getOutputChannel(-1453160602).isAvailable(-1104890565 * LoginBuffers.responseLength, (byte) -22)) {
						return;
					}

					LoginState.connection.getOutputChannel(-1759767762).read(inp.data, 0, -1104890565 * LoginBuffers.responseLength, 1037026807);
					inp.position = 0;
					client.staffRights = inp.readUnsignedByte(-1130636365) * 193368733;
					client.gameState2 = inp.readUnsignedByte(-1130636365) * -1657228889;
					client.restricted = inp.readUnsignedByte(-1130636365) == 1;
					AccountInfo.counter = inp.readSignedByte((byte) 45) * -1814058483;
					PixelSpriteHolder.localPlayer.mode = (byte) inp.readUnsignedByte(-1130636365);
					client.member = inp.readUnsignedByte(-1130636365) == 1;
					client.trusted = inp.readUnsignedByte(-1130636365) == 1;
					ServerClock.serverTime = inp.readLong(-632719445) * -8800899787154779895L;
					// timeOffset is the server time minus the adjusted local clock minus one more
					// long from the block; that long is read after serverTime and must keep its
					// place.
					TimeSync.timeOffset = (4285869058219625785L * ServerClock.serverTime - Clock.getMonotonicTimeAdjusted(2072044418) - inp.readLongAlt(997133508)) * -5481127515552808451L;
					int flags = inp.readUnsignedByte(-1130636365);
					// Bit 0 of the flags byte sets client.flagged and bit 1 sets
					// ChatSettings.enabled. Example: 3 sets both, and 2 sets only the chat
					// setting.
					client.flagged = 0 != (flags & 1);
					ChatSettings.enabled = (flags & 2) != 0;
					SessionInfo.value = inp.readInt(1097722201) * -1776014379;
					WorldFlags.enabled = inp.readUnsignedByte(-1130636365) == 1;
					MemberInfo.counter = inp.readInt(1097722201) * 1423645205;
					ScriptOpcodes.modeIndex = inp.readUnsignedShort((byte) -95) * 1010413165;
					SizeInfo.sizeHint = inp.readUnsignedShort((byte) -125) * 1129717137;
					OpsInfo.pendingOps = inp.readUnsignedShort((byte) -94) * 1853664287;
					HostInfo.counter = inp.readInt(1097722201) * 1438289739;
					// Starts a HostResolver on its own thread with the value just read; it runs
					// alongside the rest of the login.
					NetworkThreads.resolver = new HostResolver(162792035 * HostInfo.counter);
					new Thread(NetworkThreads.resolver).start();
					WorldCache.instanceCount = inp.readUnsignedByte(-1130636365) * 861338509;
					FileGroup.defaultCount = inp.readUnsignedShort((byte) -20) * -181855299;
					ZoneData.value = inp.readUnsignedShort((byte) -16) * 385709379;
					Connection.serverFlag = inp.readUnsignedByte(-1130636365) == 1;
					Player player = PixelSpriteHolder.localPlayer;
					player.displayName = player.name = ReportedException.errorUser = inp.readString(-1206642594);
					WorldRange.settingCount = inp.readUnsignedByte(-1130636365) * 1760670263;
					StatsInfo.counter = inp.readInt(1097722201) * -1891895127;
					WorldData.selectedWorld = new ServerAddress();
					WorldData.selectedWorld.worldId = inp.readUnsignedShort((byte) -17) * -1896654811;
					// A world id read as 65535 is replaced by a fixed stored value.
					if (WorldData.selectedWorld.worldId * -673119315 == 65535) {
						WorldData.selectedWorld.worldId = 1896654811;
					}

					WorldData.selectedWorld.host = inp.readString(-2107531367);
					// Outside desktop run mode, both ports are derived from the world id.
					if (Environment.runMode != RunMode.desktop) {
						WorldData.selectedWorld.port = WorldData.selectedWorld.worldId * -1588408227 - 1462355904;
						WorldData.selectedWorld.securePort = WorldData.selectedWorld.worldId * 1439948589 - 1734919344;
					}

					// The world is refreshed only outside local run mode, in test run mode only
					// when staffRights is below 2, and only when the active server matches
					// WorldData.currentWorld.
					if (RunMode.local != Environment.runMode && (RunMode.test != Environment.runMode || 1038386101 * client.staffRights < 2) && ServerSelection.activeServer.matches(WorldData.currentWorld, -1734438038)) {
						WorldSwitcher.refreshWorld(-609926063);
					}
				}

				// Precedence groups this as (restricted and not trusted) or flagged. Example:
				// restricted and trusted but not flagged calls the unzap page function.
				if (client.restricted && !client.trusted || client.flagged) {
					try {
						// If the page call fails and fallbackRedirect is set, the applet tries to
						// show a document from its code base instead, and any failure there is
						// ignored.
						JsBridge.callJsFunctionFlagged(EntryTable2.applet, "zap", -1254129015);
					} catch (Throwable e) {
						if (client.fallbackRedirect) {
							try {
								EntryTable2.applet.getAppletContext().showDocument(new URL(EntryTable2.applet.getCodeBase(), "blank.ws"), "tbi");
							} catch (Exception e1) {
							}
						}
					}
				} else {
					try {
						JsBridge.callJsFunctionFlagged(EntryTable2.applet, "unzap", -245370143);
					} catch (Throwable e) {
						;
					}
				}

				if (Environment.runMode == RunMode.desktop) {
					Timers.instance.tryInvokeApplet((byte) 2);
				}

				// Any mode other than 277 finishes here with response 2 and the lobby hooks; mode
				// 277 goes on to read its first game packet.
				if (1726522359 * LoginState.loginMode != 277) {
					LoginState.stage = 1209699701;
					ModelBuffer.setLoginResponse(2, (short) 20091);
					ServerSelection.onLobbyLogin(1286484770);
					AsyncOutputBuffer.handleStateChange(7, 1130448559);
					LoginState.connection.currentPacket = null;
					return;
				}

				LoginState.stage = -976293480;
			}

			// Reads three header bytes into inBuffer for stage 173.
			if (168 == -1923460969 * LoginState.stage) {
				if (!LoginState.connection.getOutputChannel(-1348173399).isAvailable(3, (byte) -105)) {
					return;
				}

				LoginState.connection.getOutputChannel(-1363152559).read(LoginState.connection.inBuffer.data, 0, 3, 1037026807);
				LoginState.stage = -391783077;
			}

			if (173 == LoginState.stage * -1923460969) {
				BitStreamBuffer buf = LoginState.connection.inBuffer;
				buf.position = 0;
				// When the first byte signals a large opcode, a fourth byte is read into offset 3,
				// after the three already read, before the opcode and size are decoded.
				if (buf.hasLargeOpcode(199202278)) {
					if (!LoginState.connection.getOutputChannel(-1837253459).isAvailable(1, (byte) -54)) {
						return;
					}

					LoginState.connection.getOutputChannel(-1269043650).read(buf.data, 3, 1, 1037026807);
				}

				// The opcode indexes the full table from ServerPacketTypes.getAll, and the
				// unsigned short after it becomes packetSize for stage 153.
				LoginState.connection.currentPacket = ServerPacketTypes.getAll(592928065)[buf.readSmallOrLarge(1680738188)];
				LoginState.connection.packetSize = buf.readUnsignedShort((byte) 0) * -619919401;
				LoginState.stage = 1565142607;
			}

			// Decodes the initial state, then copies the bytes left after it into packetData and
			// queues them as a rebuild event for regionPacket or a rebuildDynamic event for any
			// other packet. Example: a 500-byte packet whose initial state uses 120 bytes yields
			// 380 bytes of packetData.
			if (153 == LoginState.stage * -1923460969) {
				if (!LoginState.connection.getOutputChannel(-1260390826).isAvailable(406592487 * LoginState.connection.packetSize, (byte) -47)) {
					return;
				}

				LoginState.connection.getOutputChannel(-1193169605).read(LoginState.connection.inBuffer.data, 0, LoginState.connection.packetSize * 406592487, 1037026807);
				LoginState.connection.inBuffer.position = 0;
				int packetSize = LoginState.connection.packetSize * 406592487;
				LoginState.stage = 1209699701;
				ModelBuffer.setLoginResponse(2, (short) 20255);
				GameState.resetGame(54232105);
				InitialState.decode(LoginState.connection.inBuffer, (byte) 97);
				int remaining = packetSize - LoginState.connection.inBuffer.position * -1961774223;
				PacketBuffer packetData = new PacketBuffer(remaining);
				System.arraycopy(LoginState.connection.inBuffer.data, LoginState.connection.inBuffer.position * -1961774223, packetData.data, 0, remaining);
				LoginState.connection.inBuffer.position += -384389743 * remaining;
				if (ServerPacket.regionPacket == LoginState.connection.currentPacket) {
					client.eventQueue.enqueue(new PacketEvent(EventType.rebuild, packetData), 2023717386);
				} else {
					client.eventQueue.enqueue(new PacketEvent(EventType.rebuildDynamic, packetData), -1161055247);
				}

				// A mismatch between the read position and packetSize throws RuntimeException
				// carrying both numbers, which the IOException handler does not catch.
				if (-1961774223 * LoginState.connection.inBuffer.position != packetSize) {
					throw new RuntimeException(LoginState.connection.inBuffer.position * -1961774223 + " " + packetSize);
				}

				LoginState.connection.currentPacket = null;
				return;
			}

			// A packetSize reading -2 means the size arrives next as a two-byte value; the packet
			// must then be consumed exactly by InitialState.decode, or RuntimeException is thrown
			// with the position and the size.
			if (LoginState.stage * -1923460969 == 190) {
				if (-2 == LoginState.connection.packetSize * 406592487) {
					if (!LoginState.connection.getOutputChannel(-1671591344).isAvailable(2, (byte) -120)) {
						return;
					}

					LoginState.connection.getOutputChannel(-1669687302).read(LoginState.connection.inBuffer.data, 0, 2, 1037026807);
					LoginState.connection.inBuffer.position = 0;
					LoginState.connection.packetSize = LoginState.connection.inBuffer.readUnsignedShort((byte) -120) * -619919401;
				}

				if (!LoginState.connection.getOutputChannel(-1725281494).isAvailable(LoginState.connection.packetSize * 406592487, (byte) -101)) {
					return;
				}

				LoginState.connection.getOutputChannel(-1969463791).read(LoginState.connection.inBuffer.data, 0, LoginState.connection.packetSize * 406592487, 1037026807);
				LoginState.connection.inBuffer.position = 0;
				int packetSize = 406592487 * LoginState.connection.packetSize;
				LoginState.stage = 1209699701;
				// Response 15 is reported and the lobby state is reset before the packet is
				// decoded.
				ModelBuffer.setLoginResponse(15, (short) 3196);
				LobbyState.reset(1948001327);
				InitialState.decode(LoginState.connection.inBuffer, (byte) 120);
				if (-1961774223 * LoginState.connection.inBuffer.position != packetSize) {
					throw new RuntimeException(-1961774223 * LoginState.connection.inBuffer.position + " " + packetSize);
				}

				LoginState.connection.currentPacket = null;
			}
		} catch (IOException ioException) {
			// Any IOException from a read or write closes the channel and retries through the same
			// port switch as a timeout while attempts is below 3; after that the login ends with
			// response -4.
			LoginState.connection.closeChannel(-378955045);
			if (LoginState.attempts * -1718615621 < 3) {
				if (1726522359 * LoginState.loginMode == 277) {
					ServerSelection.activeServer.switchPort(-1657032591);
				} else {
					WorldData.lobbyServer.switchPort(-1490247911);
				}

				LoginState.elapsed = 0;
				LoginState.attempts += 2014944115;
				LoginState.stage = 543831508;
			} else {
				LoginState.stage = 1209699701;
				ModelBuffer.setLoginResponse(-4, (short) 20805);
				LoadingScreen.updateLoadingIndicator(1403611293);
			}
		}

	}

	static void drawEntry(int mouseX, int mouseY, int listX, int listY, int listW, int listH, int entryY,
			MenuEntry entry, Hud font, SpriteLoadRequest metrics, int defaultColour, int highlightColor,
			int flags) {
		// The entry is highlighted when the mouse lies strictly inside the list's width and
		// strictly between entryY - 1 - ascent and entryY + descent. Example: listX 10 and listW
		// 100 accept mouseX 11 to 109; entryY 50 with ascent and descent reading as 12 and 3
		// accepts mouseY 38 to 52.
		if (mouseX > listX && mouseX < listX + listW && mouseY > entryY - 1 - (metrics.ascent * 1059138647)
				&& mouseY < (metrics.descent * 676311353) + entryY) {
			defaultColour = highlightColor;
		}
		// The text is drawn 3 to the right of listX with entryY as its y, in the highlight colour
		// or the default colour.
		font.drawGlitteredText(EntryText.getText(entry, 1252167328), listX + 3, entryY, defaultColour, 0,
				client.random, (TextEffects.value * 2081201011), TextLookupProvider.sprites,
				ColorTable.iconBaselines, 1116337953);
	}

	/**
	 * Collects bytes across calls in one shared buffer, created with 20000 bytes on first use; a
	 * call with variationRequested true decodes everything gathered so far and drops the buffer,
	 * so the next call starts a new block.
	 */
	public static void loadData(boolean variationRequested, byte[] bs, int i) {
		if (ConfigLoader.configBuffer == null) {
			ConfigLoader.configBuffer = new PacketBuffer(20000);
		}
		ConfigLoader.configBuffer.writeBytes(bs, 0, bs.length, 1370116084);
		if (variationRequested) {
			ConfigDecoder.decodeConfigBlock(ConfigLoader.configBuffer.data, (byte) -56);
			// items is sized from RsaHandshake.counter. Only ids from CacheKey.counter through
			// ConfigLoader.maxIndex that give a non-null cached item fill it, in order from index
			// 0, so slots past loadedCount stay null.
			ItemManager.items = new ItemEntry[RsaHandshake.counter * -230122027];
			int loadedCount = 0;
			for (int itemId = CacheKey.counter * -600624501; itemId <= 733096455 * ConfigLoader.maxIndex; ++itemId) {
				ItemEntry newItem = ScriptCommands.getCachedItem(itemId, 754440049);
				if (newItem != null) {
					ItemManager.items[loadedCount++] = newItem;
				}
			}
			ItemManager.needsRefresh = false;
			ItemManager.lastLoadTime = (Clock.getMonotonicTimeAdjusted(2135308675) * -4456318711742307293L);
			ConfigLoader.configBuffer = null;
		}
	}

	/** The first node, starting a forward walk that next continues. */
	public ModelBuffer first(int dummy) {
		// cursorBeforeNode with null starts at head.next and parks the cursor on its successor, so
		// an empty list returns null and clears the cursor.
		return cursorBeforeNode(null);
	}

	/** The node at the cursor, continuing the forward walk first started. */
	public ModelBuffer next(int dummy) {
		// Returns null when the walk meets head and leaves the cursor null; call first again
		// before walking once more.
		return cursorNextBack(dummy);
	}
}
