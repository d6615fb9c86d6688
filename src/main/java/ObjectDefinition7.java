/*
 * Decodes a definition from an opcode byte stream, chooses among alternative definitions through a
 * varbit or varp value, and assembles renderable models from archived model parts, caching them on
 * the shared loader. The readOpcodes, readOpcodesB and readOpcodesC loops hand each opcode to
 * decodeOpcode until a 0 byte, and one of the applyDefaults methods then fills modelIds and
 * clientModeFlag. When morphIds is set, each build and visibility query first resolves the
 * selected morph and works on that definition instead. Builds from altModelIds go through
 * loader.cachedModels, and builds from modelIds with animation, controllers and angles go through
 * loader.cachedModelsAlt; both return null while any needed model file is not ready. Many int
 * fields are stored multiplied by a fixed constant, and every read multiplies by the constant used
 * at that field's other reads, so new code touching such a field must reuse the same pair.
 */
import java.util.Arrays;

/**
 * One definition record. The package-private constructor sets defaults and decoding overwrites
 * them. loader is never assigned in this class, so whoever creates an instance must set it before
 * decoding opcodes 150 to 154, calling an applyDefaults method, resolving a morph or building a
 * model.
 */
public class ObjectDefinition7 {

    /**
     * Keys of opcode 40, paired by index with posValues. When present, builds add 0x4000 to the
     * build flags and call setPosition once per key.
     */
    short[] posKeys;
    /**
     * Byte read last in opcode 134, stored multiplied by a constant like the tint fields; 0 until
     * then.
     */
    public int decorDisplacement;
    /**
     * Shared provider used for the model archive, both model caches, definition lookup for morphs,
     * stringsEnabled, clientMode and spriteScale.
     */
    ObjectLoader loader;
    /**
     * Unsigned byte of opcode 165, stored scaled; 0 by default.
     */
    public int offsetY;
    /**
     * Opcode 2 replaces it. The default is the four-character text, not a null reference, so a
     * definition without opcode 2 still has a non-null name.
     */
    public String name = "null";
    /**
     * Opcode 12 stores an unsigned byte times -727554111, the same constant used here, so the
     * default equals what a byte of 1 would store.
     */
    public int mapSceneId = -727554111;
    /**
     * Model ids from opcode 1, used by the animated builds, where entries equal to -1 are skipped.
     * applyDefaults turns a null array into an empty one.
     */
    public int[] modelIds;
    /**
     * Model ids from opcode 60, used only by buildCachedModel and buildCachedModelAlt. When this
     * is null and the copy has no values, those builds return null.
     */
    public int[] altModelIds;
    /**
     * Varp id from opcodes 106 and 118, consulted only when varbitId is unset. A raw 65535 in the
     * stream resets it to its constructor value.
     */
    int varpId;
    /**
     * Second byte of opcode 155. Together with clipX, clipZ and clipW it is passed to setClip.
     */
    byte clipY;
    /**
     * Unsigned byte of opcode 168, stored scaled.
     */
    public int mapPriority;
    /**
     * Values of opcode 40 paired with posKeys. A build uses copy.shortValues instead when the copy
     * has them, and posLookup for indexes covered by posLookupIndex.
     */
    public short[] posValues;
    /**
     * Signed byte from opcode 114, read after lightAmbient; -16 by default.
     */
    public byte lightDiffuse;
    /**
     * Keys of opcode 41, paired by index with originValues. When present, builds add 0x8000 to the
     * build flags and call setOrigin once per key.
     */
    short[] originKeys;
    /**
     * Unsigned byte of opcode 163, stored scaled.
     */
    public int contrast;
    /**
     * Built by opcode 44, with one entry per bit up to the highest set bit. Each entry holds a
     * running slot number, or -1 for a clear bit.
     */
    public byte[] slotMapA;
    /**
     * Built by opcode 45 with the same layout as slotMapA.
     */
    public byte[] slotMapB;
    /**
     * First byte of opcode 155, passed as the first setClip argument.
     */
    byte clipX;
    /**
     * Second unsigned short of opcode 113, cast to short, so values above 32767 are stored as
     * negatives.
     */
    public short fogStart;
    /**
     * Signed byte of opcode 119; 0 by default.
     */
    public byte contourFlag;
    /**
     * Fourth byte of opcode 155. Any nonzero value turns on clipping and adds 524288 to the build
     * flags. It is passed masked with 255, so a stored -1 reaches setClip as 255.
     */
    byte clipW;
    /** Opcode 143. Npc draws each model with its per-instance random clip when set. */
    public boolean applyShade;
    /**
     * Six slots filled by opcodes 170 to 175. The array is allocated on first use with every slot
     * -1, so unwritten slots read as -1.
     */
    int[] configValues;
    /**
     * Signed byte from opcode 100, stored scaled. Animated builds add its read value to 64 for
     * createSprite.
     */
    int lightingRange;
    /**
     * Opcode 93 clears it; true by default.
     */
    public boolean minimapVisible;
    /**
     * Unsigned short of opcode 95, stored scaled.
     */
    public int resizeX;
    /**
     * Unsigned short of opcode 97, stored scaled. When its read value differs from 128, animated
     * builds OR 5 into the mask and pass the value to setTranslation as both the first and the
     * third argument.
     */
    int resizeY;
    /**
     * Unsigned short of opcode 98, stored scaled. When its read value differs from 128, animated
     * builds OR 2 into the mask and pass the value as the middle setTranslation argument.
     */
    int resizeZ;
    /**
     * Opcode 99 sets it; false by default.
     */
    public boolean castsShadow;
    /**
     * First unsigned short of opcode 113, read before fogStart and cast to short.
     */
    public short fogEnd;
    /** Opcode 141. Npc hands it to the pooled CollisionTester as its flag. */
    public boolean priorityRender;
    /**
     * Opcodes 30 to 34 write index opcode minus 30, and opcodes 150 to 154 write index opcode
     * minus 150, so both ranges share indexes 0 to 4 and the later opcode wins.
     */
    public String[] options;
    /**
     * Opcode 169 clears it; true by default.
     */
    public boolean solidFlag;
    /**
     * Low part of every model cache key in both caches. The decoder never sets it.
     */
    public int cacheKeyBase;
    /**
     * Smart int of opcode 138, stored scaled.
     */
    public int cullDistance;
    /**
     * Unsigned short of opcode 103, stored scaled.
     */
    public int shadowDistance;
    /**
     * Morph table from opcode 106 or 118. Entries 0 to count come from the stream with 65535
     * turned into -1, and the extra last entry is the fallback id used when the var value is out
     * of range.
     */
    public int[] morphIds;
    /**
     * Varbit id from opcodes 106 and 118. When set, it wins over varpId in morph selection, and a
     * raw 65535 resets it to its constructor value.
     */
    int varbitId;
    /**
     * Unsigned short of opcode 137, stored scaled.
     */
    public int sizeMultiplier;
    /** Opcode 107 clears it: players can interact with the npc (menu options, minimap dot). */
    public boolean interactive;
    /** Opcode 109 clears it: the npc's walk steps ease in (ScriptOpcodes5). */
    public boolean smoothWalk;
    /**
     * Opcode 111 clears it; true by default.
     */
    public boolean flagC;
    /**
     * Unsigned short of opcode 123, stored scaled.
     */
    public int brightness;
    /**
     * Third byte of opcode 155, passed as the third setClip argument.
     */
    byte clipZ;
    /**
     * Signed byte from opcode 114, read before lightDiffuse; -96 by default.
     */
    public byte lightAmbient;
    /**
     * Signed bytes of opcode 42, one per posKeys entry counting from the first. Each is masked
     * with 255 before indexing posLookup, so -1 selects entry 255.
     */
    byte[] posLookupIndex;
    /**
     * Values of opcode 41 paired by index with originKeys. copy.secondShortValues replaces them
     * when the copy has it.
     */
    public short[] originValues;
    /**
     * Matches the literal 6 used when opcodes 170 to 175 allocate configValues; the two must stay
     * equal.
     */
    static final int CONFIG_SLOT_COUNT = 6;
    public static final int SHADE_MODE = 2;
    public int tintA;
    public int tintB;
    public int tintC;
    public int tintD;
    public static final int FLAG_ONE = 1;
    /**
     * Shared by all instances. It has 256 entries, so any index masked with 255 stays in range.
     */
    public static short[] posLookup = new short[256];
    /**
     * Unsigned byte of opcode 140, stored scaled.
     */
    public int animFrameLength;
    /**
     * Second unsigned short of opcode 164, read after offsetX.
     */
    public int offsetZ;
    /**
     * Unsigned short of opcode 102, stored scaled.
     */
    public int zoomLevel;
    /**
     * Set by opcode 125 through a lookup of a signed byte id among the build modes;
     * ScaleMode.modeG until then.
     */
    public ScaleMode scaleMode;
    /**
     * Unsigned short of opcode 142, stored scaled.
     */
    public int fogDepth;
    /**
     * Opcode 160: a byte count followed by that many unsigned shorts, kept unscaled in 0 to 65535.
     */
    public int[] extraValues;
    /**
     * Holds -1 until resolved. Opcodes 158 and 159 force 1 or 0; otherwise an applyDefaults method
     * picks 1 when loader.clientMode is ClientMode.PRIMARY and 0 for any other mode.
     */
    public byte clientModeFlag;
    /**
     * Per-part x, y and z offsets from opcode 121, indexed like modelIds. Parts without an entry
     * stay null and are not moved.
     */
    int[][] vertexOffsets;
    /**
     * First unsigned short of opcode 164, stored scaled.
     */
    public int offsetX;
    /**
     * Signed byte of opcode 101, stored scaled. Animated builds pass 850 plus its read value to
     * createSprite.
     */
    int shadeOffset;

    /**
     * Animation set id from opcode 127, stored scaled. A read value of -1 means builds load no
     * animation unless an override is passed with useDefaultAnimation false.
     */
    public int animationId = 804422859;
    /**
     * Params table from opcode 249, keyed by a 3-byte key and holding IntNode or StringNode
     * values. It stays null until the first opcode 249, and the getters then return their
     * defaults.
     */
    NodeHashTable params;

    /**
     * Reads opcodes until a 0 byte and decodes each in stream order. The stream must end with that
     * terminator, and a later opcode overwrites what an earlier one set for the same field.
     */
    void readOpcodes(PacketBuffer buf) {
        while (true) {
            int opcode = buf.readUnsignedByte(-1130636365);
            if (opcode == 0) {
                return;
            }

            // Each branch of decodeOpcode consumes only its own payload. An opcode with no branch
            // consumes nothing, so any payload it had would be read as further opcodes.
            decodeOpcode(buf, opcode, -721912572);
        }
    }

    public final ModelRenderer2 buildModel(RenderSettings settings, int flags, ModelCache2 animationSource,
            TextureSource textures, SizedEntity resolver, AnimationController primary, AnimationController secondary,
            AnimationController[] layers, int[] angles, int baseAngle, ModelCopy copy) {
        // The decoded animationId goes in with useDefaultAnimation true, so buildModelInternal
        // loads the definition's own animation and the override value has no effect.
        return buildModelInternal(settings, flags, animationSource, textures, resolver, primary, secondary, layers,
                angles, baseAngle, copy, -429179107 * this.animationId, true, 1008721840);
    }

