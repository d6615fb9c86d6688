/**
 * The font the right-click menu draws with, once loaded.
 */
public class MenuFonts {
	/**
	 * Static, so it stays null until a font is assigned.
	 */
	static Hud hud;
}
