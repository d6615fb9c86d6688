import java.util.ArrayDeque;

/**
 * The client's queue of events for the game tick (client.eventQueue): the login queues the region
 * rebuild it receives (NodeList), and each tick takes the oldest one (ModelRecordStore.runGameTick).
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

	ChatFilter getChatFilter(int dummy) {
		return chatFilter;
	}
}
