/**
 * Serves the files of one archive, addressed by group id and file id, out of a CommandSender
 * source. The source supplies the group index on first use, and that index sizes two per-group
 * tables: rawEntries holds each group's encoded blob and decodedGroups holds the files split out
 * of it. A read checks the ids against the index, fetches a missing blob with loadGroupData, and
 * hands it to decodeGroup, which can decrypt it with a four-int key, runs it through
 * ScriptOps2.decompress and splits the result by a trailing chunk table. accessMode sets how split
 * files are stored, whether one or all files are split, and what a read drops afterwards; keepRaw
 * sets how blobs are stored and whether decoding drops them. Name lookups lower-case the name,
 * hash it and search the index's lookup tables, and the trailing static methods serve script and
 * client code without touching any archive state.
 */
public final class ArchiveStore {

	/**
	 * One instance shared by every ArchiveStore; the decompress helpers lock on it for any
	 * compression type other than 0 and 1, so only one thread at a time drives its decode state.
	 */
	static ChatState decoder = new ChatState();
	/**
	 * When true, loadGroupData stores the source's bytes as returned, and decodeGroup nulls the
	 * group's raw entry once decoding succeeds; when false, the bytes pass through
	 * DefinitionRegistry.copyOrWrapBytes and the raw entry stays.
	 */
	boolean keepRaw;
	/**
	 * Stays null until an ensureIndex method gets a non-null index from the source; every bounds
	 * check, size and name table is read from it.
	 */
	GroupIndex groupIndex = null;
	/**
	 * One array per group, sized by the group's childCapacities entry and indexed by file id
	 * rather than by position in the blob; a null row means nothing is decoded or the read mode
	 * cleared it.
	 */
	Object[][] decodedGroups;
	/**
	 * One encoded blob per group id as fetched from the source; null means never fetched or
	 * dropped after decoding when keepRaw is set.
	 */
	Object[] rawEntries;
	CommandSender source;
	/**
	 * Holds the constructor's mode multiplied by a constant; each read multiplies it by another
	 * constant and compares the product with 0, 1 or 2.
	 */
	int accessMode;
	/**
	 * Static, so it applies to every instance: when set, the bounds checks throw
	 * IllegalArgumentException naming the rejected ids instead of returning false.
	 */
	static boolean throwOnMissing = false;
	public static final int FLAG_ONE = 1;

	/**
	 * A zero value turns the size limit in the decompress helpers off; otherwise both header sizes
	 * are checked against its product with a constant.
	 */
	static int maxDecodedSize = 0;

	static final int MODE_NONE = 0;

	static final int MODE_PLAIN = 1;

	public static final int MODE_MULTI = 2;

	static final int MODE_SHARED = 0;

	/**
	 * Checks the file id against the group's capacity, not its file count. With childCapacities
	 * {3, 1}, (0, 2) passes and (1, 1) fails. A missing index returns false even when
	 * throwOnMissing is set.
	 */
	public synchronized boolean isFileInRange(int groupId, int fileId) {
		if (!this.ensureIndexReady(-901302714))
			return false;
		else if (groupId >= 0 && fileId >= 0 && groupId < groupIndex.childCapacities.length
				&& fileId < groupIndex.childCapacities[groupId]) {
			return true;
		} else {
			if (throwOnMissing)
				throw new IllegalArgumentException(groupId + " " + fileId);
			return false;
		}
	}

	/**
	 * The first successful call allocates rawEntries and decodedGroups together; while the source
	 * still returns null, each call asks again and allocates nothing. Callers must check the
	 * result before indexing either table.
	 */
	synchronized boolean ensureIndexReady(int unused) {
		if (this.groupIndex == null) {
			this.groupIndex = source.getGroupIndex(-1127001567);
			if (this.groupIndex == null)
				return false;

			// The length is the constant times idCapacity, and later code indexes these tables
			// with group ids checked only against childCapacities, so this length has to cover
			// every such id.
			this.rawEntries = new Object[-718512049 * this.groupIndex.idCapacity];
			this.decodedGroups = new Object[-718512049 * this.groupIndex.idCapacity][];
		}

		return true;
	}

	/**
	 * Throws IllegalStateException with an empty message when no index is available; otherwise
	 * returns the index's crc field times a constant.
	 */
	public int getCapacity(int unused) {
		if (!this.ensureIndexReady(-2034285817))
			throw new IllegalStateException("");
		else
			return this.groupIndex.crc * -493962769;
	}

	/**
	 * A group counts only when its id is in range and its capacity is non-zero, so an empty group
	 * is treated like a missing one. Most read, load and lookup paths gate on this check.
	 */
	synchronized boolean isGroupValid(int groupId, byte unused) {
		if (!this.ensureIndexReady(-1294585466)) {
			return false;
		} else if (groupId >= 0 && groupId < this.groupIndex.childCapacities.length
				&& this.groupIndex.childCapacities[groupId] != 0)
			return true;
		else {
			if (throwOnMissing)
				throw new IllegalArgumentException(Integer.toString(groupId));
			return false;
		}
	}

	/**
	 * Same bounds as isFileInRange. A negative file id from a failed name lookup is rejected here,
	 * which makes readFileWithKeys return null.
	 */
	public synchronized boolean isFileValid(int groupId, int fileId, int unused) {
		if (!this.ensureIndexReady(-1485576734)) {
			return false;
		} else if (groupId >= 0 && fileId >= 0 && groupId < this.groupIndex.childCapacities.length
				&& fileId < this.groupIndex.childCapacities[groupId]) {
			return true;
		} else {
			if (throwOnMissing)
				throw new IllegalArgumentException(groupId + " " + fileId);
			return false;
		}
	}

