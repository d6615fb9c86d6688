/**
 * Holds the high-scale definition loader made by the caches stage.
 */
public class BitUtil {
	/**
	 * Static, so the caches stage and every reader share one loader.
	 */
	static ScaleHigh scaleHigh;
}
