/**
 * The sound system's gain listener for sounds that cover an area around a centre
 * (ShadingSettings.AREA): sets the channel gains from the distance to the listener
 * (ProjectileManager.applyPositionalGains).
 */
public class ManagerListener implements GainListener {
	ProjectileManager manager;

	ManagerListener(ProjectileManager manager) {
		this.manager = manager;
	}

	@Override
	public void onGainsChanged(Object owner, float[] gains, Object extra, byte dummy) {
		manager.applyPositionalGains(owner, gains);
	}
}
