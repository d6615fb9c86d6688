/**
 * What a player looks like: the item worn in each equipment slot (with its per-player model and
 * colour overrides), the ten body colours, the gender and an NPC the player may be shown as. As a
 * ColorTable3 the same colours recolour the worn items the inventories draw. Built models are kept
 * in modelCache, keyed by a CRC of everything that changes the model.
 */
public class PlayerAppearance extends ColorTable3 {
    /** Built player models, shared by every appearance; the key says which appearance built them. */
    static ReferenceCache modelCache = new ReferenceCache(64);

    /** Item id worn in each slot, -1 for none. */
    int[] equipment;
    /** Per slot the item's model and colour overrides, or null to use the item's own. */
    AnimationFrame[] overrides;
    /** For each of the ten recolour slots, which of its target colours to use. */
    public int[] colours;
    /** True for the female models of every worn item. */
    public boolean open;
    /** The NPC the player is shown as, -1 for none. */
    int npcId = -1;

    /** colours and ColorTable3.colorIndices are one array, so both views recolour alike. */
    void setColours(int[] colours) {
        // The caller's array is kept, not copied, so later changes to it recolour this appearance.
        this.colours = colours;
        this.colorIndices = colours;
    }

    /**
     * CRC-64 over the renderer slot, the NPC id, the worn ids and their overrides, the colours, the
     * gender and the animation set; built the same way as ItemContainer.computeCrc64.
     */
    long computeHash(int rendererSlot, AnimationSet set) {
        // Fields are fed in a fixed order, so the same values in a different order give a
        // different key.
        long crc = -1L;
        crc = feed(crc, rendererSlot);
        crc = feed(crc, npcId);
        if (equipment != null) {
            for (int i = 0; i < equipment.length; i++) {
                crc = feed(crc, equipment[i]);
                // overrides may be null or shorter than equipment; a missing entry counts as no
                // override.
                AnimationFrame frame = overrides != null && i < overrides.length ? overrides[i] : null;
                if (frame != null) {
                    // A null list feeds -1 while an empty one feeds nothing, so the two give
                    // different keys.
                    crc = feedAll(crc, frame.maleModels);
                    crc = feedAll(crc, frame.femaleModels);
                    crc = feedAll(crc, frame.maleEquipModels);
                    crc = feedAll(crc, frame.femaleEquipModels);
                    if (frame.recolors != null) {
                        for (short colour : frame.recolors) {
                            crc = feed(crc, colour);
                        }
                    }
                    if (frame.retextures != null) {
                        for (short texture : frame.retextures) {
                            crc = feed(crc, texture);
                        }
                    }
                }
            }
        }
        crc = feedAll(crc, colours);
        crc = feed(crc, open ? 1 : 0);
        // No animation set feeds -1.
        return feed(crc, set != null ? (int) set.key : -1);
    }

    /** Feeds one int to the CRC, most significant byte first. */
    static long feed(long crc, int value) {
        long[] crcTable = PacketBuffer.crcTable;
        // >>> fills the high bits with zeros, as the table-driven CRC needs; a signed shift would
        // smear the sign bit.
        crc = crc >>> 8 ^ crcTable[(int) ((crc ^ value >> 24) & 0xFF)];
        crc = crc >>> 8 ^ crcTable[(int) ((crc ^ value >> 16) & 0xFF)];
        crc = crc >>> 8 ^ crcTable[(int) ((crc ^ value >> 8) & 0xFF)];
        return crc >>> 8 ^ crcTable[(int) ((crc ^ value) & 0xFF)];
    }

    static long feedAll(long crc, int[] values) {
        if (values == null) {
            return feed(crc, -1);
        }
        for (int value : values) {
            crc = feed(crc, value);
        }
        return crc;
    }

    /**
     * The still model interfaces show: the default animation set and only the caller's animator.
     */
    public ModelRenderer2 getPlayerModel(RenderSettings settings, int flags, ScaleHigh kits, ObjectLoader npcTypes,
            ModelLoader itemTypes, TextureSource textures, SizedEntity resolver, AnimationController animator, int dummy) {
        return getModel(settings, flags, ModelCache2Holder.modelCache2, kits, npcTypes, itemTypes, textures, resolver,
                animator, null, null, null, 0, true, ModelCache2.defaultSet, dummy);
    }

