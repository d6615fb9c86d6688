/**
 * Tracks requested loc changes per tile and applies them to the scene. Entries live in two lists,
 * timedLocs and pendingLocs, and are keyed by x, y, plane and locType. The add and queue methods
 * find or create an entry, store the target id, info and orientation, and arm it as pending. The
 * refresh methods read the loc now in the scene so it can be restored or compared later. The
 * update methods apply the target or restore the original, and drop entries with nothing left to
 * track. The place and paint methods edit a single tile directly, and pushMeasuredValue serves the
 * script interpreter.
 */
public final class LocChange extends ModelBuffer {

    /**
     * New entries start armed for application and not marked for restore, the same state every add
     * and queue method sets on reuse.
     */
    LocChange() {
        pending = true;
        temporary = false;
    }

    // Int fields hold values scaled by fixed multipliers; every read multiplies by the inverse.
    int heightOffset;
    /**
     * Selects the scene layer the refresh methods query: 0 wall, 1 wall decoration, 2 interactive
     * object, 3 ground decoration. Any other value finds nothing there.
     */
    int locType;
    /**
     * Orientation to apply. The update methods compare it with heightOffset and pass both in the
     * same placeLocation argument, so the two hold comparable values.
     */
    int targetOrientation;
    public int plane;
    /**
     * Id of the loc found in the scene when the entry was refreshed, or -1 if the tile held
     * nothing of this locType.
     */
    int objectId;
    int objectInfo;
    /**
     * Given to Clock2.applyLocOperation only when a pending entry is applied in immediate mode.
     * The restore path passes null instead.
     */
    FileOpener fileOpener;
    /**
     * Id to place. The update methods treat a negative value as "place nothing", without the
     * visibility check.
     */
    int newObjectId;
    /**
     * When set, the update methods restore the recorded original loc instead of the target. No
     * method here sets it to true.
     */
    boolean temporary;
    int newObjectInfo;
    int x;
    /**
     * Cleared once the target has been applied, so an entry kept in the list is not applied again
     * until an add or queue call re-arms it.
     */
    boolean pending;
    public int y;

    /**
     * Snapshots whatever loc currently sits at the entry's tile and layer into objectId,
     * objectInfo and heightOffset. The update methods later compare the target with this snapshot
     * or restore it. Nothing changes if the scene is not loaded.
     */
    static final void refreshState(LocChange entry) {
        RenderContext2 renderCtx = client.sceneManager.getScene((byte) 8);
        if(null == renderCtx) {
            return;
        }
        LocEntity loc = null;
        // The four tests are separate ifs, but locType holds one value, so at most one query runs.
        // For example, locType 2 reads the interactive object through client.locFilter.
        if(0 == entry.locType * 432409473) {
            loc = (LocEntity) renderCtx.getWall(-2099000219 * entry.x, -2051517873 * entry.y, entry.plane * -1164745851, -2119642568);
        }
        if(1 == 432409473 * entry.locType) {
            loc = (LocEntity) renderCtx.getWallDecoration(-2099000219 * entry.x, -2051517873 * entry.y, entry.plane * -1164745851, -860163457);
        }
        if(432409473 * entry.locType == 2) {
            loc = (LocEntity) renderCtx.getInteractiveObject(-2099000219 * entry.x, entry.y * -2051517873, -1164745851 * entry.plane, client.locFilter, 1204630036);
        }
        if(3 == entry.locType * 432409473) {
            loc = (LocEntity) renderCtx.getGroundDecoration(-2099000219 * entry.x, -2051517873 * entry.y, -1164745851 * entry.plane, -937949885);
        }
        if(loc != null) {
            entry.objectId = loc.getObjectId(1282177013) * -954142763;
            entry.objectInfo = loc.getObjectInfo(936059303) * -526738725;
            entry.heightOffset = loc.getHeightOffset(831392120) * -1448960479;
        } else {
            // The literal is -1 times the write multiplier used above, so objectId holds -1 in
            // scaled form, while info and offset are zeroed.
            entry.objectId = 954142763;
            entry.objectInfo = 0;
            entry.heightOffset = 0;
        }
    }

