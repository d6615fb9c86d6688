/**
 * Loads item definitions from an archive store and renders 36 by 36 item icon sprites, caching
 * both. A definition is looked up by id in itemCache. On a miss its bytes are read from itemStore
 * and decoded, then linked to up to three pairs of other definitions, adjusted when lowMemory is
 * false and the item is membersOnly, and cached. The build methods probe resultCache with a key
 * made of the scene slot, item id, amount, outline, shadowColor, countMode and whether a colour
 * table was given; on a miss they render and store the sprite under a fresh key. Each of the three
 * caches is guarded by its own monitor, and no method here holds one of those locks while taking
 * another; the many clear and remove methods empty or prune different subsets of them.
 */
public class ModelLoader implements DefinitionSource
{

    /**
     * Stores the argument in timestamp through the field's multiplier, then clears modelCache
     * under its lock; itemCache and resultCache are left as they are. setSizeAndClear,
     * setMaxAgeAndClear, setTicksAndClear and setCountAndClear run the same two steps.
     */
    public void setCapacityAndClear(int capacity)
    {
        this.timestamp = capacity * 1909090183;
        synchronized (this.modelCache) {
            this.modelCache.clear(-451673449);
        }
    }

    /**
     * Delegates to loadDefinition, so the result comes from itemCache when present and is
     * otherwise built and cached there.
     */
    public ItemDefinition getDefinition(int itemId, byte flags)
    {
        return this.loadDefinition(itemId, flags);
    }

    /**
     * Same delegation as getDefinition; both return the same instance for an id while it stays in
     * itemCache.
     */
    public ItemDefinition get(int itemId, byte flags)
    {
        return this.loadDefinition(itemId, flags);
    }

    /**
     * Returns the cached definition for itemId, or builds one: reads its bytes, decodes them,
     * resolves links to other definitions, applies the membersOnly adjustments and caches the
     * result. Locks are held only around each cache access and the file read, not across decoding
     * or the recursive loads, so other threads can use the caches while one definition is being
     * built.
     */
    public ItemDefinition loadDefinition(int itemId, byte flags)
    {
        ItemDefinition cached;
        synchronized (this.itemCache) {
            cached = (ItemDefinition)this.itemCache.get(itemId);
        }

        if (null != cached) {
            return cached;
        } else {
            byte[] data;
            synchronized (this.itemStore) {
                // ArchiveIndex.ARCHIVE_INDEX splits the item id into a group id and a file id. The
                // store object itself is the monitor, so every read from it in this class is
                // serialised.
                data = this.itemStore.readFile(ArchiveIndex.ARCHIVE_INDEX.getGroupId(itemId, -1471754657), ArchiveIndex.ARCHIVE_INDEX.getFileId(itemId, -99723778), 2053173080);
            }

            ItemDefinition itemDef = new ItemDefinition();
            itemDef.loader = this;
            itemDef.cacheKeySalt = itemId * 759824497;
            // Each definition gets its own copies of the default option arrays, so any change to
            // its entries leaves baseNames and extraNames unchanged for other items.
            itemDef.groundOptions = this.baseNames.clone();
            itemDef.inventoryOptions = this.extraNames.clone();
            // When the store has no file for this id, data is null and the definition keeps its
            // constructed defaults; it is still finished and cached like a decoded one.
            if (data != null) {
                itemDef.readProperties(new PacketBuffer(data), -160517016);
            }

            // Runs whether or not data was present, and before the link checks below read the
            // decoded fields.
            itemDef.afterDecode((byte)1);
            // Each link field is read through its multiplier, and -1 means no link. Only the first
            // id of each pair is tested; when it is set, both referenced definitions are fetched
            // through loadDefinition, from cache or built recursively, and handed to the copy
            // method together.
            if (1762764943 * itemDef.notedTemplateId != -1) {
                itemDef.copyFromWithShort(this.loadDefinition(1762764943 * itemDef.notedTemplateId, (byte)-113), this.loadDefinition(1548847315 * itemDef.notedId, (byte)42), (short)-82);
            }

            if (-2026675113 * itemDef.femaleHeadModel != -1) {
                itemDef.copyFromWithIndex(this.loadDefinition(-2026675113 * itemDef.femaleHeadModel, (byte)58), this.loadDefinition(1555500639 * itemDef.maleHeadModel, (byte)-61), -1560092405);
            }

            if (-1 != 209184915 * itemDef.femaleHeadModelAlt) {
                itemDef.copyFromWithIndexAlt(this.loadDefinition(209184915 * itemDef.femaleHeadModelAlt, (byte)102), this.loadDefinition(1130008871 * itemDef.maleHeadModelAlt, (byte)74), 696876129);
            }

            // Applies only when lowMemory is false and the item is membersOnly. The priority, swap
            // flag and extra model ids are reset, and the option arrays are replaced by the shared
            // defaults themselves rather than copies, so writing into this item's option entries
            // afterwards would change the defaults for every item built later.
            if (!this.lowMemory && itemDef.membersOnly) {
                itemDef.renderPriority = 0;
                itemDef.groundOptions = this.baseNames;
                itemDef.inventoryOptions = this.extraNames;
                itemDef.swapAllowed = false;
                itemDef.extraModelIds = null;
                if (null != itemDef.params) {
                    boolean needed = false;

                    // Walks every entry of params. Each key, read through its multiplier, names a
                    // definition in definitionLoader; entries whose definition has autoDisable set
                    // are released, and any other entry marks the table as still needed.
                    for (ModelBuffer link = itemDef.params.resetAndFirst(-1968976310); null != link; link = itemDef.params.advanceNode()) {
                        if (this.definitionLoader.loadDefinition((int)(3401098856066297101L * link.key), (byte)-103).autoDisable) {
                            link.release((byte)17);
                        } else {
                            needed = true;
                        }
                    }

                    // If every entry was released, or the table had none, params is set to null so
                    // later readers skip it entirely.
                    if (!needed) {
                        itemDef.params = null;
                    }
                }
            }

            synchronized (this.itemCache) {
                // Cached only after all links and adjustments are done, so a concurrent lookup for
                // the same id sees a miss until then and may build its own copy.
                this.itemCache.putDefault(itemDef, itemId);
            }

            return itemDef;
        }
    }

