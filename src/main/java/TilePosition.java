/**
 * A position in the world: its plane and its x, height and z coordinates (1/512 of a tile each).
 * tileX reads through -1138958995 and tileZ through -1436299783.
 */
public class TilePosition {
	int plane;
	int tileX;
	int y;
	int tileZ;

	TilePosition(int plane, int x, int y, int z) {
		this.plane = plane;
		this.tileX = x * 958182501;
		this.y = y;
		this.tileZ = z * 1325229129;
	}
}
