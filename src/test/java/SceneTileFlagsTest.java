import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The loaded map's tile flags, as the world code reads them: a player, npc, loc or particle on a
 * tile whose plane-1 flags carry the bridge bit (2) is drawn one plane higher
 * (client.sceneManager.getTileFlags(..).isLayerOneBridge(x, y, ..), e.g. PlayerSync, LocChange).
 */
class SceneTileFlagsTest {
	@Test
	void onlyTheBridgeBitOnPlaneOneRaisesATile() {
		MapScene map = new MapScene(4, 104, 104, null);
		TileFlags tiles = map.getTileFlags(0);
		tiles.flags[1][10][20] |= 2;
		assertTrue(tiles.isLayerOneBridge(10, 20, 0));
		assertFalse(tiles.isLayerOneBridge(11, 20, 0));
		assertFalse(tiles.isLayerOneBridge(10, 21, 0));

		// The bridge bit on another plane, or other bits on plane 1, do not count.
		tiles.flags[0][30][30] = 2;
		tiles.flags[2][31][30] = 2;
		tiles.flags[1][32][30] = 4 | 8 | 16;
		assertFalse(tiles.isLayerOneBridge(30, 30, 0));
		assertFalse(tiles.isLayerOneBridge(31, 30, 0));
		assertFalse(tiles.isLayerOneBridge(32, 30, 0));

		// Positions off the map (an actor stepping past the edge) are never bridges and do not
		// throw, on either side of the map.
		tiles.flags[1][0][0] = 2;
		tiles.flags[1][103][103] = 2;
		assertTrue(tiles.isLayerOneBridge(0, 0, 0));
		assertTrue(tiles.isLayerOneBridge(103, 103, 0));
		assertFalse(tiles.isLayerOneBridge(-1, 0, 0));
		assertFalse(tiles.isLayerOneBridge(0, -1, 0));
		assertFalse(tiles.isLayerOneBridge(104, 103, 0));
		assertFalse(tiles.isLayerOneBridge(103, 104, 0));
	}

	// Catches a turned tile's y given as its x: a quarter turn takes (3, 5) of an 8x8 block where
	// a block of one tile goes (rotateBlockX/Y), and (10, 20) of the 0..4095 grid to (20, 4085).
	@Test
	void aQuarterTurnMovesATileToTheSamePlaceInEachForm() {
		assertEquals(TileRotation.rotateBlockX(3, 5, 1, 1, 1, 0), TileRotation.rotateTileX8(3, 5, 1));
		assertEquals(TileRotation.rotateBlockY(3, 5, 1, 1, 1, 0), TileRotation.rotateTileY8(3, 5, 1));
		assertEquals(20, TileRotation.rotateTileX4096(10, 20, 1));
		assertEquals(20, TileRotation.mirrorTileX4096(10, 20, 1));
		assertEquals(4085, TileRotation.rotateTileY4096(10, 20, 1));
		assertEquals(4085, TileRotation.mirrorTileY4096(10, 20, 1));
	}
}
