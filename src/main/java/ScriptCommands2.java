/**
 * Holds the cache's index files, main_file_cache.idx0 up to idx(n-1), one per archive; Config
 * opens and flushes them and ReferenceCache2 reads archive n's index from entry n.
 */
public class ScriptCommands2 {
	static FileCacheStream[] indexFiles;
}
