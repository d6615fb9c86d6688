/**
 * One parameter of a shader manifest (ManifestDecoder) as read from it: its name, description
 * and type, its value for int parameters, the type it is expected to be set as, and where a
 * renderer that binds parameters by register finds it in each pass (primaryLocations and
 * secondaryLocations, indexed by pass). The shader terrains make their UniformDefinitions from
 * it.
 */
public class DataSourceHolder {
	String name;
	String description;
	ParameterType type;
	ParameterType expectedType;
	/** Kept encoded: read as value * 514114979 (UniformDefinition). */
	int value;
	int[] primaryLocations;
	int[] secondaryLocations;
	/** The login link's current reply state; LoginStateHandler sets it (NONE, DISCONNECTED, ERROR or a server code). */
	static ReplyCode replyCode;

	/**
	 * Reads one parameter of a shader manifest. Layout chosen (the tree does not show it): name,
	 * description, type id, expected type id, value, then the pass count and for each pass its
	 * primary location, then its secondary location; every number a short as ByteReader reads it.
	 */
	void decode(ByteReader reader, int unused) {
		this.name = reader.readPrefixedString((byte) 0);
		this.description = reader.readPrefixedString((byte) 0);
		// An unknown type id leaves type null, and so does one for expectedType.
		this.type = findType(reader.readReversedShort(0));
		this.expectedType = findType(reader.readReversedShort(0));
		// UniformDefinition reads it back as value * 514114979
		this.value = reader.readReversedShort(0) * 373986827;
		// The two arrays get one entry per pass, read in pairs. A count of zero leaves them empty.
		int passes = reader.readReversedShort(0);
		this.primaryLocations = new int[passes];
		this.secondaryLocations = new int[passes];
		for (int i = 0; i < passes; i++) {
			this.primaryLocations[i] = reader.readReversedShort(0);
			this.secondaryLocations[i] = reader.readReversedShort(0);
		}
	}

	/** The parameter type with this id among the named types and the table, or null. */
	/**
	 * Saves the client's own variables (PreferenceStore.store) to their file; the game tick calls
	 * it when they changed more than a minute after the last save. Chosen: the file is the
	 * preferences file named "2" (Config.openPreferences). saveToFile closes the file.
	 */
	static void cleanupData(int unused) {
		try {
			// Any failure is swallowed, so a failed save never stops the game tick.
			PreferenceStore.store.saveToFile(Config.openPreferences("2", client.clientMode.hostAddress, true), unused);
		} catch (Exception e) {
		}
	}

	/**
	 * The named types are searched before the table, so a named type wins an id they share. Ids
	 * are compared decoded. Null when neither has the id.
	 */
	static ParameterType findType(int id) {
		ParameterType[] named = { ParameterType.INT, ParameterType.FLOAT, ParameterType.SCALAR, ParameterType.VECTOR2,
				ParameterType.VECTOR3, ParameterType.VECTOR4, ParameterType.MATRIX4X2, ParameterType.MATRIX4X4,
				ParameterType.INDIRECT };
		for (int i = 0; i < named.length; i++) {
			if (named[i].id * 629921771 == id)
				return named[i];
		}
		ParameterType[] table = ParameterType.getTypes1();
		for (int i = 0; i < table.length; i++) {
			if (table[i].id * 629921771 == id)
				return table[i];
		}
		return null;
	}
}
