/**
 * Abstract base for a grid of tiles whose corner heights sit in a two-dimensional array.
 * Subclasses supply tile sampling, placement, painting, region marking and span rendering. The
 * base keeps the grid width and height, a tile size and a shift derived from the size given to the
 * constructor, and the heights array. It answers direct height reads and bilinear height
 * interpolation from that state. It also holds static helpers that run script operations on a
 * ScriptContext's int and object stacks, send or release a path event, release a subscription and
 * sort string and int pairs.
 */
public abstract class AbstractTileGrid {
	public int tileSize;
	public int height;
	public int width;
	public int tileShift;
	/**
	 * Indexed [x][y]. Interpolation reads tileX + 1 and tileY + 1, so the array must reach one
	 * index past the last tile that the bounds check lets through.
	 */
	public int[][] heights;

	public abstract TileSample sampleTile(int x, int y,
			TileSample sample);

	/**
	 * The size argument is consumed by the loop, so only shift carries it afterwards. For example,
	 * 128 gives shift 7, and a size that is not a power of two rounds down: 100 gives 6. Any size
	 * of 1 or less gives 0.
	 */
	AbstractTileGrid(int gridWidth, int gridHeight, int size, int[][] heights) {
		width = gridWidth * -807739343;
		height = gridHeight * 834489831;
		int shift = 0;
		// shift becomes log2 of the tile size
		for (; size > 1; size >>= 1)
			shift++;
		tileSize = -666555097 * 1 << shift;
		tileShift = -365508221 * shift;
		// The array is kept by reference, not copied, so later writes by the caller show up in
		// every height read.
		this.heights = heights;
	}

	public abstract void renderSpan(int x, int y, int[] first, int[] second,
			int[] third, int[] fourth, int[] fifth, int[] sixth, int[] seventh,
			int[] eighth, BufferSettings shading_buffer_settings,
			boolean flag);

	public abstract void renderQuad(int x, int y, int[] first, int[] second,
			int[] third, int[] fourth, int[] fifth, int[] sixth,
			int[] seventh, int[] eighth, int[] ninth, int[] tenth,
			int[] eleventh, BufferSettings shading_buffer_settings,
			boolean flag);

	public abstract void markVisible(int first, int second, int third,
			boolean[][] flags, boolean flag, int fourth);

	public abstract void markRegion(int first, int second, int third, int fourth,
			int fifth, int sixth, int seventh, boolean[][] flags);

	public abstract void markRegionAlt(int first, int second, int third, int fourth,
			int fifth, int sixth, int seventh, boolean[][] flags);

	public abstract void clearMarks();

	/**
	 * Reads the stored height with no bounds check of its own. The third argument is not read, and
	 * an x or y outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public final int getHeightAt(int x, int y, int opaque) {
		return heights[x][y];
	}

	public final int getHeight(int x, int y, int opaque) {
		return getHeightAt(x, y, opaque);
	}

	public abstract TileSample sampleTileAlt(int x, int y,
			TileSample sample);

	public abstract void setLevel(int first, int second, int third);

	public abstract TileSample sampleTileOther
			(int x, int y,
					TileSample sample);

	public abstract boolean tryPlace
			(TileSample sample,
					int first, int second, int third, int fourth, boolean flag);

	public abstract void applyFlags(TileEffect effect,
			int[] values);

	public abstract void resetAll();

	public abstract void markVisibleAlt(int first, int second, int third,
			boolean[][] flags, boolean flag, int fourth);

	public abstract void renderSpanLarge(int x, int y, int[] first, int[] second,
			int[] third, int[] fourth, int[] fifth, int[] sixth,
			int[] seventh, int[] eighth, int[] ninth, int[] tenth,
			int[] eleventh, BufferSettings shading_buffer_settings,
			boolean flag);

	public abstract void renderSpanAlt(int x, int y, int[] first, int[] second,
			int[] third, int[] fourth, int[] fifth, int[] sixth,
			int[] seventh, int[] eighth, int[] ninth, int[] tenth,
			int[] eleventh, BufferSettings shading_buffer_settings, boolean flag);

	public abstract void renderSpanSmall(int x, int y, int[] first, int[] second,
			int[] third, int[] fourth, int[] fifth, int[] sixth,
			int[] seventh, int[] eighth, BufferSettings shading_buffer_settings,
			boolean flag);

	public abstract void renderSpanSmallAlt(int x, int y, int[] first,
			int[] second, int[] third, int[] fourth, int[] fifth,
			int[] sixth, int[] seventh, int[] eighth,
			BufferSettings shading_buffer_settings, boolean flag);

	public abstract void flushBuffers();

	public abstract void setOffset(int first, int second, int third);

	public abstract void placeTile
			(TileSample sample,
					int first, int second, int third, int fourth, boolean flag);

	public abstract void markShadow(int first, int second, int third,
			boolean[][] flags, boolean flag, int fourth);

	public abstract void markShadowAlt(int first, int second, int third,
			boolean[][] flags, boolean flag, int fourth);

	/**
	 * Same read as getHeightAt without the unused argument; getHeightRaw and getHeightRawAlt below
	 * are identical.
	 */
	public final int getHeightAtAlt(int x, int y) {
		return heights[x][y];
	}

