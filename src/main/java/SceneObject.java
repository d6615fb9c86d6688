/**
 * A location placed in the scene, as the tile lookups return it: which object definition it
 * shows, its shape (type) and its rotation, a quarter turn per step (0 to 3).
 */
public interface SceneObject {
    int getId(int unused);

    int getType(int unused);

    /**
     * The same value as getType.
     */
    int getShape(int unused);

    int getRotation(int unused);
}
