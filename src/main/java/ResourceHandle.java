/**
 * A loadable source of sound data: a whole archive file (ResourceRequest) or a list of blocks
 * streamed into a shared cache (ListBackedResource). BindingDispatcher drives it: it reads the
 * load state and kind, then either the bytes or, for streamed sources, the blocks by index.
 */
public interface ResourceHandle {
	void beginLoad(int i);

	BindingDispatcher createLoadRequest(int i);

	/**
	 * The block path for streamed sources, used together with hasBlock and getBlockCount.
	 */
	PacketBuffer getBlock(int index, int unused);

	int getBlockCount(byte i);

	/**
	 * Whole-file sources give their bytes here.
	 */
	byte[] getBytes(int i, byte j);

	int getCount();

	byte[] getData(int i);

	PacketBuffer getEntry(int nodeId);

	int getIndex();

	int getLength();

	int getLinkId(byte i);

	/**
	 * BindingDispatcher reads this before choosing between bytes and blocks, so it has to be
	 * current.
	 */
	LoadState getLoadState();

	EntryKind getMode(byte i);

	PacketBuffer getNode(int nodeId);

	int getOffset();

	int getPriority(int i);

	int getSize();

	LoadState getState(int i);

	LoadState getStatus();

	EntryKind getType();

	void handleNode(PacketBuffer dataNode);

	boolean hasBlock(int Id, int index);

	boolean isDirty(int i);

	boolean isError();

	boolean isFinished();

	boolean isFinished(int i);

	boolean isFull();

	boolean isLocked(int i);

	boolean isOpen();

	boolean isPending();

	boolean isReleased();

	boolean isShared();

	boolean isStreaming(int i);

	boolean isValid(byte i);

	void load();

	PacketBuffer lookupNode(int nodeId);

	BindingDispatcher newLoadRequest();

	PacketBuffer peekNode(int i);

	void putBlock(PacketBuffer dataNode, int i);

	LoadState readState();

	void release(PacketBuffer dataNode);

	void setFinished(boolean b, byte i);

	void setPaused(boolean b);

	void setVisible(boolean b);
}
