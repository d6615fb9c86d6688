/**
 * The OpenGL terrain's mesh: the TerrainMesh tile grid and its per-tile triangle lists, kept with
 * the toolkit whose native memory and scratch buffer its colour buffers (GridColourBuffer) use.
 */
public abstract class GridModel extends TerrainMesh {
	GlToolkit context;

	GridModel(GlToolkit context, int gridWidth, int gridHeight, int size, int[][] heights) {
		super(gridWidth, gridHeight, size, heights);
		this.context = context;
	}
}
