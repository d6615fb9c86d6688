/**
 * Presets the byte noise generator with fixed arguments (12, 5, 16, 2, 2, 0.45) and writes each
 * sample twice. Each allocate method creates monoBuffer at width * height * depth * 2 bytes before
 * calling generate, then returns it. Sample n is mapped to 127 plus half its unsigned value and
 * stored at slots 2n and 2n + 1. For example, sample 5 with byte 18 fills slots 10 and 11 with
 * 136.
 */
public class MonoNoiseGenerator extends ByteNoiseGenerator {
	byte[] monoBuffer;

	byte[] allocateMonoBuffer(int width, int height, int depth) {
		this.monoBuffer = new byte[width * height * depth * 2];
		this.generate(width, height, depth);
		return this.monoBuffer;
	}

	byte[] allocateMonoBufferAlt(int width, int height, int depth) {
		this.monoBuffer = new byte[width * height * depth * 2];
		this.generate(width, height, depth);
		return this.monoBuffer;
	}

	@Override
	void writeSampleB(int index, byte sample) {
		index *= 2;
		byte value = (byte) (127 + ((sample & 0xff) >> 1));
		this.monoBuffer[index++] = value;
		this.monoBuffer[index] = value;
	}

	@Override
	void writeSampleA(int index, byte sample) {
		index *= 2;
		byte value = (byte) (127 + ((sample & 0xff) >> 1));
		this.monoBuffer[index++] = value;
		this.monoBuffer[index] = value;
	}

	byte[] allocateMonoBufferB(int width, int height, int depth) {
		this.monoBuffer = new byte[width * height * depth * 2];
		this.generate(width, height, depth);
		return this.monoBuffer;
	}

	byte[] allocateMonoBufferC(int width, int height, int depth) {
		this.monoBuffer = new byte[width * height * depth * 2];
		this.generate(width, height, depth);
		return this.monoBuffer;
	}

	@Override
	void writeSampleC(int index, byte sample) {
		index *= 2;
		byte value = (byte) (127 + ((sample & 0xff) >> 1));
		this.monoBuffer[index++] = value;
		this.monoBuffer[index] = value;
	}

	MonoNoiseGenerator() {
		super(12, 5, 16, 2, 2, 0.45F);
	}
}
