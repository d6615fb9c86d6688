/**
 * The codebooks read for one stream shape (channels, sample rate, block size, block limit and
 * floor count), kept in a static list so that a later stream of the same shape shares them
 * instead of reading them again. Only a setup with lockCount and refCount both zero is shared.
 */
public class CodebookSetup {
	int channelCount;

	int sampleRate;

	int blockSize;

	int blockLimit;

	int floorCount;

	Codebook[] codebooks;

	int lockCount;

	int refCount;

	CodebookSetup(int channelCount, int sampleRate, int blockSize, int blockLimit, int floorCount, Codebook[] codebooks) {
		this.channelCount = channelCount;
		this.sampleRate = sampleRate;
		this.blockSize = blockSize;
		this.blockLimit = blockLimit;
		this.floorCount = floorCount;
		// The array itself is kept, so streams that share a setup use the same Codebook objects.
		this.codebooks = codebooks;
	}
}
