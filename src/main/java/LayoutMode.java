/**
 * Defines three shared instances built from codes 0, 1 and 2, each reporting its stored code
 * through three identical getters, and four static methods that each return a new array of them in
 * the order zero, two, one. The other static methods are script helpers that pop from or write to
 * a ScriptContext's int, long and object stacks. Two scene routines complete it: addSpotAnimation
 * builds a SceneEffect from an object definition, a loc or an npc and links it into the matching
 * effect collection, and updateMovementState applies a temporary or pending LocChange to the scene
 * and unlinks it once it has nothing left to do.
 */
public class LayoutMode implements Identifiable {
    int code;

    static LayoutMode modeZero;

    static LayoutMode modeOne;

    static LayoutMode modeTwo;

    @Override
    public int getId() {
        return code * -872833085;
    }

    @Override
    public int getValue(int dummy) {
        return code * -872833085;
    }

    @Override
    public int getCode() {
        return code * -872833085;
    }

    /**
     * The field holds the code times a constant, and every getter multiplies it by another
     * constant, so read the code through the getters rather than the raw field.
     */
    LayoutMode(int code) {
        this.code = code * 1479461099;
    }

    static {
        modeZero = new LayoutMode(0);
        modeOne = new LayoutMode(1);
        modeTwo = new LayoutMode(2);
    }

    public static LayoutMode[] copyValues() {
        // Each call builds a fresh array, so a caller can reorder or overwrite it without touching
        // the shared instances.
        return new LayoutMode[]{modeZero, modeTwo, modeOne};
    }

    public static LayoutMode[] cloneValues() {
        return new LayoutMode[]{modeZero, modeTwo, modeOne};
    }

    public static LayoutMode[] getConstants() {
        return new LayoutMode[]{modeZero, modeTwo, modeOne};
    }

    public static LayoutMode[] listValues() {
        return new LayoutMode[]{modeZero, modeTwo, modeOne};
    }

    // Only one of the four known option values is accepted; anything else is ignored.
    static final void validateAndStore(ComponentRef component, Panel panel, ScriptContext context, int dummy) {
        // Pops by shrinking the size first and then reading the slot at the new size.
        int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        if (1175805175 * ComponentRef.dragModeTranslucent == value || -478387959 * ComponentRef.dragModeSecond == value || -2067574179 * ComponentRef.dragModeDeferred == value || value == -1816225517 * ComponentRef.dragModeFixed) {
            // The matched value is stored scaled by a constant, so any other reader of
            // dragRenderMode must apply the matching factor.
            component.dragRenderMode = value * -1159925123;
        }
    }

    static final void invokeStringCommand(ScriptContext context, short dummy) {
        // Drops the object-stack size before reading, so the two strings are read from the new top
        // slot and the one above it.
        context.objectStackSize -= -688286802;
        // Both entries are cast to String, so anything else in those slots throws
        // ClassCastException.
        TextLookupProvider.sendChatMessage((String) context.objectStack[-443336217 * context.objectStackSize], (String) context.objectStack[-443336217 * context.objectStackSize + 1], -1037065060);
    }

    static final void dispatchNewRequest(ScriptContext context, int dummy) throws CameraException {
        context.intStackSize -= 436935797;
        // Reads three consecutive int slots starting at the reduced stack size, in order, as the
        // three arguments.
        PathSegment segment = PathSegment.acquireAt(context.intStack[2028895127 * context.intStackSize], context.intStack[2028895127 * context.intStackSize + 1], context.intStack[2028895127 * context.intStackSize + 2]);
        CameraSystem.camera.setOffset(segment, (byte) 89);
        // The segment is recycled only after setOffset has used it, so nothing here touches it
        // once it is handed back.
        segment.recycle2();
    }

    static final void pushLongOperand(ScriptContext context, byte dummy) {
        // The operand is cast to Long and unboxed into a long slot, so a null operand throws
        // NullPointerException and a non-Long operand throws ClassCastException.
        context.longStack[(context.longStackSize -= 761681595) * 317358477 - 1] = (Long) context.script.objectOperands[-800229703 * context.programCounter];
    }

    static final void pushStatusValue(ScriptContext context, byte dummy) {
        // Grows the int stack and writes into the new top slot, one below the new size.
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1589932265 * LoginState.extraByte;
    }

