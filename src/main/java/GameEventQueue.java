import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * The client's queue of events for the game tick (client.eventQueue): the login queues the region
 * rebuild it receives (NodeList), which each tick's region build takes (RegionBuild) before the
 * game tick takes the oldest event left (ModelRecordStore.runGameTick).
 * It also keeps the chat filter the login reply switches on or off.
 */
public class GameEventQueue {
	final ArrayDeque<QueuedEvent> events = new ArrayDeque<QueuedEvent>();
	final ChatFilter chatFilter = new ChatFilter();

	/** Adds an event at the tail. */
	synchronized void enqueue(QueuedEvent event, int dummy) {
		events.addLast(event);
	}

	/** The oldest event, taken out of the queue, or null when the queue is empty. */
	synchronized QueuedEvent takeEvent(int dummy) {
		return events.pollFirst();
	}

	/** The oldest region event (either rebuild kind), taken out of the queue, or null when none waits. */
	synchronized QueuedEvent takeRegionEvent(int dummy) {
		for (Iterator<QueuedEvent> it = events.iterator(); it.hasNext();) {
			QueuedEvent event = it.next();
			if (event.getType() == EventType.rebuild || event.getType() == EventType.rebuildDynamic) {
				it.remove();
				return event;
			}
		}
		return null;
	}

	ChatFilter getChatFilter(int dummy) {
		return chatFilter;
	}
}
