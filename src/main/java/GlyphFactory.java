/**
 * Makes the glyph set a component names: set id, glyph width and height, and style, built from
 * the given resources. Components cache what it returns under those four values.
 */
public interface GlyphFactory {
	/**
	 * resources and the last argument are not part of the components' cache key, so they must not
	 * change the result for the same four values.
	 */
	GlyphSet createGlyphs(int setId, int width, int height, int style, GlyphResources resources, int unused);
}
