/**
 * Arrow sprites drawn rotated at the edge of the minimap toward a hint target, by arrow type.
 */
public class RotatableSpriteHolder {
	/**
	 * Indexed by arrow type; static, so it stays null until something assigns it.
	 */
	static Sprite[] rotatableSprites;
}