    /**
     * Dispatches one opcode to the fields it sets, reading its payload in a fixed order. Opcodes
     * 106 and 118 fall through to the final morph branch, and 135 and 136 to the skip branch.
     * decodeOpcodeB reads the same layout, so a format change must be made in both. The int
     * argument is not read.
     */
    void decodeOpcode(PacketBuffer buf, int opcode, int ignored) {
        if (1 == opcode) {
            // The count is one unsigned byte, so at most 255 model ids are read.
            int count = buf.readUnsignedByte(-1130636365);
            this.modelIds = new int[count];
            for (int idx = 0; idx < count; ++idx) {
                this.modelIds[idx] = buf.readSmartInt(-1068246358);
            }
        } else if (opcode == 2) {
            this.name = buf.readString(1123499594);
        } else if (opcode == 12) {
            this.mapSceneId = buf.readUnsignedByte(-1130636365) * -727554111;
        } else if (opcode >= 30 && opcode < 35) {
            this.options[opcode - 30] = buf.readString(1647555445);
        } else if (opcode == 40) {
            // Opcode 40 is a byte count followed by count pairs of key and value, each an unsigned
            // short read in key, value order.
            int count = buf.readUnsignedByte(-1130636365);
            this.posKeys = new short[count];
            this.posValues = new short[count];
            for (int idx = 0; idx < count; ++idx) {
                // Casting the unsigned short to short keeps 0 to 32767 and maps 32768 to 65535
                // onto negatives; for example 65535 becomes -1.
                this.posKeys[idx] = (short) buf.readUnsignedShort((byte) -14);
                this.posValues[idx] = (short) buf.readUnsignedShort((byte) -93);
            }
        } else if (opcode == 41) {
            // Opcode 41 has the same layout as opcode 40 but fills originKeys and originValues.
            int count = buf.readUnsignedByte(-1130636365);
            this.originKeys = new short[count];
            this.originValues = new short[count];
            for (int idx = 0; idx < count; ++idx) {
                this.originKeys[idx] = (short) buf.readUnsignedShort((byte) -78);
                this.originValues[idx] = (short) buf.readUnsignedShort((byte) -77);
            }
        } else if (opcode == 42) {
            // Opcode 42 is a byte count followed by that many signed bytes.
            int count = buf.readUnsignedByte(-1130636365);
            this.posLookupIndex = new byte[count];
            for (int idx = 0; idx < count; ++idx) {
                this.posLookupIndex[idx] = buf.readByte(-257111970);
            }
        } else if (44 == opcode) {
            // Each set bit of the mask gets the next slot number, unset bits get -1.
            int flags = buf.readUnsignedShort((byte) -87);
            // The loop below finds the bit length of flags by shifting until the mask reaches 0.
            // Example: flags 11 (binary 1011) gives count 4 and slotMapA [0, 1, -1, 2]; flags 0
            // gives an empty array.
            int mask = flags;
            int count = 0;
            while (mask > 0) {
                ++count;
                mask >>= 1;
            }
            this.slotMapA = new byte[count];
            byte slot = 0;
            for (int bit = 0; bit < count; ++bit) {
                // Shift binds tighter than the bitwise and, so this tests bit number bit of flags.
                if ((flags & 1 << bit) > 0) {
                    this.slotMapA[bit] = slot;
                    ++slot;
                } else {
                    this.slotMapA[bit] = -1;
                }
            }
        } else if (opcode == 45) {
            // Opcode 45 repeats the opcode 44 mapping into slotMapB. Example: flags 6 (binary 110)
            // gives count 3 and slotMapB [-1, 0, 1].
            int flags = buf.readUnsignedShort((byte) -80);
            int mask = flags;
            int count = 0;
            // flags is at most 65535, so this loop runs at most 16 times and the array never has
            // more than 16 entries.
            while (mask > 0) {
                ++count;
                mask >>= 1;
            }
            this.slotMapB = new byte[count];
            byte slot = 0;
            for (int bit = 0; bit < count; ++bit) {
                if ((flags & 1 << bit) > 0) {
                    this.slotMapB[bit] = slot;
                    ++slot;
                } else {
                    this.slotMapB[bit] = -1;
                }
            }
        } else if (opcode == 60) {
            // Opcode 60 is a byte count and that many smart ints, the same shape as opcode 1.
            int count = buf.readUnsignedByte(-1130636365);
            this.altModelIds = new int[count];
            for (int idx = 0; idx < count; ++idx) {
                this.altModelIds[idx] = buf.readSmartInt(511822334);
            }
        } else if (opcode == 93) {
            this.minimapVisible = false;
        } else if (95 == opcode) {
            this.resizeX = buf.readUnsignedShort((byte) -23) * 1032317227;
        } else if (97 == opcode) {
            this.resizeY = buf.readUnsignedShort((byte) -97) * 1946362587;
        } else if (98 == opcode) {
            this.resizeZ = buf.readUnsignedShort((byte) -59) * -1968187869;
        } else if (99 == opcode) {
            this.castsShadow = true;
        } else if (opcode == 100) {
            // readByte gives a signed value, so the stored range covers -128 to 127 before
            // scaling.
            this.lightingRange = buf.readByte(24057296) * -613613707;
        } else if (101 == opcode) {
            // Also a signed byte; animated builds add its read value to 850.
            this.shadeOffset = buf.readByte(-1635941575) * -123458359;
        } else if (102 == opcode) {
            this.zoomLevel = buf.readUnsignedShort((byte) -25) * 237230095;
        } else if (opcode == 103) {
            this.shadowDistance = buf.readUnsignedShort((byte) -120) * -1994115983;
        } else if (opcode != 106 && opcode != 118) {
            if (opcode == 107) {
                this.interactive = false;
            } else if (opcode == 109) {
                this.smoothWalk = false;
            } else if (111 == opcode) {
                this.flagC = false;
            } else if (113 == opcode) {
                // fogEnd is read before fogStart; swapping these two reads would swap the fields.
                this.fogEnd = (short) buf.readUnsignedShort((byte) -126);
                this.fogStart = (short) buf.readUnsignedShort((byte) -42);
            } else if (114 == opcode) {
                this.lightAmbient = buf.readByte(-264890686);
                this.lightDiffuse = buf.readByte(1197165910);
            } else if (119 == opcode) {
                this.contourFlag = buf.readByte(1257301257);
            } else if (121 == opcode) {
                // The array is sized from modelIds, so opcode 1 must appear earlier in the same
                // stream, and every part index read below must be less than modelIds.length.
                this.vertexOffsets = new int[this.modelIds.length][];
                int count = buf.readUnsignedByte(-1130636365);
                for (int idx = 0; idx < count; ++idx) {
                    // Only the listed part indexes get offsets; the other entries stay null.
                    int index = buf.readUnsignedByte(-1130636365);
                    int[] offsets = this.vertexOffsets[index] = new int[3];
                    // Signed bytes, so each offset lies in -128 to 127.
                    offsets[0] = buf.readByte(648290740);
                    offsets[1] = buf.readByte(-737897746);
                    offsets[2] = buf.readByte(17573739);
                }
            } else if (123 == opcode) {
                this.brightness = buf.readUnsignedShort((byte) -112) * -1560885875;
            } else if (opcode == 125) {
                // Looks up the signed byte id among the build modes and casts the result to
                // ScaleMode.
                this.scaleMode = (ScaleMode) WidgetInfo.findById(RasterUtil2.getAllBuildModes(-465338861),
                        buf.readByte(728064863), -90583304);
            } else if (opcode == 127) {
                this.animationId = buf.readUnsignedShort((byte) -19) * -804422859;
            } else if (opcode == 128) {
                WidgetInfo.findById(ColorFilterMatcher.getScriptModes((byte) -95),
                        buf.readUnsignedByte(-1130636365), 1360335421);
            } else if (134 == opcode) {
                // Four unsigned shorts then one byte. For each tint, a raw 65535 resets the field
                // to the value the constructor gives it, so 65535 in the stream means unset.
                this.tintA = buf.readUnsignedShort((byte) -120) * 1315234849;
                if (65535 == 1531158497 * this.tintA) {
                    this.tintA = -1315234849;
                }
                this.tintB = buf.readUnsignedShort((byte) -91) * -942870711;
                if (678900473 * this.tintB == 65535) {
                    this.tintB = 942870711;
                }
                this.tintC = buf.readUnsignedShort((byte) -116) * 1516073353;
                if (158880953 * this.tintC == 65535) {
                    this.tintC = -1516073353;
                }
                this.tintD = buf.readUnsignedShort((byte) -58) * -441109193;
                if (65535 == 1838059655 * this.tintD) {
                    this.tintD = 441109193;
                }
                this.decorDisplacement = buf.readUnsignedByte(-1130636365) * 1747388853;
            } else if (opcode != 135 && 136 != opcode) {
                if (opcode == 137) {
                    this.sizeMultiplier = buf.readUnsignedShort((byte) -79) * 1558502455;
                } else if (opcode == 138) {
                    this.cullDistance = buf.readSmartInt(-271389270)
                            * 334310827;
                } else if (opcode == 140) {
                    this.animFrameLength = buf.readUnsignedByte(-1130636365)
                            * 2067491037;
                } else if (opcode == 141) {
                    this.priorityRender = true;
                } else if (opcode == 142) {
                    this.fogDepth = buf.readUnsignedShort((byte) -79) * 46052611;
                } else if (143 == opcode) {
                    this.applyShade = true;
                } else if (opcode >= 150 && opcode < 155) {
                    // The string is read even when strings are disabled, so the stream stays
                    // aligned; only the stored option is dropped afterwards.
                    this.options[opcode - 150] = buf.readString(841906591);
                    if (!loader.stringsEnabled) {
                        this.options[opcode - 150] = null;
                    }
                } else if (155 == opcode) {
                    // Four signed bytes in the order x, y, z, w.
                    this.clipX = buf.readByte(1375494517);
                    this.clipY = buf.readByte(-1811159473);
                    this.clipZ = buf.readByte(-1679087108);
                    this.clipW = buf.readByte(-340180093);
                } else if (opcode == 158) {
                    // Opcodes 158 and 159 fix clientModeFlag, so the applyDefaults methods leave
                    // it alone.
                    this.clientModeFlag = 1;
                } else if (159 == opcode) {
                    this.clientModeFlag = 0;
                } else if (opcode == 160) {
                    int count = buf.readUnsignedByte(-1130636365);
                    this.extraValues = new int[count];
                    for (int idx = 0; idx < count; ++idx) {
                        this.extraValues[idx] = buf.readUnsignedShort((byte) -121);
                    }
                } else if (opcode == 163) {
                    this.contrast = buf.readUnsignedByte(-1130636365) * -700762087;
                } else if (164 == opcode) {
                    // Two unsigned shorts, offsetX first and offsetZ second.
                    this.offsetX = buf.readUnsignedShort((byte) -5) * -1600346975;
                    this.offsetZ = buf.readUnsignedShort((byte) -20) * 460667329;
                } else if (opcode == 165) {
                    this.offsetY = buf.readUnsignedByte(-1130636365) * 335473541;
                } else if (168 == opcode) {
                    this.mapPriority = buf.readUnsignedByte(-1130636365) * -693379423;
                } else if (opcode == 169) {
                    this.solidFlag = false;
                } else if (opcode >= 170 && opcode < 176) {
                    // Allocated once per definition, so later opcodes in 170 to 175 keep the slots
                    // already written. The slot is opcode minus 170, which is 0 to 5.
                    if (null == this.configValues) {
                        this.configValues = new int[6];
                        Arrays.fill(this.configValues, -1);
                    }
                    int value = buf.readUnsignedShort((byte) -109);
                    // 65535 is stored as -1, the same value unwritten slots hold.
                    if (65535 == value) {
                        value = -1;
                    }
                    this.configValues[opcode - 170] = value;
                } else if (249 == opcode) {
                    // Opcode 249 is a byte count, then for each entry a type byte, a 3-byte key
                    // and either a string or an int.
                    int count = buf.readUnsignedByte(-1130636365);
                    if (this.params == null) {
                        // The table is sized from this first block's count. A second opcode 249
                        // adds to the existing table without resizing it.
                        int size = MathUtil.tableSizeFor(count, (byte) 56);
                        this.params = new NodeHashTable(size);
                    }
                    for (int idx = 0; idx < count; ++idx) {
                        // A type byte of 1 means string; any other type byte is read as an int.
                        boolean isString = buf.readUnsignedByte(-1130636365) == 1;
                        int key = buf.readMedium((short) 16270);
                        ModelBuffer node;
                        if (isString) {
                            node = new StringNode(buf.readString(-1798510745));
                        } else {
                            node = new IntNode(buf.readInt(1097722201));
                        }
                        this.params.putNode(node, key);
                    }
                }
            } else {
                // Opcodes 135 and 136: one unsigned byte and one unsigned short are read and
                // discarded so the next opcode is read at the right place.
                buf.readUnsignedByte(-1130636365);
                buf.readUnsignedShort((byte) -90);
            }
        } else {
            // Shared morph branch for 106 and 118. The varbit is read first, then the varp, and a
            // raw 65535 resets each to its constructor value.
            this.varbitId = buf.readUnsignedShort((byte) -121) * -312587601;
            if (65535 == 1286949967 * this.varbitId) {
                this.varbitId = 312587601;
            }
            this.varpId = buf.readUnsignedShort((byte) -17) * 124334569;
            if (this.varpId * -1306347943 == 65535) {
                this.varpId = -124334569;
            }
            // Only opcode 118 carries an explicit fallback id. For 106 the fallback stays -1, so
            // an out-of-range var value selects no definition.
            int altId = -1;
            if (118 == opcode) {
                altId = buf.readUnsignedShort((byte) -67);
                if (65535 == altId) {
                    altId = -1;
                }
            }
            int count = buf.readUnsignedByte(-1130636365);
            // count + 1 ids are read into indexes 0 to count, and the slot at count + 1 holds the
            // fallback. Example: count 2 reads three ids into indexes 0 to 2 and stores altId at
            // index 3, giving length 4.
            this.morphIds = new int[count + 2];
            for (int idx = 0; idx <= count; ++idx) {
                this.morphIds[idx] = buf.readUnsignedShort((byte) -17);
                if (this.morphIds[idx] == 65535) {
                    this.morphIds[idx] = -1;
                }
            }
            this.morphIds[1 + count] = altId;
        }
    }

    /**
     * Returns true only when every modelIds entry is ready, and true when modelIds is null. It
     * asks about every id without stopping at the first miss and passes -1 entries as they are,
     * whereas the animated builds skip them. The int argument is not read.
     */
    public final boolean areModelsLoaded(int ignored) {
        if (null == this.modelIds) {
            return true;
        } else {
            boolean allLoaded = true;
            int[] ids = this.modelIds;
            for (int idx = 0; idx < ids.length; ++idx) {
                int id = ids[idx];
                if (!loader.modelArchive.isFileReady(id, 0, 1458791219)) {
                    allLoaded = false;
                }
            }
            return allLoaded;
        }
    }

    /**
     * Same call as buildModel; the byte argument is not read.
     */
    public final ModelRenderer2 buildModelB(RenderSettings settings, int flags, ModelCache2 animationSource,
            TextureSource textures, SizedEntity resolver, AnimationController primary, AnimationController secondary,
            AnimationController[] layers, int[] angles, int baseAngle, ModelCopy copy, byte ignored) {
        return buildModelInternal(settings, flags, animationSource, textures, resolver, primary, secondary, layers,
                angles, baseAngle, copy, -429179107 * this.animationId, true, 474710296);
    }

    /**
     * Same loop as readOpcodes; the int argument is not read.
     */
    void readOpcodesB(PacketBuffer buf, int ignored) {
        while (true) {
            int opcode = buf.readUnsignedByte(-1130636365);
            if (opcode == 0) {
                return;
            }

            decodeOpcode(buf, opcode, -818808839);
        }
    }

    /**
     * Looks up key in params and returns its string, or defaultValue when there are no params or
     * no entry. Because of the cast, the key must have been stored with type 1 in opcode 249; an
     * int entry under the key makes the cast throw ClassCastException.
     */
    public String getStringParam(int key, String defaultValue) {
        if (null == this.params) {
            return defaultValue;
        } else {
            StringNode node = (StringNode) this.params.findNode(key);
            if (node == null) {
                return defaultValue;
            } else {
                return (String) node.value;
            }
        }
    }

    /**
     * Sets every default before decoding. The tint, varbit and varp constants here are the exact
     * values decodeOpcode restores when it reads 65535, so changing one here also changes what
     * unset means there.
     */
    ObjectDefinition7() {
        this.clipW = 0;
        this.sizeMultiplier = -1558502455;
        this.minimapVisible = true;
        this.resizeX = -1032317227;
        this.resizeY = 26307968;
        this.resizeZ = 1475023232;
        this.castsShadow = false;
        this.applyShade = false;
        this.priorityRender = false;
        this.lightingRange = 0;
        this.shadeOffset = 0;
        this.zoomLevel = -237230095;
        this.cullDistance = -334310827;
        this.shadowDistance = 612797984;
        this.varbitId = 312587601;
        this.varpId = -124334569;
        this.interactive = true;
        this.smoothWalk = true;
        this.flagC = true;
        this.fogStart = 0;
        this.fogEnd = 0;
        // Lighting defaults that stay until opcode 114 replaces both bytes.
        this.lightAmbient = -96;
        this.lightDiffuse = -16;
        this.contourFlag = 0;
        this.tintA = -1315234849;
        this.tintB = 942870711;
        this.tintC = -1516073353;
        this.tintD = 441109193;
        this.decorDisplacement = 0;
        this.mapPriority = 0;
        this.animFrameLength = -1070762973;
        this.brightness = 1560885875;
        // Default mode, kept unless opcode 125 finds another.
        this.scaleMode = ScaleMode.modeG;
        this.fogDepth = -46052611;
        // -1 marks clientModeFlag as unresolved for the applyDefaults methods.
        this.clientModeFlag = -1;
        this.contrast = 700762087;
        this.offsetX = -1666932480;
        this.offsetZ = 1966719232;
        this.offsetY = 0;
        this.solidFlag = true;
    }

    /**
     * Same lookup as getStringParam, but it expects an IntNode and returns its value multiplied by
     * a constant. A string entry under the key makes the cast throw ClassCastException. The third
     * argument is not read.
     */
    public int getIntParam(int key, int defaultValue, int ignored) {
        if (this.params == null) {
            return defaultValue;
        } else {
            IntNode node = (IntNode) this.params.findNode(key);
            if (null == node) {
                return defaultValue;
            } else {
                return node.value * -1022666323;
            }
        }
    }

    /** getStringParam under the name the npc param script op (ReferenceCache2) calls. */
    public String getStringParam(int key, String defaultValue, int ignored) {
        return getStringParam(key, defaultValue);
    }

    /**
     * Same lookup and result as getStringParam; the int argument is not read.
     */
    public String getStringParamWithSlot(int key, String defaultValue, int ignored) {
        if (null == this.params) {
            return defaultValue;
        } else {
            StringNode node = (StringNode) this.params.findNode(key);
            if (node == null) {
                return defaultValue;
            } else {
                return (String) node.value;
            }
        }
    }

    /**
     * Returns the definition chosen by the current var value, or null. Example with morphIds [10,
     * -1, 12, 30] (count 2, fallback 30): a value of 0 gives definition 10, 1 gives null, 2 gives
     * 12, and -1 or 3 and above give the fallback 30. morphIds must be non-null; the builds check
     * that before calling.
     */
    public final ObjectDefinition7 getMorphDefinition(TextureSource textures, SizedEntity resolver, int ignored) {
        int index = -1;
        // The varbit wins; the varp is looked up only when no varbit is set. If the lookup returns
        // null, index stays -1 and the fallback entry is used.
        if (this.varbitId * 1286949967 != -1) {
            ModelRef ref = textures.getTextureRange(1286949967 * this.varbitId, -647858722);
            if (null != ref) {
                index = resolver.getKind(ref, (byte) 68);
            }
        } else if (this.varpId * -1306347943 != -1) {
            // The varp value comes through getSpriteSized with VarType.SPRITE and is turned into
            // an index by getType.
            ModelRef2 sprite = textures.getSpriteSized(VarType.SPRITE, this.varpId * -1306347943, 1599214059);
            if (sprite != null) {
                index = resolver.getType(sprite, (byte) 61);
            }
        }

        int[] morphs = this.morphIds;
        int id;
        // The upper bound excludes the last entry, which only the fallback path reads.
        if (index >= 0 && index < morphs.length - 1) {
            id = morphs[index];
            if (id == -1) {
                return null;
            }
            return loader.getDefinition(id, -1023353353);
        } else {
            // A negative or out-of-range index falls back to the last entry, and -1 there means no
            // morph.
            id = morphs[morphs.length - 1];
            if (-1 == id) {
                return null;
            }
        }

        return loader.getDefinition(id, 1037039159);
    }

