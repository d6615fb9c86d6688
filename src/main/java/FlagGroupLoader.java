/**
 * Loads one archive group of flag definitions in stages, so prepare can be polled until it returns
 * true. In the first stage the group's raw files are copied out of primaryStore; each file then
 * names, at a fixed read position, a group in the secondary store that must also be loaded. Once
 * all of those are loaded, one SharedGroup is read per distinct value and shared by the
 * TypeFlagsLoaders built from these files, and the raw files are dropped. The isSlot accessors
 * then report the ready, active and locked flags by file id. Both stores must be set by a static
 * bind method before prepare runs.
 */
public class FlagGroupLoader extends DualNode {
	public static void bindStores(ArchiveStore primaryStore, ArchiveStore secondaryStore, int unused) {
		// The secondary store lives in a static field of EntryWidthCalc, so it is shared with that
		// class.
		FlagGroupLoader.primaryStore = primaryStore;
		EntryWidthCalc.secondaryStore = secondaryStore;
	}

	byte[][] groupFiles;

	TypeFlagsLoader[] typeFlags;

	int groupId;

	static ArchiveStore primaryStore;

	// Reads every file of the group, waits until each file's shared group is loaded, then builds the flag entries once.
	public boolean prepare(int unused) {
		// Once built, later calls return at once without touching either store.
		if (null != typeFlags) {
			return true;
		}
		// groupFiles survives a false return further down, so a retry skips rereading the primary
		// store.
		if (groupFiles == null) {
			synchronized (primaryStore) {
				// If the group is not loaded yet, prepare returns false and the caller polls
				// again; nothing is kept.
				if (!primaryStore.ensureGroupLoaded(groupId * 376692043, 1601791722)) {
					return false;
				}
				int[] fileIds = primaryStore.getFileIdsFor(376692043 * groupId, -1994012707);
				groupFiles = new byte[fileIds.length][];
				for (int k = 0; k < fileIds.length; k++) {
					groupFiles[k] = primaryStore.readFile(376692043 * groupId, fileIds[k], 1958814125);
				}
			}
		}
		boolean ok = true;
		int index = 0;
		// Every file is checked rather than stopping at the first unloaded one, because ok is
		// combined with &= and the loop always runs to the end.
		while (index < groupFiles.length) {
			byte[] fileData = groupFiles[index];
			PacketBuffer reader = new PacketBuffer(fileData);
			reader.position = -384389743;
			int readValue = reader.readValue((byte) -45);
			synchronized (EntryWidthCalc.secondaryStore) {
				ok &= EntryWidthCalc.secondaryStore.isGroupLoaded(readValue, (byte) 6);
				index++;
			}
		}
		if (!ok) {
			return false;
		}
		NodeList list = new NodeList();
		int[] fileIds;
		int j;
		synchronized (primaryStore) {
			// The array is sized by the group's file count but indexed by file id below.
			typeFlags = new TypeFlagsLoader[primaryStore.getFileCountOf(376692043 * groupId, -1322368100)];
			fileIds = primaryStore.getFileIdsFor(groupId * 376692043, -1994012707);
			j = 0;
		}
		// groupFiles was filled in fileIds order, so groupFiles[j] belongs to fileIds[j].
		for (; j < fileIds.length; j++) {
			byte[] fileData = groupFiles[j];
			PacketBuffer reader = new PacketBuffer(fileData);
			reader.position = -384389743;
			int readValue = reader.readValue((byte) -109);
			SharedGroup group = null;
			// This is a linear search of the groups read so far, so files naming the same value
			// share one SharedGroup; for example, three files naming one value cause a single
			// readSingleFile.
			for (SharedGroup node = (SharedGroup) list.cursorFromEnd(2100181918); null != node; node = (SharedGroup) list
					.cursorNextForward(75224468)) {
				if (-671413111 * node.seed == readValue) {
					group = node;
					break;
				}
			}
			if (null == group) {
				synchronized (EntryWidthCalc.secondaryStore) {
					group = new SharedGroup(readValue, EntryWidthCalc.secondaryStore.readSingleFile(readValue, 2028895127));
				}
				list.linkFirst(group, -863746636);
			}
			typeFlags[fileIds[j]] = new TypeFlagsLoader(fileData, group);
		}
		// The raw bytes are not needed once typeFlags is set, and the null check at the top keeps
		// them from being read again.
		groupFiles = (byte[][]) null;
		return true;
	}

