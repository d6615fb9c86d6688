// Stand-in for jagtheora.ogg.OggSyncState, the native libogg sync layer (ogg_sync_state) of the
// "jagtheora" library. This plain Java version buffers the bytes written to it and cuts whole
// pages out of them, checking each page's CRC.
package jagtheora.ogg;

public class OggSyncState {
	byte[] buffer = new byte[0];
	int length;
	boolean freed;

	static final int[] CRC_TABLE = new int[256];

	static {
		for (int i = 0; i < 256; i++) {
			int r = i << 24;
			for (int j = 0; j < 8; j++) {
				r = (r & 0x80000000) != 0 ? (r << 1) ^ 0x04c11db7 : r << 1;
			}
			CRC_TABLE[i] = r;
		}
	}

	// Appends count bytes of data. Returns false when the state has been freed.
	public boolean write(byte[] data, int count) {
		if (freed || count < 0 || count > data.length) {
			return false;
		}
		if (length + count > buffer.length) {
			byte[] grown = new byte[Math.max(length + count, buffer.length * 2 + 4096)];
			System.arraycopy(buffer, 0, grown, 0, length);
			buffer = grown;
		}
		System.arraycopy(data, 0, buffer, length, count);
		length += count;
		return true;
	}

	// 1 when a whole page was cut into page, 0 when more data is needed, -1 when bytes were
	// skipped to find the next capture pattern.
	public int pageOut(OggPage page) {
		if (freed) {
			return 0;
		}
		int start = findCapture(0);
		if (start < 0) {
			// Keep the last three bytes, which may begin a capture pattern.
			int keep = Math.min(length, 3);
			discard(length - keep);
			return length - keep > 0 ? -1 : 0;
		}
		if (start > 0) {
			discard(start);
			return -1;
		}
		if (length < 27) {
			return 0;
		}
		int segments = buffer[26] & 0xff;
		if (length < 27 + segments) {
			return 0;
		}
		int bodySize = 0;
		for (int i = 0; i < segments; i++) {
			bodySize += buffer[27 + i] & 0xff;
		}
		int pageSize = 27 + segments + bodySize;
		if (length < pageSize) {
			return 0;
		}
		int stored = readInt(22);
		buffer[22] = buffer[23] = buffer[24] = buffer[25] = 0;
		int crc = 0;
		for (int i = 0; i < pageSize; i++) {
			crc = (crc << 8) ^ CRC_TABLE[((crc >>> 24) ^ buffer[i]) & 0xff];
		}
		if (crc != stored) {
			// A damaged page: skip its capture pattern and look for the next one.
			discard(1);
			return -1;
		}
		page.headerType = buffer[5] & 0xff;
		long granule = 0L;
		for (int i = 7; i >= 0; i--) {
			granule = granule << 8 | (buffer[6 + i] & 0xffL);
		}
		page.granulePos = granule;
		page.serialNumber = readInt(14);
		page.sequenceNumber = readInt(18);
		page.lacing = new int[segments];
		for (int i = 0; i < segments; i++) {
			page.lacing[i] = buffer[27 + i] & 0xff;
		}
		page.body = new byte[bodySize];
		System.arraycopy(buffer, 27 + segments, page.body, 0, bodySize);
		discard(pageSize);
		return 1;
	}

	int findCapture(int from) {
		for (int i = from; i + 3 < length; i++) {
			if (buffer[i] == 'O' && buffer[i + 1] == 'g' && buffer[i + 2] == 'g' && buffer[i + 3] == 'S') {
				return i;
			}
		}
		return -1;
	}

	int readInt(int offset) {
		return (buffer[offset] & 0xff) | (buffer[offset + 1] & 0xff) << 8 | (buffer[offset + 2] & 0xff) << 16
				| (buffer[offset + 3] & 0xff) << 24;
	}

	void discard(int count) {
		System.arraycopy(buffer, count, buffer, 0, length - count);
		length -= count;
	}

	// Frees the state; buffered bytes are dropped.
	public void method7231() {
		buffer = new byte[0];
		length = 0;
		freed = true;
	}
}
