/**
 * Draws one context-menu entry row: its text with icon tags and, for a sub menu, the arrow. The
 * row is drawn by ContextMenu.drawSubEntryA.
 */
public class EntryLabel {

	static void drawLabel(int mouseX, int mouseY, int x, int y, int width, int height, int rowY, MenuEntry entry,
			Hud hud, SpriteLoadRequest font, int color, int hoverColor, int unused) {
		// Every argument but unused passes unchanged to ContextMenu.drawSubEntryA.
		ContextMenu.drawSubEntryA(mouseX, mouseY, x, y, width, height, rowY, entry, hud, font, color, hoverColor);
	}
}
