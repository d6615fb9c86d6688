/**
 * Builds object definitions from an archive store by id and keeps them in a reference cache, along
 * with three more caches and a few model slots that are reset as a group. A lookup first checks
 * the primary cache, then reads the bytes for the id's group and file through the shared
 * ArchiveIndex, decodes them into a new ObjectDefinition3, runs postDecode, applies the bridge and
 * members adjustments, and caches the result. Because membersEnabled is applied at decode time,
 * changing it flushes every cache so definitions are rebuilt under the new setting. Each cache is
 * guarded by its own monitor, and the archive store by another. Two static handlers for script
 * operations also sit here.
 */
public class DefinitionLoader3 {
    ClientMode clientMode;
    Language archiveIndex2;
    /**
     * Template action list copied into every new definition; it always has six entries, and only
     * in main mode is the last one filled, from the text lookup for the configured language.
     */
    String[] names;
    ArchiveStore archiveStore;
    ArchiveStore secondaryArchiveStore;
    /**
     * Not used by the constructor, which passes the literal 256 for the primary cache.
     */
    public static final int defaultCacheSize = 256;
    /**
     * Holds decoded ObjectDefinition3 instances keyed by id; it is the only cache the lookup
     * methods here read or fill, and it is guarded by synchronizing on the cache object itself.
     */
    ReferenceCache primaryCache;
    /**
     * The secondary, tertiary and quaternary caches are sized 500, 30 and 50 by the constructor
     * and are only cleared, demoted or soft-released in this class, never filled.
     */
    ReferenceCache secondaryCache;
    ReferenceCache tertiaryCache;
    ReferenceCache quaternaryCache;
    /**
     * Stored multiplied by a constant in setSizeLimit rather than as the raw limit.
     */
    int sizeLimit;
    /**
     * Read when a definition is built, so a cached definition keeps the stripping decision made
     * under the old value until the caches are cleared.
     */
    boolean membersEnabled;
    /**
     * Four slots, replaced with a fresh empty array whenever the full cache set is cleared.
     */
    ModelData3[] modelDataArray;
    Pair modelCacheEntry;

    /**
     * Clears the four caches one after another, each under its own lock, so the clear is not
     * atomic: a lookup on another thread can put an entry into the primary cache after it was
     * emptied. The model array and pair are then replaced without any lock.
     */
    public void clearCaches() {
        synchronized (this.primaryCache) {
            this.primaryCache.clear(-2129031018);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear(-1950246943);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear(373229176);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.clear(-1660451799);
        }
        this.modelDataArray = new ModelData3[4];
        this.modelCacheEntry = new Pair(null, null);
    }

    /** getDefinition under the name the param script ops call it. */
    public ObjectDefinition3 getEntry(int id, int unused) {
        return getDefinition(id, unused);
    }

    /**
     * Cache-aside lookup: return the cached definition if present, otherwise build and cache it.
     * The cache lock is released between the miss and the final put, so two threads missing on the
     * same id can both read and decode it and both call putDefault.
     */
    public ObjectDefinition3 getDefinition(int id, int unused) {
        ObjectDefinition3 def;
        synchronized (this.primaryCache) {
            def = (ObjectDefinition3) this.primaryCache.get(id);
        }
        if (def != null) return def;
        byte[] data;
        // Archive reads are serialized on the store object; the group id and file id are both
        // derived from the same definition id through the shared ArchiveIndex.
        synchronized (this.archiveStore) {
            data = this.archiveStore.readFile(
                    ArchiveIndex.archiveIndex.getGroupId(id, -1272611106),
                    ArchiveIndex.archiveIndex.getFileId(id, 32798960), 1967304580);
        }
        def = new ObjectDefinition3();
        // The id is kept multiplied by a constant rather than as given.
        def.id = id * -686452931;
        def.loader = this;
        // Cloning keeps per-definition changes, such as the nulling below, from altering the
        // shared template array.
        def.actions = this.names.clone();
        // With no data the definition keeps its defaults but still runs postDecode and is cached,
        // so a missing entry is not read from the archive again while it remains cached.
        if (null != data)
            def.decode(new PacketBuffer(data), (byte) -31);
        def.postDecode(-514129558);
        // Runs after postDecode, so any ambientFlag value left by decoding is overridden for
        // bridges.
        if (def.isBridge)
            def.ambientFlag = 0;
        // Members-only definitions lose their names and data when members content is off
        if (!this.membersEnabled && def.isSolid) {
            def.actions = null;
            def.sortPriorities = null;
        }
        // Stripped definitions are cached too, which is why any change to membersEnabled must
        // flush the caches.
        synchronized (this.primaryCache) {
            this.primaryCache.putDefault(def, id);
        }
        return def;
    }

