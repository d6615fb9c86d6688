/*
 * Gives the software renderer a CPU-side target: an int pixel array and a float depth array, each
 * holding width times height entries. The renderer receives these arrays on bind and again after
 * each resize while bound. Subclasses supply the code that draws the pixels onto the canvas, and
 * the factory method always builds an AwtCanvasSurface.
 */
import java.awt.Canvas;

public abstract class SoftwareRenderSurface extends CanvasSurface {
	SoftwareRenderer renderer;
	Canvas canvas;
	// width and height are kept in encoded form and decoded on every read
	int width;
	int height;
	int[] pixels;
	float[] depths;
	/**
	 * True while the renderer has been handed this surface's arrays.
	 */
	boolean bound;

	/** Draws the pixels to the canvas at x, y (or at 0, 0); 0 when done or skipped. */
	public abstract int drawImageAt(int x, int y);

	public abstract int drawImage(int x, int y);

	public abstract int drawDefault();

	public abstract int drawDefaultAlt();

	public abstract int drawDefaultOther();

	/** Hooks around frames, resizes and pauses; the plain arrays need no native work in them. */
	public abstract void onFrameStart();

	public abstract void onFrameEnd();

	public abstract void onResize();

	public abstract void onPause();

	@Override
	public void dispose() {
		onPause();
	}

	@Override
	final void setSize(int newWidth, int newHeight) {
		if (newWidth != this.width * 1051614473 || this.height * -70592251 != newHeight) {
			this.width = newWidth * 178143545;
			this.height = -1965487155 * newHeight;
			this.reallocateBuffers(-611102454);
		}
	}

	@Override
	public int getWidth2() {
		return 1051614473 * this.width;
	}

	void reallocateBuffers(int ignored) {
		// Both arrays get one entry per pixel; a 640 by 480 surface gives 307200 ints and 307200
		// floats.
		this.pixels = new int[this.width * 1051614473 * (this.height * -70592251)];
		this.depths = new float[this.height * -70592251 * (this.width * 1051614473)];
		// A bound renderer still holds the old arrays, so it must be given the new ones; an
		// unbound surface passes them at its next bind.
		if (this.bound) {
			this.renderer.setRenderBuffers(1051614473 * this.width, this.height * -70592251, this.pixels, this.depths);
		}

	}

	@Override
	public int getWidth() {
		return 1051614473 * this.width;
	}

	@Override
	public int getHeight() {
		return -70592251 * this.height;
	}

	void reallocateBuffers2() {
		this.pixels = new int[this.width * 1051614473 * (this.height * -70592251)];
		this.depths = new float[this.height * -70592251 * (this.width * 1051614473)];
		if (this.bound) {
			this.renderer.setRenderBuffers(1051614473 * this.width, this.height * -70592251, this.pixels, this.depths);
		}

	}

	@Override
	final boolean unbindTarget() {
		this.bound = false;
		return true;
	}

	/**
	 * No arrays are allocated here, so pixels and depths stay null until a size change reallocates
	 * them.
	 */
	SoftwareRenderSurface(SoftwareRenderer renderer, Canvas canvas, int width, int height) {
		this.canvas = canvas;
		this.renderer = renderer;
		this.width = width * 178143545;
		this.height = -1965487155 * height;
	}

	@Override
	public int getWidth3() {
		return 1051614473 * this.width;
	}

	@Override
	public int getHeight2() {
		return -70592251 * this.height;
	}

	@Override
	final boolean bindTarget2() {
		this.renderer.setRenderBuffers(this.width * 1051614473, this.height * -70592251, this.pixels, this.depths);
		this.bound = true;
		return true;
	}

	@Override
	final boolean unbindTarget2() {
		this.bound = false;
		return true;
	}

	/**
	 * Always returns an AwtCanvasSurface for the given canvas.
	 */
	static SoftwareRenderSurface createRenderTarget(SoftwareRenderer renderer, Canvas canvas, int width, int height) {
		return new AwtCanvasSurface(renderer, canvas, width, height);
	}

	@Override
	final boolean bindTarget() {
		this.renderer.setRenderBuffers(this.width * 1051614473, this.height * -70592251, this.pixels, this.depths);
		this.bound = true;
		return true;
	}

	void reallocateBuffers3() {
		this.pixels = new int[this.width * 1051614473 * (this.height * -70592251)];
		this.depths = new float[this.height * -70592251 * (this.width * 1051614473)];
		if (this.bound) {
			this.renderer.setRenderBuffers(1051614473 * this.width, this.height * -70592251, this.pixels, this.depths);
		}

	}

	@Override
	final void setSizeAndRebuild(int newWidth, int newHeight) {
		if (newWidth != this.width * 1051614473 || this.height * -70592251 != newHeight) {
			this.width = newWidth * 178143545;
			this.height = -1965487155 * newHeight;
			this.reallocateBuffers(25974945);
		}
	}
}
