import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One batch of reflection checks asked for by the server (decoded by
 * Transform.loadReflectionCache, answered by ReflectionBridge.runReflectionBatch). Entry i is a
 * field or method check: actionTypes[i] says which (0 read an int field, 1 write one, 2 field
 * modifiers, 3 invoke a method, 4 method modifiers), literalValues[i] holds an error code when the
 * lookup already failed, and fields, fieldValues, methods and argBytes hold what each type needs.
 */
public class ReflectionRequest extends ModelBuffer {
	// Stored multiplied by an encoding constant; read back as headerValue * 969311395.
	int headerValue;
	// Stored multiplied by an encoding constant; read back as entryCount * -647842089.
	int entryCount;
	/**
	 * The arrays below run in parallel and are indexed by entry i.
	 */
	int[] actionTypes;
	int[] literalValues;
	Field[] fields;
	int[] fieldValues;
	Method[] methods;
	/**
	 * For each entry, one byte array per argument of an invoke check.
	 */
	byte[][][] argBytes;
}
