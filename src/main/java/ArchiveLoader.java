/*
 * Loads the files of one archive. It first fetches and parses a GroupIndex for the archive, trying
 * a copy in a local cache index before a network request. It then serves single files, checking
 * each against the index's CRC, optional 64-byte digest and 16-bit version trailer before
 * returning it or writing it to the prefetch cache. fileCache holds in-flight and finished
 * FileRequest nodes keyed by file id, fileStates records each file's outcome, and pendingFiles and
 * prefetchQueue hold ids still to load. The index must be loaded through loadGroup or
 * getGroupIndex before any file load, because loadFile reads groupIndex and fileStates. The update
 * methods are called repeatedly to drive a two-phase prefetch and a once-per-second cache expiry
 * sweep.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.util.zip.CRC32;

public class ArchiveLoader extends CommandSender {
	/**
	 * The values 0, 1 and 2 of these constants are the same numbers loadFile takes as its mode
	 * argument, where it uses them as literals.
	 */
	static final int MODE_NONE = 0;

	static final int MODE_NORMAL = 1;

	static final int MODE_FORCED = 2;

	/**
	 * Same limit as the literal 250 the primary prefetch phase compares fontHolder.queuedCount
	 * against before it stops scanning.
	 */
	static final int maxQueuedLoads = 250;

	/**
	 * Same interval as the 1000L added to the clock when the expiry sweep schedules its next run.
	 */
	static final int expiryIntervalMs = 1000;

	// the viewport zoom a camera transition blends from; read through -1750693877
	static int defaultZoom;

	/**
	 * The world map area the map shows now (SessionState.currentEntry), which the map scripts
	 * translate their coordinates through; null while no area is shown.
	 */
	static SpriteBuffer getDefaultEntry(short unused) {
		return SessionState.currentEntry;
	}

	/**
	 * Cache index holding the group index data. The constructor starts a read from it, and
	 * loadGroup writes network-fetched index data back to it under the archive index.
	 */
	CacheIndex persistentIndex;

	/**
	 * Cache index for the archive's single files. When it is non-null, fileStates is allocated,
	 * pending and prefetch ids are tracked, and verified downloads are stored. Modes 1 and 2 of
	 * loadFile throw without it.
	 */
	CacheIndex prefetchIndex;

	/**
	 * Network request source. isPrimaryFull guards urgent requests (urgent flag true) and
	 * isSecondaryFull guards non-urgent prefetch requests (urgent flag false).
	 */
	RequestQueue requestQueue;

	/**
	 * Optional alternative fetcher. When set, mode-0 misses go through it, mode 2 returns null,
	 * and enablePrefetch does nothing.
	 */
	TileFetcher tileFetcher;

	/**
	 * Reads and writes entries in the cache indexes. Its queuedCount caps how far the primary
	 * prefetch phase scans per call.
	 */
	CacheWorker fontHolder;

	/**
	 * Kept multiplied by a constant. Every use multiplies it by 1546756019 before passing it on.
	 */
	int archiveIndex;

	int groupId;

	/**
	 * Passed to the GroupIndex constructor and compared byte by byte in matchesGroup.
	 */
	byte[] groupKey;

	/**
	 * loadGroup rejects a locally cached index whose version does not match this value. A network
	 * copy is not checked against it.
	 */
	int expectedRevision;

	/**
	 * Holds one FileRequest per file id, whether still in flight or finished. loadFile polls the
	 * same node on later calls until it completes.
	 */
	NodeHashTable fileCache = new NodeHashTable(16);

	/**
	 * Set by enablePrefetch and returned by every isPrefetch getter. No method here clears it.
	 */
	boolean prefetchEnabled;

	/**
	 * While true, and once primaryPhase has ended, the update methods request over the network
	 * every file not yet loaded.
	 */
	boolean secondaryPhase;

	/**
	 * True from construction when prefetchIndex exists. While true, the update methods read every
	 * file from the local cache first.
	 */
	boolean primaryPhase;

	boolean expiryEnabled;

	/**
	 * Ids registered by clearGroup and writeFile. loadQueuedFiles and loadRequestedFiles release
	 * each node once its file is loaded or its id is invalid.
	 */
	NodeList pendingFiles = new NodeList();

	/**
	 * Non-null only while prefetching can run. The update methods set it to null once neither
	 * phase is active, which turns their prefetch part into a no-op.
	 */
	NodeList prefetchQueue;

	/**
	 * Scan position over groupIndex.childCounts, read through 977430525. It is reset to 0 when a
	 * phase ends, so the next phase scans from the start.
	 */
	int prefetchCursor = 0;

	/**
	 * Time of the next expiry sweep, read through 8948854468273470589L. It starts at 0, so the
	 * first update call with expiry enabled runs a sweep at once.
	 */
	long nextExpiryTime = 0L;

	/**
	 * Null until loadGroup has parsed and accepted index data. setGroup resets it to null.
	 */
	GroupIndex groupIndex;

	/**
	 * Request for the group index data. It is null when none is in flight and again once the data
	 * has been parsed.
	 */
	FileRequest groupFile;

	// per-file state: 0 unknown, 1 loaded, -1 failed
	byte[] fileStates;

	/**
	 * Number of files marked loaded, read through 1782799967. loadGroup zeroes it whenever it
	 * allocates a new fileStates array.
	 */
	int storedCount = 0;

	/**
	 * These three values are the ones fileStates holds: loadFile writes 1 on verified success and
	 * -1 on a failed cache read.
	 */
	static final byte STATE_UNKNOWN = 0;

	static final byte STATE_LOADED = 1;

	static final byte STATE_FAILED = -1;

	/**
	 * One CRC32 shared by every instance. Each check resets it before updating, so no state
	 * carries over between files.
	 */
	static CRC32 crc = new CRC32();


	/**
	 * The archive index, group id and revision are stored multiplied by constants. The group id
	 * and key are later handed to GroupIndex to parse the index data.
	 */
	ArchiveLoader(int archiveIndex, CacheIndex prefetchIndex, CacheIndex persistentIndex, RequestQueue requestQueue, TileFetcher tileFetcher, CacheWorker fontHolder, int groupId, byte[] groupKey, int expectedRevision, boolean expiryEnabled, int dummy) {
		this.archiveIndex = archiveIndex * -35903621;
		this.prefetchIndex = prefetchIndex;

		// Without a prefetch cache there is nothing to read locally, so the primary phase starts
		// off and no prefetch queue is made.
		if (null == this.prefetchIndex) {
			primaryPhase = false;
		} else {
			primaryPhase = true;
			prefetchQueue = new NodeList();
		}

		this.persistentIndex = persistentIndex;
		this.requestQueue = requestQueue;
		this.tileFetcher = tileFetcher;
		this.fontHolder = fontHolder;
		this.groupId = groupId * 1738027665;
		this.groupKey = groupKey;
		this.expectedRevision = expectedRevision * -2061458107;
		this.expiryEnabled = expiryEnabled;

		// Starts reading the cached copy of the index at once. If persistentIndex is null,
		// groupFile stays null and loadGroup enqueues a network request instead.
		if (this.persistentIndex != null) {
			groupFile = this.fontHolder.loadCached(1546756019 * this.archiveIndex, this.persistentIndex, (short) 19674);
		}
	}


	@Override
	void clearGroup(int fileId) {
		if (null == prefetchIndex) {
			return;
		}

		for (ModelBuffer node = pendingFiles.cursorFromEnd(1987626863); node != null; node = pendingFiles.cursorNextForward(-2047262895)) {
			if (node.key * 3401098856066297101L == fileId) {
				return;
			}
		}

		ModelBuffer node = new ModelBuffer();
		node.key = 7798553346842421701L * fileId;
		pendingFiles.linkFirst(node, -1143948589);
	}

	@Override
	void writeFile(int fileId, int dummy) {
		if (null == prefetchIndex) {
			return;
		}

		for (ModelBuffer node = pendingFiles.cursorFromEnd(1911020248); node != null; node = pendingFiles.cursorNextForward(-822433024)) {
			if (node.key * 3401098856066297101L == fileId) {
				return;
			}
		}

		ModelBuffer node = new ModelBuffer();
		node.key = 7798553346842421701L * fileId;
		pendingFiles.linkFirst(node, -1173179156);
	}

	boolean hasPersistentBuffer(int dummy) {
		return tileFetcher != null;
	}

	/**
	 * Calls into tileFetcher directly, so callers check hasTileFetcher first; a null fetcher
	 * throws NullPointerException.
	 */
	void setPersistent(boolean enabled, byte dummy) {
		tileFetcher.setEnabledState(enabled, (byte) 25);
	}

	@Override
	int getVersion(int fileId) {
		FileRequest file = (FileRequest) fileCache.findNode(fileId);
		if (null != file) {
			return file.getProgressAt(281857688);
		} else {
			return 0;
		}
	}

	@Override
	int getGroupSize(int fileId) {
		FileRequest file = (FileRequest) fileCache.findNode(fileId);
		if (null != file) {
			return file.getProgressAt(281857688);
		} else {
			return 0;
		}
	}

	@Override
	int getFileVersion(int fileId, byte dummy) {
		FileRequest file = (FileRequest) fileCache.findNode(fileId);
		if (null != file) {
			return file.getProgressAt(281857688);
		} else {
			return 0;
		}
	}

	boolean hasPersistentFile() {
		return tileFetcher != null;
	}

	boolean hasTileFetcher() {
		return tileFetcher != null;
	}

	void setPersistentFlag(boolean enabled) {
		tileFetcher.setEnabledState(enabled, (byte) 6);
	}

	/**
	 * When the id, key and revision all match, the call keeps the current index. Otherwise it
	 * drops the index and any in-flight request, then asks the queue for the new index data. If
	 * the primary queue is full, groupFile stays null and loadGroup enqueues later. fileStates is
	 * left alone until the new index loads and loadGroup reallocates it.
	 */
	void setGroup(int groupId, byte[] key, int expectedRevision, int extra, int dummy) {
		if (matchesGroup(groupId, key, expectedRevision, extra, 1230670600)) {
			return;
		}

		this.groupId = groupId * 1738027665;
		groupKey = key;
		this.expectedRevision = expectedRevision * -2061458107;
		groupIndex = null;
		groupFile = null;

		if (!requestQueue.isPrimaryFull(-812647589)) {
			groupFile = requestQueue.enqueue(255, 1546756019 * archiveIndex, (byte) 0, true, -1934174437);
		}
	}

	/**
	 * True only when the id and revision match and the first groupKey.length bytes of key equal
	 * groupKey. A key shorter than groupKey throws ArrayIndexOutOfBoundsException. Extra bytes in
	 * a longer key are ignored.
	 */
	boolean matchesGroup(int groupId, byte[] key, int expectedRevision, int extra, int dummy) {
		if (groupId == 428985969 * this.groupId && expectedRevision == -306567795 * this.expectedRevision) {
			boolean same = true;
			for (int i = 0; i < groupKey.length; i++) {
				if (key[i] != groupKey[i]) {
					same = false;
					break;
				}
			}
			if (same) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Returns the verified, finished request for fileId, or null while it is pending or after a
	 * failure. Mode 0 is a normal read, mode 1 reads the local cache only, and mode 2 re-fetches
	 * over the network a file already marked failed. groupIndex must already be loaded, and
	 * fileStates too when a prefetch cache exists.
	 */
	FileRequest loadFile(int fileId, int mode, int dummy) {
		FileRequest file = (FileRequest) fileCache.findNode(fileId);
		// On a mode-0 read, an unfinished non-urgent request (a prefetch) is dropped so that an
		// urgent request can replace it below.
		if (file != null && 0 == mode && !file.urgent && file.incomplete) {
			file.release((byte) -64);
			file = null;
		}

		if (file == null) {
			if (mode == 0) {
				// The local cache is tried first unless an earlier read of this file failed (state
				// -1). A failed file goes straight to the tile fetcher or the network.
				if (prefetchIndex != null && fileStates[fileId] != -1) {
					file = fontHolder.loadCached(fileId, prefetchIndex, (short) 28383);
				} else if (null != tileFetcher) {
					// The tile fetcher receives the expected CRC and version from the index. A
					// null result means no request was made, and nothing is cached for the file.
					file = tileFetcher.requestTileWithLevel(1546756019 * archiveIndex, fileId, (byte) 2, true, groupIndex.groupCrcs[fileId], groupIndex.groupKeys[fileId], (byte) 36);
					if (file == null) {
						return null;
					}
				} else {
					// With the urgent queue full, nothing is cached. The caller gets null and must
					// call again later.
					if (requestQueue.isPrimaryFull(-653132821)) {
						return null;
					}

					file = requestQueue.enqueue(1546756019 * archiveIndex, fileId, (byte) 2, true, -1961430062);
				}
			} else if (1 == mode) {
				if (prefetchIndex == null) {
					throw new RuntimeException();
				}

				file = fontHolder.loadCachedFresh(fileId, prefetchIndex, 1615644115);
			} else {
				// Any mode other than 0, 1 or 2 throws. Mode 2 also throws unless a prefetch cache
				// exists and the file is already marked failed.
				if (2 != mode) {
					throw new RuntimeException();
				}

				if (prefetchIndex == null) {
					throw new RuntimeException();
				}

				if (-1 != fileStates[fileId]) {
					throw new RuntimeException();
				}

				// With a tile fetcher present, mode 2 never issues a request.
				if (null != tileFetcher) {
					return null;
				}

				if (requestQueue.isSecondaryFull((short) -6616)) {
					return null;
				}

				// A non-urgent request, so on success it is released from fileCache rather than
				// kept for a caller.
				file = requestQueue.enqueue(1546756019 * archiveIndex, fileId, (byte) 2, false, -2108863052);
			}

			// Cached before checking completion, so later calls find and poll this same request.
			fileCache.putNode(file, fileId);
		}

		// Still in flight: returns null and leaves the request in fileCache.
		if (file.incomplete) {
			return null;
		}

		byte[] data = file.getData((byte) 8);

		// This branch verifies data read back from the local cache. It checks the CRC of
		// everything but the last two bytes against the index, then the digest when the index has
		// one, then the trailer. Data of two bytes or fewer is rejected, because no byte would be
		// left to check beside the trailer.
		if (file instanceof CacheResourceRequest) {
			try {
				if (null == data || data.length <= 2) {
					throw new RuntimeException();
				}

				crc.reset();
				crc.update(data, 0, data.length - 2);
				int crcValue = (int) crc.getValue();
				if (crcValue != groupIndex.groupCrcs[fileId]) {
					throw new RuntimeException();
				}

				if (groupIndex.groupDigests != null && null != groupIndex.groupDigests[fileId]) {
					byte[] expectedHash = groupIndex.groupDigests[fileId];
					byte[] actualHash = ChecksumUtil.digest(data, 0, data.length - 2, 1250726366);
					// The digest comparison reads 64 bytes from each array, so both the computed
					// and expected digest must be at least that long.
					for (int i = 0; i < 64; i++) {
						if (actualHash[i] != expectedHash[i]) {
							throw new RuntimeException();
						}
					}
				}

				// the last two bytes hold the stored file version
				int trailer = (data[data.length - 1] & 0xFF) + ((data[data.length - 2] & 0xFF) << 8);
				// Example: data ending in 0x01, 0x2C gives trailer 0x2C + (0x01 << 8) = 300. It
				// passes only if the low 16 bits of groupKeys[fileId] are also 300.
				if ((groupIndex.groupKeys[fileId] & 0xFFFF) != trailer) {
					throw new RuntimeException();
				}

				// Only the first success for a file changes fileStates and updates storedCount, so
				// a file verified again is not counted twice.
				if (fileStates[fileId] != 1) {
					if (0 == fileStates[fileId]) {
					}

					storedCount -= 1788052065;
					fileStates[fileId] = 1;
				}

				// Non-urgent prefetch reads are released from fileCache once verified. Urgent ones
				// stay for the caller, who releases them after copying out the data.
				if (!file.urgent) {
					file.release((byte) -34);
				}

				return file;
			} catch (Exception e) {
				// Any failure marks the file -1. Later mode-0 reads then skip the local cache, and
				// the secondary phase re-fetches the file.
				fileStates[fileId] = -1;
				file.release((byte) -42);

				// An urgent read is retried at once from the network or tile fetcher, and the new
				// request takes the place of the released one in fileCache. When the fetcher or
				// queue is full, nothing is cached and the next call starts over.
				if (file.urgent) {
					if (tileFetcher != null) {
						if (!tileFetcher.isSaturated((byte) 4)) {
							FetchRequest retry = tileFetcher.requestTileWithLevel(1546756019 * archiveIndex, fileId, (byte) 2,
									true,
									groupIndex.groupCrcs[fileId],
									groupIndex.groupKeys[fileId], (byte) 8);
							if (retry != null) {
								fileCache.putNode(retry, fileId);
							}
						}
					} else if (!requestQueue.isPrimaryFull(-386096955)) {
						QueueRequest retry = requestQueue.enqueue(1546756019 * archiveIndex, fileId, (byte) 2, true, -2011275690);
						fileCache.putNode(retry, fileId);
					}
				}

				return null;
			}
		} else {
			// This branch verifies freshly downloaded data with the same CRC and digest checks,
			// then stamps the version trailer and stores the result.
			try {
				if (null == data || data.length <= 2) {
					// Through the tile fetcher, empty data is dropped without reporting it to the
					// queue or retrying.
					if (tileFetcher != null) {
						file.release((byte) -48);
						return null;
					}

					throw new RuntimeException();
				}

				crc.reset();
				crc.update(data, 0, data.length - 2);
				int crcValue = (int) crc.getValue();
				if (crcValue != groupIndex.groupCrcs[fileId]) {
					throw new RuntimeException();
				}

				if (null != groupIndex.groupDigests && null != groupIndex.groupDigests[fileId]) {
					byte[] expectedHash = groupIndex.groupDigests[fileId];
					byte[] actualHash = ChecksumUtil.digest(data, 0, data.length - 2, 172862814);
					for (int i = 0; i < 64; i++) {
						if (actualHash[i] != expectedHash[i]) {
							throw new RuntimeException();
						}
					}
				}

				// A verified download through the tile fetcher resets the queue's error and retry
				// counters.
				if (null != tileFetcher) {
					requestQueue.errorCount = 0;
					requestQueue.retryCount = 0;
				}
			} catch (RuntimeException e) {
				// Reports the bad download to the queue. Unlike a cache-read failure, it does not
				// change fileStates.
				requestQueue.handleEvent(archiveIndex * 1546756019, fileId, -16777216);
				file.release((byte) -11);

				if (file.urgent) {
					if (tileFetcher != null) {
						if (!tileFetcher.isSaturated((byte) 4)) {
							FetchRequest retry = tileFetcher.requestTileWithLevel(1546756019 * archiveIndex, fileId, (byte) 2,
									true,
									groupIndex.groupCrcs[fileId],
									groupIndex.groupKeys[fileId], (byte) 21);
							if (retry != null) {
								fileCache.putNode(retry, fileId);
							}
						}
					} else if (!requestQueue.isPrimaryFull(-909605243)) {
						QueueRequest retry = requestQueue.enqueue(1546756019 * archiveIndex, fileId, (byte) 2, true, -1809530308);
						fileCache.putNode(retry, fileId);
					}
				}

				return null;
			}

			// stamp the file version into the last two bytes before storing
			data[data.length - 2] = (byte) (groupIndex.groupKeys[fileId] >>> 8);
			// Example: groupKeys[fileId] = 300 stamps 0x01 then 0x2C, which is exactly what the
			// trailer check accepts on a later cache read.
			data[data.length - 1] = (byte) groupIndex.groupKeys[fileId];

			// Only with a prefetch cache is the file written locally and marked loaded. Without
			// one, fileStates is never touched.
			if (null != prefetchIndex) {
				fontHolder.storeCached(fileId, data, prefetchIndex, 1877895348);
				if (fileStates[fileId] != 1) {
					storedCount -= 1788052065;
					fileStates[fileId] = 1;
				}
			}

			if (!file.urgent) {
				file.release((byte) 73);
			}

			return file;
		}
	}

	@Override
	byte[] readFile(int fileId, int dummy) {
		FileRequest file = loadFile(fileId, 0, 631225208);
		if (null == file) {
			return null;
		} else {
			byte[] data = file.getData((byte) 8);
			file.release((byte) -15);
			return data;
		}
	}

	@Override
	byte[] readGroup(int fileId) {
		FileRequest file = loadFile(fileId, 0, 631225208);
		if (null == file) {
			return null;
		} else {
			byte[] data = file.getData((byte) 8);
			file.release((byte) -92);
			return data;
		}
	}

	/**
	 * Does nothing unless prefetching is active and the index is loaded. For each pending id in
	 * range with a non-zero childCount, it first tries the local cache (mode 1). If that leaves
	 * the file failed, it tries the network in the same pass (mode 2). A node is released once its
	 * file is loaded, and ids out of range or with no children are released at once.
	 */
	void loadQueuedFiles() {
		if (null == prefetchQueue) {
			return;
		}

		if (loadGroup(1375646451) == null) {
			return;
		}

		for (ModelBuffer node = pendingFiles.cursorFromEnd(1336554123); node != null; node = pendingFiles.cursorNextForward(385553419)) {
			int id = (int) (node.key * 3401098856066297101L);
			// Example: with idCapacity 10, an id of 12 or -1 fails this test and its node is
			// released at once without any load.
			if (id >= 0 && id < -718512049 * groupIndex.idCapacity && 0 != groupIndex.childCounts[id]) {
				if (0 == fileStates[id]) {
					loadFile(id, 1, 631225208);
				}

				if (fileStates[id] == -1) {
					loadFile(id, 2, 631225208);
				}

				if (1 == fileStates[id]) {
					node.release((byte) -13);
				}
			} else {
				node.release((byte) 57);
			}
		}
	}

	/**
	 * Same steps as loadQueuedFiles: cache read, then network for failed ids, releasing each node
	 * once loaded or invalid.
	 */
	void loadRequestedFiles(int dummy) {
		if (null == prefetchQueue) {
			return;
		}

		if (loadGroup(1534436985) == null) {
			return;
		}

		for (ModelBuffer node = pendingFiles.cursorFromEnd(1286795302); node != null; node = pendingFiles.cursorNextForward(-12663178)) {
			int id = (int) (node.key * 3401098856066297101L);
			if (id >= 0 && id < -718512049 * groupIndex.idCapacity && 0 != groupIndex.childCounts[id]) {
				if (0 == fileStates[id]) {
					loadFile(id, 1, 631225208);
				}

				if (fileStates[id] == -1) {
					loadFile(id, 2, 631225208);
				}

				if (1 == fileStates[id]) {
					node.release((byte) 35);
				}
			} else {
				node.release((byte) 33);
			}
		}
	}

	/**
	 * One prefetch step, then the expiry sweep when due. The primary phase retries queued ids from
	 * the local cache and scans ids from prefetchCursor, skipping those with childCount 0. It
	 * stops scanning once fontHolder has 250 reads queued, and queues any id still unknown. The
	 * secondary phase does the same with network requests, limited by the secondary queue. A phase
	 * ends when a pass leaves nothing outstanding. When neither phase is active, prefetchQueue is
	 * dropped.
	 */
	void tickPrefetch() {
		if (prefetchQueue != null) {
			if (loadGroup(1678566756) == null) {
				return;
			}

			if (primaryPhase) {
				boolean done = true;
				for (ModelBuffer node = prefetchQueue.cursorFromEnd(1728881357); node != null; node = prefetchQueue.cursorNextForward(-648015539)) {
					int id = (int) (node.key * 3401098856066297101L);
					if (0 == fileStates[id]) {
						loadFile(id, 1, 631225208);
					}

					if (fileStates[id] != 0) {
						// A node leaves the primary queue once its state is known, whether loaded
						// or failed. Failed files are left for the secondary phase.
						node.release((byte) -16);
					} else {
						done = false;
					}
				}

				while (prefetchCursor * 977430525 < groupIndex.childCounts.length) {
					if (0 == groupIndex.childCounts[prefetchCursor * 977430525]) {
						prefetchCursor -= 870568619;
					} else {
						// Breaking out keeps prefetchCursor where it stopped, so the next call
						// resumes the scan from that id.
						if (897448339 * fontHolder.queuedCount >= 250) {
							done = false;
							break;
						}

						if (fileStates[977430525 * prefetchCursor] == 0) {
							loadFile(977430525 * prefetchCursor, 1, 631225208);
						}

						// Still unknown means the cache read is pending. The id is queued so later
						// passes poll it instead of scanning it again.
						if (fileStates[977430525 * prefetchCursor] == 0) {
							ModelBuffer node = new ModelBuffer();
							node.key = prefetchCursor * 4114920327712361137L;
							prefetchQueue.linkFirst(node, -1764687490);
							done = false;
						}

						prefetchCursor -= 870568619;
					}
				}

				// Resetting the cursor lets the secondary phase, if enabled, scan every id from
				// the start.
				if (done) {
					primaryPhase = false;
					prefetchCursor = 0;
				}
			} else if (secondaryPhase) {
				boolean done = true;
				for (ModelBuffer node = prefetchQueue.cursorFromEnd(1666670885); null != node; node = prefetchQueue.cursorNextForward(-211721167)) {
					int id = (int) (3401098856066297101L * node.key);
					if (fileStates[id] != 1) {
						loadFile(id, 2, 631225208);
					}

					if (1 == fileStates[id]) {
						node.release((byte) 86);
					} else {
						done = false;
					}
				}

				while (prefetchCursor * 977430525 < groupIndex.childCounts.length) {
					if (0 == groupIndex.childCounts[prefetchCursor * 977430525]) {
						prefetchCursor -= 870568619;
					} else {
						if (requestQueue.isSecondaryFull((short) -25747)) {
							done = false;
							break;
						}

						if (fileStates[prefetchCursor * 977430525] != 1) {
							loadFile(977430525 * prefetchCursor, 2, 631225208);
						}

						if (1 != fileStates[prefetchCursor * 977430525]) {
							ModelBuffer node = new ModelBuffer();
							node.key = prefetchCursor * 4114920327712361137L;
							prefetchQueue.linkFirst(node, -972415439);
							done = false;
						}

						prefetchCursor -= 870568619;
					}
				}

				if (done) {
					secondaryPhase = false;
					prefetchCursor = 0;
				}
			} else {
				prefetchQueue = null;
			}
		}

		// every second, drop cached files that stayed unused since the previous sweep
		if (expiryEnabled && Clock.getMonotonicTimeAdjusted(1865564987) >= 8948854468273470589L * nextExpiryTime) {
			// Two sweeps are needed to drop an entry. The first marks each finished entry
			// expiring, and a sweep that finds it still marked releases it. Unfinished requests
			// are skipped.
			for (FileRequest file = (FileRequest) fileCache.resetAndFirst(-1717411265); file != null; file = (FileRequest) fileCache.nextNode(-189952242)) {
				if (!file.incomplete) {
					if (file.expiring) {
						if (!file.urgent) {
							throw new RuntimeException();
						}

						file.release((byte) -47);
					} else {
						file.expiring = true;
					}
				}
			}

			// Schedules the next sweep 1000 ms after the present clock reading, not after the
			// previous deadline.
			nextExpiryTime = (Clock.getMonotonicTimeAdjusted(-1406079442) + 1000L) * -1170204989715456811L;
		}
	}

	/**
	 * Same steps as tickPrefetch: one primary or secondary prefetch step followed by the expiry
	 * sweep when due.
	 */
	void runPrefetch() {
		if (prefetchQueue != null) {
			if (loadGroup(-2099211188) == null) {
				return;
			}

			if (primaryPhase) {
				boolean done = true;
				for (ModelBuffer node = prefetchQueue.cursorFromEnd(1463802395); node != null; node = prefetchQueue.cursorNextForward(-153891772)) {
					int id = (int) (node.key * 3401098856066297101L);
					if (0 == fileStates[id]) {
						loadFile(id, 1, 631225208);
					}

					if (fileStates[id] != 0) {
						node.release((byte) 89);
					} else {
						done = false;
					}
				}

				while (prefetchCursor * 977430525 < groupIndex.childCounts.length) {
					if (0 == groupIndex.childCounts[prefetchCursor * 977430525]) {
						prefetchCursor -= 870568619;
					} else {
						if (897448339 * fontHolder.queuedCount >= 250) {
							done = false;
							break;
						}

						if (fileStates[977430525 * prefetchCursor] == 0) {
							loadFile(977430525 * prefetchCursor, 1, 631225208);
						}

						if (fileStates[977430525 * prefetchCursor] == 0) {
							ModelBuffer node = new ModelBuffer();
							node.key = prefetchCursor * 4114920327712361137L;
							prefetchQueue.linkFirst(node, -1671522249);
							done = false;
						}

						prefetchCursor -= 870568619;
					}
				}

				if (done) {
					primaryPhase = false;
					prefetchCursor = 0;
				}
			} else if (secondaryPhase) {
				boolean done = true;
				for (ModelBuffer node = prefetchQueue.cursorFromEnd(1471407839); null != node; node = prefetchQueue.cursorNextForward(-1447982242)) {
					int id = (int) (3401098856066297101L * node.key);
					if (fileStates[id] != 1) {
						loadFile(id, 2, 631225208);
					}

					if (1 == fileStates[id]) {
						node.release((byte) 97);
					} else {
						done = false;
					}
				}

				while (prefetchCursor * 977430525 < groupIndex.childCounts.length) {
					if (0 == groupIndex.childCounts[prefetchCursor * 977430525]) {
						prefetchCursor -= 870568619;
					} else {
						if (requestQueue.isSecondaryFull((short) -12583)) {
							done = false;
							break;
						}

						if (fileStates[prefetchCursor * 977430525] != 1) {
							loadFile(977430525 * prefetchCursor, 2, 631225208);
						}

						if (1 != fileStates[prefetchCursor * 977430525]) {
							ModelBuffer node = new ModelBuffer();
							node.key = prefetchCursor * 4114920327712361137L;
							prefetchQueue.linkFirst(node, -858678835);
							done = false;
						}

						prefetchCursor -= 870568619;
					}
				}

				if (done) {
					secondaryPhase = false;
					prefetchCursor = 0;
				}
			} else {
				prefetchQueue = null;
			}
		}

		if (expiryEnabled && Clock.getMonotonicTimeAdjusted(-2140738900) >= 8948854468273470589L * nextExpiryTime) {
			for (FileRequest file = (FileRequest) fileCache.resetAndFirst(-1426019122); file != null; file = (FileRequest) fileCache.nextNode(246738056)) {
				if (!file.incomplete) {
					if (file.expiring) {
						if (!file.urgent) {
							throw new RuntimeException();
						}

						file.release((byte) -34);
					} else {
						file.expiring = true;
					}
				}
			}

			nextExpiryTime = (Clock.getMonotonicTimeAdjusted(1062190949) + 1000L) * -1170204989715456811L;
		}
	}

	@Override
	GroupIndex getGroupIndex() {
		if (groupIndex != null) {
			return groupIndex;
		}

		if (groupFile == null) {
			if (requestQueue.isPrimaryFull(463404152)) {
				return null;
			}

			groupFile = requestQueue.enqueue(255, 1546756019 * archiveIndex, (byte) 0, true, -1796749193);
		}

		if (groupFile.incomplete) {
			return null;
		}

		byte[] data = groupFile.getData((byte) 8);

		if (groupFile instanceof CacheResourceRequest) {
			try {
				if (null == data) {
					throw new RuntimeException();
				}

				groupIndex = new GroupIndex(data, groupId * 428985969, groupKey);
				if (groupIndex.version * -1076186287 != -306567795 * expectedRevision) {
					throw new RuntimeException();
				}
			} catch (RuntimeException e) {
				groupIndex = null;
				if (requestQueue.isPrimaryFull(838154762)) {
					groupFile = null;
				} else {
					groupFile = requestQueue.enqueue(255, 1546756019 * archiveIndex, (byte) 0, true, -1839623643);
				}

				return null;
			}
		} else {
			try {
				if (null == data) {
					throw new RuntimeException();
				}

				groupIndex = new GroupIndex(data, groupId * 428985969, groupKey);
			} catch (RuntimeException e) {
				requestQueue.handleEvent(255, 1546756019 * archiveIndex, -16777216);
				groupIndex = null;

				if (requestQueue.isPrimaryFull(165899317)) {
					groupFile = null;
				} else {
					groupFile = requestQueue.enqueue(255, archiveIndex * 1546756019, (byte) 0, true, -1843623457);
				}

				return null;
			}

			if (null != persistentIndex) {
				fontHolder.storeCached(archiveIndex * 1546756019, data, persistentIndex, 993276955);
			}
		}

		groupFile = null;

		if (null != prefetchIndex) {
			fileStates = new byte[groupIndex.idCapacity * -718512049];
			storedCount = 0;
		}

		return groupIndex;
	}

	/**
	 * Returns the index's idCount, or 0 while no index is loaded.
	 */
	public int getGroupLength() {
		if (groupIndex == null) {
			return 0;
		}

		return groupIndex.idCount * 1661021639;
	}

	/**
	 * Same as getGroupLength: idCount, or 0 without an index.
	 */
	public int getGroupSize(byte dummy) {
		if (groupIndex == null) {
			return 0;
		}

		return groupIndex.idCount * 1661021639;
	}

	/**
	 * Returns idCount like getGroupLength, not idCapacity, and 0 without an index.
	 */
	public int getGroupCapacity() {
		if (groupIndex == null) {
			return 0;
		}

		return groupIndex.idCount * 1661021639;
	}

	/**
	 * Number of files marked loaded since the index was last loaded.
	 */
	public int getStoredCount(int dummy) {
		return 1782799967 * storedCount;
	}

	public int getLoadedCount() {
		return 1782799967 * storedCount;
	}

	/**
	 * Calls loadGroup, so asking for progress also drives the index load. The result is 100 once
	 * the index is loaded, the request's progress while it is pending, or 0 when no request could
	 * be queued.
	 */
	public int getPercentCompleteAlt(int dummy) {
		if (loadGroup(1970079878) == null) {
			if (null == groupFile) {
				return 0;
			} else {
				return groupFile.getProgressAt(281857688);
			}
		}

		return 100;
	}

	/**
	 * Same steps as getPercentCompleteAlt: 100 once loadGroup succeeds, otherwise the index
	 * request's progress or 0.
	 */
	public int getPercentCompleteLoad() {
		if (loadGroup(-495183269) == null) {
			if (null == groupFile) {
				return 0;
			} else {
				return groupFile.getProgressAt(281857688);
			}
		}

		return 100;
	}

	/**
	 * Same steps as getPercentCompleteAlt, also driving loadGroup.
	 */
	public int getPercentComplete() {
		if (loadGroup(-710003555) == null) {
			if (null == groupFile) {
				return 0;
			} else {
				return groupFile.getProgressAt(281857688);
			}
		}

		return 100;
	}

	/**
	 * During the primary phase it returns the id at the list end where cursorFromEnd begins, or 0
	 * when the queue is empty. After that phase it returns idCount. prefetchQueue is non-null
	 * whenever primaryPhase is true, because it is created with that flag and dropped only after
	 * both phases end.
	 */
	public int getNextPrefetchId(int dummy) {
		if (groupIndex == null) {
			return 0;
		}

		if (!primaryPhase) {
			return groupIndex.idCount * 1661021639;
		}

		ModelBuffer node = prefetchQueue.cursorFromEnd(1609725946);
		if (null == node) {
			return 0;
		}

		return (int) (3401098856066297101L * node.key);
	}

	/**
	 * Same steps as getNextPrefetchId.
	 */
	public int getNextPrefetchIdNoArg() {
		if (groupIndex == null) {
			return 0;
		}

		if (!primaryPhase) {
			return groupIndex.idCount * 1661021639;
		}

		ModelBuffer node = prefetchQueue.cursorFromEnd(1888182592);
		if (null == node) {
			return 0;
		}

		return (int) (3401098856066297101L * node.key);
	}

	/**
	 * Ignored with a tile fetcher or without a prefetch cache. Otherwise it turns on the secondary
	 * (network) phase and makes a new queue if an earlier prefetch had ended. primaryPhase is left
	 * unchanged.
	 */
	public void enablePrefetchFull() {
		if (tileFetcher != null) {
			return;
		}

		if (prefetchIndex == null) {
			return;
		}

		secondaryPhase = true;
		prefetchEnabled = true;

		if (prefetchQueue == null) {
			prefetchQueue = new NodeList();
		}
	}

	/**
	 * Same steps as enablePrefetchFull.
	 */
	public void enablePrefetch(int dummy) {
		if (tileFetcher != null) {
			return;
		}

		if (prefetchIndex == null) {
			return;
		}

		secondaryPhase = true;
		prefetchEnabled = true;

		if (prefetchQueue == null) {
			prefetchQueue = new NodeList();
		}
	}

	public boolean isPrefetchActive(byte dummy) {
		return prefetchEnabled;
	}

	public boolean isPrefetchDone() {
		return prefetchEnabled;
	}

	public boolean isPrefetchReady() {
		return prefetchEnabled;
	}

	public boolean isPrefetchComplete() {
		return prefetchEnabled;
	}

	@Override
	GroupIndex getGroupIndex(int dummy) {
		return loadGroup(dummy);
	}

	/**
	 * Returns the loaded index, or null while its data is pending or after a rejected copy. A
	 * local copy must parse and match expectedRevision, or it is replaced by a network request. A
	 * network copy that fails to parse is reported to the queue and requested again. A parsed
	 * network copy is written to persistentIndex. When the primary queue is full, groupFile is
	 * left null and the next call enqueues again.
	 */
	GroupIndex loadGroup(int dummy) {
		if (groupIndex != null) {
			return groupIndex;
		}

		if (groupFile == null) {
			if (requestQueue.isPrimaryFull(-400783673)) {
				return null;
			}

			groupFile = requestQueue.enqueue(255, 1546756019 * archiveIndex, (byte) 0, true, -1805373861);
		}

		if (groupFile.incomplete) {
			return null;
		}

		byte[] data = groupFile.getData((byte) 8);
		if (groupFile instanceof CacheResourceRequest) {
			try {
				if (null == data) {
					throw new RuntimeException();
				}

				groupIndex = new GroupIndex(data, groupId * 428985969, groupKey);
				// A revision mismatch marks the local copy as stale. The catch below then discards
				// it and asks the network for a fresh one.
				if (groupIndex.version * -1076186287 != -306567795 * expectedRevision) {
					throw new RuntimeException();
				}
			} catch (RuntimeException e) {
				groupIndex = null;
				if (requestQueue.isPrimaryFull(608390137)) {
					groupFile = null;
				} else {
					groupFile = requestQueue.enqueue(255, 1546756019 * archiveIndex, (byte) 0, true, -1826163229);
				}

				return null;
			}
		} else {
			try {
				if (null == data) {
					throw new RuntimeException();
				}

				groupIndex = new GroupIndex(data, groupId * 428985969, groupKey);
			} catch (RuntimeException e) {
				requestQueue.handleEvent(255, 1546756019 * archiveIndex, -16777216);
				groupIndex = null;
				if (requestQueue.isPrimaryFull(-130977407)) {
					groupFile = null;
				} else {
					groupFile = requestQueue.enqueue(255, archiveIndex * 1546756019, (byte) 0, true, -1863465839);
				}

				return null;
			}

			if (null != persistentIndex) {
				fontHolder.storeCached(archiveIndex * 1546756019, data, persistentIndex, 815649536);
			}
		}

		// Once the index is accepted, groupFile is cleared. fileStates is reallocated with every
		// entry 0 (unknown), discarding any earlier outcomes.
		groupFile = null;
		if (null != prefetchIndex) {
			fileStates = new byte[-718512049 * groupIndex.idCapacity];
			storedCount = 0;
		}

		return groupIndex;
	}

	/**
	 * Same steps as tickPrefetch: one primary or secondary prefetch step followed by the expiry
	 * sweep when due.
	 */
	void updatePrefetch(byte dummy) {
		if (prefetchQueue != null) {
			if (loadGroup(541068101) == null) {
				return;
			}

			if (primaryPhase) {
				boolean done = true;
				for (ModelBuffer node = prefetchQueue.cursorFromEnd(1461702850); node != null; node = prefetchQueue.cursorNextForward(-34154252)) {
					int id = (int) (node.key * 3401098856066297101L);
					if (0 == fileStates[id]) {
						loadFile(id, 1, 631225208);
					}

					if (fileStates[id] != 0) {
						node.release((byte) -50);
					} else {
						done = false;
					}
				}

				while (prefetchCursor * 977430525 < groupIndex.childCounts.length) {
					if (0 == groupIndex.childCounts[prefetchCursor * 977430525]) {
						prefetchCursor -= 870568619;
					} else {
						if (897448339 * fontHolder.queuedCount >= 250) {
							done = false;
							break;
						}

						if (fileStates[977430525 * prefetchCursor] == 0) {
							loadFile(977430525 * prefetchCursor, 1, 631225208);
						}

						if (fileStates[977430525 * prefetchCursor] == 0) {
							ModelBuffer node = new ModelBuffer();
							node.key = prefetchCursor * 4114920327712361137L;
							prefetchQueue.linkFirst(node, -1988032093);
							done = false;
						}

						prefetchCursor -= 870568619;
					}
				}

				if (done) {
					primaryPhase = false;
					prefetchCursor = 0;
				}
			} else if (secondaryPhase) {
				boolean done = true;
				for (ModelBuffer node = prefetchQueue.cursorFromEnd(1716292955); null != node; node = prefetchQueue.cursorNextForward(76780539)) {
					int id = (int) (3401098856066297101L * node.key);
					if (fileStates[id] != 1) {
						loadFile(id, 2, 631225208);
					}

					if (1 == fileStates[id]) {
						node.release((byte) -54);
					} else {
						done = false;
					}
				}

				while (prefetchCursor * 977430525 < groupIndex.childCounts.length) {
					if (0 == groupIndex.childCounts[prefetchCursor * 977430525]) {
						prefetchCursor -= 870568619;
					} else {
						if (requestQueue.isSecondaryFull((short) -23159)) {
							done = false;
							break;
						}

						if (fileStates[prefetchCursor * 977430525] != 1) {
							loadFile(977430525 * prefetchCursor, 2, 631225208);
						}

						if (1 != fileStates[prefetchCursor * 977430525]) {
							ModelBuffer node = new ModelBuffer();
							node.key = prefetchCursor * 4114920327712361137L;
							prefetchQueue.linkFirst(node, -993600327);
							done = false;
						}

						prefetchCursor -= 870568619;
					}
				}

				if (done) {
					secondaryPhase = false;
					prefetchCursor = 0;
				}
			} else {
				prefetchQueue = null;
			}
		}

		if (expiryEnabled && Clock.getMonotonicTimeAdjusted(-1931010120) >= 8948854468273470589L * nextExpiryTime) {
			for (FileRequest file = (FileRequest) fileCache.resetAndFirst(-1932243521); file != null; file = (FileRequest) fileCache.nextNode(-1509799012)) {
				if (!file.incomplete) {
					if (file.expiring) {
						if (!file.urgent) {
							throw new RuntimeException();
						}

						file.release((byte) 92);
					} else {
						file.expiring = true;
					}
				}
			}

			nextExpiryTime = (Clock.getMonotonicTimeAdjusted(171931233) + 1000L) * -1170204989715456811L;
		}
	}

	/**
	 * Same steps and return rules as loadFile for the same fileId and mode.
	 */
	FileRequest fetchFile(int fileId, int mode) {
		FileRequest file = (FileRequest) fileCache.findNode(fileId);
		if (file != null && 0 == mode && !file.urgent && file.incomplete) {
			file.release((byte) -13);
			file = null;
		}

		if (file == null) {
			if (mode == 0) {
				if (prefetchIndex != null && fileStates[fileId] != -1) {
					file = fontHolder.loadCached(fileId, prefetchIndex, (short) 18094);
				} else if (null != tileFetcher) {
					file = tileFetcher.requestTileWithLevel(1546756019 * archiveIndex, fileId, (byte) 2, true, groupIndex.groupCrcs[fileId], groupIndex.groupKeys[fileId], (byte) 72);
					if (file == null) {
						return null;
					}
				} else {
					if (requestQueue.isPrimaryFull(-439271268)) {
						return null;
					}

					file = requestQueue.enqueue(archiveIndex * 1546756019, fileId, (byte) 2, true, -1986716643);
				}
			} else if (1 == mode) {
				if (prefetchIndex == null) {
					throw new RuntimeException();
				}

				file = fontHolder.loadCachedFresh(fileId, prefetchIndex, 1615644115);
			} else {
				if (2 != mode) {
					throw new RuntimeException();
				}

				if (prefetchIndex == null) {
					throw new RuntimeException();
				}

				if (-1 != fileStates[fileId]) {
					throw new RuntimeException();
				}

				if (null != tileFetcher) {
					return null;
				}

				if (requestQueue.isSecondaryFull((short) -25210)) {
					return null;
				}

				file = requestQueue.enqueue(1546756019 * archiveIndex, fileId, (byte) 2, false, -1784919616);
			}

			fileCache.putNode(file, fileId);
		}

		if (file.incomplete) {
			return null;
		}

		byte[] data = file.getData((byte) 8);

		if (file instanceof CacheResourceRequest) {
			try {
				if (null == data || data.length <= 2) {
					throw new RuntimeException();
				}

				crc.reset();
				crc.update(data, 0, data.length - 2);
				int crcValue = (int) crc.getValue();
				if (crcValue != groupIndex.groupCrcs[fileId]) {
					throw new RuntimeException();
				}

				if (groupIndex.groupDigests != null && null != groupIndex.groupDigests[fileId]) {
					byte[] expectedHash = groupIndex.groupDigests[fileId];
					byte[] actualHash = ChecksumUtil.digest(data, 0, data.length - 2, -28588705);
					for (int i = 0; i < 64; i++) {
						if (actualHash[i] != expectedHash[i]) {
							throw new RuntimeException();
						}
					}
				}

				int trailer = (data[data.length - 1] & 0xFF) + ((data[data.length - 2] & 0xFF) << 8);
				if ((groupIndex.groupKeys[fileId] & 0xFFFF) != trailer) {
					throw new RuntimeException();
				}

				if (fileStates[fileId] != 1) {
					if (0 == fileStates[fileId]) {
					}

					storedCount -= 1788052065;
					fileStates[fileId] = 1;
				}

				if (!file.urgent) {
					file.release((byte) 26);
				}

				return file;
			} catch (Exception e) {
				fileStates[fileId] = -1;
				file.release((byte) -31);

				if (file.urgent) {
					if (tileFetcher != null) {
						if (!tileFetcher.isSaturated((byte) 4)) {
							FetchRequest retry = tileFetcher.requestTileWithLevel(1546756019 * archiveIndex, fileId, (byte) 2,
									true,
									groupIndex.groupCrcs[fileId],
									groupIndex.groupKeys[fileId], (byte) 101);
							if (retry != null) {
								fileCache.putNode(retry, fileId);
							}
						}
					} else if (!requestQueue.isPrimaryFull(851320300)) {
						QueueRequest retry = requestQueue.enqueue(1546756019 * archiveIndex, fileId, (byte) 2, true, -1891183210);
						fileCache.putNode(retry, fileId);
					}
				}

				return null;
			}
		} else {
			try {
				if (null == data || data.length <= 2) {
					if (tileFetcher != null) {
						file.release((byte) -30);
						return null;
					}

					throw new RuntimeException();
				}

				crc.reset();
				crc.update(data, 0, data.length - 2);
				int crcValue = (int) crc.getValue();
				if (crcValue != groupIndex.groupCrcs[fileId]) {
					throw new RuntimeException();
				}

				if (null != groupIndex.groupDigests && null != groupIndex.groupDigests[fileId]) {
					byte[] expectedHash = groupIndex.groupDigests[fileId];
					byte[] actualHash = ChecksumUtil.digest(data, 0, data.length - 2, 1418588871);
					for (int i = 0; i < 64; i++) {
						if (actualHash[i] != expectedHash[i]) {
							throw new RuntimeException();
						}
					}
				}

				if (null != tileFetcher) {
					requestQueue.errorCount = 0;
					requestQueue.retryCount = 0;
				}
			} catch (RuntimeException e) {
				requestQueue.handleEvent(archiveIndex * 1546756019, fileId, -16777216);
				file.release((byte) -14);

				if (file.urgent) {
					if (tileFetcher != null) {
						if (!tileFetcher.isSaturated((byte) 4)) {
							FetchRequest retry = tileFetcher.requestTileWithLevel(1546756019 * archiveIndex, fileId, (byte) 2,
									true,
									groupIndex.groupCrcs[fileId],
									groupIndex.groupKeys[fileId], (byte) 116);
							if (retry != null) {
								fileCache.putNode(retry, fileId);
							}
						}
					} else if (!requestQueue.isPrimaryFull(-1402420985)) {
						QueueRequest retry = requestQueue.enqueue(1546756019 * archiveIndex, fileId, (byte) 2, true, -1741273124);
						fileCache.putNode(retry, fileId);
					}
				}

				return null;
			}

			data[data.length - 2] = (byte) (groupIndex.groupKeys[fileId] >>> 8);
			data[data.length - 1] = (byte) groupIndex.groupKeys[fileId];

			if (null != prefetchIndex) {
				fontHolder.storeCached(fileId, data, prefetchIndex, 2079893600);
				if (fileStates[fileId] != 1) {
					storedCount -= 1788052065;
					fileStates[fileId] = 1;
				}
			}

			if (!file.urgent) {
				file.release((byte) -14);
			}

			return file;
		}
	}

	/**
	 * Same steps and return rules as loadFile, including the same checks on mode, prefetch cache
	 * and file state.
	 */
	FileRequest fetchFileChecked(int fileId, int mode) {
		FileRequest file = (FileRequest) fileCache.findNode(fileId);
		if (file != null && 0 == mode && !file.urgent && file.incomplete) {
			file.release((byte) -77);
			file = null;
		}

		if (file == null) {
			if (mode == 0) {
				if (prefetchIndex != null && fileStates[fileId] != -1) {
					file = fontHolder.loadCached(fileId, prefetchIndex, (short) 9629);
				} else if (null != tileFetcher) {
					file = tileFetcher.requestTileWithLevel(1546756019 * archiveIndex, fileId, (byte) 2, true, groupIndex.groupCrcs[fileId], groupIndex.groupKeys[fileId], (byte) 85);
					if (file == null) {
						return null;
					}
				} else {
					if (requestQueue.isPrimaryFull(-149954141)) {
						return null;
					}

					file = requestQueue.enqueue(archiveIndex * 1546756019, fileId, (byte) 2, true, -1932328774);
				}
			} else if (1 == mode) {
				if (prefetchIndex == null) {
					throw new RuntimeException();
				}

				file = fontHolder.loadCachedFresh(fileId, prefetchIndex, 1615644115);
			} else {
				if (2 != mode) {
					throw new RuntimeException();
				}

				if (prefetchIndex == null) {
					throw new RuntimeException();
				}

				if (-1 != fileStates[fileId]) {
					throw new RuntimeException();
				}

				if (null != tileFetcher) {
					return null;
				}

				if (requestQueue.isSecondaryFull((short) -32490)) {
					return null;
				}

				file = requestQueue.enqueue(1546756019 * archiveIndex, fileId, (byte) 2, false, -1763548662);
			}

			fileCache.putNode(file, fileId);
		}

		if (file.incomplete) {
			return null;
		}

		byte[] data = file.getData((byte) 8);

		if (file instanceof CacheResourceRequest) {
			try {
				if (null == data || data.length <= 2) {
					throw new RuntimeException();
				}

				crc.reset();
				crc.update(data, 0, data.length - 2);
				int crcValue = (int) crc.getValue();
				if (crcValue != groupIndex.groupCrcs[fileId]) {
					throw new RuntimeException();
				}

				if (groupIndex.groupDigests != null && null != groupIndex.groupDigests[fileId]) {
					byte[] expectedHash = groupIndex.groupDigests[fileId];
					byte[] actualHash = ChecksumUtil.digest(data, 0, data.length - 2, 680814357);
					for (int i = 0; i < 64; i++) {
						if (actualHash[i] != expectedHash[i]) {
							throw new RuntimeException();
						}
					}
				}

				int trailer = (data[data.length - 1] & 0xFF) + ((data[data.length - 2] & 0xFF) << 8);
				if ((groupIndex.groupKeys[fileId] & 0xFFFF) != trailer) {
					throw new RuntimeException();
				}

				if (fileStates[fileId] != 1) {
					if (0 == fileStates[fileId]) {
					}

					storedCount -= 1788052065;
					fileStates[fileId] = 1;
				}

				if (!file.urgent) {
					file.release((byte) 54);
				}

				return file;
			} catch (Exception e) {
				fileStates[fileId] = -1;
				file.release((byte) 15);

				if (file.urgent) {
					if (tileFetcher != null) {
						if (!tileFetcher.isSaturated((byte) 4)) {
							FetchRequest retry = tileFetcher.requestTileWithLevel(1546756019 * archiveIndex, fileId, (byte) 2,
									true,
									groupIndex.groupCrcs[fileId],
									groupIndex.groupKeys[fileId], (byte) 97);
							if (retry != null) {
								fileCache.putNode(retry, fileId);
							}
						}
					} else if (!requestQueue.isPrimaryFull(-784671653)) {
						QueueRequest retry = requestQueue.enqueue(1546756019 * archiveIndex, fileId, (byte) 2, true, -1815151477);
						fileCache.putNode(retry, fileId);
					}
				}

				return null;
			}
		} else {
			try {
				if (null == data || data.length <= 2) {
					if (tileFetcher != null) {
						file.release((byte) -1);
						return null;
					}

					throw new RuntimeException();
				}

				crc.reset();
				crc.update(data, 0, data.length - 2);
				int crcValue = (int) crc.getValue();
				if (crcValue != groupIndex.groupCrcs[fileId]) {
					throw new RuntimeException();
				}

				if (null != groupIndex.groupDigests && null != groupIndex.groupDigests[fileId]) {
					byte[] expectedHash = groupIndex.groupDigests[fileId];
					byte[] actualHash = ChecksumUtil.digest(data, 0, data.length - 2, 1716145808);
					for (int i = 0; i < 64; i++) {
						if (actualHash[i] != expectedHash[i]) {
							throw new RuntimeException();
						}
					}
				}

				if (null != tileFetcher) {
					requestQueue.errorCount = 0;
					requestQueue.retryCount = 0;
				}
			} catch (RuntimeException e) {
				requestQueue.handleEvent(archiveIndex * 1546756019, fileId, -16777216);
				file.release((byte) 71);

				if (file.urgent) {
					if (tileFetcher != null) {
						if (!tileFetcher.isSaturated((byte) 4)) {
							FetchRequest retry = tileFetcher.requestTileWithLevel(1546756019 * archiveIndex, fileId, (byte) 2,
									true,
									groupIndex.groupCrcs[fileId],
									groupIndex.groupKeys[fileId], (byte) 67);
							if (retry != null) {
								fileCache.putNode(retry, fileId);
							}
						}
					} else if (!requestQueue.isPrimaryFull(-1127176482)) {
						QueueRequest retry = requestQueue.enqueue(1546756019 * archiveIndex, fileId, (byte) 2, true, -1954089841);
						fileCache.putNode(retry, fileId);
					}
				}

				return null;
			}

			data[data.length - 2] = (byte) (groupIndex.groupKeys[fileId] >>> 8);
			data[data.length - 1] = (byte) groupIndex.groupKeys[fileId];

			if (null != prefetchIndex) {
				fontHolder.storeCached(fileId, data, prefetchIndex, 283511078);
				if (fileStates[fileId] != 1) {
					storedCount -= 1788052065;
					fileStates[fileId] = 1;
				}
			}

			if (!file.urgent) {
				file.release((byte) 14);
			}

			return file;
		}
	}

	public static ArchiveStore archiveStore;

	public static Sprite defaultSprite;

	/**
	 * Reuses a DrawnIconEntry popped from the shared pool, updating poolSize, and allocates a new
	 * one only when the pool is empty.
	 */
	static DrawnIconEntry allocateCacheNode(int dummy) {
		DrawnIconEntry entry = (DrawnIconEntry) DrawnIconEntry.pool.pop(-1140270652);
		if (entry != null) {
			DrawnIconEntry.poolSize -= 1294405395;
			return entry;
		}
		return new DrawnIconEntry();
	}

	/**
	 * Decodes an encoded image with the AWT toolkit and waits on a MediaTracker until it has
	 * loaded. It rejects load errors and negative sizes, then copies the pixels row by row with
	 * PixelGrabber. The renderer builds the sprite from that array at offset 0 with a scan width
	 * equal to the image width. Null data throws.
	 */
	static Sprite decodeImage(byte[] data, int dummy) {
		if (data == null) {
			throw new RuntimeException("");
		}

		// Only an interruption repeats the loop, restarting the decode from the beginning. Any
		// other failure propagates to the caller.
		while (true) {
			try {
				Image image = Toolkit.getDefaultToolkit().createImage(data);

				MediaTracker tracker = new MediaTracker(FloatKeyComparator.canvas);
				tracker.addImage(image, 0);
				tracker.waitForAll();
				int width = image.getWidth(EntryTable2.applet);
				int height = image.getHeight(EntryTable2.applet);
				if (tracker.isErrorAny() || width < 0 || height < 0) {
					throw new RuntimeException("");
				}

				// One int per pixel, in the default ARGB format PixelGrabber produces. Example: a
				// 4 by 3 image gives 12 entries.
				int[] pixels = new int[width * height];
				PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
				grabber.grabPixels();
				return RenderContext.renderer.createImageDefault(pixels, 0, width, width, height, -2055132264);
			} catch (InterruptedException e) {
				// interrupted while loading: try again
			}
		}
	}
}
