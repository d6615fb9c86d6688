/**
 * How the GL toolkit draws: with the fixed-function pipeline, or with effect programs when the
 * driver has shaders and they are enabled.
 */
public class PipelineMode {
	public static final PipelineMode FIXED = new PipelineMode();
	public static final PipelineMode PROGRAMMABLE = new PipelineMode();

	/**
	 * Compare modes by reference: FIXED and PROGRAMMABLE are the only instances made here.
	 */
	PipelineMode() {
	}
}
