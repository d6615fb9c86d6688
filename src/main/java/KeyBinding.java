/**
 * A point read as x then y (see FloatKeyComparator.readPoint). Also holds the key archive the
 * loader loads.
 */
public class KeyBinding implements DecodedValue {
	static ArchiveStore keyArchive;

	final int x;
	final int y;

	KeyBinding(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
