/**
 * The world's scene graph: the planes of tiles with their height maps, the nodes on each tile
 * (walls, wall decorations, ground decorations and scenery), the models added to tiles, and the
 * visibility data of the tiles around the view origin. Int fields are kept scaled: each read
 * multiplies by one constant and each write by its inverse.
 */
public class RenderContext2 {
	/** The scene last built; the static height samplers read it. */
	static RenderContext2 active;
	/**
	 * The stored shift is the log2 of the tile size rounded down; see the constructor.
	 */
	public int tileShift;
	public int tileSize;
	public int halfTileSize;
	public int planeCount;
	public int sizeX;
	public int sizeZ;
	/** Tiles drawn on each side of the view origin; visibleTiles spans 2 * viewRadius + 1. */
	public int viewRadius;
	public int centerTileX;
	public int centerTileZ;
	public int cameraX;
	public int cameraY;
	public int cameraZ;
	public int occlusionCycle;
	/** The planes' height maps as drawn; defaultHeightMaps until the terrain is set. */
	public AbstractTileGrid[] heightMaps;
	public AbstractTileGrid[] baseHeightMaps;
	public AbstractTileGrid[] defaultHeightMaps;
	/** The one-plane height map under water, taken as the upper map by water-mode locations. */
	public AbstractTileGrid[] altTiles;
	/** The tiles of each plane, indexed [plane][tileX][tileZ]; null until something is put there. */
	public RenderNode[][][] renderNodes;
	/** A second set of tiles, indexed as renderNodes, animated with it; null when the scene has none. */
	public RenderNode[][][] tilesAlt;
	/** Models added to each tile, each list a ModelBuffer sentinel, indexed as renderNodes. */
	ModelBuffer[][][] tileModels;
	/** Indexed [tileX - centerTileX + viewRadius][tileZ - centerTileZ + viewRadius]. */
	public boolean[][] visibleTiles;
	/**
	 * Up to 512 tiles of plane 0 picked by the last tile scan (MiscActions.countVisibleTiles,
	 * CharTables.processTile), in scan order; slots after the last pick keep older entries.
	 */
	public RenderNode[] activeTiles = new RenderNode[512];
	/** Up to four 1-based 16-bit indices into objectSlots for each tile. */
	public long[][][] tileObjectRefs;
	public SceneObjectSlot[] objectSlots;
	public OcclusionCuller occlusionMap;
	public Profiler profiler = new Profiler();
	/** The hit testers the last draw of this scene left, walked for the entity under the mouse. */
	public Area area = new Area();

	public RenderContext2(int planeCount, int sizeX, int sizeZ, int tileSize, int viewRadius,
			AbstractTileGrid[] heightMaps, AbstractTileGrid[] baseHeightMaps) {
		int shift = 0;
		// Finds the largest shift whose power of two does not exceed tileSize: 128 gives 7, 100
		// gives 6. A tileSize of 0 or 1 gives shift 0.
		while (tileSize >> shift > 1)
			shift++;
		this.tileShift = shift * 417990253;
		// The power of two is kept, not the argument, so a tileSize of 100 becomes 64 and its half
		// 32.
		this.tileSize = (1 << shift) * -758320567;
		this.halfTileSize = (1 << shift) / 2 * -1241934659;
		this.planeCount = planeCount * 649823107;
		this.sizeX = sizeX * -2062527189;
		this.sizeZ = sizeZ * 2130301335;
		this.viewRadius = viewRadius * -1921412329;
		// Both fields share one array, which lets setHeightMaps(null, ...) restore it.
		this.heightMaps = this.defaultHeightMaps = heightMaps;
		this.baseHeightMaps = baseHeightMaps;
		this.renderNodes = new RenderNode[planeCount][sizeX][sizeZ];
		this.tileModels = new ModelBuffer[planeCount][sizeX][sizeZ];
		this.tileObjectRefs = new long[planeCount][sizeX][sizeZ];
		// Each side is one longer than the documented span: viewRadius 25 gives 52.
		this.visibleTiles = new boolean[viewRadius * 2 + 2][viewRadius * 2 + 2];
		this.occlusionMap = new OcclusionCuller(this);
		// Building a scene makes it active at once for the static height samplers.
		active = this;
	}

