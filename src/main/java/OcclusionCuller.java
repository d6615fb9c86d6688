/**
 * Software occlusion culling for a tile-based scene: it keeps wall and floor quads as occluders,
 * draws the ones in view into a depth buffer a third of screen size, and then tests tiles, boxes,
 * wall-mounted entities and tile areas with a triangle test against that buffer. Axis-aligned
 * walls stored as heights on RenderNodes are merged by rebuild into longer quads, diagonal walls
 * go straight into wallQuads, and other quads are appended to extraQuads. Each renderOccluders
 * call culls the three lists into visibleQuads, resets rasterizer.rasterState, clears the buffer
 * and rasterizes each survivor as two triangles. The queries answer false until rasterState
 * reaches MIN_RASTER_STATE, project corners through the shared projected array, and cache per-tile
 * results in occlusionCache, stamped with the context's occlusion cycle. Many methods have Alt
 * variants whose bodies match their counterparts.
 */
public class OcclusionCuller {
    /**
     * The literal 3F divisor in projectPoint and renderOccluders has this value; screen x and y
     * and the buffer size are all scaled by it.
     */
    static final float SCALE = 3F;
    RenderContext2 renderContext;
    /**
     * Set to true only at the end of rebuild; while true, each non-diagonal addWallOccluder call
     * triggers a full rebuild.
     */
    boolean mergedValid;
    /**
     * Quads added through the addPendingQuad methods, culled on each pass; holds at most 508
     * entries and is filled without a bounds check.
     */
    ModelFace[] extraQuads;
    int extraQuadCount;
    /**
     * Diagonal wall quads of types 8 and 16 from addWallOccluder, kept in insertion order;
     * capacity 1006.
     */
    ModelFace[] wallQuads;
    int wallCount;
    /**
     * Output of rebuild: merged runs of axis-aligned walls, valid in indices 0 to mergedCount - 1;
     * capacity 2013.
     */
    ModelFace[] mergedQuads;
    int mergedCount;
    public boolean enabled;
    Rasterizer rasterizer;
    /**
     * Indexed [plane][tileX][tileZ]; holds the current cycle stamp when a tile passed
     * isTileVisible, its negation when it failed, and anything else counts as not yet tested this
     * cycle.
     */
    int[][][] occlusionCache;
    /**
     * Queries compare rasterizer.rasterState against this; renderOccluders sets rasterState to 0,
     * so queries answer false until the rasterizer raises it to 101 or more.
     */
    static final int MIN_RASTER_STATE = 101;
    /**
     * Occluders that survived culling in the current pass, with their screen coordinates filled
     * in; capacity 1021, count reset at the start of each pass.
     */
    ModelFace[] visibleQuads;
    int visibleCount;
    /**
     * Scratch output of projectPoint holding screen x, screen y and depth; each call overwrites
     * all three, so callers copy the values out before projecting the next point.
     */
    float[] projected;
    /**
     * Static, so the settings stored by the last renderOccluders or cullOccluder call are the ones
     * every instance projects with.
     */
    static RenderSettings renderSettings;
    /**
     * Depth buffer dimensions, a third of the screen size; -1 until the first pass so that pass
     * always allocates.
     */
    int bufferWidth;
    int bufferHeight;
    boolean ready;
    /**
     * Filled by RenderSettings.readSizeD; index 0 feeds bufferWidth and index 1 feeds
     * bufferHeight.
     */
    int[] screenSize;
    boolean profiling;
    /**
     * One int per buffer cell, bufferWidth * bufferHeight long; every cell is reset to
     * Integer.MAX_VALUE before occluders are drawn.
     */
    int[] depthBuffer;
    /**
     * Span limit checked before each step when rebuild grows a run; because the check precedes the
     * step, a run can reach 12 tiles.
     */
    static final int MAX_SPAN = 10;
    /**
     * Type 4 quads are culled when their first corner's height minus the camera height is at most
     * this; set to one tile size by the constructor.
     */
    int minRange;
    /**
     * Wall quads nearer the camera than this along their facing axis are culled; set to one tile
     * size by the constructor.
     */
    int minSize;
    /**
     * Parallel arrays describing clip volumes, all indexed by the same clip index; a null
     * clipLimitY turns the clip test off and -1000000 marks an unused slot.
     */
    int[] clipLimitY;
    int[] clipMaxX;
    int[] clipMinX;
    int[] clipMaxZ;
    int[] clipMinZ;

    /**
     * Projects the three world corners one at a time, copying each result out of projected before
     * the next call overwrites it. A corner nearer than projectPoint's depth limit of 50 ends the
     * test with false before the rasterizer is touched; otherwise the integer screen values go to
     * rasterizeTriangle and its result is returned.
     */
    final boolean isTriangleVisible(int x1, int y1, int z1, int x2, int y2, int z2, int x3, int y3, int z3) {
        if (!this.projectPoint(x1, y1, z1)) {
            return false;
        }
        // The (int) casts truncate toward zero, so a screen x of 12.7 becomes 12 and -3.6 becomes
        // -3.
        final int sx1 = (int) this.projected[0];
        final int sy1 = (int) this.projected[1];
        final int sz1 = (int) this.projected[2];
        if (!this.projectPoint(x2, y2, z2)) {
            return false;
        }
        final int sx2 = (int) this.projected[0];
        final int sy2 = (int) this.projected[1];
        final int sz2 = (int) this.projected[2];
        if (!this.projectPoint(x3, y3, z3)) {
            return false;
        }
        final int sx3 = (int) this.projected[0];
        final int sy3 = (int) this.projected[1];
        final int sz3 = (int) this.projected[2];
        // rasterizeTriangle takes the three y values first, then the three x values, then the
        // three depths; passing them in another order would swap screen rows and columns.
        return this.rasterizer.rasterizeTriangle(sy1, sy2, sy3, sx1, sx2, sx3, sz1, sz2, sz3);
    }

