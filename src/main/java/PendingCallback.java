/**
 * Work queued in EventDispatcher.pendingCallbacks and run later on the client thread.
 */
public interface PendingCallback {
    /**
     * Called on the client thread once this callback is taken from pendingCallbacks.
     */
    void invoke(int dummy);
}
