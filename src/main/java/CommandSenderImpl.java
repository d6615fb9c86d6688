/**
 * Holds an archive the loader loads at start-up and the later stages read from.
 */
public class CommandSenderImpl {
	/**
	 * Null until the loader assigns it; later stages read it only after that.
	 */
	static ArchiveStore auxArchive;
}
