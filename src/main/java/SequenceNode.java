/**
 * A compiled client script: its instructions with their int and object operands, the number of
 * int, object and long locals a run needs, and the option type it was loaded for. Loaded scripts are
 * kept in ClientStaticCache.sequenceCache.
 *
 * intLocalCount reads through 102894459 and objectLocalCount through -1564191497.
 */
public class SequenceNode {
	/** The option type the script was loaded for; also the trigger it answers. */
	OptionType optionType;
	/**
	 * May be null; the engine then reports a failure under the name "script".
	 */
	String name;
	/** Opcode of each instruction. */
	int[] instructions;
	/** Int operand of each instruction, e.g. a jump offset or a local index. */
	int[] intOperands;
	/** Object operand of each instruction, e.g. a string or long constant. */
	Object[] objectOperands;
	/**
	 * Stored encoded; multiply by 102894459 before sizing the int locals.
	 */
	int intLocalCount;
	/**
	 * Stored encoded; multiply by -1564191497 before sizing the object locals.
	 */
	int objectLocalCount;
	/** Long locals a run needs (not encoded). */
	int longLocalCount;
	/** The script's named values, by index (PlayEffectAction.pushEntryName). */
	NamedValue[] entries;
}