	public abstract void setBorder(int first, int second, int third);

	public abstract TileSample sampleTileLast
			(int x, int y,
					TileSample sample);

	public abstract void paintTile
			(TileSample sample,
					int first, int second, int third, int fourth, boolean flag);

	public abstract void paintTileAlt
			(TileSample sample,
					int first, int second, int third, int fourth, boolean flag);

	public abstract boolean tryPaintTile
			(TileSample sample,
					int first, int second, int third, int fourth, boolean flag);

	public abstract boolean tryPaintTileAlt
			(TileSample sample,
					int first, int second, int third, int fourth, boolean flag);

	public abstract void overlayTile
			(TileSample sample,
					int first, int second, int third, int fourth, boolean flag);

	public abstract void overlayTileAlt
			(TileSample sample,
					int first, int second, int third, int fourth, boolean flag);

	public abstract void applyShade(TileEffect effect,
			int[] values);

	public abstract void applyShadeAlt(TileEffect effect,
			int[] values);

	/**
	 * Splits each fine coordinate into a tile index, by shifting right by the tile shift, and an
	 * offset inside the tile, by masking with tileSize - 1. For example, with shift 7 and tile
	 * size 128, x = 300 gives tileX 2 and fracX 44.
	 */
	public final int interpolateHeight(int x, int y) {
		int tileX = x >> -825914069 * tileShift;
		int tileY = y >> -825914069 * tileShift;
		// This runs before any array access, so negative coordinates and coordinates past the last
		// tile return 0 instead of throwing. A negative x shifts to a negative tileX, because >>
		// keeps the sign.
		if (tileX < 0 || tileY < 0 || tileX > width * 850950353 - 1
				|| tileY > 1479505367 * height - 1)
			return 0;
		int fracX = x & 1116828311 * tileSize - 1;
		int fracY = y & tileSize * 1116828311 - 1;
		// bilinear interpolation between the four corner heights
		int lower = (((fracX
						* heights[tileX + 1][tileY])
					   + ((tileSize * 1116828311 - fracX)
						  * heights[tileX][tileY]))
					  >> (-825914069 * tileShift));
		// Same blend along x for the row tileY + 1.
		int upper = (((fracX
						* (heights
						[tileX + 1][tileY + 1]))
					   + ((tileSize * 1116828311 - fracX)
						  * (heights[tileX][(tileY
						+ 1)])))
					  >> (-825914069 * tileShift));
		// Blends lower and upper along y by fracY in the same way, so fracY 0 returns lower
		// unchanged.
		return ((fracY * upper
				 + ((1116828311 * tileSize - fracY) * lower))
				>> -825914069 * tileShift);
	}

	/**
	 * Same computation as interpolateHeight, step for step.
	 */
	public final int interpolateHeightAlt(int x, int y) {
		int tileX = x >> -825914069 * tileShift;
		int tileY = y >> -825914069 * tileShift;
		if (tileX < 0 || tileY < 0 || tileX > width * 850950353 - 1
				|| tileY > 1479505367 * height - 1)
			return 0;
		int fracX = x & 1116828311 * tileSize - 1;
		int fracY = y & tileSize * 1116828311 - 1;
		int lower = (((fracX
						* heights[tileX + 1][tileY])
					   + ((tileSize * 1116828311 - fracX)
						  * heights[tileX][tileY]))
					  >> (-825914069 * tileShift));
		int upper = (((fracX
						* (heights
						[tileX + 1][tileY + 1]))
					   + ((tileSize * 1116828311 - fracX)
						  * (heights[tileX][(tileY
						+ 1)])))
					  >> (-825914069 * tileShift));
		return ((fracY * upper
				 + ((1116828311 * tileSize - fracY) * lower))
				>> -825914069 * tileShift);
	}

	/**
	 * Same computation as interpolateHeight; the byte argument is not read.
	 */
	public final int interpolateHeightSeeded(int x, int y, byte b) {
		int tileX = x >> -825914069 * tileShift;
		int tileY = y >> -825914069 * tileShift;
		if (tileX < 0 || tileY < 0 || tileX > width * 850950353 - 1
				|| tileY > 1479505367 * height - 1)
			return 0;
		int fracX = x & 1116828311 * tileSize - 1;
		int fracY = y & tileSize * 1116828311 - 1;
		int lower = (((fracX
						* heights[tileX + 1][tileY])
					   + ((tileSize * 1116828311 - fracX)
						  * heights[tileX][tileY]))
					  >> (-825914069 * tileShift));
		int upper = (((fracX
						* (heights
						[tileX + 1][tileY + 1]))
					   + ((tileSize * 1116828311 - fracX)
						  * (heights[tileX][(tileY
						+ 1)])))
					  >> (-825914069 * tileShift));
		return ((fracY * upper
				 + ((1116828311 * tileSize - fracY) * lower))
				>> -825914069 * tileShift);
	}

