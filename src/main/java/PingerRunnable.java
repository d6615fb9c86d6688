/**
 * Body of the pinger's daemon thread: runs the shared service until it is stopped.
 */
public class PingerRunnable implements Runnable {
	@Override
	public void run() {
		// Read once, so an instance cleared meanwhile cannot pass the check and then be null.
		Pinger pinger = Pinger.instance;
		if (pinger != null)
			pinger.run();
	}
}
