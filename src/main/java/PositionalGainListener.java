/**
 * A gain listener of the sound system (ProjectileManager's listeners): sets a positional sound's
 * channel gains from its distance to the listener (ProjectileManager.applyPositionalGains). The
 * listeners of the shading kinds (ScriptOps, RootDirectories, ValueLookup, ManagerListener) are it.
 */
public class PositionalGainListener implements GainListener {
	ProjectileManager manager;

	PositionalGainListener(ProjectileManager manager) {
		this.manager = manager;
	}

	@Override
	public void onGainsChanged(Object owner, float[] gains, Object extra, byte dummy) {
		// Only owner and gains are forwarded. extra and the byte are ignored, so gains change
		// through applyPositionalGains alone.
		manager.applyPositionalGains(owner, gains);
	}
}
