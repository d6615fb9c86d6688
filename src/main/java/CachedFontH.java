/**
 * Holds the bottom-right corner image of the interface frame (Guard.drawFrame), the mirrored copy
 * of FrameCorners.bottomLeftCorner; cleared with the other frame images
 * (ModelAction.clearCachedFonts).
 */
public class CachedFontH extends SettingLevelSource {
	/**
	 * Static, so all instances share it; an instance's level comes only from setting().
	 */
	static Sprite bottomRightCorner;
	/**
	 * An instance is the level source of the sound system's MAIN layer group: the mainVolume
	 * setting over 255 (as TransparencySource does for DEFAULT_MAIN).
	 */
	CachedFontH(ProjectileManager manager) {
		super(manager);
	}

	@Override
	PlainSetting setting() {
		// Reads SettingsHolder.settings on each call, so a replaced settings object is picked up.
		return SettingsHolder.settings.mainVolume;
	}
}
