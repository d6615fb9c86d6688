/**
 * Holds the interface archive once the interface tables have been set up from it.
 */
public class InterfaceStore {
	public static ArchiveStore archive;

	/**
	 * Static holder only; constructing it always throws.
	 */
	InterfaceStore() throws Throwable {
		throw new Error();
	}
}
