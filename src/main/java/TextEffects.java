/**
 * The seed of the animated text effects (glitter, wave), advanced as the client runs; reads through 2081201011.
 */
public class TextEffects {
	/**
	 * Starts at 0, which decodes to 0.
	 */
	static int value;
}
