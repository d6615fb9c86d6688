/**
 * Fills a polygon (points as interleaved x, y pairs) in one colour, clipped to a component's clip
 * mask: one vertical span per column, column c covering rows starts[c] to starts[c] + lengths[c]
 * (as RasterUtil). Mask origin chosen: the polygon's bounding box origin (minimum x and y), so
 * mask column 0 is the polygon's leftmost column and mask row 0 its top row.
 */
public class PolygonFiller {

	static void fill(RenderSettings rs, int[] points, int colour, int[] starts, int[] lengths) {
		int count = points.length / 2;
		// Fewer than three points enclose no area. An odd trailing value is dropped by the
		// halving.
		if (count < 3)
			return;
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int minY = Integer.MAX_VALUE;
		for (int i = 0; i < count; i++) {
			minX = Math.min(minX, points[2 * i]);
			maxX = Math.max(maxX, points[2 * i]);
			minY = Math.min(minY, points[2 * i + 1]);
		}
		// A column centre crosses each edge at most once, so count slots always suffice.
		int[] crossings = new int[count];
		for (int x = minX; x <= maxX; x++) {
			int column = x - minX;
			// Columns beyond either mask array end the fill, so wider polygons are cut at the
			// mask's right edge.
			if (column >= starts.length || column >= lengths.length)
				break;
			// The rows where the polygon's edges cross the centre of this column, in order.
			int found = 0;
			double centre = x + 0.5;
			for (int i = 0; i < count; i++) {
				int x1 = points[2 * i];
				int y1 = points[2 * i + 1];
				int x2 = points[2 * ((i + 1) % count)];
				int y2 = points[2 * ((i + 1) % count) + 1];
				// An edge counts only when its ends lie on opposite sides of the centre. Vertical
				// edges never do, so x2 - x1 below is never zero.
				if (x1 <= centre == x2 <= centre)
					continue;
				// For example, edge (0,0) to (4,8) at column 1 (centre 1.5) crosses at row
				// round(1.5 * 8 / 4) = 3.
				crossings[found++] = (int) Math.round(y1 + (centre - x1) * (y2 - y1) / (double) (x2 - x1));
			}
			java.util.Arrays.sort(crossings, 0, found);
			int maskTop = minY + starts[column];
			int maskBottom = maskTop + lengths[column];
			// Sorted crossings pair up, first to second, third to fourth, with the rows between
			// them inside. An odd leftover crossing is not drawn.
			for (int i = 0; i + 1 < found; i += 2) {
				int top = Math.max(crossings[i], maskTop);
				int bottom = Math.min(crossings[i + 1], maskBottom);
				if (top <= bottom)
					rs.fillRect(x, top, 1, bottom - top + 1, colour, 1);
			}
		}
	}

	/** fill, under the name SelectionState calls. */
	static void fillPolygon(RenderSettings rs, int[] points, int colour, int[] starts, int[] lengths) {
		fill(rs, points, colour, starts, lengths);
	}
}
