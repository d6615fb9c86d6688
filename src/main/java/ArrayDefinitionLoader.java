/**
 * Loads and caches the script int arrays (ArrayDefinition) from group ArchiveIndex.scriptArrays of
 * the definition archive (ScriptOps4.definitionArchive). A missing file gives an empty definition.
 */
public class ArrayDefinitionLoader {
	ReferenceCache cache = new ReferenceCache(64);

	ArrayDefinition lookup(int id, int dummy) {
		ArrayDefinition definition;
		synchronized (cache) {
			definition = (ArrayDefinition) cache.get(id);
		}
		if (definition != null) {
			return definition;
		}
		ArchiveStore archive = ScriptOps4.definitionArchive;
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(-1784645805 * ArchiveIndex.scriptArrays.id, id, 1953882553);
		}
		definition = new ArrayDefinition();
		if (data != null) {
			definition.decode(new PacketBuffer(data));
		}
		synchronized (cache) {
			cache.putDefault(definition, id);
		}
		return definition;
	}
}
