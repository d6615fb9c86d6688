import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * The cache's compression type 1: bzip2. The compressed bytes start at an offset in their array
 * (after the container's header); a stream stored without the "BZh" magic gets one in front.
 */
public class ByteCodec {
	/**
	 * The block-size digit is part of the prepended header, because the stored stream has none.
	 */
	static final byte[] MAGIC = { 'B', 'Z', 'h', '9' };

	/** Decompresses length bytes of data, from offset on, into the first outLength bytes of out. */
	public static void decodeBlock(byte[] out, int outLength, byte[] data, int length, int offset) {
		InputStream compressed = new ByteArrayInputStream(data, offset, length);
		// Fewer than three bytes cannot hold the magic, so they get the header in front too.
		if (length < 3 || data[offset] != 'B' || data[offset + 1] != 'Z' || data[offset + 2] != 'h')
			compressed = new SequenceInputStream(new ByteArrayInputStream(MAGIC), compressed);
		try (InputStream in = new BZip2CompressorInputStream(compressed)) {
			int done = 0;
			// A read may return fewer bytes than asked, so this loops until outLength bytes are
			// filled.
			while (done < outLength) {
				int read = in.read(out, done, outLength - done);
				if (read < 0)
					throw new RuntimeException("bzip2 data ended after " + done + " of " + outLength + " bytes");
				done += read;
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
