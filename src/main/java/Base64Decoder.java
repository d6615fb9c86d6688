public class Base64Decoder {
	static Base64Decoder DECODER_A;
	static Base64Decoder DECODER_B;

	static {
		DECODER_B = new Base64Decoder();
		DECODER_A = new Base64Decoder();
	}

	// Connection steps of the login handshake: open the socket and send, then wait for the reply.
	static Base64Decoder CONNECT = DECODER_A;
	static Base64Decoder AWAIT_RESPONSE = DECODER_B;

	Base64Decoder() {
	}

	// Decodes text into output starting at offset and returns the number of bytes written.
	static int decodeBase64(String text, byte[] output, int offset, short unused) {
		int startOffset = offset;
		int remaining = text.length();

		// Each 4-character group yields up to 3 bytes, so output needs 3 bytes per 4 characters
		// from offset. A third or fourth character that is absent or maps to -1 ends the whole
		// loop: 2 characters give 1 byte, 3 give 2, and later text is ignored.
		for (int index = 0; index < remaining; index += 4) {
			int sextet1 = LoaderContext.charToIndex(text.charAt(index), (byte) 87);
			int sextet2 = -1;
			if (index + 1 < remaining) {
				sextet2 = LoaderContext.charToIndex(text.charAt(index + 1), (byte) 52);
			}

			int sextet3 = -1;
			if (index + 2 < remaining) {
				sextet3 = LoaderContext.charToIndex(text.charAt(index + 2), (byte) -73);
			}

			int sextet4 = -1;
			if (index + 3 < remaining) {
				sextet4 = LoaderContext.charToIndex(text.charAt(3 + index), (byte) -83);
			}

			output[offset++] = (byte) (sextet1 << 2 | sextet2 >>> 4);
			if (-1 == sextet3) {
				break;
			}

			output[offset++] = (byte) ((sextet2 & 15) << 4 | sextet3 >>> 2);
			if (sextet4 == -1) {
				break;
			}

			output[offset++] = (byte) ((sextet3 & 3) << 6 | sextet4);
		}

		return offset - startOffset;
	}
}
