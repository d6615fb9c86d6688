/**
 * A listener that LocationSpawn.addListener puts on the shared pinger. Its calls carry a packed
 * id (high 16 bits and low 16 bits) and two values; the pinger's reply and state calls reach
 * onComponentDragged and onStateChanged.
 */
public interface ComponentEventListener extends PingListener {
	void onFocusChanged(boolean bool);

	void onComponentPressed(int hash, int x, int y);

	void onStateChanged(boolean bool, byte i);

	void onVisibilityChanged(boolean bool);

	void onComponentReleased(int hash, int x, int y);

	void onComponentDragged(int hash, int x, int y, int extra);

	/**
	 * A reply reaches onComponentDragged with its id, type and code as hash, x and y, and its
	 * fourth value as extra.
	 */
	@Override
	default void onReply(int replyId, int replyType, int replyCode, int unused) {
		onComponentDragged(replyId, replyType, replyCode, unused);
	}

	/**
	 * A state call reaches onStateChanged with both values unchanged.
	 */
	@Override
	default void onState(boolean running, byte unused) {
		onStateChanged(running, unused);
	}
}
