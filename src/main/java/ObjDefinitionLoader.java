/*
 * Loads obj definitions (ObjectDefinition4) from objArchive by id and keeps them in defCache, and
 * keeps FlagGroupLoader instances in preparedModels; each cache is guarded by synchronizing on the
 * cache itself. ArchiveIndex.objIndex splits a definition id into a group and a file number before
 * the archive read, and overlay defaults are resolved on each decoded definition before it is
 * cached. Most instance methods only clear, soft-clear or age both caches, always defCache first,
 * then preparedModels. The static helpers do not touch the loader: they sweep a scene context
 * queue, run script operations, build an outgoing stream with absolute tile coordinates, compare
 * items for sorting, format timestamps and store login text.
 */
import java.util.Calendar;
import java.util.Iterator;

public class ObjDefinitionLoader {
    /**
     * Created in the constructor with capacity 100, while defCache is built at field
     * initialisation; both exist before any method can run.
     */
    ReferenceCache preparedModels;
    ArchiveStore objArchive;
    GameConstants constants;
    /**
     * Holds decoded definitions by id; a hit hands the same instance to every caller until the
     * cache is cleared.
     */
    ReferenceCache defCache = new ReferenceCache(64);
    /** The overlay definitions opcode 24 of a definition names (ObjectDefinition4.overlayDefinition). */
    OverlayDefinitionLoader overlayLoader = new OverlayDefinitionLoader();

    /**
     * Soft-clears defCache and then preparedModels, each under its own lock; several other methods
     * repeat this body.
     */
    public void clearObjCaches() {
        synchronized (defCache) {
            defCache.clearSoft((byte) 1);
        }
        synchronized (preparedModels) {
            preparedModels.clearSoft((byte) 1);
        }
    }

    /**
     * Delegates to getObjDefinitionA.
     */
    public ObjectDefinition4 lookup(int id, short unused) {
        return getObjDefinitionA(id, unused);
    }

    /**
     * getObjDefinitionA, B and C follow the same steps and differ only in the ignored int values
     * they pass on. On a miss, objIndex turns the id into a group and a file within it, so ids do
     * not map straight onto files as they do for locs. A missing file still yields a default
     * definition that is resolved and cached, so that id is not read again.
     */
    public ObjectDefinition4 getObjDefinitionA(int id, short unused) {
        synchronized (defCache) {
            ObjectDefinition4 definition = (ObjectDefinition4) defCache.get(id);
            if (definition != null)
                return definition;
        }
        byte[] data;
        // The read happens outside the defCache lock, so hits for other ids are not held up while
        // the archive is busy.
        synchronized (objArchive) {
            data = objArchive.readFile(ArchiveIndex.objIndex.getGroupId(id, 18337480),
                    ArchiveIndex.objIndex.getFileId(id, 534769857), 2064775488);
        }
        ObjectDefinition4 definition = new ObjectDefinition4();
        definition.sizeX = -250151143 * id;
        definition.objDefinitionLoader = this;
        if (null != data)
            definition.readOpcodes(new PacketBuffer(data), (byte) 2);
        // Overlay defaults are resolved after the opcodes are read and before caching, so no
        // cached definition is left unresolved.
        definition.resolveOverlayDefaultsB(-1837908603);
        synchronized (defCache) {
            defCache.putDefault(definition, id);
        }
        return definition;
    }

    /**
     * Creates and caches a FlagGroupLoader the first time an id is requested, and returns null
     * while prepare reports false. The loader stays in preparedModels either way, so later calls
     * retry prepare on the same object. prepare runs under the cache lock, so a slow prepare holds
     * up every other model lookup.
     */
    public FlagGroupLoader getModelSprite(int id, int unused) {
        synchronized (preparedModels) {
            FlagGroupLoader model = (FlagGroupLoader) preparedModels.get(id);
            if (model == null) {
                model = new FlagGroupLoader(id);
                preparedModels.putDefault(model, id);
            }
            if (!model.prepare(1292491437))
                return null;
            return model;
        }
    }

    public void softClearCaches(int unused) {
        synchronized (defCache) {
            defCache.clear(-1224822789);
        }
        synchronized (preparedModels) {
            preparedModels.clear(-1288276750);
        }
    }

