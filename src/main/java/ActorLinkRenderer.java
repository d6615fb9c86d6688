/**
 * Draws the link between the two actors of a transfer pair (PacketSender.drawEntityOverlays,
 * client.transferIdsA and transferIdsB): a line from the first actor's projected overhead point to
 * the second's, in the view at x, y. Drawing chosen: a one-pixel white line; the link's index and
 * the other view arguments do not change it.
 */
public class ActorLinkRenderer {
	static void drawInventorySlot(PathingEntity from, PathingEntity to, int linkIndex, int x, int y, int width,
			int height, int extraX, int extraY, byte dummy) {
		// applyRenderFlags leaves the projected point in client.screenPos; x < 0 means off screen.
		ModelSettings.applyRenderFlags(from, from.getIdleAnimation((byte) -59), false, (byte) -1);
		// If the first actor projects off screen, nothing is drawn.
		if (client.screenPos[0] < 0.0F)
			return;
		// Both coordinates are copied now, because projecting the second actor overwrites
		// client.screenPos.
		int fromX = x + (int) client.screenPos[0];
		int fromY = y + (int) client.screenPos[1];
		ModelSettings.applyRenderFlags(to, to.getIdleAnimation((byte) -59), false, (byte) -1);
		// Both ends must be on screen; a line with one end off screen is skipped.
		if (client.screenPos[0] < 0.0F)
			return;
		int toX = x + (int) client.screenPos[0];
		int toY = y + (int) client.screenPos[1];
		RenderContext.renderer.drawLine(fromX, fromY, toX, toY, 0xffffffff, 0);
	}
}
