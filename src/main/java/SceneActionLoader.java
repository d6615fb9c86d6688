/**
 * Loads the data of a scripted scene for the game tick (ModelRecordStore.runGameTick, scene
 * state 0): the scene file read by AnimateEntityAction.loadScene.
 */
public class SceneActionLoader {
	/** True once the scene with this id is fully loaded; false while loading goes on. */
	static boolean loadSequenceData(int sceneId, int dummy) {
		// Poll this each tick until it returns true; dummy passes straight to loadScene.
		return AnimateEntityAction.loadScene(sceneId, dummy);
	}
}