    /**
     * Stores objArchive and constants, then passes the other two archives to
     * FlagGroupLoader.bindStores; mode and index are not read.
     */
    public ObjDefinitionLoader
            (ClientMode mode, Language index, ArchiveStore
                     archive, ArchiveStore firstArchive,
             ArchiveStore secondArchive, GameConstants gameConstants) {
        preparedModels = new ReferenceCache(100);
        objArchive = archive;
        constants = gameConstants;
        // The index queries are skipped when objArchive is null.
        if (null != objArchive) {
            // Index of the final group, one below the count: for example, 40 groups give 39.
            int lastGroup = objArchive.getGroupCount((byte) 1) - 1;
            ArchiveIndex.objIndex.getFilesPerGroup(1146781352);
            objArchive.getFileCountOf(lastGroup, 1118156805);
        }
        FlagGroupLoader.bindStores(firstArchive, secondArchive, 2);
    }

    public void clearSoftCachesShort(short unused) {
        synchronized (defCache) {
            defCache.clearSoft((byte) 1);
        }
        synchronized (preparedModels) {
            preparedModels.clearSoft((byte) 1);
        }
    }

    public ObjectDefinition4 getObjDefinitionB(int id) {
        synchronized (defCache) {
            ObjectDefinition4 definition = (ObjectDefinition4) defCache.get(id);
            if (definition != null)
                return definition;
        }
        byte[] data;
        synchronized (objArchive) {
            data = objArchive.readFile(ArchiveIndex.objIndex.getGroupId(id, -2120826685),
                    ArchiveIndex.objIndex.getFileId(id, 1662979559), 1987255687);
        }
        ObjectDefinition4 definition = new ObjectDefinition4();
        definition.sizeX = -250151143 * id;
        definition.objDefinitionLoader = this;
        if (null != data)
            definition.readOpcodes(new PacketBuffer(data), (byte) 2);
        definition.resolveOverlayDefaultsB(-321098677);
        synchronized (defCache) {
            defCache.putDefault(definition, id);
        }
        return definition;
    }

    public ObjectDefinition4 getObjDefinitionC(int id) {
        synchronized (defCache) {
            ObjectDefinition4 definition = (ObjectDefinition4) defCache.get(id);
            if (definition != null)
                return definition;
        }
        byte[] data;
        synchronized (objArchive) {
            data = objArchive.readFile(ArchiveIndex.objIndex.getGroupId(id, -215495233),
                    ArchiveIndex.objIndex.getFileId(id, 321810268), 2107606425);
        }
        ObjectDefinition4 definition = new ObjectDefinition4();
        definition.sizeX = -250151143 * id;
        definition.objDefinitionLoader = this;
        if (null != data)
            definition.readOpcodes(new PacketBuffer(data), (byte) 2);
        definition.resolveOverlayDefaultsB(-112636511);
        synchronized (defCache) {
            defCache.putDefault(definition, id);
        }
        return definition;
    }

    /**
     * Same as getModelSprite; only the value passed to prepare differs.
     */
    public FlagGroupLoader getModelSpriteB(int id) {
        synchronized (preparedModels) {
            FlagGroupLoader model = (FlagGroupLoader) preparedModels.get(id);
            if (model == null) {
                model = new FlagGroupLoader(id);
                preparedModels.putDefault(model, id);
            }
            if (!model.prepare(1707456410))
                return null;
            return model;
        }
    }

    /**
     * Same as getModelSprite; only the value passed to prepare differs.
     */
    public FlagGroupLoader getModelSpriteC(int id) {
        synchronized (preparedModels) {
            FlagGroupLoader model = (FlagGroupLoader) preparedModels.get(id);
            if (model == null) {
                model = new FlagGroupLoader(id);
                preparedModels.putDefault(model, id);
            }
            if (!model.prepare(1820940325))
                return null;
            return model;
        }
    }

    /**
     * Same body as softClearCaches and softenAllCaches: clear on defCache, then on preparedModels.
     */
    public void softenObjCaches() {
        synchronized (defCache) {
            defCache.clear(-1803133869);
        }
        synchronized (preparedModels) {
            preparedModels.clear(-1391232102);
        }
    }

    public void trimObjCaches() {
        synchronized (defCache) {
            defCache.clearSoft((byte) 1);
        }
        synchronized (preparedModels) {
            preparedModels.clearSoft((byte) 1);
        }
    }

