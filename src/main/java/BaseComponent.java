/**
 * Pairs a component base class, which keeps only a scaled id, with static helpers for scripts and
 * scene code. The script helpers work on a ScriptContext int stack: checkFlag pushes a key-state
 * result, popInt drops a value, and sendPacket pops a value into the shared settings and saves
 * them. decodeByType reads one type byte from a PacketBuffer and lets a matching decoder read the
 * rest. addDecorations finds the loc on one scene layer at a tile and either queues a move on a
 * dynamic loc or starts a LocAnimator animation for a static one.
 */
public abstract class BaseComponent extends ConfigType {

    protected int id;

    BaseComponent(ClientMode mode, Language archive, int id) {
        // The id is stored multiplied by a constant, so code that reads this field does not see
        // the raw id that was passed in.
        this.id = 235134171 * id;
    }

    /**
     * The result depends on key 86 and on flag. Key down with flag above 255 pushes 1, and key up
     * pushes 0. Key down with flag 255 or less returns without pushing, so in that case the int
     * stack is one entry shorter than in the other two.
     */
    static final void checkFlag(ScriptContext state, short flag) {
        if (PooledNode.keyboard.isKeyDown(86, 28586901)) {
            if (flag <= 255) {
                return;
            }
            // Grows intStackSize first and then writes into the top slot of the grown stack, which
            // is how a push is done on this stack.
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1;
        } else {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
        }
    }

