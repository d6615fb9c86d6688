/*
 * Serialises float values byte by byte into the inherited data array, using their raw int bits and
 * the scaled position field. Three methods write the lowest byte first and three write the highest
 * byte first. The numbered copies within each order are identical, so the only choice between them
 * is byte order.
 */
import belrebex.memory.Stream;

/**
 * Writes raw float bits into the buffer, moving the position backwards
 * with each byte.
 */
public class StreamPacket extends PacketBuffer {

	/**
	 * Example: for raw bits 0x11223344 the bytes are written in the order 0x44, 0x33, 0x22, 0x11,
	 * because each cast keeps only the lowest eight bits of the shifted value.
	 */
	void writeFloatLE(float value) {
		int i = Stream.floatToRawIntBits(value);
		// position is updated inside the index expression before the slot is computed, so each
		// slot depends on the new position. If the slot is out of range,
		// ArrayIndexOutOfBoundsException is thrown after position has already changed, leaving a
		// partial write.
		data[(position -= 384389743) * -1961774223 - 1] = (byte) i;
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 8);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 16);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 24);
	}

	/**
	 * Uses the same raw bits as writeFloatLE in the opposite order, so 0x11223344 gives 0x11,
	 * 0x22, 0x33, 0x44.
	 */
	void writeFloatBE(float value) {
		int i = Stream.floatToRawIntBits(value);
		// >> is an arithmetic shift, so a negative float fills the upper bits with ones. The byte
		// cast drops those bits, so the stored bytes are unaffected.
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 24);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 16);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 8);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) i;
	}

	void writeFloatLE2(float value) {
		int i = Stream.floatToRawIntBits(value);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) i;
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 8);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 16);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 24);
	}

	/**
	 * data and position are inherited. The size is passed straight to PacketBuffer.
	 */
	StreamPacket(int size) {
		super(size);
	}

	void writeFloatBE2(float value) {
		int i = Stream.floatToRawIntBits(value);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 24);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 16);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 8);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) i;
	}

	void writeFloatBE3(float value) {
		int i = Stream.floatToRawIntBits(value);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 24);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 16);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 8);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) i;
	}

	void writeFloatLE3(float value) {
		int i = Stream.floatToRawIntBits(value);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) i;
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 8);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 16);
		data[(position -= 384389743) * -1961774223 - 1] = (byte) (i >> 24);
	}
}
