/**
 * A scene entity whose animation is advanced when the scene's tiles are walked
 * (LocType.animateLocs, SceneUtils.notifySceneObjects).
 */
public interface Animable {
	void animate(int dummy);
}
