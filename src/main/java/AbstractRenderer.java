/**
 * Base for renderers sharing one HardwareRenderer. Every five-argument callback receives the same
 * pass, batch, primary and secondary textures, and vertex source.
 */
public abstract class AbstractRenderer {

	boolean enabled;
	/** Whether a SceneBatch holds this renderer among its passes. */
	boolean inBatch;
	protected HardwareRenderer owner;

	abstract boolean isFinished();

	abstract boolean isActive();

	int getWeight() {
		return 1;
	}

	abstract void onResize(int width, int height);

	abstract void processAction(int pass, Framebuffer batch, RenderTexture primary, DepthSurface vertices, RenderTexture secondary);

	abstract void onScroll(int deltaX, int deltaY);

	boolean isVisible() {
		return this.inBatch;
	}

	/**
	 * isReady, canContinue, isRunning, isDone and isComplete all return isFinished(), so
	 * overriding isFinished changes all five.
	 */
	boolean isReady() {
		return this.isFinished();
	}

	abstract void stop();

	abstract boolean hasNext();

	int getPriority() {
		return 1;
	}

	/**
	 * isEnabled and isVisible read the same enabled flag.
	 */
	boolean isEnabled() {
		return this.inBatch;
	}

	int getOffset() {
		return 0;
	}

	abstract void advance(int steps, int limit);

	void cleanup() {
	}

	abstract void onClick(int pass, Framebuffer batch, RenderTexture primary, DepthSurface vertices, RenderTexture secondary);

	abstract void handleInput(int pass, Framebuffer batch, RenderTexture primary, DepthSurface vertices, RenderTexture secondary);

	abstract void reset();

	abstract void processEvent(int pass, Framebuffer batch, RenderTexture primary, DepthSurface vertices, RenderTexture secondary);

	abstract boolean isPaused();

	boolean canContinue() {
		return this.isFinished();
	}

	abstract void setState(int state);

	abstract boolean isStuck();

	void flush() {
	}

	abstract void setLayer(int layer);

	abstract void onHover(int pass, Framebuffer batch, RenderTexture primary, DepthSurface vertices, RenderTexture secondary);

	abstract void setMode(int mode);

	boolean isRunning() {
		return this.isFinished();
	}

	int getSize() {
		return 1;
	}

	abstract boolean isBlocked();

	int getIndex() {
		return 0;
	}

	int getLevel() {
		return 0;
	}

	boolean isDone() {
		return this.isFinished();
	}

	abstract void onRelease(int pass, Framebuffer batch, RenderTexture primary, DepthSurface vertices, RenderTexture secondary);

	void init() {
	}

	boolean isComplete() {
		return this.isFinished();
	}

	AbstractRenderer(HardwareRenderer renderSettings) {
		this.owner = renderSettings;
	}
}
