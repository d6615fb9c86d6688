/**
 * A loader of one kind of definition kept in the definitions archive: definition id is file id of
 * the kind's group, decoded on first use and cached by id; a missing file gives an undecoded
 * default, cached like a decoded one. The kinds: InventoryTypeLoader, SlotLayoutLoader,
 * ArrayDefinitionLoader, OverlayDefinitionLoader, CursorTypeLoader, DefinitionLoader2.
 */
public abstract class GroupDefinitionLoader<T> {
	/** The archive read; null for ScriptOps4.definitionArchive as it is at the time of the read. */
	ArchiveStore archive;
	ReferenceCache cache = new ReferenceCache(64);

	GroupDefinitionLoader(ArchiveStore archive) {
		this.archive = archive;
	}

	/** The group of the archive whose files the definitions are. */
	abstract ArchiveIndex group();

	/** A definition with the defaults. */
	abstract T create();

	abstract void decode(T definition, PacketBuffer buffer);

	/** The definition of that id; before the archive is there, an undecoded default. */
	@SuppressWarnings("unchecked")
	T load(int id) {
		T definition;
		// The cache lock is let go before the read, so two threads may decode the same id at once;
		// the later put is the one kept.
		synchronized (cache) {
			definition = (T) cache.get(id);
		}
		if (definition != null)
			return definition;
		// The store is picked on every read. A default made before any archive exists is cached
		// like a decoded one, so that id keeps it until the cache drops the entry.
		ArchiveStore store = archive != null ? archive : ScriptOps4.definitionArchive;
		byte[] data = null;
		if (store != null) {
			// Reads on one store are serialised, since loaders can share it.
			synchronized (store) {
				data = store.readFile(group().id * -1784645805, id, 0);
			}
		}
		definition = create();
		if (data != null)
			decode(definition, new PacketBuffer(data));
		synchronized (cache) {
			cache.put(definition, id);
		}
		return definition;
	}
}
