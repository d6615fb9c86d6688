/**
 * Wall entity whose collision and decor lookups resolve to a single tile, possibly one step from
 * its own tile toward the side named by placementFlags.
 */
public abstract class WallSceneEntity extends SceneEntity
{
	/**
	 * Holds WALL_* bits for the side of its tile that the wall stands on. The collect methods move
	 * the lookup tile only when the region mask shares no bit with this value.
	 */
	public short placementFlags;
	/**
	 * Each WALL_* constant is a separate power of two: west 1, north 2, east 4, south 8, then the
	 * diagonals 16, 32, 64 and 128. Because of this, one AND with a wallMasks entry tests all of
	 * them at once.
	 */
	public static final int WALL_NORTH = 2;
	public static final int WALL_WEST = 1;
	public static final int WALL_SOUTH = 8;
	public static final int WALL_NORTH_WEST = 16;
	public static final int WALL_NORTH_EAST = 32;
	public static final int WALL_SOUTH_EAST = 64;
	public static final int WALL_EAST = 4;
	/**
	 * Indexed by the region 0..8 computed in the collect methods. If placementFlags shares any bit with
	 * the entry, the wall's own tile is used; otherwise it is shifted.
	 */
	static int[] wallMasks = { 19, 55, 38, 155, 255, 110, 137, 205, 76 };
	/**
	 * Four-slot buffer that collectTileObjects fills once; after that, every collect method copies
	 * from it instead of querying the tile again.
	 */
	SceneEntity[] parts;
	/**
	 * Cached number of collected parts. It is written in the same step that clears pathDirty and
	 * is read back by all three collect methods.
	 */
	int nodeCount;
	/** Set until the tile parts were first collected; a wall does not move after it is built. */
	boolean pathDirty = true;
	public static final int WALL_SOUTH_WEST = 128;

	@Override
	boolean checkShortPlacement(RenderSettings settings, short check) {
		// Queries the occlusion map for the wall's own tile on its level, found by shifting the
		// world x and y right. No placement shift is applied here, unlike in the collect methods.
		PathSegment vector3D = computeWorldTransform().position;
		return renderContext.occlusionMap.isEntityVisible
				(this, level,
				 (int) vector3D.x >> renderContext.tileShift * -1835338907,
				 (int) vector3D.y >> renderContext.tileShift * -1835338907);
	}

	@Override
	int collectCollisionParts
		(SceneEntity[] nodes, byte check) {
		// The x part adds 0, 1 or 2 for a tile below, equal to or above the value derived from
		// centerTileX. The y part adds 3 when equal to the derived centerTileZ value, 6 when below
		// it and 0 when above it. For example, a tile above on x and below on y gives 2 + 6 = 8.
		int region = 0;
		if (pathDirty) {
			PathSegment vector3D = computeWorldTransform().position;
			int tileX
				= ((int) vector3D.x
				   >> -1835338907 * renderContext.tileShift);
			int tileY = ((int) vector3D.y
				    >> -1835338907 * renderContext.tileShift);
			// Region index 0..8 from the tile's position relative to the origin
			if (tileX == 504635007 * renderContext.centerTileX)
				region++;
			else if (504635007 * renderContext.centerTileX < tileX)
				region += 2;
			if (tileY == 1059775513 * renderContext.centerTileZ)
				region += 3;
			else if (renderContext.centerTileZ * 1059775513 > tileY)
				region += 6;
			// Region 4 (both equal) uses 255, which covers every flag, so the wall's own tile is
			// kept. Region 8 uses 76, which is 64 | 8 | 4. With that mask, WALL_EAST (4) keeps its
			// tile, while WALL_WEST (1) shares no bit and moves one step to tileX - 1.
			int mask = wallMasks[region];
			// With no masked bit, placementFlags must be exactly one WALL_* flag, and the shifted tile
			// must stay within 0..max on each axis it moves. A combined flag, or a step blocked at
			// the grid edge, reaches the RuntimeException.
			if (0 == (placementFlags & mask)) {
				// Steps toward zero require the coordinate to be above 0. Steps upward compare
				// against the value derived from sizeX or sizeZ before incrementing.
				if (placementFlags == 1 && tileX > 0)
					tileX--;
				else if (4 == placementFlags
					 && tileX <= -1345470077 * renderContext.sizeX)
					tileX++;
				else if (8 == placementFlags && tileY > 0)
					tileY--;
				else if (2 == placementFlags
					 && tileY <= renderContext.sizeZ * -82461145)
					tileY++;
				else if (placementFlags == 16 && tileX > 0
					 && tileY <= -82461145 * renderContext.sizeZ) {
					tileX--;
					tileY++;
				} else if (placementFlags == 32
					   && tileX <= renderContext.sizeX * -1345470077
					   && tileY <= -82461145 * renderContext.sizeZ) {
					tileX++;
					tileY++;
				} else if (placementFlags == 128 && tileX > 0 && tileY > 0) {
					tileX--;
					tileY--;
				} else if (64 == placementFlags
					   && (tileX
					       <= renderContext.sizeX * -1345470077)
					   && tileY > 0) {
					tileX++;
					tileY--;
				} else
					throw new RuntimeException("");
			}
			// The tile result is computed once and cached. Later calls skip the position and
			// region work, even if the wall's position has changed since then.
			nodeCount = collectTileObjects(tileX, tileY, parts, -2036374352) * -249955723;
			pathDirty = false;
		}
		// The caller's nodes array must have room for the cached count, or the copy throws
		// ArrayIndexOutOfBoundsException.
		for (int index = 0; index < nodeCount * -249264675; index++)
			nodes[index] = parts[index];
		return nodeCount * -249264675;
	}

