/**
 * Renderer-side emitter slot of a ParticleSystem: ParticleSystem keeps seven in use and seven
 * pooled, each made over the system's hardware renderer. The sizes below size the system's arrays.
 */
public class ParticleBatch {
	/**
	 * Per-particle array length: the whole 1024-slot particle ring of ParticlePool, which is also
	 * the highest SpeedTable.particleLimits entry.
	 */
	static final int maxParticles = 1024;
	/**
	 * Length of the system's type-to-slot lookup (every entry starts at -1). Value chosen: the tree
	 * shows no count of particle types.
	 */
	static final int maxTypes = 64;

	final HardwareRenderer renderer;

	/**
	 * The renderer is fixed when the batch is made and never replaced.
	 */
	ParticleBatch(HardwareRenderer renderer) {
		this.renderer = renderer;
	}
}
