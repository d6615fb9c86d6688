/**
 * A scene entity that can move and spans a box of tiles (tileX0..tileX1 by tileZ0..tileZ1,
 * inclusive), such as actors, projectiles and animated objects. The level is the plane it is
 * drawn on; the layer tells entities on the same tile apart.
 */
public abstract class SceneObjectBase extends SceneEntity {
    short tileX0;
    short tileX1;
    short tileZ0;
    short tileZ1;
    boolean tileFlag;
    byte flags;

    SceneObjectBase(RenderContext2 context, int level, int layer, int x, int y, int z, int tileX0,
            int tileX1, int tileZ0, int tileZ1, boolean tileFlag, byte flags) {
        super(context);
        // Narrowed on store: level and layer must fit a byte, the tile bounds a short.
        this.level = (byte) level;
        this.typeCode = (byte) layer;
        this.tileX0 = (short) tileX0;
        this.tileX1 = (short) tileX1;
        this.tileZ0 = (short) tileZ0;
        this.tileZ1 = (short) tileZ1;
        this.tileFlag = tileFlag;
        this.flags = flags;
        setOffsetVector(new PathSegment(x, y, z));
    }

    public abstract BoundsSphere buildRenderableAt(RenderSettings settings, byte mode);

    public abstract BoundsSphere createRenderable(RenderSettings settings);

    abstract boolean isRotatable(int unused);

    abstract boolean isHidden();

    /**
     * Bounds hooks: recompute tileX0..tileZ1 from the position. Entities whose box is fixed when
     * built keep it, so the base versions leave the box as it is.
     */
    void updateBounds(int unused) {
    }

    void updateBounds2() {
    }

    void updateBounds3() {
    }

    void updateBounds4() {
    }

    /** True when any tile of the box lies in the visible window and is marked visible. */
    boolean isBoxOnVisibleTile() {
        int radius = 1282331815 * renderContext.viewRadius;
        for (int x = tileX0; x <= tileX1; x++) {
            // column and row index the visible window, so a tile radius tiles left of or below the
            // centre maps to 0.
            int column = x - 504635007 * renderContext.centerTileX + radius;
            for (int z = tileZ0; z <= tileZ1; z++) {
                int row = z - 1059775513 * renderContext.centerTileZ + radius;
                // Tiles outside the window are skipped rather than indexed, so a box partly
                // off-screen still tests its visible tiles.
                if (column >= 0 && column < renderContext.visibleTiles.length && row >= 0
                        && row < renderContext.visibleTiles[column].length
                        && renderContext.visibleTiles[column][row])
                    return true;
            }
        }
        return false;
    }

    /**
     * Gathers the objects of every tile in the box into parts, each once, up to parts.length;
     * the entries after the last one found are nulled. Returns how many were found.
     */
    int collectBoxObjects(SceneEntity[] parts) {
        // A scratch array of four, reused for every tile of the box.
        SceneEntity[] tileParts = new SceneEntity[4];
        int n = 0;
        for (int x = tileX0; x <= tileX1; x++) {
            for (int z = tileZ0; z <= tileZ1; z++) {
                int found = collectTileObjects(x, z, tileParts, 0);
                for (int i = 0; i < found; i++) {
                    boolean seen = false;
                    // An entity spanning several tiles comes back from each of them; this check
                    // keeps one copy.
                    for (int j = 0; j < n && !seen; j++)
                        seen = parts[j] == tileParts[i];
                    // Once parts is full, further objects are dropped, so n never exceeds
                    // parts.length.
                    if (!seen && n < parts.length)
                        parts[n++] = tileParts[i];
                }
            }
        }
        // The trailing slots are nulled so a reused array holds no stale entries.
        for (int i = n; i < parts.length; i++)
            parts[i] = null;
        return n;
    }

    @Override
    boolean checkShortPlacement(RenderSettings settings, short unused) {
        return renderContext.occlusionMap.isAreaVisible(level, tileX0, tileX1, tileZ0, tileZ1,
                createRenderable(settings));
    }

    @Override
    boolean isVisibleFrom(RenderSettings settings) {
        return renderContext.occlusionMap.isAreaVisibleAlt(level, tileX0, tileX1, tileZ0, tileZ1,
                createModelForView(settings));
    }

    @Override
    boolean isValidAt(RenderSettings settings) {
        return renderContext.occlusionMap.isAreaVisibleAlt2(level, tileX0, tileX1, tileZ0, tileZ1,
                createModelForPlacement(settings));
    }

    /**
     * These three checks all use the tile window, not the occlusion map the placement checks use.
     */
    @Override
    boolean isDynamic() {
        return isBoxOnVisibleTile();
    }

    @Override
    boolean isSolidWall() {
        return isBoxOnVisibleTile();
    }

    @Override
    boolean isFlagged(byte unused) {
        return isBoxOnVisibleTile();
    }

    @Override
    int collectCollisionParts(SceneEntity[] parts, byte unused) {
        return collectBoxObjects(parts);
    }

    @Override
    int countCollisionParts(SceneEntity[] parts) {
        return collectBoxObjects(parts);
    }

    @Override
    int countDecorParts(SceneEntity[] parts) {
        return collectBoxObjects(parts);
    }
}
