/**
 * Holds the medium font (hud) shared by the interface and debug text, and the archives the
 * loader built at start-up reads from.
 */
public class CacheHolderB {
	/** The medium font; null until its sprites are loaded and again after a reset. */
	static Hud hud;
	ClientMode clientMode;
	Language language;
	ArchiveStore configArchive;
	ArchiveStore dataArchive;

	CacheHolderB(ClientMode clientMode, Language language, ArchiveStore configArchive, ArchiveStore dataArchive) {
		this.clientMode = clientMode;
		this.language = language;
		this.configArchive = configArchive;
		this.dataArchive = dataArchive;
	}
}
