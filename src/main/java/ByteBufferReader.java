import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * Full-screen access to the default screen: lists its display modes as groups of four ints
 * (width, height, bit depth, refresh rate), puts a frame in full screen with a chosen mode, and
 * gives the screen back in its original mode.
 */
public class ByteBufferReader {
	GraphicsDevice device;
	DisplayMode originalMode;

	public ByteBufferReader() {
		device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	}

	public int[] readIntArray(int dummy) {
		DisplayMode[] modes = device.getDisplayModes();
		// Four ints per mode, so mode i starts at i*4; e.g. 3 modes give 12 ints.
		int[] values = new int[modes.length << 2];
		for (int i = 0; i < modes.length; i++) {
			values[i << 2] = modes[i].getWidth();
			values[(i << 2) + 1] = modes[i].getHeight();
			values[(i << 2) + 2] = modes[i].getBitDepth();
			values[(i << 2) + 3] = modes[i].getRefreshRate();
		}
		return values;
	}

	public int[] readInts(int dummy) {
		return readIntArray(dummy);
	}

	/**
	 * Makes the frame the full-screen window and switches to the mode; a refresh rate of 0 keeps
	 * whichever rate the screen picks. The first call remembers the mode to restore.
	 */
	public void applyDisplayMode(Frame frame, int width, int height, int bitDepth, int refreshRate, int dummy) {
		// Only the first call records the mode, so later calls still restore the screen's starting
		// mode.
		if (originalMode == null) {
			originalMode = device.getDisplayMode();
		}
		// Undecorated must be set before the frame goes full screen, because AWT refuses the
		// change once the frame is displayable.
		frame.setUndecorated(true);
		frame.enableInputMethods(false);
		device.setFullScreenWindow(frame);
		// Without display change support, the frame still fills the screen at the current mode.
		if (device.isDisplayChangeSupported()) {
			if (refreshRate == 0) {
				refreshRate = DisplayMode.REFRESH_RATE_UNKNOWN;
			}
			device.setDisplayMode(new DisplayMode(width, height, bitDepth, refreshRate));
		}
	}

	public void enterFullScreen(Frame frame, int width, int height, int bitDepth, int refreshRate, int dummy) {
		applyDisplayMode(frame, width, height, bitDepth, refreshRate, dummy);
	}

	/**
	 * Restores the original mode and leaves full screen.
	 */
	public void reset(int dummy) {
		if (originalMode != null) {
			if (device.isDisplayChangeSupported()) {
				device.setDisplayMode(originalMode);
			}
			originalMode = null;
		}
		// Leaves full screen even when no mode was ever applied.
		device.setFullScreenWindow(null);
	}
}
