/**
 * Makes tiling value noise: a seeded shuffle of 0..255 hashes integer lattice points to values,
 * and latticeNoise blends a cell's eight corners with a smooth curve. generate sums octaves over a
 * 3D grid and passes them to subclass hooks. The static helpers work separately, filling a byte
 * map slice by slice from a NoiseSource with octaves of doubling frequency and shrinking
 * amplitude, then shifting every byte by 127.
 */
public abstract class NoiseGenerator {
	/** Octaves summed for each sample; set before a subclass's field initializers run. */
	int octaveCount;
	/** Lattice cells across the field in the first octave. */
	int frequency;
	/** Per-octave multiplier of the cell count across x and across y. */
	int stepX;
	int stepY;
	/** Seeded permutation of 0..255 that hashes lattice points. */
	int[] permutation = new int[256];

	/**
	 * Always throws; subclasses must use the five-argument constructor.
	 */
	NoiseGenerator() throws Throwable {
		throw new Error();
	}

	NoiseGenerator(int seed, int octaves, int frequency, int stepX, int stepY) {
		this.octaveCount = octaves;
		this.frequency = frequency;
		this.stepX = stepX;
		this.stepY = stepY;
		// A Fisher-Yates shuffle driven by java.util.Random, so one seed always yields the same
		// permutation and the same noise.
		java.util.Random random = new java.util.Random(seed);
		for (int i = 0; i < 256; i++)
			permutation[i] = i;
		for (int i = 255; i > 0; i--) {
			// j is drawn from 0..i, so each slot swaps only with itself or an earlier one.
			int j = random.nextInt(i + 1);
			int swapped = permutation[i];
			permutation[i] = permutation[j];
			permutation[j] = swapped;
		}
	}

	/**
	 * Runs over width x height x depth samples, x fastest. For each sample every octave hands its
	 * value (4.12 fixed point, -4096..4064) to accumulateScaled, then flushSample writes it out.
	 */
	void generate(int width, int height, int depth) {
		resetState();
		for (int z = 0; z < depth; z++)
			for (int y = 0; y < height; y++)
				for (int x = 0; x < width; x++) {
					int cellsX = frequency;
					int cellsY = frequency;
					for (int octave = 0; octave < octaveCount; octave++) {
						// x * cellsX * 4096 / width maps 0..width onto 0..cellsX lattice cells in
						// 4.12 form: width 64, cellsX 4 and x 16 give 4096, exactly lattice point
						// 1. Depth keeps frequency in every octave.
						accumulateScaled(octave, latticeNoise(x * cellsX * 4096 / width, y * cellsY * 4096 / height,
								z * frequency * 4096 / depth, cellsX, cellsY, frequency));
						// With frequency 4 and steps of 2, the octaves use 4, 8, then 16 cells per
						// axis.
						cellsX *= stepX;
						cellsY *= stepY;
					}
					flushSample();
				}
	}

	/**
	 * Value noise at a point given in 4.12 fixed point lattice units, smoothly blended between the
	 * eight surrounding lattice values; the lattice wraps at cellsX, cellsY and cellsZ so the field
	 * tiles.
	 */
	int latticeNoise(int px, int py, int pz, int cellsX, int cellsY, int cellsZ) {
		// Splits each coordinate into an integer cell and a 12-bit fraction: px 6144 gives cell 1
		// and fraction 2048, and fade4096(2048) is 2048, the midpoint.
		int x0 = px >> 12, y0 = py >> 12, z0 = pz >> 12;
		int fx = fade4096(px & 4095), fy = fade4096(py & 4095), fz = fade4096(pz & 4095);
		// The +1 neighbour wraps too, so with cellsX 4 cell 3 blends into cell 0 and the field
		// repeats.
		int x1 = (x0 + 1) % cellsX, y1 = (y0 + 1) % cellsY, z1 = (z0 + 1) % cellsZ;
		x0 %= cellsX;
		y0 %= cellsY;
		z0 %= cellsZ;
		int a = blend(blend(latticeValue(x0, y0, z0), latticeValue(x1, y0, z0), fx),
				blend(latticeValue(x0, y1, z0), latticeValue(x1, y1, z0), fx), fy);
		int b = blend(blend(latticeValue(x0, y0, z1), latticeValue(x1, y0, z1), fx),
				blend(latticeValue(x0, y1, z1), latticeValue(x1, y1, z1), fx), fy);
		return blend(a, b, fz);
	}

	int latticeValue(int x, int y, int z) {
		// Because + binds tighter than &, each step masks (entry + coordinate) to 0..255. The
		// final entry times 32 spans 0..8160 before the 4096 offset.
		return (permutation[permutation[permutation[x & 255] + y & 255] + z & 255] << 5) - 4096;
	}

