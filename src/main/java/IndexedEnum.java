/**
 * A constant with a numeric key (LevelType); the three getters all return that key.
 */
public interface IndexedEnum extends Identifiable {
	// The same key under the names that Identifiable's users call.
	@Override
	default int getValue(int dummy) {
		return getKey();
	}

	@Override
	default int getId() {
		return getKey();
	}

	@Override
	default int getCode() {
		return getKey();
	}

	/**
	 * Identifiable's three getters all forward here; getIndex and getOrdinal do not.
	 */
	int getKey();

	int getIndex();

	int getOrdinal(int dummy);
}
