/**
 * Thrown when the toolkit fails while ending or presenting a frame (RendererException is this
 * kind); tooltip code swallows it. The static field holds the font metrics the tooltip and title
 * text are drawn with, loaded once its archive file is ready.
 */
public class TooltipException extends Exception {
	/**
	 * Null until its archive file is ready, so tooltip and title text wait for it.
	 */
	static SpriteLoadRequest spriteRequest;

	public TooltipException() {
	}

	public TooltipException(String message) {
		super(message);
	}
}
