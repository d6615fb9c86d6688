/**
 * Same pattern over VertexBuffer handles. Each isActive variant returns active and not locked,
 * with locked set by the constructor, and the three release methods release handle when non-null
 * and then clear active.
 */
public class TogglePair {

    boolean active;
    boolean locked;
    VertexBuffer pending;
    VertexBuffer handle;

    boolean isActive() {
        return active && !locked;
    }

    TogglePair(boolean locked) {
        this.locked = locked;
    }

    void release() {
        if (handle != null) {
            handle.release();
        }

        active = false;
    }

    boolean isActiveAlt() {
        return active && !locked;
    }

    void releaseAlt() {
        if (handle != null) {
            handle.release();
        }

        active = false;
    }

    void releaseSecond() {
        if (handle != null) {
            handle.release();
        }

        active = false;
    }
}
