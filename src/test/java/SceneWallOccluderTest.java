import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The walls a scene's occlusion culler merges into occluder quads (OcclusionCuller.rebuild). */
class SceneWallOccluderTest {
	// Catches rebuild reading the tile past the scene's last row/column before its bounds check.
	@Test
	void wallsOnTheScenesLastTilesAreMergedWithoutThrowing() {
		AbstractTileGrid[] ground = new AbstractTileGrid[4];
		for (int plane = 0; plane < 4; plane++)
			ground[plane] = new PlainTileGrid(104, 104, 512, new int[105][105]);
		RenderContext2 scene = new MapScene(4, 104, 104, null).buildScene(25, ground, ground);
		// Walls along the scene's last row and last column.
		scene.occlusionMap.addWallOccluder(1, 0, 10, 103, 240, 0);
		scene.occlusionMap.addWallOccluder(2, 0, 103, 10, 240, 0);
		scene.occlusionMap.refresh();
		// Both walls must be merged.
		assertEquals(2, scene.occlusionMap.mergedCount);
	}
}
