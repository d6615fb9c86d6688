/**
 * One frame request kept in the recent list (ModelFace.addRecent, EventDispatcher.recentEntries):
 * the tile asked for, the region seed, the clock's phase, period, tick and frame at the time, and
 * the command it was made under (RenderContext.enqueueFrameRequest).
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
	Object command;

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
