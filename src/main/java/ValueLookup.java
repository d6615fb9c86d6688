/**
 * The sound system's gain listener for ShadingSettings.ALTERNATE sounds: sets a positional
 * sound's channel gains from its distance to the listener (ProjectileManager.applyPositionalGains).
 */
public class ValueLookup implements GainListener {
	ProjectileManager manager;

	ValueLookup(ProjectileManager manager) {
		this.manager = manager;
	}

	@Override
	public void onGainsChanged(Object owner, float[] gains, Object extra, byte dummy) {
		manager.applyPositionalGains(owner, gains);
	}
}
