/**
 * Archives the interface frame images and the font images come from. Both hold the loader's
 * sprite archive (CameraController.dataArchive, EnumKind.data); the archives stage assigns them
 * where it opens that archive.
 */
public class SpriteArchives {
	static ArchiveStore spriteArchive;
	static ArchiveStore sprites;
}
