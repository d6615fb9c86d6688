import java.awt.Component;

/**
 * Creates the pointer input of a component and makes it the one every reader of the pointer
 * uses.
 */
public class CanvasInputFactory {
	/** The int is not used. */
	static MouseInput createComponentWrapper(Component component, int unused) {
		MouseInput mouse = new MouseInput(component);
		// Every holder gets this same object, so replacing one holder leaves the others on this
		// input.
		RequestQueue.mouse = mouse;
		RequestQueue.clock = mouse;
		RequestQueue.inputSource = mouse;
		RequestQueue.viewport = mouse;
		Input.mouse = mouse;
		Bounds.pointerState = mouse;
		ViewportHolder.viewport = mouse;
		return mouse;
	}
}