    /**
     * The result is looked up with the single shared keyBuffer, which is filled and read while
     * holding the resultCache lock. The last argument has no effect on the key.
     */
    public Sprite getCachedModel(RenderSettings settings, int itemId, int amount, int outline, int shadowColor, int countMode, ColorTable3 colorSet, int salt)
    {
        // keyBuffer is shared by every lookup, so it is written and read only inside this lock.
        // Each field takes the same multiplier the build methods use when storing; a different
        // multiplier would stop any stored key from matching.
        synchronized (this.resultCache) {
            this.keyBuffer.sceneIndex = settings.slotIndex * -1856978525;
            this.keyBuffer.modelId = itemId * -1717666245;
            this.keyBuffer.amount = amount * 899830635;
            this.keyBuffer.outline = outline * -1116700709;
            this.keyBuffer.shadowColor = shadowColor * -283608617;
            this.keyBuffer.countMode = countMode * 733686337;
            // Only the presence of a colour table enters the key, so two different non-null tables
            // share one cached sprite.
            this.keyBuffer.hasColorTable = colorSet != null;
            return (Sprite)this.resultCache.consumeValue(this.keyBuffer);
        }
    }

    /**
     * Returns an icon for itemId and amount. With boxFlag false, the lookup uses sourceViewport's
     * slot, sourceViewport creates the image, and the result is stored. With boxFlag true,
     * resultCache is neither read nor written, and viewport creates the image.
     */
    public Sprite buildModel(RenderSettings viewport, RenderSettings sourceViewport, int itemId, int amount, int outline, int shadowColor, boolean shaded, boolean boxFlag, int countMode, Hud font, ColorTable3 colors, Lighting tint, int brightness)
    {
        if (!boxFlag) {
            Sprite cached = this.getCachedModel(sourceViewport, itemId, amount, outline, shadowColor, countMode, colors, 995848230);
            if (null != cached) {
                return cached;
            }
        }

        ItemDefinition def = this.loadDefinition(itemId, (byte)-24);
        // For stacks above one with count variants, the last slot whose nonzero threshold amount
        // reaches wins; for example thresholds 2, 5, 10 then zeros with amount 7 match slots 0 and
        // 1, selecting countIds[1]. Ten slots of each array are read.
        if (amount > 1 && def.countIds != null) {
            int i = -1;

            for (int j = 0; j < 10; ++j) {
                if (amount >= def.countThresholds[j] && 0 != def.countThresholds[j]) {
                    i = def.countIds[j];
                }
            }

            // -1 means no threshold matched, so the base definition is kept. Otherwise the
            // variant's definition replaces it for rendering only, while the cache key below still
            // uses the requested itemId and amount.
            if (i != -1) {
                def = this.loadDefinition(i, (byte)-34);
            }
        }

        int[] pixels = def.renderIconB(viewport, sourceViewport, amount, outline, shadowColor, shaded, countMode, font, colors, tint, (byte)1);
        // A null pixel array returns null without storing anything, so the next call for the same
        // key renders again.
        if (pixels == null) {
            return null;
        } else {
            Sprite sprite;
            if (boxFlag) {
                // The pixels become a 36 by 36 sprite.
                sprite = viewport.createImageDefault(pixels, 0, 36, 36, 32, -2119893315);
            } else {
                sprite = sourceViewport.createImageDefault(pixels, 0, 36, 36, 32, -2099925653);
            }

            if (!boxFlag) {
                // A new key object is stored rather than keyBuffer, because the next lookup
                // overwrites keyBuffer and would change the stored entry's key in place.
                ModelCacheKey key = new ModelCacheKey();
                key.sceneIndex = -1856978525 * sourceViewport.slotIndex;
                key.modelId = itemId * -1717666245;
                key.amount = amount * 899830635;
                key.outline = outline * -1116700709;
                key.shadowColor = shadowColor * -283608617;
                key.countMode = countMode * 733686337;
                key.hasColorTable = null != colors;
                synchronized (this.resultCache) {
                    this.resultCache.addSingle(sprite, key);
                }
            }

            return sprite;
        }
    }

