/**
 * A BOX progress bar (BoxElement) from an EXTENDED_SPRITE definition (ExtendedAnimatedSpriteDef),
 * whose extra byte is the opacity of the whole bar: 255 draws it as BoxElement does, lower values
 * blend it over what is below.
 *
 * Layout chosen: the extra unsigned byte (extraFlags) is the bar's alpha.
 */
public class ExtendedSpriteElement extends BoxElement {

	ExtendedSpriteElement(ArchiveStore spriteArchive, ArchiveStore loadArchive, ExtendedAnimatedSpriteDef definition) {
		super(spriteArchive, loadArchive, definition);
	}

	int alpha() {
		// Masking keeps the alpha in 0 to 255 whatever the stored value.
		return ((ExtendedAnimatedSpriteDef) spriteDef).extraFlags * 120978907 & 0xff;
	}

	@Override
	void drawBox(int x, int y) {
		// Fully opaque bars keep BoxElement's own drawing.
		if (alpha() == 255) {
			super.drawBox(x, y);
			return;
		}
		int width = -1625577375 * spriteDef.sizeX;
		int height = -827947683 * spriteDef.sizeY;
		// The alpha goes in the top byte; & binds tighter than |, so each colour is cut to 24 bits
		// before the alpha is added.
		int alpha = alpha() << 24;
		// Outer frame reaches 2 pixels past each side and 2 below; the inner one sits 1 pixel
		// inside it.
		RenderContext.renderer.fillRectBlended(x - 2, y, width + 4, height + 2, alpha | box().delay * -708703943 & 0xffffff, 0);
		RenderContext.renderer.fillRectBlended(x - 1, y + 1, width + 2, height, alpha | box().speed * -1914247917 & 0xffffff, 0);
	}

	@Override
	void drawFill(int x, int y, int progress) {
		if (alpha() == 255) {
			super.drawFill(x, y, progress);
			return;
		}
		int width = -1625577375 * spriteDef.sizeX;
		int height = -827947683 * spriteDef.sizeY;
		// progress is in ten-thousandths: 2500 over a width of 80 fills 20 pixels.
		int done = progress * width / 10000;
		int alpha = alpha() << 24;
		// The filled part uses startFrame's colour and the remainder endFrame's.
		RenderContext.renderer.fillRectBlended(x, y + 2, done, height - 2, alpha | box().startFrame * -2062337967 & 0xffffff, 0);
		RenderContext.renderer.fillRectBlended(x + done, y + 2, width - done, height - 2,
				alpha | box().endFrame * -321972857 & 0xffffff, 0);
	}
}