    public void softenAllCaches() {
        synchronized (defCache) {
            defCache.clear(-1090445935);
        }
        synchronized (preparedModels) {
            preparedModels.clear(270364079);
        }
    }

    public void compactObjCaches() {
        synchronized (defCache) {
            defCache.clearSoft((byte) 1);
        }
        synchronized (preparedModels) {
            preparedModels.clearSoft((byte) 1);
        }
    }

    public void releaseObjCaches() {
        synchronized (defCache) {
            defCache.clearSoft((byte) 1);
        }
        synchronized (preparedModels) {
            preparedModels.clearSoft((byte) 1);
        }
    }

    public void purgeObjCaches() {
        synchronized (defCache) {
            defCache.clearSoft((byte) 1);
        }
        synchronized (preparedModels) {
            preparedModels.clearSoft((byte) 1);
        }
    }

    /**
     * maxAge is passed to demoteAged on both caches, and no size or limit field changes.
     */
    public void setObjCacheLimit(int maxAge, int unused) {
        synchronized (defCache) {
            defCache.demoteAged(maxAge, 1781004849);
        }
        synchronized (preparedModels) {
            preparedModels.demoteAged(maxAge, -394722538);
        }
    }

    public void clearObjCachesSoft() {
        synchronized (defCache) {
            defCache.clear(-2054177794);
        }
        synchronized (preparedModels) {
            preparedModels.clear(230922648);
        }
    }

    /**
     * Sweeps ParticlePool.entries once per call. The count from the last pass is saved as
     * previousCount and currentCount starts again at zero. Each context whose process call returns
     * false leaves entries and is stored in ScriptHelper.sceneContexts at writeIndex.
     */
    public static void updateCacheQueue
            (RenderSettings settings, long l) {
        ParticlePool.previousCount = ParticlePool.currentCount * -849994763;
        ParticlePool.currentCount = 0;
        Clock.getMonotonicTimeAdjusted(47276035);
        Iterator iterator = ParticlePool.entries.iterator();
        while (iterator.hasNext()) {
            SceneContext context =
                    (SceneContext) iterator.next();
            if (!context.process(settings, l)) {
                // Removal goes through the iterator, so the traversal carries on over the
                // remaining entries.
                iterator.remove();
                ScriptHelper.sceneContexts[ParticlePool.writeIndex
                        * -303046181]
                        = context;
                // writeIndex moves up by one and wraps with the mask for the current quality
                // level, which makes sceneContexts a ring. With a mask of 7, index 7 moves to 0,
                // so the next store lands in slot 0 again.
                ParticlePool.writeIndex
                        = ((ParticlePool.writeIndex * -303046181 + 1
                        & (SpeedTable.masks[ParticlePool.qualityLevel
                        * -1406308259]))
                        * 107426387);
            }
        }
    }

    /**
     * Uses the secondary frame when useSecondaryFrame is set, otherwise the primary.
     * popStringToComponent then takes its string from the script stack for that frame's component
     * and panel.
     */
    static final void applyFrameAction(ScriptContext context, int unused) {
        Frame frame = (context.useSecondaryFrame
                ? context.secondaryFrame : context.primaryFrame);
        ScriptTarget.popStringToComponent
                (frame.component, frame.panel,
                        context, (byte) -45);
    }

    /**
     * Pops two ints: the lower slot holds the buffer index and the slot above it holds the size.
     * Only indices 0 and 1 replace client.tileBuffers; any other index uses up the arguments and
     * changes nothing. The new buffer has twice size rows of four ints, so size 10 gives
     * int[20][4].
     */
    static final void resizeTileBuffer(ScriptContext context, int unused) {
        context.intStackSize -= -1140365234;
        int index = context.intStack[context.intStackSize * 2028895127];
        int size
                = (context.intStack[1 + context.intStackSize * 2028895127]);
        if (index >= 0 && index < 2)
            client.tileBuffers[index]
                    = new int[size << 1][4];
    }

