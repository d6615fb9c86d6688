/*
 * Generates seeded 3D gradient noise one z slice at a time. The constructor shuffles a 256-entry
 * permutation with java.util.Random and mirrors it into a 512-entry table. Each slice method
 * hashes the eight lattice corners around a sample through that table, takes dot products with
 * eight corner gradients, and blends the results with a quintic fade. The table is filled in the
 * constructor and only read by the slice methods, so equal seeds give equal noise. The five slice
 * methods share one body, and each writes width*height floats row by row, with x changing fastest.
 */
import java.util.Random;

public class PerlinNoise extends NoiseSource {
	public PerlinNoise(int seed) {
		Random random = new Random(seed);
		// Starts from the identity permutation in both halves; table is the same array as perm.
		for (int index = 0; index < 256; index++) {
			int[] table = perm;
			perm[index + 256] = index;
			table[index] = index;
		}
		// Shuffle the table, keeping the upper half a mirror of the lower half
		for (int index = 0; index < 256; index++) {
			// The & 0xff keeps the slot in 0..255 even for negative ints; for example, -1 gives
			// 255.
			int swapIndex = random.nextInt() & 0xff;
			// The old value is read before either slot is overwritten; when swapIndex equals
			// index, both writes store the same value.
			int swapped = perm[swapIndex];
			int[] table = perm;
			int[] mirror = perm;
			int current = perm[index];
			// Writing both halves at every step keeps perm[i + 256] equal to perm[i] for each i;
			// mirror and target are also perm.
			mirror[swapIndex + 256] = current;
			table[swapIndex] = current;
			int[] target = perm;
			perm[index + 256] = swapped;
			target[index] = swapped;
		}
	}

	/**
	 * Takes the dot product of gradient i with (f, y, z); i must be 0..7. For example, i = 7 with
	 * 0.5, 0.5, 0.5 gives about 0.5.
	 */
	static final float dotGradient(int i, float f, float y, float z) {
		float[] fs = GRADIENTS[i];
		return fs[0] * f + fs[1] * y + fs[2] * z;
	}

	// Quintic fade curve 6t^5 - 15t^4 + 10t^3
	static final float fade(float f) {
		// Maps 0 to 0, 0.5 to 0.5 and 1 to 1, with zero slope at both ends; for example, 0.25
		// gives about 0.1035.
		return f * f * f * (10.0F + (6.0F * f - 15.0F) * f);
	}

	static final float lerp(float f, float to, float amount) {
		// Returns f when amount is 0 and to when amount is 1; for example, lerp(2, 6, 0.25) = 3.
		return f + (to - f) * amount;
	}

	/**
	 * Same dot product as dotGradient, and the one the slice methods call; for example, i = 0 with
	 * 1, 1, 1 gives about -1.
	 */
	static final float gradient(int i, float f, float y, float z) {
		float[] fs = GRADIENTS[i];
		return fs[0] * f + fs[1] * y + fs[2] * z;
	}

	static final float fadeCurve(float f) {
		// Same curve as fade; for example, 0.5 maps to 0.5.
		return f * f * f * (10.0F + (6.0F * f - 15.0F) * f);
	}

	static final float smootherStep(float f) {
		// Same curve as fade; for example, 0.75 maps to about 0.8965.
		return f * f * f * (10.0F + (6.0F * f - 15.0F) * f);
	}

	static final float interpolate(float f, float to, float amount) {
		// Same as lerp; for example, (0, 10, 0.3) gives 3.
		return f + (to - f) * amount;
	}

	static final float mix(float f, float to, float amount) {
		// Same as lerp; for example, (4, 0, 0.5) gives 2.
		return f + (to - f) * amount;
	}

