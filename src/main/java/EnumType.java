/**
 * An enum as the int-keyed script lookups read it (RingBuffer.lookupSubIndex): its keys and int
 * values as parallel arrays, size entries. size reads through -1287842487 (writes through
 * 893381881).
 */
public class EnumType {
	int size;
	int[] keys;
	int[] values;

	/** The int entries of an enum definition, in key order; entries that are not ints are left out. */
	EnumType(ValueDefinition definition) {
		// The TreeMap gives ascending key order and holds one value per key.
		java.util.TreeMap<Integer, Integer> entries = new java.util.TreeMap<Integer, Integer>();
		// An array definition wins over a map; an array index is its key.
		if (definition.objectValues != null) {
			for (int key = 0; key < definition.objectValues.length; key++) {
				if (definition.objectValues[key] instanceof Integer)
					entries.put(key, (Integer) definition.objectValues[key]);
			}
		} else if (definition.mapValues != null) {
			for (Object entry : definition.mapValues.entrySet()) {
				java.util.Map.Entry pair = (java.util.Map.Entry) entry;
				if (pair.getKey() instanceof Integer && pair.getValue() instanceof Integer)
					entries.put((Integer) pair.getKey(), (Integer) pair.getValue());
			}
		}
		// With neither array nor map, both arrays are empty and size is zero.
		keys = new int[entries.size()];
		values = new int[entries.size()];
		int i = 0;
		for (java.util.Map.Entry<Integer, Integer> pair : entries.entrySet()) {
			keys[i] = pair.getKey();
			values[i] = pair.getValue();
			i++;
		}
		// size is stored encoded, as the class comment gives.
		size = i * 893381881;
	}
}
