/**
 * The ground of the hardware renderers: besides the heights it keeps, for every tile (row-major,
 * width tiles a row), the indices of the triangles that draw it, null for a tile without any.
 * The terrain chunks copy these lists into their index buffers.
 */
public abstract class TerrainMesh extends AbstractTileGrid {
	short[][] tileIndices;

	TerrainMesh(int gridWidth, int gridHeight, int size, int[][] heights) {
		super(gridWidth, gridHeight, size, heights);
		// There is one slot per tile, at index y * gridWidth + x, and each slot is null until that
		// tile gets triangles.
		tileIndices = new short[gridWidth * gridHeight][];
	}
}
