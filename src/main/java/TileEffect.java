/**
 * A flag or shade change a tile grid (AbstractTileGrid.applyFlags, applyShade) applies over the
 * tiles listed with it. Its contents belong to the renderer-specific grids, which the tree does not
 * hold; no code here reads any of it.
 */
public abstract class TileEffect {
}
