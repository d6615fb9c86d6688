/**
 * Something a framebuffer can draw into: a texture level or a renderbuffer of width x height.
 * setLeft and setTop attach it at a GL attachment point of the bound framebuffer; the state
 * hooks follow the device's lifecycle.
 */
public interface FramebufferAttachment extends ColorSurface, DepthSurface {
	int getWidth();

	int getHeight();

	int getWidthAlt();

	int getHeightAlt();

	/** Attaches this at the attachment point of the bound framebuffer. */
	void setLeft(int attachmentPoint);

	void setTop(int attachmentPoint);

	void pauseState();

	void resumeState();

	void resetState();

	void stopState();

	/**
	 * setRight, setBottom and attachTo all go through setLeft, so an implementation only needs
	 * setLeft.
	 */
	default void setRight(int attachmentPoint) {
		setLeft(attachmentPoint);
	}

	default void setBottom(int attachmentPoint) {
		setLeft(attachmentPoint);
	}

	/**
	 * Same as setLeft; use it when the attachment point is not a side.
	 */
	default void attachTo(int attachmentPoint) {
		setLeft(attachmentPoint);
	}

	@Override
	default int getSurfaceWidth() {
		// Surface sizes come from getWidth and getHeight, not from the Alt variants.
		return getWidth();
	}

	@Override
	default int getSurfaceHeight() {
		return getHeight();
	}

	/** GL names its objects by number; there is no device pointer. */
	@Override
	default long getSurfacePointer() {
		return 0L;
	}

	/** A GL attachment gives its object back through its own release. */
	@Override
	default void destroy() {
	}
}
