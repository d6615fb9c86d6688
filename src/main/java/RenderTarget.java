/**
 * Abstract render target tied to one GlToolkit. It only stores that toolkit and leaves binding,
 * attachments, viewport, scissor and render-state switches to subclasses.
 */
public abstract class RenderTarget {
	/**
	 * Set once in the constructor; nothing in this class reassigns it.
	 */
	GlToolkit renderer;

	abstract boolean isActive();

	abstract boolean isEnabled();

	abstract void setViewport(int width, int height);

	abstract void setDepthTest(boolean flag);

	abstract void reset();

	abstract void setScissor(int width, int height);

	abstract void bindTexture(AbstractTexture texture, int stage);

	abstract void setBlend(boolean flag);

	abstract boolean isComplete();

	abstract boolean isLocked();

	abstract void setCull(boolean flag);

	abstract void setDither(boolean flag);

	abstract void setMask(boolean flag);

	abstract void attachTexture(AbstractTexture texture, int attachmentSlot);

	abstract void bind();

	abstract void unbind();

	RenderTarget(GlToolkit graphicsToolkit) {
		renderer = graphicsToolkit;
	}

	abstract void setFlag(boolean flag);

	abstract void setSize(int width, int height);
}
