/**
 * The x coordinate set by IntHashTable.applyLayout, in the same units as its y counterpart
 * (ObjectLookup.pendingCount), kept encoded: reads multiply by -2091828775.
 */
public class ChecksumUtil {
	static int value;
}
