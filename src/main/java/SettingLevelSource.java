/**
 * A level source of the sound system's layer tree (ProjectileManager.registerTransitions): one
 * 0..255 setting over 255; the three getters return the same value. The subclasses name the setting.
 */
public abstract class SettingLevelSource implements FloatProvider {
	ProjectileManager manager;

	SettingLevelSource(ProjectileManager manager) {
		this.manager = manager;
	}

	/** The setting, looked up on each read since SettingsHolder.settings may be replaced. */
	abstract PlainSetting setting();

	@Override
	public float getAlpha(byte b) {
		// 255 gives 1.0, 51 gives 0.2 and 0 gives 0.
		return setting().getValue(0) / 255.0F;
	}

	@Override
	public float getCurrentAlpha() {
		// Current and target are the same value, so this source never fades between levels.
		return getAlpha((byte) 0);
	}

	@Override
	public float getTargetAlpha() {
		return getAlpha((byte) 0);
	}
}
