/**
 * Pairs an abstract input source, whose subclasses supply lifecycle calls and KeyInput queries
 * that isKeyDown and shutdown route into, with static helpers for client scripts and per-frame
 * work. The helpers read the active frame of a ScriptContext or push onto its int stack, drive the
 * camera, interfaces, cursor and scene effects for a frame, search contacts by name, queue
 * floating text and turn a pathing entity toward players, NPCs or tiles. The numbered constants
 * are plain values with no behaviour.
 */
public abstract class ScriptOpcodes4 {
    /**
     * Each constant equals the number in its name, and none is read inside this class.
     */
    public static final int OPCODE_86 = 86;

    static final int OPCODE_1 = 1;

    static final int OPCODE_2 = 2;

    static final int OPCODE_3 = 3;

    static final int OPCODE_83 = 83;

    static final int OPCODE_54 = 54;

    static final int OPCODE_6 = 6;

    static final int OPCODE_7 = 7;

    static final int OPCODE_26 = 26;

    static final int OPCODE_4 = 4;

    static final int OPCODE_10 = 10;

    static final int OPCODE_35 = 35;

    static final int OPCODE_12 = 12;

    static final int OPCODE_16 = 16;

    static final int OPCODE_23 = 23;

    static final int OPCODE_18 = 18;

    static final int OPCODE_9 = 9;

    static final int OPCODE_20 = 20;

    static final int OPCODE_21 = 21;

    public static final int OPCODE_102 = 102;

    static final int OPCODE_19 = 19;

    static final int OPCODE_69 = 69;

    static final int OPCODE_25 = 25;

    static final int OPCODE_133 = 133;

    static final int OPCODE_56 = 56;

    static final int OPCODE_150 = 150;

    static final int OPCODE_136 = 136;

    static final int OPCODE_34 = 34;

    public static final int OPCODE_85 = 85;

    static final int OPCODE_11 = 11;

    static final int OPCODE_37 = 37;

    static final int OPCODE_38 = 38;

    static final int OPCODE_22 = 22;

    static final int OPCODE_13 = 13;

    static final int OPCODE_90 = 90;

    static final int OPCODE_42 = 42;

    static final int OPCODE_43 = 43;

    static final int OPCODE_48 = 48;

    static final int OPCODE_49 = 49;

    static final int OPCODE_50 = 50;

    static final int OPCODE_51 = 51;

    static final int OPCODE_52 = 52;

    static final int OPCODE_53 = 53;

    static final int OPCODE_17 = 17;

    static final int OPCODE_55 = 55;

    static final int OPCODE_135 = 135;

    static final int OPCODE_57 = 57;

    static final int OPCODE_87 = 87;

    static final int OPCODE_64 = 64;

    static final int OPCODE_65 = 65;

    public static final int OPCODE_66 = 66;

    public static final int OPCODE_67 = 67;

    static final int OPCODE_68 = 68;

    public static final int OPCODE_101 = 101;

    static final int OPCODE_70 = 70;

    static final int OPCODE_71 = 71;

    static final int OPCODE_72 = 72;

    static final int OPCODE_73 = 73;

    static final int OPCODE_152 = 152;

    public static final int OPCODE_81 = 81;

    static final int OPCODE_162 = 162;

    static final int OPCODE_143 = 143;

    static final int OPCODE_153 = 153;

    static final int OPCODE_41 = 41;

    static final int OPCODE_33 = 33;

    static final int OPCODE_59 = 59;

    static final int OPCODE_74 = 74;

    public static final int OPCODE_28 = 28;

    static final int OPCODE_58 = 58;

    static final int OPCODE_88 = 88;

    static final int OPCODE_89 = 89;

    static final int OPCODE_32 = 32;

    static final int OPCODE_91 = 91;

    public static final int OPCODE_96 = 96;

    public static final int OPCODE_97 = 97;

    public static final int OPCODE_98 = 98;

    public static final int OPCODE_99 = 99;

