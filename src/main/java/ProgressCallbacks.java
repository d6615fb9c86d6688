/**
 * An element of the loading screen (ProgressBar): it tells whether its sprites are loaded, builds
 * its label font, and draws itself and its label.
 */
public interface ProgressCallbacks {
	boolean areConditionsMet();

	boolean areBothConditionsMet();

	boolean isActive(byte world);

	void drawLabel(boolean opaque, byte world);

	void drawLabelFrame(boolean opaque);

	void drawLabelFrameAlt(boolean opaque);

	void refreshLabelA();

	void refreshLabelB();

	void refreshLabelC(int string);

	void refreshLabelD();
}
