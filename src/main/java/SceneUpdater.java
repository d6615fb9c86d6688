/**
 * Refreshes the scene after the client position is set (EffectManager.setClientPosition): every
 * animating entity is queued again with the entity renderer (LoginStateHandler.refreshVisibleObjects,
 * which nothing else calls).
 */
public class SceneUpdater {
	static void refresh(int unused) {
		// The only route to refreshVisibleObjects; call it after the position is set.
		LoginStateHandler.refreshVisibleObjects(unused);
	}
}
