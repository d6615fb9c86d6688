/**
 * Abstract source of a TextureObject, with both accessors left to subclasses.
 */
public abstract class TextureProvider extends WebLauncher {
	TextureProvider() { /* empty */
	}

	abstract TextureObject getTextureA();

	abstract TextureObject getTextureB();
}
