/**
 * Number-keyed LRU cache using reference-strength entries.
 */
public final class ReferenceCache {

    /**
     * Entries in recency order: puts and hits append here, eviction takes entries from the head
     * through poll, and the demote, purge and count loops walk it from first to last.
     */
    Queue nodeList;
    /**
     * Remaining size budget, held scaled by one multiplier: puts subtract the entry size, removals
     * add the entry's index back, and every read (the eviction test, getFreeSpace) multiplies by
     * another constant, so these constants must change together.
     */
    int            freeSpace;
    /**
     * Maps each key to its entry; lookups, replacements and the value scans all go through it,
     * while nodeList keeps the order.
     */
    NodeHashTable  hashTable;
    /**
     * Optional hook told about each entry that eviction drops; explicit removals, clears and
     * purges do not call it.
     */
    CacheListener  listener;
    /**
     * Size limit, stored scaled and read back as -851926911 * capacity wherever putSized or the
     * getters compare or report it.
     */
    int            capacity;
    static int     sharedCounter;

    public ReferenceCache(int initialSize, int bucketLimit) {
        this.nodeList = new Queue();
        // The capacity and free-space multipliers differ, so each field must be set and read with
        // its own pair of constants.
        this.capacity = initialSize * 1732747137;
        this.freeSpace = initialSize * 1707967943;

        // Bucket count starts at 1 and doubles while twice its value stays below initialSize and
        // it is below bucketLimit, which always gives a power of two. For example, initialSize 100
        // with limit 100 goes 1, 2, 4, 8, 16, 32, 64 and stops because 128 is not below 100. With
        // limit 16 it stops at 16, and initialSize 0 or 1 keeps a single bucket.
        int bucketCount = 1;
        for (; bucketCount + bucketCount < initialSize && bucketCount < bucketLimit; bucketCount += bucketCount) {
            // empty
        }

        this.hashTable = new NodeHashTable(bucketCount);
    }

    public ReferenceCache(int initialSize) {
        // Lets the bucket count grow as far as the size budget allows.
        this(initialSize, initialSize);
    }

    public void setListener(CacheListener listener, int unusedArg) {
        this.listener = listener;
    }

    public void putDefault(Object value, long key) {
        // Every entry stored through this path costs one unit of the budget.
        this.putSizedCore(value, key, 1, 941711651);
    }

    public void put(Object value, long key) {
        int size = 1;
        this.putSizedCore(value, key, size, 941711651);
    }

    public void putSized(Object value, long key, int size) {
        // An entry larger than the whole budget can never fit, so the call throws before anything
        // in the cache changes.
        if (size > this.capacity * -851926911) {
            throw new IllegalStateException();
        } else {
            // Dropping any old entry under the same key first credits its size back, so replacing
            // a value is not charged twice. For example, with 3 units free, replacing a 2-unit
            // entry by a 4-unit one goes to 5, then to 1, and evicts nothing.
            this.removeEntry(key);
            this.freeSpace -= size * 1707967943;

            // Evicts from the head of nodeList until the budget is no longer negative, which can
            // take several entries for one large put.
            while (this.freeSpace * -1360483337 < 0) {
                CacheEntry evicted = (CacheEntry) this.nodeList.poll((byte) -39);
                // An empty list while still over budget means the sizes no longer add up, so the
                // call fails with a RuntimeException.
                if (evicted == null) {
                    throw new RuntimeException("");
                }

                if (!evicted.isAt(569356381)) {
                }

                // The evicted entry leaves both the hash table and the list, and its size goes
                // back into freeSpace, which is what lets the loop end.
                this.discardEntry(evicted, (byte) 54);
                if (this.listener != null) {
                    // The listener gets the evicted entry's value, which may be null if the entry
                    // no longer holds one.
                    this.listener.onRemoved(evicted.getDataAt(65280), 1364781844);
                }
            }

            // New entries always start as StrongCacheEntry. They are hashed under the key and
            // appended to the list.
            StrongCacheEntry entry = new StrongCacheEntry(value, size);
            this.hashTable.putNode(entry, key);
            this.nodeList.add(entry, (byte) -54);
            // Zeroes the counter that the demote loops step on each pass, so a fresh entry starts
            // its age from nothing.
            entry.key = 0L;
        }
    }

