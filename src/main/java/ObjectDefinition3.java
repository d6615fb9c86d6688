/*
 * Holds one loc definition read from an opcode stream and turns it into renderer models for single
 * placements. decodeOpcode (or decodeOpcodeAlt) sets fields one opcode at a time until a zero
 * byte. postDecode then fills in the defaults that depend on several opcodes, so it must run after
 * decoding and before any model is built. buildModel and its copies keep whole placed models in
 * loader.secondaryCache, and getCachedModel and its copies keep model and buffer pairs in
 * loader.tertiaryCache. Both paths fall back to buildModelInternal, which merges archive files
 * into a base kept in loader.quaternaryCache and then applies recolors, retextures, clip, scale
 * and translation to a copy. getTransformed picks a morph definition through the loader, and a few
 * static script handlers at the end work on a ScriptContext's int stack.
 */
import java.util.Arrays;

public class ObjectDefinition3 {
    // Integer fields are stored multiplied by constant keys; every read multiplies by the matching inverse.
    int translateZ;
    /**
     * Shared by every definition. buildModelInternal indexes it with 255 & a recolorPalette byte,
     * so its 256 entries cover every byte value. A palette entry takes the place of recolorTo for
     * that index.
     */
    public static short[] colorPalette = new short[256];
    /** Set by opcode 73; the loader (DefinitionLoader3) then clears ambientFlag after postDecode. */
    public boolean isBridge;
    public int id;
    /**
     * Parallel to modelFiles and filled by opcode 1: entry k names the shape that the file list
     * modelFiles[k] serves. buildModelInternal takes the first entry equal to the requested shape,
     * so a shape listed twice never reaches its second list.
     */
    byte[] modelTypes;
    /**
     * Created by the first opcode 249 and holding IntNode or StringNode entries keyed by a 3-byte
     * medium read. While it is null, every param lookup returns its fallback.
     */
    NodeHashTable params;
    public int sizeX;
    public int sizeY;
    short[] recolorTo;
    /**
     * Opcode 42. While index n is inside this array, buildModelInternal uses colorPalette[255 &
     * recolorPalette[n]] in place of recolorTo[n]; indices past its end keep recolorTo.
     */
    byte[] recolorPalette;
    short[] retextureFrom;
    /**
     * Opcode 98. When it is set, postDecode turns on requiresTransform.
     */
    public boolean hasDynamicParts;
    /**
     * Owns the caches, the archive store and the shared scratch objects that the model code locks
     * on; its getDefinition resolves morph ids.
     */
    DefinitionLoader3 loader;
    /**
     * Opcode 45. Holds one slot per bit up to the mask's highest set bit: set bits are numbered up
     * from 0 and clear bits hold -1.
     */
    byte[] recolorMap;
    /**
     * clipX, clipY, clipZ and clipW come from opcode 163 as signed bytes. A nonzero clipW makes
     * buildModelInternal add flag 524288 and call setClip, with clipW read as 0 to 255.
     */
    byte clipX;
    byte clipY;
    /**
     * Opcodes 77 and 92 fill it with count + 2 slots: count + 1 ids from the stream, then the
     * trailing id, which is -1 for opcode 77. getTransformed uses that last slot for any value
     * outside 0 to count.
     */
    public int[] morphIds;
    byte clipW;
    /**
     * Opcodes 78 and 79 both write it, so whichever comes last in the stream wins.
     */
    public int actionCount;
    /**
     * Set together with animType by opcodes 81, 93, 95 and 162; the model builders pass its
     * decoded value to drawSprite.
     */
    int animationId;
    /**
     * Opcode 17 clears it and opcode 27 sets a nonzero value. An unset mapIconFlag is later
     * derived from whether this decodes to nonzero.
     */
    public int ambientFlag;
    /**
     * Opcode 19. If no opcode sets it, postDecode resolves it from the model types and the
     * actions.
     */
    public int renderFlags;
    /**
     * Stays 0 unless an opcode sets it: opcode 21 gives 1, 81 gives 2, 93 and 162 give 3, 94 gives
     * 4 and 95 gives 5. Any nonzero value makes the builders call drawSprite, and 3 also adds
     * flags 1, 2 and 4 at once.
     */
    byte animType;
    /**
     * Length of configValues, one slot for each of opcodes 190 to 195.
     */
    static final int CONFIG_VALUE_COUNT = 6;
    public boolean flatShading;
    /**
     * Opcode 23 sets a nonzero value and opcode 103 sets 0.
     */
    public int contouredGround;
    public int minimapFunction;
    public int mapIconId;
    /**
     * Variant ids: a single id from opcode 24, or a weighted list from opcode 106 whose weights
     * sit at the same index in modelWeights. A non-null value makes postDecode set
     * requiresTransform.
     */
    int[] modelIds;
    /** Opcode 97. Keeps a ground decoration loaded when the decoration setting is off (MiscActions). */
    public boolean forceLoad;
    /**
     * rotationX, rotationY and rotationZ come from opcodes 164 to 166 as signed shorts. The
     * builders add flag bits 1, 2 and 4 for nonzero axes and pass the three values to translate on
     * the finished copy.
     */
    int rotationY;
    public int clipType;
    /**
     * Opcode 29, a signed byte. buildModelInternal adds 64 to its decoded value to get the mode a
     * base model is expected to have.
     */
    int varpIndex;
    /**
     * Opcode 39, a signed byte. buildModelInternal adds 850 to its decoded value to get the index
     * start a base model is expected to have.
     */
    int varbitIndex;
    /**
     * Filled by opcodes 30 to 34 and 150 to 154, at slot opcode minus 30 or opcode minus 150.
     * postDecode reads slots 0 to 4.
     */
    public String[] actions;
    /**
     * Created by the first of opcodes 190 to 195 with every slot set to -1, so a slot no opcode
     * wrote reads as -1.
     */
    int[] configValues;
    public int thickness;
    public int mapSpriteId;
    short[] retextureTo;
    public int ambientOcclusion;
    /** Opcode 105. Each placed instance gets its own random size through setClip (flag 0x80000). */
    public boolean resized;
    public boolean mirroredModel;
    public boolean hasShading;
    short[] recolorFrom;
    /**
     * scaleX, scaleY and scaleZ come from opcodes 65 to 67. buildModelInternal treats a decoded
     * value of 128 as unscaled and skips setTranslation when all three are 128.
     */
    int scaleY;
    int scaleZ;
    /**
     * translateX, translateY and translateZ come from opcodes 70 to 72 as signed shorts shifted
     * left by 2 before they are stored, so a raw 3 becomes 12 and a raw -5 becomes -20.
     */
    int translateX;
    int translateY;
    int scaleX;
    int rotationX;
    /**
     * recolorShift and textureShift are both read by opcode 173, as two unsigned shorts in that
     * order.
     */
    public int recolorShift;
    int rotationZ;
    /** Set by opcode 82: the map scene icon turns with the loc (LongStringDefaultEntry.drawMapObject). */
    public boolean rotatable;
    /** Opcode 74: the loc is left off the map unless client.allowHiddenLocs (SelectionState). */
    boolean hiddenOnMap;
    /**
     * Opcode 75. If no opcode sets it, postDecode stores 1 when ambientFlag decodes to nonzero and
     * 0 otherwise.
     */
    public int mapIconFlag;
    public int blockingFlags;
    /**
     * Each raw byte weight from opcode 106 is scaled to a share of 65535. pickVariantId walks
     * these shares in order.
     */
    int[] modelWeights;
    /**
     * Read by opcodes 77 and 92, where a raw 65535 stores the constructor's unset value. When this
     * is set, getTransformed uses getTextureRange on it and ignores mapModelAlt.
     */
    int mapModelId;
    /**
     * modelFiles[k] lists the archive file ids that are merged into one base model for
     * modelTypes[k].
     */
    int[][] modelFiles;
    /** Opcode 200. Lets the scene objects ask for the transformed sub-model (LocEntity, StaticLocation, SceneryObject). */
    public boolean animatable;
    byte clipZ;
    public int ambientLevel;
    public int lightLevel;
    public int headModelX;
    public int headModelY;
    /**
     * Opcode 79, one unsigned short per entry. A non-null array counts in hasTransformChildren
     * alongside a set mapIconId.
     */
    public int[] headModelIds;
    /**
     * Defaults to the four-letter text "null", not to a null reference; opcode 2 replaces it.
     */
    public String name = "null";
    int mapModelAlt;
    public boolean blocksMovement;
    public boolean isSolid;
    byte[] retextureMap;
    public int lightAmount;
    /**
     * Opcode 160, one unsigned short per entry.
     */
    public int[] sortPriorities;
    /** Opcode 89 clears it. Passed to playSequenceSimple as randomStart when LocEntity starts a variant. */
    public boolean swapAnim;
    public int textureShift;
    /**
     * Set directly by opcode 177, or by postDecode when modelIds, hasDynamicParts or morphIds are
     * present.
     */
    public boolean requiresTransform;
    /** Opcode 189. LocEntity plays the variant animation only at flags level 1 when it is set. */
    public boolean isMembers;
    public ScriptEnumB enumType;
    /**
     * ORed into the requested flags whenever buildModelInternal creates a new base model.
     */
    static final int BASE_MODEL_FLAGS = 127007;
    public static boolean enabled;

    /**
     * Returns a renderer model for one placement, or null when the shape has no model. The base
     * comes from loader.modelCache, keyed by shape, orientation, id, settings slot and
     * variant key. The per-call steps (controller layer, diagonal lighting, sprite, rotation) go
     * to the model returned by copy, never to the reference taken from the cache.
     */
    public final synchronized ModelRenderer2 buildModel(RenderSettings settings, int flags, int shape, int orientation, AbstractTileGrid texGridA, AbstractTileGrid texGridB, int wallThickness, int wallOffset, int wallLength, AnimationController controller, FileOpener fileOpener, int dummy) {
        // From here on an alternate shape counts as the offset diagonal, so it shares cache
        // entries and every later shape check with that shape.
        if(IntNode.isAlternateShape(shape, (byte)44)) shape = ScriptEnumC.OFFSET_DIAGONAL.value * -1642219389;
        // Orientation takes bits 0 to 2, shape starts at bit 3 and id at bit 10.
        // Orientation must stay within 0 to 7 and shape below 128 to keep the fields apart.
        // Example: shape 10, orientation 5, id 0 gives 80 + 5 = 85.
        long cacheKey = (shape << 3) + (1272725525 * this.id << 10) + orientation;
        // Saved so that the final copy receives the caller's flags rather than the widened set
        // built below.
        int originalFlags = flags;
        // The settings slot goes in from bit 29 and the variant key from bit 32. Models for the
        // same shape, orientation and id therefore get separate entries for each settings slot and
        // variant.
        cacheKey |= settings.slotIndex * -688743115 << 29;
        if(fileOpener != null) {
            cacheKey |= (fileOpener.variantKey * -6021332435203317531L) << 32;
        }

        // The controller's draw flags join the request because drawLayer later changes the copy.
        if(controller != null) {
            flags |= controller.getDrawFlags((byte) -8);
        }

        // animType 3 adds flags 1, 2 and 4 at once. Otherwise bit 2 comes from any animation or a
        // nonzero rotationY, and bits 1 and 4 come from nonzero rotationX and rotationZ.
        if(animType == 3) {
            flags |= 7;
        } else {
            if(0 != animType || (long)(1871865307 * this.rotationY) != 0L) {
                flags |= 2;
            }

            if(0 != this.rotationX * -945299865) {
                flags |= 1;
            }

            if(0 != this.rotationZ * 1268313107) {
                flags |= 4;
            }
        }

        // A diagonal shape with orientation above 3 adds flags 1 and 4 (value 5); the same case
        // gets setLighting(2048) further down.
        if(shape == ScriptEnumC.DIAGONAL.value * -1642219389 && orientation > 3) {
            flags |= 5;
        }

        ModelRenderer2 model = null;
        // The cache is locked only around the get and the put. The whole method also holds this
        // definition's monitor, because it is synchronized.
        synchronized(this.loader.secondaryCache) {
            model = (ModelRenderer2)this.loader.secondaryCache.get(cacheKey);
        }

        // A cached model is reused only when queryLimitD returns 0 for its priority and the
        // requested flags. Otherwise queryLimit merges the flags with the old model's priority and
        // a new build replaces the entry.
        if(model == null || settings.queryLimitD(model.getPriority(), flags) != 0) {
            if(null != model) {
                flags = settings.queryLimit(flags, model.getPriority());
            }

            model = this.buildModelInternal(settings, flags, shape, orientation, fileOpener, (byte) 81);
            // A shape with no model, or a missing file, returns null and caches nothing, so a
            // later call tries again.
            if(null == model) {
                return null;
            }

            synchronized(this.loader.secondaryCache) {
                this.loader.secondaryCache.put(model, cacheKey);
            }
        }

        // The copied flag makes sure the cached model is copied once, before the first change, so
        // this method never changes the cached instance.
        boolean copied = false;
        if(controller != null) {
            model = model.copy((byte) 1, flags, true);
            copied = true;
            // Only the low two orientation bits reach the controller, so orientations 1 and 5 give
            // drawLayer the same value, 1.
            controller.drawLayer(model, 3 & orientation, (byte) 1);
        }

        if(shape == -1642219389 * ScriptEnumC.DIAGONAL.value && orientation > 3) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.setLighting(2048);
        }

