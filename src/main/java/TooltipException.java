/**
 * Thrown when the toolkit fails while ending or presenting a frame; tooltip code swallows it. The
 * static field holds the font metrics the tooltip and title text are drawn with, loaded once its
 * archive file is ready.
 */
public class TooltipException extends RuntimeException {
	static SpriteLoadRequest spriteRequest;
}
