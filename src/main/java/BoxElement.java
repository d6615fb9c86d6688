/**
 * A loading-screen progress bar drawn as coloured rectangles from a BOX definition
 * (AnimatedSpriteDef): a frame, the inside, the done part and the rest, with the label on top.
 *
 * Layout chosen: the six ints ToggleFlag.decodeDefinition reads are, in order, the frame colour
 * (delay), the inside colour (speed), the colour of the done part (startFrame), the colour of the
 * rest (endFrame), and the fillRect modes of the done part (loopCount) and of the rest (flags).
 */
public class BoxElement extends ProgressBar {

	BoxElement(ArchiveStore spriteArchive, ArchiveStore loadArchive, AnimatedSpriteDef definition) {
		super(spriteArchive, loadArchive, definition);
	}

	AnimatedSpriteDef box() {
		return (AnimatedSpriteDef) spriteDef;
	}

	/** The frame, two pixels out on the left, right and bottom, and the inside one pixel in. */
	void drawBox(int x, int y) {
		int width = -1625577375 * spriteDef.sizeX;
		int height = -827947683 * spriteDef.sizeY;
		RenderContext.renderer.fillRect(x - 2, y, width + 4, height + 2, box().delay * -708703943, 0);
		RenderContext.renderer.fillRect(x - 1, y + 1, width + 2, height, box().speed * -1914247917, 0);
	}

	/** The done part from the left, inset two pixels from the top, then the rest. */
	void drawFill(int x, int y, int progress) {
		int width = -1625577375 * spriteDef.sizeX;
		int height = -827947683 * spriteDef.sizeY;
		// progress is out of 10000: 2500 on a 200-pixel bar gives done = 50. Multiplying first
		// keeps the precision integer division would lose.
		int done = progress * width / 10000;
		RenderContext.renderer.fillRect(x, y + 2, done, height - 2, box().startFrame * -2062337967,
				box().loopCount * 2076464147);
		// The rest starts where the done part ends, so the two together always span the full
		// width.
		RenderContext.renderer.fillRect(x + done, y + 2, width - done, height - 2, box().endFrame * -321972857,
				box().flags * 1894694105);
	}

	@Override
	void drawBackground(boolean opaque, int x, int y, int world) {
		drawBox(x, y);
	}

	@Override
	void drawBarBackgroundA(boolean opaque, int x, int y) {
		// All three background hooks draw the same box.
		drawBox(x, y);
	}

	@Override
	void drawBarBackgroundB(boolean opaque, int x, int y) {
		drawBox(x, y);
	}

	@Override
	void drawBarFill(boolean opaque, int x, int y, int world) {
		// The three fill hooks differ only in which progress they read.
		drawFill(x, y, computeProgress());
	}

	@Override
	void drawBarFillA(boolean opaque, int x, int y) {
		drawFill(x, y, computeProgressC());
	}

	@Override
	void drawBarFillB(boolean opaque, int x, int y) {
		drawFill(x, y, computeProgressD());
	}
}