    public void putSizedChecked(Object value, long key, int size) {
        // Follows the same steps as putSized: reject oversize, drop the old key, charge the size,
        // evict until it fits, then insert.
        if (size > this.capacity * -851926911) {
            throw new IllegalStateException();
        } else {
            this.removeEntry(key);
            this.freeSpace -= size * 1707967943;

            while (this.freeSpace * -1360483337 < 0) {
                CacheEntry evicted = (CacheEntry) this.nodeList.poll((byte) -103);
                if (evicted == null) {
                    throw new RuntimeException("");
                }

                if (!evicted.isAt(-1448289897)) {
                }

                this.discardEntry(evicted, (byte) 114);
                if (this.listener != null) {
                    this.listener.onRemoved(evicted.getDataAt(65280), 1165470329);
                }
            }

            StrongCacheEntry entry = new StrongCacheEntry(value, size);
            this.hashTable.putNode(entry, key);
            this.nodeList.add(entry, (byte) -16);
            entry.key = 0L;
        }
    }

    public void putSizedLogged(Object value, long key, int size) {
        // Follows the same steps as putSized.
        if (size > this.capacity * -851926911) {
            throw new IllegalStateException();
        } else {
            this.removeEntry(key);
            this.freeSpace -= size * 1707967943;

            while (this.freeSpace * -1360483337 < 0) {
                CacheEntry evicted = (CacheEntry) this.nodeList.poll((byte) -122);
                if (evicted == null) {
                    throw new RuntimeException("");
                }

                if (!evicted.isAt(-965597394)) {
                }

                this.discardEntry(evicted, (byte) 72);
                if (this.listener != null) {
                    this.listener.onRemoved(evicted.getDataAt(65280), 908594039);
                }
            }

            StrongCacheEntry entry = new StrongCacheEntry(value, size);
            this.hashTable.putNode(entry, key);
            this.nodeList.add(entry, (byte) -52);
            entry.key = 0L;
        }
    }

    public void putSizedCore(Object value, long key, int size, int unusedArg) {
        // Shared by put and putDefault; the trailing argument is not read.
        if (size > this.capacity * -851926911) {
            throw new IllegalStateException();
        } else {
            this.removeEntry(key);
            this.freeSpace -= size * 1707967943;

            while (this.freeSpace * -1360483337 < 0) {
                CacheEntry evicted = (CacheEntry) this.nodeList.poll((byte) -96);
                if (evicted == null) {
                    throw new RuntimeException("");
                }

                if (!evicted.isAt(-1544642174)) {
                }

                this.discardEntry(evicted, (byte) 44);
                if (this.listener != null) {
                    this.listener.onRemoved(evicted.getDataAt(65280), 1728510089);
                }
            }

            StrongCacheEntry entry = new StrongCacheEntry(value, size);
            this.hashTable.putNode(entry, key);
            this.nodeList.add(entry, (byte) 15);
            entry.key = 0L;
        }
    }

    public Object get(long key) {
        // Looks the key up, then returns its value while refreshing the entry's place, or returns
        // null.
        CacheEntry entry = (CacheEntry) this.hashTable.findNode(key);
        if (null == entry) {
            return null;
        } else {
            Object value = entry.getDataAt(65280);
            // An entry whose value is gone is removed on sight and its size credited back, so the
            // lookup reports a miss and stops charging for it.
            if (null == value) {
                entry.unlink((byte) -8);
                entry.unlinkDual(893901848);
                this.freeSpace += 332307707 * entry.index;
                return null;
            } else {
                // Entries for which isAt holds are replaced by a new StrongCacheEntry that carries
                // the same value and size. It is hashed under the key read back from the old
                // entry.
                if (entry.isAt(-957366738)) {
                    StrongCacheEntry promoted = new StrongCacheEntry(value, -55763155 * entry.index);
                    this.hashTable.putNode(promoted, ((ModelBuffer) entry).key * 3401098856066297101L);
                    // The replacement is hashed and linked before the old entry is unlinked. The
                    // size moves across unchanged, so freeSpace needs no adjustment.
                    this.nodeList.add(promoted, (byte) 95);
                    promoted.key = 0L;
                    entry.unlink((byte) -81);
                    entry.unlinkDual(1690333689);
                } else {
                    // Other entries are appended to the list again and their age counter zeroed,
                    // keeping recently read entries away from the eviction head.
                    this.nodeList.add(entry, (byte) 8);
                    entry.key = 0L;
                }

                return value;
            }
        }
    }

