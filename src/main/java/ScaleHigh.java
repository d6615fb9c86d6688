/**
 * Loader of the body-kit types (LocType): made by the loader's caches stage from the definition
 * archive, with modelIndex the archive the kits' models are read from. Model loads synchronise on
 * modelIndex.
 */
public class ScaleHigh {
	/** The font buffer of the largest display factor (8 and up at size tier 2, see EnumLookup). */
	static Buffer scale32;
	ClientMode clientMode;
	Language language;
	ArchiveStore configArchive;
	/**
	 * Model loads synchronise on this archive, so replacing it changes the lock they share.
	 */
	ArchiveStore modelIndex;

	/**
	 * Only stores the four values; nothing is read from the archives here.
	 */
	public ScaleHigh(ClientMode clientMode, Language language, ArchiveStore configArchive, ArchiveStore modelIndex) {
		this.clientMode = clientMode;
		this.language = language;
		this.configArchive = configArchive;
		this.modelIndex = modelIndex;
	}
}
