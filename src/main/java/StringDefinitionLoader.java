/**
 * Loads and caches the script string definitions (StringDefinition) from group
 * ArchiveIndex.stringDefinitions of the definition archive. A missing file gives an empty string.
 */
public class StringDefinitionLoader extends GroupDefinitionLoader<StringDefinition> {
	StringDefinitionLoader() {
		super(null);
	}

	/**
	 * The dummy argument is ignored. The definition comes through load, which caches it.
	 */
	StringDefinition lookup(int id, int dummy) {
		return load(id);
	}

	@Override
	ArchiveIndex group() {
		// Every string definition is read from this group of the definition archive.
		return ArchiveIndex.stringDefinitions;
	}

	@Override
	StringDefinition create() {
		return new StringDefinition();
	}

	@Override
	void decode(StringDefinition definition, PacketBuffer buffer) {
		definition.decode(buffer);
	}
}
