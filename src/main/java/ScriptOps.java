/**
 * The frame timer the main loop runs on (made by PoolState.createTimer). An instance is the sound
 * system's gain listener for sounds that follow an entity (ShadingSettings.ENTITY).
 */
public class ScriptOps extends PositionalGainListener {
	/**
	 * Static and shared: one frame timer for the main loop, whatever listener instances exist.
	 */
	static FrameTimer timer;
	ScriptOps(ProjectileManager manager) {
		super(manager);
	}
}
