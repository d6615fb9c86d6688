/**
 * One file of the entry group that EntryTable loads from the logins archive. Nothing in the tree
 * reads its fields or shows its opcodes, so it keeps the file's bytes as they were read; an entry
 * made for a negative id, or for a missing file, holds none.
 */
public class ArchiveEntry {
	byte[] data;

	void decode(PacketBuffer buffer, int unused) {
		// Takes every byte from the buffer's position to the end of its data; if nothing is left,
		// the array is empty.
		int length = buffer.data.length - buffer.pos();
		data = new byte[length];
		buffer.readBytes(data, 0, length, unused);
	}
}
