/**
 * A noise function that fills one z slice of width x height samples at a time; the noise map
 * builder in NoiseGenerator sums its octaves from it.
 */
public abstract class NoiseSource {
	/**
	 * Fills the width x height samples of slice z into output from offset, scaled by amplitude.
	 */
	abstract void computeSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ,
			float amplitude, float[] output, int offset);

	/**
	 * The other slice methods take the same arguments; each subclass defines what they do.
	 */
	abstract void fillSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ,
			float amplitude, float[] output, int offset);

	abstract void generateSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ,
			float amplitude, float[] output, int offset);

	abstract void sampleSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ,
			float amplitude, float[] output, int offset);

	abstract void evaluateSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ,
			float amplitude, float[] output, int offset);
}
