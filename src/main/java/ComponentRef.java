/**
 * Interface component definition. Most int fields are stored multiplied by a fixed odd constant
 * and are read back by multiplying with its inverse.
 */
public class ComponentRef {
    /**
     * Script hooks such as this one hold the decoded argument list of decodeScriptHook: boxed
     * Integers and Strings in data order, or null when the data gave a count of zero.
     */
    public Object[] onTimer;
    /**
     * The drag-mode and content-type statics are set in the static block to constants in the
     * encoded form the class comment describes. Compare them through their decode multiplier,
     * never as plain numbers.
     */
    public static int dragModeSecond;
    public static int dragModeDeferred;
    public static int dragModeFixed;
    public static int playerContentType;
    public static int contentTypeViewport;
    public int type;
    public boolean flipHorizontal;
    public String useVerb;
    public static int contentTypeMinimap;
    public static int contentTypeMinimapFrame;
    public static int contentTypeDebugInfo;
    public static int lastLayoutCycle;
    public static int contentTypeFade;
    public static int contentTypeCompass;
    /**
     * Set to true by decodeScriptHook or readScriptHook whenever a non-empty hook is read. Nothing
     * here sets it back to false after the constructor; clearScripts and resetScripts leave it as
     * it is.
     */
    public boolean hasScripts;
    /**
     * setRecolor, addRecolor and setRetexture use the literal 5 for the same bound and for the
     * array size they allocate.
     */
    public static final int MAX_RECOLORS = 5;
    public static final int MAX_RETEXTURES = 5;
    public int dragDeadTime;
    /**
     * Runs parallel to panels, with one flag per archive group. ensureGroupLoaded sets a flag once
     * loadGroup has returned a panel for that group, and unloadGroup will not drop a flagged
     * group.
     */
    static boolean[] groupCached;
    /**
     * Keyed by the packed appearance key built in getSprite. A sprite id drawn with different
     * flips, outline, alpha flag or shadow therefore has one entry per combination.
     */
    public static ReferenceCache spriteCache;
    /**
     * Keyed by component id and slot, not by sprite id. getMask checks the stored sprite id on
     * every hit and drops the entry when the component's sprite has changed.
     */
    static ReferenceCache maskCache;
    /**
     * Keyed by glyph width, height, style and set id, each cut to 16 bits (see getGlyphs).
     */
    static ReferenceCache glyphCache;
    /**
     * Holds only type-1 models from getModel. The brightness setters clear it because
     * modelBrightness is passed in when each entry is built.
     */
    public static ReferenceCache modelCache;
    public Object[] onSubChange;
    public String name;
    public int animationId;
    /**
     * Packed as (group << 16) + file index, stored encoded. The start value is the negation of the
     * multiplier loadGroup encodes with, so a component that was never loaded decodes to -1.
     */
    public int id = 1495702659;
    public int slot = -1751212043;
    /**
     * Shared by all instances. The sprite, model, font and metrics getters overwrite it on each
     * call, so check it straight after the call whose result it describes. getMask and the glyph
     * getters never touch it.
     */
    public static boolean dataMissing;
    public Object[] onChatTransmit;
    /**
     * Indexed by group id, which is componentId >> 16. init, initGroups and resetGroups size it to
     * the interface archive's group count, and ensureGroupLoaded fills it lazily.
     */
    public static Panel[] panels;
    public boolean maskClicks;
    public byte yMode;
    public byte heightMode;
    public int baseX;
    public int baseY;
    public static int contentTypeTileColors;
    /**
     * getChild indexes this array directly; a childIndex at or past its length gives null rather
     * than an exception.
     */
    public ComponentRef[] children;
    public String text;
    public int y;
    public Object[] onFriendTransmit;
    public int height;
    public int linkedParentId;
    public int varTransmitCount;
    /**
     * Holds the full packed id of the parent, built by the decoders from the file index in the
     * data plus this component's own group bits. When the data holds 65535 it is encoded -1.
     */
    public int parentId;
    public int invTransmitCount;
    /**
     * Encoded. The constructor default and the decoders' 65535 case both store the negated
     * encoding multiplier, which is -1 in plain form.
     */
    public int targetCursor;
    public int modelOffsetX;
    public int defaultCursor;
    public boolean noClickThrough;
    public int renderX;
    public int scrollY;
    public int scrollWidth;
    public boolean extendedTransform;
    public int color;
    public boolean filled;
    public static int defaultDragRenderMode = 0;
    public Object[] onScrollWheel;
    public int x;
    public int spriteId;
    public int spriteAngle;
    public Object[] onTargetEnter;
    public int targetHoverCursor;
    public int shadowColor;
    public boolean flipVertical;
    public int varcTransmitCount;
    public boolean spriteAlpha;
    public int modelOffsetY;
    /**
     * Has 11 slots and is allocated, together with the other shortcut arrays, only when the data
     * holds at least one shortcut. A key of -1 marks the 4095 value in the data.
     */
    public int[] shortcutKeys;
    public int modelId;
    public int modelExtra;
    public boolean selected;
    public Object[] onClanTransmit;
    public int modelAngle;
    public int modelRotationX;
    public int modelRotationY;
    public boolean orthographic;
    public int[] shortcutTimers;
    public int scrollX;
    public byte xMode;
    public int modelZoom;
    public int modelWidth;
    public int modelHeight;
    public int[] varcStrTransmitTriggers;
    public boolean depthClipped;
    public int lineHeight;
    /**
     * Parallel to recolorFind: slot i replaces recolorFind[i]. It is allocated in the same step,
     * so it is non-null exactly when recolorFind is.
     */
    short[] recolorReplace;
    short[] retextureFind;
    short[] retextureReplace;
    public static int contentTypeWorldMap;
    public int renderY;
    public int renderWidth;
    public int renderHeight;
    public int fontId;
    public boolean monospaced;
    public byte widthMode;
    public static int contentTypeViewportOverlay;
    public int textAlignX;
    public int textAlignY;
    public boolean textShadow;
    public int maxLines;
    /**
     * Stays null until the data or setRecolor supplies a pair. Once allocated it always has 5
     * slots, and getModel hashes and applies every slot, with unset ones counting as zero pairs.
     */
    short[] recolorFind;
    /**
     * Holds ComponentSettings.DEFAULT until a decoder builds one from the settings mask and target
     * param.
     */
    public ComponentSettings settings;
    public boolean hasShortcutModifiers;
    /**
     * Each used slot holds a one-byte array with the modifier byte read for that shortcut;
     * hasShortcutModifiers turns true if any of them is non-zero.
     */
    public byte[][] shortcutModifiers;
    public byte[][] shortcutFlags;
    public int modelRotationZ;
    public Object[] onStockTransmit;
    public static final int FLAG_TRANSFORM = 1;
    public boolean dragLocked;
    public static final int FLAG_ORTHOGRAPHIC = 4;
    public static final int FLAG_DEPTH_CLIP = 8;
    public String targetVerb;
    /**
     * The decoders size this to the option count in the data. setOption and its twins grow it to
     * index + 1 and leave new gap slots null.
     */
    public String[] options;
    public String targetOption;
    /**
     * Holds one cursor per option slot, -1 meaning none. The decoders size it from the first
     * cursor's index; the cursor setters grow it and fill gaps with -1.
     */
    public int[] optionCursors;
    public ComponentRef linkedComponent;
    public Object[] onVarcTransmit;
    public int[] invTransmitTriggers;
    public int dragRenderMode;
    public int width;
    public int baseHeight;
    public Object[] onClick;
    public Object[] onClickRepeat;
    public Object[] onRelease;
    public Object[] onHold;
    public Object[] onMouseOver;
    public Object[] onMouseRepeat;
    public Object[] onResize;
    public Object[] onDrag;
    public Object[] onDragComplete;
    public Object[] onMouseLeave;
    public Object[] onTargetLeave;
    public int outline;
    public int[] varTransmitTriggers;
    public Object[] onInvTransmit;
    public int baseWidth;
    public Object[] onStatTransmit;
    public int[] statTransmitTriggers;
    public static final int FLAG_EXTENDED_TRANSFORM = 2;
    public int[] varcTransmitTriggers;
    public Object[] onVarcStrTransmit;
    public int overlayId;
    public Object[] onExtraTransmit;
    public int[] extraTransmitTriggers;
    public int lineWidth;
    public Object[] onOption;
    public Object[] onKey;
    /**
     * Passed unchanged to the npcTypes model builders for model types 2 and 6.
     */
    public ModelCopy modelOverrides;
    public boolean hidden;
    public Object[] onCameraFinished;
    public boolean spriteTiled;
    public Object[] onMapUnlock;
    public Object[] onLoad;
    public int scrollHeight;
    public int textOffset;
    public Object[] onClanSettingsTransmit;
    public int transparency;
    public int modelOffsetZ;
    public Object[] onClanChannelTransmit;
    /**
     * Int and string params share one key space. setStringParam replaces whatever node holds a
     * key, but the int getters and setters cast the found node to IntNode. A key holding a string
     * must therefore not be read or set as an int, or a ClassCastException follows.
     */
    NodeHashTable params;
    public int sourceId;
    public int tooltipTimer;
    public String tooltip;
    public boolean tooltipShown;
    public int glyphSetId;
    public int glyphSize;
    public int glyphSpacing;
    public int glyphWidth;
    public int glyphHeight;
    public int glyphStyle;
    public int animationFrame;
    public AnimationController animator;
    public int transmitCycle;
    public static int contentTypeMinimapIcon;
    public ComponentRef[] dynamicChildren;
    public boolean dirty;
    public Object[] onVarTransmit;
    public Object[] onFriendChatTransmit;
    public boolean lineMirrored;
    public int contentType = 0;
    public int statTransmitCount;
    public Object[] onOpen;
    /**
     * Script arguments set by ConfigTable.applyStringCommand (with hasScripts). The tree does not
     * show which of the hooks above that op stands for, so it is kept under the op's own name and
     * no event runs it yet.
     */
    public Object[] extraArgs;
    public int varcStrTransmitCount;
    public int extraTransmitCount;
    public int dragDeadZone;
    public int modelType;
    public int[] inventoryIds;
    /**
     * Created lazily by updateParticles or refreshParticles. It is replaced only when it reports
     * needsRebuild and the model still has emitters or effectors.
     */
    public SceneContext particleSystem;
    public int renderCycle;
    // Drag mode 0: zero is stored as zero under any multiplier, so it has no start value below.
    public static int dragModeTranslucent;
    public static boolean debugMissingAssets;
    // The brightness models are built with; kept encoded, read as modelBrightness * 1404163213.
    static int modelBrightness;
    public int translateX;
    public int translateY;
    public int graphicOffsetX;
    public int graphicOffsetY;
    public int itemAmount;
    public int itemAmountMode;
    public boolean usePlayerAppearance;
    public int nameIndex;
    /**
     * The component this one's interface is opened in, for a component of a sub-interface; null
     * for the components of a top-level interface (see WidgetFactory.resolveParentComponent).
     */
    public ComponentRef parent;
    /** Text of this component is drawn glittering (Hud.drawGlitteredTextAligned) instead of wrapped. */
    public boolean jitterText;
    public int clipX;
    public int clipY;
    public int clipWidth;
    public int clipHeight;
    public int rectangleIndex;
    public int lastCycle;
    public int ownerCode;
    public int opCursor;
    public int savedTick;
    public int savedIndex;
    /**
     * Script hooks a script op sets on the component from a packed signature string, with the
     * transmit triggers that came with it (null when none).
     */
    public Object[] scriptArguments;
    public Object[] scriptArgs;
    public Object[] hookArguments;
    public Object[] eventArguments;
    public Object[] pendingArguments;
    public int[] scriptTriggers;
    /** The int arguments popped with a hook signature. */
    public int[] intArguments;
    /** An int array scripts fill slot by slot; a script op throws while it is null. */
    public int[] intValues;
    /** Per-slot data a script sets defaults over, and the values set for each slot. */
    public int[] modelData;
    public int[] values;
    /** Flags scripts switch on with 1 and off with any other value. */
    public boolean enabled;
    public boolean toggled;
    public boolean active;
    /** The name scripts give the component's target. */
    public String targetName;
    /**
     * The text an option on this component sends with its packet (ByteReader.addMenuEntry);
     * null sends the plain option packet instead.
     */
    public String opBase;
    /** Offsets a script resets when it lays the component out again. */
    public int offsetX;
    public int offsetY;
    /** Set by a script (DefinitionRegistry.setFlagFromStack): true when it pushed exactly 1. */
    public boolean scriptFlag;

    static {
        // Each constant here is already encoded, so it must not be compared with plain values. The
        // drag modes and content types are read back through their decode multipliers elsewhere.
        dragModeSecond = -490373831;
        dragModeDeferred = 1254368234;
        dragModeFixed = 1524845393;
        playerContentType = 707103800;
        contentTypeViewport = -1602087183;
        contentTypeViewportOverlay = -838324269;
        contentTypeWorldMap = -1020635334;
        contentTypeMinimapIcon = -225773441;
        contentTypeMinimap = -767088232;
        contentTypeMinimapFrame = -584075027;
        contentTypeDebugInfo = 710365627;
        lastLayoutCycle = 961203846;
        contentTypeFade = -1919046047;
        contentTypeCompass = -1826331520;
        contentTypeTileColors = -1570000375;
        // The sprite cache is the only one built with two arguments. getSprite adds to it with
        // putSizedCore and a per-sprite weight, while the other three caches are filled with put.
        spriteCache = new ReferenceCache(6000000, 200);
        maskCache = new ReferenceCache(8);
        glyphCache = new ReferenceCache(4);
        modelCache = new ReferenceCache(50);
        // dataMissing starts false, so before any loader runs nothing reports missing data.
        dataMissing = false;
    }

    /**
     * Asks the font manager for the metrics of the decoded fontId. dataMissing records whether the
     * answer was null; the last argument goes through as given.
     */
    public SpriteLoadRequest getFontMetrics(FontManager fontManager, ResourceLoader loader) {
        SpriteLoadRequest metrics = fontManager.getMetrics(loader, fontId * -91339429, -2086912051);
        dataMissing = null == metrics;
        return metrics;
    }

