/**
 * The enums as EnumType views, made from the enum definitions of client.definitionLoader and
 * cached by id.
 */
public class EnumTypeLoader {
	ReferenceCache cache = new ReferenceCache(64);

	public EnumType get(int id, int dummy) {
		EnumType type;
		// Only the cache access is locked, so two threads that both miss build the same enum twice
		// outside the lock.
		synchronized (cache) {
			type = (EnumType) cache.get(id);
		}
		if (type != null)
			return type;
		type = new EnumType(client.definitionLoader.getEnum(id, (byte) 0));
		synchronized (cache) {
			cache.put(type, id);
		}
		return type;
	}
}
