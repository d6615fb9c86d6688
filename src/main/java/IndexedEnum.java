/**
 * A constant with a numeric key (LevelType); the three getters all return that key.
 */
public interface IndexedEnum {
	int getKey();

	int getIndex();

	int getOrdinal(int dummy);
}