    /**
     * Creates the three caches with capacities 64, 50 and 250 and keeps the collaborators;
     * textIndex is the language passed to the option name lookups below.
     */
    public ModelLoader(ClientMode clientMode, Language archive, boolean lowMemory, DefinitionLoader5 loader, ArchiveStore store, ArchiveStore legacyStore)
    {
        this.itemCache = new ReferenceCache(64);
        this.modelCache = new ReferenceCache(50);
        this.resultCache = new ResourceCache(250);
        this.keyBuffer = new ModelCacheKey();
        this.clientMode = clientMode;
        this.textIndex = archive;
        this.lowMemory = lowMemory;
        this.definitionLoader = loader;
        this.itemStore = store;
        this.modelArchive = legacyStore;
        // totalSize treats every group before the last as full and adds the real count of the last
        // group. For example 10 groups, 256 files per group and 40 in the last give 9 * 256 + 40 =
        // 2344, stored through the field multiplier. Without a store it is zero.
        if (this.itemStore != null) {
            int regionCount = this.itemStore.getGroupCount((byte)1) - 1;
            this.totalSize = -1395450737 * (regionCount * ArchiveIndex.ARCHIVE_INDEX.getFilesPerGroup(1182019709) + this.itemStore.getFileCountOf(regionCount, 1466179904));
        } else {
            this.totalSize = 0;
        }

        // Default ground options have six slots with only slot 2 named; in ClientMode.SPECIAL slot
        // 5 is named as well. Each definition clones this array.
        if (ClientMode.SPECIAL == this.clientMode) {
            this.baseNames = new String[]{null, null, TextLookup.nameLookupA.lookup(this.textIndex, -31773590), null, null, TextLookup.nameLookupB.lookup(this.textIndex, 360865610)};
        } else {
            this.baseNames = new String[]{null, null, TextLookup.nameLookupA.lookup(this.textIndex, -1455978653), null, null, null};
        }

        // Default inventory options have five slots with only the last one named.
        this.extraNames = new String[]{null, null, null, null, TextLookup.nameLookupC.lookup(this.textIndex, -1627974867)};
    }

    /**
     * Prunes itemId from all three caches, taking and releasing each lock in turn so no two are
     * held together. removeEntry and removeKey perform the same steps.
     */
    public void removeFromAllCaches(int itemId)
    {
        synchronized (this.itemCache) {
            this.itemCache.demoteAged(itemId, -534145275);
        }

        synchronized (this.modelCache) {
            this.modelCache.demoteAged(itemId, -1303233745);
        }

        synchronized (this.resultCache) {
            this.resultCache.expireEntries(itemId);
        }
    }

    /**
     * Same two steps as setCapacityAndClear.
     */
    public void setSizeAndClear(int size)
    {
        this.timestamp = size * 1909090183;
        synchronized (this.modelCache) {
            this.modelCache.clear(-1737127941);
        }
    }

    /**
     * Empties only resultCache, so icons are re-rendered on the next request from definitions that
     * may still be in itemCache.
     */
    public void clearModelCache(short flags)
    {
        synchronized (this.resultCache) {
            this.resultCache.reset();
        }
    }

    /**
     * Same two steps as setCapacityAndClear.
     */
    public void setMaxAgeAndClear(int maxAge)
    {
        this.timestamp = maxAge * 1909090183;
        synchronized (this.modelCache) {
            this.modelCache.clear(-142780515);
        }
    }

    /**
     * Same steps as removeFromAllCaches.
     */
    public void removeEntry(int itemId, int flags)
    {
        synchronized (this.itemCache) {
            this.itemCache.demoteAged(itemId, -233741391);
        }

        synchronized (this.modelCache) {
            this.modelCache.demoteAged(itemId, 619473626);
        }

        synchronized (this.resultCache) {
            this.resultCache.expireEntries(itemId);
        }
    }

    /**
     * Calls clearSoft on both reference caches and releaseFlagged on resultCache, unlike
     * resetCaches, which calls clear and reset. clearAllEntries runs the same steps.
     */
    public void clearAllCaches(byte flags)
    {
        synchronized (this.itemCache) {
            this.itemCache.clearSoft((byte)1);
        }

        synchronized (this.modelCache) {
            this.modelCache.clearSoft((byte)1);
        }

        synchronized (this.resultCache) {
            this.resultCache.releaseFlagged();
        }
    }

