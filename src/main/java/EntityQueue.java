import java.util.LinkedHashMap;

/**
 * The entities queued with the entity renderer (client.entityRenderer), in the order queued, each
 * with the flag it was queued with; queueing one again replaces its flag. The refresh after the
 * client position is set (LoginStateHandler.refreshVisibleObjects) queues every animating entity.
 */
public class EntityQueue {
	final LinkedHashMap<Entity, Boolean> queued = new LinkedHashMap<Entity, Boolean>();

	void queueEntity(Entity entity, boolean flag, int dummy) {
		// LinkedHashMap.put keeps an already queued entity in its first position and only replaces
		// its flag.
		queued.put(entity, flag);
	}
}
