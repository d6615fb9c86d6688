/**
 * Id of the first banner image SessionState draws (the start cap of the title bar); kept encoded:
 * reads multiply by 1166214125, writes by 1490932197. BannerRendererB holds the second.
 */
public class BannerRendererA {
	static int bannerId;

	/**
	 * Draws the mouse-over text of the menu's top entry while the menu is closed
	 * (Cp1252Codec.drawTooltip); the int is not used.
	 */
	static void draw(RenderSettings settings, int unused) {
		// The int goes on to drawTooltip as it is.
		Cp1252Codec.drawTooltip(settings, unused);
	}

	/** The mouse-over text, as draw. */
	static void drawBanner(RenderSettings settings, int unused) {
		// Same call as draw.
		Cp1252Codec.drawTooltip(settings, unused);
	}

	/** Every kind a sky definition can name (ValueType), for lookup by id. */
	static ValueType[] getValueTypes(int unused) {
		return ValueType.values();
	}
}
