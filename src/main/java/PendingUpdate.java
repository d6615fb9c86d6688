/**
 * An update queued on ClientUpdateQueue.queue for the client thread; Orientation.drainPendingQueue
 * runs each one once, in queue order.
 */
public interface PendingUpdate {
	/**
	 * Called once per queueing, so work that must repeat has to be queued again.
	 */
	void process(byte unused);
}