    /**
     * Answers whether morph selection would give an id: true with no morph table, otherwise
     * whether the selected or fallback entry is not -1. It follows the same selection as
     * getMorphDefinition but loads no definition. The int argument is not read.
     */
    public boolean hasVisibleMorph(TextureSource textures, SizedEntity resolver, int ignored) {
        if (this.morphIds == null) {
            return true;
        } else {
            int index = -1;
            if (-1 != this.varbitId * 1286949967) {
                ModelRef ref = textures.getTextureRange(1286949967 * this.varbitId, -390691760);
                if (null != ref) {
                    index = resolver.getKind(ref, (byte) 35);
                }
            } else if (this.varpId * -1306347943 != -1) {
                ModelRef2 sprite = textures.getSpriteSized(VarType.SPRITE, this.varpId * -1306347943, 1599214059);
                if (sprite != null) {
                    index = resolver.getType(sprite, (byte) 111);
                }
            }

            if (index >= 0 && index < this.morphIds.length - 1) {
                if (-1 == this.morphIds[index]) {
                    return false;
                } else {
                    return true;
                }
            } else if (this.morphIds[this.morphIds.length - 1] != -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Without morphs, it checks this definition's own tintA, tintC and tintD. With morphs, it
     * loads each non -1 morph and returns true at the first one whose tintA, tintC or tintD is
     * set, without looking at this definition's own tints. A tint counts as set when its read
     * value is not -1.
     */
    public boolean hasColorOffsets(byte ignored) {
        if (null == this.morphIds) {
            return 1531158497 * this.tintA != -1 || -1 != this.tintC * 158880953
                    || -1 != this.tintD * 1838059655;
        } else {
            for (int i = 0; i < this.morphIds.length; ++i) {
                if (this.morphIds[i] != -1) {
                    // One definition lookup per non -1 morph entry, stopping at the first match.
                    ObjectDefinition7 morph = loader.getDefinition(this.morphIds[i],
                            890528029);
                    if (-1 != 1531158497 * morph.tintA || morph.tintC * 158880953 != -1
                            || -1 != morph.tintD * 1838059655) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Builds from altModelIds, or from copy.values when the copy has them. Returns null when
     * there are no ids, or while any model file is not yet ready, so callers must try again later.
     * A morphed definition hands the whole build to the selected morph.
     */
    public final ModelRenderer2 buildCachedModel(RenderSettings settings, int flags, TextureSource textures,
            SizedEntity resolver, AnimationController controller, ModelCopy copy) {
        // A morph hands the build to the selected definition's buildCachedModelAlt, which checks
        // morphIds again there, so a chain of morphs resolves one step per call.
        if (null != this.morphIds) {
            ObjectDefinition7 morph = getMorphDefinition(textures, resolver, 135420868);
            if (morph == null) {
                return null;
            }
            return morph.buildCachedModelAlt(settings, flags, textures, resolver, controller, copy, -1063084578);
        } else if (this.altModelIds == null && (copy == null || null == copy.values)) {
            return null;
        } else {
            // mask collects the caller flags and the controller's draw flags; the cached model
            // must carry all of them.
            int mask = flags;
            if (controller != null) {
                mask |= controller.getDrawFlags((byte) -66);
            }

            // Cache key: cacheKeyBase in the low bits, slotIndex shifted by 16, and copy.key
            // shifted by 24. Example with plain values 5, 2 and 3: 5 | 2 << 16 | 3 << 24 =
            // 50462725. The first part is computed as an int before widening. Keys therefore stay
            // distinct only while the base fits 16 bits and slotIndex fits 8 bits.
            long key = 2048626753 * this.cacheKeyBase | -688743115 * settings.slotIndex << 16;
            if (null != copy) {
                // The copy key is multiplied in long arithmetic before the shift, so its bits can
                // reach above bit 31 of the key.
                key |= -8779667909554886881L * copy.key << 24;
            }

            ModelRenderer2 model;
            // The lock covers only the get. The build below runs outside it, and the put takes the
            // lock again.
            synchronized (loader.cachedModels) {
                model = (ModelRenderer2) loader.cachedModels.get(key);
            }
            // Rebuild when nothing is cached or the cached priority lacks a required bit. Example:
            // cached priority 3 and mask 5 give 3 & 5 = 1, not 5, so the entry is rebuilt with
            // mask 5 | 3 = 7, and a cached entry only gains bits over time.
            if (model == null || (model.getPriority() & mask) != mask) {
                if (model != null) {
                    mask |= model.getPriority();
                }

                // buildFlags adds bits only for createSprite; setBrightness and the cached entry
                // still use mask without them.
                int buildFlags = mask;
                if (null != this.posKeys) {
                    buildFlags |= 0x4000;
                }

                if (null != this.originKeys) {
                    buildFlags |= 0x8000;
                }

                if (this.clipW != 0) {
                    buildFlags |= 524288;
                }

                // copy.values replaces altModelIds entirely when present.
                int[] ids = null != copy && copy.values != null ? copy.values : this.altModelIds;
                boolean missing = false;

                int idx;
                // Every file is checked before any is loaded, so a partial model is never built or
                // cached, and the loop does not stop at the first miss.
                synchronized (loader.modelArchive) {
                    for (idx = 0; idx < ids.length; ++idx) {
                        if (!loader.modelArchive.isFileReady(ids[idx], 0, 1993334839)) {
                            missing = true;
                        }
                    }
                }

                // The caller gets null and must call again later.
                if (missing) {
                    return null;
                }

                ModelData3[] parts = new ModelData3[ids.length];

                // All parts load inside one hold of the archive lock.
                synchronized (loader.modelArchive) {
                    for (idx = 0; idx < ids.length; ++idx) {
                        parts[idx] = ModelData3.loadModelB(loader.modelArchive,
                                ids[idx], 0);
                    }
                }

                // Parts whose revision is below 13 get shiftVertices(2); a null part is left as it
                // is.
                for (idx = 0; idx < ids.length; ++idx) {
                    if (parts[idx] != null && parts[idx].revision < 13) {
                        parts[idx].shiftVertices(2);
                    }
                }

                ModelData3 merged;
                // A single part is used directly instead of being merged.
                if (1 == parts.length) {
                    merged = parts[0];
                } else {
                    merged = new ModelData3(parts, parts.length);
                }

                // Fixed 64 and 768 here, while the animated builds pass 64 plus lightingRange and
                // 850 plus shadeOffset.
                model = settings.createSprite(merged, buildFlags, -1063628195 * loader.spriteScale, 64, 768);
                if (null != this.posKeys) {
                    short[] recolors;
                    if (null != copy && copy.shortValues != null) {
                        recolors = copy.shortValues;
                    } else {
                        recolors = this.posValues;
                    }

                    // Each key takes its value from posLookup while posLookupIndex covers its
                    // index, and the paired recolor value after that. Example: three keys with a
                    // posLookupIndex of length 1 use posLookup for key 0 and recolors[1] and
                    // recolors[2] for the others. copy.shortValues, when used, needs at least
                    // posKeys.length entries.
                    for (idx = 0; idx < this.posKeys.length; ++idx) {
                        if (null != this.posLookupIndex && idx < this.posLookupIndex.length) {
                            model.setPosition(this.posKeys[idx], posLookup[this.posLookupIndex[idx] & 255]);
                        } else {
                            model.setPosition(this.posKeys[idx], recolors[idx]);
                        }
                    }
                }

                if (null != this.originKeys) {
                    short[] originTargets;
                    // copy.secondShortValues, when used, needs at least originKeys.length entries.
                    if (copy != null && null != copy.secondShortValues) {
                        originTargets = copy.secondShortValues;
                    } else {
                        originTargets = this.originValues;
                    }

                    for (idx = 0; idx < this.originKeys.length; ++idx) {
                        model.setOrigin(this.originKeys[idx], originTargets[idx]);
                    }
                }

                // clipW is passed masked to 0 to 255; the other three bytes go unmasked.
                if (this.clipW != 0) {
                    model.setClip(this.clipX, this.clipY, this.clipZ, this.clipW & 255);
                }

                // The cached model gets the widened mask; the returned model gets flags below.
                model.setBrightness(mask);
                synchronized (loader.cachedModels) {
                    // The cache takes the value first and the key second.
                    loader.cachedModels.put(model, key);
                }
            }

            // With a controller, the cached model is copied before drawLayer so the cached
            // geometry stays unchanged; without one, the cached instance itself is returned.
            if (null != controller) {
                model = model.copy((byte) 1, mask, true);
                controller.drawLayer(model, 0, (byte) 1);
            }

            // The last setBrightness uses flags, not mask.
            model.setBrightness(flags);
            return model;
        }
    }

    /**
     * Returns -1 for every slot when no opcode 170 to 175 was decoded. Otherwise slot must be 0 to
     * 5, or the array access throws. The int argument is not read.
     */
    public int getConfigValue(int slot, int ignored) {
        if (null == this.configValues) {
            return -1;
        } else {
            return this.configValues[slot];
        }
    }

    /**
     * Delegates to getConfigValue with the same arguments.
     */
    public int getConfig(int slot, int ignored) {
        return getConfigValue(slot, ignored);
    }

    /**
     * Same loop as readOpcodes, feeding decodeOpcode until a 0 byte.
     */
    void readOpcodesC(PacketBuffer buf) {
        while (true) {
            int opcode = buf.readUnsignedByte(-1130636365);
            if (opcode == 0) {
                return;
            }

            decodeOpcode(buf, opcode, -760904712);
        }
    }

    /**
     * Must run once after decoding and before building. A null modelIds becomes an empty array, so
     * build loops see zero parts, and an unresolved clientModeFlag is set from loader.clientMode.
     */
    void applyDefaults() {
        if (null == this.modelIds) {
            this.modelIds = new int[0];
        }

        if (this.clientModeFlag == -1) {
            if (loader.clientMode == ClientMode.PRIMARY) {
                this.clientModeFlag = 1;
            } else {
                this.clientModeFlag = 0;
            }
        }

    }

    /**
     * Same lookup and result as getStringParam; a non-string entry under the key throws
     * ClassCastException.
     */
    public String getStringParamCopy(int key, String defaultValue) {
        if (null == this.params) {
            return defaultValue;
        } else {
            StringNode node = (StringNode) this.params.findNode(key);
            if (node == null) {
                return defaultValue;
            } else {
                return (String) node.value;
            }
        }
    }

    /**
     * Same steps as applyDefaults.
     */
    void applyDefaultsAgain() {
        if (null == this.modelIds) {
            this.modelIds = new int[0];
        }

        if (this.clientModeFlag == -1) {
            if (loader.clientMode == ClientMode.PRIMARY) {
                this.clientModeFlag = 1;
            } else {
                this.clientModeFlag = 0;
            }
        }

    }

    /**
     * Builds an animated model from modelIds through loader.cachedModelsAlt. It bakes the
     * animation's per-part transforms into the cached geometry, then applies angles, layers and
     * controllers to a copy. It returns null when the morph resolves to nothing or a file is not
     * ready. The morph path goes to the morph's buildModelInternal, not back into this method.
     */
    public final ModelRenderer2 buildAnimatedModelA(RenderSettings settings, int flags, ModelCache2 animationSource,
            TextureSource textures, SizedEntity resolver, AnimationController primary, AnimationController secondary,
            AnimationController[] layers, int[] angles, int baseAngle, ModelCopy copy, int animationOverride,
            boolean useDefaultAnimation) {
        if (null != this.morphIds) {
            ObjectDefinition7 morph = getMorphDefinition(textures, resolver, 135420868);
            if (morph == null) {
                return null;
            }
            return morph.buildModelInternal(settings, flags, animationSource, textures, resolver, primary, secondary,
                    layers, angles, baseAngle, copy, animationOverride, useDefaultAnimation, 247644470);
        } else {
            int mask = flags;
            // Example: flags 0 with both resize values different from 128 gives mask 2 | 5 = 7.
            if (128 != 1731889547 * this.resizeZ) {
                mask |= 2;
            }

            if (128 != this.resizeY * -1025111725) {
                mask |= 5;
            }

            boolean hasControllers = false;
            // A null layers array counts as zero layers. Null entries inside it are skipped here
            // but still take a bit position when drawing below.
            int layerCount = null != layers ? layers.length : 0;

            for (int idx = 0; idx < layerCount; ++idx) {
                if (null != layers[idx]) {
                    mask |= layers[idx].getDrawFlags((byte) -87);
                    hasControllers = true;
                }
            }

            if (null != primary) {
                mask |= primary.getDrawFlags((byte) -73);
                // hasControllers decides below whether the copy needs any further work.
                hasControllers = true;
            }

            if (secondary != null) {
                mask |= secondary.getDrawFlags((byte) -25);
                hasControllers = true;
            }

            // Same key layout as the cached builds, but it is stored in cachedModelsAlt, a
            // separate cache, so an equal key does not collide with buildCachedModel's entry.
            long key = 2048626753 * this.cacheKeyBase | -688743115 * settings.slotIndex << 16;
            if (copy != null) {
                key |= -8779667909554886881L * copy.key << 24;
            }

            ModelRenderer2 cached;
            synchronized (loader.cachedModelsAlt) {
                cached = (ModelRenderer2) loader.cachedModelsAlt.get(key);
            }

            AnimationSet animation = null;
            // The override is used only when useDefaultAnimation is false and the override is not
            // -1. Otherwise the own animationId is used, and no animation when that is -1.
            // Example: false with 7 loads set 7; true with 7 loads the own id.
            if (!useDefaultAnimation && -1 != animationOverride) {
                animation = animationSource.loadModelPrimary(animationOverride, 317085819);
            } else if (-1 != -429179107 * this.animationId) {
                animation = animationSource.loadModelPrimary(this.animationId * -429179107, -1562787445);
            }

            // Same rebuild test as the cached builds: reuse only when the cached priority already
            // holds every bit of mask.
            if (cached == null || (cached.getPriority() & mask) != mask) {
                if (cached != null) {
                    mask |= cached.getPriority();
                }

                int buildFlags = mask;
                if (null != this.posKeys) {
                    buildFlags |= 0x4000;
                }

                if (null != this.originKeys) {
                    buildFlags |= 0x8000;
                }

                if (0 != this.clipW) {
                    buildFlags |= 524288;
                }

                // copy.values replaces modelIds when present.
                int[] ids = null != copy && copy.values != null ? copy.values : this.modelIds;
                boolean missing = false;

                synchronized (loader.modelArchive) {
                    for (int idx = 0; idx < ids.length; ++idx) {
                        // Entries of -1 mark empty part slots: they are not checked or loaded, and
                        // their parts stay null.
                        if (-1 != ids[idx] && !loader.modelArchive.isFileReady(ids[idx], 0, 1466813715)) {
                            missing = true;
                        }
                    }
                }

                if (missing) {
                    return null;
                }

                ModelData3[] parts = new ModelData3[ids.length];

                // The archive lock is taken once per part here, not once for the whole loop.
                for (int partIdx = 0; partIdx < ids.length; ++partIdx) {
                    if (-1 != ids[partIdx]) {
                        synchronized (loader.modelArchive) {
                            parts[partIdx] = ModelData3.loadModelB(loader.modelArchive, ids[partIdx], 0);
                        }

                        if (null != parts[partIdx]) {
                            if (parts[partIdx].revision < 13) {
                                parts[partIdx].shiftVertices(2);
                            }

                            // Offsets are looked up by part position and applied after the
                            // revision shift.
                            if (null != this.vertexOffsets && null != this.vertexOffsets[partIdx]) {
                                parts[partIdx].translateVertices(this.vertexOffsets[partIdx][0],
                                        this.vertexOffsets[partIdx][1], this.vertexOffsets[partIdx][2]);
                            }
                        }
                    }
                }

                // Transforms are baked into the part geometry before caching. Each row holds move
                // x, y, z then rotate x, y, z, and the rotations are shifted left by 3, which
                // multiplies them by 8. Example: row [4, 0, -2, 16, 0, 0] rotates x by 128, then
                // translates by (4, 0, -2).
                if (animation != null && animation.transforms != null) {
                    for (int partIdx = 0; partIdx < animation.transforms.length; ++partIdx) {
                        // Rows beyond the part count and rows for null parts are skipped; a null
                        // row leaves all six values at 0.
                        if (partIdx < parts.length && parts[partIdx] != null) {
                            int moveX = 0;
                            int moveY = 0;
                            int moveZ = 0;
                            int rotateX = 0;
                            int rotateY = 0;
                            int rotateZ = 0;
                            if (animation.transforms[partIdx] != null) {
                                moveX = animation.transforms[partIdx][0];
                                moveY = animation.transforms[partIdx][1];
                                moveZ = animation.transforms[partIdx][2];
                                rotateX = animation.transforms[partIdx][3] << 3;
                                rotateY = animation.transforms[partIdx][4] << 3;
                                rotateZ = animation.transforms[partIdx][5] << 3;
                            }

                            // Rotation runs before translation, and each step is skipped when all
                            // three of its values are 0.
                            if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                                parts[partIdx].rotateVertices(rotateX, rotateY, rotateZ);
                            }

                            if (0 != moveX || moveY != 0 || moveZ != 0) {
                                parts[partIdx].translateVertices(moveX, moveY, moveZ);
                            }
                        }
                    }
                }

                ModelData3 model;
                if (parts.length == 1) {
                    model = parts[0];
                } else {
                    model = new ModelData3(parts, parts.length);
                }

                // The lighting arguments come from the read values. Example: lightingRange 10 and
                // shadeOffset -20 give 74 and 830.
                cached = settings.createSprite(model, buildFlags, loader.spriteScale * -1063628195,
                        -1324181283 * this.lightingRange + 64, 850 + this.shadeOffset * -38116515);
                if (this.posKeys != null) {
                    short[] recolors;
                    if (copy != null && null != copy.shortValues) {
                        recolors = copy.shortValues;
                    } else {
                        recolors = this.posValues;
                    }

                    for (int partIdx = 0; partIdx < this.posKeys.length; ++partIdx) {
                        if (this.posLookupIndex != null && partIdx < this.posLookupIndex.length) {
                            cached.setPosition(this.posKeys[partIdx],
                                    posLookup[this.posLookupIndex[partIdx] & 255]);
                        } else {
                            cached.setPosition(this.posKeys[partIdx], recolors[partIdx]);
                        }
                    }
                }

                if (null != this.originKeys) {
                    short[] originTargets;
                    if (copy != null && copy.secondShortValues != null) {
                        originTargets = copy.secondShortValues;
                    } else {
                        originTargets = this.originValues;
                    }

                    for (int partIdx = 0; partIdx < this.originKeys.length; ++partIdx) {
                        cached.setOrigin(this.originKeys[partIdx], originTargets[partIdx]);
                    }
                }

                if (0 != this.clipW) {
                    cached.setClip(this.clipX, this.clipY, this.clipZ, this.clipW & 255);
                }

                cached.setBrightness(mask);
                synchronized (loader.cachedModelsAlt) {
                    loader.cachedModelsAlt.put(cached, key);
                }
            }

            // Everything after this works on a copy made with mask, so angles and controllers
            // never change the cached model.
            ModelRenderer2 result = cached.copy((byte) 4, mask, true);
            boolean hasAngles = false;
            if (null != angles) {
                // angles, when non-null, needs at least 12 entries; -1 marks an unused slot.
                for (int idx = 0; idx < 12; ++idx) {
                    if (angles[idx] != -1) {
                        hasAngles = true;
                    }
                }
            }

            // With nothing to apply, the plain copy is returned.
            if (!hasControllers && !hasAngles) {
                return result;
            } else {
                BoundingVolume[] volumes = null;
                if (null != animation) {
                    // volumes come from the animation; with no animation they stay null and both
                    // volume passes below are skipped.
                    volumes = animation.getBoundingVolumes((byte) 4);
                }

                int layer;
                int bit;
                // Volume passes run only when some angle is set: a first pass with true before the
                // layers are drawn, and a second pass with false after the angle rotations.
                // setTexture receives them in that order.
                if (hasAngles && null != volumes) {
                    for (layer = 0; layer < 12; ++layer) {
                        if (null != volumes[layer]) {
                            bit = 1 << layer;
                            result.setTexture(volumes[layer], bit, true);
                        }
                    }
                }

                layer = 0;
                bit = 1;

                // Layer i draws with bit 1 << i. The bit advances even for null layers, so each
                // position stays tied to its array index.
                while (layer < layerCount) {
                    if (null != layers[layer]) {
                        layers[layer].drawAt(result, 0, bit, (byte) 1);
                    }

                    ++layer;
                    bit <<= 1;
                }

                int slot;
                if (hasAngles) {
                    for (slot = 0; slot < 12; ++slot) {
                        if (angles[slot] != -1) {
                            // The angle is taken relative to baseAngle and wrapped into 0 to
                            // 16383. Example: angle 100 with base 16000 gives -15900 & 16383 =
                            // 484.
                            int angle = angles[slot] - baseAngle & 16383;
                            BoundingVolume rotation = new BoundingVolume();
                            // Each used slot gets a rotation about the y axis (0, 1, 0).
                            rotation.setAxisAngle(0.0F, 1.0F, 0.0F,
                                    SineTable.angleToRadians(angle));
                            int slotBit = 1 << slot;
                            result.setTexture(rotation, slotBit, false);
                        }
                    }
                }

                if (hasAngles && null != volumes) {
                    for (slot = 0; slot < 12; ++slot) {
                        if (null != volumes[slot]) {
                            bit = 1 << slot;
                            result.setTexture(volumes[slot], bit, false);
                        }
                    }
                }

                // Two controllers are combined in one blendModelPair call; a single controller
                // draws its own layer.
                if (null != primary && secondary != null) {
                    ScaleSext.blendModelPair(result, primary, secondary, 16711935);
                } else if (null != primary) {
                    primary.drawLayer(result, 0, (byte) 1);
                } else if (null != secondary) {
                    secondary.drawLayer(result, 0, (byte) 1);
                }

                // setTranslation gets resizeY, resizeZ, resizeY, and is skipped when both read
                // values equal 128.
                if (128 != -1025111725 * this.resizeY || this.resizeZ * 1731889547 != 128) {
                    result.setTranslation(-1025111725 * this.resizeY, 1731889547 * this.resizeZ,
                            -1025111725 * this.resizeY);
                }

                // The returned model gets the caller flags, not the widened mask.
                result.setBrightness(flags);
                return result;
            }
        }
    }

    /**
     * Same selection as getMorphDefinition; morphIds must be non-null, since its length is read
     * unconditionally.
     */
    public final ObjectDefinition7 findMorphA(TextureSource textures, SizedEntity resolver) {
        int index = -1;
        if (this.varbitId * 1286949967 != -1) {
            ModelRef ref = textures.getTextureRange(1286949967 * this.varbitId, 588193332);
            if (null != ref) {
                index = resolver.getKind(ref, (byte) -40);
            }
        } else if (this.varpId * -1306347943 != -1) {
            ModelRef2 sprite = textures.getSpriteSized(VarType.SPRITE, this.varpId * -1306347943, 1599214059);
            if (sprite != null) {
                index = resolver.getType(sprite, (byte) 90);
            }
        }

        int[] morphs = this.morphIds;
        int id;
        if (index >= 0 && index < morphs.length - 1) {
            id = morphs[index];
            if (id == -1) {
                return null;
            }
            return loader.getDefinition(id, 1324010112);
        } else {
            id = morphs[morphs.length - 1];
            if (-1 == id) {
                return null;
            }
        }

        return loader.getDefinition(id, 1561822860);
    }

    /**
     * Builds an animated model from modelIds or copy.values, using cachedModelsAlt. Returns null
     * when the selected morph id is -1, or while any model file is not ready. The last argument is
     * not read.
     */
    public final ModelRenderer2 buildModelInternal(RenderSettings settings, int flags, ModelCache2 animationSource,
            TextureSource textures, SizedEntity resolver, AnimationController primary, AnimationController secondary,
            AnimationController[] layers, int[] angles, int baseAngle, ModelCopy copy, int animationOverride,
            boolean useDefaultAnimation, int ignored) {
        // A morph definition recurses into the morph's own buildModelInternal, passing the same
        // override and useDefaultAnimation on.
        if (null != this.morphIds) {
            ObjectDefinition7 morph = getMorphDefinition(textures, resolver, 135420868);
            if (morph == null) {
                return null;
            }
            return morph.buildModelInternal(settings, flags, animationSource, textures, resolver, primary, secondary,
                    layers, angles, baseAngle, copy, animationOverride, useDefaultAnimation, 1588509227);
        } else {
            // The mask starts from the caller flags; resize bits and controller flags are ORed in
            // before the cache lookup.
            int mask = flags;
            if (128 != 1731889547 * this.resizeZ) {
                mask |= 2;
            }

            if (128 != this.resizeY * -1025111725) {
                mask |= 5;
            }

            boolean hasControllers = false;
            // Example: a layers array of length 3 with one null entry still gives layerCount 3 and
            // sets hasControllers from the other two.
            int layerCount = null != layers ? layers.length : 0;

            for (int idx = 0; idx < layerCount; ++idx) {
                if (null != layers[idx]) {
                    mask |= layers[idx].getDrawFlags((byte) -104);
                    hasControllers = true;
                }
            }

            if (null != primary) {
                mask |= primary.getDrawFlags((byte) -2);
                hasControllers = true;
            }

            if (secondary != null) {
                mask |= secondary.getDrawFlags((byte) 23);
                hasControllers = true;
            }

            // Example: if the multiplied cacheKeyBase is 7, the multiplied slotIndex is 1 and the
            // multiplied copy key is 2, the key is 7 | 65536 | 33554432 = 33619975.
            long key = 2048626753 * this.cacheKeyBase | -688743115 * settings.slotIndex << 16;
            if (copy != null) {
                key |= -8779667909554886881L * copy.key << 24;
            }

            ModelRenderer2 cached;
            // The lookup holds the cache lock only for the get.
            synchronized (loader.cachedModelsAlt) {
                cached = (ModelRenderer2) loader.cachedModelsAlt.get(key);
            }

            AnimationSet animation = null;
            // The animation is loaded even on a cache hit, because its bounding volumes are used
            // after the cache step.
            if (!useDefaultAnimation && -1 != animationOverride) {
                animation = animationSource.loadModelPrimary(animationOverride, -1253413521);
            } else if (-1 != -429179107 * this.animationId) {
                animation = animationSource.loadModelPrimary(this.animationId * -429179107, 1537443716);
            }

            // Example: cached priority 6 with mask 4 gives 6 & 4 = 4, equal to mask, so the cached
            // model is reused; cached priority 1 with mask 2 forces a rebuild with mask 3.
            if (cached == null || (cached.getPriority() & mask) != mask) {
                if (cached != null) {
                    mask |= cached.getPriority();
                }

                int buildFlags = mask;
                if (null != this.posKeys) {
                    buildFlags |= 0x4000;
                }

                if (null != this.originKeys) {
                    buildFlags |= 0x8000;
                }

                if (0 != this.clipW) {
                    buildFlags |= 524288;
                }

                // The copy's values, when present, are the part list; otherwise the definition's
                // own modelIds.
                int[] ids = null != copy && copy.values != null ? copy.values : this.modelIds;
                boolean missing = false;

                // The readiness check holds the archive lock across all ids and reports a miss
                // only after asking about each of them.
                synchronized (loader.modelArchive) {
                    for (int idx = 0; idx < ids.length; ++idx) {
                        if (-1 != ids[idx] && !loader.modelArchive.isFileReady(ids[idx], 0, 2141984934)) {
                            missing = true;
                        }
                    }
                }

                if (missing) {
                    return null;
                }

                ModelData3[] parts = new ModelData3[ids.length];

                // Part positions follow the id list, so a -1 id leaves a null gap at the same
                // index.
                for (int partIdx = 0; partIdx < ids.length; ++partIdx) {
                    if (-1 != ids[partIdx]) {
                        synchronized (loader.modelArchive) {
                            parts[partIdx] = ModelData3.loadModelB(loader.modelArchive, ids[partIdx], 0);
                        }

                        if (null != parts[partIdx]) {
                            // The revision test and the optional offset run only for parts that
                            // loaded.
                            if (parts[partIdx].revision < 13) {
                                parts[partIdx].shiftVertices(2);
                            }

                            // Example: vertexOffsets[1] = [0, -5, 3] moves every vertex of part 1
                            // by (0, -5, 3).
                            if (null != this.vertexOffsets && null != this.vertexOffsets[partIdx]) {
                                parts[partIdx].translateVertices(this.vertexOffsets[partIdx][0],
                                        this.vertexOffsets[partIdx][1], this.vertexOffsets[partIdx][2]);
                            }
                        }
                    }
                }

                // Animation rows are matched to parts by index; extra rows or missing parts are
                // ignored.
                if (animation != null && animation.transforms != null) {
                    for (int partIdx = 0; partIdx < animation.transforms.length; ++partIdx) {
                        if (partIdx < parts.length && parts[partIdx] != null) {
                            int moveX = 0;
                            int moveY = 0;
                            int moveZ = 0;
                            int rotateX = 0;
                            int rotateY = 0;
                            int rotateZ = 0;
                            if (animation.transforms[partIdx] != null) {
                                moveX = animation.transforms[partIdx][0];
                                moveY = animation.transforms[partIdx][1];
                                moveZ = animation.transforms[partIdx][2];
                                // Example: a rotate x entry of 3 becomes 24 after the shift by 3.
                                rotateX = animation.transforms[partIdx][3] << 3;
                                rotateY = animation.transforms[partIdx][4] << 3;
                                rotateZ = animation.transforms[partIdx][5] << 3;
                            }

                            // Parts with all-zero rotation skip rotateVertices entirely.
                            if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                                parts[partIdx].rotateVertices(rotateX, rotateY, rotateZ);
                            }

                            if (0 != moveX || moveY != 0 || moveZ != 0) {
                                parts[partIdx].translateVertices(moveX, moveY, moveZ);
                            }
                        }
                    }
                }

                // A multi-part list is merged into one ModelData3 through its constructor.
                ModelData3 model;
                if (parts.length == 1) {
                    model = parts[0];
                } else {
                    model = new ModelData3(parts, parts.length);
                }

                // Example: read values lightingRange -4 and shadeOffset 30 give 60 and 880.
                cached = settings.createSprite(model, buildFlags, loader.spriteScale * -1063628195,
                        -1324181283 * this.lightingRange + 64, 850 + this.shadeOffset * -38116515);
                // A copy with shortValues overrides posValues but not posLookup; the lookup still
                // wins for indexes covered by posLookupIndex.
                if (this.posKeys != null) {
                    short[] recolors;
                    if (copy != null && null != copy.shortValues) {
                        recolors = copy.shortValues;
                    } else {
                        recolors = this.posValues;
                    }

                    for (int partIdx = 0; partIdx < this.posKeys.length; ++partIdx) {
                        if (this.posLookupIndex != null && partIdx < this.posLookupIndex.length) {
                            cached.setPosition(this.posKeys[partIdx],
                                    posLookup[this.posLookupIndex[partIdx] & 255]);
                        } else {
                            cached.setPosition(this.posKeys[partIdx], recolors[partIdx]);
                        }
                    }
                }

                // Like the pos values, copy.secondShortValues overrides originValues when present
                // and needs at least originKeys.length entries.
                if (null != this.originKeys) {
                    short[] originTargets;
                    if (copy != null && copy.secondShortValues != null) {
                        originTargets = copy.secondShortValues;
                    } else {
                        originTargets = this.originValues;
                    }

                    for (int partIdx = 0; partIdx < this.originKeys.length; ++partIdx) {
                        cached.setOrigin(this.originKeys[partIdx], originTargets[partIdx]);
                    }
                }

                // Clipping applies only when clipW is nonzero.
                if (0 != this.clipW) {
                    cached.setClip(this.clipX, this.clipY, this.clipZ, this.clipW & 255);
                }

                // The cached model gets the full mask so later calls needing fewer bits can reuse
                // it.
                cached.setBrightness(mask);
                // The cache takes the value first and the key second.
                synchronized (loader.cachedModelsAlt) {
                    loader.cachedModelsAlt.put(cached, key);
                }
            }

            // The returned model is a copy built with mask.
            ModelRenderer2 result = cached.copy((byte) 4, mask, true);
            boolean hasAngles = false;
            // A null angles array means no angle work; any slot other than -1 turns it on.
            if (null != angles) {
                for (int idx = 0; idx < 12; ++idx) {
                    if (angles[idx] != -1) {
                        hasAngles = true;
                    }
                }
            }

            // Example: no layers, no primary or secondary, and all 12 angles -1 return the copy at
            // once.
            if (!hasControllers && !hasAngles) {
                return result;
            } else {
                BoundingVolume[] volumes = null;
                if (null != animation) {
                    // Bounding volumes exist only when an animation was loaded above.
                    volumes = animation.getBoundingVolumes((byte) 4);
                }

                int layer;
                int bit;
                // This first volume pass uses true; the matching later pass uses false.
                if (hasAngles && null != volumes) {
                    for (layer = 0; layer < 12; ++layer) {
                        if (null != volumes[layer]) {
                            bit = 1 << layer;
                            result.setTexture(volumes[layer], bit, true);
                        }
                    }
                }

                layer = 0;
                bit = 1;

                // Example: three layers draw with bits 1, 2 and 4 in that order.
                while (layer < layerCount) {
                    if (null != layers[layer]) {
                        layers[layer].drawAt(result, 0, bit, (byte) 1);
                    }

                    ++layer;
                    bit <<= 1;
                }

                int slot;
                if (hasAngles) {
                    for (slot = 0; slot < 12; ++slot) {
                        if (angles[slot] != -1) {
                            // Example: angle 0 with base 1 gives -1 & 16383 = 16383.
                            int angle = angles[slot] - baseAngle & 16383;
                            BoundingVolume rotation = new BoundingVolume();
                            // The radians come from SineTable.angleToRadians for the wrapped
                            // angle.
                            rotation.setAxisAngle(0.0F, 1.0F, 0.0F,
                                    SineTable.angleToRadians(angle));
                            int slotBit = 1 << slot;
                            result.setTexture(rotation, slotBit, false);
                        }
                    }
                }

                // The second volume pass comes after the angle rotations for the same slots.
                if (hasAngles && null != volumes) {
                    for (slot = 0; slot < 12; ++slot) {
                        if (null != volumes[slot]) {
                            bit = 1 << slot;
                            result.setTexture(volumes[slot], bit, false);
                        }
                    }
                }

                // With both controllers, blendModelPair handles them together; otherwise only the
                // present one draws.
                if (null != primary && secondary != null) {
                    ScaleSext.blendModelPair(result, primary, secondary, 16711935);
                } else if (null != primary) {
                    primary.drawLayer(result, 0, (byte) 1);
                } else if (null != secondary) {
                    secondary.drawLayer(result, 0, (byte) 1);
                }

                // Example: a resizeY read value of 200 with resizeZ at 128 still triggers
                // setTranslation(200, 128, 200).
                if (128 != -1025111725 * this.resizeY || this.resizeZ * 1731889547 != 128) {
                    result.setTranslation(-1025111725 * this.resizeY, 1731889547 * this.resizeZ,
                            -1025111725 * this.resizeY);
                }

                // Caller flags go on the returned model.
                result.setBrightness(flags);
                return result;
            }
        }
    }

    /**
     * Same answer as hasVisibleMorph: true without morphs, otherwise whether the selected or
     * fallback id is not -1.
     */
    public boolean hasVisibleMorphD(TextureSource textures, SizedEntity resolver) {
        if (this.morphIds == null) {
            return true;
        } else {
            int index = -1;
            if (-1 != this.varbitId * 1286949967) {
                ModelRef ref = textures.getTextureRange(1286949967 * this.varbitId, -529416916);
                if (null != ref) {
                    index = resolver.getKind(ref, (byte) -74);
                }
            } else if (this.varpId * -1306347943 != -1) {
                ModelRef2 sprite = textures.getSpriteSized(VarType.SPRITE, this.varpId * -1306347943, 1599214059);
                if (sprite != null) {
                    index = resolver.getType(sprite, (byte) 126);
                }
            }

            if (index >= 0 && index < this.morphIds.length - 1) {
                if (-1 == this.morphIds[index]) {
                    return false;
                } else {
                    return true;
                }
            } else if (this.morphIds[this.morphIds.length - 1] != -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same steps and result as buildAnimatedModelA: morph redirect to buildModelInternal,
     * cachedModelsAlt lookup, baked animation, then angles, layers and controllers on a copy.
     */
    public final ModelRenderer2 buildAnimatedModelB(RenderSettings settings, int flags, ModelCache2 animationSource,
            TextureSource textures, SizedEntity resolver, AnimationController primary, AnimationController secondary,
            AnimationController[] layers, int[] angles, int baseAngle, ModelCopy copy, int animationOverride,
            boolean useDefaultAnimation) {
        // A null morph selection yields null rather than building this definition's own models.
        if (null != this.morphIds) {
            ObjectDefinition7 morph = getMorphDefinition(textures, resolver, 135420868);
            if (morph == null) {
                return null;
            }
            return morph.buildModelInternal(settings, flags, animationSource, textures, resolver, primary, secondary,
                    layers, angles, baseAngle, copy, animationOverride, useDefaultAnimation, 1907469497);
        } else {
            // Example: flags 16 with only resizeY differing from 128 gives mask 21.
            int mask = flags;
            if (128 != 1731889547 * this.resizeZ) {
                mask |= 2;
            }

            if (128 != this.resizeY * -1025111725) {
                mask |= 5;
            }

            boolean hasControllers = false;
            int layerCount = null != layers ? layers.length : 0;

            for (int idx = 0; idx < layerCount; ++idx) {
                if (null != layers[idx]) {
                    mask |= layers[idx].getDrawFlags((byte) -93);
                    hasControllers = true;
                }
            }

            if (null != primary) {
                mask |= primary.getDrawFlags((byte) 13);
                hasControllers = true;
            }

            if (secondary != null) {
                mask |= secondary.getDrawFlags((byte) -11);
                hasControllers = true;
            }

            // Key layout as in the other builds; entries live in cachedModelsAlt.
            long key = 2048626753 * this.cacheKeyBase | -688743115 * settings.slotIndex << 16;
            if (copy != null) {
                key |= -8779667909554886881L * copy.key << 24;
            }

            ModelRenderer2 cached;
            synchronized (loader.cachedModelsAlt) {
                cached = (ModelRenderer2) loader.cachedModelsAlt.get(key);
            }

            // No animation is loaded when both the override path and the own animationId are
            // unavailable.
            AnimationSet animation = null;
            if (!useDefaultAnimation && -1 != animationOverride) {
                animation = animationSource.loadModelPrimary(animationOverride, -1116798338);
            } else if (-1 != -429179107 * this.animationId) {
                animation = animationSource.loadModelPrimary(this.animationId * -429179107, 516414526);
            }

            // The cached entry is rebuilt only when it lacks a bit of mask.
            if (cached == null || (cached.getPriority() & mask) != mask) {
                if (cached != null) {
                    mask |= cached.getPriority();
                }

                int buildFlags = mask;
                if (null != this.posKeys) {
                    buildFlags |= 0x4000;
                }

                if (null != this.originKeys) {
                    buildFlags |= 0x8000;
                }

                if (0 != this.clipW) {
                    buildFlags |= 524288;
                }

                // copy.values replaces modelIds when present.
                int[] ids = null != copy && copy.values != null ? copy.values : this.modelIds;
                boolean missing = false;

                synchronized (loader.modelArchive) {
                    for (int idx = 0; idx < ids.length; ++idx) {
                        if (-1 != ids[idx] && !loader.modelArchive.isFileReady(ids[idx], 0, 1987999041)) {
                            missing = true;
                        }
                    }
                }

                if (missing) {
                    return null;
                }

                ModelData3[] parts = new ModelData3[ids.length];

                // Null gaps in parts come from -1 ids or from parts that failed to load.
                for (int partIdx = 0; partIdx < ids.length; ++partIdx) {
                    if (-1 != ids[partIdx]) {
                        synchronized (loader.modelArchive) {
                            parts[partIdx] = ModelData3.loadModelB(loader.modelArchive, ids[partIdx], 0);
                        }

                        if (null != parts[partIdx]) {
                            if (parts[partIdx].revision < 13) {
                                parts[partIdx].shiftVertices(2);
                            }

                            if (null != this.vertexOffsets && null != this.vertexOffsets[partIdx]) {
                                parts[partIdx].translateVertices(this.vertexOffsets[partIdx][0],
                                        this.vertexOffsets[partIdx][1], this.vertexOffsets[partIdx][2]);
                            }
                        }
                    }
                }

                // Rows apply rotation, then translation, to each loaded part.
                if (animation != null && animation.transforms != null) {
                    for (int partIdx = 0; partIdx < animation.transforms.length; ++partIdx) {
                        if (partIdx < parts.length && parts[partIdx] != null) {
                            int moveX = 0;
                            int moveY = 0;
                            int moveZ = 0;
                            int rotateX = 0;
                            int rotateY = 0;
                            int rotateZ = 0;
                            if (animation.transforms[partIdx] != null) {
                                moveX = animation.transforms[partIdx][0];
                                moveY = animation.transforms[partIdx][1];
                                moveZ = animation.transforms[partIdx][2];
                                rotateX = animation.transforms[partIdx][3] << 3;
                                rotateY = animation.transforms[partIdx][4] << 3;
                                rotateZ = animation.transforms[partIdx][5] << 3;
                            }

                            if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                                parts[partIdx].rotateVertices(rotateX, rotateY, rotateZ);
                            }

                            if (0 != moveX || moveY != 0 || moveZ != 0) {
                                parts[partIdx].translateVertices(moveX, moveY, moveZ);
                            }
                        }
                    }
                }

                ModelData3 model;
                if (parts.length == 1) {
                    model = parts[0];
                } else {
                    model = new ModelData3(parts, parts.length);
                }

                // Lighting arguments are 64 plus lightingRange and 850 plus shadeOffset, as read
                // values.
                cached = settings.createSprite(model, buildFlags, loader.spriteScale * -1063628195,
                        -1324181283 * this.lightingRange + 64, 850 + this.shadeOffset * -38116515);
                if (this.posKeys != null) {
                    short[] recolors;
                    if (copy != null && null != copy.shortValues) {
                        recolors = copy.shortValues;
                    } else {
                        recolors = this.posValues;
                    }

                    // posLookup covers the leading keys; recolors covers the rest.
                    for (int partIdx = 0; partIdx < this.posKeys.length; ++partIdx) {
                        if (this.posLookupIndex != null && partIdx < this.posLookupIndex.length) {
                            cached.setPosition(this.posKeys[partIdx],
                                    posLookup[this.posLookupIndex[partIdx] & 255]);
                        } else {
                            cached.setPosition(this.posKeys[partIdx], recolors[partIdx]);
                        }
                    }
                }

                if (null != this.originKeys) {
                    short[] originTargets;
                    if (copy != null && copy.secondShortValues != null) {
                        originTargets = copy.secondShortValues;
                    } else {
                        originTargets = this.originValues;
                    }

                    for (int partIdx = 0; partIdx < this.originKeys.length; ++partIdx) {
                        cached.setOrigin(this.originKeys[partIdx], originTargets[partIdx]);
                    }
                }

                if (0 != this.clipW) {
                    cached.setClip(this.clipX, this.clipY, this.clipZ, this.clipW & 255);
                }

                cached.setBrightness(mask);
                synchronized (loader.cachedModelsAlt) {
                    loader.cachedModelsAlt.put(cached, key);
                }
            }

            // The cached model itself is never returned from here; only this copy is.
            ModelRenderer2 result = cached.copy((byte) 4, mask, true);
            boolean hasAngles = false;
            if (null != angles) {
                for (int idx = 0; idx < 12; ++idx) {
                    if (angles[idx] != -1) {
                        hasAngles = true;
                    }
                }
            }

            // The copy is returned untouched when there are no controllers and no angles.
            if (!hasControllers && !hasAngles) {
                return result;
            } else {
                BoundingVolume[] volumes = null;
                if (null != animation) {
                    volumes = animation.getBoundingVolumes((byte) 4);
                }

                int layer;
                int bit;
                if (hasAngles && null != volumes) {
                    for (layer = 0; layer < 12; ++layer) {
                        if (null != volumes[layer]) {
                            bit = 1 << layer;
                            result.setTexture(volumes[layer], bit, true);
                        }
                    }
                }

                layer = 0;
                bit = 1;

                // Each layer's bit doubles per index, starting from 1.
                while (layer < layerCount) {
                    if (null != layers[layer]) {
                        layers[layer].drawAt(result, 0, bit, (byte) 1);
                    }

                    ++layer;
                    bit <<= 1;
                }

                int slot;
                if (hasAngles) {
                    for (slot = 0; slot < 12; ++slot) {
                        if (angles[slot] != -1) {
                            // Example: angle 20000 with base 1000 gives 19000 & 16383 = 2616.
                            int angle = angles[slot] - baseAngle & 16383;
                            BoundingVolume rotation = new BoundingVolume();
                            rotation.setAxisAngle(0.0F, 1.0F, 0.0F,
                                    SineTable.angleToRadians(angle));
                            int slotBit = 1 << slot;
                            result.setTexture(rotation, slotBit, false);
                        }
                    }
                }

                if (hasAngles && null != volumes) {
                    for (slot = 0; slot < 12; ++slot) {
                        if (null != volumes[slot]) {
                            bit = 1 << slot;
                            result.setTexture(volumes[slot], bit, false);
                        }
                    }
                }

                // Controllers are applied after the angle and volume passes.
                if (null != primary && secondary != null) {
                    ScaleSext.blendModelPair(result, primary, secondary, 16711935);
                } else if (null != primary) {
                    primary.drawLayer(result, 0, (byte) 1);
                } else if (null != secondary) {
                    secondary.drawLayer(result, 0, (byte) 1);
                }

                // Skipped when both resize read values equal 128.
                if (128 != -1025111725 * this.resizeY || this.resizeZ * 1731889547 != 128) {
                    result.setTranslation(-1025111725 * this.resizeY, 1731889547 * this.resizeZ,
                            -1025111725 * this.resizeY);
                }

                result.setBrightness(flags);
                return result;
            }
        }
    }

    /**
     * Same steps and result as buildAnimatedModelA, including the null return while any part file
     * is not ready.
     */
    public final ModelRenderer2 buildAnimatedModelC(RenderSettings settings, int flags, ModelCache2 animationSource,
            TextureSource textures, SizedEntity resolver, AnimationController primary, AnimationController secondary,
            AnimationController[] layers, int[] angles, int baseAngle, ModelCopy copy, int animationOverride,
            boolean useDefaultAnimation) {
        // Selecting the morph may return null, which ends the build with null.
        if (null != this.morphIds) {
            ObjectDefinition7 morph = getMorphDefinition(textures, resolver, 135420868);
            if (morph == null) {
                return null;
            }
            return morph.buildModelInternal(settings, flags, animationSource, textures, resolver, primary, secondary,
                    layers, angles, baseAngle, copy, animationOverride, useDefaultAnimation, 1219882119);
        } else {
            // Example: flags 8 with only resizeZ differing from 128 gives mask 10.
            int mask = flags;
            if (128 != 1731889547 * this.resizeZ) {
                mask |= 2;
            }

            if (128 != this.resizeY * -1025111725) {
                mask |= 5;
            }

            // Any non-null layer, primary or secondary sets hasControllers.
            boolean hasControllers = false;
            int layerCount = null != layers ? layers.length : 0;

            for (int idx = 0; idx < layerCount; ++idx) {
                if (null != layers[idx]) {
                    mask |= layers[idx].getDrawFlags((byte) 35);
                    hasControllers = true;
                }
            }

            if (null != primary) {
                mask |= primary.getDrawFlags((byte) -68);
                hasControllers = true;
            }

            if (secondary != null) {
                mask |= secondary.getDrawFlags((byte) -125);
                hasControllers = true;
            }

            // A copy changes the key above bit 24, so each copy key gets its own cache entry.
            long key = 2048626753 * this.cacheKeyBase | -688743115 * settings.slotIndex << 16;
            if (copy != null) {
                key |= -8779667909554886881L * copy.key << 24;
            }

            ModelRenderer2 cached;
            synchronized (loader.cachedModelsAlt) {
                cached = (ModelRenderer2) loader.cachedModelsAlt.get(key);
            }

            // The override applies only when useDefaultAnimation is false and the override is not
            // -1.
            AnimationSet animation = null;
            if (!useDefaultAnimation && -1 != animationOverride) {
                animation = animationSource.loadModelPrimary(animationOverride, 2101633823);
            } else if (-1 != -429179107 * this.animationId) {
                animation = animationSource.loadModelPrimary(this.animationId * -429179107, -1928009229);
            }

            // Reuse requires every bit of mask in the cached priority.
            if (cached == null || (cached.getPriority() & mask) != mask) {
                if (cached != null) {
                    mask |= cached.getPriority();
                }

                int buildFlags = mask;
                if (null != this.posKeys) {
                    buildFlags |= 0x4000;
                }

                if (null != this.originKeys) {
                    buildFlags |= 0x8000;
                }

                if (0 != this.clipW) {
                    buildFlags |= 524288;
                }

                int[] ids = null != copy && copy.values != null ? copy.values : this.modelIds;
                boolean missing = false;

                // No part is loaded unless all non -1 ids are ready.
                synchronized (loader.modelArchive) {
                    for (int idx = 0; idx < ids.length; ++idx) {
                        if (-1 != ids[idx] && !loader.modelArchive.isFileReady(ids[idx], 0, 1051728524)) {
                            missing = true;
                        }
                    }
                }

                if (missing) {
                    return null;
                }

                // The parts array has one slot per id, including -1 ids.
                ModelData3[] parts = new ModelData3[ids.length];

                for (int partIdx = 0; partIdx < ids.length; ++partIdx) {
                    if (-1 != ids[partIdx]) {
                        synchronized (loader.modelArchive) {
                            parts[partIdx] = ModelData3.loadModelB(loader.modelArchive, ids[partIdx], 0);
                        }

                        if (null != parts[partIdx]) {
                            if (parts[partIdx].revision < 13) {
                                parts[partIdx].shiftVertices(2);
                            }

                            if (null != this.vertexOffsets && null != this.vertexOffsets[partIdx]) {
                                parts[partIdx].translateVertices(this.vertexOffsets[partIdx][0],
                                        this.vertexOffsets[partIdx][1], this.vertexOffsets[partIdx][2]);
                            }
                        }
                    }
                }

                // Transforms are part of the cached geometry, not of the returned copy.
                if (animation != null && animation.transforms != null) {
                    for (int partIdx = 0; partIdx < animation.transforms.length; ++partIdx) {
                        if (partIdx < parts.length && parts[partIdx] != null) {
                            int moveX = 0;
                            int moveY = 0;
                            int moveZ = 0;
                            int rotateX = 0;
                            int rotateY = 0;
                            int rotateZ = 0;
                            if (animation.transforms[partIdx] != null) {
                                moveX = animation.transforms[partIdx][0];
                                moveY = animation.transforms[partIdx][1];
                                moveZ = animation.transforms[partIdx][2];
                                // Example: a rotate y entry of 32 becomes 256.
                                rotateX = animation.transforms[partIdx][3] << 3;
                                rotateY = animation.transforms[partIdx][4] << 3;
                                rotateZ = animation.transforms[partIdx][5] << 3;
                            }

                            if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                                parts[partIdx].rotateVertices(rotateX, rotateY, rotateZ);
                            }

                            if (0 != moveX || moveY != 0 || moveZ != 0) {
                                parts[partIdx].translateVertices(moveX, moveY, moveZ);
                            }
                        }
                    }
                }

                ModelData3 model;
                if (parts.length == 1) {
                    model = parts[0];
                } else {
                    model = new ModelData3(parts, parts.length);
                }

                // createSprite takes the merged or single part with buildFlags and the lighting
                // values.
                cached = settings.createSprite(model, buildFlags, loader.spriteScale * -1063628195,
                        -1324181283 * this.lightingRange + 64, 850 + this.shadeOffset * -38116515);
                if (this.posKeys != null) {
                    short[] recolors;
                    if (copy != null && null != copy.shortValues) {
                        recolors = copy.shortValues;
                    } else {
                        recolors = this.posValues;
                    }

                    for (int partIdx = 0; partIdx < this.posKeys.length; ++partIdx) {
                        if (this.posLookupIndex != null && partIdx < this.posLookupIndex.length) {
                            cached.setPosition(this.posKeys[partIdx],
                                    posLookup[this.posLookupIndex[partIdx] & 255]);
                        } else {
                            cached.setPosition(this.posKeys[partIdx], recolors[partIdx]);
                        }
                    }
                }

                if (null != this.originKeys) {
                    short[] originTargets;
                    if (copy != null && copy.secondShortValues != null) {
                        originTargets = copy.secondShortValues;
                    } else {
                        originTargets = this.originValues;
                    }

                    for (int partIdx = 0; partIdx < this.originKeys.length; ++partIdx) {
                        cached.setOrigin(this.originKeys[partIdx], originTargets[partIdx]);
                    }
                }

                if (0 != this.clipW) {
                    cached.setClip(this.clipX, this.clipY, this.clipZ, this.clipW & 255);
                }

                cached.setBrightness(mask);
                synchronized (loader.cachedModelsAlt) {
                    loader.cachedModelsAlt.put(cached, key);
                }
            }

            // The copy is built with mask, the value after any widening from the cached priority.
            ModelRenderer2 result = cached.copy((byte) 4, mask, true);
            boolean hasAngles = false;
            if (null != angles) {
                for (int idx = 0; idx < 12; ++idx) {
                    if (angles[idx] != -1) {
                        hasAngles = true;
                    }
                }
            }

            // Early return when there is nothing to apply.
            if (!hasControllers && !hasAngles) {
                return result;
            } else {
                BoundingVolume[] volumes = null;
                if (null != animation) {
                    volumes = animation.getBoundingVolumes((byte) 4);
                }

                int layer;
                int bit;
                // The first volume pass runs before the layers draw.
                if (hasAngles && null != volumes) {
                    for (layer = 0; layer < 12; ++layer) {
                        if (null != volumes[layer]) {
                            bit = 1 << layer;
                            result.setTexture(volumes[layer], bit, true);
                        }
                    }
                }

                layer = 0;
                bit = 1;

                // layerCount is 0 when layers is null, so the loop is skipped.
                while (layer < layerCount) {
                    if (null != layers[layer]) {
                        layers[layer].drawAt(result, 0, bit, (byte) 1);
                    }

                    ++layer;
                    bit <<= 1;
                }

                int slot;
                if (hasAngles) {
                    for (slot = 0; slot < 12; ++slot) {
                        if (angles[slot] != -1) {
                            // Example: angle 4096 with base 0 gives 4096.
                            int angle = angles[slot] - baseAngle & 16383;
                            BoundingVolume rotation = new BoundingVolume();
                            rotation.setAxisAngle(0.0F, 1.0F, 0.0F,
                                    SineTable.angleToRadians(angle));
                            int slotBit = 1 << slot;
                            result.setTexture(rotation, slotBit, false);
                        }
                    }
                }

                if (hasAngles && null != volumes) {
                    for (slot = 0; slot < 12; ++slot) {
                        if (null != volumes[slot]) {
                            bit = 1 << slot;
                            result.setTexture(volumes[slot], bit, false);
                        }
                    }
                }

                // With neither controller present, nothing is drawn here.
                if (null != primary && secondary != null) {
                    ScaleSext.blendModelPair(result, primary, secondary, 16711935);
                } else if (null != primary) {
                    primary.drawLayer(result, 0, (byte) 1);
                } else if (null != secondary) {
                    secondary.drawLayer(result, 0, (byte) 1);
                }

                // The translation is applied only on this path, after the controllers.
                if (128 != -1025111725 * this.resizeY || this.resizeZ * 1731889547 != 128) {
                    result.setTranslation(-1025111725 * this.resizeY, 1731889547 * this.resizeZ,
                            -1025111725 * this.resizeY);
                }

                result.setBrightness(flags);
                return result;
            }
        }
    }

    /**
     * Same steps and result as buildAnimatedModelA, with the same null returns for a missing morph
     * or an unready file.
     */
    public final ModelRenderer2 buildAnimatedModelD(RenderSettings settings, int flags, ModelCache2 animationSource,
            TextureSource textures, SizedEntity resolver, AnimationController primary, AnimationController secondary,
            AnimationController[] layers, int[] angles, int baseAngle, ModelCopy copy, int animationOverride,
            boolean useDefaultAnimation) {
        // Morphs are resolved before any cache access.
        if (null != this.morphIds) {
            ObjectDefinition7 morph = getMorphDefinition(textures, resolver, 135420868);
            if (morph == null) {
                return null;
            }
            return morph.buildModelInternal(settings, flags, animationSource, textures, resolver, primary, secondary,
                    layers, angles, baseAngle, copy, animationOverride, useDefaultAnimation, 1948479915);
        } else {
            // Resize bits are ORed into the mask before the controller flags.
            int mask = flags;
            if (128 != 1731889547 * this.resizeZ) {
                mask |= 2;
            }

            if (128 != this.resizeY * -1025111725) {
                mask |= 5;
            }

            boolean hasControllers = false;
            int layerCount = null != layers ? layers.length : 0;

            for (int idx = 0; idx < layerCount; ++idx) {
                if (null != layers[idx]) {
                    mask |= layers[idx].getDrawFlags((byte) -114);
                    hasControllers = true;
                }
            }

            if (null != primary) {
                mask |= primary.getDrawFlags((byte) -50);
                hasControllers = true;
            }

            if (secondary != null) {
                mask |= secondary.getDrawFlags((byte) -119);
                hasControllers = true;
            }

            // Same key layout as the other builds.
            long key = 2048626753 * this.cacheKeyBase | -688743115 * settings.slotIndex << 16;
            if (copy != null) {
                key |= -8779667909554886881L * copy.key << 24;
            }

            ModelRenderer2 cached;
            synchronized (loader.cachedModelsAlt) {
                cached = (ModelRenderer2) loader.cachedModelsAlt.get(key);
            }

            // The choice of animation does not affect the cache key.
            AnimationSet animation = null;
            if (!useDefaultAnimation && -1 != animationOverride) {
                animation = animationSource.loadModelPrimary(animationOverride, -1921883110);
            } else if (-1 != -429179107 * this.animationId) {
                animation = animationSource.loadModelPrimary(this.animationId * -429179107, -146597474);
            }

            // Rebuild happens only when the cached entry lacks a needed bit.
            if (cached == null || (cached.getPriority() & mask) != mask) {
                if (cached != null) {
                    mask |= cached.getPriority();
                }

                int buildFlags = mask;
                if (null != this.posKeys) {
                    buildFlags |= 0x4000;
                }

                if (null != this.originKeys) {
                    buildFlags |= 0x8000;
                }

                if (0 != this.clipW) {
                    buildFlags |= 524288;
                }

                // The id list comes from the copy when it has values.
                int[] ids = null != copy && copy.values != null ? copy.values : this.modelIds;
                boolean missing = false;

                synchronized (loader.modelArchive) {
                    for (int idx = 0; idx < ids.length; ++idx) {
                        if (-1 != ids[idx] && !loader.modelArchive.isFileReady(ids[idx], 0, 1013284376)) {
                            missing = true;
                        }
                    }
                }

                if (missing) {
                    return null;
                }

                ModelData3[] parts = new ModelData3[ids.length];

                // A per-part lock is held around each load.
                for (int partIdx = 0; partIdx < ids.length; ++partIdx) {
                    if (-1 != ids[partIdx]) {
                        synchronized (loader.modelArchive) {
                            parts[partIdx] = ModelData3.loadModelB(loader.modelArchive, ids[partIdx], 0);
                        }

                        if (null != parts[partIdx]) {
                            if (parts[partIdx].revision < 13) {
                                parts[partIdx].shiftVertices(2);
                            }

                            if (null != this.vertexOffsets && null != this.vertexOffsets[partIdx]) {
                                parts[partIdx].translateVertices(this.vertexOffsets[partIdx][0],
                                        this.vertexOffsets[partIdx][1], this.vertexOffsets[partIdx][2]);
                            }
                        }
                    }
                }

                // Example: row [-3, 5, 0, 1, 2, 3] rotates by 8, 16 and 24, then translates by
                // (-3, 5, 0).
                if (animation != null && animation.transforms != null) {
                    for (int partIdx = 0; partIdx < animation.transforms.length; ++partIdx) {
                        if (partIdx < parts.length && parts[partIdx] != null) {
                            int moveX = 0;
                            int moveY = 0;
                            int moveZ = 0;
                            int rotateX = 0;
                            int rotateY = 0;
                            int rotateZ = 0;
                            if (animation.transforms[partIdx] != null) {
                                moveX = animation.transforms[partIdx][0];
                                moveY = animation.transforms[partIdx][1];
                                moveZ = animation.transforms[partIdx][2];
                                rotateX = animation.transforms[partIdx][3] << 3;
                                rotateY = animation.transforms[partIdx][4] << 3;
                                rotateZ = animation.transforms[partIdx][5] << 3;
                            }

                            if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                                parts[partIdx].rotateVertices(rotateX, rotateY, rotateZ);
                            }

                            if (0 != moveX || moveY != 0 || moveZ != 0) {
                                parts[partIdx].translateVertices(moveX, moveY, moveZ);
                            }
                        }
                    }
                }

                ModelData3 model;
                if (parts.length == 1) {
                    model = parts[0];
                } else {
                    model = new ModelData3(parts, parts.length);
                }

                // createSprite receives the read lighting values with their fixed offsets.
                cached = settings.createSprite(model, buildFlags, loader.spriteScale * -1063628195,
                        -1324181283 * this.lightingRange + 64, 850 + this.shadeOffset * -38116515);
                if (this.posKeys != null) {
                    short[] recolors;
                    if (copy != null && null != copy.shortValues) {
                        recolors = copy.shortValues;
                    } else {
                        recolors = this.posValues;
                    }

                    // Keys beyond posLookupIndex take values from recolors.
                    for (int partIdx = 0; partIdx < this.posKeys.length; ++partIdx) {
                        if (this.posLookupIndex != null && partIdx < this.posLookupIndex.length) {
                            cached.setPosition(this.posKeys[partIdx],
                                    posLookup[this.posLookupIndex[partIdx] & 255]);
                        } else {
                            cached.setPosition(this.posKeys[partIdx], recolors[partIdx]);
                        }
                    }
                }

                if (null != this.originKeys) {
                    short[] originTargets;
                    if (copy != null && copy.secondShortValues != null) {
                        originTargets = copy.secondShortValues;
                    } else {
                        originTargets = this.originValues;
                    }

                    for (int partIdx = 0; partIdx < this.originKeys.length; ++partIdx) {
                        cached.setOrigin(this.originKeys[partIdx], originTargets[partIdx]);
                    }
                }

                if (0 != this.clipW) {
                    cached.setClip(this.clipX, this.clipY, this.clipZ, this.clipW & 255);
                }

                cached.setBrightness(mask);
                synchronized (loader.cachedModelsAlt) {
                    loader.cachedModelsAlt.put(cached, key);
                }
            }

            // Only this copy receives the later changes.
            ModelRenderer2 result = cached.copy((byte) 4, mask, true);
            boolean hasAngles = false;
            if (null != angles) {
                for (int idx = 0; idx < 12; ++idx) {
                    if (angles[idx] != -1) {
                        hasAngles = true;
                    }
                }
            }

            // Returns the copy unchanged when nothing else applies.
            if (!hasControllers && !hasAngles) {
                return result;
            } else {
                BoundingVolume[] volumes = null;
                if (null != animation) {
                    volumes = animation.getBoundingVolumes((byte) 4);
                }

                int layer;
                int bit;
                if (hasAngles && null != volumes) {
                    for (layer = 0; layer < 12; ++layer) {
                        if (null != volumes[layer]) {
                            bit = 1 << layer;
                            result.setTexture(volumes[layer], bit, true);
                        }
                    }
                }

                layer = 0;
                bit = 1;

                // Layer bits follow array indexes, null entries included.
                while (layer < layerCount) {
                    if (null != layers[layer]) {
                        layers[layer].drawAt(result, 0, bit, (byte) 1);
                    }

                    ++layer;
                    bit <<= 1;
                }

                int slot;
                if (hasAngles) {
                    for (slot = 0; slot < 12; ++slot) {
                        if (angles[slot] != -1) {
                            // The slot angle minus baseAngle is wrapped with & 16383.
                            int angle = angles[slot] - baseAngle & 16383;
                            BoundingVolume rotation = new BoundingVolume();
                            rotation.setAxisAngle(0.0F, 1.0F, 0.0F,
                                    SineTable.angleToRadians(angle));
                            int slotBit = 1 << slot;
                            result.setTexture(rotation, slotBit, false);
                        }
                    }
                }

                if (hasAngles && null != volumes) {
                    for (slot = 0; slot < 12; ++slot) {
                        if (null != volumes[slot]) {
                            bit = 1 << slot;
                            result.setTexture(volumes[slot], bit, false);
                        }
                    }
                }

                // Controllers are applied to the copy before the optional translation.
                if (null != primary && secondary != null) {
                    ScaleSext.blendModelPair(result, primary, secondary, 16711935);
                } else if (null != primary) {
                    primary.drawLayer(result, 0, (byte) 1);
                } else if (null != secondary) {
                    secondary.drawLayer(result, 0, (byte) 1);
                }

                // Translation uses resizeY twice and resizeZ once.
                if (128 != -1025111725 * this.resizeY || this.resizeZ * 1731889547 != 128) {
                    result.setTranslation(-1025111725 * this.resizeY, 1731889547 * this.resizeZ,
                            -1025111725 * this.resizeY);
                }

                result.setBrightness(flags);
                return result;
            }
        }
    }

    /**
     * Same steps and result as buildAnimatedModelA, from morph redirect through controller
     * drawing.
     */
    public final ModelRenderer2 buildAnimatedModelE(RenderSettings settings, int flags, ModelCache2 animationSource,
            TextureSource textures, SizedEntity resolver, AnimationController primary, AnimationController secondary,
            AnimationController[] layers, int[] angles, int baseAngle, ModelCopy copy, int animationOverride,
            boolean useDefaultAnimation) {
        // A null morph ends the build with null.
        if (null != this.morphIds) {
            ObjectDefinition7 morph = getMorphDefinition(textures, resolver, 135420868);
            if (morph == null) {
                return null;
            }
            return morph.buildModelInternal(settings, flags, animationSource, textures, resolver, primary, secondary,
                    layers, angles, baseAngle, copy, animationOverride, useDefaultAnimation, -1343449027);
        } else {
            // mask starts from flags and only ever gains bits in this method.
            int mask = flags;
            if (128 != 1731889547 * this.resizeZ) {
                mask |= 2;
            }

            if (128 != this.resizeY * -1025111725) {
                mask |= 5;
            }

            boolean hasControllers = false;
            int layerCount = null != layers ? layers.length : 0;

            for (int idx = 0; idx < layerCount; ++idx) {
                if (null != layers[idx]) {
                    mask |= layers[idx].getDrawFlags((byte) 33);
                    hasControllers = true;
                }
            }

            if (null != primary) {
                mask |= primary.getDrawFlags((byte) -31);
                hasControllers = true;
            }

            if (secondary != null) {
                mask |= secondary.getDrawFlags((byte) -10);
                hasControllers = true;
            }

            // The copy key, when present, is ORed in above bit 24.
            long key = 2048626753 * this.cacheKeyBase | -688743115 * settings.slotIndex << 16;
            if (copy != null) {
                key |= -8779667909554886881L * copy.key << 24;
            }

            ModelRenderer2 cached;
            synchronized (loader.cachedModelsAlt) {
                cached = (ModelRenderer2) loader.cachedModelsAlt.get(key);
            }

            // The animation is resolved from the override or the own animationId.
            AnimationSet animation = null;
            if (!useDefaultAnimation && -1 != animationOverride) {
                animation = animationSource.loadModelPrimary(animationOverride, -203305585);
            } else if (-1 != -429179107 * this.animationId) {
                animation = animationSource.loadModelPrimary(this.animationId * -429179107, -1510227039);
            }

            // The cache test matches the other builds.
            if (cached == null || (cached.getPriority() & mask) != mask) {
                if (cached != null) {
                    mask |= cached.getPriority();
                }

                int buildFlags = mask;
                if (null != this.posKeys) {
                    buildFlags |= 0x4000;
                }

                if (null != this.originKeys) {
                    buildFlags |= 0x8000;
                }

                if (0 != this.clipW) {
                    buildFlags |= 524288;
                }

                // copy.values replaces modelIds when present.
                int[] ids = null != copy && copy.values != null ? copy.values : this.modelIds;
                boolean missing = false;

                synchronized (loader.modelArchive) {
                    for (int idx = 0; idx < ids.length; ++idx) {
                        if (-1 != ids[idx] && !loader.modelArchive.isFileReady(ids[idx], 0, 1511440650)) {
                            missing = true;
                        }
                    }
                }

                if (missing) {
                    return null;
                }

                ModelData3[] parts = new ModelData3[ids.length];

                // Only ids other than -1 are loaded.
                for (int partIdx = 0; partIdx < ids.length; ++partIdx) {
                    if (-1 != ids[partIdx]) {
                        synchronized (loader.modelArchive) {
                            parts[partIdx] = ModelData3.loadModelB(loader.modelArchive, ids[partIdx], 0);
                        }

                        if (null != parts[partIdx]) {
                            if (parts[partIdx].revision < 13) {
                                parts[partIdx].shiftVertices(2);
                            }

                            if (null != this.vertexOffsets && null != this.vertexOffsets[partIdx]) {
                                parts[partIdx].translateVertices(this.vertexOffsets[partIdx][0],
                                        this.vertexOffsets[partIdx][1], this.vertexOffsets[partIdx][2]);
                            }
                        }
                    }
                }

                // Transform rows are applied by part index.
                if (animation != null && animation.transforms != null) {
                    for (int partIdx = 0; partIdx < animation.transforms.length; ++partIdx) {
                        if (partIdx < parts.length && parts[partIdx] != null) {
                            int moveX = 0;
                            int moveY = 0;
                            int moveZ = 0;
                            int rotateX = 0;
                            int rotateY = 0;
                            int rotateZ = 0;
                            if (animation.transforms[partIdx] != null) {
                                moveX = animation.transforms[partIdx][0];
                                moveY = animation.transforms[partIdx][1];
                                moveZ = animation.transforms[partIdx][2];
                                rotateX = animation.transforms[partIdx][3] << 3;
                                rotateY = animation.transforms[partIdx][4] << 3;
                                rotateZ = animation.transforms[partIdx][5] << 3;
                            }

                            if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                                parts[partIdx].rotateVertices(rotateX, rotateY, rotateZ);
                            }

                            if (0 != moveX || moveY != 0 || moveZ != 0) {
                                parts[partIdx].translateVertices(moveX, moveY, moveZ);
                            }
                        }
                    }
                }

                ModelData3 model;
                if (parts.length == 1) {
                    model = parts[0];
                } else {
                    model = new ModelData3(parts, parts.length);
                }

                // createSprite uses the scaled spriteScale and the read lighting values.
                cached = settings.createSprite(model, buildFlags, loader.spriteScale * -1063628195,
                        -1324181283 * this.lightingRange + 64, 850 + this.shadeOffset * -38116515);
                if (this.posKeys != null) {
                    short[] recolors;
                    if (copy != null && null != copy.shortValues) {
                        recolors = copy.shortValues;
                    } else {
                        recolors = this.posValues;
                    }

                    // Posisiton values come from the lookup first, then from recolors.
                    for (int partIdx = 0; partIdx < this.posKeys.length; ++partIdx) {
                        if (this.posLookupIndex != null && partIdx < this.posLookupIndex.length) {
                            cached.setPosition(this.posKeys[partIdx],
                                    posLookup[this.posLookupIndex[partIdx] & 255]);
                        } else {
                            cached.setPosition(this.posKeys[partIdx], recolors[partIdx]);
                        }
                    }
                }

                if (null != this.originKeys) {
                    short[] originTargets;
                    if (copy != null && copy.secondShortValues != null) {
                        originTargets = copy.secondShortValues;
                    } else {
                        originTargets = this.originValues;
                    }

                    for (int partIdx = 0; partIdx < this.originKeys.length; ++partIdx) {
                        cached.setOrigin(this.originKeys[partIdx], originTargets[partIdx]);
                    }
                }

                if (0 != this.clipW) {
                    cached.setClip(this.clipX, this.clipY, this.clipZ, this.clipW & 255);
                }

                cached.setBrightness(mask);
                synchronized (loader.cachedModelsAlt) {
                    loader.cachedModelsAlt.put(cached, key);
                }
            }

            // A mask-based copy keeps the cached model untouched.
            ModelRenderer2 result = cached.copy((byte) 4, mask, true);
            boolean hasAngles = false;
            if (null != angles) {
                for (int idx = 0; idx < 12; ++idx) {
                    if (angles[idx] != -1) {
                        hasAngles = true;
                    }
                }
            }

            // Nothing to apply means the copy is returned directly.
            if (!hasControllers && !hasAngles) {
                return result;
            } else {
                BoundingVolume[] volumes = null;
                if (null != animation) {
                    volumes = animation.getBoundingVolumes((byte) 4);
                }

                int layer;
                int bit;
                if (hasAngles && null != volumes) {
                    for (layer = 0; layer < 12; ++layer) {
                        if (null != volumes[layer]) {
                            bit = 1 << layer;
                            result.setTexture(volumes[layer], bit, true);
                        }
                    }
                }

                layer = 0;
                bit = 1;

                // Each layer draws with its own bit.
                while (layer < layerCount) {
                    if (null != layers[layer]) {
                        layers[layer].drawAt(result, 0, bit, (byte) 1);
                    }

                    ++layer;
                    bit <<= 1;
                }

                int slot;
                if (hasAngles) {
                    for (slot = 0; slot < 12; ++slot) {
                        if (angles[slot] != -1) {
                            // Angles are wrapped into 0 to 16383 after subtracting baseAngle.
                            int angle = angles[slot] - baseAngle & 16383;
                            BoundingVolume rotation = new BoundingVolume();
                            rotation.setAxisAngle(0.0F, 1.0F, 0.0F,
                                    SineTable.angleToRadians(angle));
                            int slotBit = 1 << slot;
                            result.setTexture(rotation, slotBit, false);
                        }
                    }
                }

                if (hasAngles && null != volumes) {
                    for (slot = 0; slot < 12; ++slot) {
                        if (null != volumes[slot]) {
                            bit = 1 << slot;
                            result.setTexture(volumes[slot], bit, false);
                        }
                    }
                }

                // Two controllers blend; one controller draws alone.
                if (null != primary && secondary != null) {
                    ScaleSext.blendModelPair(result, primary, secondary, 16711935);
                } else if (null != primary) {
                    primary.drawLayer(result, 0, (byte) 1);
                } else if (null != secondary) {
                    secondary.drawLayer(result, 0, (byte) 1);
                }

                // setTranslation runs only when a resize read value differs from 128.
                if (128 != -1025111725 * this.resizeY || this.resizeZ * 1731889547 != 128) {
                    result.setTranslation(-1025111725 * this.resizeY, 1731889547 * this.resizeZ,
                            -1025111725 * this.resizeY);
                }

                result.setBrightness(flags);
                return result;
            }
        }
    }

    /**
     * Same steps as applyDefaults; the int argument is not read.
     */
    void applyDefaultsB(int ignored) {
        if (null == this.modelIds) {
            this.modelIds = new int[0];
        }

        if (this.clientModeFlag == -1) {
            if (loader.clientMode == ClientMode.PRIMARY) {
                this.clientModeFlag = 1;
            } else {
                this.clientModeFlag = 0;
            }
        }

    }

    /**
     * Same check as areModelsLoaded: true for a null modelIds, otherwise true only when every id,
     * -1 included, is ready.
     */
    public final boolean areModelsReady() {
        if (null == this.modelIds) {
            return true;
        } else {
            boolean allLoaded = true;
            int[] ids = this.modelIds;
            for (int idx = 0; idx < ids.length; ++idx) {
                int id = ids[idx];
                if (!loader.modelArchive.isFileReady(id, 0, 1072792862)) {
                    allLoaded = false;
                }
            }
            return allLoaded;
        }
    }

    /**
     * Same lookup and result as getStringParam.
     */
    public String getStringParamB(int key, String defaultValue) {
        if (null == this.params) {
            return defaultValue;
        } else {
            StringNode node = (StringNode) this.params.findNode(key);
            if (node == null) {
                return defaultValue;
            } else {
                return (String) node.value;
            }
        }
    }

    /**
     * Same call as buildModel: the own animation is used because useDefaultAnimation is true.
     */
    public final ModelRenderer2 buildModelC(RenderSettings settings, int flags, ModelCache2 animationSource,
            TextureSource textures, SizedEntity resolver, AnimationController primary, AnimationController secondary,
            AnimationController[] layers, int[] angles, int baseAngle, ModelCopy copy) {
        return buildModelInternal(settings, flags, animationSource, textures, resolver, primary, secondary, layers,
                angles, baseAngle, copy, -429179107 * this.animationId, true, -1301581637);
    }

    /**
     * Reads the same opcode layout as decodeOpcode and writes the same fields, so any change to
     * the stream format must be made in both. As there, an opcode with no branch consumes nothing.
     */
    void decodeOpcodeB(PacketBuffer buf, int opcode) {
        if (1 == opcode) {
            // Opcode 1 is a byte count followed by that many smart ints.
            int count = buf.readUnsignedByte(-1130636365);
            this.modelIds = new int[count];
            for (int idx = 0; idx < count; ++idx) {
                this.modelIds[idx] = buf.readSmartInt(-189581824);
            }
        } else if (opcode == 2) {
            this.name = buf.readString(-2106427522);
        } else if (opcode == 12) {
            this.mapSceneId = buf.readUnsignedByte(-1130636365) * -727554111;
        } else if (opcode >= 30 && opcode < 35) {
            this.options[opcode - 30] = buf.readString(-604623762);
        } else if (opcode == 40) {
            int count = buf.readUnsignedByte(-1130636365);
            this.posKeys = new short[count];
            this.posValues = new short[count];
            for (int idx = 0; idx < count; ++idx) {
                // Key then value, each an unsigned short cast to short.
                this.posKeys[idx] = (short) buf.readUnsignedShort((byte) -123);
                this.posValues[idx] = (short) buf.readUnsignedShort((byte) -90);
            }
        } else if (opcode == 41) {
            int count = buf.readUnsignedByte(-1130636365);
            this.originKeys = new short[count];
            this.originValues = new short[count];
            for (int idx = 0; idx < count; ++idx) {
                this.originKeys[idx] = (short) buf.readUnsignedShort((byte) -81);
                this.originValues[idx] = (short) buf.readUnsignedShort((byte) -25);
            }
        } else if (opcode == 42) {
            // Opcode 42 is a byte count of signed lookup indexes.
            int count = buf.readUnsignedByte(-1130636365);
            this.posLookupIndex = new byte[count];
            for (int idx = 0; idx < count; ++idx) {
                this.posLookupIndex[idx] = buf.readByte(-7279061);
            }
        } else if (44 == opcode) {
            // Each set bit of the mask gets the next slot number, unset bits get -1.
            int flags = buf.readUnsignedShort((byte) -60);
            // Bit length of flags. Example: flags 5 (binary 101) gives count 3 and slotMapA [0,
            // -1, 1].
            int mask = flags;
            int count = 0;
            while (mask > 0) {
                ++count;
                mask >>= 1;
            }
            this.slotMapA = new byte[count];
            byte slot = 0;
            for (int bit = 0; bit < count; ++bit) {
                if ((flags & 1 << bit) > 0) {
                    this.slotMapA[bit] = slot;
                    ++slot;
                } else {
                    this.slotMapA[bit] = -1;
                }
            }
        } else if (opcode == 45) {
            // Opcode 45 fills slotMapB the same way. Example: flags 1 gives [0].
            int flags = buf.readUnsignedShort((byte) -28);
            int mask = flags;
            int count = 0;
            while (mask > 0) {
                ++count;
                mask >>= 1;
            }
            this.slotMapB = new byte[count];
            byte slot = 0;
            for (int bit = 0; bit < count; ++bit) {
                if ((flags & 1 << bit) > 0) {
                    this.slotMapB[bit] = slot;
                    ++slot;
                } else {
                    this.slotMapB[bit] = -1;
                }
            }
        } else if (opcode == 60) {
            int count = buf.readUnsignedByte(-1130636365);
            this.altModelIds = new int[count];
            for (int idx = 0; idx < count; ++idx) {
                this.altModelIds[idx] = buf.readSmartInt(-2141880608);
            }
        } else if (opcode == 93) {
            this.minimapVisible = false;
        } else if (95 == opcode) {
            this.resizeX = buf.readUnsignedShort((byte) -118) * 1032317227;
        } else if (97 == opcode) {
            this.resizeY = buf.readUnsignedShort((byte) -52) * 1946362587;
        } else if (98 == opcode) {
            this.resizeZ = buf.readUnsignedShort((byte) -30) * -1968187869;
        } else if (99 == opcode) {
            this.castsShadow = true;
        } else if (opcode == 100) {
            this.lightingRange = buf.readByte(-1757784329) * -613613707;
        } else if (101 == opcode) {
            this.shadeOffset = buf.readByte(1234825529) * -123458359;
        } else if (102 == opcode) {
            this.zoomLevel = buf.readUnsignedShort((byte) -77) * 237230095;
        } else if (opcode == 103) {
            this.shadowDistance = buf.readUnsignedShort((byte) -118) * -1994115983;
        } else if (opcode != 106 && opcode != 118) {
            if (opcode == 107) {
                this.interactive = false;
            } else if (opcode == 109) {
                this.smoothWalk = false;
            } else if (111 == opcode) {
                this.flagC = false;
            } else if (113 == opcode) {
                // fogEnd first, then fogStart.
                this.fogEnd = (short) buf.readUnsignedShort((byte) -64);
                this.fogStart = (short) buf.readUnsignedShort((byte) -58);
            } else if (114 == opcode) {
                this.lightAmbient = buf.readByte(-268889121);
                this.lightDiffuse = buf.readByte(777612996);
            } else if (119 == opcode) {
                this.contourFlag = buf.readByte(146729858);
            } else if (121 == opcode) {
                // Requires modelIds from an earlier opcode 1; each part index read must be below
                // its length.
                this.vertexOffsets = new int[this.modelIds.length][];
                int count = buf.readUnsignedByte(-1130636365);
                for (int idx = 0; idx < count; ++idx) {
                    int index = buf.readUnsignedByte(-1130636365);
                    int[] offsets = this.vertexOffsets[index] = new int[3];
                    offsets[0] = buf.readByte(-1103712444);
                    offsets[1] = buf.readByte(-1939403889);
                    offsets[2] = buf.readByte(-857971269);
                }
            } else if (123 == opcode) {
                this.brightness = buf.readUnsignedShort((byte) -59) * -1560885875;
            } else if (opcode == 125) {
                this.scaleMode = (ScaleMode) WidgetInfo.findById(RasterUtil2.getAllBuildModes(-1349757916),
                        buf.readByte(-87876117), 1763293701);
            } else if (opcode == 127) {
                this.animationId = buf.readUnsignedShort((byte) -125) * -804422859;
            } else if (opcode == 128) {
                WidgetInfo.findById(ColorFilterMatcher.getScriptModes((byte) -123),
                        buf.readUnsignedByte(-1130636365), 940390150);
            } else if (134 == opcode) {
                // A raw 65535 for any tint resets it to its constructor value.
                this.tintA = buf.readUnsignedShort((byte) -11) * 1315234849;
                if (65535 == 1531158497 * this.tintA) {
                    this.tintA = -1315234849;
                }
                this.tintB = buf.readUnsignedShort((byte) -70) * -942870711;
                if (678900473 * this.tintB == 65535) {
                    this.tintB = 942870711;
                }
                this.tintC = buf.readUnsignedShort((byte) -30) * 1516073353;
                if (158880953 * this.tintC == 65535) {
                    this.tintC = -1516073353;
                }
                this.tintD = buf.readUnsignedShort((byte) -31) * -441109193;
                if (65535 == 1838059655 * this.tintD) {
                    this.tintD = 441109193;
                }
                this.decorDisplacement = buf.readUnsignedByte(-1130636365) * 1747388853;
            } else if (opcode != 135 && 136 != opcode) {
                if (opcode == 137) {
                    this.sizeMultiplier = buf.readUnsignedShort((byte) -92) * 1558502455;
                } else if (opcode == 138) {
                    this.cullDistance = buf.readSmartInt(-500117655) * 334310827;
                } else if (opcode == 140) {
                    this.animFrameLength = buf.readUnsignedByte(-1130636365) * 2067491037;
                } else if (opcode == 141) {
                    this.priorityRender = true;
                } else if (opcode == 142) {
                    this.fogDepth = buf.readUnsignedShort((byte) -79) * 46052611;
                } else if (143 == opcode) {
                    this.applyShade = true;
                } else if (opcode >= 150 && opcode < 155) {
                    // The string is always read so the stream stays aligned, then dropped when
                    // loader.stringsEnabled is false.
                    this.options[opcode - 150] = buf.readString(-1310840530);
                    if (!loader.stringsEnabled) {
                        this.options[opcode - 150] = null;
                    }
                } else if (155 == opcode) {
                    this.clipX = buf.readByte(-402590059);
                    this.clipY = buf.readByte(-585287087);
                    this.clipZ = buf.readByte(1425851034);
                    // clipW is the last of the four bytes; nonzero turns clipping on.
                    this.clipW = buf.readByte(1568982370);
                } else if (opcode == 158) {
                    this.clientModeFlag = 1;
                } else if (159 == opcode) {
                    this.clientModeFlag = 0;
                } else if (opcode == 160) {
                    int count = buf.readUnsignedByte(-1130636365);
                    this.extraValues = new int[count];
                    for (int idx = 0; idx < count; ++idx) {
                        this.extraValues[idx] = buf.readUnsignedShort((byte) -69);
                    }
                } else if (opcode == 163) {
                    this.contrast = buf.readUnsignedByte(-1130636365) * -700762087;
                } else if (164 == opcode) {
                    this.offsetX = buf.readUnsignedShort((byte) -39) * -1600346975;
                    this.offsetZ = buf.readUnsignedShort((byte) -108) * 460667329;
                } else if (opcode == 165) {
                    this.offsetY = buf.readUnsignedByte(-1130636365) * 335473541;
                } else if (168 == opcode) {
                    this.mapPriority = buf.readUnsignedByte(-1130636365) * -693379423;
                } else if (opcode == 169) {
                    this.solidFlag = false;
                } else if (opcode >= 170 && opcode < 176) {
                    // The six-slot array is created once, filled with -1.
                    if (null == this.configValues) {
                        this.configValues = new int[6];
                        Arrays.fill(this.configValues, -1);
                    }
                    int value = buf.readUnsignedShort((byte) -113);
                    if (65535 == value) {
                        value = -1;
                    }
                    this.configValues[opcode - 170] = value;
                } else if (249 == opcode) {
                    // The params table is created from the first opcode 249 block's count and
                    // reused afterwards.
                    int count = buf.readUnsignedByte(-1130636365);
                    if (this.params == null) {
                        // The table size is derived from count by MathUtil.tableSizeFor.
                        int size = MathUtil.tableSizeFor(count, (byte) 35);
                        this.params = new NodeHashTable(size);
                    }
                    for (int idx = 0; idx < count; ++idx) {
                        // Type byte 1 reads a string; anything else reads an int.
                        boolean isString = buf.readUnsignedByte(-1130636365) == 1;
                        int key = buf.readMedium((short) 971);
                        ModelBuffer node;
                        if (isString) {
                            node = new StringNode(buf.readString(1123499189));
                        } else {
                            node = new IntNode(buf.readInt(1097722201));
                        }
                        this.params.putNode(node, key);
                    }
                }
            } else {
                // One byte and one short are read and discarded for opcodes 135 and 136.
                buf.readUnsignedByte(-1130636365);
                buf.readUnsignedShort((byte) -77);
            }
        } else {
            // The varbit comes first, then the varp, each with the 65535 reset.
            this.varbitId = buf.readUnsignedShort((byte) -47) * -312587601;
            if (65535 == 1286949967 * this.varbitId) {
                this.varbitId = 312587601;
            }
            this.varpId = buf.readUnsignedShort((byte) -119) * 124334569;
            if (this.varpId * -1306347943 == 65535) {
                this.varpId = -124334569;
            }
            // The fallback id stays -1 unless the opcode is 118.
            int altId = -1;
            if (118 == opcode) {
                altId = buf.readUnsignedShort((byte) -72);
                if (65535 == altId) {
                    altId = -1;
                }
            }
            int count = buf.readUnsignedByte(-1130636365);
            // Example: count 0 reads one id into index 0 and stores the fallback at index 1.
            this.morphIds = new int[count + 2];
            for (int idx = 0; idx <= count; ++idx) {
                this.morphIds[idx] = buf.readUnsignedShort((byte) -128);
                if (this.morphIds[idx] == 65535) {
                    this.morphIds[idx] = -1;
                }
            }
            this.morphIds[1 + count] = altId;
        }
    }

    /**
     * Same selection as getMorphDefinition; morphIds must be non-null.
     */
    public final ObjectDefinition7 findMorphC(TextureSource textures, SizedEntity resolver) {
        int index = -1;
        if (this.varbitId * 1286949967 != -1) {
            ModelRef ref = textures.getTextureRange(1286949967 * this.varbitId, -1189713055);
            if (null != ref) {
                index = resolver.getKind(ref, (byte) -61);
            }
        } else if (this.varpId * -1306347943 != -1) {
            ModelRef2 sprite = textures.getSpriteSized(VarType.SPRITE, this.varpId * -1306347943, 1599214059);
            if (sprite != null) {
                index = resolver.getType(sprite, (byte) 68);
            }
        }

        int[] morphs = this.morphIds;
        int id;
        if (index >= 0 && index < morphs.length - 1) {
            id = morphs[index];
            if (id == -1) {
                return null;
            }
            return loader.getDefinition(id, 378085380);
        } else {
            id = morphs[morphs.length - 1];
            if (-1 == id) {
                return null;
            }
        }

        return loader.getDefinition(id, -1404068327);
    }

    /**
     * Same selection as getMorphDefinition; morphIds must be non-null.
     */
    public final ObjectDefinition7 findMorphB(TextureSource textures, SizedEntity resolver) {
        int index = -1;
        if (this.varbitId * 1286949967 != -1) {
            ModelRef ref = textures.getTextureRange(1286949967 * this.varbitId, 2004478602);
            if (null != ref) {
                index = resolver.getKind(ref, (byte) -43);
            }
        } else if (this.varpId * -1306347943 != -1) {
            ModelRef2 sprite = textures.getSpriteSized(VarType.SPRITE, this.varpId * -1306347943, 1599214059);
            if (sprite != null) {
                index = resolver.getType(sprite, (byte) 71);
            }
        }

        int[] morphs = this.morphIds;
        int id;
        if (index >= 0 && index < morphs.length - 1) {
            id = morphs[index];
            if (id == -1) {
                return null;
            }
            return loader.getDefinition(id, 1926101771);
        } else {
            id = morphs[morphs.length - 1];
            if (-1 == id) {
                return null;
            }
        }

        return loader.getDefinition(id, 925481617);
    }

    /**
     * Same steps and result as buildCachedModel, sharing loader.cachedModels. The morph path calls
     * this method again on the selected definition. The int argument is not read.
     */
    public final ModelRenderer2 buildCachedModelAlt(RenderSettings settings, int flags, TextureSource textures,
            SizedEntity resolver, AnimationController controller, ModelCopy copy, int ignored) {
        // A morph table redirects the build; a null selection returns null.
        if (null != this.morphIds) {
            ObjectDefinition7 morph = getMorphDefinition(textures, resolver, 135420868);
            if (morph == null) {
                return null;
            }
            return morph.buildCachedModelAlt(settings, flags, textures, resolver, controller, copy, -74046839);
        } else if (this.altModelIds == null && (copy == null || null == copy.values)) {
            return null;
        } else {
            int mask = flags;
            if (controller != null) {
                // Same value as ORing the controller flags into mask.
                mask = flags | controller.getDrawFlags((byte) -61);
            }

            // Same key layout as buildCachedModel, in the same cache.
            long key = 2048626753 * this.cacheKeyBase | -688743115 * settings.slotIndex << 16;
            if (null != copy) {
                key |= -8779667909554886881L * copy.key << 24;
            }

            ModelRenderer2 model;
            // The lock covers only the get.
            synchronized (loader.cachedModels) {
                model = (ModelRenderer2) loader.cachedModels.get(key);
            }
            // Rebuild when missing or when the cached priority lacks a bit of mask.
            if (model == null || (model.getPriority() & mask) != mask) {
                if (model != null) {
                    mask |= model.getPriority();
                }

                int buildFlags = mask;
                if (null != this.posKeys) {
                    // Same result as ORing 0x4000 into buildFlags, since buildFlags equals mask at
                    // this point.
                    buildFlags = mask | 0x4000;
                }

                if (null != this.originKeys) {
                    buildFlags |= 0x8000;
                }

                if (this.clipW != 0) {
                    buildFlags |= 524288;
                }

                // copy.values replaces altModelIds when present.
                int[] ids = null != copy && copy.values != null ? copy.values : this.altModelIds;
                boolean missing = false;

                int idx;
                // Every id is checked, without stopping at the first miss, before anything loads.
                synchronized (loader.modelArchive) {
                    for (idx = 0; idx < ids.length; ++idx) {
                        if (!loader.modelArchive.isFileReady(ids[idx], 0, 1809496754)) {
                            missing = true;
                        }
                    }
                }

                // Returns null until all part files are ready.
                if (missing) {
                    return null;
                }

                ModelData3[] parts = new ModelData3[ids.length];

                // All parts load inside one hold of the archive lock.
                synchronized (loader.modelArchive) {
                    for (idx = 0; idx < ids.length; ++idx) {
                        parts[idx] = ModelData3.loadModelB(loader.modelArchive, ids[idx], 0);
                    }
                }

                // Revision below 13 gets shiftVertices(2); null parts are skipped.
                for (idx = 0; idx < ids.length; ++idx) {
                    if (parts[idx] != null && parts[idx].revision < 13) {
                        parts[idx].shiftVertices(2);
                    }
                }

                ModelData3 merged;
                // A single part is used directly; several are merged.
                if (1 == parts.length) {
                    merged = parts[0];
                } else {
                    merged = new ModelData3(parts, parts.length);
                }

                // Fixed lighting arguments 64 and 768, unlike the animated builds.
                model = settings.createSprite(merged, buildFlags, -1063628195 * loader.spriteScale, 64, 768);
                if (null != this.posKeys) {
                    short[] recolors;
                    if (null != copy && null != copy.shortValues) {
                        recolors = copy.shortValues;
                    } else {
                        recolors = this.posValues;
                    }

                    // Lookup values cover the leading keys; recolors covers the rest.
                    for (idx = 0; idx < this.posKeys.length; ++idx) {
                        if (null != this.posLookupIndex && idx < this.posLookupIndex.length) {
                            model.setPosition(this.posKeys[idx],
                                    posLookup[this.posLookupIndex[idx] & 255]);
                        } else {
                            model.setPosition(this.posKeys[idx], recolors[idx]);
                        }
                    }
                }

                if (null != this.originKeys) {
                    short[] originTargets;
                    if (copy != null && null != copy.secondShortValues) {
                        originTargets = copy.secondShortValues;
                    } else {
                        originTargets = this.originValues;
                    }

                    // Each origin key gets the value at the same index.
                    for (idx = 0; idx < this.originKeys.length; ++idx) {
                        model.setOrigin(this.originKeys[idx], originTargets[idx]);
                    }
                }

                // Clipping is applied only when clipW is nonzero.
                if (this.clipW != 0) {
                    model.setClip(this.clipX, this.clipY, this.clipZ, this.clipW & 255);
                }

                // The cached model gets mask before it is stored.
                model.setBrightness(mask);
                synchronized (loader.cachedModels) {
                    loader.cachedModels.put(model, key);
                }
            }

            // A controller works on a copy so the cached model is not drawn on.
            if (null != controller) {
                model = model.copy((byte) 1, mask, true);
                controller.drawLayer(model, 0, (byte) 1);
            }

            // The returned model gets the caller flags.
            model.setBrightness(flags);
            return model;
        }
    }

    /**
     * Same answer as hasVisibleMorph.
     */
    public boolean hasVisibleMorphB(TextureSource textures, SizedEntity resolver) {
        if (this.morphIds == null) {
            return true;
        } else {
            int index = -1;
            if (-1 != this.varbitId * 1286949967) {
                ModelRef ref = textures.getTextureRange(1286949967 * this.varbitId, -179861541);
                if (null != ref) {
                    index = resolver.getKind(ref, (byte) -21);
                }
            } else if (this.varpId * -1306347943 != -1) {
                ModelRef2 sprite = textures.getSpriteSized(VarType.SPRITE, this.varpId * -1306347943, 1599214059);
                if (sprite != null) {
                    index = resolver.getType(sprite, (byte) 105);
                }
            }

            if (index >= 0 && index < this.morphIds.length - 1) {
                if (-1 == this.morphIds[index]) {
                    return false;
                } else {
                    return true;
                }
            } else if (this.morphIds[this.morphIds.length - 1] != -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same answer as hasVisibleMorph.
     */
    public boolean hasVisibleMorphC(TextureSource textures, SizedEntity resolver) {
        if (this.morphIds == null) {
            return true;
        } else {
            int index = -1;
            if (-1 != this.varbitId * 1286949967) {
                ModelRef ref = textures.getTextureRange(1286949967 * this.varbitId, 1040826329);
                if (null != ref) {
                    index = resolver.getKind(ref, (byte) 69);
                }
            } else if (this.varpId * -1306347943 != -1) {
                ModelRef2 sprite = textures.getSpriteSized(VarType.SPRITE, this.varpId * -1306347943, 1599214059);
                if (sprite != null) {
                    index = resolver.getType(sprite, (byte) 98);
                }
            }

            if (index >= 0 && index < this.morphIds.length - 1) {
                if (-1 == this.morphIds[index]) {
                    return false;
                } else {
                    return true;
                }
            } else if (this.morphIds[this.morphIds.length - 1] != -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same result as hasColorOffsets, without the unread argument.
     */
    public boolean hasColorOffsetsNoArg() {
        if (null == this.morphIds) {
            return 1531158497 * this.tintA != -1 || -1 != this.tintC * 158880953
                    || -1 != this.tintD * 1838059655;
        } else {
            // Each non -1 morph is loaded and its tintA, tintC and tintD are tested.
            for (int i = 0; i < this.morphIds.length; ++i) {
                if (this.morphIds[i] != -1) {
                    ObjectDefinition7 morph = loader.getDefinition(this.morphIds[i],
                            -1680754262);
                    if (-1 != 1531158497 * morph.tintA || morph.tintC * 158880953 != -1
                            || -1 != morph.tintD * 1838059655) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Returns -1 when no config slot was decoded; otherwise slot must be 0 to 5.
     */
    public int getConfigValueAlt(int slot) {
        if (null == this.configValues) {
            return -1;
        } else {
            return this.configValues[slot];
        }
    }

    /**
     * Same result as getConfigValueAlt.
     */
    public int getConfigValueAlt2(int slot) {
        if (null == this.configValues) {
            return -1;
        } else {
            return this.configValues[slot];
        }
    }

}
