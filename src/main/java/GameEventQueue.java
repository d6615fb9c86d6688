import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * The client's queue of events for the game tick (client.eventQueue): the login and the game's
 * region packets queue the region rebuild they receive (NodeList, ServerPacketTypes), which each
 * tick's region build takes (RegionBuild); the game tick takes the oldest event of another kind
 * (ModelRecordStore.runGameTick), so a region packet it reads waits for the next region build.
 * It also keeps the chat filter the login reply switches on or off.
 */
public class GameEventQueue {
	/**
	 * ArrayDeque is not thread-safe, so every access goes through the synchronized methods.
	 */
	final ArrayDeque<QueuedEvent> events = new ArrayDeque<QueuedEvent>();
	/**
	 * Final, so getChatFilter needs no lock.
	 */
	final ChatFilter chatFilter = new ChatFilter();

	/** Adds an event at the tail. */
	synchronized void enqueue(QueuedEvent event, int dummy) {
		events.addLast(event);
	}

	/** The oldest event that is no region event, taken out of the queue, or null when none waits. */
	synchronized QueuedEvent takeEvent(int dummy) {
		return take(false);
	}

	/** The oldest region event (either rebuild kind), taken out of the queue, or null when none waits. */
	synchronized QueuedEvent takeRegionEvent(int dummy) {
		return take(true);
	}

	private QueuedEvent take(boolean region) {
		for (Iterator<QueuedEvent> it = events.iterator(); it.hasNext();) {
			QueuedEvent event = it.next();
			// Both rebuild kinds count as region events. Events skipped here stay in place, so the
			// order among the rest is kept.
			if ((event.getType() == EventType.rebuild || event.getType() == EventType.rebuildDynamic) == region) {
				// Removal goes through the iterator, so the scan stays valid.
				it.remove();
				return event;
			}
		}
		// Null means none of the wanted kind waits, even if the queue is not empty.
		return null;
	}

	ChatFilter getChatFilter(int dummy) {
		return chatFilter;
	}
}
