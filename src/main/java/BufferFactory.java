/**
 * Lists the loading screens of a population and hands out each screen's data, from the archive
 * the config stage opens for them (ConfigTable.spriteArchive). Lists and screen data are cached by
 * id; a missing list reads as empty, so GameLoader falls back to population 0.
 *
 * No writer or other reader of these files is in the tree, so they are read in the plainest form
 * the callers use: the list of population p is the single file of group p, holding a flags byte
 * (bit 0: the screens after the first loop, see isEnabled), a count byte, then per screen its data
 * group id (unsigned short), the start and the size of its percent range (unsigned bytes). A
 * screen's data is the single file of its group, kept as bytes.
 */
public class BufferFactory {
	ClientMode mode;
	Language language;
	ArchiveStore archive;
	ReferenceCache records = new ReferenceCache(16);
	ReferenceCache buffers = new ReferenceCache(16);
	boolean enabled;

	public BufferFactory(ClientMode mode, Language language, ArchiveStore archive) {
		this.mode = mode;
		this.language = language;
		this.archive = archive;
	}

	public LocRecord[] getRecords(int populationId, int unused) {
		LocRecord[] list;
		synchronized (records) {
			// The lock covers only the lookup, so two threads that both miss each read the file;
			// the later put stays.
			list = (LocRecord[]) records.get(populationId);
		}
		if (list != null) {
			return list;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.readSingleFile(populationId, 0);
		}
		// Starts empty, so a missing file or one under two bytes is cached as an empty list.
		list = new LocRecord[0];
		// Two bytes hold the flags and the count; each screen then needs four more.
		if (data != null && data.length >= 2) {
			PacketBuffer buffer = new PacketBuffer(data);
			int flags = buffer.readUnsignedByte(0);
			// Only a decode sets this; a cache hit leaves the value from the last file read.
			enabled = (flags & 1) != 0;
			list = new LocRecord[buffer.readUnsignedByte(0)];
			for (int i = 0; i < list.length; i++) {
				int id = buffer.readUnsignedShort(0);
				int start = buffer.readUnsignedByte(0);
				list[i] = new LocRecord(id, start, buffer.readUnsignedByte(0));
			}
		}
		synchronized (records) {
			records.put(list, populationId);
		}
		return list;
	}

	/** The data of screen id as the archive holds it, or null when the file is missing. */
	public byte[] getBuffer(int id, int unused) {
		byte[] data;
		synchronized (buffers) {
			data = (byte[]) buffers.get(id);
		}
		if (data != null) {
			return data;
		}
		synchronized (archive) {
			data = archive.readSingleFile(id, 0);
		}
		if (data != null) {
			synchronized (buffers) {
				// A missing file is not cached, so the next call reads the archive again.
				buffers.put(data, id);
			}
		}
		return data;
	}

	/** Whether the last list read lets the screens after the first loop (flags bit 0). */
	public boolean isEnabled(byte unused) {
		return enabled;
	}
}
