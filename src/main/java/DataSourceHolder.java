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
	/** Kept encoded: read as value * 829435019. */
	int value;
	int[] primaryLocations;
	int[] secondaryLocations;
	/** The login link's current reply state; LoginStateHandler sets it (NONE, DISCONNECTED, ERROR or a server code). */
	static ReplyCode replyCode;
}
