/*
 * Holds scale, rotation, offset, slot and alpha values, with several ways to copy them, plus
 * static client helpers. The int fields are stored multiplied by constants. The constructors apply
 * one factor, and copies made through a constructor first multiply each field by a second factor,
 * while in-place copies move the stored values across as they are. loadCaches fills in missing
 * sprites from their archives, and updateListener adds or removes a ModelBuffer in
 * ListenerRegistry based on two script ints. loadReflectionCache parses a batch of field and
 * method lookups into a ReflectionRequest queued on ReflectionBridge.cache, and isReflectionLoaded
 * checks whether anything is in that queue.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Transform {

    float baseScale;
    float scaleX = 1.0f;
    float scaleY = 1.0f;
    int rotation;
    int offsetX;
    int slot;
    int offsetY;
    int flags;
    int alpha;
    int tint;
    int layer;

    static int counter = 0;

    Transform(int slot, float scaleX, float scaleY, int rotation, int offsetX, int alpha) {
        // Each int argument is stored scaled by its own constant, while the scale factors are
        // stored unchanged.
        this.slot = -1499978445 * slot;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = 291560883 * rotation;
        this.offsetX = offsetX * 1747592899;
        this.alpha = 283812973 * alpha;
    }

    /**
     * Copies only scaleX, scaleY, rotation, offsetX, slot and alpha, so offsetY, flags, tint,
     * layer and baseScale keep this object's values. copyFrom, assignFrom, setFrom and
     * overwriteFrom all have this same body.
     */
    void copyFrom(Transform src, int dummy) {
        scaleX = src.scaleX;
        scaleY = src.scaleY;
        // Multiplying by 1 keeps the value as it is. Both objects store the same scaled form, so
        // an in-place copy needs no conversion.
        rotation = src.rotation * 1;
        offsetX = src.offsetX * 1;
        slot = src.slot * 1;
        alpha = src.alpha * 1;
    }

    Transform copyOf(int dummy) {
        // The constructor scales its int arguments again, so each stored field is first multiplied
        // by a second constant before being passed in. The result has offsetY, flags, tint, layer
        // and baseScale at zero. copyOf, duplicate, copyState and snapshot all share this body.
        return new Transform(slot * 1869635067,
                             scaleX, scaleY,
                             rotation * -1435166341, offsetX * 1305426411,
                             alpha * 515048805);
    }

    Transform duplicate() {
        return new Transform(slot * 1869635067,
                             scaleX, scaleY,
                             rotation * -1435166341, offsetX * 1305426411,
                             alpha * 515048805);
    }

    void assignFrom(Transform src) {
        scaleX = src.scaleX;
        scaleY = src.scaleY;
        rotation = src.rotation * 1;
        offsetX = src.offsetX * 1;
        slot = src.slot * 1;
        alpha = src.alpha * 1;
    }

    Transform copyState() {
        return new Transform(slot * 1869635067,
                             scaleX, scaleY,
                             rotation * -1435166341, offsetX * 1305426411,
                             alpha * 515048805);
    }

    Transform snapshot() {
        return new Transform(slot * 1869635067,
                             scaleX, scaleY,
                             rotation * -1435166341, offsetX * 1305426411,
                             alpha * 515048805);
    }

    Transform(int slot) {
        // Only slot is set here. scaleX and scaleY keep their initial 1.0f, and every other field
        // is zero.
        this.slot = -1499978445 * slot;
    }

    void setFrom(Transform src) {
        scaleX = src.scaleX;
        scaleY = src.scaleY;
        rotation = src.rotation * 1;
        offsetX = src.offsetX * 1;
        slot = src.slot * 1;
        alpha = src.alpha * 1;
    }

    void overwriteFrom(Transform src) {
        scaleX = src.scaleX;
        scaleY = src.scaleY;
        rotation = src.rotation * 1;
        offsetX = src.offsetX * 1;
        slot = src.slot * 1;
        alpha = src.alpha * 1;
    }


    // Loads each missing asset whose archive group is ready; true once all of them are present.
    static boolean loadCaches(int dummy) {
        // Starts true and is cleared by any asset whose archive group is not ready yet. The later
        // checks still run, so every ready asset loads in one pass and the caller can call again
        // until this returns true.
        boolean everythingLoaded = true;

        // A non-null static means the asset was loaded on an earlier call, so it is never reloaded
        // or replaced here.
        if (TooltipCorners.cornerSurface == null) {
            if (!CameraController.dataArchive.isLoaded(71281153 * TitleConfig.backgroundSpriteId,
                                                         (byte) 2)) {
                everythingLoaded = false;
            } else {
                TooltipCorners.cornerSurface = ArrayUtils.loadSprite(CameraController.dataArchive,
                                                               TitleConfig.backgroundSpriteId * 71281153);
            }
        }

        if (TitleAssets.logoSprite == null) {
            if (!CameraController.dataArchive.isLoaded(1084368033 * TooltipRenderer.edgeSpriteIndex,
                                                         (byte) 75)) {
                everythingLoaded = false;
            } else {
                TitleAssets.logoSprite = ArrayUtils.loadSprite(CameraController.dataArchive,
                                                               TooltipRenderer.edgeSpriteIndex * 1084368033);
            }
        }

        if (null == EntryLoader.backgroundSurface) {
            if (!CameraController.dataArchive.isLoaded(-1661966545 * SpriteCatalog.spriteIndex, (byte) 12)) {
                everythingLoaded = false;
            } else {
                EntryLoader.backgroundSurface = ArrayUtils.loadSprite(CameraController.dataArchive,
                                                                   -1661966545 * SpriteCatalog.spriteIndex);
            }
        }

        if (null == TooltipException.spriteRequest) {
            // This asset comes from fontMetricsArchive and is loaded through loadSpriteRequest
            // rather than loadSprite.
            if (!LoginState.fontMetricsArchive.isLoaded(-1191634239 * TooltipRenderer.assetIndex, (byte) 64)) {
                everythingLoaded = false;
            } else {
                TooltipException.spriteRequest = LoaderUtils
                                                          .loadSpriteRequest(LoginState.fontMetricsArchive,
                                                                           -1191634239
                                                                                   * TooltipRenderer.assetIndex,
                                                                           1682471492);
            }
        }

        if (Terrain.borderSurfaces == null) {
            // Uses the same assetIndex as the sprite request above, but reads from dataArchive and
            // loads an array of sprites cast to IndexedSprite[].
            if (!CameraController.dataArchive.isLoaded(TooltipRenderer.assetIndex * -1191634239,
                                                         (byte) 62)) {
                everythingLoaded = false;
            } else {
                Terrain.borderSurfaces
                    = (IndexedSprite[]) ArrayUtils
                                                    .loadSprites(CameraController.dataArchive,
                                                                 TooltipRenderer.assetIndex * -1191634239);
            }
        }

        return everythingLoaded;
    }

    static final void updateListener(ScriptContext state, int rolloverTab) {
        // Shrinks intStackSize so that two ints can be read from the new top index and the slot
        // above it. The first is the listener slot and the second is the enable flag.
        state.intStackSize -= -1140365234;
        int mainSlot = state.intStack[0 + state.intStackSize * 2028895127];
        int secondarySlot = state.intStack[state.intStackSize * 2028895127 + 1];
        // Only exactly 1 enables, and any other value counts as disabled.
        boolean enabled = 1 == secondarySlot;
        // With no registry, the ints have still been popped but nothing else changes.
        if (null != ListenerRegistry.listeners) {
            ModelBuffer entry = ListenerRegistry.listeners.get(mainSlot);
            // Removes an existing entry when disabled and adds an empty ModelBuffer when enabled
            // and absent. Enabling a slot that already exists, or disabling a missing one, leaves
            // the registry as it is.
            if (null != entry && enabled == false) {
                entry.unlink((byte) -3);
            } else if (entry == null && enabled != false) {
                entry = new ModelBuffer();
                ListenerRegistry.listeners.put(entry, mainSlot);
            }
        }
    }

    // Reads a batch of field/method lookups from the buffer and queues the resolved results.
    public static void loadReflectionCache(PacketBuffer buffer, int dummy, int dummy2) {
        // The layout is an unsigned byte count from 0 to 255, a header int, and then, for each
        // entry, a type byte followed by type-specific data. All per-entry arrays are sized by
        // that count before any entry is parsed.
        ReflectionRequest cache = new ReflectionRequest();
        cache.entryCount = 2102303975 * buffer.readUnsignedByte(-1130636365);
        cache.headerValue = buffer.readInt(1097722201) * 1726893835;
        cache.actionTypes = new int[-647842089 * cache.entryCount];
        cache.literalValues = new int[-647842089 * cache.entryCount];
        cache.fields = new Field[-647842089 * cache.entryCount];
        cache.fieldValues = new int[-647842089 * cache.entryCount];
        cache.methods = new Method[-647842089 * cache.entryCount];
        cache.argBytes
            = new byte[-647842089 * cache.entryCount][][];

        for (int i = 0; i < -647842089 * cache.entryCount; i++) {
            try {
                // Types 0 to 2 name a field and types 3 and 4 name a method. Any other type reads
                // nothing more and leaves this entry's slots at null or 0.
                int type = buffer.readUnsignedByte(-1130636365);

                if (type == 0 || type == 1 || type == 2) {
                    String className = buffer.readString(-628477462);
                    String fieldName = buffer.readString(2004782236);

                    int index = 0;
                    // Only type 1 carries an extra int, which is kept in fieldValues, while types
                    // 0 and 2 store 0 there.
                    if (1 == type)
                        index = buffer.readInt(1097722201);

                    cache.actionTypes[i] = type;
                    cache.fieldValues[i] = index;

                    // Classes loaded by the bootstrap loader report a null class loader. They are
                    // refused with SecurityException, and the entry gets -2.
                    if (ReflectionBridge.resolveClass(className).getClassLoader() == null)
                        throw new SecurityException();

                    cache.fields[i] = (ReflectionBridge.resolveClass(className).getDeclaredField(fieldName));
                } else if (3 == type || 4 == type) {
                    String className = buffer.readString(1643147663);
                    String methodName = buffer.readString(1546159257);
                    int argCount = buffer.readUnsignedByte(-1130636365);
                    String[] argClassNames = new String[argCount];

                    for (int j = 0; j < argCount; j++)
                        argClassNames[j] = buffer.readString(-1277878865);

                    String retClassName = buffer.readString(-963464200);
                    byte[][] stubs = new byte[argCount][];

                    // Only type 3 carries argument data, as one length-prefixed byte block per
                    // argument. For type 4, stubs keeps argCount null slots.
                    if (3 == type) {
                        for (int j = 0; j < argCount; j++) {
                            int size = buffer.readInt(1097722201);
                            stubs[j] = new byte[size];
                            buffer.readBytes(stubs[j], 0, size, (byte) 34);
                        }
                    }

                    cache.actionTypes[i] = type;

                    Class[] argClasses = new Class[argCount];

                    // Every argument and return class name is resolved before the method search.
                    // An unknown name ends the entry with -1 before anything is stored in methods.
                    for (int j = 0; j < argCount; j++)
                        argClasses[j] = ReflectionBridge.resolveClass(argClassNames[j]);

                    Class retClass = ReflectionBridge.resolveClass(retClassName);

                    if (ReflectionBridge.resolveClass(className).getClassLoader() == null)
                        throw new SecurityException();

                    Method[] methods = ReflectionBridge.resolveClass(className).getDeclaredMethods();

                    // A declared method matches when its name, its parameter count, each parameter
                    // class by identity and its return class all agree. Inherited methods are not
                    // searched. If several match, the last one wins, and with no match methods[i]
                    // stays null without an error code.
                    for (int j = 0; j < methods.length; j++) {
                        Method method = methods[j];

                        if (method.getName().equals(methodName)) {
                            Class[] methodArgClasses = method.getParameterTypes();

                            if (methodArgClasses.length == argClasses.length) {
                                boolean classEqual = true;

                                for (int k = 0; k < argClasses.length; k++) {
                                    if (methodArgClasses[k] != argClasses[k]) {
                                        classEqual = false;
                                        break;
                                    }
                                }

                                if (classEqual && retClass == method.getReturnType())
                                    cache.methods[i] = method;
                            }
                        }
                    }

                    cache.argBytes[i] = stubs;
                }
            } catch (ClassNotFoundException e) {
                // The first matching catch sets the code: -1 for an unknown class, -2 for a
                // refused one, -3 for a null reference, -4 for any other exception and -5 for any
                // other throwable. Successful entries keep 0. An exception stops reading its entry
                // where it was thrown, and the next entry is read from the buffer's current
                // position.
                cache.literalValues[i] = -1;
            } catch (SecurityException e) {
                cache.literalValues[i] = -2;
            } catch (NullPointerException e) {
                cache.literalValues[i] = -3;
            } catch (Exception e) {
                cache.literalValues[i] = -4;
            } catch (Throwable e) {
                cache.literalValues[i] = -5;
            }
        }

        // The filled request goes to the front of the shared queue even when some entries failed,
        // and their codes travel in literalValues.
        ReflectionBridge.cache.linkFirst(cache, -916444154);
    }

    public static boolean isReflectionLoaded(byte dummy) {
        // Returns true only when cursorFromEnd yields an entry, and the entry itself is not
        // inspected here.
        ReflectionRequest cache = (ReflectionRequest) ReflectionBridge.cache.cursorFromEnd(1572206287);

        if (null == cache)
            return false;

        return true;
    }
}
