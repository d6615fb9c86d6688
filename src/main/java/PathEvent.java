import java.awt.Point;

/**
 * One recorded pointer sample: position, time and button (-1 for a plain move). Samples are
 * recorded in screen coordinates and moved onto the canvas with applyScreenOrigin; released
 * samples go back to a small shared pool.
 */
public class PathEvent extends ModelBuffer {
	/**
	 * At most 64 samples wait here for reuse.
	 */
	static PathEvent[] pool = new PathEvent[64];
	static int poolSize = 0;

	int x;
	int y;
	long time;
	int button;
	boolean ignored;

	PathEvent() {
	}

	/**
	 * Takes a sample from the pool when one is free, otherwise allocates.
	 */
	static PathEvent obtain(int x, int y, long time, int button) {
		PathEvent event;
		// The pool is shared, so both taking and returning a sample lock it.
		synchronized (pool) {
			event = poolSize > 0 ? pool[--poolSize] : new PathEvent();
		}
		// Every field is set, because a reused sample still holds its last values.
		event.x = x;
		event.y = y;
		event.time = time;
		event.button = button;
		event.ignored = false;
		return event;
	}

	public int getX(int dummy) {
		return x;
	}

	public int getY(int dummy) {
		return y;
	}

	public long getTime(int dummy) {
		return time;
	}

	public int getButton(int dummy) {
		return button;
	}

	public boolean isIgnored(byte dummy) {
		return ignored;
	}

	/**
	 * Turns screen coordinates into canvas coordinates given the canvas origin on screen.
	 */
	public void applyScreenOrigin(Point origin, int dummy) {
		// Call this once per sample, since a second call shifts it again.
		x -= origin.x;
		y -= origin.y;
	}

	// The input drain of ScreenLayout reads the sample under these names.
	public void offsetBy(Point origin, int dummy) {
		applyScreenOrigin(origin, dummy);
	}

	public boolean isStale(byte dummy) {
		return isIgnored(dummy);
	}

	/**
	 * These aliases don't match the fields: start tick is x, end tick is y, and kind is the
	 * button.
	 */
	public int getStartTick(int dummy) {
		return getX(dummy);
	}

	public int getEndTick(int dummy) {
		return getY(dummy);
	}

	public int getKind(int dummy) {
		return getButton(dummy);
	}

	public void discard(byte dummy) {
		release(dummy);
	}

	/**
	 * Takes the sample out of the list it sits in.
	 */
	public void detach(byte dummy) {
		unlink(dummy);
	}

	/**
	 * Unlinks the sample and returns it to the pool; a full pool leaves it to the collector.
	 */
	public void release(byte dummy) {
		// Unlinked before pooling, so a reused sample never still sits in its old list.
		unlink(dummy);
		synchronized (pool) {
			// A full pool drops the sample.
			if (poolSize < pool.length) {
				pool[poolSize++] = this;
			}
		}
	}
}
