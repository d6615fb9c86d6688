/**
 * Holds an animated object spawned on a tile, in client.spawnedObjects under the key x << 16 | y.
 */
public class SpawnedObjectNode extends ModelBuffer {
	SceneAnimatedEntity object;

	/**
	 * The key is x << 16 | y, so y must fit in 16 bits or two tiles share a key.
	 */
	SpawnedObjectNode(SceneAnimatedEntity object) {
		this.object = object;
	}
}
