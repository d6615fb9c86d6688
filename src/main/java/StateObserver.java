/**
 * Two shared instances, distinguished only by identity.
 */
public class StateObserver {

    static StateObserver FIRST = new StateObserver();
    public static StateObserver SECOND = new StateObserver();
    /** The texture filter mode that samples linearly; any other instance samples nearest. */
    public static StateObserver LINEAR = FIRST;
    /** The filter mode textures are made with (Texture.filterMode starts at it). */
    public static StateObserver DEFAULT = LINEAR;

    StateObserver() {
    }
}
