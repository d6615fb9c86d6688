/**
 * Made by the loader's caches stage for the language from two archives (the stat archive and the
 * animation archive), and kept in CallbackTask.fileSystem.
 */
public class FileSystem {
	Language language;
	ArchiveStore primaryArchive;
	ArchiveStore secondaryArchive;

	public FileSystem(Language language, ArchiveStore primaryArchive, ArchiveStore secondaryArchive) {
		// Both archives are held as passed; nothing is read here.
		this.language = language;
		this.primaryArchive = primaryArchive;
		this.secondaryArchive = secondaryArchive;
	}
}
