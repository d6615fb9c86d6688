/**
 * Holds the SimpleDefinition the loader's caches stage makes.
 */
public class Direction {
	static SimpleDefinition simpleDefinition;
	/** The five values ScriptOpcodes3.getAllDirections lists, in that order. */
	static Direction directionA = new Direction();
	static Direction directionB = new Direction();
	static Direction directionC = new Direction();
	static Direction directionD = new Direction();
	static Direction directionE = new Direction();
}
