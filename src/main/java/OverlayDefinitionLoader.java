/**
 * Loads and caches the overlay definitions (OverlayDefinition: a set of label flags) that opcode 24
 * of an obj definition names, from group ArchiveIndex.overlays of the definition archive
 * (ScriptOps4.definitionArchive). A missing file gives a definition with no flags.
 */
public class OverlayDefinitionLoader extends GroupDefinitionLoader<OverlayDefinition> {
	OverlayDefinitionLoader() {
		// No archive is handed to the base loader; the files are found through the group that
		// group() names.
		super(null);
	}

	OverlayDefinition getOverlayDefinition(int id, int dummy) {
		return load(id);
	}

	@Override
	ArchiveIndex group() {
		return ArchiveIndex.overlays;
	}

	@Override
	OverlayDefinition create() {
		return new OverlayDefinition();
	}

	@Override
	void decode(OverlayDefinition definition, PacketBuffer buffer) {
		definition.readOpcodes(buffer, 0);
	}
}
