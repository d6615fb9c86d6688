/**
 * The marker TableA.resetCaches records before it clears the two colour caches. Kept encoded:
 * written as marker * -824977381.
 */
public class CacheMarker {
	/**
	 * The raw field holds the encoded form, not the marker itself.
	 */
	static int resetMarker;
}
