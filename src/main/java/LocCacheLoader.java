/**
 * Builds loc definitions (ObjectDefinition5) on demand. A lookup first checks smallCache; on a
 * miss it reads the bytes from locArchive, decodes them, computes bounds and caches the result.
 * smallCache and locArchive are each guarded by synchronizing on the object itself, and only one
 * lock is held at a time, so a slow archive read never blocks other cache hits. largeCache is only
 * created, cleared, aged and replaced here, and no method in this class reads from it. The static
 * helpers push values for scripts, report display dimensions and queue icons over entities, and
 * share no state with the caches.
 */
public class LocCacheLoader {
    /**
     * Same capacity the constructor gives smallCache, although the constructor uses the literal
     * 128 rather than this constant.
     */
    public static final int smallCacheSize = 128;

    ArchiveStore locArchive;
    ArchiveStore spriteArchive;
    public static final int largeCacheSize = 64;
    ReferenceCache smallCache;
    ReferenceCache largeCache;

    /**
     * Replaces both caches with new ones of the given capacities, so entries held by the old
     * caches can no longer be reached through this loader and are read from the archive again on
     * their next request.
     */
    public void setCacheSizes(int smallSize, int largeSize) {
        smallCache = new ReferenceCache(smallSize);
        largeCache = new ReferenceCache(largeSize);
    }

    /**
     * Same effect as setCacheSizes; the third argument is ignored.
     */
    public void resetCacheSizes(int smallSize, int largeSize, int unused) {
        smallCache = new ReferenceCache(smallSize);
        largeCache = new ReferenceCache(largeSize);
    }

    /**
     * A hit returns the cached instance, so every caller gets the same object while it stays
     * cached. On a miss the file is read from the loc group, with the id as the file number. If
     * the archive returns no data, the definition keeps its defaults but is still bounded and
     * cached, so a missing id is not read again.
     */
    public ObjectDefinition5 getLocFromCache(int id, int unused) {
        synchronized (smallCache) {
            ObjectDefinition5 definition = (ObjectDefinition5) smallCache.get(id);
            if (null != definition)
                return definition;
        }
        byte[] data;
        // The archive read happens outside the cache lock, so two threads missing the same id can
        // each decode it before one of them stores it.
        synchronized (locArchive) {
            data = locArchive.readFile(ArchiveIndex.locIndex.id * -1784645805, id, 2077588791);
        }
        ObjectDefinition5 definition = new ObjectDefinition5();
        definition.extraFlags = id * -815026163;
        definition.loader = this;
        if (null != data)
            definition.readAll(new PacketBuffer(data), -566447268);
        // Bounds are computed in both the data and no-data cases, so every cached definition has
        // them.
        definition.computeBounds((byte) -64);
        synchronized (smallCache) {
            smallCache.putDefault(definition, id);
        }
        return definition;
    }

    /**
     * Calls clear on smallCache and then on largeCache, each under its own lock; the byte is
     * ignored.
     */
    public void clearCachesSoft(byte unused) {
        synchronized (smallCache) {
            smallCache.clear(-786944181);
        }
        synchronized (largeCache) {
            largeCache.clear(-1723465);
        }
    }

    /**
     * Passes maxAge to demoteAged on each cache in turn, smallCache first; the int argument is
     * ignored.
     */
    public void softenCaches(int maxAge, int unused) {
        synchronized (smallCache) {
            smallCache.demoteAged(maxAge, 857902058);
        }
        synchronized (largeCache) {
            largeCache.demoteAged(maxAge, 1288966759);
        }
    }

    /**
     * Same sequence as trimCaches and compactCaches: clearSoft on smallCache, then on largeCache.
     */
    public void flushCaches(int unused) {
        synchronized (smallCache) {
            smallCache.clearSoft((byte) 1);
        }
        synchronized (largeCache) {
            largeCache.clearSoft((byte) 1);
        }
    }

