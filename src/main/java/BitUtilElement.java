/**
 * The loading-screen element of a BIT_UTIL definition. That definition (BitUtil) carries no data
 * of its own, so the element loads nothing, is always ready, and clears the whole screen to black,
 * the background the other elements are drawn over.
 */
public class BitUtilElement implements Element {
	BitUtil definition;

	BitUtilElement(BitUtil definition) {
		this.definition = definition;
	}

	@Override
	public void init() {
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public void draw(boolean visible) {
		// When hidden, nothing is cleared.
		if (visible) {
			clear();
		}
	}

	void clear() {
		// Opaque black in ARGB over the whole screen; width and height are read through their
		// factors.
		RenderContext.renderer.fillRect(0, 0, client.screenWidth * 581607809, client.screenHeight * 2094429935, 0xff000000, 0);
	}
}
