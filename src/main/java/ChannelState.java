/**
 * The channel a script opened through FriendList.selectedTarget (see ScriptContext.state): its
 * member count, kept encoded (read * -70160689, written * -1819092945), one int value, kept
 * encoded (read * -58821505), and its one-byte setting.
 */
public class ChannelState {
	int count;
	int value;
	/**
	 * Kept plain, unlike count and value, which are stored encoded.
	 */
	byte byteValue;
	/** The members, count of them in use (SimpleDefinition.sendSelectedEntry). */
	ScriptOperand[] entries;
}
