/**
 * Wraps a hardware renderer. The refresh methods ask it to refresh only when it reports this
 * object as its active framebuffer, and both flush methods bind the renderer's framebuffer.
 */
public abstract class HardwareFramebuffer extends Framebuffer {
	HardwareRenderer context;

	void refreshIfActiveAlt() {
		if (this == context.getActiveFramebuffer(-1993129626))
			context.refreshFramebuffer();
	}

	HardwareFramebuffer(HardwareRenderer renderer) {
		// The renderer is fixed here, and every method on this class goes through it.
		context = renderer;
	}

	void refreshIfActiveThird() {
		if (this == context.getActiveFramebuffer(1457735787))
			context.refreshFramebuffer();
	}

	void refreshIfActiveSecond() {
		if (this == context.getActiveFramebuffer(1491898791))
			context.refreshFramebuffer();
	}

	@Override
	boolean flushAttachmentsAlt() {
		// True is returned without checking anything from bindFramebuffer.
		context.bindFramebuffer();
		return true;
	}

	// Only refreshes the renderer when this framebuffer is the one currently in use.
	void refreshIfActive() {
		if (this == context.getActiveFramebuffer(-1290103671))
			context.refreshFramebuffer();
	}

	@Override
	boolean flushAttachments() {
		context.bindFramebuffer();
		return true;
	}
}
