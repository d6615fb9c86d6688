/**
 * The two scene caches ScriptOpcodes3.clearSceneCaches empties when a scene is left.
 */
public class SceneManager {
	/**
	 * Both tables are built once, statically, and reused across scenes.
	 */
	static NodeHashTable cacheA = new NodeHashTable(64);
	static NodeHashTable cacheB = new NodeHashTable(64);
}
