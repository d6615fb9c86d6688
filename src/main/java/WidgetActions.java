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

	public WidgetActions(ClientMode clientMode, Language language, ArchiveStore configArchive, ArchiveStore archiveStore) {
		this.clientMode = clientMode;
		this.language = language;
		this.configArchive = configArchive;
		this.archiveStore = archiveStore;
	}
}
