/**
 * The locs of the loaded map as its scene graph holds them, one slot a tile for each locType: 0
 * the wall, 1 the wall decoration, 2 the scenery (the first loc in the tile's entity list) and 3
 * the ground decoration. MapScene.getLocManager gives it.
 */
public class LocManager {
	final MapScene mapScene;

	LocManager(MapScene mapScene) {
		this.mapScene = mapScene;
	}

	/** The loc in the locType slot of the tile, or null when there is none or no scene. */
	public SceneObject getLoc(int level, int locType, int x, int y, int unused) {
		RenderContext2 scene = mapScene.getScene((byte) 0);
		// Without a scene, every slot reads as empty.
		if (scene == null)
			return null;
		Object loc = null;
		// A locType outside 0 to 3 leaves loc null.
		if (locType == 0)
			loc = scene.getWall(level, x, y, 0);
		else if (locType == 1)
			loc = scene.getWallDecoration(level, x, y, 0);
		else if (locType == 2)
			loc = scene.getInteractiveObject(level, x, y, SceneObject.class, 0);
		else if (locType == 3)
			loc = scene.getGroundDecoration(level, x, y, 0);
		// A slot that holds something other than a SceneObject also gives null.
		return loc instanceof SceneObject ? (SceneObject) loc : null;
	}

	/**
	 * Takes the loc in the locType slot of the tile off the scene graph, then lets it release the
	 * model it added to the tile. A tile with no loc in that slot is left as it is.
	 */
	public void removeLoc(RenderSettings settings, int level, int locType, int x, int y, int unused) {
		RenderContext2 scene = mapScene.getScene((byte) 0);
		if (scene == null)
			return;
		RenderNode node = scene.getTile(level, x, y, (byte) 0);
		if (node == null)
			return;
		SceneEntity loc = null;
		// A slot is taken only when it holds a SceneObject, the same test getLoc applies.
		if (locType == 0 && node.leftChild instanceof SceneObject) {
			loc = node.leftChild;
			node.leftChild = null;
		} else if (locType == 1 && node.topNode instanceof SceneObject) {
			loc = node.topNode;
			node.topNode = null;
		} else if (locType == 3 && node.bottomNode instanceof SceneObject) {
			loc = node.bottomNode;
			node.bottomNode = null;
		} else if (locType == 2) {
			PooledNode previous = null;
			// Only the first SceneObject in the list is unlinked, the one getLoc finds; the others
			// stay.
			for (PooledNode entry = node.pooledNode; entry != null; previous = entry, entry = entry.next) {
				if (entry.payload instanceof SceneObject) {
					loc = entry.payload;
					if (previous == null)
						node.pooledNode = entry.next;
					else
						previous.next = entry.next;
					// The entry is recycled only after it is unlinked and its payload is copied
					// out.
					entry.recycle((byte) 0);
					break;
				}
			}
		}
		// Released only after its slot is cleared, so the tile no longer points at it.
		if (loc != null)
			((SceneObject) loc).releaseFromScene(settings, 0);
	}

	/**
	 * Builds loc id at tile x, y of level (baseLevel is the level the change was asked for, before
	 * a bridge raised it) as a LocSceneObject of the scene's loc loader, with its shape, rotation
	 * and the sequence and delay it starts with, and puts it in the slot of its layer, the slots
	 * removeLoc empties. Nothing is added without a scene or for an unknown id. Layer of a shape
	 * chosen: shapes 0-3 the wall, 4-8 the wall decoration, 22 the ground decoration, any other
	 * the scenery; a scenery loc is linked first in the tile's entity list.
	 */
	public void addLoc(RenderSettings settings, int level, int baseLevel, int x, int y, int id, int rotation, int shape,
			int seqId, int delay, byte unused) {
		RenderContext2 scene = mapScene.getScene((byte) 0);
		if (scene == null)
			return;
		DefinitionLoader3 loader = mapScene.getObjectLoader(0);
		ObjectDefinition3 def = loader.getDefinition(id, 0);
		if (def == null)
			return;
		// Example: shape 2 goes to the wall (0), 5 to the wall decoration (1), 22 to the ground
		// decoration (3) and 10 to the scenery (2).
		int layer = shape <= 3 ? 0 : shape <= 8 ? 1 : shape == 22 ? 3 : 2;
		LocSceneObject loc = new LocSceneObject(scene, settings, loader, def, level, layer, x, y, shape, false,
				rotation, seqId, delay);
		// A missing node is made here, unlike in removeLoc, so the new loc always has a slot.
		RenderNode node = scene.renderNodes[level][x][y];
		if (node == null)
			node = scene.renderNodes[level][x][y] = new RenderNode(level);
		// The wall, wall decoration and ground slots hold one loc each; a loc already there is
		// replaced.
		if (layer == 0)
			node.leftChild = loc;
		else if (layer == 1)
			node.topNode = loc;
		else if (layer == 3)
			node.bottomNode = loc;
		else {
			PooledNode entry = PooledNode.obtain(loc);
			// Pushed to the front, so getLoc and removeLoc find it before older scenery.
			entry.next = node.pooledNode;
			node.pooledNode = entry;
		}
	}
}
