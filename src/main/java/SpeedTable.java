/**
 * Per particle-quality sizes (index ParticlePool.qualityLevel, 0 to 2). masks[level] wraps the
 * write index of the finished scene-context ring, which holds masks[level] + 1 slots, so each mask
 * is a power of two less one. particleLimits[level] is the live particle count above which
 * emitters stop emitting; the highest level allows the whole 1024-slot particle ring.
 */
public class SpeedTable {
	/**
	 * Each mask is a power of two less one: 15 wraps a 16-slot ring.
	 */
	static int[] masks = {15, 31, 63};
	/**
	 * Only levels 0 to 2 exist; any other level indexes past both arrays.
	 */
	static int[] particleLimits = {256, 512, 1024};
}
