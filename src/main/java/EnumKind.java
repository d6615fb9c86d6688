/**
 * Defines a fixed set of kind constants, each built once in the static initializer with an encoded
 * id and a special flag, and read through getters whose extra arguments do not change the result.
 * The static methods below do not use the constants. One drops cached sprite and hud references,
 * and another stops the loading task and waits for the loader thread to end. One resolves a
 * sequence through a cache and an archive with two fallback keys, and one pushes a setting value
 * onto a script's int stack. The last two compute a floored modulus and build a SceneKind array.
 */
public class EnumKind {
    public static EnumKind lights;
    public static EnumKind interfaces;
    public static EnumKind definitions;
    public static EnumKind spawns;
    public static EnumKind textures;
    /**
     * Holds the constructor's id multiplied by 1576470697; getId and getIdValue multiply it by
     * 1797397401 on the way out, so read it through them rather than directly.
     */
    int id;
    public static EnumKind models;
    public static EnumKind sounds;
    public static EnumKind data;
    public static EnumKind pitch;
    static EnumKind KIND_931;
    public static EnumKind configExtra;
    public static EnumKind texts;
    public static EnumKind maps;
    public static EnumKind layouts;
    public static EnumKind paths;
    public static EnumKind objects;
    public static EnumKind anims;
    public static EnumKind npcs;
    public static EnumKind actions;
    public static EnumKind options;
    public static EnumKind angles;
    public static EnumKind logins;
    public static EnumKind cameras;
    public static EnumKind stats;
    public static EnumKind animations;
    public static EnumKind scenes;
    public static EnumKind config;
    public static EnumKind index;
    public static EnumKind keys;
    public static EnumKind files;
    public static EnumKind poses;
    static int seedMultiplier;
    public static EnumKind sprites;
    public static EnumKind configFallback;
    public static EnumKind skins;
    public static EnumKind setup;
    public static EnumKind media;
    static EnumKind KIND_959;
    public static EnumKind aux;
    public static EnumKind cacheIndex;
    public static EnumKind colors;
    /**
     * Returned unchanged by all six isSpecial methods, whatever argument they take.
     */
    boolean special;
    public static EnumKind meta;

    public boolean isSpecial() {
       return special;
    }

    /**
     * The result depends only on the stored id; getIdValue computes the same value.
     */
    public int getId(final byte b) {
        return id * 1797397401;
    }

    public boolean isSpecialFor(final int i) {
        return special;
    }

    public boolean isSpecialAlt() {
        return special;
    }

    public boolean isSpecialFlag() {
        return special;
    }

    public boolean isSpecialState() {
        return special;
    }

    public int getIdValue() {
        return id * 1797397401;
    }

    /**
     * Only the encoded id and the special flag are kept on the instance; the name and the other
     * two booleans are not stored.
     */
    EnumKind(final int id, final String name, final boolean obfuscated, final boolean legacy, final boolean special) {
        this.id = 1576470697 * id;
        this.special = special;
    }

    public boolean isSpecialCheck() {
        return special;
    }

    /**
     * Each reference is set to null whether or not it was already empty, so a repeated call has
     * the same effect as one.
     */
    static void clearCaches(final int i) {
        // After this call every listed static reference is null (the same huds and sprites as
        // CacheHolderC.clearCachedAssets). Readers must handle null until these are assigned again.
        InterfaceDrawer.hud = null;
        CacheHolderB.hud = null;
        CacheHolderC.hud = null;
        CacheHolderC.crossSprites = null;
        SpriteStore.sprites = null;
        ActorKind.sprites = null;
        LoaderContext.sprites = null;
        IconSprites.sprites = null;
        CacheHolderC.sprites26 = null;
        AudioMixer.sprites = null;
        CacheHolderC.sprites32 = null;
        ArrayUtil.cachedSprite = null;
        CacheHolderJ.sprite = null;
        CacheHolderK.sprites = null;
    }

    /**
     * Stops the load task first, then waits for the loader thread.
     */
    public static void stopThreads(final byte b) {
        if (null != SessionState.loadTask) {
            SessionState.loadTask.stop(1876661505);
        }
        if (null != ColorBuffer.loaderThread) {
            // Join is retried after every interrupt, so this method returns only once the loader
            // thread has ended; the thread field is left set afterwards.
            while (true) {
                try {
                    ColorBuffer.loaderThread.join();
                    break;
                } catch (InterruptedException ex) {}
            }
        }
    }

