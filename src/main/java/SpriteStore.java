/**
 * The sprite archive, and the skull and prayer icon images loaded from it.
 */
public class SpriteStore {
	/**
	 * All four are null until assigned.
	 */
	static ArchiveStore archive;
	static Sprite sprite;
	static Hud font;
	static Sprite[] sprites;
}
