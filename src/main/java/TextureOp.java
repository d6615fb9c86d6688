/**
 * The texture unit combine functions the sprite batch program sets.
 */
public class TextureOp {
	/** Multiplies the sources. */
	static Alignment modulate = Alignment.MODULATE;
}
