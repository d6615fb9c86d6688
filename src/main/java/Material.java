/**
 * A particle source fixed to one vertex of a model: which source definition (a ChatChannel) it
 * uses and the vertex it sits on. The model fills in the vertex position (originX..originZ, kept
 * scaled) and the orientation (transform) whenever it is transformed; both start unset.
 */
public class Material {
    int definitionId;
    int vertexIndex;
    int originX;
    int originY;
    int originZ;
    BoundingVolume transform;

    Material(int definitionId, int vertexIndex) {
        this.definitionId = definitionId;
        // Stored encoded by -1572141673; reads use the matching multiplier.
        this.vertexIndex = vertexIndex * -1572141673;
    }

    /**
     * A copy on another vertex, as when models are merged and their vertices renumbered.
     */
    Material withVertex(int vertexIndex, int unused) {
        // Pass the plain vertex index: the constructor encodes it, so passing this.vertexIndex
        // would encode it twice. definitionId is kept unencoded and is passed through as it is.
        return new Material(this.definitionId, vertexIndex);
    }

    /**
     * Stores the vertex position the model computed for this source.
     */
    void setOrigin(int x, int y, int z) {
        // Each coordinate has its own multiplier; read each back with its pair.
        this.originX = x * -1480962979;
        this.originY = y * 267472755;
        this.originZ = z * 1031305223;
    }

    ChatChannel getChatChannel(int unused) {
        return ChatChannel.getSequence(this.definitionId);
    }

    /**
     * The loader's step for file 1 of the defaults archive (GameLoader/TaskRunner, made right
     * after the sound system): the sound defaults. Layout chosen (the tree shows no writer): an
     * opcode stream ended by 0; opcode 1 is followed by the default link id as an unsigned short
     * (65535 for none, kept as -1), which GlobalContext.projectileManager plays on the DEFAULT_MAIN
     * layer; any other opcode carries no data.
     */
    static void load(byte[] data, int unused) {
        PacketBuffer buffer = new PacketBuffer(data);
        for (;;) {
            // Data must end with opcode 0; the loop has no other exit.
            int opcode = buffer.readUnsignedByte(0);
            if (opcode == 0) {
                return;
            }
            if (opcode == 1) {
                int linkId = buffer.readUnsignedShort(0);
                // Example: 65535 becomes -1, while 0 stays 0.
                GlobalContext.projectileManager.setDefaultId(linkId == 65535 ? -1 : linkId);
            }
        }
    }
}
