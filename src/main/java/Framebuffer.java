/**
 * An off-screen target of a renderer: up to four colour attachments and one depth attachment,
 * all of one size. Pushed on the renderer's target stack it is bound (flushAttachments, which
 * also applies attachment changes made while it was not bound) and popped it is unbound
 * (unbindDraw). blitTo copies a region of it, colour and/or depth, to the target bound below.
 */
public abstract class Framebuffer extends StackedResource {
	/** Attaches target (null detaches) as colour attachment index. */
	public abstract void setColorTarget(int index, ColorAttachment target);

	public abstract void setColorTargetAlt(int index, ColorAttachment target);

	public abstract void setColorTargetSecond(int index, ColorAttachment target);

	/** Attaches target (null detaches) as the depth attachment. */
	public abstract void setDepthTarget(DepthAttachment target);

	public abstract void setDepthTargetAlt(DepthAttachment target);

	public abstract void setDepthTargetSecond(DepthAttachment target);

	public abstract void setDepthTargetThird(DepthAttachment target);

	/** Copies the width x height region at (srcX, srcY) to (dstX, dstY) of the bound target. */
	public abstract void blitTo(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor,
			boolean copyDepth);

	public abstract void blitToAlt(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor,
			boolean copyDepth);

	public abstract void blitToSecond(int srcX, int srcY, int width, int height, int dstX, int dstY,
			boolean copyColor, boolean copyDepth);

	/** True when the attachments make a framebuffer the device can draw into. */
	public abstract boolean isComplete();

	public abstract boolean isCompleteAlt();

	public abstract boolean isCompleteSecond();

	public abstract boolean isCompleteThird();

	/** Binds this as the device's target, with the attachments changed since it was last bound. */
	abstract boolean flushAttachments();

	abstract boolean flushAttachmentsAlt();

	/** Gives the device back its default target. */
	abstract boolean unbindDraw();

	abstract boolean unbindRead();

	public abstract int getWidthAlt();

	public abstract int getHeightAlt();

	public abstract int getWidthSecond();

	/** Lets go of what the device holds for this framebuffer. */
	public abstract void release();

	public abstract void releaseHandle();

	public abstract void releaseHandleAlt();

	public abstract void releaseHandleThird();

	/** Attaches target as colour attachment index, as setColorTarget does. */
	public void attachColor(int index, ColorAttachment target) {
		// Implementations override setColorTarget; this and the other wrappers only forward to it.
		setColorTarget(index, target);
	}

	/** Attaches target as the depth attachment, as setDepthTarget does. */
	public void attachDepth(DepthAttachment target) {
		setDepthTarget(target);
	}

	/** Copies a region to the target bound below, as blitTo does. */
	public void blit(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor,
			boolean copyDepth) {
		// Delegates unchanged, so copyColor and copyDepth choose what is copied, as they do for
		// blitTo.
		blitTo(srcX, srcY, width, height, dstX, dstY, copyColor, copyDepth);
	}

	/** Lets go of the device's framebuffer object, as release does. */
	public void pauseState() {
		// Same as release; the attachments themselves are left as they are.
		release();
	}

	@Override
	public void bind() {
		// Pushing binds, and attachment changes made while unbound apply here; the boolean result
		// is dropped.
		flushAttachments();
	}

	@Override
	public void unbind() {
		// Popping drops only the draw binding; unbindRead is not called here.
		unbindDraw();
	}

	/** Attaches target as colour attachment index, as setColorTarget does. */
	public void setColorAttachment(int index, ColorAttachment target) {
		setColorTarget(index, target);
	}

	/** Attaches target as the depth attachment, as setDepthTarget does. */
	public void setDepthAttachment(DepthAttachment target) {
		setDepthTarget(target);
	}
}
