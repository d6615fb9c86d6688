/**
 * Loader behind NpcAppearance: made by the loader's caches stage from the definition archive, with
 * archiveStore the archive the appearance images are read from and cache the images already built,
 * keyed by model id.
 */
public class WidgetActions {
	ClientMode clientMode;
	Language language;
	ArchiveStore configArchive;
	ArchiveStore archiveStore;
	ReferenceCache cache = new ReferenceCache(64);
	/** The decoded appearances, keyed by appearance id. */
	ReferenceCache appearances = new ReferenceCache(64);

	public WidgetActions(ClientMode clientMode, Language language, ArchiveStore configArchive, ArchiveStore archiveStore) {
		this.clientMode = clientMode;
		this.language = language;
		this.configArchive = configArchive;
		this.archiveStore = archiveStore;
	}

	/**
	 * The appearance with this id, decoded from file id of the config archive's appearance group
	 * (ArchiveIndex.appearances) on first use and cached. A missing file gives an appearance with
	 * the defaults, cached as well.
	 */
	public NpcAppearance getAppearance(int id, short unused) {
		NpcAppearance appearance;
		synchronized (appearances) {
			appearance = (NpcAppearance) appearances.get(id);
		}
		if (appearance != null) {
			return appearance;
		}
		byte[] data;
		synchronized (configArchive) {
			data = configArchive.readFile(-1784645805 * ArchiveIndex.appearances.id, id, 0);
		}
		appearance = new NpcAppearance();
		appearance.widgetActions = this;
		if (data != null) {
			appearance.decodeAll(new PacketBuffer(data));
		}
		synchronized (appearances) {
			appearances.put(appearance, id);
		}
		return appearance;
	}
}
