/**
 * A constant with a numeric code (ScaleMode); the three getters all return that code.
 */
public interface CodedEnum extends Identifiable {
	// The same code under the names that Identifiable's users call.
	@Override
	default int getValue(int dummy) {
		// Both default getters return getCode(); getCode2 and getCode(int) are never used here.
		return getCode();
	}

	@Override
	default int getId() {
		return getCode();
	}

	int getCode();

	int getCode2();

	int getCode(int dirtyFlag);
}