    /**
     * Same steps as loadDefinition, including returning a cached hit first; its linked definitions
     * are fetched through loadDefinition itself.
     */
    public ItemDefinition loadDefinitionFresh(int itemId)
    {
        ItemDefinition cached;
        synchronized (this.itemCache) {
            cached = (ItemDefinition)this.itemCache.get(itemId);
        }

        if (null != cached) {
            return cached;
        } else {
            byte[] data;
            synchronized (this.itemStore) {
                data = this.itemStore.readFile(ArchiveIndex.ARCHIVE_INDEX.getGroupId(itemId, -1371903435), ArchiveIndex.ARCHIVE_INDEX.getFileId(itemId, 1333535132), 2060474309);
            }

            ItemDefinition itemDef = new ItemDefinition();
            itemDef.loader = this;
            itemDef.cacheKeySalt = itemId * 759824497;
            itemDef.groundOptions = this.baseNames.clone();
            itemDef.inventoryOptions = this.extraNames.clone();
            if (data != null) {
                itemDef.readProperties(new PacketBuffer(data), 1990745084);
            }

            itemDef.afterDecode((byte)16);
            // As in loadDefinition, -1 after the multiplier means there is no noted link.
            if (1762764943 * itemDef.notedTemplateId != -1) {
                itemDef.copyFromWithShort(this.loadDefinition(1762764943 * itemDef.notedTemplateId, (byte)93), this.loadDefinition(1548847315 * itemDef.notedId, (byte)53), (short)-703);
            }

            if (-2026675113 * itemDef.femaleHeadModel != -1) {
                itemDef.copyFromWithIndex(this.loadDefinition(-2026675113 * itemDef.femaleHeadModel, (byte)-9), this.loadDefinition(1555500639 * itemDef.maleHeadModel, (byte)-8), -2077504965);
            }

            if (-1 != 209184915 * itemDef.femaleHeadModelAlt) {
                itemDef.copyFromWithIndexAlt(this.loadDefinition(209184915 * itemDef.femaleHeadModelAlt, (byte)-15), this.loadDefinition(1130008871 * itemDef.maleHeadModelAlt, (byte)36), 428141994);
            }

            // Same membersOnly adjustment as loadDefinition, with the option arrays shared, not
            // copied.
            if (!this.lowMemory && itemDef.membersOnly) {
                itemDef.renderPriority = 0;
                itemDef.groundOptions = this.baseNames;
                itemDef.inventoryOptions = this.extraNames;
                itemDef.swapAllowed = false;
                itemDef.extraModelIds = null;
                if (null != itemDef.params) {
                    boolean needed = false;

                    for (ModelBuffer link = itemDef.params.resetAndFirst(-1979021790); null != link; link = itemDef.params.advanceNode()) {
                        if (this.definitionLoader.loadDefinition((int)(3401098856066297101L * link.key), (byte)-13).autoDisable) {
                            link.release((byte)-6);
                        } else {
                            needed = true;
                        }
                    }

                    if (!needed) {
                        itemDef.params = null;
                    }
                }
            }

            // The definition is cached only once it is complete, as in loadDefinition.
            synchronized (this.itemCache) {
                this.itemCache.putDefault(itemDef, itemId);
            }

            return itemDef;
        }
    }

    /**
     * Empties resultCache only, as clearModelCache, clearModels, clearModelsOnly and
     * clearModelStore also do.
     */
    public void clearModelEntries()
    {
        synchronized (this.resultCache) {
            this.resultCache.reset();
        }
    }

    /**
     * Builds the same key as getCachedModel without the extra trailing argument, so both find the
     * same entries.
     */
    public Sprite getCachedModelSimple(RenderSettings settings, int itemId, int amount, int outline, int shadowColor, int countMode, ColorTable3 colors)
    {
        synchronized (this.resultCache) {
            this.keyBuffer.sceneIndex = settings.slotIndex * -1856978525;
            this.keyBuffer.modelId = itemId * -1717666245;
            this.keyBuffer.amount = amount * 899830635;
            this.keyBuffer.outline = outline * -1116700709;
            this.keyBuffer.shadowColor = shadowColor * -283608617;
            this.keyBuffer.countMode = countMode * 733686337;
            this.keyBuffer.hasColorTable = colors != null;
            return (Sprite)this.resultCache.consumeValue(this.keyBuffer);
        }
    }

    /**
     * outline fills the pitch slot, shadowColor the yaw slot and countMode the roll slot, as in
     * getCachedModel.
     */
    public Sprite getCachedModelAlt(RenderSettings sceneConfig, int modelId, int amount, int outline, int shadowColor, int countMode, ColorTable3 colorTable)
    {
        // The resultCache lock is taken before keyBuffer is touched, as in every lookup here.
        synchronized (this.resultCache) {
            this.keyBuffer.sceneIndex = sceneConfig.slotIndex * -1856978525;
            this.keyBuffer.modelId = modelId * -1717666245;
            this.keyBuffer.amount = amount * 899830635;
            this.keyBuffer.outline = outline * -1116700709;
            this.keyBuffer.shadowColor = shadowColor * -283608617;
            this.keyBuffer.countMode = countMode * 733686337;
            this.keyBuffer.hasColorTable = colorTable != null;
            return (Sprite)this.resultCache.consumeValue(this.keyBuffer);
        }
    }

