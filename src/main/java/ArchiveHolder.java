/**
 * The index archive the archives stage loads; the later stages read projection, tint, lighting
 * and definition data from it.
 */
public class ArchiveHolder {
	/**
	 * Null until the archives stage sets it; the later stages read from it.
	 */
	static ArchiveStore indexArchive;
}
