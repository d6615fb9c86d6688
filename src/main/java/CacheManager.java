/**
 * One loading screen the config stage lists (GameLoader.updateLoading): its data from the buffer
 * factory, the start and size of the percent range it shows, and the element factory that builds
 * its elements from the two archives the factory keeps. It reports how far those archives are
 * loaded, and start opens the data for reading.
 *
 * The tree holds no reader for the screen data (the element definitions' readers are not all
 * here), so the bytes are kept as they are and no elements are built from them yet.
 */
public class CacheManager implements Loadable {
	/**
	 * A gzip-packed 1x1 white PNG. ManifestDecoder.verifyChecksum decodes it at start-up to learn
	 * whether images can be decoded here; the loader falls back when they cannot.
	 */
	static byte[] cacheData = {
		31, -117, 8, 0, 0, 0, 0, 0, 2, 3, -21, 12, -16, 115, -25, -27,
		-110, -30, 98, 96, 96, -32, -11, -12, 112, 9, 2, -46, -116, 32, -52, -63,
		4, 36, 39, -108, 7, -33, 3, 82, 60, -98, 46, -114, 33, 21, 115, -110,
		127, -4, -1, 111, -49, -64, -6, -113, -23, 31, -17, 123, -73, 29, 64, 113,
		6, 79, 87, 63, -105, 117, 78, 9, 77, 0, -7, -60, -3, -55, 69, 0,
		0, 0,
	};

	byte[] data;
	int rangeStart;
	int rangeSize;
	NodeFactory factory;
	PacketBuffer buffer;

	CacheManager(byte[] data, int rangeStart, int rangeSize, NodeFactory factory) {
		this.data = data;
		this.rangeStart = rangeStart;
		this.rangeSize = rangeSize;
		this.factory = factory;
	}

	/**
	 * The viewport component's step (WidgetFactory.drawComponents): fits the 3D view into the box
	 * (RenderBenchmark.setViewportSize; the bars beside a view of another aspect are filled black
	 * unless the component is the overlay kind, drawn over what is there) and drops the renderer's
	 * scene state of the last frame, then draws the world (drawWorld), and the actors' overlays and
	 * the spot texts over it.
	 */
	static void drawViewport(int x, int y, int width, int height, boolean overlay, int unused) {
		RenderBenchmark.setViewportSize(x, y, width, height, !overlay, (short) 0);
		// Cleared before drawWorld so no scene state from the last frame carries into this one.
		RenderContext.renderer.resetScene();
		drawWorld(610830989 * client.viewportOffsetX, client.viewportOffsetY * 925825695, client.viewportWidth * -2096721457, client.viewportHeight * -1539183509);
		// Overlays and spot texts come after the world so that they draw over it.
		PacketSender.drawEntityOverlays(x, y, width, height, 0, 0, 0);
		ColorBuffer.drawSpotEffects(x, y, width, height, 0, 0, 0);
	}

	/**
	 * The world in the viewport (x, y, width, height, as setViewportSize fits it): the camera of
	 * the camera mode made the renderer's (its view, setViewportB, and projection) and handed to
	 * the menu of what the mouse is over with the viewport's origin, then each player and npc of
	 * the lists and each projectile in flight drawn through it (the tree holds no drawer of the
	 * scene's tiles and locs), the hit tester of each one drawn left in the scene's picking area,
	 * which holds this frame's alone.
	 */
	static void drawWorld(int x, int y, int width, int height) {
		RenderContext2 scene = client.sceneManager.getScene((byte) 0);
		// Nothing is drawn without a scene or a local player; the picking area then keeps last
		// frame's testers.
		if (scene == null || PixelSpriteHolder.localPlayer == null) // no world, or not in it
			return;
		// Last frame's testers are recycled before the list is emptied, so the area then holds
		// this frame's only.
		for (CollisionTester tester : scene.area.entries)
			CollisionTester.recycle(tester);
		scene.area.entries.clear();
		BoundingVolume view = new BoundingVolume();
		Matrix4 projection = new Matrix4();
		int mode = SpawnData.cacheLimit * 488900011;
		if (mode == 1) {
			// The camera controller's view and projection, about the map's base as its tick update takes it.
			Location base = client.sceneManager.getBase((byte) 0);
			// Tile coordinates shifted by 9 become world units; e.g. tile 50 gives 25600.
			CameraSystem.camera.draw(new FileBytes(), view, projection, base.tileX * 1532636785 << 9, base.tileY * -438699449 << 9, 0);
		} else {
			if (mode == 3)
				RenderBenchmark.updateCamera(height, 0);
			else if (mode == 2 || mode == 4)
				placeCamera(height);
			// Any other mode: where the camera ops left it. The view moves the camera to the origin
			// and turns it by yaw, pitch and roll, as MapLocCache.updateCameraShake places it.
			view.setTranslation(-(CameraX.x * -1297049311), -(Transform.counter * -1051887285), -(CameraDepth.position * -1558380401));
			// Yaw, then pitch, then roll; changing this order changes the view.
			view.rotate(0.0F, 1.0F, 0.0F, SineTable.angleToRadians(RegionFlagHelper.counter * 1072203873));
			view.rotate(1.0F, 0.0F, 0.0F, SineTable.angleToRadians(CameraPitch.pitch * 474709801));
			view.rotate(0.0F, 0.0F, 1.0F, SineTable.angleToRadians(CameraHeight.height * 13993145));
			// The viewport's zoom in pixels about its middle; near and far as the camera controller's defaults.
			int zoom = client.viewportZoom * -683202601;
			// Centre at half the size, with equal zoom on both axes; e.g. 765x503 centres at 382,
			// 251.
			projection.setPerspective(width / 2, height / 2, zoom, zoom, 50.0F, 10000.0F, width, height);
		}
		RenderSettings renderer = RenderContext.renderer;
		renderer.setViewportB(view);
		renderer.setProjection(projection);
		// Takes corners, not a size: the right edge is x + width.
		renderer.setViewport(x, y, x + width, y + height);
		// The picking side gets the same view and projection, so hits line up with what is drawn.
		Guard.setSourceAndOffsets(view, projection, width, height);
		Guard.setDragOrigin(x, y);
		// Players first, then npcs, then projectiles.
		for (int i = 0; i < -448750597 * PlayerSync.playerCount; i++)
			drawActor(scene, client.players[PlayerSync.playerIndices[i]]);
		for (int i = 0; i < 454145475 * client.entityIndexCount; i++) {
			ObjectNode node = (ObjectNode) client.npcTable.get(client.npcIndices[i]);
			// Empty npc table slots are skipped; drawActor also skips nulls and actors of another
			// scene.
			if (node != null)
				drawActor(scene, (SceneEntity) node.value);
		}
		// The projectiles in flight (from their start cycle, as the tick steps them).
		for (ProjectileNode node = (ProjectileNode) client.projectiles.first(0); node != null; node = (ProjectileNode) client.projectiles.next(0))
			if (client.cycle * -2063394069 >= node.projectile.basePriority * 1300085621)
				drawActor(scene, node.projectile);
	}

