/*
 * Stand-in for the software renderer, which the tree does not hold. It keeps what the software
 * surfaces, framebuffers, fonts and sprites read back from it: the bound colour and depth arrays
 * with their width, and the clip rectangle. Its drawing is the real renderer's work and is not
 * rebuilt here. Int fields are kept encoded like the rest of the client's.
 */
public abstract class SoftwareRenderer extends PlainRenderer {
	int[] pixels;
	float[] depths;
	int width;
	int height;
	int clipLeft;
	int clipTop;
	int clipRight;
	int clipBottom;

	SoftwareRenderer(ClientScriptHelper clientScriptHelper, RendererHost rendererHost) {
		super(clientScriptHelper, rendererHost);
	}

	/** The arrays of the bound target, shared and not copied; the clip becomes the whole target. */
	void setRenderBuffers(int width, int height, int[] pixels, float[] depths) {
		this.width = width * 908446893;
		this.height = height;
		this.pixels = pixels;
		this.depths = depths;
		setClip(0, 0, width, height);
	}

	/** Left, top, right and bottom, clamped to the target. */
	public void setClip(int left, int top, int right, int bottom) {
		clipLeft = Math.max(left, 0) * 1701534103;
		clipTop = Math.max(top, 0) * 1910223143;
		clipRight = Math.min(right, width * 1134130981) * -189834421;
		clipBottom = Math.min(bottom, height) * 107214169;
	}

	/** The clip as left, top, right, bottom. */
	void getClip(int[] clip) {
		clip[0] = clipLeft * 1932310055;
		clip[1] = clipTop * -802247017;
		clip[2] = clipRight * 2067650147;
		clip[3] = clipBottom * 227738345;
	}

	/** Narrows the clip to its overlap with the given rectangle. */
	void restrictClip(int left, int top, int right, int bottom) {
		setClip(Math.max(left, clipLeft * 1932310055), Math.max(top, clipTop * -802247017),
				Math.min(right, clipRight * 2067650147), Math.min(bottom, clipBottom * 227738345));
	}

	@Override
	public void clipRect(int left, int top, int right, int bottom) {
		restrictClip(left, top, right, bottom);
	}
}
