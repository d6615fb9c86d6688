/**
 * The sound categories below the LayerGroup groups of the mixer's category tree: MAIN and AUX
 * under their groups, the five effect categories under EFFECTS, and SIDE, with SIDE_FIRST and
 * SIDE_SECOND below it, under the SIDE group. A sound is played with the id of its category,
 * which sets its volume through the tree. Ids follow on from LayerGroup's, as both key the same
 * tree.
 *
 * Also holds the archive the client scripts are read from and the archive ConfigDecoder reads
 * its files from.
 */
public class LightingFlags {
	/**
	 * Ids start at 6 because LayerGroup's 0 to 5 key the same tree; LayerNode.drawLayer refuses a
	 * taken id and returns null.
	 */
	static final LightingFlags MAIN = new LightingFlags(6);
	static final LightingFlags AUX = new LightingFlags(7);
	static final LightingFlags BASE_EFFECT = new LightingFlags(8);
	static final LightingFlags LOCAL_EFFECT = new LightingFlags(9);
	static final LightingFlags AREA_EFFECT = new LightingFlags(10);
	static final LightingFlags EXTRA_EFFECT = new LightingFlags(11);
	static final LightingFlags MINOR_EFFECT = new LightingFlags(12);
	static final LightingFlags SIDE = new LightingFlags(13);
	/**
	 * These two sit under SIDE, so SIDE must be added to the tree before them.
	 */
	static final LightingFlags SIDE_FIRST = new LightingFlags(14);
	static final LightingFlags SIDE_SECOND = new LightingFlags(15);

	/** Compiled client scripts (see EnumKind.loadEntry); loaded by the archives stage. */
	static ArchiveStore scriptArchive;

	final int id;

	LightingFlags(int id) {
		this.id = id;
	}

	int getId(int unused) {
		return id;
	}
}
