/**
 * Holds the SimpleDefinition the loader's caches stage makes.
 */
public class Direction implements Identifiable {
	static SimpleDefinition simpleDefinition;
	/** The five values ScriptOpcodes3.getAllDirections lists, in that order. */
	static Direction directionA = new Direction();
	static Direction directionB = new Direction();
	static Direction directionC = new Direction();
	static Direction directionD = new Direction();
	static Direction directionE = new Direction();

	/**
	 * -1 until set. All three accessors give this one value.
	 */
	int code = -1;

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
