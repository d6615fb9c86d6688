/**
 * A definition loader made by the loader's caches stage from the definition archive for the client
 * mode and language, and kept in ClientUpdateQueue.defLoader2.
 */
public class DefinitionLoader2 extends GroupDefinitionLoader<ConfigDecoder> {
	ClientMode clientMode;
	Language language;

	public DefinitionLoader2(ClientMode clientMode, Language language, ArchiveStore archive) {
		super(archive);
		this.clientMode = clientMode;
		this.language = language;
	}

	/**
	 * The ConfigDecoder entry of the id, read from the archive's configDecoders group on first
	 * use and cached. A missing file gives an entry with the defaults, cached like a decoded one.
	 */
	public ConfigDecoder getConfig(int id, byte unused) {
		// Repeated ids give the cached entry, not a fresh decode.
		return load(id);
	}

	@Override
	ArchiveIndex group() {
		return ArchiveIndex.configDecoders;
	}

	@Override
	ConfigDecoder create() {
		return new ConfigDecoder();
	}

	/**
	 * Called only for files present; a missing file keeps what create gives.
	 */
	@Override
	void decode(ConfigDecoder entry, PacketBuffer buffer) {
		entry.readUntilEnd(buffer, (byte) 1);
	}
}
