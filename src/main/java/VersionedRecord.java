import java.util.HashMap;
import java.util.Map;

/**
 * A keyed record that EffectManager's effects change: a node key (ModelBuffer.key, read through the
 * same constant) and an update counter (an effect list applies only when both match what it was
 * decoded for, and the counter then moves on by one), plus the int, long and string values the
 * effects set, keyed by a short id.
 */
public class VersionedRecord extends ModelBuffer {
	// read times 3764796047755911145L, written times 2306586019424348249L
	long counter;
	/**
	 * A plain HashMap keyed by the short id boxed as an Integer; it is not synchronized.
	 */
	Map<Integer, Object> values = new HashMap<Integer, Object>();

	public VersionedRecord(long key, long counter) {
		// Both arguments are plain values and are stored multiplied here, so callers pass them
		// unmultiplied.
		this.key = key * 7798553346842421701L;
		this.counter = counter * 2306586019424348249L;
	}
}
