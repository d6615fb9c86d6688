import java.io.IOException;

/**
 * The local store of one archive's groups: the shared data file (main_file_cache.dat2) split into
 * sectors, and the archive's own index file. The index holds, per group id, the group's length
 * and its first sector; each sector holds a header naming the group, the chunk number, the next
 * sector and the archive, then up to SECTOR_DATA bytes of the group. Groups larger than maxSize
 * are refused.
 *
 * Also holds the archive the loader loads under EnumKind.cacheIndex, which the sound manager
 * (ProjectileManager) streams its secondary links from.
 */
public class CacheIndex {
	static final int INDEX_ENTRY = 6;
	static final int SECTOR_HEADER = 10;
	static final int SECTOR_DATA = 510;
	static final int SECTOR = SECTOR_HEADER + SECTOR_DATA;

	static ArchiveStore cacheIndexArchive;

	final int archiveId;
	final FileCacheStream dataFile;
	final FileCacheStream indexFile;
	final int maxSize;
	/** One index entry, read under the data file's lock. */
	final byte[] header = new byte[INDEX_ENTRY];

	CacheIndex(int archiveId, FileCacheStream dataFile, FileCacheStream indexFile, int maxSize) {
		this.archiveId = archiveId;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxSize = maxSize;
	}

	/** The stored bytes of groupId, or null when the group is not stored or the store is damaged. */
	byte[] read(int groupId) {
		// One lock on the shared data file, so all archives using it take turns; header relies on
		// this.
		synchronized (dataFile) {
			try {
				// The index must hold a whole 6-byte entry for groupId; e.g. group 10 needs at
				// least 66 bytes.
				if (indexFile.getLength() < (long) (groupId * INDEX_ENTRY + INDEX_ENTRY))
					return null;
				indexFile.seek((long) (groupId * INDEX_ENTRY));
				indexFile.readFully(header, 0);
				// Length and first sector are each 3-byte big-endian, so neither exceeds 16777215.
				int length = (header[0] & 0xff) << 16 | (header[1] & 0xff) << 8 | header[2] & 0xff;
				int sector = (header[3] & 0xff) << 16 | (header[4] & 0xff) << 8 | header[5] & 0xff;
				// Sector 0 is never a data sector; a sector past the file's end means a damaged
				// entry.
				if (length < 0 || length > maxSize || sector <= 0 || (long) sector > dataFile.getLength() / SECTOR)
					return null;
				byte[] data = new byte[length];
				int done = 0;
				// One sector per chunk; e.g. 1200 bytes take chunks 0, 1 and 2 holding 510, 510
				// and 180.
				for (int chunk = 0; done < length; chunk++) {
					// A chain that ends before length bytes are read means the group is
					// incomplete.
					if (sector == 0)
						return null;
					int count = Math.min(SECTOR_DATA, length - done);
					// Only the used part of the last sector is read, so a short final sector at
					// the file's end still reads.
					byte[] block = new byte[SECTOR_HEADER + count];
					// The long cast keeps sector * 520 from overflowing int far into the file.
					dataFile.seek((long) sector * SECTOR);
					dataFile.readFully(block, 0);
					int owner = (block[0] & 0xff) << 24 | (block[1] & 0xff) << 16 | (block[2] & 0xff) << 8 | block[3] & 0xff;
					int number = (block[4] & 0xff) << 8 | block[5] & 0xff;
					int next = (block[6] & 0xff) << 16 | (block[7] & 0xff) << 8 | block[8] & 0xff;
					int archive = block[9] & 0xff;
					// Each sector must name this group, this chunk and this archive, or the chain
					// has run into another group.
					if (owner != groupId || number != chunk || archive != archiveId)
						return null;
					// A next of 0 passes here; it only fails at the loop top if more data is still
					// needed.
					if (next < 0 || (long) next > dataFile.getLength() / SECTOR)
						return null;
					System.arraycopy(block, SECTOR_HEADER, data, done, count);
					done += count;
					sector = next;
				}
				return data;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Stores the first length bytes of data as groupId, reusing the group's sectors where it has
	 * some and appending new ones at the end of the data file. Returns false when it could not.
	 */
	boolean write(int groupId, byte[] data, int length) {
		if (length < 0 || length > maxSize)
			return false;
		synchronized (dataFile) {
			try {
				int sector = 0;
				// The old chain is reused only when the index entry exists and points inside the
				// data file.
				boolean reuse = indexFile.getLength() >= (long) (groupId * INDEX_ENTRY + INDEX_ENTRY);
				if (reuse) {
					indexFile.seek((long) (groupId * INDEX_ENTRY));
					indexFile.readFully(header, 0);
					sector = (header[3] & 0xff) << 16 | (header[4] & 0xff) << 8 | header[5] & 0xff;
					if (sector <= 0 || (long) sector > dataFile.getLength() / SECTOR)
						reuse = false;
				}
				if (!reuse)
					sector = nextFreeSector();
				byte[] entry = new byte[INDEX_ENTRY];
				entry[0] = (byte) (length >> 16);
				entry[1] = (byte) (length >> 8);
				entry[2] = (byte) length;
				entry[3] = (byte) (sector >> 16);
				entry[4] = (byte) (sector >> 8);
				entry[5] = (byte) sector;
				// The entry is written before any data, so a later failure returns false with the
				// new length already recorded.
				indexFile.seek((long) (groupId * INDEX_ENTRY));
				indexFile.write(entry, 0, INDEX_ENTRY);
				int done = 0;
				// The chunk == 0 test keeps one pass for an empty group, so even length 0 writes a
				// header sector.
				for (int chunk = 0; done < length || chunk == 0; chunk++) {
					int next = 0;
					if (reuse) {
						byte[] old = new byte[SECTOR_HEADER];
						dataFile.seek((long) sector * SECTOR);
						dataFile.readFully(old, 0);
						int owner = (old[0] & 0xff) << 24 | (old[1] & 0xff) << 16 | (old[2] & 0xff) << 8 | old[3] & 0xff;
						int number = (old[4] & 0xff) << 8 | old[5] & 0xff;
						next = (old[6] & 0xff) << 16 | (old[7] & 0xff) << 8 | old[8] & 0xff;
						// An old sector owned by anything else ends reuse; the group is then
						// rewritten from chunk 0 at fresh sectors.
						if (owner != groupId || number != chunk || (old[9] & 0xff) != archiveId
								|| next < 0 || (long) next > dataFile.getLength() / SECTOR) {
							reuse = false;
							sector = nextFreeSector();
							entry[3] = (byte) (sector >> 16);
							entry[4] = (byte) (sector >> 8);
							entry[5] = (byte) sector;
							indexFile.seek((long) (groupId * INDEX_ENTRY));
							indexFile.write(entry, 0, INDEX_ENTRY);
							done = 0;
							// Set to -1 so the loop's increment restarts at chunk 0.
							chunk = -1;
							continue;
						}
					}
					int count = Math.min(SECTOR_DATA, length - done);
					// Another chunk follows only while data remains after this one; the last chunk
					// ends the chain with 0.
					if (done + count < length) {
						// With no usable old successor (end of chain, or pointing at itself), take
						// a fresh sector and stop reusing.
						if (next == 0 || next == sector) {
							reuse = false;
							next = nextFreeSector();
							// The sector being written may still be the file's end, so
							// nextFreeSector can return it; step past it.
							if (next == sector)
								next++;
						}
					} else
						next = 0;
					byte[] block = new byte[SECTOR_HEADER + count];
					block[0] = (byte) (groupId >> 24);
					block[1] = (byte) (groupId >> 16);
					block[2] = (byte) (groupId >> 8);
					block[3] = (byte) groupId;
					// The chunk number is stored in 2 bytes, matching the 16-bit field read back.
					block[4] = (byte) (chunk >> 8);
					block[5] = (byte) chunk;
					block[6] = (byte) (next >> 16);
					block[7] = (byte) (next >> 8);
					block[8] = (byte) next;
					block[9] = (byte) archiveId;
					System.arraycopy(data, done, block, SECTOR_HEADER, count);
					dataFile.seek((long) sector * SECTOR);
					dataFile.write(block, 0, block.length);
					done += count;
					sector = next;
					if (sector == 0)
						break;
				}
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

	/** The sector just past the end of the data file; sector 0 is never used. */
	int nextFreeSector() {
		// Rounds up so a partly written last sector is skipped; e.g. length 1100 gives sector 3.
		int sector = (int) ((dataFile.getLength() + SECTOR - 1) / SECTOR);
		// Sector 0 stays free so that 0 can mean "no sector" or "end of chain".
		return sector == 0 ? 1 : sector;
	}
}
