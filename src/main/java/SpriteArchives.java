/**
 * Archives the interface frame images come from.
 */
public class SpriteArchives {
	static ArchiveStore spriteArchive;
	static ArchiveStore sprites;
}
