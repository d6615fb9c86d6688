/*
 * Checks that RandomFileStream caps a file at its given length limit. Writes are accepted until
 * the limit is reached, and a write past it throws EOFException. Bytes read back after seeking to
 * the start match what was written. A file already longer than the limit opens with length 0.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.EOFException;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RandomFileStreamTest {
	@TempDir
	Path dir;

	@Test
	void writesUpToItsLimitAndRejectsPastIt() throws Exception {
		File f = dir.resolve("main_file_cache.dat2").toFile();
		RandomFileStream stream = new RandomFileStream(f, "rw", 10L);
		stream.writeChunk(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, 0, 8);
		stream.writeChunk(new byte[] { 9, 10 }, 0, 2);
		// The writes of 8 and 2 bytes fill the limit of 10 exactly, so a single further byte goes
		// past it.
		assertThrows(EOFException.class, () -> stream.writeChunk(new byte[] { 11 }, 0, 1));
		stream.seekTo(0L);
		byte[] back = new byte[4];
		assertEquals(4, stream.readBytes(back, 0, 4));
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, back);
		stream.closeFile();
	}

	@Test
	void fileLongerThanTheLimitIsReopenedEmpty() throws Exception {
		File f = dir.resolve("big.dat").toFile();
		// 20 bytes is twice the limit of 10.
		Files.write(f.toPath(), new byte[20]);
		RandomFileStream stream = new RandomFileStream(f, "rw", 10L);
		assertEquals(0L, stream.getFileLength());
		stream.closeFile();
	}
}
