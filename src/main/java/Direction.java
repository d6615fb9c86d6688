/**
 * Holds the SimpleDefinition the loader's caches stage makes. Its instances are also the eight
 * one-tile steps a player sync reads as three bits (DirectionList lists them), with their x and y
 * offsets.
 */
public class Direction implements Identifiable {
	static SimpleDefinition simpleDefinition;
	/** The five values ScriptOpcodes3.getAllDirections lists, in that order. */
	static Direction directionA = new Direction();
	static Direction directionB = new Direction();
	static Direction directionC = new Direction();
	static Direction directionD = new Direction();
	static Direction directionE = new Direction();

	/** The three-bit code of a step; -1 for the values above, which are no step. */
	int code = -1;
	int dx;
	int dy;

	Direction() {
	}

	Direction(int code, int dx, int dy) {
		this.code = code;
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public int getValue(int dummy) {
		return code;
	}

	@Override
	public int getId() {
		return code;
	}

	@Override
	public int getCode() {
		return code;
	}
}
