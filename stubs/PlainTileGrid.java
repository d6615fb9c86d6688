/*
 * Stand-in for the ground of every renderer, which the tree does not hold: the tile grid that
 * RenderSettings.createTileMap (and its second names) make from a map's heights. It keeps the
 * heights (AbstractTileGrid), which the game logic reads (actors' and locs' heights, placement,
 * picking). The renderer's part of a ground - taking the tiles' triangles (renderSpan and its
 * siblings), drawing (markVisible, markRegion, markShadow and their siblings), its shadows
 * (TileSample) and lights (TileEffect) - keeps and draws nothing: samples are null (TileSample has
 * no concrete form in the tree), tries answer false. The colours passed to createTileMap are the
 * renderer's and are not kept.
 * Generated from the abstract methods of AbstractTileGrid.
 */
public class PlainTileGrid extends AbstractTileGrid {
	PlainTileGrid(int gridWidth, int gridHeight, int size, int[][] heights) {
		super(gridWidth, gridHeight, size, heights);
	}

	@Override
	public TileSample sampleTile(int x, int y, TileSample sample) {
		return null;
	}

	@Override
	public TileSample sampleTileAlt(int x, int y, TileSample sample) {
		return null;
	}

	@Override
	public TileSample sampleTileOther(int x, int y, TileSample sample) {
		return null;
	}

	@Override
	public TileSample sampleTileLast(int x, int y, TileSample sample) {
		return null;
	}

	@Override
	public void renderSpan(int x, int y, int[] first, int[] second, int[] third, int[] fourth, int[] fifth,
			int[] sixth, int[] seventh, int[] eighth, BufferSettings shading_buffer_settings, boolean flag) {}

	@Override
	public void renderSpanSmall(int x, int y, int[] first, int[] second, int[] third, int[] fourth, int[] fifth,
			int[] sixth, int[] seventh, int[] eighth, BufferSettings shading_buffer_settings, boolean flag) {}

	@Override
	public void renderSpanSmallAlt(int x, int y, int[] first, int[] second, int[] third, int[] fourth,
			int[] fifth, int[] sixth, int[] seventh, int[] eighth, BufferSettings shading_buffer_settings,
			boolean flag) {}

	@Override
	public void renderQuad(int x, int y, int[] first, int[] second, int[] third, int[] fourth, int[] fifth,
			int[] sixth, int[] seventh, int[] eighth, int[] ninth, int[] tenth, int[] eleventh,
			BufferSettings shading_buffer_settings, boolean flag) {}

	@Override
	public void renderSpanLarge(int x, int y, int[] first, int[] second, int[] third, int[] fourth,
			int[] fifth, int[] sixth, int[] seventh, int[] eighth, int[] ninth, int[] tenth, int[] eleventh,
			BufferSettings shading_buffer_settings, boolean flag) {}

	@Override
	public void renderSpanAlt(int x, int y, int[] first, int[] second, int[] third, int[] fourth, int[] fifth,
			int[] sixth, int[] seventh, int[] eighth, int[] ninth, int[] tenth, int[] eleventh,
			BufferSettings shading_buffer_settings, boolean flag) {}

	@Override
	public void flushBuffers() {}

	@Override
	public void markVisible(int first, int second, int third, boolean[][] flags, boolean flag, int fourth) {}

	@Override
	public void markVisibleAlt(int first, int second, int third, boolean[][] flags, boolean flag, int fourth) {}

	@Override
	public void markShadow(int first, int second, int third, boolean[][] flags, boolean flag, int fourth) {}

	@Override
	public void markShadowAlt(int first, int second, int third, boolean[][] flags, boolean flag, int fourth) {}

	@Override
	public void markRegion(int first, int second, int third, int fourth, int fifth, int sixth, int seventh,
			boolean[][] flags) {}

	@Override
	public void markRegionAlt(int first, int second, int third, int fourth, int fifth, int sixth, int seventh,
			boolean[][] flags) {}

	@Override
	public void clearMarks() {}

	@Override
	public void resetAll() {}

	@Override
	public void setLevel(int first, int second, int third) {}

	@Override
	public void setOffset(int first, int second, int third) {}

	@Override
	public void setBorder(int first, int second, int third) {}

	@Override
	public boolean tryPlace(TileSample sample, int first, int second, int third, int fourth, boolean flag) {
		return false;
	}

	@Override
	public void placeTile(TileSample sample, int first, int second, int third, int fourth, boolean flag) {}

	@Override
	public void paintTile(TileSample sample, int first, int second, int third, int fourth, boolean flag) {}

	@Override
	public void paintTileAlt(TileSample sample, int first, int second, int third, int fourth, boolean flag) {}

	@Override
	public boolean tryPaintTile(TileSample sample, int first, int second, int third, int fourth, boolean flag) {
		return false;
	}

	@Override
	public boolean tryPaintTileAlt(TileSample sample, int first, int second, int third, int fourth,
			boolean flag) {
		return false;
	}

	@Override
	public void overlayTile(TileSample sample, int first, int second, int third, int fourth, boolean flag) {}

	@Override
	public void overlayTileAlt(TileSample sample, int first, int second, int third, int fourth, boolean flag) {}

	@Override
	public void applyFlags(TileEffect effect, int[] values) {}

	@Override
	public void applyShade(TileEffect effect, int[] values) {}

	@Override
	public void applyShadeAlt(TileEffect effect, int[] values) {}
}