    static final int OPCODE_100 = 100;

    static final int OPCODE_27 = 27;

    static final int OPCODE_36 = 36;

    public static final int OPCODE_103 = 103;

    public static final int OPCODE_104 = 104;

    public static final int OPCODE_105 = 105;

    static final int OPCODE_128 = 128;

    static final int OPCODE_129 = 129;

    static final int OPCODE_130 = 130;

    static final int OPCODE_131 = 131;

    static final int OPCODE_132 = 132;

    public static final int OPCODE_82 = 82;

    static final int OPCODE_134 = 134;

    public static final int OPCODE_80 = 80;

    public static final int OPCODE_84 = 84;

    static final int OPCODE_137 = 137;

    static final int OPCODE_138 = 138;

    static final int OPCODE_139 = 139;

    static final int OPCODE_140 = 140;

    static final int OPCODE_141 = 141;

    static final int OPCODE_142 = 142;

    static final int OPCODE_161 = 161;

    static final int OPCODE_8 = 8;

    static final int OPCODE_151 = 151;

    static final int OPCODE_40 = 40;

    static final int OPCODE_5 = 5;

    static final int OPCODE_160 = 160;

    static final int OPCODE_39 = 39;

    static final int OPCODE_24 = 24;

    /**
     * These abstract operations are what a concrete input source must supply; what each returns or
     * changes is left to the subclass.
     */
    public abstract void select(int i);

    public abstract void reset();

    public abstract KeyInput current();

    public abstract KeyInput get(int i);

    public abstract boolean matches(int i, int j);

    ScriptOpcodes4() {
    }

    public abstract KeyInput next();

    public abstract boolean isActive(int i);

    public abstract boolean isEnabled(int i);

    public abstract void clear();

    public abstract void flush();

    public abstract void open();

    public abstract void close();

    public abstract void start();

    public abstract void stop();

    public abstract void setMode(short i);

    /**
     * True while the key with this index is held; the int is not used.
     */
    boolean isKeyDown(int key, int unused) {
        return matches(key, unused);
    }

    /**
     * Stops listening to the component; the int is not used.
     */
    void shutdown(int unused) {
        stop();
    }

    /**
     * Uses the secondary frame when useSecondaryFrame is set, else the primary one, and passes its
     * component and panel on.
     */
    static final void runActiveComponent(ScriptContext ctx, int i) {
        Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame;
        DefinitionLoader3.runScriptLoadString(frame.component, frame.panel, ctx, -1938352843);
    }

    /**
     * Exactly one slot is pushed either way: itemAmount when sourceId is set, otherwise 0 when
     * sourceId is -1.
     */
    static final void pushActiveComponentValue(ScriptContext ctx, byte i) {
        ComponentRef component = ((ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame).component);
        if (-1 != component.sourceId * 1675808965) {
            ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = component.itemAmount * 1586850439;
        } else {
            ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = 0;
        }
    }

