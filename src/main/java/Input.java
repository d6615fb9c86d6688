/**
 * Holds the pointer input of the canvas (see CanvasInputFactory).
 */
public class Input {
	/**
	 * Starts null; readers must handle a canvas with no input yet.
	 */
	static MouseInput mouse;
}
