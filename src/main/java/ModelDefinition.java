/**
 * Holds one decoded model definition and turns it into render models: the decode methods fill the
 * fields from an opcode stream, and the load methods look up or build a model in
 * loaderContext.modelCache, then apply per-call scale, rotation and brightness to the returned
 * instance.
 */
public class ModelDefinition {
    /**
     * Starts at a nonzero constant; only opcode 2 in the decode methods overwrites it.
     */
    public int scale = 257552523;
    /**
     * Set to true only by opcode 10; the constructor clears it, so an opcode stream without 10
     * leaves it false.
     */
    public boolean interruptible;
    /**
     * Shared cache key state: each get and put ORs a value derived from settings.slotIndex,
     * shifted left 29 bits, into this field and writes it back. The key therefore depends on the
     * field's earlier value as well as the current slot.
     */
    int cacheKey;
    /**
     * Parallel with originY; both are sized from the same count by opcode 41, so index k of one
     * always has a partner in the other.
     */
    short[] originX;
    short[] originY;
    /**
     * Every read goes through the same fixed multiplier and is compared with 128; the decode
     * methods store the read value times their own constant, so keep reads and writes using these
     * exact constants.
     */
    int scaleX = 1214961024;
    int scaleY = 432031360;
    /**
     * After its multiplier, only the values 90, 180 and 270 lead to a setLighting call; any other
     * nonzero value only sets draw flag bits.
     */
    int rotation = 0;
    /**
     * Its multiplied value plus 64 becomes one of the createSprite arguments, so a definition
     * without opcode 7 passes 64.
     */
    int lightOffset = 0;
    /**
     * Its multiplied value is added to 850 for createSprite, so without opcode 8 the argument is
     * 850.
     */
    int zOffset;
    /**
     * Parallel with positionY, both filled by opcode 40; a non-null array adds bit 0x4000 to the
     * flags used to build the model.
     */
    short[] positionX;
    short[] positionY;
    /**
     * Filled by opcode 44: one entry per bit position up to the highest set bit of a 16-bit mask.
     */
    byte[] slotMap44;
    byte[] slotMap45;
    /**
     * Supplies modelCache, modelArchive and lightLevel; it must be set before any load or
     * availability call, since those dereference it without a null check.
     */
    ModelLoaderContext loaderContext;
    /**
     * When its multiplied value is -1 the availability checks report true without asking the
     * archive.
     */
    int modelFileId;

    /**
     * Delegates with no tile grids and zero offsets; those arguments are not read by
     * loadModelCached.
     */
    public final ModelRenderer2 loadModel(RenderSettings settings, int brightness, AnimationController animController, byte flag) {
        return loadModelCached(settings, brightness, false, null, null, 0, 0, 0, animController, flag, 20069352);
    }

    /**
     * Reads unsigned-byte opcodes until a zero terminator, handing each to decodeOpcode, which
     * must consume that opcode's whole payload for the next read to land on an opcode.
     */
    void readOpcodesWithFlag(PacketBuffer stream, byte flag) {
        while (true) {
            int opcode = stream.readUnsignedByte(-1130636365);
            if (opcode == 0) {
                if (flag <= 0) break;
                break;
            }
            decodeOpcode(stream, opcode, -698143664);
        }
    }

    /**
     * Same terminator loop as above: zero ends decoding, anything else is decoded in place and the
     * loop continues.
     */
    void readOpcodes(PacketBuffer stream) {
        while (true) {
            int opcode = stream.readUnsignedByte(-1130636365);
            if (opcode == 0) {
                return;
            }

            decodeOpcode(stream, opcode, -1123538328);
        }
    }

    /**
     * Sets zOffset and interruptible explicitly; the other fields keep their declared defaults
     * until opcodes overwrite them.
     */
    ModelDefinition() {
        zOffset = 0;
        interruptible = false;
    }

