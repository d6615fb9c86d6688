/**
 * The colour and alpha combine functions the sprite batch program sets on its unit.
 */
public class CombineMode {
	/** Multiplies the sources. */
	static Alignment modulate = Alignment.MODULATE;
}
