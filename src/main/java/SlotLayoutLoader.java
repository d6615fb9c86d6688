/**
 * Loads the slot layouts: layout id is file id of the slotLayouts group of the definitions
 * archive. Layouts are cached by id; a missing file gives a layout with neither map nor offsets.
 */
public class SlotLayoutLoader {
	ArchiveStore archive;
	ReferenceCache cache = new ReferenceCache(64);

	SlotLayoutLoader(ArchiveStore archive) {
		this.archive = archive;
	}

	public SlotLayout getLayout(int id, int dummy) {
		SlotLayout layout;
		synchronized (cache) {
			layout = (SlotLayout) cache.get(id);
		}
		if (layout != null)
			return layout;
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(ArchiveIndex.slotLayouts.id * -1784645805, id, 0);
		}
		layout = new SlotLayout();
		if (data != null)
			layout.decode(new PacketBuffer(data));
		synchronized (cache) {
			cache.put(layout, id);
		}
		return layout;
	}
}