    /**
     * Same flow as buildModel, without the trailing brightness argument.
     */
    public Sprite buildModelWithFlags(RenderSettings viewport, RenderSettings sourceViewport, int itemId, int amount, int outline, int shadowColor, boolean shaded, boolean boxFlag, int countMode, Hud font, ColorTable3 colors, Lighting tint)
    {
        if (!boxFlag) {
            Sprite cached = this.getCachedModel(sourceViewport, itemId, amount, outline, shadowColor, countMode, colors, 205410995);
            if (null != cached) {
                return cached;
            }
        }

        // Definitions come from loadDefinition, so a cached definition is reused even when the
        // icon must be rendered.
        ItemDefinition def = this.loadDefinition(itemId, (byte)-40);
        if (amount > 1 && def.countIds != null) {
            int i = -1;

            for (int j = 0; j < 10; ++j) {
                if (amount >= def.countThresholds[j] && 0 != def.countThresholds[j]) {
                    i = def.countIds[j];
                }
            }

            // Renders the chosen count variant, while the key below keeps the requested itemId.
            if (i != -1) {
                def = this.loadDefinition(i, (byte)4);
            }
        }

        int[] pixels = def.renderIconB(viewport, sourceViewport, amount, outline, shadowColor, shaded, countMode, font, colors, tint, (byte)1);
        if (pixels == null) {
            return null;
        } else {
            Sprite sprite;
            if (boxFlag) {
                sprite = viewport.createImageDefault(pixels, 0, 36, 36, 32, -2096626927);
            } else {
                sprite = sourceViewport.createImageDefault(pixels, 0, 36, 36, 32, -2136421437);
            }

            // Keys are stored only for boxFlag false, matching the only case that looks them up.
            if (!boxFlag) {
                ModelCacheKey key = new ModelCacheKey();
                key.sceneIndex = -1856978525 * sourceViewport.slotIndex;
                key.modelId = itemId * -1717666245;
                key.amount = amount * 899830635;
                key.outline = outline * -1116700709;
                key.shadowColor = shadowColor * -283608617;
                key.countMode = countMode * 733686337;
                key.hasColorTable = null != colors;
                synchronized (this.resultCache) {
                    this.resultCache.addSingle(sprite, key);
                }
            }

            return sprite;
        }
    }

    /**
     * Same flow as buildModel, step for step.
     */
    public Sprite buildModelScaled(RenderSettings viewport, RenderSettings sourceViewport, int itemId, int amount, int outline, int shadowColor, boolean shaded, boolean boxFlag, int countMode, Hud font, ColorTable3 colors, Lighting tint)
    {
        if (!boxFlag) {
            Sprite cached = this.getCachedModel(sourceViewport, itemId, amount, outline, shadowColor, countMode, colors, 1652019031);
            if (null != cached) {
                return cached;
            }
        }

        // The base definition is loaded even on a cache miss with amount one, because rendering
        // needs it.
        ItemDefinition def = this.loadDefinition(itemId, (byte)51);
        if (amount > 1 && def.countIds != null) {
            int i = -1;

            for (int j = 0; j < 10; ++j) {
                if (amount >= def.countThresholds[j] && 0 != def.countThresholds[j]) {
                    i = def.countIds[j];
                }
            }

            if (i != -1) {
                def = this.loadDefinition(i, (byte)56);
            }
        }

        int[] pixels = def.renderIconB(viewport, sourceViewport, amount, outline, shadowColor, shaded, countMode, font, colors, tint, (byte)1);
        if (pixels == null) {
            return null;
        } else {
            Sprite sprite;
            if (boxFlag) {
                sprite = viewport.createImageDefault(pixels, 0, 36, 36, 32, -2023075295);
            } else {
                sprite = sourceViewport.createImageDefault(pixels, 0, 36, 36, 32, -2034891913);
            }

            // The stored key uses sourceViewport's slot, the same viewport the lookup used.
            if (!boxFlag) {
                ModelCacheKey key = new ModelCacheKey();
                key.sceneIndex = -1856978525 * sourceViewport.slotIndex;
                key.modelId = itemId * -1717666245;
                key.amount = amount * 899830635;
                key.outline = outline * -1116700709;
                key.shadowColor = shadowColor * -283608617;
                key.countMode = countMode * 733686337;
                key.hasColorTable = null != colors;
                synchronized (this.resultCache) {
                    this.resultCache.addSingle(sprite, key);
                }
            }

            return sprite;
        }
    }

