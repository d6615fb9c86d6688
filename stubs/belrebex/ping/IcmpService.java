// Stand-in for belrebex.ping.IcmpService, the native ICMP echo service of the belrebex library.
// A subclass runs run() on its own thread; each queued address is checked with
// InetAddress.isReachable and the result goes to the subclass through notify.
package belrebex.ping;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayDeque;

public abstract class IcmpService {
	/** Echo reply (ICMP type 0, code 0). */
	public static final int TYPE_ECHO_REPLY = 0;
	/** Destination unreachable (ICMP type 3), host unreachable (code 1). */
	public static final int TYPE_UNREACHABLE = 3;
	public static final int CODE_HOST_UNREACHABLE = 1;
	/** State passed to notify(int): 0 while the service runs, 1 once it has stopped. */
	public static final int STATE_RUNNING = 0;
	public static final int STATE_STOPPED = 1;

	private final ArrayDeque<Request> requests = new ArrayDeque<Request>();
	private boolean quitting;

	private static final class Request {
		final InetAddress address;
		final int id;
		final int timeout;

		Request(InetAddress address, int id, int timeout) {
			this.address = address;
			this.id = id;
			this.timeout = timeout;
		}
	}

	protected IcmpService() {
	}

	/** True when the ping service can be used (Ping.init has run). */
	public static boolean available() {
		return Ping.isInitialised();
	}

	/** Queues a check of address; the result is reported with id through notify. */
	public final void ping(InetAddress address, int id, int timeoutMillis) {
		synchronized (requests) {
			requests.add(new Request(address, id, timeoutMillis));
			requests.notifyAll();
		}
	}

	/** Processes queued checks until quit is called. */
	public final void run() {
		notify(STATE_RUNNING);
		try {
			for (;;) {
				Request request;
				synchronized (requests) {
					while (requests.isEmpty() && !quitting)
						requests.wait();
					if (quitting)
						break;
					request = requests.poll();
				}
				boolean reachable;
				try {
					// InetAddress.isReachable sends an ICMP echo only when the process is allowed
					// to; otherwise it tries a TCP connection to port 7, so the check need not be
					// an ICMP echo.
					reachable = request.address.isReachable(request.timeout);
				} catch (IOException e) {
					reachable = false;
				}
				if (reachable)
					notify(request.id, TYPE_ECHO_REPLY, 0);
				else
					notify(request.id, TYPE_UNREACHABLE, CODE_HOST_UNREACHABLE);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		notify(STATE_STOPPED);
	}

	/** Stops run() and drops the pending checks. */
	public final void quit() {
		synchronized (requests) {
			quitting = true;
			requests.clear();
			requests.notifyAll();
		}
	}

	/** A check finished: replyType and replyCode are the ICMP type and code. */
	protected abstract void notify(int replyId, int replyType, int replyCode);

	/** The service changed state (STATE_RUNNING or STATE_STOPPED). */
	protected abstract void notify(int newState);

	/** Second state callback of the native library; not called by this stand-in. */
	protected abstract void method12873(int newState);

	/** Second reply callback of the native library; not called by this stand-in. */
	protected abstract void method12874(int replyId, int replyType, int replyCode);
}
