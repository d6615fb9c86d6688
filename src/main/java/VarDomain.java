/**
 * A store of variable values by var id, typed by a VarTypeList. A var with no stored value reads
 * as the default its domain gives (ModelRef2.domain). The put, store, assign and update methods
 * are further entry points for the same writes, for subclasses that watch changes.
 */
public abstract class VarDomain {
	VarTypeList types;
	VarValueTable varValues;

	VarDomain(VarTypeList types) {
		this.types = types;
		// Sized from the type count once; later changes to the list do not resize the table.
		this.varValues = new VarValueTable(types.getTypeCount((byte) 1));
	}

	public Object getObjectValue(ModelRef2 ref, int unused) {
		// The stored id is encoded; every read and write must form the slot index with the same
		// multiplier.
		Object value = varValues.getValue(ref.id * -8444757, 0);
		// A stored null also falls back to the default, which is not written into the table.
		return value != null ? value : ref.domain.resolveKey(ref);
	}

	public int getIntValue(ModelRef2 ref, byte unused) {
		// The var must hold an Integer, or this throws ClassCastException; a null default throws
		// NullPointerException.
		return ((Integer) getObjectValue(ref, 0)).intValue();
	}

	public long getLongValue(ModelRef2 ref, int unused) {
		// The var must hold a Long; an Integer is not widened and throws ClassCastException.
		return ((Long) getObjectValue(ref, 0)).longValue();
	}

	public void setObjectValue(ModelRef2 ref, Object value, int unused) {
		varValues.putValue(ref.id * -8444757, value, (short) 0);
	}

	public void setIntValue(ModelRef2 ref, int value, int unused) {
		varValues.putValue(ref.id * -8444757, Integer.valueOf(value), (short) 0);
	}

	public void setLongValue(ModelRef2 ref, long value) {
		varValues.putValue(ref.id * -8444757, Long.valueOf(value), (short) 0);
	}

	public void putIntValue(ModelRef2 ref, int value) {
		setIntValue(ref, value, 0);
	}

	public void storeIntValue(ModelRef2 ref, int value) {
		setIntValue(ref, value, 0);
	}

	public void putLongValue(ModelRef2 ref, long value) {
		setLongValue(ref, value);
	}

	public void storeLongValue(ModelRef2 ref, long value) {
		setLongValue(ref, value);
	}

	public void putObjectValue(ModelRef2 ref, Object value) {
		setObjectValue(ref, value, 0);
	}

	public void storeObjectValue(ModelRef2 ref, Object value) {
		setObjectValue(ref, value, 0);
	}

	public void assignObjectValue(ModelRef2 ref, Object value) {
		setObjectValue(ref, value, 0);
	}

	public void updateObjectValue(ModelRef2 ref, Object value) {
		setObjectValue(ref, value, 0);
	}
}
