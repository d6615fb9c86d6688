/**
 * A scene step that stores an int under a long key in ClientConfig.cache, updating the existing
 * IntNode or inserting a new one; execute and executeAlt are the same. The key is an unsigned
 * short with bit 32 set when usePrefix is true, so a prefixed key differs from a plain key of the
 * same value.
 */
public class VarValueAction extends SceneAction {
	int varValue;
	long key;

	@Override
	public void executeAlt() {
		IntNode cached = (IntNode) ClientConfig.cache.get(1878059243732550071L * key);
		if (null != cached) {
			cached.value = -47232419 * varValue;
			return;
		}
		ClientConfig.cache.put(new IntNode(-1831954983 * varValue),
				1878059243732550071L * key);
	}

	@Override
	public void execute(int param) {
		IntNode cached = (IntNode) ClientConfig.cache.get(1878059243732550071L * key);
		if (null != cached) {
			cached.value = -47232419 * varValue;
			return;
		}
		ClientConfig.cache.put(new IntNode(-1831954983 * varValue),
				1878059243732550071L * key);
	}

	VarValueAction(PacketBuffer action, boolean usePrefix) {
		super(action);
		int value = action.readUnsignedShort((byte) -71);
		if (usePrefix) {
			key = -6438857235058496505L * (0x100000000L | value);
		} else {
			key = value * -6438857235058496505L;
		}
		varValue = action.readInt(1097722201) * 136354409;
	}
}