    /**
     * The popped int is applied to the currently selected option before saveRemoteConfig runs, so
     * the saved settings already hold it.
     */
    static final void sendPacket(ScriptContext ctx, byte dummy) {
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.selectedOption,
                ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127], -1772831332);
        ClientSetupUtil.saveRemoteConfig();
    }

    /**
     * Shrinks intStackSize by one step without reading the value, which discards the top of the
     * int stack.
     */
    static final void popInt(ScriptContext context, int dummy) {
        context.intStackSize -= 1577301031;
    }

    /**
     * The first unsigned byte picks the decoder through findSequenceRecord, and SOUND, POINT and
     * INT_ARRAY each read the rest themselves. Any other result, null included, returns null with
     * only the type byte consumed.
     */
    public static DecodedValue decodeByType(PacketBuffer buffer, byte dummy) {
        ToggleState state = ChatChannel.findSequenceRecord(buffer.readUnsignedByte(-1130636365), -1864044271);
        if (state == ToggleState.SOUND) {
            return RequirementCheck.decodeCondition(buffer);
        }
        if (ToggleState.POINT == state) {
            return FloatKeyComparator.readPoint(buffer, -16711936);
        }
        if (state == ToggleState.INT_ARRAY) {
            return TaskRunner.readIntArray(buffer, 417413650);
        }
        return null;
    }

    // Starts an animation on the loc at the given tile: animated locs are updated in place,
    // static ones are handed to LocAnimator with a shape and rotation derived from typeId.
    public static void addDecorations(int level, int x, int z, int recolourPalette, int typeId, int rotation,
                                      int schedule, int style, byte dummy) {
        // Tiles on the last row and column are rejected because each coordinate must be below size
        // minus one. With a size of 104, x and z may run from 0 to 102.
        if (x >= 0 && z >= 0 && x < client.sceneManager.getSizeX(1382576881) - 1
                && z < client.sceneManager.getSizeZ((byte) -124) - 1) {
            // Without a loaded scene there is nothing to look up, so the call ends with no effect.
            if (client.sceneManager.getScene((byte) -91) == null) {
                return;
            }
            // recolourPalette chooses the scene layer: 0 for walls, 1 for wall decorations, 2 for
            // interactive objects and 3 for ground decorations. Any other value does nothing, and
            // the value is also passed on to LocAnimator unchanged.
            if (0 == recolourPalette) {
                SceneObject loc = (SceneObject) client.sceneManager.getScene
                        ((byte) -20)
                        .getWall(level, x, z, 723631914);
                SceneObject secondLoc = (SceneObject) client.sceneManager.getScene
                        ((byte) -30)
                        .getSecondaryWall(level, x, z, 909606620);
                // The primary wall is skipped when typeId is 2, while the secondary wall below is
                // still handled for every typeId.
                if (null != loc && 2 != typeId) {
                    // A dynamic loc only gets a queued move, and no LocAnimator animation is
                    // started for it.
                    if (loc instanceof DynamicWallLoc) {
                        ((DynamicWallLoc) loc).queueMove(schedule, style, (byte) 0);
                    } else {
                        LocAnimator.animate(level, recolourPalette, x, z, loc.getId(-234514427), rotation, typeId,
                                schedule, style, (byte) 26);
                    }
                }
                if (null != secondLoc) {
                    if (secondLoc instanceof DynamicWallLoc) {
                        ((DynamicWallLoc) secondLoc).queueMove(schedule, style, (byte) 0);
                    } else {
                        LocAnimator.animate(level, recolourPalette, x, z, secondLoc.getId(-79457195), rotation,
                                typeId, schedule, style, (byte) 86);
                    }
                }
            } else if (1 == recolourPalette) {
                SceneObject loc = (SceneObject) client.sceneManager.getScene
                        ((byte) -40)
                        .getWallDecoration(level, x, z, 1184392469);
                if (loc != null) {
                    if (loc instanceof DynamicDecorLoc) {
                        ((DynamicDecorLoc) loc).queueMove(schedule, style, (byte) 0);
                    } else {
                        int locType = loc.getId(-393645500);
                        // typeId picks the rotation passed on, always with shape 4. Types 4 and 5
                        // keep rotation, 6 adds 4, 7 uses the opposite side plus 4, and 8 starts
                        // both. Any other value starts nothing.
                        if (typeId == 4 || typeId == 5) {
                            LocAnimator.animate(level, recolourPalette, x, z, locType, rotation, 4, schedule, style,
                                    (byte) 108);
                        } else if (6 == typeId) {
                            LocAnimator.animate(level, recolourPalette, x, z, locType, rotation + 4, 4, schedule,
                                    style, (byte) 103);
                        } else if (7 == typeId) {
                            // rotation + 2 & 3 parses as ((rotation + 2) & 3), which gives the
                            // opposite side. Rotation 3 gives (5 & 3) + 4 = 5, and rotation 0
                            // gives 6.
                            LocAnimator.animate(level, recolourPalette, x, z, locType, (rotation + 2 & 3) + 4, 4,
                                    schedule, style, (byte) 13);
                        } else if (8 == typeId) {
                            LocAnimator.animate(level, recolourPalette, x, z, locType, 4 + rotation, 4, schedule, style,
                                    (byte) 69);
                            // This second call for typeId 8 covers the opposite side, so one
                            // decoration gets two animations.
                            LocAnimator.animate(level, recolourPalette, x, z, locType, (2 + rotation & 3) + 4, 4,
                                    schedule, style, (byte) 24);
                        }
                    }
                }
            } else if (recolourPalette == 2) {
                SceneObject loc = (SceneObject) client.sceneManager.getScene
                        ((byte) -70)
                        .getInteractiveObject(level, x, z, client.locTypes, -1438558068);
                if (null != loc) {
                    // typeId 11 is passed to LocAnimator as 10.
                    if (typeId == 11) {
                        typeId = 10;
                    }
                    if (loc instanceof DynamicSceneryLoc) {
                        ((DynamicSceneryLoc) loc).queueMove(schedule, style, (byte) 0);
                    } else {
                        LocAnimator.animate(level, recolourPalette, x, z, loc.getId(-861263464), rotation, typeId,
                                schedule, style, (byte) 67);
                    }
                }
            } else if (3 == recolourPalette) {
                // Ground decorations follow the same dynamic-or-animate split, with typeId and
                // rotation passed through unchanged.
                SceneObject loc = (SceneObject) client.sceneManager.getScene
                        ((byte) -27)
                        .getGroundDecoration(level, x, z, -741025284);
                if (loc != null) {
                    if (loc instanceof DynamicGroundLoc) {
                        ((DynamicGroundLoc) loc).queueMove(schedule, style, (byte) 0);
                    } else {
                        LocAnimator.animate(level, recolourPalette, x, z, loc.getId(1561558860), rotation,
                                typeId, schedule, style, (byte) 42);
                    }
                }
            }
        }
    }
}
