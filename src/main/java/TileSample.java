/**
 * What a tile grid (AbstractTileGrid) samples, places and paints at a tile: the grid's sample
 * methods fill one in and hand it back, the place and paint methods take one. Its contents belong
 * to the renderer-specific grids, which the tree does not hold; no code here reads any of it.
 */
public abstract class TileSample {
}
