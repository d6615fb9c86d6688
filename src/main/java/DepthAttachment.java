/**
 * A depth buffer that a framebuffer can use, as handed between the renderer-neutral code and a
 * renderer; each renderer casts it back to its own kind of surface.
 */
public interface DepthAttachment {
}
