/*
 * Requests the master index (archive 255, group 255) through the request queue, parses it with the
 * stored modulus and exponent into an RsaHandshake, and builds ArchiveLoader entries from its
 * descriptors on first request. A second handshake, parsed from the tile fetcher's default tile,
 * is compared with each loader's group to set its persistent flag. Progress is made by polling:
 * applyUpdate and applyUpdateAndRefresh check the pending requests on each call, so they are
 * called repeatedly. Static helpers for sorting, script ops and scheduled tasks sit alongside.
 */
import java.math.BigInteger;

/**
 * Holds one ArchiveLoader per descriptor of the handshake parsed from the 255/255 index request. A
 * second descriptor set, read from the tile fetcher, decides which entries stay persistent.
 */
public class ArchiveCache {
    /**
     * May be null; then no default tile is ever requested and every loader is built without a tile
     * fetcher.
     */
    TileFetcher tileFetcher;
    RequestQueue requestQueue;
    CacheWorker defaultFontHolder;
    BigInteger publicModulus;
    BigInteger publicExponent;
    /**
     * The outstanding 255/255 request; left null when the primary queue was full, in which case
     * the ensureIndexLoaded methods enqueue it on a later call.
     */
    QueueRequest indexEntry;
    /**
     * Set once the tile descriptors have been processed, whether parsing succeeded or threw, so
     * the comparison runs once per parsed index; cleared whenever a new index handshake is parsed
     * or state is reset.
     */
    boolean updateApplied = false;
    /**
     * Null until the index request completes and is parsed; the loadEntry methods throw while it
     * is null.
     */
    RsaHandshake handshake;
    /**
     * Sized from the descriptor count of the first parsed handshake and reused, not resized, when
     * later handshakes are parsed.
     */
    ArchiveLoader[] entries;
    /**
     * Stays set after the tile has been processed, so entries created later by loadEntry are still
     * matched against it.
     */
    RsaHandshake pendingHandshake;
    FetchRequest pendingEntry;

    /**
     * Drops the parsed index and any pending tile request but keeps existing entries; they get
     * their group updated when the next handshake is parsed. If the queue is full, indexEntry
     * stays null and is enqueued later by ensureIndexLoaded.
     */
    public void reset() {
        handshake = null;
        indexEntry = null;
        pendingEntry = null;
        updateApplied = false;

        if (!requestQueue.isPrimaryFull(-1675857059)) {
            indexEntry = requestQueue.enqueue(255, 255, (byte) 0, true, -1948783584);
        }
    }

    /** @noinspection SameParameterValue*/
    ArchiveLoader loadEntry(int id, CacheIndex dataIndex, CacheIndex metaIndex, boolean allowStore, boolean useTileFetcher, int ignored) {
        if (handshake == null) {
            throw new RuntimeException();
        }

        // The bounds come from entries, which is sized from the handshake's descriptor count.
        if (id < 0 || id >= entries.length) {
            throw new RuntimeException();
        }

        // One ArchiveLoader per id. allowStore and useTileFetcher only take effect when the entry
        // is first created; later calls return it unchanged.
        if (null != entries[id]) {
            return entries[id];
        }

        // originX, level and originY are each multiplied by a fixed constant before reaching the
        // loader; every setGroup and matchesGroup call in this class uses the same three products,
        // so the values compared always match in form.
        LocationDescriptor descriptor = handshake.descriptors[id];
        ArchiveLoader sub = new ArchiveLoader(id, dataIndex, metaIndex, this.requestQueue, useTileFetcher ? this.tileFetcher : null, this.defaultFontHolder, -35116145 * descriptor.originX, descriptor.data, descriptor.level * 609648093, allowStore, descriptor.originY * -1804825153);
        this.entries[id] = sub;

        // With a tile handshake already parsed, a new entry is persistent only if its group
        // matches the tile descriptor for the same id; without useTileFetcher the flag keeps
        // whatever ArchiveLoader sets.
        if (null != this.pendingHandshake && useTileFetcher) {
            LocationDescriptor pendingDescriptor = this.pendingHandshake.descriptors[id];
            this.entries[id].setPersistent(this.entries[id].matchesGroup(-35116145 * pendingDescriptor.originX, pendingDescriptor.data, 609648093 * pendingDescriptor.level, -1804825153 * pendingDescriptor.originY, 802444392), (byte) -117);
        }

        return sub;
    }

    /**
     * Same steps as reset; the byte argument is not read.
     */
    public void resetState(byte ignored) {
        handshake = null;
        indexEntry = null;
        pendingEntry = null;
        updateApplied = false;

        if (!requestQueue.isPrimaryFull(-1847076564)) {
            indexEntry = requestQueue.enqueue(255, 255, (byte) 0, true, -1837319115);
        }
    }

