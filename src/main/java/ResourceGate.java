/**
 * Pairs an active flag with a lock fixed at construction, and every isActive variant reports
 * active only while unlocked. release and releaseAlt release the handle buffer when one is present
 * and clear active, but keep the handle reference.
 */
public class ResourceGate {

    boolean active;
    boolean locked;
    IndexBuffer pending;
    IndexBuffer handle;

    boolean isActive() {
        return active && !locked;
    }

    ResourceGate(boolean locked) {
        this.locked = locked;
    }

    boolean isActiveAlt() {
        return active && !locked;
    }

    boolean isActiveOther() {
        return active && !locked;
    }

    void release() {
        if (handle != null) {
            handle.release();
        }

        active = false;
    }

    boolean isActiveThird() {
        return active && !locked;
    }

    boolean isActiveFourth() {
        return active && !locked;
    }

    void releaseAlt() {
        if (handle != null) {
            handle.release();
        }

        active = false;
    }
}
