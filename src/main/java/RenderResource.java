/**
 * Something a renderer draws into: a canvas back buffer, a stacked off-screen target or a texture.
 * The renderer keeps the current one, unbinds it when another becomes the target, and reads its
 * size for projections.
 */
public abstract class RenderResource {
	public abstract void bind();

	public abstract void unbind();

	public abstract int getWidth();

	public abstract int getHeight();

	// the projection helpers take the target's extent through these names
	public int getOffsetX() {
		return getWidth();
	}

	public int getOffsetY() {
		return getHeight();
	}

	/**
	 * The characters trimmed from both ends of a name: any Java whitespace and the no-break space
	 * of the single-byte charset.
	 */
	static boolean isWhitespace(char c, int unused) {
		// Character.isWhitespace excludes the no-break space, so it is tested on its own.
		return c == '\u00a0' || Character.isWhitespace(c);
	}
}
