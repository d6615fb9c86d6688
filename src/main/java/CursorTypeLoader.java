/**
 * Loads the mouse cursor types (ValidatorTable) by id: file id of the cursor-types group of the
 * definitions archive (ArchiveIndex.cursorTypes). Types are cached by id; a missing file gives a
 * type with no sprite.
 */
public class CursorTypeLoader extends GroupDefinitionLoader<ValidatorTable> {
	CursorTypeLoader() {
		super(null);
	}

	/**
	 * Same as load(id); the byte is ignored.
	 */
	ValidatorTable getValidator(int id, byte unused) {
		return load(id);
	}

	@Override
	ArchiveIndex group() {
		// Ids are file ids within this group.
		return ArchiveIndex.cursorTypes;
	}

	@Override
	ValidatorTable create() {
		return new ValidatorTable();
	}

	@Override
	void decode(ValidatorTable type, PacketBuffer buffer) {
		type.decode(buffer);
	}
}
