/**
 * A cube map texture as the renderer-neutral code uses it.
 */
public interface RendererTextureCube {
	/**
	 * The same lifecycle and observer calls as RendererTexture2D, with no pixel access.
	 */
	void unbind();

	void addObserver(StateObserver state);

	void attach(StateObserver state);

	void destroy();

	void close();

	void notifyObserver(StateObserver state);

	void unbindTarget();

	void detach(StateObserver state);

	void removeObserver(StateObserver state);

	void unbindAll();
}
