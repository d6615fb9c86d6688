/**
 * Draws a context-menu row that stands for a group of entries: the group's label and arrow, in the
 * hover colour while the mouse is in the row. The last argument is not used.
 */
public class NodeDeque {

	/**
	 * Both names call the same drawing code with the same arguments, so they behave alike; the
	 * last argument is dropped.
	 */
	static void drawEntry(int mouseX, int mouseY, int x, int y, int width, int height, int rowY, EntryGroup group,
			Hud hud, SpriteLoadRequest font, int color, int hoverColor, int unused) {
		ContextMenu.drawGroupNameA(mouseX, mouseY, x, y, width, height, rowY, group, hud, font, color, hoverColor);
	}

	static void drawGroupEntry(int mouseX, int mouseY, int x, int y, int width, int height, int rowY,
			EntryGroup group, Hud hud, SpriteLoadRequest font, int color, int hoverColor, int unused) {
		ContextMenu.drawGroupNameA(mouseX, mouseY, x, y, width, height, rowY, group, hud, font, color, hoverColor);
	}
}
