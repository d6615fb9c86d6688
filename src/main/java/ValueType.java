/**
 * The kind a map-area sky definition gives itself (DefinitionDecoder opcode 4, looked up by id
 * among BannerRendererA.getValueTypes); SceneLoc keeps it. Kinds chosen: ids 0 to 2, the
 * default id 0.
 */
public class ValueType implements Identifiable {
	static final ValueType TYPE_0 = new ValueType(0);
	static final ValueType TYPE_1 = new ValueType(1);
	static final ValueType TYPE_2 = new ValueType(2);
	/**
	 * The same object as TYPE_0, so an identity check against either agrees.
	 */
	static final ValueType defaultType = TYPE_0;

	final int id;

	ValueType(int id) {
		this.id = id;
	}

	static ValueType[] values() {
		// A new array each call, so callers may change it; each entry's index equals its id.
		return new ValueType[] { TYPE_0, TYPE_1, TYPE_2 };
	}

	@Override
	public int getValue(int dummy) {
		return id;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getCode() {
		return id;
	}
}
