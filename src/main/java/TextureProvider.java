/**
 * Abstract source of a GLTexture, with both getters left to subclasses.
 */
public abstract class TextureProvider extends WebLauncher {
	TextureProvider() { /* empty */
	}

	abstract GLTexture getTextureA();

	abstract GLTexture getTextureB();
}
