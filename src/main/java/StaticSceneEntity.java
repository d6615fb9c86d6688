/**
 * A scene entity tied to one tile. Each query maps its world position to tile coordinates by
 * shifting x and z right by the context's decoded tileShift. The visibility checks look up the
 * tile at the entity's level: an elevated dynamic entity there leads to a cuboid occlusion test,
 * and anything else to a flat tile test. The flag queries read renderContext.visibleTiles, and the
 * part counts pass the tile to collectTileObjects. The overrides for drawing, state changes and
 * rotation throw IllegalStateException, and the interactable, wall-like and animated checks are
 * final and return false.
 */
public abstract class StaticSceneEntity extends SceneEntity {
    /**
     * A null tile, or a tile whose dynamic entity is not elevated, falls to the flat test.
     * Otherwise the cuboid height is the tile entity's rotation offset plus this entity's own.
     */
    @Override
    boolean checkShortPlacement(RenderSettings settings, short unused) {
        PathSegment position = computeWorldTransform().position;
        RenderNode tile = renderContext.getTile(level, (((int) position.x) >> (-1835338907
                * renderContext.tileShift)), (((int) position.z) >> (-1835338907
                        * renderContext.tileShift)),
                (byte) -35);
        if (tile != null && tile.dynamicEntity.elevated)
            return renderContext.occlusionMap.isCuboidVisible(level,
                    ((int) position.x) >> (-1835338907 * renderContext.tileShift),
                    ((int) position.z) >> (-1835338907 * renderContext.tileShift),
                    (tile.dynamicEntity.getRotationOffset((byte) 8)
                            + getRotationOffset((byte) -48)));
        return renderContext.occlusionMap.isTileVisible(level,
                (((int) position.x) >> (-1835338907 * renderContext.tileShift)),
                (((int) position.z) >> (-1835338907 * renderContext.tileShift)));
    }

    @Override
    boolean isDynamic() {
        // The row is the tile minus the decoded centre tile plus the decoded viewRadius, so tile x
        // 50, centre 48 and radius 25 give row 27. A tile that falls outside the array throws
        // ArrayIndexOutOfBoundsException.
        PathSegment position = computeWorldTransform().position;
        // tile coordinates relative to the visible area's origin
        return (renderContext.visibleTiles[(((int) position.x)
                >> (-1835338907 * renderContext.tileShift))
                - (renderContext.centerTileX) * 504635007
                + 1282331815 * renderContext.viewRadius]
                [(((int) position.z) >> (-1835338907 * renderContext.tileShift))
                        - (renderContext.centerTileZ) * 1059775513
                        + 1282331815 * renderContext.viewRadius]);
    }

    /**
     * plane and renderPlane are cast to byte, so values outside -128..127 wrap; x, y and z are
     * stored as the offset vector.
     */
    StaticSceneEntity(RenderContext2 context, int x, int y, int z, int plane,
            int renderPlane) {
        super(context);
        this.level = (byte) plane;
        this.renderPlane = (byte) renderPlane;
        setOffsetVector(new PathSegment(x, y, z));
    }

    /** The plane whose ground heights the entity sits on; level is the plane it is drawn on. */
    byte renderPlane;

    // Shift of the model from the position along x and z, applied when the model is drawn.
    int offsetX;
    int offsetZ;

    /**
     * Runs the base constructor first and then records the draw offsets; the shorter constructor
     * leaves both offsets at 0.
     */
    StaticSceneEntity(RenderContext2 context, int x, int y, int z, int plane,
            int renderPlane, int offsetX, int offsetZ) {
        this(context, x, y, z, plane, renderPlane);
        this.offsetX = offsetX;
        this.offsetZ = offsetZ;
    }

    @Override
    final boolean isInteractable(int unused) {
        return false;
    }

    /**
     * Final and always throws IllegalStateException, so no subclass can make a static entity
     * drawable through this call.
     */
    @Override
    final void renderAt(RenderSettings settings, SceneEntity other, int x,
            int y, int z, boolean flag, int unused) {
        throw new IllegalStateException();
    }

    /**
     * Same visibleTiles lookup as isDynamic, so the two always return the same value.
     */
    @Override
    boolean isSolidWall() {
        PathSegment position = computeWorldTransform().position;
        return (renderContext.visibleTiles[(((int) position.x)
                >> (-1835338907 * renderContext.tileShift))
                - (renderContext.centerTileX) * 504635007
                + 1282331815 * renderContext.viewRadius]
                [(((int) position.z) >> (-1835338907 * renderContext.tileShift))
                        - (renderContext.centerTileZ) * 1059775513
                        + 1282331815 * renderContext.viewRadius]);
    }

