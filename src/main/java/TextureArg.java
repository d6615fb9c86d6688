/**
 * The combiner sources the sprite batch program takes its colour and alpha from.
 */
public class TextureArg {
	/** The primary (vertex) colour. */
	static SimpleEnum primary = SimpleEnum.TWO;
	/** The result of the previous stage. */
	static SimpleEnum previous = SimpleEnum.PREVIOUS;
}
