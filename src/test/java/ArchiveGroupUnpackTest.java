import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An archive's groups as the loading stages read them: ReferenceCache2.loadArchive wraps the
 * archive's ArchiveLoader (made as ArchiveCache.loadEntry makes it, over the archive's local index
 * and index 255) in an ArchiveStore. The loader checks each stored container (CRC, version
 * trailer); the store unpacks it (kind 0 stored, 1 bzip2, 2 gzip; XTEA with a key) and splits it
 * into files by the reference table. All bytes are built here and written through the disk worker.
 */
class ArchiveGroupUnpackTest {
	static final int ARCHIVE = 2, REVISION = 77;
	/**
	 * The ids are sparse, so the table gives them as deltas 0, 2, 5.
	 */
	static final int[] FILES = {0, 2, 7}, KEY = {0x1234, -99, 42, 0x7654321}; // sparse file ids

	@TempDir
	Path dir;
	CacheWorker worker = new CacheWorker();
	RequestQueue queue = new SocketRequestQueue();

	static class Out extends ByteArrayOutputStream {
		/**
		 * Values are written big-endian and write keeps only the low 8 bits. For example,
		 * i(0x01020304) writes 01 02 03 04.
		 */
		Out k(int v) { write(v); return this; }
		Out b(byte[] v) { write(v, 0, v.length); return this; }
		Out s(int v) { return k(v >> 8).k(v); }
		Out i(int v) { return s(v >>> 16).s(v); }
	}

	static byte[] file(int group, int id) {
		// The repeat count grows with the id, so the files differ in length and each splits into
		// two non-empty chunks.
		return ("group " + group + " file " + id + "; ").repeat(3 + id).getBytes();
	}

	/** FILES cut in two chunks, chunk by chunk; then per chunk each size as a delta; then the count 2. */
	static byte[] chunked(int group) {
		Out data = new Out(), sizes = new Out();
		for (int chunk = 0; chunk < 2; chunk++)
			for (int n = 0, prev = 0; n < FILES.length; n++) {
				byte[] f = file(group, FILES[n]);
				// Chunk 0 takes the floor of half the file and chunk 1 the rest. For a 41-byte
				// file that is 20 bytes, then 21 bytes from 20.
				int from = chunk * (f.length / 2), size = chunk == 0 ? f.length / 2 : f.length - from;
				data.write(f, from, size);
				// prev restarts at 0 in each chunk, so chunk sizes 20 then 30 are written as 20
				// then 10.
				sizes.i(size - prev);
				prev = size;
			}
		return data.b(sizes.toByteArray()).k(2).toByteArray();
	}

