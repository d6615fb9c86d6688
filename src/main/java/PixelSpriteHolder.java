/**
 * Implements SpriteFactory by handing pixel data to renderSettings.createImage, so renderSettings
 * must be assigned before any factory call. All three factory methods pass the same arguments,
 * with false as the last one.
 */
public class PixelSpriteHolder implements SpriteFactory {
	RenderSettings renderSettings;
	public static Player localPlayer;

	@Override
	public Object createPixelSprite(int[] pixels, int width, int height, int xoff, int yoff, boolean flipped) {
		return renderSettings.createImage(pixels, width, height, xoff, yoff, false);
	}

	PixelSpriteHolder() {
	}

	@Override
	public Object createPixelSpriteAlt(int[] pixels, int width, int height, int xoff, int yoff, boolean flipped) {
		return renderSettings.createImage(pixels, width, height, xoff, yoff, false);
	}

	@Override
	public Object createPixelSpriteWithFlag(int[] pixels, int width, int height, int xoff, int yoff, boolean flipped,
			int flag) {
		return renderSettings.createImage(pixels, width, height, xoff, yoff, false);
	}

	public static void triggerNineAction(int key, int dat) {
		// Schedules the task that ScheduledTask.lookupA returns for 9 and key.
		ScheduledTask.lookupA(9, key).schedule(217246397);
	}

}