	static int blend(int from, int to, int amount) {
		// Linear interpolation with the amount out of 4096: blend(0, 4096, 2048) gives 2048, and
		// amount 4096 gives to.
		return from + ((to - from) * amount >> 12);
	}

	/** The curve 3t^2 - 2t^3 over 0..4096. */
	static int fade4096(int t) {
		// At t 1024, (1024 * 1024 >> 12) is 256, and 256 * 10240 >> 12 is 640, so a quarter of the
		// way in gives 0.15625 of the range.
		return (t * t >> 12) * (12288 - 2 * t) >> 12;
	}

	/**
	 * Called once at the start of generate, before any sample.
	 */
	abstract void resetState();

	abstract void clearState();

	abstract void resetBuffer();

	abstract void clearBuffer();

	/**
	 * Receives each octave's value for the current sample together with its octave index.
	 */
	abstract void accumulateScaled(int octave, int value);

	abstract void accumulateScaledAlt(int octave, int value);

	abstract void accumulateScaledBase(int octave, int value);

	/**
	 * Called once per sample after its last octave, in the x-fastest order of generate.
	 */
	abstract void flushSample();

	abstract void flushSampleAlt();

	abstract void flushSampleBase();

	/**
	 * Adds every octave of one z slice into map at offset. The frequencies are divided by the map
	 * size, so they count cycles across the whole map. The float parameters are local copies, so
	 * each slice restarts from the caller's values; amplitude 1 with persistence 0.5 gives octave
	 * scales 127, 63.5 and 31.75.
	 */
	static void addNoiseLayer(int z, int width, int height, int depth, int octaves, NoiseSource noiseSource, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence, byte[] map, int offset) {
		int sliceSize = width * height;
		float[] sliceValues = new float[sliceSize];
		for (int i = 0; i < octaves; i++) {
			int cursor = offset;
			noiseSource.sampleSlice(z, width, height, depth, frequencyX / width, frequencyY / height, frequencyZ / depth, amplitude * 127.0F, sliceValues, 0);
			for (int j = 0; j < sliceSize; j++) {
				// The sum is truncated to int and then to byte, so totals outside -128..127 wrap.
				map[cursor] = (byte) (int) (map[cursor] + sliceValues[j]);
				cursor++;
			}
			frequencyX *= 2.0F;
			frequencyY *= 2.0F;
			frequencyZ *= 2.0F;
			amplitude *= persistence;
		}
		int cursor = offset;
		for (int j = 0; j < sliceSize; j++) {
			// Compound assignment to a byte also wraps: -20 becomes 107, while 10 would become 137
			// and wrap to -119.
			map[cursor] += 127;
			cursor++;
		}
	}

	public static byte[] generateNoiseMap(int width, int height, int depth, int octaves, NoiseSource noiseSource, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence) {
		// Each z slice takes width * height consecutive bytes, filled in z order by fillNoiseRows.
		byte[] map = new byte[width * height * depth];
		fillNoiseRows(width, height, depth, octaves, noiseSource, frequencyX, frequencyY, frequencyZ, amplitude, persistence, map, 0);
		return map;
	}

	/**
	 * Same as generateNoiseMap.
	 */
	public static byte[] generateNoiseMapAlt(int width, int height, int depth, int octaves, NoiseSource noiseSource, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence) {
		byte[] map = new byte[width * height * depth];
		fillNoiseRows(width, height, depth, octaves, noiseSource, frequencyX, frequencyY, frequencyZ, amplitude, persistence, map, 0);
		return map;
	}

	static void fillNoiseRows(int width, int height, int depth, int octaves, NoiseSource noiseSource, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence, byte[] map, int offset) {
		for (int z = 0; z < depth; z++) {
			addNoiseLayer(z, width, height, depth, octaves, noiseSource, frequencyX, frequencyY, frequencyZ, amplitude, persistence, map, offset);
			// Moves the write position on by one slice for the next z.
			offset += width * height;
		}
	}

	/**
	 * Same as generateNoiseMap.
	 */
	public static byte[] generateNoiseMapCopy(int width, int height, int depth, int octaves, NoiseSource noiseSource, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence) {
		byte[] map = new byte[width * height * depth];
		fillNoiseRows(width, height, depth, octaves, noiseSource, frequencyX, frequencyY, frequencyZ, amplitude, persistence, map, 0);
		return map;
	}

	/**
	 * Same as fillNoiseRows.
	 */
	static void fillNoiseRowsAlt(int width, int height, int depth, int octaves, NoiseSource noiseSource, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence, byte[] map, int offset) {
		for (int z = 0; z < depth; z++) {
			addNoiseLayer(z, width, height, depth, octaves, noiseSource, frequencyX, frequencyY, frequencyZ, amplitude, persistence, map, offset);
			offset += width * height;
		}
	}
}
