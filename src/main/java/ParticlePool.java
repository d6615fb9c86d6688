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

    /**
     * This is where the next released particle is written. Mask it with & 0x3ff before indexing,
     * as with poolReadIndex.
     */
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

    /**
     * The game tick's step for the animated objects spawned on tiles (client.spawnedObjects, which
     * ParticleSpawnAction fills): each advances one frame and the finished ones are dropped
     * (AnimateEntityAction.updateAnimatedObjects).
     */
    static void tickParticles(byte dummy) {
        // Only forwards the call; the byte is passed on unchanged.
        AnimateEntityAction.updateAnimatedObjects(dummy);
    }

    /**
     * Sends option of a component that has no op prefix (ByteReader): the option byte, the slot
     * (two bytes) and the component hash (four bytes), as the prefixed packet carries them after
     * its string. Kind chosen: KIND_106, the one seven-byte kind no other packet uses.
     */
    static void sendAction(ClientOutputQueue queue, ComponentRef component, int option, int componentHash, int slot, byte dummy) {
        PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.KIND_106, queue.cipher, 2042697197);
        // The byte order here is option, slot, hash: 1 + 2 + 4 = 7 bytes. The receiver reads them
        // in this order.
        packet.buffer.writeByte(option, 1302373931);
        packet.buffer.writeShort(slot, 1958486412);
        packet.buffer.writeInt(componentHash, (byte) 115);
        queue.queuePacketFlagged(packet, 2051461953);
    }
}
