/**
 * Holds the loaded item entries and provides iteration, sorting and
 * target selection for item browsing within the interface.
 */
public class ItemManager {
    public static boolean needsRefresh;
    static ItemEntry[] items;
    /** The login server, set from the start-up settings. */
    public static ServerAddress loginServer;
    public static ServerAddress primaryTarget;
    public static ServerAddress activeTarget;
    public static ServerAddress targetAlt;
    public static boolean pendingFlag;
    public static ServerAddress target;
    public static ServerAddress dispatcher;
    /**
     * cursor is the next id the resolve walk looks up, and frameCache, when not null, was loaded
     * for the entry at that id. The two must change together.
     */
    static int cursor;
    public static long lastLoadTime;
    static int iterIndex;
    static FrameCache frameCache;
    public static ServerAddress selectedTarget;
    public static boolean ready;
    protected static ByteBufferReader reader;
    static int pendingCount;

    static {
        items = new ItemEntry[0];
        iterIndex = -87543959;
        cursor = 0;
        frameCache = null;
        ready = false;
    }

    /**
     * Resolves pending items by iterating through all items from the cursor
     * position and assigning frame identifiers for items in the pending state.
     * Stops early while the frame id of the current item is still -1.
     */
    public static void resolvePendingItems() {
        // Nothing is resolved until ready is set, and cursor and frameCache are left untouched.
        if (!ready) {

        } else {
            // Moves the cursor up to the lower bound taken from CacheKey.counter, so ids below
            // that bound are never looked up.
            if (cursor * 921289619 < -600624501 * CacheKey.counter) {
                cursor = CacheKey.counter * 29204521;
            }

            // The walk stops before the bound taken from ConfigLoader.maxIndex, so that id itself
            // is not resolved in a pass.
            while (921289619 * cursor < ConfigLoader.maxIndex * 733096455) {
                ItemEntry entry = ScriptCommands.getCachedItem(cursor * 921289619, 331140909);
                // Only entries whose state is -1 are pending. Missing entries and entries that
                // already hold a frame id are skipped.
                if (null == entry || -1 != -461089027 * entry.stateCode) {
                    cursor += 1591267995;
                    continue;
                }

                if (null == frameCache) {
                    frameCache = client.resourceStore.loadFrameCache(entry.nameKey, (byte) -63);
                }

                int frameId = -257681821 * frameCache.frameId;
                if (frameId == -1) {
                    // The frame for this entry is not ready yet. Returning here keeps both cursor
                    // and frameCache, so the next call retries the same entry without loading its
                    // frame cache again.
                    return;
                }

                entry.stateCode = frameId * 2077816405;
                cursor += 1591267995;
                // The cache is cleared only after a successful assignment, so the next pending
                // entry loads its own frame cache instead of reusing this one.
                frameCache = null;
            }

        }
    }

    /**
     * Resolves pending items by checking their frame cache state
     * and updating the item state code accordingly.
     */
    public static void resolvePendingItemsRetry() {
        if (!ready) {

        } else {
            if (cursor * 921289619 < -600624501 * CacheKey.counter) {
                cursor = CacheKey.counter * 29204521;
            }

            // Same walk as resolvePendingItems: a frame id of -1 returns and keeps cursor and
            // frameCache for a retry.
            while (921289619 * cursor < ConfigLoader.maxIndex * 733096455) {
                ItemEntry entry = ScriptCommands.getCachedItem(cursor * 921289619, 519758946);
                if (null == entry || -1 != -461089027 * entry.stateCode) {
                    cursor += 1591267995;
                    continue;
                }

                if (null == frameCache) {
                    frameCache = client.resourceStore.loadFrameCache(entry.nameKey, (byte) -28);
                }

                int frameId = -257681821 * frameCache.frameId;
                if (frameId == -1) {
                    return;
                }

                entry.stateCode = frameId * 2077816405;
                cursor += 1591267995;
                frameCache = null;
            }

        }
    }

    /**
     * Passes the active target's index and label on as a pending request,
     * unless the index is -1.
     */
    public static void navigateActiveTarget() {
        // activeTarget must be non-null. An index of -1 means there is nothing to pass on.
        if (-1 != -673119315 * activeTarget.worldId) {
            ModelRecordStore.setPendingRequest(-673119315 * activeTarget.worldId, activeTarget.host, (byte) 53);
        }
    }