    /**
     * The lookup, the render and the stored key all take outline first and shadowColor second, so
     * lookup and store agree.
     */
    public Sprite buildModelRotated(RenderSettings viewport, RenderSettings sourceViewport, int itemId, int amount, int outline, int shadowColor, boolean shaded, boolean boxFlag, int countMode, Hud font, ColorTable3 colors, Lighting tint)
    {
        if (!boxFlag) {
            Sprite cached = this.getCachedModel(sourceViewport, itemId, amount, outline, shadowColor, countMode, colors, -104580371);
            if (null != cached) {
                return cached;
            }
        }

        // The count variant choice below reads ten threshold slots, as in buildModel.
        ItemDefinition def = this.loadDefinition(itemId, (byte)48);
        if (amount > 1 && def.countIds != null) {
            int i = -1;

            for (int j = 0; j < 10; ++j) {
                if (amount >= def.countThresholds[j] && 0 != def.countThresholds[j]) {
                    i = def.countIds[j];
                }
            }

            if (i != -1) {
                def = this.loadDefinition(i, (byte)72);
            }
        }

        int[] pixels = def.renderIconB(viewport, sourceViewport, amount, outline, shadowColor, shaded, countMode, font, colors, tint, (byte)1);
        if (pixels == null) {
            return null;
        } else {
            Sprite sprite;
            if (boxFlag) {
                sprite = viewport.createImageDefault(pixels, 0, 36, 36, 32, -2088665896);
            } else {
                sprite = sourceViewport.createImageDefault(pixels, 0, 36, 36, 32, -2110122565);
            }

            // A fresh key object is stored; keyBuffer is never put into the cache.
            if (!boxFlag) {
                ModelCacheKey key = new ModelCacheKey();
                key.sceneIndex = -1856978525 * sourceViewport.slotIndex;
                key.modelId = itemId * -1717666245;
                key.amount = amount * 899830635;
                // outline goes into the pitch slot, matching the lookup above.
                key.outline = outline * -1116700709;
                key.shadowColor = shadowColor * -283608617;
                key.countMode = countMode * 733686337;
                key.hasColorTable = null != colors;
                synchronized (this.resultCache) {
                    this.resultCache.addSingle(sprite, key);
                }
            }

            return sprite;
        }
    }

    /**
     * Same steps as loadDefinition, including the cache check first and putDefault at the end.
     */
    public ItemDefinition loadDefinitionSeeded(int itemId)
    {
        ItemDefinition cached;
        synchronized (this.itemCache) {
            cached = (ItemDefinition)this.itemCache.get(itemId);
        }

        if (null != cached) {
            return cached;
        } else {
            byte[] data;
            synchronized (this.itemStore) {
                data = this.itemStore.readFile(ArchiveIndex.ARCHIVE_INDEX.getGroupId(itemId, 707045047), ArchiveIndex.ARCHIVE_INDEX.getFileId(itemId, 782725356), 2042425209);
            }

            ItemDefinition itemDef = new ItemDefinition();
            itemDef.loader = this;
            itemDef.cacheKeySalt = itemId * 759824497;
            itemDef.groundOptions = this.baseNames.clone();
            itemDef.inventoryOptions = this.extraNames.clone();
            if (data != null) {
                itemDef.readProperties(new PacketBuffer(data), -1090005064);
            }

            itemDef.afterDecode((byte)76);
            // Both noted links are resolved through loadDefinition, so they are cached as a side
            // effect.
            if (1762764943 * itemDef.notedTemplateId != -1) {
                itemDef.copyFromWithShort(this.loadDefinition(1762764943 * itemDef.notedTemplateId, (byte)-77), this.loadDefinition(1548847315 * itemDef.notedId, (byte)-77), (short)-11162);
            }

            if (-2026675113 * itemDef.femaleHeadModel != -1) {
                itemDef.copyFromWithIndex(this.loadDefinition(-2026675113 * itemDef.femaleHeadModel, (byte)29), this.loadDefinition(1555500639 * itemDef.maleHeadModel, (byte)-102), -2063708836);
            }

            if (-1 != 209184915 * itemDef.femaleHeadModelAlt) {
                itemDef.copyFromWithIndexAlt(this.loadDefinition(209184915 * itemDef.femaleHeadModelAlt, (byte)-51), this.loadDefinition(1130008871 * itemDef.maleHeadModelAlt, (byte)45), -578179836);
            }

            if (!this.lowMemory && itemDef.membersOnly) {
                itemDef.renderPriority = 0;
                itemDef.groundOptions = this.baseNames;
                itemDef.inventoryOptions = this.extraNames;
                itemDef.swapAllowed = false;
                itemDef.extraModelIds = null;
                if (null != itemDef.params) {
                    boolean needed = false;

                    for (ModelBuffer link = itemDef.params.resetAndFirst(-1968804243); null != link; link = itemDef.params.advanceNode()) {
                        if (this.definitionLoader.loadDefinition((int)(3401098856066297101L * link.key), (byte)-49).autoDisable) {
                            link.release((byte)-2);
                        } else {
                            needed = true;
                        }
                    }

                    // With no entry left needed, params becomes null.
                    if (!needed) {
                        itemDef.params = null;
                    }
                }
            }

            // Stored under itemId after all adjustments.
            synchronized (this.itemCache) {
                this.itemCache.putDefault(itemDef, itemId);
            }

            return itemDef;
        }
    }

