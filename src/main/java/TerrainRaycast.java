/**
 * Finds where a ray (the mouse ray from its near to its far point) first meets the ground of the
 * local player's plane. World y grows downward, so a point is on or under the ground once its y
 * reaches the ground height there.
 */
public class TerrainRaycast {
	/**
	 * The fraction along the ray, from (x0, y0, z0) to (x1, y1, z1), of its first ground hit, or -1
	 * when it meets no ground. The ray is walked in steps of about a quarter tile; the step that
	 * crosses the ground is then halved refinements times.
	 */
	static float traceTerrainHeight(float x0, float y0, float z0, float x1, float y1, float z1, int refinements, int dummy) {
		int plane = PixelSpriteHolder.localPlayer == null ? 0 : PixelSpriteHolder.localPlayer.level;
		float dx = x1 - x0;
		float dy = y1 - y0;
		float dz = z1 - z0;
		int steps = (int) (Math.sqrt(dx * dx + dz * dz) / 128.0);
		if (steps < 1)
			steps = 1;
		else if (steps > 4096)
			steps = 4096;
		float previous = 0.0F;
		for (int step = 1; step <= steps; step++) {
			float t = (float) step / (float) steps;
			if (isUnderGround(x0 + dx * t, y0 + dy * t, z0 + dz * t, plane)) {
				float low = previous;
				float high = t;
				for (int i = 0; i < refinements; i++) {
					float middle = (low + high) / 2.0F;
					if (isUnderGround(x0 + dx * middle, y0 + dy * middle, z0 + dz * middle, plane))
						high = middle;
					else
						low = middle;
				}
				return high;
			}
			previous = t;
		}
		return -1.0F;
	}

	static boolean isUnderGround(float x, float y, float z, int plane) {
		return y >= RenderContext2.sampleHeight((int) x, (int) z, plane, 0);
	}
}
