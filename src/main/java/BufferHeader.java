/**
 * The header at the start of a scene data file (AnimateEntityAction.loadScene), which the loader
 * passes over before the sections. Layout chosen: a smart giving the header's byte count, then
 * that many bytes.
 */
public class BufferHeader {
	static void skipHeader(PacketBuffer buffer, short dummy) {
		int length = buffer.readSmart(0);
		// The count excludes the smart itself; the jump starts after it.
		buffer.setPos(buffer.pos() + length);
	}
}
