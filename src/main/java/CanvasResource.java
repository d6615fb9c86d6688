/**
 * What a renderer draws into for one canvas: the canvas's back buffer. The renderer binds it when
 * the canvas becomes the target and disposes of it when the canvas is detached.
 */
public abstract class CanvasResource extends RenderResource {
	/**
	 * Called when the canvas becomes the render target; undone by unbind.
	 */
	public abstract void bind();

	public abstract void unbind();

	public abstract int getWidth();

	public abstract int getHeight();

	/**
	 * Resizes the back buffer to the canvas's new width and height.
	 */
	public abstract void applyOffset(int width, int height);

	public abstract void dispose();
}
