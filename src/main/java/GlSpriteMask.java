/**
 * The OpenGL renderer's sprite mask: the mask shape held in a texture, which masked draws bind
 * on the second texture unit.
 */
public class GlSpriteMask implements SpriteMask {
	NpotTexture texture;

	GlSpriteMask(NpotTexture texture) {
		// Keeps the given texture object itself; nothing is copied.
		this.texture = texture;
	}
}
