/**
 * The scenery entity of a tile that stands highest, with how high it stands (RenderContext2
 * getBlockerAt); objects put on the tile are lifted to that height.
 */
public class SceneBlocker {
	public final SceneEntity entity;
	/**
	 * Both fields are final, so a blocker never changes once built.
	 */
	public final int height;

	SceneBlocker(SceneEntity entity, int height) {
		this.entity = entity;
		this.height = height;
	}
}
