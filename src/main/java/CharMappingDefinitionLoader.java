/**
 * Loads and caches the named char mappings (CharMappingDefinition) from group
 * ArchiveIndex.charMappings of the definition archive. A missing file gives an empty definition.
 */
public class CharMappingDefinitionLoader extends GroupDefinitionLoader<CharMappingDefinition> {
	CharMappingDefinitionLoader() {
		super(null);
	}

	CharMappingDefinition lookup(int id, int dummy) {
		// The int is ignored; load both finds the definition and caches it.
		return load(id);
	}

	@Override
	ArchiveIndex group() {
		return ArchiveIndex.charMappings;
	}

	@Override
	CharMappingDefinition create() {
		return new CharMappingDefinition();
	}

	@Override
	void decode(CharMappingDefinition definition, PacketBuffer buffer) {
		// Decoding starts at the buffer's current position; the 0 is only passed on.
		definition.decodeLoop(buffer, 0);
	}
}
