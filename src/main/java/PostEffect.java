/**
 * A full-screen effect of the GL post-processing chain (RenderPipeline), linked in its effect
 * list. It draws getFrameSize() passes; each pass reads the output of the pass before it, and
 * the last pass of the last effect draws to the screen. The tree's effect base is MediaChannel
 * (same members, made with the GL toolkit), which extends it; no concrete effect is in the tree.
 */
public abstract class PostEffect extends ModelBuffer {
	/** True while the effect is in a pipeline whose targets were built with it. */
	boolean active;

	/** Lets go of the effect's GL state; isReady or isPlaying sets it up again. */
	abstract void start();

	/** Called with the size of the pipeline's targets whenever it changes. */
	abstract void setPan(int width, int height);

	/** The texel format the effect's input needs; the chain uses the highest one of its effects. */
	abstract TextureTarget getBlendMode();

	/** True when the effect reads the scene's depth. */
	abstract boolean usesExtendedFormat();

	/** The number of passes the effect draws. */
	abstract int getFrameSize();

	/** Sets the effect up; false when the device cannot run it. */
	abstract boolean isReady();

	/** Sets the effect up through its fallback path; false when that cannot run either. */
	abstract boolean isPlaying();

	/** Sets up pass pass, reading input (the previous pass's output) and the scene's depth. */
	abstract void mixBuffers(int pass, GLTexture input, GLTexture depth);

	/** Undoes the state set for pass pass once it has been drawn. */
	abstract void setLoopCount(int pass);
}
