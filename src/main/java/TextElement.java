/**
 * A loading-screen progress bar drawn from sprites, from a TEXT definition (ScaledSpriteDef): the
 * first frame of the sprite group is the empty bar, the second the full bar, drawn over it as far
 * as the progress goes; the label goes on top as with every ProgressBar.
 *
 * Layout chosen: scaleY holds the sprite group (the id ConfigTable.readPlacement reads last) and
 * the group's frames are read from the element's sprite archive.
 */
public class TextElement extends ProgressBar {
	Sprite empty;
	Sprite full;

	TextElement(ArchiveStore spriteArchive, ArchiveStore loadArchive, ScaledSpriteDef definition) {
		super(spriteArchive, loadArchive, definition);
	}

	int groupId() {
		// scaleY is stored encoded, and multiplying decodes the sprite group id.
		return ((ScaledSpriteDef) spriteDef).scaleY * -334907567;
	}

	/** Both frames as sprites of the current renderer; a missing frame stays null. */
	void loadSprites() {
		IndexedImage[] frames = SpriteLoader.toImages(SpriteLoader.loadSprites(spriteArchive, groupId()));
		// frames may be null or hold fewer than two images, so each frame is checked. A missing
		// frame leaves its part undrawn.
		empty = frames != null && frames.length > 0 ? RenderContext.renderer.createModelImage(frames[0], true) : null;
		full = frames != null && frames.length > 1 ? RenderContext.renderer.createModelImage(frames[1], true) : null;
	}

	@Override
	public boolean areConditionsMet() {
		// The bar is not ready until its sprite group is loaded, on top of the base bar's own
		// conditions.
		return super.areConditionsMet() && spriteArchive.isGroupLoaded(groupId(), (byte) 0);
	}

	@Override
	public boolean areBothConditionsMet() {
		return super.areBothConditionsMet() && spriteArchive.isGroupLoaded(groupId(), (byte) 0);
	}

	@Override
	public boolean isActive(byte world) {
		return super.isActive(world) && spriteArchive.isGroupLoaded(groupId(), (byte) 0);
	}

	@Override
	public void refreshLabelA() {
		super.refreshLabelA();
		// The sprites are reloaded after each label refresh, so they are made for the renderer
		// current at that time.
		loadSprites();
	}

	@Override
	public void refreshLabelB() {
		super.refreshLabelB();
		loadSprites();
	}

	@Override
	public void refreshLabelC(int string) {
		super.refreshLabelC(string);
		loadSprites();
	}

	@Override
	public void refreshLabelD() {
		super.refreshLabelD();
		loadSprites();
	}

	void drawEmpty(int x, int y) {
		if (empty != null) {
			empty.drawAt(x, y);
		}
	}

	/** The full bar, clipped to the done part of the bar's width. */
	void drawFull(int x, int y, int progress) {
		if (full == null) {
			return;
		}
		// The sizes are stored encoded; these lines decode the bar's width and height.
		int width = -1625577375 * spriteDef.sizeX;
		int height = -827947683 * spriteDef.sizeY;
		// progress runs from 0 to 10000. For example, 2500 on a 200-pixel bar clips at 50 pixels.
		RenderContext.renderer.setClip(x, y, x + progress * width / 10000, y + height);
		full.drawAt(x, y);
		// Restores the full-screen clip, which drops any clip the caller had set.
		RenderContext.renderer.resetClip(0, 0, client.screenWidth * 581607809, client.screenHeight * 2094429935);
	}

	@Override
	void drawBackground(boolean opaque, int x, int y, int world) {
		drawEmpty(x, y);
	}

	@Override
	void drawBarBackgroundA(boolean opaque, int x, int y) {
		drawEmpty(x, y);
	}

	@Override
	void drawBarBackgroundB(boolean opaque, int x, int y) {
		drawEmpty(x, y);
	}

	@Override
	void drawBarFill(boolean opaque, int x, int y, int world) {
		// Each fill variant uses its own progress measure, but all of them draw the same full
		// sprite.
		drawFull(x, y, computeProgress());
	}

	@Override
	void drawBarFillA(boolean opaque, int x, int y) {
		drawFull(x, y, computeProgressC());
	}

	@Override
	void drawBarFillB(boolean opaque, int x, int y) {
		drawFull(x, y, computeProgressD());
	}
}
