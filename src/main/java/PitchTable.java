/**
 * Shared loader state: the title of the message shown when loading restarts, the pitch archive,
 * and shared tables with the counts of their users (kept encoded; reads multiply by 1649358883 and
 * -670841661), each table dropped when its count reaches zero.
 */
public class PitchTable {
	static String savedTitle;
	static ArchiveStore pitchArchive;
	/**
	 * Encoded: write a count times the inverse of its read constant, never plain.
	 */
	static int pitchRefCount;
	static int pitchRefCount2;
	static int[] pitchValues;
}
