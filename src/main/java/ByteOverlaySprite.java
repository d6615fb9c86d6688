/**
 * The programmable GL toolkit's ground shadow: a byte coverage mask (drawn into, cleared and
 * bounded as a ByteMaskBuffer) whose bytes the ground overlay adds into its own at the origin.
 * bytes is the mask's pixel array under the name the overlay reads.
 */
public class ByteOverlaySprite extends ByteMaskBuffer {
	final byte[] bytes;

	ByteOverlaySprite(RenderContext context, int columns, int rows) {
		super(context, columns, rows);
		// Same array, not a copy: whatever is drawn into the mask shows in bytes.
		bytes = pixels;
	}
}
