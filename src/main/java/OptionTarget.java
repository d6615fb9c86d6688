/**
 * Base for menu targets: stores a scaled x and y and gives four option hooks that report success
 * by default, which subclasses override.
 */
public class OptionTarget extends ModelBuffer {
	public int baseY;
	public int baseX;
	public static int sharedValue;

	public OptionTarget(int x, int y) {
		// Subclasses read baseX through a multiplication, never directly.
		baseX = x * 19159639;
		baseY = 1691525549 * y;
	}

	public boolean runFirstOption(int unused) {
		return true;
	}

	public boolean runSecondOption() {
		return true;
	}

	public boolean runThirdOption() {
		return true;
	}

	public boolean runFourthOption() {
		return true;
	}

	/**
	 * The byte parameter is ignored, and the arguments to createBlurredPixels are fixed.
	 */
	static void initLookupTable(byte b) {
		TransparencySource.waveTable = ProgressBar
				.createBlurredPixels(2048, 35, 8, 8, 4, 0.4F, true, (byte) 8);
	}
}
