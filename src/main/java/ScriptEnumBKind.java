/**
 * The values of ScriptEnumB that opcode 186 of a loc definition looks its byte up in.
 */
public class ScriptEnumBKind {

	/** A new array on each call, in ScriptEnumB's own listing order. */
	static ScriptEnumB[] getValues(int dummy) {
		// The dummy argument is ignored; the result never depends on it.
		return ScriptEnumB.valuesInOrder();
	}
}