    /**
     * Returns the sprite for spriteId with its flips, outline and shadow applied, from spriteCache
     * when possible. dataMissing is cleared first and set only when the sprites archive has no
     * image for the id. A cache hit returns the shared instance, so callers must not alter it.
     */
    public Sprite getSprite(RenderSettings renderer) {
        dataMissing = false;
        // Key layout: decoded sprite id in the low bits, spriteAlpha at bit 35, outline from bit
        // 36, flipVertical at bit 38, flipHorizontal at bit 39 and shadow colour from bit 40.
        // Example: sprite 100, outline 1 and flipHorizontal alone give 100 + 2^36 + 2^39.
        long key = ((flipVertical ? 1L : 0L) << 38)
                + (((spriteAlpha ? 1L : 0L) << 35) + -1078121329 * spriteId + ((long) (outline * 332482879) << 36))
                + ((flipHorizontal ? 1L : 0L) << 39) + ((long) (shadowColor * 486426553) << 40);
        Sprite cached = (Sprite) spriteCache.get(key);
        if (cached != null) {
            return cached;
        }
        // On a miss the image is changed in place in a fixed order before it becomes a sprite:
        // flips, then expand, then the outline passes, then the shadow.
        IndexedImage image = SpriteLoader.load(SpriteIndex.sprites, -1078121329 * spriteId, 0);
        if (image == null) {
            dataMissing = true;
            return null;
        }
        if (flipVertical) {
            image.flipVertical();
        }
        if (flipHorizontal) {
            image.flipHorizontal();
        }
        // expand gets the outline width when there is one; otherwise it gets 1 when only a shadow
        // colour is set. It runs before addOutline and addShadow, and a plain sprite skips it.
        if (outline * 332482879 > 0) {
            image.expand(332482879 * outline);
        } else if (shadowColor * 486426553 != 0) {
            image.expand(1);
        }
        // Outline 1 gives a single addOutline pass with argument 1. Outline 2 or more adds a
        // second pass with 16777215 (0xFFFFFF). Values above 2 change only the width passed to
        // expand.
        if (332482879 * outline >= 1) {
            image.addOutline(1);
        }
        if (outline * 332482879 >= 2) {
            image.addOutline(16777215);
        }
        // The shadow colour has its top byte forced to 0xFF before addShadow, so a colour given as
        // 0xRRGGBB arrives with a full top byte.
        if (486426553 * shadowColor != 0) {
            image.addShadow(0xff000000 | shadowColor * 486426553);
        }
        // The cache weight is width × height × 4; for example a 32 × 32 sprite costs 4096. Larger
        // sprites therefore take a larger share of the sized cache.
        Sprite sprite = renderer.createSprite(image, true);
        spriteCache.putSizedCore(sprite, key, sprite.getWidth() * sprite.getHeight() * 4, 941711651);
        return sprite;
    }

    /**
     * Reads one script hook: a count byte, then for each entry a type byte followed by a 4-byte
     * int (type 0, boxed) or a string (type 1). Count 0 returns null, which the hook fields use
     * for no script. Any other type byte reads nothing, leaves that slot null and lets the next
     * byte be read as the next type. Only a non-empty hook sets hasScripts.
     */
    Object[] decodeScriptHook(PacketBuffer buffer, byte dummy) {
        int count = buffer.readUnsignedByte(-1130636365);
        if (0 == count) {
            return null;
        }
        Object[] hook = new Object[count];
        for (int index = 0; index < count; index++) {
            int valueType = buffer.readUnsignedByte(-1130636365);
            if (0 == valueType) {
                hook[index] = new Integer(buffer.readInt(1097722201));
            } else if (1 == valueType) {
                hook[index] = buffer.readString(1212611063);
            }
        }
        hasScripts = true;
        return hook;
    }

    /**
     * Reads a count byte, then that many 4-byte ints. Zero gives null rather than an empty array,
     * so trigger fields are either null or non-empty. Example: bytes 02 followed by two ints give
     * a two-element array.
     */
    int[] decodeTriggers(PacketBuffer buffer, int dummy) {
        int count = buffer.readUnsignedByte(-1130636365);
        if (count == 0) {
            return null;
        }
        int[] triggers = new int[count];
        for (int index = 0; index < count; index++) {
            triggers[index] = buffer.readInt(1097722201);
        }
        return triggers;
    }

    /**
     * Identical to getSprite in key, cache and image steps; the extra int is not read.
     */
    public Sprite fetchSprite(RenderSettings renderer, int dummy) {
        dataMissing = false;
        long key = ((flipVertical ? 1L : 0L) << 38)
                + (((spriteAlpha ? 1L : 0L) << 35) + -1078121329 * spriteId + ((long) (outline * 332482879) << 36))
                + ((flipHorizontal ? 1L : 0L) << 39) + ((long) (shadowColor * 486426553) << 40);
        Sprite cached = (Sprite) spriteCache.get(key);
        if (cached != null) {
            return cached;
        }
        IndexedImage image = SpriteLoader.load(SpriteIndex.sprites, -1078121329 * spriteId, 0);
        if (image == null) {
            dataMissing = true;
            return null;
        }
        if (flipVertical) {
            image.flipVertical();
        }
        if (flipHorizontal) {
            image.flipHorizontal();
        }
        if (outline * 332482879 > 0) {
            image.expand(332482879 * outline);
        } else if (shadowColor * 486426553 != 0) {
            image.expand(1);
        }
        if (332482879 * outline >= 1) {
            image.addOutline(1);
        }
        if (outline * 332482879 >= 2) {
            image.addOutline(16777215);
        }
        if (486426553 * shadowColor != 0) {
            image.addShadow(0xff000000 | shadowColor * 486426553);
        }
        Sprite sprite = renderer.createSprite(image, true);
        spriteCache.putSizedCore(sprite, key, sprite.getWidth() * sprite.getHeight() * 4, 941711651);
        return sprite;
    }

    /**
     * Same as getFontMetrics; only the last value passed to getMetrics differs.
     */
    public SpriteLoadRequest fetchFontMetrics(FontManager fontManager, ResourceLoader loader, short dummy) {
        SpriteLoadRequest metrics = fontManager.getMetrics(loader, fontId * -91339429, -2131335559);
        dataMissing = null == metrics;
        return metrics;
    }

    /** getGlyphs under the name and argument order the component drawing uses (WidgetFactory). */
    public GlyphSet getGraphic(GlyphResources resources, GlyphFactory factory, int unused) {
        return getGlyphs(factory, resources);
    }

    /**
     * Returns null when glyphSetId decodes to -1. Otherwise it finds or creates a glyph set keyed
     * by width, height, style and set id, with only the low 16 bits of each used. Example: width
     * 10, height 12, style 0 and set 3 give (10 << 48) | (12 << 32) | 3.
     */
    public GlyphSet getGlyphs(GlyphFactory factory, GlyphResources resources) {
        if (-1 == -1218897001 * glyphSetId) {
            return null;
        }
        long key = (-1619828289 * glyphWidth & 0xffffL) << 48 | (glyphHeight * 1473545695 & 0xffffL) << 32
                | (glyphStyle * -1154338501 & 0xffffL) << 16 | -1218897001 * glyphSetId & 0xffffL;
        GlyphSet glyphs = (GlyphSet) glyphCache.get(key);
        if (glyphs == null) {
            glyphs = factory.createGlyphs(-1218897001 * glyphSetId, glyphWidth * -1619828289, glyphHeight * 1473545695,
                    glyphStyle * -1154338501, resources, 1495456112);
            glyphCache.put(glyphs, key);
        }
        return glyphs;
    }

    /**
     * Builds the model shown for modelType. Type 0 gives none; 1 a raw model with this component's
     * recolours and retextures; 2 and 6 a definition from npcTypes; 3 the player model; 4 an item;
     * 7 a chathead. Any other type returns null. Only type 1 goes through modelCache. dataMissing
     * is set when a builder or loader returns null, not for an empty choice (type 0, modelId -1,
     * no appearance).
     */
    public ModelRenderer2 getModel(RenderSettings renderer, int flags, ModelCache2 context, ScaleHigh sequences,
            ObjectLoader npcTypes, ModelLoader itemTypes, ObjDefinitionLoader headModels, TextureSource varSource,
            SizedEntity varBitSource, AnimationController modelAnimator, PlayerAppearance appearance, int dummy) {
        dataMissing = false;
        if (0 == modelType * -1812766933) {
            return null;
        }
        if (1 == modelType * -1812766933 && -1 == modelId * -1496457985) {
            return null;
        }
        if (modelType * -1812766933 == 1) {
            // originalFlags keeps the caller's flags from before the animator's draw flags and the
            // recolour bits are ORed in; setBrightness receives it at the end.
            int originalFlags = flags;
            if (null != modelAnimator) {
                flags |= modelAnimator.getDrawFlags((byte) -100);
            }
            // Hash the recolours and retextures into the cache key.
            long hash = -1L;
            // Each recolour and retexture pair is fed as four bytes (find high, find low, replace
            // high, replace low) through a table-driven CRC step that starts at -1. The hash fills
            // the low 38 bits of the key, so changing any pair moves the model to another key.
            long[] crcTable = PacketBuffer.crcTable;
            if (null != recolorFind) {
                for (int index = 0; index < recolorFind.length; index++) {
                    long step1 = hash >>> 8 ^ crcTable[(int) ((hash ^ recolorFind[index] >> 8) & 0xffL)];
                    long step2 = step1 >>> 8 ^ crcTable[(int) ((step1 ^ recolorFind[index]) & 0xffL)];
                    long step3 = step2 >>> 8 ^ crcTable[(int) ((step2 ^ recolorReplace[index] >> 8) & 0xffL)];
                    hash = step3 >>> 8 ^ crcTable[(int) ((step3 ^ recolorReplace[index]) & 0xffL)];
                }
                // 0x4000 and 0x8000 are added to the flags passed to createSprite and copy when
                // recolours or retextures exist; the cache key does not include them.
                flags |= 0x4000;
            }
            if (retextureFind != null) {
                for (int index = 0; index < retextureFind.length; index++) {
                    long step1 = hash >>> 8 ^ crcTable[(int) ((hash ^ retextureFind[index] >> 8) & 0xffL)];
                    long step2 = step1 >>> 8 ^ crcTable[(int) ((step1 ^ retextureFind[index]) & 0xffL)];
                    long step3 = step2 >>> 8 ^ crcTable[(int) ((step2 ^ retextureReplace[index] >> 8) & 0xffL)];
                    hash = step3 >>> 8 ^ crcTable[(int) ((step3 ^ retextureReplace[index]) & 0xffL)];
                }
                flags |= 0x8000;
            }
            // Key: renderer slotIndex from bit 59, modelType from bit 55, modelId from bit 38 and
            // the hash in the low 38 bits. Example: slot 0, type 1, model 500 and no recolours
            // give (1 << 55) | (500 << 38) | (2^38 - 1), because the hash stays -1.
            long key = (long) (renderer.slotIndex * -688743115) << 59 | (long) (-1812766933 * modelType) << 55
                    | (long) (-1496457985 * modelId) << 38 | hash & 0x3fffffffffL;
            ModelRenderer2 model = (ModelRenderer2) modelCache.get(key);
            // A hit is rebuilt when queryLimitD says the cached model's flags differ from what is
            // now asked. Before the rebuild, flags becomes queryLimit of the new and the cached
            // flags, and the new model replaces the old entry under the same key.
            if (model == null || renderer.queryLimitD(model.getFlags(), flags) != 0) {
                if (null != model) {
                    flags = renderer.queryLimit(flags, model.getFlags());
                }
                // No model data: dataMissing is set and nothing is cached, so the next call tries
                // to load again.
                ModelData3 data = ModelData3.loadModelB(ModelIndex.models, modelId * -1496457985, 0);
                if (null == data) {
                    dataMissing = true;
                    return null;
                }
                // Data with a revision below 13 gets shiftVertices(2) before it is built.
                if (data.revision < 13) {
                    data.shiftVertices(2);
                }
                // modelBrightness is decoded here and passed into the build. A later brightness
                // change therefore needs the cache cleared, which every brightness setter does.
                model = renderer.createSprite(data, flags, modelBrightness * 1404163213, 64, 768);
                // Recolours go through setPosition and retextures through setOrigin, pair by pair,
                // including the zero pairs in unset slots of the 5-slot arrays.
                if (null != recolorFind) {
                    for (int index = 0; index < recolorFind.length; index++) {
                        model.setPosition(recolorFind[index], recolorReplace[index]);
                    }
                }
                if (null != retextureFind) {
                    for (int index = 0; index < retextureFind.length; index++) {
                        model.setOrigin(retextureFind[index], retextureReplace[index]);
                    }
                }
                // The unanimated model is what gets cached; the animator is applied only
                // afterwards.
                modelCache.put(model, key);
            }
            // With an animator, drawLayer works on the model returned by copy, not on the cache
            // entry itself.
            if (null != modelAnimator) {
                model = model.copy((byte) 1, flags, true);
                modelAnimator.drawLayer(model, 0, (byte) 1);
            }
            model.setBrightness(originalFlags);
            return model;
        }
        if (-1812766933 * modelType == 2) {
            // Type 2 builds from the npcTypes definition for modelId, passing modelOverrides and
            // the var sources; a null result marks dataMissing.
            ModelRenderer2 model = npcTypes.getDefinition(modelId * -1496457985, -69791032)
                    .buildCachedModelAlt(renderer, flags, varSource, varBitSource, modelAnimator, modelOverrides, -1016663941);
            if (null == model) {
                dataMissing = true;
                return null;
            }
            return model;
        }
        if (modelType * -1812766933 == 3) {
            // Types 3 and 7 need a player appearance. Without one they return null and leave
            // dataMissing false.
            if (null == appearance) {
                return null;
            }
            ModelRenderer2 model = appearance.getPlayerModel(renderer, flags, sequences, npcTypes, itemTypes, varSource,
                    varBitSource, modelAnimator, -1309774008);
            if (null == model) {
                dataMissing = true;
                return null;
            }
            return model;
        }
        if (4 == -1812766933 * modelType) {
            // Type 4 asks itemTypes for modelId and builds with the fixed arguments shown, passing
            // appearance and the animator.
            ModelRenderer2 model = itemTypes.get(modelId * -1496457985, (byte) 14)
                    .getModelForRenderWithFlags(renderer, flags, 10, appearance, modelAnimator, 0, 0, 0, 0, 1571577424);
            if (null == model) {
                dataMissing = true;
                return null;
            }
            return model;
        }
        if (6 == -1812766933 * modelType) {
            // Type 6 uses the same definition lookup as type 2 but builds through buildModelB with
            // the context and modelOverrides.
            ModelRenderer2 model = npcTypes.getDefinition(modelId * -1496457985, -1899668284)
                    .buildModelB(renderer, flags, context, varSource, varBitSource, modelAnimator, null, null, null, 0,
                            modelOverrides, (byte) 103);
            if (null == model) {
                dataMissing = true;
                return null;
            }
            return model;
        }
        if (7 == -1812766933 * modelType) {
            if (appearance == null) {
                return null;
            }
            // modelId is split for the chathead: its high 16 bits and low 16 bits go as two
            // arguments, with modelExtra decoded as a third. Example: modelId 0x00050003 passes 5
            // and 3.
            ModelRenderer2 model = appearance.getChatheadModel(renderer, flags, sequences, headModels, modelAnimator,
                    -1496457985 * modelId >>> 16, modelId * -1496457985 & 0xffff, 1643649293 * modelExtra, (byte) 89);
            if (null == model) {
                dataMissing = true;
                return null;
            }
            return model;
        }
        // Type 5 and any type above 7 fall through to here and return null without setting
        // dataMissing.
        return null;
    }

