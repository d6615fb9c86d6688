/**
 * The root directories tried in turn when looking for a writable cache location. An instance is
 * the sound system's gain listener for ShadingSettings.EXTENDED sounds.
 */
public class RootDirectories implements GainListener {
	static String[] rootPaths;
	ProjectileManager manager;

	RootDirectories(ProjectileManager manager) {
		this.manager = manager;
	}

	@Override
	public void onGainsChanged(Object owner, float[] gains, Object extra, byte dummy) {
		manager.applyPositionalGains(owner, gains);
	}
}
