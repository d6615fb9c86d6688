/**
 * Base of the effects drawn through a named shader program of the renderer: the subclass looks up
 * the program's parameters and techniques in one of the bindParameters hooks.
 */
public abstract class EffectShader {
	GlToolkit renderer;
	/** The loaded program, null until loadShader succeeds. */
	Terrain effect;

	EffectShader(GlToolkit renderer) {
		this.renderer = renderer;
	}

	/**
	 * Loads the named program and binds its parameters. A missing program throws; when the
	 * subclass's check fails the program is dropped and false returned.
	 */
	boolean loadShader(String name) throws MessageException {
		// Replaces any program loaded before.
		effect = renderer.getProgram(name);
		// A missing program throws, unlike a failed bind.
		if (effect == null)
			throw new MessageException(name);
		if (!bindParameters()) {
			// Cleared so a program whose parameters failed to bind is never drawn with.
			effect = null;
			return false;
		}
		return true;
	}

	abstract boolean bindParameters() throws MessageException;

	abstract boolean bindParametersAlt() throws MessageException;

	abstract boolean bindParametersB() throws MessageException;

	abstract boolean bindParametersC() throws MessageException;
}
