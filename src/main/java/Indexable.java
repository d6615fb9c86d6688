/**
 * A constant with a numeric index (CameraState); the three getters all return that index.
 */
public interface Indexable {
	/**
	 * Implementations must keep all three getters returning the same index.
	 */
	int getIndexFor(int unused);

	int getIndexValue();

	int getIndex();
}
