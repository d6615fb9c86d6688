/**
 * Describes one named shader parameter with its type, expected type, optional description and an
 * int value copied from a DataSourceHolder. The int getters return the value only when the type is
 * ParameterType.INT and otherwise throw ParameterTypeException naming the type in lower case.
 * Subclasses supply how a parameter's location is found for a given index.
 */
public abstract class UniformDefinition extends DefaultBufferEntry {
	String name;
	String description;
	int value;
	ParameterType type;
	ParameterType expectedType;

	public int getIntValue(int i) {
	    // The three int getters share this check, so a parameter of any other type never yields a
	    // number.
	    if (ParameterType.INT != type) {
	        throw new ParameterTypeException
				(this, type.toString().toLowerCase());
	    } else {
	        return -1407624199 * value;
	    }
	}

	public abstract boolean hasLocation(int index);

	@Override
	public String toString() {
		String string = type.toString() + " " + name;
		// A null or empty description is left off, leaving only the type and the name separated by
		// one space.
		if (description != null && !"".equals(description)) {
			string = string + " : " + description;
		}
		return string;
	}

	String getDisplayName(int i) {
		return name;
	}

	UniformDefinition(DataSourceHolder holder) {
		type = holder.type;
		name = holder.name;
		description = holder.description;
		value = holder.value * 514114979;
		expectedType = holder.expectedType;
	}

	public ParameterType getExpectedType(int i) {
		return expectedType;
	}

	public ParameterType getValueType(int i) {
		return type;
	}

	public abstract int getLocation(int index);

	public String describe() {
		String string = type.toString() + " " + name;
		if (description != null && !"".equals(description)) {
			string = string + " : " + description;
		}
		return string;
	}

	String getLabel() {
		return name;
	}

	public ParameterType getValueTypeRaw() {
		return type;
	}

	public ParameterType getExpectedTypeRaw() {
		return expectedType;
	}

	public abstract int getLocationAlt(int index);

	public int getIntValueChecked() {
	    if (ParameterType.INT != type) {
	        throw new ParameterTypeException
				(this, type.toString().toLowerCase());
	    } else {
	        return -1407624199 * value;
	    }
	}

	public int getIntValueCheckedAlt() {
	    if (ParameterType.INT != type) {
	        throw new ParameterTypeException
				(this, type.toString().toLowerCase());
	    } else {
	        return -1407624199 * value;
	    }
	}

	public abstract boolean hasLocationAlt(int index);

}