    public static void addSpotAnimation(int plane, int sceneX, int sceneY, int rotation, ObjectDefinition3 definition, Npc locEntity, Player npcEntity, byte dummy) {
        // The effect is created before the source is checked; if definition, locEntity and
        // npcEntity are all null, no branch links it and it is dropped.
        SceneEffect spot = new SceneEffect();
        spot.plane = plane * 1193561905;
        // Shifting left by 9 scales a tile coordinate by 512, so sceneX 10 becomes 5120 before the
        // field constant is applied.
        spot.sceneX = (sceneX << 9) * 1998776385;
        spot.sceneY = (sceneY << 9) * 1172009389;
        if (definition != null) {
            spot.objDef = definition;
            int width = definition.sizeX * 733001005;
            int length = definition.sizeY * 149993833;
            // Quarter-turn rotations swap the footprint dimensions.
            if (rotation == 1 || 3 == rotation) {
                width = definition.sizeY * 149993833;
                length = definition.sizeX * 733001005;
            }
            // Addition binds tighter than the shift, so this is (sceneX + width) << 9; with a
            // 2-by-3 footprint and rotation 1, width becomes 3, and sceneX 10 gives 13 << 9 =
            // 6656.
            spot.maxX = (sceneX + width << 9) * 788486445;
            spot.maxY = (sceneY + length << 9) * 1965197313;
            spot.animId = definition.mapIconId * 785686953;
            spot.elevation = (definition.actionCount * 1882203917 << 9) * -1117668165;
            spot.timer = definition.lightLevel * -1605345913;
            spot.minRespawn = definition.headModelX * 484778979;
            spot.maxRespawn = definition.headModelY * -1267172671;
            spot.soundIds = definition.headModelIds;
            spot.maxDelay = definition.textureShift * 1450729921;
            spot.minDelay = definition.recolorShift * 416106827;
            spot.elevationOffset = (-32760087 * definition.ambientLevel << 9) * -302856891;
            if (null != definition.morphIds) {
                spot.active = true;
                // Definitions with morph ids are marked active and refreshed from the definition
                // straight away.
                spot.updateFromDefinition(-1046561848);
            }
            if (spot.soundIds != null) {
                // Picks a countdown in the half-open range from minRespawn to maxRespawn: with 100
                // and 300 the result lies in 100 to 299, because Math.random() is below 1 and the
                // cast truncates.
                spot.countdown = ((int) (Math.random() * (spot.maxRespawn * -1457486685 - -1903493699 * spot.minRespawn)) + -1903493699 * spot.minRespawn) * 601356351;
            }
            // Definition effects go to the front of spotAnimations, and their animation and sound
            // ids are loaded through the projectile manager.
            SceneEffect.spotAnimations.linkFirst(spot, -452727004);
            GlobalContext.projectileManager.loadLink(spot.animId * -849176407, -1938915364);
            GlobalContext.projectileManager.loadLinks(spot.soundIds);
        } else if (null != locEntity) {
            spot.locEntity = locEntity;
            ObjectDefinition7 entityDefinition = locEntity.definition;
            if (entityDefinition.morphIds != null) {
                spot.active = true;
                // The morph lookup can return null, and the check below allows for that.
                entityDefinition = entityDefinition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
            }
            if (null != entityDefinition) {
                // The same mapSceneId value extends both axes, so the loc's footprint is square.
                spot.maxX = (entityDefinition.mapSceneId * -1578260415 + sceneX << 9) * 788486445;
                spot.maxY = (entityDefinition.mapSceneId * -1578260415 + sceneY << 9) * 1965197313;
                spot.animId = SceneEffect.getLocEffectDelay(locEntity) * 1543065;
                spot.elevation = (entityDefinition.decorDisplacement * -1987421027 << 9) * -1117668165;
                spot.timer = entityDefinition.animFrameLength * 1616853191;
                spot.maxDelay = entityDefinition.offsetZ * -1841050447;
                spot.minDelay = entityDefinition.offsetX * 1437737789;
                spot.elevationOffset = (entityDefinition.mapPriority * 1171752289 << 9) * -302856891;
                GlobalContext.projectileManager.loadLink(1531158497 * entityDefinition.tintA, 962915436);
                GlobalContext.projectileManager.loadLink(entityDefinition.tintB * 678900473, -1787351037);
                GlobalContext.projectileManager.loadLink(entityDefinition.tintC * 158880953, 1847213035);
                GlobalContext.projectileManager.loadLink(entityDefinition.tintD * 1838059655, 417183312);
            }
            // The effect is linked even when the morph lookup gave null, and in that case its
            // bounds and timings are left unset.
            SceneEffect.locEffects.linkFirst(spot, -334106287);
        } else if (null != npcEntity) {
            spot.npcEntity = npcEntity;
            // Both axes use the npc's getFrameDelay result, giving a square footprint like the loc
            // branch.
            spot.maxX = (sceneX + npcEntity.getFrameDelay((short) 7681) << 9) * 788486445;
            spot.maxY = (sceneY + npcEntity.getFrameDelay((short) 7681) << 9) * 1965197313;
            spot.animId = Area.getSpeed(npcEntity, (byte) -1) * 1543065;
            spot.elevation = (npcEntity.cachedResourceCount * 1966253269 << 9) * -1117668165;
            spot.timer = npcEntity.timer * 1866065029;
            spot.maxDelay = -1782943488;
            spot.minDelay = -952279808;
            spot.elevationOffset = 0;
            // Npc effects are stored under the npc's seedValue rather than in a list, so a second
            // effect for the same key goes to the same slot.
            SceneEffect.npcEffects.putNode(spot, npcEntity.seedValue * 1297544125);
            GlobalContext.projectileManager.loadLink(npcEntity.firstEffect * -4983295, 681326050);
            GlobalContext.projectileManager.loadLink(npcEntity.secondEffect * -282330889, 285751845);
            GlobalContext.projectileManager.loadLink(npcEntity.thirdEffect * -1781255499, 992013052);
            GlobalContext.projectileManager.loadLink(npcEntity.fourthEffect * 254641199, 15130);
        }
    }