    /**
     * Find-or-create on timedLocs. The loop stops at the first entry with the same x, y, plane and
     * locType, and a new entry is made only when none matches. So these methods never add a second
     * entry for one key. Reusing an entry overwrites the target and re-arms it, but keeps the
     * original snapshot taken when it was created.
     */
    public static void addTimedLoc(int x, int y, int plane, int locType, int newObjectId, int newObjectInfo, int targetOrientation) {
        LocChange entry = null;
        for(LocChange candidate = (LocChange) timedLocs.cursorFromEnd(1751065368); null != candidate; candidate = (LocChange) timedLocs.cursorNextForward(-1359938562)) {
            if(-2099000219 * candidate.x == x && y == -2051517873 * candidate.y && -1164745851 * candidate.plane == plane && 432409473 * candidate.locType == locType) {
                entry = candidate;
                break;
            }
        }
        if(entry == null) {
            entry = new LocChange();
            entry.x = x * 2142504301;
            entry.locType = locType * 1339962497;
            entry.y = y * -775846737;
            entry.plane = plane * -1302258355;
            // The original-state capture runs only for new entries that pass this range test.
            // Otherwise objectId, objectInfo and heightOffset keep their defaults of 0.
            if(y >= 0 && plane >= 0 && y < client.sceneManager.getSizeX(-1004247089) && plane < client.sceneManager.getSizeY((byte) 2)) {
                PriorityLevel.applyLocationInfo(entry, (byte) 105);
            }
            timedLocs.linkFirst(entry, -545917090);
        }
        // Target fields are written on both the create and reuse paths, so the latest call wins.
        entry.newObjectId = -1927648413 * newObjectId;
        entry.newObjectInfo = 1822964447 * newObjectInfo;
        entry.targetOrientation = -426441483 * targetOrientation;
        entry.pending = true;
        entry.temporary = false;
    }

    /**
     * Entries filled by addTimedLoc. The flush methods process them with the immediate flag false.
     */
    public static NodeList timedLocs = new NodeList();
    /**
     * Entries filled by the queue methods. The flush methods process them with the immediate flag
     * true.
     */
    public static NodeList pendingLocs = new NodeList();
    static long seed = 4517923344758417911L;

    /**
     * Find-or-create on pendingLocs, like addTimedLoc, with three differences. A new entry gets no
     * scene snapshot. The FileOpener is stored for immediate application. targetOrientation is
     * never written, so a reused entry keeps its earlier value.
     */
    static void queueLocSpawn(int x, int y, int plane, int locType, int newObjectId, int newObjectInfo, FileOpener fileOpener) {
        LocChange entry = null;
        for(LocChange candidate = (LocChange) pendingLocs.cursorFromEnd(1747637855); null != candidate; candidate = (LocChange) pendingLocs.cursorNextForward(-1768449980)) {
            if(-2099000219 * candidate.x == x && y == candidate.y * -2051517873 && candidate.plane * -1164745851 == plane && 432409473 * candidate.locType == locType) {
                entry = candidate;
                break;
            }
        }
        if(entry == null) {
            entry = new LocChange();
            entry.x = 2142504301 * x;
            entry.locType = locType * 1339962497;
            entry.y = -775846737 * y;
            entry.plane = -1302258355 * plane;
            pendingLocs.linkFirst(entry, -1384295134);
        }
        entry.newObjectId = -1927648413 * newObjectId;
        entry.newObjectInfo = 1822964447 * newObjectInfo;
        entry.fileOpener = fileOpener;
        entry.pending = true;
        entry.temporary = false;
    }

    /**
     * Same steps as queueLocSpawn: matches on the same four-part key, creates and links a new
     * entry only when none matches, then overwrites the target and opener and re-arms it.
     */
    static void queueLocSpawnReplace(int x, int y, int plane, int locType, int newObjectId, int newObjectInfo, FileOpener fileOpener) {
        LocChange entry = null;
        for(LocChange candidate = (LocChange) pendingLocs.cursorFromEnd(1617947219); null != candidate; candidate = (LocChange) pendingLocs.cursorNextForward(222257680)) {
            if(-2099000219 * candidate.x == x && y == candidate.y * -2051517873 && candidate.plane * -1164745851 == plane && 432409473 * candidate.locType == locType) {
                entry = candidate;
                break;
            }
        }
        if(entry == null) {
            entry = new LocChange();
            entry.x = 2142504301 * x;
            entry.locType = locType * 1339962497;
            entry.y = -775846737 * y;
            entry.plane = -1302258355 * plane;
            pendingLocs.linkFirst(entry, -544041321);
        }
        entry.newObjectId = -1927648413 * newObjectId;
        entry.newObjectInfo = 1822964447 * newObjectInfo;
        entry.fileOpener = fileOpener;
        entry.pending = true;
        entry.temporary = false;
    }

