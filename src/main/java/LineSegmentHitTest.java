/**
 * Tests whether a point lies strictly within r of the segment from (x1,y1) to (x2,y2). A point
 * exactly at distance r misses.
 */
public class LineSegmentHitTest {

    public boolean enabled = false;
    public int     x1, y1, x2, y2, radius;

    public boolean hit(int x, int y) {

	if (!enabled) {
	    return false;
	}

	int vx = x2 - x1;
	int vy = y2 - y1;

	// When both endpoints coincide, ll and uv are both 0, so the first branch returns before any
	// division by ll.
	int ll = vx * vx + vy * vy;

	// projection of the point onto the segment, relative to the start point
	int uv = x * vx + y * vy - (x1 * vx + y1 * vy);

	//left side off of endpoint
	if (uv <= 0) {
	    int px = x1 - x;
	    int py = y1 - y;
	    return px * px + py * py < radius * radius;
	}

	//right side off of endpoint
	if (uv > ll) {
	    int px = x2 - x;
	    int py = y2 - y;
	    return px * px + py * py < radius * radius;
	}

	//projection is inside segment, as a fraction in steps of 1/1024
	int t = (uv << 10) / ll;
	int px = x1 + (vx * t >> 10) - x;
	int py = y1 + (vy * t >> 10) - y;
	return px * px + py * py < radius * radius;
    }

    public boolean hitClient(int x, int y) {

	if (!enabled) {
	    return false;
	}

	int vx = x2 - x1;
	int vy = y2 - y1;

	int ll = vx * vx + vy * vy;

	// projection of the point onto the segment, relative to the start point
	int uv = x * vx + y * vy - (x1 * vx + y1 * vy);

	//left side off of endpoint
	if (uv <= 0) {
	    int px = x1 - x;
	    int py = y1 - y;
	    return px * px + py * py < radius * radius;
	}

	//right side off of endpoint
	if (uv > ll) {
	    int px = x2 - x;
	    int py = y2 - y;
	    return px * px + py * py < radius * radius;
	}

	//projection is inside segment, as a fraction in steps of 1/1024
	int t = (uv << 10) / ll;
	int px = x1 + (vx * t >> 10) - x;
	int py = y1 + (vy * t >> 10) - y;
	return px * px + py * py < radius * radius;
    }

    /** The hit test as CollisionTester calls it. */
    public boolean contains(int x, int y) {
	return hit(x, y);
    }

}
