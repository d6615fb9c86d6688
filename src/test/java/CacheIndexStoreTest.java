import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The local store of one archive's groups, opened the way Config.openCacheFiles and
 * ReferenceCache2.loadArchive open it (main_file_cache.dat2 plus main_file_cache.idxN, each a
 * FileCacheStream over a RandomFileStream), written and read through the disk worker the archive
 * loaders use (CacheWorker.storeCached / loadCached).
 */
class CacheIndexStoreTest {
	/**
	 * ARCHIVE picks the idx file and is written into every sector header the group uses.
	 */
	static final int ARCHIVE = 2;
	static final int GROUP = 7;

	@TempDir
	Path dir;

	CacheWorker worker;

	@BeforeEach
	void startWorker() {
		worker = new CacheWorker();
	}

	FileCacheStream dataFile;
	FileCacheStream indexFile;

	/** Opens the files as Config does at start-up and wraps them as loadArchive does. */
	CacheIndex open() throws Exception {
		dataFile = new FileCacheStream(new RandomFileStream(file(Config.MAIN_DATA_NAME), Config.MODE_READ_WRITE,
				Config.MAIN_DATA_MAX_SIZE), 5200, 0);
		indexFile = new FileCacheStream(new RandomFileStream(file("main_file_cache.idx" + ARCHIVE),
				Config.MODE_READ_WRITE, 1048576L), 6000, 0);
		return new CacheIndex(ARCHIVE, dataFile, indexFile, 2000000);
	}

	/** Flushes and closes both files, as the client's shutdown does. */
	void shutDown() throws Exception {
		dataFile.flush(0);
		indexFile.flush(0);
	}

	File file(String name) {
		return dir.resolve(name).toFile();
	}

	static byte[] group(int size, int seed) {
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++)
			data[i] = (byte) (i * 31 + seed);
		return data;
	}

	/**
	 * The worker runs on its own thread and clears incomplete when done, so this polls every 2 ms
	 * for up to a second.
	 */
	static byte[] await(FileRequest request) throws InterruptedException {
		long end = System.currentTimeMillis() + 1000;
		while (request.incomplete && System.currentTimeMillis() < end)
			Thread.sleep(2);
		assertTrue(!request.incomplete, "the disk worker did not finish the request");
		return request.getData((byte) 0);
	}

	@Test
	void groupWrittenByTheWorkerIsReadBackAfterARestart() throws Exception {
		// 1200 bytes span three sectors (510 + 510 + 180).
		byte[] data = group(1200, 5);
		CacheIndex index = open();
		await(worker.storeCached(GROUP, data, index, 0));
		shutDown();

		// The index is rebuilt over freshly opened files, so the read proves the entry and the
		// sectors reached the disk.
		CacheIndex reopened = open();
		assertArrayEquals(data, await(worker.loadCached(GROUP, reopened, (short) 0)));
		// A group the index file has no entry for reads as nothing.
		assertNull(await(worker.loadCached(GROUP + 1, reopened, (short) 0)));
		shutDown();
	}

	@Test
	void rewritingAGroupReusesItsSectors() throws Exception {
		CacheIndex index = open();
		await(worker.storeCached(GROUP, group(1200, 5), index, 0));
		// Length after the 1200-byte group takes three sectors.
		long length = dataFile.getLength();
		byte[] smaller = group(1000, 9);
		// 1000 bytes need two sectors (510 + 490), which fit inside the three the group already
		// holds.
		await(worker.storeCached(GROUP, smaller, index, 0));
		assertEquals(length, dataFile.getLength(), "the rewrite appended sectors instead of reusing the group's");
		assertArrayEquals(smaller, await(worker.loadCached(GROUP, index, (short) 0)));
		shutDown();
	}

	@Test
	void sectorOwnedByAnotherArchiveMakesTheGroupUnreadable() throws Exception {
		CacheIndex index = open();
		await(worker.storeCached(GROUP, group(1200, 5), index, 0));
		shutDown();
		// The group's second sector is sector 2; byte 9 of its header names the archive.
		try (RandomAccessFile raf = new RandomAccessFile(file(Config.MAIN_DATA_NAME), "rw")) {
			raf.seek(2 * CacheIndex.SECTOR + 9);
			// Sector 2 now names a different archive, so the chain no longer checks out on read.
			raf.write(ARCHIVE + 1);
		}
		CacheIndex reopened = open();
		// The worker hands back null bytes, which the loader treats as a bad local copy.
		assertNull(await(worker.loadCached(GROUP, reopened, (short) 0)));
		shutDown();
	}
}
