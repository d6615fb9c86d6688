/**
 * States of a decoding audio stream. A stream starts NEW. IDLE holds decoding back; STARVED means
 * the stream ran out of queued packets and told its listener. A flush request moves NEW, IDLE or
 * RUNNING to FLUSHING, and back to RUNNING once the flush has stepped the decoder. At the end of
 * input the stream goes DRAINING while decoded output is still pending, then FINISHED.
 */
public enum PlaybackState {
	/**
	 * Listed in the order a stream passes through them, from a new stream to a finished one.
	 */
	NEW,
	IDLE,
	RUNNING,
	FLUSHING,
	STARVED,
	DRAINING,
	FINISHED;
}
