/**
 * One entry of the scene's object table: the entity that a tile's packed 1-based reference
 * (RenderContext2.tileObjectRefs) points at.
 */
public class SceneObjectSlot {
	/**
	 * Public and mutable, so the slot can be repointed while tile references keep its index.
	 */
	public SceneEntity part;

	public SceneObjectSlot(SceneEntity part) {
		this.part = part;
	}
}