    /**
     * Same steps as getLocFromCache, differing only in the byte handed to computeBounds; both fill
     * and read the same smallCache.
     */
    public ObjectDefinition5 loadLocDefinition(int id) {
        synchronized (smallCache) {
            ObjectDefinition5 definition = (ObjectDefinition5) smallCache.get(id);
            if (null != definition)
                return definition;
        }
        byte[] data;
        synchronized (locArchive) {
            data = locArchive.readFile(ArchiveIndex.locIndex.id * -1784645805, id, 2054608733);
        }
        ObjectDefinition5 definition = new ObjectDefinition5();
        definition.extraFlags = id * -815026163;
        definition.loader = this;
        if (null != data)
            definition.readAll(new PacketBuffer(data), -566447268);
        definition.computeBounds((byte) -39);
        synchronized (smallCache) {
            smallCache.putDefault(definition, id);
        }
        return definition;
    }

    /**
     * Delegates to getLocFromCache, so its results are shared with that method through smallCache.
     */
    public ObjectDefinition5 getMapElement(int id, int unused) {
        return getLocFromCache(id, unused);
    }

    /**
     * Delegates to resetCacheSizes.
     */
    public void resizeCache(int smallSize, int largeSize, int unused) {
        resetCacheSizes(smallSize, largeSize, unused);
    }

    public void resizeCaches(int smallSize, int largeSize) {
        smallCache = new ReferenceCache(smallSize);
        largeCache = new ReferenceCache(largeSize);
    }

    /**
     * Every lookup synchronizes on locArchive, so archive must be non-null; mode and index are not
     * read here.
     */
    public LocCacheLoader(ClientMode mode, Language index, ArchiveStore archive, ArchiveStore auxiliaryArchive) {
        smallCache = new ReferenceCache(128);
        largeCache = new ReferenceCache(64);
        locArchive = archive;
        spriteArchive = auxiliaryArchive;
        // Queries the loc group's file count once at construction; the result is not kept.
        locArchive.getFileCountOf(-1784645805 * ArchiveIndex.locIndex.id, -133063873);
    }

    /**
     * Same as clearCachesSoft without the ignored argument.
     */
    public void clearAllCaches() {
        synchronized (smallCache) {
            smallCache.clear(379531723);
        }
        synchronized (largeCache) {
            largeCache.clear(-1923648352);
        }
    }

    public void trimCaches() {
        synchronized (smallCache) {
            smallCache.clearSoft((byte) 1);
        }
        synchronized (largeCache) {
            largeCache.clearSoft((byte) 1);
        }
    }

    public void compactCaches() {
        synchronized (smallCache) {
            smallCache.clearSoft((byte) 1);
        }
        synchronized (largeCache) {
            largeCache.clearSoft((byte) 1);
        }
    }

