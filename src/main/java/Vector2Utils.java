/**
 * Finds where a line from start along direction meets a circle or sphere given by center and
 * radius. It writes zero, one or two points into a two-slot array, setting any unused slot to
 * null. The three public methods run the same steps.
 */
public class Vector2Utils {
	// Intersects the ray (start, direction) with the sphere (center, radius); intersections receives up to two hit points.
	public static void intersectCircle(PathSegment start, PathSegment direction, PathSegment center, float radius, PathSegment[] intersections) {
		// The code solves |offset + t·direction|² = radius² with offset = start − center. This
		// reduces to t = −projection ± √discriminant only when direction has unit length.
		PathSegment offset = PathSegment.differenceOf(start, center);
		float distanceTerm = PathSegment.dotOf(offset, offset) - radius * radius;
		float projection = PathSegment.dotOf(direction, offset);
		float discriminant = projection * projection - distanceTerm;
		// A negative discriminant means the line misses, and both slots are set to null, so
		// callers must null-check slot 0 as well.
		if (discriminant < 0.0F) {
			intersections[1] = null;
			intersections[0] = null;
		} else if (discriminant >= 0.0009765625F) {
			float root = (float)Math.sqrt(discriminant);
			intersections[0] = PathSegment.acquire();
			intersections[0].setFrom(start);
			intersections[0].add(PathSegment.scaled(PathSegment.copyOf(direction), -projection - root));
			intersections[1] = PathSegment.acquire();
			intersections[1].setFrom(start);
			intersections[1].add(PathSegment.scaled(PathSegment.copyOf(direction), -projection + root));
		} else {
			intersections[0] = PathSegment.acquire();
			intersections[0].setFrom(start);
			intersections[0].add(PathSegment.scaled(PathSegment.copyOf(direction), -projection));
			intersections[1] = null;
		}
	}

	/**
	 * Same steps, edge cases and slot order as intersectCircle.
	 */
	public static void intersectCircleCopy(PathSegment start, PathSegment direction, PathSegment center, float radius, PathSegment[] intersections) {
		PathSegment offset = PathSegment.differenceOf(start, center);
		float distanceTerm = PathSegment.dotOf(offset, offset) - radius * radius;
		float projection = PathSegment.dotOf(direction, offset);
		float discriminant = projection * projection - distanceTerm;
		if (discriminant < 0.0F) {
			intersections[1] = null;
			intersections[0] = null;
		} else if (discriminant >= 0.0009765625F) {
			float root = (float)Math.sqrt(discriminant);
			intersections[0] = PathSegment.acquire();
			intersections[0].setFrom(start);
			intersections[0].add(PathSegment.scaled(PathSegment.copyOf(direction), -projection - root));
			intersections[1] = PathSegment.acquire();
			intersections[1].setFrom(start);
			intersections[1].add(PathSegment.scaled(PathSegment.copyOf(direction), -projection + root));
		} else {
			intersections[0] = PathSegment.acquire();
			intersections[0].setFrom(start);
			intersections[0].add(PathSegment.scaled(PathSegment.copyOf(direction), -projection));
			intersections[1] = null;
		}
	}

	/**
	 * Same steps, edge cases and slot order as intersectCircle.
	 */
	public static void intersectCircleAlt(PathSegment start, PathSegment direction, PathSegment center, float radius, PathSegment[] intersections) {
		PathSegment offset = PathSegment.differenceOf(start, center);
		float distanceTerm = PathSegment.dotOf(offset, offset) - radius * radius;
		float projection = PathSegment.dotOf(direction, offset);
		float discriminant = projection * projection - distanceTerm;
		if (discriminant < 0.0F) {
			intersections[1] = null;
			intersections[0] = null;
		} else if (discriminant >= 0.0009765625F) {
			float root = (float)Math.sqrt(discriminant);
			intersections[0] = PathSegment.acquire();
			intersections[0].setFrom(start);
			intersections[0].add(PathSegment.scaled(PathSegment.copyOf(direction), -projection - root));
			intersections[1] = PathSegment.acquire();
			intersections[1].setFrom(start);
			intersections[1].add(PathSegment.scaled(PathSegment.copyOf(direction), -projection + root));
		} else {
			intersections[0] = PathSegment.acquire();
			intersections[0].setFrom(start);
			intersections[0].add(PathSegment.scaled(PathSegment.copyOf(direction), -projection));
			intersections[1] = null;
		}
	}

	Vector2Utils() throws Throwable {
		throw new Error();
	}
}
