/**
 * The images that <img=n> tags in chat and menu text stand for.
 */
public class IconSprites {
	/**
	 * Both arrays start null; code drawing <img=n> must allow for that.
	 */
	static Sprite[] icons;
	static Sprite[] sprites;
}