    /**
     * Gives the model the matrix, then keeps particleSystem in step with the model's texture slots
     * and materials. A new SceneContext is made only when there is none or the old one needs a
     * rebuild, and only if emitters or effectors exist. An existing system is still updated when
     * both are now null.
     */
    public void updateParticles(RenderSettings renderer, ModelRenderer2 model, BoundingVolume matrix, int cycle, int dummy) {
        model.setTextureMap(matrix);
        TemplateDefinition[] emitters = model.getTextureSlots();
        Material[] effectors = model.getMaterials();
        if ((particleSystem == null || particleSystem.needsRebuild) && (null != emitters || effectors != null)) {
            particleSystem = SceneContext.create(cycle, false);
        }
        if (particleSystem != null) {
            particleSystem.update(renderer, cycle, emitters, effectors, false);
        }
    }

    /**
     * Same as getGlyphs; the extra int is not read.
     */
    public GlyphSet fetchGlyphs(GlyphFactory factory, GlyphResources resources, int dummy) {
        if (-1 == -1218897001 * glyphSetId) {
            return null;
        }
        long key = (-1619828289 * glyphWidth & 0xffffL) << 48 | (glyphHeight * 1473545695 & 0xffffL) << 32
                | (glyphStyle * -1154338501 & 0xffffL) << 16 | -1218897001 * glyphSetId & 0xffffL;
        GlyphSet glyphs = (GlyphSet) glyphCache.get(key);
        if (glyphs == null) {
            glyphs = factory.createGlyphs(-1218897001 * glyphSetId, glyphWidth * -1619828289, glyphHeight * 1473545695,
                    glyphStyle * -1154338501, resources, 1573550642);
            glyphCache.put(glyphs, key);
        }
        return glyphs;
    }

    /**
     * Fetches the font for the decoded fontId using the monospaced flag; the false argument goes
     * through as given. dataMissing mirrors a null result.
     */
    public Hud getFontRenderer(FontManager fontManager, ResourceLoader loader) {
        Hud font = fontManager.getFont(loader, fontId * -91339429, false, monospaced, -1679543323);
        dataMissing = font == null;
        return font;
    }

    /**
     * Sets recolour pair index 0 to 4. An index of 5 or more is ignored, and a negative one throws
     * ArrayIndexOutOfBoundsException. Because the type-1 cache key hashes these pairs, a change
     * builds a new cache entry instead of altering the old one.
     */
    public void setRecolor(int index, short find, short replace, int dummy) {
        if (index >= 5) {
            return;
        }
        if (null == recolorFind) {
            recolorFind = new short[5];
            recolorReplace = new short[5];
        }
        recolorFind[index] = find;
        recolorReplace[index] = replace;
    }

    /**
     * The cursor set for an option, or -1 when none is set: no array, an index past its end, or a
     * slot the setters filled with -1.
     */
    static int getOptionCursor(ComponentRef component, int index, byte dummy) {
        if (null == component.optionCursors || index >= component.optionCursors.length) {
            return -1;
        }
        return component.optionCursors[index];
    }

    /**
     * Grows optionCursors to index + 1 when needed and keeps the old entries. Slots between the
     * old end and index get -1. When there was no array at all, the slots below index keep Java's
     * default of 0. Example: length 2 and index 4 give length 5, slots 0 and 1 copied, 2 and 3 set
     * to -1, and 4 set to cursor.
     */
    public void setOptionCursor(int index, int cursor, int dummy) {
        if (null == optionCursors || optionCursors.length <= index) {
            int[] grown = new int[1 + index];
            if (optionCursors != null) {
                for (int copied = 0; copied < optionCursors.length; copied++) {
                    grown[copied] = optionCursors[copied];
                }
                for (int length = optionCursors.length; length < index; length++) {
                    grown[length] = -1;
                }
            }
            optionCursors = grown;
        }
        optionCursors[index] = cursor;
    }

