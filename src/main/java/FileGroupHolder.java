/**
 * Holds the loaded requirement definitions group, set once the loader has read the archive.
 */
public class FileGroupHolder {
	/**
	 * Null until the loader has read the archive.
	 */
	public static FileGroup fileGroup;
}
