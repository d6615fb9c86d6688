/**
 * What the program hands a renderer when it makes one. The renderers keep it
 * (RenderSettings.rendererHost) and pass it on to the renderers they make; nothing in the tree
 * calls anything on it.
 */
public interface RendererHost {
}