    @Override
    final boolean isWallLike() {
        return false;
    }

    /**
     * Returns whatever collectTileObjects gives for the entity's tile; the three part methods
     * differ only in the last int passed.
     */
    @Override
    int collectCollisionParts(SceneEntity[] parts, byte unused) {
        PathSegment position = computeWorldTransform().position;
        return collectTileObjects(((int) position.x) >> (-1835338907
                * renderContext.tileShift),
                (((int) position.z) >> (-1835338907
                        * renderContext.tileShift)),
                parts,
                1197776746);
    }

    @Override
    final boolean isAnimated() {
        return false;
    }

    /**
     * Final and throws, so callers must never update a static entity; clearState and
     * setRotationIndex behave the same way.
     */
    @Override
    final void updateState() {
        throw new IllegalStateException();
    }

    @Override
    final void clearState() {
        throw new IllegalStateException();
    }

    /**
     * Same tile delegation as collectCollisionParts.
     */
    @Override
    int countCollisionParts(SceneEntity[] parts) {
        PathSegment position = computeWorldTransform().position;
        return collectTileObjects(((int) position.x) >> (-1835338907
                * renderContext.tileShift),
                (((int) position.z) >> (-1835338907
                        * renderContext.tileShift)),
                parts,
                -648567120);
    }

    /**
     * Same tile delegation as collectCollisionParts.
     */
    @Override
    int countDecorParts(SceneEntity[] parts) {
        PathSegment position = computeWorldTransform().position;
        return collectTileObjects(((int) position.x) >> (-1835338907
                * renderContext.tileShift),
                (((int) position.z) >> (-1835338907
                        * renderContext.tileShift)),
                parts,
                1629881921);
    }

    /**
     * Same tile and occlusion test as checkShortPlacement.
     */
    @Override
    boolean isVisibleFrom(RenderSettings settings) {
        PathSegment position = computeWorldTransform().position;
        RenderNode tile = renderContext.getTile(level, (((int) position.x) >> (-1835338907
                * renderContext.tileShift)), (((int) position.z) >> (-1835338907
                        * renderContext.tileShift)),
                (byte) -77);
        if (tile != null && tile.dynamicEntity.elevated)
            return renderContext.occlusionMap.isCuboidVisible(level,
                    ((int) position.x) >> (-1835338907 * renderContext.tileShift),
                    ((int) position.z) >> (-1835338907 * renderContext.tileShift),
                    (tile.dynamicEntity.getRotationOffset((byte) -114)
                            + getRotationOffset((byte) -8)));
        return renderContext.occlusionMap.isTileVisible(level,
                (((int) position.x) >> (-1835338907 * renderContext.tileShift)),
                (((int) position.z) >> (-1835338907 * renderContext.tileShift)));
    }

    /**
     * Same tile and occlusion test as checkShortPlacement.
     */
    @Override
    boolean isValidAt(RenderSettings settings) {
        PathSegment position = computeWorldTransform().position;
        RenderNode tile = renderContext.getTile(level, (((int) position.x) >> (-1835338907
                * renderContext.tileShift)), (((int) position.z) >> (-1835338907
                        * renderContext.tileShift)),
                (byte) -55);
        if (tile != null && tile.dynamicEntity.elevated)
            return renderContext.occlusionMap.isCuboidVisible(level,
                    ((int) position.x) >> (-1835338907 * renderContext.tileShift),
                    ((int) position.z) >> (-1835338907 * renderContext.tileShift),
                    (tile.dynamicEntity.getRotationOffset((byte) -80)
                            + getRotationOffset((byte) -98)));
        return renderContext.occlusionMap.isTileVisible(level,
                (((int) position.x) >> (-1835338907 * renderContext.tileShift)),
                (((int) position.z) >> (-1835338907 * renderContext.tileShift)));
    }

    @Override
    final void setRotationIndex(int unused) {
        throw new IllegalStateException();
    }

    /**
     * Same visibleTiles lookup as isDynamic.
     */
    @Override
    boolean isFlagged(byte unused) {
        PathSegment position = computeWorldTransform().position;
        return (renderContext.visibleTiles[(((int) position.x)
                >> (-1835338907 * renderContext.tileShift))
                - (renderContext.centerTileX) * 504635007
                + 1282331815 * renderContext.viewRadius]
                [(((int) position.z) >> (-1835338907 * renderContext.tileShift))
                        - (renderContext.centerTileZ) * 1059775513
                        + 1282331815 * renderContext.viewRadius]);
    }

    /**
     * Final and throws, like renderAt.
     */
    @Override
    final void drawAt(RenderSettings settings, SceneEntity other, int x, int y,
            int z, boolean flag) {
        throw new IllegalStateException();
    }
}