	public final int getHeightRaw(int x, int y) {
		return heights[x][y];
	}

	public final int getHeightRawAlt(int x, int y) {
		return heights[x][y];
	}

	/**
	 * If LoaderContext.isSpecialMode rejects the current game state, the packet is released and
	 * dropped. Otherwise it is queued on ClientUpdateQueue.bufferPathSender.
	 */
	public static void sendIfConnected(PathEvent packet,
			byte b) {
		if (!LoaderContext.isSpecialMode(client.gameState * 906940163,
				598693979)) {
			packet.release((byte) 78);
			return;
		}
		ClientUpdateQueue.bufferPathSender.addPath(packet,
				199446135);
	}

	/**
	 * Lowers the int stack size, then reads four consecutive ints from there as x, y, z and a
	 * time. The time is divided by 1000, so 2500 becomes 2.5F. The point comes from
	 * PathSegment.acquireAt and goes, with that time, to the camera's setLerpTo.
	 */
	static final void setCameraPosition(ScriptContext context,
			int i)
			throws CameraException {
		context.intStackSize -= 2014236828;
		float x = ((float) context.intStack
				[context.intStackSize * 2028895127]);
		float y = ((float) context.intStack
				[(context.intStackSize * 2028895127) + 1]);
		float z = ((float) context.intStack
				[(context.intStackSize * 2028895127) + 2]);
		float time = (((float) context.intStack
				[(context.intStackSize * 2028895127) + 3])
						/ 1000.0F);
		CameraSystem.camera.setLerpTo
				(PathSegment.acquireAt(x, y, z),
						time, 1166017581);
	}

	/**
	 * The stack size is raised first and the slot just below the new top is then written, which
	 * pushes the settings option value.
	 */
	static final void pushPlayerStat(ScriptContext context, int i) {
		context.intStack[(((context.intStackSize += 1577301031)
								  * 2028895127)
								 - 1)]
			= SettingsHolder.settings.option
			.getValue((byte) 127);
	}

	/**
	 * The coordinate is popped before the tracking check, so it is consumed even when the camera
	 * is not in TARGET_TRACKING and a RuntimeException is thrown.
	 */
	static final void processPendingSub(ScriptContext context, int i) {
		WorldCoord target = ((WorldCoord)
				context.objectStack
				[(context.objectStackSize -= 1803340247) * -443336217]);
		if (CameraSystem.camera.getTrackingTypeAlt(1631387872)
			!= GameState.TARGET_TRACKING) {
			throw new RuntimeException();
		} else {
			((SpriteTracker)
					CameraSystem.camera.getTrackerAt((short) 15024))
					.updateTarget(target, (short) 1014);
		}
	}

	/**
	 * Never returns null; an unset status reads as StatusCode.IDLE.
	 */
	public static StatusCode getDefaultMode(byte b) {
		if (null == LoginStateHandler.loginStage)
			return StatusCode.IDLE;
		return LoginStateHandler.loginStage;
	}

	/**
	 * Pops a string and strips a leading "<img=0>" or "<img=1>" tag. Both tags are seven
	 * characters, hence substring(7), so "<img=0>name" becomes "name". It then pushes
	 * RasterUtil2.indexOfNameIgnoreCase of the result.
	 */
	static final void parseChatIconId
			(ScriptContext context, int i) {
		String string = ((String) context.objectStack
				[(context.objectStackSize -= 1803340247) * -443336217]);
		if (string.startsWith(PixelFormat.chatImageTag(0, 1764815590))
				|| string.startsWith(PixelFormat.chatImageTag(1, 1555943190)))
			string = string.substring(7);
		context.intStack[(((context.intStackSize += 1577301031)
								  * 2028895127)
								 - 1)]
			= RasterUtil2.indexOfNameIgnoreCase(string, (short) 24583);
	}

	/**
	 * Handles only the first subscription owned by entity, and the loop stops right after
	 * unlinking it. Its stream is released (faded out over 100) and removed from the sound manager
	 * (GlobalContext.projectileManager) before the field is cleared.
	 */
	public static void releaseSubscriptionsFor
			(Npc entity,
			 byte b) {
		for (Subscription subscription
				 = ((Subscription)
					Subscription.active.first(1875773442));
			 subscription != null;
			 subscription
				 = ((Subscription)
					Subscription.active.next(-478903160))) {
			// Owners are compared by identity, not by equals.
			if (entity
				== subscription.owner) {
				if (null != subscription.stream) {
					subscription.stream.release(100,
							(byte) -71);
					GlobalContext.projectileManager.remove
						(subscription.stream,
						 (byte) 115);
					subscription.stream = null;
				}
				subscription.unlink((byte) -10);
				break;
			}
		}
	}

	/**
	 * Passes the full index range 0..length - 1 to PendingRequest.quickSortPairs. An empty array
	 * gives the range 0..-1. The int argument is not read.
	 */
	public static void sortStrings
			(String[] strings, int[] values,
			 int i) {
		PendingRequest.quickSortPairs(strings, values, 0, strings.length - 1,
									  1200902447);
	}
}
