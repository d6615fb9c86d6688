/**
 * The index figure of the sprite archive (kind 33) as TableA.writeArchiveIndices writes it in
 * slot order between the config and config-fallback archives.
 */
public class ArchiveCapacitySource {
	static int getCapacityOf(int unused) {
		return ConfigTable.spriteArchive.getCapacity(-948441972);
	}
}
