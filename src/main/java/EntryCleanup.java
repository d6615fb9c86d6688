/**
 * Ends one clip of EntryManager: closes its stream and takes it out of the table.
 */
public class EntryCleanup {
	/**
	 * No instance is ever made; only the static method is used.
	 */
	EntryCleanup() throws Throwable {
		throw new Error();
	}

	public static void remove(int id, int dummy) {
		ManagedEntry entry = (ManagedEntry) EntryManager.entries.findNode(id);
		// An unknown id is ignored.
		if (entry == null) {
			return;
		}
		entry.stream.close();
		entry.unlink((byte) 0);
	}
}
