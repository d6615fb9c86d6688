/**
 * A constant with a numeric id, as looked up by ScriptEnumA.getEnumByValue. The three getters all
 * return that id.
 */
public interface ScriptEnum extends Identifiable {
	// The same id under the names that Identifiable's users call.
	@Override
	default int getValue(int dummy) {
		return getId();
	}

	@Override
	default int getCode() {
		return getId();
	}

	int getValue();

	int getIdFor(int dummy);

	/**
	 * The only id an implementor defines; both defaults above return it.
	 */
	int getId();
}
