/**
 * A constant with a numeric id, as looked up by ScriptEnumA.getEnumByValue. The three getters all
 * return that id.
 */
public interface ScriptEnum {
	int getValue();

	int getIdFor(int dummy);

	int getId();
}
