/**
 * Loads the slot layouts: layout id is file id of the slotLayouts group of the definitions
 * archive. Layouts are cached by id; a missing file gives a layout with neither map nor offsets.
 */
public class SlotLayoutLoader extends GroupDefinitionLoader<SlotLayout> {
	SlotLayoutLoader(ArchiveStore archive) {
		super(archive);
	}

	public SlotLayout getLayout(int id, int dummy) {
		// Layouts are cached by id, so every caller gets the same instance and a change to it
		// shows for all.
		return load(id);
	}

	@Override
	ArchiveIndex group() {
		return ArchiveIndex.slotLayouts;
	}

	@Override
	SlotLayout create() {
		return new SlotLayout();
	}

	@Override
	void decode(SlotLayout layout, PacketBuffer buffer) {
		layout.decode(buffer);
	}
}