    public Object getAndRefresh(long key) {
        // Follows the same lookup, cleanup and refresh steps as get.
        CacheEntry entry = (CacheEntry) this.hashTable.findNode(key);
        if (null == entry) {
            return null;
        } else {
            Object value = entry.getDataAt(65280);
            if (null == value) {
                entry.unlink((byte) 4);
                entry.unlinkDual(1420913317);
                this.freeSpace += 332307707 * entry.index;
                return null;
            } else {
                if (entry.isAt(-1536824096)) {
                    StrongCacheEntry promoted = new StrongCacheEntry(value, -55763155 * entry.index);
                    this.hashTable.putNode(promoted, ((ModelBuffer) entry).key * 3401098856066297101L);
                    this.nodeList.add(promoted, (byte) -39);
                    promoted.key = 0L;
                    entry.unlink((byte) -34);
                    entry.unlinkDual(755260333);
                } else {
                    this.nodeList.add(entry, (byte) 86);
                    entry.key = 0L;
                }

                return value;
            }
        }
    }

    public Object getAndPromote(long key) {
        // Follows the same lookup, cleanup and refresh steps as get.
        CacheEntry entry = (CacheEntry) this.hashTable.findNode(key);
        if (null == entry) {
            return null;
        } else {
            Object value = entry.getDataAt(65280);
            if (null == value) {
                entry.unlink((byte) 52);
                entry.unlinkDual(1134753676);
                this.freeSpace += 332307707 * entry.index;
                return null;
            } else {
                if (entry.isAt(-2079936993)) {
                    StrongCacheEntry promoted = new StrongCacheEntry(value, -55763155 * entry.index);
                    this.hashTable.putNode(promoted, ((ModelBuffer) entry).key * 3401098856066297101L);
                    this.nodeList.add(promoted, (byte) 40);
                    promoted.key = 0L;
                    entry.unlink((byte) -44);
                    entry.unlinkDual(1348934943);
                } else {
                    this.nodeList.add(entry, (byte) 41);
                    entry.key = 0L;
                }

                return value;
            }
        }
    }

    public Object getCached(long key) {
        // Follows the same lookup, cleanup and refresh steps as get.
        CacheEntry entry = (CacheEntry) this.hashTable.findNode(key);
        if (null == entry) {
            return null;
        } else {
            Object value = entry.getDataAt(65280);
            if (null == value) {
                entry.unlink((byte) -59);
                entry.unlinkDual(1147079996);
                this.freeSpace += 332307707 * entry.index;
                return null;
            } else {
                if (entry.isAt(-1908449155)) {
                    StrongCacheEntry promoted = new StrongCacheEntry(value, -55763155 * entry.index);
                    this.hashTable.putNode(promoted, ((ModelBuffer) entry).key * 3401098856066297101L);
                    this.nodeList.add(promoted, (byte) -3);
                    promoted.key = 0L;
                    entry.unlink((byte) -96);
                    entry.unlinkDual(1242658124);
                } else {
                    this.nodeList.add(entry, (byte) 35);
                    entry.key = 0L;
                }

                return value;
            }
        }
    }

