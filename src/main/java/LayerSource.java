/**
 * The level source of the sound system's SIDE layer group (ProjectileManager.registerTransitions):
 * the sideVolume setting scaled from 0..255 to 0..1; the three getters return the same value.
 */
public class LayerSource extends SettingLevelSource {
	LayerSource(ProjectileManager manager) {
		super(manager);
	}

	@Override
	PlainSetting setting() {
		// Only the setting is chosen here; the scaling to 0..1 lies in SettingLevelSource.
		return SettingsHolder.settings.sideVolume;
	}
}
