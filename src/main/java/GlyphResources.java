/**
 * Where a GlyphFactory takes the data for a glyph set from; components only pass it through.
 */
public interface GlyphResources {
}
