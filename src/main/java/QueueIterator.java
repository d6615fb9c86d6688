/*
 * Walks an AbstractQueueImpl's entries array by position from the start up to queue.size,
 * returning each entry's value. The queue's modCount is captured at construction and rechecked on
 * each fetch, so any later change to the queue throws ConcurrentModificationException, and
 * fetching past the end throws NoSuchElementException. The has-style and fetch-style methods share
 * one index, so mixing them advances the same cursor, and every mutating method throws
 * UnsupportedOperationException.
 */
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Fail-fast iterator over the entries of a queue; removal is not supported.
 */
public class QueueIterator implements Iterator {
	static ArchiveStore metaArchive;
	int index = 0;

	public void rejectRemoval() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext() {
		return -1415829955 * index < queue.size * 711654353;
	}

	@Override
	public Object next() {
		// The modification check comes first, so a changed queue reports
		// ConcurrentModificationException even when the cursor is already at the end.
		if (-1953481135
				* expectedModCount != queue.modCount * -133636831)
			throw new ConcurrentModificationException();
		if (index * -1415829955 < queue.size * 711654353) {
			Object object = (queue.entries[index
					* -1415829955].value);
			index += 1333731605;
			return object;
		}
		throw new NoSuchElementException();
	}

	public Object nextElement() {
		if (-1953481135
				* expectedModCount != queue.modCount * -133636831)
			throw new ConcurrentModificationException();
		if (index * -1415829955 < queue.size * 711654353) {
			Object object = (queue.entries[index
					* -1415829955].value);
			index += 1333731605;
			return object;
		}
		throw new NoSuchElementException();
	}

	public boolean hasMoreElements() {
		return -1415829955 * index < queue.size * 711654353;
	}

	QueueIterator(AbstractQueueImpl source) {
		queue = source;
		expectedModCount = 1711664593 * queue.modCount;
	}

	public boolean hasMoreItems() {
		return -1415829955 * index < queue.size * 711654353;
	}

	public Object nextItem() {
		if (-1953481135
				* expectedModCount != queue.modCount * -133636831)
			throw new ConcurrentModificationException();
		if (index * -1415829955 < queue.size * 711654353) {
			Object object = (queue.entries[index
					* -1415829955].value);
			index += 1333731605;
			return object;
		}
		throw new NoSuchElementException();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	public boolean hasRemaining() {
		return -1415829955 * index < queue.size * 711654353;
	}

	public Object takeNext() {
		if (-1953481135
				* expectedModCount != queue.modCount * -133636831)
			throw new ConcurrentModificationException();
		if (index * -1415829955 < queue.size * 711654353) {
			Object object = (queue.entries[index
					* -1415829955].value);
			index += 1333731605;
			return object;
		}
		throw new NoSuchElementException();
	}

	public void rejectUpdate() {
		throw new UnsupportedOperationException();
	}

	int expectedModCount;
	AbstractQueueImpl queue;

	public void rejectInsert() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Pushes 1 when the membership option is enabled and 0 otherwise.
	 */
	static final void pushMembershipFlag(ScriptContext context, int i) {
		context.intStack[(context.intStackSize += 1577301031)
				* 2028895127 - 1] = (SettingsHolder.settings
						.membershipOption.isEnabled(-145965261) ? 1 : 0);
	}

	public static ArchiveStore archiveStore;
	public static EntryTable entryTable;

	/**
	 * Cancels the task before deciding anything, so a call that returns early still leaves it
	 * cancelled; with enable true and i of 0 the value stays as it was, and with enable false it
	 * becomes 0, since 0 times any constant is 0.
	 */
	static void applyFlag(int index, boolean enable, byte i) {
		final ScheduledTask entry = ScheduledTask.lookupA(
				23, index);

		entry.cancel((byte) -100);

		int flag;
		if (enable) {
			// enabling requires a positive guard value
			if (i <= 0)
				return;
			flag = 1;
		} else
			flag = 0;
		entry.value = flag * 889228231;
	}

}