	/**
	 * Valid only after prepare has returned true; before that, typeFlags is null and this throws
	 * NullPointerException.
	 */
	public boolean isSlotReady(int index) {
		return typeFlags[index].ready;
	}

	public boolean isSlotActive(int index, int unused) {
		return typeFlags[index].active;
	}

	public boolean isSlotLocked(int index, byte unused) {
		return typeFlags[index].locked;
	}

	/**
	 * Same effect as bindStores; the last call wins for both stores.
	 */
	public static void bindStoresFirst(ArchiveStore primaryStore, ArchiveStore secondaryStore, int unused) {
		FlagGroupLoader.primaryStore = primaryStore;
		EntryWidthCalc.secondaryStore = secondaryStore;
	}

	public static void bindStoresSecond(ArchiveStore primaryStore, ArchiveStore secondaryStore, int unused) {
		FlagGroupLoader.primaryStore = primaryStore;
		EntryWidthCalc.secondaryStore = secondaryStore;
	}

	public boolean isSlotReadyAt(int index, byte unused) {
		return typeFlags[index].ready;
	}

	public boolean isSlotActiveAt(int index) {
		return typeFlags[index].active;
	}

	public boolean isSlotReadyAlt(int index) {
		return typeFlags[index].ready;
	}

	public boolean isSlotActiveAlt(int index) {
		return typeFlags[index].active;
	}

	public boolean isSlotReadyRaw(int index) {
		return typeFlags[index].ready;
	}

	public boolean isSlotActiveRaw(int index) {
		return typeFlags[index].active;
	}

	public boolean isSlotLockedAt(int index) {
		return typeFlags[index].locked;
	}

	/**
	 * The id is stored in the scaled form that every read of groupId multiplies back.
	 */
	public FlagGroupLoader(int groupId) {
		this.groupId = groupId * 1288488035;
	}

	public boolean isSlotActiveBy(int index) {
		return typeFlags[index].active;
	}

	public boolean isSlotLockedBy(int index) {
		return typeFlags[index].locked;
	}

	/**
	 * The same staged load as prepare, step for step, with the same results on each poll.
	 */
	public boolean prepareChecked() {
		if (null != typeFlags) {
			return true;
		}
		if (groupFiles == null) {
			synchronized (primaryStore) {
				if (!primaryStore.ensureGroupLoaded(groupId * 376692043, 2049346048)) {
					return false;
				}
				int[] fileIds = primaryStore.getFileIdsFor(376692043 * groupId, -1994012707);
				groupFiles = new byte[fileIds.length][];
				for (int k = 0; k < fileIds.length; k++) {
					groupFiles[k] = primaryStore.readFile(376692043 * groupId, fileIds[k], 1965591387);
				}
			}
		}
		boolean ok = true;
		int index = 0;
		while (index < groupFiles.length) {
			byte[] fileData = groupFiles[index];
			PacketBuffer reader = new PacketBuffer(fileData);
			reader.position = -384389743;
			int readValue = reader.readValue((byte) -126);
			synchronized (EntryWidthCalc.secondaryStore) {
				ok &= EntryWidthCalc.secondaryStore.isGroupLoaded(readValue, (byte) 21);
				index++;
			}
		}
		if (!ok) {
			return false;
		}
		NodeList list = new NodeList();
		int[] fileIds;
		int j;
		synchronized (primaryStore) {
			typeFlags = new TypeFlagsLoader[primaryStore.getFileCountOf(376692043 * groupId, -899419846)];
			fileIds = primaryStore.getFileIdsFor(groupId * 376692043, -1994012707);
			j = 0;
		}
		for (; j < fileIds.length; j++) {
			byte[] fileData = groupFiles[j];
			PacketBuffer reader = new PacketBuffer(fileData);
			reader.position = -384389743;
			int readValue = reader.readValue((byte) -119);
			SharedGroup group = null;
			for (SharedGroup node = (SharedGroup) list.cursorFromEnd(2018139374); null != node; node = (SharedGroup) list
					.cursorNextForward(-220112147)) {
				if (-671413111 * node.seed == readValue) {
					group = node;
					break;
				}
			}
			if (null == group) {
				synchronized (EntryWidthCalc.secondaryStore) {
					group = new SharedGroup(readValue, EntryWidthCalc.secondaryStore.readSingleFile(readValue, 2028895127));
				}
				list.linkFirst(group, -1619543934);
			}
			typeFlags[fileIds[j]] = new TypeFlagsLoader(fileData, group);
		}
		groupFiles = (byte[][]) null;
		return true;
	}
}
