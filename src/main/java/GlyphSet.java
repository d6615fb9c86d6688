/**
 * A set of glyphs as a GlyphFactory makes it for a component. Components cache it; a type 5
 * component with a glyph set draws it (WidgetFactory).
 */
public interface GlyphSet {
	/**
	 * Draws the set into the box (x, y, width, height), moved by (offsetX, offsetY) (WidgetFactory
	 * passes the component's graphic offsets times 8).
	 */
	void draw(RenderSettings renderer, int frame, int x, int y, int width, int height, int offsetX, int offsetY,
			int unusedA, int unusedB, short unused);
}
