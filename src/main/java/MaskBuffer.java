/**
 * Abstract base for mask buffers; it carries no state of its own.
 */
public abstract class MaskBuffer extends DualNode {
    MaskBuffer() {

    }

    /**
     * Marks the pixels covered by the triangle (x0, y0), (x1, y1), (x2, y2).
     */
    abstract void fillTriangle(int x0, int x1, int x2, int y0, int y1, int y2);

    abstract void clear();

    abstract void reset();
}