    public Object getOrNull(long key) {
        // Follows the same lookup, cleanup and refresh steps as get.
        CacheEntry entry = (CacheEntry) this.hashTable.findNode(key);
        if (null == entry) {
            return null;
        } else {
            Object value = entry.getDataAt(65280);
            if (null == value) {
                entry.unlink((byte) 18);
                entry.unlinkDual(1254915275);
                this.freeSpace += 332307707 * entry.index;
                return null;
            } else {
                if (entry.isAt(-2051406249)) {
                    StrongCacheEntry promoted = new StrongCacheEntry(value, -55763155 * entry.index);
                    this.hashTable.putNode(promoted, ((ModelBuffer) entry).key * 3401098856066297101L);
                    this.nodeList.add(promoted, (byte) 50);
                    promoted.key = 0L;
                    entry.unlink((byte) 91);
                    entry.unlinkDual(1504055542);
                } else {
                    this.nodeList.add(entry, (byte) 33);
                    entry.key = 0L;
                }

                return value;
            }
        }
    }

    public Object peekLast(byte unusedArg) {
        // Restarts the hash table's iteration, then returns the first value still present; null
        // means no entry holds a value. Empty entries met on the way are removed and their sizes
        // credited.
        CacheEntry entry = (CacheEntry) this.hashTable.resetAndFirst(-1473263207);

        while (entry != null) {
            Object value = entry.getDataAt(65280);
            if (value != null) {
                return value;
            }

            CacheEntry cleared = entry;
            // The next node is fetched before the current one is unlinked, so removing it does not
            // cut the walk short.
            entry = (CacheEntry) this.hashTable.nextNode(441914162);
            cleared.unlink((byte) -7);
            cleared.unlinkDual(1292824491);
            this.freeSpace += 332307707 * cleared.index;
        }

        return null;
    }

    public Object getAny(int unusedArg) {
        // Continues the hash table's iteration from where the last resetAndFirst or nextNode left
        // it instead of restarting, so it expects a scan already begun.
        CacheEntry entry = (CacheEntry) this.hashTable.nextNode(-2113915782);

        while (null != entry) {
            Object value = entry.getDataAt(65280);
            if (value != null) {
                return value;
            }

            CacheEntry cleared = entry;
            entry = (CacheEntry) this.hashTable.nextNode(159182634);
            cleared.unlink((byte) 20);
            cleared.unlinkDual(1593715798);
            // Same removal and credit as the other scans.
            this.freeSpace += cleared.index * 332307707;
        }

        return null;
    }

    public void remove(long key) {
        // A key with no entry passes null, which discardEntry ignores.
        this.discardEntry((CacheEntry) this.hashTable.findNode(key), (byte) 73);
    }

    public void removeEntry(long key) {
        // Also called by every put to clear the key before inserting.
        this.discardEntry((CacheEntry) this.hashTable.findNode(key), (byte) 24);
    }

    public void clear(int unusedArg) {
        // Empties both structures and resets freeSpace from capacity; the listener is not told
        // about dropped entries.
        this.nodeList.clear(-80435149);
        this.hashTable.clearNodes(1158484039);
        this.freeSpace = 1588906311 * this.capacity;
    }

    public Object pollFirstValue() {
        // Continues the current hash table iteration like getAny, removing empty entries until a
        // value turns up.
        CacheEntry entry = (CacheEntry) this.hashTable.nextNode(-152337408);

        while (null != entry) {
            Object value = entry.getDataAt(65280);
            if (value != null) {
                return value;
            }

            CacheEntry cleared = entry;
            entry = (CacheEntry) this.hashTable.nextNode(599767481);
            cleared.unlink((byte) -34);
            cleared.unlinkDual(2044055622);
            this.freeSpace += cleared.index * 332307707;
        }

        return null;
    }

    public Object getFirstValue() {
        // Same continuing scan as getAny.
        CacheEntry entry = (CacheEntry) this.hashTable.nextNode(-284401916);

        while (null != entry) {
            Object value = entry.getDataAt(65280);
            if (value != null) {
                return value;
            }

            CacheEntry cleared = entry;
            entry = (CacheEntry) this.hashTable.nextNode(864290454);
            cleared.unlink((byte) -86);
            cleared.unlinkDual(1413285206);
            this.freeSpace += cleared.index * 332307707;
        }

        return null;
    }

