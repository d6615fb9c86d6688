/**
 * Holds a center point, a squared radius and an axis-aligned box stored as absolute coordinates,
 * and answers whether an integer point lies inside both. Each of the four test methods has the
 * same body. It rejects a point outside the box on any axis, with both edges inclusive. It then
 * compares the horizontal distance from the center, using x and z only, against the squared
 * radius. The constructor and the three reset methods fill every field the same way, so one
 * instance can be reused for a new region.
 */
public class BoundsSphere {

	int minX;
	int centerY;
	int centerZ;
	/**
	 * Radius multiplied by itself, so the tests compare squared distances without a square root; a
	 * radius above 46340 in magnitude overflows int here.
	 */
	int radiusSquared;
	int minZ;
	int maxX;
	int centerX;
	int maxY;
	int minY;
	int maxZ;

	public boolean isWithinRadius(final int x, final int y, final int z) {
		if (x < this.minX || x > this.maxX) {
			return false;
		}
		if (y < this.minY || y > this.maxY) {
			return false;
		}
		if (z < this.minZ || z > this.maxZ) {
			return false;
		}
		final int n = x - this.centerX;
		final int n2 = z - this.centerZ;
		// Worked example: center (10, 0, 10), radius 5, offsets -5 to 5 on each axis. Point (13,
		// 0, 14) passes the box and gives dx 3 and dz 4; 9 + 16 = 25 is not below 25, so a point
		// exactly on the circle is rejected.
		return n * n + n2 * n2 < this.radiusSquared;
	}

	public boolean isWithinRadiusAlt(final int x, final int y, final int z) {
		if (x < this.minX || x > this.maxX) {
			return false;
		}
		if (y < this.minY || y > this.maxY) {
			return false;
		}
		if (z < this.minZ || z > this.maxZ) {
			return false;
		}
		final int n = x - this.centerX;
		final int n2 = z - this.centerZ;
		return n * n + n2 * n2 < this.radiusSquared;
	}

	BoundsSphere(final int centerX, final int centerY, final int centerZ, final int n, final int minX, final int maxX, final int minY, final int maxY, final int minZ, final int maxZ) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		this.radiusSquared = n * n;
		// The min and max arguments are offsets from the center, not absolute coordinates; a
		// negative min offset puts that edge below the center.
		this.minX = this.centerX + minX;
		this.maxX = this.centerX + maxX;
		this.minY = this.centerY + minY;
		this.maxY = this.centerY + maxY;
		this.minZ = this.centerZ + minZ;
		this.maxZ = this.centerZ + maxZ;
	}

	/**
	 * Overwrites every field exactly as the constructor does, so nothing from the previous region
	 * remains.
	 */
	void reset(final int centerX, final int centerY, final int centerZ, final int n, final int minX, final int maxX, final int minY, final int maxY, final int minZ, final int maxZ) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		this.radiusSquared = n * n;
		this.minX = this.centerX + minX;
		this.maxX = this.centerX + maxX;
		this.minY = this.centerY + minY;
		this.maxY = this.centerY + maxY;
		this.minZ = this.centerZ + minZ;
		this.maxZ = this.centerZ + maxZ;
	}

	void resetCopy(final int centerX, final int centerY, final int centerZ, final int n, final int minX, final int maxX, final int minY, final int maxY, final int minZ, final int maxZ) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		this.radiusSquared = n * n;
		this.minX = this.centerX + minX;
		this.maxX = this.centerX + maxX;
		this.minY = this.centerY + minY;
		this.maxY = this.centerY + maxY;
		this.minZ = this.centerZ + minZ;
		this.maxZ = this.centerZ + maxZ;
	}

	public boolean isWithinRadiusCheck(final int x, final int y, final int z) {
		if (x < this.minX || x > this.maxX) {
			return false;
		}
		if (y < this.minY || y > this.maxY) {
			return false;
		}
		if (z < this.minZ || z > this.maxZ) {
			return false;
		}
		final int n = x - this.centerX;
		final int n2 = z - this.centerZ;
		return n * n + n2 * n2 < this.radiusSquared;
	}

	public boolean isWithinRadiusFlag(final int x, final int y, final int z) {
		if (x < this.minX || x > this.maxX) {
			return false;
		}
		if (y < this.minY || y > this.maxY) {
			return false;
		}
		if (z < this.minZ || z > this.maxZ) {
			return false;
		}
		final int n = x - this.centerX;
		final int n2 = z - this.centerZ;
		return n * n + n2 * n2 < this.radiusSquared;
	}

	void resetAlt(final int centerX, final int centerY, final int centerZ, final int n, final int minX, final int maxX, final int minY, final int maxY, final int minZ, final int maxZ) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		this.radiusSquared = n * n;
		this.minX = this.centerX + minX;
		this.maxX = this.centerX + maxX;
		this.minY = this.centerY + minY;
		this.maxY = this.centerY + maxY;
		this.minZ = this.centerZ + minZ;
		this.maxZ = this.centerZ + maxZ;
	}
}
