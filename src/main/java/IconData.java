/**
 * Per-icon sizes that go with IconSprites in text drawn with <img=n> tags.
 */
public class IconData {
	/**
	 * Starts null; indexed by the same tag number n as IconSprites.
	 */
	static int[] offsets;
}
