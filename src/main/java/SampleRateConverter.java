/**
 * Converts blocks of 16-bit samples from one sample rate to another. The two rates are reduced by
 * their greatest common divisor, and each output sample is interpolated linearly between the two
 * input samples around its position. Equal rates pass the block through unchanged.
 */
public class SampleRateConverter {
	int inputStep;

	int outputStep;

	SampleRateConverter(int inputRate, int outputRate) {
		// Reducing by the gcd keeps both steps small: 44100 to 22050 gives inputStep 2, outputStep
		// 1.
		int divisor = gcd(inputRate, outputRate);
		inputStep = inputRate / divisor;
		outputStep = outputRate / divisor;
	}

	static int gcd(int a, int b) {
		while (b != 0) {
			int t = a % b;
			a = b;
			b = t;
		}
		return a;
	}

	short[] resample(short[] samples, byte dummy) {
		if (inputStep == outputStep || samples.length == 0) {
			return samples;
		}
		// Length scales by outputStep / inputStep; the long product cannot overflow for large
		// blocks.
		int length = (int) ((long) samples.length * outputStep / inputStep);
		short[] output = new short[length];
		for (int i = 0; i < length; i++) {
			long position = (long) i * inputStep;
			int index = (int) (position / outputStep);
			int fraction = (int) (position % outputStep);
			int first = samples[index];
			// The last input sample has no right neighbour, so it is held flat.
			int second = index + 1 < samples.length ? samples[index + 1] : first;
			output[i] = (short) (first + (long) (second - first) * fraction / outputStep);
		}
		return output;
	}
}
