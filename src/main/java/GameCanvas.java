import java.awt.Canvas;
import java.awt.Container;
import java.awt.Graphics;

/**
 * The canvas the game draws on. Paint and update requests go to the container it was made for,
 * which hands them to the client shell.
 */
public class GameCanvas extends Canvas {
	private static final long serialVersionUID = 1L;
	final Container container;

	GameCanvas(Container container) {
		this.container = container;
	}

	@Override
	public final void paint(Graphics graphics) {
		// paint is final, so subclasses cannot bypass the container.
		container.paint(graphics);
	}

	@Override
	public final void update(Graphics graphics) {
		// Forwarding update means the Canvas default, which clears the area before painting, never
		// runs here.
		container.update(graphics);
	}
}
