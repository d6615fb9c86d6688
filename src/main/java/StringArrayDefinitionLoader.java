/**
 * Loads and caches the script string arrays (StringArrayDefinition) from group
 * ArchiveIndex.stringArrays of the definition archive. A missing file gives an empty definition.
 */
public class StringArrayDefinitionLoader extends GroupDefinitionLoader<StringArrayDefinition> {
	StringArrayDefinitionLoader() {
		super(null);
	}

	/**
	 * The second argument is never read.
	 */
	StringArrayDefinition get(int id, int dummy) {
		return load(id);
	}

	@Override
	ArchiveIndex group() {
		return ArchiveIndex.stringArrays;
	}

	@Override
	StringArrayDefinition create() {
		// A fresh definition keeps strings null until opcode 1 is read.
		return new StringArrayDefinition();
	}

	@Override
	void decode(StringArrayDefinition definition, PacketBuffer buffer) {
		definition.decode(buffer);
	}
}
