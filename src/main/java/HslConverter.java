/**
 * Brings a packed HSL colour read from a file into the range of the HSL to RGB table: the
 * lightness clamped to 2..126 at its own level (DisplayMode.adjustColorLightness at scale 128).
 */
public class HslConverter {
	/**
	 * Scale 128 fixes the lightness range; dummy is passed through unchanged.
	 */
	static int adjust(int hsl, int dummy) {
		return DisplayMode.adjustColorLightness(hsl, 128, dummy);
	}
}