    /**
     * Same steps as queueLocSpawn. This too leaves targetOrientation untouched and takes no scene
     * snapshot for new entries.
     */
    static void queueLocSpawnForced(int x, int y, int plane, int locType, int newObjectId, int newObjectInfo, FileOpener fileOpener) {
        LocChange entry = null;
        for(LocChange candidate = (LocChange) pendingLocs.cursorFromEnd(1672765836); null != candidate; candidate = (LocChange) pendingLocs.cursorNextForward(-165487315)) {
            if(-2099000219 * candidate.x == x && y == candidate.y * -2051517873 && candidate.plane * -1164745851 == plane && 432409473 * candidate.locType == locType) {
                entry = candidate;
                break;
            }
        }
        if(entry == null) {
            entry = new LocChange();
            entry.x = 2142504301 * x;
            entry.locType = locType * 1339962497;
            entry.y = -775846737 * y;
            entry.plane = -1302258355 * plane;
            pendingLocs.linkFirst(entry, 140891932);
        }
        entry.newObjectId = -1927648413 * newObjectId;
        entry.newObjectInfo = 1822964447 * newObjectInfo;
        entry.fileOpener = fileOpener;
        entry.pending = true;
        entry.temporary = false;
    }

    /**
     * Visits every entry in both lists through LayoutMode.updateMovementState. Timed entries come
     * first with false, then pending entries with true. An entry that is unlinked during the walk
     * depends on the list cursor to continue safely.
     */
    static final void flushPendingLocs() {
        for(LocChange entry = (LocChange) timedLocs.cursorFromEnd(1443692161); null != entry; entry = (LocChange) timedLocs.cursorNextForward(-411238303)) {
            LayoutMode.updateMovementState(entry, false, 1440724611);
        }
        for(LocChange entry = (LocChange) pendingLocs.cursorFromEnd(2135673000); null != entry; entry = (LocChange) pendingLocs.cursorNextForward(-624298140)) {
            LayoutMode.updateMovementState(entry, true, -660680326);
        }
    }

    /**
     * Same lookup as refreshState: one layer chosen by locType, the snapshot copied from the loc
     * found, or -1 id with zero info and offset when the tile is empty for that layer.
     */
    static final void refreshStateFromCache(LocChange entry) {
        RenderContext2 renderCtx = client.sceneManager.getScene((byte) -51);
        if(null == renderCtx) {
            return;
        }
        LocEntity loc = null;
        if(0 == entry.locType * 432409473) {
            loc = (LocEntity) renderCtx.getWall(-2099000219 * entry.x, -2051517873 * entry.y, entry.plane * -1164745851, 315200600);
        }
        if(1 == 432409473 * entry.locType) {
            loc = (LocEntity) renderCtx.getWallDecoration(-2099000219 * entry.x, -2051517873 * entry.y, entry.plane * -1164745851, -1074086479);
        }
        if(432409473 * entry.locType == 2) {
            loc = (LocEntity) renderCtx.getInteractiveObject(-2099000219 * entry.x, entry.y * -2051517873, -1164745851 * entry.plane, client.locFilter, 150216497);
        }
        if(3 == entry.locType * 432409473) {
            loc = (LocEntity) renderCtx.getGroundDecoration(-2099000219 * entry.x, -2051517873 * entry.y, -1164745851 * entry.plane, -999152673);
        }
        if(loc != null) {
            entry.objectId = loc.getObjectId(-1181655543) * -954142763;
            entry.objectInfo = loc.getObjectInfo(964683438) * -526738725;
            entry.heightOffset = loc.getHeightOffset(-1113069245) * -1448960479;
        } else {
            entry.objectId = 954142763;
            entry.objectInfo = 0;
            entry.heightOffset = 0;
        }
    }

