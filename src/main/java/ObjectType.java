/**
 * The base kind of a script value and the Java class that holds it. Var values sent by the server
 * carry the kind's id, which is looked up through ScriptEnumA.getEnumByValue.
 */
public enum ObjectType implements ScriptEnum {
	INTEGER(0, Integer.class),
	LONG(1, Long.class),
	STRING(2, String.class),
	NODE(3, ModelBuffer.class);

	final int id;
	public final Class javaClass;
	/** The screen fade's starting red, kept encoded (read times 1217581701). */
	static int fadeRedStart;

	ObjectType(int id, Class javaClass) {
		this.id = id;
		this.javaClass = javaClass;
	}

	@Override
	public int getValue() {
		return id;
	}

	@Override
	public int getIdFor(int dummy) {
		return id;
	}

	@Override
	public int getId() {
		return id;
	}
}
