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
        this.vertexIndex = vertexIndex * -1572141673;
    }

    /**
     * A copy on another vertex, as when models are merged and their vertices renumbered.
     */
    Material withVertex(int vertexIndex, int unused) {
        return new Material(this.definitionId, vertexIndex);
    }

    /**
     * Stores the vertex position the model computed for this source.
     */
    void setOrigin(int x, int y, int z) {
        this.originX = x * -1480962979;
        this.originY = y * 267472755;
        this.originZ = z * 1031305223;
    }

    ChatChannel getChatChannel(int unused) {
        return ChatChannel.getSequence(this.definitionId);
    }
}