	/** Replaces the drawn height maps (null restores the default ones) and the water ones. */
	public void setHeightMaps(AbstractTileGrid[] heightMaps, AbstractTileGrid[] altTiles) {
		this.heightMaps = heightMaps == null ? defaultHeightMaps : heightMaps;
		this.altTiles = altTiles;
	}

	/** Moves the view to a tile and camera position, and starts a new occlusion cycle. */
	public void setView(int tileX, int tileZ, int x, int y, int z) {
		centerTileX = tileX * 900309375;
		centerTileZ = tileZ * -1449379799;
		cameraX = x * -1773611555;
		cameraY = y * 1222464043;
		cameraZ = z * -678845137;
		// Decodes, adds one and re-encodes, so the cycle counts calls to setView.
		occlusionCycle = (occlusionCycle * -1069280081 + 1) * 1476379215;
	}

	/** The tile at plane/x/z, or null outside the scene or where nothing was put. */
	RenderNode getNode(int plane, int x, int z) {
		// These decoded limits must stay the same as in getNodeBounds.
		if (plane < 0 || plane >= planeCount * 830612267 || x < 0 || z < 0 || x >= sizeX * -1345470077
				|| z >= sizeZ * -82461145)
			return null;
		return renderNodes[plane][x][z];
	}

	public RenderNode getTile(int plane, int x, int z, byte dummy) {
		return getNode(plane, x, z);
	}

	/** The tile whose raised floor (RenderNode.decor) lifts what lies on it, or null. */
	public RenderNode getFloorNodeAt(int plane, int x, int z, byte dummy) {
		return getNode(plane, x, z);
	}

	/**
	 * The scenery entity on the tile that stands highest (the greatest -getRotationOffset), with that
	 * height, for what is stacked on top of it; null when the tile has no scenery.
	 */
	public SceneBlocker getBlockerAt(int plane, int x, int z, int dummy) {
		RenderNode node = getNode(plane, x, z);
		if (node == null)
			return null;
		SceneBlocker tallest = null;
		for (PooledNode entry = node.pooledNode; entry != null; entry = entry.next) {
			int height = -entry.payload.getRotationOffset((byte) 0);
			// The comparison is strict, so of two entries with equal height the first one found is
			// kept.
			if (tallest == null || height > tallest.height)
				tallest = new SceneBlocker(entry.payload, height);
		}
		return tallest;
	}

	public Object getWall(int plane, int x, int z, int dummy) {
		RenderNode node = getNode(plane, x, z);
		return node == null ? null : node.leftChild;
	}

	/** The second wall of the tile (the one a corner or diagonal pair adds), or null. */
	public Object getSecondaryWall(int plane, int x, int z, int dummy) {
		RenderNode node = getNode(plane, x, z);
		return node == null ? null : node.rightChild;
	}

	/**
	 * Puts the ground item pile on the tile, replacing any pile it had. The pile's position and
	 * plane are set by the caller; height is the ground height at the tile centre it was placed at.
	 */
	public void addObject(int plane, int x, int z, int height, SceneEffectObject pile, int dummy) {
		// A position outside the scene is ignored without notice; the tile is created only when
		// needed.
		if (getNodeBounds(plane, x, z))
			return;
		RenderNode node = renderNodes[plane][x][z];
		if (node == null)
			node = renderNodes[plane][x][z] = new RenderNode(plane);
		// Any earlier pile is dropped, not returned.
		node.itemPile = pile;
	}

	/** Takes the ground item pile off the tile and returns it; null when the tile has none. */
	public SceneEffectObject removeObject(int plane, int x, int z, int dummy) {
		RenderNode node = getNode(plane, x, z);
		if (node == null)
			return null;
		SceneEffectObject pile = node.itemPile;
		// The tile stays in place even when it is left empty.
		node.itemPile = null;
		return pile;
	}

	public Object getWallDecoration(int plane, int x, int z, int dummy) {
		RenderNode node = getNode(plane, x, z);
		return node == null ? null : node.topNode;
	}

	public Object getGroundDecoration(int plane, int x, int z, int dummy) {
		RenderNode node = getNode(plane, x, z);
		return node == null ? null : node.bottomNode;
	}

