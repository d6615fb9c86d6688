/**
 * The textures of a waterfall: one 3D billow texture where the renderer has 3D textures, else 16
 * flat frames of the same animation.
 */
public class WaterfallMaterial {
	/** Whether billowTexture3D is used rather than the flat frames. */
	boolean use3DTexture;
	Texture billowTexture3D;
	/** The 16 frames of the animation, used when use3DTexture is false. */
	Texture[] billowTextures2D;

	/** Whether the textures of the mode in use are there to draw with. */
	boolean isAvailable() {
		// Only the chosen mode's field is checked; the 16 frame entries are not, so an array with
		// null frames still counts.
		return use3DTexture ? billowTexture3D != null : billowTextures2D != null;
	}
}
