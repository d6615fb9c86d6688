/**
 * Hears the shared ICMP service: replies to checks and changes of the service's state.
 */
public interface PingListener {
	/** A check with this id finished with the given ICMP type and code. */
	void onReply(int replyId, int replyType, int replyCode, int unused);

	/** The service started (running true) or stopped. */
	void onState(boolean running, byte unused);
}
