/**
 * Loads and caches the overlay definitions (OverlayDefinition: a set of label flags) that opcode 24
 * of an obj definition names, from group ArchiveIndex.overlays of the definition archive
 * (ScriptOps4.definitionArchive). A missing file gives a definition with no flags.
 */
public class OverlayDefinitionLoader {
	ReferenceCache cache = new ReferenceCache(64);

	OverlayDefinition getOverlayDefinition(int id, int dummy) {
		OverlayDefinition definition;
		synchronized (cache) {
			definition = (OverlayDefinition) cache.get(id);
		}
		if (definition != null) {
			return definition;
		}
		ArchiveStore archive = ScriptOps4.definitionArchive;
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(-1784645805 * ArchiveIndex.overlays.id, id, 1953882553);
		}
		definition = new OverlayDefinition();
		if (data != null) {
			definition.readOpcodes(new PacketBuffer(data), 0);
		}
		synchronized (cache) {
			cache.putDefault(definition, id);
		}
		return definition;
	}
}
