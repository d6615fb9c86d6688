/**
 * A fixed constant with one numeric value; the three getters all return that value.
 */
public interface IdentifiedValue {
	int getValue();

	int getOrdinal();

	int getId(int unused);
}
