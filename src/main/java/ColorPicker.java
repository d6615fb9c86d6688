import java.awt.Rectangle;

public class ColorPicker {
	/**
	 * Marks every component rectangle recorded this frame that overlaps the given area as dirty,
	 * so those components are drawn again on the next pass.
	 */
	static void invalidateRegion(int x, int y, int width, int height, byte b) {
		// Only the first interfaceCount rectangles were recorded this frame; later slots are
		// ignored.
		for (int i = 0; i < client.interfaceCount * -1882337233; i++) {
			Rectangle bounds = client.componentRectangles[i];
			// The inequalities are strict, so areas that only touch at an edge do not count as
			// overlapping.
			if (bounds.x + bounds.width > x && x + width > bounds.x && bounds.y + bounds.height > y && y + height > bounds.y) {
				client.componentDirty[i] = true;
			}
		}
	}

	/** Marks the area for redraw, as invalidateRegion does. */
	static void setViewport(int x, int y, int width, int height, byte b) {
		invalidateRegion(x, y, width, height, b);
	}
}
