/**
 * Gradient noise over the unit square, in 12-bit fixed point (4096 is 1.0), sampled at the
 * fractions of IntBufferAllocator's ratio tables: x from primaryRatios, the row's y from
 * secondaryRatios (so the caller sizes the tables to the output first).
 *
 * Layout chosen from the callers (GridException.buildTileGrid, ProgressBar.createBlurredPixels):
 * width is the seed of the permutation, height the number of octaves (at least one), radiusX and
 * radiusY the cells across and down at the first octave (doubled each octave), strength the
 * amplitude of the first octave (halved each octave), and wrap makes the pattern tile.
 *
 * width reads through -770063623, height through 1507027435, radiusX through 549912011, radiusY
 * through -912033911 and strength through -2085810879.
 */
public class GradientBlur {
	int width;
	int height = 1 * -697534781;
	int radiusX = 4 * 38289379;
	int radiusY = 4 * -1589367111;
	int strength = 4096 * -800161087;
	boolean wrap = true;
	byte[] permutation;
	int[] amplitudes;

	/** Takes the permutation for the seed and the amplitude of each octave. */
	void prepare(int unused) {
		// The same seed always gives the same permutation, so the pattern repeats for that width.
		permutation = IntBufferAllocator.getPermutation(width * -770063623, 0);
		// There is at least one octave, even when height reads as 0 or negative.
		int octaves = Math.max(1, height * 1507027435);
		amplitudes = new int[octaves];
		int amplitude = strength * -2085810879;
		for (int i = 0; i < octaves; i++) {
			amplitudes[i] = amplitude;
			// Each octave is halved: a strength of 4096 over three octaves gives 4096, 2048 and
			// 1024.
			amplitude >>= 1;
		}
	}

	/** Fills out with the noise of each column of row; values run from -strength to strength. */
	void renderInto(int row, int[] out, int unused) {
		int fy = IntBufferAllocator.secondaryRatios[row];
		// Only as many columns as the ratio table holds are written; the rest of out is left
		// untouched.
		int count = Math.min(out.length, IntBufferAllocator.primaryRatios.length);
		for (int x = 0; x < count; x++) {
			int fx = IntBufferAllocator.primaryRatios[x];
			int value = 0;
			int cellsX = radiusX * 549912011;
			int cellsY = radiusY * -912033911;
			for (int octave = 0; octave < amplitudes.length; octave++) {
				// The product is shifted right by 12 to drop the fixed-point scale (4096 times
				// 2048 gives 2048). fx times cellsX gives the position in cells: fx 2048 with 4
				// cells is 8192, which is cell 2 with dx 0.
				value += amplitudes[octave] * noise(fx * cellsX, fy * cellsY, cellsX, cellsY) >> 12;
				// Doubling the cells doubles the frequency of the next octave.
				cellsX <<= 1;
				cellsY <<= 1;
			}
			out[x] = value;
		}
	}

	/** Noise at (px, py), given in cells with 12 fraction bits; the result is in -4096..4096. */
	int noise(int px, int py, int cellsX, int cellsY) {
		int cellX = px >> 12;
		int cellY = py >> 12;
		int dx = px & 4095;
		int dy = py & 4095;
		int nextX = cellX + 1;
		int nextY = cellY + 1;
		// With wrap on, the last cell blends back into cell 0, so the pattern tiles over cellsX by
		// cellsY cells. A count of 0 or less skips the modulo, so it never divides by zero.
		if (wrap) {
			if (cellsX > 0) {
				cellX %= cellsX;
				nextX %= cellsX;
			}
			if (cellsY > 0) {
				cellY %= cellsY;
				nextY %= cellsY;
			}
		}
		int u = fade(dx);
		int v = fade(dy);
		int top = lerp(u, gradient(cellX, cellY, dx, dy), gradient(nextX, cellY, dx - 4096, dy));
		int bottom = lerp(u, gradient(cellX, nextY, dx, dy - 4096), gradient(nextX, nextY, dx - 4096, dy - 4096));
		return lerp(v, top, bottom);
	}

	/** One of eight gradient directions, picked by the permutation, dotted with the offset. */
	int gradient(int cellX, int cellY, int dx, int dy) {
		// The index reaches 255 + 255, so permutation needs at least 511 entries. The & 255 on the
		// inner byte reads it as unsigned.
		int hash = permutation[(permutation[cellX & 255] & 255) + (cellY & 255)] & 7;
		switch (hash) {
		case 0:
			return dx + dy;
		case 1:
			return dx - dy;
		case 2:
			return -dx + dy;
		case 3:
			return -dx - dy;
		case 4:
			return dx;
		case 5:
			return -dx;
		case 6:
			return dy;
		default:
			return -dy;
		}
	}

	/** 6t^5 - 15t^4 + 10t^3 for t in 0..4096. */
	static int fade(int t) {
		// t cubed has 36 fraction bits, hence the long; the shift by 24 leaves 12. fade(2048) is
		// 2048 and fade(4096) is 4096.
		long cube = (long) t * t * t >> 24;
		long rest = ((long) t * (6L * t - 15 * 4096) >> 12) + 10 * 4096;
		return (int) (cube * rest >> 12);
	}

	static int lerp(int t, int a, int b) {
		// t runs from 0 to 4096: 0 gives a, and 4096 gives b.
		return a + ((b - a) * t >> 12);
	}
}
