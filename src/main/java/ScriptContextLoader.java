/**
 * The loader the script loader stage makes over the files archive (FileUtils.fileArchive) and
 * hands to ClientMode.startLoader. No file in the tree reads anything from it, so it only keeps
 * the archive; the layout of the files it is to read is not shown anywhere.
 */
public class ScriptContextLoader {
	ArchiveStore archive;

	/**
	 * Keeps the archive as given; nothing in this class opens or reads it.
	 */
	public ScriptContextLoader(ArchiveStore archive) {
		this.archive = archive;
	}
}
