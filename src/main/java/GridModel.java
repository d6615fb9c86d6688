/**
 * The OpenGL terrain's mesh: the TerrainMesh tile grid and its per-tile triangle lists, kept with
 * the toolkit whose native memory and scratch buffer its colour buffers (GridColourBuffer) use.
 */
public abstract class GridModel extends TerrainMesh {
	GlToolkit context;
	/**
	 * Per tile [x][z], null for a tile without any: the vertex indices of its triangles in triples
	 * (-1 in a triple skips it), and in step with them each vertex's x and z offset inside the tile.
	 */
	int[][][] tileFaces;
	/**
	 * This is indexed [x][z] like tileFaces, one offset per entry of that tile's list; tileVertexZ
	 * holds the z offsets the same way.
	 */
	int[][][] tileVertexX;
	int[][][] tileVertexZ;

	GridModel(GlToolkit context, int gridWidth, int gridHeight, int size, int[][] heights) {
		super(gridWidth, gridHeight, size, heights);
		this.context = context;
	}
}
