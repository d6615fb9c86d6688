import java.util.ArrayDeque;

/**
 * World map element events waiting for the scripts: each holds the event kind, the element id and
 * the element's category, in the order they were posted.
 */
public class MapEvents {
	static final ArrayDeque<MapEvents> pending = new ArrayDeque<>();

	final MapEventType type;
	final int elementId;
	final int category;

	MapEvents(MapEventType type, int elementId, int category) {
		this.type = type;
		this.elementId = elementId;
		this.category = category;
	}

	static void post(MapEventType type, int elementId, int category, byte unused) {
		pending.add(new MapEvents(type, elementId, category));
	}

	/** The oldest event not yet taken, or null. */
	static MapEvents poll() {
		return pending.poll();
	}
}
