/**
 * Loads the inventory types: type id is file id of the inventoryTypes group of the definitions
 * archive. Types are cached by id; a missing file gives a type of zero slots.
 */
public class InventoryTypeLoader extends GroupDefinitionLoader<InventoryType> {
	InventoryTypeLoader(ArchiveStore archive) {
		super(archive);
	}

	/**
	 * A missing file gives an empty type rather than null, so callers need no null check.
	 */
	public InventoryType getDefinition(int id, int dummy) {
		return load(id);
	}

	@Override
	ArchiveIndex group() {
		return ArchiveIndex.inventoryTypes;
	}

	@Override
	InventoryType create() {
		return new InventoryType();
	}

	@Override
	void decode(InventoryType type, PacketBuffer buffer) {
		type.decode(buffer);
	}
}
