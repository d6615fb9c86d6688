/**
 * Finds where a ray (the mouse ray from its near to its far point) first meets the ground of the
 * local player's plane. World y grows downward, so a point is on or under the ground once its y
 * reaches the ground height there.
 */
public class TerrainRaycast {
	/**
	 * The fraction along the ray, from (x0, y0, z0) to (x1, y1, z1), of its first ground hit, or -1
	 * when it meets no ground: the client's own ray walk, Guard.traceRay, which samples the plane's
	 * height map in tenths of the ray and refines the crossing step refinements - 1 more times.
	 */
	static float traceTerrainHeight(float x0, float y0, float z0, float x1, float y1, float z1, int refinements, int dummy) {
		// The dummy argument is not passed on, and the result is returned as traceRay gives it.
		return Guard.traceRay(x0, y0, z0, x1, y1, z1, refinements);
	}
}