    /**
     * Walks the lists in the same order and with the same flags as flushPendingLocs.
     */
    static final void flushAllPendingLocs() {
        for(LocChange entry = (LocChange) timedLocs.cursorFromEnd(1607832371); null != entry; entry = (LocChange) timedLocs.cursorNextForward(-64554107)) {
            LayoutMode.updateMovementState(entry, false, -1296694712);
        }
        for(LocChange entry = (LocChange) pendingLocs.cursorFromEnd(1962142776); null != entry; entry = (LocChange) pendingLocs.cursorNextForward(-1520962577)) {
            LayoutMode.updateMovementState(entry, true, -170978315);
        }
    }

    /**
     * Hands the opener to the loc already present at the tile, without removing or re-adding it.
     * The bounds test skips the outermost ring of tiles: x and y must lie in 1 to size minus 2.
     * Nothing happens if the scene is unloaded or no loc is found.
     */
    static final void paintLocAt(int level, int locType, int x, int y, FileOpener opener) {
        if(x >= 1 && y >= 1 && x <= client.sceneManager.getSizeX(1158995586) - 2 && y <= client.sceneManager.getSizeY((byte) 27) - 2) {
            if(client.sceneManager.getScene((byte) 12) == null) {
                return;
            }
            LocEntity loc = client.sceneManager.getLocManager((byte) 93).getLoc(level, locType, x, y, -1604672824);
            if(null != loc) {
                // Only the four dynamic loc kinds accept an opener, each through its own method. A
                // loc of any other type is left unchanged.
                if(loc instanceof DynamicWallLoc) {
                    ((DynamicWallLoc) loc).applyUpdate(opener, 1215129306);
                } else if(loc instanceof DynamicDecorLoc) {
                    ((DynamicDecorLoc) loc).writeState(opener, -872178051);
                } else if(loc instanceof DynamicSceneryLoc) {
                    ((DynamicSceneryLoc) loc).setFileOpener(opener, -788755927);
                } else if(loc instanceof DynamicGroundLoc) {
                    ((DynamicGroundLoc) loc).setModelConfigWithFlag(opener, (byte) -38);
                }
            }
        }
    }

    /**
     * Applies one entry to the scene. The immediate flag chooses between two routes. With it
     * false, ItemEventRouter.placeLocation places a loc from ids. With it true,
     * Clock2.applyLocOperation applies the change with the stored opener. Only the non-immediate
     * route may unlink a pending entry once it is applied.
     */
    static final void updateTemporary(LocChange entry, boolean immediate) {
        if(entry.temporary) {
            // The restore goes ahead when the original id is negative, meaning nothing to place,
            // or when the ToggleState check passes for that id and info. Otherwise the entry stays
            // linked and is tried again on the next call.
            if(entry.objectId * 1772540285 < 0 || ToggleState.isInterfaceVisible(client.sceneManager.getObjectLoader(-16777216), entry.objectId * 1772540285, 2001326419 * entry.objectInfo,
                    2129055777)) {
                if(!immediate) {
                    ItemEventRouter.placeLocation(entry.x * -2099000219, entry.locType * 432409473, entry.y * -2051517873, entry.plane * -1164745851, entry.objectId * 1772540285, entry.heightOffset * -374315551, 2001326419 * entry.objectInfo,
                            -1, 0, (byte) 85);
                } else {
                    Clock2.applyLocOperation(-2099000219 * entry.x, 432409473 * entry.locType, -2051517873 * entry.y, -1164745851 * entry.plane, null, (byte) 3);
                }
                // A restored temporary entry has nothing left to track, so it leaves its list in
                // both modes.
                entry.unlink((byte) 7);
            }
        } else if(entry.pending && -2051517873 * entry.y >= 1 && -1164745851 * entry.plane >= 1 && entry.y * -2051517873 <= client.sceneManager.getSizeX(1479363009) - 2 && entry.plane * -1164745851 <= client.sceneManager.getSizeY((byte) -57) - 2 && (
                entry.newObjectId * 298479179 < 0 || ToggleState.isInterfaceVisible(client.sceneManager.getObjectLoader(-16777216), entry.newObjectId * 298479179, entry.newObjectInfo * 593101087,
                        1104014928))) {
            // The target is applied only while pending and only when the new id is negative or
            // passes the same ToggleState check.
            if(!immediate) {
                ItemEventRouter.placeLocation(-2099000219 * entry.x, 432409473 * entry.locType, -2051517873 * entry.y, entry.plane * -1164745851, 298479179 * entry.newObjectId, entry.targetOrientation * 624985949, entry.newObjectInfo * 593101087, -1, 0,
                        (byte) 36);
            } else {
                Clock2.applyLocOperation(entry.x * -2099000219, 432409473 * entry.locType, entry.y * -2051517873, -1164745851 * entry.plane, entry.fileOpener, (byte) 3);
            }
            // Clearing pending stops the next flush from applying the target again, even when the
            // entry stays linked.
            entry.pending = false;
            // Nothing was there and nothing was placed: with both ids -1, the entry records no
            // change and is dropped.
            if(!immediate && entry.newObjectId * 298479179 == 1772540285 * entry.objectId && entry.objectId * 1772540285 == -1) {
                entry.unlink((byte) 62);
            } else if(!immediate && entry.objectId * 1772540285 == entry.newObjectId * 298479179 && entry.heightOffset * -374315551 == entry.targetOrientation * 624985949 && entry.newObjectInfo * 593101087 == entry.objectInfo * 2001326419) {
                entry.unlink((byte) -112);
            }
        }
    }

