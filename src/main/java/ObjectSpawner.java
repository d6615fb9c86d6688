/**
 * The x position of the open sub-menu, and the spawn archive the loader loads.
 *
 * subMenuX reads through -1605009345 and writes through -1410961473.
 */
public class ObjectSpawner {
	static int subMenuX;
	static ArchiveStore spawnArchive;
}
