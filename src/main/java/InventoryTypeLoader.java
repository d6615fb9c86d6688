/**
 * Loads the inventory types: type id is file id of the inventoryTypes group of the definitions
 * archive. Types are cached by id; a missing file gives a type of zero slots.
 */
public class InventoryTypeLoader {
	ArchiveStore archive;
	ReferenceCache cache = new ReferenceCache(64);

	InventoryTypeLoader(ArchiveStore archive) {
		this.archive = archive;
	}

	public InventoryType getDefinition(int id, int dummy) {
		InventoryType type;
		synchronized (cache) {
			type = (InventoryType) cache.get(id);
		}
		if (type != null)
			return type;
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(ArchiveIndex.inventoryTypes.id * -1784645805, id, 0);
		}
		type = new InventoryType();
		if (data != null)
			type.decode(new PacketBuffer(data));
		synchronized (cache) {
			cache.put(type, id);
		}
		return type;
	}
}