    /**
     * Builds the player's model, or null while a model file is not ready. An NPC transform hands the
     * build to that NPC's definition. Otherwise every worn item gives its worn model, each part is
     * moved by the animation set's offset for its slot (the default set when useDefaultAnimation
     * is set or no set is given), the body colours are applied, and the result is cached. As in
     * ObjectDefinition7.buildModelInternal, the caller gets a copy posed by the layers, the slot
     * angles relative to baseAngle, and the primary and secondary animations.
     */
    public ModelRenderer2 getModel(RenderSettings settings, int flags, ModelCache2 animationSource, ScaleHigh kits,
            ObjectLoader npcTypes, ModelLoader itemTypes, TextureSource textures, SizedEntity resolver,
            AnimationController primary, AnimationController secondary, AnimationController[] layers, int[] angles,
            int baseAngle, boolean useDefaultAnimation, AnimationSet animSet, int dummy) {
        if (npcId != -1) {
            ObjectDefinition7 npc = npcTypes.getDefinition(npcId, 1037039159);
            if (npc == null) {
                return null;
            }
            return npc.buildModelB(settings, flags, animationSource, textures, resolver, primary, secondary, layers,
                    angles, baseAngle, null, (byte) 0);
        }
        AnimationSet set = useDefaultAnimation || animSet == null ? ModelCache2.defaultSet : animSet;
        int mask = flags;
        boolean hasControllers = false;
        int layerCount = layers != null ? layers.length : 0;
        for (int i = 0; i < layerCount; i++) {
            if (layers[i] != null) {
                mask |= layers[i].getDrawFlags((byte) -104);
                hasControllers = true;
            }
        }
        if (primary != null) {
            mask |= primary.getDrawFlags((byte) -2);
            hasControllers = true;
        }
        if (secondary != null) {
            mask |= secondary.getDrawFlags((byte) 23);
            hasControllers = true;
        }
        // The brightness is built into the model, so it is part of the key.
        long key = feed(computeHash(settings.slotIndex * -688743115, set), itemTypes.timestamp);
        ModelRenderer2 cached = cachedModel(key);
        // The cached model is rebuilt when queryLimitD gives non-zero for its priority and this
        // mask.
        if (cached == null || settings.queryLimitD(cached.getPriority(), mask) != 0) {
            if (cached != null) {
                mask = settings.queryLimit(mask, cached.getPriority());
            }
            int slots = equipment != null ? equipment.length : 0;
            // Null means a worn model is still loading; nothing is cached, so a later call tries
            // again.
            ModelData3[] parts = wornParts(itemTypes, slots, false);
            if (parts == null) {
                return null;
            }
            // Each slot's offset from the set: move x, y, z, then rotate x, y, z (times 8), rotation
            // first, as ObjectDefinition7 applies an animation's part transforms.
            if (set.transforms != null) {
                for (int i = 0; i < set.transforms.length && i < slots; i++) {
                    int[] offset = set.transforms[i];
                    if (offset != null && parts[i] != null) {
                        if (offset[3] != 0 || offset[4] != 0 || offset[5] != 0) {
                            // << 3 multiplies by 8, so a set value of 256 rotates by 2048.
                            parts[i].rotateVertices(offset[3] << 3, offset[4] << 3, offset[5] << 3);
                        }
                        if (offset[0] != 0 || offset[1] != 0 || offset[2] != 0) {
                            parts[i].translateVertices(offset[0], offset[1], offset[2]);
                        }
                    }
                }
            }
            cached = buildCached(settings, new ModelData3(parts, slots), mask, itemTypes, 850, key);
        }
        // Posing works on a copy, so the cached model stays unposed for the next caller.
        ModelRenderer2 result = cached.copy((byte) 4, mask, true);
        boolean hasAngles = false;
        if (angles != null) {
            // angles must hold at least 12 entries; -1 marks a slot with no turn target.
            for (int i = 0; i < 12; i++) {
                if (angles[i] != -1) {
                    hasAngles = true;
                }
            }
        }
        if (!hasControllers && !hasAngles) {
            return result;
        }
        BoundingVolume[] volumes = set.getBoundingVolumes((byte) 4);
        if (hasAngles && volumes != null) {
            for (int slot = 0; slot < 12; slot++) {
                if (volumes[slot] != null) {
                    // Order counts: the set's volumes go first, then the layers, then each slot's
                    // angle and the volumes again.
                    result.setTexture(volumes[slot], 1 << slot, true);
                }
            }
        }
        // bit doubles per layer: layer 0 uses 1 and layer 3 uses 8.
        for (int layer = 0, bit = 1; layer < layerCount; layer++, bit <<= 1) {
            if (layers[layer] != null) {
                layers[layer].drawAt(result, 0, bit, (byte) 1);
            }
        }
        if (hasAngles) {
            for (int slot = 0; slot < 12; slot++) {
                if (angles[slot] != -1) {
                    BoundingVolume rotation = new BoundingVolume();
                    // The angle is taken relative to baseAngle and wrapped to 0..16383: 100 -
                    // 16000 & 16383 gives 484.
                    rotation.setAxisAngle(0.0F, 1.0F, 0.0F, SineTable.angleToRadians(angles[slot] - baseAngle & 16383));
                    result.setTexture(rotation, 1 << slot, false);
                }
            }
            if (volumes != null) {
                for (int slot = 0; slot < 12; slot++) {
                    if (volumes[slot] != null) {
                        result.setTexture(volumes[slot], 1 << slot, false);
                    }
                }
            }
        }
        // With both animations the two are blended; otherwise whichever is present is drawn.
        if (primary != null && secondary != null) {
            ScaleSext.blendModelPair(result, primary, secondary, 16711935);
        } else if (primary != null) {
            primary.drawLayer(result, 0, (byte) 1);
        } else if (secondary != null) {
            secondary.drawLayer(result, 0, (byte) 1);
        }
        // Brightness comes from the caller's flags, not from the widened mask.
        result.setBrightness(flags);
        return result;
    }

