/**
 * The archive the chat channel definitions are read from (set by ChatChannel.setResourceStore).
 */
public class StoreHolder {
	/**
	 * Null until setResourceStore runs; chat channel reads need it set first.
	 */
	static ArchiveStore resourceStore;
}
