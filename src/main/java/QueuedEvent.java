/**
 * An event waiting in the client's event queue (client.eventQueue, a GameEventQueue) until the
 * game tick takes it (ModelRecordStore.runGameTick); its kind tells the tick what to do with it.
 */
public interface QueuedEvent {
	/**
	 * The tick reads this kind to choose how to handle the event.
	 */
	EventType getType();
}