    /**
     * Sorts all items and resets the pending-item cursor.
     *
     * @param key                 first sort criterion column
     * @param descending          first sort direction
     * @param secondaryKey        second sort criterion column
     * @param secondaryDescending second sort direction
     */
    public static void sortItems(int key, boolean descending, int secondaryKey, boolean secondaryDescending) {
        quickSortItems(0, items.length - 1, key, descending, secondaryKey, secondaryDescending);
        // Resetting cursor makes the next resolve call start again from the lower bound, because
        // it is clamped up there. Dropping frameCache keeps a cache loaded for one entry from
        // being assigned to another.
        cursor = 0;
        frameCache = null;
    }

    /**
     * Returns the currently selected item based on the current target index.
     *
     * @return the cached item at the current target index
     */
    public static ItemEntry getSelectedItem() {
        return ScriptCommands.getCachedItem(WorldData.currentWorld.worldId * -673119315, 1575508835);
    }

    /**
     * Sorts a range of items using a recursive quicksort with the middle element as pivot.
     *
     * @param low                 left boundary
     * @param high                right boundary
     * @param key                 first sort criterion column
     * @param descending          first sort direction
     * @param secondaryKey        second sort criterion column
     * @param secondaryDescending second sort direction
     */
    static void quickSortItems(int low, int high, int key, boolean descending, int secondaryKey, boolean secondaryDescending) {
        if (low < high) {
            int middle = (high + low) / 2;
            int store = low;
            ItemEntry pivot = items[middle];
            // The middle element is swapped to the high end to serve as pivot, so an already
            // sorted range still splits near its middle. For example, low 0 and high 4 picks
            // items[2] and swaps it with items[4].
            items[middle] = items[high];
            items[high] = pivot;

            for (int i = low; i < high; ++i) {
                // Entries that compare less than or equal to the pivot are moved in front of
                // store. After the loop, items[low..store-1] hold them and items[store..high-1]
                // hold the larger ones.
                if (ObjDefinitionLoader.compareSortKeys(items[i], pivot, key, descending, secondaryKey, secondaryDescending, -490196077) <= 0) {
                    ItemEntry swap = items[i];
                    items[i] = items[store];
                    items[store++] = swap;
                }
            }

            // The pivot goes to store, its final position, and only the two sides around it are
            // sorted further. A range of one or zero entries ends at the low < high test.
            items[high] = items[store];
            items[store] = pivot;
            quickSortItems(low, store - 1, key, descending, secondaryKey, secondaryDescending);
            quickSortItems(store + 1, high, key, descending, secondaryKey, secondaryDescending);
        }
    }

    /**
     * Sets the currently selected target with a label and index offset by 1099.
     *
     * @param label the label for the selected target
     * @param slot  the base index value
     */
    public static void setSelectedTarget(String label, int slot) {
        // The existing object is reused, so every holder of selectedTarget sees the new label and
        // index.
        if (null == selectedTarget) {
            selectedTarget = new ServerAddress();
        }

        selectedTarget.host = label;
        // The stored index comes from slot + 1099, so slot 5 gives 1104. slotA and slotB below are
        // derived from the stored index, so it must be set first.
        selectedTarget.worldId = -1896654811 * (1099 + slot);
        selectedTarget.port = -1462355904 + -1588408227 * selectedTarget.worldId;
        selectedTarget.securePort = selectedTarget.worldId * 1439948589 - 1734919344;
    }

    /**
     * Loads items from a byte array, optionally decoding configuration data
     * and building a new array of valid item entries.
     *
     * @param decode whether to decode the configuration block
     * @param data   the raw byte data to load
     */
    public static void loadItems(boolean decode, byte[] data) {
        if (BufferHolder.buffer == null) {
            // The shared buffer is created on first use with a capacity of 20000 bytes and is
            // reused while decode is false.
            BufferHolder.buffer = new PacketBuffer(20000);
        }

        BufferHolder.buffer.fill(data, 0, data.length, 2135444320);
        // Without decode the data is only copied into the shared buffer. items, needsRefresh and
        // lastLoadTime stay as they were.
        if (decode) {
            ScriptHelpers.decodeConfigBlock(BufferHolder.buffer.data, (byte) -4);
            // The array is sized from RsaHandshake.counter, not from the count found below. It
            // must be at least as long as the number of non-null entries in the id range, or the
            // store throws ArrayIndexOutOfBoundsException. Slots past the last stored entry stay
            // null.
            items = new ItemEntry[RsaHandshake.counter * -230122027];
            int count = 0;

            // Both ends of the id range are inclusive here.
            for (int id = CacheKey.counter * -600624501; id <= 733096455 * ConfigLoader.maxIndex; ++id) {
                ItemEntry entry = ScriptCommands.getCachedItem(id, 988607384);
                if (entry != null) {
                    items[count++] = entry;
                }
            }

            needsRefresh = false;
            lastLoadTime = Clock.getMonotonicTimeAdjusted(2134964799) * -4456318711742307293L;
            // Dropping the buffer after a decode means the next load starts with a new one.
            BufferHolder.buffer = null;
        }

    }

