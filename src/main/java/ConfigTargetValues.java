/**
 * The keyed values of a ConfigTarget seen as a variable store, so scripts can read and write them
 * as variables of one domain (ShadingSettings.createCallback wraps it in a VariableAdapter).
 */
public class ConfigTargetValues extends KeyedValueStore {
	final ConfigTarget target;

	ConfigTargetValues(ConfigTarget target) {
		super(null);
		this.target = target;
	}

	@Override
	public int getInt(int key, byte unused) {
		Object value = target.values.get(key);
		// A missing key or a string reads as 0; a long is cut to its low 32 bits.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public long getLong(int key, byte unused) {
		Object value = target.values.get(key);
		return value instanceof Number ? ((Number) value).longValue() : 0L;
	}

	@Override
	public Object getObject(int key, int unused) {
		return target.values.get(key);
	}

	@Override
	public void putInt(int key, int value, int unused) {
		target.setIntPair(key, value, 0);
	}

	@Override
	public void putLongAlt(int key, long value) {
		target.setIntLong(key, value);
	}

	@Override
	public void putObject(int key, Object value, short unused) {
		// Storing null removes the key rather than keeping a null entry.
		if (value == null) {
			target.removeValue(key);
		} else {
			target.values.put(key, value);
		}
	}

	@Override
	public void clearValues(int unused) {
		// All kinds live in one map, so both clear calls empty everything.
		target.values.clear();
	}

	@Override
	public void clearObjects(int unused) {
		target.values.clear();
	}
}
