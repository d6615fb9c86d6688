/**
 * Loader of the body-kit types (LocType): made by the loader's caches stage from the definition
 * archive, with modelIndex the archive the kits' models are read from. Model loads synchronise on
 * modelIndex.
 */
public class ScaleHigh {
	ClientMode clientMode;
	Language language;
	ArchiveStore configArchive;
	ArchiveStore modelIndex;

	public ScaleHigh(ClientMode clientMode, Language language, ArchiveStore configArchive, ArchiveStore modelIndex) {
		this.clientMode = clientMode;
		this.language = language;
		this.configArchive = configArchive;
		this.modelIndex = modelIndex;
	}
}
