/**
 * A fixed constant with one numeric value; the three getters all return that value.
 */
public interface IdentifiedValue extends Identifiable {
	// The same value under the names that Identifiable's users call.
	@Override
	default int getValue(int dummy) {
		return getValue();
	}

	@Override
	default int getId() {
		return getValue();
	}

	@Override
	default int getCode() {
		return getValue();
	}

	/**
	 * Every default getter returns this; getOrdinal and getId(int) are separate methods.
	 */
	int getValue();

	int getOrdinal();

	int getId(int unused);
}