    public Object peekFirstValue() {
        // Same restarting scan as peekLast.
        CacheEntry entry = (CacheEntry) this.hashTable.resetAndFirst(-1861764116);

        while (entry != null) {
            Object value = entry.getDataAt(65280);
            if (value != null) {
                return value;
            }

            CacheEntry cleared = entry;
            entry = (CacheEntry) this.hashTable.nextNode(505331092);
            cleared.unlink((byte) 33);
            cleared.unlinkDual(1357024554);
            this.freeSpace += 332307707 * cleared.index;
        }

        return null;
    }

    public int getMaxSize(byte unusedArg) {
        // Reads capacity back with the same multiplier that the oversize check in putSized uses.
        return -851926911 * this.capacity;
    }

    public int getCapacity() {
        return -851926911 * this.capacity;
    }

    public int getMaxCount() {
        return -851926911 * this.capacity;
    }

    public int getFreeSpace(int unusedArg) {
        // Reads freeSpace with the multiplier that the eviction loop tests, so a negative result
        // means the cache is over budget.
        return -1360483337 * this.freeSpace;
    }

    public void demoteYoung(int maxAge) {
        // Walks the whole list once from the first entry.
        CacheEntry entry = (CacheEntry) this.nodeList.first((byte) -79);

        while (null != entry) {
            // Entries for which isAt holds are not aged; they are only dropped, and their size
            // credited, when their value is gone.
            if (entry.isAt(-277603336)) {
                if (entry.getDataAt(65280) == null) {
                    entry.unlink((byte) 53);
                    entry.unlinkDual(1854459153);
                    this.freeSpace += 332307707 * entry.index;
                }
            } else if ((entry.key += -6796793273824942245L) * -7729562736187445037L > maxAge) {
                // The aged entry is swapped for a SoftCacheEntry with the same value and size
                // under the same key. The new entry is linked through PathSenderSub1.linkAfter
                // before the old one is unlinked.
                SoftCacheEntry demoted = new SoftCacheEntry(entry.getDataAt(65280), entry.index * -55763155);
                this.hashTable.putNode(demoted, 3401098856066297101L * ((ModelBuffer) entry).key);
                PathSenderSub1.linkAfter(demoted, entry, -1984070571);
                entry.unlink((byte) -27);
                entry.unlinkDual(954587037);
            }

            entry = (CacheEntry) this.nodeList.next(1832544305);
        }
    }

    public void demoteStale(int maxAge) {
        // Same aging pass as demoteYoung.
        CacheEntry entry = (CacheEntry) this.nodeList.first((byte) -68);

        while (null != entry) {
            if (entry.isAt(-1573088222)) {
                if (entry.getDataAt(65280) == null) {
                    entry.unlink((byte) -99);
                    entry.unlinkDual(1079399943);
                    this.freeSpace += 332307707 * entry.index;
                }
            } else if ((entry.key += -6796793273824942245L) * -7729562736187445037L > maxAge) {
                SoftCacheEntry demoted = new SoftCacheEntry(entry.getDataAt(65280), entry.index * -55763155);
                this.hashTable.putNode(demoted, 3401098856066297101L * ((ModelBuffer) entry).key);
                PathSenderSub1.linkAfter(demoted, entry, -2104392275);
                entry.unlink((byte) -47);
                entry.unlinkDual(879158596);
            }

            entry = (CacheEntry) this.nodeList.next(1832544305);
        }
    }

    public void demoteAged(int maxAge, int unusedArg) {
        // Same aging pass as demoteYoung, with an extra argument that is not read.
        CacheEntry entry = (CacheEntry) this.nodeList.first((byte) 7);

        while (null != entry) {
            if (entry.isAt(-914443001)) {
                if (entry.getDataAt(65280) == null) {
                    entry.unlink((byte) -30);
                    entry.unlinkDual(1673770694);
                    this.freeSpace += 332307707 * entry.index;
                }
            } else if ((entry.key += -6796793273824942245L) * -7729562736187445037L > maxAge) {
                SoftCacheEntry demoted = new SoftCacheEntry(entry.getDataAt(65280), entry.index * -55763155);
                this.hashTable.putNode(demoted, 3401098856066297101L * ((ModelBuffer) entry).key);
                PathSenderSub1.linkAfter(demoted, entry, 1078050195);
                entry.unlink((byte) 8);
                entry.unlinkDual(1648946918);
            }

            entry = (CacheEntry) this.nodeList.next(1832544305);
        }
    }

