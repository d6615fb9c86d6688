/**
 * One ping of a host, made by HostPinger.loadFrameCache: frameId holds the round trip in
 * milliseconds once the reply is in, and -1 until then. The world list (ItemManager) and the
 * status report (ModelRecordStore) read it.
 */
public class FrameCache {
	/** Kept encoded: read as frameId * -257681821, written as ms * -797238453. */
	volatile int frameId = -1 * -797238453;
	final String host;
	final int requestId;
	final long startTime;

	FrameCache(String host, int requestId) {
		this.host = host;
		this.requestId = requestId;
		// Wall-clock start of the round trip.
		this.startTime = System.currentTimeMillis();
	}

	/**
	 * The volatile write makes the time visible to the threads reading the world list and status.
	 */
	void complete(int millis) {
		this.frameId = millis * -797238453;
	}
}