    /**
     * Same steps as paintLocAt: edge-ring bounds test, scene check, loc lookup, then a
     * type-dispatched hand-off of the opener.
     */
    static final void paintLocAtAlt(int level, int locType, int x, int y, FileOpener opener) {
        if(x >= 1 && y >= 1 && x <= client.sceneManager.getSizeX(1374750718) - 2 && y <= client.sceneManager.getSizeY((byte) -114) - 2) {
            if(client.sceneManager.getScene((byte) -51) == null) {
                return;
            }
            LocEntity loc = client.sceneManager.getLocManager((byte) 88).getLoc(level, locType, x, y, -930575396);
            if(null != loc) {
                if(loc instanceof DynamicWallLoc) {
                    ((DynamicWallLoc) loc).applyUpdate(opener, 1592635668);
                } else if(loc instanceof DynamicDecorLoc) {
                    ((DynamicDecorLoc) loc).writeState(opener, -872178051);
                } else if(loc instanceof DynamicSceneryLoc) {
                    ((DynamicSceneryLoc) loc).setFileOpener(opener, 578732642);
                } else if(loc instanceof DynamicGroundLoc) {
                    ((DynamicGroundLoc) loc).setModelConfigWithFlag(opener, (byte) -110);
                }
            }
        }
    }

    /**
     * Same logic as updateTemporary. A temporary entry restores its snapshot and is unlinked once
     * the check passes. A pending one applies its target, clears pending, and in non-immediate
     * mode is unlinked when the result matches the snapshot.
     */
    static final void updateTemporaryAlt(LocChange entry, boolean immediate) {
        if(entry.temporary) {
            if(entry.objectId * 1772540285 < 0 || ToggleState.isInterfaceVisible(client.sceneManager.getObjectLoader(-16777216), entry.objectId * 1772540285, 2001326419 * entry.objectInfo,
                    -315455209)) {
                if(!immediate) {
                    ItemEventRouter.placeLocation(entry.x * -2099000219, entry.locType * 432409473, entry.y * -2051517873, entry.plane * -1164745851, entry.objectId * 1772540285, entry.heightOffset * -374315551, 2001326419 * entry.objectInfo,
                            -1, 0, (byte) 26);
                } else {
                    Clock2.applyLocOperation(-2099000219 * entry.x, 432409473 * entry.locType, -2051517873 * entry.y, -1164745851 * entry.plane, null, (byte) 3);
                }
                entry.unlink((byte) -42);
            }
        } else if(entry.pending && -2051517873 * entry.y >= 1 && -1164745851 * entry.plane >= 1 && entry.y * -2051517873 <= client.sceneManager.getSizeX(-1003163020) - 2 && entry.plane * -1164745851 <= client.sceneManager.getSizeY((byte) -25) - 2 && (
                entry.newObjectId * 298479179 < 0 || ToggleState.isInterfaceVisible(client.sceneManager.getObjectLoader(-16777216), entry.newObjectId * 298479179, entry.newObjectInfo * 593101087,
                        25741581))) {
            if(!immediate) {
                ItemEventRouter.placeLocation(-2099000219 * entry.x, 432409473 * entry.locType, -2051517873 * entry.y, entry.plane * -1164745851, 298479179 * entry.newObjectId, entry.targetOrientation * 624985949, entry.newObjectInfo * 593101087, -1, 0,
                        (byte) 107);
            } else {
                Clock2.applyLocOperation(entry.x * -2099000219, 432409473 * entry.locType, entry.y * -2051517873, -1164745851 * entry.plane, entry.fileOpener, (byte) 3);
            }
            entry.pending = false;
            if(!immediate && entry.newObjectId * 298479179 == 1772540285 * entry.objectId && entry.objectId * 1772540285 == -1) {
                entry.unlink((byte) -6);
            } else if(!immediate && entry.objectId * 1772540285 == entry.newObjectId * 298479179 && entry.heightOffset * -374315551 == entry.targetOrientation * 624985949 && entry.newObjectInfo * 593101087 == entry.objectInfo * 2001326419) {
                entry.unlink((byte) -20);
            }
        }
    }

