/**
 * The region build of each tick (client.renderFrame): takes the region events that wait on the
 * event queue (the game login queues one, NodeList, and so does a region packet in the game,
 * ServerPacketTypes; MapScene.addLayer queues one with no data), builds the map scene for each,
 * lets the viewport draw it and moves the client into the game (state 0).
 * The region block (the rest of the game login's first packet after the initial state, or a
 * region packet in the game; both kinds, opcodes in ServerPacketTypes) is read as
 * ServerPacketTypes says. The tree holds no reader of the map files, so the ground of every plane
 * is flat (heights 0) and no locs are placed; a dynamic region is built as a static one.
 */
public class RegionBuild {
	/** Chosen: the tiles drawn on each side of the view (RenderContext2.viewRadius); the tree gives no number. */
	static final int VIEW_RADIUS = 25;

	static void buildPending() {
		// Drains every waiting region event in one tick and builds once for each.
		for (QueuedEvent event; (event = client.eventQueue.takeRegionEvent(0)) != null;) {
			// Any other event is taken as a ClientScriptHelper2; its buffer may be null, and then
			// the base stays.
			build(event instanceof PacketEvent ? ((PacketEvent) event).data : ((ClientScriptHelper2) event).packetBuffer);
			client.viewportReady = true; // the viewport component draws the scene built (WidgetFactory)
			// The state change follows every build, not only the last one.
			AsyncOutputBuffer.handleStateChange(0, 0);
		}
	}

	/**
	 * A block moves the base to its tile (actors keep their place in the world: their steps, kept
	 * relative to the base, move by the other way); no block keeps the base. Then the scene graph
	 * is built anew over the renderer's ground and handed to the actors, and its locs animated.
	 */
	static void build(PacketBuffer block) {
		MapScene map = client.sceneManager;
		Location old = map.getBase((byte) 0);
		int dx = 0, dy = 0;
		if (block != null) {
			int baseX = block.readUnsignedShort(0);
			int baseY = block.readUnsignedShort(0);
			// The shift is in tiles, new base minus old: an old x of 3200 and a new x of 3264 give
			// dx 64.
			dx = baseX - old.tileX * 1532636785;
			dy = baseY - old.tileY * -438699449;
			map.setBase(0, baseX, baseY);
		}
		map.reset((byte) 0);
		// One flat grid per plane; the height arrays are one longer than the tile count on each
		// side, one entry per corner.
		AbstractTileGrid[] ground = new AbstractTileGrid[map.planes];
		for (int plane = 0; plane < ground.length; plane++)
			ground[plane] = RenderContext.renderer.createTileMap(map.sizeX, map.sizeY, new int[map.sizeX + 1][map.sizeY + 1],
					new int[map.sizeX + 1][map.sizeY + 1], 512, 0, 0);
		// The same grids serve as both the drawn and the base height maps.
		RenderContext2 scene = map.buildScene(VIEW_RADIUS, ground, ground);
		for (Player player : client.players)
			if (player != null)
				moveActor(player, scene, dx, dy);
		for (ModelBuffer node = client.npcTable.resetAndFirst(0); node != null; node = client.npcTable.nextNode(0))
			moveActor((Npc) ((ObjectNode) node).value, scene, dx, dy);
		// Cleared before the terrain load so that the loaded terrain replaces the old.
		SceneUtils.sceneTilesLoaded = false;
		WidgetFactory.loadRegionTerrain(0);
	}

	static void moveActor(PathingEntity actor, RenderContext2 scene, int dx, int dy) {
		actor.renderContext = scene;
		for (int step = 0; step < actor.pathX.length; step++) {
			actor.pathX[step] -= dx;
			actor.pathY[step] -= dy;
		}
		// The position is read before setPosition changes it.
		PathSegment position = actor.computeWorldTransform().position;
		// dx << 9 turns tiles into world units, 512 per tile, so dx 2 moves x back by 1024.
		actor.setPosition(position.x - (dx << 9), position.y, position.z - (dy << 9));
	}
}
