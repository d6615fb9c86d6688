/**
 * The level source of the sound system's SIDE layer group (ProjectileManager.registerTransitions):
 * the sideVolume setting scaled from 0..255 to 0..1; the three getters return the same value.
 */
public class LayerSource implements FloatProvider {
	ProjectileManager manager;

	LayerSource(ProjectileManager manager) {
		this.manager = manager;
	}

	@Override
	public float getAlpha(byte b) {
		return SettingsHolder.settings.sideVolume.getValue(0) / 255.0F;
	}

	@Override
	public float getCurrentAlpha() {
		return getAlpha((byte) 0);
	}

	@Override
	public float getTargetAlpha() {
		return getAlpha((byte) 0);
	}
}