    /**
     * Builds a per-row clip mask from the sprite's non-zero pixels and caches it per component id
     * and slot. Unlike getSprite, it leaves dataMissing untouched when the image is missing.
     */
    public RasterUtil getMask(RenderSettings renderer, byte dummy) {
        // The id is decoded into the top 32 bits and the slot into the low 32. Example: id 0x30005
        // and slot 2 give (0x30005 << 32) | 2.
        long key = (long) (-1206620715 * id) << 32 | 559557539 * slot & 0xffffffffL;
        RasterUtil cached = (RasterUtil) maskCache.get(key);
        if (cached != null) {
            // A hit is used only if it was built from the current sprite id. When the component's
            // sprite has changed, the stale entry is removed and rebuilt below.
            if (spriteId * -1078121329 != cached.extraId * -1540462377) {
                maskCache.remove(key);
                cached = null;
            }
            if (cached != null) {
                return cached;
            }
        }
        IndexedImage image = SpriteLoader.load(SpriteIndex.sprites, -1078121329 * spriteId, 0);
        if (null == image) {
            return null;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        int[] rowOffsets = new int[imageHeight];
        int[] rowWidths = new int[imageHeight];
        // For each row of the inner image, start is the first non-zero pixel and end is one past
        // the last. Example: row pixels 0, 0, 5, 7, 0 give start 2 and end 4, so width 2. A row
        // with no non-zero pixel keeps start 0 and end equal to the inner width, so it counts as
        // fully covered.
        for (int row = 0; row < image.getInnerHeight(); row++) {
            int start = 0;
            int end = image.getInnerWidth();
            for (int column = 0; column < image.getInnerWidth(); column++) {
                if (image.getPixel(column, row) != 0) {
                    start = column;
                    break;
                }
            }
            // The backward scan stops at start, so it never looks left of the first non-zero pixel
            // found above.
            for (int column = image.getInnerWidth() - 1; column >= start; column--) {
                if (image.getPixel(column, row) != 0) {
                    end = 1 + column;
                    break;
                }
            }
            // getOffsetX and getOffsetY move inner coordinates into the full image. Full-image
            // rows outside the inner area keep offset 0 and width 0.
            rowOffsets[row + image.getOffsetY()] = start + image.getOffsetX();
            rowWidths[row + image.getOffsetY()] = end - start;
        }
        // When buildTexture returns null, nothing is cached, so the next call rebuilds.
        SpriteMask data = renderer.buildTexture(imageWidth, imageHeight, rowOffsets, rowWidths);
        if (null == data) {
            return null;
        }
        RasterUtil mask = new RasterUtil(imageWidth, imageHeight, rowWidths, rowOffsets, data, spriteId * -1078121329);
        maskCache.put(mask, key);
        return mask;
    }

    /**
     * Returns the int stored under key, or defaultValue when there is no table or no node under
     * the key. Node values are kept encoded and decoded here.
     */
    public int getIntParam(int key, int defaultValue, int dummy) {
        if (params == null) {
            return defaultValue;
        }
        IntNode node = (IntNode) params.findNode(key);
        if (node == null) {
            return defaultValue;
        }
        return -1022666323 * node.value;
    }

    /**
     * Same as getIntParam.
     */
    public int getParamValue(int key, int defaultValue, int dummy) {
        return getIntParam(key, defaultValue, dummy);
    }

    /**
     * String counterpart of getIntParam. A key that holds an int node throws ClassCastException at
     * the cast.
     */
    public String getStringParam(int key, String defaultValue, int dummy) {
        if (null == params) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) params.findNode(key);
        if (null == node) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * childIndex -1 returns the component itself. Otherwise it returns the child at that index, or
     * null when the component is missing, has no children or the index is past the end.
     * componentId must fall inside panels, as in getComponentById.
     */
    public static ComponentRef getChild(int componentId, int childIndex) {
        ComponentRef component = ComponentRef.getComponentById(componentId);
        if (-1 == childIndex) {
            return component;
        }
        if (null != component && null != component.children && childIndex < component.children.length) {
            return component.children[childIndex];
        }
        return null;
    }

    /**
     * Replaces rather than updates: any node at key, int or string, is unlinked before a new
     * ObjectNode is added. The table is created with 16 on first use.
     */
    public void setStringParam(int key, String value, int dummy) {
        if (params == null) {
            params = new NodeHashTable(16);
            params.putNode(new ObjectNode(value), key);
            return;
        }
        ModelBuffer node = params.findNode(key);
        if (node != null) {
            node.unlink((byte) -6);
        }
        params.putNode(new ObjectNode(value), key);
    }

    /**
     * The top 16 bits of a component id select the group, and the low 16 bits select the file
     * within it. panels must be set up by init or initGroups first.
     */
    public static Panel getGroup(int componentId) {
        return panels[componentId >> 16];
    }

    /**
     * Unlinks the node at key whatever its kind; with no table or no node it does nothing.
     */
    public void removeParam(int key, int dummy) {
        if (params != null) {
            ModelBuffer node = params.findNode(key);
            if (node != null) {
                node.unlink((byte) -5);
            }
        }
    }

    // the param set and removal under the names the script ops use
    public void invokeWithGroup(int key, int value, byte guard) {
        // A guard of -1 makes putIntParam update an existing int param only; any other value also
        // adds a missing one.
        putIntParam(key, value, guard);
    }

    public void invoke(int key, int dummy) {
        removeParam(key, dummy);
    }

    public void setName(int key, String value, int dummy) {
        setStringParam(key, value, dummy);
    }

    public void clearName(int key, int dummy) {
        removeParam(key, dummy);
    }

    /**
     * Retexture twin of setRecolor: indexes 0 to 4, 5 or more ignored, both arrays created
     * together with 5 slots.
     */
    public void setRetexture(int index, short find, short replace, byte dummy) {
        if (index >= 5) {
            return;
        }
        if (retextureFind == null) {
            retextureFind = new short[5];
            retextureReplace = new short[5];
        }
        retextureFind[index] = find;
        retextureReplace[index] = replace;
    }

    /**
     * Stores the brightness encoded and empties modelCache, since every model there was built with
     * the old value. The sprite, mask and glyph caches are not touched.
     */
    public static void setBrightness(int brightness) {
        modelBrightness = -1380315579 * brightness;
        modelCache.clear(-9212219);
    }

    /**
     * When the group or component is absent, it tries to load the group. On success it reads
     * panels again, since loading fills panels[groupId].
     */
    public static ComponentRef getComponentById(int componentId) {
        // A negative componentId such as -1 gives a negative group index here and throws. The id
        // must belong to a group within panels.
        int groupId = componentId >> 16;
        if (panels[groupId] != null && panels[groupId].getDefWithFlag(componentId, (byte) 25) != null
                || ensureGroupLoaded(groupId, null)) {
            return panels[groupId].getDefWithFlag(componentId, (byte) 25);
        }
        return null;
    }

    /**
     * Same as getGroup: it returns null for a group not loaded yet and never loads it.
     */
    public static Panel groupOf(int componentId) {
        return panels[componentId >> 16];
    }

    /**
     * Loads an interface group's components from the archive into a Panel. It returns null when
     * the archive group itself is not available. With an existing group and a non-zero file count,
     * its defs array is reused, so components already present are kept and only missing files are
     * decoded. The panel's flag is always overwritten with temporary.
     */
    public static Panel loadGroup(int groupId, int[] keys, Panel group, boolean temporary) {
        if (!InterfaceStore.archive.ensureGroupLoaded(groupId, 2039624958)) {
            return null;
        }
        // A file count of 0 gives an empty defs array, even when a group was passed in.
        int count = InterfaceStore.archive.getFileCountOf(groupId, -1751055242);
        ComponentRef[] components;
        if (count == 0) {
            components = new ComponentRef[0];
        } else if (null == group) {
            components = new ComponentRef[count];
        } else {
            components = group.defs;
        }
        if (group == null) {
            group = new Panel(temporary, components);
        } else {
            group.defs = components;
            group.flag = temporary;
        }
        // Files whose data is still null stay null in defs, and a later call with the same group
        // tries them again.
        for (int file = 0; file < count; file++) {
            if (group.defs[file] == null) {
                byte[] data = InterfaceStore.archive.readFileWithKeys(groupId, file, keys, (byte) -108);
                if (data != null) {
                    ComponentRef component = group.defs[file] = new ComponentRef();
                    // The id is encoded from (groupId << 16) + file; for example group 3, file 5
                    // gives 0x30005 = 196613. It has to be set before decode, because decode takes
                    // parentId's group bits from it.
                    component.id = -1495702659 * ((groupId << 16) + file);
                    component.decode(new PacketBuffer(data), (byte) 32);
                }
            }
        }
        return group;
    }

    /**
     * Same as getGlyphs.
     */
    public GlyphSet resolveGlyphs(GlyphFactory factory, GlyphResources resources) {
        if (-1 == -1218897001 * glyphSetId) {
            return null;
        }
        long key = (-1619828289 * glyphWidth & 0xffffL) << 48 | (glyphHeight * 1473545695 & 0xffffL) << 32
                | (glyphStyle * -1154338501 & 0xffffL) << 16 | -1218897001 * glyphSetId & 0xffffL;
        GlyphSet glyphs = (GlyphSet) glyphCache.get(key);
        if (glyphs == null) {
            glyphs = factory.createGlyphs(-1218897001 * glyphSetId, glyphWidth * -1619828289, glyphHeight * 1473545695,
                    glyphStyle * -1154338501, resources, 1194054493);
            glyphCache.put(glyphs, key);
        }
        return glyphs;
    }

    /**
     * Loads a group once, passing the current panel so files missing from an earlier partial load
     * get filled in. On a null result it returns false and leaves the flag clear, so the next call
     * tries again. getComponentById passes null keys.
     */
    public static boolean ensureGroupLoaded(int groupId, int[] keys) {
        if (groupCached[groupId]) {
            return true;
        }
        panels[groupId] = loadGroup(groupId, keys, panels[groupId], false);
        if (null == panels[groupId]) {
            return false;
        }
        groupCached[groupId] = true;
        return true;
    }

    /**
     * Same as getFontRenderer.
     */
    public Hud fetchFontRenderer(FontManager fontManager, ResourceLoader loader) {
        Hud font = fontManager.getFont(loader, fontId * -91339429, false, monospaced, -1679543323);
        dataMissing = font == null;
        return font;
    }

    /**
     * -1 is ignored. A group flagged in groupCached is left in place; otherwise the archive's
     * cache for the group is cleared and its panel dropped. Every group loaded through
     * ensureGroupLoaded is flagged, so only groups loaded by other paths are dropped here.
     */
    public static void unloadGroup(int groupId) {
        if (groupId == -1) {
            return;
        }
        if (groupCached[groupId]) {
            return;
        }
        InterfaceStore.archive.clearGroupCache(groupId, (byte) 56);
        panels[groupId] = null;
    }

    /**
     * Updates an existing int node in place, storing the value encoded, or adds a new one. Unlike
     * putIntParam it always adds; the cast means a string node under key throws.
     */
    public void setIntParam(int key, int value) {
        if (params == null) {
            params = new NodeHashTable(16);
            params.putNode(new IntNode(value), key);
            return;
        }
        IntNode node = (IntNode) params.findNode(key);
        if (node == null) {
            params.putNode(new IntNode(value), key);
        } else {
            node.value = 2126606885 * value;
        }
    }

    /**
     * Sets every default. Several encoded fields get the negated multiplier their decoders encode
     * with, which is -1 in plain form: parentId, spriteId, fontId, targetCursor, targetHoverCursor
     * and defaultCursor. lineWidth gets the multiplier itself, which is 1.
     */
    public ComponentRef() {
        xMode = 0;
        yMode = 0;
        widthMode = 0;
        heightMode = 0;
        baseX = 0;
        baseY = 0;
        baseWidth = 0;
        baseHeight = 0;
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        linkedParentId = -1285672911;
        overlayId = 718422537;
        parentId = 1336602539;
        hidden = false;
        targetCursor = -1301628947;
        targetHoverCursor = 2014045409;
        defaultCursor = 262565507;
        noClickThrough = false;
        scrollX = 0;
        scrollY = 0;
        scrollWidth = 0;
        scrollHeight = 0;
        color = 0;
        filled = false;
        transparency = 0;
        lineWidth = 2040232315;
        lineMirrored = false;
        // spriteId -1 in plain form; a component whose data sets no sprite passes -1 on to
        // SpriteLoader.load in getSprite and getMask.
        spriteId = -599683695;
        spriteAngle = 0;
        spriteTiled = false;
        outline = 0;
        shadowColor = 0;
        spriteAlpha = false;
        // maskClicks starts true, and data older than version 3 keeps this value.
        maskClicks = true;
        modelType = 1736730499;
        modelExtra = 769172027;
        textOffset = 0;
        modelAngle = 0;
        modelRotationX = 0;
        modelRotationY = 0;
        modelRotationZ = 0;
        modelOffsetX = 0;
        modelOffsetY = 0;
        modelOffsetZ = 0;
        modelZoom = 1069020148;
        modelWidth = 0;
        modelHeight = 0;
        orthographic = false;
        depthClipped = false;
        itemAmountMode = 166684906;
        fontId = -2039505619;
        // monospaced starts true, and data before version 2 keeps it.
        monospaced = true;
        text = "";
        lineHeight = 0;
        textAlignX = 0;
        textAlignY = 0;
        textShadow = false;
        maxLines = 0;
        dragLocked = false;
        // The shared DEFAULT settings object is used until decode builds this component's own
        // settings.
        settings = ComponentSettings.DEFAULT;
        hasShortcutModifiers = false;
        targetVerb = "";
        opCursor = 1012527649;
        linkedComponent = null;
        dragDeadZone = 0;
        dragDeadTime = 0;
        // dragRenderMode starts from the class-wide defaultDragRenderMode rather than from a fixed
        // constant.
        dragRenderMode = defaultDragRenderMode * -996941157;
        useVerb = "";
        hasScripts = false;
        sourceId = 879219187;
        tooltipTimer = 0;
        tooltip = null;
        tooltipShown = false;
        glyphSetId = 1954343897;
        nameIndex = -1288431301;
        animationId = 889801979;
        dirty = false;
        selected = false;
        transmitCycle = -24030219;
        varTransmitCount = 0;
        invTransmitCount = 0;
        statTransmitCount = 0;
        varcTransmitCount = 0;
        varcStrTransmitCount = 0;
        extraTransmitCount = 0;
        rectangleIndex = -1146387993;
        ownerCode = 1646748647;
    }

    /**
     * Reads one component definition. Every field must come in exactly this order, since nothing
     * in the data marks where a section starts. id must already be set, because parentId takes its
     * group bits from it. The first byte is a version, with 255 read as -1. At -1 the data stores
     * noClickThrough as its own byte for type 0 and lacks maxLines, defaultCursor, the params
     * block and the onKey hook.
     */
    void parse(PacketBuffer buffer) {
        int version = buffer.readUnsignedByte(-1130636365);
        if (version == 255) {
            version = -1;
        }
        type = buffer.readUnsignedByte(-1130636365) * 2000710729;
        // The top bit of the type byte says a name string follows; the low 7 bits are the type.
        // Example: 0x85 gives type 5 and reads a name, while 0x05 gives type 5 with no name.
        if (0 != (636438009 * type & 0x80)) {
            type = (type * 636438009 & 0x7f) * 2000710729;
            name = buffer.readString(1736071542);
        }
        contentType = buffer.readUnsignedShort((byte) -13) * -1567156357;
        baseX = buffer.readShort((byte) 0) * -1338431165;
        baseY = buffer.readShort((byte) 0) * 759025487;
        baseWidth = buffer.readUnsignedShort((byte) -11) * -1285094765;
        baseHeight = buffer.readUnsignedShort((byte) -92) * 1297768705;
        widthMode = buffer.readByte(-2094893694);
        heightMode = buffer.readByte(972645607);
        xMode = buffer.readByte(1092023084);
        yMode = buffer.readByte(-1016004484);
        parentId = buffer.readUnsignedShort((byte) -60) * -1336602539;
        // 65535 means no parent and is stored as encoded -1. Otherwise the 16-bit file index gets
        // this component's group bits: with id 0x30005 and file 2 the parent becomes 0x30002.
        if (parentId * 601844989 == 65535) {
            parentId = 1336602539;
        } else {
            parentId = (parentId * 601844989 + (-1206620715 * id & ~0xffff)) * -1336602539;
        }
        // Bit 0 of this byte sets hidden. Bit 1 sets noClickThrough only from version 0 on; older
        // data reads it in the type-0 block below instead.
        int flags = buffer.readUnsignedByte(-1130636365);
        hidden = 0 != (flags & 1);
        if (version >= 0) {
            noClickThrough = (flags & 2) != 0;
        }
        // Each type reads its own block here: 0 scroll sizes, 5 sprite fields, 6 model fields, 4
        // text fields, 3 colour and fill, 9 line fields. Any other type reads no block and goes
        // straight to the common fields after them.
        if (0 == 636438009 * type) {
            scrollWidth = buffer.readUnsignedShort((byte) -33) * 506877913;
            scrollHeight = buffer.readUnsignedShort((byte) -36) * -293350991;
            if (version < 0) {
                noClickThrough = buffer.readUnsignedByte(-1130636365) == 1;
            }
        }
        // Version 3 or later adds maskClicks; older sprite data keeps the constructor's true.
        if (5 == 636438009 * type) {
            spriteId = buffer.readInt(1097722201) * 599683695;
            spriteAngle = buffer.readUnsignedShort((byte) -8) * -499757221;
            int spriteFlags = buffer.readUnsignedByte(-1130636365);
            spriteTiled = 0 != (spriteFlags & 1);
            spriteAlpha = (spriteFlags & 2) != 0;
            transparency = buffer.readUnsignedByte(-1130636365) * 631334333;
            outline = buffer.readUnsignedByte(-1130636365) * -1740298561;
            shadowColor = buffer.readInt(1097722201) * 1824231049;
            flipVertical = buffer.readUnsignedByte(-1130636365) == 1;
            flipHorizontal = buffer.readUnsignedByte(-1130636365) == 1;
            color = buffer.readInt(1097722201) * 1303302063;
            if (version >= 3) {
                maskClicks = buffer.readUnsignedByte(-1130636365) == 1;
            }
        }
        if (636438009 * type == 6) {
            // Type 6 always sets the same encoded modelType, whatever the data holds, so getModel
            // takes the same branch for every decoded model component.
            modelType = 1736730499;
            modelId = buffer.readSmartId(-1729033946) * 594092799;
            int modelFlags = buffer.readUnsignedByte(-1130636365);
            // When bit 0 is set, the short transform is read and bit 1 adds nothing, even though
            // extendedTransform is still stored as true. Only with bit 0 clear does bit 1 bring
            // the longer block with modelOffsetZ and a signed zoom.
            int transform = (modelFlags & 1) == 1 ? 1 : 0;
            extendedTransform = (modelFlags & 2) == 2;
            orthographic = 4 == (modelFlags & 4);
            depthClipped = (modelFlags & 8) == 8;
            if (transform != 0) {
                modelOffsetX = buffer.readShort((byte) 0) * -1020875531;
                modelOffsetY = buffer.readShort((byte) 0) * -1536538903;
                modelRotationX = buffer.readUnsignedShort((byte) -118) * -1624167647;
                modelRotationY = buffer.readUnsignedShort((byte) -112) * -1413062889;
                modelRotationZ = buffer.readUnsignedShort((byte) -57) * 1777596627;
                modelZoom = buffer.readUnsignedShort((byte) -23) * 526086277;
            } else if (extendedTransform) {
                modelOffsetX = buffer.readShort((byte) 0) * -1020875531;
                modelOffsetY = buffer.readShort((byte) 0) * -1536538903;
                modelOffsetZ = buffer.readShort((byte) 0) * 1649694777;
                modelRotationX = buffer.readUnsignedShort((byte) -15) * -1624167647;
                modelRotationY = buffer.readUnsignedShort((byte) -31) * -1413062889;
                modelRotationZ = buffer.readUnsignedShort((byte) -128) * 1777596627;
                modelZoom = buffer.readShort((byte) 0) * 526086277;
            }
            animationId = buffer.readSmartId(-1513949630) * -889801979;
            // modelWidth and modelHeight are in the data only when the matching mode byte read
            // earlier is non-zero, so the mode bytes decide how many bytes follow.
            if (0 != widthMode) {
                modelWidth = buffer.readUnsignedShort((byte) -1) * -563566207;
            }
            if (0 != heightMode) {
                modelHeight = buffer.readUnsignedShort((byte) -13) * 1476265125;
            }
        }
        if (type * 636438009 == 4) {
            fontId = buffer.readSmartId(149802911) * 2039505619;
            // monospaced is read from version 2 on and maxLines from version 0 on; earlier text
            // data keeps the constructor values.
            if (version >= 2) {
                monospaced = buffer.readUnsignedByte(-1130636365) == 1;
            }
            text = buffer.readString(537013921);
            lineHeight = buffer.readUnsignedByte(-1130636365) * 663688979;
            textAlignX = buffer.readUnsignedByte(-1130636365) * -1107354131;
            textAlignY = buffer.readUnsignedByte(-1130636365) * 807027521;
            textShadow = buffer.readUnsignedByte(-1130636365) == 1;
            color = buffer.readInt(1097722201) * 1303302063;
            transparency = buffer.readUnsignedByte(-1130636365) * 631334333;
            if (version >= 0) {
                maxLines = buffer.readUnsignedByte(-1130636365) * 492071353;
            }
        }
        if (3 == 636438009 * type) {
            color = buffer.readInt(1097722201) * 1303302063;
            filled = buffer.readUnsignedByte(-1130636365) == 1;
            transparency = buffer.readUnsignedByte(-1130636365) * 631334333;
        }
        if (9 == type * 636438009) {
            lineWidth = buffer.readUnsignedByte(-1130636365) * 2040232315;
            color = buffer.readInt(1097722201) * 1303302063;
            lineMirrored = buffer.readUnsignedByte(-1130636365) == 1;
        }
        // A 24-bit value. It decides below whether the target block is present and then goes into
        // ComponentSettings.
        int settingsMask = buffer.readMedium((short) 4926);
        // Shortcut entries run until a zero byte. The first byte's high nibble is the slot plus
        // one, and its low nibble joined with the next byte gives a 12-bit key, where 4095 means
        // none (-1). Example: bytes 0x21 0x0A give slot 1 and key 0x10A = 266. The high nibble
        // must be 1 to 11 because the arrays hold 11 slots; anything else throws.
        int shortcut = buffer.readUnsignedByte(-1130636365);
        if (0 != shortcut) {
            shortcutModifiers = new byte[11][];
            shortcutFlags = new byte[11][];
            shortcutKeys = new int[11];
            shortcutTimers = new int[11];
            for (; 0 != shortcut; shortcut = buffer.readUnsignedByte(-1130636365)) {
                int index = (shortcut >> 4) - 1;
                int key = (shortcut << 8 | buffer.readUnsignedByte(-1130636365)) & 0xfff;
                if (key == 4095) {
                    key = -1;
                }
                byte modifier = buffer.readByte(-642212545);
                if (0 != modifier) {
                    hasShortcutModifiers = true;
                }
                byte flag = buffer.readByte(-483116345);
                shortcutKeys[index] = key;
                shortcutModifiers[index] = new byte[]{modifier};
                shortcutFlags[index] = new byte[]{flag};
            }
        }
        targetVerb = buffer.readString(-1660450722);
        // The low nibble is the option count and the high nibble the cursor count. Example: 0x23
        // gives 3 options and 2 cursors.
        int optionInfo = buffer.readUnsignedByte(-1130636365);
        int optionCount = optionInfo & 0xf;
        int cursorCount = optionInfo >> 4;
        if (optionCount > 0) {
            options = new String[optionCount];
            for (int option = 0; option < optionCount; option++) {
                options[option] = buffer.readString(526859459);
            }
        }
        // The first cursor's index sets the array length to index + 1, all -1, and only that slot
        // gets the cursor. Example: index 3 gives [-1, -1, -1, c].
        if (cursorCount > 0) {
            int cursorIndex = buffer.readUnsignedByte(-1130636365);
            optionCursors = new int[cursorIndex + 1];
            for (int index = 0; index < optionCursors.length; index++) {
                optionCursors[index] = -1;
            }
            optionCursors[cursorIndex] = buffer.readUnsignedShort((byte) -114);
        }
        // The second cursor is written into the array the first one sized, so its index must not
        // exceed the first cursor's.
        if (cursorCount > 1) {
            int cursorIndex = buffer.readUnsignedByte(-1130636365);
            optionCursors[cursorIndex] = buffer.readUnsignedShort((byte) -4);
        }
        targetOption = buffer.readString(-2042584384);
        // An empty targetOption is stored as null, so callers test for null rather than for an
        // empty string.
        if (targetOption.equals("")) {
            targetOption = null;
        }
        dragDeadZone = buffer.readUnsignedByte(-1130636365) * 733419079;
        dragDeadTime = buffer.readUnsignedByte(-1130636365) * -1351882307;
        dragRenderMode = buffer.readUnsignedByte(-1130636365) * -1159925123;
        useVerb = buffer.readString(-1182761898);
        int targetParam = -1;
        // The target block is present only when getTargetMask finds the target bits in the
        // settings mask. In it, 65535 turns into -1 for the param and into encoded -1 for both
        // cursors.
        if (SettingsFlags.getTargetMask(settingsMask, (byte) 9) != 0) {
            targetParam = buffer.readUnsignedShort((byte) -13);
            if (targetParam == 65535) {
                targetParam = -1;
            }
            targetCursor = buffer.readUnsignedShort((byte) -99) * 1301628947;
            if (65535 == 657572379 * targetCursor) {
                targetCursor = -1301628947;
            }
            targetHoverCursor = buffer.readUnsignedShort((byte) -125) * -2014045409;
            if (65535 == -629694241 * targetHoverCursor) {
                targetHoverCursor = 2014045409;
            }
        }
        // defaultCursor is read from version 0 on; 65535 becomes encoded -1.
        if (version >= 0) {
            defaultCursor = buffer.readUnsignedShort((byte) -75) * -262565507;
            if (defaultCursor * -300666923 == 65535) {
                defaultCursor = 262565507;
            }
        }
        // ComponentSettings is built only here, once targetParam is known; it stays -1 when the
        // target block was absent.
        settings = new ComponentSettings(settingsMask, targetParam);
        // Int params come first, then string params, each as a 24-bit key and a value. The table
        // is created only if at least one param is present.
        if (version >= 0) {
            int intParamCount = buffer.readUnsignedByte(-1130636365);
            for (int index = 0; index < intParamCount; index++) {
                int key = buffer.readMedium((short) 19206);
                int value = buffer.readInt(1097722201);
                if (params == null) {
                    params = new NodeHashTable(16);
                }
                params.putNode(new IntNode(value), key);
            }
            int stringParamCount = buffer.readUnsignedByte(-1130636365);
            for (int index = 0; index < stringParamCount; index++) {
                int key = buffer.readMedium((short) 26928);
                String value = buffer.readString(-1313139987);
                if (params == null) {
                    params = new NodeHashTable(16);
                }
                params.putNode(new ObjectNode(value), key);
            }
        }
        // Hooks are read in this fixed order, and a hook with count 0 comes back null. onKey
        // exists only from version 0 on, so older data goes straight from onOption to
        // onMouseRepeat.
        onLoad = decodeScriptHook(buffer, (byte) 121);
        onMouseOver = decodeScriptHook(buffer, (byte) 117);
        onMouseLeave = decodeScriptHook(buffer, (byte) 84);
        onTargetLeave = decodeScriptHook(buffer, (byte) 105);
        onTargetEnter = decodeScriptHook(buffer, (byte) 33);
        onVarTransmit = decodeScriptHook(buffer, (byte) 53);
        onInvTransmit = decodeScriptHook(buffer, (byte) 61);
        onStatTransmit = decodeScriptHook(buffer, (byte) 43);
        onTimer = decodeScriptHook(buffer, (byte) 42);
        onOption = decodeScriptHook(buffer, (byte) 113);
        if (version >= 0) {
            onKey = decodeScriptHook(buffer, (byte) 71);
        }
        onMouseRepeat = decodeScriptHook(buffer, (byte) 38);
        onClick = decodeScriptHook(buffer, (byte) 104);
        onClickRepeat = decodeScriptHook(buffer, (byte) 127);
        onRelease = decodeScriptHook(buffer, (byte) 92);
        onHold = decodeScriptHook(buffer, (byte) 81);
        onDrag = decodeScriptHook(buffer, (byte) 54);
        onDragComplete = decodeScriptHook(buffer, (byte) 123);
        onScrollWheel = decodeScriptHook(buffer, (byte) 44);
        onVarcTransmit = decodeScriptHook(buffer, (byte) 116);
        onVarcStrTransmit = decodeScriptHook(buffer, (byte) 81);
        // Five trigger lists follow the hooks, each null when its count byte is 0.
        varTransmitTriggers = decodeTriggers(buffer, 937834031);
        invTransmitTriggers = decodeTriggers(buffer, -328917803);
        statTransmitTriggers = decodeTriggers(buffer, 791459135);
        varcTransmitTriggers = decodeTriggers(buffer, -486202958);
        varcStrTransmitTriggers = decodeTriggers(buffer, -1547971575);
    }

    /**
     * Same format and result as decodeScriptHook, including setting hasScripts only for non-empty
     * hooks.
     */
    Object[] readScriptHook(PacketBuffer buffer) {
        int count = buffer.readUnsignedByte(-1130636365);
        if (0 == count) {
            return null;
        }
        Object[] hook = new Object[count];
        for (int index = 0; index < count; index++) {
            int valueType = buffer.readUnsignedByte(-1130636365);
            if (0 == valueType) {
                hook[index] = new Integer(buffer.readInt(1097722201));
            } else if (1 == valueType) {
                hook[index] = buffer.readString(1496399050);
            }
        }
        hasScripts = true;
        return hook;
    }

    /**
     * Same as setStringParam: any node at key is replaced by a new string node.
     */
    public void putStringParam(int key, String value) {
        if (params == null) {
            params = new NodeHashTable(16);
            params.putNode(new ObjectNode(value), key);
            return;
        }
        ModelBuffer node = params.findNode(key);
        if (node != null) {
            node.unlink((byte) -11);
        }
        params.putNode(new ObjectNode(value), key);
    }

    /**
     * Same format as decodeTriggers: count byte, ints, null for zero.
     */
    int[] readTriggers(PacketBuffer buffer) {
        int count = buffer.readUnsignedByte(-1130636365);
        if (count == 0) {
            return null;
        }
        int[] triggers = new int[count];
        for (int index = 0; index < count; index++) {
            triggers[index] = buffer.readInt(1097722201);
        }
        return triggers;
    }

    /**
     * Same as decodeTriggers.
     */
    int[] parseTriggers(PacketBuffer buffer) {
        int count = buffer.readUnsignedByte(-1130636365);
        if (count == 0) {
            return null;
        }
        int[] triggers = new int[count];
        for (int index = 0; index < count; index++) {
            triggers[index] = buffer.readInt(1097722201);
        }
        return triggers;
    }

    /**
     * Same key, cache and image steps as getSprite.
     */
    public Sprite loadSprite(RenderSettings renderer) {
        dataMissing = false;
        long key = ((flipVertical ? 1L : 0L) << 38)
                + (((spriteAlpha ? 1L : 0L) << 35) + -1078121329 * spriteId + ((long) (outline * 332482879) << 36))
                + ((flipHorizontal ? 1L : 0L) << 39) + ((long) (shadowColor * 486426553) << 40);
        Sprite cached = (Sprite) spriteCache.get(key);
        if (cached != null) {
            return cached;
        }
        IndexedImage image = SpriteLoader.load(SpriteIndex.sprites, -1078121329 * spriteId, 0);
        if (image == null) {
            dataMissing = true;
            return null;
        }
        if (flipVertical) {
            image.flipVertical();
        }
        if (flipHorizontal) {
            image.flipHorizontal();
        }
        if (outline * 332482879 > 0) {
            image.expand(332482879 * outline);
        } else if (shadowColor * 486426553 != 0) {
            image.expand(1);
        }
        if (332482879 * outline >= 1) {
            image.addOutline(1);
        }
        if (outline * 332482879 >= 2) {
            image.addOutline(16777215);
        }
        if (486426553 * shadowColor != 0) {
            image.addShadow(0xff000000 | shadowColor * 486426553);
        }
        Sprite sprite = renderer.createSprite(image, true);
        spriteCache.putSizedCore(sprite, key, sprite.getWidth() * sprite.getHeight() * 4, 941711651);
        return sprite;
    }

    /**
     * With guard -1, only an existing int param is updated, and a missing table or key is left
     * alone. Example: guard -1 on a component with no params does nothing. Any other guard adds
     * the param the way setIntParam does.
     */
    public void putIntParam(int key, int value, byte guard) {
        if (params == null) {
            if (guard == -1) {
                return;
            }
            params = new NodeHashTable(16);
            params.putNode(new IntNode(value), key);
            return;
        }
        IntNode node = (IntNode) params.findNode(key);
        if (node == null) {
            if (guard == -1) {
                return;
            }
            params.putNode(new IntNode(value), key);
        } else {
            node.value = 2126606885 * value;
        }
    }

    /**
     * Same as loadGroup: it reuses the given panel's defs, decodes only empty slots and sets each
     * id before decoding.
     */
    public static Panel decodeGroup(int groupId, int[] keys, Panel group, boolean temporary) {
        if (!InterfaceStore.archive.ensureGroupLoaded(groupId, 1407753183)) {
            return null;
        }
        int count = InterfaceStore.archive.getFileCountOf(groupId, -959156472);
        ComponentRef[] components;
        if (count == 0) {
            components = new ComponentRef[0];
        } else if (null == group) {
            components = new ComponentRef[count];
        } else {
            components = group.defs;
        }
        if (group == null) {
            group = new Panel(temporary, components);
        } else {
            group.defs = components;
            group.flag = temporary;
        }
        for (int file = 0; file < count; file++) {
            if (group.defs[file] == null) {
                byte[] data = InterfaceStore.archive.readFileWithKeys(groupId, file, keys, (byte) -110);
                if (data != null) {
                    ComponentRef component = group.defs[file] = new ComponentRef();
                    component.id = -1495702659 * ((groupId << 16) + file);
                    component.decode(new PacketBuffer(data), (byte) 32);
                }
            }
        }
        return group;
    }

    /**
     * Same as getFontRenderer.
     */
    public Hud loadFontRenderer(FontManager fontManager, ResourceLoader loader) {
        Hud font = fontManager.getFont(loader, fontId * -91339429, false, monospaced, -1679543323);
        dataMissing = font == null;
        return font;
    }

    /**
     * Replaces both arrays, so every loaded group and every cached flag is dropped. The archive
     * must already be set, as init does.
     */
    public static void initGroups() {
        panels = new Panel[InterfaceStore.archive.getGroupCount((byte) 1)];
        groupCached = new boolean[InterfaceStore.archive.getGroupCount((byte) 1)];
    }

    /**
     * Same as getStringParam.
     */
    public String lookupStringParam(int key, String defaultValue) {
        if (null == params) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) params.findNode(key);
        if (null == node) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Same growth rule as setOptionCursor: copy the old entries, fill gaps with -1, leave slots at
     * 0 when there was no array.
     */
    public void putOptionCursor(int index, int cursor) {
        if (null == optionCursors || optionCursors.length <= index) {
            int[] grown = new int[1 + index];
            if (optionCursors != null) {
                for (int copied = 0; copied < optionCursors.length; copied++) {
                    grown[copied] = optionCursors[copied];
                }
                for (int length = optionCursors.length; length < index; length++) {
                    grown[length] = -1;
                }
            }
            optionCursors = grown;
        }
        optionCursors[index] = cursor;
    }

    /**
     * Same as getFontMetrics.
     */
    public SpriteLoadRequest loadFontMetrics(FontManager fontManager, ResourceLoader loader) {
        SpriteLoadRequest metrics = fontManager.getMetrics(loader, fontId * -91339429, -2120346414);
        dataMissing = null == metrics;
        return metrics;
    }

    public SpriteLoadRequest resolveFontMetrics(FontManager fontManager, ResourceLoader loader) {
        SpriteLoadRequest metrics = fontManager.getMetrics(loader, fontId * -91339429, -2092351810);
        dataMissing = null == metrics;
        return metrics;
    }

    /**
     * Same as updateParticles.
     */
    public void refreshParticles(RenderSettings renderer, ModelRenderer2 model, BoundingVolume matrix, int cycle) {
        model.setTextureMap(matrix);
        TemplateDefinition[] emitters = model.getTextureSlots();
        Material[] effectors = model.getMaterials();
        if ((particleSystem == null || particleSystem.needsRebuild) && (null != emitters || effectors != null)) {
            particleSystem = SceneContext.create(cycle, false);
        }
        if (particleSystem != null) {
            particleSystem.update(renderer, cycle, emitters, effectors, false);
        }
    }

    public SpriteLoadRequest lookupFontMetrics(FontManager fontManager, ResourceLoader loader) {
        SpriteLoadRequest metrics = fontManager.getMetrics(loader, fontId * -91339429, -2108445243);
        dataMissing = null == metrics;
        return metrics;
    }

    /**
     * Same as decodeTriggers.
     */
    int[] loadTriggers(PacketBuffer buffer) {
        int count = buffer.readUnsignedByte(-1130636365);
        if (count == 0) {
            return null;
        }
        int[] triggers = new int[count];
        for (int index = 0; index < count; index++) {
            triggers[index] = buffer.readInt(1097722201);
        }
        return triggers;
    }

    /**
     * Sets the archives the class reads interfaces, models and sprites from, then sizes panels and
     * groupCached to the interface archive's group count. It must run before getComponentById,
     * getSprite or getModel.
     */
    public static void init(ArchiveStore interfaces, ArchiveStore models, ArchiveStore sprites, ArchiveStore unusedArchive) {
        InterfaceStore.archive = interfaces;
        ModelIndex.models = models;
        SpriteIndex.sprites = sprites;
        panels = new Panel[InterfaceStore.archive.getGroupCount((byte) 1)];
        groupCached = new boolean[InterfaceStore.archive.getGroupCount((byte) 1)];
    }

    /**
     * Grows options to index + 1 when needed. New slots between the old end and index stay null,
     * unlike the cursor setters, which fill gaps with -1. A negative index throws.
     */
    public void setOption(int index, String option, int dummy) {
        if (options == null || options.length <= index) {
            String[] grown = new String[1 + index];
            if (options != null) {
                for (int copied = 0; copied < options.length; copied++) {
                    grown[copied] = options[copied];
                }
            }
            options = grown;
        }
        options[index] = option;
    }

    /**
     * Same as getSprite.
     */
    public Sprite resolveSprite(RenderSettings renderer) {
        dataMissing = false;
        long key = ((flipVertical ? 1L : 0L) << 38)
                + (((spriteAlpha ? 1L : 0L) << 35) + -1078121329 * spriteId + ((long) (outline * 332482879) << 36))
                + ((flipHorizontal ? 1L : 0L) << 39) + ((long) (shadowColor * 486426553) << 40);
        Sprite cached = (Sprite) spriteCache.get(key);
        if (cached != null) {
            return cached;
        }
        IndexedImage image = SpriteLoader.load(SpriteIndex.sprites, -1078121329 * spriteId, 0);
        if (image == null) {
            dataMissing = true;
            return null;
        }
        if (flipVertical) {
            image.flipVertical();
        }
        if (flipHorizontal) {
            image.flipHorizontal();
        }
        if (outline * 332482879 > 0) {
            image.expand(332482879 * outline);
        } else if (shadowColor * 486426553 != 0) {
            image.expand(1);
        }
        if (332482879 * outline >= 1) {
            image.addOutline(1);
        }
        if (outline * 332482879 >= 2) {
            image.addOutline(16777215);
        }
        if (486426553 * shadowColor != 0) {
            image.addShadow(0xff000000 | shadowColor * 486426553);
        }
        Sprite sprite = renderer.createSprite(image, true);
        spriteCache.putSizedCore(sprite, key, sprite.getWidth() * sprite.getHeight() * 4, 941711651);
        return sprite;
    }

    /**
     * Same as setBrightness.
     */
    public static void updateBrightness(int brightness) {
        modelBrightness = -1380315579 * brightness;
        modelCache.clear(-265003379);
    }

    /**
     * Same as setBrightness.
     */
    public static void applyBrightness(int brightness) {
        modelBrightness = -1380315579 * brightness;
        modelCache.clear(-1368799485);
    }

    /**
     * Same as setOptionCursor.
     */
    public void assignOptionCursor(int index, int cursor) {
        if (null == optionCursors || optionCursors.length <= index) {
            int[] grown = new int[1 + index];
            if (optionCursors != null) {
                for (int copied = 0; copied < optionCursors.length; copied++) {
                    grown[copied] = optionCursors[copied];
                }
                for (int length = optionCursors.length; length < index; length++) {
                    grown[length] = -1;
                }
            }
            optionCursors = grown;
        }
        optionCursors[index] = cursor;
    }

    /**
     * Same as setBrightness.
     */
    public static void changeBrightness(int brightness) {
        modelBrightness = -1380315579 * brightness;
        modelCache.clear(-1263650343);
    }

    /**
     * Empties all four caches outright. setPreferenceOp calls it after a display change.
     */
    public static void clearCaches() {
        spriteCache.clear(-1136462138);
        modelCache.clear(-663508258);
        maskCache.clear(-806877632);
        glyphCache.clear(-25332286);
    }

    /**
     * Passes amount to demoteAged on each of the four caches in turn; the last argument of each
     * call goes through as given.
     */
    public static void pruneCaches(int amount) {
        spriteCache.demoteAged(amount, 903226844);
        modelCache.demoteAged(amount, 770816351);
        maskCache.demoteAged(amount, 1649405551);
        glyphCache.demoteAged(amount, -485036824);
    }

    /**
     * Same as pruneCaches.
     */
    public static void trimCaches(int amount) {
        spriteCache.demoteAged(amount, 1597002389);
        modelCache.demoteAged(amount, -2026205295);
        maskCache.demoteAged(amount, -1126996682);
        glyphCache.demoteAged(amount, -1790223427);
    }

    /**
     * Calls clearSoft on each of the four caches, unlike clearCaches, which calls clear.
     */
    public static void compactCaches() {
        spriteCache.clearSoft((byte) 1);
        modelCache.clearSoft((byte) 1);
        maskCache.clearSoft((byte) 1);
        glyphCache.clearSoft((byte) 1);
    }

    /**
     * Same as compactCaches.
     */
    public static void cleanCaches() {
        spriteCache.clearSoft((byte) 1);
        modelCache.clearSoft((byte) 1);
        maskCache.clearSoft((byte) 1);
        glyphCache.clearSoft((byte) 1);
    }

    /**
     * Same as initGroups.
     */
    public static void resetGroups() {
        panels = new Panel[InterfaceStore.archive.getGroupCount((byte) 1)];
        groupCached = new boolean[InterfaceStore.archive.getGroupCount((byte) 1)];
    }

    /**
     * Drops every script hook and trigger list, zeroes each transmit counter and puts
     * transmitCycle back to its constructor value. hasScripts and the other argument arrays are
     * left as they were.
     */
    public void clearScripts(int dummy) {
        onLoad = null;
        onClick = null;
        onClickRepeat = null;
        onRelease = null;
        onHold = null;
        onMouseOver = null;
        onMouseRepeat = null;
        onMouseLeave = null;
        onDrag = null;
        onDragComplete = null;
        onTargetEnter = null;
        onTargetLeave = null;
        onVarTransmit = null;
        varTransmitTriggers = null;
        varTransmitCount = 0;
        onInvTransmit = null;
        invTransmitTriggers = null;
        invTransmitCount = 0;
        onStatTransmit = null;
        statTransmitTriggers = null;
        statTransmitCount = 0;
        onVarcTransmit = null;
        varcTransmitTriggers = null;
        varcTransmitCount = 0;
        onVarcStrTransmit = null;
        varcStrTransmitTriggers = null;
        varcStrTransmitCount = 0;
        onExtraTransmit = null;
        extraTransmitTriggers = null;
        extraTransmitCount = 0;
        onTimer = null;
        onOption = null;
        onKey = null;
        onScrollWheel = null;
        onOpen = null;
        onStockTransmit = null;
        onCameraFinished = null;
        onChatTransmit = null;
        onMapUnlock = null;
        onClanTransmit = null;
        onFriendChatTransmit = null;
        onFriendTransmit = null;
        onClanSettingsTransmit = null;
        onSubChange = null;
        onResize = null;
        onClanChannelTransmit = null;
        transmitCycle = -24030219;
    }

    /**
     * Same as clearScripts.
     */
    public void resetScripts() {
        onLoad = null;
        onClick = null;
        onClickRepeat = null;
        onRelease = null;
        onHold = null;
        onMouseOver = null;
        onMouseRepeat = null;
        onMouseLeave = null;
        onDrag = null;
        onDragComplete = null;
        onTargetEnter = null;
        onTargetLeave = null;
        onVarTransmit = null;
        varTransmitTriggers = null;
        varTransmitCount = 0;
        onInvTransmit = null;
        invTransmitTriggers = null;
        invTransmitCount = 0;
        onStatTransmit = null;
        statTransmitTriggers = null;
        statTransmitCount = 0;
        onVarcTransmit = null;
        varcTransmitTriggers = null;
        varcTransmitCount = 0;
        onVarcStrTransmit = null;
        varcStrTransmitTriggers = null;
        varcStrTransmitCount = 0;
        onExtraTransmit = null;
        extraTransmitTriggers = null;
        extraTransmitCount = 0;
        onTimer = null;
        onOption = null;
        onKey = null;
        onScrollWheel = null;
        onOpen = null;
        onStockTransmit = null;
        onCameraFinished = null;
        onChatTransmit = null;
        onMapUnlock = null;
        onClanTransmit = null;
        onFriendChatTransmit = null;
        onFriendTransmit = null;
        onClanSettingsTransmit = null;
        onSubChange = null;
        onResize = null;
        onClanChannelTransmit = null;
        transmitCycle = -24030219;
    }

    /**
     * Same byte layout and order as parse, with the same version rules. Its callers must set id
     * first for the same parentId reason.
     */
    void read(PacketBuffer buffer) {
        int version = buffer.readUnsignedByte(-1130636365);
        if (version == 255) {
            version = -1;
        }
        type = buffer.readUnsignedByte(-1130636365) * 2000710729;
        if (0 != (636438009 * type & 0x80)) {
            type = (type * 636438009 & 0x7f) * 2000710729;
            name = buffer.readString(-769827625);
        }
        contentType = buffer.readUnsignedShort((byte) -20) * -1567156357;
        baseX = buffer.readShort((byte) 0) * -1338431165;
        baseY = buffer.readShort((byte) 0) * 759025487;
        baseWidth = buffer.readUnsignedShort((byte) -102) * -1285094765;
        baseHeight = buffer.readUnsignedShort((byte) -37) * 1297768705;
        widthMode = buffer.readByte(-1562148918);
        heightMode = buffer.readByte(-1985787080);
        xMode = buffer.readByte(-1266390117);
        yMode = buffer.readByte(-366344053);
        parentId = buffer.readUnsignedShort((byte) -45) * -1336602539;
        // As in parse, 65535 means no parent; any other value is a file index in this component's
        // own group.
        if (parentId * 601844989 == 65535) {
            parentId = 1336602539;
        } else {
            parentId = (parentId * 601844989 + (-1206620715 * id & ~0xffff)) * -1336602539;
        }
        int flags = buffer.readUnsignedByte(-1130636365);
        hidden = 0 != (flags & 1);
        if (version >= 0) {
            noClickThrough = (flags & 2) != 0;
        }
        if (0 == 636438009 * type) {
            scrollWidth = buffer.readUnsignedShort((byte) -70) * 506877913;
            scrollHeight = buffer.readUnsignedShort((byte) -65) * -293350991;
            if (version < 0) {
                noClickThrough = buffer.readUnsignedByte(-1130636365) == 1;
            }
        }
        if (5 == 636438009 * type) {
            spriteId = buffer.readInt(1097722201) * 599683695;
            spriteAngle = buffer.readUnsignedShort((byte) -87) * -499757221;
            int spriteFlags = buffer.readUnsignedByte(-1130636365);
            spriteTiled = 0 != (spriteFlags & 1);
            spriteAlpha = (spriteFlags & 2) != 0;
            transparency = buffer.readUnsignedByte(-1130636365) * 631334333;
            outline = buffer.readUnsignedByte(-1130636365) * -1740298561;
            shadowColor = buffer.readInt(1097722201) * 1824231049;
            flipVertical = buffer.readUnsignedByte(-1130636365) == 1;
            flipHorizontal = buffer.readUnsignedByte(-1130636365) == 1;
            color = buffer.readInt(1097722201) * 1303302063;
            if (version >= 3) {
                maskClicks = buffer.readUnsignedByte(-1130636365) == 1;
            }
        }
        if (636438009 * type == 6) {
            modelType = 1736730499;
            modelId = buffer.readSmartId(-1544792114) * 594092799;
            int modelFlags = buffer.readUnsignedByte(-1130636365);
            int transform = (modelFlags & 1) == 1 ? 1 : 0;
            extendedTransform = (modelFlags & 2) == 2;
            orthographic = 4 == (modelFlags & 4);
            depthClipped = (modelFlags & 8) == 8;
            if (transform != 0) {
                modelOffsetX = buffer.readShort((byte) 0) * -1020875531;
                modelOffsetY = buffer.readShort((byte) 0) * -1536538903;
                modelRotationX = buffer.readUnsignedShort((byte) -30) * -1624167647;
                modelRotationY = buffer.readUnsignedShort((byte) -45) * -1413062889;
                modelRotationZ = buffer.readUnsignedShort((byte) -81) * 1777596627;
                modelZoom = buffer.readUnsignedShort((byte) -12) * 526086277;
            } else if (extendedTransform) {
                modelOffsetX = buffer.readShort((byte) 0) * -1020875531;
                modelOffsetY = buffer.readShort((byte) 0) * -1536538903;
                modelOffsetZ = buffer.readShort((byte) 0) * 1649694777;
                modelRotationX = buffer.readUnsignedShort((byte) 0) * -1624167647;
                modelRotationY = buffer.readUnsignedShort((byte) -123) * -1413062889;
                modelRotationZ = buffer.readUnsignedShort((byte) -111) * 1777596627;
                modelZoom = buffer.readShort((byte) 0) * 526086277;
            }
            animationId = buffer.readSmartId(318277396) * -889801979;
            if (0 != widthMode) {
                modelWidth = buffer.readUnsignedShort((byte) -58) * -563566207;
            }
            if (0 != heightMode) {
                modelHeight = buffer.readUnsignedShort((byte) -54) * 1476265125;
            }
        }
        if (type * 636438009 == 4) {
            fontId = buffer.readSmartId(-425047632) * 2039505619;
            if (version >= 2) {
                monospaced = buffer.readUnsignedByte(-1130636365) == 1;
            }
            text = buffer.readString(1664114071);
            lineHeight = buffer.readUnsignedByte(-1130636365) * 663688979;
            textAlignX = buffer.readUnsignedByte(-1130636365) * -1107354131;
            textAlignY = buffer.readUnsignedByte(-1130636365) * 807027521;
            textShadow = buffer.readUnsignedByte(-1130636365) == 1;
            color = buffer.readInt(1097722201) * 1303302063;
            transparency = buffer.readUnsignedByte(-1130636365) * 631334333;
            if (version >= 0) {
                maxLines = buffer.readUnsignedByte(-1130636365) * 492071353;
            }
        }
        if (3 == 636438009 * type) {
            color = buffer.readInt(1097722201) * 1303302063;
            filled = buffer.readUnsignedByte(-1130636365) == 1;
            transparency = buffer.readUnsignedByte(-1130636365) * 631334333;
        }
        if (9 == type * 636438009) {
            lineWidth = buffer.readUnsignedByte(-1130636365) * 2040232315;
            color = buffer.readInt(1097722201) * 1303302063;
            lineMirrored = buffer.readUnsignedByte(-1130636365) == 1;
        }
        int settingsMask = buffer.readMedium((short) 23490);
        int shortcut = buffer.readUnsignedByte(-1130636365);
        if (0 != shortcut) {
            shortcutModifiers = new byte[11][];
            shortcutFlags = new byte[11][];
            shortcutKeys = new int[11];
            shortcutTimers = new int[11];
            // Same shortcut loop as parse: ends at a zero byte, slot taken from the high nibble
            // minus one, 4095 read as -1.
            for (; 0 != shortcut; shortcut = buffer.readUnsignedByte(-1130636365)) {
                int index = (shortcut >> 4) - 1;
                int key = (shortcut << 8 | buffer.readUnsignedByte(-1130636365)) & 0xfff;
                if (key == 4095) {
                    key = -1;
                }
                byte modifier = buffer.readByte(343485790);
                if (0 != modifier) {
                    hasShortcutModifiers = true;
                }
                byte flag = buffer.readByte(-405615487);
                shortcutKeys[index] = key;
                shortcutModifiers[index] = new byte[]{modifier};
                shortcutFlags[index] = new byte[]{flag};
            }
        }
        targetVerb = buffer.readString(-1799558995);
        int optionInfo = buffer.readUnsignedByte(-1130636365);
        int optionCount = optionInfo & 0xf;
        int cursorCount = optionInfo >> 4;
        if (optionCount > 0) {
            options = new String[optionCount];
            for (int option = 0; option < optionCount; option++) {
                options[option] = buffer.readString(1408841226);
            }
        }
        // As in parse, the first cursor sizes the array and the second must fit within it.
        if (cursorCount > 0) {
            int cursorIndex = buffer.readUnsignedByte(-1130636365);
            optionCursors = new int[cursorIndex + 1];
            for (int index = 0; index < optionCursors.length; index++) {
                optionCursors[index] = -1;
            }
            optionCursors[cursorIndex] = buffer.readUnsignedShort((byte) -56);
        }
        if (cursorCount > 1) {
            int cursorIndex = buffer.readUnsignedByte(-1130636365);
            optionCursors[cursorIndex] = buffer.readUnsignedShort((byte) -14);
        }
        targetOption = buffer.readString(-360942804);
        if (targetOption.equals("")) {
            targetOption = null;
        }
        dragDeadZone = buffer.readUnsignedByte(-1130636365) * 733419079;
        dragDeadTime = buffer.readUnsignedByte(-1130636365) * -1351882307;
        dragRenderMode = buffer.readUnsignedByte(-1130636365) * -1159925123;
        useVerb = buffer.readString(202899266);
        int targetParam = -1;
        if (SettingsFlags.getTargetMask(settingsMask, (byte) 68) != 0) {
            targetParam = buffer.readUnsignedShort((byte) -111);
            if (targetParam == 65535) {
                targetParam = -1;
            }
            targetCursor = buffer.readUnsignedShort((byte) -103) * 1301628947;
            if (65535 == 657572379 * targetCursor) {
                targetCursor = -1301628947;
            }
            targetHoverCursor = buffer.readUnsignedShort((byte) -81) * -2014045409;
            if (65535 == -629694241 * targetHoverCursor) {
                targetHoverCursor = 2014045409;
            }
        }
        if (version >= 0) {
            defaultCursor = buffer.readUnsignedShort((byte) -52) * -262565507;
            if (defaultCursor * -300666923 == 65535) {
                defaultCursor = 262565507;
            }
        }
        settings = new ComponentSettings(settingsMask, targetParam);
        if (version >= 0) {
            int intParamCount = buffer.readUnsignedByte(-1130636365);
            for (int index = 0; index < intParamCount; index++) {
                int key = buffer.readMedium((short) 18095);
                int value = buffer.readInt(1097722201);
                if (params == null) {
                    params = new NodeHashTable(16);
                }
                params.putNode(new IntNode(value), key);
            }
            int stringParamCount = buffer.readUnsignedByte(-1130636365);
            for (int index = 0; index < stringParamCount; index++) {
                int key = buffer.readMedium((short) 16642);
                String value = buffer.readString(-1171792487);
                if (params == null) {
                    params = new NodeHashTable(16);
                }
                params.putNode(new ObjectNode(value), key);
            }
        }
        // The hooks here must stay in the same order as parse, with onKey only from version 0 on.
        onLoad = decodeScriptHook(buffer, (byte) 41);
        onMouseOver = decodeScriptHook(buffer, (byte) 19);
        onMouseLeave = decodeScriptHook(buffer, (byte) 36);
        onTargetLeave = decodeScriptHook(buffer, (byte) 70);
        onTargetEnter = decodeScriptHook(buffer, (byte) 11);
        onVarTransmit = decodeScriptHook(buffer, (byte) 7);
        onInvTransmit = decodeScriptHook(buffer, (byte) 38);
        onStatTransmit = decodeScriptHook(buffer, (byte) 85);
        onTimer = decodeScriptHook(buffer, (byte) 101);
        onOption = decodeScriptHook(buffer, (byte) 109);
        if (version >= 0) {
            onKey = decodeScriptHook(buffer, (byte) 80);
        }
        onMouseRepeat = decodeScriptHook(buffer, (byte) 93);
        onClick = decodeScriptHook(buffer, (byte) 103);
        onClickRepeat = decodeScriptHook(buffer, (byte) 54);
        onRelease = decodeScriptHook(buffer, (byte) 109);
        onHold = decodeScriptHook(buffer, (byte) 78);
        onDrag = decodeScriptHook(buffer, (byte) 111);
        onDragComplete = decodeScriptHook(buffer, (byte) 98);
        onScrollWheel = decodeScriptHook(buffer, (byte) 110);
        onVarcTransmit = decodeScriptHook(buffer, (byte) 7);
        onVarcStrTransmit = decodeScriptHook(buffer, (byte) 91);
        varTransmitTriggers = decodeTriggers(buffer, -282654519);
        invTransmitTriggers = decodeTriggers(buffer, -213954400);
        statTransmitTriggers = decodeTriggers(buffer, 1791241057);
        varcTransmitTriggers = decodeTriggers(buffer, 205817942);
        varcStrTransmitTriggers = decodeTriggers(buffer, 349364631);
    }

    /**
     * Same as setOption.
     */
    public void putOption(int index, String option) {
        if (options == null || options.length <= index) {
            String[] grown = new String[1 + index];
            if (options != null) {
                for (int copied = 0; copied < options.length; copied++) {
                    grown[copied] = options[copied];
                }
            }
            options = grown;
        }
        options[index] = option;
    }

    /**
     * Same as setOption.
     */
    public void assignOption(int index, String option) {
        if (options == null || options.length <= index) {
            String[] grown = new String[1 + index];
            if (options != null) {
                for (int copied = 0; copied < options.length; copied++) {
                    grown[copied] = options[copied];
                }
            }
            options = grown;
        }
        options[index] = option;
    }

    /**
     * Same as getGlyphs.
     */
    public GlyphSet loadGlyphs(GlyphFactory factory, GlyphResources resources) {
        if (-1 == -1218897001 * glyphSetId) {
            return null;
        }
        long key = (-1619828289 * glyphWidth & 0xffffL) << 48 | (glyphHeight * 1473545695 & 0xffffL) << 32
                | (glyphStyle * -1154338501 & 0xffffL) << 16 | -1218897001 * glyphSetId & 0xffffL;
        GlyphSet glyphs = (GlyphSet) glyphCache.get(key);
        if (glyphs == null) {
            glyphs = factory.createGlyphs(-1218897001 * glyphSetId, glyphWidth * -1619828289, glyphHeight * 1473545695,
                    glyphStyle * -1154338501, resources, 1325741064);
            glyphCache.put(glyphs, key);
        }
        return glyphs;
    }

    /**
     * Same as setRecolor.
     */
    public void addRecolor(int index, short find, short replace) {
        if (index >= 5) {
            return;
        }
        if (null == recolorFind) {
            recolorFind = new short[5];
            recolorReplace = new short[5];
        }
        recolorFind[index] = find;
        recolorReplace[index] = replace;
    }

    /**
     * Same as getMask.
     */
    public RasterUtil fetchMask(RenderSettings renderer) {
        long key = (long) (-1206620715 * id) << 32 | 559557539 * slot & 0xffffffffL;
        RasterUtil cached = (RasterUtil) maskCache.get(key);
        if (cached != null) {
            if (spriteId * -1078121329 != cached.extraId * -1540462377) {
                maskCache.remove(key);
                cached = null;
            }
            if (cached != null) {
                return cached;
            }
        }
        IndexedImage image = SpriteLoader.load(SpriteIndex.sprites, -1078121329 * spriteId, 0);
        if (null == image) {
            return null;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        int[] rowOffsets = new int[imageHeight];
        int[] rowWidths = new int[imageHeight];
        for (int row = 0; row < image.getInnerHeight(); row++) {
            int start = 0;
            int end = image.getInnerWidth();
            for (int column = 0; column < image.getInnerWidth(); column++) {
                if (image.getPixel(column, row) != 0) {
                    start = column;
                    break;
                }
            }
            for (int column = image.getInnerWidth() - 1; column >= start; column--) {
                if (image.getPixel(column, row) != 0) {
                    end = 1 + column;
                    break;
                }
            }
            rowOffsets[row + image.getOffsetY()] = start + image.getOffsetX();
            rowWidths[row + image.getOffsetY()] = end - start;
        }
        SpriteMask data = renderer.buildTexture(imageWidth, imageHeight, rowOffsets, rowWidths);
        if (null == data) {
            return null;
        }
        RasterUtil mask = new RasterUtil(imageWidth, imageHeight, rowWidths, rowOffsets, data, spriteId * -1078121329);
        maskCache.put(mask, key);
        return mask;
    }

    /**
     * Same as getMask.
     */
    public RasterUtil loadMask(RenderSettings renderer) {
        long key = (long) (-1206620715 * id) << 32 | 559557539 * slot & 0xffffffffL;
        RasterUtil cached = (RasterUtil) maskCache.get(key);
        if (cached != null) {
            if (spriteId * -1078121329 != cached.extraId * -1540462377) {
                maskCache.remove(key);
                cached = null;
            }
            if (cached != null) {
                return cached;
            }
        }
        IndexedImage image = SpriteLoader.load(SpriteIndex.sprites, -1078121329 * spriteId, 0);
        if (null == image) {
            return null;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        int[] rowOffsets = new int[imageHeight];
        int[] rowWidths = new int[imageHeight];
        for (int row = 0; row < image.getInnerHeight(); row++) {
            int start = 0;
            int end = image.getInnerWidth();
            for (int column = 0; column < image.getInnerWidth(); column++) {
                if (image.getPixel(column, row) != 0) {
                    start = column;
                    break;
                }
            }
            for (int column = image.getInnerWidth() - 1; column >= start; column--) {
                if (image.getPixel(column, row) != 0) {
                    end = 1 + column;
                    break;
                }
            }
            rowOffsets[row + image.getOffsetY()] = start + image.getOffsetX();
            rowWidths[row + image.getOffsetY()] = end - start;
        }
        SpriteMask data = renderer.buildTexture(imageWidth, imageHeight, rowOffsets, rowWidths);
        if (null == data) {
            return null;
        }
        RasterUtil mask = new RasterUtil(imageWidth, imageHeight, rowWidths, rowOffsets, data, spriteId * -1078121329);
        maskCache.put(mask, key);
        return mask;
    }

    /**
     * Same as getMask.
     */
    public RasterUtil resolveMask(RenderSettings renderer) {
        long key = (long) (-1206620715 * id) << 32 | 559557539 * slot & 0xffffffffL;
        RasterUtil cached = (RasterUtil) maskCache.get(key);
        if (cached != null) {
            if (spriteId * -1078121329 != cached.extraId * -1540462377) {
                maskCache.remove(key);
                cached = null;
            }
            if (cached != null) {
                return cached;
            }
        }
        IndexedImage image = SpriteLoader.load(SpriteIndex.sprites, -1078121329 * spriteId, 0);
        if (null == image) {
            return null;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        int[] rowOffsets = new int[imageHeight];
        int[] rowWidths = new int[imageHeight];
        for (int row = 0; row < image.getInnerHeight(); row++) {
            int start = 0;
            int end = image.getInnerWidth();
            for (int column = 0; column < image.getInnerWidth(); column++) {
                if (image.getPixel(column, row) != 0) {
                    start = column;
                    break;
                }
            }
            for (int column = image.getInnerWidth() - 1; column >= start; column--) {
                if (image.getPixel(column, row) != 0) {
                    end = 1 + column;
                    break;
                }
            }
            rowOffsets[row + image.getOffsetY()] = start + image.getOffsetX();
            rowWidths[row + image.getOffsetY()] = end - start;
        }
        SpriteMask data = renderer.buildTexture(imageWidth, imageHeight, rowOffsets, rowWidths);
        if (null == data) {
            return null;
        }
        RasterUtil mask = new RasterUtil(imageWidth, imageHeight, rowWidths, rowOffsets, data, spriteId * -1078121329);
        maskCache.put(mask, key);
        return mask;
    }

    /**
     * Same as getIntParam.
     */
    public int lookupIntParam(int key, int defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        IntNode node = (IntNode) params.findNode(key);
        if (node == null) {
            return defaultValue;
        }
        return -1022666323 * node.value;
    }

    /**
     * Same as getIntParam.
     */
    public int resolveIntParam(int key, int defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        IntNode node = (IntNode) params.findNode(key);
        if (node == null) {
            return defaultValue;
        }
        return -1022666323 * node.value;
    }

    /**
     * Same as getFontRenderer.
     */
    public Hud resolveFontRenderer(FontManager fontManager, ResourceLoader loader) {
        Hud font = fontManager.getFont(loader, fontId * -91339429, false, monospaced, -1679543323);
        dataMissing = font == null;
        return font;
    }

    /**
     * Same as getStringParam.
     */
    public String resolveStringParam(int key, String defaultValue) {
        if (null == params) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) params.findNode(key);
        if (null == node) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * The decoder loadGroup and decodeGroup call, with the same byte layout and version rules as
     * parse. Its reads must match the data exactly, since one misplaced read shifts every later
     * field.
     */
    void decode(PacketBuffer buffer, byte dummy) {
        int version = buffer.readUnsignedByte(-1130636365);
        if (version == 255) {
            version = -1;
        }
        type = buffer.readUnsignedByte(-1130636365) * 2000710729;
        if (0 != (636438009 * type & 0x80)) {
            type = (type * 636438009 & 0x7f) * 2000710729;
            name = buffer.readString(-1287278640);
        }
        contentType = buffer.readUnsignedShort((byte) -119) * -1567156357;
        baseX = buffer.readShort((byte) 0) * -1338431165;
        baseY = buffer.readShort((byte) 0) * 759025487;
        baseWidth = buffer.readUnsignedShort((byte) -43) * -1285094765;
        baseHeight = buffer.readUnsignedShort((byte) -87) * 1297768705;
        widthMode = buffer.readByte(1053512642);
        heightMode = buffer.readByte(131227402);
        xMode = buffer.readByte(-1999240993);
        yMode = buffer.readByte(1232798439);
        // parentId takes its group bits from id, which loadGroup sets just before calling this
        // method.
        parentId = buffer.readUnsignedShort((byte) -34) * -1336602539;
        if (parentId * 601844989 == 65535) {
            parentId = 1336602539;
        } else {
            parentId = (parentId * 601844989 + (-1206620715 * id & ~0xffff)) * -1336602539;
        }
        int flags = buffer.readUnsignedByte(-1130636365);
        hidden = 0 != (flags & 1);
        if (version >= 0) {
            noClickThrough = (flags & 2) != 0;
        }
        if (0 == 636438009 * type) {
            scrollWidth = buffer.readUnsignedShort((byte) -52) * 506877913;
            scrollHeight = buffer.readUnsignedShort((byte) -94) * -293350991;
            if (version < 0) {
                noClickThrough = buffer.readUnsignedByte(-1130636365) == 1;
            }
        }
        if (5 == 636438009 * type) {
            spriteId = buffer.readInt(1097722201) * 599683695;
            spriteAngle = buffer.readUnsignedShort((byte) -41) * -499757221;
            int spriteFlags = buffer.readUnsignedByte(-1130636365);
            spriteTiled = 0 != (spriteFlags & 1);
            spriteAlpha = (spriteFlags & 2) != 0;
            transparency = buffer.readUnsignedByte(-1130636365) * 631334333;
            outline = buffer.readUnsignedByte(-1130636365) * -1740298561;
            shadowColor = buffer.readInt(1097722201) * 1824231049;
            flipVertical = buffer.readUnsignedByte(-1130636365) == 1;
            flipHorizontal = buffer.readUnsignedByte(-1130636365) == 1;
            color = buffer.readInt(1097722201) * 1303302063;
            if (version >= 3) {
                maskClicks = buffer.readUnsignedByte(-1130636365) == 1;
            }
        }
        if (636438009 * type == 6) {
            modelType = 1736730499;
            modelId = buffer.readSmartId(-1524981186) * 594092799;
            int modelFlags = buffer.readUnsignedByte(-1130636365);
            int transform = (modelFlags & 1) == 1 ? 1 : 0;
            extendedTransform = (modelFlags & 2) == 2;
            orthographic = 4 == (modelFlags & 4);
            depthClipped = (modelFlags & 8) == 8;
            if (transform != 0) {
                modelOffsetX = buffer.readShort((byte) 0) * -1020875531;
                modelOffsetY = buffer.readShort((byte) 0) * -1536538903;
                modelRotationX = buffer.readUnsignedShort((byte) -91) * -1624167647;
                modelRotationY = buffer.readUnsignedShort((byte) -71) * -1413062889;
                modelRotationZ = buffer.readUnsignedShort((byte) -14) * 1777596627;
                modelZoom = buffer.readUnsignedShort((byte) 0) * 526086277;
            } else if (extendedTransform) {
                modelOffsetX = buffer.readShort((byte) 0) * -1020875531;
                modelOffsetY = buffer.readShort((byte) 0) * -1536538903;
                modelOffsetZ = buffer.readShort((byte) 0) * 1649694777;
                modelRotationX = buffer.readUnsignedShort((byte) -15) * -1624167647;
                modelRotationY = buffer.readUnsignedShort((byte) -93) * -1413062889;
                modelRotationZ = buffer.readUnsignedShort((byte) -86) * 1777596627;
                modelZoom = buffer.readShort((byte) 0) * 526086277;
            }
            animationId = buffer.readSmartId(-1748350318) * -889801979;
            if (0 != widthMode) {
                modelWidth = buffer.readUnsignedShort((byte) -123) * -563566207;
            }
            if (0 != heightMode) {
                modelHeight = buffer.readUnsignedShort((byte) -97) * 1476265125;
            }
        }
        if (type * 636438009 == 4) {
            fontId = buffer.readSmartId(-1909024694) * 2039505619;
            if (version >= 2) {
                monospaced = buffer.readUnsignedByte(-1130636365) == 1;
            }
            text = buffer.readString(276128019);
            lineHeight = buffer.readUnsignedByte(-1130636365) * 663688979;
            textAlignX = buffer.readUnsignedByte(-1130636365) * -1107354131;
            textAlignY = buffer.readUnsignedByte(-1130636365) * 807027521;
            textShadow = buffer.readUnsignedByte(-1130636365) == 1;
            color = buffer.readInt(1097722201) * 1303302063;
            transparency = buffer.readUnsignedByte(-1130636365) * 631334333;
            if (version >= 0) {
                maxLines = buffer.readUnsignedByte(-1130636365) * 492071353;
            }
        }
        if (3 == 636438009 * type) {
            color = buffer.readInt(1097722201) * 1303302063;
            filled = buffer.readUnsignedByte(-1130636365) == 1;
            transparency = buffer.readUnsignedByte(-1130636365) * 631334333;
        }
        if (9 == type * 636438009) {
            lineWidth = buffer.readUnsignedByte(-1130636365) * 2040232315;
            color = buffer.readInt(1097722201) * 1303302063;
            lineMirrored = buffer.readUnsignedByte(-1130636365) == 1;
        }
        int settingsMask = buffer.readMedium((short) 25314);
        int shortcut = buffer.readUnsignedByte(-1130636365);
        if (0 != shortcut) {
            shortcutModifiers = new byte[11][];
            shortcutFlags = new byte[11][];
            shortcutKeys = new int[11];
            shortcutTimers = new int[11];
            // The shortcut loop again: each entry is 4 bytes (slot and key high, key low,
            // modifier, flag) and the list ends at a zero byte.
            for (; 0 != shortcut; shortcut = buffer.readUnsignedByte(-1130636365)) {
                int index = (shortcut >> 4) - 1;
                int key = (shortcut << 8 | buffer.readUnsignedByte(-1130636365)) & 0xfff;
                if (key == 4095) {
                    key = -1;
                }
                byte modifier = buffer.readByte(707557710);
                if (0 != modifier) {
                    hasShortcutModifiers = true;
                }
                byte flag = buffer.readByte(14620398);
                shortcutKeys[index] = key;
                shortcutModifiers[index] = new byte[]{modifier};
                shortcutFlags[index] = new byte[]{flag};
            }
        }
        targetVerb = buffer.readString(1339646111);
        int optionInfo = buffer.readUnsignedByte(-1130636365);
        int optionCount = optionInfo & 0xf;
        int cursorCount = optionInfo >> 4;
        if (optionCount > 0) {
            options = new String[optionCount];
            for (int option = 0; option < optionCount; option++) {
                options[option] = buffer.readString(-1802778546);
            }
        }
        // The first cursor sizes optionCursors to its index + 1 and fills it with -1; the second
        // must fit in that length.
        if (cursorCount > 0) {
            int cursorIndex = buffer.readUnsignedByte(-1130636365);
            optionCursors = new int[cursorIndex + 1];
            for (int index = 0; index < optionCursors.length; index++) {
                optionCursors[index] = -1;
            }
            optionCursors[cursorIndex] = buffer.readUnsignedShort((byte) -95);
        }
        if (cursorCount > 1) {
            int cursorIndex = buffer.readUnsignedByte(-1130636365);
            optionCursors[cursorIndex] = buffer.readUnsignedShort((byte) -10);
        }
        targetOption = buffer.readString(-560170030);
        if (targetOption.equals("")) {
            targetOption = null;
        }
        dragDeadZone = buffer.readUnsignedByte(-1130636365) * 733419079;
        dragDeadTime = buffer.readUnsignedByte(-1130636365) * -1351882307;
        dragRenderMode = buffer.readUnsignedByte(-1130636365) * -1159925123;
        useVerb = buffer.readString(-1940152082);
        int targetParam = -1;
        // The target param and both target cursors appear in the data only when the settings mask
        // has the target bits.
        if (SettingsFlags.getTargetMask(settingsMask, (byte) 35) != 0) {
            targetParam = buffer.readUnsignedShort((byte) -66);
            if (targetParam == 65535) {
                targetParam = -1;
            }
            targetCursor = buffer.readUnsignedShort((byte) -71) * 1301628947;
            if (65535 == 657572379 * targetCursor) {
                targetCursor = -1301628947;
            }
            targetHoverCursor = buffer.readUnsignedShort((byte) -120) * -2014045409;
            if (65535 == -629694241 * targetHoverCursor) {
                targetHoverCursor = 2014045409;
            }
        }
        if (version >= 0) {
            defaultCursor = buffer.readUnsignedShort((byte) -98) * -262565507;
            if (defaultCursor * -300666923 == 65535) {
                defaultCursor = 262565507;
            }
        }
        settings = new ComponentSettings(settingsMask, targetParam);
        if (version >= 0) {
            int intParamCount = buffer.readUnsignedByte(-1130636365);
            for (int index = 0; index < intParamCount; index++) {
                int key = buffer.readMedium((short) 7647);
                int value = buffer.readInt(1097722201);
                if (params == null) {
                    params = new NodeHashTable(16);
                }
                params.putNode(new IntNode(value), key);
            }
            int stringParamCount = buffer.readUnsignedByte(-1130636365);
            for (int index = 0; index < stringParamCount; index++) {
                int key = buffer.readMedium((short) 27275);
                String value = buffer.readString(-1461196633);
                if (params == null) {
                    params = new NodeHashTable(16);
                }
                params.putNode(new ObjectNode(value), key);
            }
        }
        // The order here must match the data: ten hooks, onKey from version 0 on, ten more hooks,
        // then five trigger lists.
        onLoad = decodeScriptHook(buffer, (byte) 13);
        onMouseOver = decodeScriptHook(buffer, (byte) 60);
        onMouseLeave = decodeScriptHook(buffer, (byte) 125);
        onTargetLeave = decodeScriptHook(buffer, (byte) 113);
        onTargetEnter = decodeScriptHook(buffer, (byte) 107);
        onVarTransmit = decodeScriptHook(buffer, (byte) 20);
        onInvTransmit = decodeScriptHook(buffer, (byte) 13);
        onStatTransmit = decodeScriptHook(buffer, (byte) 71);
        onTimer = decodeScriptHook(buffer, (byte) 88);
        onOption = decodeScriptHook(buffer, (byte) 109);
        if (version >= 0) {
            onKey = decodeScriptHook(buffer, (byte) 19);
        }
        onMouseRepeat = decodeScriptHook(buffer, (byte) 121);
        onClick = decodeScriptHook(buffer, (byte) 30);
        onClickRepeat = decodeScriptHook(buffer, (byte) 28);
        onRelease = decodeScriptHook(buffer, (byte) 47);
        onHold = decodeScriptHook(buffer, (byte) 23);
        onDrag = decodeScriptHook(buffer, (byte) 33);
        onDragComplete = decodeScriptHook(buffer, (byte) 48);
        onScrollWheel = decodeScriptHook(buffer, (byte) 19);
        onVarcTransmit = decodeScriptHook(buffer, (byte) 60);
        onVarcStrTransmit = decodeScriptHook(buffer, (byte) 71);
        varTransmitTriggers = decodeTriggers(buffer, -966936742);
        invTransmitTriggers = decodeTriggers(buffer, 1564101671);
        statTransmitTriggers = decodeTriggers(buffer, -1194818166);
        varcTransmitTriggers = decodeTriggers(buffer, -1523010172);
        varcStrTransmitTriggers = decodeTriggers(buffer, 1923703881);
    }

    /**
     * Same as setOption.
     */
    public void storeOption(int index, String option) {
        if (options == null || options.length <= index) {
            String[] grown = new String[1 + index];
            if (options != null) {
                for (int copied = 0; copied < options.length; copied++) {
                    grown[copied] = options[copied];
                }
            }
            options = grown;
        }
        options[index] = option;
    }

    /**
     * Same as setStringParam.
     */
    public void storeStringParam(int key, String value) {
        if (params == null) {
            params = new NodeHashTable(16);
            params.putNode(new ObjectNode(value), key);
            return;
        }
        ModelBuffer node = params.findNode(key);
        if (node != null) {
            node.unlink((byte) 7);
        }
        params.putNode(new ObjectNode(value), key);
    }

    /**
     * Same as removeParam.
     */
    public void deleteParam(int key) {
        if (params != null) {
            ModelBuffer node = params.findNode(key);
            if (node != null) {
                node.unlink((byte) -48);
            }
        }
    }

    /**
     * Same as removeParam.
     */
    public void clearParam(int key) {
        if (params != null) {
            ModelBuffer node = params.findNode(key);
            if (node != null) {
                node.unlink((byte) 72);
            }
        }
    }

    /**
     * Same as getFontRenderer.
     */
    public Hud lookupFontRenderer(FontManager fontManager, ResourceLoader loader, byte dummy) {
        Hud font = fontManager.getFont(loader, fontId * -91339429, false, monospaced, -1679543323);
        dataMissing = font == null;
        return font;
    }

    /**
     * Pops a component id, looks it up (loading its group if needed) and pushes its decoded height
     * into the same stack slot. The stack size is kept encoded, so it moves by the encoded step
     * rather than by 1. A missing component makes getComponentById return null and this throws
     * NullPointerException.
     */
    static final void pushHeightOp(ScriptContext state, int dummy) {
        ComponentRef component = ComponentRef.getComponentById(state.intStack[(state.intStackSize -= 1577301031) * 2028895127]);
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 334998921 * component.height;
    }

    /**
     * Pops one int as the new display setting, calls setupRegion with the value read back from the
     * setting, then clears all four component caches so later draws rebuild their assets.
     */
    static final void setPreferenceOp(ScriptContext state, int dummy) {
        SettingsHolder.settings.set(SettingsHolder.settings.displaySetting,
                state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -46907150);
        LinkedNodeList.setupRegion(SettingsHolder.settings.displaySetting.getValue(-873036561), -1, -1, false, (byte) 20);
        clearCaches();
    }

    /**
     * Pops three ints. The first two become (a << 16) | b, the component id layout getGroup reads,
     * and the third goes as the next argument with an empty string. Example: 3, 5, 0 passes
     * 0x30005 and 0.
     */
    static final void queueEventOp(ScriptContext state, int dummy) {
        state.intStackSize -= 436935797;
        ByteReader.addMenuEntry(3,
                state.intStack[2028895127 * state.intStackSize] << 16 | state.intStack[state.intStackSize * 2028895127 + 1],
                state.intStack[2 + 2028895127 * state.intStackSize], "", (byte) 46);
    }

    /**
     * Points the camera at a tile. The target, speed and acceleration are always stored. When
     * acceleration is 100 or more, pitch and yaw are also set right away from the camera position
     * to the target. In every case the three statics at the end are set to fixed encoded
     * constants.
     */
    public static final void lookAt(int tileX, int tileY, int height, int speed, int acceleration, byte dummy) {
        LookTargetX.tileX = 1722115687 * tileX;
        LookTargetY.tileY = 428749895 * tileY;
        LookTargetHeight.height = height * 1373414151;
        LookSpeed.speed = speed * 1787967491;
        LookAcceleration.acceleration = acceleration * 1975622239;
        // When SpawnData.cacheLimit decodes to 1, the camera is reset before anything else is
        // computed.
        if (488900011 * SpawnData.cacheLimit == 1) {
            CameraSystem.camera.reset(true);
        }
        if (1943093663 * LookAcceleration.acceleration >= 100) {
            int worldX = 256 + LookTargetX.tileX * 1286254080;
            int worldZ = -1435832832 * LookTargetY.tileY + 256;
            // targetHeight is the terrain height at the target on the current plane minus the
            // requested height.
            int targetHeight = Terrain.getHeight(worldX, worldZ, CameraPitch2.localPlane * -1780865921, 16711935)
                    - 361847479 * LookTargetHeight.height;
            int deltaX = worldX - CameraX.x * -1297049311;
            int deltaY = targetHeight - -1051887285 * Transform.counter;
            int deltaZ = worldZ - -1558380401 * CameraDepth.position;
            // 2607.59... = 16384 / (2 * PI): radians to 14-bit angle units.
            CameraPitch.pitch = ((int) (Math.atan2(deltaY, (int) Math.sqrt(deltaZ * deltaZ + deltaX * deltaX)) * 2607.5945876176133)
                    & 0x3fff) * -2000712423;
            // Yaw uses atan2(deltaX, deltaZ) with the negated factor and is masked to 0 to 16383.
            // Example: a target straight along +Z has deltaX 0, giving yaw 0.
            RegionFlagHelper.counter = ((int) (Math.atan2(deltaX, deltaZ) * -2607.5945876176133) & 0x3fff) * -1537205343;
            CameraRoll.roll = 0;
            // The two constants are 1024 and 3072 in the pitch's encoded form, so pitch is held
            // between 1024 and 3072. Example: a target level with the camera gives atan2 0, pitch
            // 0, which is raised to 1024.
            if (474709801 * CameraPitch.pitch < 1024) {
                CameraPitch.pitch = -30120960;
            }
            if (CameraPitch.pitch * 474709801 > 3072) {
                CameraPitch.pitch = -90362880;
            }
        }
        SpawnData.cacheLimit = -1397174766;
        LocType.cachedValue = -968757659;
        CameraFocus.cycle = -1659872419;
    }

    /**
     * rotation & 3 keeps the index in 0 to 3 even for negative rotations; -1 gives 3. Corner and
     * diagonal shapes use the special table: the two wall corner shapes, 3 and 1.
     */
    static int getRotationOffset(int shape, int rotation, byte dummy) {
        // Both enum values are decoded before comparing. Any shape other than those two reads
        // orientationOffsetsAlt.
        if (ScriptEnumC.THREE.value * -1642219389 != shape && ScriptEnumC.ONE.value * -1642219389 != shape) {
            return SceneryObject.orientationOffsetsAlt[rotation & 3];
        }
        return SceneryObject.orientationOffsets[rotation & 3];
    }

    /**
     * Switches the login screen to its message state and sets the text shown there.
     */
    static void showLoginMessage(String message, byte dummy) {
        LoginScreen.state = LoginState.MESSAGE;
        LoginMessage.text = message;
    }
}
