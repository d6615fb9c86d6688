import java.util.Iterator;
import java.util.LinkedList;

/**
 * Reads and writes files of the local store on its own thread, for the archive loaders. Each call
 * hands back a CacheResourceRequest whose incomplete flag clears once the store has been read or
 * written; a read that finds nothing leaves bytes null, which the loader treats as a bad copy.
 * queuedCount is the number of requests waiting (reads multiply by 897448339, writes by
 * -281211749); the loaders stop prefetching while it is 250 or more.
 */
public class CacheWorker implements Runnable {
	LinkedList queue = new LinkedList();
	int queuedCount;
	Thread thread;

	/** One queued request with the file it names. */
	static class Job {
		CacheResourceRequest request;
		int fileId;
	}

	CacheWorker() {
		thread = new Thread(this);
		// Daemon, so a waiting worker does not keep the program alive at exit.
		thread.setDaemon(true);
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();
	}

	/**
	 * The request's length field holds which of the three operations it is: STATE_ONE a write,
	 * STATE_TWO a read the loader waits on, STATE_THREE a prefetch read.
	 */
	CacheResourceRequest enqueue(int fileId, CacheIndex index, byte[] data, int operation, boolean first) {
		CacheResourceRequest request = new CacheResourceRequest();
		request.length = operation;
		request.cacheIndex = index;
		request.bytes = data;
		// Only waited-on reads are marked urgent; prefetches and writes are not.
		request.urgent = operation == CacheResourceRequest.STATE_TWO;
		Job job = new Job();
		job.request = request;
		job.fileId = fileId;
		synchronized (queue) {
			// With first, the job goes ahead of everything queued, including earlier urgent reads.
			if (first) {
				queue.addFirst(job);
			} else {
				queue.addLast(job);
			}
			// Decodes, adds one and re-encodes, under the queue lock like the decrement.
			queuedCount = (queuedCount * 897448339 + 1) * -281211749;
			// Wakes the worker waiting in run.
			queue.notifyAll();
		}
		return request;
	}

	/**
	 * A read the loader needs now: a write of the same file still waiting answers it at once,
	 * otherwise it goes ahead of the prefetch reads.
	 */
	FileRequest loadCached(int fileId, CacheIndex index, short dummy) {
		synchronized (queue) {
			for (Iterator it = queue.iterator(); it.hasNext();) {
				Job job = (Job) it.next();
				// Answered from the queued bytes without touching the store; the write itself
				// stays queued.
				if (job.fileId == fileId && job.request.cacheIndex == index && job.request.length == CacheResourceRequest.STATE_ONE) {
					CacheResourceRequest request = new CacheResourceRequest();
					request.length = CacheResourceRequest.STATE_TWO;
					request.cacheIndex = index;
					request.bytes = job.request.bytes;
					request.urgent = true;
					// Already complete and never queued, so queuedCount is unchanged.
					request.incomplete = false;
					return request;
				}
			}
			return enqueue(fileId, index, null, CacheResourceRequest.STATE_TWO, true);
		}
	}

	/** A prefetch read, queued behind everything else. */
	FileRequest loadCachedFresh(int fileId, CacheIndex index, int dummy) {
		return enqueue(fileId, index, null, CacheResourceRequest.STATE_THREE, false);
	}

	FileRequest storeCached(int fileId, byte[] data, CacheIndex index, int dummy) {
		return enqueue(fileId, index, data, CacheResourceRequest.STATE_ONE, false);
	}

	@Override
	public void run() {
		for (;;) {
			Job job;
			synchronized (queue) {
				// Waits again after any wake with nothing queued; interrupts are ignored.
				while (queue.isEmpty()) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
					}
				}
				// Taken from the front, so jobs queued with first run next.
				job = (Job) queue.removeFirst();
			}
			CacheResourceRequest request = job.request;
			// Store access runs outside the lock, so callers can queue meanwhile.
			try {
				if (request.length == CacheResourceRequest.STATE_ONE) {
					// The whole array is written, so its length becomes the group's length.
					request.cacheIndex.write(job.fileId, request.bytes, request.bytes.length);
				} else {
					request.bytes = request.cacheIndex.read(job.fileId);
				}
			} catch (Exception e) {
				// Any failure leaves bytes null, which the loader treats as a bad copy.
				request.bytes = null;
			}
			synchronized (queue) {
				queuedCount = (queuedCount * 897448339 - 1) * -281211749;
			}
			// Cleared last, after bytes is set, because callers poll this flag before taking the
			// result.
			request.incomplete = false;
		}
	}
}
