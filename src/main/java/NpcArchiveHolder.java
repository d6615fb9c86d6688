/**
 * Holds an archive the loader loads at start-up and the later stages read from.
 */
public class NpcArchiveHolder {
	static ArchiveStore npcArchive;
}