    /**
     * Replaces the loc on one tile: removes the existing one at the original level, then adds a
     * new one when rotation is 0 or more. A negative rotation therefore just clears the tile.
     */
    static final void placeLoc(int level, int locType, int x, int y, int rotation, int offsetX, int offsetY, int offsetZ, int extra) {
        if(x >= 1 && y >= 1 && x <= client.sceneManager.getSizeX(-382307516) - 2 && y <= client.sceneManager.getSizeY((byte) -115) - 2) {
            // Raised tiles are placed one level higher.
            int adjustedLevel = level;
            // The level < 3 guard caps the raised level at 3. Example: level 1 on a bridge tile
            // becomes 2 for the add, while the removal still uses 1.
            if(adjustedLevel < 3 && client.sceneManager.getTileFlags(-810193475).isLayerOneBridge(x, y, -2083858399)) {
                adjustedLevel = adjustedLevel + 1;
            }
            // This check comes after the level adjustment but before any change, so an unloaded
            // scene leaves the tile untouched.
            if(client.sceneManager.getScene((byte) 103) == null) {
                return;
            }
            client.sceneManager.getLocManager((byte) 102).removeLoc(RenderContext.renderer, level, locType, x, y, -1008764305);
            if(rotation >= 0) {
                // The detail option is forced to 1 only for the duration of addLoc, then set back
                // to the value read here, so the user's setting is unchanged afterwards.
                int savedValue = SettingsHolder.settings.detailOption.getValue(2132492416);
                SettingsHolder.settings.setOption(SettingsHolder.settings.detailOption, 1, -107827011);
                client.sceneManager.getLocManager((byte) 95).addLoc(RenderContext.renderer, adjustedLevel, level, x, y, rotation, offsetX, offsetY, offsetZ, extra, (byte) -63);
                SettingsHolder.settings.setOption(SettingsHolder.settings.detailOption, savedValue, 697613856);
            }
        }
    }

    /**
     * Same steps as placeLoc: bounds test, bridge level raise, scene check, removal, then an add
     * under detail option 1 when rotation is 0 or more.
     */
    static final void placeLocAlt(int level, int locType, int x, int y, int rotation, int offsetX, int offsetY, int offsetZ, int extra) {
        if(x >= 1 && y >= 1 && x <= client.sceneManager.getSizeX(-2134619300) - 2 && y <= client.sceneManager.getSizeY((byte) -16) - 2) {
            int adjustedLevel = level;
            if(adjustedLevel < 3 && client.sceneManager.getTileFlags(1809842294).isLayerOneBridge(x, y, -1964151756)) {
                adjustedLevel = adjustedLevel + 1;
            }
            if(client.sceneManager.getScene((byte) 62) == null) {
                return;
            }
            client.sceneManager.getLocManager((byte) 99).removeLoc(RenderContext.renderer, level, locType, x, y, -1008764305);
            if(rotation >= 0) {
                int savedValue = SettingsHolder.settings.detailOption.getValue(2146678794);
                SettingsHolder.settings.setOption(SettingsHolder.settings.detailOption, 1, -62933190);
                client.sceneManager.getLocManager((byte) 104).addLoc(RenderContext.renderer, adjustedLevel, level, x, y, rotation, offsetX, offsetY, offsetZ, extra, (byte) -12);
                SettingsHolder.settings.setOption(SettingsHolder.settings.detailOption, savedValue, -1359122706);
            }
        }
    }

