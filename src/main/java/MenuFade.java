/**
 * How far the open menu has faded; reads through 1101808059.
 */
public class MenuFade {
	/**
	 * Static, so one fade level serves the single open menu.
	 */
	static int sharedCount;
}
