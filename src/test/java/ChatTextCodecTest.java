import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Chat text goes out Huffman-coded behind its length, with the code table the loader installs. */
class ChatTextCodecTest {
	/** Code lengths as the cache's "huffman" file holds them: frequent letters get short codes. */
	static byte[] codeLengths() {
		byte[] lengths = new byte[256];
		for (int i = 0; i < 256; i++)
			lengths[i] = 9;
		// 16 symbols of length 5 take half the code space; the other 240 of length 9 only 240/512.
		String frequent = " etaoinshrdlucmw";
		for (char c : frequent.toCharArray())
			lengths[c] = 5;
		return lengths;
	}

	@Test
	void aMessageComesBackFromItsCodedForm() {
		// The coded bytes depend on this table, so it must be in place before the write.
		ItemDefinition.setStaticLoader(new HuffmanCodec(codeLengths()), 0);
		String message = "hello world, 42 apples!";
		PacketBuffer out = new PacketBuffer(100);
		int written = EntryCodec.writeString(out, message, 0);
		byte[] coded = out.data;
		// The first two bytes hold the length, big-endian; the coded bits follow them.
		int length = (coded[0] & 0xff) << 8 | coded[1] & 0xff;
		assertEquals(message.length(), length);
		byte[] plain = new byte[length];
		int consumed = StringCodec2.codec.decompress(coded, 2, plain, 0, length);
		// writeString's count includes the two length bytes, so decoding must consume exactly the
		// rest.
		assertEquals(written - 2, consumed);
		assertEquals(message, new String(plain, StandardCharsets.ISO_8859_1));
	}
}
