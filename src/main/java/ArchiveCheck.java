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
		changed = true;
		notifyAll();
	}

	public void run() {
		Thread self = Thread.currentThread();
		for (;;) {
			String name;
			synchronized (this) {
				while (!changed) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				changed = false;
				name = label;
			}
			self.setName(name == null ? "idle" : name);
		}
	}
}
