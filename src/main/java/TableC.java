/**
 * The local store of the master index (archive 255, main_file_cache.idx255): the reference table
 * of each archive is kept there under the archive's id. Config opens it with the cache files;
 * ReferenceCache2.loadArchive hands it to every archive it loads.
 */
public class TableC {
	/**
	 * Null until Config opens the cache files.
	 */
	static CacheIndex masterIndex;
}
