/**
 * The camera's current pitch and the archive of camera definitions the loader opens.
 *
 * pitch reads through 474709801 and writes through -2000712423.
 */
public class CameraPitch {
	/**
	 * Write through -2000712423 so that a read through 474709801 returns the pitch.
	 */
	static int pitch;

	static ArchiveStore cameraArchive;
}
