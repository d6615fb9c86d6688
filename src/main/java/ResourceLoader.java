/**
 * The toolkit a font renderer is built with: the font manager hands it a font's metrics and glyph
 * images and caches the renderer it returns. RenderSettings is one.
 */
public interface ResourceLoader {
	/**
	 * The font manager caches what this returns, so it is built once per font.
	 */
	Hud createMesh(SpriteLoadRequest request, IndexedSprite[] models, boolean shared);
}
