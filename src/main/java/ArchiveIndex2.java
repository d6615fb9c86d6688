/**
 * Shared helpers: the modifier key sent with movement packets and the value noise used for fog.
 */
public class ArchiveIndex2 {

	/**
	 * True while the control key (code 82) is held; movement packets send it as their run flag.
	 */
	/** The request mode in force (RequestMode.currentMode). */
	static RequestMode currentMode(int dummy) {
		return RequestMode.currentMode;
	}

	static boolean isModifierHeld(int dummy) {
		return PooledNode.keyboard.isKeyDown(82, -1055406518);
	}

	/**
	 * Smooth value noise from 0 to 255 at (x / scale, y / scale): the hashed values at the four
	 * surrounding lattice points are blended with a cosine curve on each axis.
	 */
	static int sampleNoise(int x, int y, int scale, int dummy) {
		int cellX = x / scale;
		// The mask gives the remainder only when scale is a power of two; with scale 16 and x 37
		// the cell is 2 and the offset 5.
		int fracX = x & scale - 1;
		int cellY = y / scale;
		int fracY = y & scale - 1;
		int v00 = smoothNoise(cellX, cellY);
		int v10 = smoothNoise(cellX + 1, cellY);
		int v01 = smoothNoise(cellX, cellY + 1);
		int v11 = smoothNoise(cellX + 1, cellY + 1);
		int top = interpolate(v00, v10, fracX, scale);
		int bottom = interpolate(v01, v11, fracX, scale);
		return interpolate(top, bottom, fracY, scale);
	}

	static int interpolate(int from, int to, int offset, int scale) {
		// The weight runs from 0 at offset 0 to 1 at offset scale, with zero slope at both ends,
		// so cells join without a crease.
		double weight = (1.0 - Math.cos(Math.PI * offset / scale)) / 2.0;
		return (int) (from + (to - from) * weight);
	}

	/**
	 * The lattice value averaged with its neighbours: the corners weigh 1, the sides 2 and the
	 * point itself 4.
	 */
	static int smoothNoise(int x, int y) {
		int corners = noise(x - 1, y - 1) + noise(x + 1, y - 1) + noise(x - 1, y + 1) + noise(x + 1, y + 1);
		int sides = noise(x - 1, y) + noise(x + 1, y) + noise(x, y - 1) + noise(x, y + 1);
		int centre = noise(x, y);
		// The weights add to 1 (4 × 1/16 + 4 × 1/8 + 1/4), and each part rounds down, so the
		// result stays within 0 to 255.
		return corners / 16 + sides / 8 + centre / 4;
	}

	/**
	 * A hashed value from 0 to 255 for a lattice point.
	 */
	static int noise(int x, int y) {
		int n = x + y * 57;
		n ^= n << 13;
		// Masking to 31 bits keeps the hash non-negative, so the shift below takes bits 19 to 26.
		int hash = n * (n * n * 15731 + 789221) + 1376312589 & 0x7fffffff;
		return hash >> 19 & 0xff;
	}
}
