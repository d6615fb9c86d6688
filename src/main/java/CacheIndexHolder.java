/**
 * The level source of the sound system's EFFECTS layer group (ProjectileManager.registerTransitions):
 * the effectsVolume setting scaled from 0..255 to 0..1; the three getters return the same value.
 */
public class CacheIndexHolder implements FloatProvider {
	ProjectileManager manager;

	CacheIndexHolder(ProjectileManager manager) {
		this.manager = manager;
	}

	@Override
	public float getAlpha(byte b) {
		return SettingsHolder.settings.effectsVolume.getValue(0) / 255.0F;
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
