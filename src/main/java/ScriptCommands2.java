/**
 * Holds the cache's index files, main_file_cache.idx0 up to idx(n-1), one per archive; Config
 * opens and flushes them and ReferenceCache2 reads archive n's index from entry n.
 */
public class ScriptCommands2 implements EntryFactory {
	/**
	 * Entry n belongs to archive n, so the array length is the archive count.
	 */
	static FileCacheStream[] indexFiles;
	static CacheWorker keyC;

	/** Sends a chat line with the given strings and flags; same packet as RenderManager.sendChatPacket. */
	static void addMessage(String first, String second, String third, boolean firstFlag, boolean secondFlag, int unused) {
		RenderManager.sendChatPacket(first, second, third, firstFlag, secondFlag, unused);
	}

	/** Keys a name by the tree's string hash, the same key for put and lookup. */
	@Override
	public long hash(String name, int dummy) {
		// Put and lookup must both key through this hash, or stored names are never found.
		return Strings.computeHash(name);
	}
}
