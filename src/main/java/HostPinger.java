import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Pings hosts through the shared ICMP service (Pinger) and hands out a FrameCache per ping
 * whose value is the round trip once the reply comes. A host that cannot be resolved or reached,
 * or a ping made while the service is not running, reports the full timeout.
 */
public class HostPinger implements PingListener {
	static final int TIMEOUT_MS = 5000;

	final Map pending = new HashMap();
	int nextId;
	/** The service this pinger listens to; it registers with each new one on its next ping. */
	Pinger listeningTo;

	/** Starts a ping of host and returns its job at once; the job's value is -1 until it is done. */
	FrameCache loadFrameCache(final String host, byte unused) {
		final FrameCache job;
		synchronized (pending) {
			// nextId only changes under the pending lock, so concurrent callers get distinct ids.
			job = new FrameCache(host, nextId++);
			pending.put(Integer.valueOf(job.requestId), job);
		}
		// The instance is read once, so the check and the ping below use the same service even if
		// Pinger.instance changes meanwhile.
		final Pinger pinger = Pinger.instance;
		// This registers once per service instance; a new instance gets registered on the next
		// ping.
		if (pinger != null && pinger != listeningTo) {
			Pinger.addListener(this);
			listeningTo = pinger;
		}
		if (pinger == null || host == null) {
			// The job is finished before it is returned, so the caller sees it already done at
			// TIMEOUT_MS.
			finish(job.requestId, TIMEOUT_MS);
			return job;
		}
		// Resolving the name may block, so it runs off the caller's thread.
		Thread resolver = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The result arrives later through onReply, matched by job.requestId.
					pinger.ping(InetAddress.getByName(host), job.requestId, TIMEOUT_MS);
				} catch (Exception e) {
					// A name that does not resolve or a ping that throws both count as a timeout.
					finish(job.requestId, TIMEOUT_MS);
				}
			}
		});
		// The thread is a daemon, so a resolve still in progress does not keep the JVM from
		// exiting.
		resolver.setDaemon(true);
		resolver.start();
		return job;
	}

	/** The name ModelRecordStore's status report uses for loadFrameCache. */
	FrameCache createJob(String host, byte unused) {
		return loadFrameCache(host, unused);
	}

	void finish(int requestId, int millis) {
		FrameCache job;
		synchronized (pending) {
			// The job is removed under the lock, so only one finish can get it. A late reply after
			// a timeout then finds null and does nothing, and complete runs outside the lock.
			job = (FrameCache) pending.remove(Integer.valueOf(requestId));
		}
		if (job != null)
			job.complete(millis);
	}

	@Override
	public void onReply(int replyId, int replyType, int replyCode, int unused) {
		FrameCache job;
		synchronized (pending) {
			// The job is looked up with get, not remove; finish is what removes it.
			job = (FrameCache) pending.get(Integer.valueOf(replyId));
		}
		if (job == null)
			return;
		if (replyType == Pinger.TYPE_ECHO_REPLY)
			finish(replyId, (int) (System.currentTimeMillis() - job.startTime));
		else
			finish(replyId, TIMEOUT_MS);
	}

	@Override
	public void onState(boolean running, byte unused) {
		// When the service stops, no reply will come for the pings still out.
		if (!running) {
			Integer[] ids;
			synchronized (pending) {
				// The ids are copied under the lock, and finish then takes the lock again for each
				// one.
				ids = (Integer[]) pending.keySet().toArray(new Integer[0]);
			}
			for (int i = 0; i < ids.length; i++)
				finish(ids[i].intValue(), TIMEOUT_MS);
		}
	}
}