    /**
     * Performs, in this order, the camera step, cache queue update, root interface processing,
     * redraw rollover, target clearing, viewport draw, renderer preparation, cursor choice and
     * scene effect update around the local player.
     */
    static final void updateFrame(long l) {
        if (client.sceneManager.getScene((byte) 32) != null) {
            // Only products 2 and 3 of 488900011 * SpawnData.cacheLimit reach DisplayMode and only
            // 4 reaches CameraHandler; any other value, or a missing scene, skips the camera step.
            if (2 == 488900011 * SpawnData.cacheLimit || 3 == 488900011 * SpawnData.cacheLimit) {
                DisplayMode.updateCameraPosition(l);
            } else if (4 == 488900011 * SpawnData.cacheLimit)
                CameraHandler.update(l);
        }
        ObjDefinitionLoader.updateCacheQueue(RenderContext.renderer,
                client.cycle * -2063394069);
        if (-1 != client.rootInterface * -659987771)
            ClientScriptHelper.processInterface(client.rootInterface * -659987771,
                    -1248839999);
        // Copies each redraw flag into previousRedraws and clears it; this has to come before
        // interfaceCount is reset below, because the loop bound reads it.
        for (int i = 0; i < -1882337233 * client.interfaceCount; i++) {
            client.previousRedraws[i] = client.redraws[i];
            client.redraws[i] = false;
        }
        client.lastRedrawCycle = 2017097739 * client.cycle;
        ScriptContext.clearTargets(-1, -1, (byte) 45);
        if (client.rootInterface * -659987771 != -1) {
            client.interfaceCount = 0;
            SpriteEntry.drawViewport(-1891690386);
        }
        RenderContext.renderer.prepare();
        LoginResult.executeOp(RenderContext.renderer, 1243192531);
        // The cursor falls back from the override to defaultId and then to cursorId, with -1
        // meaning unset at each step, so setCursor still gets -1 when all three are unset.
        int cursor = VarType.getOverrideCursor(-1857489309);
        if (-1 == cursor)
            cursor = 660854011 * client.defaultId;
        if (-1 == cursor)
            cursor = -675070155 * client.cursorId;
        SpriteDef.setCursor(cursor, -1885185856);
        // The frame delay shifted left by 8, so a delay of 3 adds 768, is added to both the x and
        // z passed to updateAllEffects.
        int heightOffset = PixelSpriteHolder.localPlayer
                .getFrameDelay((short) 7681) << 8;
        PathSegment position
                = (PixelSpriteHolder.localPlayer
                .computeWorldTransform().position);
        SceneEffect.updateAllEffects(PixelSpriteHolder
                .localPlayer.level,
                heightOffset + (int) position.x,
                heightOffset + (int) position.z,
                client.elapsedCycles * -1577771985);
        // This is reset only after SceneEffect.updateAllEffects has used the count, so the next frame counts
        // from zero.
        client.elapsedCycles = 0;
    }

    /**
     * Compares names without regard to case and returns the index of the first matching contact; a
     * null or empty name, or no match, gives -1.
     */
    public static final int findClientOption(String optionName, int dummy) {
        if (optionName == null || optionName.length() == 0)
            return -1;
        for (int index = 0; index < 1288363451 * client.contactCount; index++) {
            if (optionName.equalsIgnoreCase((client.contacts[index]).name))
                return index;
        }
        return -1;
    }

    /**
     * Builds a FloatingText from the arguments, its flags taken from the current cycle plus
     * flagOffset, and appends it to the end of client.spotEffects.
     */
    public static void addEntry(int widthHint, int heightHint, int index, int y, int flagOffset, int x, String label, byte unused) {
        FloatingText entry = new FloatingText();
        entry.widthHint = widthHint * 909157071;
        entry.heightHint = heightHint * 1461626271;
        entry.index = 327960051 * index;
        entry.flags = -1360155467 * (-2063394069 * client.cycle + flagOffset);
        entry.yOffset = -1410622851 * y;
        entry.label = label;
        entry.xOffset = x * -819822829;
        client.spotEffects.addLast(entry, 160706599);
    }

    /**
     * A null string throws NullPointerException.
     */
    public static int stringLengthPlusOne(String string, byte unused) {
        return string.length() + 1;
    }

    /**
     * Throws unless the camera is in a path mode (SUB2A to SUB2C); then appends the default segment
     * (no tag, no delay) to the camera's path controller (a ShaderRenderer: PathModeController).
     */
    static final void applyToolkitEffect(ScriptContext ctx, byte i) {
        if (!CameraSystem.camera.getFeatures(-1727383602)
                .isEnabled(1843076892))
            throw new RuntimeException();
        ((ShaderRenderer) CameraSystem.camera.getRenderer(-280673244))
                .applyEffect(Effects.defaultEffect, -1, 0.0F, -515182089);
    }

