/**
 * The id of the tooltip background image; reads through -1661966545.
 */
public class SpriteCatalog {
	static int spriteIndex;
}
