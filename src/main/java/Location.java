/**
 * A tile position: plane and the absolute tile x and y. The fields are kept scaled: plane reads
 * multiply by -819817863, tileX reads by 1532636785 and tileY reads by -438699449.
 */
public class Location {
	public int plane;

	public int tileX;

	public int tileY;

	public Location() {
		// -45823945 is -1 * 45823945, so the plane reads as -1 and packValue gives -1.
		this.plane = -45823945;
	}

	public Location(int plane, int tileX, int tileY) {
		this.plane = plane * 45823945;
		this.tileX = tileX * -997993839;
		this.tileY = tileY * 1957269367;
	}

	// Packs plane into bits 28-29, x into bits 14-27 and y into bits 0-13; an unset plane packs
	// to -1.
	public int packValue(byte dummy) {
		int plane = this.plane * -819817863;
		if (plane == -1) {
			return -1;
		}
		// Example: plane 1, x 3200, y 3200 packs to 268435456 + 52428800 + 3200 = 320867456.
		return plane << 28 | (this.tileX * 1532636785) << 14 | this.tileY * -438699449;
	}

	/**
	 * Sets this tile from a world coordinate (the coordinate objects scripts pass): its plane, and
	 * its x and z in tiles of 512 units.
	 */
	public void setFromSubWithFlag(WorldCoord coord, int dummy) {
		this.plane = coord.plane * -1636684439 * 45823945;
		// Shifting right by 9 divides by 512: a world x of 1638400 is tile 3200.
		this.tileX = (coord.tileX * -1138958995 >> 9) * -997993839;
		this.tileY = (coord.tileZ * -1436299783 >> 9) * 1957269367;
	}
}
