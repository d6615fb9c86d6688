/**
 * Holds one loaded sprite; CacheHolderC clears it with the other loaded sprites.
 */
public class CacheHolderJ {
	static Sprite sprite;
}
