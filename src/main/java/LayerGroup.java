/**
 * The top groups of the sound mixer's category tree (see ProjectileManager.registerTransitions):
 * ROOT holds EFFECTS, MAIN, DEFAULT_MAIN, SIDE and AUX, each with its own volume. A category's id
 * keys its node in the tree; LightingFlags holds the categories under these groups.
 */
public class LayerGroup {
	/**
	 * Ids 0 to 5 are the group nodes, and LightingFlags goes on from 6, so no id may be reused.
	 */
	static final LayerGroup ROOT = new LayerGroup(0);
	static final LayerGroup EFFECTS = new LayerGroup(1);
	static final LayerGroup MAIN = new LayerGroup(2);
	static final LayerGroup DEFAULT_MAIN = new LayerGroup(3);
	static final LayerGroup SIDE = new LayerGroup(4);
	static final LayerGroup AUX = new LayerGroup(5);

	final int id;

	LayerGroup(int id) {
		this.id = id;
	}

	int getId(int unused) {
		return id;
	}
}
