/**
 * The material of an environment-mapped water surface: the normal map its ripples are read from.
 */
public class Material2 {
	/** The water's normal map, bound to texture unit 0 when the water is drawn. */
	Texture texture;

	/** Whether the normal map is there to draw with. */
	boolean isLoaded() {
		// False until a texture is assigned; nothing in this class loads one.
		return texture != null;
	}
}