	/**
	 * Lower-casing first makes the lookup ignore case. Both a hash miss and a group with zero
	 * capacity yield -1, because the indexOf result is passed through isGroupValid.
	 */
	public int getGroupIdByName(String name) {
		if (!this.ensureIndexReady(-176189091))
			return -1;
		name = name.toLowerCase();
		// Throws a NullPointerException if clearCaches has nulled groupNameLookup with clearName
		// set.
		int groupId = this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863);
		if (!this.isGroupValid(groupId, (byte) 7))
			return -1;
		return groupId;
	}

	/**
	 * Passes no key, so decodeGroup skips the decrypt step.
	 */
	public byte[] readFile(int groupId, int fileId, int unused) {
		return this.readFileWithKeys(groupId, fileId, null, (byte) -120);
	}

	/** readFile, under the name ConfigTypeLoader calls. */
	public byte[] getFile(int groupId, int fileId, int unused) {
		return this.readFile(groupId, fileId, unused);
	}

	/** ensureGroupLoaded, under the name ConfigTypeLoader calls when it is built. */
	public boolean requestGroup(int groupId, int unused) {
		return this.ensureGroupLoaded(groupId, unused);
	}

	/**
	 * Applies the isGroupValid test, including the throwOnMissing behaviour; it does not look at
	 * rawEntries.
	 */
	synchronized boolean hasGroupEntries(int groupId) {
		if (!this.ensureIndexReady(-1266503539)) {
			return false;
		} else if (groupId >= 0 && groupId < this.groupIndex.childCapacities.length
				&& this.groupIndex.childCapacities[groupId] != 0) {
			return true;
		} else {
			if (throwOnMissing)
				throw new IllegalArgumentException(Integer.toString(groupId));
			return false;
		}
	}

	/**
	 * When a group named by the empty string exists, name is looked up as a file inside that
	 * group; otherwise name is taken as a group holding a file named by the empty string. Either
	 * path may fetch the group.
	 */
	public boolean hasEntryNamed(String name, int unused) {
		if (this.lookupGroupIdByName("", 1931123782) != -1)
			return this.isNamedFileLoaded("", name, (byte) 3);
		else
			return this.isNamedFileLoaded(name, "", (byte) 3);
	}

	/**
	 * Succeeds if the file is already decoded or its group's blob is present. Otherwise it fetches
	 * the blob synchronously and reports whether the source delivered one, so a false result can
	 * change to true on a later call.
	 */
	public synchronized boolean isFileLoaded(int groupId, int fileId, int unused) {
		if (!this.isFileValid(groupId, fileId, -767765071))
			return false;
		else if (null != this.decodedGroups[groupId] && null != this.decodedGroups[groupId][fileId])
			return true;
		else if (this.rawEntries[groupId] != null)
			return true;
		else {
			this.loadGroupData(groupId, -1198200895);
			if (null != this.rawEntries[groupId])
				return true;
			else
				return false;
		}
	}

	/**
	 * In an archive whose index has exactly one group, the argument is a file id inside group 0;
	 * otherwise it must name a group of capacity 1, whose file 0 is checked. A valid group with
	 * any other capacity throws RuntimeException.
	 */
	public synchronized boolean isGroupLoaded(int groupId, byte unused) {
		if (!this.ensureIndexReady(-1160570642))
			return false;
		else if (1 == this.groupIndex.childCapacities.length)
			return this.isFileLoaded(0, groupId, 1291398875);
		else if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		else if (1 == this.groupIndex.childCapacities[groupId])
			return this.isFileLoaded(groupId, 0, 950237629);
		else
			throw new RuntimeException();
	}

	/**
	 * Returns the index's own childIds row when one exists, so callers share that array and must
	 * not change it. Without a row it builds the identity list, for example {0, 1, 2} for a group
	 * with childCounts 3.
	 */
	public synchronized int[] getFileIds(int groupId) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return null;
		int[] fileIds = this.groupIndex.childIds[groupId];
		if (fileIds == null) {
			fileIds = new int[this.groupIndex.childCounts[groupId]];
			for (int j = 0; j < fileIds.length; ++j)
				fileIds[j] = j;
		}
		return fileIds;
	}

	/**
	 * Fetches every group listed in groupIds that has no blob yet and leaves present blobs alone.
	 * Returns true only if all listed groups hold a blob afterwards; it stops at no failure.
	 */
	public synchronized boolean loadAll(byte unused) {
		if (!this.ensureIndexReady(-1019761558))
			return false;

		boolean allLoaded = true;

		for (int k = 0; k < this.groupIndex.groupIds.length; ++k) {
			int groupId = this.groupIndex.groupIds[k];
			if (this.rawEntries[groupId] == null) {
				this.loadGroupData(groupId, 998809057);
				if (null == this.rawEntries[groupId])
					allLoaded = false;
			}
		}

		return allLoaded;
	}

	// Loading progress of one group in percent; 0 for an invalid group
	synchronized int getGroupPercent(int groupId, int unused) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return 0;
		else if (null != this.rawEntries[groupId])
			return 100;
		else
			return this.source.getFileVersion(groupId, (byte) 0);
	}

	/**
	 * Each group with a non-zero childCounts entry weighs 100. With two such groups at 100 and 40,
	 * done is 140 and total 200, giving 70; integer division rounds down.
	 */
	public synchronized int getLoadPercent(byte unused) {
		if (!this.ensureIndexReady(-421233413))
			return 0;

		int total = 0;
		int done = 0;

		// Walks slots by rawEntries length but reads childCounts, so childCounts needs an entry
		// for every slot of rawEntries.
		for (int i = 0; i < this.rawEntries.length; ++i)
			if (this.groupIndex.childCounts[i] > 0) {
				total += 100;
				done += this.getGroupPercent(i, -2112939321);
			}

		// An index without any group that has files reports 100, which also keeps the division
		// below from dividing by zero.
		if (0 == total)
			return 100;
		else
			return 100 * done / total;
	}

	/**
	 * Uses the same addressing as isGroupLoaded: the argument is a file id in a one-group archive,
	 * or else a group of capacity 1 whose file 0 is read; any other capacity throws.
	 */
	public synchronized byte[] readSingleFile(int groupId, int unused) {
		if (!this.ensureIndexReady(-11577476))
			return null;
		else if (1 == this.groupIndex.childCapacities.length)
			return this.readFile(0, groupId, 1943887639);
		else if (!this.isGroupValid(groupId, (byte) 7))
			return null;
		else if (this.groupIndex.childCapacities[groupId] == 1)
			return this.readFile(groupId, 0, 2009094324);
		else
			throw new RuntimeException();
	}

	/**
	 * Same result as getFileIds, including the shared childIds row.
	 */
	public synchronized int[] getFileIdsFor(int groupId, int unused) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return null;
		int[] fileIds = this.groupIndex.childIds[groupId];
		if (fileIds == null) {
			fileIds = new int[this.groupIndex.childCounts[groupId]];
			for (int j = 0; j < fileIds.length; ++j)
				fileIds[j] = j;
		}
		return fileIds;
	}

	/**
	 * Uses the one-group and single-file addressing of isGroupLoaded, but only validates the ids
	 * through isFileValid and never fetches data.
	 */
	public boolean isFileReady(int groupId, int unused) {
		if (!this.ensureIndexReady(-763532162))
			return false;
		else if (1 == this.groupIndex.childCapacities.length)
			return this.isFileValid(0, groupId, -715019279);
		else if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		else if (1 == this.groupIndex.childCapacities[groupId])
			return this.isFileValid(groupId, 0, -347562515);
		else
			throw new RuntimeException();
	}

	/**
	 * Hands the group id to source.writeFile and leaves rawEntries and decodedGroups unchanged.
	 */
	public void clearGroup(int groupId, int unused) {
		this.source.writeFile(groupId, -1555502645);
	}

	/**
	 * Returns the number of groups in childCapacities, or -1 while no index is available.
	 */
	public int getGroupCount(byte unused) {
		if (!this.ensureIndexReady(-526495647))
			return -1;
		return this.groupIndex.childCapacities.length;
	}

	/**
	 * Drops only the decoded files. If the blob is still in rawEntries, the next read splits it
	 * again without fetching, and otherwise it fetches first.
	 */
	public synchronized void clearGroupCache(int groupId, byte unused) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return;
		if (null != this.decodedGroups)
			this.decodedGroups[groupId] = null;
	}

	/**
	 * After clearName, every method that looks up a group by name dereferences the nulled
	 * groupNameLookup; after clearFile, file-name lookups hit the nulled childNameLookups. Both
	 * id-based reads and checks keep working.
	 */
	public void clearCaches(boolean clearName, boolean clearFile, byte unused) {
		if (!this.ensureIndexReady(-2102427033))
			return;
		if (clearName) {
			this.groupIndex.groupNameHashes = null;
			this.groupIndex.groupNameLookup = null;
		}
		if (clearFile) {
			this.groupIndex.childKeys = (int[][]) null;
			this.groupIndex.childNameLookups = null;
		}
	}

	/**
	 * Returns false only when the group is invalid or its blob is absent; callers treat false as a
	 * signal to fetch and retry. Otherwise it returns true, either because every listed file is
	 * already decoded or after splitting the blob into decodedGroups.
	 */
	synchronized boolean decodeGroup(int groupId, int fileId, int[] keys, int unused) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		else if (null == this.rawEntries[groupId])
			return false;
		else {
			int fileCount = this.groupIndex.childCounts[groupId];
			int[] fileIdTable = this.groupIndex.childIds[groupId];
			// The row is allocated once per group with the capacity length, because files are
			// stored at their id, which may be larger than their position in the blob.
			if (this.decodedGroups[groupId] == null)
				this.decodedGroups[groupId] = new Object[this.groupIndex.childCapacities[groupId]];
			Object[] decoded = this.decodedGroups[groupId];
			int allPresent = 1;
			// If every file listed for the group is already decoded, the blob is left alone and
			// true is returned, so repeated reads do not decode again.
			for (int j = 0; j < fileCount; ++j) {
				int slot;
				if (null == fileIdTable)
					slot = j;
				else
					slot = fileIdTable[j];
				if (null == decoded[slot]) {
					allPresent = 0;
					break;
				}
			}
			if (allPresent != 0)
				return true;
			else {
				byte[] raw;
				// Decryption runs only when keys is given and one of its first four ints is
				// non-zero, so a non-null keys array must have at least four elements.
				if (keys != null && (0 != keys[0] || keys[1] != 0 || 0 != keys[2] || keys[3] != 0)) {
					raw = SettingState.toByteArray(this.rawEntries[groupId], true, (byte) 3);
					PacketBuffer buf = new PacketBuffer(raw);
					int compression = buf.readByte(-1130636365);
					int compressedSize = buf.readInt(1097722201);
					// The header is a compression byte and a size int, 5 bytes, plus a second int
					// when compressed, 9 bytes. With compression 2 and compressedSize 100,
					// buf.decrypt gets start 5 and end 109, which leaves the first five header
					// bytes outside the range.
					int headerSize;
					if (compression == 0)
						headerSize = 5;
					else
						headerSize = 9;
					buf.decrypt(keys, 5, compressedSize + headerSize, 65536);
				} else {
					raw = SettingState.toByteArray(this.rawEntries[groupId], false, (byte) 3);
				}

				// Decompressor stuff
				byte[] plain;
				try {
					// On failure, the rethrown exception carries whether keys were given, the
					// group id, the blob length, two ThreadUtil.digest values (over the whole blob
					// and over all but its last two bytes), the group's key and the crc product.
					plain = ScriptOps2.decompress(raw, -1729046614);
				} catch (RuntimeException exception) {
					throw Base64.wrapException(exception,
							(null != keys) + " " + groupId + " " + raw.length + " " + ThreadUtil.digest(raw, raw.length, 1672067858) + " " + ThreadUtil.digest(raw,
									raw.length - 2, 1934618616) + " " + this.groupIndex.groupKeys[groupId] + " " + (-493962769 * this.groupIndex.crc));
				}

				// Dropping the blob here means that once the decoded files are cleared, the next
				// read must fetch the group from the source again.
				if (this.keepRaw)
					this.rawEntries[groupId] = null;

				// A group with more than one file ends with a table of chunk sizes; a group with
				// one file is the whole decoded buffer.
				if (fileCount > 1) {
					if (this.accessMode * -1161849277 != 2) {
						// the last byte holds the chunk count; the chunk size table sits just before it
						int len = plain.length - 1;
						int sectorCount = plain[len] & 255;
						// With 27 bytes, a last byte of 1 chunk and 2 files, len is 26, the table
						// starts at 26 - 8 = 18, and file data fills bytes 0 to 17.
						int sectorPos = len - 4 * (fileCount * sectorCount);
						PacketBuffer buf = new PacketBuffer(plain);
						int[] sizes = new int[fileCount];

						int delta;
						// First pass. Within a chunk row, each int is added to a running sum, so
						// each int is the change from the previous file's chunk size. Row ints 10
						// and -2 give chunks of 10 and 8 bytes, and sizes ends as {10, 8}.
						for (buf.position = sectorPos * -384389743, delta = 0; delta < sectorCount; ++delta) {
							int sectorSize = 0;
							for (int fi = 0; fi < fileCount; ++fi) {
								sectorSize += buf.readInt(1097722201);
								sizes[fi] += sectorSize;
							}
						}

						byte[][] files = new byte[fileCount][];

						// Each file gets its full length, then its sizes entry is reset to 0 so
						// the second pass can reuse it as that file's write offset.
						for (delta = 0; delta < fileCount; ++delta) {
							files[delta] = new byte[sizes[delta]];
							sizes[delta] = 0;
						}

						// Second pass over the same table. delta now tracks the read position in
						// the data, which runs chunk row by chunk row and, inside a row, file by
						// file from byte 0.
						buf.position = sectorPos * -384389743;
						delta = 0;

						for (int fi = 0; fi < sectorCount; ++fi) {
							int sectorSize = 0;

							for (int fj = 0; fj < fileCount; ++fj) {
								sectorSize += buf.readInt(1097722201);
								// sizes holds current
								System.arraycopy(plain, delta, files[fj], sizes[fj], sectorSize);
								sizes[fj] += sectorSize;
								delta += sectorSize;
							}
						}

						// Results go to the file-id slot. When the mode product is 0 they pass
						// through DefinitionRegistry.copyOrWrapBytes; otherwise the plain arrays
						// are stored.
						for (int fj = 0; fj < fileCount; ++fj) {
							int slot;
							if (null == fileIdTable)
								slot = fj;
							else
								slot = fileIdTable[fj];
							if (0 == accessMode * -1161849277) {
								decoded[slot] = DefinitionRegistry.copyOrWrapBytes(files[fj], false, (byte) 96);
							} else
								decoded[slot] = files[fj];
						}
					} else {
						// With the mode product equal to 2, only the requested fileId is collected
						// from the chunks; other files of the group stay unset in the row.
						int len = plain.length - 1;
						int sectorCount = plain[len] & 255;
						int sectorPos = len - 4 * (fileCount * sectorCount);
						PacketBuffer buf = new PacketBuffer(plain);
						int wanted = 0;
						int wantedId = 0;
						buf.position = -384389743 * sectorPos;
						for (int fi = 0; fi < sectorCount; ++fi) {
							int sectorSize = 0;
							for (int fj = 0; fj < fileCount; ++fj) {
								sectorSize += buf.readInt(1097722201);
								int slot;
								if (null == fileIdTable)
									slot = fj;
								else
									slot = fileIdTable[fj];
								// fileId is matched against the slot (the file's id), not its
								// position. The first pass only totals that file's bytes so the
								// output can be allocated at the exact size.
								if (fileId == slot) {
									wanted += sectorSize;
									wantedId = slot;
								}
							}
						}
						// When the requested file has no bytes or is not in the group, true is
						// returned with nothing stored, so the caller finds the slot null and
						// reads null.
						if (wanted == 0)
							return true;

						byte[] files = new byte[wanted];
						int outPos = 0;
						buf.position = -384389743 * sectorPos;
						int dataPos = 0;
						for (int fi = 0; fi < sectorCount; ++fi) {
							int sectorSize = 0;
							for (int fj = 0; fj < fileCount; ++fj) {
								sectorSize += buf.readInt(1097722201);
								int slot;
								if (null == fileIdTable)
									slot = fj;
								else
									slot = fileIdTable[fj];
								if (slot == fileId) {
									System.arraycopy(plain, dataPos, files, outPos, sectorSize);
									outPos += sectorSize;
								}
								dataPos += sectorSize;
							}
						}
						// Only the requested slot is filled, so a read of another file in this
						// group splits the blob again, or fetches it again if keepRaw dropped it.
						decoded[wantedId] = files;
					}
				} else {
					// A single-file group has no chunk table: the whole decoded buffer is the
					// file, stored at childIds[0] or slot 0.
					int slot;
					if (null == fileIdTable)
						slot = 0;
					else
						slot = fileIdTable[0];
					if (0 == this.accessMode * -1161849277)
						decoded[slot] = DefinitionRegistry.copyOrWrapBytes(plain, false, (byte) 17);
					else
						decoded[slot] = plain;
				}

				return true;
			}
		}
	}

	/** ensureGroupLoaded, under the name the loc definitions call before reading a sprite. */
	public boolean loadFile(int groupId, byte unused) {
		return ensureGroupLoaded(groupId, unused);
	}

	/**
	 * Returns true if the blob is already present; otherwise it fetches it synchronously and
	 * reports whether the source supplied one. Decoding waits for the first read.
	 */
	public synchronized boolean ensureGroupLoaded(int groupId, int unused) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		else if (this.rawEntries[groupId] != null)
			return true;
		else {
			this.loadGroupData(groupId, -633302113);
			if (null != this.rawEntries[groupId])
				return true;
			else
				return false;
		}
	}

	/**
	 * Resolves the name the same way as hasEntryNamed: first as a file in the group named by the
	 * empty string, otherwise as a group.
	 */
	public boolean containsFile(String name) {
		if (this.lookupGroupIdByName("", 1025580102) != -1)
			return this.isNamedFileLoaded("", name, (byte) 3);
		else
			return this.isNamedFileLoaded(name, "", (byte) 3);
	}

	/**
	 * Tests only that the hash is found; unlike getGroupIdByName it also reports true for a group
	 * whose capacity is zero.
	 */
	public boolean hasGroupNamed(String name, int unused) {
		if (!this.ensureIndexReady(-1435963784))
			return false;
		name = name.toLowerCase();
		if (this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863) < 0)
			return false;
		else
			return true;
	}

	/**
	 * Does no bounds check, so callers must pass a validated group id. The result replaces
	 * whatever the slot held.
	 */
	synchronized void loadGroupData(int groupId, int unused) {
		if (this.keepRaw)
			this.rawEntries[groupId] = this.source.readFile(groupId, -940448992);
		else {
			this.rawEntries[groupId] = DefinitionRegistry.copyOrWrapBytes(this.source.readFile(groupId, -940448992), false, (byte) 41);
		}
	}

	public synchronized byte[] readFileByNames(String groupName, String fileName, int unused) {
		if (!this.ensureIndexReady(-1779979976))
			return null;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int groupId = this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(groupName), -1582605863);
		if (!this.isGroupValid(groupId, (byte) 7))
			return null;
		// A file-name miss gives a negative index, which isFileValid rejects, so the result is
		// null, or an exception when throwOnMissing is set.
		return this.readFile(groupId,
				this.groupIndex.childNameLookups[groupId].indexOf(Strings.computeHash(fileName), -1582605863),
				1978820487);
	}

	/**
	 * Resolves both names by hash and then goes through isFileLoaded, so a true answer may come
	 * from fetching the group during this call.
	 */
	boolean isNamedFileLoaded(String groupName, String fileName, byte unused) {
		if (!this.ensureIndexReady(-692689556))
			return false;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int groupId = this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(groupName), -1582605863);
		if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		return this.isFileLoaded(groupId,
				this.groupIndex.childNameLookups[groupId].indexOf(Strings.computeHash(fileName), -1582605863),
				1798923005);
	}

	/**
	 * Applies the isGroupValid test and nothing else; it neither reads nor fetches data.
	 */
	synchronized boolean isFileAvailable(int groupId) {
		if (!this.ensureIndexReady(-1927117861)) {
			return false;
		} else if (groupId >= 0 && groupId < this.groupIndex.childCapacities.length
				&& this.groupIndex.childCapacities[groupId] != 0)
			return true;
		else {
			if (throwOnMissing)
				throw new IllegalArgumentException(Integer.toString(groupId));
			return false;
		}
	}

	/**
	 * Passes the raw indexOf result straight on; ensureGroupLoaded's validity check turns a miss
	 * into false, or an exception when throwOnMissing is set.
	 */
	public boolean isGroupNameLoaded(String name, int unused) {
		if (!this.ensureIndexReady(-1205915389))
			return false;
		name = name.toLowerCase();
		return this.ensureGroupLoaded(
				this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863), 1686588907);
	}

	/**
	 * The header is a compression byte, a stored size int and, for compression other than 0, an
	 * output size int. Type 0 copies the stored bytes, type 1 goes to ByteCodec.decodeBlock, and
	 * any other type goes to the shared decoder.
	 */
	static final byte[] decompressData(byte[] data) {
		PacketBuffer buf = new PacketBuffer(data);
		int compression = buf.readByte(-1130636365);

		int compressedSize = buf.readInt(1097722201);

		// Negative sizes always throw; the upper bound applies only while the maxDecodedSize
		// product is non-zero.
		if (compressedSize < 0 || 256595689 * ArchiveStore.maxDecodedSize != 0
				&& compressedSize > 256595689 * ArchiveStore.maxDecodedSize)
			throw new RuntimeException();

		if (0 == compression) {
			byte[] out = new byte[compressedSize];
			buf.readBytes(out, 0, compressedSize, (byte) 76);
			return out;
		} else {
			int decompressedSize = buf.readInt(1097722201);
			if (decompressedSize < 0 || 0 != maxDecodedSize * 256595689
					&& decompressedSize > 256595689 * maxDecodedSize)
				throw new RuntimeException();

			byte[] out = new byte[decompressedSize];

			// ByteCodec.decodeBlock reads the original array from offset 9, just past the full
			// header, while the other branch reads on from buf's position after the header.
			if (compression == 1)
				ByteCodec.decodeBlock(out, decompressedSize, data, compressedSize, 9);
			else
				synchronized (decoder) {
					decoder.decode(buf, out, (byte) 73);
				}

			return out;
		}
	}

	/**
	 * Does the same lazy setup as ensureIndexReady, so whichever of these methods runs first
	 * allocates the tables and the others then find groupIndex set.
	 */
	synchronized boolean ensureIndexPrepared() {
		if (this.groupIndex == null) {
			this.groupIndex = this.source.getGroupIndex(1936169696);
			if (this.groupIndex == null)
				return false;

			this.rawEntries = new Object[-718512049 * this.groupIndex.idCapacity];
			this.decodedGroups = new Object[-718512049 * this.groupIndex.idCapacity][];
		}

		return true;
	}

	/**
	 * Also does the lazy index setup; once groupIndex is set, it returns true without asking the
	 * source again.
	 */
	synchronized boolean ensureIndexLoaded() {
		if (this.groupIndex == null) {
			this.groupIndex = this.source.getGroupIndex(188070082);
			if (this.groupIndex == null)
				return false;

			this.rawEntries = new Object[-718512049 * this.groupIndex.idCapacity];
			this.decodedGroups = new Object[-718512049 * this.groupIndex.idCapacity][];
		}

		return true;
	}

	/**
	 * An unknown name gives a negative index, which getGroupPercent reports as 0, or as an
	 * exception under throwOnMissing.
	 */
	public int getGroupPercentByName(String name, short unused) {
		if (!this.ensureIndexReady(-1080002671))
			return 0;
		name = name.toLowerCase();
		return this.getGroupPercent(this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863), -2123886171);
	}

	/**
	 * Uses the one-group or single-file addressing and checks the ids only through isFileValid; it
	 * does not look at loaded data.
	 */
	public boolean isSingleFileLoaded(int groupId) {
		if (!this.ensureIndexReady(-1521499702))
			return false;
		else if (1 == this.groupIndex.childCapacities.length)
			return this.isFileValid(0, groupId, 163898064);
		else if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		else if (1 == this.groupIndex.childCapacities[groupId])
			return this.isFileValid(groupId, 0, -1495188957);
		else
			throw new RuntimeException();
	}

	/**
	 * Drops the decoded files of one valid group and keeps its blob, like clearGroupCache.
	 */
	public synchronized void clearGroupFiles(int groupId) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return;
		if (null != this.decodedGroups)
			this.decodedGroups[groupId] = null;
	}

	/**
	 * Same range test as isFileInRange: the file id is checked against the group's capacity, and
	 * throwOnMissing turns a rejection into an exception.
	 */
	public synchronized boolean isFileInRangeChecked(int groupId, int fileId) {
		if (!this.ensureIndexReady(-62378058))
			return false;

		if (groupId >= 0 && fileId >= 0 && groupId < groupIndex.childCapacities.length
				&& fileId < groupIndex.childCapacities[groupId])
			return true;

		if (ArchiveStore.throwOnMissing)
			throw new IllegalArgumentException(groupId + " " + fileId);

		return false;
	}

	/**
	 * Stores the blob the same way loadGroupData does and also skips any bounds check on the group
	 * id.
	 */
	synchronized void fetchGroupData(int groupId) {
		if (this.keepRaw)
			this.rawEntries[groupId] = this.source.readFile(groupId, -940448992);
		else {
			this.rawEntries[groupId] = DefinitionRegistry.copyOrWrapBytes(this.source.readFile(groupId, -940448992), false, (byte) 7);
		}
	}

	/**
	 * Stores the blob like loadGroupData, depending on keepRaw; the group id must already be
	 * validated.
	 */
	synchronized void fetchGroupDataCopy(int groupId) {
		if (this.keepRaw)
			this.rawEntries[groupId] = this.source.readFile(groupId, -940448992);
		else {
			this.rawEntries[groupId] = DefinitionRegistry.copyOrWrapBytes(this.source.readFile(groupId, -940448992), false, (byte) 97);
		}
	}

	/**
	 * Only forwards the group id to source.writeFile; the cached tables stay as they are.
	 */
	public void evictGroup(int groupId) {
		this.source.writeFile(groupId, 35742487);
	}

	/**
	 * Same flow as ensureGroupLoaded: validate, return true if the blob is present, otherwise
	 * fetch it once and report the outcome.
	 */
	public synchronized boolean ensureGroupReady(int groupId) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		else if (this.rawEntries[groupId] != null)
			return true;
		else {
			this.loadGroupData(groupId, -1408434891);
			if (null != this.rawEntries[groupId])
				return true;
			else
				return false;
		}
	}

	/**
	 * Forwards the group id to source.writeFile and changes no cached table.
	 */
	public void evictGroupEntry(int groupId) {
		this.source.writeFile(groupId, 345582102);
	}

	/**
	 * Nulls the same index tables as clearCaches, with the same effect on later name lookups.
	 */
	public void clearCachesNoArg(boolean clearName, boolean clearFile) {
		if (!this.ensureIndexReady(-2018593660))
			return;
		if (clearName) {
			this.groupIndex.groupNameHashes = null;
			this.groupIndex.groupNameLookup = null;
		}
		if (clearFile) {
			this.groupIndex.childKeys = (int[][]) null;
			this.groupIndex.childNameLookups = null;
		}
	}

	/**
	 * Computes the same weighted average as getLoadPercent, where each group with files weighs
	 * 100.
	 */
	public synchronized int getLoadProgress() {
		if (!this.ensureIndexReady(-1013142709))
			return 0;
		int total = 0;
		int done = 0;

		for (int i = 0; i < this.rawEntries.length; ++i)
			if (this.groupIndex.childCounts[i] > 0) {
				total += 100;
				done += this.getGroupPercent(i, -2094048051);
			}

		if (0 == total)
			return 100;
		return 100 * done / total;
	}

	/**
	 * Same read path as readFileWithKeys, with an explicit key array.
	 */
	public synchronized byte[] readFileDecoded(int groupId, int fileId, int[] keys) {
		if (!this.isFileValid(groupId, fileId, -1365374533))
			return null;

		byte[] out = null;
		// Decodes only when the file is not cached. A false from decodeGroup means the blob is
		// missing, so it is fetched and decoding is tried one more time before giving up with
		// null.
		if ((this.decodedGroups[groupId] == null || this.decodedGroups[groupId][fileId] == null)
				&& !this.decodeGroup(groupId, fileId, keys, -2021072531)) {
			this.loadGroupData(groupId, -1367461864);

			if (!this.decodeGroup(groupId, fileId, keys, 50196405))
				return null;
		}

		// A successful decodeGroup always leaves the group's row allocated, so a null row here
		// throws.
		if (null == this.decodedGroups[groupId])
			throw new RuntimeException("");

		// The slot can still be null after a successful decode when mode 2 found no bytes for this
		// file; the method then returns null.
		if (this.decodedGroups[groupId][fileId] != null) {
			out = SettingState.toByteArray(this.decodedGroups[groupId][fileId], false, (byte) 3);
			if (null == out)
				throw new RuntimeException("");
		}

		if (null != out) {
			// With product 1 the read file is dropped, and for a group of capacity 1 the whole row
			// too; with product 2 the whole row is dropped. Either way a second read decodes
			// again, and the blob may have to be fetched first when keepRaw is set.
			if (-1161849277 * this.accessMode == 1) {
				this.decodedGroups[groupId][fileId] = null;
				if (1 == this.groupIndex.childCapacities[groupId])
					this.decodedGroups[groupId] = null;
			} else if (this.accessMode * -1161849277 == 2)
				this.decodedGroups[groupId] = null;
		}

		return out;
	}

	/**
	 * Calls the two-argument isFileReady, which only validates ids under the one-group or
	 * single-file addressing and loads nothing.
	 */
	public boolean isLoaded(int id, byte unused) {
		return this.isFileReady(id, 0);
	}

	/**
	 * Forwards to isLoaded with the same id.
	 */
	public boolean isReady(int id, byte unused) {
		return this.isLoaded(id, unused);
	}

	/** Whether file fileId of group groupId can be read now; starts loading the group if not. */
	public boolean isFileReady(int groupId, int fileId, int unused) {
		return this.isFileReadyAlt(groupId, fileId);
	}

	/**
	 * Succeeds on a decoded file or a present blob, and otherwise fetches the blob once; the file
	 * itself is not decoded here.
	 */
	public synchronized boolean isFileReadyAlt(int groupId, int fileId) {
		if (!this.isFileValid(groupId, fileId, -1256207949))
			return false;
		else if (null != this.decodedGroups[groupId] && null != this.decodedGroups[groupId][fileId])
			return true;
		else if (this.rawEntries[groupId] != null)
			return true;
		else {
			this.loadGroupData(groupId, 27392604);
			if (null != this.rawEntries[groupId])
				return true;
			else
				return false;
		}
	}

	/**
	 * Returns the shared childIds row or a freshly built identity list, as getFileIds does.
	 */
	public synchronized int[] getFileIdTable(int groupId) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return null;
		int[] fileIds = this.groupIndex.childIds[groupId];
		if (fileIds == null) {
			fileIds = new int[this.groupIndex.childCounts[groupId]];
			for (int j = 0; j < fileIds.length; ++j)
				fileIds[j] = j;
		}
		return fileIds;
	}

	/**
	 * Same check-then-fetch sequence as isFileLoaded, so a call may block while the source is
	 * read.
	 */
	public synchronized boolean isFileAvailableAt(int groupId, int fileId) {
		if (!this.isFileValid(groupId, fileId, 131606813))
			return false;
		else if (null != this.decodedGroups[groupId] && null != this.decodedGroups[groupId][fileId])
			return true;
		else if (this.rawEntries[groupId] != null)
			return true;
		else {
			this.loadGroupData(groupId, 653288454);
			if (null != this.rawEntries[groupId])
				return true;
			else
				return false;
		}
	}

	/**
	 * Identity list when childIds has no row, otherwise the index's own array.
	 */
	public synchronized int[] getFileIdArray(int groupId) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return null;
		int[] fileIds = this.groupIndex.childIds[groupId];
		if (fileIds == null) {
			fileIds = new int[this.groupIndex.childCounts[groupId]];
			for (int j = 0; j < fileIds.length; ++j)
				fileIds[j] = j;
		}
		return fileIds;
	}

	/**
	 * Validates the group and fetches its blob if absent; returns whether a blob is present
	 * afterwards.
	 */
	public synchronized boolean ensureGroupAvailable(int groupId) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		else if (this.rawEntries[groupId] != null)
			return true;
		else {
			this.loadGroupData(groupId, -1089242314);
			if (null != this.rawEntries[groupId])
				return true;
			else
				return false;
		}
	}

	/**
	 * Same flow as ensureGroupLoaded; the blob stays encoded until a read decodes it.
	 */
	public synchronized boolean ensureGroupPresent(int groupId) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		else if (this.rawEntries[groupId] != null)
			return true;
		else {
			this.loadGroupData(groupId, -778847162);
			if (null != this.rawEntries[groupId])
				return true;
			else
				return false;
		}
	}

	/**
	 * Rejects a mode outside 0 to 2 with IllegalArgumentException. No index is fetched here; the
	 * first method that needs it calls the source.
	 */
	public ArchiveStore(CommandSender source, boolean keepRawEntries, int mode) {
		if (mode < 0 || mode > 2)
			throw new IllegalArgumentException("");
		this.source = source;
		this.keepRaw = keepRawEntries;
		this.accessMode = mode * 1520756331;
	}

	/**
	 * Returns the capacity, which bounds file ids and sizes the decoded row, not childCounts,
	 * which is how many files the blob holds. An invalid group gives 0.
	 */
	public int getFileCountOf(int groupId, int unused) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return 0;
		return this.groupIndex.childCapacities[groupId];
	}

	/**
	 * Reports 100 once the blob is present and passes source.getFileVersion through otherwise, as
	 * getGroupPercent does.
	 */
	synchronized int getGroupPercentA(int groupId) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return 0;
		else if (null != this.rawEntries[groupId])
			return 100;
		else {
			return this.source.getFileVersion(groupId, (byte) 0);
		}
	}

	/**
	 * Same result as getGroupPercent for the given group.
	 */
	synchronized int getGroupPercentB(int groupId) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return 0;
		else if (null != this.rawEntries[groupId])
			return 100;
		else {
			return this.source.getFileVersion(groupId, (byte) 0);
		}
	}

	/**
	 * Fetches every listed group without a blob and returns true only when none is left missing.
	 */
	public synchronized boolean loadAllGroups() {
		if (!this.ensureIndexReady(-678431627))
			return false;

		boolean allLoaded = true;

		for (int k = 0; k < this.groupIndex.groupIds.length; ++k) {
			int groupId = this.groupIndex.groupIds[k];
			if (this.rawEntries[groupId] == null) {
				this.loadGroupData(groupId, 1067045776);
				if (null == this.rawEntries[groupId])
					allLoaded = false;
			}
		}

		return allLoaded;
	}

	// likely identical to evictGroup / evictGroupEntry / evictGroupCallB
	public void evictGroupCallA(int groupId) {
		this.source.writeFile(groupId, -922125438);
	}

	/**
	 * Same weighted average as getLoadPercent, including 100 when no group has files.
	 */
	public synchronized int getLoadPercentA() {
		if (!this.ensureIndexReady(-779272019))
			return 0;
		int total = 0;
		int done = 0;

		for (int i = 0; i < this.rawEntries.length; ++i)
			if (this.groupIndex.childCounts[i] > 0) {
				total += 100;
				done += this.getGroupPercent(i, -2133657986);
			}

		if (0 == total)
			return 100;
		return 100 * done / total;
	}

	/**
	 * Same weighted average over groups with files; rounding is integer division.
	 */
	public synchronized int getLoadPercentB() {
		if (!this.ensureIndexReady(-64229251))
			return 0;
		int total = 0;
		int done = 0;

		for (int i = 0; i < this.rawEntries.length; ++i)
			if (this.groupIndex.childCounts[i] > 0) {
				total += 100;
				done += this.getGroupPercent(i, -2107330844);
			}

		if (0 == total)
			return 100;
		return 100 * done / total;
	}

	// Likely a duplicate of evict
	public void evictGroupCallB(int groupId) {
		this.source.writeFile(groupId, 377542753);
	}

	/**
	 * Identity list or shared childIds row, as in getFileIds.
	 */
	public synchronized int[] getFileIdList(int groupId) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return null;
		int[] fileIds = this.groupIndex.childIds[groupId];
		if (fileIds == null) {
			fileIds = new int[this.groupIndex.childCounts[groupId]];
			for (int j = 0; j < fileIds.length; ++j)
				fileIds[j] = j;
		}
		return fileIds;
	}

	/**
	 * Takes an already computed name hash, so no lower-casing or hashing happens here; misses and
	 * empty groups give -1.
	 */
	public int lookupGroupIndex(int index, int unused) {
		if (!this.ensureIndexReady(-2055636072))
			return -1;
		int groupId = this.groupIndex.groupNameLookup.indexOf(index, -1582605863);
		if (!this.isGroupValid(groupId, (byte) 7))
			return -1;
		return groupId;
	}

	/**
	 * Lower-cases and hashes the name, then validates the hit; hasEntryNamed and its variants call
	 * it with the empty string.
	 */
	public int lookupGroupIdByName(String name, int unused) {
		if (!this.ensureIndexReady(-1944047339))
			return -1;
		name = name.toLowerCase();
		int groupId = this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863);
		if (!this.isGroupValid(groupId, (byte) 7))
			return -1;
		return groupId;
	}

	/**
	 * Resolves both names by hash and reads through readFile without a key; either miss gives
	 * null.
	 */
	public synchronized byte[] readNamedFile(String groupName, String fileName) {
		if (!this.ensureIndexReady(-1953263987))
			return null;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int groupId = this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(groupName), -1582605863);
		if (!this.isGroupValid(groupId, (byte) 7))
			return null;
		return this.readFile(groupId,
				this.groupIndex.childNameLookups[groupId].indexOf(Strings.computeHash(fileName), -1582605863),
				2062896154);
	}

	/**
	 * Validates the ids under the one-group or single-file addressing without loading anything; a
	 * group of any other capacity throws.
	 */
	public boolean isSingleFileReady(int groupId) {
		if (!this.ensureIndexReady(-700824398))
			return false;
		else if (1 == this.groupIndex.childCapacities.length)
			return this.isFileValid(0, groupId, 1155198379);
		else if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		else if (1 == this.groupIndex.childCapacities[groupId])
			return this.isFileValid(groupId, 0, -654766883);
		else
			throw new RuntimeException();
	}

	/**
	 * Same id check as isSingleFileReady, with no data access.
	 */
	public boolean isSingleFileAvailable(int groupId) {
		if (!this.ensureIndexReady(-597088272))
			return false;
		else if (1 == this.groupIndex.childCapacities.length)
			return this.isFileValid(0, groupId, 82855114);
		else if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		else if (1 == this.groupIndex.childCapacities[groupId])
			return this.isFileValid(groupId, 0, 1385624757);
		else
			throw new RuntimeException();
	}

	/**
	 * Capacity of the group, or 0 when invalid; see getFileCountOf on capacity versus count.
	 */
	public int getFileCountAt(int groupId) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return 0;
		return this.groupIndex.childCapacities[groupId];
	}

	/**
	 * Number of groups, not files: the length of childCapacities, or -1 without an index.
	 */
	public int getFileCountTotal() {
		if (!this.ensureIndexReady(-77120078))
			return -1;
		return this.groupIndex.childCapacities.length;
	}

	/**
	 * Also returns the group count, or -1 while no index is available.
	 */
	public int getFileCountTotalAlt() {
		if (!this.ensureIndexReady(-712963043))
			return -1;
		return this.groupIndex.childCapacities.length;
	}

	/**
	 * Checks only that the group hash is found (index not negative), not its capacity, and then
	 * needs a non-null childNameLookups row for that group.
	 */
	public boolean hasNamedFile(String groupName, String fileName) {
		if (!this.ensureIndexReady(-1850909768))
			return false;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int groupId = this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(groupName), -1582605863);
		if (groupId < 0)
			return false;
		else {
			int fileId = this.groupIndex.childNameLookups[groupId].indexOf(Strings.computeHash(fileName),
					-1582605863);
			if (fileId < 0)
				return false;
			else
				return true;
		}
	}

	/**
	 * Resolves the group by name and returns its percent; a miss reports 0.
	 */
	public int getLoadPercentByName(String name) {
		if (!this.ensureIndexReady(18266396))
			return 0;
		name = name.toLowerCase();
		return this.getGroupPercent(this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863), -2117174609);
	}

	/**
	 * Nulls the name tables chosen by the flags; id-based access is unaffected.
	 */
	public void clearNameTables(boolean clearName, boolean clearFile) {
		if (!ensureIndexReady(-232030971))
			return;
		if (clearName) {
			this.groupIndex.groupNameHashes = null;
			this.groupIndex.groupNameLookup = null;
		}
		if (clearFile) {
			this.groupIndex.childKeys = (int[][]) null;
			this.groupIndex.childNameLookups = null;
		}
	}

	/**
	 * Same flag handling as clearNameTables.
	 */
	public void clearNameTablesAlt(boolean clearName, boolean clearFile) {
		if (!ensureIndexReady(-1683764839))
			return;
		if (clearName) {
			this.groupIndex.groupNameHashes = null;
			this.groupIndex.groupNameLookup = null;
		}
		if (clearFile) {
			this.groupIndex.childKeys = (int[][]) null;
			this.groupIndex.childNameLookups = null;
		}
	}

	/**
	 * Performs the same validation, decrypt, ScriptOps2.decompress and split steps as decodeGroup,
	 * with identical storage rules per mode product.
	 */
	synchronized boolean decodeGroupAlt(int groupId, int fileId, int[] keys) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		else if (null == this.rawEntries[groupId])
			return false;
		else {
			int fileCount = this.groupIndex.childCounts[groupId];
			int[] fileIdTable = this.groupIndex.childIds[groupId];
			if (this.decodedGroups[groupId] == null)
				this.decodedGroups[groupId] = new Object[this.groupIndex.childCapacities[groupId]];
			Object[] decoded = this.decodedGroups[groupId];
			int allPresent = 1;
			for (int j = 0; j < fileCount; ++j) {
				int slot;
				if (null == fileIdTable)
					slot = j;
				else
					slot = fileIdTable[j];
				if (null == decoded[slot]) {
					allPresent = 0;
					break;
				}
			}
			if (allPresent != 0)
				return true;
			else {
				byte[] raw;
				if (keys != null && (0 != keys[0] || keys[1] != 0 || 0 != keys[2] || keys[3] != 0)) {
					raw = SettingState.toByteArray(this.rawEntries[groupId], true, (byte) 3);
					PacketBuffer buf = new PacketBuffer(raw);
					int compression = buf.readByte(-1130636365);
					int compressedSize = buf.readInt(1097722201);
					int headerSize;
					if (compression == 0)
						headerSize = 5;
					else
						headerSize = 9;
					buf.decrypt(keys, 5, compressedSize + headerSize, 65536);
				} else {
					raw = SettingState.toByteArray(this.rawEntries[groupId], false, (byte) 3);
				}

				// Decompressor stuff
				byte[] plain;
				try {
					plain = ScriptOps2.decompress(raw, -1723998858);
				} catch (RuntimeException exception) {
					throw Base64.wrapException(exception,
							(null != keys) + " " + groupId + " " + raw.length + " " + ThreadUtil.digest(raw, raw.length, 2045916850) + " " + ThreadUtil.digest(raw,
									raw.length - 2, 2094892040) + " " + this.groupIndex.groupKeys[groupId] + " " + (-493962769 * this.groupIndex.crc));
				}

				if (this.keepRaw)
					this.rawEntries[groupId] = null;

				if (fileCount > 1) {
					if (this.accessMode * -1161849277 != 2) {
						int len = plain.length - 1;
						int sectorCount = plain[len] & 255;
						int sectorPos = len - 4 * (fileCount * sectorCount);
						PacketBuffer buf = new PacketBuffer(plain);
						int[] sizes = new int[fileCount];

						int delta;
						for (buf.position = sectorPos * -384389743, delta = 0; delta < sectorCount; ++delta) {
							int sectorSize = 0;
							for (int fi = 0; fi < fileCount; ++fi) {
								sectorSize += buf.readInt(1097722201);
								sizes[fi] += sectorSize;
							}
						}

						byte[][] files = new byte[fileCount][];

						for (delta = 0; delta < fileCount; ++delta) {
							files[delta] = new byte[sizes[delta]];
							sizes[delta] = 0;
						}

						buf.position = sectorPos * -384389743;
						delta = 0;

						for (int fi = 0; fi < sectorCount; ++fi) {
							int sectorSize = 0;

							for (int fj = 0; fj < fileCount; ++fj) {
								sectorSize += buf.readInt(1097722201);
								// sizes holds current
								System.arraycopy(plain, delta, files[fj], sizes[fj], sectorSize);
								sizes[fj] += sectorSize;
								delta += sectorSize;
							}
						}

						for (int fj = 0; fj < fileCount; ++fj) {
							int slot;
							if (null == fileIdTable)
								slot = fj;
							else
								slot = fileIdTable[fj];
							if (0 == accessMode * -1161849277) {
								decoded[slot] = DefinitionRegistry.copyOrWrapBytes(files[fj], false, (byte) 41);
							} else
								decoded[slot] = files[fj];
						}
					} else {
						int len = plain.length - 1;
						int sectorCount = plain[len] & 255;
						int sectorPos = len - 4 * (fileCount * sectorCount);
						PacketBuffer buf = new PacketBuffer(plain);
						int wanted = 0;
						int wantedId = 0;
						buf.position = -384389743 * sectorPos;
						for (int fi = 0; fi < sectorCount; ++fi) {
							int sectorSize = 0;
							for (int fj = 0; fj < fileCount; ++fj) {
								sectorSize += buf.readInt(1097722201);
								int slot;
								if (null == fileIdTable)
									slot = fj;
								else
									slot = fileIdTable[fj];
								if (fileId == slot) {
									wanted += sectorSize;
									wantedId = slot;
								}
							}
						}
						if (wanted == 0)
							return true;

						byte[] files = new byte[wanted];
						int outPos = 0;
						buf.position = -384389743 * sectorPos;
						int dataPos = 0;
						for (int fi = 0; fi < sectorCount; ++fi) {
							int sectorSize = 0;
							for (int fj = 0; fj < fileCount; ++fj) {
								sectorSize += buf.readInt(1097722201);
								int slot;
								if (null == fileIdTable)
									slot = fj;
								else
									slot = fileIdTable[fj];
								if (slot == fileId) {
									System.arraycopy(plain, dataPos, files, outPos, sectorSize);
									outPos += sectorSize;
								}
								dataPos += sectorSize;
							}
						}
						decoded[wantedId] = files;
					}
				} else {
					int slot;
					if (null == fileIdTable)
						slot = 0;
					else
						slot = fileIdTable[0];
					if (0 == accessMode * -1161849277) {
						decoded[slot] = DefinitionRegistry.copyOrWrapBytes(plain, false, (byte) 61);
					} else
						decoded[slot] = plain;
				}

				return true;
			}
		}
	}

	/**
	 * Returns the validated group id for a name, or -1 on a miss, a zero-capacity group or a
	 * missing index.
	 */
	public int lookupGroupIdOrMinus(String name) {
		if (!this.ensureIndexReady(-1591080371))
			return -1;
		name = name.toLowerCase();
		int groupId = this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863);
		if (!this.isGroupValid(groupId, (byte) 7))
			return -1;
		return groupId;
	}

	/**
	 * Reads the single file addressed as in readSingleFile; other group capacities throw
	 * RuntimeException.
	 */
	public synchronized byte[] readSingle(int groupId) {
		if (!this.ensureIndexReady(-1219488569))
			return null;
		else if (1 == this.groupIndex.childCapacities.length)
			return this.readFile(0, groupId, 2100773751);
		else if (!this.isGroupValid(groupId, (byte) 7))
			return null;
		else if (this.groupIndex.childCapacities[groupId] == 1)
			return this.readFile(groupId, 0, 2112348531);
		else
			throw new RuntimeException();
	}

	/**
	 * Looks up a precomputed hash directly and validates the result.
	 */
	public int lookupGroupIndexOrMinus(int hash) {
		if (!this.ensureIndexReady(-1537149246))
			return -1;
		int groupId = this.groupIndex.groupNameLookup.indexOf(hash, -1582605863);
		if (!this.isGroupValid(groupId, (byte) 7))
			return -1;
		return groupId;
	}

	/**
	 * True when the lower-cased name's hash is found, whatever the group's capacity.
	 */
	public boolean hasGroupName(String name) {
		if (!this.ensureIndexReady(-2095087427))
			return false;
		name = name.toLowerCase();
		if (this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863) < 0)
			return false;
		else
			return true;
	}

	/**
	 * Existence test by name hash only; nothing is fetched.
	 */
	public boolean hasGroupNameAlt(String name) {
		if (!this.ensureIndexReady(-464328740))
			return false;
		name = name.toLowerCase();
		if (this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863) < 0)
			return false;
		else
			return true;
	}

	/**
	 * Same two-level test as hasNamedFile: group index not negative, then file hash found in that
	 * group's table.
	 */
	public boolean hasNamedFileAlt(String groupName, String fileName) {
		if (!this.ensureIndexReady(-258419146))
			return false;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int groupId = this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(groupName), -1582605863);
		if (groupId < 0)
			return false;
		int fileId = this.groupIndex.childNameLookups[groupId].indexOf(Strings.computeHash(fileName), -1582605863);
		if (fileId < 0)
			return false;
		else
			return true;
	}

	/**
	 * Main read path: validate, decode if not cached (fetching the blob and retrying once if
	 * needed), return the file's bytes via SettingState.toByteArray, then drop cached data
	 * according to the mode product. Returns null for invalid ids or when nothing could be
	 * decoded.
	 */
	public synchronized byte[] readFileWithKeys(int groupId, int fileId, int[] keys, byte commandId) {
		if (!this.isFileValid(groupId, fileId, -1375439746))
			return null;

		byte[] out = null;
		if ((this.decodedGroups[groupId] == null || this.decodedGroups[groupId][fileId] == null)
				&& !this.decodeGroup(groupId, fileId, keys, -2009243462)) {
			this.loadGroupData(groupId, -168121085);

			if (!this.decodeGroup(groupId, fileId, keys, 734645854))
				return null;
		}

		if (null == this.decodedGroups[groupId])
			throw new RuntimeException("");

		if (this.decodedGroups[groupId][fileId] != null) {
			out = SettingState.toByteArray(this.decodedGroups[groupId][fileId], false, (byte) 3);
			if (null == out)
				throw new RuntimeException("");
		}

		if (null != out) {
			if (-1161849277 * this.accessMode == 1) {
				this.decodedGroups[groupId][fileId] = null;
				if (1 == this.groupIndex.childCapacities[groupId])
					this.decodedGroups[groupId] = null;
			} else if (this.accessMode * -1161849277 == 2)
				this.decodedGroups[groupId] = null;
		}

		return out;
	}

	/**
	 * Validates and, if needed, fetches the group's blob synchronously.
	 */
	public synchronized boolean ensureGroupAvailableAlt(int groupId) {
		if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		else if (this.rawEntries[groupId] != null)
			return true;
		else {
			this.loadGroupData(groupId, -626834827);
			if (null != this.rawEntries[groupId])
				return true;
			else
				return false;
		}
	}

	/**
	 * Name-based read: a miss on either name yields null through isGroupValid or isFileValid.
	 */
	public synchronized byte[] readNamedFile2(String groupName, String fileName) {
		if (!this.ensureIndexReady(-891035066))
			return null;

		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();

		int groupId = groupIndex.groupNameLookup.indexOf(Strings.computeHash(groupName), -1582605863);
		if (!isGroupValid(groupId, (byte) 7))
			return null;

		return this.readFile(groupId,
				groupIndex.childNameLookups[groupId].indexOf(Strings.computeHash(fileName), -1582605863),
				2065004313);
	}

	/**
	 * Reads without a key, like readFile.
	 */
	public byte[] readFileNoKeys(int groupId, int fileId) {
		return this.readFileWithKeys(groupId, fileId, null, (byte) -72);
	}

	/**
	 * Same as isNamedFileLoaded: resolve both names, then check or fetch through isFileLoaded.
	 */
	boolean isNamedFileLoadedAlt(String groupName, String fileName) {
		if (!this.ensureIndexReady(-731861110))
			return false;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int groupId = this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(groupName), -1582605863);
		if (!this.isGroupValid(groupId, (byte) 7))
			return false;
		return this.isFileLoaded(groupId,
				this.groupIndex.childNameLookups[groupId].indexOf(Strings.computeHash(fileName), -1582605863),
				1302920825);
	}

	/**
	 * Tries the name as a file in the empty-named group first, and as a group name otherwise.
	 */
	public boolean hasEntry(String name) {
		if (this.lookupGroupIdByName("", 1486066879) != -1)
			return this.isNamedFileLoaded("", name, (byte) 3);
		else
			return this.isNamedFileLoaded(name, "", (byte) 3);
	}

	/**
	 * Lower-cases both names, resolves them by hash and reads without a key.
	 */
	public synchronized byte[] readNamedFileAlt(String groupName, String fileName) {
		if (!this.ensureIndexReady(-2137638888))
			return null;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int groupId = this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(groupName), -1582605863);
		if (!this.isGroupValid(groupId, (byte) 7))
			return null;
		return this.readFile(groupId,
				this.groupIndex.childNameLookups[groupId].indexOf(Strings.computeHash(fileName), -1582605863),
				2032378252);
	}

	/**
	 * Same two-way resolution as hasEntryNamed, and it may fetch the group.
	 */
	public boolean hasEntryA(String name) {
		if (this.lookupGroupIdByName("", 455574863) != -1)
			return this.isNamedFileLoaded("", name, (byte) 3);
		else
			return this.isNamedFileLoaded(name, "", (byte) 3);
	}

	/**
	 * Same resolution order: the empty-named group first, then the name as a group.
	 */
	public boolean hasEntryB(String name) {
		if (this.lookupGroupIdByName("", -298278010) != -1)
			return this.isNamedFileLoaded("", name, (byte) 3);
		else
			return this.isNamedFileLoaded(name, "", (byte) 3);
	}

	/**
	 * Ensures the named group's blob is present; a miss gives false through isGroupValid.
	 */
	public boolean isGroupNameReady(String name) {
		if (!this.ensureIndexReady(-1194788640))
			return false;
		name = name.toLowerCase();
		return this.ensureGroupLoaded(
				this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863), 1679937519);
	}

	/**
	 * Resolves by hash and fetches the group's blob if absent.
	 */
	public boolean isGroupNameReadyAlt(String name) {
		if (!this.ensureIndexReady(-544406178))
			return false;
		name = name.toLowerCase();
		return this.ensureGroupLoaded(
				this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863), 1274692272);
	}

	/**
	 * Same as isGroupNameReady: a name miss or an empty group gives false.
	 */
	public boolean isGroupNameReadyB(String name) {
		if (!this.ensureIndexReady(-941033321))
			return false;
		name = name.toLowerCase();
		return this.ensureGroupLoaded(
				this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863), 1955439303);
	}

	/**
	 * True when the file is decoded or its group's blob is present; otherwise it fetches the blob
	 * once.
	 */
	public synchronized boolean ensureFileReady(int groupId, int fileId) {
		if (!this.isFileValid(groupId, fileId, -972531132))
			return false;
		else if (null != this.decodedGroups[groupId] && null != this.decodedGroups[groupId][fileId])
			return true;
		else if (this.rawEntries[groupId] != null)
			return true;
		else {
			this.loadGroupData(groupId, -322939078);
			if (null != this.rawEntries[groupId])
				return true;
			else
				return false;
		}
	}

	/**
	 * Percent for a named group; an unknown name gives 0.
	 */
	public int getLoadPercentForName(String name) {
		if (!this.ensureIndexReady(-1804994197))
			return 0;
		name = name.toLowerCase();
		return this.getGroupPercent(this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863), -2110295515);
	}

	/**
	 * Same name-to-percent path as getLoadPercentForName.
	 */
	public int getLoadPercentForNameAlt(String name) {
		if (!this.ensureIndexReady(-410741273))
			return 0;
		name = name.toLowerCase();
		return this.getGroupPercent(this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(name), -1582605863), -2113286870);
	}

	/**
	 * Existence test on both names with no capacity check and no loading.
	 */
	public boolean hasNamedFileB(String groupName, String fileName, int unused) {
		if (!this.ensureIndexReady(-753589597))
			return false;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int groupId = this.groupIndex.groupNameLookup.indexOf(Strings.computeHash(groupName), -1582605863);
		if (groupId < 0)
			return false;
		int fileId = this.groupIndex.childNameLookups[groupId].indexOf(Strings.computeHash(fileName), -1582605863);
		if (fileId < 0)
			return false;
		else
			return true;
	}

	/**
	 * Same header handling and size limits as decompressData, with the shared decoder used under
	 * its lock for types other than 0 and 1.
	 */
	static final byte[] decompressDataAlt(byte[] data) {
		PacketBuffer buf = new PacketBuffer(data);
		int compression = buf.readByte(-1130636365);
		int compressedSize = buf.readInt(1097722201);

		if (compressedSize < 0 || 256595689 * maxDecodedSize != 0 && compressedSize > 256595689 * maxDecodedSize)
			throw new RuntimeException();

		if (0 == compression) {
			byte[] out = new byte[compressedSize];
			buf.readBytes(out, 0, compressedSize, (byte) 26);
			return out;
		}

		int decompressedSize = buf.readInt(1097722201);
		if (decompressedSize < 0 || 0 != maxDecodedSize * 256595689
				&& decompressedSize > 256595689 * maxDecodedSize)
			throw new RuntimeException();

		byte[] out = new byte[decompressedSize];

		if (compression == 1) {
			ByteCodec.decodeBlock(out, decompressedSize, data, compressedSize, 9);
		} else {
			synchronized (decoder) {
				decoder.decode(buf, out, (byte) 58);
			}
		}

		return out;
	}

	/**
	 * Also decodes a header of compression byte, stored size and, when compressed, output size,
	 * with the same limits.
	 */
	static final byte[] decompressDataB(byte[] data) {
		PacketBuffer buf = new PacketBuffer(data);
		int compression = buf.readByte(-1130636365);

		int compressedSize = buf.readInt(1097722201);

		if (compressedSize < 0 || 256595689 * ArchiveStore.maxDecodedSize != 0
				&& compressedSize > 256595689 * ArchiveStore.maxDecodedSize)
			throw new RuntimeException();

		if (0 == compression) {
			byte[] out = new byte[compressedSize];
			buf.readBytes(out, 0, compressedSize, (byte) 19);
			return out;
		} else {
			int decompressedSize = buf.readInt(1097722201);
			if (decompressedSize < 0 || 0 != maxDecodedSize * 256595689
					&& decompressedSize > 256595689 * maxDecodedSize)
				throw new RuntimeException();

			byte[] out = new byte[decompressedSize];

			if (compression == 1)
				ByteCodec.decodeBlock(out, decompressedSize, data, compressedSize, 9);
			else
				synchronized (decoder) {
					decoder.decode(buf, out, (byte) -1);
				}

			return out;
		}
	}

	/**
	 * Builds a new array on each call with 23 ScriptEnumC constants in the order ZERO to
	 * TWENTY_TWO, so array position equals that order.
	 */
	public static ScriptEnumC[] getFormats(byte unused) {
		return new ScriptEnumC[] {
				ScriptEnumC.ZERO,
				ScriptEnumC.ONE,
				ScriptEnumC.TWO,
				ScriptEnumC.THREE,
				ScriptEnumC.FOUR,
				ScriptEnumC.FIVE,
				ScriptEnumC.SIX,
				ScriptEnumC.SEVEN,
				ScriptEnumC.EIGHT,
				ScriptEnumC.NINE,
				ScriptEnumC.TEN,
				ScriptEnumC.ELEVEN,
				ScriptEnumC.TWELVE,
				ScriptEnumC.THIRTEEN,
				ScriptEnumC.FOURTEEN,
				ScriptEnumC.FIFTEEN,
				ScriptEnumC.SIXTEEN,
				ScriptEnumC.SEVENTEEN,
				ScriptEnumC.EIGHTEEN,
				ScriptEnumC.NINETEEN,
				ScriptEnumC.TWENTY,
				ScriptEnumC.TWENTY_ONE,
				ScriptEnumC.TWENTY_TWO };
	}

	/**
	 * Reads data through a new PacketBuffer and builds an ItemSequence from it and the
	 * SceneAction.sequenceSource field.
	 */
	static SequenceNode createSequence(byte[] data, byte unused) {
		return new ItemSequence(new PacketBuffer(data), SceneAction.sequenceSource);
	}

	static final void pushClientItemFlag(ScriptContext ctx, int unused) {
		// Pops one int as a name index, then pushes 1 or 0 in its place, so the stack depth is
		// unchanged.
		int index = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		// The flag is read only while client.listMode's product equals 2 and the index is below
		// the scaled name count; otherwise 0 is pushed.
		if (-619401357 * client.listMode != 2 || index >= 1592642939 * client.nameCount)
			ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		else {
			ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = client.scriptOps[index].tooltipFlag ? 1 : 0;
		}
	}

	/**
	 * Does nothing unless RasterUtil2.isClientIdle reports true; then it sets up ChatInput.lines
	 * through SceneAction.resetChatState if they are still null, and resets the flag and counter.
	 */
	static void resetStringState(byte unused) {
		if (RasterUtil2.isClientIdle(1071304745)) {
			if (null == ChatInput.lines)
				SceneAction.resetChatState((byte) -84);
			ChatInput.boolFlag = true;
			ChatInput.intCounter = 0;
		}
	}

	static final void branchIfLessLong(ScriptContext ctx, int unused) {
		// Pops two longs; if the lower one is smaller than the one above it, the program counter
		// moves by the operand stored at the current counter.
		ctx.longStackSize -= -1523363190;
		if (ctx.longStack[ctx.longStackSize * 317358477] < ctx.longStack[317358477 * ctx.longStackSize + 1])
			ctx.programCounter += 66826121 * ctx.intOperands[-800229703 * ctx.programCounter];
	}

	static final void dispatchSubOp(ScriptContext ctx, short guard) {
		// Pops the entry first, so it is consumed even when no controller applies it.
		ScriptEntry entry = (ScriptEntry) ctx.objectStack[(ctx.objectStackSize -= 1803340247) * -443336217];
		// The entry is applied only while the camera is in LOCKED mode; in any other mode the call
		// returns quietly when guard is 255 and throws RuntimeException otherwise.
		if (CameraSystem.camera.getModeType(-1727383602) != CameraModeType.LOCKED) {
			if (guard == 255)
				return;

			throw new RuntimeException();
		} else {
			((LockedController) CameraSystem.camera.getControllerAt(-573354914)).apply(entry, (byte) -5);
		}
	}
}