    static final void updateMovementState(LocChange change, boolean useOperation, int dummy) {
        if (change.temporary) {
            // A negative object id skips the isInterfaceVisible check and is applied directly.
            if (change.objectId * 1772540285 < 0 || ToggleState.isInterfaceVisible(client.sceneManager.getObjectLoader(-16777216), change.objectId * 1772540285, change.objectInfo * 2001326419, -128100009)) {
                if (!useOperation) {
                    ItemEventRouter.placeLocation(change.x * -2099000219, change.locType * 432409473, change.y * -2051517873, change.plane * -1164745851, change.objectId * 1772540285, change.heightOffset * -374315551, 2001326419 * change.objectInfo, -1, 0, (byte) 115);
                } else {
                    // The operation path passes null where the pending branch passes fileOpener.
                    Clock2.applyLocOperation(change.x * -2099000219, 432409473 * change.locType, change.y * -2051517873, change.plane * -1164745851, null, (byte) 3);
                }
                // Temporary changes are unlinked once applied, so they take effect only once.
                change.unlink((byte) 5);
            }
        } else if (change.pending && change.y * -2051517873 >= 1 && change.plane * -1164745851 >= 1 && change.y * -2051517873 <= client.sceneManager.getSizeX(735521083) - 2 && change.plane * -1164745851 <= client.sceneManager.getSizeY((byte) -106) - 2 && (change.newObjectId * 298479179 < 0 || ToggleState.isInterfaceVisible(client.sceneManager.getObjectLoader(-16777216), change.newObjectId * 298479179, change.newObjectInfo * 593101087, -1685458228))) {
            // Reached only for pending changes whose y is from 1 to getSizeX() - 2 and whose plane
            // is from 1 to getSizeY() - 2 (1 to 102 for a size of 104), and whose new id is
            // negative or passes isInterfaceVisible.
            if (!useOperation) {
                ItemEventRouter.placeLocation(change.x * -2099000219, change.locType * 432409473, change.y * -2051517873, change.plane * -1164745851, change.newObjectId * 298479179, change.targetOrientation * 624985949, change.newObjectInfo * 593101087, -1, 0, (byte) 99);
            } else {
                Clock2.applyLocOperation(change.x * -2099000219, change.locType * 432409473, change.y * -2051517873, change.plane * -1164745851, change.fileOpener, (byte) 3);
            }
            // Clearing the flag keeps the next call from applying the same change again.
            change.pending = false;
            // Without an operation, a change whose old and new ids are both -1, or whose id,
            // orientation and info all match, has nothing left to restore and is unlinked.
            if (!useOperation && change.newObjectId * 298479179 == change.objectId * 1772540285 && change.objectId * 1772540285 == -1) {
                change.unlink((byte) -6);
            } else if (!useOperation && change.objectId * 1772540285 == change.newObjectId * 298479179 && change.heightOffset * -374315551 == change.targetOrientation * 624985949 && change.newObjectInfo * 593101087 == change.objectInfo * 2001326419) {
                change.unlink((byte) -2);
            }
        }
    }
}
