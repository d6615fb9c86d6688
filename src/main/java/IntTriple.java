/**
 * Holds three mutable integer offsets, all zero after construction.
 */
public class IntTriple {

    int offsetX;
    int offsetY;
    int offsetZ;

    IntTriple() {
    }
}
