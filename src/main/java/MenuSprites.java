/**
 * The arrow drawn after a menu entry that opens a submenu.
 */
public class MenuSprites {
	/**
	 * Static, so it stays null until a sprite is assigned.
	 */
	static Sprite arrowSprite;
}
