/**
 * Reads one integer through three accessors; both implementations shown return the same value from
 * each.
 */
public interface Identifiable {

	int getValue(int dummy);

	int getId();

	int getCode();
}