	/**
	 * The first scenery entity on the tile that the filter takes: a Class filter takes its
	 * instances, any other non-null filter only itself, and a null filter takes the first.
	 */
	public Object getInteractiveObject(int plane, int x, int z, Object filter, int dummy) {
		RenderNode node = getNode(plane, x, z);
		if (node == null)
			return null;
		for (PooledNode entry = node.pooledNode; entry != null; entry = entry.next) {
			SceneEntity entity = entry.payload;
			// isInstance also accepts subclasses of a Class filter.
			if (filter == null || entity == filter
					|| filter instanceof Class && ((Class<?>) filter).isInstance(entity))
				return entity;
		}
		return null;
	}

	/**
	 * Adds a model to the list of the tile under world x/z on the given plane, and marks that plane
	 * in flags (when given) so removeModel takes it off the same list.
	 */
	public void addModel(ModelNode model, byte plane, int x, int z, boolean[] flags, int dummy) {
		// World units to tiles by the shift: with shift 7, x 1000 falls on tile 7. A negative x
		// gives a negative tile, which the bounds check rejects.
		int tileX = x >> tileShift * -1835338907;
		int tileZ = z >> tileShift * -1835338907;
		if (model == null || getNodeBounds(plane, tileX, tileZ))
			return;
		ModelBuffer list = tileModels[plane][tileX][tileZ];
		if (list == null) {
			list = tileModels[plane][tileX][tileZ] = new ModelBuffer();
			// An empty list is a sentinel whose links point to itself.
			list.next = list.prev = list;
		}
		// Unlinking first means a model moved from another tile sits in only one list.
		model.unlink((byte) 0);
		// Appends at the tail, just before the sentinel.
		model.next = list;
		model.prev = list.prev;
		model.prev.next = model;
		list.prev = model;
		if (flags != null)
			flags[plane] = true;
	}

	/** Takes a model added by addModel off its tile's list and clears its plane in flags. */
	public void removeModel(ModelNode model, byte plane, int x, int z, boolean[] flags, byte dummy) {
		// The tile is not looked up: x and z go unused, and the model leaves whatever list holds
		// it. With null flags it is always unlinked.
		if (model == null || flags != null && !flags[plane])
			return;
		model.unlink((byte) 0);
		if (flags != null)
			flags[plane] = false;
	}

	boolean getNodeBounds(int plane, int tileX, int tileZ) {
		return plane < 0 || plane >= planeCount * 830612267 || tileX < 0 || tileZ < 0
				|| tileX >= sizeX * -1345470077 || tileZ >= sizeZ * -82461145;
	}

	/** The ground height at world x/z on the plane, blended between the tile's corners. */
	public int getHeight(int x, int z, int plane) {
		// A plane with no height map reads as height 0.
		if (plane < 0 || plane >= heightMaps.length || heightMaps[plane] == null)
			return 0;
		return heightMaps[plane].interpolateHeight(x, z);
	}

	/** The active scene's ground height at world x/z on the plane. */
	static int sampleHeight(int x, int z, int plane, int dummy) {
		return active == null ? 0 : active.getHeight(x, z, plane);
	}

	/**
	 * The active scene's ground height at world x/z. When the plane-0 node of the centre tile has
	 * a parent (a bridge), the heights come from the plane above.
	 */
	static int getRegionValue(int x, int z, int centerX, int centerZ, int plane, int dummy) {
		RenderContext2 scene = active;
		if (scene == null)
			return 0;
		RenderNode ground = scene.getNode(0, centerX, centerZ);
		// Always looks at plane 0's centre tile, whatever plane is passed, and never steps past
		// the top plane.
		if (ground != null && ground.parentNode != null && plane + 1 < scene.planeCount * 830612267)
			plane++;
		return scene.getHeight(x, z, plane);
	}

	/** Times the passes it is toggled around: the first toggle starts, the next one stops. */
	static final class Profiler {
		long started;
		long total;
		int passes;

		void toggle(int dummy) {
			long now = System.nanoTime();
			// A started value of 0 marks no pass as running.
			if (started == 0L) {
				started = now;
			} else {
				// Adds the elapsed nanoseconds of the pass that ends here.
				total += now - started;
				passes++;
				started = 0L;
			}
		}
	}
}
