/**
 * Holds the pointer input of the canvas (see CanvasInputFactory).
 */
public class InputManager {
	/**
	 * Starts null; it is a separate field from Input.mouse.
	 */
	static MouseInput pointerInput;
}
