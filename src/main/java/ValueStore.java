import java.util.HashMap;

/**
 * Values of an entity's variables by key: ints, longs and objects share one key space, so a key
 * holds one value of any kind. A key never written reads as 0, 0L or null.
 */
public class ValueStore {
	final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

	public int getInt(int key, byte unused) {
		Object value = values.get(key);
		// A stored long is narrowed to its low 32 bits, and a non-number reads as 0.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLong(int key, byte unused) {
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).longValue() : 0L;
	}

	public Object getObject(int key, int unused) {
		return values.get(key);
	}

	public void putInt(int key, int value, int unused) {
		// Boxed to Integer; getLong still reads it, as both getters accept any Number.
		values.put(key, value);
	}

	public void setInt(int key, int value, int unused) {
		putInt(key, value, unused);
	}

	public void putLongAlt(int key, long value) {
		values.put(key, value);
	}

	public void setLong(int key, long value) {
		putLongAlt(key, value);
	}

	/** A null value removes the key, so it reads as unset again. */
	public void putObject(int key, Object value, short unused) {
		if (value == null) {
			// Keeps a null value and an absent key the same, so getObject returns null for both.
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public void setObject(int key, Object value, short unused) {
		putObject(key, value, unused);
	}

	public void addObject(int key, Object value, short unused) {
		putObject(key, value, unused);
	}

	public void setValue(int key, Object value, short unused) {
		putObject(key, value, unused);
	}

	public void clearValues(int unused) {
		// Both clear methods empty the ints and longs too, as all kinds share one map.
		values.clear();
	}

	public void clearObjects(int unused) {
		values.clear();
	}
}
