/*
 * Checks that ByteCodec.decodeBlock restores a bzip2 stream that starts at offset 9 of its buffer,
 * whether or not the stream keeps its 4-byte "BZh9" header.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;

class ByteCodecTest {
	static byte[] bzip2(byte[] plain) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream writes its last block and trailer, so the bytes are complete only
		// after the try block.
		try (BZip2CompressorOutputStream out = new BZip2CompressorOutputStream(bytes)) {
			out.write(plain);
		}
		return bytes.toByteArray();
	}

	@Test
	void decodesAContainerWithOrWithoutTheMagic() throws Exception {
		byte[] plain = "a cache group, compressed with type 1".repeat(20).getBytes(StandardCharsets.US_ASCII);
		byte[] packed = bzip2(plain);
		// 9 header bytes in front, as the cache container has them.
		byte[] withMagic = new byte[9 + packed.length];
		System.arraycopy(packed, 0, withMagic, 9, packed.length);
		byte[] out = new byte[plain.length];
		// The output length is the plain size, and the packed length counts from offset 9.
		ByteCodec.decodeBlock(out, out.length, withMagic, packed.length, 9);
		assertArrayEquals(plain, out);

		// Drops the header's 4 bytes, so both lengths shrink by 4.
		byte[] headerless = new byte[9 + packed.length - 4];
		System.arraycopy(packed, 4, headerless, 9, packed.length - 4);
		out = new byte[plain.length];
		ByteCodec.decodeBlock(out, out.length, headerless, packed.length - 4, 9);
		assertArrayEquals(plain, out);
	}
}