    /**
     * The head model dialogues show: each worn item's two-part head model (ItemDefinition
     * buildWornModel) with the body colours, posed by the animator. A player shown as an NPC has no
     * worn items, so there is no head to build. Null while a model file is not ready.
     */
    public ModelRenderer2 getChatheadModel(RenderSettings settings, int flags, ScaleHigh kits,
            ObjDefinitionLoader headModels, AnimationController animator, int high, int low, int extra, byte dummy) {
        // A player shown as an NPC or wearing nothing has no head to build.
        if (npcId != -1 || equipment == null) {
            return null;
        }
        ModelLoader itemTypes = ListNodeIterator.definitions;
        int mask = flags;
        if (animator != null) {
            mask |= animator.getDrawFlags((byte) -16);
        }
        // The low bit of the key keeps heads apart from bodies built with the same appearance.
        long key = feed(computeHash(settings.slotIndex * -688743115, null), itemTypes.timestamp) ^ 1L;
        ModelRenderer2 cached = cachedModel(key);
        if (cached == null || settings.queryLimitD(cached.getPriority(), mask) != 0) {
            if (cached != null) {
                mask = settings.queryLimit(mask, cached.getPriority());
            }
            ModelData3[] parts = wornParts(itemTypes, equipment.length, true);
            if (parts == null) {
                return null;
            }
            cached = buildCached(settings, new ModelData3(parts, parts.length), mask, itemTypes, 768, key);
        }
        if (animator == null) {
            // Without an animator the cached model itself is returned, so callers must not change
            // it.
            return cached;
        }
        ModelRenderer2 result = cached.copy((byte) 1, mask, true);
        animator.drawLayer(result, 0, (byte) 1);
        result.setBrightness(flags);
        return result;
    }

    /** The model built for key, or null. */
    static ModelRenderer2 cachedModel(long key) {
        // modelCache is shared by every appearance, so each read and write holds its lock.
        synchronized (modelCache) {
            return (ModelRenderer2) modelCache.get(key);
        }
    }

    /**
     * The model of each worn item in the first slots (its head model when head is set), or null
     * while a model file is not ready. Every worn item is checked first, so a part-built model is
     * never cached.
     */
    ModelData3[] wornParts(ModelLoader itemTypes, int slots, boolean head) {
        boolean missing = false;
        for (int i = 0; i < slots; i++) {
            if (equipment[i] != -1) {
                ItemDefinition item = itemTypes.getDefinition(equipment[i], (byte) -32);
                // A single model that is not ready stops the build, so no part-built model is
                // cached.
                if (head ? !item.isWornModelReady(open, override(i), 0)
                        : !item.areWornModelsReady(open, override(i), -980423228)) {
                    missing = true;
                }
            }
        }
        if (missing) {
            return null;
        }
        ModelData3[] parts = new ModelData3[slots];
        for (int i = 0; i < slots; i++) {
            if (equipment[i] != -1) {
                ItemDefinition item = itemTypes.getDefinition(equipment[i], (byte) 47);
                parts[i] = head ? item.buildWornModel(open, override(i)) : item.buildWornModelLayered(open, override(i));
            }
        }
        return parts;
    }

    /**
     * The merged parts built with the body colours (contrast is createSprite's last argument), given
     * the mask's brightness and cached under key.
     */
    ModelRenderer2 buildCached(RenderSettings settings, ModelData3 merged, int mask, ModelLoader itemTypes,
            int contrast, long key) {
        // The 0x4000 bit is added only when colours are applied below.
        ModelRenderer2 model = settings.createSprite(merged, colours != null ? mask | 0x4000 : mask,
                -919949769 * itemTypes.timestamp, 64, contrast);
        if (colours != null) {
            recolour(model, colours);
        }
        model.setBrightness(mask);
        synchronized (modelCache) {
            // Stored only after recolour and brightness, so readers of the cache see a finished
            // model.
            modelCache.put(model, key);
        }
        return model;
    }

    AnimationFrame override(int slot) {
        // With no overrides or a slot past their end, the item's own models are used.
        return overrides != null && slot < overrides.length ? overrides[slot] : null;
    }

    /** The body-colour recolour every worn-item builder applies (see ItemContainer.buildModel). */
    static void recolour(ModelRenderer2 model, int[] colours) {
        // colours must hold ten entries; a value past a slot's choices leaves that slot's colours
        // as built.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < Panel.tileOverlaysCache[i].length; j++) {
                if (colours[i] < PooledNode.tileHeightsCache[i][j].length) {
                    model.setPosition(Panel.tileOverlaysCache[i][j], PooledNode.tileHeightsCache[i][j][colours[i]]);
                }
            }
        }
    }
}
