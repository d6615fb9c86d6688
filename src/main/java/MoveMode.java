/**
 * How an entity moves along its path: standing still, crawling, walking or running. The id is the
 * raw value movement updates carry.
 */
public class MoveMode {
	public static MoveMode STATIONARY = new MoveMode(-1);
	public static MoveMode SLOW = new MoveMode(0);
	public static MoveMode NORMAL = new MoveMode(1);
	public static MoveMode FAST = new MoveMode(2);

	public final int id;

	MoveMode(int id) {
		this.id = id;
	}
}
