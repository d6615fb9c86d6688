/**
 * One region of a SpriteBuffer: a rectangle of source coordinates on one plane and the rectangle
 * it is drawn at (minX..maxX, minY..maxY, inclusive). Both rectangles have the same size, so a
 * point maps across by the offset between their corners. The four drawn bounds are kept scaled
 * like the other encoded ints.
 */
public class SpriteRegion extends ModelBuffer {
    int plane;
    int sourceMinX;
    int sourceMinY;
    int sourceMaxX;
    int sourceMaxY;
    int minX;
    int minY;
    int maxX;
    int maxY;

    /**
     * Arguments in file order: the plane, the source rectangle (min x, min y, max x, max y), then
     * the drawn rectangle in the same order.
     */
    SpriteRegion(int plane, int sourceMinX, int sourceMinY, int sourceMaxX, int sourceMaxY, int minX,
            int minY, int maxX, int maxY) {
        this.plane = plane;
        this.sourceMinX = sourceMinX;
        this.sourceMinY = sourceMinY;
        this.sourceMaxX = sourceMaxX;
        this.sourceMaxY = sourceMaxY;
        // Each drawn bound is stored multiplied by a constant of its own. The reads below multiply
        // by other fixed factors (1699066723 for minX, 1285045151 for minY), so any new reader
        // must use those same factors and never the raw field.
        this.minX = minX * -1360435637;
        this.minY = minY * -1187897249;
        this.maxX = maxX * -1075844129;
        this.maxY = maxY * -902599297;
    }

    /**
     * True when (x, y) lies in the source rectangle.
     */
    boolean contains(int x, int y, byte unused) {
        return x >= sourceMinX && x <= sourceMaxX && y >= sourceMinY && y <= sourceMaxY;
    }

    /**
     * The source test, on the region's plane only.
     */
    boolean containsOnPlane(int plane, int x, int y, byte unused) {
        // The plane must match before the inclusive source test is made.
        return this.plane == plane && contains(x, y, unused);
    }

    /**
     * True when (x, y) lies in the drawn rectangle.
     */
    boolean containsMapped(int x, int y, int unused) {
        // maxX and maxY are read with factors of their own, not those of minX and minY. All four
        // bounds are inclusive.
        return x >= minX * 1699066723 && x <= maxX * -412381153 && y >= minY * 1285045151
                && y <= maxY * 1905676927;
    }

    /**
     * Maps a source point to its drawn position: out[0] and out[1] get x and y.
     */
    void writePixels(int x, int y, int[] out, int unused) {
        // The two rectangles have the same size, so only the min corners matter. Source (12, 7)
        // with source min (10, 5) and drawn min (100, 200) maps to (102, 202). No bounds check is
        // made.
        out[0] = x - sourceMinX + minX * 1699066723;
        out[1] = y - sourceMinY + minY * 1285045151;
    }

    /**
     * Maps a drawn point back to the source: out[0] gets the plane, out[1] and out[2] x and y.
     */
    void writeMappedPixels(int x, int y, int[] out, int unused) {
        // out needs three slots here, against two in writePixels.
        out[0] = plane;
        out[1] = x - minX * 1699066723 + sourceMinX;
        out[2] = y - minY * 1285045151 + sourceMinY;
    }
}
