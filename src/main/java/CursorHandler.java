import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

/**
 * Sets the mouse cursor of a component: a custom one made from the pixels (ARGB, stride pixels a
 * row) with its hotspot, or the default one when pixels is null (SpriteDef.setCursor).
 */
public class CursorHandler {
	void setcustomcursor(Component component, int[] pixels, int colorDepth, int stride, Point hotspot) {
		// A stride of zero or less would divide by zero or give no rows, so it falls back to the
		// default cursor.
		if (pixels == null || stride <= 0) {
			component.setCursor(null);
			return;
		}
		// Pixels past the last full row are dropped: 1030 pixels at stride 32 give 32 rows.
		int height = pixels.length / stride;
		Toolkit toolkit = component.getToolkit();
		Image image = toolkit.createImage(new MemoryImageSource(stride, height, pixels, 0, stride));
		Cursor cursor = toolkit.createCustomCursor(image, hotspot, "cursor");
		component.setCursor(cursor);
	}
}
