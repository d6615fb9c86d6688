import java.awt.Canvas;

/**
 * Flushes the drawing done on the game canvas to the screen after each frame of the main loop.
 */
public class CanvasSync {
	static void sync(Canvas canvas, int unused) {
		// A null canvas is skipped, so a frame drawn before the canvas exists does nothing.
		if (canvas != null)
			canvas.getToolkit().sync();
	}
}
