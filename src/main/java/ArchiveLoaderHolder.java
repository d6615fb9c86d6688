/**
 * Holds the ArchiveTextLoader the loader's caches stage makes.
 */
public class ArchiveLoaderHolder {
	/**
	 * Null until the caches stage assigns it.
	 */
	static ArchiveTextLoader archiveLoader;
}
