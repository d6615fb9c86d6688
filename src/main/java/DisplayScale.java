/**
 * The display scale factor; EnumLookup.getScaledSizeMode picks the buffers for factors 3, 4, 6
 * and 8 or more. 1 while the display is not scaled.
 */
public class DisplayScale {
	/**
	 * Shared by every caller; 1.0 means unscaled.
	 */
	static double factor = 1.0;
}
