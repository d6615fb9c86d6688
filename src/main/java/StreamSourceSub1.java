/**
 * Holds the archive store set through ItemManager.setStreamHandle.
 */
public class StreamSourceSub1 {
	/**
	 * Null until setStreamHandle runs.
	 */
	static ArchiveStore archiveStore;
}
