/**
 * What the OpenGL renderer needs before its binding library ("jaggl", loaded by the data source)
 * can make a context on a canvas: the native side of AWT and its native interface, through which
 * the binding finds the canvas's window.
 */
public class GlSetup {
	/** Loads AWT's native code and the AWT native interface library. */
	static void initLibrary() {
		// Run this before the binding makes any context on a canvas.
		NativeRenderSettings.prepareNative();
	}
}