    /**
     * Builds the draw flags, fetches or rebuilds the shared model under the cache key, then
     * applies scale, rotation and brightness to the copy returned by model.copy. Returns null when
     * the archive cannot yet supply the model data.
     */
    public final ModelRenderer2 loadModelCached(RenderSettings settings, int brightness, boolean bl, AbstractTileGrid grid1, AbstractTileGrid grid2, int i, int j, int k, AnimationController anim, byte flag, int unused) {
        int drawFlags = brightness;

        // Flags requested by the animation are merged first, so the cache check below sees them.
        if (anim != null) {
            drawFlags |= anim.getDrawFlags((byte) -120);
        }
        // A Y scale other than 128 adds bit 2; an X scale other than 128 or any rotation adds bits
        // 1 and 4 (value 5). With brightness 0, Y scale 64 and rotation 90, drawFlags becomes 2 |
        // 5 = 7.
        if (1835156037 * scaleY != 128) {
            drawFlags |= 2;
        }
        if (128 != -1091863293 * scaleX || 1409782085 * rotation != 0) {
            drawFlags |= 5;
        }

        ModelRenderer2 model;
        // The lock covers only the get; the archive load and model creation below run outside it,
        // and the put takes the lock again.
        synchronized (loaderContext.modelCache) {
            model = (ModelRenderer2) loaderContext.modelCache.get((cacheKey = (cacheKey * 1880253501 | -688743115 * settings.slotIndex << 29) * 299258645) * 1880253501);
        }
        // Rebuilds on a cache miss, or when queryLimitD reports that the cached model's priority
        // does not cover the requested flags.
        if (model == null || settings.queryLimitD(model.getPriority(), drawFlags) != 0) {
            if (model != null) {
                // On a rebuild over an existing entry, the flags are merged with the old model's
                // priority so the new model supports both.
                drawFlags = settings.queryLimit(drawFlags, model.getPriority());
            }
            int modelDrawFlags = drawFlags;
            // Bits 0x4000 and 0x8000 are added only for building the model; the later copy and
            // setBrightness calls use drawFlags without them.
            if (null != positionX) {
                modelDrawFlags |= 0x4000;
            }
            if (null != originX) {
                modelDrawFlags |= 0x8000;
            }
            // Returns null when the archive does not have the file yet; callers can use
            // isModelAvailable first to avoid this.
            ModelData3 modelData = ModelData3.loadModelB(loaderContext.modelArchive, 1764407119 * modelFileId, 0);
            if (modelData == null) {
                return null;
            }
            // Data with a revision below 13 has its vertices shifted by 2 before use; the check
            // runs on every rebuild, not once per file.
            if (modelData.revision < 13) {
                modelData.shiftVertices(2);
            }
            // Lighting inputs: the context's light level, lightOffset plus 64, and 850 plus
            // zOffset. With both offsets at their zero defaults the last two arguments are 64 and
            // 850.
            model = settings.createSprite(modelData, modelDrawFlags, loaderContext.lightLevel * 112560035, lightOffset * 284834913 + 64, 850 + zOffset * -1078844203);
            // Pairs positionX[k] with positionY[k]; this relies on both arrays having the length
            // set by opcode 40.
            if (positionX != null) {
                for (int k2 = 0; k2 < positionX.length; ++k2) {
                    model.setPosition(positionX[k2], positionY[k2]);
                }
            }
            // Same pairing for originX and originY, applied after the positions.
            if (originX != null) {
                for (int k2 = 0; k2 < originX.length; ++k2) {
                    model.setOrigin(originX[k2], originY[k2]);
                }
            }
            // The shared model gets the merged flags; the per-call brightness is applied only to
            // the returned copy at the end.
            model.setBrightness(drawFlags);
            synchronized (loaderContext.modelCache) {
                // The key is recomputed from the current cacheKey and slotIndex before the put.
                loaderContext.modelCache.put(model, (cacheKey = (cacheKey * 1880253501 | -688743115 * settings.slotIndex << 29) * 299258645) * 1880253501);
            }
        }
        // Scale and rotation below are applied to the object returned by copy, not to the
        // reference held in the cache.
        ModelRenderer2 result = model.copy(flag, drawFlags, true);
        if (null != anim) {
            anim.drawLayer(result, 0, (byte) 1);
        }
        // The X scale is passed as both the first and third argument, and the Y scale as the
        // second. The call is skipped only when both equal 128.
        if (-1091863293 * scaleX != 128 || scaleY * 1835156037 != 128) {
            result.setTranslation(-1091863293 * scaleX, 1835156037 * scaleY, -1091863293 * scaleX);
        }
        // Each quarter turn maps to 4096 lighting units: 90 gives 4096, 180 gives 8192 and 270
        // gives 12288.
        if (0 != rotation * 1409782085) {
            if (rotation * 1409782085 == 90) {
                result.setLighting(4096);
            }
            if (1409782085 * rotation == 180) {
                result.setLighting(8192);
            }
            if (270 == rotation * 1409782085) {
                result.setLighting(12288);
            }
        }
        // Uses the original brightness argument, not the OR-ed drawFlags.
        result.setBrightness(brightness);
        return result;
    }

