/**
 * The client's entity renderer (client.entityRenderer): it holds the handler that entities are
 * queued with; the handler is null while none is installed, and the callers check for that.
 */
public class EntityRenderer {
	EntityQueue handler;

	/**
	 * Can be null; check before queueing an entity with it.
	 */
	EntityQueue getHandler(byte dummy) {
		return handler;
	}
}
