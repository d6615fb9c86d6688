/**
 * Holder of the font buffer for display scale 12 (size tier 1 at factor 6, tier 2 at factor 3);
 * see EnumLookup.getScaledSizeMode. ScriptOps2.resetState drops it with the other scaled buffers.
 */
public class ScaleTriple {
	static Buffer scale12;

	/** The chat filter mode with this id (Palette.forId), or null. */
	static Palette lookup(int id, byte unused) {
		// The result is whatever Palette.forId gives; the byte argument is unused.
		return Palette.forId(id);
	}
}
