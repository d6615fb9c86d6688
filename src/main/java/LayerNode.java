/**
 * Adds categories to the sound engine's category tree (RenderManager.categories): each has an
 * id, a parent id (-1 for none) and a volume, and may follow a value source. Parents must be
 * added before their children (see ProjectileManager.registerTransitions).
 */
public class LayerNode {
	/** The new node, or null when there is no sound engine or the id is taken. */
	static TableB drawLayer(int id, int parentId, float volume, FloatProvider source, int unused) {
		// Without a sound engine there is no tree to add to, so callers must accept null.
		if (RenderManager.categories == null)
			return null;
		return RenderManager.categories.getDisplayFormat(0).addNodeWithParent(id, parentId, volume, source, 0);
	}
}