    /**
     * True when there is no model file or the archive reports file modelFileId, child 0, ready.
     * Calling this before loading avoids the null return.
     */
    public final boolean isModelAvailable(int i) {
        if (-1 == 1764407119 * modelFileId) {
            return true;
        }
        return loaderContext.modelArchive.isFileReady(1764407119 * modelFileId, 0, 1309019099);
    }

    public final boolean isModelAvailableNow() {
        if (-1 == 1764407119 * modelFileId) {
            return true;
        }
        return loaderContext.modelArchive.isFileReady(1764407119 * modelFileId, 0, 1608637237);
    }

    void readOpcodesLoop(PacketBuffer stream) {
        while (true) {
            int opcode = stream.readUnsignedByte(-1130636365);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(stream, opcode, -1364149632);
        }
    }

    /**
     * Thin wrapper; like the others, it differs from loadModelCached only in the fixed trailing
     * argument.
     */
    public final ModelRenderer2 loadModelDefault(RenderSettings settings, int brightness, AnimationController anim, byte flag, int unused) {
        return loadModelCached(settings, brightness, false, null, null, 0, 0, 0, anim, flag, 1680337591);
    }

    /**
     * Decodes one opcode's payload into fields. Opcodes 1 and 2 read smart ints, 4 to 6 unsigned
     * shorts, 7 and 8 unsigned bytes, 10 reads nothing, and 40, 41, 44 and 45 read variable-length
     * data. Other opcodes read nothing.
     */
    void decodeOpcode(PacketBuffer stream, int opcode, int unused) {
        if (1 == opcode) {
            modelFileId = stream.readSmartInt(-526405495) * -1338245201;
        } else if (opcode == 2) {
            scale = stream.readSmartInt(-1683272023) * -257552523;
        } else if (opcode == 4) {
            scaleX = stream.readUnsignedShort((byte) -39) * 1754322347;
        } else if (opcode == 5) {
            scaleY = stream.readUnsignedShort((byte) -27) * 2083750029;
        } else if (6 == opcode) {
            rotation = stream.readUnsignedShort((byte) -5) * -2143004275;
        } else if (opcode == 7) {
            lightOffset = stream.readUnsignedByte(-1130636365) * -1938462815;
        } else if (8 == opcode) {
            zOffset = stream.readUnsignedByte(-1130636365) * -1211763587;
        } else if (10 == opcode) {
            interruptible = true;
        } else if (40 == opcode) {
            // The count is one unsigned byte, so each array holds at most 255 pairs.
            int count = stream.readUnsignedByte(-1130636365);

            positionX = new short[count];
            positionY = new short[count];
            for (int j = 0; j < count; ++j) {
                // Unsigned shorts are narrowed to short, so values above 32767 wrap negative:
                // 40000 is stored as -25536.
                positionX[j] = (short) stream.readUnsignedShort((byte) -47);
                positionY[j] = (short) stream.readUnsignedShort((byte) -53);
            }
        } else if (41 == opcode) {
            int count = stream.readUnsignedByte(-1130636365);

            originX = new short[count];
            originY = new short[count];
            for (int j = 0; j < count; ++j) {
                originX[j] = (short) stream.readUnsignedShort((byte) -85);
                originY[j] = (short) stream.readUnsignedShort((byte) -52);
            }
        } else if (44 == opcode) {
            // bitCount is the position of the highest set bit plus one. For mask 11 (binary 1011),
            // bitCount is 4 and slotMap44 becomes [0, 1, -1, 2]; a mask of 0 gives an empty array.
            int mask = stream.readUnsignedShort((byte) -51);
            int bitCount = 0;
            for (int shifted = mask; shifted > 0; shifted >>= 1) {
                bitCount++;
            }

            // maps each set bit of the mask to its running index, unset bits to -1
            slotMap44 = new byte[bitCount];
            byte b = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    slotMap44[bit] = b;
                    b++;
                } else {
                    slotMap44[bit] = -1;
                }
            }
        } else if (opcode == 45) {
            // Same construction as opcode 44 but fills slotMap45; mask 5 (binary 101) gives [0,
            // -1, 1].
            int mask = stream.readUnsignedShort((byte) -124);
            int bitCount = 0;
            for (int shifted = mask; shifted > 0; shifted >>= 1) {
                bitCount++;
            }

            slotMap45 = new byte[bitCount];
            byte b = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    slotMap45[bit] = b;
                    b++;
                } else {
                    slotMap45[bit] = -1;
                }
            }
        }
    }

    /**
     * Thin wrapper with null grids and zero offsets.
     */
    public final ModelRenderer2 loadModelPlain(RenderSettings settings, int brightness, AnimationController anim, byte flag) {
        return loadModelCached(settings, brightness, false, null, null, 0, 0, 0, anim, flag, 72560929);
    }

    /**
     * Thin wrapper with null grids and zero offsets.
     */
    public final ModelRenderer2 loadModelSimple(RenderSettings settings, int brightness, AnimationController anim, byte flag) {
        return loadModelCached(settings, brightness, false, null, null, 0, 0, 0, anim, flag, 706029308);
    }

    /**
     * Runs the same steps as loadModelCached: flag assembly, cache lookup or rebuild, copy and
     * transforms. A change to one copy of this logic needs the same change in the others.
     */
    public final ModelRenderer2 loadModelWithOptions(RenderSettings settings, int brightness, boolean bl, AbstractTileGrid grid1, AbstractTileGrid grid2, int i, int j, int k, AnimationController anim, byte flag) {
        int drawFlags = brightness;

        if (anim != null) {
            drawFlags |= anim.getDrawFlags((byte) 17);
        }
        if (1835156037 * scaleY != 128) {
            drawFlags |= 2;
        }
        if (128 != -1091863293 * scaleX || 1409782085 * rotation != 0) {
            drawFlags |= 5;
        }

        ModelRenderer2 model;
        synchronized (loaderContext.modelCache) {
            model = (ModelRenderer2) loaderContext.modelCache.get((cacheKey = (cacheKey * 1880253501 | -688743115 * settings.slotIndex << 29) * 299258645) * 1880253501);
        }
        if (model == null || settings.queryLimitD(model.getPriority(), drawFlags) != 0) {
            if (model != null) {
                drawFlags = settings.queryLimit(drawFlags, model.getPriority());
            }
            int modelDrawFlags = drawFlags;
            if (null != positionX) {
                modelDrawFlags |= 0x4000;
            }
            if (null != originX) {
                modelDrawFlags |= 0x8000;
            }
            ModelData3 modelData = ModelData3.loadModelB(loaderContext.modelArchive, 1764407119 * modelFileId, 0);
            if (modelData == null) {
                return null;
            }
            if (modelData.revision < 13) {
                modelData.shiftVertices(2);
            }
            model = settings.createSprite(modelData, modelDrawFlags, loaderContext.lightLevel * 112560035, lightOffset * 284834913 + 64, 850 + zOffset * -1078844203);
            if (positionX != null) {
                for (int k2 = 0; k2 < positionX.length; ++k2) {
                    model.setPosition(positionX[k2], positionY[k2]);
                }
            }
            if (originX != null) {
                for (int k2 = 0; k2 < originX.length; ++k2) {
                    model.setOrigin(originX[k2], originY[k2]);
                }
            }
            model.setBrightness(drawFlags);
            synchronized (loaderContext.modelCache) {
                loaderContext.modelCache.put(model, (cacheKey = (cacheKey * 1880253501 | -688743115 * settings.slotIndex << 29) * 299258645) * 1880253501);
            }
        }
        ModelRenderer2 result = model.copy(flag, drawFlags, true);
        if (null != anim) {
            anim.drawLayer(result, 0, (byte) 1);
        }
        if (-1091863293 * scaleX != 128 || scaleY * 1835156037 != 128) {
            result.setTranslation(-1091863293 * scaleX, 1835156037 * scaleY, -1091863293 * scaleX);
        }
        if (0 != rotation * 1409782085) {
            if (rotation * 1409782085 == 90) {
                result.setLighting(4096);
            }
            if (1409782085 * rotation == 180) {
                result.setLighting(8192);
            }
            if (270 == rotation * 1409782085) {
                result.setLighting(12288);
            }
        }
        result.setBrightness(brightness);
        return result;
    }

    /**
     * Another copy of the same load sequence; only the variable names and the byte passed to
     * getDrawFlags differ.
     */
    public final ModelRenderer2 loadModelWithOptionsAlt(RenderSettings renderSettings, int brightness, boolean bl, AbstractTileGrid grid1, AbstractTileGrid grid2, int i, int j, int k, AnimationController animController, byte flag) {
        int drawFlags = brightness;

        if (animController != null) {
            drawFlags |= animController.getDrawFlags((byte) -103);
        }
        if (1835156037 * scaleY != 128) {
            drawFlags |= 2;
        }
        if (128 != -1091863293 * scaleX || 1409782085 * rotation != 0) {
            drawFlags |= 5;
        }

        ModelRenderer2 model;
        synchronized (loaderContext.modelCache) {
            model = (ModelRenderer2) loaderContext.modelCache.get((cacheKey = (cacheKey * 1880253501 | -688743115 * renderSettings.slotIndex << 29) * 299258645) * 1880253501);
        }
        if (model == null || renderSettings.queryLimitD(model.getPriority(), drawFlags) != 0) {
            if (model != null) {
                drawFlags = renderSettings.queryLimit(drawFlags, model.getPriority());
            }
            int modelDrawFlags = drawFlags;
            if (null != positionX) {
                modelDrawFlags |= 0x4000;
            }
            if (null != originX) {
                modelDrawFlags |= 0x8000;
            }
            ModelData3 modelData = ModelData3.loadModelB(loaderContext.modelArchive, 1764407119 * modelFileId, 0);
            if (modelData == null) {
                return null;
            }
            if (modelData.revision < 13) {
                modelData.shiftVertices(2);
            }
            model = renderSettings.createSprite(modelData, modelDrawFlags, loaderContext.lightLevel * 112560035, lightOffset * 284834913 + 64, 850 + zOffset * -1078844203);
            if (positionX != null) {
                for (int modelLength = 0; modelLength < positionX.length; ++modelLength) {
                    model.setPosition(positionX[modelLength], positionY[modelLength]);
                }
            }
            if (originX != null) {
                for (int modelLength = 0; modelLength < originX.length; ++modelLength) {
                    model.setOrigin(originX[modelLength], originY[modelLength]);
                }
            }
            model.setBrightness(drawFlags);
            synchronized (loaderContext.modelCache) {
                loaderContext.modelCache.put(model, (cacheKey = (cacheKey * 1880253501 | -688743115 * renderSettings.slotIndex << 29) * 299258645) * 1880253501);
            }
        }
        ModelRenderer2 result = model.copy(flag, drawFlags, true);
        if (null != animController) {
            animController.drawLayer(result, 0, (byte) 1);
        }
        if (-1091863293 * scaleX != 128 || scaleY * 1835156037 != 128) {
            result.setTranslation(-1091863293 * scaleX, 1835156037 * scaleY, -1091863293 * scaleX);
        }
        if (0 != rotation * 1409782085) {
            if (rotation * 1409782085 == 90) {
                result.setLighting(4096);
            }
            if (1409782085 * rotation == 180) {
                result.setLighting(8192);
            }
            if (270 == rotation * 1409782085) {
                result.setLighting(12288);
            }
        }
        result.setBrightness(brightness);
        return result;
    }

    /**
     * Same check as isModelAvailable: no file counts as available.
     */
    public final boolean isModelAvailableCheck() {
        if (-1 == 1764407119 * modelFileId) {
            return true;
        }
        return loaderContext.modelArchive.isFileReady(1764407119 * modelFileId, 0, 1090033746);
    }

    /**
     * Decodes the same opcode table as decodeOpcode; keep the two in step, or streams decoded
     * through different paths will fill fields differently.
     */
    void decodeOpcodeAlt(PacketBuffer stream, int opcode) {
        if (1 == opcode) {
            modelFileId = stream.readSmartInt(-1116093786) * -1338245201;
        } else if (opcode == 2) {
            scale = stream.readSmartInt(-749578710) * -257552523;
        } else if (opcode == 4) {
            scaleX = stream.readUnsignedShort((byte) -119) * 1754322347;
        } else if (opcode == 5) {
            scaleY = stream.readUnsignedShort((byte) -33) * 2083750029;
        } else if (6 == opcode) {
            rotation = stream.readUnsignedShort((byte) -8) * -2143004275;
        } else if (opcode == 7) {
            lightOffset = stream.readUnsignedByte(-1130636365) * -1938462815;
        } else if (8 == opcode) {
            zOffset = stream.readUnsignedByte(-1130636365) * -1211763587;
        } else if (10 == opcode) {
            interruptible = true;
        } else if (40 == opcode) {
            int count = stream.readUnsignedByte(-1130636365);

            positionX = new short[count];
            positionY = new short[count];
            for (int j = 0; j < count; ++j) {
                positionX[j] = (short) stream.readUnsignedShort((byte) -91);
                positionY[j] = (short) stream.readUnsignedShort((byte) -18);
            }
        } else if (41 == opcode) {
            int count = stream.readUnsignedByte(-1130636365);

            originX = new short[count];
            originY = new short[count];
            for (int j = 0; j < count; ++j) {
                originX[j] = (short) stream.readUnsignedShort((byte) -76);
                originY[j] = (short) stream.readUnsignedShort((byte) -38);
            }
        } else if (44 == opcode) {
            int mask = stream.readUnsignedShort((byte) -88);
            int bitCount = 0;
            for (int shifted = mask; shifted > 0; shifted >>= 1) {
                bitCount++;
            }

            // For mask 6 (binary 110), bitCount is 3 and the map is [-1, 0, 1]: unset low bits get
            // -1 and set bits get increasing indices.
            slotMap44 = new byte[bitCount];
            byte b = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    slotMap44[bit] = b;
                    b++;
                } else {
                    slotMap44[bit] = -1;
                }
            }
        } else if (opcode == 45) {
            int mask = stream.readUnsignedShort((byte) -52);
            int bitCount = 0;
            for (int shifted = mask; shifted > 0; shifted >>= 1) {
                bitCount++;
            }

            slotMap45 = new byte[bitCount];
            byte b = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    slotMap45[bit] = b;
                    b++;
                } else {
                    slotMap45[bit] = -1;
                }
            }
        }
    }

    /**
     * Pops one int from the script's int stack by shrinking intStackSize, then uses that operand
     * twice: whole, to look up the component, and shifted right 16 bits, to index
     * ComponentRef.panels.
     */
    static final void executeScriptOp(ScriptContext context, int unused) {
        int operand = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        ObjectDefinition.runBytePairOpcode(ComponentRef.getComponentById(operand), ComponentRef.panels[operand >> 16], context, -1706432080);
    }

    /**
     * Returns null when the action is disabled and the component has no onOption handler.
     * Otherwise it returns the configured option text if present and not blank, then "Hidden-"
     * plus the index when hidden options are shown, for example "Hidden-3", and otherwise null.
     */
    static String getActionName(ComponentRef component, int actionIndex, byte unused) {
        if (!client.getComponentSettings(component).isActionEnabled(actionIndex, (byte) 7) && component.onOption == null) {
            return null;
        }
        // The length check keeps an index beyond the options array from throwing; such indices
        // fall through to the hidden-option rule.
        if (component.options != null && component.options.length > actionIndex && null != component.options[actionIndex] && component.options[actionIndex].trim().length() != 0) {
            return component.options[actionIndex];
        }
        if (client.showHiddenOptions) {
            return "Hidden-" + actionIndex;
        }
        return null;
    }

    /**
     * Draws one menu label with its chat-icon suffix and an optional arrow, switching to
     * hoverColor while the pointer is inside the label's box and the entry is selectable.
     */
    static void drawLabel(int mouseX, int mouseY, int x, int unused, int width, int unused2, int y, MenuEntry label, Hud hud, SpriteLoadRequest spriteReq, int normalColor, int hoverColor, int unused3) {
        // Bounds are strict: x must be inside (x, x + width), and y must be above y + descent and
        // below one pixel above the text top (y - ascent).
        if (mouseX > x && mouseX < x + width && mouseY > y - spriteReq.ascent * 1059138647 - 1 && mouseY < y + spriteReq.descent * 676311353 && label.selectable) {
            normalColor = hoverColor;
        }

        int[] overlayColors = RenderTexture.getOverlayColors(label, 1025427426);
        String text = EntryText.getText(label, 614674411);

        if (overlayColors != null) {
            // Icon tags are appended before measuring, so the arrow position below includes their
            // width.
            text = text + ChatIcons.buildChatIconTags(overlayColors, -941689695);
        }

        // Text starts 3 pixels right of x; the 0 argument and the shared random source feed the
        // glitter effect.
        hud.drawGlitteredText(text, x + 3, y, normalColor, 0, client.random, TextEffects.value * 2081201011, TextLookupProvider.sprites, ColorTable.iconBaselines, -81639628);

        if (label.showArrow) {
            // The arrow sits 5 pixels right of x plus the full text width, with its top at the
            // text's ascent line.
            int linkIndicatorX = 5 + x + spriteReq.getTextWidth(text, (byte) -1);
            int linkIndicatorY = y - spriteReq.ascent * 1059138647;

            MenuSprites.arrowSprite.draw(linkIndicatorX, linkIndicatorY);
        }
    }

    /**
     * Builds a new profile, fills it, and returns its hash on every call.
     */
    public static int queryCachedValue(byte unused) {
        SystemProfile gameState = ScriptRunner.createProfile(-447084164);

        InputReset.fillProfile(gameState, 16777215);
        return gameState.computeHash(-721490976);
    }

    /**
     * Sets the scroll position from the given index and the target to a fixed value, then clamps
     * the resulting scroll state.
     */
    static void resetViewState(int targetIndex, int unused) {
        WorldMap.scrollY = targetIndex * 1532582899;
        WorldMap.targetY = -990321523;
        WorldMap.targetY = -990321523;
        RasterUtil.clampScrollState((byte) -115);
    }

    /**
     * Queues menu entries for a component in a fixed order: the targeting entry when a selection
     * is active, actions 9 to 5, the op label, actions 4 to 0, and finally the button entry.
     */
    static void addPlayerMenuOptions(ComponentRef component, int flags, int linkData, int linkParam) {
        if (client.selectionActive) {
            // No parameter definition is looked up when the counter is -1, and then the parameter
            // condition below always passes.
            ParamDefinition targetParams = TimedCache.counter * -1611188939 != -1 ? LoaderRegistry.definitionLoader5.get(TimedCache.counter * -1611188939, (byte) -37) : null;
            // All three conditions must hold: the component is targetable, bit 32 of the instance
            // value is set, and the component's int parameter differs from the definition's
            // default.
            if (client.getComponentSettings(component).isTargetable(375856263) && (-106457033 * ValueDefinition.instanceCount & 32) != 0 && (targetParams == null || component.getIntParam(-1611188939 * TimedCache.counter, targetParams.defaultInt * -162093731, -415563169) != targetParams.defaultInt * -162093731)) {
                ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + " " + TextConstants.targetArrow + " " + component.name, 293596073 * NewsFetcher.fetchCountB, 58, 1675808965 * component.sourceId, 0L, 559557539 * component.slot, component.id * -1206620715, true, false, 559557539 * component.slot << 32 | -1206620715 * component.id, false, (byte) 94);
            }
        }

        // Action index i is queued with argument i + 1, so action 9 sends 10. These high actions
        // use entry type 1007, while actions 4 to 0 use type 57.
        for (int actionIdx = 9; actionIdx >= 5; actionIdx--) {
            String actionText = getActionName(component, actionIdx, (byte) -59);
            if (null != actionText) {
                ExperienceTable.queueNetworkRequest(actionText, component.name, ComponentRef.getOptionCursor(component, actionIdx, (byte) -79), 1007, component.sourceId * 1675808965, actionIdx + 1, component.slot * 559557539, -1206620715 * component.id, true, false, 559557539 * component.slot << 32 | -1206620715 * component.id, false, (byte) 116);
            }
        }

        // The op label uses the component's own opCursor, while numbered actions get their cursor
        // from getOptionCursor.
        String opLabel = ClientScriptAction.getOptionLabel(component, 1271969479);
        if (null != opLabel) {
            ExperienceTable.queueNetworkRequest(opLabel, component.name, component.opCursor * -471732705, 25, 1675808965 * component.sourceId, 0L, 559557539 * component.slot, component.id * -1206620715, true, false, 559557539 * component.slot << 32 | component.id * -1206620715, false, (byte) 126);
        }

        for (int actionIdx = 4; actionIdx >= 0; actionIdx--) {
            String actionText = getActionName(component, actionIdx, (byte) -9);
            if (actionText != null) {
                ExperienceTable.queueNetworkRequest(actionText, component.name, ComponentRef.getOptionCursor(component, actionIdx, (byte) -61), 57, component.sourceId * 1675808965, actionIdx + 1, 559557539 * component.slot, component.id * -1206620715, true, false, component.slot * 559557539 << 32 | component.id * -1206620715, false, (byte) 2);
            }
        }

        // The button entry uses the component's targetOption when set, or else the localized
        // default button text; in both cases cursor -1 and type 30 are used.
        if (client.getComponentSettings(component).hasButton((byte) -20)) {
            if (null != component.targetOption) {
                ExperienceTable.queueNetworkRequest(component.targetOption, "", -1, 30, component.sourceId * 1675808965, 0L, 559557539 * component.slot, -1206620715 * component.id, true, false, component.slot * 559557539 << 32 | component.id * -1206620715, false, (byte) 100);
            } else {
                ExperienceTable.queueNetworkRequest(TextLookup.buttonDefault.lookup(ChatChannel.language, -469012597), "", -1, 30, component.sourceId * 1675808965, 0L, component.slot * 559557539, -1206620715 * component.id, true, false, 559557539 * component.slot << 32 | component.id * -1206620715, false, (byte) 45);
            }
        }
    }
}
