/**
 * One frame request kept in the recent list (ModelFace.addRecent, EventDispatcher.recentEntries):
 * the tile asked for, the region seed, and at the time the cache request queue's error count,
 * status, urgent and other pending counts (in phase, period, tick and frame) and the disk cache
 * worker's queued count (command) (RenderContext.enqueueFrameRequest).
 */
public class EffectSettingsSub {
	int x;
	int y;
	int z;
	int regionSeed;
	int phase;
	int period;
	int tick;
	int frame;
	/**
	 * Kept as the Object given, read back as it was stored.
	 */
	Object command;

	/**
	 * Every value is a snapshot taken when the request was made; later changes are not reflected.
	 */
	EffectSettingsSub(int x, int y, int z, int regionSeed, int phase, int period, int tick, int frame, Object command) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.regionSeed = regionSeed;
		this.phase = phase;
		this.period = period;
		this.tick = tick;
		this.frame = frame;
		this.command = command;
	}
}
