/**
 * Textures for an animated tex-gen material. With useEyeLinear set, one texture is mapped by
 * eye-linear planes; otherwise the material steps through sixteen animation frames.
 */
public class TexGenConfig {
	boolean useEyeLinear;
	AbstractTexture texture;
	AbstractTexture[] textures;

	TexGenConfig(AbstractTexture texture) {
		// Only texture is set here; textures stays null in this mode.
		useEyeLinear = true;
		this.texture = texture;
	}

	/** frames must hold at least 16 textures. */
	TexGenConfig(AbstractTexture[] frames) {
		useEyeLinear = false;
		// The array itself is kept, so later changes to it show here.
		textures = frames;
	}
}
