/**
 * A 3D texture as the renderer-neutral code uses it.
 */
public interface RendererTexture3D {
	/**
	 * The same lifecycle and observer calls as RendererTexture2D, with no pixel access.
	 */
	void unbind();

	void attach(StateObserver state);

	void close();

	void destroy();

	void detach(StateObserver state);

	void unbindAll();

	void unbindTarget();

	void addObserver(StateObserver state);

	void removeObserver(StateObserver state);

	void notifyObserver(StateObserver state);
}
