/**
 * Holds colour and playback settings decoded from an opcode-tagged byte stream, and separately
 * refreshes scene effects attached to locs and NPCs whenever updateSprites runs. The readSettings
 * loops pull opcode bytes until a zero and hand each one to a per-opcode reader. That reader fills
 * colour, sampleRate, scale and the two flags, and a colour opcode also calls computeHsl to derive
 * hue, saturation, lightness and chroma. The constructor's defaults stay in place for any opcode
 * the stream omits. Numeric fields are stored multiplied by constants and multiplied again
 * wherever they are read or compared.
 */
public class ClockSource {
    public int scale;
    public boolean useMode;
    public int sampleRate;
    public boolean smooth;
    public int hue;
    int colour;
    public int saturation;
    public int lightness;
    public int chroma;
    public static long lastTime = 0L;

    /**
     * Applies one opcode's payload: opcodes 1 to 3 read data from the buffer, 4 and 5 only clear a
     * flag, and any other opcode is ignored without reading anything further.
     */
    void readSetting(PacketBuffer loader, int opcode) {
        if (opcode == 1) {
            // The colour is read as a full int and at once turned into HSL components, so the
            // stored colour and its HSL fields always describe the same value.
            this.colour = loader.readInt((short)26254) * 1661688963;
            this.computeHsl(-1984114133 * this.colour, -891706467);
        } else if (2 == opcode) {
            this.sampleRate = loader.readUnsignedShort((byte)-3) * 763539651;
            // A read value equal to 65535 is replaced by the same value the constructor sets, so
            // that raw value is never kept.
            if (1507688427 * this.sampleRate == 65535) {
                this.sampleRate = -763539651;
            }
        } else if (3 == opcode) {
            // The unsigned short is shifted left by two, which multiplies it by four; a payload of
            // 100 stores a scale of 400.
            this.scale = (loader.readUnsignedShort((byte)-93) << 2) * -577216467;
        } else if (4 == opcode) {
            this.smooth = false;
        } else if (5 == opcode) {
            this.useMode = false;
        }
    }

    /**
     * Handles the same opcodes as readSetting, and all three loop readers dispatch to this
     * variant.
     */
    void readSettingAlt(PacketBuffer scr, int loader, int unused) {
        if (loader == 1) {
            this.colour = scr.readInt((short)20666) * 1661688963;
            this.computeHsl(-1984114133 * this.colour, -1386096694);
        } else if (2 == loader) {
            this.sampleRate = scr.readUnsignedShort((byte)-52) * 763539651;
            if (1507688427 * this.sampleRate == 65535) {
                this.sampleRate = -763539651;
            }
        } else if (3 == loader) {
            this.scale = (scr.readUnsignedShort((byte)0) << 2) * -577216467;
        } else if (4 == loader) {
            this.smooth = false;
        } else if (5 == loader) {
            this.useMode = false;
        }
    }

    /**
     * Defaults are both flags on, colour zero, and the sampleRate value that opcode 2 also falls
     * back to.
     */
    ClockSource() {
        this.colour = 0;
        this.smooth = true;
        this.useMode = true;
        this.sampleRate = -763539651;
        this.scale = 817912320;
    }

