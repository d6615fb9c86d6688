/**
 * Draws and tests triangles in an occlusion culler's depth buffer (one third of screen
 * resolution). In mode 1 a triangle is drawn: each covered pixel keeps the nearer depth and
 * counts towards rasterState. In mode 2 a triangle is tested: it is hidden when it covers at
 * least one pixel and no covered pixel lies in front of the buffer's depth.
 */
public class Rasterizer {
	final OcclusionCuller culler;
	/** Pixels drawn since the culler last reset it; queries need enough drawn to mean anything. */
	int rasterState;
	/**
	 * Starts in test mode; drawing happens only after a caller sets 1.
	 */
	int rasterMode = 2;

	Rasterizer(OcclusionCuller culler) {
		this.culler = culler;
	}

	boolean rasterizeTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int z1, int z2, int z3) {
		int[] depth = culler.depthBuffer;
		int width = culler.bufferWidth;
		int height = culler.bufferHeight;
		if (depth == null || width <= 0 || height <= 0)
			return false;
		// Twice the signed area, in long so the products cannot overflow int. Zero means the three
		// points lie on a line, which is neither drawn nor hidden.
		long area = (long) (x2 - x1) * (y3 - y1) - (long) (x3 - x1) * (y2 - y1);
		if (area == 0)
			return false;
		// Clamping the box to the buffer keeps every index inside depth.
		int minX = Math.max(0, Math.min(x1, Math.min(x2, x3)));
		int maxX = Math.min(width - 1, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.max(0, Math.min(y1, Math.min(y2, y3)));
		int maxY = Math.min(height - 1, Math.max(y1, Math.max(y2, y3)));
		boolean covered = false;
		for (int y = minY; y <= maxY; y++) {
			for (int x = minX; x <= maxX; x++) {
				// Barycentric weights of the pixel; all share the sign of area inside the triangle.
				long w1 = (long) (x3 - x2) * (y - y2) - (long) (y3 - y2) * (x - x2);
				long w2 = (long) (x1 - x3) * (y - y3) - (long) (y1 - y3) * (x - x3);
				long w3 = (long) (x2 - x1) * (y - y1) - (long) (y2 - y1) * (x - x1);
				// A weight of zero lies on an edge and counts as inside.
				if (area > 0 ? w1 < 0 || w2 < 0 || w3 < 0 : w1 > 0 || w2 > 0 || w3 > 0)
					continue;
				// The weights sum to area, so this is the depth blended from the corners. At
				// corner 1, w1 equals area and the others are 0, which gives z1.
				int z = (int) ((w1 * z1 + w2 * z2 + w3 * z3) / area);
				int index = y * width + x;
				covered = true;
				if (rasterMode == 1) {
					if (z < depth[index])
						depth[index] = z;
					rasterState++;
				} else if (z < depth[index]) {
					// One covered pixel nearer than the buffer makes the triangle visible, so the
					// test stops here.
					return false;
				}
			}
		}
		// In mode 1 this reports only whether any pixel was covered.
		return covered;
	}
}
