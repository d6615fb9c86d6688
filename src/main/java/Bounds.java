/**
 * Integer rectangle with origin x, y and extent width, height, all 0 after construction.
 */
public class Bounds {
	int x;
	int y;
	int width;
	int height;
	/** The pointer input of the canvas (see CanvasInputFactory). */
	static MouseInput pointerState;

	Bounds() {}
}
