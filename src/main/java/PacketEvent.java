/**
 * An event the client queues with the packet data it carries: the kind of event and the bytes
 * (NodeList's game login queues the region data this way).
 */
public class PacketEvent implements QueuedEvent {
	/**
	 * Both fields are stored as given and neither is checked for null.
	 */
	EventType type;
	PacketBuffer data;

	PacketEvent(EventType type, PacketBuffer data) {
		this.type = type;
		this.data = data;
	}

	public EventType getType() {
		return type;
	}
}
