/**
 * Holds one record of a slot, a type, owner, channel, display and sender names, flags and a tag,
 * plus a timestamp and the client cycle at the moment it was filled. An entry can be built once
 * through the constructor, or reused: reset takes it out of its list, and populate or reinitialize
 * then writes every field again. Three static handlers also read from or write to a
 * ScriptContext's stacks.
 */
public class ChannelEntry extends ModelBuffer {

	public int sourceWorld;
	public String senderName;
	/**
	 * The field initializer stamps the constructor path. populate and reinitialize restamp the
	 * id and world so a reused entry looks new.
	 */
	public int creationTime = ChatRenderer.currentTimestamp(-343785354)
			* 197737491;
	public int channelType;
	public String ownerName;
	public String channelName;
	public int slot;
	public String displayName;
	public int flags;
	public String tag;

	void populate(int slot, int channelType, String ownerName,
			String channelName, String displayName, String senderName,
			int flags, String tag, byte dummy) {
		this.creationTime = ChatRenderer.currentTimestamp(625281864)
				* 197737491;
		// The client cycle is read again at every fill, so this field shows when the entry was
		// last written, not when it was first made.
		this.sourceWorld = client.cycle * 1910054769;
		this.slot = slot * -843139675;
		this.channelType = channelType * 852840059;
		this.ownerName = ownerName;
		this.channelName = channelName;
		this.displayName = displayName;
		this.senderName = senderName;
		this.flags = flags * -1594840875;
		this.tag = tag;
	}

	/**
	 * creationTime is not set here because the field initializer has already set it before this
	 * body runs.
	 */
	ChannelEntry(int slot, int channelType, String ownerName, String channelName, String displayName,
			String senderName, int flags, String tag) {
		this.sourceWorld = client.cycle * 1910054769;
		this.slot = slot * -843139675;
		this.channelType = channelType * 852840059;
		this.ownerName = ownerName;
		this.channelName = channelName;
		this.displayName = displayName;
		this.senderName = senderName;
		this.flags = flags * -1594840875;
		this.tag = tag;
	}

	// A recycled entry is taken out of the list it sits in before it is filled again.
	void reset(byte dummy) {
		unlink(dummy);
	}

	void reinitialize(int slot, int channelType, String ownerName,
			String channelName, String displayName, String senderName,
			int flags, String tag) {
		this.creationTime = ChatRenderer.currentTimestamp(532850684)
				* 197737491;
		this.sourceWorld = client.cycle * 1910054769;
		this.slot = slot * -843139675;
		this.channelType = channelType * 852840059;
		this.ownerName = ownerName;
		this.channelName = channelName;
		this.displayName = displayName;
		this.senderName = senderName;
		this.flags = flags * -1594840875;
		this.tag = tag;
	}

	static final void unsupportedOp(ScriptContext stackCtx, byte dummy) {
		if (true) {
			// Every call ends in this exception, and neither stack is touched.
			throw new RuntimeException("");
		}
	}

	static final void pushSettingValue(ScriptContext stackCtx, short dummy) {
		// The int stack size is raised first, so the new size minus one indexes the slot just
		// claimed at the top.
		stackCtx.intStack[(stackCtx.intStackSize += 1577301031) * 2028895127 - 1] = AbstractTileGrid
				.getDefaultMode((byte) -96).getValue(-857250979);
	}

	static final void setCurrentString(ScriptContext stackCtx, int dummy) {
		// The size is lowered before indexing, so the lowered size is the index of the popped
		// slot; a value other than a String at the top fails the cast.
		String text = (String) stackCtx.objectStack[(stackCtx.objectStackSize -= 1803340247) * -443336217];
		// The context's earlier registry is replaced, not updated.
		stackCtx.registry = new DefinitionRegistry(text, true);
	}
}
