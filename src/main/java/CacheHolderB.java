/**
 * Holds the medium font (hud) shared by the interface and debug text, and the archives the
 * loader built at start-up reads from.
 */
public class CacheHolderB {
	/** The medium font; null until its sprites are loaded and again after a reset. */
	static Hud hud;
	/**
	 * The subtitle track whose current text a script reads (ScriptCommands.pushSelectedText; an
	 * OggSubtitleStream, the one kind in the tree that gives its text this way); null while none
	 * is chosen, and the script then gets "".
	 */
	static OggSubtitleStream textSelection;
	ClientMode clientMode;
	Language language;
	ArchiveStore configArchive;
	ArchiveStore dataArchive;

	/**
	 * Keeps the given references as they are, with no copying and no checks.
	 */
	CacheHolderB(ClientMode clientMode, Language language, ArchiveStore configArchive, ArchiveStore dataArchive) {
		this.clientMode = clientMode;
		this.language = language;
		this.configArchive = configArchive;
		this.dataArchive = dataArchive;
	}
}