	@Override
	boolean isVisibleFrom(RenderSettings settings) {
		// Makes the same occlusion query on the wall's own tile as checkShortPlacement and
		// isValidAt.
		PathSegment vector3D = computeWorldTransform().position;
		return renderContext.occlusionMap.isEntityVisible
				(this, level,
				 (int) vector3D.x >> renderContext.tileShift * -1835338907,
				 (int) vector3D.y
				 >> renderContext.tileShift * -1835338907);
	}

	@Override
	boolean isFlagged(byte check) {
		// Maps the wall's tile into visibleTiles by subtracting the derived centre and adding the
		// derived view radius on each axis. With a derived radius of 25 and centre 100, tile 98
		// reads index 23. A tile outside the window throws ArrayIndexOutOfBoundsException.
		PathSegment vector3D = computeWorldTransform().position;
		return renderContext.visibleTiles[((int) vector3D.x
					       >> (-1835338907
						   * renderContext.tileShift))
					      - (504635007
						 * renderContext.centerTileX)
					      + renderContext.viewRadius
						* 1282331815][(((int) vector3D.y
							       >> (-1835338907
								   * (renderContext
								      .tileShift)))
							      - (1059775513
								 * (renderContext
								    .centerTileZ))
							      + (renderContext
							      .viewRadius)
								* 1282331815)];
	}

	@Override
	int countCollisionParts(SceneEntity[] nodes) {
		// Repeats the steps of collectCollisionParts. The only difference is the last argument
		// passed to collectTileObjects.
		int region = 0;
		if (pathDirty) {
			PathSegment vector3D = computeWorldTransform().position;
			int tileX
				= ((int) vector3D.x
				   >> -1835338907 * renderContext.tileShift);
			int tileY = ((int) vector3D.y
				    >> -1835338907 * renderContext.tileShift);
			if (tileX == 504635007 * renderContext.centerTileX)
				region++;
			else if (504635007 * renderContext.centerTileX < tileX)
				region += 2;
			if (tileY == 1059775513 * renderContext.centerTileZ)
				region += 3;
			else if (renderContext.centerTileZ * 1059775513 > tileY)
				region += 6;
			int mask = wallMasks[region];
			if (0 == (placementFlags & mask)) {
				if (placementFlags == 1 && tileX > 0)
					tileX--;
				else if (4 == placementFlags
					 && tileX <= -1345470077 * renderContext.sizeX)
					tileX++;
				else if (8 == placementFlags && tileY > 0)
					tileY--;
				else if (2 == placementFlags
					 && tileY <= renderContext.sizeZ * -82461145)
					tileY++;
				else if (placementFlags == 16 && tileX > 0
					 && tileY <= -82461145 * renderContext.sizeZ) {
					tileX--;
					tileY++;
				} else if (placementFlags == 32
					   && tileX <= renderContext.sizeX * -1345470077
					   && tileY <= -82461145 * renderContext.sizeZ) {
					tileX++;
					tileY++;
				} else if (placementFlags == 128 && tileX > 0 && tileY > 0) {
					tileX--;
					tileY--;
				} else if (64 == placementFlags
					   && (tileX
					       <= renderContext.sizeX * -1345470077)
					   && tileY > 0) {
					tileX++;
					tileY--;
				} else
					throw new RuntimeException("");
			}
			// pathDirty, parts and nodeCount are shared by all three collect methods. Whichever
			// one runs first fixes the cached parts, and the others then return those same parts
			// whatever argument they would have passed.
			nodeCount = collectTileObjects(tileX, tileY, parts, 30383398) * -249955723;
			pathDirty = false;
		}
		for (int index = 0; index < nodeCount * -249264675; index++)
			nodes[index] = parts[index];
		return nodeCount * -249264675;
	}

