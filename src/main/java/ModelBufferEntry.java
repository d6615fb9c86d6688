/**
 * Base of the outputs a media stream hands its decoded samples to (see SampleQueue): a list node
 * with the hooks the stream's owner calls. An output overrides the hooks it acts on.
 */
public abstract class ModelBufferEntry extends ModelBuffer {

	/**
	 * Sets the level the output plays at; an output without a level control keeps its samples
	 * as they are, as SampleQueue does with its pause flags.
	 */
	void setLevel(int level, int dummy) {
	}
}
