/**
 * Holds fifteen mode constants, each storing its number 0 to 14 in scaled form in modeValue.
 * drawFrame creates its frame images from three sprite ids once all three are loaded, then draws a
 * border inside the given rectangle. acquireNode hands out WorldCoord objects from a shared pool,
 * with access serialized by a lock on the pool array.
 */
public class LayoutMode2 {
	static LayoutMode2 MODE_3;
	static LayoutMode2 MODE_1;
	static LayoutMode2 MODE_2;
	static LayoutMode2 MODE_4;
	static LayoutMode2 MODE_0;
	static LayoutMode2 MODE_6;
	static LayoutMode2 MODE_5;
	static LayoutMode2 MODE_7;
	static LayoutMode2 MODE_8;
	static LayoutMode2 MODE_9;
	static LayoutMode2 MODE_10;
	static LayoutMode2 MODE_11;
	static LayoutMode2 MODE_12;
	static LayoutMode2 MODE_13;
	static LayoutMode2 MODE_14;

	static {
		MODE_1 = new LayoutMode2(1);
		MODE_2 = new LayoutMode2(2);
		MODE_3 = new LayoutMode2(3);
		MODE_4 = new LayoutMode2(4);
		MODE_5 = new LayoutMode2(5);
		MODE_6 = new LayoutMode2(6);
		MODE_7 = new LayoutMode2(7);
		MODE_8 = new LayoutMode2(8);
		MODE_9 = new LayoutMode2(9);
		MODE_10 = new LayoutMode2(10);
		MODE_11 = new LayoutMode2(11);
		MODE_12 = new LayoutMode2(12);
		MODE_13 = new LayoutMode2(13);
		MODE_14 = new LayoutMode2(14);
	}

	int modeValue;
	static {
		MODE_0 = new LayoutMode2(0);
	}
	LayoutMode2(int value) {
		modeValue = value * 1082718113;
	}

	/**
	 * Loads the frame images once their sprites are available, then tiles the bottom and side
	 * edges and draws the two bottom corners.
	 */
	static void drawFrame(RenderSettings settings, int x, int y, int width, int height, int gap, int unused) {
		// Images are built only while a checked image is missing and all three sprites are loaded,
		// so an unloaded sprite just delays drawing to a later call. Each surface yields two
		// images, one created before saveClip and one after.
		if ((RenderUtil.bottomEdge == null || WidgetChecks.sprite == null || null == FrameCorners.bottomLeftCorner) && SpriteArchives.sprites.isLoaded(1593705603 * FrameSpriteIds.renderFlags, (byte) 48) && SpriteArchives.sprites.isLoaded(SessionState2.nextId * -648461737, (byte) 33) && SpriteArchives.sprites.isLoaded(ScriptTarget.unusedCounter * -1693780883, (byte) 32)) {
			DrawSurface surface1 = SpriteLoader.load(SpriteArchives.sprites, -648461737 * SessionState2.nextId, 0);
			WidgetChecks.sprite = settings.createModelImage(surface1, true);
			surface1.saveClip();
			FrameEdges.rightEdge = settings.createModelImage(surface1, true);
			RenderUtil.bottomEdge = settings.createModelImage(SpriteLoader.load(SpriteArchives.sprites, 1593705603 * FrameSpriteIds.renderFlags, 0), true);
			DrawSurface surface2 = SpriteLoader.load(SpriteArchives.sprites, ScriptTarget.unusedCounter * -1693780883, 0);
			FrameCorners.bottomLeftCorner = settings.createModelImage(surface2, true);
			surface2.saveClip();
			CachedFontH.bottomRightCorner = settings.createModelImage(surface2, true);
		}
		if (null != RenderUtil.bottomEdge && WidgetChecks.sprite != null && FrameCorners.bottomLeftCorner != null) {
			// Only whole tiles that fit between the corners are drawn, and any remainder is left
			// bare. For example, width 100, corner width 10 and tile width 16 give (100 - 20) / 16
			// = 5 tiles spanning x + 10 to x + 90.
			int count = (width - FrameCorners.bottomLeftCorner.getWidth() * 2) / RenderUtil.bottomEdge.getWidth();
			for (int col = 0; col < count; col++) {
				RenderUtil.bottomEdge.draw(x + FrameCorners.bottomLeftCorner.getWidth() + col * RenderUtil.bottomEdge.getWidth(), y + height - RenderUtil.bottomEdge.getHeight());
			}
			// Side rows start gap pixels below y and stop above the corner. For example, height
			// 200, gap 30, corner height 20 and sprite height 25 give 150 / 25 = 6 rows per side.
			int rowCount = (height - gap - FrameCorners.bottomLeftCorner.getHeight()) / WidgetChecks.sprite.getHeight();
			for (int row = 0; row < rowCount; row++) {
				WidgetChecks.sprite.draw(x, gap + y + row * WidgetChecks.sprite.getHeight());
				FrameEdges.rightEdge.draw(x + width - FrameEdges.rightEdge.getWidth(), gap + y + row * WidgetChecks.sprite.getHeight());
			}
			FrameCorners.bottomLeftCorner.draw(x, height + y - FrameCorners.bottomLeftCorner.getHeight());
			// The right corner is placed using the left corner's width and height.
			CachedFontH.bottomRightCorner.draw(width + x - FrameCorners.bottomLeftCorner.getWidth(), y + height - FrameCorners.bottomLeftCorner.getHeight());
		}
	}

	/**
	 * Takes a node from the shared pool when one is free, otherwise creates a new one.
	 */
	public static WorldCoord acquireNode(int x, int y, int w, int h, byte unused) {
		synchronized (WorldCoord.pool) {
			// A counter reading of 0 means no pooled entry is free, so a new object is created
			// instead.
			if (806336437 * FileUtils.counter == 0) {
				return new WorldCoord(x, y, w, h);
			} else {
				// Decrements the free count first, then reinitializes and returns the entry at the
				// new count, which is the last free one.
				WorldCoord.pool[(FileUtils.counter -= -428556643) * 806336437].setCoords(x, y, w, h, 1004706244);
				return WorldCoord.pool[FileUtils.counter * 806336437];
			}
		}
	}

}
