/**
 * The background thread a ClientOutputQueue starts: it carries the label of the channel the queue
 * is attached to (null while detached) as its thread name, so a thread dump shows which
 * connection it serves.
 */
public class ArchiveCheck implements Runnable {
	String label;
	boolean changed;

	synchronized void setLabel(String name, int dummy) {
		label = name;
		// changed wakes run even when the same label is set again; since the wait loop tests it, a
		// set made before run waits is not lost.
		changed = true;
		notifyAll();
	}

	public void run() {
		Thread self = Thread.currentThread();
		for (;;) {
			String name;
			synchronized (this) {
				// The loop retests changed, so a wakeup without a new label goes back to waiting.
				while (!changed) {
					try {
						wait();
					} catch (InterruptedException e) {
						// An interrupt is the only way run ends.
						return;
					}
				}
				changed = false;
				name = label;
			}
			// A null label names the thread idle.
			self.setName(name == null ? "idle" : name);
		}
	}

	/**
	 * The readiness check paired with Frame.isNotReadyState: true while the login-server handshake
	 * run by LoginStateHandler is under way (its connection state is cleared when it ends).
	 */
	static boolean isReady(int pad) {
		return LoginStateHandler.connectionState != null;
	}

	static boolean checkArchive(int pad) {
		return isReady(pad);
	}

	static boolean isArchiveValid(int pad) {
		return isReady(pad);
	}
}
