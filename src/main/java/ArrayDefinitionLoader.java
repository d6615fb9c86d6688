/**
 * Loads and caches the script int arrays (ArrayDefinition) from group ArchiveIndex.scriptArrays of
 * the definition archive (ScriptOps4.definitionArchive). A missing file gives an empty definition.
 */
public class ArrayDefinitionLoader extends GroupDefinitionLoader<ArrayDefinition> {
	ArrayDefinitionLoader() {
		super(null);
	}

	/**
	 * The second argument plays no part; lookup and caching are the base loader's load.
	 */
	ArrayDefinition lookup(int id, int dummy) {
		return load(id);
	}

	@Override
	ArchiveIndex group() {
		return ArchiveIndex.scriptArrays;
	}

	@Override
	ArrayDefinition create() {
		return new ArrayDefinition();
	}

	@Override
	void decode(ArrayDefinition definition, PacketBuffer buffer) {
		definition.decode(buffer);
	}
}
