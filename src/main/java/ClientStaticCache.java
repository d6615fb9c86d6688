/**
 * Caches shared by the definition loaders.
 */
public class ClientStaticCache {
	/** Compiled scripts by option type and id (see EnumKind.loadEntry). */
	static ReferenceCache sequenceCache = new ReferenceCache(128);
	/** Cached sequences by id. */
	static ReferenceCache sequences = new ReferenceCache(64);

	/** Draws a map element's label (SelectionState.drawMapText); the last int is not used. */
	static void drawMapLabel(ComponentRef component, SpriteMask mask, int x, int y, int offsetX, int offsetY,
			int iconHeight, String label, Hud font, SpriteLoadRequest metrics, int size, int unused) {
		// Pure forwarding: every argument but the last goes to drawMapText unchanged and in the
		// same order.
		SelectionState.drawMapText(component, mask, x, y, offsetX, offsetY, iconHeight, label, font, metrics, size);
	}
}