    /**
     * The stack size is advanced first and the counter is written just below the new size, which
     * is the new top of the stack.
     */
    static final void pushVisibleModelCounter(ScriptContext context, int unused) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 163851161
                * StatsInfo.counter;
    }

    /**
     * Width and height are capped by the two instance counts before reporting. Nothing is reported
     * while the settings are not loaded; the last value is the renderer in use (toggleSettingCopy). Any Throwable is swallowed so the caller is never
     * interrupted.
     */
    static void reportDimensions(int unused) {
        // Example: a width reading 1024 with a cap reading 800 is sent as 800, while a width below
        // its cap passes through unchanged.
        int width = ScriptHelper.counter * -334452787;
        int height = PlayerRank.counter * -322515687;
        if (GridCellBuilder.instanceCount * 136569947 < width)
            width = GridCellBuilder.instanceCount * 136569947;
        if (LinkedNodeFix.instanceCount * -417165325 < height)
            height = LinkedNodeFix.instanceCount * -417165325;
        try {
            // Values go out in this order: capped width, capped height, display mode, then the
            // current toggle value.
            if (SettingsHolder.settings != null)
                Timers.timers.invokeQuietly(new Object[] { width, height,
                        (ClientScriptAction.getDisplayMode((byte) 7)),
                        (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(-909132549)) }, 1536943350);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Queues an icon for selectedEntity, placed over animatedEntity.
     */
    static final void drawEntityIcon
            (PathingEntity animatedEntity, PathingEntity selectedEntity, int slot, int baseX, int baseY, int unused1
                    , int unused2, int unused3,
             int unused4, byte unused5) {
        // An iconId of -1 means there is nothing to draw.
        int iconId = selectedEntity.getMaxSpeed((byte) -28);
        if (iconId != -1) {
            Object object = null;
            Sprite image = (Sprite) client.spriteCache.get(iconId);
            // On a sprite cache miss, the sprite is built from the first surface in dataArchive
            // and cached under the same id. If there are no surfaces, the method returns without
            // drawing or queuing anything.
            if (null == image) {
                DrawSurface[] images = ArrayUtils.loadDrawSurfaces(CameraController.dataArchive, iconId, 0);
                if (images == null)
                    return;
                image = RenderContext.renderer.createModelImage(images[0], true);
                client.spriteCache.putDefault(image, iconId);
            }
            PathSegment segment = animatedEntity.computeWorldTransform().position;
            // The screen position used below is read from client.screenCoords after this
            // projection of the entity's world x and z.
            ScriptTarget.computeScreenTilePosition(animatedEntity.renderPlane, (int) segment.x, (int) segment.z,
                    animatedEntity.getFrameDelay((short) 7681) * 256, 0, false, false, 1606439194);
            // The anchor is 18 px left of and 70 px above the projected point, plus the base
            // offsets.
            int drawX = (int) ((float) (client.screenCoords[0] + baseX) - 18.0F);
            int drawY = (int) ((float) (client.screenCoords[1] + baseY) - 16.0F - 54.0F);
            // Slots fill columns of four. Slots 0 to 3 step down by 18 px, and slot 4 starts a new
            // column 18 px to the right. Example: slot 6 gives column 1, row 2, so x grows by 18
            // and y by 36.
            drawX += 18 * (slot / 4);
            drawY += slot % 4 * 18;
            image.setPosition(drawX, drawY);
            // Only an icon over the selected entity itself gets an 18 by 18 outline, starting one
            // pixel up and left of the icon.
            if (animatedEntity == selectedEntity)
                RenderContext.renderer.drawRectC(drawX - 1, drawY - 1, 18, 18, -256, -529189278);
            // The queued entry records the target and values built from the icon's top-left corner
            // and from the corner 16 px right and down.
            DrawnIconEntry entry = ArchiveLoader.allocateCacheNode(-1615169573);
            entry.target = selectedEntity;
            entry.offsetX = drawX * 2048010985;
            entry.offsetY = drawY * 1896989343;
            entry.frame = (16 + drawX) * -1251628823;
            entry.extraX = (16 + drawY) * -154389909;
            client.drawQueue.add(entry, -1580175355);
        }
    }

    /**
     * Unlinks the buffer found for id and flag; when the lookup returns null, nothing happens.
     */
    static void flushCachedBuffer(int id, boolean flag, int unused) {
        ItemContainer buffer = ContainerLookup.lookupCachedSub(id, flag,
                -1853054476);
        if (buffer != null)
            buffer.unlink((byte) 96);
    }

    /**
     * Pops a component id and pushes the found component's id into the same slot, so the stack
     * size ends where it started.
     */
    static final void pushComponentId(ScriptContext context, short unused) {
        ComponentRef ref = (ComponentRef.getComponentById(context.intStack[(context.intStackSize
                        -= 1577301031) * 2028895127]));
        context.intStack[(context.intStackSize
                += 1577301031) * 2028895127 - 1]
                = (ref.id * -485888473);
    }
}