    static PooledBuffer createWorldEntity
            (int referenceX, int referenceY, int kind, int streamSource) {
        PooledBuffer result = null;
        // kind 0 and kind 1 pick the stream type, and both use the connection's cipher.
        if (kind == 0)
            result
                    = ClientBootstrap.createProgressiveStream
                    (ValueKind.kindA, client.connection.cipher,
                            2042697197);
        if (kind == 1)
            result
                    = ClientBootstrap.createProgressiveStream
                    (ValueKind.kindB, client.connection.cipher,
                            2042697197);
        // referenceX and referenceY are offsets from the scene base, so adding the base tile gives
        // absolute coordinates: offset 5 with a base tile reading 100 sends 105.
        Location currentLoc
                = client.sceneManager.getBase((byte) 38);
        // Writes 1 while the modifier is held, otherwise 0.
        result.buffer.setFlag(ArchiveIndex2.isModifierHeld(-287487758) ? 1 : 0,
                (byte) 0);
        result.buffer.setX
                (referenceX + currentLoc.tileX * 1532636785, -707567326);
        result.buffer.setY
                (referenceY + currentLoc.tileY * -438699449, 374415743);
        // The same offsets are kept in SelectionState and the alternate arrow flag is cleared
        // before the sound queue is flushed and the stream returned.
        SelectionState.mapOffsetX = referenceX * -1974005251;
        SelectionState.mapOffsetY = referenceY * 956308541;
        SelectionState.useAltArrow = false;
        Class310_Sub1.flushSoundQueue(317783796);
        return result;
    }

    /**
     * The primary column decides unless the items tie there. A tie falls to the secondary column,
     * and secondaryIndex -1 means there is no secondary key, so the tie returns 0. Each result is
     * negated when its descending flag is set: primaryCmp 3 with primaryDescending true returns
     * -3. The flag is also handed to compareByColumn itself.
     */
    static int compareSortKeys
            (ItemEntry a, ItemEntry b, int primaryIndex,
             boolean primaryDescending, int secondaryIndex,
             boolean secondaryDescending, int unused) {
        int primaryCmp
                = ToggleState.compareByColumn(a, b, primaryIndex,
                primaryDescending,
                (byte) -72);
        if (primaryCmp != 0) {
            if (primaryDescending)
                return -primaryCmp;
            return primaryCmp;
        }
        if (secondaryIndex == -1)
            return 0;
        int secondaryCmp
                = ToggleState.compareByColumn(a, b, secondaryIndex,
                secondaryDescending, (byte) 47);
        if (secondaryDescending)
            return -secondaryCmp;
        return secondaryCmp;
    }

    public static String formatTime
            (long timestamp, int format, boolean useLocal, int unused) {
        // Both branches set the timestamp the same way; useLocal only chooses which shared
        // calendar is read, the local one or the UTC one.
        Calendar calendar;
        if (useLocal) {
            CalendarUtil.setCalendarTime(timestamp);
            calendar = CalendarHolder.calendar;
        } else {
            CalendarUtil.setCalendarTime(timestamp);
            calendar = CalendarHolder.utcCalendar;
        }
        // Calendar fields 5, 2, 1, 11 and 12 are day of month, zero-based month, year, hour of day
        // and minute; the zero-based month indexes monthNames directly.
        int day = calendar.get(5);
        int month = calendar.get(2);
        int year = calendar.get(1);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        // Format 3 goes to formatTimestamp. Any other value is used as a row of monthNames, so it
        // must be a valid row index.
        if (format == 3)
            return ItemContainer.formatTimestamp
                    (timestamp, format, useLocal, -293080291);
        // Day, hour and minute are padded to two digits by writing the tens and the units
        // separately. Day 5, hour 9 and minute 3 give 05-<month>-<year> 09:03.
        return (day / 10 + "" + day % 10 + "-"
                + CalendarHolder.monthNames[format][month] + "-" + year
                + " " + hour / 10 + "" + hour % 10 + ":" + minute / 10 + ""
                + minute % 10);
    }

    /**
     * Messages over 320 characters are ignored. Otherwise, and only when isInvalidState returns
     * true, the login state is reset, message and target are stored as username and password, and
     * a state change with code 16 is signalled.
     */
    public static void setChatMessage
            (String message, String target, int unused) {
        if (message.length() > 320)
            ;
        else if (CategoryCode.isInvalidState(-792501648)) {
            ClientVarp.resetLoginState(1517916546);
            LoginState.username = message;
            LoginState.password = target;
            AsyncOutputBuffer.handleStateChange(16, -1325908442);
        }
    }
}
