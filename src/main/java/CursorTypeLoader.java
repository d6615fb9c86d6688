/**
 * Loads the mouse cursor types (ValidatorTable) by id: file id of the cursor-types group of the
 * definitions archive (ArchiveIndex.cursorTypes). Types are cached by id; a missing file gives a
 * type with no sprite.
 */
public class CursorTypeLoader {
	ReferenceCache cache = new ReferenceCache(64);

	ValidatorTable getValidator(int id, byte unused) {
		ValidatorTable type;
		synchronized (cache) {
			type = (ValidatorTable) cache.get(id);
		}
		if (type != null)
			return type;
		byte[] data = null;
		ArchiveStore archive = ScriptOps4.definitionArchive;
		if (archive != null) {
			synchronized (archive) {
				data = archive.readFile(ArchiveIndex.cursorTypes.id * -1784645805, id, 0);
			}
		}
		type = new ValidatorTable();
		if (data != null)
			type.decode(new PacketBuffer(data));
		synchronized (cache) {
			cache.put(type, id);
		}
		return type;
	}
}
