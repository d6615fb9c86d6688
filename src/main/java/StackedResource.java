/**
 * A target that can be pushed on the renderer's target stack (at most four deep) and drawn into
 * until it is popped again, when the target below is bound again.
 */
public abstract class StackedResource extends RenderResource {
	/**
	 * bind runs on push and again when the target above is popped, so it must work when repeated.
	 */
	public abstract void bind();

	public abstract void unbind();

	public abstract int getWidth();

	public abstract int getHeight();
}
