/**
 * The strings a script looks up by position (ScriptContext.stringTable); indexOf gives a string's
 * position, or -1 when the table does not hold it.
 */
public class ScriptStringTable extends java.util.ArrayList {

	int indexOf(String value, int dummy) {
		// Matches by equals and returns the first match, so with duplicates only the earliest
		// position is found.
		return this.indexOf(value);
	}
}
