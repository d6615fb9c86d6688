/**
 * The plane the local player is on, the camera pitch saved for ScaleSext, and the config archive
 * read by the loader's config stage.
 *
 * localPlane reads through -1780865921 and writes through -1210999937; pitch reads through
 * 1559484199.
 */
public class CameraPitch2 {
	static int localPlane;
	static int pitch;
	static ArchiveStore configArchive;
}