        if(this.animType != 0) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            // drawSprite receives the decoded animationId along with both tile grids and the three
            // wall values the caller passed.
            model.drawSprite(this.animType, 1918464449 * this.animationId, texGridA, texGridB, wallThickness, wallOffset, wallLength);
        }

        if(this.rotationX * -945299865 != 0 || 1871865307 * this.rotationY != 0 || this.rotationZ * 1268313107 != 0) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.translate(this.rotationX * -945299865, 1871865307 * this.rotationY, 1268313107 * this.rotationZ);
        }

        // Only a copy receives the caller's original flags. When nothing applied, the cached model
        // itself is returned, and a caller that changes it changes the cache entry.
        if(copied) {
            model.setBrightness(originalFlags);
        }

        return model;
    }

    /**
     * Reads one opcode byte at a time until a 0. Each nonzero opcode reads its own payload in
     * decodeOpcode, so the stream must end with a 0 byte.
     */
    void readOpcodes(PacketBuffer stream, byte dummy) {
        while(true) {
            int opcode = stream.readUnsignedByte(-1130636365);
            if(opcode == 0) {
                return;
            }

            this.decodeOpcode(stream, opcode, (byte) -98);
        }
    }

    /**
     * Runs only the opcode loop; the derived defaults wait for postDecode.
     */
    void decode(PacketBuffer stream, byte dummy) {
        this.readOpcodes(stream, dummy);
    }

    /**
     * Delegates to applyDefaults5. It must run after every opcode has been read, because it fills
     * only fields that are still unset.
     */
    void postDecode(int dummy) {
        this.applyDefaults5(dummy);
    }

    /**
     * Applies one opcode and reads exactly that opcode's payload. Opcode 18, and any opcode that
     * matches no branch, reads nothing and changes nothing.
     */
    void decodeOpcode(PacketBuffer stream, int opcode, byte dummy) {
        if(opcode == 1) {
            // Opcode 1: for each entry, a type byte, then a file count, then that many big smart
            // file ids.
            int count = stream.readUnsignedByte(-1130636365);
            this.modelTypes = new byte[count];
            this.modelFiles = new int[count][];

            for(int j = 0; j < count; ++j) {
                this.modelTypes[j] = stream.readByte(-1822924738);
                int length = stream.readUnsignedByte(-1130636365);
                this.modelFiles[j] = new int[length];

                for(int k = 0; k < length; ++k) {
                    this.modelFiles[j][k] = stream.readBigSmart(372153373);
                }
            }
        } else if(2 == opcode) {
            this.name = stream.readString(1906232090);
        } else if(14 == opcode) {
            this.sizeX = stream.readUnsignedByte(-1130636365) * -1866440027;
        } else if(15 == opcode) {
            this.sizeY = stream.readUnsignedByte(-1130636365) * -736401703;
        } else if(opcode == 17) {
            this.ambientFlag = 0;
        } else if(18 != opcode) {
            if(19 == opcode) {
                this.renderFlags = stream.readUnsignedByte(-1130636365) * -1304486179;
            } else if(opcode == 21) {
                this.animType = 1;
            } else if(opcode == 22) {
                this.flatShading = true;
            } else if(opcode == 23) {
                this.contouredGround = -285661235;
            } else if(opcode == 24) {
                // -1 means no single variant, and modelIds keeps whatever it held before.
                int value = stream.readBigSmart(-858704685);
                if(value != -1) {
                    this.modelIds = new int[]{value};
                }
            } else if(27 == opcode) {
                this.ambientFlag = 807831565;
            } else if(28 == opcode) {
                // The byte is shifted left by 2 before it is stored, so a raw 3 becomes 12.
                this.clipType = (stream.readUnsignedByte(-1130636365) << 2) * 528136925;
            } else if(29 == opcode) {
                this.varpIndex = stream.readByte(927740428) * -1328505137;
            } else if(39 == opcode) {
                this.varbitIndex = stream.readByte(314086174) * -40285389;
            } else if(opcode >= 30 && opcode < 35) {
                // Slots 0 to 4. A repeated opcode overwrites the earlier string.
                this.actions[opcode - 30] = stream.readString(-501985698);
            } else if(40 == opcode) {
                // Pairs of unsigned shorts cast to short, so any value above 32767 is stored as a
                // negative short.
                int count = stream.readUnsignedByte(-1130636365);
                this.recolorFrom = new short[count];
                this.recolorTo = new short[count];

                for(int j = 0; j < count; ++j) {
                    this.recolorFrom[j] = (short)stream.readUnsignedShort((byte) -96);
                    this.recolorTo[j] = (short)stream.readUnsignedShort((byte) -72);
                }
            } else if(41 == opcode) {
                int count = stream.readUnsignedByte(-1130636365);
                this.retextureFrom = new short[count];
                this.retextureTo = new short[count];

                for(int j = 0; j < count; ++j) {
                    this.retextureFrom[j] = (short)stream.readUnsignedShort((byte) -90);
                    this.retextureTo[j] = (short)stream.readUnsignedShort((byte) -10);
                }
            } else if(opcode == 42) {
                int count = stream.readUnsignedByte(-1130636365);
                this.recolorPalette = new byte[count];

                for(int j = 0; j < count; ++j) {
                    this.recolorPalette[j] = stream.readByte(-2018355506);
                }
            } else if(44 == opcode) {
                // Each bit up to the highest set bit gets a slot. For mask 11 (binary 1011),
                // bitCount is 4 and the map becomes 0, 1, -1, 2. A mask of 0 gives an empty array.
                int packed = stream.readUnsignedShort((byte) -32);
                int bitCount = 0;

                for(int k = packed; k > 0; k >>= 1) {
                    ++bitCount;
                }

                this.retextureMap = new byte[bitCount];
                byte bit = 0;

                for(int k = 0; k < bitCount; ++k) {
                    if((packed & 1 << k) > 0) {
                        this.retextureMap[k] = bit;
                        ++bit;
                    } else {
                        this.retextureMap[k] = -1;
                    }
                }
            } else if(45 == opcode) {
                // Uses the same bit numbering as opcode 44, but stores the result in recolorMap.
                int packed = stream.readUnsignedShort((byte) -115);
                int bitCount = 0;

                for(int k = packed; k > 0; k >>= 1) {
                    ++bitCount;
                }

                this.recolorMap = new byte[bitCount];
                byte bit = 0;

                for(int k = 0; k < bitCount; ++k) {
                    if((packed & 1 << k) > 0) {
                        this.recolorMap[k] = bit;
                        ++bit;
                    } else {
                        this.recolorMap[k] = -1;
                    }
                }
            } else if(opcode == 62) {
                this.mirroredModel = true;
            } else if(64 == opcode) {
                this.hasShading = false;
            } else if(65 == opcode) {
                this.scaleX = stream.readUnsignedShort((byte) -6) * -1728143901;
            } else if(66 == opcode) {
                this.scaleY = stream.readUnsignedShort((byte) -9) * 1943293005;
            } else if(67 == opcode) {
                this.scaleZ = stream.readUnsignedShort((byte) -65) * -172824837;
            } else if(69 == opcode) {
                // Opcode 69: the byte is read and dropped so that the next opcode lines up.
                stream.readUnsignedByte(-1130636365);
            } else if(70 == opcode) {
                this.translateX = (stream.readShort((byte)0) << 2) * 558511889;
            } else if(opcode == 71) {
                this.translateY = (stream.readShort((byte)0) << 2) * 558439897;
            } else if(72 == opcode) {
                this.translateZ = (stream.readShort((byte)0) << 2) * 1574598609;
            } else if(73 == opcode) {
                this.isBridge = true;
            } else if(opcode == 74) {
                this.hiddenOnMap = true;
            } else if(opcode == 75) {
                this.mapIconFlag = stream.readUnsignedByte(-1130636365) * 591869769;
            } else if(opcode != 77 && opcode != 92) {
                if(opcode == 78) {
                    // Opcode 78: an unsigned short for mapIconId, then a byte for actionCount.
                    this.mapIconId = stream.readUnsignedShort((byte) -66) * -614944655;
                    this.actionCount = stream.readUnsignedByte(-1130636365) * -2126708795;
                } else if(79 == opcode) {
                    this.headModelX = stream.readUnsignedShort((byte) -25) * 742849063;
                    this.headModelY = stream.readUnsignedShort((byte) -33) * 1525741771;
                    this.actionCount = stream.readUnsignedByte(-1130636365) * -2126708795;
                    // After the two positions and actionCount come a count byte and that many
                    // unsigned shorts.
                    int count = stream.readUnsignedByte(-1130636365);
                    this.headModelIds = new int[count];

                    for(int j = 0; j < count; ++j) {
                        this.headModelIds[j] = stream.readUnsignedShort((byte) -84);
                    }
                } else if(opcode == 81) {
                    this.animType = 2;
                    // Opcode 81 reads the animation id from a single unsigned byte, whereas 93
                    // reads a short, 95 a signed short and 162 an int.
                    this.animationId = stream.readUnsignedByte(-1130636365) * 1436434688;
                } else if(82 == opcode) {
                    this.rotatable = true;
                } else if(88 == opcode) {
                    this.blocksMovement = false;
                } else if(89 == opcode) {
                    this.swapAnim = false;
                } else if(opcode == 91) {
                    this.isSolid = true;
                } else if(opcode == 93) {
                    this.animType = 3;
                    this.animationId = stream.readUnsignedShort((byte) -14) * 2119540289;
                } else if(opcode == 94) {
                    this.animType = 4;
                } else if(95 == opcode) {
                    this.animType = 5;
                    this.animationId = stream.readShort((byte)0) * 2119540289;
                } else if(97 == opcode) {
                    this.forceLoad = true;
                } else if(98 == opcode) {
                    this.hasDynamicParts = true;
                } else if(opcode == 99 || opcode == 100) {
                    // Opcodes 99 and 100: a byte and a short are read and dropped.
                    stream.readUnsignedByte(-1130636365);
                    stream.readUnsignedShort((byte) -56);
                } else if(101 == opcode) {
                    this.ambientOcclusion = stream.readUnsignedByte(-1130636365) * 1692104331;
                } else if(opcode == 102) {
                    this.mapSpriteId = stream.readUnsignedShort((byte) -104) * -679934717;
                } else if(103 == opcode) {
                    this.contouredGround = 0;
                } else if(opcode == 104) {
                    this.lightLevel = stream.readUnsignedByte(-1130636365) * 142835869;
                } else if(105 == opcode) {
                    this.resized = true;
                } else if(106 == opcode) {
                    // This replaces any single id set by opcode 24. The raw weights are summed
                    // first so that each can be divided by the total in a second pass. Weights 1
                    // and 3 (total 4) become 65535*1/4 = 16383 and 65535*3/4 = 49151. If every
                    // weight is 0, the division by total throws ArithmeticException; a count of 0
                    // runs neither loop.
                    int count = stream.readUnsignedByte(-1130636365);
                    int total = 0;
                    this.modelIds = new int[count];
                    this.modelWeights = new int[count];

                    for(int k = 0; k < count; ++k) {
                        this.modelIds[k] = stream.readBigSmart(299671537);
                        int weight = stream.readUnsignedByte(-1130636365);
                        total += weight;
                        this.modelWeights[k] = weight;
                    }

                    for(int k = 0; k < count; ++k) {
                        // 65535 times a byte weight of at most 255 stays within int range.
                        this.modelWeights[k] = 65535 * this.modelWeights[k] / total;
                    }
                } else if(opcode == 107) {
                    this.thickness = stream.readUnsignedShort((byte) -63) * -321482837;
                } else if(opcode >= 150 && opcode < 155) {
                    // The string is always read so the stream stays aligned. It is then dropped
                    // when loader.membersEnabled is false.
                    this.actions[opcode - 150] = stream.readString(-162164477);
                    if(!this.loader.membersEnabled) {
                        this.actions[opcode - 150] = null;
                    }
                } else if(opcode == 160) {
                    int count = stream.readUnsignedByte(-1130636365);
                    this.sortPriorities = new int[count];

                    for(int j = 0; j < count; ++j) {
                        this.sortPriorities[j] = stream.readUnsignedShort((byte) -85);
                    }
                } else if(162 == opcode) {
                    this.animType = 3;
                    this.animationId = stream.readInt(1097722201) * 2119540289;
                } else if(opcode == 163) {
                    // Four signed bytes; only clipW decides whether buildModelInternal clips.
                    this.clipX = stream.readByte(-575895531);
                    this.clipY = stream.readByte(1238995341);
                    this.clipZ = stream.readByte(-720634434);
                    this.clipW = stream.readByte(725903529);
                } else if(164 == opcode) {
                    this.rotationX = stream.readShort((byte)0) * -610771625;
                } else if(165 == opcode) {
                    this.rotationY = stream.readShort((byte)0) * -1793782189;
                } else if(opcode == 166) {
                    this.rotationZ = stream.readShort((byte)0) * -1126973925;
                } else if(opcode == 167) {
                    this.blockingFlags = stream.readUnsignedShort((byte) -102) * 201685863;
                } else if(168 == opcode || 169 == opcode) {
                    // Opcodes 168 and 169 carry no payload and change nothing here.
                    ;
                } else if(170 == opcode) {
                    this.minimapFunction = stream.readSmart(2010679511) * 1602119639;
                } else if(opcode == 171) {
                    this.lightAmount = stream.readSmart(1859834891) * 193248501;
                } else if(opcode == 173) {
                    this.recolorShift = stream.readUnsignedShort((byte) -43) * 1644352247;
                    this.textureShift = stream.readUnsignedShort((byte) -27) * -547674959;
                } else if(177 == opcode) {
                    this.requiresTransform = true;
                } else if(opcode == 178) {
                    this.ambientLevel = stream.readUnsignedByte(-1130636365) * -2100258471;
                } else if(opcode == 186) {
                    // The byte is looked up among ScriptEnumBKind's values. enumType starts as
                    // ScriptEnumB.ZERO.
                    this.enumType = (ScriptEnumB) WidgetInfo.findById(ScriptEnumBKind.getValues(-1475078606), stream.readUnsignedByte(-1130636365), 647622649);
                } else if(opcode == 189) {
                    this.isMembers = true;
                } else if(opcode >= 190 && opcode < 196) {
                    // Created on first use, so definitions without these opcodes keep configValues
                    // null.
                    if(this.configValues == null) {
                        this.configValues = new int[CONFIG_VALUE_COUNT];
                        Arrays.fill(this.configValues, -1);
                    }

                    this.configValues[opcode - 190] = stream.readUnsignedShort((byte) -38);
                } else if(opcode == 196) {
                    // Opcodes 196 and 197: the byte is looked up and the result dropped, which
                    // still consumes it from the stream.
                    WidgetInfo.findById(EnumKind.getValues(-1233784051), stream.readUnsignedByte(-1130636365), 1569167851);
                } else if(opcode == 197) {
                    WidgetInfo.findById(ScriptTarget.getScriptTargets(-588687413), stream.readUnsignedByte(-1130636365), 652847521);
                } else if(opcode == 198 || 199 == opcode) {
                    // Opcodes 198 and 199 carry no payload and change nothing here.
                    ;
                } else if(opcode == 200) {
                    this.animatable = true;
                } else if(249 == opcode) {
                    int count = stream.readUnsignedByte(-1130636365);
                    if(null == this.params) {
                        // The bucket count comes from the first opcode 249's entry count; later
                        // 249 opcodes add to the same table.
                        int bucketCount = EntryTable2.getBucketCount(count, (byte)10);
                        this.params = new NodeHashTable(bucketCount);
                    }

                    for(int j = 0; j < count; ++j) {
                        // A flag byte of 1 means a string value; any other value means a 4-byte
                        // int.
                        int isString = stream.readUnsignedByte(-1130636365) == 1 ? 1 : 0;
                        int paramKey = stream.readMedium((short)8325);
                        ModelBuffer entry;
                        if(isString != 0) {
                            entry = new StringNode(stream.readString(1495963831));
                        } else {
                            entry = new IntNode(stream.readInt(1097722201));
                        }

                        this.params.putNode(entry, paramKey);
                    }
                }
            } else {
                // Opcode 77 or 92. A raw 65535 means unset and stores the constructor's value,
                // which getTransformed's -1 checks then skip. mapModelAlt follows the same rule.
                this.mapModelId = stream.readUnsignedShort((byte) -4) * -1225971539;
                if(this.mapModelId * -777618651 == 65535) {
                    this.mapModelId = 1225971539;
                }

                this.mapModelAlt = stream.readUnsignedShort((byte) -102) * 496050191;
                if(this.mapModelAlt * 2144980719 == 65535) {
                    this.mapModelAlt = -496050191;
                }

                // Only opcode 92 carries the trailing fallback id; for 77 the last slot holds -1.
                int trailing = -1;
                if(opcode == 92) {
                    trailing = stream.readBigSmart(342017091);
                }

                int count = stream.readUnsignedByte(-1130636365);
                // The loop reads count + 1 ids, so the array needs count + 2 slots to leave room
                // for the trailing id. With count 2, slots 0 to 2 are read and slot 3 gets the
                // trailing id.
                this.morphIds = new int[count + 2];

                for(int k = 0; k <= count; ++k) {
                    this.morphIds[k] = stream.readBigSmart(-671797178);
                }

                this.morphIds[1 + count] = trailing;
            }
        }
    }

    /**
     * Returns -1 when none of opcodes 190 to 195 appeared. Once the array exists, index must be 0
     * to 5.
     */
    public int getConfigValue(int index) {
        return this.configValues == null ? -1 : this.configValues[index];
    }

    /**
     * True when every file of every modelTypes entry equal to type is loaded. No model files, or
     * no entry of that type, gives true. The loop checks every file without stopping early, while
     * holding the archive store's lock.
     */
    public final boolean areModelsReady(int type, int dummy) {
        if(this.modelFiles == null) {
            return true;
        } else {
            boolean ready = true;
            synchronized(this.loader.secondaryArchiveStore) {
                for(int k = 0; k < this.modelTypes.length; ++k) {
                    if(this.modelTypes[k] == type) {
                        for(int m = 0; m < this.modelFiles[k].length; ++m) {
                            if(!this.loader.secondaryArchiveStore.isFileLoaded(this.modelFiles[k][m], 0, 1867576674)) {
                                ready = false;
                            }
                        }
                    }
                }

                return ready;
            }
        }
    }

    /**
     * Unlike areModelsReady, this checks the files of every shape, not only one.
     */
    public final boolean checkModelsLoaded(ModelLoadStatus status, int dummy) {
        if(this.modelFiles == null) {
            return true;
        } else {
            boolean ready = true;
            synchronized(this.loader.secondaryArchiveStore) {
                for(int j = 0; j < this.modelFiles.length; ++j) {
                    for(int k = 0; k < this.modelFiles[j].length; ++k) {
                        boolean loaded = this.loader.secondaryArchiveStore.isFileLoaded(this.modelFiles[j][k], 0, 1659329882);
                        ready &= loaded;
                        if(!loaded) {
                            // Each missing file overwrites missingFileId, so after the loops it
                            // names the last missing file in list order; it is left untouched when
                            // all are loaded.
                            status.missingFileId = -1046981347 * this.modelFiles[j][k];
                        }
                    }
                }

                return ready;
            }
        }
    }

    /**
     * Like buildModel, but caches a Pair that may also hold a transformed buffer. The
     * return value is loader.sharedEntry with model and buffer overwritten, so a caller must read
     * both before the next call.
     */
    public final synchronized Pair getCachedModel(RenderSettings settings, int flags, int rantype, int ranedge, AbstractTileGrid texGridA, AbstractTileGrid texGridB, int wallThickness, int wallOffset, int wallLength, boolean flagZ, FileOpener fileOpener, byte dummy) {
        // As in buildModel, an alternate shape counts as the offset diagonal.
        if(IntNode.isAlternateShape(rantype, (byte)82)) rantype = -1642219389 * ScriptEnumC.OFFSET_DIAGONAL.value;
        // Same key layout as buildModel, but kept in tertiaryCache, so this path and buildModel
        // never share entries.
        long cacheKey = (long)(ranedge + ((rantype << 3) + (1272725525 * this.id << 10)));
        cacheKey |= settings.slotIndex * -688743115 << 29;
        if(null != fileOpener) {
            cacheKey |= (fileOpener.variantKey * -6021332435203317531L) << 32;
        }

        // renderFlags widens the caller's flags for building and for the animated copy. The
        // caller's flags stay as they are for the plain copy and the final setBrightness.
        int renderFlags = flags;
        if(this.animType == 3) {
            renderFlags = flags | 7;
        } else {
            if(0 != this.animType || 0 != this.rotationY * 1871865307) {
                renderFlags |= 2;
            }

            if(0 != -945299865 * this.rotationX) {
                renderFlags |= 1;
            }

            if(1268313107 * this.rotationZ != 0) {
                renderFlags |= 4;
            }
        }

        // A requested buffer adds flag 0x40000 to the flags the model is built and compared with.
        if(flagZ) {
            renderFlags |= 0x40000;
        }

        // Animation applies only when at least one tile grid is given. With both grids null, a
        // nonzero animType changes nothing here.
        boolean hasAnim = 0 != this.animType && (null != texGridA || texGridB != null);
        boolean hasTranslate = 0 != this.rotationX * -945299865 || 0 != this.rotationY * 1871865307 || 0 != this.rotationZ * 1268313107;
        Pair entry = null;
        synchronized(this.loader.tertiaryCache) {
            entry = (Pair)this.loader.tertiaryCache.get(cacheKey);
        }

        ModelRenderer2 model = null;
        if(null != entry) {
            model = (ModelRenderer2)entry.first;
        }

        ModelBuffer buffer = null;
        // On a usable hit the cached buffer is reused. An entry built without a buffer gets one
        // now, stored back into the cached Pair, but only when the result will be a plain copy
        // that the buffer still fits.
        if(null != model && 0 == settings.queryLimitD(model.getPriority(), renderFlags)) {
            buffer = (ModelBuffer)entry.second;
            if(flagZ && null == buffer && !hasAnim && !hasTranslate) {
                buffer = model.transform(null);
                entry.second = buffer;
            }
        } else {
            if(model != null) {
                renderFlags = settings.queryLimit(renderFlags, model.getPriority());
            }

            // The diagonal flags 1 and 4 are used only for building. renderFlags, which the cached
            // model keeps and the animated copy uses, stays without them.
            int buildFlags = renderFlags;
            if(rantype == -1642219389 * ScriptEnumC.DIAGONAL.value && ranedge > 3) {
                buildFlags = renderFlags | 5;
            }

            model = this.buildModelInternal(settings, buildFlags, rantype, ranedge, fileOpener, (byte) 99);
            if(null == model) {
                return null;
            }

            // Here setLighting changes the model that goes into the cache, whereas buildModel
            // applies it to a copy.
            if(rantype == ScriptEnumC.DIAGONAL.value * -1642219389 && ranedge > 3) {
                model.setLighting(2048);
            }

            // A cached buffer is made only for a model that will be neither animated nor moved,
            // since the copy returned below then has the same shape.
            if(flagZ && !hasAnim && !hasTranslate) {
                buffer = model.transform(null);
            }

            model.setBrightness(renderFlags);
            entry = new Pair(model, buffer);
            synchronized(this.loader.tertiaryCache) {
                this.loader.tertiaryCache.put(entry, cacheKey);
            }
        }

        ModelRenderer2 result;
        // With nothing to apply per placement, a plain copy with the caller's flags is returned
        // and the cached buffer is handed out with it.
        if(!hasAnim && !hasTranslate) {
            result = model.copy((byte) 0, flags, true);
        } else {
            // Otherwise the copy is animated and translated, and a requested buffer is taken from
            // that copy, not from the cache.
            result = model.copy((byte) 0, renderFlags, true);
            if(hasAnim) {
                result.drawSprite(this.animType, this.animationId * 1918464449, texGridA, texGridB, wallThickness, wallOffset, wallLength);
            }

            if(hasTranslate) {
                result.translate(this.rotationX * -945299865, 1871865307 * this.rotationY, this.rotationZ * 1268313107);
            }

            if(flagZ) {
                buffer = result.transform(null);
            }

            result.setBrightness(flags);
        }

        // The cached Pair stays in tertiaryCache untouched; only loader.modelCacheEntry is filled
        // and returned.
        this.loader.modelCacheEntry.first = result;
        this.loader.modelCacheEntry.second = buffer;
        return this.loader.modelCacheEntry;
    }

    /**
     * Returns fallback when there are no params or no entry under key. An entry stored as a string
     * fails the IntNode cast.
     */
    public int getParamIntOrDefault(int key, int fallback) {
        if(null == this.params) {
            return fallback;
        } else {
            IntNode node = (IntNode)this.params.findNode(key);
            return node == null ? fallback : node.value * -1022666323;
        }
    }

    /**
     * Builds a per-placement copy from the base model for one shape, and caches only the base. The
     * flags are widened for every change the copy will get, but the copy ends with the caller's
     * flags through setBrightness.
     */
    ModelRenderer2 buildModelInternal(RenderSettings settings, int flags, int shape, int orientation, FileOpener fileOpener, byte dummy) {
        // offsetA and offsetB are the mode and index start the copy must end with. A base built
        // with other values needs setScale or setSmoothing on the copy.
        int offsetA = 64 + this.varpIndex * 1570089007;
        int offsetB = -1914288153 * this.varbitIndex + 850;
        int savedFlags = flags;
        // && binds tighter than ||: mirroredModel alone is enough, and otherwise the shape must be
        // the mirrored diagonal with orientation above 3.
        boolean flagsApplied = this.mirroredModel || shape == ScriptEnumC.MIRRORED_DIAGONAL.value * -1642219389 && orientation > 3;
        if(flagsApplied) {
            flags = flags | 16;
        }

        // At orientation 0, only X and Z with a scale other than 128 or a translation add bits 1
        // and 4. Any other orientation adds 13 (bits 1, 4 and 8), whatever the scales.
        if(orientation == 0) {
            if(128 != -248672309 * this.scaleX || -1263953423 * this.translateX != 0) {
                flags = flags | 1;
            }

            if(128 != this.scaleZ * 1283666995 || this.translateZ * 944980273 != 0) {
                flags |= 4;
            }
        } else {
            flags |= 13;
        }

        // Bit 2 follows scaleY and translateY at every orientation.
        if(128 != 1157876869 * this.scaleY || 0 != this.translateY * 1590006377) {
            flags |= 2;
        }

        // The recolor, retexture and clip bits match the setPosition, setOrigin and setClip calls
        // made on the copy further down.
        if(this.recolorFrom != null) {
            flags |= 16384;
        }

        if(this.retextureFrom != null) {
            flags |= 0x8000;
        }

        if(this.clipW != 0) {
            flags |= 524288;
        }

        ModelRenderer2 base = null;
        // With no modelTypes, base stays null and the method returns null.
        if(this.modelTypes != null) {
            int typeIndex = -1;
            // The loop stops at the first entry equal to shape, so a later duplicate is never
            // used.
            for(int n = 0; n < this.modelTypes.length; ++n) {
                if(this.modelTypes[n] == shape) {
                    typeIndex = n;
                    break;
                }
            }

            if(-1 == typeIndex) {
                return null;
            }

            int[] fileIdList;
            // A fileOpener with its own file list replaces this definition's list for this build,
            // and the cache key below is made from the list actually used.
            if(null != fileOpener && fileOpener.modelFileIds != null) {
                fileIdList = fileOpener.modelFileIds;
            } else {
                fileIdList = this.modelFiles[typeIndex];
            }

            int fileCount = fileIdList.length;
            // An empty file list leaves base null, which gives null.
            if(fileCount > 0) {
                // The key starts from the decoded settings slot and folds in each file id with
                // factor 67783. Slot 0 with files 5 and 7 gives 5, then 5*67783 + 7 = 338922. The
                // same files in another order give a different key.
                long cacheKey = (long)(-688743115 * settings.slotIndex);

                for(int n = 0; n < fileCount; ++n) {
                    cacheKey = 67783L * cacheKey + (long)fileIdList[n];
                }

                synchronized(this.loader.quaternaryCache) {
                    base = (ModelRenderer2)this.loader.quaternaryCache.get(cacheKey);
                }

                // A cached base built with another mode or index start adds flag 4096 or 8192,
                // matching the setScale or setSmoothing call on the copy.
                if(null != base) {
                    if(offsetA != base.getMode()) {
                        flags |= 4096;
                    }

                    if(offsetB != base.getIndexStart()) {
                        flags |= 8192;
                    }
                }

                // The base is rebuilt when it is absent or when queryLimitD reports that its
                // priority does not cover the flags. In the second case queryLimit merges the old
                // priority into the new flags.
                if(base == null || 0 != settings.queryLimitD(base.getPriority(), flags)) {
                    int modelFlags = flags | BASE_MODEL_FLAGS;
                    if(null != base) {
                        modelFlags = settings.queryLimit(modelFlags, base.getPriority());
                    }

                    ModelData3 data = null;
                    // modelDataArray is shared through the loader, so it stays locked from the
                    // first load until the merge. The archive store is locked per file only.
                    synchronized(this.loader.modelDataArray) {
                        for(int p = 0; p < fileCount; ++p) {
                            synchronized(this.loader.secondaryArchiveStore) {
                                data = ModelData3.loadModelB(this.loader.secondaryArchiveStore, fileIdList[p], 0);
                            }

                            if(data == null) {
                                // A missing file ends the build with null and caches nothing, so a
                                // later call tries again once the file is loaded.
                                return null;
                            }

                            // Model data below revision 13 gets shiftVertices(2) before it is
                            // used.
                            if(data.revision < 13) {
                                data.shiftVertices(2);
                            }

                            // A single file is used as loaded; only with several files are they
                            // gathered in the scratch array and merged into one ModelData3.
                            if(fileCount > 1) {
                                this.loader.modelDataArray[p] = data;
                            }
                        }

                        if(fileCount > 1) {
                            data = new ModelData3(this.loader.modelDataArray, fileCount);
                        }
                    }

                    // createSprite receives the widened modelFlags, the loader's decoded sizeLimit
                    // and both expected offsets. The result replaces any older base under the same
                    // key.
                    base = settings.createSprite(data, modelFlags, 459985705 * this.loader.sizeLimit, offsetA, offsetB);
                    synchronized(this.loader.quaternaryCache) {
                        this.loader.quaternaryCache.put(base, cacheKey);
                    }
                }
            }
        }

        if(null == base) {
            return null;
        } else {
            // This method never changes the base; every step below works on this copy.
            ModelRenderer2 model = base.copy((byte) 0, flags, true);
            if(offsetA != base.getMode()) {
                model.setScale(offsetA);
            }

            if(offsetB != base.getIndexStart()) {
                model.setSmoothing(offsetB);
            }

            // The mirrored case, which added flag 16 above, calls resetState on the copy.
            if(flagsApplied) {
                model.resetState();
            }

            // The offset diagonal shape facing 4 to 7 gets setSpecularity(2048) and a shift of 180
            // on X and -180 on Z, before the quarter-turn step below.
            if(shape == ScriptEnumC.OFFSET_DIAGONAL.value * -1642219389 && orientation > 3) {
                model.setSpecularity(2048);
                model.translate(180, 0, -180);
            }

            // The low two orientation bits r select setSpecularity(4096 * r). Orientation 6 has r
            // = 2 and gets 8192, and r = 0 makes no call.
            int rotation = orientation & 3;
            if(1 == rotation) {
                model.setSpecularity(4096);
            } else if(rotation == 2) {
                model.setSpecularity(8192);
            } else if(3 == rotation) {
                model.setSpecularity(12288);
            }

            short[] srcTo;
            // A fileOpener's recolorTo replaces this definition's targets, but the sources and the
            // palette still come from this definition. The chosen target array must be at least as
            // long as recolorFrom.
            if(null != this.recolorFrom) {
                if(null != fileOpener && fileOpener.recolorTo != null) {
                    srcTo = fileOpener.recolorTo;
                } else {
                    srcTo = this.recolorTo;
                }

                for(int n = 0; n < this.recolorFrom.length; ++n) {
                    // For index n, a palette byte takes precedence over the target array.
                    if(this.recolorPalette != null && n < this.recolorPalette.length) {
                        model.setPosition(this.recolorFrom[n], colorPalette[255 & this.recolorPalette[n]]);
                    } else {
                        model.setPosition(this.recolorFrom[n], srcTo[n]);
                    }
                }
            }

            if(null != this.retextureFrom) {
                // Retextures follow the same rule: fileOpener targets first, this definition's
                // retextureTo otherwise, indexed by the position in retextureFrom.
                if(null != fileOpener && fileOpener.retextureTo != null) {
                    srcTo = fileOpener.retextureTo;
                } else {
                    srcTo = this.retextureTo;
                }

                for(int n = 0; n < this.retextureFrom.length; ++n) {
                    model.setOrigin(this.retextureFrom[n], srcTo[n]);
                }
            }

            if(this.clipW != 0) {
                model.setClip(this.clipX, this.clipY, this.clipZ, 255 & this.clipW);
            }

            // Scaling runs only when some axis is not 128, and it runs before the translation.
            if(128 != this.scaleX * -248672309 || 1157876869 * this.scaleY != 128 || 1283666995 * this.scaleZ != 128) {
                model.setTranslation(-248672309 * this.scaleX, this.scaleY * 1157876869, 1283666995 * this.scaleZ);
            }

            if(-1263953423 * this.translateX != 0 || 0 != this.translateY * 1590006377 || 0 != this.translateZ * 944980273) {
                model.translate(-1263953423 * this.translateX, this.translateY * 1590006377, 944980273 * this.translateZ);
            }

            // The copy ends with the caller's flags, without the bits added above.
            model.setBrightness(savedFlags);
            return model;
        }
    }

    public final ObjectDefinition3 resolveVariant(TextureSource textures, SizedEntity sprites, byte dummy) {
        return getTransformed(textures, sprites, dummy);
    }

    /**
     * Picks a morph definition from the value sprites reports: getKind for mapModelId's
     * getTextureRange result, or getType for mapModelAlt's getSpriteSized result when mapModelId
     * is unset. A value from 0 to count selects morphIds at that index, where -1 gives null. Any
     * other value, including -1 when no lookup succeeds, uses the trailing id in the last slot.
     * With morphIds 10, 11, 12, 99, a value of 1 gives definition 11 and a value of 7 gives 99.
     */
    public final ObjectDefinition3 getTransformed(TextureSource textures, SizedEntity sprites, byte dummy) {
        int result = -1;
        if(-1 != this.mapModelId * -777618651) {
            ModelRef modelRef = textures.getTextureRange(this.mapModelId * -777618651, 914820181);
            if(modelRef != null) {
                result = sprites.getKind(modelRef, (byte)-68);
            }
        } else if(-1 != this.mapModelAlt * 2144980719) {
            ModelRef2 modelRef2 = textures.getSpriteSized(VarType.PRIMARY, 2144980719 * this.mapModelAlt, 1599214059);
            if(modelRef2 != null) {
                result = sprites.getType(modelRef2, (byte) 53);
            }
        }

        // The last slot holds the trailing id rather than an indexed morph, so the upper bound is
        // length - 1.
        if(result >= 0 && result < this.morphIds.length - 1) {
            if(-1 == this.morphIds[result]) {
                return null;
            } else {
                return loader.getDefinition(this.morphIds[result], -752982525);
            }
        } else {
            int last = this.morphIds[this.morphIds.length - 1];
            if(-1 != last) {
                return loader.getDefinition(last, -1941426299);
            } else {
                return null;
            }
        }
    }

    /**
     * Without morphIds, only this definition's mapIconId and headModelIds count. With morphIds,
     * only the morph definitions count: any non -1 id whose definition has a set mapIconId or
     * headModelIds gives true.
     */
    public boolean hasTransformChildren() {
        if(this.morphIds == null) {
            return this.mapIconId * 1645023377 != -1 || null != this.headModelIds;
        } else {
            for(int j = 0; j < this.morphIds.length; ++j) {
                if(this.morphIds[j] != -1) {
                    ObjectDefinition3 child = loader.getDefinition(this.morphIds[j], -1845612464);
                    if(-1 != child.mapIconId * 1645023377 || null != child.headModelIds) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Returns fallback when there are no params or no entry under key. An entry stored as an int
     * fails the StringNode cast.
     */
    public String getParamString(int key, String fallback, int dummy) {
        if(null == this.params) {
            return fallback;
        } else {
            StringNode node = (StringNode)this.params.findNode(key);
            return null == node ? fallback : node.value;
        }
    }

    /**
     * True only for a weighted list of two or more ids; a single id from opcode 24 gives false.
     */
    public boolean hasMultipleVariants(int dummy) {
        return this.modelIds != null && this.modelIds.length > 1;
    }

    /**
     * True for a single id as well as for a weighted list.
     */
    public boolean hasVariants(int dummy) {
        return this.modelIds != null;
    }

    /**
     * Several defaults are an opcode multiplier times -1: renderFlags, animationId, thickness,
     * mapSpriteId, mapIconFlag, mapModelId, mapModelAlt and mapIconId. sizeX and sizeY store
     * 1.
     */
    ObjectDefinition3() {
        // Leaving clipW at 0 keeps buildModelInternal from clipping until opcode 163 sets it.
        this.clipW = 0;
        this.sizeX = -1866440027;
        this.sizeY = -736401703;
        this.ambientFlag = 1615663130;
        this.renderFlags = 1304486179;
        this.animType = 0;
        this.animationId = -2119540289;
        this.flatShading = false;
        this.contouredGround = 285661235;
        this.minimapFunction = 436561472;
        this.lightAmount = 0;
        this.modelIds = null;
        this.modelWeights = null;
        this.animatable = false;
        this.clipType = -558975168;
        this.varpIndex = 0;
        this.varbitIndex = 0;
        this.thickness = 321482837;
        this.mapSpriteId = 679934717;
        this.forceLoad = false;
        this.ambientOcclusion = 0;
        this.resized = false;
        this.mirroredModel = false;
        // hasShading starts true and only opcode 64 clears it.
        this.hasShading = true;
        this.scaleX = 2135880064;
        this.scaleY = -366598528;
        this.scaleZ = -646742656;
        this.translateX = 0;
        this.translateY = 0;
        this.translateZ = 0;
        this.rotationX = 0;
        this.rotationY = 0;
        this.rotationZ = 0;
        this.isBridge = false;
        this.hiddenOnMap = false;
        this.mapIconFlag = -591869769;
        this.blockingFlags = 0;
        this.mapModelId = 1225971539;
        this.mapModelAlt = -496050191;
        this.mapIconId = 614944655;
        this.actionCount = 0;
        this.ambientLevel = 0;
        this.lightLevel = 2063408227;
        this.headModelX = 0;
        this.headModelY = 0;
        this.swapAnim = true;
        this.rotatable = false;
        this.blocksMovement = true;
        this.isSolid = false;
        this.hasDynamicParts = false;
        this.recolorShift = 47380224;
        this.textureShift = 1529131264;
        this.requiresTransform = false;
        this.isMembers = false;
        this.enumType = ScriptEnumB.ZERO;
    }

    /**
     * A single id, as opcode 24 sets without weights, is returned without reading modelWeights.
     * Otherwise a roll from 0 to 65534 walks the weights in order. With weights 16383 and 49151, a
     * roll of 20000 fails the first, drops to 3617 and picks the second.
     */
    public int pickVariantId(byte dummy) {
        if(this.modelIds != null) {
            if(this.modelIds.length <= 1) {
                return this.modelIds[0];
            }

            int roll = (int)(Math.random() * 65535.0D);
            for(int j = 0; j < this.modelIds.length; ++j) {
                if(roll <= this.modelWeights[j]) {
                    return this.modelIds[j];
                }

                roll -= this.modelWeights[j];
            }
        }

        // -1 when there are no variants, or when the roll passes every weight.
        return -1;
    }

    /**
     * Returns the stored array itself, so changes made through it reach this definition.
     */
    public int[] getVariantIds(int dummy) {
        return this.modelIds;
    }

    public int[] getModelIds(int dummy) {
        return this.modelIds;
    }

    public int[] getVariants() {
        return this.modelIds;
    }

    /**
     * Same lookup as getConfigValue: -1 without configValues, otherwise index must be 0 to 5.
     */
    public int getMultiValue(int index, byte dummy) {
        return this.configValues == null ? -1 : this.configValues[index];
    }

    void applyDefaults() {
        // Only an unset renderFlags (decoding to -1) is resolved. It becomes 0, or 1 when the only
        // model type is the diagonal shape or any of actions 0 to 4 is set. -1304486179 is the
        // opcode-19 multiplier times 1.
        if(-1 == this.renderFlags * -1158436491) {
            this.renderFlags = 0;
            if(null != this.modelTypes && 1 == this.modelTypes.length && ScriptEnumC.DIAGONAL.value * -1642219389 == this.modelTypes[0]) {
                this.renderFlags = -1304486179;
            }

            for(int i = 0; i < 5; ++i) {
                if(this.actions[i] != null) {
                    this.renderFlags = -1304486179;
                    break;
                }
            }
        }

        // An unset mapIconFlag becomes 1 when ambientFlag decodes to nonzero, and 0 otherwise,
        // stored with the opcode-75 multiplier.
        if(-1 == this.mapIconFlag * 2032102137) {
            this.mapIconFlag = (-1936914747 * this.ambientFlag != 0 ? 1 : 0) * 591869769;
        }

        // Any variant ids, dynamic parts or morph ids force requiresTransform; it is never cleared
        // here.
        if(this.hasVariants(740419324) || this.hasDynamicParts || null != this.morphIds) {
            this.requiresTransform = true;
        }

    }

    /**
     * Same loop as readOpcodes; it dispatches to decodeOpcode, not to decodeOpcodeAlt.
     */
    void readOpcodesLoop(PacketBuffer stream) {
        while(true) {
            int opcode = stream.readUnsignedByte(-1130636365);
            if(opcode == 0) {
                return;
            }

            this.decodeOpcode(stream, opcode, (byte)0);
        }
    }

    /**
     * Reads the same opcode table as decodeOpcode, with the same payloads and field effects, so a
     * change to the stream format has to be made in both.
     */
    void decodeOpcodeAlt(PacketBuffer stream, int opcode) {
        if(opcode == 1) {
            int count = stream.readUnsignedByte(-1130636365);
            this.modelTypes = new byte[count];
            this.modelFiles = new int[count][];

            for(int j = 0; j < count; ++j) {
                this.modelTypes[j] = stream.readByte(938864756);
                int length = stream.readUnsignedByte(-1130636365);
                this.modelFiles[j] = new int[length];

                for(int k = 0; k < length; ++k) {
                    this.modelFiles[j][k] = stream.readBigSmart(122754663);
                }
            }
        } else if(2 == opcode) {
            this.name = stream.readString(-2097720588);
        } else if(14 == opcode) {
            this.sizeX = stream.readUnsignedByte(-1130636365) * -1866440027;
        } else if(15 == opcode) {
            this.sizeY = stream.readUnsignedByte(-1130636365) * -736401703;
        } else if(opcode == 17) {
            this.ambientFlag = 0;
        } else if(18 != opcode) {
            if(19 == opcode) {
                this.renderFlags = stream.readUnsignedByte(-1130636365) * -1304486179;
            } else if(opcode == 21) {
                this.animType = 1;
            } else if(opcode == 22) {
                this.flatShading = true;
            } else if(opcode == 23) {
                this.contouredGround = -285661235;
            } else if(opcode == 24) {
                int value = stream.readBigSmart(-1528674232);
                if(value != -1) {
                    this.modelIds = new int[]{value};
                }
            } else if(27 == opcode) {
                this.ambientFlag = 807831565;
            } else if(28 == opcode) {
                this.clipType = (stream.readUnsignedByte(-1130636365) << 2) * 528136925;
            } else if(29 == opcode) {
                this.varpIndex = stream.readByte(1392972810) * -1328505137;
            } else if(39 == opcode) {
                this.varbitIndex = stream.readByte(697697179) * -40285389;
            } else if(opcode >= 30 && opcode < 35) {
                this.actions[opcode - 30] = stream.readString(216891865);
            } else if(40 == opcode) {
                int count = stream.readUnsignedByte(-1130636365);
                this.recolorFrom = new short[count];
                this.recolorTo = new short[count];

                for(int j = 0; j < count; ++j) {
                    this.recolorFrom[j] = (short)stream.readUnsignedShort((byte) -67);
                    this.recolorTo[j] = (short)stream.readUnsignedShort((byte) -92);
                }
            } else if(41 == opcode) {
                int count = stream.readUnsignedByte(-1130636365);
                this.retextureFrom = new short[count];
                this.retextureTo = new short[count];

                for(int j = 0; j < count; ++j) {
                    this.retextureFrom[j] = (short)stream.readUnsignedShort((byte) -14);
                    this.retextureTo[j] = (short)stream.readUnsignedShort((byte) -125);
                }
            } else if(opcode == 42) {
                int count = stream.readUnsignedByte(-1130636365);
                this.recolorPalette = new byte[count];

                for(int j = 0; j < count; ++j) {
                    this.recolorPalette[j] = stream.readByte(62035394);
                }
            } else if(44 == opcode) {
                // Same mask numbering as decodeOpcode: mask 11 gives 0, 1, -1, 2.
                int packed = stream.readUnsignedShort((byte) -48);
                int bitCount = 0;

                for(int k = packed; k > 0; k >>= 1) {
                    ++bitCount;
                }

                this.retextureMap = new byte[bitCount];
                byte bit = 0;

                for(int k = 0; k < bitCount; ++k) {
                    if((packed & 1 << k) > 0) {
                        this.retextureMap[k] = bit;
                        ++bit;
                    } else {
                        this.retextureMap[k] = -1;
                    }
                }
            } else if(45 == opcode) {
                int packed = stream.readUnsignedShort((byte) -91);
                int bitCount = 0;

                for(int k = packed; k > 0; k >>= 1) {
                    ++bitCount;
                }

                this.recolorMap = new byte[bitCount];
                byte bit = 0;

                for(int k = 0; k < bitCount; ++k) {
                    if((packed & 1 << k) > 0) {
                        this.recolorMap[k] = bit;
                        ++bit;
                    } else {
                        this.recolorMap[k] = -1;
                    }
                }
            } else if(opcode == 62) {
                this.mirroredModel = true;
            } else if(64 == opcode) {
                this.hasShading = false;
            } else if(65 == opcode) {
                this.scaleX = stream.readUnsignedShort((byte) -58) * -1728143901;
            } else if(66 == opcode) {
                this.scaleY = stream.readUnsignedShort((byte) -118) * 1943293005;
            } else if(67 == opcode) {
                this.scaleZ = stream.readUnsignedShort((byte) -51) * -172824837;
            } else if(69 == opcode) {
                stream.readUnsignedByte(-1130636365);
            } else if(70 == opcode) {
                this.translateX = (stream.readShort((byte)0) << 2) * 558511889;
            } else if(opcode == 71) {
                this.translateY = (stream.readShort((byte)0) << 2) * 558439897;
            } else if(72 == opcode) {
                this.translateZ = (stream.readShort((byte)0) << 2) * 1574598609;
            } else if(73 == opcode) {
                this.isBridge = true;
            } else if(opcode == 74) {
                this.hiddenOnMap = true;
            } else if(opcode == 75) {
                this.mapIconFlag = stream.readUnsignedByte(-1130636365) * 591869769;
            } else if(opcode != 77 && opcode != 92) {
                if(opcode == 78) {
                    this.mapIconId = stream.readUnsignedShort((byte) -88) * -614944655;
                    this.actionCount = stream.readUnsignedByte(-1130636365) * -2126708795;
                } else if(79 == opcode) {
                    this.headModelX = stream.readUnsignedShort((byte)0) * 742849063;
                    this.headModelY = stream.readUnsignedShort((byte) -28) * 1525741771;
                    this.actionCount = stream.readUnsignedByte(-1130636365) * -2126708795;
                    int count = stream.readUnsignedByte(-1130636365);
                    this.headModelIds = new int[count];

                    for(int j = 0; j < count; ++j) {
                        this.headModelIds[j] = stream.readUnsignedShort((byte) -73);
                    }
                } else if(opcode == 81) {
                    this.animType = 2;
                    this.animationId = stream.readUnsignedByte(-1130636365) * 1436434688;
                } else if(82 == opcode) {
                    this.rotatable = true;
                } else if(88 == opcode) {
                    this.blocksMovement = false;
                } else if(89 == opcode) {
                    this.swapAnim = false;
                } else if(opcode == 91) {
                    this.isSolid = true;
                } else if(opcode == 93) {
                    this.animType = 3;
                    this.animationId = stream.readUnsignedShort((byte) -40) * 2119540289;
                } else if(opcode == 94) {
                    this.animType = 4;
                } else if(95 == opcode) {
                    this.animType = 5;
                    this.animationId = stream.readShort((byte)0) * 2119540289;
                } else if(97 == opcode) {
                    this.forceLoad = true;
                } else if(98 == opcode) {
                    this.hasDynamicParts = true;
                } else if(opcode == 99 || opcode == 100) {
                    stream.readUnsignedByte(-1130636365);
                    stream.readUnsignedShort((byte) -98);
                } else if(101 == opcode) {
                    this.ambientOcclusion = stream.readUnsignedByte(-1130636365) * 1692104331;
                } else if(opcode == 102) {
                    this.mapSpriteId = stream.readUnsignedShort((byte) -95) * -679934717;
                } else if(103 == opcode) {
                    this.contouredGround = 0;
                } else if(opcode == 104) {
                    this.lightLevel = stream.readUnsignedByte(-1130636365) * 142835869;
                } else if(105 == opcode) {
                    this.resized = true;
                } else if(106 == opcode) {
                    // Weights are scaled to shares of 65535 after summing, and an all-zero list
                    // throws on the division.
                    int count = stream.readUnsignedByte(-1130636365);
                    int total = 0;
                    this.modelIds = new int[count];
                    this.modelWeights = new int[count];

                    for(int k = 0; k < count; ++k) {
                        this.modelIds[k] = stream.readBigSmart(-809250100);
                        int weight = stream.readUnsignedByte(-1130636365);
                        total += weight;
                        this.modelWeights[k] = weight;
                    }

                    for(int k = 0; k < count; ++k) {
                        this.modelWeights[k] = 65535 * this.modelWeights[k] / total;
                    }
                } else if(opcode == 107) {
                    this.thickness = stream.readUnsignedShort((byte) -78) * -321482837;
                } else if(opcode >= 150 && opcode < 155) {
                    // The string is read even when it is then dropped, keeping the stream aligned.
                    this.actions[opcode - 150] = stream.readString(1131926250);
                    if(!this.loader.membersEnabled) {
                        this.actions[opcode - 150] = null;
                    }
                } else if(opcode == 160) {
                    int count = stream.readUnsignedByte(-1130636365);
                    this.sortPriorities = new int[count];

                    for(int j = 0; j < count; ++j) {
                        this.sortPriorities[j] = stream.readUnsignedShort((byte) -86);
                    }
                } else if(162 == opcode) {
                    this.animType = 3;
                    this.animationId = stream.readInt(1097722201) * 2119540289;
                } else if(opcode == 163) {
                    this.clipX = stream.readByte(-1167264657);
                    this.clipY = stream.readByte(481917531);
                    this.clipZ = stream.readByte(-253704148);
                    this.clipW = stream.readByte(872575846);
                } else if(164 == opcode) {
                    this.rotationX = stream.readShort((byte)0) * -610771625;
                } else if(165 == opcode) {
                    this.rotationY = stream.readShort((byte)0) * -1793782189;
                } else if(opcode == 166) {
                    this.rotationZ = stream.readShort((byte)0) * -1126973925;
                } else if(opcode == 167) {
                    this.blockingFlags = stream.readUnsignedShort((byte) -69) * 201685863;
                } else if(168 == opcode || 169 == opcode) {
                    ;
                } else if(170 == opcode) {
                    this.minimapFunction = stream.readSmart(2060231121) * 1602119639;
                } else if(opcode == 171) {
                    this.lightAmount = stream.readSmart(1962147238) * 193248501;
                } else if(opcode == 173) {
                    this.recolorShift = stream.readUnsignedShort((byte) -12) * 1644352247;
                    this.textureShift = stream.readUnsignedShort((byte) -69) * -547674959;
                } else if(177 == opcode) {
                    this.requiresTransform = true;
                } else if(opcode == 178) {
                    this.ambientLevel = stream.readUnsignedByte(-1130636365) * -2100258471;
                } else if(opcode == 186) {
                    this.enumType = (ScriptEnumB) WidgetInfo.findById(ScriptEnumBKind.getValues(-1910836602), stream.readUnsignedByte(-1130636365), 690501495);
                } else if(opcode == 189) {
                    this.isMembers = true;
                } else if(opcode >= 190 && opcode < 196) {
                    if(this.configValues == null) {
                        this.configValues = new int[CONFIG_VALUE_COUNT];
                        Arrays.fill(this.configValues, -1);
                    }

                    this.configValues[opcode - 190] = stream.readUnsignedShort((byte) -70);
                } else if(opcode == 196) {
                    WidgetInfo.findById(EnumKind.getValues(-2081061884), stream.readUnsignedByte(-1130636365), -510891143);
                } else if(opcode == 197) {
                    WidgetInfo.findById(ScriptTarget.getScriptTargets(96544762), stream.readUnsignedByte(-1130636365), 1558186027);
                } else if(opcode == 198 || 199 == opcode) {
                    ;
                } else if(opcode == 200) {
                    this.animatable = true;
                } else if(249 == opcode) {
                    int count = stream.readUnsignedByte(-1130636365);
                    if(null == this.params) {
                        int bucketCount = EntryTable2.getBucketCount(count, (byte)19);
                        this.params = new NodeHashTable(bucketCount);
                    }

                    for(int j = 0; j < count; ++j) {
                        int isString = stream.readUnsignedByte(-1130636365) == 1 ? 1 : 0;
                        int paramKey = stream.readMedium((short)1006);
                        ModelBuffer entry;
                        if(isString != 0) {
                            entry = new StringNode(stream.readString(-1573296705));
                        } else {
                            entry = new IntNode(stream.readInt(1097722201));
                        }

                        this.params.putNode(entry, paramKey);
                    }
                }
            } else {
                // A raw 65535 stores the unset value for either map model field.
                this.mapModelId = stream.readUnsignedShort((byte) -35) * -1225971539;
                if(this.mapModelId * -777618651 == 65535) {
                    this.mapModelId = 1225971539;
                }

                this.mapModelAlt = stream.readUnsignedShort((byte) -80) * 496050191;
                if(this.mapModelAlt * 2144980719 == 65535) {
                    this.mapModelAlt = -496050191;
                }

                int trailing = -1;
                if(opcode == 92) {
                    trailing = stream.readBigSmart(-1432766567);
                }

                int count = stream.readUnsignedByte(-1130636365);
                // count + 1 ids are read and the last slot takes the trailing id (-1 for opcode
                // 77).
                this.morphIds = new int[count + 2];

                for(int k = 0; k <= count; ++k) {
                    this.morphIds[k] = stream.readBigSmart(108907813);
                }

                this.morphIds[1 + count] = trailing;
            }
        }
    }

    /**
     * Same defaults as applyDefaults5, which is the one postDecode calls.
     */
    void applyDefaults2() {
        if(-1 == this.renderFlags * -1158436491) {
            this.renderFlags = 0;
            if(null != this.modelTypes && 1 == this.modelTypes.length && ScriptEnumC.DIAGONAL.value * -1642219389 == this.modelTypes[0]) {
                this.renderFlags = -1304486179;
            }

            for(int i = 0; i < 5; ++i) {
                if(this.actions[i] != null) {
                    this.renderFlags = -1304486179;
                    break;
                }
            }
        }

        if(-1 == this.mapIconFlag * 2032102137) {
            this.mapIconFlag = (-1936914747 * this.ambientFlag != 0 ? 1 : 0) * 591869769;
        }

        if(this.hasVariants(758798406) || this.hasDynamicParts || null != this.morphIds) {
            this.requiresTransform = true;
        }

    }

    /**
     * Same defaults as applyDefaults5: renderFlags, mapIconFlag, then requiresTransform.
     */
    void applyDefaults3() {
        if(-1 == this.renderFlags * -1158436491) {
            this.renderFlags = 0;
            if(null != this.modelTypes && 1 == this.modelTypes.length && ScriptEnumC.DIAGONAL.value * -1642219389 == this.modelTypes[0]) {
                this.renderFlags = -1304486179;
            }

            for(int i = 0; i < 5; ++i) {
                if(this.actions[i] != null) {
                    this.renderFlags = -1304486179;
                    break;
                }
            }
        }

        if(-1 == this.mapIconFlag * 2032102137) {
            this.mapIconFlag = (-1936914747 * this.ambientFlag != 0 ? 1 : 0) * 591869769;
        }

        if(this.hasVariants(672948658) || this.hasDynamicParts || null != this.morphIds) {
            this.requiresTransform = true;
        }

    }

    /**
     * Same defaults as applyDefaults5, applied only to fields still unset.
     */
    void applyDefaults4() {
        if(-1 == this.renderFlags * -1158436491) {
            this.renderFlags = 0;
            if(null != this.modelTypes && 1 == this.modelTypes.length && ScriptEnumC.DIAGONAL.value * -1642219389 == this.modelTypes[0]) {
                this.renderFlags = -1304486179;
            }

            for(int i = 0; i < 5; ++i) {
                if(this.actions[i] != null) {
                    this.renderFlags = -1304486179;
                    break;
                }
            }
        }

        if(-1 == this.mapIconFlag * 2032102137) {
            this.mapIconFlag = (-1936914747 * this.ambientFlag != 0 ? 1 : 0) * 591869769;
        }

        if(this.hasVariants(1831007236) || this.hasDynamicParts || null != this.morphIds) {
            this.requiresTransform = true;
        }

    }

    /**
     * Same test as hasMultipleVariants: two or more ids.
     */
    public boolean hasMultipleModelIds() {
        return this.modelIds != null && this.modelIds.length > 1;
    }

    /**
     * Same check as areModelsReady for one shape: true when nothing is listed for it.
     */
    public final boolean allModelsReady(int type) {
        if(this.modelFiles == null) {
            return true;
        } else {
            boolean ready = true;
            synchronized(this.loader.secondaryArchiveStore) {
                for(int j = 0; j < this.modelTypes.length; ++j) {
                    if(this.modelTypes[j] == type) {
                        for(int k = 0; k < this.modelFiles[j].length; ++k) {
                            if(!this.loader.secondaryArchiveStore.isFileLoaded(this.modelFiles[j][k], 0, 1017311658)) {
                                ready = false;
                            }
                        }
                    }
                }

                return ready;
            }
        }
    }

    /**
     * A variant of -1 never matches, and null modelIds gives false.
     */
    public boolean hasVariantId(int variant, int dummy) {
        if(null != this.modelIds && -1 != variant) {
            for(int k = 0; k < this.modelIds.length; ++k) {
                if(this.modelIds[k] == variant) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Each step keeps any value an opcode already set and fills only fields left at their unset
     * value.
     */
    void applyDefaults5(int dummy) {
        // renderFlags resolves to 1 for a lone diagonal model type or for any action in slots 0 to
        // 4, and to 0 otherwise.
        if(-1 == this.renderFlags * -1158436491) {
            this.renderFlags = 0;
            if(null != this.modelTypes && 1 == this.modelTypes.length && ScriptEnumC.DIAGONAL.value * -1642219389 == this.modelTypes[0]) {
                this.renderFlags = -1304486179;
            }

            for(int j = 0; j < 5; ++j) {
                if(this.actions[j] != null) {
                    this.renderFlags = -1304486179;
                    break;
                }
            }
        }

        // mapIconFlag follows ambientFlag: 1 when it decodes to nonzero, else 0.
        if(-1 == this.mapIconFlag * 2032102137) {
            this.mapIconFlag = (-1936914747 * this.ambientFlag != 0 ? 1 : 0) * 591869769;
        }

        // Variants, dynamic parts or morph ids turn on requiresTransform; an earlier opcode 177
        // keeps it on regardless.
        if(this.hasVariants(433166917) || this.hasDynamicParts || null != this.morphIds) {
            this.requiresTransform = true;
        }

    }

    /**
     * Same per-shape check as areModelsReady; a shape with no entry counts as ready.
     */
    public final boolean areFilesReady(int type) {
        if(this.modelFiles == null) {
            return true;
        } else {
            boolean ready = true;
            synchronized(this.loader.secondaryArchiveStore) {
                for(int j = 0; j < this.modelTypes.length; ++j) {
                    if(this.modelTypes[j] == type) {
                        for(int k = 0; k < this.modelFiles[j].length; ++k) {
                            if(!this.loader.secondaryArchiveStore.isFileLoaded(this.modelFiles[j][k], 0, 1729461022)) {
                                ready = false;
                            }
                        }
                    }
                }

                return ready;
            }
        }
    }

    /**
     * Same steps and the same tertiaryCache as getCachedModel, so entries built by either are
     * shared.
     */
    public final synchronized Pair getCachedModelB(RenderSettings settings, int flags, int rantype, int ranedge, AbstractTileGrid texGridA, AbstractTileGrid texGridB, int wallThickness, int wallOffset, int wallLength, boolean flagZ, FileOpener fileOpener) {
        if(IntNode.isAlternateShape(rantype, (byte)26)) rantype = -1642219389 * ScriptEnumC.OFFSET_DIAGONAL.value;
        long cacheKey = (long)(ranedge + ((rantype << 3) + (1272725525 * this.id << 10)));
        cacheKey |= settings.slotIndex * -688743115 << 29;
        if(null != fileOpener) {
            cacheKey |= (fileOpener.variantKey * -6021332435203317531L) << 32;
        }

        int renderFlags = flags;
        if(this.animType == 3) {
            renderFlags = flags | 7;
        } else {
            if(this.animType != 0 || 0 != this.rotationY * 1871865307) {
                renderFlags |= 2;
            }

            if(0 != -945299865 * this.rotationX) {
                renderFlags |= 1;
            }

            if(1268313107 * this.rotationZ != 0) {
                renderFlags |= 4;
            }
        }

        if(flagZ) {
            renderFlags |= 0x40000;
        }

        boolean hasAnim = 0 != this.animType && (null != texGridA || texGridB != null);
        boolean hasTranslate = 0 != this.rotationX * -945299865 || 0 != this.rotationY * 1871865307 || 0 != this.rotationZ * 1268313107;
        Pair entry = null;
        synchronized(this.loader.tertiaryCache) {
            entry = (Pair)this.loader.tertiaryCache.get(cacheKey);
        }

        ModelRenderer2 model = null;
        if(null != entry) {
            model = (ModelRenderer2)entry.first;
        }

        ModelBuffer buffer = null;
        // A hit is usable only when queryLimitD returns 0; the buffer is then made lazily for a
        // plain result.
        if(null != model && 0 == settings.queryLimitD(model.getPriority(), renderFlags)) {
            buffer = (ModelBuffer)entry.second;
            if(flagZ && null == buffer && !hasAnim && !hasTranslate) {
                buffer = model.transform(null);
                entry.second = buffer;
            }
        } else {
            if(model != null) {
                renderFlags = settings.queryLimit(renderFlags, model.getPriority());
            }

            int buildFlags = renderFlags;
            // Diagonal flags 1 and 4 go only to the build, not into renderFlags.
            if(rantype == -1642219389 * ScriptEnumC.DIAGONAL.value && ranedge > 3) {
                buildFlags = renderFlags | 5;
            }

            model = this.buildModelInternal(settings, buildFlags, rantype, ranedge, fileOpener, (byte) 67);
            if(null == model) {
                return null;
            }

            if(rantype == ScriptEnumC.DIAGONAL.value * -1642219389 && ranedge > 3) {
                model.setLighting(2048);
            }

            if(flagZ && !hasAnim && !hasTranslate) {
                buffer = model.transform(null);
            }

            model.setBrightness(renderFlags);
            entry = new Pair(model, buffer);
            synchronized(this.loader.tertiaryCache) {
                this.loader.tertiaryCache.put(entry, cacheKey);
            }
        }

        ModelRenderer2 result;
        // Plain copy with the caller's flags, or an animated and translated copy with its own
        // buffer.
        if(!hasAnim && !hasTranslate) {
            result = model.copy((byte) 0, flags, true);
        } else {
            result = model.copy((byte) 0, renderFlags, true);
            if(hasAnim) {
                result.drawSprite(this.animType, this.animationId * 1918464449, texGridA, texGridB, wallThickness, wallOffset, wallLength);
            }

            if(hasTranslate) {
                result.translate(this.rotationX * -945299865, 1871865307 * this.rotationY, this.rotationZ * 1268313107);
            }

            if(flagZ) {
                buffer = result.transform(null);
            }

            result.setBrightness(flags);
        }

        // The result is returned in the loader's shared Pair, which the next call overwrites.
        this.loader.modelCacheEntry.first = result;
        this.loader.modelCacheEntry.second = buffer;
        return this.loader.modelCacheEntry;
    }

    /**
     * Same steps and cache as getCachedModel.
     */
    public final synchronized Pair getCachedModelC(RenderSettings settings, int flags, int rantype, int ranedge, AbstractTileGrid texGridA, AbstractTileGrid texGridB, int wallThickness, int wallOffset, int wallLength, boolean flagZ, FileOpener fileOpener) {
        if(IntNode.isAlternateShape(rantype, (byte)121)) rantype = -1642219389 * ScriptEnumC.OFFSET_DIAGONAL.value;
        long cacheKey = (long)(ranedge + ((rantype << 3) + (1272725525 * this.id << 10)));
        cacheKey |= settings.slotIndex * -688743115 << 29;
        if(null != fileOpener) {
            cacheKey |= (fileOpener.variantKey * -6021332435203317531L) << 32;
        }

        int renderFlags = flags;
        if(this.animType == 3) {
            renderFlags = flags | 7;
        } else {
            if(0 != this.animType || 0 != this.rotationY * 1871865307) {
                renderFlags |= 2;
            }

            if(0 != -945299865 * this.rotationX) {
                renderFlags |= 1;
            }

            if(1268313107 * this.rotationZ != 0) {
                renderFlags |= 4;
            }
        }

        if(flagZ) {
            renderFlags |= 0x40000;
        }

        boolean hasAnim = 0 != this.animType && (null != texGridA || texGridB != null);
        boolean hasTranslate = 0 != this.rotationX * -945299865 || 0 != this.rotationY * 1871865307 || 0 != this.rotationZ * 1268313107;
        Pair entry = null;
        synchronized(this.loader.tertiaryCache) {
            entry = (Pair)this.loader.tertiaryCache.get(cacheKey);
        }

        ModelRenderer2 model = null;
        if(null != entry) {
            model = (ModelRenderer2)entry.first;
        }

        ModelBuffer buffer = null;
        // A cached entry is reused only when queryLimitD returns 0 for its priority.
        if(null != model && 0 == settings.queryLimitD(model.getPriority(), renderFlags)) {
            buffer = (ModelBuffer)entry.second;
            if(flagZ && null == buffer && !hasAnim && !hasTranslate) {
                buffer = model.transform(null);
                entry.second = buffer;
            }
        } else {
            if(model != null) {
                renderFlags = settings.queryLimit(renderFlags, model.getPriority());
            }

            int buildFlags = renderFlags;
            if(rantype == -1642219389 * ScriptEnumC.DIAGONAL.value && ranedge > 3) {
                buildFlags = renderFlags | 5;
            }

            model = this.buildModelInternal(settings, buildFlags, rantype, ranedge, fileOpener, (byte) 38);
            if(null == model) {
                return null;
            }

            if(rantype == ScriptEnumC.DIAGONAL.value * -1642219389 && ranedge > 3) {
                model.setLighting(2048);
            }

            // A buffer is cached only for a model that will be neither animated nor moved.
            if(flagZ && !hasAnim && !hasTranslate) {
                buffer = model.transform(null);
            }

            model.setBrightness(renderFlags);
            entry = new Pair(model, buffer);
            synchronized(this.loader.tertiaryCache) {
                this.loader.tertiaryCache.put(entry, cacheKey);
            }
        }

        ModelRenderer2 result;
        if(!hasAnim && !hasTranslate) {
            result = model.copy((byte) 0, flags, true);
        } else {
            result = model.copy((byte) 0, renderFlags, true);
            if(hasAnim) {
                result.drawSprite(this.animType, this.animationId * 1918464449, texGridA, texGridB, wallThickness, wallOffset, wallLength);
            }

            if(hasTranslate) {
                result.translate(this.rotationX * -945299865, 1871865307 * this.rotationY, this.rotationZ * 1268313107);
            }

            if(flagZ) {
                buffer = result.transform(null);
            }

            result.setBrightness(flags);
        }

        // The loader's shared Pair is overwritten and returned, while the cached Pair stays
        // unchanged.
        this.loader.modelCacheEntry.first = result;
        this.loader.modelCacheEntry.second = buffer;
        return this.loader.modelCacheEntry;
    }

    /**
     * Same lookup as getParamIntOrDefault: fallback for no params or no entry; a string entry
     * fails the cast.
     */
    public int getParamIntOrDefault2(int key, int fallback) {
        if(null == this.params) {
            return fallback;
        } else {
            IntNode node = (IntNode)this.params.findNode(key);
            return node == null ? fallback : node.value * -1022666323;
        }
    }

    /**
     * Same steps and the same secondaryCache as buildModel, so models built by either are shared.
     */
    public final synchronized ModelRenderer2 buildModelVariant(RenderSettings settings, int flags, int shape, int orientation, AbstractTileGrid texGridA, AbstractTileGrid texGridB, int thickness, int offset, int length, AnimationController controller, FileOpener fileOpener) {
        if(IntNode.isAlternateShape(shape, (byte)66)) shape = ScriptEnumC.OFFSET_DIAGONAL.value * -1642219389;
        long cacheKey = (shape << 3) + (1272725525 * this.id << 10) + orientation;
        int originalFlags = flags;
        cacheKey |= settings.slotIndex * -688743115 << 29;
        if(fileOpener != null) {
            cacheKey |= (fileOpener.variantKey * -6021332435203317531L) << 32;
        }

        if(controller != null) {
            flags = flags | controller.getDrawFlags((byte) -5);
        }

        if(this.animType == 3) {
            flags |= 7;
        } else {
            if(0 != this.animType || (long)(1871865307 * this.rotationY) != 0L) {
                flags |= 2;
            }

            if(0 != this.rotationX * -945299865) {
                flags |= 1;
            }

            if(0 != this.rotationZ * 1268313107) {
                flags |= 4;
            }
        }

        if(shape == ScriptEnumC.DIAGONAL.value * -1642219389 && orientation > 3) {
            flags |= 5;
        }

        ModelRenderer2 model = null;
        synchronized(this.loader.secondaryCache) {
            model = (ModelRenderer2)this.loader.secondaryCache.get(cacheKey);
        }

        // The cached model is reused only when queryLimitD returns 0; otherwise the flags are
        // merged and the model is rebuilt.
        if(model == null || 0 != settings.queryLimitD(model.getPriority(), flags)) {
            if(null != model) {
                flags = settings.queryLimit(flags, model.getPriority());
            }

            model = this.buildModelInternal(settings, flags, shape, orientation, fileOpener, (byte) 94);
            if(null == model) {
                return null;
            }

            synchronized(this.loader.secondaryCache) {
                this.loader.secondaryCache.put(model, cacheKey);
            }
        }

        // The cached model is copied before the first change, so the cache entry stays unchanged.
        boolean copied = false;
        if(controller != null) {
            model = model.copy((byte) 1, flags, true);
            copied = true;
            controller.drawLayer(model, 3 & orientation, (byte) 1);
        }

        if(shape == -1642219389 * ScriptEnumC.DIAGONAL.value && orientation > 3) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.setLighting(2048);
        }

        if(this.animType != 0) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.drawSprite(this.animType, 1918464449 * this.animationId, texGridA, texGridB, thickness, offset, length);
        }

        if(this.rotationX * -945299865 != 0 || 1871865307 * this.rotationY != 0 || this.rotationZ * 1268313107 != 0) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.translate(this.rotationX * -945299865, 1871865307 * this.rotationY, 1268313107 * this.rotationZ);
        }

        // Only a copy receives the caller's original flags.
        if(copied) {
            model.setBrightness(originalFlags);
        }

        return model;
    }

    /**
     * Same steps and cache as buildModel.
     */
    public final synchronized ModelRenderer2 buildModelVariant2(RenderSettings settings, int flags, int shape, int orientation, AbstractTileGrid texGridA, AbstractTileGrid texGridB, int thickness, int offset, int length, AnimationController controller, FileOpener fileOpener) {
        if(IntNode.isAlternateShape(shape, (byte)43)) shape = ScriptEnumC.OFFSET_DIAGONAL.value * -1642219389;
        long cacheKey = (shape << 3) + (1272725525 * this.id << 10) + orientation;
        int originalFlags = flags;
        cacheKey |= settings.slotIndex * -688743115 << 29;
        if(fileOpener != null) {
            cacheKey |= (fileOpener.variantKey * -6021332435203317531L) << 32;
        }

        if(controller != null) {
            flags = flags | controller.getDrawFlags((byte) -32);
        }

        if(this.animType == 3) {
            flags |= 7;
        } else {
            if(0 != this.animType || (long)(1871865307 * this.rotationY) != 0L) {
                flags |= 2;
            }

            if(0 != this.rotationX * -945299865) {
                flags |= 1;
            }

            if(0 != this.rotationZ * 1268313107) {
                flags |= 4;
            }
        }

        if(shape == ScriptEnumC.DIAGONAL.value * -1642219389 && orientation > 3) {
            flags |= 5;
        }

        ModelRenderer2 model = null;
        synchronized(this.loader.secondaryCache) {
            model = (ModelRenderer2)this.loader.secondaryCache.get(cacheKey);
        }

        if(model == null || 0 != settings.queryLimitD(model.getPriority(), flags)) {
            if(null != model) {
                flags = settings.queryLimit(flags, model.getPriority());
            }

            model = this.buildModelInternal(settings, flags, shape, orientation, fileOpener, (byte) 72);
            if(null == model) {
                return null;
            }

            synchronized(this.loader.secondaryCache) {
                this.loader.secondaryCache.put(model, cacheKey);
            }
        }

        boolean copied = false;
        if(controller != null) {
            model = model.copy((byte) 1, flags, true);
            copied = true;
            // drawLayer gets only the low two orientation bits.
            controller.drawLayer(model, 3 & orientation, (byte) 1);
        }

        if(shape == -1642219389 * ScriptEnumC.DIAGONAL.value && orientation > 3) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.setLighting(2048);
        }

        if(this.animType != 0) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.drawSprite(this.animType, 1918464449 * this.animationId, texGridA, texGridB, thickness, offset, length);
        }

        if(this.rotationX * -945299865 != 0 || 1871865307 * this.rotationY != 0 || this.rotationZ * 1268313107 != 0) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.translate(this.rotationX * -945299865, 1871865307 * this.rotationY, 1268313107 * this.rotationZ);
        }

        if(copied) {
            model.setBrightness(originalFlags);
        }

        return model;
    }

    /**
     * Same per-shape readiness check as areModelsReady.
     */
    public final boolean areFilesReady2(int type) {
        if(this.modelFiles == null) {
            return true;
        } else {
            boolean ready = true;
            synchronized(this.loader.secondaryArchiveStore) {
                for(int j = 0; j < this.modelTypes.length; ++j) {
                    if(this.modelTypes[j] == type) {
                        for(int k = 0; k < this.modelFiles[j].length; ++k) {
                            if(!this.loader.secondaryArchiveStore.isFileLoaded(this.modelFiles[j][k], 0, 1621779809)) {
                                ready = false;
                            }
                        }
                    }
                }

                return ready;
            }
        }
    }

    /**
     * Same steps and cache as buildModel.
     */
    public final synchronized ModelRenderer2 buildModelVariant3(RenderSettings settings, int flags, int shape, int orientation, AbstractTileGrid texGridA, AbstractTileGrid texGridB, int thickness, int offset, int length, AnimationController controller, FileOpener fileOpener) {
        if(IntNode.isAlternateShape(shape, (byte)95)) shape = ScriptEnumC.OFFSET_DIAGONAL.value * -1642219389;
        long cacheKey = (shape << 3) + (1272725525 * this.id << 10) + orientation;
        int originalFlags = flags;
        cacheKey |= settings.slotIndex * -688743115 << 29;
        if(fileOpener != null) {
            cacheKey |= (fileOpener.variantKey * -6021332435203317531L) << 32;
        }

        if(controller != null) {
            flags = flags | controller.getDrawFlags((byte) 31);
        }

        if(this.animType == 3) {
            flags |= 7;
        } else {
            if(0 != this.animType || (long)(1871865307 * this.rotationY) != 0L) {
                flags |= 2;
            }

            if(0 != this.rotationX * -945299865) {
                flags |= 1;
            }

            if(0 != this.rotationZ * 1268313107) {
                flags |= 4;
            }
        }

        if(shape == ScriptEnumC.DIAGONAL.value * -1642219389 && orientation > 3) {
            flags |= 5;
        }

        ModelRenderer2 model = null;
        synchronized(this.loader.secondaryCache) {
            model = (ModelRenderer2)this.loader.secondaryCache.get(cacheKey);
        }

        if(model == null || 0 != settings.queryLimitD(model.getPriority(), flags)) {
            if(null != model) {
                flags = settings.queryLimit(flags, model.getPriority());
            }

            model = this.buildModelInternal(settings, flags, shape, orientation, fileOpener, (byte) 49);
            if(null == model) {
                return null;
            }

            synchronized(this.loader.secondaryCache) {
                this.loader.secondaryCache.put(model, cacheKey);
            }
        }

        // Each change below copies the cached model first if no copy exists yet.
        boolean copied = false;
        if(controller != null) {
            model = model.copy((byte) 1, flags, true);
            copied = true;
            controller.drawLayer(model, 3 & orientation, (byte) 1);
        }

        if(shape == -1642219389 * ScriptEnumC.DIAGONAL.value && orientation > 3) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.setLighting(2048);
        }

        if(this.animType != 0) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.drawSprite(this.animType, 1918464449 * this.animationId, texGridA, texGridB, thickness, offset, length);
        }

        if(this.rotationX * -945299865 != 0 || 1871865307 * this.rotationY != 0 || this.rotationZ * 1268313107 != 0) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.translate(this.rotationX * -945299865, 1871865307 * this.rotationY, 1268313107 * this.rotationZ);
        }

        if(copied) {
            model.setBrightness(originalFlags);
        }

        return model;
    }

    /**
     * Same steps as buildModelInternal and the same quaternaryCache keys, so a base built by
     * either serves both.
     */
    ModelRenderer2 buildSubModel(RenderSettings settings, int flags, int shape, int orientation, FileOpener fileOpener) {
        int offsetA = 64 + this.varpIndex * 1570089007;
        int offsetB = -1914288153 * this.varbitIndex + 850;
        int savedFlags = flags;
        boolean flagsApplied = this.mirroredModel || shape == ScriptEnumC.MIRRORED_DIAGONAL.value * -1642219389 && orientation > 3;
        if(flagsApplied) {
            flags = flags | 16;
        }

        if(orientation == 0) {
            if(128 != -248672309 * this.scaleX || -1263953423 * this.translateX != 0) {
                flags = flags | 1;
            }

            if(128 != this.scaleZ * 1283666995 || this.translateZ * 944980273 != 0) {
                flags |= 4;
            }
        } else {
            flags |= 13;
        }

        if(128 != 1157876869 * this.scaleY || 0 != this.translateY * 1590006377) {
            flags |= 2;
        }

        if(this.recolorFrom != null) {
            flags |= 16384;
        }

        if(this.retextureFrom != null) {
            flags |= 0x8000;
        }

        if(this.clipW != 0) {
            flags |= 524288;
        }

        ModelRenderer2 base = null;
        if(this.modelTypes != null) {
            int typeIndex = -1;
            for(int n = 0; n < this.modelTypes.length; ++n) {
                if(this.modelTypes[n] == shape) {
                    typeIndex = n;
                    break;
                }
            }

            if(-1 == typeIndex) {
                return null;
            }

            int[] fileIdList;
            if(null != fileOpener && fileOpener.modelFileIds != null) {
                fileIdList = fileOpener.modelFileIds;
            } else {
                fileIdList = this.modelFiles[typeIndex];
            }

            int fileCount = fileIdList.length;
            if(fileCount > 0) {
                // The key folds the decoded settings slot and each file id with factor 67783, in
                // list order.
                long cacheKey = (long)(-688743115 * settings.slotIndex);

                for(int n = 0; n < fileCount; ++n) {
                    cacheKey = 67783L * cacheKey + (long)fileIdList[n];
                }

                synchronized(this.loader.quaternaryCache) {
                    base = (ModelRenderer2)this.loader.quaternaryCache.get(cacheKey);
                }

                if(null != base) {
                    if(offsetA != base.getMode()) {
                        flags |= 4096;
                    }

                    if(offsetB != base.getIndexStart()) {
                        flags |= 8192;
                    }
                }

                if(base == null || 0 != settings.queryLimitD(base.getPriority(), flags)) {
                    int modelFlags = flags | BASE_MODEL_FLAGS;
                    if(null != base) {
                        modelFlags = settings.queryLimit(modelFlags, base.getPriority());
                    }

                    ModelData3 data = null;
                    // The shared scratch array stays locked from the first load to the merge.
                    synchronized(this.loader.modelDataArray) {
                        for(int p = 0; p < fileCount; ++p) {
                            synchronized(this.loader.secondaryArchiveStore) {
                                data = ModelData3.loadModelB(this.loader.secondaryArchiveStore, fileIdList[p], 0);
                            }

                            if(data == null) {
                                return null;
                            }

                            if(data.revision < 13) {
                                data.shiftVertices(2);
                            }

                            if(fileCount > 1) {
                                this.loader.modelDataArray[p] = data;
                            }
                        }

                        if(fileCount > 1) {
                            data = new ModelData3(this.loader.modelDataArray, fileCount);
                        }
                    }

                    base = settings.createSprite(data, modelFlags, 459985705 * this.loader.sizeLimit, offsetA, offsetB);
                    synchronized(this.loader.quaternaryCache) {
                        this.loader.quaternaryCache.put(base, cacheKey);
                    }
                }
            }
        }

        if(null == base) {
            return null;
        } else {
            ModelRenderer2 model = base.copy((byte) 0, flags, true);
            if(offsetA != base.getMode()) {
                model.setScale(offsetA);
            }

            if(offsetB != base.getIndexStart()) {
                model.setSmoothing(offsetB);
            }

            if(flagsApplied) {
                model.resetState();
            }

            if(shape == ScriptEnumC.OFFSET_DIAGONAL.value * -1642219389 && orientation > 3) {
                model.setSpecularity(2048);
                model.translate(180, 0, -180);
            }

            // The low two orientation bits r give setSpecularity(4096 * r); r = 0 makes no call.
            int rotation = orientation & 3;
            if(1 == rotation) {
                model.setSpecularity(4096);
            } else if(rotation == 2) {
                model.setSpecularity(8192);
            } else if(3 == rotation) {
                model.setSpecularity(12288);
            }

            short[] srcTo;
            if(null != this.recolorFrom) {
                if(null != fileOpener && fileOpener.recolorTo != null) {
                    srcTo = fileOpener.recolorTo;
                } else {
                    srcTo = this.recolorTo;
                }

                for(int n = 0; n < this.recolorFrom.length; ++n) {
                    // A palette byte for index n takes precedence over the target array.
                    if(this.recolorPalette != null && n < this.recolorPalette.length) {
                        model.setPosition(this.recolorFrom[n], colorPalette[255 & this.recolorPalette[n]]);
                    } else {
                        model.setPosition(this.recolorFrom[n], srcTo[n]);
                    }
                }
            }

            if(null != this.retextureFrom) {
                if(null != fileOpener && fileOpener.retextureTo != null) {
                    srcTo = fileOpener.retextureTo;
                } else {
                    srcTo = this.retextureTo;
                }

                for(int n = 0; n < this.retextureFrom.length; ++n) {
                    model.setOrigin(this.retextureFrom[n], srcTo[n]);
                }
            }

            if(this.clipW != 0) {
                model.setClip(this.clipX, this.clipY, this.clipZ, 255 & this.clipW);
            }

            if(128 != this.scaleX * -248672309 || 1157876869 * this.scaleY != 128 || 1283666995 * this.scaleZ != 128) {
                model.setTranslation(-248672309 * this.scaleX, this.scaleY * 1157876869, 1283666995 * this.scaleZ);
            }

            if(-1263953423 * this.translateX != 0 || 0 != this.translateY * 1590006377 || 0 != this.translateZ * 944980273) {
                model.translate(-1263953423 * this.translateX, this.translateY * 1590006377, 944980273 * this.translateZ);
            }

            // The copy ends with the caller's flags.
            model.setBrightness(savedFlags);
            return model;
        }
    }

    /**
     * Same choice as getTransformed: mapModelId first, mapModelAlt otherwise, with the trailing id
     * for any value outside 0 to count.
     */
    public final ObjectDefinition3 getTransformed2(TextureSource textures, SizedEntity sprites) {
        int result = -1;
        if(-1 != this.mapModelId * -777618651) {
            ModelRef modelRef = textures.getTextureRange(this.mapModelId * -777618651, -313244688);
            if(modelRef != null) {
                result = sprites.getKind(modelRef, (byte)-8);
            }
        } else if(-1 != this.mapModelAlt * 2144980719) {
            ModelRef2 modelRef2 = textures.getSpriteSized(VarType.PRIMARY, 2144980719 * this.mapModelAlt, 1599214059);
            if(modelRef2 != null) {
                result = sprites.getType(modelRef2, (byte) 39);
            }
        }

        // The bound is length - 1 because the last slot holds the trailing id.
        if(result >= 0 && result < this.morphIds.length - 1) {
            if(-1 == this.morphIds[result]) {
                return null;
            } else {
                return loader.getDefinition(this.morphIds[result], -1253458157);
            }
        } else {
            int last = this.morphIds[this.morphIds.length - 1];
            if(-1 != last) {
                return loader.getDefinition(last, -1350464074);
            } else {
                return null;
            }
        }
    }

    /** Same lookup as getParamIntOrDefault3, under the name the scene menus call. */
    public int getParamValue(int key, int fallback, int dummy) {
        return getParamIntOrDefault3(key, fallback, dummy);
    }

    /**
     * Returns fallback when there are no params or no entry under key; a string entry fails the
     * IntNode cast.
     */
    public int getParamIntOrDefault3(int key, int fallback, int dummy) {
        if(null == this.params) {
            return fallback;
        } else {
            IntNode node = (IntNode)this.params.findNode(key);
            return node == null ? fallback : node.value * -1022666323;
        }
    }

    /**
     * Same as checkModelsLoaded: every shape is checked, and the last missing file is reported in
     * status.
     */
    public final boolean checkModelsLoaded2(ModelLoadStatus status) {
        if(this.modelFiles == null) {
            return true;
        } else {
            boolean ready = true;
            synchronized(this.loader.secondaryArchiveStore) {
                for(int i = 0; i < this.modelFiles.length; ++i) {
                    for(int i1 = 0; i1 < this.modelFiles[i].length; ++i1) {
                        boolean loaded = this.loader.secondaryArchiveStore.isFileLoaded(this.modelFiles[i][i1], 0, 1358198915);
                        ready &= loaded;
                        if(!loaded) {
                            status.missingFileId = -1046981347 * this.modelFiles[i][i1];
                        }
                    }
                }

                return ready;
            }
        }
    }

    /**
     * True whenever modelIds exists, whether it came from opcode 24 or opcode 106.
     */
    public boolean hasVariantList() {
        return this.modelIds != null;
    }

    public boolean hasVariantList2() {
        return this.modelIds != null;
    }

    public boolean hasVariantList3() {
        return this.modelIds != null;
    }

    /**
     * Same per-shape check as areModelsReady.
     */
    public final boolean areFilesReady3(int type) {
        if(this.modelFiles == null) {
            return true;
        } else {
            boolean ready = true;
            synchronized(this.loader.secondaryArchiveStore) {
                for(int j = 0; j < this.modelTypes.length; ++j) {
                    if(this.modelTypes[j] == type) {
                        for(int k = 0; k < this.modelFiles[j].length; ++k) {
                            if(!this.loader.secondaryArchiveStore.isFileLoaded(this.modelFiles[j][k], 0, 1491166279)) {
                                ready = false;
                            }
                        }
                    }
                }

                return ready;
            }
        }
    }

    /**
     * Same weighted pick as pickVariantId; -1 when there are no variants or the roll passes every
     * weight.
     */
    public int pickVariantId2() {
        if(this.modelIds != null) {
            if(this.modelIds.length <= 1) {
                return this.modelIds[0];
            }

            int roll = (int)(Math.random() * 65535.0D);
            for(int j = 0; j < this.modelIds.length; ++j) {
                if(roll <= this.modelWeights[j]) {
                    return this.modelIds[j];
                }

                roll -= this.modelWeights[j];
            }
        }

        return -1;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public int[] getVariantIds2() {
        return this.modelIds;
    }

    /**
     * Same steps and cache as buildModel.
     */
    public final synchronized ModelRenderer2 buildModelVariant4(RenderSettings settings, int flags, int shape, int orientation, AbstractTileGrid texGridA, AbstractTileGrid texGridB, int thickness, int offset, int length, AnimationController controller, FileOpener fileOpener) {
        if(IntNode.isAlternateShape(shape, (byte)9)) shape = ScriptEnumC.OFFSET_DIAGONAL.value * -1642219389;
        long cacheKey = (shape << 3) + (1272725525 * this.id << 10) + orientation;
        int originalFlags = flags;
        cacheKey |= settings.slotIndex * -688743115 << 29;
        if(fileOpener != null) {
            cacheKey |= (fileOpener.variantKey * -6021332435203317531L) << 32;
        }

        if(controller != null) {
            flags = flags | controller.getDrawFlags((byte) 41);
        }

        if(this.animType == 3) {
            flags |= 7;
        } else {
            if(0 != this.animType || (long)(1871865307 * this.rotationY) != 0L) {
                flags |= 2;
            }

            if(0 != this.rotationX * -945299865) {
                flags |= 1;
            }

            if(0 != this.rotationZ * 1268313107) {
                flags |= 4;
            }
        }

        if(shape == ScriptEnumC.DIAGONAL.value * -1642219389 && orientation > 3) {
            flags |= 5;
        }

        ModelRenderer2 model = null;
        synchronized(this.loader.secondaryCache) {
            model = (ModelRenderer2)this.loader.secondaryCache.get(cacheKey);
        }

        if(model == null || 0 != settings.queryLimitD(model.getPriority(), flags)) {
            if(null != model) {
                flags = settings.queryLimit(flags, model.getPriority());
            }

            model = this.buildModelInternal(settings, flags, shape, orientation, fileOpener, (byte) 10);
            if(null == model) {
                return null;
            }

            synchronized(this.loader.secondaryCache) {
                this.loader.secondaryCache.put(model, cacheKey);
            }
        }

        // Any change below first copies the cached model, so the entry itself stays unchanged.
        boolean copied = false;
        if(controller != null) {
            model = model.copy((byte) 1, flags, true);
            copied = true;
            controller.drawLayer(model, 3 & orientation, (byte) 1);
        }

        if(shape == -1642219389 * ScriptEnumC.DIAGONAL.value && orientation > 3) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.setLighting(2048);
        }

        if(this.animType != 0) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.drawSprite(this.animType, 1918464449 * this.animationId, texGridA, texGridB, thickness, offset, length);
        }

        if(this.rotationX * -945299865 != 0 || 1871865307 * this.rotationY != 0 || this.rotationZ * 1268313107 != 0) {
            if(!copied) {
                model = model.copy((byte) 3, flags, true);
                copied = true;
            }

            model.translate(this.rotationX * -945299865, 1871865307 * this.rotationY, 1268313107 * this.rotationZ);
        }

        if(copied) {
            model.setBrightness(originalFlags);
        }

        return model;
    }

    /**
     * Same test as hasTransformChildren: own fields without morphIds, and only the morph
     * definitions' fields with them.
     */
    public boolean hasDisplayOverride(byte dummy) {
        if(this.morphIds == null) {
            return this.mapIconId * 1645023377 != -1 || null != this.headModelIds;
        } else {
            for(int i = 0; i < this.morphIds.length; ++i) {
                if(this.morphIds[i] != -1) {
                    ObjectDefinition3 child = loader.getDefinition(this.morphIds[i], -2022593818);
                    if(-1 != child.mapIconId * 1645023377 || null != child.headModelIds) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Returns the stored modelIds array itself.
     */
    public int[] getVariantIds3() {
        return this.modelIds;
    }

    /**
     * Pops two ints: the stack size drops by twice the amount executeSetSceneFocus takes off for
     * one slot, and the two slots just above the new top are compared. When the lower slot holds
     * the greater value, the program counter moves by the operand at the current counter. With 5
     * below 3 it jumps; with 3 below 5 it does not.
     */
    static final void executeBranchIfGreater(ScriptContext context, int dummy) {
        context.intStackSize -= -1140365234;
        if(context.intStack[2028895127 * context.intStackSize] > context.intStack[context.intStackSize * 2028895127 + 1]) {
            context.programCounter += 66826121 * context.intOperands[context.programCounter * -800229703];
        }

    }

    /**
     * Pops one int into modelId after setting contentType. The component is marked dirty only when
     * its slot decodes to -1 and panel.flag is false.
     */
    static final void executeSetSceneFocus(ComponentRef component, Panel panel, ScriptContext context, int dummy) {
        component.contentType = 93717903;
        component.modelId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] * 594092799;
        if(component.slot * 559557539 == -1 && !panel.flag) {
            ComponentUpdates.markDirty(-1206620715 * component.id, (byte) 91);
        }

    }

    /**
     * Pushes 1 when the default data source reports the jagtheora library as loaded, and 0
     * otherwise. The size grows by one slot and the value goes just below the new top.
     */
    static final void executeIsJagtheoraAvailable(ScriptContext context, int dummy) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = MaskedGlyphFont.getDefaultDataSource(6838043).isLoaded("jagtheora", 2141485893) ? 1 : 0;
    }

    /**
     * Pushes the stateId of the camera's tracker kind, using the same one-slot push as above.
     */
    static final void executeGetFieldValue(ScriptContext context, byte dummy) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = CameraSystem.camera.getTrackerKind(2040618528).stateId * 1196535477;
    }

    /**
     * With session data present it initialises client state. Otherwise a set reconnect id leads to
     * session validation, and only with neither does it log in with the stored username and
     * password. The chosen branch's result is returned unchanged.
     */
    static boolean isLoadingComplete(int dummy) {
        if(null != client.sessionData) {
            return ModelRef.initClientState((byte) -21);
        } else if(-1 != LoginState.reconnectId * -1417494947) {
            return DefinitionCache.validateSession((byte) -51);
        } else {
            return FileCache.login(LoginState.username, LoginState.password, 553913750);
        }
    }

    /** The variant the varps select (resolveVariant); null when none applies. */
    public final ObjectDefinition3 getMorph(TextureSource textures, SizedEntity sprites, byte dummy) {
        return resolveVariant(textures, sprites, dummy);
    }

    /** The variant the varps select, as resolveVariant. */
    public final ObjectDefinition3 resolve(TextureSource textures, SizedEntity sprites, byte dummy) {
        return resolveVariant(textures, sprites, dummy);
    }

    /** The int param key, or fallback when unset (getParamValue). */
    public int getIntParam(int key, int fallback, int dummy) {
        return getParamValue(key, fallback, dummy);
    }

    /** The session check the state changes run before a scene (isLoadingComplete). */
    static boolean prepareScene(int dummy) {
        return isLoadingComplete(dummy);
    }

    /** True when every model file of this model type is loaded (areModelsReady). */
    public final boolean hasFlag(int type, int dummy) {
        return areModelsReady(type, dummy);
    }

    /** True when every model file is loaded; the last missing one goes to status (checkModelsLoaded). */
    public final boolean isModelReady(ModelLoadStatus status, int dummy) {
        return checkModelsLoaded(status, dummy);
    }
}
