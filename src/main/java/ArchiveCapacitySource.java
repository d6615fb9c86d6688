/**
 * The index figure of the sprite archive (kind 33) as TableA.writeArchiveIndices writes it in
 * slot order between the config and config-fallback archives: the figure the config stage kept in
 * IntMath.pendingCount, since the last stage drops the archive itself.
 */
public class ArchiveCapacitySource {
	static int getCapacityOf(int unused) {
		// It reads the figure kept in pendingCount, because the sprite archive itself is dropped
		// by the last stage.
		return -1663730023 * IntMath.pendingCount;
	}
}
