/**
 * Sprites drawn on the minimap component.
 */
public class MinimapSprites {
	static Sprite compass;
}
