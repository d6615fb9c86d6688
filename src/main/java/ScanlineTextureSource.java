/**
 * The software toolkit's mask: for each row, the first masked-in pixel and the number of pixels
 * from there that a draw may touch.
 */
public class ScanlineTextureSource implements SpriteMask {
	int width;
	int height;
	/**
	 * Indexed by row; the arrays are stored as passed, so later changes show through.
	 */
	int[] rowOffsets;
	int[] rowWidths;

	ScanlineTextureSource(int width, int height, int[] rowOffsets, int[] rowWidths) {
		this.width = width;
		this.height = height;
		this.rowOffsets = rowOffsets;
		this.rowWidths = rowWidths;
	}
}
