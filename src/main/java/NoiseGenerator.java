public class NoiseGenerator {
	NoiseGenerator() throws Throwable {
		throw new Error();
	}

	/**
	 * Builds one z slice of width × height cells at offset. Each octave doubles all three
	 * frequencies and multiplies the amplitude by persistence. The parameters are local copies, so
	 * every slice starts from the base values.
	 */
	static void addNoiseLayer(int z, int width, int height, int depth, int octaves, NoiseSource noiseSource, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence, byte[] map, int offset) {
		int sliceSize = width * height;
		float[] sliceValues = new float[sliceSize];
		for (int i = 0; i < octaves; i++) {
			int cursor = offset;
			// Dividing by each dimension turns the frequencies into per-cell steps.
			noiseSource.sampleSlice(z, width, height, depth, frequencyX / width, frequencyY / height, frequencyZ / depth, amplitude * 127.0F, sliceValues, 0);
			for (int j = 0; j < sliceSize; j++) {
				// The narrowing cast wraps sums outside -128..127 instead of clamping them.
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
			// The +127 shift also wraps in byte arithmetic: a value of 10 becomes (byte) 137,
			// which is -119, or 137 when read unsigned.
			map[cursor] += 127;
			cursor++;
		}
	}

	public static byte[] generateNoiseMap(int width, int height, int depth, int octaves, NoiseSource noiseSource, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence) {
		byte[] map = new byte[width * height * depth];
		fillNoiseRows(width, height, depth, octaves, noiseSource, frequencyX, frequencyY, frequencyZ, amplitude, persistence, map, 0);
		return map;
	}

	public static byte[] generateNoiseMapAlt(int width, int height, int depth, int octaves, NoiseSource noiseSource, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence) {
		byte[] map = new byte[width * height * depth];
		fillNoiseRows(width, height, depth, octaves, noiseSource, frequencyX, frequencyY, frequencyZ, amplitude, persistence, map, 0);
		return map;
	}

	/**
	 * Slices are stored z-major, so slice z starts at offset + z × width × height.
	 */
	static void fillNoiseRows(int width, int height, int depth, int octaves, NoiseSource noiseSource, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence, byte[] map, int offset) {
		for (int z = 0; z < depth; z++) {
			addNoiseLayer(z, width, height, depth, octaves, noiseSource, frequencyX, frequencyY, frequencyZ, amplitude, persistence, map, offset);
			offset += width * height;
		}
	}

	public static byte[] generateNoiseMapCopy(int width, int height, int depth, int octaves, NoiseSource noiseSource, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence) {
		byte[] map = new byte[width * height * depth];
		fillNoiseRows(width, height, depth, octaves, noiseSource, frequencyX, frequencyY, frequencyZ, amplitude, persistence, map, 0);
		return map;
	}

	static void fillNoiseRowsAlt(int width, int height, int depth, int octaves, NoiseSource noiseSource, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence, byte[] map, int offset) {
		for (int z = 0; z < depth; z++) {
			addNoiseLayer(z, width, height, depth, octaves, noiseSource, frequencyX, frequencyY, frequencyZ, amplitude, persistence, map, offset);
			offset += width * height;
		}
	}
}
