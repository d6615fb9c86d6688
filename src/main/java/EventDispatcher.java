import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Shared event queues: the most recent frame requests (ModelFace.addRecent keeps at most ten)
 * and the callbacks waiting to run on the client thread, which may be queued from any thread.
 */
public class EventDispatcher {
    /**
     * Unlike pendingCallbacks, this LinkedList is not synchronized.
     */
    static LinkedList recentEntries = new LinkedList();

    static Queue pendingCallbacks = new ConcurrentLinkedQueue();
}