    /**
     * Tests a tile rectangle from x1..x2 and z1..z2, both ends inclusive, and then the box of
     * boundsSphere through isBoxVisibleAlt, whose isBoxOccluded result becomes the answer. A
     * single-tile area computes and caches that tile through isTileVisible first. A larger area
     * only reads occlusionCache and returns false at the first tile stamped negative this cycle,
     * so tiles not yet tested this cycle never cause a false. A null boundsSphere always yields
     * false.
     */
    boolean isAreaVisible(int plane, int x1, int x2, int z1, int z2, BoundsSphere boundsSphere) {
        // Nothing is answered while culling is disabled or not ready; every query method starts
        // with this same guard.
        if (!this.enabled || !this.ready) {
            return false;
        }
        // renderOccluders sets rasterState to 0 on every enabled pass, so this returns false until
        // the rasterizer has raised it to at least 101.
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        // A 1x1 area, for example x1 = x2 = 12 and z1 = z2 = 40, takes this branch and gets its
        // tile tested rather than just looked up.
        if (x1 == x2 && z1 == z2) {
            if (!this.isTileVisible(plane, x1, z1)) {
                return false;
            }
            if (this.isBoxVisibleAlt(boundsSphere)) {
                return true;
            }
            return false;
        } else {
            // Both bounds are inclusive: x1 = 4, x2 = 6, z1 = z2 = 9 reads the three cache entries
            // (4,9), (5,9) and (6,9).
            for (int x = x1; x <= x2; ++x) {
                for (int z = z1; z <= z2; ++z) {
                    // Only the negated stamp of the current cycle counts; a positive stamp, a zero
                    // or a stamp from an older cycle lets the scan continue.
                    if (this.occlusionCache[plane][x][z] == -(this.renderContext.occlusionCycle * -1069280081)) {
                        return false;
                    }
                }
            }
            if (!this.isBoxVisibleAlt(boundsSphere)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Undoes one wall occluder. Diagonal types 8 and 16 are searched in wallQuads by type, plane
     * and either the face's min tile or its max tile, and only the first match is removed; with no
     * match nothing changes. Types 1 and 2 set the tile's stored wall height to 0, and every
     * non-diagonal type, recognised or not, ends with a rebuild.
     */
    public void removeLocation(int type, int plane, int x, int z) {
        if (type == 8 || type == 16) {
            for (int i = 0; i < this.wallCount; ++i) {
                ModelFace face = this.wallQuads[i];
                if (face.type == type && face.plane == plane && ((face.minTileX == x && face.minTileZ == z)
                        || (face.maxTileX == x && face.maxTileZ == z))) {
                    if (i != this.wallCount) {
                        // arraycopy shifts every later entry down by one slot, closing the gap so
                        // the remaining quads keep their order.
                        System.arraycopy(this.wallQuads, i + 1, this.wallQuads, i, this.wallQuads.length - (i + 1));
                    }
                    --this.wallCount;
                    return;
                }
            }
        } else {
            // A tile that never had a node is skipped silently, but the rebuild below still runs.
            RenderNode node = this.renderContext.renderNodes[plane][x][z];
            if (node != null) {
                if (type == 1) {
                    // A height of 0 is neither positive nor negative, so rebuild neither marks nor
                    // merges this wall any more.
                    node.xWallHeight = 0;
                } else if (type == 2) {
                    node.zWallHeight = 0;
                }
            }
            // This rebuild runs even if refresh was never called, and it sets mergedValid to true,
            // switching on automatic rebuilds in addWallOccluder.
            this.rebuild();
        }
    }

    /**
     * Rebuilds mergedQuads from the stored per-tile wall heights; the first call also sets
     * mergedValid, after which each non-diagonal addWallOccluder call rebuilds on its own.
     */
    public void refresh() {
        this.rebuild();
    }

    /**
     * Turns the per-tile axis-aligned wall heights in renderContext.renderNodes into merged
     * occluder quads. A first pass negates every positive xWallHeight and zWallHeight to mark it
     * as not yet merged. A second pass, at each still-negative wall, grows a run along the wall's
     * axis over neighbours with equal height and offset on level ground, emits one ModelFace for
     * the whole run, and negates the run back to positive so it is neither merged twice nor left
     * negative. mergedQuads is emptied first and refilled with no bounds check.
     */
    void rebuild() {
        // Old entries are nulled rather than left behind, so quads from the previous build are no
        // longer referenced past mergedCount.
        for (int i = 0; i < this.mergedCount; ++i) {
            this.mergedQuads[i] = null;
        }
        this.mergedCount = 0;
        // Mark every wall height as not yet merged by making it negative.
        for (int i = 0; i < this.renderContext.planeCount * 830612267; ++i) {
            for (int z = 0; z < this.renderContext.sizeX * -1345470077; ++z) {
                for (int x = 0; x < this.renderContext.sizeZ * -82461145; ++x) {
                    RenderNode node = this.renderContext.renderNodes[i][x][z];
                    if (node == null) continue;
                    // Only positive heights are flipped; 0 means no wall on that side and never
                    // joins a run.
                    if (node.xWallHeight > 0) {
                        node.xWallHeight *= -1;
                    }
                    if (node.zWallHeight > 0) {
                        node.zWallHeight *= -1;
                    }
                }
            }
        }
        // Merge runs of neighbouring walls with the same height and offset into single quads.
        for (int i = 0; i < this.renderContext.planeCount * 830612267; ++i) {
            for (int z = 0; z < this.renderContext.sizeX * -1345470077; ++z) {
                for (int x = 0; x < this.renderContext.sizeZ * -82461145; ++x) {
                    RenderNode node = this.renderContext.renderNodes[i][x][z];
                    if (node == null) continue;
                    // bridged is 1 when the plane-0 node at this column has a parentNode; the
                    // quad's base heights then come from baseHeightMaps one plane above minPlane.
                    // It is always read from plane 0, whatever plane i is.
                    int bridged = this.renderContext.renderNodes[0][x][z] != null
                            && this.renderContext.renderNodes[0][x][z].parentNode != null ? 1 : 0;
                    // Still negative means no earlier run in this pass has covered this x-wall
                    // yet.
                    if (node.xWallHeight < 0) {
                        int z1 = z;
                        int z2 = z;
                        int minPlane = i;
                        int maxPlane = i;
                        // prevNode is the neighbour at z1 - 1, or null at the grid's low edge so
                        // the loop below stops there.
                        RenderNode prevNode = z1 > 0 ? this.renderContext.renderNodes[i][x][z1 - 1] : null;
                        // height is the ground height at this tile's corner; every tile that joins
                        // the run must match it at both corners it brings in, keeping the merged
                        // quad's base level.
                        int height = this.renderContext.baseHeightMaps[i].getHeight(x, z, 709449454);
                        // Extends toward lower z. Each step needs the neighbour to be unmerged
                        // with the same height and offset, equal ground heights at z1 - 1 and,
                        // unless z1 - 1 is 0, at z1 - 2, and z2 - z1 no more than MAX_SPAN. The
                        // span check comes before the step, so z2 - z1 can reach 11, a run of 12
                        // tiles.
                        while (z1 > 0 && prevNode != null && prevNode.xWallHeight < 0
                                && prevNode.xWallHeight == node.xWallHeight && prevNode.xWallOffset == node.xWallOffset
                                && height == this.renderContext.baseHeightMaps[i].getHeight(x, z1 - 1, -258850983)
                                && (z1 - 1 <= 0
                                        || height == this.renderContext.baseHeightMaps[i].getHeight(x, z1 - 2, 101719348))
                                && z2 - z1 <= MAX_SPAN) {
                            --z1;
                            prevNode = z1 > 0 ? this.renderContext.renderNodes[i][x][z1 - 1] : null;
                        }
                        // nextNode is the neighbour at z2 + 1, or null once z2 + 1 reaches the
                        // grid size on this axis.
                        RenderNode nextNode = z2 + 1 < this.renderContext.sizeZ * -82461145
                                ? this.renderContext.renderNodes[i][x][z2 + 1] : null;
                        // Mirror of the backward loop toward higher z; a run that already reached
                        // z2 - z1 = 11 backwards does not grow forward at all.
                        while (z2 < this.renderContext.sizeZ * -82461145 && nextNode != null
                                && nextNode.xWallHeight < 0 && nextNode.xWallHeight == node.xWallHeight
                                && nextNode.xWallOffset == node.xWallOffset
                                && height == this.renderContext.baseHeightMaps[i].getHeight(x, z2 + 1, 1443672725)
                                && (z2 + 1 >= this.renderContext.sizeZ * -82461145
                                        || height == this.renderContext.baseHeightMaps[i].getHeight(x, z2 + 2, 334510883))
                                && z2 - z1 <= MAX_SPAN) {
                            ++z2;
                            nextNode = z2 + 1 < this.renderContext.sizeZ * -82461145
                                    ? this.renderContext.renderNodes[i][x][z2 + 1] : null;
                        }
                        // minPlane and maxPlane both stay at i, so planeSpan is 1 and the wall
                        // height is used unscaled.
                        int planeSpan = maxPlane - minPlane + 1;
                        int startHeight = this.renderContext.baseHeightMaps[bridged != 0 ? minPlane + 1 : minPlane]
                                .getHeight(x, z1, -1350531414);
                        // node.xWallHeight is still negative at this point, so the top is smaller
                        // than the base: a base of 200 with a height of -128 gives startTop 72.
                        int startTop = startHeight + node.xWallHeight * planeSpan;
                        // endHeight is read at z2 + 1, the far corner of the run's last tile, so
                        // the base follows the ground to the end of the run.
                        int endHeight = this.renderContext.baseHeightMaps[bridged != 0 ? minPlane + 1 : minPlane]
                                .getHeight(x, z2 + 1, 167543647);
                        int endTop = endHeight + node.xWallHeight * planeSpan;
                        // wallX is the world x of the tile's low edge, and the wall stands at
                        // wallX plus the node's xWallOffset; with a shift value of 7, tile 5 gives
                        // 640.
                        int wallX = x << this.renderContext.tileShift * -1835338907;
                        int startZ = z1 << this.renderContext.tileShift * -1835338907;
                        // endZ adds one tile size to the last tile's start: tiles z1 = 3 to z2 = 5
                        // with 128-unit tiles cover z from 384 to 768.
                        int endZ = (z2 << this.renderContext.tileShift * -1835338907)
                                + this.renderContext.tileSize * 1791336441;
                        // A type 1 quad at constant x: corners take heights startHeight,
                        // endHeight, endTop, startTop and z values startZ, endZ, endZ, startZ in
                        // that order, which renderOccluders splits into triangles 0-1-3 and 1-2-3.
                        // The face is tagged with maxPlane.
                        this.mergedQuads[this.mergedCount++] = new ModelFace(this.renderContext, 1, maxPlane,
                                wallX + node.xWallOffset, wallX + node.xWallOffset, wallX + node.xWallOffset,
                                wallX + node.xWallOffset, startHeight, endHeight, endTop, startTop, startZ, endZ, endZ,
                                startZ);
                        // Flipping the run back to positive restores the stored heights and stops
                        // later tiles of the same run from starting a run of their own when the
                        // scan reaches them.
                        for (int p = minPlane; p <= maxPlane; ++p) {
                            for (int offset = z1; offset <= z2; ++offset) {
                                this.renderContext.renderNodes[p][x][offset].xWallHeight *= -1;
                            }
                        }
                    }
                    // The z-wall pass mirrors the x-wall pass with the axes swapped: it reads
                    // zWallHeight and zWallOffset and steps along x at a fixed z.
                    if (node.zWallHeight < 0) {
                        int x1 = x;
                        int x2 = x;
                        int minPlane = i;
                        int maxPlane = i;
                        // prevNode is the neighbour at x1 - 1, or null at x1 = 0.
                        RenderNode prevNode = x1 > 0 ? this.renderContext.renderNodes[i][x1 - 1][z] : null;
                        int height = this.renderContext.baseHeightMaps[i].getHeight(x, z, 1434362098);
                        // Extends toward lower x with the same height, offset, level-ground and
                        // span rules as the x-wall loop, so x2 - x1 also tops out at 11.
                        while (x1 > 0 && prevNode != null && prevNode.zWallHeight < 0
                                && prevNode.zWallHeight == node.zWallHeight && prevNode.zWallOffset == node.zWallOffset
                                && height == this.renderContext.baseHeightMaps[i].getHeight(x1 - 1, z, -278500700)
                                && (x1 - 1 <= 0
                                        || height == this.renderContext.baseHeightMaps[i].getHeight(x1 - 2, z, -1537395871))
                                && x2 - x1 <= MAX_SPAN) {
                            --x1;
                            prevNode = x1 > 0 ? this.renderContext.renderNodes[i][x1 - 1][z] : null;
                        }
                        // nextNode is the neighbour at x2 + 1, or null at the grid's high edge on
                        // this axis.
                        RenderNode nextNode = x2 + 1 < this.renderContext.sizeX * -1345470077
                                ? this.renderContext.renderNodes[i][x2 + 1][z] : null;
                        // Extends toward higher x only while the run is still within MAX_SPAN,
                        // checked before each step.
                        while (x2 < this.renderContext.sizeX * -1345470077 && nextNode != null
                                && nextNode.zWallHeight < 0 && nextNode.zWallHeight == node.zWallHeight
                                && nextNode.zWallOffset == node.zWallOffset
                                && height == this.renderContext.baseHeightMaps[i].getHeight(x2 + 1, z, 724169748)
                                && (x2 + 1 >= this.renderContext.sizeX * -1345470077
                                        || height == this.renderContext.baseHeightMaps[i].getHeight(x2 + 2, z, -1778988715))
                                && x2 - x1 <= MAX_SPAN) {
                            ++x2;
                            nextNode = x2 + 1 < this.renderContext.sizeX * -1345470077
                                    ? this.renderContext.renderNodes[i][x2 + 1][z] : null;
                        }
                        // As in the x-wall pass, planeSpan is 1 here.
                        int planeSpan = maxPlane - minPlane + 1;
                        // Base heights are read at x1 and x2 + 1 along row z, the two ends of the
                        // run.
                        int startHeight = this.renderContext.baseHeightMaps[bridged != 0 ? minPlane + 1 : minPlane]
                                .getHeight(x1, z, 401216130);
                        int startTop = startHeight + node.zWallHeight * planeSpan;
                        int endHeight = this.renderContext.baseHeightMaps[bridged != 0 ? minPlane + 1 : minPlane]
                                .getHeight(x2 + 1, z, -1059368594);
                        int endTop = endHeight + node.zWallHeight * planeSpan;
                        // startX and endX span whole tiles: x1 = 2 to x2 = 4 with 128-unit tiles
                        // covers x from 256 to 640.
                        int startX = x1 << this.renderContext.tileShift * -1835338907;
                        int endX = (x2 << this.renderContext.tileShift * -1835338907)
                                + this.renderContext.tileSize * 1791336441;
                        int wallZ = z << this.renderContext.tileShift * -1835338907;
                        // A type 2 quad at constant z: x runs startX, endX, endX, startX, and
                        // every corner's z is wallZ plus zWallOffset.
                        this.mergedQuads[this.mergedCount++] = new ModelFace(this.renderContext, 2, maxPlane, startX,
                                endX, endX, startX, startHeight, endHeight, endTop, startTop, wallZ + node.zWallOffset,
                                wallZ + node.zWallOffset, wallZ + node.zWallOffset, wallZ + node.zWallOffset);
                        // Restores the run's heights to positive, marking them as merged for the
                        // rest of this pass.
                        for (int p = minPlane; p <= maxPlane; ++p) {
                            for (int offset = x1; offset <= x2; ++offset) {
                                this.renderContext.renderNodes[p][offset][z].zWallHeight *= -1;
                            }
                        }
                    }
                }
            }
        }
        // Set only after the full pass; from here on addWallOccluder rebuilds after each
        // non-diagonal change.
        this.mergedValid = true;
    }

    /**
     * Appends a quad to extraQuads with corner x values x1, x2, x2, x1, heights h1, h2, h2, h1 and
     * z values z1, z1, z2, z2, so h1 goes with the x1 edge and h2 with the x2 edge. There is no
     * bounds check: once extraQuadCount reaches 508 the next call throws
     * ArrayIndexOutOfBoundsException, with the count already incremented.
     */
    public void addPendingQuad(int type, int plane, int x1, int x2, int z1, int z2, int h1, int h2) {
        this.extraQuads[this.extraQuadCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                h2, h2, h1, z1, z1, z2, z2);
    }

    /**
     * Builds the occlusion depth buffer for one pass. It stores settings in the static
     * renderSettings for projectPoint, sizes the buffer to a third of the screen, culls
     * extraQuads, mergedQuads and wallQuads through cullOccluderAlt into visibleQuads, then resets
     * rasterizer.rasterState, clears the buffer and rasterizes each visible quad as two triangles
     * in rasterMode 1 before switching to rasterMode 2. maxPlane is handed on as the plane
     * threshold for the clip-volume test. When disabled or not ready, it only empties
     * visibleCount.
     */
    void renderOccluders(RenderSettings settings, int maxPlane) {
        OcclusionCuller.renderSettings = settings;
        if (this.enabled && this.ready) {
            if (this.profiling) {
                // The profiler toggles bracket the pass only while profiling is on, which the
                // constructor sets to true.
                this.renderContext.profiler.toggle(-1331299595);
            }
            settings.readSizeD(this.screenSize);
            // The float divide is truncated by the int cast: a 765 by 503 screen gives a 255 by
            // 167 buffer. The buffer is replaced only when either dimension changes, and the
            // constructor's -1 sizes force the first allocation.
            if (this.bufferWidth != (int) (this.screenSize[0] / 3F)
                    || this.bufferHeight != (int) (this.screenSize[1] / 3F)) {
                this.bufferWidth = (int) (this.screenSize[0] / 3F);
                this.bufferHeight = (int) (this.screenSize[1] / 3F);
                this.depthBuffer = new int[this.bufferWidth * this.bufferHeight];
            }
            // Resetting the count before culling means visibleQuads entries from the previous pass
            // are overwritten from index 0.
            this.visibleCount = 0;
            // Extra quads are culled first, then merged walls, then diagonal walls; all go through
            // cullOccluderAlt, whose filters match cullOccluder.
            for (int i = 0; i < this.extraQuadCount; ++i) {
                cullOccluderAlt(settings, this.extraQuads[i], maxPlane);
            }
            for (int i = 0; i < this.mergedCount; ++i) {
                cullOccluderAlt(settings, this.mergedQuads[i], maxPlane);
            }
            for (int i = 0; i < this.wallCount; ++i) {
                cullOccluderAlt(settings, this.wallQuads[i], maxPlane);
            }
            // Resetting rasterState here makes every query answer false until the rasterizer
            // raises it to MIN_RASTER_STATE again, even on a pass with no visible quads.
            this.rasterizer.rasterState = 0;
            // With no visible quads, the old buffer contents and the current rasterMode are left
            // as they were.
            if (this.visibleCount > 0) {
                // Every depth entry ends up at Integer.MAX_VALUE before any occluder is drawn, so
                // no depth from the previous pass remains.
                final int length = this.depthBuffer.length;
                final int blockEnd = length - length & 0x7;
                for (int i = 0; i < blockEnd; i = i + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1) {
                    this.depthBuffer[i] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 1] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 2] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 3] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 4] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 5] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 6] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 7] = Integer.MAX_VALUE;
                }
                for (int i = blockEnd; i < length; ++i) {
                    this.depthBuffer[i] = Integer.MAX_VALUE;
                }
                // rasterMode is 1 only while occluders are drawn; queries that follow a pass with
                // visible quads run with rasterMode 2.
                this.rasterizer.rasterMode = 1;
                for (int i = 0; i < this.visibleCount; ++i) {
                    final ModelFace quad = this.visibleQuads[i];
                    // Corners 0, 1, 3 and then 1, 2, 3 split the quad along its 1-3 diagonal;
                    // rasterizeTriangle's return value is not used while drawing.
                    this.rasterizer.rasterizeTriangle(quad.screenY[0], quad.screenY[1], quad.screenY[3],
                            quad.screenX[0], quad.screenX[1], quad.screenX[3], quad.screenZ[0],
                            quad.screenZ[1], quad.screenZ[3]);
                    this.rasterizer.rasterizeTriangle(quad.screenY[1], quad.screenY[2], quad.screenY[3],
                            quad.screenX[1], quad.screenX[2], quad.screenX[3], quad.screenZ[1],
                            quad.screenZ[2], quad.screenZ[3]);
                }
                this.rasterizer.rasterMode = 2;
            }
            if (this.profiling) {
                this.renderContext.profiler.toggle(-1819652425);
            }
        } else {
            this.visibleCount = 0;
        }
    }

    /**
     * Tests the box spanned by boundsSphere's min and max corners through isBoxOccluded and
     * returns that result unchanged; a null boundsSphere gives false. The sizes passed are max
     * minus min, so minX 100 and maxX 228 give sizeX 128.
     */
    final boolean isBoxVisible(BoundsSphere boundsSphere) {
        if (boundsSphere == null) {
            return false;
        }
        return this.isBoxOccluded(boundsSphere.minX, boundsSphere.minY, boundsSphere.minZ,
                boundsSphere.maxX - boundsSphere.minX, boundsSphere.maxY - boundsSphere.minY,
                boundsSphere.maxZ - boundsSphere.minZ);
    }

    /**
     * Projects corner index of face and stores screen x, y and depth in its screenX, screenY and
     * screenZ arrays. The short casts wrap values outside -32768..32767. On a failed projection
     * the face's arrays keep their old values at index and false is returned, so the caller drops
     * the face.
     */
    boolean projectVertex(ModelFace face, int index) {
        if (!this.projectPoint(face.vertexX[index], face.vertexY[index], face.vertexZ[index])) {
            return false;
        }
        face.screenX[index] = (short) this.projected[0];
        face.screenY[index] = (short) this.projected[1];
        face.screenZ[index] = (short) this.projected[2];
        return true;
    }

    /**
     * Projects a world point through the static renderSettings into projected as screen x, screen
     * y and depth. A depth below 50 rejects the point, returning false with projected already
     * overwritten. An accepted point has x and y divided by 3 to match the depth buffer, so screen
     * x 600 becomes 200, while depth stays unscaled.
     */
    final boolean projectPoint(int x, int y, int z) {
        // renderSettings is static and stored by renderOccluders and cullOccluder, so it must hold
        // the current settings before any projection runs.
        this.renderSettings.unprojectPoint(x, y, z, this.projected);
        if (this.projected[2] < 50F) {
            return false;
        }
        this.projected[0] /= 3F;
        this.projected[1] /= 3F;
        return true;
    }

    /**
     * Decides whether both triangles of tile (tileX, tileZ)'s ground surface pass the rasterizer
     * test, caching the result in occlusionCache for the current cycle. The stamp is
     * renderContext.occlusionCycle times a fixed factor: a cached stamp returns true, a cached
     * negated stamp returns false, and any other value, such as one from an older cycle, forces a
     * fresh test. When heightMaps is still the defaultHeightMaps array the answer is false and
     * nothing is cached.
     */
    boolean isTileVisible(int plane, int tileX, int tileZ) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        int cached = this.occlusionCache[plane][tileX][tileZ];
        if (cached == -(this.renderContext.occlusionCycle * -1069280081)) {
            return false;
        }
        if (cached == this.renderContext.occlusionCycle * -1069280081) {
            return true;
        }
        // This compares array references, not their contents.
        if (this.renderContext.heightMaps == this.renderContext.defaultHeightMaps) {
            return false;
        }
        // Each triangle is inset by one unit from the tile edges; with 128-unit tiles and tileX 3,
        // x1 is 384 and the corners run from x 385 to 511.
        int x1 = tileX << this.renderContext.tileShift * -1835338907;
        int z1 = tileZ << this.renderContext.tileShift * -1835338907;
        // The first triangle uses tile corners (0,0), (1,1), (0,1) and the second (0,0), (1,0),
        // (1,1), with heights read at those corners, so together they cover the tile split along
        // its diagonal. The && skips the second test once the first fails.
        if (this.isTriangleOccludedAlt(x1 + 1,
                this.renderContext.heightMaps[plane].getHeight(tileX, tileZ, -2022715703), z1 + 1,
                x1 + this.renderContext.tileSize * 1791336441 - 1,
                this.renderContext.heightMaps[plane].getHeight(tileX + 1, tileZ + 1, -587860905),
                z1 + this.renderContext.tileSize * 1791336441 - 1, x1 + 1,
                this.renderContext.heightMaps[plane].getHeight(tileX, tileZ + 1, 1930658586),
                z1 + this.renderContext.tileSize * 1791336441 - 1)
                && this.isTriangleOccludedAlt(x1 + 1,
                        this.renderContext.heightMaps[plane].getHeight(tileX, tileZ, -1190688617), z1 + 1,
                        x1 + this.renderContext.tileSize * 1791336441 - 1,
                        this.renderContext.heightMaps[plane].getHeight(tileX + 1, tileZ, 561806151), z1 + 1,
                        x1 + this.renderContext.tileSize * 1791336441 - 1,
                        this.renderContext.heightMaps[plane].getHeight(tileX + 1, tileZ + 1, -1870498974),
                        z1 + this.renderContext.tileSize * 1791336441 - 1)) {
            // The positive stamp lets later tile queries and the area queries reuse this result
            // until the cycle changes.
            this.occlusionCache[plane][tileX][tileZ] = this.renderContext.occlusionCycle * -1069280081;
            return true;
        }
        // A failure is cached as the negated stamp, which the isAreaVisible methods treat as
        // grounds to answer false for any area containing this tile.
        this.occlusionCache[plane][tileX][tileZ] = -(this.renderContext.occlusionCycle * -1069280081);
        return false;
    }

    /**
     * Same test as isTriangleVisible: false as soon as one corner fails projectPoint, otherwise
     * the rasterizer's result for the truncated integer screen coordinates.
     */
    final boolean isTriangleVisibleAlt(int x1, int y1, int z1, int x2, int y2, int z2, int x3, int y3, int z3) {
        if (!this.projectPoint(x1, y1, z1)) {
            return false;
        }
        final int sx1 = (int) this.projected[0];
        final int sy1 = (int) this.projected[1];
        final int sz1 = (int) this.projected[2];
        if (!this.projectPoint(x2, y2, z2)) {
            return false;
        }
        final int sx2 = (int) this.projected[0];
        final int sy2 = (int) this.projected[1];
        final int sz2 = (int) this.projected[2];
        // The third corner is projected only after the first two succeed; a failure here still
        // leaves projected holding this corner's values.
        if (!this.projectPoint(x3, y3, z3)) {
            return false;
        }
        final int sx3 = (int) this.projected[0];
        final int sy3 = (int) this.projected[1];
        final int sz3 = (int) this.projected[2];
        return this.rasterizer.rasterizeTriangle(sy1, sy2, sy3, sx1, sx2, sx3, sz1, sz2, sz3);
    }

    /**
     * Repeats isTileVisible step for step, reading and writing the same occlusionCache entries, so
     * a result cached by either method is reused by the other within a cycle.
     */
    boolean isTileVisibleAlt(int plane, int tileX, int tileZ) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        int cached = this.occlusionCache[plane][tileX][tileZ];
        if (cached == -(this.renderContext.occlusionCycle * -1069280081)) {
            return false;
        }
        if (cached == this.renderContext.occlusionCycle * -1069280081) {
            return true;
        }
        // Without real height maps the tile is left uncached, so a later call tests again once
        // heightMaps points elsewhere.
        if (this.renderContext.heightMaps == this.renderContext.defaultHeightMaps) {
            return false;
        }
        int x1 = tileX << this.renderContext.tileShift * -1835338907;
        int z1 = tileZ << this.renderContext.tileShift * -1835338907;
        // Both triangles must pass for the tile to be stamped as passing; a tile whose corners
        // fail projection counts as failing.
        if (this.isTriangleOccludedAlt(x1 + 1,
                this.renderContext.heightMaps[plane].getHeight(tileX, tileZ, 1824869751), z1 + 1,
                x1 + this.renderContext.tileSize * 1791336441 - 1,
                this.renderContext.heightMaps[plane].getHeight(tileX + 1, tileZ + 1, 618985647),
                z1 + this.renderContext.tileSize * 1791336441 - 1, x1 + 1,
                this.renderContext.heightMaps[plane].getHeight(tileX, tileZ + 1, 1002564035),
                z1 + this.renderContext.tileSize * 1791336441 - 1)
                && this.isTriangleOccludedAlt(x1 + 1,
                        this.renderContext.heightMaps[plane].getHeight(tileX, tileZ, 694569824), z1 + 1,
                        x1 + this.renderContext.tileSize * 1791336441 - 1,
                        this.renderContext.heightMaps[plane].getHeight(tileX + 1, tileZ, -613996950), z1 + 1,
                        x1 + this.renderContext.tileSize * 1791336441 - 1,
                        this.renderContext.heightMaps[plane].getHeight(tileX + 1, tileZ + 1, 452645271),
                        z1 + this.renderContext.tileSize * 1791336441 - 1)) {
            this.occlusionCache[plane][tileX][tileZ] = this.renderContext.occlusionCycle * -1069280081;
            return true;
        }
        this.occlusionCache[plane][tileX][tileZ] = -(this.renderContext.occlusionCycle * -1069280081);
        return false;
    }

    /**
     * Identical to addPendingQuad: appends to the same extraQuads list with the same corner layout
     * and the same 508-entry capacity.
     */
    public void addPendingQuadAlt(int type, int plane, int x1, int x2, int z1, int z2, int h1, int h2) {
        this.extraQuads[this.extraQuadCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                h2, h2, h1, z1, z1, z2, z2);
    }

    /**
     * Decides whether one occluder quad joins visibleQuads for the current pass. A quad is dropped
     * if it overlaps an active clip volume, if none of the view-grid tiles it covers is set in
     * renderContext.visibleTiles, if the camera is too close to it by the type's distance rule, or
     * if any of its four corners fails projectVertex; otherwise it is appended with its screen
     * coordinates filled in. Types other than 1, 2, 4, 8 and 16 are never added.
     */
    void cullOccluder(RenderSettings settings, ModelFace renderable, int plane) {
        OcclusionCuller.renderSettings = settings;
        // Occluders inside one of the clip volumes are skipped.
        if (this.clipLimitY != null && renderable.plane >= plane) {
            for (int clipIndex = 0; clipIndex < this.clipLimitY.length; ++clipIndex) {
                // clipMaxX, clipMinX, clipMaxZ and clipMinZ are read at the same clipIndex, so
                // each must be at least as long as clipLimitY.
                if (this.clipLimitY[clipIndex] != -1000000
                        && (renderable.vertexY[0] <= this.clipLimitY[clipIndex]
                                || renderable.vertexY[1] <= this.clipLimitY[clipIndex]
                                || renderable.vertexY[2] <= this.clipLimitY[clipIndex]
                                || renderable.vertexY[3] <= this.clipLimitY[clipIndex])
                        && (renderable.vertexX[0] <= this.clipMaxX[clipIndex]
                                || renderable.vertexX[1] <= this.clipMaxX[clipIndex]
                                || renderable.vertexX[2] <= this.clipMaxX[clipIndex]
                                || renderable.vertexX[3] <= this.clipMaxX[clipIndex])
                        && (renderable.vertexX[0] >= this.clipMinX[clipIndex]
                                || renderable.vertexX[1] >= this.clipMinX[clipIndex]
                                || renderable.vertexX[2] >= this.clipMinX[clipIndex]
                                || renderable.vertexX[3] >= this.clipMinX[clipIndex])
                        && (renderable.vertexZ[0] <= this.clipMaxZ[clipIndex]
                                || renderable.vertexZ[1] <= this.clipMaxZ[clipIndex]
                                || renderable.vertexZ[2] <= this.clipMaxZ[clipIndex]
                                || renderable.vertexZ[3] <= this.clipMaxZ[clipIndex])
                        && (renderable.vertexZ[0] >= this.clipMinZ[clipIndex]
                                || renderable.vertexZ[1] >= this.clipMinZ[clipIndex]
                                || renderable.vertexZ[2] >= this.clipMinZ[clipIndex]
                                || renderable.vertexZ[3] >= this.clipMinZ[clipIndex])) {
                    return;
                }
            }
        }
        // Type 1 quads stand at constant x: tileX picks the view-grid column and the z tile range
        // is clamped to the grid. Subtracting the centre tile and adding viewRadius maps tiles
        // around the centre to 0..2*viewRadius; with a centre value of 100 and a radius value of
        // 25, tile 90 maps to 15.
        if (renderable.type == 1) {
            final int tileX = renderable.minTileX - this.renderContext.centerTileX * 504635007
                    + this.renderContext.viewRadius * 1282331815;
            // A column outside the grid drops the quad outright; a z range only partly outside is
            // clamped below instead.
            if (tileX < 0 || tileX > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            int minZ = renderable.minTileZ - this.renderContext.centerTileZ * 1059775513
                    + this.renderContext.viewRadius * 1282331815;
            // A minZ below 0 is clamped to 0, but a minZ beyond the far edge means the whole range
            // lies outside the grid.
            if (minZ < 0) {
                minZ = 0;
            } else if (minZ > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            int maxZ = renderable.maxTileZ - this.renderContext.centerTileZ * 1059775513
                    + this.renderContext.viewRadius * 1282331815;
            // A maxZ beyond the far edge is clamped to 2 * viewRadius; a negative maxZ means the
            // range lies entirely before the grid.
            if (maxZ > this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815) {
                maxZ = this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815;
            } else if (maxZ < 0) {
                return;
            }
            int visible = 0;
            // The scan stops at the first visible tile; minZ is consumed by the loop and not used
            // afterwards.
            while (minZ <= maxZ) {
                if (this.renderContext.visibleTiles[tileX][minZ++]) {
                    visible = 1;
                    break;
                }
            }
            if (visible == 0) {
                return;
            }
            // Only the x distance between the camera and the wall counts; with minSize 128, a
            // camera 100 units away on x drops the wall, one 300 units away keeps it.
            float dx = this.renderContext.cameraX * 169880181 - renderable.vertexX[0];
            if (dx < 0F) {
                dx *= -1F;
            }
            if (dx < this.minSize) {
                return;
            }
            // All four corners must project; if a later corner fails, earlier corners' screen
            // values stay written but the quad is not added.
            if (!this.projectVertex(renderable, 0)) {
                return;
            }
            if (!this.projectVertex(renderable, 1)) {
                return;
            }
            if (!this.projectVertex(renderable, 2)) {
                return;
            }
            if (!this.projectVertex(renderable, 3)) {
                return;
            }
            // No bounds check: the 1022nd quad accepted in one pass throws
            // ArrayIndexOutOfBoundsException.
            this.visibleQuads[this.visibleCount++] = renderable;
        } else if (renderable.type == 2) {
            // Type 2 quads stand at constant z, so the roles swap: the fixed index comes from
            // minTileZ, the scanned range from the x tiles, and visibleTiles is indexed with the
            // scanned value first.
            final int tileX = renderable.minTileZ - this.renderContext.centerTileZ * 1059775513
                    + this.renderContext.viewRadius * 1282331815;
            if (tileX < 0 || tileX > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            int minZ = renderable.minTileX - this.renderContext.centerTileX * 504635007
                    + this.renderContext.viewRadius * 1282331815;
            if (minZ < 0) {
                minZ = 0;
            } else if (minZ > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            int maxZ = renderable.maxTileX - this.renderContext.centerTileX * 504635007
                    + this.renderContext.viewRadius * 1282331815;
            if (maxZ > this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815) {
                maxZ = this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815;
            } else if (maxZ < 0) {
                return;
            }
            int visible = 0;
            while (minZ <= maxZ) {
                // The scanned x value is the first index here, so the grid is read as [x][z] just
                // as in the type 1 branch.
                if (this.renderContext.visibleTiles[minZ++][tileX]) {
                    visible = 1;
                    break;
                }
            }
            if (visible == 0) {
                return;
            }
            // For walls at constant z only the z distance to the camera counts against minSize.
            float dz = this.renderContext.cameraZ * 1002815951 - renderable.vertexZ[0];
            if (dz < 0F) {
                dz *= -1F;
            }
            if (dz < this.minSize) {
                return;
            }
            if (!this.projectVertex(renderable, 0)) {
                return;
            }
            if (!this.projectVertex(renderable, 1)) {
                return;
            }
            if (!this.projectVertex(renderable, 2)) {
                return;
            }
            if (!this.projectVertex(renderable, 3)) {
                return;
            }
            this.visibleQuads[this.visibleCount++] = renderable;
        } else if (renderable.type == 16 || renderable.type == 8) {
            // Diagonal types 16 and 8 cover a single tile, so only the tile at minTileX, minTileZ
            // has to be both in the grid and set in visibleTiles.
            final int tileX = renderable.minTileX - this.renderContext.centerTileX * 504635007
                    + this.renderContext.viewRadius * 1282331815;
            if (tileX < 0 || tileX > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            final int tileZ = renderable.minTileZ - this.renderContext.centerTileZ * 1059775513
                    + this.renderContext.viewRadius * 1282331815;
            if (tileZ < 0 || tileZ > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            if (!this.renderContext.visibleTiles[tileX][tileZ]) {
                return;
            }
            float dx = this.renderContext.cameraX * 169880181 - renderable.vertexX[0];
            if (dx < 0F) {
                dx *= -1F;
            }
            float dz = this.renderContext.cameraZ * 1002815951 - renderable.vertexZ[0];
            if (dz < 0F) {
                dz *= -1F;
            }
            // A diagonal quad is dropped only when the camera is within minSize on both axes: with
            // minSize 128, dx 50 and dz 90 drop it, while dx 50 and dz 300 keep it.
            if (dx < this.minSize && dz < this.minSize) {
                return;
            }
            if (!this.projectVertex(renderable, 0)) {
                return;
            }
            if (!this.projectVertex(renderable, 1)) {
                return;
            }
            if (!this.projectVertex(renderable, 2)) {
                return;
            }
            if (!this.projectVertex(renderable, 3)) {
                return;
            }
            this.visibleQuads[this.visibleCount++] = renderable;
        } else if (renderable.type == 4) {
            // Type 4 quads are dropped when the first corner's height minus the camera height is
            // at most minRange; only corner 0 is checked.
            if ((float) (renderable.vertexY[0] - this.renderContext.cameraY * -714679165) <= this.minRange) {
                return;
            }
            int minZ = renderable.minTileZ - this.renderContext.centerTileZ * 1059775513
                    + this.renderContext.viewRadius * 1282331815;
            if (minZ < 0) {
                minZ = 0;
            } else if (minZ > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            int maxZ = renderable.maxTileZ - this.renderContext.centerTileZ * 1059775513
                    + this.renderContext.viewRadius * 1282331815;
            if (maxZ > this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815) {
                maxZ = this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815;
            } else if (maxZ < 0) {
                return;
            }
            // The x range is clamped the same way as the z range above, so the scan covers only
            // the part of the quad's tile rectangle that lies in the grid.
            int minX = renderable.minTileX - this.renderContext.centerTileX * 504635007
                    + this.renderContext.viewRadius * 1282331815;
            if (minX < 0) {
                minX = 0;
            } else if (minX > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            int maxX = renderable.maxTileX - this.renderContext.centerTileX * 504635007
                    + this.renderContext.viewRadius * 1282331815;
            if (maxX > this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815) {
                maxX = this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815;
            } else if (maxX < 0) {
                return;
            }
            int visible = 0;
            // visible stays 1 once any tile in the clamped rectangle is set, and the later check
            // then keeps the quad.
            for (int tileX = minX; tileX <= maxX; ++tileX) {
                for (int tileZ = minZ; tileZ <= maxZ; ++tileZ) {
                    if (this.renderContext.visibleTiles[tileX][tileZ]) {
                        visible = 1;
                        break;
                    }
                }
            }
            if (visible == 0) {
                return;
            }
            if (!this.projectVertex(renderable, 0)) {
                return;
            }
            if (!this.projectVertex(renderable, 1)) {
                return;
            }
            if (!this.projectVertex(renderable, 2)) {
                return;
            }
            if (!this.projectVertex(renderable, 3)) {
                return;
            }
            // Type 4 quads go into the same visibleQuads list as walls and are rasterized the same
            // way.
            this.visibleQuads[this.visibleCount++] = renderable;
        }
    }

    /**
     * Tests the box from (x, y, z) to (x + sizeX, y + sizeY, z + sizeZ) as three faces of two
     * triangles each through isTriangleOccludedAlt, returning true only if all six pass and false
     * at the first failure. The y + sizeY face is always tested; for x and z, the face at x or x2
     * and at z or z2 is chosen by comparing x and z with the camera's position values. A corner
     * that fails projection also counts as a failure.
     */
    final boolean isBoxOccluded(int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
        final int x2 = x + sizeX;
        final int y2 = y + sizeY;
        final int z2 = z + sizeZ;
        // The two y2 triangles split that face along its (x, z) to (x2, z2) diagonal.
        if (!this.isTriangleOccludedAlt(x, y2, z, x2, y2, z2, x, y2, z2)) {
            return false;
        }
        if (!this.isTriangleOccludedAlt(x, y2, z, x2, y2, z, x2, y2, z2)) {
            return false;
        }
        // With x below the camera's x value the face at x is tested, otherwise the face at x2: a
        // box from 100 to 228 with camera x 500 uses the x = 100 face.
        if (x < this.renderContext.cameraX * 169880181) {
            if (!this.isTriangleOccludedAlt(x, y, z2, x, y2, z, x, y2, z2)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x, y, z2, x, y, z, x, y2, z)) {
                return false;
            }
        } else {
            if (!this.isTriangleOccludedAlt(x2, y, z2, x2, y2, z, x2, y2, z2)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x2, y, z2, x2, y, z, x2, y2, z)) {
                return false;
            }
        }
        // The same choice on z: the face at z when z is below the camera's z value, otherwise the
        // face at z2.
        if (z < this.renderContext.cameraZ * 1002815951) {
            if (!this.isTriangleOccludedAlt(x, y, z, x2, y2, z, x, y2, z)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x, y, z, x2, y, z, x2, y2, z)) {
                return false;
            }
        } else {
            if (!this.isTriangleOccludedAlt(x, y, z2, x2, y2, z2, x, y2, z2)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x, y, z2, x2, y, z2, x2, y2, z2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The triangle test behind the tile, box and entity queries: projects each corner in turn,
     * returns false if any lies nearer than the depth limit, and otherwise returns
     * rasterizeTriangle's result for the y, x and depth triples.
     */
    final boolean isTriangleOccludedAlt(int x1, int y1, int z1, int x2, int y2, int z2, int x3, int y3, int z3) {
        if (!this.projectPoint(x1, y1, z1)) {
            return false;
        }
        // Copied out right away because projecting the second corner replaces every value in
        // projected.
        final int sx1 = (int) this.projected[0];
        final int sy1 = (int) this.projected[1];
        final int sz1 = (int) this.projected[2];
        if (!this.projectPoint(x2, y2, z2)) {
            return false;
        }
        final int sx2 = (int) this.projected[0];
        final int sy2 = (int) this.projected[1];
        final int sz2 = (int) this.projected[2];
        if (!this.projectPoint(x3, y3, z3)) {
            return false;
        }
        final int sx3 = (int) this.projected[0];
        final int sy3 = (int) this.projected[1];
        final int sz3 = (int) this.projected[2];
        return this.rasterizer.rasterizeTriangle(sy1, sy2, sy3, sx1, sx2, sx3, sz1, sz2, sz3);
    }

    /**
     * Registers one wall occluder at tile (x, z) on a plane. Diagonal types 8 and 16 become a
     * ModelFace in wallQuads immediately, spanning the tile corner to corner with base heights
     * from baseHeightMaps and tops offset by height. Other types get or create the tile's
     * RenderNode; types 1 and 2 store height and depth as that side's wall height and offset, and
     * rebuild then runs if mergedValid is set.
     */
    public void addWallOccluder(int type, int plane, int x, int z, int height, int depth) {
        if (type == 8 || type == 16) {
            // Type 8 runs from corner (x, z) to (x + 1, z + 1); type 16 from (x + 1, z) to (x, z +
            // 1).
            if (type == 8) {
                final int x1 = x << this.renderContext.tileShift * -1835338907;
                // With a shift value of 7 and 128-unit tiles, tile x 2 gives x1 256 and x2 384.
                final int x2 = x1 + this.renderContext.tileSize * 1791336441;
                final int z1 = z << this.renderContext.tileShift * -1835338907;
                final int z2 = z1 + this.renderContext.tileSize * 1791336441;
                final int h1 = this.renderContext.baseHeightMaps[plane].getHeight(x, z, -311417950);
                final int h2 = this.renderContext.baseHeightMaps[plane].getHeight(x + 1, z + 1, -1377670478);
                // Tops are base minus height, so a base of 200 with height 128 gives 72. Corners 0
                // and 3 share (x1, z1) and corners 1 and 2 share (x2, z2), so the quad is a
                // vertical strip along the diagonal. wallQuads holds at most 1006 entries with no
                // bounds check.
                this.wallQuads[this.wallCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                        h2, h2 - height, h1 - height, z1, z2, z2, z1);
            } else {
                // x1 starts at the tile's high x edge and x2 steps back one tile size, giving the
                // opposite diagonal to type 8.
                final int x1 = (x << this.renderContext.tileShift * -1835338907)
                        + this.renderContext.tileSize * 1791336441;
                final int x2 = x1 - this.renderContext.tileSize * 1791336441;
                final int z1 = z << this.renderContext.tileShift * -1835338907;
                final int z2 = z1 + this.renderContext.tileSize * 1791336441;
                // Heights are read at the two corners this diagonal touches, (x + 1, z) and (x, z
                // + 1).
                final int h1 = this.renderContext.baseHeightMaps[plane].getHeight(x + 1, z, -1651012478);
                final int h2 = this.renderContext.baseHeightMaps[plane].getHeight(x, z + 1, 1549936720);
                this.wallQuads[this.wallCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                        h2, h2 - height, h1 - height, z1, z2, z2, z1);
            }
            return;
        }
        RenderNode node = this.renderContext.renderNodes[plane][x][z];
        if (node == null) {
            // A missing node is created and stored in renderNodes even for a type that then stores
            // nothing.
            node = this.renderContext.renderNodes[plane][x][z] = new RenderNode(plane);
        }
        if (type == 1) {
            // Both values are cast to short, so a height outside -32768..32767 wraps.
            node.xWallHeight = (short) height;
            node.xWallOffset = (short) depth;
        } else if (type == 2) {
            node.zWallHeight = (short) height;
            node.zWallOffset = (short) depth;
        }
        // Before the first rebuild the heights are only stored; refresh merges them later.
        if (this.mergedValid) {
            this.rebuild();
        }
    }

    /**
     * Same placement rules as addWallOccluder; diagonal walls from either method share the one
     * wallQuads list and are found by removeLocation the same way.
     */
    public void addWallOccluderAlt(int type, int plane, int x, int z, int height, int depth) {
        if (type == 8 || type == 16) {
            if (type == 8) {
                final int x1 = x << this.renderContext.tileShift * -1835338907;
                final int x2 = x1 + this.renderContext.tileSize * 1791336441;
                final int z1 = z << this.renderContext.tileShift * -1835338907;
                final int z2 = z1 + this.renderContext.tileSize * 1791336441;
                final int h1 = this.renderContext.baseHeightMaps[plane].getHeight(x, z, 1817488961);
                final int h2 = this.renderContext.baseHeightMaps[plane].getHeight(x + 1, z + 1, -40543409);
                // Corner heights h1 and h2 sit at the base, and the two tops are each one height
                // value away, as in addWallOccluder.
                this.wallQuads[this.wallCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                        h2, h2 - height, h1 - height, z1, z2, z2, z1);
            } else {
                final int x1 = (x << this.renderContext.tileShift * -1835338907)
                        + this.renderContext.tileSize * 1791336441;
                final int x2 = x1 - this.renderContext.tileSize * 1791336441;
                final int z1 = z << this.renderContext.tileShift * -1835338907;
                final int z2 = z1 + this.renderContext.tileSize * 1791336441;
                final int h1 = this.renderContext.baseHeightMaps[plane].getHeight(x + 1, z, -1051221857);
                final int h2 = this.renderContext.baseHeightMaps[plane].getHeight(x, z + 1, -52353675);
                this.wallQuads[this.wallCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                        h2, h2 - height, h1 - height, z1, z2, z2, z1);
            }
            return;
        }
        // Axis walls update the shared renderNodes grid, so rebuild sees them no matter which add
        // method stored them.
        RenderNode node = this.renderContext.renderNodes[plane][x][z];
        if (node == null) {
            node = this.renderContext.renderNodes[plane][x][z] = new RenderNode(plane);
        }
        if (type == 1) {
            node.xWallHeight = (short) height;
            node.xWallOffset = (short) depth;
        } else if (type == 2) {
            node.zWallHeight = (short) height;
            node.zWallOffset = (short) depth;
        }
        if (this.mergedValid) {
            this.rebuild();
        }
    }

    /**
     * Another copy of addWallOccluder; each call that stores an axis wall while mergedValid is set
     * pays for a full rebuild over every plane and tile.
     */
    public void addWallOccluderAlt2(int type, int plane, int x, int z, int height, int depth) {
        if (type == 8 || type == 16) {
            if (type == 8) {
                final int x1 = x << this.renderContext.tileShift * -1835338907;
                final int x2 = x1 + this.renderContext.tileSize * 1791336441;
                final int z1 = z << this.renderContext.tileShift * -1835338907;
                final int z2 = z1 + this.renderContext.tileSize * 1791336441;
                final int h1 = this.renderContext.baseHeightMaps[plane].getHeight(x, z, 1557854171);
                final int h2 = this.renderContext.baseHeightMaps[plane].getHeight(x + 1, z + 1, -1254822634);
                this.wallQuads[this.wallCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                        h2, h2 - height, h1 - height, z1, z2, z2, z1);
            } else {
                final int x1 = (x << this.renderContext.tileShift * -1835338907)
                        + this.renderContext.tileSize * 1791336441;
                final int x2 = x1 - this.renderContext.tileSize * 1791336441;
                final int z1 = z << this.renderContext.tileShift * -1835338907;
                final int z2 = z1 + this.renderContext.tileSize * 1791336441;
                // For type 16 the first height is taken at (x + 1, z), the corner where this
                // diagonal starts.
                final int h1 = this.renderContext.baseHeightMaps[plane].getHeight(x + 1, z, 2120017935);
                final int h2 = this.renderContext.baseHeightMaps[plane].getHeight(x, z + 1, 207288543);
                this.wallQuads[this.wallCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                        h2, h2 - height, h1 - height, z1, z2, z2, z1);
            }
            return;
        }
        RenderNode node = this.renderContext.renderNodes[plane][x][z];
        if (node == null) {
            node = this.renderContext.renderNodes[plane][x][z] = new RenderNode(plane);
        }
        if (type == 1) {
            node.xWallHeight = (short) height;
            node.xWallOffset = (short) depth;
        } else if (type == 2) {
            node.zWallHeight = (short) height;
            node.zWallOffset = (short) depth;
        }
        // With mergedValid still false, no rebuild runs and the stored heights wait for refresh.
        if (this.mergedValid) {
            this.rebuild();
        }
    }

    /**
     * Same removal as removeLocation: the diagonal search stops at the first matching quad, and
     * the non-diagonal path always rebuilds, even when no RenderNode exists at the tile.
     */
    public void removeLocationAlt(int type, int plane, int x, int z) {
        if (type == 8 || type == 16) {
            for (int i = 0; i < this.wallCount; ++i) {
                ModelFace face = this.wallQuads[i];
                // A quad matches on either its min tile or its max tile, so a query naming either
                // end of a diagonal finds it.
                if (face.type == type && face.plane == plane && ((face.minTileX == x && face.minTileZ == z)
                        || (face.maxTileX == x && face.maxTileZ == z))) {
                    if (i != this.wallCount) {
                        System.arraycopy(this.wallQuads, i + 1, this.wallQuads, i, this.wallQuads.length - (i + 1));
                    }
                    --this.wallCount;
                    return;
                }
            }
        } else {
            RenderNode node = this.renderContext.renderNodes[plane][x][z];
            if (node != null) {
                if (type == 1) {
                    node.xWallHeight = 0;
                } else if (type == 2) {
                    node.zWallHeight = 0;
                }
            }
            // The rebuild runs regardless of mergedValid and leaves it set to true.
            this.rebuild();
        }
    }

    /**
     * Same as refresh: a full rebuild of mergedQuads from the stored heights.
     */
    public void refreshAlt() {
        this.rebuild();
    }

    /**
     * Also just rebuilds; any of the three refresh methods switches on automatic rebuilding by
     * setting mergedValid.
     */
    public void refreshAlt2() {
        this.rebuild();
    }

    /**
     * The variant that both renderOccluders methods call; its filters match cullOccluder, writing
     * into the same visibleQuads list and relying on the same static renderSettings it stores.
     */
    void cullOccluderAlt(RenderSettings settings, ModelFace renderable, int plane) {
        OcclusionCuller.renderSettings = settings;
        // Occluders inside one of the clip volumes are skipped.
        if (this.clipLimitY != null && renderable.plane >= plane) {
            for (int clipIndex = 0; clipIndex < this.clipLimitY.length; ++clipIndex) {
                if (this.clipLimitY[clipIndex] != -1000000
                        && (renderable.vertexY[0] <= this.clipLimitY[clipIndex]
                                || renderable.vertexY[1] <= this.clipLimitY[clipIndex]
                                || renderable.vertexY[2] <= this.clipLimitY[clipIndex]
                                || renderable.vertexY[3] <= this.clipLimitY[clipIndex])
                        && (renderable.vertexX[0] <= this.clipMaxX[clipIndex]
                                || renderable.vertexX[1] <= this.clipMaxX[clipIndex]
                                || renderable.vertexX[2] <= this.clipMaxX[clipIndex]
                                || renderable.vertexX[3] <= this.clipMaxX[clipIndex])
                        && (renderable.vertexX[0] >= this.clipMinX[clipIndex]
                                || renderable.vertexX[1] >= this.clipMinX[clipIndex]
                                || renderable.vertexX[2] >= this.clipMinX[clipIndex]
                                || renderable.vertexX[3] >= this.clipMinX[clipIndex])
                        && (renderable.vertexZ[0] <= this.clipMaxZ[clipIndex]
                                || renderable.vertexZ[1] <= this.clipMaxZ[clipIndex]
                                || renderable.vertexZ[2] <= this.clipMaxZ[clipIndex]
                                || renderable.vertexZ[3] <= this.clipMaxZ[clipIndex])
                        && (renderable.vertexZ[0] >= this.clipMinZ[clipIndex]
                                || renderable.vertexZ[1] >= this.clipMinZ[clipIndex]
                                || renderable.vertexZ[2] >= this.clipMinZ[clipIndex]
                                || renderable.vertexZ[3] >= this.clipMinZ[clipIndex])) {
                    return;
                }
            }
        }
        // For type 1 the quad's min tile x fixes the grid column, and its min and max tile z bound
        // the range scanned for a visible tile.
        if (renderable.type == 1) {
            final int tileX = renderable.minTileX - this.renderContext.centerTileX * 504635007
                    + this.renderContext.viewRadius * 1282331815;
            if (tileX < 0 || tileX > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            int minZ = renderable.minTileZ - this.renderContext.centerTileZ * 1059775513
                    + this.renderContext.viewRadius * 1282331815;
            if (minZ < 0) {
                minZ = 0;
            } else if (minZ > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            int maxZ = renderable.maxTileZ - this.renderContext.centerTileZ * 1059775513
                    + this.renderContext.viewRadius * 1282331815;
            if (maxZ > this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815) {
                maxZ = this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815;
            } else if (maxZ < 0) {
                return;
            }
            int visible = 0;
            while (minZ <= maxZ) {
                if (this.renderContext.visibleTiles[tileX][minZ++]) {
                    visible = 1;
                    break;
                }
            }
            if (visible == 0) {
                return;
            }
            // Uses vertexX[0] only; every corner of a type 1 quad built by rebuild shares that x.
            float dx = this.renderContext.cameraX * 169880181 - renderable.vertexX[0];
            if (dx < 0F) {
                dx *= -1F;
            }
            if (dx < this.minSize) {
                return;
            }
            if (!this.projectVertex(renderable, 0)) {
                return;
            }
            if (!this.projectVertex(renderable, 1)) {
                return;
            }
            if (!this.projectVertex(renderable, 2)) {
                return;
            }
            if (!this.projectVertex(renderable, 3)) {
                return;
            }
            this.visibleQuads[this.visibleCount++] = renderable;
        } else if (renderable.type == 2) {
            // For type 2 the fixed column comes from the z tiles and the scan runs over the x
            // tiles.
            final int tileX = renderable.minTileZ - this.renderContext.centerTileZ * 1059775513
                    + this.renderContext.viewRadius * 1282331815;
            if (tileX < 0 || tileX > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            int minZ = renderable.minTileX - this.renderContext.centerTileX * 504635007
                    + this.renderContext.viewRadius * 1282331815;
            if (minZ < 0) {
                minZ = 0;
            } else if (minZ > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            int maxZ = renderable.maxTileX - this.renderContext.centerTileX * 504635007
                    + this.renderContext.viewRadius * 1282331815;
            if (maxZ > this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815) {
                maxZ = this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815;
            } else if (maxZ < 0) {
                return;
            }
            int visible = 0;
            while (minZ <= maxZ) {
                if (this.renderContext.visibleTiles[minZ++][tileX]) {
                    visible = 1;
                    break;
                }
            }
            if (visible == 0) {
                return;
            }
            // Uses vertexZ[0] only; every corner of a type 2 quad built by rebuild shares that z.
            float dz = this.renderContext.cameraZ * 1002815951 - renderable.vertexZ[0];
            if (dz < 0F) {
                dz *= -1F;
            }
            if (dz < this.minSize) {
                return;
            }
            if (!this.projectVertex(renderable, 0)) {
                return;
            }
            if (!this.projectVertex(renderable, 1)) {
                return;
            }
            if (!this.projectVertex(renderable, 2)) {
                return;
            }
            if (!this.projectVertex(renderable, 3)) {
                return;
            }
            this.visibleQuads[this.visibleCount++] = renderable;
        } else if (renderable.type == 16 || renderable.type == 8) {
            // Diagonal types need their single tile inside the grid on both axes before the
            // visibility lookup.
            final int tileX = renderable.minTileX - this.renderContext.centerTileX * 504635007
                    + this.renderContext.viewRadius * 1282331815;
            if (tileX < 0 || tileX > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            final int tileZ = renderable.minTileZ - this.renderContext.centerTileZ * 1059775513
                    + this.renderContext.viewRadius * 1282331815;
            if (tileZ < 0 || tileZ > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            if (!this.renderContext.visibleTiles[tileX][tileZ]) {
                return;
            }
            float dx = this.renderContext.cameraX * 169880181 - renderable.vertexX[0];
            if (dx < 0F) {
                dx *= -1F;
            }
            float dz = this.renderContext.cameraZ * 1002815951 - renderable.vertexZ[0];
            if (dz < 0F) {
                dz *= -1F;
            }
            // Both distances must fall below minSize for the quad to be dropped.
            if (dx < this.minSize && dz < this.minSize) {
                return;
            }
            if (!this.projectVertex(renderable, 0)) {
                return;
            }
            if (!this.projectVertex(renderable, 1)) {
                return;
            }
            if (!this.projectVertex(renderable, 2)) {
                return;
            }
            if (!this.projectVertex(renderable, 3)) {
                return;
            }
            this.visibleQuads[this.visibleCount++] = renderable;
        } else if (renderable.type == 4) {
            // Type 4 quads are culled by height against minRange before any tile is looked up.
            if ((float) (renderable.vertexY[0] - this.renderContext.cameraY * -714679165) <= this.minRange) {
                return;
            }
            int minZ = renderable.minTileZ - this.renderContext.centerTileZ * 1059775513
                    + this.renderContext.viewRadius * 1282331815;
            if (minZ < 0) {
                minZ = 0;
            } else if (minZ > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            int maxZ = renderable.maxTileZ - this.renderContext.centerTileZ * 1059775513
                    + this.renderContext.viewRadius * 1282331815;
            if (maxZ > this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815) {
                maxZ = this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815;
            } else if (maxZ < 0) {
                return;
            }
            int minX = renderable.minTileX - this.renderContext.centerTileX * 504635007
                    + this.renderContext.viewRadius * 1282331815;
            if (minX < 0) {
                minX = 0;
            } else if (minX > this.renderContext.viewRadius * 1282331815
                    + this.renderContext.viewRadius * 1282331815) {
                return;
            }
            int maxX = renderable.maxTileX - this.renderContext.centerTileX * 504635007
                    + this.renderContext.viewRadius * 1282331815;
            if (maxX > this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815) {
                maxX = this.renderContext.viewRadius * 1282331815 + this.renderContext.viewRadius * 1282331815;
            } else if (maxX < 0) {
                return;
            }
            int visible = 0;
            // Every tile of the clamped rectangle is a candidate until one is found set in
            // visibleTiles.
            for (int tileX = minX; tileX <= maxX; ++tileX) {
                for (int tileZ = minZ; tileZ <= maxZ; ++tileZ) {
                    if (this.renderContext.visibleTiles[tileX][tileZ]) {
                        visible = 1;
                        break;
                    }
                }
            }
            if (visible == 0) {
                return;
            }
            if (!this.projectVertex(renderable, 0)) {
                return;
            }
            if (!this.projectVertex(renderable, 1)) {
                return;
            }
            if (!this.projectVertex(renderable, 2)) {
                return;
            }
            if (!this.projectVertex(renderable, 3)) {
                return;
            }
            // A type 4 quad that passes is appended the same way, without a bounds check on
            // visibleQuads.
            this.visibleQuads[this.visibleCount++] = renderable;
        }
    }

    /**
     * Same as addPendingQuad: h1 on the x1 edge, h2 on the x2 edge, z1 and z2 as the two z edges.
     */
    public void addPendingQuadAlt2(int type, int plane, int x1, int x2, int z1, int z2, int h1, int h2) {
        this.extraQuads[this.extraQuadCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                h2, h2, h1, z1, z1, z2, z2);
    }

    /**
     * Another copy of addPendingQuad; all of these share extraQuadCount, so additions through any
     * of them count toward the 508-entry capacity.
     */
    public void addPendingQuadAlt3(int type, int plane, int x1, int x2, int z1, int z2, int h1, int h2) {
        this.extraQuads[this.extraQuadCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                h2, h2, h1, z1, z1, z2, z2);
    }

    /**
     * Tests a wall-mounted entity on tile (x, z): after the enable, raster-state and isTileVisible
     * checks, it builds a test shape from placementFlags and returns false if that shape fails.
     * Flags 1, 2, 4 and 8 test a quad along one tile edge as two triangles; 16, 32, 64 and 128
     * test a half-tile box in one quarter of the tile through isBoxOccluded. Any other flag value
     * returns true.
     */
    boolean isEntityVisible(WallSceneEntity entity, int plane, int x, int z) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        if (!this.isTileVisible(plane, x, z)) {
            return false;
        }
        int x1 = x << this.renderContext.tileShift * -1835338907;
        int z1 = z << this.renderContext.tileShift * -1835338907;
        // minY sits one unit below the sampled ground height, and maxY adds the value
        // getRotationOffset returns on top of it.
        final int minY = this.renderContext.heightMaps[plane].getHeight(x, z, -1504502964) - 1;
        final int maxY = minY + entity.getRotationOffset((byte) -108);
        // Flag 1 is the edge at x = x1, from z1 to z1 + tile size, from minY up to maxY.
        if (entity.placementFlags == 1) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1, maxY, z1, x1, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1, maxY, z1 + this.renderContext.tileSize * 1791336441, x1,
                    minY, z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 2) {
            // Flag 2 is the edge at z = z1 + tile size, running from x1 to x1 + tile size.
            if (!this.isTriangleOccludedAlt(x1, minY, z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441, x1, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, minY,
                    z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 4) {
            // Flag 4 is the edge at x = x1 + tile size.
            if (!this.isTriangleOccludedAlt(x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, minY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 8) {
            // Flag 8 is the edge at z = z1; its first triangle has corners (x1, minY), (x1 + tile,
            // maxY) and (x1, maxY).
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1 + this.renderContext.tileSize * 1791336441, maxY, z1, x1,
                    maxY, z1)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY, z1)) {
                return false;
            }
        } else if (entity.placementFlags == 16) {
            // Flag 16 boxes the quarter at x1, z1 + half; each half-tile box is halfTileSize wide
            // on x and z and maxY - minY tall.
            if (!this.isBoxOccluded(x1, minY, z1 + this.renderContext.halfTileSize * -1858074987,
                    this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 32) {
            // Flag 32 is the quarter offset by half a tile on both axes, so with 64-unit half
            // tiles it starts at x1 + 64, z1 + 64.
            if (!this.isBoxOccluded(x1 + this.renderContext.halfTileSize * -1858074987, minY,
                    z1 + this.renderContext.halfTileSize * -1858074987, this.renderContext.halfTileSize * -1858074987,
                    maxY - minY, this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 64) {
            // Flag 64 is offset by half a tile on x only.
            if (!this.isBoxOccluded(x1 + this.renderContext.halfTileSize * -1858074987, minY, z1,
                    this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 128) {
            // Flag 128 is the quarter at the tile's origin corner.
            if (!this.isBoxOccluded(x1, minY, z1, this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else {
            // An unrecognised flag skips the shape test, so only the earlier tile check decides.
            return true;
        }
        return true;
    }

    public void addPendingQuadAlt4(int type, int plane, int x1, int x2, int z1, int z2, int h1, int h2) {
        this.extraQuads[this.extraQuadCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                h2, h2, h1, z1, z1, z2, z2);
    }

    /**
     * Same as isAreaVisible: a single-tile area is tested and cached through isTileVisible, a
     * larger one only consulted in occlusionCache, and the box test decides in both cases.
     */
    boolean isAreaVisibleAlt(int plane, int x1, int x2, int z1, int z2, BoundsSphere boundsSphere) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        if (x1 == x2 && z1 == z2) {
            if (!this.isTileVisible(plane, x1, z1)) {
                return false;
            }
            if (this.isBoxVisibleAlt(boundsSphere)) {
                return true;
            }
            return false;
        } else {
            for (int x = x1; x <= x2; ++x) {
                for (int z = z1; z <= z2; ++z) {
                    // Tiles never tested this cycle cannot stop the scan; only a stamp written as
                    // a failure this cycle does.
                    if (this.occlusionCache[plane][x][z] == -(this.renderContext.occlusionCycle * -1069280081)) {
                        return false;
                    }
                }
            }
            if (!this.isBoxVisibleAlt(boundsSphere)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Same shapes and order of checks as isEntityVisible, with only the argument handed to
     * getRotationOffset differing.
     */
    boolean isEntityVisibleAlt(WallSceneEntity entity, int plane, int x, int z) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        // The tile check goes through isTileVisible, which shares occlusionCache with the other
        // tile tests.
        if (!this.isTileVisible(plane, x, z)) {
            return false;
        }
        int x1 = x << this.renderContext.tileShift * -1835338907;
        int z1 = z << this.renderContext.tileShift * -1835338907;
        final int minY = this.renderContext.heightMaps[plane].getHeight(x, z, -2103948774) - 1;
        // maxY - minY becomes the box height for flags 16 to 128, so a rotation offset of 0 gives
        // a box with no height.
        final int maxY = minY + entity.getRotationOffset((byte) -2);
        if (entity.placementFlags == 1) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1, maxY, z1, x1, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1, maxY, z1 + this.renderContext.tileSize * 1791336441, x1,
                    minY, z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 2) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441, x1, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, minY,
                    z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 4) {
            if (!this.isTriangleOccludedAlt(x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, minY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 8) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1 + this.renderContext.tileSize * 1791336441, maxY, z1, x1,
                    maxY, z1)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY, z1)) {
                return false;
            }
        } else if (entity.placementFlags == 16) {
            if (!this.isBoxOccluded(x1, minY, z1 + this.renderContext.halfTileSize * -1858074987,
                    this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 32) {
            if (!this.isBoxOccluded(x1 + this.renderContext.halfTileSize * -1858074987, minY,
                    z1 + this.renderContext.halfTileSize * -1858074987, this.renderContext.halfTileSize * -1858074987,
                    maxY - minY, this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 64) {
            if (!this.isBoxOccluded(x1 + this.renderContext.halfTileSize * -1858074987, minY, z1,
                    this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 128) {
            if (!this.isBoxOccluded(x1, minY, z1, this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Same as projectVertex: a depth-rejected corner leaves face's screen arrays unchanged at
     * index and returns false.
     */
    boolean projectVertexAlt(ModelFace face, int index) {
        if (!this.projectPoint(face.vertexX[index], face.vertexY[index], face.vertexZ[index])) {
            return false;
        }
        // x and y are already divided by 3 in projectPoint, so these are depth-buffer coordinates,
        // not full screen pixels.
        face.screenX[index] = (short) this.projected[0];
        face.screenY[index] = (short) this.projected[1];
        face.screenZ[index] = (short) this.projected[2];
        return true;
    }

    /**
     * Another copy of the entity test; it returns true either for an unrecognised flag or after
     * the chosen shape passes, and false on every failed check.
     */
    boolean isEntityVisibleAlt2(WallSceneEntity entity, int plane, int x, int z) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        if (!this.isTileVisible(plane, x, z)) {
            return false;
        }
        // x1 and z1 are the tile's low corner in world units, the origin every shape below is
        // built from.
        int x1 = x << this.renderContext.tileShift * -1835338907;
        int z1 = z << this.renderContext.tileShift * -1835338907;
        final int minY = this.renderContext.heightMaps[plane].getHeight(x, z, 982988499) - 1;
        final int maxY = minY + entity.getRotationOffset((byte) -30);
        if (entity.placementFlags == 1) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1, maxY, z1, x1, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1, maxY, z1 + this.renderContext.tileSize * 1791336441, x1,
                    minY, z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 2) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441, x1, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, minY,
                    z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 4) {
            if (!this.isTriangleOccludedAlt(x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, minY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 8) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1 + this.renderContext.tileSize * 1791336441, maxY, z1, x1,
                    maxY, z1)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY, z1)) {
                return false;
            }
        } else if (entity.placementFlags == 16) {
            if (!this.isBoxOccluded(x1, minY, z1 + this.renderContext.halfTileSize * -1858074987,
                    this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 32) {
            if (!this.isBoxOccluded(x1 + this.renderContext.halfTileSize * -1858074987, minY,
                    z1 + this.renderContext.halfTileSize * -1858074987, this.renderContext.halfTileSize * -1858074987,
                    maxY - minY, this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 64) {
            if (!this.isBoxOccluded(x1 + this.renderContext.halfTileSize * -1858074987, minY, z1,
                    this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 128) {
            if (!this.isBoxOccluded(x1, minY, z1, this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Third copy of the tile test against the shared occlusionCache; with a stamp of 7, a pass
     * stores 7 and a failure stores -7, which the area queries then read.
     */
    boolean isTileVisibleAlt2(int plane, int tileX, int tileZ) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        int cached = this.occlusionCache[plane][tileX][tileZ];
        if (cached == -(this.renderContext.occlusionCycle * -1069280081)) {
            return false;
        }
        if (cached == this.renderContext.occlusionCycle * -1069280081) {
            return true;
        }
        // Compares array references; while they match, the tile is answered false without caching.
        if (this.renderContext.heightMaps == this.renderContext.defaultHeightMaps) {
            return false;
        }
        int x1 = tileX << this.renderContext.tileShift * -1835338907;
        int z1 = tileZ << this.renderContext.tileShift * -1835338907;
        if (this.isTriangleOccludedAlt(x1 + 1,
                this.renderContext.heightMaps[plane].getHeight(tileX, tileZ, 1605938168), z1 + 1,
                x1 + this.renderContext.tileSize * 1791336441 - 1,
                this.renderContext.heightMaps[plane].getHeight(tileX + 1, tileZ + 1, 2083921306),
                z1 + this.renderContext.tileSize * 1791336441 - 1, x1 + 1,
                this.renderContext.heightMaps[plane].getHeight(tileX, tileZ + 1, -1566433700),
                z1 + this.renderContext.tileSize * 1791336441 - 1)
                && this.isTriangleOccludedAlt(x1 + 1,
                        this.renderContext.heightMaps[plane].getHeight(tileX, tileZ, 1434701848), z1 + 1,
                        x1 + this.renderContext.tileSize * 1791336441 - 1,
                        this.renderContext.heightMaps[plane].getHeight(tileX + 1, tileZ, -518173123), z1 + 1,
                        x1 + this.renderContext.tileSize * 1791336441 - 1,
                        this.renderContext.heightMaps[plane].getHeight(tileX + 1, tileZ + 1, -440471041),
                        z1 + this.renderContext.tileSize * 1791336441 - 1)) {
            this.occlusionCache[plane][tileX][tileZ] = this.renderContext.occlusionCycle * -1069280081;
            return true;
        }
        this.occlusionCache[plane][tileX][tileZ] = -(this.renderContext.occlusionCycle * -1069280081);
        return false;
    }

    /**
     * Used by the isAreaVisible methods; like isBoxVisible it passes the min corner and the
     * max-minus-min sizes to isBoxOccluded and returns false for a null boundsSphere.
     */
    final boolean isBoxVisibleAlt(BoundsSphere boundsSphere) {
        if (boundsSphere == null) {
            return false;
        }
        return this.isBoxOccluded(boundsSphere.minX, boundsSphere.minY, boundsSphere.minZ,
                boundsSphere.maxX - boundsSphere.minX, boundsSphere.maxY - boundsSphere.minY,
                boundsSphere.maxZ - boundsSphere.minZ);
    }

    /**
     * Same pass as renderOccluders with the parameter named plane; it also culls through
     * cullOccluderAlt and differs only in the values given to the profiler toggles.
     */
    void renderOccludersAlt(RenderSettings settings, int plane) {
        OcclusionCuller.renderSettings = settings;
        if (this.enabled && this.ready) {
            if (this.profiling) {
                this.renderContext.profiler.toggle(-388173919);
            }
            // readSizeD fills screenSize; index 0 sets bufferWidth and index 1 sets bufferHeight
            // after division by 3.
            settings.readSizeD(this.screenSize);
            if (this.bufferWidth != (int) (this.screenSize[0] / 3F)
                    || this.bufferHeight != (int) (this.screenSize[1] / 3F)) {
                this.bufferWidth = (int) (this.screenSize[0] / 3F);
                this.bufferHeight = (int) (this.screenSize[1] / 3F);
                // Replacing the array discards all old depths, and the clear below fills the new
                // one before use.
                this.depthBuffer = new int[this.bufferWidth * this.bufferHeight];
            }
            this.visibleCount = 0;
            for (int i = 0; i < this.extraQuadCount; ++i) {
                cullOccluderAlt(settings, this.extraQuads[i], plane);
            }
            for (int i = 0; i < this.mergedCount; ++i) {
                cullOccluderAlt(settings, this.mergedQuads[i], plane);
            }
            for (int i = 0; i < this.wallCount; ++i) {
                cullOccluderAlt(settings, this.wallQuads[i], plane);
            }
            // Every enabled pass resets rasterState, so queries stay false until the rasterizer
            // raises it again.
            this.rasterizer.rasterState = 0;
            if (this.visibleCount > 0) {
                // Every depth entry ends at Integer.MAX_VALUE before the visible quads are drawn.
                final int length = this.depthBuffer.length;
                final int blockEnd = length - length & 0x7;
                for (int i = 0; i < blockEnd; i = i + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1) {
                    this.depthBuffer[i] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 1] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 2] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 3] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 4] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 5] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 6] = Integer.MAX_VALUE;
                    this.depthBuffer[i + 7] = Integer.MAX_VALUE;
                }
                for (int i = blockEnd; i < length; ++i) {
                    this.depthBuffer[i] = Integer.MAX_VALUE;
                }
                // Occluders are drawn in rasterMode 1, and the mode becomes 2 once all are drawn.
                this.rasterizer.rasterMode = 1;
                for (int i = 0; i < this.visibleCount; ++i) {
                    final ModelFace quad = this.visibleQuads[i];
                    // Each quad is drawn as triangles 0-1-3 and 1-2-3, the same split as in
                    // renderOccluders.
                    this.rasterizer.rasterizeTriangle(quad.screenY[0], quad.screenY[1], quad.screenY[3],
                            quad.screenX[0], quad.screenX[1], quad.screenX[3], quad.screenZ[0],
                            quad.screenZ[1], quad.screenZ[3]);
                    this.rasterizer.rasterizeTriangle(quad.screenY[1], quad.screenY[2], quad.screenY[3],
                            quad.screenX[1], quad.screenX[2], quad.screenX[3], quad.screenZ[1],
                            quad.screenZ[2], quad.screenZ[3]);
                }
                this.rasterizer.rasterMode = 2;
            }
            if (this.profiling) {
                this.renderContext.profiler.toggle(-376310948);
            }
        } else {
            this.visibleCount = 0;
        }
    }

    /**
     * Another copy of the entity test; flags 1, 2, 4 and 8 use triangles with tile-edge corners,
     * flags 16 to 128 use half-tile boxes.
     */
    boolean isEntityVisibleAlt3(WallSceneEntity entity, int plane, int x, int z) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        if (!this.isTileVisible(plane, x, z)) {
            return false;
        }
        int x1 = x << this.renderContext.tileShift * -1835338907;
        int z1 = z << this.renderContext.tileShift * -1835338907;
        final int minY = this.renderContext.heightMaps[plane].getHeight(x, z, 13119298) - 1;
        // Only the byte passed to getRotationOffset differs from the other entity tests.
        final int maxY = minY + entity.getRotationOffset((byte) -52);
        if (entity.placementFlags == 1) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1, maxY, z1, x1, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1, maxY, z1 + this.renderContext.tileSize * 1791336441, x1,
                    minY, z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 2) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441, x1, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, minY,
                    z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 4) {
            if (!this.isTriangleOccludedAlt(x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, minY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 8) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1 + this.renderContext.tileSize * 1791336441, maxY, z1, x1,
                    maxY, z1)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY, z1)) {
                return false;
            }
        } else if (entity.placementFlags == 16) {
            if (!this.isBoxOccluded(x1, minY, z1 + this.renderContext.halfTileSize * -1858074987,
                    this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 32) {
            if (!this.isBoxOccluded(x1 + this.renderContext.halfTileSize * -1858074987, minY,
                    z1 + this.renderContext.halfTileSize * -1858074987, this.renderContext.halfTileSize * -1858074987,
                    maxY - minY, this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 64) {
            if (!this.isBoxOccluded(x1 + this.renderContext.halfTileSize * -1858074987, minY, z1,
                    this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 128) {
            if (!this.isBoxOccluded(x1, minY, z1, this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Another copy of addWallOccluder; a diagonal wall returns right after it is appended and
     * never triggers a rebuild.
     */
    public void addWallOccluderAlt3(int type, int plane, int x, int z, int height, int depth) {
        if (type == 8 || type == 16) {
            if (type == 8) {
                final int x1 = x << this.renderContext.tileShift * -1835338907;
                final int x2 = x1 + this.renderContext.tileSize * 1791336441;
                final int z1 = z << this.renderContext.tileShift * -1835338907;
                final int z2 = z1 + this.renderContext.tileSize * 1791336441;
                final int h1 = this.renderContext.baseHeightMaps[plane].getHeight(x, z, 2087443015);
                final int h2 = this.renderContext.baseHeightMaps[plane].getHeight(x + 1, z + 1, 718439243);
                this.wallQuads[this.wallCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                        h2, h2 - height, h1 - height, z1, z2, z2, z1);
            } else {
                final int x1 = (x << this.renderContext.tileShift * -1835338907)
                        + this.renderContext.tileSize * 1791336441;
                final int x2 = x1 - this.renderContext.tileSize * 1791336441;
                final int z1 = z << this.renderContext.tileShift * -1835338907;
                final int z2 = z1 + this.renderContext.tileSize * 1791336441;
                final int h1 = this.renderContext.baseHeightMaps[plane].getHeight(x + 1, z, -1489047442);
                final int h2 = this.renderContext.baseHeightMaps[plane].getHeight(x, z + 1, 1434629233);
                this.wallQuads[this.wallCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                        h2, h2 - height, h1 - height, z1, z2, z2, z1);
            }
            return;
        }
        // For non-diagonal types the wall lives on the tile's RenderNode until rebuild merges it.
        RenderNode node = this.renderContext.renderNodes[plane][x][z];
        if (node == null) {
            node = this.renderContext.renderNodes[plane][x][z] = new RenderNode(plane);
        }
        if (type == 1) {
            node.xWallHeight = (short) height;
            node.xWallOffset = (short) depth;
        } else if (type == 2) {
            node.zWallHeight = (short) height;
            node.zWallOffset = (short) depth;
        }
        if (this.mergedValid) {
            this.rebuild();
        }
    }

    /**
     * Tests a full-tile column on tile (x, z): after the usual guards and isTileVisible, it
     * returns isBoxOccluded for a box based at the ground height, one tile wide on x and z and
     * height tall on y. With ground 200 and height 300 the box spans y from 200 to 500.
     */
    boolean isCuboidVisible(int plane, int x, int z, final int height) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        if (!this.isTileVisible(plane, x, z)) {
            return false;
        }
        final int x1 = x << this.renderContext.tileShift * -1835338907;
        final int z1 = z << this.renderContext.tileShift * -1835338907;
        // The box starts at the tile's low corner and spans one tile size on both x and z.
        return (this.isBoxOccluded(x1, this.renderContext.heightMaps[plane].getHeight(x, z, 583740261), z1,
                this.renderContext.tileSize * 1791336441, height, this.renderContext.tileSize * 1791336441));
    }

    /**
     * Same column test as isCuboidVisible; a negative height makes the box extend on the other
     * side of the ground height.
     */
    boolean isCuboidVisibleAlt(int plane, int x, int z, final int height) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        if (!this.isTileVisible(plane, x, z)) {
            return false;
        }
        final int x1 = x << this.renderContext.tileShift * -1835338907;
        final int z1 = z << this.renderContext.tileShift * -1835338907;
        return (this.isBoxOccluded(x1, this.renderContext.heightMaps[plane].getHeight(x, z, 1530835740), z1,
                this.renderContext.tileSize * 1791336441, height, this.renderContext.tileSize * 1791336441));
    }

    /**
     * Third copy of the column test; it returns false early on the guards and the tile check, then
     * the box test's result.
     */
    boolean isCuboidVisibleAlt2(int plane, int x, int z, final int height) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        if (!this.isTileVisible(plane, x, z)) {
            return false;
        }
        final int x1 = x << this.renderContext.tileShift * -1835338907;
        final int z1 = z << this.renderContext.tileShift * -1835338907;
        return (this.isBoxOccluded(x1, this.renderContext.heightMaps[plane].getHeight(x, z, -1420704148), z1,
                this.renderContext.tileSize * 1791336441, height, this.renderContext.tileSize * 1791336441));
    }

    /**
     * Same as isAreaVisible; with x1 = 4, x2 = 6 and z1 = z2 = 9 it reads three cached tiles
     * before the box test.
     */
    boolean isAreaVisibleAlt2(int plane, int x1, int x2, int z1, int z2, BoundsSphere boundsSphere) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        // A single tile is the only case where the area query computes and caches a tile result
        // itself.
        if (x1 == x2 && z1 == z2) {
            if (!this.isTileVisible(plane, x1, z1)) {
                return false;
            }
            if (this.isBoxVisibleAlt(boundsSphere)) {
                return true;
            }
            return false;
        } else {
            for (int x = x1; x <= x2; ++x) {
                for (int z = z1; z <= z2; ++z) {
                    if (this.occlusionCache[plane][x][z] == -(this.renderContext.occlusionCycle * -1069280081)) {
                        return false;
                    }
                }
            }
            if (!this.isBoxVisibleAlt(boundsSphere)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Another copy of addPendingQuad; quads added here are culled and drawn like every other extra
     * quad.
     */
    public void addPendingQuadAlt5(int type, int plane, int x1, int x2, int z1, int z2, int h1, int h2) {
        this.extraQuads[this.extraQuadCount++] = new ModelFace(this.renderContext, type, plane, x1, x2, x2, x1, h1,
                h2, h2, h1, z1, z1, z2, z2);
    }

    /**
     * Same six-triangle box test as isBoxOccluded; it returns true only after all three chosen
     * faces pass and stops at the first that does not.
     */
    final boolean isCuboidOccluded(int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
        final int x2 = x + sizeX;
        final int y2 = y + sizeY;
        final int z2 = z + sizeZ;
        if (!this.isTriangleOccludedAlt(x, y2, z, x2, y2, z2, x, y2, z2)) {
            return false;
        }
        if (!this.isTriangleOccludedAlt(x, y2, z, x2, y2, z, x2, y2, z2)) {
            return false;
        }
        // Camera x decides which x face is tested, e.g. box 300..428 with camera x 100 tests the
        // face at 428.
        if (x < this.renderContext.cameraX * 169880181) {
            if (!this.isTriangleOccludedAlt(x, y, z2, x, y2, z, x, y2, z2)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x, y, z2, x, y, z, x, y2, z)) {
                return false;
            }
        } else {
            if (!this.isTriangleOccludedAlt(x2, y, z2, x2, y2, z, x2, y2, z2)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x2, y, z2, x2, y, z, x2, y2, z)) {
                return false;
            }
        }
        if (z < this.renderContext.cameraZ * 1002815951) {
            if (!this.isTriangleOccludedAlt(x, y, z, x2, y2, z, x, y2, z)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x, y, z, x2, y, z, x2, y2, z)) {
                return false;
            }
        } else {
            if (!this.isTriangleOccludedAlt(x, y, z2, x2, y2, z2, x, y2, z2)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x, y, z2, x2, y, z2, x2, y2, z2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Another copy of the box test, with the same face choice from the camera's x and z values.
     */
    final boolean isCuboidOccludedAlt(int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
        final int x2 = x + sizeX;
        final int y2 = y + sizeY;
        final int z2 = z + sizeZ;
        if (!this.isTriangleOccludedAlt(x, y2, z, x2, y2, z2, x, y2, z2)) {
            return false;
        }
        if (!this.isTriangleOccludedAlt(x, y2, z, x2, y2, z, x2, y2, z2)) {
            return false;
        }
        if (x < this.renderContext.cameraX * 169880181) {
            if (!this.isTriangleOccludedAlt(x, y, z2, x, y2, z, x, y2, z2)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x, y, z2, x, y, z, x, y2, z)) {
                return false;
            }
        } else {
            if (!this.isTriangleOccludedAlt(x2, y, z2, x2, y2, z, x2, y2, z2)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x2, y, z2, x2, y, z, x2, y2, z)) {
                return false;
            }
        }
        // Camera z decides which z face is tested in the same way as x.
        if (z < this.renderContext.cameraZ * 1002815951) {
            if (!this.isTriangleOccludedAlt(x, y, z, x2, y2, z, x, y2, z)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x, y, z, x2, y, z, x2, y2, z)) {
                return false;
            }
        } else {
            if (!this.isTriangleOccludedAlt(x, y, z2, x2, y2, z2, x, y2, z2)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x, y, z2, x2, y, z2, x2, y2, z2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Another copy of the entity test; an entity on a tile that failed isTileVisible is rejected
     * before any shape is built.
     */
    boolean isEntityVisibleAlt4(WallSceneEntity entity, int plane, int x, int z) {
        if (!this.enabled || !this.ready) {
            return false;
        }
        if (this.rasterizer.rasterState < MIN_RASTER_STATE) {
            return false;
        }
        if (!this.isTileVisible(plane, x, z)) {
            return false;
        }
        int x1 = x << this.renderContext.tileShift * -1835338907;
        int z1 = z << this.renderContext.tileShift * -1835338907;
        // Heights come from heightMaps, not baseHeightMaps, so these tests use the same surface as
        // the tile tests.
        final int minY = this.renderContext.heightMaps[plane].getHeight(x, z, 1526850415) - 1;
        final int maxY = minY + entity.getRotationOffset((byte) -74);
        if (entity.placementFlags == 1) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1, maxY, z1, x1, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1, maxY, z1 + this.renderContext.tileSize * 1791336441, x1,
                    minY, z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 2) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441, x1, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, minY,
                    z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 4) {
            if (!this.isTriangleOccludedAlt(x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY,
                    z1 + this.renderContext.tileSize * 1791336441,
                    x1 + this.renderContext.tileSize * 1791336441, minY,
                    z1 + this.renderContext.tileSize * 1791336441)) {
                return false;
            }
        } else if (entity.placementFlags == 8) {
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1 + this.renderContext.tileSize * 1791336441, maxY, z1, x1,
                    maxY, z1)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x1, minY, z1, x1 + this.renderContext.tileSize * 1791336441, minY, z1,
                    x1 + this.renderContext.tileSize * 1791336441, maxY, z1)) {
                return false;
            }
        } else if (entity.placementFlags == 16) {
            if (!this.isBoxOccluded(x1, minY, z1 + this.renderContext.halfTileSize * -1858074987,
                    this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 32) {
            if (!this.isBoxOccluded(x1 + this.renderContext.halfTileSize * -1858074987, minY,
                    z1 + this.renderContext.halfTileSize * -1858074987, this.renderContext.halfTileSize * -1858074987,
                    maxY - minY, this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 64) {
            if (!this.isBoxOccluded(x1 + this.renderContext.halfTileSize * -1858074987, minY, z1,
                    this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else if (entity.placementFlags == 128) {
            if (!this.isBoxOccluded(x1, minY, z1, this.renderContext.halfTileSize * -1858074987, maxY - minY,
                    this.renderContext.halfTileSize * -1858074987)) {
                return false;
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Third copy of the box test; the y + sizeY face is tested first whatever the camera position.
     */
    final boolean isCuboidOccludedAlt2(int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
        final int x2 = x + sizeX;
        final int y2 = y + sizeY;
        final int z2 = z + sizeZ;
        if (!this.isTriangleOccludedAlt(x, y2, z, x2, y2, z2, x, y2, z2)) {
            return false;
        }
        if (!this.isTriangleOccludedAlt(x, y2, z, x2, y2, z, x2, y2, z2)) {
            return false;
        }
        if (x < this.renderContext.cameraX * 169880181) {
            if (!this.isTriangleOccludedAlt(x, y, z2, x, y2, z, x, y2, z2)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x, y, z2, x, y, z, x, y2, z)) {
                return false;
            }
        } else {
            if (!this.isTriangleOccludedAlt(x2, y, z2, x2, y2, z, x2, y2, z2)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x2, y, z2, x2, y, z, x2, y2, z)) {
                return false;
            }
        }
        if (z < this.renderContext.cameraZ * 1002815951) {
            if (!this.isTriangleOccludedAlt(x, y, z, x2, y2, z, x, y2, z)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x, y, z, x2, y, z, x2, y2, z)) {
                return false;
            }
        } else {
            if (!this.isTriangleOccludedAlt(x, y, z2, x2, y2, z2, x, y2, z2)) {
                return false;
            }
            if (!this.isTriangleOccludedAlt(x, y, z2, x2, y, z2, x2, y2, z2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same as isTriangleVisible: any corner failing projection gives false, otherwise the
     * rasterizer's answer for the projected triangle.
     */
    final boolean isTriangleVisibleAlt2(int x1, int y1, int z1, int x2, int y2, int z2, int x3, int y3, int z3) {
        if (!this.projectPoint(x1, y1, z1)) {
            return false;
        }
        final int sx1 = (int) this.projected[0];
        final int sy1 = (int) this.projected[1];
        final int sz1 = (int) this.projected[2];
        if (!this.projectPoint(x2, y2, z2)) {
            return false;
        }
        final int sx2 = (int) this.projected[0];
        final int sy2 = (int) this.projected[1];
        final int sz2 = (int) this.projected[2];
        if (!this.projectPoint(x3, y3, z3)) {
            return false;
        }
        final int sx3 = (int) this.projected[0];
        final int sy3 = (int) this.projected[1];
        final int sz3 = (int) this.projected[2];
        return this.rasterizer.rasterizeTriangle(sy1, sy2, sy3, sx1, sx2, sx3, sz1, sz2, sz3);
    }

    /**
     * Sets up empty occluder lists with fixed capacities (508 extra, 2013 merged, 1006 wall and
     * 1021 visible quads), an occlusion cache for the context's planes and tiles, and a Rasterizer
     * that is handed this culler. bufferWidth and bufferHeight start at -1 so the first
     * renderOccluders call allocates the depth buffer; minSize and minRange both start at one tile
     * size.
     */
    OcclusionCuller(RenderContext2 renderContext) {
        this.enabled = true;
        this.ready = true;
        mergedValid = false;
        this.visibleCount = 0;
        this.projected = new float[3];
        this.screenSize = new int[2];
        this.bufferWidth = -1;
        this.bufferHeight = -1;
        // Profiling starts on, so each enabled renderOccluders call toggles the context's profiler
        // twice.
        this.profiling = true;
        this.minSize = renderContext.tileSize * 1791336441;
        this.minRange = renderContext.tileSize * 1791336441;
        this.renderContext = renderContext;
        this.extraQuads = new ModelFace[508];
        this.extraQuadCount = 0;
        this.mergedQuads = new ModelFace[2013];
        this.mergedCount = 0;
        this.wallQuads = new ModelFace[1006];
        this.wallCount = 0;
        this.visibleQuads = new ModelFace[1021];
        this.visibleCount = 0;
        // The cache has one more entry than the grid size on each tile axis, so tile indices equal
        // to the grid size can still be stored.
        this.occlusionCache = new int[this.renderContext.planeCount
                * 830612267][this.renderContext.sizeX * -1345470077 + 1][this.renderContext.sizeZ * -82461145 + 1];
        mergedValid = false;
        this.enabled = true;
        if (this.enabled) {
            this.rasterizer = new Rasterizer(this);
        }
    }
}
