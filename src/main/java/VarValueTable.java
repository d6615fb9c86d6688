import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The values a VarDomain holds, one slot per var id. A slot with no value is null; iterating
 * gives a KeyedObject for each id that holds one, in id order.
 */
public class VarValueTable implements Iterable<KeyedObject> {
	Object[] values;

	/**
	 * The count is fixed and the table never grows; ids outside 0 to count-1 throw.
	 */
	public VarValueTable(int count) {
		values = new Object[count];
	}

	public Object getValue(int id, int unused) {
		return values[id];
	}

	public void putValue(int id, Object value, short unused) {
		values[id] = value;
	}

	/** Drops the value, so the var reads as its type's default again. */
	public void resetValue(int id, int unused) {
		values[id] = null;
	}

	@Override
	public Iterator<KeyedObject> iterator() {
		// Entries are copied first, so changes made while iterating neither show up nor throw.
		List<KeyedObject> entries = new ArrayList<KeyedObject>();
		for (int id = 0; id < values.length; id++) {
			if (values[id] != null) {
				entries.add(new KeyedObject(id, values[id]));
			}
		}
		return entries.iterator();
	}
}
