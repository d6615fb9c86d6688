/**
 * A definition loader made by the loader's caches stage from the definition archive for the client
 * mode and language, and kept in ClientUpdateQueue.defLoader2.
 */
public class DefinitionLoader2 {
	ClientMode clientMode;
	Language language;
	ArchiveStore archive;

	public DefinitionLoader2(ClientMode clientMode, Language language, ArchiveStore archive) {
		this.clientMode = clientMode;
		this.language = language;
		this.archive = archive;
	}

	/** Decoded ConfigDecoder entries by id. */
	ReferenceCache cache = new ReferenceCache(64);

	/**
	 * The ConfigDecoder entry of the id, read from the archive's configDecoders group on first
	 * use and cached. A missing file gives an entry with the defaults, cached like a decoded one.
	 */
	public ConfigDecoder getConfig(int id, byte unused) {
		synchronized (cache) {
			ConfigDecoder cached = (ConfigDecoder) cache.get(id);
			if (cached != null)
				return cached;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(ArchiveIndex.configDecoders.id * -1784645805, id, 0);
		}
		ConfigDecoder entry = new ConfigDecoder();
		if (data != null)
			entry.readUntilEnd(new PacketBuffer(data), (byte) 1);
		synchronized (cache) {
			cache.putDefault(entry, id);
		}
		return entry;
	}
}
