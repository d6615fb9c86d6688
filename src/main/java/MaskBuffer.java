/**
 * Abstract base for mask buffers; it carries no state of its own.
 */
public abstract class MaskBuffer extends DualNode {
    MaskBuffer() {

    }
}