    /**
     * Passes true as allowStore and its own allowStore argument as loadEntry's useTileFetcher, so
     * that flag decides whether the loader receives the tile fetcher.
     */
    public ArchiveLoader getEntry(int id, CacheIndex dataIndex, CacheIndex metaIndex, boolean allowStore, byte ignored) {
        return this.loadEntry(id, dataIndex, metaIndex, true, allowStore, 1028801347);
    }

    /**
     * Both requests are queued at once, so the first applyUpdate call may already find the index
     * and tile complete.
     */
    public ArchiveCache(RequestQueue requestQueue, TileFetcher tileFetcher, CacheWorker defaultFontHolder, BigInteger publicModulus, BigInteger publicExponent) {
        this.requestQueue = requestQueue;
        this.tileFetcher = tileFetcher;
        this.defaultFontHolder = defaultFontHolder;
        this.publicModulus = publicModulus;
        this.publicExponent = publicExponent;
        if (!this.requestQueue.isPrimaryFull(855510068)) {
            indexEntry = this.requestQueue.enqueue(255, 255, (byte) 0, true, -1956628130);
        }
        if (this.tileFetcher != null) {
            pendingEntry = this.tileFetcher.requestDefaultTile((byte) -37);
        }
    }

    /**
     * The byte argument is not read; nothing happens until the index has been parsed at least once
     * and entries exists.
     */
    public void applyUpdate(byte ignored) {
        if (entries == null) {
            return;
        }

        // Two separate passes: every loader loads its requested files before any loader updates
        // its prefetch.
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != null) {
                entries[i].loadRequestedFiles(1877598534);
            }
        }

        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != null) {
                entries[i].updatePrefetch((byte) -36);
            }
        }

        // Without a handshake, this call only tries to finish the index; the tile is not touched
        // until a later call.
        if (null == handshake) {
            ensureIndexLoadedFor(1681254448);
        } else {
            if (null != tileFetcher && !updateApplied) {
                if (null == pendingEntry) {
                    pendingEntry = tileFetcher.requestDefaultTile((byte) 57);
                } else if (!pendingEntry.incomplete) {
                    byte[] bs = pendingEntry.getData((byte) 8);

                    try {
                        PacketBuffer sub = new PacketBuffer(bs);
                        pendingHandshake = new RsaHandshake(sub, publicModulus, publicExponent);
                        for (int i = 0; i < entries.length; i++) {
                            // Only entries that report a persistent buffer are compared; others
                            // keep their flag.
                            if (null != entries[i] && entries[i].hasPersistentBuffer(856616351)) {
                                LocationDescriptor descriptor = pendingHandshake.descriptors[i];
                                entries[i].setPersistent(entries[i].matchesGroup(-35116145 * descriptor.originX, descriptor.data, descriptor.level * 609648093, -1804825153 * descriptor.originY, -987700842), (byte) -1);
                            }
                        }
                    } catch (Exception exception) {
                        for (int i = 0; i < entries.length; i++) {
                            if (entries[i] != null && entries[i].hasPersistentBuffer(-1029149380)) {
                                entries[i].setPersistent(false, (byte) -108);
                            }
                        }
                    }

                    // Done on both success and failure so the tile is not parsed again until a new
                    // index handshake clears updateApplied.
                    pendingEntry = null;
                    updateApplied = true;
                }
            }
        }
    }

    /**
     * Same argument mapping as getEntry.
     */
    public ArchiveLoader fetchEntry(int id, CacheIndex dataIndex, CacheIndex metaIndex, boolean allowStore) {
        return this.loadEntry(id, dataIndex, metaIndex, true, allowStore, 930910083);
    }

    /**
     * Returns true at once after the first parse and false while the queue is full or the request
     * is incomplete. For example, a first call with a full queue returns false with indexEntry
     * still null, a later call enqueues and returns false while incomplete, and a call after
     * completion parses and returns true.
     */
    public boolean ensureIndexLoaded() {
        if (null != handshake) {
            return true;
        }

        if (null == indexEntry) {
            if (requestQueue.isPrimaryFull(399933081)) {
                return false;
            }

            indexEntry = requestQueue.enqueue(255, 255, (byte) 0, true, -2004875226);
        }

        if (indexEntry.incomplete) {
            return false;
        }

        byte[] bytes = indexEntry.getData((byte) 8);
        PacketBuffer sub = new PacketBuffer(bytes);
        handshake = new RsaHandshake(sub, this.publicModulus, this.publicExponent);

        // Only the first parse allocates, one slot per descriptor; afterwards existing loaders are
        // regrouped from the new descriptors and lose their persistent flag until the tile
        // comparison runs again.
        if (null == entries) {
            entries = new ArchiveLoader[handshake.descriptors.length];
        } else {
            for (int i = 0; i < entries.length; i++) {
                if (null == entries[i]) {
                    continue;
                }

                LocationDescriptor descriptor = handshake.descriptors[i];
                entries[i].setGroup(-35116145 * descriptor.originX, descriptor.data, descriptor.level * 609648093, descriptor.originY * -1804825153, 744849433);
                if (entries[i].hasPersistentBuffer(239844117)) {
                    entries[i].setPersistent(false, (byte) -112);
                }
            }
        }

        // Clearing this lets applyUpdate compare the tile descriptors against the new groups.
        updateApplied = false;

        return true;
    }

    /**
     * Same steps as ensureIndexLoaded; the int argument is not read. This is the variant both
     * update methods call.
     */
    public boolean ensureIndexLoadedFor(int ignored) {
        if (null != handshake) {
            return true;
        }

        if (null == indexEntry) {
            if (requestQueue.isPrimaryFull(370443350)) {
                return false;
            }

            indexEntry = requestQueue.enqueue(255, 255, (byte) 0, true, -1916036044);
        }

        if (indexEntry.incomplete) {
            return false;
        }

        byte[] bytes = indexEntry.getData((byte) 8);
        PacketBuffer sub = new PacketBuffer(bytes);
        handshake = new RsaHandshake(sub, this.publicModulus, this.publicExponent);

        if (null == entries) {
            entries = new ArchiveLoader[handshake.descriptors.length];
        } else {
            for (int i1 = 0; i1 < entries.length; i1++) {
                if (null == entries[i1]) {
                    continue;
                }

                LocationDescriptor descriptor = handshake.descriptors[i1];
                entries[i1].setGroup(-35116145 * descriptor.originX, descriptor.data, descriptor.level * 609648093, descriptor.originY * -1804825153, 1640176599);
                if (entries[i1].hasPersistentBuffer(-346359556)) {
                    entries[i1].setPersistent(false, (byte) -85);
                }
            }
        }

        updateApplied = false;

        return true;
    }

    /**
     * Same steps as ensureIndexLoaded.
     */
    public boolean ensureIndexLoadedAt() {
        if (null != handshake) {
            return true;
        }

        if (null == indexEntry) {
            if (requestQueue.isPrimaryFull(-1728334067)) {
                return false;
            }

            indexEntry = requestQueue.enqueue(255, 255, (byte) 0, true, -1989075854);
        }

        if (indexEntry.incomplete) {
            return false;
        }

        byte[] bytes = indexEntry.getData((byte) 8);
        PacketBuffer stream = new PacketBuffer(bytes);
        handshake = new RsaHandshake(stream, publicModulus, publicExponent);
        if (entries == null) {
            entries = new ArchiveLoader[handshake.descriptors.length];
        } else {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] != null) {
                    LocationDescriptor descriptor = handshake.descriptors[i];
                    entries[i].setGroup(descriptor.originX * -35116145, descriptor.data, descriptor.level * 609648093, descriptor.originY * -1804825153, 609106788);
                    if (entries[i].hasPersistentBuffer(1826915648)) {
                        entries[i].setPersistent(false, (byte) -112);
                    }
                }
            }
        }
        updateApplied = false;
        return true;
    }

    /**
     * Same steps as applyUpdate, without the unused argument.
     */
    public void applyUpdateAndRefresh() {
        if (entries == null) {
            return;
        }

        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != null) {
                entries[i].loadRequestedFiles(1978608898);
            }
        }

        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != null) {
                entries[i].updatePrefetch((byte) -71);
            }
        }

        if (null == handshake) {
            ensureIndexLoadedFor(2002247937);
        } else {
            if (null != tileFetcher && !updateApplied) {
                if (null == pendingEntry) {
                    pendingEntry = tileFetcher.requestDefaultTile((byte) 24);
                } else if (!pendingEntry.incomplete) {
                    byte[] bs = pendingEntry.getData((byte) 8);

                    try {
                        PacketBuffer sub = new PacketBuffer(bs);
                        pendingHandshake = new RsaHandshake(sub, publicModulus, publicExponent);
                        for (int i = 0; i < entries.length; i++) {
                            if (null != entries[i] && entries[i].hasPersistentBuffer(1756409232)) {
                                LocationDescriptor descriptor = pendingHandshake.descriptors[i];
                                entries[i].setPersistent(entries[i].matchesGroup(-35116145 * descriptor.originX, descriptor.data, descriptor.level * 609648093, -1804825153 * descriptor.originY, -2019013250), (byte) -96);
                            }
                        }
                    } catch (Exception exception) {
                        for (int i = 0; i < entries.length; i++) {
                            if (entries[i] != null && entries[i].hasPersistentBuffer(1474206791)) {
                                entries[i].setPersistent(false, (byte) -29);
                            }
                        }
                    }

                    pendingEntry = null;
                    updateApplied = true;
                }
            }
        }
    }

    /** @noinspection SameParameterValue*/
    public ArchiveLoader fetchEntryLow(int id, CacheIndex dataIndex, CacheIndex metaIndex, boolean allowStore) {
        // Same argument mapping as getEntry.
        return this.loadEntry(id, dataIndex, metaIndex, true, allowStore, 1040331013);
    }

    /** @noinspection SameParameterValue*/
    public ArchiveLoader fetchEntryHigh(int id, CacheIndex dataIndex, CacheIndex metaIndex, boolean allowStore) {
        // Same argument mapping as getEntry.
        return this.loadEntry(id, dataIndex, metaIndex, true, allowStore, 520696808);
    }

    /** @noinspection SameParameterValue*/
    ArchiveLoader loadEntryOrCached(int id, CacheIndex dataIndex, CacheIndex metaIndex, boolean allowStore, boolean useTileFetcher) {
        // Same steps as loadEntry; throws when the index is not yet parsed or id is outside
        // entries.
        if (handshake == null) {
            throw new RuntimeException();
        }

        if (id < 0 || id >= entries.length) {
            throw new RuntimeException();
        }

        if (null != entries[id]) {
            return entries[id];
        }
        LocationDescriptor descriptor = handshake.descriptors[id];

        ArchiveLoader sub = new ArchiveLoader(id, dataIndex, metaIndex, this.requestQueue, useTileFetcher ? this.tileFetcher : null, this.defaultFontHolder, -35116145 * descriptor.originX, descriptor.data, descriptor.level * 609648093, allowStore, descriptor.originY * -1804825153);
        this.entries[id] = sub;

        if (null != this.pendingHandshake && useTileFetcher) {
            LocationDescriptor pendingDescriptor = this.pendingHandshake.descriptors[id];
            this.entries[id].setPersistent(this.entries[id].matchesGroup(-35116145 * pendingDescriptor.originX, pendingDescriptor.data, 609648093 * pendingDescriptor.level, -1804825153 * pendingDescriptor.originY, -704094988), (byte) -61);
        }
        return sub;
    }

    /**
     * Same steps as reset.
     */
    public void clearAll() {
        handshake = null;
        indexEntry = null;
        pendingEntry = null;
        updateApplied = false;

        if (!requestQueue.isPrimaryFull(839161531)) {
            indexEntry = requestQueue.enqueue(255, 255, (byte) 0, true, -1985026266);
        }
    }

    public static void sortPairs(int[] keys, Object[] values, byte ignored) {
        // Sorts keys over the whole array and moves values in step with them; an empty keys array
        // gives the range 0 to -1.
        ArraySorter.quickSortParallel(keys, values, 0, keys.length - 1, -1450261085);
    }

    static final void opBitTest(ScriptContext context, byte ignored) {
        // Lowers intStackSize, then reads the two ints at the new top as value and coord.
        context.intStackSize -= -1140365234;
        int value = context.intStack[context.intStackSize * 2028895127];
        int coord = context.intStack[context.intStackSize * 2028895127 + 1];

        // Pushes 1 if bit coord of value is set, else 0; for example value 5 and coord 2 give 5 &
        // 4 = 4, so 1 is pushed. Java masks the shift count, so coord 33 tests bit 1.
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (value & 1 << coord) != 0 ? 1 : 0;
    }

    static final void opCloseMenu(ScriptContext context, int ignored) {
        // Pops one int and maps any non-zero value to 1, applies it to toggleOption, then saves
        // the config and refreshes the options menu in that order, so the refresh sees the saved
        // value.
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleOption, context.intStack[(context.intStackSize -= 1577301031) * 2028895127] != 0 ? 1 : 0, 1613517207);
        ClientSetupUtil.saveRemoteConfig();
        client.optionsMenu.refresh((byte)120);
    }

    public static void resetWidget(int playerIndex, int interfaceId) {
        // The task is keyed by playerIndex only; interfaceId is not read.
        Scheduler.obtain(ScheduledTask.KIND_THIRTEEN, (long) playerIndex).schedule(-1664199001);
    }

    static void setWidgetValue(int widgetId, int value, int ignored) {
        ScheduledTask animation = ScheduledTask.lookupA(16, widgetId);
        // The task is cancelled before its value is set, then value is stored multiplied by a
        // fixed constant.
        animation.cancel((byte) -11);

        animation.value = value * 889228231;
    }
}