    /**
     * Sets the primary target with a label and index offset by 1099.
     *
     * @param label the label for the target
     * @param slot  the base index value
     */
    public static void setPrimaryTarget(String label, int slot) {
        // The existing object is reused, so every holder of primaryTarget sees the new label and
        // index.
        if (null == primaryTarget) {
            primaryTarget = new ServerAddress();
        }

        primaryTarget.host = label;
        // The index comes from slot + 1099 and must be set before slotA and slotB, which are
        // derived from it.
        primaryTarget.worldId = (1099 + slot) * -1896654811;
        primaryTarget.port = primaryTarget.worldId * -1588408227 - 1462355904;
        primaryTarget.securePort = primaryTarget.worldId * 1439948589 + 1129807584;
    }

    /**
     * Sets the primary target (alternate version) with a label and index offset by 1099.
     *
     * @param label the label for the target
     * @param slot  the base index value
     */
    public static void setPrimaryTargetAlt(String label, int slot) {
        if (null == primaryTarget) {
            primaryTarget = new ServerAddress();
        }

        primaryTarget.host = label;
        primaryTarget.worldId = (1099 + slot) * -1896654811;
        primaryTarget.port = primaryTarget.worldId * -1588408227 - 1462355904;
        primaryTarget.securePort = primaryTarget.worldId * 1439948589 + 1129807584;
    }

    /**
     * Passes the active target's index and label on as a pending request,
     * unless the index is -1.
     */
    public static void activateTarget() {
        // activeTarget must be non-null. An index of -1 means there is nothing to pass on.
        if (-1 != -673119315 * activeTarget.worldId) {
            ModelRecordStore.setPendingRequest(-673119315 * activeTarget.worldId, activeTarget.host, (byte) -28);
        }
    }

    /**
     * Passes the active target's index and label on as a pending request,
     * unless the index is -1 (alternate version).
     */
    public static void activateTargetAlt() {
        if (-1 != -673119315 * activeTarget.worldId) {
            ModelRecordStore.setPendingRequest(-673119315 * activeTarget.worldId, activeTarget.host, (byte) -36);
        }
    }

    /**
     * Sorts items within a range using a quicksort algorithm.
     *
     * @param low                 lower bound of the range
     * @param high                upper bound of the range
     * @param primaryKey          primary sort criterion column
     * @param descending          primary sort direction
     * @param secondaryKey        secondary sort criterion column
     * @param secondaryDescending secondary sort direction
     */
    static void quickSortRange(int low, int high, int primaryKey, boolean descending, int secondaryKey, boolean secondaryDescending) {
        if (low < high) {
            int middle = (high + low) / 2;
            int store = low;
            // Same partition steps as quickSortItems: middle pivot parked at high,
            // smaller-or-equal entries moved before store.
            ItemEntry pivot = items[middle];
            items[middle] = items[high];
            items[high] = pivot;

            for (int i = low; i < high; ++i) {
                if (ObjDefinitionLoader.compareSortKeys(items[i], pivot, primaryKey, descending, secondaryKey, secondaryDescending, -490196077) <= 0) {
                    ItemEntry swap = items[i];
                    items[i] = items[store];
                    items[store++] = swap;
                }
            }

            items[high] = items[store];
            items[store] = pivot;
            quickSortItems(low, store - 1, primaryKey, descending, secondaryKey, secondaryDescending);
            quickSortItems(store + 1, high, primaryKey, descending, secondaryKey, secondaryDescending);
        }
    }

    /**
     * Resolves pending items alt version by iterating through all items and
     * assigning frame identifiers for items in the pending state.
     */
    public static void resolvePendingItemsAlt() {
        if (!ready) {

        } else {
            if (cursor * 921289619 < -600624501 * CacheKey.counter) {
                cursor = CacheKey.counter * 29204521;
            }

            // Same walk as resolvePendingItems: a frame id of -1 returns and keeps cursor and
            // frameCache for a retry.
            while (921289619 * cursor < ConfigLoader.maxIndex * 733096455) {
                ItemEntry entry = ScriptCommands.getCachedItem(cursor * 921289619, 1785574934);
                if (null == entry || -1 != -461089027 * entry.stateCode) {
                    cursor += 1591267995;
                    continue;
                }

                if (null == frameCache) {
                    frameCache = client.resourceStore.loadFrameCache(entry.nameKey, (byte) -34);
                }

                int frameId = -257681821 * frameCache.frameId;
                if (frameId == -1) {
                    return;
                }

                entry.stateCode = frameId * 2077816405;
                cursor += 1591267995;
                frameCache = null;
            }

        }
    }

