/**
 * Holds the bottom-right corner image of the interface frame (Guard.drawFrame), the mirrored copy
 * of FrameCorners.bottomLeftCorner; cleared with the other frame images
 * (ModelAction.clearCachedFonts).
 */
public class CachedFontH implements FloatProvider {
	static Sprite bottomRightCorner;
	/**
	 * An instance is the level source of the sound system's MAIN layer group: the mainVolume
	 * setting over 255 (as TransparencySource does for DEFAULT_MAIN).
	 */
	ProjectileManager manager;

	CachedFontH(ProjectileManager manager) {
		this.manager = manager;
	}

	@Override
	public float getAlpha(byte b) {
		return SettingsHolder.settings.mainVolume.getValue(0) / 255.0F;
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
