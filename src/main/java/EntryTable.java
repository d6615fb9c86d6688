/**
 * Holds a lazily filled array of ArchiveEntry records, one slot per entry index, sized at
 * construction from the archive's group and file counts. Lookups with a non-negative index go
 * through loadEntry, which maps the index to a group and file, decodes that file once and keeps
 * the result in the array. The static helpers run script operations that read and write a
 * ScriptContext's int and object stacks.
 */
public class EntryTable {

	int						entryCount;
	ArchiveStore					archive;
	ArchiveEntry[]			entries;

	public ArchiveEntry getEntry(int groupId) {
		// A negative id gets a fresh, uncached entry. An entry not loaded yet is read from the
		// archive and cached.
		if (groupId < 0) {
			return new ArchiveEntry();
		}
		return loadEntry(groupId);
	}

	/**
	 * Same as getEntry: fileId is ignored and groupId is used as the entry index.
	 */
	public ArchiveEntry getEntryAt(int groupId, int fileId) {
		if (groupId < 0) {
			return new ArchiveEntry();
		}
		return loadEntry(groupId);
	}

	public ArchiveEntry getEntryOrNew(int groupId) {
		if (groupId < 0) {
			return new ArchiveEntry();
		}
		return loadEntry(groupId);
	}

	/**
	 * An index at or past the computed entry count throws ArrayIndexOutOfBoundsException. The slot
	 * is read and written outside the archive lock, so concurrent first loads of one index may
	 * each decode it.
	 */
	private ArchiveEntry loadEntry(int index) {
		ArchiveEntry entry = entries[index];
		if (null == entry) {
			byte[] data;
			synchronized (archive) {
				data =
					archive.readFile(
						ArchiveIndex.entryGroup.getGroupId(index, 772709899),
						ArchiveIndex.entryGroup.getFileId(index, -422371609), 1974710259
					);
			}
			entry = new ArchiveEntry();
			if (null != data) {
				entry.decode(new PacketBuffer(data), -1563363203);
			}
			// Even an entry with no file data is stored, so a missing file is not read again.
			entries[index] = entry;
		}
		return entry;
	}

	public EntryTable(ClientMode mode, Language group, ArchiveStore arch, boolean loadAll) {
		archive			= arch;
		// For example, 3 groups with 256 files per group and 10 files in the last group give
		// lastSegment 2 and a count of 2 * 256 + 10 = 522.
		int lastSegment	= archive.getGroupCount((byte) 1) - 1;
		// full groups before the last one plus the files in the last group
		entryCount		=
			(lastSegment * ArchiveIndex.entryGroup.getFilesPerGroup(1020807635)
				+ archive.getFileCountOf(lastSegment, -2011251637))
			* 1991279939;
		entries = new ArchiveEntry[-1465176213 * entryCount];
		// With loadAll every entry is decoded now; otherwise slots stay null until first
		// requested.
		if (loadAll) {
			for (int index = 0; index < -1465176213 * entryCount; index++) {
				loadEntry(index);
			}
		}
	}

	static final void pushLoadedFlag(ScriptContext ctx, byte arg) {
		// Pushes 1 when ChatSender.loaded is set and 0 otherwise.
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = ChatSender.loaded ? 1 : 0;
	}

	static final void pushEntryName(ScriptContext ctx, int code) {
		// Reads an id from the int stack and pushes the matching object's name, or an empty string
		// when there is no object or it has no name.
		int paramId									= ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		SpriteBuffer param							= WorldMap.getSubObject(paramId);
		ctx.objectStack[(ctx.objectStackSize += 1803340247) * -443336217 - 1] =
			null != param && null != param.name ? param.name : "";
	}

	static final void pushCameraPosition(ScriptContext ctx, byte arg) {
		int cursorMode = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		// After projecting for the popped cursor mode, pushes the three coordinates of
		// client.projectedPoint in order, each truncated to int.
		PointProjector.project(CameraSystem.camera, cursorMode, true, -2026837649);
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = (int) client.projectedPoint[0];
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = (int) client.projectedPoint[1];
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = (int) client.projectedPoint[2];
	}
}
