/**
 * One block of decoded audio queued for playback: a sample array per channel and the stream time,
 * in seconds, at which the block ends.
 */
public class SampleBlock extends ModelBuffer {
	public short[][] samples;
	/**
	 * The stream time at which the block ends, not how long it lasts.
	 */
	public double seconds;

	SampleBlock(short[][] samples, double seconds) {
		this.samples = samples;
		this.seconds = seconds;
	}
}
