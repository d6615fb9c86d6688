/**
 * One saved caller on a script context's frame stack: the script, where it stopped, and its
 * locals, restored when the called script returns. The instruction pointer is kept encoded: it
 * reads as instructionPointer * 373254531 and is written as value * 1169812779.
 *
 * Also holds the shared config definition the loader decodes.
 */
public class ColorTable2 {
	public static ConfigDefinition configDefinition;

	SequenceNode script;
	int instructionPointer;
	/**
	 * The three local arrays are restored together with the script and pointer when the callee
	 * returns.
	 */
	int[] intLocals;
	Object[] objectLocals;
	long[] longLocals;
}