    /**
     * Passes 22 and the id to ScheduledTask.lookupA and schedules the returned task; the short is
     * not used.
     */
    public static void cacheEntry(int id, short unused) {
        ScheduledTask.lookupA(22, id).schedule(1217739464);
    }

    /**
     * Entries are counted from faceTargets, or from faceAngles when faceTargets is null, in which
     * case every target is -1. Both arrays are cleared only when every entry was -1 and updateTurn
     * returned true for each.
     */
    static final void updatePathFacing(
            PathingEntity actor, int unused) {
        if (null == actor.faceTargets
                && null == actor.faceAngles)
            return;
        boolean finished = true;
        Location location = client.sceneManager.getBase((byte) -122);
        int count = null != actor.faceTargets ? actor.faceTargets.length : actor.faceAngles.length;
        for (int i = 0; i < count; i++) {
            int target = -1;
            if (null != actor.faceTargets)
                target = actor.faceTargets[i];
            // A -1 target passes angle -1 to updateTurn; any other target keeps the arrays for the
            // next call, even when the player or NPC turns out to be missing.
            if (target == -1) {
                if (!actor.updateTurn(i, -1, (byte) 34))
                    finished = false;
            } else {
                finished = false;
                int dx = 0;
                int dz = 0;
                PathSegment position
                        = actor.computeWorldTransform().position;
                // With both top bits set the low 28 bits pack a tile: 0xC0000000 | (50 << 14) | 60
                // gives tileX 50 and tileY 60, and the point used is 0x100 + 0x200 * (tile - base
                // tile), the middle of that tile.
                if (-1073741824 == (target & 0xc0000000)) {
                    // packed tile coordinates: x in the upper 14 bits, y in the lower 14 bits
                    int packed = target & 0xfffffff;
                    int tileX = packed >> 14;
                    int tileY = packed & 0x3fff;
                    dx = ((int) position.x
                            - (0x100 + 0x200 * (tileX - (location.tileX
                            * 1532636785)))) >> 0;
                    dz = ((int) position.z
                            - (0x100 + 0x200 * ((tileY - (location.tileY
                            * -438699449))))) >> 0;
                } else if (0 != (target & 0x8000)) {
                    // Bit 15 marks a player whose index is the low 15 bits, so 0x8005 reads
                    // players[5].
                    Player player
                            = client.players
                            [target & 0x7fff];
                    if (null == player) {
                        actor.updateTurn(i, -1, (byte) 90);
                        continue;
                    }
                    PathSegment targetPosition
                            = (player
                            .computeWorldTransform().position);
                    dx = (int) position.x - (int) (targetPosition
                            .x);
                    dz = (int) position.z - (int) (targetPosition
                            .z);
                } else {
                    // Any other value is an NPC key for client.npcs; a missing player or NPC
                    // resets that entry's turn with -1 and moves on.
                    ObjectNode npcNode
                            = ((ObjectNode)
                            (client.npcs
                                    .get(target)));
                    if (null == npcNode) {
                        actor.updateTurn(i, -1, (byte) 73);
                        continue;
                    }
                    PathSegment targetPosition
                            = ((Npc)
                            (npcNode.value))
                            .computeWorldTransform().position;
                    dx = ((int) position.x
                            - (int) targetPosition.x);
                    dz = ((int) position.z
                            - (int) targetPosition.z);
                }
                // A zero offset has no direction, so no turn is sent for it.
                if (0 != dx || 0 != dz) {
                    // 2607.59... is 16384 / 2π, so a full turn spans 16384 units and the 0x3fff
                    // mask wraps negatives into 0..16383: dx 0 with dz positive gives 0, dx
                    // positive with dz 0 gives 4096, dx negative with dz 0 gives 12288.
                    int angle = (0x3fff
                            & ((int) ((Math.atan2(dx, dz)) * 2607.5945876176133)));
                    actor.updateTurn(i, angle, (byte) 22);
                }
            }
        }
        if (finished) {
            actor.faceTargets = null;
            actor.faceAngles = null;
        }
    }
}