    /**
     * Loads items from a byte array (alternate version), optionally decoding configuration data
     * and building a new array of valid item entries.
     *
     * @param decode whether to decode the configuration block
     * @param data   the raw byte data to load
     */
    public static void loadItemsAlt(boolean decode, byte[] data) {
        if (BufferHolder.buffer == null) {
            BufferHolder.buffer = new PacketBuffer(20000);
        }

        BufferHolder.buffer.fill(data, 0, data.length, 287889002);
        // Same steps as loadItems: without decode only the shared buffer is filled.
        if (decode) {
            ScriptHelpers.decodeConfigBlock(BufferHolder.buffer.data, (byte) 40);
            items = new ItemEntry[RsaHandshake.counter * -230122027];
            int count = 0;

            for (int id = CacheKey.counter * -600624501; id <= 733096455 * ConfigLoader.maxIndex; ++id) {
                ItemEntry entry = ScriptCommands.getCachedItem(id, 1075740276);
                if (entry != null) {
                    items[count++] = entry;
                }
            }

            needsRefresh = false;
            lastLoadTime = Clock.getMonotonicTimeAdjusted(971777688) * -4456318711742307293L;
            BufferHolder.buffer = null;
        }

    }

    /**
     * Loads items from a byte array (alternate version two), optionally decoding configuration data
     * and building a new array of valid item entries.
     *
     * @param decode whether to decode the configuration block
     * @param data   the raw byte data to load
     */
    public static void loadItemsAltTwo(boolean decode, byte[] data) {
        if (BufferHolder.buffer == null) {
            BufferHolder.buffer = new PacketBuffer(20000);
        }

        BufferHolder.buffer.fill(data, 0, data.length, 1818236745);
        // Same steps as loadItems: without decode only the shared buffer is filled.
        if (decode) {
            ScriptHelpers.decodeConfigBlock(BufferHolder.buffer.data, (byte) 70);
            items = new ItemEntry[RsaHandshake.counter * -230122027];
            int count = 0;

            for (int id = CacheKey.counter * -600624501; id <= 733096455 * ConfigLoader.maxIndex; ++id) {
                ItemEntry entry = ScriptCommands.getCachedItem(id, 445748452);
                if (entry != null) {
                    items[count++] = entry;
                }
            }

            needsRefresh = false;
            lastLoadTime = Clock.getMonotonicTimeAdjusted(-1542576115) * -4456318711742307293L;
            BufferHolder.buffer = null;
        }

    }

    /**
     * Passes the active target's index and label on as a pending request,
     * unless the index is -1 (alternate version two).
     */
    public static void activateTargetAltTwo() {
        if (-1 != -673119315 * activeTarget.worldId) {
            ModelRecordStore.setPendingRequest(-673119315 * activeTarget.worldId, activeTarget.host, (byte) 48);
        }
    }

    /**
     * Resets the iteration index and returns the first item.
     *
     * @return the first item
     */
    public static ItemEntry getFirstItem() {
        // Resets the walk so the following getNextItem calls start again at the first slot.
        iterIndex = 0;
        return ClientBootstrap.pollPooledObject(538890792);
    }

    /**
     * Selects a target by index and label, resetting the current target.
     *
     * @param index the target index
     * @param label the target label
     * @return always true
     */
    public static boolean selectTarget(int index, String label) {
        // A new object replaces currentTarget on every call, so references to the previous one
        // keep their old values.
        WorldData.currentWorld = new ServerAddress();
        WorldData.currentWorld.worldId = index * -1896654811;
        WorldData.currentWorld.host = label;
        // slotA and slotB are only derived when the active renderer is not the default one.
        // Otherwise they keep the new object's initial values.
        if (Environment.runMode != RunMode.desktop) {
            WorldData.currentWorld.port = -1588408227 * WorldData.currentWorld.worldId - 1462355904;
            WorldData.currentWorld.securePort = -1734919344 + 1439948589 * WorldData.currentWorld.worldId;
        }

        return true;
    }

    /**
     * Returns the next item in the cached iteration.
     *
     * @return the next item, or null if iteration is complete
     */
    public static ItemEntry getNextItem() {
        // Returns null once the index reaches items.length. It also returns null for a null slot
        // inside the array.
        if (iterIndex * 1669240675 < items.length) {
            // The index is advanced before use and 1 is subtracted, so each call returns the slot
            // at the old index and leaves the index on the next one.
            return items[(iterIndex += 209691211) * 1669240675 - 1];
        } else {
            return null;
        }
    }

