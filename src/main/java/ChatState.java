import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Decoder for gzip data (RFC 1952): a 10-byte header, deflate data, then the CRC and the length.
 * One instance is shared by all archive stores (ArchiveStore.decoder), which lock it while
 * decoding.
 */
public class ChatState {
	final Inflater inflater = new Inflater(true);

	ChatState() {
	}

	/** Decodes the gzip data at buffer's position into out, which has the decoded length. */
	void decode(PacketBuffer buffer, byte[] out, int unused) {
		int start = buffer.position * -1961774223;
		byte[] data = buffer.data;
		// Only the two magic bytes are checked; the rest of the 10-byte header is skipped unread.
		if (data[start] != 31 || data[start + 1] != -117)
			throw new RuntimeException("Invalid GZIP header!");
		inflater.reset();
		try {
			// The inflater is built with nowrap, so it takes the raw deflate data that follows the
			// header.
			inflater.setInput(data, start + 10, data.length - start - 10);
			// Fills at most out.length bytes; a short stream leaves the rest of out as zeros.
			inflater.inflate(out);
		} catch (DataFormatException e) {
			throw new RuntimeException("Invalid GZIP compressed data!", e);
		}
		// Reset again so the shared inflater is ready for the next caller.
		inflater.reset();
	}

	/** Decodes a whole gzip file; its length is read from the last four bytes. */
	byte[] decodeBytes(byte[] gzip, int unused) {
		// Little-endian length from the gzip trailer: bytes 10 00 00 00 give 16.
		int length = gzip[gzip.length - 4] & 0xff | (gzip[gzip.length - 3] & 0xff) << 8 | (gzip[gzip.length - 2] & 0xff) << 16
				| (gzip[gzip.length - 1] & 0xff) << 24;
		byte[] out = new byte[length];
		decode(new PacketBuffer(gzip), out, unused);
		return out;
	}

	/**
	 * The world status block of the world list (ConfigLoader.loadFromBytes and
	 * ScriptHelpers.decodeConfigBlock read it after the optional world block): one index and
	 * player count per world, which ConfigLoader.readSettingUpdates reads.
	 */
	static void load(PacketBuffer buffer, int unused) {
		ConfigLoader.readSettingUpdates(buffer);
	}

	/** load, under the name ScriptHelpers.decodeConfigBlock calls it. */
	static void readState(PacketBuffer buffer, int unused) {
		ConfigLoader.readSettingUpdates(buffer);
	}
}
