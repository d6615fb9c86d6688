// Stand-in for jagtheora.theora.TheoraInfo, the native libtheora stream description (th_info) of
// the "jagtheora" library. SetupInfo fills it from the identification header.
package jagtheora.theora;

public class TheoraInfo {
	public int frameWidth;
	public int frameHeight;
	public int fpsNumerator;
	public int fpsDenominator;
	int keyFrameGranuleShift;
	boolean freed;

	// True once the description has been freed.
	public boolean method7230() {
		return freed;
	}

	// Frees the description.
	public void method7231() {
		freed = true;
	}
}
