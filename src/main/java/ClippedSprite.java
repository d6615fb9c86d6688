/**
 * The fixed-function GL toolkit's ground shadow: a byte coverage mask (drawn into, cleared and
 * bounded as a ByteMaskBuffer) whose cells the shadow grid adds into its coverage buffer at
 * (offsetX, offsetY) from the position it is placed at.
 */
public class ClippedSprite extends ByteMaskBuffer {
	int offsetX;
	int offsetY;

	ClippedSprite(RenderContext context, int columns, int rows) {
		super(context, columns, rows);
	}

	/** Bounds the mask as ByteMaskBuffer does; the offsets follow the origin. */
	@Override
	void setBounds(int originX, int originY, int x, int y) {
		super.setBounds(originX, originY, x, y);
		// Reads the fields that super.setBounds has just written, so the offsets always match the
		// origin it chose.
		offsetX = this.originX;
		offsetY = this.originY;
	}
}
