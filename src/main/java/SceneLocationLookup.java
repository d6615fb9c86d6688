/**
 * Finds the scene object that a stored location and slot point to, and returns it only if its id
 * equals an expected id. getMatchingObject and getObject call findSceneObject. It converts the
 * location into coordinates relative to client.sceneManager's base and checks them against the
 * scene size. It then reads client.slotValues through getType to pick one of four tile layers:
 * wall, wall decoration, interactive object or ground decoration. lookupSceneObject repeats
 * findSceneObject's steps, and getSlotValue, getSlotValueAlt and getType all read the same array
 * entry.
 */
public class SceneLocationLookup {

    /**
     * Kept as multiplied by the constructor, and multiplied again wherever it is compared with an
     * object's id.
     */
    int expectedId;
    /**
     * Index into client.slotValues; the value stored there, not slot itself, selects the tile
     * layer.
     */
    int slot;
    Location location;

    int getSlotValue() {
        // Reads the same entry that getType uses to choose a layer.
        return client.slotValues[slot * 179377741];
    }

    public SceneLocationLookup(Location location, int slot, int unused, int expectedId) {
        this.location = location;
        // Both ints are stored multiplied, and every read multiplies them again; the third
        // argument is not kept.
        this.slot = -349826427 * slot;
        this.expectedId = expectedId * 185016525;
    }

    /**
     * Returns null when the tile is off the scene, the layer value is not 0 to 3, the tile has
     * nothing on that layer, or the id differs; arg is not used.
     */
    public SceneObject getMatchingObject(int arg) {
        SceneObject object = findSceneObject((short) 20672);
        if (null == object) {
            return null;
        }
        if (object.getId(1614586627) != expectedId * -241316859) {
            return null;
        }
        return object;
    }

    SceneObject findSceneObject(short unused) {
        // Plane passes unchanged to whichever layer getter is chosen.
        int plane = location.plane * -819817863;
        Location origin = client.sceneManager.getBase((byte) -70);
        // tile coordinates relative to the loaded scene's base
        int localX = location.tileX * 1532636785 - 1532636785 * origin.tileX;
        int localY = location.tileY * -438699449 - -438699449 * origin.tileY;
        // Each local coordinate must lie in the range 0 up to but not including the scene size on
        // that axis, or no lookup is made.
        if (localX >= 0 && localY >= 0 && localX < client.sceneManager.getSizeX(-694697540) && localY < client.sceneManager.getSizeY((byte) -51)) {
            SceneObject tilePlane;
            switch (getType(2083313234)) {
                case 0:
                    tilePlane = (SceneObject) client.sceneManager.getScene((byte) -82).getWall(plane, localX, localY, -1263208661);
                    return tilePlane;
                case 1:
                    tilePlane = (SceneObject) client.sceneManager.getScene((byte) 6).getWallDecoration(plane, localX, localY, 1374157292);
                    return tilePlane;
                case 2:
                    // Only the interactive-object layer also takes client.objectLookupContext.
                    tilePlane = (SceneObject) client.sceneManager.getScene((byte) -25).getInteractiveObject(plane, localX, localY, client.objectLookupContext, 1612811886);
                    return tilePlane;
                case 3:
                    tilePlane = (SceneObject) client.sceneManager.getScene((byte) 103).getGroundDecoration(plane, localX, localY, -318436199);
                    return tilePlane;
                // Slot values other than 0 to 3 yield null, as an empty tile does.
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    int getSlotValueAlt() {
        return client.slotValues[slot * 179377741];
    }

    /**
     * Same checks and result as getMatchingObject, with no argument.
     */
    public SceneObject getObject() {
        SceneObject object = findSceneObject((short) 18166);
        if (null == object) {
            return null;
        }

        if (object.getId(1897387931) != expectedId * -241316859) {
            return null;
        }

        return object;
    }

    /**
     * Same conversion, bounds check and layer choice as findSceneObject; neither lookup method
     * here calls it.
     */
    SceneObject lookupSceneObject() {
        int plane = location.plane * -819817863;
        Location origin = client.sceneManager.getBase((byte) 4);
        int localX = location.tileX * 1532636785 - 1532636785 * origin.tileX;
        int localY = location.tileY * -438699449 - -438699449 * origin.tileY;
        if (localX >= 0 && localY >= 0 && localX < client.sceneManager.getSizeX(-1740902456) && localY < client.sceneManager.getSizeY((byte) -25)) {
            SceneObject tilePlane;
            switch (getType(2078435789)) {
                case 0:
                    tilePlane = (SceneObject) client.sceneManager.getScene((byte) 50).getWall(plane, localX, localY, -1616588354);
                    return tilePlane;
                case 1:
                    tilePlane = (SceneObject) client.sceneManager.getScene((byte) -61).getWallDecoration(plane, localX, localY, -552806170);
                    return tilePlane;
                case 2:
                    tilePlane = (SceneObject) client.sceneManager.getScene((byte) -73).getInteractiveObject(plane, localX, localY, client.objectLookupContext, 1519134290);
                    return tilePlane;
                case 3:
                    tilePlane = (SceneObject) client.sceneManager.getScene((byte) 24).getGroundDecoration(plane, localX, localY, 429091662);
                    return tilePlane;
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The argument is not used; the result is the raw slot value that the switches compare with 0
     * to 3.
     */
    int getType(int unused) {
        return client.slotValues[slot * 179377741];
    }
}