    public void purgeCollected(int maxAge) {
        // Same aging pass as demoteYoung: empty isAt entries are dropped and aged entries are
        // swapped for SoftCacheEntry.
        CacheEntry entry = (CacheEntry) this.nodeList.first((byte) -9);

        while (null != entry) {
            if (entry.isAt(-1907857423)) {
                if (entry.getDataAt(65280) == null) {
                    entry.unlink((byte) -39);
                    entry.unlinkDual(2005197162);
                    this.freeSpace += 332307707 * entry.index;
                }
            } else if ((entry.key += -6796793273824942245L) * -7729562736187445037L > maxAge) {
                SoftCacheEntry demoted = new SoftCacheEntry(entry.getDataAt(65280), entry.index * -55763155);
                this.hashTable.putNode(demoted, 3401098856066297101L * ((ModelBuffer) entry).key);
                PathSenderSub1.linkAfter(demoted, entry, -1918086665);
                entry.unlink((byte) -46);
                entry.unlinkDual(1971990507);
            }

            entry = (CacheEntry) this.nodeList.next(1832544305);
        }
    }

    public void purgeSoft() {
        // Unlinks every entry for which isAt holds, whether or not it still has a value, and
        // credits its size; other entries stay.
        CacheEntry entry = (CacheEntry) this.nodeList.first((byte) -21);

        while (null != entry) {
            if (entry.isAt(-959814593)) {
                entry.unlink((byte) -61);
                entry.unlinkDual(1141597911);
                this.freeSpace += entry.index * 332307707;
            }

            entry = (CacheEntry) this.nodeList.next(1832544305);
        }
    }

    public void reset() {
        this.nodeList.clear(1387564567);
        this.hashTable.clearNodes(1158484039);
        this.freeSpace = 1588906311 * this.capacity;
    }

    public void removeSoft() {
        // Same pass as purgeSoft.
        CacheEntry entry = (CacheEntry) this.nodeList.first((byte) -10);

        while (null != entry) {
            if (entry.isAt(-1472143692)) {
                entry.unlink((byte) -1);
                entry.unlinkDual(1023604970);
                this.freeSpace += entry.index * 332307707;
            }

            entry = (CacheEntry) this.nodeList.next(1832544305);
        }
    }

    public void releaseSoft() {
        // Same pass as purgeSoft.
        CacheEntry entry = (CacheEntry) this.nodeList.first((byte) -106);

        while (null != entry) {
            if (entry.isAt(-1905751724)) {
                entry.unlink((byte) -32);
                entry.unlinkDual(752576425);
                this.freeSpace += entry.index * 332307707;
            }

            entry = (CacheEntry) this.nodeList.next(1832544305);
        }
    }

    public void clearSoftOnly() {
        // Same pass as purgeSoft.
        CacheEntry entry = (CacheEntry) this.nodeList.first((byte) -92);

        while (null != entry) {
            if (entry.isAt(1108988793)) {
                entry.unlink((byte) -104);
                entry.unlinkDual(1470371760);
                this.freeSpace += entry.index * 332307707;
            }

            entry = (CacheEntry) this.nodeList.next(1832544305);
        }
    }

    /** demoteAged, under the name ConfigTypeLoader calls. */
    public void trim(int maxAge, int unusedArg) {
        this.demoteAged(maxAge, unusedArg);
    }

    /** clearSoft, under the name ConfigTypeLoader calls. */
    public void clearSoftReferences(byte unusedArg) {
        this.clearSoft(unusedArg);
    }

    public void clearSoft(byte unusedArg) {
        // Same pass as purgeSoft.
        CacheEntry entry = (CacheEntry) this.nodeList.first((byte) 24);

        while (null != entry) {
            if (entry.isAt(-529387154)) {
                entry.unlink((byte) 73);
                entry.unlinkDual(1962475305);
                this.freeSpace += entry.index * 332307707;
            }

            // Moves on through the list after an unlink, so the walk still reaches every remaining
            // entry.
            entry = (CacheEntry) this.nodeList.next(1832544305);
        }
    }