    /**
     * Returns early when the flag is unchanged so a repeated call does not throw away every cached
     * definition; otherwise it clears everything, because cached definitions reflect the old flag.
     */
    public void setMembersEnabled(boolean enabled, int unused) {
        if (this.membersEnabled == enabled) return;
        this.membersEnabled = enabled;
        clearCaches(65536);
    }

    public ObjectDefinition3 getObjectDefinition(int id, int unused) {
        return getDefinition(id, unused);
    }

    /**
     * Clears the other three caches but leaves the primary definition cache and the model slots as
     * they are.
     */
    public void setSizeLimit(int limit, int unused) {
        this.sizeLimit = limit * -234129127;
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear(-752759617);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear(-1955013621);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.clear(-150731058);
        }
    }

    public DefinitionLoader3(ClientMode clientMode, Language index,
                             boolean membersEnabled, ArchiveStore store,
                             ArchiveStore secondaryStore) {
        this.primaryCache = new ReferenceCache(256);
        this.secondaryCache = new ReferenceCache(500);
        this.tertiaryCache = new ReferenceCache(30);
        this.quaternaryCache = new ReferenceCache(50);
        this.modelDataArray = new ModelData3[4];
        this.modelCacheEntry = new Pair(null, null);
        this.clientMode = clientMode;
        this.archiveIndex2 = index;
        this.membersEnabled = membersEnabled;
        this.archiveStore = store;
        this.secondaryArchiveStore = secondaryStore;
        // A null store skips these queries; count is the index of the last group, so ten groups
        // give group 9, whose file count is requested.
        if (null != this.archiveStore) {
            int count = this.archiveStore.getGroupCount((byte) 1) - 1;
            ArchiveIndex.archiveIndex.getFilesPerGroup(1700829709);
            this.archiveStore.getFileCountOf(count, 1525585812);
        }
        // Only main mode gets a looked-up label in the sixth action slot; every other mode starts
        // all six actions as null.
        if (ClientMode.MAIN_MODE == this.clientMode)
            this.names = (new String[]{
                    null, null, null, null, null,
                    TextLookup.textLookup.lookup(
                            this.archiveIndex2, 17302942)});
        else
            this.names = new String[]{
                    null, null, null, null, null, null
            };
    }

    /**
     * Same guard and full flush as setMembersEnabled(boolean, int).
     */
    public void setMembersEnabled(boolean enabled) {
        if (this.membersEnabled == enabled) return;
        this.membersEnabled = enabled;
        clearCaches(65536);
    }

    /**
     * Calls demoteAged with the same id on every cache, each under its own lock, so the four steps
     * are not atomic as a whole.
     */
    public void removeFromCaches(int id, byte unused) {
        synchronized (this.primaryCache) {
            this.primaryCache.demoteAged(id, 216725288);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.demoteAged(id, 931558130);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.demoteAged(id, -1362938806);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.demoteAged(id, -1660239071);
        }
    }

    /**
     * Same steps and locking as clearCaches(int), including resetting the model slots.
     */
    public void clearCaches2() {
        synchronized (this.primaryCache) {
            this.primaryCache.clear(-1645136735);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear(-1915155100);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear(457155380);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.clear(-201090697);
        }
        this.modelDataArray = new ModelData3[4];
        this.modelCacheEntry = new Pair(null, null);
    }

    /**
     * Same steps and locking as clearCaches(int).
     */
    public void clearCaches3() {
        synchronized (this.primaryCache) {
            this.primaryCache.clear(-65763772);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear(653588423);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear(95478467);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.clear(226159549);
        }
        this.modelDataArray = new ModelData3[4];
        this.modelCacheEntry = new Pair(null, null);
    }

    /**
     * Same per-cache demotion as removeFromCaches(int, byte).
     */
    public void removeFromCaches(int id) {
        synchronized (this.primaryCache) {
            this.primaryCache.demoteAged(id, 813163059);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.demoteAged(id, 1900853183);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.demoteAged(id, -1063887738);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.demoteAged(id, 1263207640);
        }
    }

    /**
     * Same lookup, decode, adjustments and locking as getDefinition(int, int), without the extra
     * argument.
     */
    public ObjectDefinition3 getDefinition(int id) {
        ObjectDefinition3 def;
        synchronized (this.primaryCache) {
            def = (ObjectDefinition3) this.primaryCache.get(id);
        }
        if (def != null) return def;
        byte[] data;
        synchronized (this.archiveStore) {
            data = this.archiveStore.readFile(
                    ArchiveIndex.archiveIndex.getGroupId(id, -109998642),
                    ArchiveIndex.archiveIndex.getFileId(id, 1615656762), 2047519270);
        }
        def = new ObjectDefinition3();
        def.id = id * -686452931;
        def.loader = this;
        def.actions = this.names.clone();
        if (null != data)
            def.decode(new PacketBuffer(data), (byte) -116);
        def.postDecode(1395265801);
        if (def.isBridge)
            def.ambientFlag = 0;
        if (!this.membersEnabled && def.isSolid) {
            def.actions = null;
            def.sortPriorities = null;
        }
        synchronized (this.primaryCache) {
            this.primaryCache.putDefault(def, id);
        }
        return def;
    }

    /**
     * Identical path to getDefinition(int); a change to the build steps has to be made in each
     * copy to keep results consistent.
     */
    public ObjectDefinition3 getDefinition2(int id) {
        ObjectDefinition3 def;
        synchronized (this.primaryCache) {
            def = (ObjectDefinition3) this.primaryCache.get(id);
        }
        if (def != null) return def;
        byte[] data;
        synchronized (this.archiveStore) {
            data = this.archiveStore.readFile(
                    ArchiveIndex.archiveIndex.getGroupId(id, -1032728982),
                    ArchiveIndex.archiveIndex.getFileId(id, 359312911), 1941358072);
        }
        def = new ObjectDefinition3();
        def.id = id * -686452931;
        def.loader = this;
        def.actions = this.names.clone();
        if (null != data)
            def.decode(new PacketBuffer(data), (byte) 47);
        def.postDecode(-1762545757);
        if (def.isBridge)
            def.ambientFlag = 0;
        if (!this.membersEnabled && def.isSolid) {
            def.actions = null;
            def.sortPriorities = null;
        }
        synchronized (this.primaryCache) {
            this.primaryCache.putDefault(def, id);
        }
        return def;
    }

    /**
     * Same full clear as clearCaches(int).
     */
    public void clearCaches4() {
        synchronized (this.primaryCache) {
            this.primaryCache.clear(-462876372);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear(-921250362);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear(-830383240);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.clear(-51728853);
        }
        this.modelDataArray = new ModelData3[4];
        this.modelCacheEntry = new Pair(null, null);
    }

    /**
     * Same guard and full flush as setMembersEnabled(boolean, int).
     */
    public void setMembersEnabled2(boolean enabled) {
        if (this.membersEnabled == enabled) return;
        this.membersEnabled = enabled;
        clearCaches(65536);
    }

    /**
     * Same guard and full flush as setMembersEnabled(boolean, int).
     */
    public void setMembersEnabled3(boolean enabled) {
        if (this.membersEnabled == enabled) return;
        this.membersEnabled = enabled;
        clearCaches(65536);
    }

    /**
     * Same scaled store and three-cache clear as setSizeLimit(int, int); the primary cache
     * survives.
     */
    public void setSizeLimit(int limit) {
        this.sizeLimit = limit * -234129127;
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear(-1763186353);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear(-1009572220);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.clear(-1970028238);
        }
    }

    /**
     * Same as setSizeLimit(int).
     */
    public void setSizeLimit2(int limit) {
        this.sizeLimit = limit * -234129127;
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear(-1900813809);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear(-658549970);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.clear(-1002858384);
        }
    }

    /**
     * Swaps in a new, empty primary cache without taking a lock, so every definition is decoded
     * again on its next lookup; a thread already synchronized on the old cache keeps using that
     * one.
     */
    public void resizeDefinitionCache(int size) {
        this.primaryCache = new ReferenceCache(size);
    }

    /**
     * Same full clear as clearCaches(int).
     */
    public void clearCaches5() {
        synchronized (this.primaryCache) {
            this.primaryCache.clear(-1893086428);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear(-101896088);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear(-537597518);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.clear(-728136195);
        }
        this.modelDataArray = new ModelData3[4];
        this.modelCacheEntry = new Pair(null, null);
    }

    /**
     * Same path as getDefinition(int).
     */
    public ObjectDefinition3 getDefinition3(int id) {
        ObjectDefinition3 def;
        synchronized (this.primaryCache) {
            def = (ObjectDefinition3) this.primaryCache.get(id);
        }
        if (def != null) return def;
        byte[] data;
        synchronized (this.archiveStore) {
            data = this.archiveStore.readFile(
                    ArchiveIndex.archiveIndex.getGroupId(id, -1771771604),
                    ArchiveIndex.archiveIndex.getFileId(id, -240272577), 2038965126);
        }
        def = new ObjectDefinition3();
        def.id = id * -686452931;
        def.loader = this;
        def.actions = this.names.clone();
        if (null != data)
            def.decode(new PacketBuffer(data), (byte) -69);
        def.postDecode(-352872313);
        if (def.isBridge)
            def.ambientFlag = 0;
        if (!this.membersEnabled && def.isSolid) {
            def.actions = null;
            def.sortPriorities = null;
        }
        synchronized (this.primaryCache) {
            this.primaryCache.putDefault(def, id);
        }
        return def;
    }

    /**
     * Same replacement of the primary cache as resizeDefinitionCache(int).
     */
    public void resizeDefinitionCache(int size, int unused) {
        this.primaryCache = new ReferenceCache(size);
    }

    /**
     * Same path as getDefinition(int).
     */
    public ObjectDefinition3 getDefinition4(int id) {
        ObjectDefinition3 def;
        synchronized (this.primaryCache) {
            def = (ObjectDefinition3) this.primaryCache.get(id);
        }
        if (def != null) return def;
        byte[] data;
        synchronized (this.archiveStore) {
            data = this.archiveStore.readFile(
                    ArchiveIndex.archiveIndex.getGroupId(id, 124116554),
                    ArchiveIndex.archiveIndex.getFileId(id, -2054785499), 2048904977);
        }
        def = new ObjectDefinition3();
        def.id = id * -686452931;
        def.loader = this;
        def.actions = this.names.clone();
        if (null != data)
            def.decode(new PacketBuffer(data), (byte) -4);
        def.postDecode(1696144362);
        if (def.isBridge)
            def.ambientFlag = 0;
        if (!this.membersEnabled && def.isSolid) {
            def.actions = null;
            def.sortPriorities = null;
        }
        synchronized (this.primaryCache) {
            this.primaryCache.putDefault(def, id);
        }
        return def;
    }

    /**
     * Target of every setMembersEnabled variant; empties all four caches, each under its own lock,
     * then resets the model slots.
     */
    public void clearCaches(int unused) {
        synchronized (this.primaryCache) {
            this.primaryCache.clear(532077455);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clear(-1571161692);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clear(-2112190870);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.clear(53382661);
        }
        this.modelDataArray = new ModelData3[4];
        this.modelCacheEntry = new Pair(null, null);
    }

    /**
     * Same per-cache demotion as removeFromCaches(int, byte).
     */
    public void removeFromCaches2(int id) {
        synchronized (this.primaryCache) {
            this.primaryCache.demoteAged(id, -1028131351);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.demoteAged(id, -1345448112);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.demoteAged(id, -742375268);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.demoteAged(id, 1332566505);
        }
    }

    /**
     * Same per-cache demotion as removeFromCaches(int, byte).
     */
    public void removeFromCaches3(int id) {
        synchronized (this.primaryCache) {
            this.primaryCache.demoteAged(id, -1129421228);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.demoteAged(id, 1901952823);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.demoteAged(id, -718051675);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.demoteAged(id, 386999853);
        }
    }

    /**
     * Same per-cache demotion as removeFromCaches(int, byte).
     */
    public void removeFromCaches4(int id) {
        synchronized (this.primaryCache) {
            this.primaryCache.demoteAged(id, -308935656);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.demoteAged(id, -253397444);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.demoteAged(id, -796664196);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.demoteAged(id, -437450205);
        }
    }

    /**
     * Calls clearSoft on each cache under its own lock; unlike the clear methods it leaves the
     * model slots untouched.
     */
    public void releaseCacheReferences(byte unused) {
        synchronized (this.primaryCache) {
            this.primaryCache.clearSoft((byte) 1);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clearSoft((byte) 1);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clearSoft((byte) 1);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.clearSoft((byte) 1);
        }
    }

    /**
     * Same as releaseCacheReferences(byte).
     */
    public void releaseCacheReferences() {
        synchronized (this.primaryCache) {
            this.primaryCache.clearSoft((byte) 1);
        }
        synchronized (this.secondaryCache) {
            this.secondaryCache.clearSoft((byte) 1);
        }
        synchronized (this.tertiaryCache) {
            this.tertiaryCache.clearSoft((byte) 1);
        }
        synchronized (this.quaternaryCache) {
            this.quaternaryCache.clearSoft((byte) 1);
        }
    }

    /**
     * Each flag independently drops one reference from its own counter. The counter is kept scaled
     * by a constant, and when the scaled count reaches zero the shared table it guards is released
     * by setting it to null.
     */
    public static void releaseSharedCounters(boolean counter1,
                                             boolean counter2, short unused) {
        if (counter1) {
            PitchTable.pitchRefCount -= 2125412235;
            if (0 == PitchTable.pitchRefCount * 1649358883)
                PitchTable.pitchValues = null;
        }
        if (counter2) {
            PitchTable.pitchRefCount2 -= -1624110101;
            if (0 == -670841661 * PitchTable.pitchRefCount2)
                ClientConfig.colorPalette = null;
        }
    }

    static final void runScriptSetSlot(ComponentRef component, Panel panel,
                                       ScriptContext context, byte unused) {
        // Pops three ints: slot, x and y
        context.intStackSize -= 436935797;
        int slot = context.intStack[
                context.intStackSize * 2028895127];
        // Casting to short keeps only the low 16 bits: 70000 becomes 4464 and 40000 becomes
        // -25536.
        short x = (short) context.intStack[
                1 + context.intStackSize * 2028895127];
        short y = (short) context.intStack[
                2 + context.intStackSize * 2028895127];
        // Only slots 0 to 4 are applied; a slot of 5 or -1 returns without touching the component.
        if (slot < 0 || slot >= 5) return;

        component.setRetexture(slot, x, y, (byte) 41);
        LoaderUtils.markComponentFlag(component, -2010235453);
        // A request is sent only when the component's scaled slot value equals -1 and the panel
        // flag is off.
        if (-1 == component.slot * 559557539 && !panel.flag)
            DefinitionLoader5.sendCacheRequestLong(
                    component.id * -1206620715, slot, -1432024817);
    }

    /**
     * Pops one string and, when popIntArray returns non-null for it, drops its last character. It
     * then builds the component's script arguments from the result and marks the component as
     * having scripts.
     */
    static final void runScriptLoadString(ComponentRef component, Panel panel,
                                          ScriptContext context, int unused) {
        String raw = (String)
                context.objectStack[
                        (context.objectStackSize -= 1803340247) * -443336217];
        // In this case raw must be non-empty, since substring(0, -1) on an empty string throws
        // StringIndexOutOfBoundsException.
        if (LoadingScreen.popIntArray(raw, context, -1788312918) != null)
            raw = raw.substring(0, raw.length() - 1);
        component.scriptArguments =
                ClientSetupUtil.buildScriptArguments(raw, context, (byte) 4);
        component.hasScripts = true;
    }

    /** Same as getDefinition(int, int). */
    ObjectDefinition3 get(int id, int unused) {
        // Delegates to getDefinition(int, int), so it shares the same cache and decode path.
        return getDefinition(id, unused);
    }
}