    /**
     * Returns the next item in the cached iteration (alternate version).
     *
     * @return the next item, or null if iteration is complete
     */
    public static ItemEntry getNextItemAlt() {
        if (iterIndex * 1669240675 < items.length) {
            return items[(iterIndex += 209691211) * 1669240675 - 1];
        } else {
            return null;
        }
    }

    /**
     * Constructor that always throws an error.
     */
    ItemManager() throws Throwable {
        // The class is used only through its static members, and construction always fails.
        throw new Error();
    }

    /**
     * Sets the selected target (alternative version).
     *
     * @param label the target label
     * @param slot  the target index
     */
    public static void setSelectedTargetAlt(String label, int slot) {
        if (null == selectedTarget) {
            selectedTarget = new ServerAddress();
        }

        selectedTarget.host = label;
        selectedTarget.worldId = -1896654811 * (1099 + slot);
        selectedTarget.port = -1462355904 + -1588408227 * selectedTarget.worldId;
        selectedTarget.securePort = selectedTarget.worldId * 1439948589 - 1734919344;
    }

    /**
     * Returns the currently selected item.
     *
     * @return the cached item at the current target index
     */
    public static ItemEntry getCurrentItem() {
        return ScriptCommands.getCachedItem(WorldData.currentWorld.worldId * -673119315, 1522141491);
    }

    /**
     * Sorts all items and resets the pending-item cursor.
     *
     * @param key                 primary sort criterion column
     * @param descending          primary sort direction
     * @param column              secondary sort criterion column
     * @param secondaryDescending secondary sort direction
     */
    public static void sortItemsAlt(int key, boolean descending, int column, boolean secondaryDescending) {
        quickSortItems(0, items.length - 1, key, descending, column, secondaryDescending);
        cursor = 0;
        frameCache = null;
    }

    /**
     * Sets the selected target (alternative version two).
     *
     * @param label the target label
     * @param slot  the target index
     */
    public static void setSelectedTargetAltTwo(String label, int slot) {
        if (null == selectedTarget) {
            selectedTarget = new ServerAddress();
        }

        selectedTarget.host = label;
        selectedTarget.worldId = -1896654811 * (1099 + slot);
        selectedTarget.port = -1462355904 + -1588408227 * selectedTarget.worldId;
        selectedTarget.securePort = selectedTarget.worldId * 1439948589 - 1734919344;
    }

    /**
     * Performs a partition sort on the given index range.
     *
     * @param low                 lower bound of the range
     * @param high                upper bound of the range
     * @param column              primary sort criterion column
     * @param descending          primary sort direction
     * @param secondaryKey        secondary sort criterion column
     * @param secondaryDescending secondary sort direction
     */
    static void partitionSort(int low, int high, int column, boolean descending, int secondaryKey, boolean secondaryDescending) {
        if (low < high) {
            int middle = (high + low) / 2;
            int store = low;
            // Same partition steps as quickSortItems: middle pivot parked at high,
            // smaller-or-equal entries moved before store.
            ItemEntry pivot = items[middle];
            items[middle] = items[high];
            items[high] = pivot;

            for (int i = low; i < high; ++i) {
                if (ObjDefinitionLoader.compareSortKeys(items[i], pivot, column, descending, secondaryKey, secondaryDescending, -490196077) <= 0) {
                    ItemEntry swap = items[i];
                    items[i] = items[store];
                    items[store++] = swap;
                }
            }

            items[high] = items[store];
            items[store] = pivot;
            quickSortItems(low, store - 1, column, descending, secondaryKey, secondaryDescending);
            quickSortItems(store + 1, high, column, descending, secondaryKey, secondaryDescending);
        }
    }

    /**
     * Sorts items within a range using a quicksort algorithm (another variant).
     *
     * @param low                 lower bound of the range
     * @param high                upper bound of the range
     * @param primaryKey          primary sort criterion column
     * @param descending          primary sort direction
     * @param secondaryKey        secondary sort criterion column
     * @param secondaryDescending secondary sort direction
     */
    static void sortRange(int low, int high, int primaryKey, boolean descending, int secondaryKey, boolean secondaryDescending) {
        if (low < high) {
            int middle = (high + low) / 2;
            int store = low;
            // Same partition steps as quickSortItems: middle pivot parked at high,
            // smaller-or-equal entries moved before store.
            ItemEntry pivot = items[middle];
            items[middle] = items[high];
            items[high] = pivot;

            for (int i = low; i < high; ++i) {
                if (ObjDefinitionLoader.compareSortKeys(items[i], pivot, primaryKey, descending, secondaryKey, secondaryDescending, -490196077) <= 0) {
                    ItemEntry swap = items[i];
                    items[i] = items[store];
                    items[store++] = swap;
                }
            }

            items[high] = items[store];
            items[store] = pivot;
            quickSortItems(low, store - 1, primaryKey, descending, secondaryKey, secondaryDescending);
            quickSortItems(store + 1, high, primaryKey, descending, secondaryKey, secondaryDescending);
        }
    }

