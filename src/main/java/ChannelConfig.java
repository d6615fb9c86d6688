/**
 * The animation channels an actor keeps per-channel state for (overlay sequences, turn targets,
 * part masks), one flag a channel. Nothing in the tree decodes this table, so it is sized to the
 * 12 body parts AnimationSet keeps part transforms for.
 */
public class ChannelConfig {
	static ChannelConfig channels = new ChannelConfig(12);
	/**
	 * All flags start false; there is one index per channel, 0 to 11 in the shared table.
	 */
	boolean[] channelFlags;

	ChannelConfig(int count) {
		this.channelFlags = new boolean[count];
	}
}
