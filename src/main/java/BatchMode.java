/**
 * When a quad batch sends its quads to the device: DEFAULT collects them until the batch is
 * flushed, DEFERRED holds them for a later flush, FLUSH_EACH sends each quad as it is added.
 */
public final class BatchMode {
	static final BatchMode DEFAULT = new BatchMode(0);
	static final BatchMode DEFERRED = new BatchMode(1);
	static final BatchMode FLUSH_EACH = new BatchMode(2);

	/**
	 * Ids run 0 to 2 in declaration order.
	 */
	final int id;

	BatchMode(int id) {
		this.id = id;
	}
}
