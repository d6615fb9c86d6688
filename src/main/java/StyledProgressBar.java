/**
 * Draws the bar as plain filled rectangles: a frame of two nested rectangles, then a fill whose
 * width follows computeProgressB, with a zero-colour rectangle over the rest of the width. The
 * frame colour comes from the SpriteElementDescriptor field sizeX2 and the fill colour from flags.
 * The constructor accepts only that type, which is what the casts to it rely on.
 */
public class StyledProgressBar extends ProgressBar {
	@Override
	void drawBarFill(boolean opaque, int x, int y, int world) {
		// Progress is in hundredths of a percent, so dividing by 10000 maps it onto the bar width.
		// For example, 7000 on a bar 200 wide gives 140. The fill then covers x to x+140 and the
		// second rectangle the remaining 60, both starting 2 below y.
		int fillWidth = StyledProgressBar.this.computeProgressB((byte) 1) * (-1625577375 * StyledProgressBar.this.spriteDef.sizeX) / 10000;

		RenderContext.renderer.fillRect(x, y + 2, fillWidth, -827947683 * StyledProgressBar.this.spriteDef.sizeY - 2, 775201135 * ((SpriteElementDescriptor) StyledProgressBar.this.spriteDef).flags, 0);
		RenderContext.renderer.fillRect(fillWidth + x, y + 2, -1625577375 * StyledProgressBar.this.spriteDef.sizeX - fillWidth, -827947683 * StyledProgressBar.this.spriteDef.sizeY - 2, 0, 0);
	}

	@Override
	void drawBarFillB(boolean opaque, int x, int y) {
		// Same fill and remainder rectangles as drawBarFill.
		int fillWidth = StyledProgressBar.this.computeProgressB((byte) 1) * (-1625577375 * StyledProgressBar.this.spriteDef.sizeX) / 10000;

		RenderContext.renderer.fillRect(x, y + 2, fillWidth, -827947683 * StyledProgressBar.this.spriteDef.sizeY - 2, 775201135 * ((SpriteElementDescriptor) StyledProgressBar.this.spriteDef).flags, 0);
		RenderContext.renderer.fillRect(fillWidth + x, y + 2, -1625577375 * StyledProgressBar.this.spriteDef.sizeX - fillWidth, -827947683 * StyledProgressBar.this.spriteDef.sizeY - 2, 0, 0);
	}

	@Override
	void drawBackground(boolean opaque, int x, int y, int world) {
		// The outer rectangle spans x-2 to x+sizeX+2 and y to y+sizeY+2. The inner one is 1
		// smaller on every side, leaving a one-pixel frame in the sizeX2 colour.
		RenderContext.renderer.fillRect(x - 2, y, -1625577375 * StyledProgressBar.this.spriteDef.sizeX + 4, -827947683 * StyledProgressBar.this.spriteDef.sizeY + 2, 526927275 * ((SpriteElementDescriptor) StyledProgressBar.this.spriteDef).sizeX2, 0);
		RenderContext.renderer.fillRect(x - 1, y + 1, -1625577375 * this.spriteDef.sizeX + 2, -827947683 * this.spriteDef.sizeY, 0, 0);
	}

	@Override
	void drawBarFillA(boolean opaque, int x, int y) {
		// Same fill and remainder rectangles as drawBarFill.
		int fillWidth = StyledProgressBar.this.computeProgressB((byte) 1) * (-1625577375 * StyledProgressBar.this.spriteDef.sizeX) / 10000;

		RenderContext.renderer.fillRect(x, y + 2, fillWidth, -827947683 * StyledProgressBar.this.spriteDef.sizeY - 2, 775201135 * ((SpriteElementDescriptor) StyledProgressBar.this.spriteDef).flags, 0);
		RenderContext.renderer.fillRect(fillWidth + x, y + 2, -1625577375 * StyledProgressBar.this.spriteDef.sizeX - fillWidth, -827947683 * StyledProgressBar.this.spriteDef.sizeY - 2, 0, 0);
	}

	static int activeSprites;

	StyledProgressBar(ArchiveStore spriteArchive, ArchiveStore loadArchive, SpriteElementDescriptor spriteDef) {
		super(spriteArchive, loadArchive, spriteDef);
	}

	@Override
	void drawBarBackgroundA(boolean opaque, int x, int y) {
		// Same nested frame as drawBackground.
		RenderContext.renderer.fillRect(x - 2, y, -1625577375 * StyledProgressBar.this.spriteDef.sizeX + 4, -827947683 * StyledProgressBar.this.spriteDef.sizeY + 2, 526927275 * ((SpriteElementDescriptor) StyledProgressBar.this.spriteDef).sizeX2, 0);
		RenderContext.renderer.fillRect(x - 1, y + 1, -1625577375 * this.spriteDef.sizeX + 2, -827947683 * this.spriteDef.sizeY, 0, 0);
	}

	@Override
	void drawBarBackgroundB(boolean opaque, int x, int y) {
		// Same nested frame as drawBackground.
		RenderContext.renderer.fillRect(x - 2, y, -1625577375 * StyledProgressBar.this.spriteDef.sizeX + 4, -827947683 * StyledProgressBar.this.spriteDef.sizeY + 2, 526927275 * ((SpriteElementDescriptor) StyledProgressBar.this.spriteDef).sizeX2, 0);
		RenderContext.renderer.fillRect(x - 1, y + 1, -1625577375 * this.spriteDef.sizeX + 2, -827947683 * this.spriteDef.sizeY, 0, 0);
	}

	static final void openWidgetMenu(ScriptContext ctx, int dummy) {
		// useSecondaryFrame picks which of the context's two frames supplies the component and
		// panel.
		Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame;
		RasterUtil.setNameIfChanged(frame.component, frame.panel, ctx, (byte) 1);
	}
}
