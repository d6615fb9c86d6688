/**
 * The script tables (ShaderTypeBuffer: typed slots, each a row of int values) by id, read from
 * group ArchiveIndex.scriptTables of the definition archive (ScriptOps4.definitionArchive) and
 * cached. A missing file gives an empty table.
 */
public class ScriptTableStore {
	ReferenceCache cache = new ReferenceCache(64);

	ShaderTypeBuffer get(int id, int dummy) {
		ShaderTypeBuffer table;
		synchronized (cache) {
			table = (ShaderTypeBuffer) cache.get(id);
		}
		if (table != null)
			return table;
		ArchiveStore store = ScriptOps4.definitionArchive;
		// Stays null when the definition archive is not set yet; the empty table made then is
		// cached like a loaded one.
		byte[] data = null;
		if (store != null) {
			synchronized (store) {
				// Read under the store's lock because the archive is shared with other readers.
				data = store.readFile(ArchiveIndex.scriptTables.id * -1784645805, id, 0);
			}
		}
		// A table of no slots stands for a missing file.
		table = new ShaderTypeBuffer(id, data != null ? data : new byte[] { 0 });
		synchronized (cache) {
			cache.put(table, id);
		}
		return table;
	}

	/** BindingDispatcher's name for get. */
	ShaderTypeBuffer lookup(int id, int dummy) {
		return get(id, dummy);
	}
}
