import java.util.LinkedList;
import java.util.List;

/**
 * Shared state of the particle systems: the scene contexts being processed, the ring of free
 * particles (1024 slots, indices wrap with & 0x3ff), the particle sources by id and the running
 * counts. The int fields are kept scaled like the other encoded ints.
 */
public class ParticlePool {
    /**
     * Scene contexts still processed each frame; updateCacheQueue drops the finished ones.
     */
    static List entries = new LinkedList();

    /**
     * Ring of released particles. Particles are written at freeCount and taken back at
     * poolReadIndex, so the ring is empty while the two indices agree.
     */
    static Particle[] freeList = new Particle[1024];

    static int freeCount = 0;

    static int poolReadIndex = 0;

    /**
     * Particle sources keyed by source id; several sources may share an id.
     */
    static NodeHashTable sourceTable = new NodeHashTable(16);

    static int currentCount = 0;

    static int previousCount = 0;

    static int writeIndex = 0;

    /**
     * The particle quality level; it also selects the write-index mask for the context ring.
     */
    static int qualityLevel = 0;

    static int particleCount = 0;

    static int frameParticleCount = 0;
}
