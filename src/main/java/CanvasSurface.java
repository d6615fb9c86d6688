/**
 * A canvas back buffer (CanvasResource) of a renderer that binds and sizes it itself: bind makes
 * the renderer draw into it (bindTarget), unbind stops that (unbindTarget), and a new canvas size
 * is taken on with setSizeAndRebuild, which ends in setSize.
 */
public abstract class CanvasSurface extends CanvasResource {
	abstract boolean bindTarget();

	abstract boolean bindTarget2();

	abstract boolean unbindTarget();

	abstract boolean unbindTarget2();

	/** Records the new size once the buffers have it. */
	abstract void setSize(int width, int height);

	/** Resizes the buffers to width x height. */
	abstract void setSizeAndRebuild(int width, int height);

	public abstract int getWidth2();

	public abstract int getWidth3();

	public abstract int getHeight2();

	@Override
	public void bind() {
		// The boolean result is dropped, so a failed bind gives the caller no sign.
		bindTarget();
	}

	@Override
	public void unbind() {
		unbindTarget();
	}

	@Override
	public void applyOffset(int width, int height) {
		// Goes through setSizeAndRebuild, so the buffers are rebuilt before setSize records the
		// size.
		setSizeAndRebuild(width, height);
	}
}
