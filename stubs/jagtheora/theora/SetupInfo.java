// Stand-in for jagtheora.theora.SetupInfo, the native libtheora setup state (th_setup_info) of
// the "jagtheora" library. decodeHeader reads the three Theora header packets in order.
package jagtheora.theora;

import jagtheora.ogg.OggPacket;

public class SetupInfo {
	int headersRead;
	byte[] setupData;

	// A positive result while more header packets are expected, 0 once the setup header (the
	// third) has been read, and a negative error for a packet that is not the expected header.
	public int decodeHeader(TheoraInfo info, TheoraComment comment, OggPacket packet) {
		byte[] data = packet.getData();
		if (headersRead >= 3) {
			return 0;
		}
		if (data.length < 7 || (data[0] & 0xff) != 0x80 + headersRead || data[1] != 't' || data[2] != 'h' || data[3] != 'e'
				|| data[4] != 'o' || data[5] != 'r' || data[6] != 'a') {
			return -20;
		}
		if (headersRead == 0) {
			if (data.length < 42) {
				return -20;
			}
			info.frameWidth = readBits(data, 10, 16) << 4;
			info.frameHeight = readBits(data, 12, 16) << 4;
			info.fpsNumerator = readBits(data, 22, 32);
			info.fpsDenominator = readBits(data, 26, 32);
			if (info.frameWidth == 0 || info.frameHeight == 0 || info.fpsNumerator == 0 || info.fpsDenominator == 0) {
				return -20;
			}
			// Quality (6 bits) precedes the 5-bit key frame granule shift at byte 40.
			info.keyFrameGranuleShift = ((data[40] & 0x03) << 3) | ((data[41] & 0xe0) >> 5);
		} else if (headersRead == 1) {
			int offset = 7;
			int vendorLength = readLittle(data, offset);
			offset += 4;
			if (vendorLength < 0 || offset + vendorLength > data.length) {
				return -20;
			}
			comment.vendor = new String(data, offset, vendorLength);
			offset += vendorLength;
			int count = offset + 4 <= data.length ? readLittle(data, offset) : 0;
			offset += 4;
			for (int i = 0; i < count && offset + 4 <= data.length; i++) {
				int length = readLittle(data, offset);
				offset += 4;
				if (length < 0 || offset + length > data.length) {
					return -20;
				}
				comment.comments.add(new String(data, offset, length));
				offset += length;
			}
		} else {
			setupData = data;
		}
		headersRead++;
		// libtheora's th_decode_headerin returns 3 for the setup header and 0 only for the
		// following data packet; this stub returns 0 for both.
		return headersRead == 3 ? 0 : headersRead;
	}

	static int readBits(byte[] data, int offset, int bits) {
		int value = 0;
		for (int i = 0; i < bits / 8; i++) {
			value = value << 8 | (data[offset + i] & 0xff);
		}
		return value;
	}

	static int readLittle(byte[] data, int offset) {
		return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
				| (data[offset + 3] & 0xff) << 24;
	}

	// Frees the setup state.
	public void method7231() {
		setupData = null;
		headersRead = 0;
	}
}