    /**
     * Only a real change resets anything. Cached definitions carry the membersOnly adjustments
     * chosen under the old flag, and icons were rendered from them, so resetCaches drops all three
     * caches; setting the current value again keeps everything.
     */
    public void setLowMemory(boolean enabled)
    {
        if (this.lowMemory != enabled) {
            this.lowMemory = enabled;
            this.resetCaches((short)-3261);
        }
    }

    /**
     * Same as setLowMemory.
     */
    public void setLowMemoryAlt(boolean enabled)
    {
        if (this.lowMemory != enabled) {
            this.lowMemory = enabled;
            this.resetCaches((short)-21503);
        }
    }

    /**
     * Empties resultCache only.
     */
    public void clearModels()
    {
        synchronized (this.resultCache) {
            this.resultCache.reset();
        }
    }

    /**
     * Same two steps as setCapacityAndClear.
     */
    public void setTicksAndClear(int ticks)
    {
        this.timestamp = ticks * 1909090183;
        synchronized (this.modelCache) {
            this.modelCache.clear(-1363778457);
        }
    }

    /**
     * Clears modelCache only and leaves resultCache untouched, as clearResultEntries and
     * clearResultsAlt also do.
     */
    public void clearResultCache(int flags)
    {
        synchronized (this.modelCache) {
            this.modelCache.clear(-287014787);
        }
    }

    /**
     * Same as setLowMemory; the second argument is passed nowhere.
     */
    public void setLowMemoryFlag(boolean enabled, int flags)
    {
        if (this.lowMemory != enabled) {
            this.lowMemory = enabled;
            this.resetCaches((short)-4217);
        }
    }

    /**
     * Fully clears all three caches, the same steps as clearAllCachesFull and resetCaches.
     * Afterwards every definition is read again from itemStore and every icon is rendered again.
     */
    public void clearAllCachesAndModels()
    {
        synchronized (this.itemCache) {
            this.itemCache.clear(-655697614);
        }

        synchronized (this.modelCache) {
            this.modelCache.clear(-991843137);
        }

        synchronized (this.resultCache) {
            this.resultCache.reset();
        }
    }

    public void clearAllCachesFull()
    {
        synchronized (this.itemCache) {
            this.itemCache.clear(-701197643);
        }

        synchronized (this.modelCache) {
            this.modelCache.clear(-735637563);
        }

        synchronized (this.resultCache) {
            this.resultCache.reset();
        }
    }

    public void clearModelsOnly()
    {
        synchronized (this.resultCache) {
            this.resultCache.reset();
        }
    }

    /**
     * Called by the lowMemory setters after the flag changes. Clears the caches in order,
     * definitions first and icons last, each under its own lock.
     */
    public void resetCaches(short flags)
    {

        synchronized (this.itemCache) {
            this.itemCache.clear(-1473806383);
        }

        synchronized (this.modelCache) {
            this.modelCache.clear(-2066768780);
        }

        synchronized (this.resultCache) {
            this.resultCache.reset();
        }
    }

    /**
     * Same flow as buildModel, step for step.
     */
    public Sprite buildModelPlain(RenderSettings viewport, RenderSettings sourceViewport, int itemId, int amount, int outline, int shadowColor, boolean shaded, boolean boxFlag, int countMode, Hud font, ColorTable3 colors, Lighting tint)
    {
        if (!boxFlag) {
            Sprite cached = this.getCachedModel(sourceViewport, itemId, amount, outline, shadowColor, countMode, colors, 1318931817);
            if (null != cached) {
                return cached;
            }
        }

        // The definition is loaded only after the resultCache lookup misses or is skipped for
        // boxFlag.
        ItemDefinition def = this.loadDefinition(itemId, (byte)12);
        if (amount > 1 && def.countIds != null) {
            int i = -1;

            for (int j = 0; j < 10; ++j) {
                if (amount >= def.countThresholds[j] && 0 != def.countThresholds[j]) {
                    i = def.countIds[j];
                }
            }

            if (i != -1) {
                def = this.loadDefinition(i, (byte)1);
            }
        }

        int[] pixels = def.renderIconB(viewport, sourceViewport, amount, outline, shadowColor, shaded, countMode, font, colors, tint, (byte)1);
        if (pixels == null) {
            return null;
        } else {
            Sprite sprite;
            if (boxFlag) {
                sprite = viewport.createImageDefault(pixels, 0, 36, 36, 32, -2023218380);
            } else {
                sprite = sourceViewport.createImageDefault(pixels, 0, 36, 36, 32, -2090378786);
            }

            // Only sprites from sourceViewport are stored, keyed by its slotIndex.
            if (!boxFlag) {
                ModelCacheKey key = new ModelCacheKey();
                key.sceneIndex = -1856978525 * sourceViewport.slotIndex;
                key.modelId = itemId * -1717666245;
                key.amount = amount * 899830635;
                key.outline = outline * -1116700709;
                key.shadowColor = shadowColor * -283608617;
                key.countMode = countMode * 733686337;
                key.hasColorTable = null != colors;
                synchronized (this.resultCache) {
                    this.resultCache.addSingle(sprite, key);
                }
            }

            return sprite;
        }
    }

