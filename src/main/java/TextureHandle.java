/**
 * A texture as handed to code outside the renderer (shaders, sprites' pixel buffers); the
 * renderer that made it casts it back to its own texture class.
 */
public interface TextureHandle {
}
