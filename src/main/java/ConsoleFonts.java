/**
 * The font the developer console draws its output with, once loaded.
 */
public class ConsoleFonts {
	/**
	 * Null until loaded.
	 */
	static Hud font;
}