    /**
     * Resets the iteration index and returns the first item (alternate version).
     *
     * @return the first item
     */
    public static ItemEntry getFirstItemAlt() {
        iterIndex = 0;
        return ClientBootstrap.pollPooledObject(1540295428);
    }

    /**
     * Returns the currently selected item (alternate version).
     *
     * @return the cached item at the current target index
     */
    public static ItemEntry getCurrentItemAlt() {
        return ScriptCommands.getCachedItem(WorldData.currentWorld.worldId * -673119315, 432283313);
    }

    /**
     * Compares two items based on primary and secondary sort criteria.
     *
     * @param first               first item
     * @param second              second item
     * @param key                 primary sort criterion column
     * @param descending          primary sort direction
     * @param secondaryKey        secondary sort criterion column, -1 for none
     * @param secondaryDescending secondary sort direction
     * @return negative if first < second, positive if first > second, 0 if equal
     */
    static int compareItems(ItemEntry first, ItemEntry second, int key, boolean descending, int secondaryKey, boolean secondaryDescending) {
        int result = ToggleState.compareByColumn(first, second, key, descending, (byte) 83);
        if (result != 0) {
            // Direction is applied by negating the primary result, so descending reverses only
            // this column's comparison.
            if (descending) {
                return -result;
            }

            return result;
        } else if (secondaryKey == -1) {
            return 0;
        } else {
            int secondaryResult = ToggleState.compareByColumn(first, second, secondaryKey, secondaryDescending, (byte) 85);
            // The secondary column has its own direction. For example, a primary tie and a
            // secondary result of 3 with secondaryDescending true gives -3.
            if (secondaryDescending) {
                return -secondaryResult;
            } else {
                return secondaryResult;
            }
        }
    }

    /**
     * Compares two items based on primary and secondary sort criteria (alternate version).
     *
     * @param first               first item
     * @param second              second item
     * @param key                 primary sort criterion column
     * @param descending          primary sort direction
     * @param secondaryKey        secondary sort criterion column, -1 for none
     * @param secondaryDescending secondary sort direction
     * @return negative if first < second, positive if first > second, 0 if equal
     */
    static int compareItemsAlt(ItemEntry first, ItemEntry second, int key, boolean descending, int secondaryKey, boolean secondaryDescending) {
        int result = ToggleState.compareByColumn(first, second, key, descending, (byte) 44);
        if (result != 0) {
            if (descending) {
                return -result;
            }

            return result;
        } else if (secondaryKey == -1) {
            return 0;
        } else {
            int secondaryResult = ToggleState.compareByColumn(first, second, secondaryKey, secondaryDescending, (byte) -15);
            if (secondaryDescending) {
                return -secondaryResult;
            } else {
                return secondaryResult;
            }
        }
    }

