/**
 * A file requested over the cache socket. It waits in one of the request queue's queues (keyed by
 * archive and file id) until its reply has been read into buffer; padding bytes are kept free at
 * the end of the buffer.
 */
public class QueueRequest extends FileRequest {
	byte padding;
	PacketBuffer buffer;

	@Override
	byte[] getData(byte dummy) {
		return getBytes();
	}

	/**
	 * The reply's bytes, or null while it is still being read.
	 */
	@Override
	byte[] getBytes() {
		// Returns null until position reaches the end of the data less the padding; with 110 data
		// bytes and padding 10 that is position 100.
		if (incomplete || buffer == null || buffer.position * -1961774223 < buffer.data.length - padding) {
			return null;
		}
		return buffer.data;
	}

	@Override
	int getProgressAt(int dummy) {
		return getProgress();
	}

	/**
	 * The share of the reply read so far, from 0 to 100.
	 */
	@Override
	int getProgress() {
		if (buffer == null) {
			return 0;
		}
		int total = buffer.data.length - padding;
		// When the padding covers the whole buffer the reply counts as done; this also keeps the
		// division below from dividing by zero.
		if (total <= 0) {
			return 100;
		}
		// Integer division rounds down, so 50 bytes of 200 gives 25.
		return buffer.position * -1961774223 * 100 / total;
	}

	@Override
	int getSizeHint() {
		return getProgress();
	}
}
