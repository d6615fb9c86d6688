/**
 * Holds the scene manager under the name the definitions stage hands its second loc type loader
 * to (GameLoader); the same object as client.sceneManager, set by MapScene.install, so the loader
 * handed over is the one the scene's readers get from getObjectLoader.
 */
public class ListenerRegistryHolder {
	/**
	 * Must be the same object as client.sceneManager, or the loader handed over would not be the
	 * one readers get.
	 */
	static MapScene listenerRegistry;
}