    // Converts a packed RGB colour into hue, saturation, lightness and chroma.
    void computeHsl(int rgb, int unused) {
        // Each 8-bit channel is divided by 256 rather than 255, so a channel of 255 becomes about
        // 0.996 and no component reaches exactly 1.0.
        double red = (double)(rgb >> 16 & 255) / 256.0D;
        double green = (double)(rgb >> 8 & 255) / 256.0D;
        double blue = (double)(rgb & 255) / 256.0D;
        // The smallest and largest channel drive both lightness and saturation; lightness is their
        // midpoint.
        double min = red;
        if (green < red) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > red) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double hueSector = 0.0D;
        double sat = 0.0D;
        double light = (max + min) / 2.0D;
        // For a grey colour min equals max, so saturation and the hue sector stay zero and the
        // divisions by max - min below are skipped.
        if (min != max) {
            // Saturation divides by max+min below mid-lightness and by 2-max-min from
            // mid-lightness up. For red 192, green 64, blue 64 the channels are 0.75, 0.25 and
            // 0.25 and light is 0.5, so the second formula gives 0.5 / 1.0 = 0.5.
            if (light < 0.5D) {
                sat = (max - min) / (max + min);
            }
            if (light >= 0.5D) {
                sat = (max - min) / (2.0D - max - min);
            }
            // The offset 0, 2 or 4 picks the dominant channel, and the difference of the other two
            // places the hue within that sector. Green-dominant 64,192,64 gives 2 + 0 = 2, which
            // is a hueFraction of one third.
            if (max == red) {
                hueSector = (green - blue) / (max - min);
            } else if (green == max) {
                hueSector = 2.0D + (blue - red) / (max - min);
            } else if (max == blue) {
                hueSector = 4.0D + (red - green) / (max - min);
            }
        }
        double hueFraction = hueSector / 6.0D;
        // Saturation and lightness are scaled by 256 and truncated to integers; in the example
        // above both become 128.
        this.saturation = -1674670209 * (int)(sat * 256.0D);
        this.lightness = -1717001403 * (int)(light * 256.0D);
        // These checks test the read-back value against 0 and 255, and out-of-range results are
        // replaced with zero or a fixed constant.
        if (this.saturation * 92352639 < 0) {
            this.saturation = 0;
        } else if (this.saturation * 92352639 > 255) {
            this.saturation = -1839140991;
        }
        if (this.lightness * 1348827021 < 0) {
            this.lightness = 0;
        } else if (this.lightness * 1348827021 > 255) {
            this.lightness = 251306427;
        }
        // Chroma is 512 times lightness times saturation, with lightness mirrored above one half.
        // In the example, light 0.5 is not above one half, giving 0.5 * 0.5 * 512 = 128.
        if (light > 0.5D) {
            this.chroma = 1300648329 * (int)((1.0D - light) * sat * 512.0D);
        } else {
            this.chroma = 1300648329 * (int)(light * sat * 512.0D);
        }
        // Grey colours arrive here with zero chroma, and such values are replaced by a fixed
        // constant before hue is scaled by chroma.
        if (this.chroma * -1764395847 < 1) {
            this.chroma = 1300648329;
        }
        // Hue is a fraction of chroma rather than of a fixed range. In the green example one third
        // of 128 truncates to 42, and a red-dominant colour with equal green and blue gives hue 0.
        this.hue = -1546155107 * (int)(hueFraction * (double)(this.chroma * -1764395847));
    }

    /**
     * Reads opcodes one byte at a time until the terminating zero and applies each one before
     * reading the next byte, so a payload's bytes must follow its opcode directly.
     */
    void readSettings(PacketBuffer loader) {
        while(true) {
            int opcode = loader.readUnsignedByte(-1130636365);

            if (0 == opcode) {
                return;
            }

            this.readSettingAlt( loader, opcode, -1430980785);
        }
    }

    void readSettingsAlt(PacketBuffer loader) {
        while(true) {
            int opcode = loader.readUnsignedByte(-1130636365);

            if (0 == opcode) {
                return;
            }

            this.readSettingAlt(loader, opcode, -1430980785);
        }
    }

    void readSettingAltTwo(PacketBuffer loader, int opcode) {
        if (opcode == 1) {
            this.colour = loader.readInt((short)15238) * 1661688963;
            this.computeHsl(-1984114133 * this.colour, 1125598965);
        } else if (2 == opcode) {
            this.sampleRate = loader.readUnsignedShort((byte)-98) * 763539651;
            if (1507688427 * this.sampleRate == 65535) {
                this.sampleRate = -763539651;
            }
        } else if (3 == opcode) {
            this.scale = (loader.readUnsignedShort((byte)-99) << 2) * -577216467;
        } else if (4 == opcode) {
            this.smooth = false;
        } else if (5 == opcode) {
            this.useMode = false;
        }
    }

    void readSettingsTwo(PacketBuffer loader, int unused) {
        while(true) {
            int opcode = loader.readUnsignedByte(-1130636365);

            if (0 == opcode) {
                return;
            }

            this.readSettingAlt(loader, opcode, -1430980785);
        }
    }

    /**
     * Refreshes three effect lists in turn. Plain spot animations are only updated against the
     * view. Loc and NPC effects first re-evaluate their owner's movement state and may swap
     * animation, then copy the owner's world position before the same view update.
     */
    public static void updateSprites(int viewX, int viewY, int viewZ, int viewPlane, int unused) {
        for (SceneEffect emitter = (SceneEffect) SceneEffect.spotAnimations.first(1293101934);
                null != emitter; emitter = (SceneEffect) SceneEffect.spotAnimations.next(-1582428384)) {
            ScaleSext.updateSpotAnimation(emitter, viewX, viewY, viewZ, viewPlane, (byte) -94);
        }

        for (SceneEffect emitter = (SceneEffect) SceneEffect.locEffects.first(1464487527);
                null != emitter; emitter = (SceneEffect) SceneEffect.locEffects.next(409938543)) {
            // State 0 means the owner's overlay has no sequence or is exclusive, 2 a walk
            // sequence, 3 a run sequence, and 1 any other sequence.
            int state = 1;
            AnimationSet animations = emitter.locEntity.getAnimSet((byte) -31);
            int current = emitter.locEntity.overlay.getSequenceIdChecked(-2143470246);

            if (-1 != current && !emitter.locEntity.overlay.exclusive) {
                if (current == animations.walkSeq * -1991782699 || -2072304315 * animations.walkBackSeq == current || -1467726663 * animations.walkLeftSeq == current
                        || current == animations.walkRightSeq * -862588423) {
                    state = 2;
                } else if (current == animations.runSeq * -2101463867 || current == -119979771 * animations.runBackSeq || current == animations.runLeftSeq * 2082824807 || current == animations.runRightSeq * -1351354327) {
                    state = 3;
                }
            } else {
                state = 0;
            }

            // Work happens only when the derived state differs from the stored one. The stored
            // state changes only when a swap completes or no swap is needed, so a mismatch
            // persists across calls and the countdown below advances once per call until it
            // finishes.
            if (state != emitter.state * -946623193) {
                int animation = EntryTable2.getMoveSpeed(emitter.locEntity, 1368751234);
                ObjectDefinition7 definition = emitter.locEntity.definition;

                // A definition with morph ids is swapped for the variant chosen by the client varp
                // values; that lookup may give null, which the next check handles.
                if (null != definition.morphIds) {
                    definition = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
                }

                // With no definition, or an animation of -1, the animation id is reset to a fixed
                // constant and the new state is accepted at once.
                if (definition == null || animation == -1) {
                    emitter.animId = -1543065;
                    emitter.state = state * -841289065;
                } else if (animation == -849176407 * emitter.animId) {
                    emitter.state = state * -841289065;
                    emitter.timer = 1616853191 * definition.animFrameLength;
                } else {
                    boolean replace = false;

                    // A playing effect is not cut off. Its timer is lowered on each call, and only
                    // when it reaches zero or below is the playback finished at 100, registered
                    // with the projectile manager and cleared so the new animation can start.
                    if (emitter.spotPlayback != null) {
                        emitter.timer -= 1136104960;

                        if (emitter.timer * -1338969629 <= 0) {
                            emitter.spotPlayback.updatePlayback(100, (byte) -121);
                            GlobalContext.projectileManager.registerProjectile(emitter.spotPlayback,
                                    (byte) 106);
                            emitter.spotPlayback = null;
                            replace = true;
                        }
                    } else {
                        replace = true;
                    }

                    if (replace) {
                        emitter.timer = definition.animFrameLength * 1616853191;
                        emitter.animId = 1543065 * animation;
                        emitter.state = state * -841289065;
                    }
                }
            }

            // The bounds run from the owner's position to position plus size shifted left by 8,
            // that is size times 256; a size-2 loc at x 1024 spans 1024 to 1536.
            PathSegment segment = emitter.locEntity.computeWorldTransform().position;
            emitter.sceneX = 1998776385 * (int)segment.x;
            emitter.maxX = (788486445 * ((int)segment.x + (emitter.locEntity.getSize((short)7681) << 8)));
            emitter.sceneY = 1172009389 * (int)segment.y;
            emitter.maxY = (1965197313 * ((int)segment.y + (emitter.locEntity.getSize((short)7681) << 8)));
            emitter.plane = 1193561905 * emitter.locEntity.level;
            ScaleSext.updateSpotAnimation(emitter, viewX, viewY, viewZ, viewPlane, (byte) -77);
        }

        for (SceneEffect emitter = (SceneEffect) SceneEffect.npcEffects
               .first(-1503807004); null != emitter; emitter = (SceneEffect) SceneEffect.npcEffects
               .next(528960290)) {
            int state = 1;
            AnimationSet animations = emitter.npcEntity.getAnimSet((byte) -48);
            int current = emitter.npcEntity.overlay.getSequenceIdChecked(510385195);

            if (-1 != current && !emitter.npcEntity.overlay.exclusive) {
                if (current == animations.walkSeq * -1991782699 || -2072304315 * animations.walkBackSeq == current
                        || current == animations.walkLeftSeq * -1467726663 || current == animations.walkRightSeq * -862588423) {
                    state = 2;
                } else if (current == animations.runSeq * -2101463867 || current == -119979771 * animations.runBackSeq || current == animations.runLeftSeq * 2082824807 || current == animations.runRightSeq * -1351354327) {
                    state = 3;
                }
            } else {
                state = 0;
            }

            // Uses the same state logic as for locs, but the target animation comes from the NPC
            // and the timer is taken from the NPC's own timer instead of a definition.
            if (state != emitter.state * -946623193) {
                int sequence = NpcAnimations.getNpcAnimId(emitter.npcEntity, (byte) -1);

                if (sequence == -849176407 * emitter.animId) {
                    emitter.timer = 1866065029 * emitter.npcEntity.timer;
                    emitter.state = state * -841289065;
                } else {
                    boolean replace = false;

                    if (emitter.spotPlayback != null) {
                        emitter.timer -= 1136104960;

                        if (emitter.timer * -1338969629 <= 0) {
                            emitter.spotPlayback.updatePlayback(100, (byte) -95);
                            GlobalContext.projectileManager.registerProjectile(emitter.spotPlayback,
                                    (byte) 21);
                            emitter.spotPlayback = null;
                            replace = true;
                        }
                    } else {
                        replace = true;
                    }

                    if (replace) {
                        emitter.timer = emitter.npcEntity.timer * 1866065029;
                        emitter.animId = 1543065 * sequence;
                        emitter.state = state * -841289065;
                    }
                }
            }

            PathSegment segment = emitter.npcEntity.computeWorldTransform().position;
            emitter.sceneX = 1998776385 * (int)segment.x;
            emitter.maxX = (788486445 * ((int)segment.x + (emitter.npcEntity.getSize((short)7681) << 8)));
            emitter.sceneY = 1172009389 * (int)segment.y;
            emitter.maxY = (1965197313 * ((int)segment.y + (emitter.npcEntity.getSize((short)7681) << 8)));
            emitter.plane = 1193561905 * emitter.npcEntity.level;
            ScaleSext.updateSpotAnimation(emitter, viewX, viewY, viewZ, viewPlane, (byte) -93);
        }
    }

    /**
     * Takes two ints from the script int stack, lowering the stack size before each read; the
     * value nearer the top becomes y and the one beneath it becomes x.
     */
    static final void setSize(ComponentRef component, Panel panel, ScriptContext scriptContext, short unused) {
        component.y = scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127] * -2014045409;
        component.x = scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127] * 1301628947;
    }
}
