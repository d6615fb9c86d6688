/**
 * Bundles a bit reader with sample data, length, count and in-use flag.
 */
public class Sample {
	BitReader bitReader;
	int count;
	boolean inUse;
	int length;
	float[] samples;

	Sample(BitReader bitReader) {
		this.bitReader = bitReader;
	}
}
