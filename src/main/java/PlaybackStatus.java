/**
 * The state of a player of sound or music, in the order a player goes through them, so states can
 * be compared by order: a player is idle, gets prepared, starts, plays (and can be paused), has
 * buffered enough, finishes, is stopped and is released. FAILED marks a player whose data could
 * not be had.
 *
 * order is kept encoded: reads multiply by -849596629.
 *
 * The class also holds the archive cache shared by the start-up code.
 */
public class PlaybackStatus {
	/**
	 * Orders must stay ascending along a player's life, since states are compared by order.
	 */
	public static final PlaybackStatus IDLE = new PlaybackStatus(0);
	public static final PlaybackStatus PREPARED = new PlaybackStatus(1);
	public static final PlaybackStatus STARTING = new PlaybackStatus(2);
	public static final PlaybackStatus STARTED = new PlaybackStatus(3);
	public static final PlaybackStatus PLAYING = new PlaybackStatus(4);
	public static final PlaybackStatus PAUSED = new PlaybackStatus(5);
	public static final PlaybackStatus BUFFERED = new PlaybackStatus(6);
	public static final PlaybackStatus FINISHED = new PlaybackStatus(7);
	public static final PlaybackStatus STOPPED = new PlaybackStatus(8);
	public static final PlaybackStatus RELEASING = new PlaybackStatus(9);
	/**
	 * FAILED has the highest order, so a check for "at or past" a state also passes for it.
	 */
	public static final PlaybackStatus FAILED = new PlaybackStatus(10);

	/** The archive cache; made once by the first start-up stage. */
	static ArchiveCache archiveCache;
	/** The object definition loader made by the caches stage. */
	static ObjectLoader objectLoader;

	public int order;

	PlaybackStatus(int order) {
		// Encoded on write; for example PLAYING stores 4 * 1095047043, which reads back as 4
		// through -849596629.
		this.order = order * 1095047043;
	}

	/**
	 * A script's refresh (ObjectLookup.refreshPlayback): drops the models the object loader built
	 * (ObjectLoader.clearCache), so the next draw builds them again from the definitions.
	 */
	static void refresh(byte unused) {
		ObjectLoader.clearCache(unused);
	}
}