    /**
     * Compares two items by a single column key; keys other than 1-8 compare by rank.
     *
     * @param first      first item
     * @param second     second item
     * @param key        column key
     * @param descending sort direction
     * @return negative if first < second, positive if first > second, 0 if equal
     */
    static int compareByKey(ItemEntry first, ItemEntry second, int key, boolean descending) {

            if (1 == key) {
                int firstValue = -967031695 * first.sortValue;
                int secondValue = -967031695 * second.sortValue;
                // In ascending order an unset value of -1 becomes 2001, so it sorts after every
                // value up to 2000. For example, 5 against -1 gives 5 - 2001 = -1996. In
                // descending order -1 is kept, so once the result is negated for that direction it
                // again ends up last.
                if (!descending) {
                    if (-1 == firstValue) {
                        firstValue = 2001;
                    }

                    if (secondValue == -1) {
                        secondValue = 2001;
                    }
                }

                return firstValue - secondValue;
            } else if (2 == key) {
                return TextComparator.compareText(first.getSortLabel((byte) 6), second.getSortLabel((byte) 54), ChatChannel.language, 1863673689);
            } else if (key == 3) {
                // An entry whose sortName is "-" is ordered against named entries with the sign
                // flipped for descending. When the caller then negates for descending, as
                // compareItems does with its own result, "-" entries stay after named ones in both
                // directions.
                if (first.sortName.equals("-")) {
                    if (second.sortName.equals("-")) {
                        return 0;
                    } else {
                        return descending ? -1 : 1;
                    }
                } else if (second.sortName.equals("-")) {
                    return descending ? 1 : -1;
                } else {
                    return TextComparator.compareText(first.sortName, second.sortName, ChatChannel.language, 1903920320);
                }
            } else if (key == 4) {
                // For each flag column, a true flag sorts after a false one, and two equal flags
                // tie.
                return first.isVisible(-1441645023) ? (second.isVisible(-1441645023) ? 0 : 1) : (second.isVisible(-1441645023) ? -1 : 0);
            } else if (key == 5) {
                return first.isLocked((byte) 3) ? (second.isLocked((byte) 3) ? 0 : 1) : (second.isLocked((byte) 3) ? -1 : 0);
            } else if (key == 6) {
                return first.isMembers((byte) 1) ? (second.isMembers((byte) 1) ? 0 : 1) : (second.isMembers((byte) 1) ? -1 : 0);
            } else if (key == 7) {
                return first.isTradeable(-2114811081) ? (second.isTradeable(-2114811081) ? 0 : 1) : (second.isTradeable(-2114811081) ? -1 : 0);
            } else if (key == 8) {
                int firstState = first.stateCode * -461089027;
                int secondState = -461089027 * second.stateCode;
                // Values -1 and 1000 are made equal in both directions: descending turns 1000 into
                // -1, and ascending turns -1 into 1000. Either way the two tie with each other.
                if (descending) {
                    if (1000 == firstState) {
                        firstState = -1;
                    }

                    if (secondState == 1000) {
                        secondState = -1;
                    }
                } else {
                    if (firstState == -1) {
                        firstState = 1000;
                    }

                    if (secondState == -1) {
                        secondState = 1000;
                    }
                }

                return firstState - secondState;
            } else {
                // Any other key, including 0 and negative keys, compares by rank.
                return 1231124743 * first.rank - 1231124743 * second.rank;
            }

    }

    /**
     * Compares two items by a single column key (alternate version).
     *
     * @param first      first item
     * @param second     second item
     * @param key        column key
     * @param descending sort direction
     * @return negative if first < second, positive if first > second, 0 if equal
     */
    static int compareByKeyAlt(ItemEntry first, ItemEntry second, int key, boolean descending) {

            if (1 == key) {
                int firstValue = -967031695 * first.sortValue;
                int secondValue = -967031695 * second.sortValue;
                // Same rules as compareByKey: -1 becomes 2001 only in ascending order.
                if (!descending) {
                    if (-1 == firstValue) {
                        firstValue = 2001;
                    }

                    if (secondValue == -1) {
                        secondValue = 2001;
                    }
                }

                return firstValue - secondValue;
            } else if (2 == key) {
                return TextComparator.compareText(first.getSortLabel((byte) 126), second.getSortLabel((byte) 38), ChatChannel.language, 1981320035);
            } else if (key == 3) {
                if (first.sortName.equals("-")) {
                    if (second.sortName.equals("-")) {
                        return 0;
                    } else {
                        return descending ? -1 : 1;
                    }
                } else if (second.sortName.equals("-")) {
                    return descending ? 1 : -1;
                } else {
                    return TextComparator.compareText(first.sortName, second.sortName, ChatChannel.language, -1378134798);
                }
            } else if (key == 4) {
                return first.isVisible(-1441645023) ? (second.isVisible(-1441645023) ? 0 : 1) : (second.isVisible(-1441645023) ? -1 : 0);
            } else if (key == 5) {
                return first.isLocked((byte) 3) ? (second.isLocked((byte) 3) ? 0 : 1) : (second.isLocked((byte) 3) ? -1 : 0);
            } else if (key == 6) {
                return first.isMembers((byte) 1) ? (second.isMembers((byte) 1) ? 0 : 1) : (second.isMembers((byte) 1) ? -1 : 0);
            } else if (key == 7) {
                return first.isTradeable(-2114811081) ? (second.isTradeable(-2114811081) ? 0 : 1) : (second.isTradeable(-2114811081) ? -1 : 0);
            } else if (key == 8) {
                int firstState = first.stateCode * -461089027;
                int secondState = -461089027 * second.stateCode;
                if (descending) {
                    if (1000 == firstState) {
                        firstState = -1;
                    }

                    if (secondState == 1000) {
                        secondState = -1;
                    }
                } else {
                    if (firstState == -1) {
                        firstState = 1000;
                    }

                    if (secondState == -1) {
                        secondState = 1000;
                    }
                }

                return firstState - secondState;
            } else {
                return 1231124743 * first.rank - 1231124743 * second.rank;
            }

    }

