/**
 * The frame timer the main loop runs on (made by PoolState.createTimer). An instance is the sound
 * system's gain listener for sounds that follow an entity (ShadingSettings.ENTITY).
 */
public class ScriptOps implements GainListener {
	static FrameTimer timer;
	ProjectileManager manager;

	ScriptOps(ProjectileManager manager) {
		this.manager = manager;
	}

	@Override
	public void onGainsChanged(Object owner, float[] gains, Object extra, byte dummy) {
		manager.applyPositionalGains(owner, gains);
	}
}
