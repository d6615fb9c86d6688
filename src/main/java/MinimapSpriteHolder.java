/**
 * The minimap image, redrawn when the map area changes.
 */
public class MinimapSpriteHolder {
	static Sprite minimapSprite;
}