    // Tries three cache keys in turn: the specific id, the fallback file, then the catch-all key.
    static SequenceNode loadEntry(final OptionType optionType, final int i, final int file, final int n) {
        // Primary key: the encoded type code ORed with i shifted left by 10. Cache lookups use
        // this key shifted left by a further 16 bits as a long, while the archive group is looked
        // up with the unshifted key.
        final int n2 = optionType.typeCode * 2122000131 | i << 10;
        SequenceNode entry =  (SequenceNode) ClientStaticCache.sequenceCache.get((long)n2 << 16);
        if (entry != null) {
            return entry;
        }
        final byte[] readSingleFile = LightingFlags.scriptArchive.readSingleFile(LightingFlags.scriptArchive.lookupGroupIndex(n2, 1352266126), 2028895127);
        if (readSingleFile != null) {
            // A file of zero or one byte ends the whole search with null and is not cached; only a
            // missing file (null) moves on to the next key.
            if (readSingleFile.length <= 1) {
                return null;
            }
            try {
                entry = ArchiveStore.createSequence(readSingleFile, (byte)133);
            }
            catch (Exception ex) {
                // A parse failure is rethrown unchecked with the key appended, which shows which
                // of the three lookups failed.
                throw new RuntimeException(ex.getMessage() + " " + n2);
            }
            // The option type is attached before the entry is cached, so later cache hits already
            // carry it.
            entry.optionType = optionType;
            ClientStaticCache.sequenceCache.put(entry, (long)n2 << 16);
            return entry;
        }
        else {
            // Addition binds tighter than the shift, so this is (0x10000 + file) << 10; for file 3
            // that is 0x4000C00 before being ORed with the type part.
            final int n3 = optionType.typeCode * 2122000131 | 0x10000 + file << 10;
            SequenceNode secondEntry =  (SequenceNode) ClientStaticCache.sequenceCache.get((long)n3 << 16);
            if (secondEntry != null) {
                return secondEntry;
            }
            final byte[] readSingleFile2 = LightingFlags.scriptArchive.readSingleFile(LightingFlags.scriptArchive.lookupGroupIndex(n3, 1118124454), 2028895127);
            if (readSingleFile2 != null) {
                if (readSingleFile2.length <= 1) {
                    return null;
                }
                try {
                    secondEntry = ArchiveStore.createSequence(readSingleFile2, (byte)169);
                }
                catch (Exception ex2) {
                    throw new RuntimeException(ex2.getMessage() + " " + n3);
                }
                secondEntry.optionType = optionType;
                ClientStaticCache.sequenceCache.put(secondEntry, (long)n3 << 16);
                return secondEntry;
            }
            else {
                // 0x3FFFC00 is 0xFFFF shifted left by 10, giving the catch-all key for this option
                // type.
                final int n4 = optionType.typeCode * 2122000131 | 0x3FFFC00;
                SequenceNode thirdEntry =  (SequenceNode) ClientStaticCache.sequenceCache.get((long)n4 << 16);
                if (thirdEntry != null) {
                    return thirdEntry;
                }
                final byte[] readSingleFile3 = LightingFlags.scriptArchive.readSingleFile(LightingFlags.scriptArchive.lookupGroupIndex(n4, 988912291), 2028895127);
                if (readSingleFile3 != null) {
                    if (readSingleFile3.length <= 1) {
                        return null;
                    }
                    try {
                        thirdEntry = ArchiveStore.createSequence(readSingleFile3, (byte)177);
                    }
                    catch (Exception ex3) {
                        throw new RuntimeException(ex3.getMessage() + " " + n4);
                    }
                    thirdEntry.optionType = optionType;
                    ClientStaticCache.sequenceCache.put(thirdEntry, (long)n4 << 16);
                    return thirdEntry;
                }
                else {
                    // Null when none of the three keys has a file in the archive.
                    return null;
                }
            }
        }
    }

