/**
 * The eight one-tile steps of a player sync, by their three-bit code: 0 to 7 step (-1,-1) (0,-1)
 * (1,-1) (-1,0) (1,0) (-1,1) (0,1) (1,1), the order PlayerSync reads them in.
 */
public class DirectionList {
	static final Direction SOUTH_WEST = new Direction(0, -1, -1);
	static final Direction SOUTH = new Direction(1, 0, -1);
	static final Direction SOUTH_EAST = new Direction(2, 1, -1);
	static final Direction WEST = new Direction(3, -1, 0);
	static final Direction EAST = new Direction(4, 1, 0);
	static final Direction NORTH_WEST = new Direction(5, -1, 1);
	static final Direction NORTH = new Direction(6, 0, 1);
	static final Direction NORTH_EAST = new Direction(7, 1, 1);

	/** A new array on each call, so callers may change it. */
	static Direction[] all(int unused) {
		return new Direction[] { SOUTH_WEST, SOUTH, SOUTH_EAST, WEST, EAST, NORTH_WEST, NORTH, NORTH_EAST };
	}
}
