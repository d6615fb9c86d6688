/**
 * Turns per-octave noise values into unsigned bytes. Each accumulate call adds a value, weighted
 * by its octave's fixed-point coefficient, to one shared accumulator. Each flush folds that sum to
 * its magnitude, clamps it, and stores one byte at the write index. The flush then clears the
 * accumulator for the next sample, and the reset methods send output back to slot 0.
 */
public class ByteNoiseGenerator extends NoiseGenerator {
	byte[] buffer;
	int writeIndex;
	int accumulator;
	int[] coefficients = new int[octaveCount];

	@Override
	void resetState() {
		// The next flush writes to slot 0, starting from an empty sum.
		this.writeIndex = 0;
		this.accumulator = 0;
	}

	@Override
	void clearState() {
		this.writeIndex = 0;
		this.accumulator = 0;
	}

	@Override
	void accumulateScaled(int octave, int value) {
		// This is a fixed-point multiply: with persistence 0.45, octave 1 gets coefficient 1843,
		// so a value of 1000 adds 1000 * 1843 >> 12 = 449.
		this.accumulator += value * this.coefficients[octave] >> 12;
	}

	@Override
	void flushSample() {
		this.accumulator = Math.abs(this.accumulator);
		// Clamping to 4095 keeps the shift below within 0..255; for example, a sum of -300 becomes
		// 300, then 300 >> 4 = 18.
		if (this.accumulator >= 4096)
			this.accumulator = 4095;
		this.writeSampleB(this.writeIndex++, (byte) (this.accumulator >> 4));
		this.accumulator = 0;
	}

	ByteNoiseGenerator(int seed, int octaves, int frequency, int stepX, int stepY,
			float persistence) {
		super(seed, octaves, frequency, stepX, stepY);
		// weight of each octave in 4.12 fixed point
		for (int octave = 0; octave < octaveCount; octave++)
			this.coefficients[octave]
					= (short) (int) (Math.pow(persistence, octave) * 4096.0);
	}

	@Override
	void flushSampleAlt() {
		this.accumulator = Math.abs(this.accumulator);
		if (this.accumulator >= 4096)
			this.accumulator = 4095;
		this.writeSampleB(this.writeIndex++, (byte) (this.accumulator >> 4));
		this.accumulator = 0;
	}

	void writeSampleA(int index, byte sample) {
		this.buffer[this.writeIndex++]
			= (byte) (127 + ((sample & 0xff) >> 1));
	}

	@Override
	void flushSampleBase() {
		this.accumulator = Math.abs(this.accumulator);
		if (this.accumulator >= 4096)
			this.accumulator = 4095;
		this.writeSampleB(this.writeIndex++, (byte) (this.accumulator >> 4));
		this.accumulator = 0;
	}

	@Override
	void accumulateScaledAlt(int octave, int value) {
		this.accumulator += value * this.coefficients[octave] >> 12;
	}

	@Override
	void accumulateScaledBase(int octave, int value) {
		this.accumulator += value * this.coefficients[octave] >> 12;
	}

	void writeSampleB(int index, byte sample) {
		// Halving the unsigned byte and adding 127 maps 0..255 onto 127..254, so 18 is stored as
		// 136.
		this.buffer[index]
			= (byte) (127 + ((sample & 0xff) >> 1));
	}

	void writeSampleC(int index, byte sample) {
		this.buffer[this.writeIndex++]
			= (byte) (127 + ((sample & 0xff) >> 1));
	}

	@Override
	void resetBuffer() {
		this.writeIndex = 0;
		this.accumulator = 0;
	}

	@Override
	void clearBuffer() {
		this.writeIndex = 0;
		this.accumulator = 0;
	}
}
