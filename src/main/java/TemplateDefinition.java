/**
 * A particle emitter fixed to one face of a model: the emitter definition it uses, the face and
 * its three vertices (kept scaled like the other encoded ints) and a priority. The model writes
 * the face corners' current positions into x1..z3 whenever it is transformed.
 */
public class TemplateDefinition {
    int definitionId;
    int faceIndex;
    int vertexA;
    int vertexB;
    int vertexC;
    byte priority;
    int x1;
    int y1;
    int z1;
    int x2;
    int y2;
    int z2;
    int x3;
    int y3;
    int z3;

    TemplateDefinition(int definitionId, int faceIndex, int vertexA, int vertexB, int vertexC,
            byte priority) {
        this.definitionId = definitionId;
        // The face and vertex indices are stored multiplied by these constants, so readers must
        // multiply by the matching inverses. definitionId and priority stay plain.
        this.faceIndex = faceIndex * -1776058829;
        this.vertexA = vertexA * -18570511;
        this.vertexB = vertexB * 2141796457;
        this.vertexC = vertexC * -2104141213;
        this.priority = priority;
    }

    /**
     * A copy on another face and vertices, as when models are merged and renumbered.
     */
    TemplateDefinition withIndices(int faceIndex, int vertexA, int vertexB, int vertexC,
            int unused) {
        // The new indices go through the constructor, so they are encoded exactly once; the
        // encoded fields of this copy are not reused.
        return new TemplateDefinition(this.definitionId, faceIndex, vertexA, vertexB, vertexC,
                this.priority);
    }

    EmitterDefinition getEmitterDefinition(int unused) {
        // The definition is looked up on every call; the result is not kept.
        return EmitterDefinition.getDefinition(this.definitionId);
    }
}
