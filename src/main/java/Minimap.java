/**
 * Draws the world map view (ExperienceTable.drawMinimapView) for the area WorldMap.setBounds set:
 * the shown area's regions (SessionState.currentEntry, SpriteBuffer), and lists the element
 * markers (WorldMap.markers) that lie in view, placed on the screen, for the label pass.
 * Layout chosen (the tree holds no map images): a region is a filled rectangle in REGION_COLOUR,
 * outlined in OUTLINE_COLOUR; flagA hides the fill, flagB the outlines.
 */
public class Minimap {
	static final int BACKGROUND_COLOUR = -16777216;
	static final int REGION_COLOUR = -13421773;
	static final int OUTLINE_COLOUR = -10066330;
	static boolean flagA;
	static boolean flagB;

	/** Screen x of map x in the bounds last set. */
	static int toScreenX(int mapX) {
		int span = WorldMap.areaRight - WorldMap.areaLeft;
		// An area with no width would divide by zero, so every x maps to the left edge instead.
		if (span == 0)
			return WorldMap.viewMinX;
		// The product is widened to long so large offsets times the view width cannot overflow
		// int; for example, offset 50 in a span of 100 over width 512 gives 256.
		return WorldMap.viewMinX + (int) ((long) (mapX - WorldMap.areaLeft) * (WorldMap.viewMaxX - WorldMap.viewMinX) / span);
	}

	/** Screen y of map y (map y grows upward, screen y downward). */
	static int toScreenY(int mapY) {
		int span = WorldMap.areaTop - WorldMap.areaBottom;
		if (span == 0)
			return WorldMap.viewMinY;
		// Measuring from areaTop flips the axis: a higher map y lands nearer the top of the
		// screen.
		return WorldMap.viewMinY + (int) ((long) (WorldMap.areaTop - mapY) * (WorldMap.viewMaxY - WorldMap.viewMinY) / span);
	}

	/** Clears the view, then draws the shown area's regions that overlap the bounds. */
	static void applyState(RenderSettings rs, boolean fillRegions, boolean outlineRegions) {
		int width = WorldMap.viewMaxX - WorldMap.viewMinX;
		int height = WorldMap.viewMaxY - WorldMap.viewMinY;
		// The view is cleared first, so nothing from an earlier draw shows, even when no area is
		// set.
		rs.drawRectG(WorldMap.viewMinX, WorldMap.viewMinY, width, height, BACKGROUND_COLOUR, 0);
		SpriteBuffer area = SessionState.currentEntry;
		if (area == null)
			return;
		for (SpriteRegion region = (SpriteRegion) area.entries.cursorFromEnd(0); region != null; region = (SpriteRegion) area.entries.cursorNextForward(0)) {
			int minX = region.minX * 1699066723;
			int maxX = region.maxX * -412381153;
			int minY = region.minY * 1285045151;
			int maxY = region.maxY * 1905676927;
			// Only regions wholly outside the bounds are skipped; a region touching an edge is
			// still drawn.
			if (maxX < WorldMap.areaLeft || minX > WorldMap.areaRight || maxY < WorldMap.areaBottom || minY > WorldMap.areaTop)
				continue;
			int left = toScreenX(minX);
			// maxX + 1 makes the right edge inclusive, so a region from 10 to 10 is one unit wide.
			int right = toScreenX(maxX + 1);
			// The top edge uses maxY + 1 because screen y runs opposite to map y.
			int top = toScreenY(maxY + 1);
			int bottom = toScreenY(minY);
			if (fillRegions)
				rs.drawRectG(left, top, right - left, bottom - top, REGION_COLOUR, 0);
			if (outlineRegions)
				rs.drawRectColor(left, top, right - left, bottom - top, OUTLINE_COLOUR, 0);
		}
	}

	/**
	 * A new list of the markers inside the bounds, each as a MapElement carrying its element id
	 * and screen position (the label pass, SceneState.updateEntityVisibility, walks it).
	 */
	static NodeList buildEffectList(RenderSettings rs) {
		NodeList list = new NodeList();
		for (TickNode marker = (TickNode) WorldMap.markers.first(0); marker != null; marker = (TickNode) WorldMap.markers.next(0)) {
			int mapX = marker.count * -1842551841 + WorldMap.originX;
			int mapY = marker.startTick * -875033889 + WorldMap.originY;
			// The bounds are inclusive, so a marker exactly on an edge is kept.
			if (mapX < WorldMap.areaLeft || mapX > WorldMap.areaRight || mapY < WorldMap.areaBottom || mapY > WorldMap.areaTop)
				continue;
			MapElement element = new MapElement();
			element.id = marker.index * -243305725 * 1829441451;
			element.screenX = toScreenX(mapX) * -1244072939;
			element.screenY = toScreenY(mapY) * 990932865;
			list.add(element, 0);
		}
		return list;
	}
}
