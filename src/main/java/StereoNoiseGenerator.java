/**
 * Uses the same fixed arguments (12, 5, 16, 2, 2, 0.45) and writes each generated sample into
 * stereoBuffer twice, at slots 2n and 2n + 1, after mapping it to 127 plus half its unsigned
 * value. The allocate methods create stereoBuffer at width * height * depth * 2 bytes before
 * calling generate and return it, so a 4 by 4 by 1 grid gives 32 bytes.
 */
public class StereoNoiseGenerator extends ByteNoiseGenerator {
	byte[] stereoBuffer;

	@Override
	void writeSampleC(int index, byte sample) {
		index *= 2;
		byte value = (byte) (127 + ((sample & 0xff) >> 1));
		this.stereoBuffer[index++] = value;
		this.stereoBuffer[index] = value;
	}

	byte[] allocateStereoBuffer(int width, int height, int depth) {
		this.stereoBuffer = new byte[width * height * depth * 2];
		this.generate(width, height, depth);
		return this.stereoBuffer;
	}

	@Override
	void writeSampleB(int index, byte sample) {
		index *= 2;
		byte value = (byte) (127 + ((sample & 0xff) >> 1));
		this.stereoBuffer[index++] = value;
		this.stereoBuffer[index] = value;
	}

	byte[] allocateStereoBufferAlt(int width, int height, int depth) {
		this.stereoBuffer = new byte[width * height * depth * 2];
		this.generate(width, height, depth);
		return this.stereoBuffer;
	}

	@Override
	void writeSampleA(int index, byte sample) {
		index *= 2;
		byte value = (byte) (127 + ((sample & 0xff) >> 1));
		this.stereoBuffer[index++] = value;
		this.stereoBuffer[index] = value;
	}

	StereoNoiseGenerator() {
		super(12, 5, 16, 2, 2, 0.45F);
	}
}
