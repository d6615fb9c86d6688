/**
 * A loc of the scene, walked once when the scene's tiles are loaded (LocType.animateLocs,
 * SceneUtils.notifySceneObjects, every slot of every tile). The loc interfaces extend it: a
 * static loc lets its model drop its cached state (SceneryObject.releaseModel: clearCache,
 * StaticLocation.releaseModelA: resetAnimState); a LocEntity-backed loc has nothing to drop
 * (LocSceneObject.onTick).
 */
public interface Animable {
	/**
	 * Called for every slot of every tile, so locs with nothing cached must still accept the call.
	 */
	void animate(int dummy);
}
