/**
 * World map state: the map's size and origin, the zoom and its target, the point the view is moving
 * to, the selected element and highlighted category, and the map area last drawn with the screen
 * rectangle it was drawn into. targetX, targetY, loadProgress, selectedId and highlightedCategory
 * are kept encoded (reads multiply by 140252909, 882803131, -1036903247, 1216616499 and
 * -1985536355); -1 marks no target, selection or category.
 */
public class WorldMap {
	/**
	 * Size and origin are in map units; render adds originX and originY to each marker's offset.
	 */
	static int mapWidth;
	static int mapHeight;
	static int originX;
	static int originY;
	static float zoom;
	static float targetZoom;
	static int zoomLevel;
	static int targetX = 314591515;
	static int targetY = -990321523;
	static int loadProgress;
	static int selectedId = -2015666939;
	static int highlightedCategory = -1949325237;
	/** The point the view is centred on, kept encoded: reads multiply by 41630851 and -1404586693. */
	static int scrollX;
	static int scrollY;
	/**
	 * Flashing of the selected element: flashCount flashes remain, each lasting flashTicks ticks
	 * (kept encoded; reads multiply by -762243315 and -1761552127).
	 */
	static int flashCount;
	static int flashTicks;
	/** Whether the map shows its elements (labels and their hover options); shown unless turned off. */
	static boolean showElements = true;
	/** The element detail levels shown at zoomLevel (ZoomMasks.build). */
	static int zoomMasks;
	/** The element markers (TickNode: index is the element id, count and startTick its map x and y). */
	static NodeList markers = new NodeList();
	/** Lines a label is split into before drawing. */
	static String[] lineBuffer = new String[8];

	/** The map area last drawn, in map coordinates. */
	static int areaLeft;
	static int areaTop;
	static int areaRight;
	static int areaBottom;
	/** The screen rectangle that area was drawn into. */
	static int viewMinX;
	static int viewMinY;
	static int viewMaxX;
	static int viewMaxY;

	/**
	 * Sets the map area to draw (left, top, right, bottom in map coordinates) and the screen
	 * rectangle to draw it into.
	 */
	static void setBounds(int left, int top, int right, int bottom, int minX, int minY, int maxX, int maxY) {
		// Nothing is checked here: render skips an area with zero width or height, and reversed
		// screen edges give negative sizes that are used as they are.
		areaLeft = left;
		areaTop = top;
		areaRight = right;
		areaBottom = bottom;
		viewMinX = minX;
		viewMinY = minY;
		viewMaxX = maxX;
		viewMaxY = maxY;
	}

	/**
	 * Draws the map area set by setBounds into the screen rectangle set with it. fillBackground
	 * clears the rectangle to opaque black first (the tree holds no ground imagery to draw);
	 * drawElements draws each marker (markers: count and startTick are its x and y from the map's
	 * origin) whose element is shown, with ConfigTypeLoader.drawMapElement, which also records its
	 * hit bounds in MapElementList.visible (emptied first).
	 */
	static void render(RenderSettings rd, boolean fillBackground, boolean drawElements) {
		int viewWidth = viewMaxX - viewMinX;
		int viewHeight = viewMaxY - viewMinY;
		if (fillBackground)
			rd.fillRect(viewMinX, viewMinY, viewWidth, viewHeight, 0xff000000, 0);
		// A zero-width or zero-height area would make the divisions below divide by zero, so
		// nothing more is drawn; the background fill above has already happened.
		if (!drawElements || areaRight == areaLeft || areaTop == areaBottom)
			return;
		// Emptied only past the checks above: with elements off or an empty area, the previous hit
		// bounds stay in the list.
		MapElementList.visible.clear(0);
		for (TickNode marker = (TickNode) markers.first(1809017812); marker != null; marker = (TickNode) markers.next(-359856534)) {
			// Marker fields are stored encoded; each read multiplies by its own constant.
			int id = marker.index * -243305725;
			ObjectDefinition5 type = ScriptHelper.locLoader.getMapElement(id, -1700885390);
			// A marker whose definition is missing or hidden is skipped and gets no hit bounds.
			if (type == null || !InterfaceDrawer.isComponentVisible(type, -819030400))
				continue;
			int mapX = originX + marker.count * -1842551841;
			int mapY = originY + marker.startTick * -875033889;
			MapElement element = new MapElement();
			element.id = id * 1829441451;
			// Maps the area linearly onto the screen, multiplying before dividing so the integer
			// division drops only the final fraction. Example: viewMinX 0, width 200, area 0..100
			// and mapX 50 give 0 + 50 * 200 / 100 = 100.
			element.screenX = (viewMinX + (mapX - areaLeft) * viewWidth / (areaRight - areaLeft)) * -1244072939;
			// Y is flipped: areaTop lands on viewMinY and areaBottom on viewMinY + viewHeight.
			// Example: top 100, bottom 0, height 200 and mapY 25 give (100 - 25) * 200 / 100 =
			// 150.
			element.screenY = (viewMinY + (areaTop - mapY) * viewHeight / (areaTop - areaBottom)) * 990932865;
			ConfigTypeLoader.drawMapElement(rd, element, type, 0);
		}
	}

	/** The world map archive and the definition loaders the map draws its elements with. */
	static ArchiveStore archive;
	static ObjectDefinitionLoader objectLoader;
	static DefinitionCache definitionCache;
	static DefinitionLoader3 locLoader;
	static LocCacheLoader locCacheLoader;
	static ObjectDefinitionLoader2 objectLoader2;
	static ClientVarp varps;
	static ClientVarp varbits;

	/**
	 * The loader's last definitions step: hands the world map its archive and the loaders of the
	 * things it shows (GameLoader's finish stage).
	 */
	static void load(ArchiveStore mapArchive, ObjectDefinitionLoader objects, DefinitionCache definitions,
			DefinitionLoader3 locs, LocCacheLoader locCache, ObjectDefinitionLoader2 objects2, ClientVarp varps,
			ClientVarp varbits) {
		archive = mapArchive;
		objectLoader = objects;
		definitionCache = definitions;
		locLoader = locs;
		locCacheLoader = locCache;
		objectLoader2 = objects2;
		WorldMap.varps = varps;
		WorldMap.varbits = varbits;
	}

	/** The world map areas loaded so far (SpriteBuffer), keyed by area id. */
	static NodeHashTable areas = new NodeHashTable(16);

	/**
	 * The world map area with the given id (its regions and bounding box), loaded from the map
	 * archive on first use and kept; null while the archive is not set or has no such file.
	 * Layout chosen (the tree does not show where the areas lie): file id = area id in group 0
	 * of the map archive, read by SpriteBuffer.load.
	 */
	static SpriteBuffer getSubObject(int id) {
		// The cache is checked first, so a loaded area is returned even after archive becomes
		// null.
		SpriteBuffer area = (SpriteBuffer) areas.get(id);
		if (area != null || archive == null) {
			return area;
		}
		// The file is checked before loading. A missing file is not cached, so later calls look
		// for it again.
		if (archive.readFile(0, id, 1972529792) == null) {
			return null;
		}
		area = SpriteBuffer.load(archive, 0, id);
		// put takes the node first and the key second.
		areas.put(area, id);
		return area;
	}

	/** As load. */
	static void process(ArchiveStore mapArchive, ObjectDefinitionLoader objects, DefinitionCache definitions,
			DefinitionLoader3 locs, LocCacheLoader locCache, ObjectDefinitionLoader2 objects2, ClientVarp varps,
			ClientVarp varbits) {
		load(mapArchive, objects, definitions, locs, locCache, objects2, varps, varbits);
	}
}
