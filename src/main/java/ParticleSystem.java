/**
 * Holds the state of a particle renderer bound to one HardwareRenderer. This state includes
 * fixed-size position, id and index buffers, matrices, bounds, seven emitter batches, seven pool
 * batches and a type lookup. The constructor allocates all of it up front, sizing per-particle
 * arrays by ParticleBatch.maxParticles and the lookup by ParticleBatch.maxTypes. The updater
 * always receives both the renderer and this system, and each reset method replaces it with a new
 * one built from the current renderer. Two static helpers work on other shared state: one pushes a
 * string's table index for scripts, and the other resets the client update queues.
 */
public class ParticleSystem {

    float[] scratchFloats;
    Runnable callback;
    float intensity;
    boolean paused;
    float damping = 0.85f;
    float scale;
    int activeCount;
    ParticleBatch[] emitters;
    boolean dirty;
    int sortMode;
    float[] buffer64A;
    boolean visible;
    Matrix4 matrixA;
    BoundingVolume boundsA;
    ParticleUpdater updater;
    BoundingVolume boundsB;
    Matrix4 matrixB;
    Matrix4 matrixC;
    /**
     * Field initialisers run in declaration order, so damping is already 0.85f here and this value
     * becomes about 0.15f. If this line moved above damping, it would read 0 and give 1.0f. Later
     * changes to damping do not update this field.
     */
    float inverseDamping = 1.0f - this.damping;
    float[] posX;
    float[] posY;
    float[] posZ;
    HardwareRenderer renderer;
    int[] slotA;
    int[] slotB;
    int[] indexBuffer;
    int particleCount;
    int[] indexBufferA;
    int[] lookup;
    float time;
    int frame = 0;
    static final float COLOUR_MAX = 255.0F;
    float red;
    float scaleFactor;
    float spin;
    int[] ids;
    int capacity;
    float[] offset;
    float[] weights;
    ParticleBatch[] pool;
    float angle;
    int[] slotC;
    float[] coeffA;
    float[] coeffB;
    float[] coeffC;
    float[] coeffD;

    /**
     * The new updater captures the renderer held at this moment, and the previous updater object
     * is dropped.
     */
    void resetUpdater(byte dummy) {
        this.updater = new ParticleUpdater(this.renderer, this);
    }

    void setCallback(Runnable callback, int dummy) {
        this.callback = callback;
    }

    void setCallback(Runnable callback) {
        this.callback = callback;
    }

    void resetUpdater() {
        this.updater = new ParticleUpdater(this.renderer, this);
    }

    void rebuildUpdater() {
        this.updater = new ParticleUpdater(this.renderer, this);
    }

    void recreateUpdater() {
        this.updater = new ParticleUpdater(this.renderer, this);
    }

    void replaceCallback(Runnable callback) {
        this.callback = callback;
    }

    ParticleSystem(HardwareRenderer renderer) {
        this.activeCount = 0;
        this.dirty = false;
        this.sortMode = 0;
        this.particleCount = 0;
        this.visible = true;
        this.matrixA = new Matrix4();
        this.boundsA = new BoundingVolume();
        this.boundsB = new BoundingVolume();
        this.matrixB = new Matrix4();
        this.matrixC = new Matrix4();
        this.ids = new int[ParticleBatch.maxParticles];
        this.posX = new float[ParticleBatch.maxParticles];
        this.posY = new float[ParticleBatch.maxParticles];
        this.posZ = new float[ParticleBatch.maxParticles];
        this.scratchFloats = new float[ParticleBatch.maxParticles];
        this.slotA = new int[8];
        this.slotB = new int[8];
        this.slotC = new int[8];
        this.indexBufferA = new int[10000];
        this.indexBuffer = new int[10000];
        this.scaleFactor = 1.0F;
        this.spin = 0.0F;
        this.scale = 1.0F;
        this.offset = new float[2];
        this.emitters = new ParticleBatch[7];
        this.pool = new ParticleBatch[7];
        this.buffer64A = new float[64];
        this.coeffA = new float[64];
        this.coeffB = new float[64];
        this.coeffC = new float[64];
        this.coeffD = new float[64];
        this.weights = new float[3];
        this.renderer = renderer;
        this.updater = new ParticleUpdater(this.renderer, this);
        // Creates seven batches each for emitters and pool, matching the array lengths above.
        // Every batch shares this system's renderer.
        for (int i = 0; i < 7; i++) {
            this.emitters[i] = new ParticleBatch(this.renderer);
            this.pool[i] = new ParticleBatch(this.renderer);
        }
        this.lookup = new int[ParticleBatch.maxTypes];
        // Every lookup entry starts at -1 instead of Java's default 0, so 0 stays a value distinct
        // from an unset entry.
        for (int i = 0; i < ParticleBatch.maxTypes; i++) {
            this.lookup[i] = -1;
        }
    }

    /**
     * Pops a String from objectStack, finds its index in stringTable and pushes that index onto
     * intStack. The two stacks keep separate sizes.
     */
    static final void pushStringResult(ScriptContext context, int dummy) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] =
                context.stringTable.indexOf(
                        (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217],
                        131672409);

    }


    public static void resetClientQueues(byte dummy) {
        // Resets both path senders, then sets lastValue and turns lastChatEnabled on.
        ClientUpdateQueue.bufferPathSender.resetState(983443605);
        ClientUpdateQueue.pathSender.resetState(-974148720);
        ClientUpdateQueue.lastValue = -8669361078487723051L * 1L;
        ClientUpdateQueue.lastChatEnabled = true;
    }
}
