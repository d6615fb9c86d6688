/**
 * One member of a channel (ChannelState.entries): the member's name and its state, -1 for a
 * member that may be picked and sent (SimpleDefinition.sendSelectedEntry).
 */
public class ScriptOperand {
	String name;
	/**
	 * A new member starts at 0, not -1, so it cannot be picked and sent until set.
	 */
	int state;
}
