/**
 * A set of glyphs as a GlyphFactory makes it for a component. Components only cache and hand it
 * on.
 */
public interface GlyphSet {
}