    /**
     * Empties resultCache only.
     */
    public void clearModelStore()
    {
        synchronized (this.resultCache) {
            this.resultCache.reset();
        }
    }

    /**
     * Clears modelCache only.
     */
    public void clearResultEntries()
    {
        synchronized (this.modelCache) {
            this.modelCache.clear(-1872354197);
        }
    }

    /**
     * Clears modelCache only.
     */
    public void clearResultsAlt()
    {
        synchronized (this.modelCache) {
            this.modelCache.clear(-1455074063);
        }
    }

    /**
     * Same two steps as setCapacityAndClear.
     */
    public void setCountAndClear(int count, int flags)
    {
        this.timestamp = count * 1909090183;
        synchronized (this.modelCache) {
            this.modelCache.clear(-905574264);
        }
    }

    /**
     * Same steps as removeFromAllCaches.
     */
    public void removeKey(int itemId)
    {
        synchronized (this.itemCache) {
            this.itemCache.demoteAged(itemId, -1610739490);
        }

        synchronized (this.modelCache) {
            this.modelCache.demoteAged(itemId, -672394398);
        }

        synchronized (this.resultCache) {
            this.resultCache.expireEntries(itemId);
        }
    }

    /**
     * Same steps as clearAllCaches.
     */
    public void clearAllEntries()
    {
        synchronized (this.itemCache) {
            this.itemCache.clearSoft((byte)1);
        }

        synchronized (this.modelCache) {
            this.modelCache.clearSoft((byte)1);
        }

        synchronized (this.resultCache) {
            this.resultCache.releaseFlagged();
        }
    }

    /**
     * If the toggle setting's current value is nonzero, that value goes into
     * DisplayState.pendingValue through a multiplier and an int action is queued; otherwise
     * ScriptOps2.resetState runs. Width, height and the fullscreen flag are then written to
     * DisplayState before apply(displayMode), so apply sees the new values.
     */
    public static void setDisplayState(int displayMode, int width, int height, boolean fullscreen, int flags)
    {
        if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(378134839) != 0) {
            DisplayState.pendingValue = -838731855 * SettingsHolder.settings.toggleSettingCopy.getCurrentValue(-1017955593);
            SpawnDecoder.queueIntAction(0, true, -1754949546);
        } else {
            ScriptOps2.resetState(false, 2028895127);
        }

        DisplayState.displayX = width * -698165161;
        DisplayState.displayY = height * 1874674829;
        DisplayState.displayFlag = fullscreen;
        DisplayState.apply(displayMode);
    }

    /**
     * Definitions keyed by item id, capacity 64; also the monitor for every access to it.
     */
    ReferenceCache itemCache;
    /**
     * Scratch key reused by the lookup methods; its contents only mean something while resultCache
     * is locked.
     */
    ModelCacheKey keyBuffer;
    static int sharedCounter;
    /**
     * When false, membersOnly items get the adjustments in loadDefinition; the setters here reset
     * all caches when it changes.
     */
    boolean lowMemory;
    /**
     * Rendered icon sprites keyed by ModelCacheKey, capacity 250; every access in this class locks
     * it first.
     */
    public ResourceCache resultCache;
    /**
     * Source of definition bytes and the monitor around each read; the constructor accepts null
     * and then sets totalSize to zero.
     */
    ArchiveStore itemStore;
    ClientMode clientMode;
    int timestamp;
    /**
     * File count computed once in the constructor and held through a multiplier.
     */
    public int totalSize;
    /**
     * Resolves params keys to definitions whose autoDisable flag decides which entries are
     * released.
     */
    DefinitionLoader5 definitionLoader;
    /**
     * Capacity 50; cleared by the timestamp setters and pruned by the removal methods.
     */
    ReferenceCache modelCache;
    /**
     * Default ground option names; cloned into each definition, or shared outright for adjusted
     * membersOnly items.
     */
    String[] baseNames;
    Language textIndex;
    ArchiveStore modelArchive;
    /**
     * Default inventory option names; cloned or shared the same way as baseNames.
     */
    String[] extraNames;
}