	@Override
	int countDecorParts(SceneEntity[] nodes) {
		// Same region, mask and shift steps as the two collision methods, with another final
		// argument to collectTileObjects. Once any of the three has filled the cache, this
		// argument has no effect.
		int region = 0;
		if (pathDirty) {
			PathSegment vector3D = computeWorldTransform().position;
			int tileX
				= ((int) vector3D.x
				   >> -1835338907 * renderContext.tileShift);
			int tileY = ((int) vector3D.y
				     >> -1835338907 * renderContext.tileShift);
			if (tileX == 504635007 * renderContext.centerTileX)
				region++;
			else if (504635007 * renderContext.centerTileX < tileX)
				region += 2;
			if (tileY == 1059775513 * renderContext.centerTileZ)
				region += 3;
			else if (renderContext.centerTileZ * 1059775513 > tileY)
				region += 6;
			int mask = wallMasks[region];
			if (0 == (placementFlags & mask)) {
				if (placementFlags == 1 && tileX > 0)
					tileX--;
				else if (4 == placementFlags
					 && tileX <= -1345470077 * renderContext.sizeX)
					tileX++;
				else if (8 == placementFlags && tileY > 0)
					tileY--;
				else if (2 == placementFlags
					 && tileY <= renderContext.sizeZ * -82461145)
					tileY++;
				else if (placementFlags == 16 && tileX > 0
					 && tileY <= -82461145 * renderContext.sizeZ) {
					tileX--;
					tileY++;
				} else if (placementFlags == 32
					   && tileX <= renderContext.sizeX * -1345470077
					   && tileY <= -82461145 * renderContext.sizeZ) {
					tileX++;
					tileY++;
				} else if (placementFlags == 128 && tileX > 0 && tileY > 0) {
					tileX--;
					tileY--;
				} else if (64 == placementFlags
					   && (tileX
					       <= renderContext.sizeX * -1345470077)
					   && tileY > 0) {
					tileX++;
					tileY--;
				} else
					throw new RuntimeException("");
			}
			nodeCount = collectTileObjects(tileX, tileY, parts, 1461267662) * -249955723;
			pathDirty = false;
		}
		for (int index = 0; index < nodeCount * -249264675; index++)
			nodes[index] = parts[index];
		return nodeCount * -249264675;
	}

	@Override
	boolean isValidAt(RenderSettings settings) {
		// Same occlusion query on the unshifted tile as checkShortPlacement.
		PathSegment vector3D = computeWorldTransform().position;
		return renderContext.occlusionMap.isEntityVisible
				(this, level,
				 (int) vector3D.x >> renderContext.tileShift * -1835338907,
				 (int) vector3D.y
				 >> renderContext.tileShift * -1835338907);
	}

	WallSceneEntity
	    (RenderContext2 renderContext, int x, int y, int z, int objectType, int plane, int wallType) {
		super(renderContext);
		nodeCount = 0;
		// The buffer always has four slots, independent of how many parts a tile later yields.
		parts = new SceneEntity[4];
		// The narrowing casts keep only the low bits, so objectType and plane wrap outside the
		// byte range and placementFlags outside the short range.
		this.typeCode = (byte) objectType;
		this.level = (byte) plane;
		this.placementFlags = (short) wallType;
		// The x and y of this position become the tile coordinates in every method above; z takes
		// no part in the tile arithmetic.
		setOffsetVector(new PathSegment(x, y, z));
		for (int index = 0; index < 4; index++)
			parts[index] = null;
	}

	@Override
	boolean isDynamic() {
		// Same visibleTiles lookup as isFlagged, with the same index range requirement.
		PathSegment vector3D = computeWorldTransform().position;
		return renderContext.visibleTiles[((int) vector3D.x
					       >> (-1835338907
						   * renderContext.tileShift))
					      - (504635007
						 * renderContext.centerTileX)
					      + renderContext.viewRadius
						* 1282331815][(((int) vector3D.y
							       >> (-1835338907
								   * (renderContext
								      .tileShift)))
							      - (1059775513
								 * (renderContext
								    .centerTileZ))
							      + (renderContext
							      .viewRadius)
								* 1282331815)];
	}

	@Override
	boolean isSolidWall() {
		// Same visibleTiles lookup as isFlagged and isDynamic; a tile outside the view window
		// throws.
		PathSegment vector3D = computeWorldTransform().position;
		return renderContext.visibleTiles[((int) vector3D.x
					       >> (-1835338907
						   * renderContext.tileShift))
					      - (504635007
						 * renderContext.centerTileX)
					      + renderContext.viewRadius
						* 1282331815][(((int) vector3D.y
							       >> (-1835338907
								   * (renderContext
								      .tileShift)))
							      - (1059775513
								 * (renderContext
								    .centerTileZ))
							      + (renderContext
							      .viewRadius)
								* 1282331815)];
	}
}
