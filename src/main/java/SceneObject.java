/**
 * A location placed in the scene, as the tile lookups return it: which object definition it
 * shows, its shape (type) and its rotation, a quarter turn per step (0 to 3). LocNode, ObjectInfo
 * and LocInterface are this interface as the loc classes name it; LocChange calls it LocEntity.
 */
public interface SceneObject extends LocChange.LocEntity {
    int getId(int unused);

    int getType(int unused);

    /**
     * The same value as getType.
     */
    default int getShape(int unused) {
        return getType(unused);
    }

    int getRotation(int unused);

    /** Takes the model this loc added to its tile off the scene graph, as when the loc is removed. */
    void releaseFromScene(RenderSettings settings, int unused);

    @Override
    default int getObjectId(int unused) {
        return getId(unused);
    }

    @Override
    default int getObjectInfo(int unused) {
        return getType(unused);
    }

    /**
     * The LocEntity height offset is answered with the rotation, 0 to 3, not a height.
     */
    @Override
    default int getHeightOffset(int unused) {
        return getRotation(unused);
    }
}
