/**
 * A kind of event the client queues for its main loop: rebuild (a static region) and
 * rebuildDynamic (an instanced region), which the game login queues with the region data.
 */
public class EventType {
	/**
	 * id 0 is a static region, 1 an instanced one.
	 */
	static EventType rebuild = new EventType(0);
	static EventType rebuildDynamic = new EventType(1);
	int id;

	EventType(int id) {
		this.id = id;
	}
}
