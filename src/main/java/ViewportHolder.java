/**
 * Holds the pointer input of the canvas (see CanvasInputFactory).
 */
public class ViewportHolder {
	/**
	 * Null until assigned; nothing in this class sets it.
	 */
	static MouseInput viewport;
}