    /**
     * Null-safe: a missing entry leaves the cache untouched. Otherwise the entry leaves both the
     * hash table and the list, and its index goes back into freeSpace.
     */
    void discardEntry(CacheEntry entry, byte unusedArg) {
        if (entry != null) {
            entry.unlink((byte) 72);
            entry.unlinkDual(1819818955);
            this.freeSpace += entry.index * 332307707;
        }
    }

    /**
     * Same unlink and credit as discardEntry.
     */
    void releaseEntry(CacheEntry entry) {
        if (entry != null) {
            entry.unlink((byte) 15);
            entry.unlinkDual(855317589);
            this.freeSpace += entry.index * 332307707;
        }
    }

    /**
     * Same unlink and credit as discardEntry.
     */
    void releaseNode(CacheEntry entry) {
        if (entry != null) {
            entry.unlink((byte) 75);
            entry.unlinkDual(1173543695);
            this.freeSpace += entry.index * 332307707;
        }
    }

    public int countHard() {
        // Counts list entries for which isAt is false; an empty cache gives 0.
        int count = 0;

        for (CacheEntry entry = (CacheEntry) this.nodeList.first((byte) -82);
             entry != null;
             entry = (CacheEntry) this.nodeList.next(1832544305)) {
            if (!entry.isAt(-356549702)) {
                ++count;
            }
        }

        return count;
    }

    public int countNonSoft(int unusedArg) {
        // Same count as countHard.
        int count = 0;

        for (CacheEntry entry = (CacheEntry) this.nodeList.first((byte) -49);
             entry != null;
             entry = (CacheEntry) this.nodeList.next(1832544305)) {
            if (!entry.isAt(217674727)) {
                ++count;
            }
        }

        return count;
    }

    public int countStrong() {
        // Same count as countHard.
        int count = 0;

        for (CacheEntry entry = (CacheEntry) this.nodeList.first((byte) 5);
             entry != null;
             entry = (CacheEntry) this.nodeList.next(1832544305)) {
            if (!entry.isAt(-645204661)) {
                ++count;
            }
        }

        return count;
    }

    // Pops a string from the script stack, parses it as a number when it is numeric,
    // and sends the resulting value to the server.
    static final void sendStringLookup(ScriptContext context, int unusedArg) {
        // Shrinks the stack size first and reads the slot at the new top; the size is kept scaled,
        // so both multipliers are needed to get the index.
        String text = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
        // Text that is not numeric is sent as 0.
        int number = 0;
        if (SceneUtils.isNumeric(text, 19463209)) {
            number = MathUtil.parseDecimal(text, -555080820);
        }
        // The request is built with the connection's cipher, gets the number written into its
        // buffer, and is then queued on the same connection.
        PooledBuffer req = ClientBootstrap.createProgressiveStream(ValueKind.NUMBER_INPUT, client.connection.cipher, 2042697197);
        req.buffer.writeValue(number, (byte) 120);
        client.connection.queuePacketFlagged(req, 2018290645);
    }

    /**
     * Starts the cache over with a new size budget and bucket limit: every entry is dropped, as
     * in a cache newly made with these sizes.
     */
    public void setCapacity(int initialSize, int bucketLimit, int unusedArg) {
        // The old structures are emptied before a new hash table replaces them; the listener hears
        // of nothing.
        this.nodeList.clear(-80435149);
        this.hashTable.clearNodes(1158484039);
        this.capacity = initialSize * 1732747137;
        this.freeSpace = initialSize * 1707967943;
        int bucketCount = 1;
        // Same power-of-two bucket sizing as the constructor.
        for (; bucketCount + bucketCount < initialSize && bucketCount < bucketLimit; bucketCount += bucketCount) {
        }
        this.hashTable = new NodeHashTable(bucketCount);
    }

    /** As setCapacity with the bucket count free to grow up to the size budget. */
    public void setCapacity(int initialSize, int unusedArg) {
        setCapacity(initialSize, initialSize, unusedArg);
    }

    /** As clear. */
    public void clear(byte unusedArg) {
        clear(0);
    }
}