	/** Draws an actor or projectile of the scene; the hit tester of its draw goes into the scene's picking area. */
	static void drawActor(RenderContext2 scene, SceneEntity actor) {
		// An actor from another scene's context is skipped, so the picking area holds this scene's
		// actors only.
		if (actor == null || actor.renderContext != scene)
			return;
		CollisionTester tester = actor.buildModel(RenderContext.renderer, 0);
		// Only a draw that returns a tester makes its actor pickable.
		if (tester != null) {
			tester.sceneNode = actor;
			tester.area = scene.area;
			scene.area.entries.add(tester);
		}
	}

	/**
	 * Camera modes 2 and 4: the camera around the focus (CameraFocus, RingBuffer.focusZ) that the
	 * tick moves, at its yaw and pitch (held above the pitch limits), as RenderBenchmark.updateCamera
	 * places it before it eases a transition.
	 */
	static void placeCamera(int height) {
		int pitch = (int) client.cameraPitch;
		// The lower limit is applied first, then the override's 128 plus its value, so the higher
		// of the two wins.
		if (870924779 * client.minimumPitch >> 8 > pitch)
			pitch = client.minimumPitch * 870924779 >> 8;
		if (client.cameraOverrideActive[4] && 128 + client.cameraOverrideValues[4] > pitch)
			pitch = 128 + client.cameraOverrideValues[4];
		// The mask keeps 14 bits, so yaw wraps within 0..16383.
		int yaw = -1791784233 * client.wobbleC + (int) client.cameraAngleF & 0x3fff;
		PathSegment focus = PixelSpriteHolder.localPlayer.computeWorldTransform().position;
		// The distance argument grows with pitch: ((pitch >> 3) * 3 + 600) << 2; e.g. pitch 128
		// gives 2592.
		MapLocCache.updateCameraShake(CameraFocus.sequenceCounter * -1820011511,
				RenderContext2.sampleHeight((int) focus.x, (int) focus.z, -1780865921 * CameraPitch2.localPlane, 16711935) - client.displayCount * -1795047769,
				-1700140733 * RingBuffer.focusZ, pitch, yaw, (pitch >> 3) * 3 + 600 << 2, height, 0);
	}

	@Override
	public int getPercent(int unused) {
		// A missing archive counts as fully loaded; e.g. 40 and a missing one give 70.
		int first = factory.archiveFirst == null ? 100 : factory.archiveFirst.getLoadPercent((byte) 0);
		int second = factory.archiveSecond == null ? 100 : factory.archiveSecond.getLoadPercent((byte) 0);
		// Integer division rounds down: 99 and 100 give 99.
		return (first + second) / 2;
	}

	@Override
	public void start(int unused) throws Exception {
		// Fails without data rather than reading an empty buffer.
		if (data == null) {
			throw new IllegalStateException();
		}
		// A new buffer on every call, so reading restarts at the first byte.
		buffer = new PacketBuffer(data);
	}
}