	// Writes one z slice of width x height noise values into output, starting at offset
	@Override
	void computeSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ,
			float amplitude, float[] output, int offset) {
		// When width*scaleX is a power of two, the mask wraps the lattice to match the slice; for
		// example, width 64 with scale 0.25 gives mask 15, so at x = 63 the upper cell 16 wraps to
		// cell 0 and the row joins up with x = 0.
		int maskX = (int) (width * scaleX - 1.0F) & 255;
		int maskY = (int) (height * scaleY - 1.0F) & 255;
		int maskZ = (int) (depth * scaleZ - 1.0F) & 255;
		// Everything that depends only on z is worked out once per slice instead of once per
		// sample.
		float posZ = z * scaleZ;
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float dz = posZ - z0;
		float dzInv = 1.0F - dz;
		float fadeZ = fade(dz);
		int cellZ0 = z0 & maskZ;
		int cellZ1 = z1 & maskZ;
		// Each hash is at most 255, so adding a masked cell of at most 255 stays below index 511
		// of the doubled table.
		int hashZ0 = perm[cellZ0];
		int hashZ1 = perm[cellZ1];
		// Samples are written row by row, so sample (x, y) lands at offset + y*width + x.
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float dy = posY - y0;
			float dyInv = 1.0F - dy;
			float fadeY = fade(dy);
			int cellY0 = y0 & maskY;
			int cellY1 = y1 & maskY;
			// These four row hashes are shared by every x in the row and chain z into y before x
			// is added.
			int hashY0Z0 = perm[cellY0 + hashZ0];
			int hashY1Z0 = perm[cellY1 + hashZ0];
			int hashY0Z1 = perm[cellY0 + hashZ1];
			int hashY1Z1 = perm[cellY1 + hashZ1];
			for (int x = 0; x < width; x++) {
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float dx = posX - x0;
				float dxInv = 1.0F - dx;
				float fadeX = fade(dx);
				int cellX0 = x0 & maskX;
				int cellX1 = x1 & maskX;
				// The low corner on each axis gets 1 - d and the high corner gets d; each corner's
				// hash & 7 picks a gradient, and the corners are blended along x, then y, then z.
				// For example, with every d at 0.5, every fade is 0.5 and the value is amplitude
				// times the mean of the eight corner dot products.
				output[offset++] = amplitude * lerp(
						lerp(
								lerp(gradient(perm[cellX0 + hashY0Z0] & 0x7, dxInv, dyInv, dzInv),
										gradient(perm[cellX1 + hashY0Z0] & 0x7, dx, dyInv, dzInv), fadeX),
								lerp(gradient(perm[cellX0 + hashY1Z0] & 0x7, dxInv, dy, dzInv),
										gradient(perm[cellX1 + hashY1Z0] & 0x7, dx, dy, dzInv), fadeX),
								fadeY),
						lerp(
								lerp(gradient(perm[cellX0 + hashY0Z1] & 0x7, dxInv, dyInv, dz),
										gradient(perm[cellX1 + hashY0Z1] & 0x7, dx, dyInv, dz), fadeX),
								lerp(gradient(perm[cellX0 + hashY1Z1] & 0x7, dxInv, dy, dz),
										gradient(perm[cellX1 + hashY1Z1] & 0x7, dx, dy, dz), fadeX),
								fadeY),
						fadeZ);
			}
		}
	}

	/**
	 * Same computation as computeSlice, so equal arguments give equal output.
	 */
	@Override
	void fillSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ,
			float amplitude, float[] output, int offset) {
		// When width*scaleX is not a power of two, the mask drops cells instead of wrapping them;
		// for example, width 10 with scale 1 gives mask 9, so cells 2 and 3 map to 0 and 1.
		int maskX = (int) (width * scaleX - 1.0F) & 255;
		int maskY = (int) (height * scaleY - 1.0F) & 255;
		int maskZ = (int) (depth * scaleZ - 1.0F) & 255;
		float posZ = z * scaleZ;
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float dz = posZ - z0;
		float dzInv = 1.0F - dz;
		float fadeZ = fade(dz);
		int cellZ0 = z0 & maskZ;
		int cellZ1 = z1 & maskZ;
		int hashZ0 = perm[cellZ0];
		int hashZ1 = perm[cellZ1];
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float dy = posY - y0;
			float dyInv = 1.0F - dy;
			// The fade along y depends only on the row, so it is computed once per row.
			float fadeY = fade(dy);
			int cellY0 = y0 & maskY;
			int cellY1 = y1 & maskY;
			int hashY0Z0 = perm[cellY0 + hashZ0];
			int hashY1Z0 = perm[cellY1 + hashZ0];
			int hashY0Z1 = perm[cellY0 + hashZ1];
			int hashY1Z1 = perm[cellY1 + hashZ1];
			for (int x = 0; x < width; x++) {
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float dx = posX - x0;
				float dxInv = 1.0F - dx;
				float fadeX = fade(dx);
				int cellX0 = x0 & maskX;
				int cellX1 = x1 & maskX;
				output[offset++] = amplitude * lerp(
						lerp(
								lerp(gradient(perm[cellX0 + hashY0Z0] & 0x7, dxInv, dyInv, dzInv),
										gradient(perm[cellX1 + hashY0Z0] & 0x7, dx, dyInv, dzInv), fadeX),
								lerp(gradient(perm[cellX0 + hashY1Z0] & 0x7, dxInv, dy, dzInv),
										gradient(perm[cellX1 + hashY1Z0] & 0x7, dx, dy, dzInv), fadeX),
								fadeY),
						lerp(
								lerp(gradient(perm[cellX0 + hashY0Z1] & 0x7, dxInv, dyInv, dz),
										gradient(perm[cellX1 + hashY0Z1] & 0x7, dx, dyInv, dz), fadeX),
								lerp(gradient(perm[cellX0 + hashY1Z1] & 0x7, dxInv, dy, dz),
										gradient(perm[cellX1 + hashY1Z1] & 0x7, dx, dy, dz), fadeX),
								fadeY),
						fadeZ);
			}
		}
	}

	/**
	 * Same computation as computeSlice.
	 */
	@Override
	void generateSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ,
			float amplitude, float[] output, int offset) {
		int maskX = (int) (width * scaleX - 1.0F) & 255;
		int maskY = (int) (height * scaleY - 1.0F) & 255;
		int maskZ = (int) (depth * scaleZ - 1.0F) & 255;
		float posZ = z * scaleZ;
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float dz = posZ - z0;
		float dzInv = 1.0F - dz;
		float fadeZ = fade(dz);
		int cellZ0 = z0 & maskZ;
		int cellZ1 = z1 & maskZ;
		int hashZ0 = perm[cellZ0];
		int hashZ1 = perm[cellZ1];
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float dy = posY - y0;
			float dyInv = 1.0F - dy;
			float fadeY = fade(dy);
			int cellY0 = y0 & maskY;
			int cellY1 = y1 & maskY;
			int hashY0Z0 = perm[cellY0 + hashZ0];
			int hashY1Z0 = perm[cellY1 + hashZ0];
			int hashY0Z1 = perm[cellY0 + hashZ1];
			int hashY1Z1 = perm[cellY1 + hashZ1];
			for (int x = 0; x < width; x++) {
				// With a scale of exactly 1, every d is 0, so each lerp returns its first
				// argument. Each value is then amplitude times a low-corner gradient dotted with
				// (1, 1, 1), which is about -1, -1/3, 1/3 or 1.
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float dx = posX - x0;
				float dxInv = 1.0F - dx;
				float fadeX = fade(dx);
				int cellX0 = x0 & maskX;
				int cellX1 = x1 & maskX;
				output[offset++] = amplitude * lerp(
						lerp(
								lerp(gradient(perm[cellX0 + hashY0Z0] & 0x7, dxInv, dyInv, dzInv),
										gradient(perm[cellX1 + hashY0Z0] & 0x7, dx, dyInv, dzInv), fadeX),
								lerp(gradient(perm[cellX0 + hashY1Z0] & 0x7, dxInv, dy, dzInv),
										gradient(perm[cellX1 + hashY1Z0] & 0x7, dx, dy, dzInv), fadeX),
								fadeY),
						lerp(
								lerp(gradient(perm[cellX0 + hashY0Z1] & 0x7, dxInv, dyInv, dz),
										gradient(perm[cellX1 + hashY0Z1] & 0x7, dx, dyInv, dz), fadeX),
								lerp(gradient(perm[cellX0 + hashY1Z1] & 0x7, dxInv, dy, dz),
										gradient(perm[cellX1 + hashY1Z1] & 0x7, dx, dy, dz), fadeX),
								fadeY),
						fadeZ);
			}
		}
	}

	/**
	 * Same computation as computeSlice.
	 */
	@Override
	void sampleSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ,
			float amplitude, float[] output, int offset) {
		int maskX = (int) (width * scaleX - 1.0F) & 255;
		int maskY = (int) (height * scaleY - 1.0F) & 255;
		int maskZ = (int) (depth * scaleZ - 1.0F) & 255;
		float posZ = z * scaleZ;
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float dz = posZ - z0;
		float dzInv = 1.0F - dz;
		float fadeZ = fade(dz);
		int cellZ0 = z0 & maskZ;
		int cellZ1 = z1 & maskZ;
		// Z cells come from the masked z0 and z0 + 1, so slices past the masked range reuse
		// earlier cell hashes.
		int hashZ0 = perm[cellZ0];
		int hashZ1 = perm[cellZ1];
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float dy = posY - y0;
			float dyInv = 1.0F - dy;
			float fadeY = fade(dy);
			int cellY0 = y0 & maskY;
			int cellY1 = y1 & maskY;
			int hashY0Z0 = perm[cellY0 + hashZ0];
			int hashY1Z0 = perm[cellY1 + hashZ0];
			int hashY0Z1 = perm[cellY0 + hashZ1];
			int hashY1Z1 = perm[cellY1 + hashZ1];
			// output needs room for width*height values from offset, or the writes run past its
			// end.
			for (int x = 0; x < width; x++) {
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float dx = posX - x0;
				float dxInv = 1.0F - dx;
				float fadeX = fade(dx);
				int cellX0 = x0 & maskX;
				int cellX1 = x1 & maskX;
				output[offset++] = amplitude * lerp(
						lerp(
								lerp(gradient(perm[cellX0 + hashY0Z0] & 0x7, dxInv, dyInv, dzInv),
										gradient(perm[cellX1 + hashY0Z0] & 0x7, dx, dyInv, dzInv), fadeX),
								lerp(gradient(perm[cellX0 + hashY1Z0] & 0x7, dxInv, dy, dzInv),
										gradient(perm[cellX1 + hashY1Z0] & 0x7, dx, dy, dzInv), fadeX),
								fadeY),
						lerp(
								lerp(gradient(perm[cellX0 + hashY0Z1] & 0x7, dxInv, dyInv, dz),
										gradient(perm[cellX1 + hashY0Z1] & 0x7, dx, dyInv, dz), fadeX),
								lerp(gradient(perm[cellX0 + hashY1Z1] & 0x7, dxInv, dy, dz),
										gradient(perm[cellX1 + hashY1Z1] & 0x7, dx, dy, dz), fadeX),
								fadeY),
						fadeZ);
			}
		}
	}

	/**
	 * Same computation as computeSlice.
	 */
	@Override
	void evaluateSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ,
			float amplitude, float[] output, int offset) {
		int maskX = (int) (width * scaleX - 1.0F) & 255;
		int maskY = (int) (height * scaleY - 1.0F) & 255;
		int maskZ = (int) (depth * scaleZ - 1.0F) & 255;
		float posZ = z * scaleZ;
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float dz = posZ - z0;
		float dzInv = 1.0F - dz;
		float fadeZ = fade(dz);
		int cellZ0 = z0 & maskZ;
		int cellZ1 = z1 & maskZ;
		int hashZ0 = perm[cellZ0];
		int hashZ1 = perm[cellZ1];
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float dy = posY - y0;
			float dyInv = 1.0F - dy;
			float fadeY = fade(dy);
			int cellY0 = y0 & maskY;
			int cellY1 = y1 & maskY;
			int hashY0Z0 = perm[cellY0 + hashZ0];
			int hashY1Z0 = perm[cellY1 + hashZ0];
			int hashY0Z1 = perm[cellY0 + hashZ1];
			int hashY1Z1 = perm[cellY1 + hashZ1];
			for (int x = 0; x < width; x++) {
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float dx = posX - x0;
				float dxInv = 1.0F - dx;
				float fadeX = fade(dx);
				int cellX0 = x0 & maskX;
				int cellX1 = x1 & maskX;
				// Amplitude only scales the blended value, so 0 fills the slice with zeros and a
				// negative value flips every sign.
				output[offset++] = amplitude * lerp(
						lerp(
								lerp(gradient(perm[cellX0 + hashY0Z0] & 0x7, dxInv, dyInv, dzInv),
										gradient(perm[cellX1 + hashY0Z0] & 0x7, dx, dyInv, dzInv), fadeX),
								lerp(gradient(perm[cellX0 + hashY1Z0] & 0x7, dxInv, dy, dzInv),
										gradient(perm[cellX1 + hashY1Z0] & 0x7, dx, dy, dzInv), fadeX),
								fadeY),
						lerp(
								lerp(gradient(perm[cellX0 + hashY0Z1] & 0x7, dxInv, dyInv, dz),
										gradient(perm[cellX1 + hashY0Z1] & 0x7, dx, dyInv, dz), fadeX),
								lerp(gradient(perm[cellX0 + hashY1Z1] & 0x7, dxInv, dy, dz),
										gradient(perm[cellX1 + hashY1Z1] & 0x7, dx, dy, dz), fadeX),
								fadeY),
						fadeZ);
			}
		}
	}

	// Gradient directions towards the eight cube corners
	static float[][] GRADIENTS = { { -0.333333F, -0.333333F, -0.333333F },
			{ 0.333333F, -0.333333F, -0.333333F }, { -0.333333F, 0.333333F, -0.333333F },
			{ 0.333333F, 0.333333F, -0.333333F }, { -0.333333F, -0.333333F, 0.333333F },
			{ 0.333333F, -0.333333F, 0.333333F }, { -0.333333F, 0.333333F, 0.333333F },
			{ 0.333333F, 0.333333F, 0.333333F } };
	// Permutation table, stored twice so lookups can add offsets without wrapping
	int[] perm = new int[512];
}