    /**
     * Same steps as placeLoc. Removal uses the given level, and the add receives both the adjusted
     * and the given level.
     */
    static final void placeLocForced(int level, int locType, int x, int y, int rotation, int offsetX, int offsetY, int offsetZ, int extra) {
        if(x >= 1 && y >= 1 && x <= client.sceneManager.getSizeX(727118990) - 2 && y <= client.sceneManager.getSizeY((byte) -119) - 2) {
            int adjustedLevel = level;
            if(adjustedLevel < 3 && client.sceneManager.getTileFlags(-1764082973).isLayerOneBridge(x, y, -1927264180)) {
                adjustedLevel = adjustedLevel + 1;
            }
            if(client.sceneManager.getScene((byte) 43) == null) {
                return;
            }
            client.sceneManager.getLocManager((byte) 126).removeLoc(RenderContext.renderer, level, locType, x, y, -1008764305);
            if(rotation >= 0) {
                int savedValue = SettingsHolder.settings.detailOption.getValue(2062962121);
                SettingsHolder.settings.setOption(SettingsHolder.settings.detailOption, 1, -1163451657);
                client.sceneManager.getLocManager((byte) 107).addLoc(RenderContext.renderer, adjustedLevel, level, x, y, rotation, offsetX, offsetY, offsetZ, extra, (byte) 21);
                SettingsHolder.settings.setOption(SettingsHolder.settings.detailOption, savedValue, -404548807);
            }
        }
    }

    /**
     * Same steps as paintLocAt. Locs outside the four dynamic kinds, or tiles with no loc, are
     * ignored.
     */
    static final void paintLocFinal(int level, int locType, int x, int y, FileOpener opener) {
        if(x >= 1 && y >= 1 && x <= client.sceneManager.getSizeX(1281381039) - 2 && y <= client.sceneManager.getSizeY((byte) -60) - 2) {
            if(client.sceneManager.getScene((byte) -12) == null) {
                return;
            }
            LocEntity loc = client.sceneManager.getLocManager((byte) 122).getLoc(level, locType, x, y, -440799731);
            if(null != loc) {
                if(loc instanceof DynamicWallLoc) {
                    ((DynamicWallLoc) loc).applyUpdate(opener, 365091449);
                } else if(loc instanceof DynamicDecorLoc) {
                    ((DynamicDecorLoc) loc).writeState(opener, -872178051);
                } else if(loc instanceof DynamicSceneryLoc) {
                    ((DynamicSceneryLoc) loc).setFileOpener(opener, 1153507125);
                } else if(loc instanceof DynamicGroundLoc) {
                    ((DynamicGroundLoc) loc).setModelConfigWithFlag(opener, (byte) -12);
                }
            }
        }
    }

