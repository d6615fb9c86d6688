/**
 * A growable byte array that batches of 16-bit indices are written into before they are handed to
 * a draw. count is the number of bytes written; setting it to 0 starts a new batch and keeps the
 * array.
 */
public class BatchBuffer {
	byte[] data;
	int count;

	BatchBuffer(int capacity) {
		data = new byte[capacity];
	}

	/** Makes room for size more bytes, doubling the array as often as needed. */
	void ensureRoom(int size) {
		if (count + size > data.length) {
			int length = data.length;
			// Capacity must be above zero: doubling 0 stays 0 and this loop would not end.
			while (count + size > length)
				length *= 2;
			byte[] grown = new byte[length];
			// Only the count bytes written so far are copied.
			System.arraycopy(data, 0, grown, 0, count);
			data = grown;
		}
	}

	/** Appends the low 16 bits of value, low byte first (the byte order of little-endian devices). */
	void putShort(int value, int unused) {
		ensureRoom(2);
		// Example: 0x1234 is written as 0x34 then 0x12.
		data[count++] = (byte) value;
		data[count++] = (byte) (value >> 8);
	}

	/** Appends the low 16 bits of value, high byte first, as they are written to a stream. */
	void putShortNoFlip(int value, int unused) {
		ensureRoom(2);
		data[count++] = (byte) (value >> 8);
		data[count++] = (byte) value;
	}
}