	/** A container: kind, length(s), data (bzip2 without its "BZh9"); XTEA'd in whole blocks from byte 5 when keyed. */
	static byte[] container(int kind, byte[] plain, int[] key) throws Exception {
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		try (var out = kind == 1 ? new BZip2CompressorOutputStream(packed) : new GZIPOutputStream(packed)) {
			out.write(plain);
		}
		// The gzip stream is kept whole; bzip2 loses its 4-byte header.
		byte[] body = kind == 0 ? plain : Arrays.copyOfRange(packed.toByteArray(), kind == 1 ? 4 : 0, packed.size());
		Out c = new Out().k(kind).i(body.length);
		// Only compressed kinds carry the unpacked length after the packed one.
		byte[] out = (kind == 0 ? c : c.i(plain.length)).b(body).toByteArray();
		ByteBuffer words = ByteBuffer.wrap(out);
		// Enciphering starts after the kind and the first length, in whole 8-byte blocks. A
		// trailing part block is left plain, and in compressed kinds the unpacked length is
		// enciphered too.
		for (int at = 5; key != null && at + 8 <= out.length; at += 8) {
			int v0 = words.getInt(at), v1 = words.getInt(at + 4), sum = 0; // XTEA's encipher
			for (int round = 0; round < 32; round++) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
				sum -= 0x61c88647;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
			}
			words.putInt(at, v0).putInt(at + 4, v1);
		}
		return out;
	}

	static int crc(byte[] b) {
		CRC32 crc = new CRC32();
		crc.update(b);
		return (int) crc.getValue();
	}

	/** As the cache keeps groups: each container, then its 2-byte version (here, as all versions, its CRC). */
	static byte[][] stored(byte[]... containers) {
		// The trailer is only the low 16 bits of the CRC, while the table holds the full 32 bits.
		return Arrays.stream(containers).map(c -> new Out().b(c).s(crc(c)).toByteArray()).toArray(byte[][]::new);
	}

	/** The reference table; named "group g", "file id"; versions equal CRCs, so its two int tables match. */
	static byte[] table(int protocol, boolean named, int[] groups, byte[]... containers) throws Exception {
		Out t = new Out().k(protocol);
		(protocol >= 6 ? t.i(REVISION) : t).k(named ? 1 : 0);
		// Under protocol 7, a value over 32767 takes 4 bytes with the top bit set; 40000 is
		// written as 0x80009C40.
		IntConsumer smart = v -> { if (protocol >= 7 && v > 32767) t.i(v | 1 << 31); else t.s(v); };
		smart.accept(groups.length);
		for (int k = 0; k < groups.length; k++)
			smart.accept(groups[k] - (k == 0 ? 0 : groups[k - 1]));
		for (int k = 0; named && k < groups.length; k++)
			t.i(("group " + groups[k]).hashCode());
		// The first pass writes the CRC table and the second the version table, with equal values.
		for (int pass = 0; pass < 2; pass++)
			Arrays.stream(containers).forEach(c -> t.i(crc(c)));
		Arrays.stream(groups).forEach(g -> smart.accept(FILES.length));
		Arrays.stream(groups).forEach(g -> Arrays.stream(new int[] {0, 2, 5}).forEach(smart)); // ids 0, 2, 7
		for (int k = 0; named && k < groups.length; k++)
			Arrays.stream(FILES).forEach(id -> t.i(("file " + id).hashCode()));
		return container(0, t.toByteArray(), null);
	}

	/** Writes the stored groups and the table to a fresh cache and opens the store as loadArchive does. */
	ArchiveStore open(String name, byte[] table, int tableCrc, int revision, int[] groups, byte[]... stored) throws Exception {
		File folder = Files.createDirectory(dir.resolve(name)).toFile();
		FileCacheStream data = new FileCacheStream(new RandomFileStream(new File(folder, Config.MAIN_DATA_NAME),
				Config.MODE_READ_WRITE, Config.MAIN_DATA_MAX_SIZE), 5200, 0);
		CacheIndex[] index = new CacheIndex[2];
		for (int n = 0, id = ARCHIVE; n < 2; n++, id = 255)
			index[n] = new CacheIndex(id, data, new FileCacheStream(new RandomFileStream(
					new File(folder, "main_file_cache.idx" + id), Config.MODE_READ_WRITE, 1048576L), 6000, 0), 2000000);
		for (int k = 0; k < groups.length; k++)
			worker.storeCached(groups[k], stored[k], index[0], 0);
		FileRequest last = worker.storeCached(ARCHIVE, table, index[1], 0);
		until(() -> !last.incomplete);
		return new ArchiveStore(new ArchiveLoader(ARCHIVE, index[0], index[1], queue, null, worker, tableCrc, null, revision, false, 0), false, 1);
	}

	/** Polls as the loading stage does each tick, for at most two seconds. */
	static void until(BooleanSupplier done) throws InterruptedException {
		// A timeout returns without failing; the caller's assertion reports it.
		for (long end = System.currentTimeMillis() + 2000; !done.getAsBoolean() && System.currentTimeMillis() < end;)
			Thread.sleep(2);
	}

	/** Reads every file of the groups as the loaders do, polling while the disk worker fetches. */
	static void assertFiles(ArchiveStore store, int[] key, int... groups) throws InterruptedException {
		for (int group : groups)
			for (int id : FILES) {
				byte[][] out = new byte[1][];
				// Null means the group is still being fetched.
				until(() -> (out[0] = store.readFileWithKeys(group, id, key, (byte) 0)) != null);
				assertArrayEquals(file(group, id), out[0], "group " + group + " file " + id);
			}
	}

	@Test
	void filesOfMultiFileGroupsAreReadByIdAndByNameForEachCompression() throws Exception {
		// protocol 6, named; the kinds are 0, 1 and 2
		int[] groups = {0, 1, 3};
		byte[][] containers = {container(0, chunked(0), null), container(1, chunked(1), null), container(2, chunked(3), null)};
		byte[] table = table(6, true, groups, containers);
		ArchiveStore store = open("a", table, crc(table), REVISION, groups, stored(containers));
		assertFiles(store, null, groups);
		// "Group 3" with a capital still finds the group hashed from "group 3".
		assertArrayEquals(file(3, 7), store.readNamedFile("Group 3", "file 7"));
		assertArrayEquals(file(1, 2), store.readNamedFile("group 1", "file 2"));
		assertNull(store.readFile(1, 1, 0), "file 1 is not in the group");
	}

	@Test
	void aLocalCopyFailingItsChecksIsRefusedAndAskedOfTheUpdateServer() throws Exception {
		int[] groups = {1, 2, 5};
		byte[][] containers = {container(0, chunked(1), null), container(0, chunked(2), null), container(0, chunked(5), null)};
		byte[][] stored = stored(containers);
		stored[1][20] ^= 1; // group 2: a byte changed after its CRC was taken
		// The last byte is the low byte of the version.
		stored[2][stored[2].length - 1] ^= 1; // group 5: a version one off
		byte[] table = table(5, false, groups, containers); // protocol 5: no revision, so 0
		ArchiveStore store = open("groups", table, crc(table), 0, groups, stored);
		assertFiles(store, null, 1);
		int asked = 0;
		for (int group : new int[] {2, 5}) {
			int before = asked;
			// The wait holds until the read fails and the request count has grown.
			until(() -> store.readFile(group, 0, 0) == null && queue.getPrimaryCount(0) > before);
			assertNull(store.readFile(group, 0, 0), "group " + group);
			assertEquals(++asked, queue.getPrimaryCount(0), "group " + group + " is asked of the update server");
		}
		// the table: a CRC other than the master index's, or another revision, is refused too
		for (int bad = 0; bad < 2; bad++) {
			// With bad 0 only the CRC is off, since a protocol 5 table has revision 0. With bad 1
			// the CRC is right and revision 1 differs.
			ArchiveStore refused = open("table" + bad, table, crc(table) + 1 - bad, bad, groups, stored);
			int before = asked;
			until(() -> refused.getGroupCount((byte) 0) == -1 && queue.getPrimaryCount(0) > before);
			assertEquals(-1, refused.getGroupCount((byte) 0), "table " + bad);
			assertEquals(++asked, queue.getPrimaryCount(0), "table " + bad + " is asked of the update server");
		}
	}

	@Test
	void anEncryptedGroupIsReadWithItsKey() throws Exception {
		// protocol 7, no names (group 40000 comes as a 4-byte big smart); stored and gzip, XTEA'd from byte 5
		int[] groups = {4, 40000};
		byte[][] containers = {container(0, chunked(4), KEY), container(2, chunked(40000), KEY)};
		byte[] table = table(7, false, groups, containers);
		ArchiveStore store = open("keyed", table, crc(table), REVISION, groups, stored(containers));
		assertFiles(store, KEY, groups);
	}
}
