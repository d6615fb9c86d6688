/**
 * The title screen logo.
 */
public class TitleAssets {
	/**
	 * Null until assigned; one logo is shared by every title screen.
	 */
	static DrawSurface logoSprite;
}