    /**
     * Compares two items by a single column key (alternate version two).
     *
     * @param first      first item
     * @param second     second item
     * @param key        column key
     * @param descending sort direction
     * @return negative if first < second, positive if first > second, 0 if equal
     */
    static int compareByKeyAltTwo(ItemEntry first, ItemEntry second, int key, boolean descending) {

            if (1 == key) {
                int firstValue = -967031695 * first.sortValue;
                int secondValue = -967031695 * second.sortValue;
                // Same rules as compareByKey: -1 becomes 2001 only in ascending order.
                if (!descending) {
                    if (-1 == firstValue) {
                        firstValue = 2001;
                    }

                    if (secondValue == -1) {
                        secondValue = 2001;
                    }
                }

                return firstValue - secondValue;
            } else if (2 == key) {
                return TextComparator.compareText(first.getSortLabel((byte) 23), second.getSortLabel((byte) 86), ChatChannel.language, -482610337);
            } else if (key == 3) {
                if (first.sortName.equals("-")) {
                    if (second.sortName.equals("-")) {
                        return 0;
                    } else {
                        return descending ? -1 : 1;
                    }
                } else if (second.sortName.equals("-")) {
                    return descending ? 1 : -1;
                } else {
                    return TextComparator.compareText(first.sortName, second.sortName, ChatChannel.language, -745351313);
                }
            } else if (key == 4) {
                return first.isVisible(-1441645023) ? (second.isVisible(-1441645023) ? 0 : 1) : (second.isVisible(-1441645023) ? -1 : 0);
            } else if (key == 5) {
                return first.isLocked((byte) 3) ? (second.isLocked((byte) 3) ? 0 : 1) : (second.isLocked((byte) 3) ? -1 : 0);
            } else if (key == 6) {
                return first.isMembers((byte) 1) ? (second.isMembers((byte) 1) ? 0 : 1) : (second.isMembers((byte) 1) ? -1 : 0);
            } else if (key == 7) {
                return first.isTradeable(-2114811081) ? (second.isTradeable(-2114811081) ? 0 : 1) : (second.isTradeable(-2114811081) ? -1 : 0);
            } else if (key == 8) {
                int firstState = first.stateCode * -461089027;
                int secondState = -461089027 * second.stateCode;
                if (descending) {
                    if (1000 == firstState) {
                        firstState = -1;
                    }

                    if (secondState == 1000) {
                        secondState = -1;
                    }
                } else {
                    if (firstState == -1) {
                        firstState = 1000;
                    }

                    if (secondState == -1) {
                        secondState = 1000;
                    }
                }

                return firstState - secondState;
            } else {
                return 1231124743 * first.rank - 1231124743 * second.rank;
            }

    }

    /**
     * Pops an index from the int stack and pushes the name of the table entry
     * at that index onto the object stack, or an empty string when
     * client.serverHost is null or the index is not below the limit.
     */
    static final void pushComponentName(ScriptContext context, int unused) {
        // Pops exactly one int from the script stack.
        int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];

        // When client.serverHost is null the table is not read at all. Only the upper bound is
        // checked, so the index is expected to be non-negative.
        if (client.clanChannelName != null && index < AnimationController.cycleCounter * -1463267015) {
            // Exactly one value is pushed in either branch, so each call leaves the object stack
            // one entry deeper than the int stack it popped from.
            context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = NameHolder.labels[index].name;
        } else {
            context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
        }
    }

    /**
     * Hands the option type and position, together with the frame from
     * Config.acquireScriptFrame, to TileRotation.loadSceneObject.
     *
     * @param type  the option type
     * @param x     position x
     * @param y     position y
     * @param scene unused
     */
    public static void executeScript(OptionType type, int x, int y, byte scene) {
        // The scene argument is not used.
        TileRotation.loadSceneObject(type, x, y, Config.acquireScriptFrame((byte) 1), -1663464318);
    }

    /**
     * Sets the static archive store of StreamSourceSub1.
     *
     * @param store  the archive store to set
     * @param unused unused parameter
     */
    public static void setStreamHandle(ArchiveStore store, int unused) {
        // Replaces the archive store for every user of StreamSourceSub1.
        StreamSourceSub1.archiveStore = store;
    }
}