    static final void pushStat(final ScriptContext scriptContext, final short n) {
        // The stored stack size is incremented first, then the value is written at the decoded
        // size minus one, which is the new top slot.
        scriptContext.intStack[((scriptContext.intStackSize += 1577301031) * 2028895127 - 1) ] = SettingsHolder.settings.statSetting.getValue((byte)2);
    }

    static int floorMod(final int n, final int n2, final byte b) {
        // Floored modulus for a positive divisor. For n >= 0 both shift terms are 0 and the result
        // is n % n2. For negative n, n >>> 31 is 1 and n >> 31 is -1, giving (n + 1) % n2 + n2 -
        // 1. With n2 = 4: n = -1 gives 0 + 3 = 3, n = -4 gives -3 + 3 = 0, and n = -5 gives 0 + 3
        // = 3.
        return ((n >>> 31) + n) % n2 + (n >> 31 & n2 - 1);
    }

    /**
     * Builds a new array on each call, so callers may modify it; the order is FIRST through SIXTH.
     */
    public static SceneKind[] getValues(final int i) {
        return new SceneKind[] { SceneKind.FIRST, SceneKind.SECOND, SceneKind.THIRD, SceneKind.FOURTH, SceneKind.FIFTH, SceneKind.SIXTH };
    }

    static {
        // Ids run 0 to 40 in this order, not in field-name order. Only cacheIndex (id 40) is
        // special.
        EnumKind.meta = new EnumKind(0, "", false, false, false);
        EnumKind.interfaces = new EnumKind(1, "", false, false, false);
        EnumKind.definitions = new EnumKind(2, "", true, false, false);
        EnumKind.sounds = new EnumKind(3, "", true, false, false);
        EnumKind.textures = new EnumKind(4, "", false, false, false);
        EnumKind.anims = new EnumKind(5, "", false, false, false);
        EnumKind.models = new EnumKind(6, "", false, false, false);
        EnumKind.aux = new EnumKind(7, "", false, false, false);
        EnumKind.data = new EnumKind(8, "", false, false, false);
        EnumKind.pitch = new EnumKind(9, "", false, false, false);
        EnumKind.configExtra = new EnumKind(10, "", false, false, false);
        EnumKind.skins = new EnumKind(11, "", false, false, false);
        EnumKind.lights = new EnumKind(12, "", true, false, false);
        EnumKind.maps = new EnumKind(13, "", false, false, false);
        EnumKind.layouts = new EnumKind(14, "", false, false, false);
        EnumKind.paths = new EnumKind(15, "", false, false, false);
        EnumKind.objects = new EnumKind(16, "", true, false, false);
        EnumKind.spawns = new EnumKind(17, "", true, false, false);
        EnumKind.npcs = new EnumKind(18, "", true, false, false);
        EnumKind.angles = new EnumKind(19, "", true, false, false);
        EnumKind.options = new EnumKind(20, "", true, false, false);
        EnumKind.colors = new EnumKind(21, "", true, false, false);
        EnumKind.logins = new EnumKind(22, "", true, false, false);
        EnumKind.cameras = new EnumKind(23, "", true, false, false);
        EnumKind.stats = new EnumKind(24, "", true, false, false);
        EnumKind.animations = new EnumKind(25, "", true, false, false);
        EnumKind.scenes = new EnumKind(26, "", false, false, false);
        EnumKind.texts = new EnumKind(27, "", false, false, false);
        EnumKind.index = new EnumKind(28, "", false, false, false);
        EnumKind.keys = new EnumKind(29, "", false, false, false);
        EnumKind.files = new EnumKind(30, "", false, false, false);
        EnumKind.poses = new EnumKind(31, "", false, false, false);
        EnumKind.config = new EnumKind(32, "", false, false, false);
        EnumKind.sprites = new EnumKind(33, "", true, false, false);
        EnumKind.configFallback = new EnumKind(34, "", false, false, false);
        EnumKind.actions = new EnumKind(35, "", true, false, false);
        EnumKind.setup = new EnumKind(36, "", false, false, false);
        EnumKind.media = new EnumKind(37, "", false, false, false);
        EnumKind.KIND_959 = new EnumKind(38, "", false, false, false);
        EnumKind.KIND_931 = new EnumKind(39, "", false, false, false);
        EnumKind.cacheIndex = new EnumKind(40, "", false, false, true);
        EnumKind.seedMultiplier = -1834043457;
    }
}
