import java.io.IOException;

/**
 * A native library the client needs (or may use, when optional) as a loading step. The libraries
 * come with the client, so there is nothing to fetch and the step reports itself complete; the
 * client loads the library itself, through the default data source, which keeps what is loaded.
 */
public class NativeLibrary implements ProgressSource {
	final String name;
	boolean optional;

	NativeLibrary(String name) {
		this.name = name;
	}

	/**
	 * A missing optional library is skipped instead of failing the start.
	 */
	public void setOptional(int dummy) {
		// Once set it stays set; nothing clears it.
		optional = true;
	}

	public boolean isOptional() {
		return optional;
	}

	public boolean isLoaded(int dummy) {
		return MaskedGlyphFont.getDefaultDataSource(6838043).isLoaded(name, dummy);
	}

	@Override
	public int getProgress() {
		// Always complete: the library ships with the client and nothing is fetched.
		return 100;
	}

	@Override
	public int getProgress(byte dummy) {
		return 100;
	}

	@Override
	public int getCompletion() {
		return 100;
	}

	@Override
	public int getCompletionRate() {
		return 100;
	}

	@Override
	public CacheHolderK getKind() {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getCategory() {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getCategory(int dummy) {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getTier() {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getType() {
		return CacheHolderK.DEFAULT;
	}

	/**
	 * Reads the next server packet off the connection (FileUtils.processPendingPacket): its opcode,
	 * then its size, then its payload into the connection's inBuffer, keeping the three packets
	 * before it for error reports. Returns false while a whole packet is not there yet, so the
	 * caller stops for this cycle. Layout chosen: the opcode as one or two ciphered bytes
	 * (readSmallOrLarge), then the payload's size in one or two bytes where its kind has no fixed
	 * size (ServerPacketTypes). The whole payload is then handed to its reader.
	 */
	static boolean processQueue(ClientOutputQueue connection, int dummy) throws IOException, CameraException {
		SocketStream stream = connection.getStream(0);
		// No stream means no data yet; the caller tries again next cycle.
		if (stream == null) {
			return false;
		}
		BitStreamBuffer in = connection.inBuffer;
		// A packet whose opcode came on an earlier call resumes at its size, so a partly arrived
		// packet keeps its place.
		if (connection.currentPacket == null) {
			if (!stream.isAvailable(1, (byte) 0)) {
				return false;
			}
			stream.read(in.data, 0, 1, 0);
			in.position = 0;
			// The first byte decides whether a second opcode byte follows, and readSmallOrLarge
			// then reads one or two.
			if (in.peekNonNegativeByte(0)) {
				stream.read(in.data, 1, 1, 0);
			}
			connection.currentPacket = ServerPacketTypes.forOpcode(in.readSmallOrLarge(0));
			connection.packetSize = connection.currentPacket.size * -619919401;
		}
		// A stored size of -1 or -2 means the size follows in one or two bytes; any other value is
		// the payload length.
		int sizeBytes = -(connection.packetSize * 406592487);
		if (sizeBytes == 1 || sizeBytes == 2) {
			if (!stream.isAvailable(sizeBytes, (byte) 0)) {
				return false;
			}
			stream.read(in.data, 0, sizeBytes, 0);
			in.position = 0;
			// From here packetSize holds the real length, whose negation is never 1 or 2, so a
			// resumed call skips this step.
			connection.packetSize = (sizeBytes == 1 ? in.readUnsignedByte(0) : in.readUnsignedShort(0)) * -619919401;
		}
		int size = connection.packetSize * 406592487;
		// Waits for the whole payload, so the reader never sees a partial packet.
		if (!stream.isAvailable(size, (byte) 0)) {
			return false;
		}
		stream.read(in.data, 0, size, 0);
		in.position = 0;
		// The last three types shift before the handler runs, so an error report from inside it
		// names this packet.
		connection.thirdLastPacketType = connection.secondLastPacketType;
		connection.secondLastPacketType = connection.lastPacketType;
		connection.lastPacketType = connection.currentPacket;
		// Cleared so the next call starts by reading a new opcode.
		connection.currentPacket = null;
		ServerPacketTypes.handle(connection.lastPacketType, in, size);
		return true;
	}
}
