/**
 * The level source of the sound system's EFFECTS layer group (ProjectileManager.registerTransitions):
 * the effectsVolume setting scaled from 0..255 to 0..1; the three getters return the same value.
 */
public class CacheIndexHolder extends SettingLevelSource {
	CacheIndexHolder(ProjectileManager manager) {
		super(manager);
	}

	@Override
	PlainSetting setting() {
		// Read on every call, so a replaced settings object takes effect at once.
		return SettingsHolder.settings.effectsVolume;
	}
}
