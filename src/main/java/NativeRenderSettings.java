import java.awt.Toolkit;

/**
 * The native setup the hardware renderers share before their binding library (jaggl or jagdx) is
 * loaded by the data source: AWT's own native code and its native interface (jawt), through
 * which a binding reaches the canvas's window.
 */
public class NativeRenderSettings {
	/** Loads AWT's native code and the jawt library; a failure throws an Error to the caller. */
	static void prepareNative() {
		// Getting the toolkit first loads AWT's native code, which jawt depends on.
		Toolkit.getDefaultToolkit();
		System.loadLibrary("jawt");
	}
}