    /**
     * Same logic as updateTemporary, including keeping an entry linked when its ToggleState check
     * fails and never unlinking a pending entry in immediate mode.
     */
    static final void updateTemporaryFinal(LocChange entry, boolean immediate) {
        if(entry.temporary) {
            if(entry.objectId * 1772540285 < 0 || ToggleState.isInterfaceVisible(client.sceneManager.getObjectLoader(-16777216), entry.objectId * 1772540285, 2001326419 * entry.objectInfo,
                    1658629465)) {
                if(!immediate) {
                    ItemEventRouter.placeLocation(entry.x * -2099000219, entry.locType * 432409473, entry.y * -2051517873, entry.plane * -1164745851, entry.objectId * 1772540285, entry.heightOffset * -374315551, 2001326419 * entry.objectInfo,
                            -1, 0, (byte) 97);
                } else {
                    Clock2.applyLocOperation(-2099000219 * entry.x, 432409473 * entry.locType, -2051517873 * entry.y, -1164745851 * entry.plane, null, (byte) 3);
                }
                entry.unlink((byte) 26);
            }
        } else if(entry.pending && -2051517873 * entry.y >= 1 && -1164745851 * entry.plane >= 1 && entry.y * -2051517873 <= client.sceneManager.getSizeX(1195888069) - 2 && entry.plane * -1164745851 <= client.sceneManager.getSizeY((byte) 17) - 2 && (
                entry.newObjectId * 298479179 < 0 || ToggleState.isInterfaceVisible(client.sceneManager.getObjectLoader(-16777216), entry.newObjectId * 298479179, entry.newObjectInfo * 593101087,
                        1448091726))) {
            if(!immediate) {
                ItemEventRouter.placeLocation(-2099000219 * entry.x, 432409473 * entry.locType, -2051517873 * entry.y, entry.plane * -1164745851, 298479179 * entry.newObjectId, entry.targetOrientation * 624985949, entry.newObjectInfo * 593101087, -1, 0,
                        (byte) 53);
            } else {
                Clock2.applyLocOperation(entry.x * -2099000219, 432409473 * entry.locType, entry.y * -2051517873, -1164745851 * entry.plane, entry.fileOpener, (byte) 3);
            }
            entry.pending = false;
            if(!immediate && entry.newObjectId * 298479179 == 1772540285 * entry.objectId && entry.objectId * 1772540285 == -1) {
                entry.unlink((byte) -20);
            } else if(!immediate && entry.objectId * 1772540285 == entry.newObjectId * 298479179 && entry.heightOffset * -374315551 == entry.targetOrientation * 624985949 && entry.newObjectInfo * 593101087 == entry.objectInfo * 2001326419) {
                entry.unlink((byte) -35);
            }
        }
    }

    /**
     * Same snapshot logic as refreshState: one layer chosen by locType, or -1 id with zero info
     * and offset when that layer is empty at the tile.
     */
    static final void refreshStateFinal(LocChange entry) {
        RenderContext2 renderCtx = client.sceneManager.getScene((byte) 47);
        if(null == renderCtx) {
            return;
        }
        LocEntity loc = null;
        if(0 == entry.locType * 432409473) {
            loc = (LocEntity) renderCtx.getWall(-2099000219 * entry.x, -2051517873 * entry.y, entry.plane * -1164745851, -1935885033);
        }
        if(1 == 432409473 * entry.locType) {
            loc = (LocEntity) renderCtx.getWallDecoration(-2099000219 * entry.x, -2051517873 * entry.y, entry.plane * -1164745851, 737847648);
        }
        if(432409473 * entry.locType == 2) {
            loc = (LocEntity) renderCtx.getInteractiveObject(-2099000219 * entry.x, entry.y * -2051517873, -1164745851 * entry.plane, client.locFilter, -1595752216);
        }
        if(3 == entry.locType * 432409473) {
            loc = (LocEntity) renderCtx.getGroundDecoration(-2099000219 * entry.x, -2051517873 * entry.y, -1164745851 * entry.plane, -1443211691);
        }
        if(loc != null) {
            entry.objectId = loc.getObjectId(-28917793) * -954142763;
            entry.objectInfo = loc.getObjectInfo(2048538506) * -526738725;
            entry.heightOffset = loc.getHeightOffset(-1686033166) * -1448960479;
        } else {
            entry.objectId = 954142763;
            entry.objectInfo = 0;
            entry.heightOffset = 0;
        }
    }

    /**
     * Script operation that pushes the measured value of the component in the active frame onto
     * the int stack. The secondary frame is used when useSecondaryFrame is set.
     */
    static final void pushMeasuredValue(ScriptContext scriptContext, int arg) {
        ComponentRef componentRef = (scriptContext.useSecondaryFrame ? scriptContext.secondaryFrame : scriptContext.primaryFrame).component;
        // The stack size is stored scaled. It is bumped before the index is computed, and the
        // index is the unscaled new size minus one, so the value lands in the new top slot.
        scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = client.getComponentSettings(componentRef).getMeasuredValue(1840411095);
    }

    /**
     * Within this file LocEntity names a loc as the scene graph holds it, not the top-level
     * LocEntity model helper: every SceneObject is one (SceneObject extends this).
     */
    interface LocEntity {
        /**
         * The refresh methods copy this into objectId, and the update methods treat -1 as "no
         * loc".
         */
        int getObjectId(int unused);

        /** The loc's shape. */
        int getObjectInfo(int unused);

        /** The loc's rotation. */
        int getHeightOffset(int unused);
    }
}
