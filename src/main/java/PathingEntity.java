/**
 * Keeps the movement, facing and drawing state of an actor that walks the scene, and builds its
 * models. renderModel fetches the animation set and lets the subclass build the base model into
 * models[0]. It then records the model's height, tilts and lifts it with the lean scrollers and
 * the ground slope from updateFacingAngles, and builds the spot-effect models of spotEffects into
 * models[1] to models[4]. Facing runs through targetYaw: faceAngle and setYaw set it, and
 * updateMovement steps turnScrollerA toward it while leaning turnScrollerB and turnScrollerC.
 * Beside that the class holds a slot queue of timed entries, per-channel turn targets and part
 * masks, capped appearance nodes and an overhead text countdown, plus a panel that setSequence
 * chooses and ensureLoaded fetches before any draw or sound call uses it. Many methods appear
 * under numbered names with the same body, so a rule described for one holds for each of them.
 */
public abstract class PathingEntity extends SceneObjectBase implements GlyphStyle, Entity {
    /**
     * Queue entry id per slot, written by addToQueue together with the other slot arrays; a
     * negative id is stored as well, since such entries simply skip the definition lookup.
     */
    public int[] slotIds;
    /**
     * Matches the length of models: entry 0 for the base model and one entry for each of the four
     * spot-effect slots.
     */
    static final int modelArraySize = 5;
    /**
     * getCount and getFlags both return this value, read through its multiplier.
     */
    public int seedValue = -2118475669;
    /**
     * Footprint size in tiles as getFrameDelay reads it: updateBounds widens the tile bounds by
     * it, and renderModel samples the ground slope over a square of that many tiles.
     */
    int frameDelay = 1772569795;
    /** The draw cycle the actor's model was last built in (writes -213618651, reads 1122449267); the overlay pass (PacketSender) skips actors not drawn this cycle. */
    public int frameCounter;
    /**
     * Model height taken from getIndexCount in renderModel. A read of -32768 means none has been
     * recorded, for which getRotationOffset returns 0 and the overhead-height methods fall back to
     * 200.
     */
    int pitchTarget = 261718016;
    /**
     * Front-to-back slope tilt set by updateFacingAngles in the range 0 to 16383, which
     * renderModel applies with setRotationX.
     */
    int turnAngleA;
    /**
     * Tint hue passed to setClip while the tint window in renderModel is open.
     */
    public byte tintHue;
    public int spawnTick;
    public int spawnCycle;
    /**
     * Texture and material context that prepareModels builds; it stays null until some model
     * brings template or material lists, and finalize and releaseModelCache release it.
     */
    SceneContext sceneContext;
    /**
     * Side-to-side slope tilt, the partner of turnAngleA, which renderModel applies with
     * setRotationY.
     */
    int turnAngleB;
    /**
     * Vertical shift that renderModel applies on sloped ground: half of the lower corner-diagonal
     * sum minus the current height.
     */
    int turnOffset;
    int slotCursor;
    public ObjectStore propertyHost;
    /**
     * Round-robin cursor into the slot queue. addToQueue starts its search for a free slot here
     * and leaves it one past the last slot it tried; it is reset to 0 when every slot is free.
     */
    byte slotIndex;
    static final int maxQueueLength = 20;
    /**
     * Priority of each queued entry; when all slots are busy, a type-1 entry replaces the lowest
     * one only if its own priority is strictly higher.
     */
    public int[] slotPriorities;
    /**
     * Cycle from which each slot counts as free: a slot is free when this value is at or below the
     * current cycle, and busy while it is above.
     */
    public int[] slotExpiry;
    /**
     * Appearance nodes kept by addSubEntity, one per appearance, inserted in widthScale order and
     * capped at the lightRadius count of TransparencySource.lighting.
     */
    public ParticleList subEntities;
    /**
     * Second argument (argB) of each queued entry.
     */
    public int[] slotParams;
    /**
     * Overhead text state, created by the first overlay call and reused afterwards; tickOverlay
     * nulls its text when the countdown runs out.
     */
    LabelledBounds label;
    public int controlFlags;
    // The plane the entity is drawn on: its level, or one higher on a bridge tile.
    public byte renderPlane;
    public byte tintSaturation;
    public int combatCycle;
    /**
     * Main animation controller; renderModel hands it to buildBaseModel only while it is active
     * and not paused.
     */
    public AnimationControllerImpl animation;
    /**
     * Overlay animation, used alongside the main one unless it is marked exclusive while the main
     * one plays.
     */
    public OverlayController overlay;
    /**
     * Four display states, one per spot-effect slot; setSlotModel fills slot n and buildSlotModels
     * turns it into models[n + 1].
     */
    public DisplayState[] spotEffects;
    public int forceMoveStartX;
    public int forceMoveEndX;
    public int forceMoveEndY;
    public int[] sequenceIds;
    public int forceMoveStartY;
    public int xTile;
    public int yTile;
    public int zOffset;
    public int forceMoveDirection;
    /**
     * Compared with client.cycle in renderModel as the first cycle of the tint window.
     */
    public int idleSeq;
    /**
     * Compared with client.cycle in renderModel as the cycle at which the tint window closes; the
     * window excludes this cycle.
     */
    public int walkSeq;
    /**
     * Panel that loadModel loads for pendingSeq; it is null before the first load, after a failed
     * load and after unloadModel.
     */
    public Panel modelPanel;
    public byte tintLightness;
    /**
     * Move type per path step, sized like pathX and pathY by the constructor's slotCount.
     */
    public byte[] pathMoveTypes;
    /**
     * A value of zero turns tinting off; otherwise its low 8 bits go to setClip as the alpha.
     */
    public byte tintAlpha;
    /**
     * Panel key chosen by setSequence; ensureLoaded returns false while it reads -1.
     */
    int pendingSeq;
    /**
     * False after construction; isRotatable, isDoor, isSolid and isTransparent all return it.
     */
    boolean hasDrawn;
    public int posX;
    /** Not drawn with its overhead bars and icons (set for players by the appearance update, SpawnData). */
    public boolean hidden;
    /**
     * The group the actor belongs to: the overlay pass still draws an actor not updated this tick
     * when it shares the local player's group.
     */
    public int group;
    /** A countdown the actor link pass (PacketSender) steps down by one; reads through -1522897619. */
    public int lastTileX;
    /**
     * updateMovement changes it on each call that moves turnScrollerA and resets it to 0 on a call
     * that does not.
     */
    public int idleCounter;
    /**
     * Turn rate and turn limit that updateMovement uses when the animation set has no delayA. When
     * both this value and delayA are zero, faceAngle leaves the facing alone, and setYaw does too
     * unless it is forced.
     */
    public int walkDelay;
    /**
     * Yaw that turnScrollerA steps toward. After faceAngle it may lie outside 0 to 16383, so that
     * the scroller takes the short way round.
     */
    public int targetYaw;
    /**
     * Current yaw of the entity; renderModel builds the base model at its wrapped position.
     */
    public SmoothScroller turnScrollerA;
    /**
     * Lean while turning: updateMovement pushes it toward plus or minus turnOffsetB, depending on
     * the turn direction, and eases it back to 0 once the turn ends; applyRotation feeds it to
     * setRotationY.
     */
    public SmoothScroller turnScrollerB;
    /**
     * One animation per channel, sized to the channel count by the constructor.
     */
    public EntityAnimation[] overlaySlots;
    /** Cleared whenever the action animation stops or is cancelled; nothing reads it back. */
    public Object queuedAnimation;
    public int stepA;
    /**
     * Part id per channel, with -1 for none, or null after applyMaskFlags is given no parts.
     */
    public int[] maskFlags;
    public boolean renderable = true;
    /** The option and overlap passes skip actors without this flag. */
    public boolean ready;
    /**
     * Set true by prepareModels whenever it pushes lists into the scene context; false after
     * construction.
     */
    boolean modelDirty;
    public int stepB;
    public int stepC;
    public int[] slotArgB;
    /**
     * Second lean: updateMovement steps it toward turnOffsetC whatever the turn direction and back
     * to 0 when not turning; applyRotation feeds it to setRotationX.
     */
    public SmoothScroller turnScrollerC;
    public int tickCount;
    public int[] pathX;
    /**
     * models[0] holds the base model from buildBaseModel; models[1] to models[4] hold the
     * spot-effect models, null for empty slots.
     */
    public ModelRenderer2[] models;
    public ValueStore valueStore;
    public int statusFlag;
    /**
     * Key of the panel currently held in modelPanel; loadModel returns at once when asked for this
     * key again.
     */
    public int loadedSeq;
    /**
     * Turn angle per channel, 0 to 16383 or -1 for none, stepped by updateTurn; null when no
     * channel has one. buildSlotModels turns a linked spot effect by its channel's entry.
     */
    public int[] turnTargets;
    /**
     * What each channel turns toward (ScriptOpcodes4.updatePathFacing): -1 for nothing, a packed
     * tile with both top bits set, a player index with bit 15 set, or else an npc key; null while no
     * channel has one. faceAngles is dropped with it.
     */
    public int[] faceTargets;
    public int[] faceAngles;
    public int[] pathY;

    // Samples the ground height at the four corners of the footprint and derives the tilt angles from it.
    void updateFacingAngles(int direction, int contentWidth, int contentHeight, int rotationMaskX, int rotationMaskY, byte filler) {
        // Corners are sampled around the world position, rotated by direction (0 to 16383) through
        // the sine tables; the >> 14 after each product drops the tables' fixed-point scale.
        PathSegment position = this.computeWorldTransform().position;
        // The centre tile passed with each sample comes from tileX0 to tileZ1, which updateBounds
        // sets.
        int centerX = this.tileX1 + this.tileX0 >> 1;
        int centerY = this.tileZ1 + this.tileZ0 >> 1;
        int sin = SineTable.sinTable[direction];
        int cos = SineTable.cosTable[direction];
        // Corner 0 lies at (-w/2, -h/2) in the entity's frame. With contentWidth 512, each
        // half-offset is 256, half of one 512-unit tile.
        int offsetX0 = -contentWidth / 2;
        int offsetZ0 = -contentHeight / 2;
        int corner0 = RenderContext2.getRegionValue((int) position.x + (cos * offsetX0 + sin * offsetZ0 >> 14),
                (offsetZ0 * cos - offsetX0 * sin >> 14) + (int) position.z, centerX, centerY, this.level, 1589804019);
        int offsetX1 = contentWidth / 2;
        int offsetZ1 = -contentHeight / 2;
        int corner1 = RenderContext2.getRegionValue((offsetZ1 * sin + cos * offsetX1 >> 14) + (int) position.x,
                (int) position.z + (offsetZ1 * cos - offsetX1 * sin >> 14), centerX, centerY, this.level, 1700359661);
        int offsetX2 = -contentWidth / 2;
        int offsetZ2 = contentHeight / 2;
        int corner2 = RenderContext2.getRegionValue((sin * offsetZ2 + cos * offsetX2 >> 14) + (int) position.x,
                (offsetZ2 * cos - sin * offsetX2 >> 14) + (int) position.z, centerX, centerY, this.level, 1763205022);
        int offsetX3 = contentWidth / 2;
        int offsetZ3 = contentHeight / 2;
        int corner3 = RenderContext2.getRegionValue((int) position.x + (offsetZ3 * sin + offsetX3 * cos >> 14),
                (int) position.z + (cos * offsetZ3 - offsetX3 * sin >> 14), centerX, centerY, this.level, 364206407);
        // Lower corner of each edge pair: front is corners 0 and 1, back 2 and 3, right 1 and 3,
        // left 0 and 2. Taking the minimum means that one raised corner alone does not set the
        // tilt.
        int minFront = corner0 < corner1 ? corner0 : corner1;
        int minBack = corner2 < corner3 ? corner2 : corner3;
        int minRight = corner1 < corner3 ? corner1 : corner3;
        int minLeft = corner0 < corner2 ? corner0 : corner2;
        // atan2 of the rise over the footprint length, scaled so that a full turn is 16384 and
        // masked into 0 to 16383; a negative tilt wraps to just under 16384.
        this.turnAngleA = ((int) (Math.atan2(minFront - minBack, contentHeight) * 2607.5945876176133) & 0x3fff) * 103199301;
        this.turnAngleB = ((int) (Math.atan2(minLeft - minRight, contentWidth) * 2607.5945876176133) & 0x3fff) * -1734067333;
        // Clamp, applied only when both the angle and the mask are nonzero. Wrapped negative
        // angles (above 8192) are held at or above 16384 - mask, and positive ones at or below
        // mask. With mask 1024, 2000 becomes 1024 and 15000 becomes 15360.
        if (this.turnAngleA * 1104515213 != 0 && 0 != rotationMaskX) {
            int limit = 16384 - rotationMaskX;
            if (this.turnAngleA * 1104515213 > 8192) {
                if (this.turnAngleA * 1104515213 < limit) {
                    this.turnAngleA = limit * 103199301;
                }
            } else if (this.turnAngleA * 1104515213 > rotationMaskX) {
                this.turnAngleA = rotationMaskX * 103199301;
            }
        }
        if (this.turnAngleB * -1333105741 != 0 && 0 != rotationMaskY) {
            int limit = 16384 - rotationMaskY;
            if (-1333105741 * this.turnAngleB > 8192) {
                if (-1333105741 * this.turnAngleB < limit) {
                    this.turnAngleB = -1734067333 * limit;
                }
            } else if (-1333105741 * this.turnAngleB > rotationMaskY) {
                this.turnAngleB = -1734067333 * rotationMaskY;
            }
        }
        // Height shift: the smaller of the two diagonal sums (corners 0+3 and 1+2), halved, minus
        // position.y. Corners 100, 120, 110 and 90 give sums 190 and 230, so the shift is 95 - y.
        this.turnOffset = -568363711 * (corner3 + corner0);
        if (corner1 + corner2 < this.turnOffset * 1616911041) {
            this.turnOffset = -568363711 * (corner1 + corner2);
        }
        this.turnOffset = -568363711 * ((1616911041 * this.turnOffset >> 1) - (int) position.y);
    }

    /**
     * Sets the overhead text, its width and its vertical offset. duration is stored in height and
     * copied into priority, which tickOverlay counts down. The existing label is reused, so a
     * second call replaces the text and restarts the countdown.
     */
    public void setOverlay(String text, int width, int yOffset, int duration) {
        if (null == this.label) {
            this.label = new LabelledBounds();
        }

        this.label.text = text;
        this.label.width = -2129190387 * width;
        this.label.offset = yOffset * -953868799;
        this.label.height = duration * 1242669583;
        this.label.priority = this.label.height * 2069958471;
    }

    @Override
    public int getRotationOffset(byte mode) {
        return 2100497413 * this.pitchTarget == -32768 ? 0 : 2100497413 * this.pitchTarget;
    }

    /**
     * Turns toward angle the short way round, and does nothing when neither the set's delayA nor
     * walkDelay is nonzero. With position 16000 and angle 100, diff is 484, so targetYaw becomes
     * 16484 and the scroller turns forward 484 instead of back 15900. With position 100 and angle
     * 16000, diff 15900 is more than half a turn, so targetYaw becomes -384.
     */
    public void faceAngle(int angle, int unused) {
        if (this.getAnimSet((byte) 39).delayA * 651762891 != 0 || 0 != this.walkDelay * 2079761983) {
            this.turnScrollerA.wrapPosition(2024098638);
            int diff = angle - this.turnScrollerA.position * -1799417135 & 16383;
            if (diff > 8192) {
                this.targetYaw = (this.turnScrollerA.position * -1799417135 - (16384 - diff)) * -1236742753;
            } else {
                this.targetYaw = -1236742753 * (this.turnScrollerA.position * -1799417135 + diff);
            }
        }
    }

    @Override
    boolean isRotatable(int filler) {
        return this.hasDrawn;
    }

    /**
     * Uses the same short-way rule as faceAngle. A difference of exactly 8192, half a turn, counts
     * as forward: from position 0, angle 8192 sets targetYaw to 8192.
     */
    public void faceAngle5(int angle, int unused) {
        if (this.getAnimSet((byte) -50).delayA * 651762891 != 0 || 0 != this.walkDelay * 2079761983) {
            this.turnScrollerA.wrapPosition(2024098638);
            int diff = angle - this.turnScrollerA.position * -1799417135 & 16383;
            if (diff > 8192) {
                this.targetYaw = (this.turnScrollerA.position * -1799417135 - (16384 - diff)) * -1236742753;
            } else {
                this.targetYaw = -1236742753 * (this.turnScrollerA.position * -1799417135 + diff);
            }
        }
    }

    /**
     * Sets the yaw at once instead of turning toward it: targetYaw is masked into 0 to 16383 and
     * turnScrollerA is reset onto it. Without force, the call is ignored when the set's delayA and
     * walkDelay are both zero.
     */
    public void setTargetAngle(int angle, boolean force, int seqKey) {
        AnimationSet set = this.getAnimSet((byte) 58);
        if (!force && 0 == set.delayA * 651762891 && this.walkDelay * 2079761983 == 0) {
            return;
        }

        this.targetYaw = (angle & 16383) * -1236742753;
        this.turnScrollerA.resetTo(-584905121 * this.targetYaw, (byte) -27);
    }

    /**
     * Steps turnScrollerA toward targetYaw and returns how far it moved during this call, as a
     * signed amount. The set's delayA and turnLimitA drive the step when delayA is nonzero;
     * otherwise walkDelay serves as both the rate and the limit.
     */
    public int updateMovement(byte filler) {
        AnimationSet set = this.getAnimSet((byte) -105);
        int previous = this.turnScrollerA.position * -1799417135;
        boolean turning;
        if (set.delayA * 651762891 != 0) {
            turning = this.turnScrollerA.stepScrollWithLimit(-584905121 * this.targetYaw, set.delayA * 651762891, 771067233 * set.turnLimitA, (byte) 0);
        } else {
            turning = this.turnScrollerA.stepScrollWithLimit(-584905121 * this.targetYaw, 2079761983 * this.walkDelay, this.walkDelay * 2079761983, (byte) 0);
        }

        // No movement means the turn has ended: idleCounter goes to 0 and the scroller is reset
        // exactly onto targetYaw.
        int delta = this.turnScrollerA.position * -1799417135 - previous;
        if (delta != 0) {
            this.idleCounter -= 1196339613;
        } else {
            this.idleCounter = 0;
            this.turnScrollerA.resetTo(-584905121 * this.targetYaw, (byte) 38);
        }

        // While stepScrollWithLimit reports true, turnScrollerB leans toward turnOffsetB for a
        // positive delta and toward its negative otherwise, and turnScrollerC leans toward
        // turnOffsetC. A zero rate leaves that scroller where it is.
        if (turning) {
            if (0 != set.turnRateB * -174426933) {
                if (delta > 0) {
                    this.turnScrollerB.stepScrollWithLimit(set.turnOffsetB * -77142725, set.turnRateB * -174426933, 943282023 * set.turnLimitB, (byte) 0);
                } else {
                    this.turnScrollerB.stepScrollWithLimit(-(set.turnOffsetB * -77142725), set.turnRateB * -174426933, set.turnLimitB * 943282023, (byte) 0);
                }
            }

            if (0 != set.turnRateC * -1626435131) {
                this.turnScrollerC.stepScrollWithLimit(set.turnOffsetC * 228556617, set.turnRateC * -1626435131, -20117541 * set.turnLimitC, (byte) 0);
            }
        } else {
            if (set.turnRateB * -174426933 != 0) {
                this.turnScrollerB.stepScrollWithLimit(0, set.turnRateB * -174426933, set.turnLimitB * 943282023, (byte) 0);
            } else {
                this.turnScrollerB.resetTo(0, (byte) 34);
            }

            if (set.turnRateC * -1626435131 != 0) {
                this.turnScrollerC.stepScrollWithLimit(0, set.turnRateC * -1626435131, set.turnLimitC * -20117541, (byte) 0);
            } else {
                this.turnScrollerC.resetTo(0, (byte) 73);
            }
        }

        return delta;
    }

    // Each flag word is a bit mask of the channels that take the matching part id.
    public void applyMaskFlags(int[] partIds, int[] flags, byte mode) {
        // A null partIds clears the masks and returns. Otherwise an existing array is reused and
        // refilled from scratch, and the first call allocates one entry per channel.
        if (null == this.maskFlags && null != partIds) {
            this.maskFlags = new int[ChannelConfig.channels.channelFlags.length];
        } else if (null == partIds) {
            this.maskFlags = null;
            return;
        }

        for (int index = 0; index < this.maskFlags.length; ++index) {
            this.maskFlags[index] = -1;
        }

        // Bit n of flags[i] assigns partIds[i] to channel n, and later parts win. partIds {7, 9}
        // with flags {0b101, 0b110} over 3 channels gives {7, 9, 9}. flags must be at least as
        // long as partIds.
        for (int index = 0; index < partIds.length; ++index) {
            int bits = flags[index];

            for (int channel = 0; channel < this.maskFlags.length; ++channel) {
                if ((bits & 1) != 0) {
                    this.maskFlags[channel] = partIds[index];
                }

                bits >>= 1;
            }
        }
    }

    @Override
    public int getCollisionHeight() {
        return this.pitchTarget * 2100497413 == -32768 ? 0 : 2100497413 * this.pitchTarget;
    }

    /** Same as setOverlay2: the overhead text the npc shows, counting down from duration. */
    public void setOverheadText(String text, int width, int yOffset, int duration, int type) {
        setOverlay2(text, width, yOffset, duration, type);
    }

    /**
     * Replaces the label's text, width, offset and duration together and restarts the countdown;
     * this is the label update that setOverheadText uses.
     */
    public void setOverlay2(String text, int width, int yOffset, int duration, int type) {
        if (null == this.label) {
            this.label = new LabelledBounds();
        }

        this.label.text = text;
        this.label.width = width * -2129190387;
        this.label.offset = yOffset * -953868799;
        this.label.height = duration * 1242669583;
        this.label.priority = this.label.height * 2069958471;
    }

    /**
     * Returns the footprint size in tiles; getSize and the other getFrameDelay forms return the
     * same value.
     */
    public int getFrameDelay() {
        return 1619692523 * this.frameDelay;
    }

    /**
     * Clears stepA and stepC; stepB keeps its value.
     */
    public final void resetStep(byte mode) {
        this.stepA = 0;
        this.stepC = 0;
    }

    /**
     * The hit a scene action puts on an actor (ObjectTransformAction): the same queue entry as
     * addToQueue, under the name the scene actions call it.
     */
    public final void transform(int seq, int priority, int argA, int argB, int currentCycle, int lastTick, byte filler) {
        addToQueue(seq, priority, argA, argB, currentCycle, lastTick, filler);
    }

    /** The text a scene action shows over an actor (ShowTextAction): the overlay of setOverlay. */
    public void showText(String text, int width, int yOffset, int duration, int dummy) {
        setOverlay(text, width, yOffset, duration);
    }

    /**
     * Plays sound id once at this entity's position (ObjectSoundAction), as a spot sound of the
     * sound manager that is released when it ends; secondary is handed to the manager as it is.
     */
    public void playSound(int id, boolean secondary, int dummy) {
        BindingDispatcher sound = GlobalContext.projectileManager.createProjectile(RenderType.TYPE_SPOT, this, id, 0, 255,
                LightingFlags.BASE_EFFECT.getId(0), ShadingSettings.NONE, 0.0F, 0.0F, computeWorldTransform().position, 0,
                255, secondary, 0);
        if (sound != null) {
            sound.scheduleFade((byte) 0);
            GlobalContext.projectileManager.registerProjectile(sound, (byte) 0);
        }
    }

    /**
     * Puts an entry into one of the queue slots, whose count is read from
     * TransparencySource.lighting.colorCount. If any slot is free, it takes the next free slot
     * round-robin from slotIndex; if all are busy, the entry's definition decides which slot to
     * evict. The chosen slot receives seq, priority, both arguments and an expiry of currentCycle
     * + extraDelay + lastTick.
     */
    public final void addToQueue(int seq, int priority, int argA, int argB, int currentCycle, int lastTick, byte filler) {
        boolean allFree = true;
        boolean allBusy = true;

        // One pass classifies the queue: allFree stays true only if every expiry is at or before
        // currentCycle, and allBusy only if every expiry is after it.
        for (int index = 0; index < -128679731 * TransparencySource.lighting.colorCount; ++index) {
            if (this.slotExpiry[index] > currentCycle) {
                allFree = false;
            } else {
                allBusy = false;
            }
        }

        int chosenSlot = -1;
        int slotType = -1;
        int extraDelay = 0;
        // A non-negative seq loads its definition to get the eviction type and the extra delay; a
        // negative seq keeps type -1 and delay 0.
        if (seq >= 0) {
            ConfigDefinition2 definition = WidgetChecks.tableA.loadEntry(seq);
            slotType = definition.rotation * 2116304879;
            extraDelay = definition.scale * 859586037;
        }

        // Example with four slots, expiries {10, 12, 5, 20}, cycle 8 and slotIndex 1: slot 1 is
        // busy and slot 2 is free, so slot 2 is chosen and slotIndex moves to 3.
        if (!allBusy) {
            if (allFree) {
                this.slotIndex = 0;
            }

            for (int attempt = 0; attempt < -128679731 * TransparencySource.lighting.colorCount; ++attempt) {
                byte candidate = this.slotIndex;
                this.slotIndex = (byte) ((this.slotIndex + 1) % (-128679731 * TransparencySource.lighting.colorCount));
                if (this.slotExpiry[candidate] <= currentCycle) {
                    chosenSlot = candidate;
                    break;
                }
            }
        } else {
            // When the queue is full, type -1 drops the entry, type 0 replaces the slot that
            // expires soonest and type 1 replaces the lowest priority; any other type replaces
            // slot 0.
            if (-1 == slotType) {
                return;
            }

            chosenSlot = 0;
            int lowest = 0;
            if (0 == slotType) {
                lowest = this.slotExpiry[0];
            } else if (1 == slotType) {
                lowest = this.slotPriorities[0];
            }

            for (int index = 1; index < -128679731 * TransparencySource.lighting.colorCount; ++index) {
                if (slotType == 0) {
                    if (this.slotExpiry[index] < lowest) {
                        chosenSlot = index;
                        lowest = this.slotExpiry[index];
                    }
                } else if (1 == slotType && this.slotPriorities[index] < lowest) {
                    chosenSlot = index;
                    lowest = this.slotPriorities[index];
                }
            }

            // Type 1 needs a strictly higher priority than the lowest queued one. With priorities
            // {3, 5}, an entry of priority 3 is dropped and one of priority 4 replaces slot 0.
            if (slotType == 1 && lowest >= priority) {
                return;
            }
        }

        if (chosenSlot < 0) {
            return;
        }

        this.slotIds[chosenSlot] = seq;
        this.slotPriorities[chosenSlot] = priority;
        this.slotArgB[chosenSlot] = argA;
        this.slotParams[chosenSlot] = argB;
        // Expiry example: cycle 100, extraDelay 30 and lastTick 5 give 135, so the slot stays busy
        // through cycle 134 and is free again at 135.
        this.slotExpiry[chosenSlot] = lastTick + (extraDelay + currentCycle);
    }

    /**
     * Adds a span to the node for appearanceId, or inserts a new node. A new node is linked after
     * the last node whose widthScale is at or below its own, or at the head if there is none. When
     * the list already holds lightRadius nodes, the node with the largest heightScale above the
     * new one's is unlinked; if no node is taller, the new one is dropped instead.
     */
    public final void addSubEntity(int appearanceId, int y, int x, int z, int walkTicks, int duration, short filler) {
        NpcAppearance appearance = SpawnData.widgetActions.getAppearance(appearanceId, (short) 256);
        AppearanceNode first = null;
        AppearanceNode last = null;
        int largestHeight = appearance.heightScale * 1580807881;
        int listSize = 0;

        // A single walk finds a matching node, the insertion point and the eviction candidate, and
        // counts the nodes.
        for (AppearanceNode it = (AppearanceNode) this.subEntities.firstNodeSetCursor(1499044817); it != null; it = (AppearanceNode) this.subEntities.advanceCursor(1855612113)) {
            ++listSize;
            // An existing node for the same appearance object just takes the span (with z + y as
            // its first value), and the list order and size stay as they are.
            if (appearance == it.appearance) {
                it.addSpanChecked(z + y, walkTicks, duration, x, (byte) 40);
                return;
            }

            if (it.appearance.widthScale * 1634925301 <= appearance.widthScale * 1634925301) {
                first = it;
            }

            if (it.appearance.heightScale * 1580807881 > largestHeight) {
                last = it;
                largestHeight = it.appearance.heightScale * 1580807881;
            }
        }

        // Example with a cap of 2 holding heights 5 and 9: a new node of height 3 is inserted and
        // the height-9 node is evicted, while a new node of height 10 finds none taller and is
        // dropped.
        if (last == null && listSize >= 936393379 * TransparencySource.lighting.lightRadius) {
            return;
        }

        AppearanceNode node = new AppearanceNode(appearance);
        if (first == null) {
            this.subEntities.addFirst(node, 1238248509);
        } else {
            RasterUtil2.linkAfter(node, first, -2057601535);
        }

        node.addSpanChecked(y + z, walkTicks, duration, x, (byte) 20);
        // Eviction happens after insertion, so the list briefly holds one node over the cap. last
        // is non-null here, because the earlier return handled a full list with no taller node.
        if (listSize >= TransparencySource.lighting.lightRadius * 936393379) {
            last.unlink(-1846043522);
        }
    }

    public abstract LabelledBounds getOverlay3();

    public int getFrameDelay2() {
        return 1619692523 * this.frameDelay;
    }

    /**
     * Stores the footprint size; updateBounds and renderModel pick it up on their next call.
     */
    public void setFrameDelay2(int value, int filler) {
        this.frameDelay = value * 1772569795;
    }

    public int getFrameDelay(short filler) {
        return 1619692523 * this.frameDelay;
    }

    /**
     * Returns the footprint size through getFrameDelay.
     */
    public int getSize(short filler) {
        return this.getFrameDelay(filler);
    }

    @Override
    public void updateBounds(int unused) {
        int radius = 240 + (1619692523 * this.frameDelay - 1 << 8);
        PathSegment position = this.computeWorldTransform().position;
        this.tileX0 = (short) ((int) position.x - radius >> 9);
        this.tileZ0 = (short) ((int) position.z - radius >> 9);
        this.tileX1 = (short) ((int) position.x + radius >> 9);
        this.tileZ1 = (short) (radius + (int) position.z >> 9);
    }

    public abstract int getMoveSpeed(byte filler);

    /**
     * Counts the label's priority down while text is showing and clears the text when it reaches
     * zero. With no label or no text nothing changes, so only a new overlay call starts another
     * countdown.
     */
    public void tickOverlay(int filler) {
        if (this.label != null && this.label.text != null) {
            this.label.priority -= 806474537;
            if (0 == this.label.priority * -665552615) {
                this.label.text = null;
            }
        }
    }

    /**
     * Samples and clamps the slope as updateFacingAngles does. On a flat footprint with all four
     * corners equal, both tilts are 0 and the shift is the corner height minus position.y.
     */
    void updateFacingAngles5(int direction, int contentWidth, int contentHeight, int rotationMaskX, int rotationMaskY, byte unused) {
        PathSegment position = this.computeWorldTransform().position;
        int centerX = this.tileX1 + this.tileX0 >> 1;
        int centerY = this.tileZ1 + this.tileZ0 >> 1;
        int sin = SineTable.sinTable[direction];
        int cos = SineTable.cosTable[direction];
        int offsetX0 = -contentWidth / 2;
        int offsetZ0 = -contentHeight / 2;
        int corner0 = RenderContext2.getRegionValue((int) position.x + (cos * offsetX0 + sin * offsetZ0 >> 14),
                (offsetZ0 * cos - offsetX0 * sin >> 14) + (int) position.z, centerX, centerY, this.level, 91666667);
        int offsetX1 = contentWidth / 2;
        int offsetZ1 = -contentHeight / 2;
        int corner1 = RenderContext2.getRegionValue((offsetZ1 * sin + cos * offsetX1 >> 14) + (int) position.x,
                (int) position.z + (offsetZ1 * cos - offsetX1 * sin >> 14), centerX, centerY, this.level, 1885275444);
        int offsetX2 = -contentWidth / 2;
        int offsetZ2 = contentHeight / 2;
        int corner2 = RenderContext2.getRegionValue((sin * offsetZ2 + cos * offsetX2 >> 14) + (int) position.x,
                (offsetZ2 * cos - sin * offsetX2 >> 14) + (int) position.z, centerX, centerY, this.level, 453047208);
        int offsetX3 = contentWidth / 2;
        int offsetZ3 = contentHeight / 2;
        int corner3 = RenderContext2.getRegionValue((int) position.x + (offsetZ3 * sin + offsetX3 * cos >> 14),
                (int) position.z + (cos * offsetZ3 - offsetX3 * sin >> 14), centerX, centerY, this.level, 159224520);
        int minFront = corner0 < corner1 ? corner0 : corner1;
        int minBack = corner2 < corner3 ? corner2 : corner3;
        int minRight = corner1 < corner3 ? corner1 : corner3;
        int minLeft = corner0 < corner2 ? corner0 : corner2;
        this.turnAngleA = ((int) (Math.atan2(minFront - minBack, contentHeight) * 2607.5945876176133) & 0x3fff) * 103199301;
        this.turnAngleB = ((int) (Math.atan2(minLeft - minRight, contentWidth) * 2607.5945876176133) & 0x3fff) * -1734067333;
        if (this.turnAngleA * 1104515213 != 0 && 0 != rotationMaskX) {
            int limit = 16384 - rotationMaskX;
            if (this.turnAngleA * 1104515213 > 8192) {
                if (this.turnAngleA * 1104515213 < limit) {
                    this.turnAngleA = limit * 103199301;
                }
            } else if (this.turnAngleA * 1104515213 > rotationMaskX) {
                this.turnAngleA = rotationMaskX * 103199301;
            }
        }
        if (this.turnAngleB * -1333105741 != 0 && 0 != rotationMaskY) {
            int limit = 16384 - rotationMaskY;
            if (-1333105741 * this.turnAngleB > 8192) {
                if (-1333105741 * this.turnAngleB < limit) {
                    this.turnAngleB = -1734067333 * limit;
                }
            } else if (-1333105741 * this.turnAngleB > rotationMaskY) {
                this.turnAngleB = -1734067333 * rotationMaskY;
            }
        }
        this.turnOffset = -568363711 * (corner3 + corner0);
        if (corner1 + corner2 < this.turnOffset * 1616911041) {
            this.turnOffset = -568363711 * (corner1 + corner2);
        }
        this.turnOffset = -568363711 * ((1616911041 * this.turnOffset >> 1) - (int) position.y);
    }

    /**
     * Returns the animation set for the subclass's getSeqIndex, or the shared
     * ModelCache2.defaultSet for -1, so an entity without an index still yields a set whose turn
     * rates and offsets can be read.
     */
    public AnimationSet getAnimSet(byte filler) {
        int seqIndex = this.getSeqIndex(1882424757);
        if (seqIndex == -1) {
            return ModelCache2.defaultSet;
        }
        return ModelCache2Holder.modelCache2.loadModelPrimary(seqIndex, 1376364370);
    }

    /**
     * Inserts into the queue under the rules of addToQueue. When every slot is free, the cursor is
     * reset to 0 first, so the entry lands in slot 0 wherever slotIndex was.
     */
    public final void addToQueue4(int seq, int priority, int argA, int argB, int currentCycle, int lastTick) {
        boolean allFree = true;
        boolean allBusy = true;

        for (int index = 0; index < -128679731 * TransparencySource.lighting.colorCount; ++index) {
            if (this.slotExpiry[index] > currentCycle) {
                allFree = false;
            } else {
                allBusy = false;
            }
        }

        int chosenSlot = -1;
        int slotType = -1;
        int extraDelay = 0;
        if (seq >= 0) {
            ConfigDefinition2 definition = WidgetChecks.tableA.loadEntry(seq);
            slotType = definition.rotation * 2116304879;
            extraDelay = definition.scale * 859586037;
        }

        if (!allBusy) {
            if (allFree) {
                this.slotIndex = 0;
            }

            for (int attempt = 0; attempt < -128679731 * TransparencySource.lighting.colorCount; ++attempt) {
                byte candidate = this.slotIndex;
                this.slotIndex = (byte) ((this.slotIndex + 1) % (-128679731 * TransparencySource.lighting.colorCount));
                if (this.slotExpiry[candidate] <= currentCycle) {
                    chosenSlot = candidate;
                    break;
                }
            }
        } else {
            if (-1 == slotType) {
                return;
            }

            chosenSlot = 0;
            int lowest = 0;
            if (0 == slotType) {
                lowest = this.slotExpiry[0];
            } else if (1 == slotType) {
                lowest = this.slotPriorities[0];
            }

            for (int index = 1; index < -128679731 * TransparencySource.lighting.colorCount; ++index) {
                if (slotType == 0) {
                    if (this.slotExpiry[index] < lowest) {
                        chosenSlot = index;
                        lowest = this.slotExpiry[index];
                    }
                } else if (1 == slotType && this.slotPriorities[index] < lowest) {
                    chosenSlot = index;
                    lowest = this.slotPriorities[index];
                }
            }

            if (slotType == 1 && lowest >= priority) {
                return;
            }
        }

        if (chosenSlot < 0) {
            return;
        }

        this.slotIds[chosenSlot] = seq;
        this.slotPriorities[chosenSlot] = priority;
        this.slotArgB[chosenSlot] = argA;
        this.slotParams[chosenSlot] = argB;
        this.slotExpiry[chosenSlot] = lastTick + (extraDelay + currentCycle);
    }

    /**
     * Chooses the panel key that ensureLoaded will load. When pendingSeq differs from loadedSeq,
     * the loaded panel is freed first; when they match, the loaded panel is left in place. The
     * load itself waits until ensureLoaded runs.
     */
    public void setSequence3(int seqKey) {
        if (this.pendingSeq * 70968037 != this.loadedSeq * -484361993) {
            this.unloadModel(1841429560);
        }

        this.pendingSeq = seqKey * -248313107;
    }

    /**
     * Moves the turn target of channel slotIndex one step toward targetAngle, or, for -1, back
     * toward the current yaw before clearing it. Returns true once the channel has settled and
     * false while it is still stepping. The step is 256 unless the set gives a positive stepScales
     * entry for the channel.
     */
    public boolean updateTurn4(int slotIndex, int targetAngle) {
        // A -1 request on an entity with no targets is already settled; any other request
        // allocates the array with every channel at -1.
        if (this.turnTargets == null) {
            if (-1 == targetAngle) {
                return true;
            }

            this.turnTargets = new int[ChannelConfig.channels.channelFlags.length];

            for (int index = 0; index < ChannelConfig.channels.channelFlags.length; ++index) {
                this.turnTargets[index] = -1;
            }
        }

        AnimationSet set = this.getAnimSet((byte) 49);
        int step = 256;
        if (set.stepScales != null && set.stepScales[slotIndex] > 0) {
            step = set.stepScales[slotIndex];
        }

        if (targetAngle == -1) {
            if (-1 == this.turnTargets[slotIndex]) {
                return true;
            }

            // When releasing, a channel within one step of the current yaw is cleared, and the
            // whole array is dropped once every channel reads -1.
            int current = this.turnScrollerA.getWrappedPosition(-1556587725);
            int target = this.turnTargets[slotIndex];
            int diff = current - target;
            if (diff >= -step && diff <= step) {
                this.turnTargets[slotIndex] = -1;

                for (int index = 0; index < ChannelConfig.channels.channelFlags.length; ++index) {
                    if (this.turnTargets[index] != -1) {
                        return true;
                    }
                }

                this.turnTargets = null;
                return true;
            }

            // A difference in (0, 8192], or at or below -8192, steps up; anything else steps down,
            // and the result wraps into 0 to 16383. From target 16300 toward 200 with step 256,
            // the difference is -16100, so the target moves up to 172, and the next call sets it
            // to 200.
            if (diff > 0 && diff <= 8192 || diff <= -8192) {
                this.turnTargets[slotIndex] = target + step & 16383;
            } else {
                this.turnTargets[slotIndex] = target - step & 16383;
            }

            return false;
        }

        // A channel's first target starts from the current wrapped yaw, so the turn begins where
        // the body faces.
        if (-1 == this.turnTargets[slotIndex]) {
            this.turnTargets[slotIndex] = this.turnScrollerA.getWrappedPosition(-1556587725);
        }

        int target = this.turnTargets[slotIndex];
        int diff = targetAngle - target;
        if (diff >= -step && diff <= step) {
            this.turnTargets[slotIndex] = targetAngle;
            return true;
        }

        if (diff > 0 && diff <= 8192 || diff <= -8192) {
            this.turnTargets[slotIndex] = step + target & 16383;
        } else {
            this.turnTargets[slotIndex] = target - step & 16383;
        }

        return false;
    }

    public abstract boolean isBusy(int filler);

    public abstract LabelledBounds getOverlayAt(int filler);

    /**
     * Looks up the set as getAnimSet does; renderModel reads this one.
     */
    public AnimationSet getSeqType(byte filler) {
        int seqIndex = this.getSeqIndex(-1148096065);
        if (seqIndex == -1) {
            return ModelCache2.defaultSet;
        }
        return ModelCache2Holder.modelCache2.loadModelPrimary(seqIndex, 688832300);
    }

    public abstract boolean isBusy2();

    /**
     * Inserts into the queue under addToQueue's rules. When all slots are busy and the type is 0,
     * the slot with the earliest expiry is replaced; ties keep the lower index, since only a
     * strictly smaller expiry moves the choice.
     */
    public final void addToQueue2(int seq, int priority, int argA, int argB, int currentCycle, int lastTick) {
        boolean allFree = true;
        boolean allBusy = true;

        for (int index = 0; index < -128679731 * TransparencySource.lighting.colorCount; ++index) {
            if (this.slotExpiry[index] > currentCycle) {
                allFree = false;
            } else {
                allBusy = false;
            }
        }

        int chosenSlot = -1;
        int slotType = -1;
        int extraDelay = 0;
        if (seq >= 0) {
            ConfigDefinition2 definition = WidgetChecks.tableA.loadEntry(seq);
            slotType = definition.rotation * 2116304879;
            extraDelay = definition.scale * 859586037;
        }

        if (!allBusy) {
            if (allFree) {
                this.slotIndex = 0;
            }

            for (int attempt = 0; attempt < -128679731 * TransparencySource.lighting.colorCount; ++attempt) {
                byte candidate = this.slotIndex;
                this.slotIndex = (byte) ((this.slotIndex + 1) % (-128679731 * TransparencySource.lighting.colorCount));
                if (this.slotExpiry[candidate] <= currentCycle) {
                    chosenSlot = candidate;
                    break;
                }
            }
        } else {
            if (-1 == slotType) {
                return;
            }

            chosenSlot = 0;
            int lowest = 0;
            if (0 == slotType) {
                lowest = this.slotExpiry[0];
            } else if (1 == slotType) {
                lowest = this.slotPriorities[0];
            }

            for (int index = 1; index < -128679731 * TransparencySource.lighting.colorCount; ++index) {
                if (slotType == 0) {
                    if (this.slotExpiry[index] < lowest) {
                        chosenSlot = index;
                        lowest = this.slotExpiry[index];
                    }
                } else if (1 == slotType && this.slotPriorities[index] < lowest) {
                    chosenSlot = index;
                    lowest = this.slotPriorities[index];
                }
            }

            if (slotType == 1 && lowest >= priority) {
                return;
            }
        }

        if (chosenSlot < 0) {
            return;
        }

        this.slotIds[chosenSlot] = seq;
        this.slotPriorities[chosenSlot] = priority;
        this.slotArgB[chosenSlot] = argA;
        this.slotParams[chosenSlot] = argB;
        this.slotExpiry[chosenSlot] = lastTick + (extraDelay + currentCycle);
    }

    /**
     * Loads the panel group for seqKey unless it is already the loaded one. Returns false when
     * ComponentRef.loadGroup gives null; on success it records the key and passes the panel's
     * definitions to TextureSource.load.
     */
    boolean loadModel(int seqKey, byte filler) {
        if (seqKey == -484361993 * this.loadedSeq) {
            return true;
        }
        this.modelPanel = ComponentRef.loadGroup(seqKey, null, null, true);
        if (null == this.modelPanel) {
            return false;
        }
        this.loadedSeq = seqKey * -2021455673;
        TextureSource.load(this.modelPanel.defs, (byte) 8);
        return true;
    }

    /**
     * Makes the entity build its model again on its next draw, by freeing the one it has loaded
     * (ModelRenderer.refreshEntities).
     */
    public void refresh(int filler) {
        unloadModel(filler);
    }

    /**
     * Frees the cache entry of the loaded panel, drops modelPanel and resets loadedSeq to the
     * value the constructor gives it; nothing happens while loadedSeq reads -1.
     */
    void unloadModel(int filler) {
        if (this.loadedSeq * -484361993 != -1) {
            LocationSpawn.clearCacheEntry(-484361993 * this.loadedSeq, -1888932813);
            this.modelPanel = null;
            this.loadedSeq = 2021455673;
        }
    }

    // Tilts the model around its vertical midpoint.
    void applyRotation(ModelRenderer2 model, int filler) {
        int pitch = -1799417135 * this.turnScrollerB.position;
        int roll = this.turnScrollerC.position * -1799417135;
        if (0 != pitch || roll != 0) {
            int halfHeight = model.getIndexCount() / 2;
            model.translate(0, -halfHeight, 0);
            model.setRotationY(pitch & 16383);
            model.setRotationX(roll & 16383);
            model.translate(0, halfHeight, 0);
        }
    }

    /**
     * Draws the panel's components into the given box, loading the panel on demand. Until the load
     * succeeds, client.dirtyTiles[index] is set, or the first 114 entries when index is -1, and
     * nothing is drawn.
     */
    public void queueDraw(int index, int x, int y, int width, int height, int offsetX, int offsetY, int unused) {
        if (!this.ensureLoaded(-428140952)) {
            if (-1 != index) {
                client.dirtyTiles[index] = true;
            } else {
                for (int tile = 0; tile < 114; ++tile) {
                    client.dirtyTiles[tile] = true;
                }
            }
            return;
        }
        WidgetFactory.drawComponents(this.modelPanel.getDefsView((byte) -87), -1, x, y, width, height, offsetX, offsetY, index, false, -1710484630);
    }

    /**
     * Faces the given angle by the short-way rule of faceAngle. A request for the current angle
     * gives diff 0, so targetYaw becomes the wrapped position itself.
     */
    public void faceAngle2(int angle) {
        if (this.getAnimSet((byte) -57).delayA * 651762891 != 0 || 0 != this.walkDelay * 2079761983) {
            this.turnScrollerA.wrapPosition(2024098638);
            int diff = angle - this.turnScrollerA.position * -1799417135 & 16383;
            if (diff > 8192) {
                this.targetYaw = (this.turnScrollerA.position * -1799417135 - (16384 - diff)) * -1236742753;
            } else {
                this.targetYaw = -1236742753 * (this.turnScrollerA.position * -1799417135 + diff);
            }
        }
    }

    /**
     * The five slot arrays are sized by SlotLimits and allocated together, so they share one index
     * space. The slotCount parameter sizes only pathX, pathY and pathMoveTypes.
     */
    PathingEntity(RenderContext2 renderContext, int slotCount, StoreSource source) {
        super(renderContext, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, (byte) 0);
        this.combatCycle = 0;
        this.spawnTick = 1369622551;
        this.posX = 0;
        this.slotCursor = 0;
        this.slotIndex = 0;
        this.slotIds = new int[TransparencySource.lighting.colorCount * -128679731];
        this.slotPriorities = new int[TransparencySource.lighting.colorCount * -128679731];
        this.slotExpiry = new int[-128679731 * TransparencySource.lighting.colorCount];
        this.slotArgB = new int[-128679731 * TransparencySource.lighting.colorCount];
        this.slotParams = new int[-128679731 * TransparencySource.lighting.colorCount];
        this.subEntities = new ParticleList();
        this.controlFlags = -2109873713;
        this.sequenceIds = null;
        this.animation = new AnimationControllerImpl(this, false);
        this.overlay = new OverlayController(this, false);
        this.idleSeq = 1665380801;
        this.walkSeq = -639758833;
        this.tintAlpha = 0;
        this.statusFlag = 0;
        this.idleCounter = 0;
        this.walkDelay = -297156864;
        this.turnScrollerA = new SmoothScroller();
        this.turnScrollerB = new SmoothScroller();
        this.turnScrollerC = new SmoothScroller();
        this.stepA = 0;
        this.stepB = 0;
        this.stepC = 0;
        this.tickCount = 0;
        this.modelDirty = false;
        this.hasDrawn = false;
        this.loadedSeq = 2021455673;
        this.pendingSeq = 248313107;
        this.propertyHost = new ObjectPropertyAdapter(this);
        this.pathX = new int[slotCount];
        this.pathY = new int[slotCount];
        this.pathMoveTypes = new byte[slotCount];
        // Five model entries: index 0 for the base model and 1 to 4 for the spot effects built
        // from spotEffects.
        this.models = new ModelRenderer2[5];
        this.spotEffects = new DisplayState[4];

        // Each spot-effect slot gets its own DisplayState here, so setSlotModel and
        // buildSlotModels can read any of the four without a null check.
        for (int index = 0; index < 4; ++index) {
            this.spotEffects[index] = new DisplayState(this);
        }

        // One overlay animation per channel, matching the channel count that maskFlags and
        // turnTargets use.
        this.overlaySlots = new EntityAnimation[ChannelConfig.channels.channelFlags.length];
        this.valueStore = new KeyedValueStore(source);
    }

    /**
     * Returns the absolute tile of the entity on its level: the scene base tile plus the local
     * position shifted right by 9. Local x 1000 on base tile 3200 gives tile 3201.
     */
    public Location getTileCoords(byte filler) {
        PathSegment segment = this.computeWorldTransform().position;
        Location tileLoc = client.sceneManager.getBase((byte) -23);
        int tileX = tileLoc.tileX * 1532636785 + ((int) segment.x >> 9);
        int tileY = ((int) segment.z >> 9) + tileLoc.tileY * -438699449;
        return new Location(this.level, tileX, tileY);
    }

    /**
     * Returns the world position in fine units: x and z gain the scene base term, and y is the
     * local height unchanged.
     */
    public WorldCoord getPositionOffset(byte filler) {
        PathSegment segment = this.computeWorldTransform().position;
        Location base = client.sceneManager.getBase((byte) -79);
        int worldX = (int) segment.x + base.tileX * -1268981248;
        int worldY = (int) segment.y;
        int worldZ = base.tileY * -1275818496 + (int) segment.z;
        return new WorldCoord(this.level, worldX, worldY, worldZ);
    }

    /**
     * Passes id, loops and loader to TileMover.updateComponentsOfType for the panel's definitions
     * once the panel has loaded; before that the call is ignored, not queued.
     */
    public void playSoundEffect(int id, int loops, boolean loader, byte filler) {
        if (!this.ensureLoaded(1285057478)) {
            return;
        }
        TileMover.updateComponentsOfType(this.modelPanel.defs, -1, id, loops, loader, -2062551945);
    }

    public AnimationSet getSeqType2() {
        int seqIndex = this.getSeqIndex(745363367);
        if (seqIndex == -1) {
            return ModelCache2.defaultSet;
        }
        return ModelCache2Holder.modelCache2.loadModelPrimary(seqIndex, 2106810174);
    }

    /**
     * Releases the scene context when one exists; the field keeps its reference afterwards.
     */
    void releaseModelCache() {
        if (null != this.sceneContext) {
            this.sceneContext.release();
        }
    }

    /**
     * To the scene, a pathing entity reports itself as not movable, not hidden and not blocking,
     * while its door, solid and transparent answers follow hasDrawn.
     */
    @Override
    boolean isMovable() {
        return false;
    }

    @Override
    boolean isHidden() {
        return false;
    }

    @Override
    boolean isBlocking() {
        return false;
    }

    @Override
    boolean isDoor() {
        return this.hasDrawn;
    }

    @Override
    boolean isSolid() {
        return this.hasDrawn;
    }

    @Override
    boolean isTransparent() {
        return this.hasDrawn;
    }

    /**
     * Loads the panel under loadModel's rules: a key that is already loaded returns true at once,
     * without touching the cache.
     */
    boolean loadModel4(int seqKey) {
        if (seqKey == -484361993 * this.loadedSeq) {
            return true;
        }
        this.modelPanel = ComponentRef.loadGroup(seqKey, null, null, true);
        if (null == this.modelPanel) {
            return false;
        }
        this.loadedSeq = seqKey * -2021455673;
        TextureSource.load(this.modelPanel.defs, (byte) 97);
        return true;
    }

    @Override
    public int getRotationAngle() {
        AnimationSet set = this.getAnimSet((byte) -86);
        int height;
        if (-1957354581 * set.heightOverride != -1) {
            height = -1957354581 * set.heightOverride;
        } else if (2100497413 * this.pitchTarget == -32768) {
            height = 200;
        } else {
            height = -(2100497413 * this.pitchTarget);
        }

        TransformPair transform = this.computeWorldTransform();
        int tileX = (int) transform.position.x >> 9;
        int tileY = (int) transform.position.z >> 9;
        // The lookup needs a renderContext and a tile from 1 to size - 1 in both axes, which keeps
        // the renderNodes index inside the scene; a tile outside that range gets no offset.
        if (this.renderContext != null && tileX >= 1 && tileY >= 1 && tileX <= client.sceneManager.getSizeX(937301751) - 1
                && tileY <= client.sceneManager.getSizeY((byte) -50) - 1) {
            RenderNode node = this.renderContext.renderNodes[this.level][tileX][tileY];
            if (null != node && null != node.actor) {
                return node.actor.heightOffset + height;
            }
        }

        return height;
    }

    @Override
    public int getRotationComplement() {
        AnimationSet set = this.getAnimSet((byte) 45);
        int height;
        if (-1957354581 * set.heightOverride != -1) {
            height = -1957354581 * set.heightOverride;
        } else if (2100497413 * this.pitchTarget == -32768) {
            height = 200;
        } else {
            height = -(2100497413 * this.pitchTarget);
        }

        TransformPair transform = this.computeWorldTransform();
        int tileX = (int) transform.position.x >> 9;
        int tileY = (int) transform.position.z >> 9;
        if (this.renderContext != null && tileX >= 1 && tileY >= 1 && tileX <= client.sceneManager.getSizeX(1316468690) - 1
                && tileY <= client.sceneManager.getSizeY((byte) -58) - 1) {
            RenderNode node = this.renderContext.renderNodes[this.level][tileX][tileY];
            if (null != node && null != node.actor) {
                return node.actor.heightOffset + height;
            }
        }

        return height;
    }

    /**
     * Changes the panel key. The load waits for ensureLoaded, so several changes between draws
     * load only the last key.
     */
    public void setSequence(int seqKey, short mode) {
        if (this.pendingSeq * 70968037 != this.loadedSeq * -484361993) {
            this.unloadModel(1738805842);
        }

        this.pendingSeq = seqKey * -248313107;
    }

    public void playSoundEffect2(int id, int loops, boolean loader) {
        if (!this.ensureLoaded(-1761633092)) {
            return;
        }
        TileMover.updateComponentsOfType(this.modelPanel.defs, -1, id, loops, loader, 1426731767);
    }

    /**
     * Faces the given angle by the short-way rule: from position 4000 toward 12000, diff is 8000,
     * at most half a turn, so targetYaw becomes 12000.
     */
    public void faceAngle3(int angle) {
        if (this.getAnimSet((byte) 22).delayA * 651762891 != 0 || 0 != this.walkDelay * 2079761983) {
            this.turnScrollerA.wrapPosition(2024098638);
            int diff = angle - this.turnScrollerA.position * -1799417135 & 16383;
            if (diff > 8192) {
                this.targetYaw = (this.turnScrollerA.position * -1799417135 - (16384 - diff)) * -1236742753;
            } else {
                this.targetYaw = -1236742753 * (this.turnScrollerA.position * -1799417135 + diff);
            }
        }
    }

    /**
     * Faces the given angle by the short-way rule: from position 4000 toward 12500, diff is 8500,
     * more than half a turn, so targetYaw becomes 4000 - 7884 = -3884.
     */
    public void faceAngle4(int angle) {
        if (this.getAnimSet((byte) -78).delayA * 651762891 != 0 || 0 != this.walkDelay * 2079761983) {
            this.turnScrollerA.wrapPosition(2024098638);
            int diff = angle - this.turnScrollerA.position * -1799417135 & 16383;
            if (diff > 8192) {
                this.targetYaw = (this.turnScrollerA.position * -1799417135 - (16384 - diff)) * -1236742753;
            } else {
                this.targetYaw = -1236742753 * (this.turnScrollerA.position * -1799417135 + diff);
            }
        }
    }

    /**
     * Animation set index of the entity, or -1 for none, in which case getAnimSet and getSeqType
     * use ModelCache2.defaultSet.
     */
    abstract int getSeqIndex(int filler);

    /**
     * Gives pathX, pathY and pathMoveTypes a default length of 10.
     */
    PathingEntity(RenderContext2 renderContext, StoreSource store) {
        this(renderContext, 10, store);
    }

    public void playSoundEffect3(int id, int loops, boolean loader) {
        if (!this.ensureLoaded(-1230717085)) {
            return;
        }
        TileMover.updateComponentsOfType(this.modelPanel.defs, -1, id, loops, loader, -1519315862);
    }

    /**
     * Takes one turn step under updateMovement's rules and returns the signed change of
     * turnScrollerA, which is 0 once the scroller sits on targetYaw.
     */
    public int updateMovement2() {
        AnimationSet set = this.getAnimSet((byte) -5);
        int previous = this.turnScrollerA.position * -1799417135;
        boolean turning;
        if (set.delayA * 651762891 != 0) {
            turning = this.turnScrollerA.stepScrollWithLimit(-584905121 * this.targetYaw, set.delayA * 651762891, 771067233 * set.turnLimitA, (byte) 0);
        } else {
            turning = this.turnScrollerA.stepScrollWithLimit(-584905121 * this.targetYaw, 2079761983 * this.walkDelay, this.walkDelay * 2079761983, (byte) 0);
        }

        int delta = this.turnScrollerA.position * -1799417135 - previous;
        if (delta != 0) {
            this.idleCounter -= 1196339613;
        } else {
            this.idleCounter = 0;
            this.turnScrollerA.resetTo(-584905121 * this.targetYaw, (byte) 23);
        }

        if (turning) {
            if (0 != set.turnRateB * -174426933) {
                if (delta > 0) {
                    this.turnScrollerB.stepScrollWithLimit(set.turnOffsetB * -77142725, set.turnRateB * -174426933, 943282023 * set.turnLimitB, (byte) 0);
                } else {
                    this.turnScrollerB.stepScrollWithLimit(-(set.turnOffsetB * -77142725), set.turnRateB * -174426933, set.turnLimitB * 943282023, (byte) 0);
                }
            }

            if (0 != set.turnRateC * -1626435131) {
                this.turnScrollerC.stepScrollWithLimit(set.turnOffsetC * 228556617, set.turnRateC * -1626435131, -20117541 * set.turnLimitC, (byte) 0);
            }
        } else {
            if (set.turnRateB * -174426933 != 0) {
                this.turnScrollerB.stepScrollWithLimit(0, set.turnRateB * -174426933, set.turnLimitB * 943282023, (byte) 0);
            } else {
                this.turnScrollerB.resetTo(0, (byte) 78);
            }

            if (set.turnRateC * -1626435131 != 0) {
                this.turnScrollerC.stepScrollWithLimit(0, set.turnRateC * -1626435131, set.turnLimitC * -20117541, (byte) 0);
            } else {
                this.turnScrollerC.resetTo(0, (byte) 17);
            }
        }

        return delta;
    }

    public WorldCoord getPositionOffset3() {
        PathSegment segment = this.computeWorldTransform().position;
        Location base = client.sceneManager.getBase((byte) -107);
        int worldX = (int) segment.x + base.tileX * -1268981248;
        int worldY = (int) segment.y;
        int worldZ = base.tileY * -1275818496 + (int) segment.z;
        return new WorldCoord(this.level, worldX, worldY, worldZ);
    }

    /**
     * Rebuilds the channel masks as applyMaskFlags does. An empty partIds leaves every channel at
     * -1 but keeps the array, whereas null drops it.
     */
    public void applyMaskFlags2(int[] partIds, int[] flags) {
        if (null == this.maskFlags && null != partIds) {
            this.maskFlags = new int[ChannelConfig.channels.channelFlags.length];
        } else if (null == partIds) {
            this.maskFlags = null;
            return;
        }

        for (int index = 0; index < this.maskFlags.length; ++index) {
            this.maskFlags[index] = -1;
        }

        for (int index = 0; index < partIds.length; ++index) {
            int bits = flags[index];

            for (int channel = 0; channel < this.maskFlags.length; ++channel) {
                if ((bits & 1) != 0) {
                    this.maskFlags[channel] = partIds[index];
                }

                bits >>= 1;
            }
        }
    }

    /**
     * Part bits for channels past the channel count are shifted out and ignored, and a flag word
     * of 0 assigns its part to no channel.
     */
    public void applyMaskFlags3(int[] partIds, int[] flags) {
        if (null == this.maskFlags && null != partIds) {
            this.maskFlags = new int[ChannelConfig.channels.channelFlags.length];
        } else if (null == partIds) {
            this.maskFlags = null;
            return;
        }

        for (int index = 0; index < this.maskFlags.length; ++index) {
            this.maskFlags[index] = -1;
        }

        for (int index = 0; index < partIds.length; ++index) {
            int bits = flags[index];

            for (int channel = 0; channel < this.maskFlags.length; ++channel) {
                if ((bits & 1) != 0) {
                    this.maskFlags[channel] = partIds[index];
                }

                bits >>= 1;
            }
        }
    }

    public abstract int getAnimIndex();

    /**
     * Steps a channel's turn as updateTurn4 does. With step 256, target 1000 and a request for
     * 1200, the difference 200 is within one step, so the target becomes 1200 and the call returns
     * true.
     */
    public boolean updateTurn2(int slotIndex, int targetAngle) {
        if (this.turnTargets == null) {
            if (-1 == targetAngle) {
                return true;
            }

            this.turnTargets = new int[ChannelConfig.channels.channelFlags.length];

            for (int index = 0; index < ChannelConfig.channels.channelFlags.length; ++index) {
                this.turnTargets[index] = -1;
            }
        }

        AnimationSet set = this.getAnimSet((byte) 13);
        int step = 256;
        if (set.stepScales != null && set.stepScales[slotIndex] > 0) {
            step = set.stepScales[slotIndex];
        }

        if (targetAngle == -1) {
            if (-1 == this.turnTargets[slotIndex]) {
                return true;
            }

            int current = this.turnScrollerA.getWrappedPosition(-1556587725);
            int target = this.turnTargets[slotIndex];
            int diff = current - target;
            if (diff >= -step && diff <= step) {
                this.turnTargets[slotIndex] = -1;

                for (int index = 0; index < ChannelConfig.channels.channelFlags.length; ++index) {
                    if (this.turnTargets[index] != -1) {
                        return true;
                    }
                }

                this.turnTargets = null;
                return true;
            }

            if (diff > 0 && diff <= 8192 || diff <= -8192) {
                this.turnTargets[slotIndex] = target + step & 16383;
            } else {
                this.turnTargets[slotIndex] = target - step & 16383;
            }

            return false;
        }

        if (-1 == this.turnTargets[slotIndex]) {
            this.turnTargets[slotIndex] = this.turnScrollerA.getWrappedPosition(-1556587725);
        }

        int target = this.turnTargets[slotIndex];
        int diff = targetAngle - target;
        if (diff >= -step && diff <= step) {
            this.turnTargets[slotIndex] = targetAngle;
            return true;
        }

        if (diff > 0 && diff <= 8192 || diff <= -8192) {
            this.turnTargets[slotIndex] = step + target & 16383;
        } else {
            this.turnTargets[slotIndex] = target - step & 16383;
        }

        return false;
    }

    /**
     * Draws the loaded panel through client.drawModelDef into the given box and clip rectangle;
     * nothing is drawn until ensureLoaded succeeds.
     */
    public void drawModelCall(int x, int y, int width, int height, int clipX, int clipY, int clipWidth, int clipHeight, int unused) {
        if (!this.ensureLoaded(-651763913)) {
            return;
        }
        client.drawModelDef(this.modelPanel, this.modelPanel.getDefsView((byte) -1), -1, x, y, width, height, clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Steps a channel's turn as updateTurn4 does. Release example: current yaw 500, channel target
     * 8000 and step 256 give diff -7500, which steps down to 7744, and later calls keep stepping
     * toward 500 until within 256.
     */
    public boolean updateTurn3(int slotIndex, int targetAngle) {
        if (this.turnTargets == null) {
            if (-1 == targetAngle) {
                return true;
            }

            this.turnTargets = new int[ChannelConfig.channels.channelFlags.length];

            for (int index = 0; index < ChannelConfig.channels.channelFlags.length; ++index) {
                this.turnTargets[index] = -1;
            }
        }

        AnimationSet set = this.getAnimSet((byte) 25);
        int step = 256;
        if (set.stepScales != null && set.stepScales[slotIndex] > 0) {
            step = set.stepScales[slotIndex];
        }

        if (targetAngle == -1) {
            if (-1 == this.turnTargets[slotIndex]) {
                return true;
            }

            int current = this.turnScrollerA.getWrappedPosition(-1556587725);
            int target = this.turnTargets[slotIndex];
            int diff = current - target;
            if (diff >= -step && diff <= step) {
                this.turnTargets[slotIndex] = -1;

                for (int index = 0; index < ChannelConfig.channels.channelFlags.length; ++index) {
                    if (this.turnTargets[index] != -1) {
                        return true;
                    }
                }

                this.turnTargets = null;
                return true;
            }

            if (diff > 0 && diff <= 8192 || diff <= -8192) {
                this.turnTargets[slotIndex] = target + step & 16383;
            } else {
                this.turnTargets[slotIndex] = target - step & 16383;
            }

            return false;
        }

        if (-1 == this.turnTargets[slotIndex]) {
            this.turnTargets[slotIndex] = this.turnScrollerA.getWrappedPosition(-1556587725);
        }

        int target = this.turnTargets[slotIndex];
        int diff = targetAngle - target;
        if (diff >= -step && diff <= step) {
            this.turnTargets[slotIndex] = targetAngle;
            return true;
        }

        if (diff > 0 && diff <= 8192 || diff <= -8192) {
            this.turnTargets[slotIndex] = step + target & 16383;
        } else {
            this.turnTargets[slotIndex] = target - step & 16383;
        }

        return false;
    }

    // Gathers the texture and material lists of all models into one scene context.
    void prepareModels(RenderSettings settings, ModelRenderer2[] models, BoundingVolume bounds, boolean clearOnly, int filler) {
        if (!clearOnly) {
            int templateCount = 0;
            int templateArrays = 0;
            int materialCount = 0;
            int materialArrays = 0;
            int lastTemplateModel = -1;
            int lastMaterialModel = -1;
            TemplateDefinition[][] templates = new TemplateDefinition[models.length][];
            Material[][] materials = new Material[models.length][];

            for (int modelIndex = 0; modelIndex < models.length; ++modelIndex) {
                if (models[modelIndex] != null) {
                    // Each model receives the bounding volume for its texture map before its slot
                    // and material lists are read.
                    models[modelIndex].setTextureMap(bounds);
                    templates[modelIndex] = models[modelIndex].getTextureSlots();
                    materials[modelIndex] = models[modelIndex].getMaterials();
                    if (null != templates[modelIndex]) {
                        lastTemplateModel = modelIndex;
                        ++templateArrays;
                        templateCount += templates[modelIndex].length;
                    }

                    if (materials[modelIndex] != null) {
                        lastMaterialModel = modelIndex;
                        ++materialArrays;
                        materialCount += materials[modelIndex].length;
                    }
                }
            }

            // A new context is made only when the old one is missing or flagged needsRebuild and
            // there is something to put into it; otherwise the existing context is updated in
            // place.
            if ((null == this.sceneContext || this.sceneContext.needsRebuild) && (templateArrays > 0 || materialArrays > 0)) {
                this.sceneContext = SceneContext.create(-2063394069 * client.cycle, true);
            }

            if (null != this.sceneContext) {
                TemplateDefinition[] allTemplates;
                // A single array is passed as it is, and several are joined in model order.
                // Lengths 3, none and 2 give one array of 5 with the first model's entries first.
                // With no arrays at all, a zero-length array is passed.
                if (templateArrays == 1) {
                    allTemplates = templates[lastTemplateModel];
                } else {
                    allTemplates = new TemplateDefinition[templateCount];
                    int position = 0;

                    for (int i = 0; i < models.length; ++i) {
                        if (null != templates[i]) {
                            System.arraycopy(templates[i], 0, allTemplates, position, templates[i].length);
                            position += templates[i].length;
                        }
                    }
                }

                Material[] allMaterials;
                if (1 == materialArrays) {
                    allMaterials = materials[lastMaterialModel];
                } else {
                    allMaterials = new Material[materialCount];
                    int position = 0;

                    for (int i = 0; i < models.length; ++i) {
                        if (null != materials[i]) {
                            System.arraycopy(materials[i], 0, allMaterials, position, materials[i].length);
                            position += materials[i].length;
                        }
                    }
                }

                this.sceneContext.update(settings, -2063394069 * client.cycle, allTemplates, allMaterials, false);
                this.modelDirty = true;
            }
        } else if (this.sceneContext != null) {
            this.sceneContext.clear(client.cycle * -2063394069);
        }

        // Bounds are pushed whenever a context exists, also after a clear, so the context tracks
        // the tiles that updateBounds last set.
        if (null != this.sceneContext) {
            this.sceneContext.setBounds(this.level, this.tileX0, this.tileX1, this.tileZ0, this.tileZ1);
        }
    }

    @Override
    boolean isSolidFor(byte filler) {
        return false;
    }

    /**
     * Gathers textures and materials as prepareModels does. If every model is null and no context
     * exists yet, the call changes nothing.
     */
    void prepareModels2(RenderSettings settings, ModelRenderer2[] models, BoundingVolume bounds, boolean clearOnly) {
        if (!clearOnly) {
            int templateCount = 0;
            int templateArrays = 0;
            int materialCount = 0;
            int materialArrays = 0;
            int lastTemplateModel = -1;
            int lastMaterialModel = -1;
            TemplateDefinition[][] templates = new TemplateDefinition[models.length][];
            Material[][] materials = new Material[models.length][];

            for (int modelIndex = 0; modelIndex < models.length; ++modelIndex) {
                if (models[modelIndex] != null) {
                    models[modelIndex].setTextureMap(bounds);
                    templates[modelIndex] = models[modelIndex].getTextureSlots();
                    materials[modelIndex] = models[modelIndex].getMaterials();
                    if (null != templates[modelIndex]) {
                        lastTemplateModel = modelIndex;
                        ++templateArrays;
                        templateCount += templates[modelIndex].length;
                    }

                    if (materials[modelIndex] != null) {
                        lastMaterialModel = modelIndex;
                        ++materialArrays;
                        materialCount += materials[modelIndex].length;
                    }
                }
            }

            if ((null == this.sceneContext || this.sceneContext.needsRebuild) && (templateArrays > 0 || materialArrays > 0)) {
                this.sceneContext = SceneContext.create(-2063394069 * client.cycle, true);
            }

            if (null != this.sceneContext) {
                TemplateDefinition[] allTemplates;
                if (templateArrays == 1) {
                    allTemplates = templates[lastTemplateModel];
                } else {
                    allTemplates = new TemplateDefinition[templateCount];
                    int position = 0;

                    for (int i = 0; i < models.length; ++i) {
                        if (null != templates[i]) {
                            System.arraycopy(templates[i], 0, allTemplates, position, templates[i].length);
                            position += templates[i].length;
                        }
                    }
                }

                Material[] allMaterials;
                if (1 == materialArrays) {
                    allMaterials = materials[lastMaterialModel];
                } else {
                    allMaterials = new Material[materialCount];
                    int position = 0;

                    for (int i = 0; i < models.length; ++i) {
                        if (null != materials[i]) {
                            System.arraycopy(materials[i], 0, allMaterials, position, materials[i].length);
                            position += materials[i].length;
                        }
                    }
                }

                this.sceneContext.update(settings, -2063394069 * client.cycle, allTemplates, allMaterials, false);
                this.modelDirty = true;
            }
        } else if (this.sceneContext != null) {
            this.sceneContext.clear(client.cycle * -2063394069);
        }

        if (null != this.sceneContext) {
            this.sceneContext.setBounds(this.level, this.tileX0, this.tileX1, this.tileZ0, this.tileZ1);
        }
    }

    /**
     * Gathers textures and materials as prepareModels does. With an existing context and no lists
     * from the models, the context is still updated, with zero-length lists, and modelDirty is
     * set.
     */
    void prepareModels3(RenderSettings settings, ModelRenderer2[] models, BoundingVolume bounds, boolean clearOnly) {
        if (!clearOnly) {
            int templateCount = 0;
            int templateArrays = 0;
            int materialCount = 0;
            int materialArrays = 0;
            int lastTemplateModel = -1;
            int lastMaterialModel = -1;
            TemplateDefinition[][] templates = new TemplateDefinition[models.length][];
            Material[][] materials = new Material[models.length][];

            for (int modelIndex = 0; modelIndex < models.length; ++modelIndex) {
                if (models[modelIndex] != null) {
                    models[modelIndex].setTextureMap(bounds);
                    templates[modelIndex] = models[modelIndex].getTextureSlots();
                    materials[modelIndex] = models[modelIndex].getMaterials();
                    if (null != templates[modelIndex]) {
                        lastTemplateModel = modelIndex;
                        ++templateArrays;
                        templateCount += templates[modelIndex].length;
                    }

                    if (materials[modelIndex] != null) {
                        lastMaterialModel = modelIndex;
                        ++materialArrays;
                        materialCount += materials[modelIndex].length;
                    }
                }
            }

            if ((null == this.sceneContext || this.sceneContext.needsRebuild) && (templateArrays > 0 || materialArrays > 0)) {
                this.sceneContext = SceneContext.create(-2063394069 * client.cycle, true);
            }

            if (null != this.sceneContext) {
                TemplateDefinition[] allTemplates;
                if (templateArrays == 1) {
                    allTemplates = templates[lastTemplateModel];
                } else {
                    allTemplates = new TemplateDefinition[templateCount];
                    int position = 0;

                    for (int i = 0; i < models.length; ++i) {
                        if (null != templates[i]) {
                            System.arraycopy(templates[i], 0, allTemplates, position, templates[i].length);
                            position += templates[i].length;
                        }
                    }
                }

                Material[] allMaterials;
                if (1 == materialArrays) {
                    allMaterials = materials[lastMaterialModel];
                } else {
                    allMaterials = new Material[materialCount];
                    int position = 0;

                    for (int i = 0; i < models.length; ++i) {
                        if (null != materials[i]) {
                            System.arraycopy(materials[i], 0, allMaterials, position, materials[i].length);
                            position += materials[i].length;
                        }
                    }
                }

                this.sceneContext.update(settings, -2063394069 * client.cycle, allTemplates, allMaterials, false);
                this.modelDirty = true;
            }
        } else if (this.sceneContext != null) {
            this.sceneContext.clear(client.cycle * -2063394069);
        }

        if (null != this.sceneContext) {
            this.sceneContext.setBounds(this.level, this.tileX0, this.tileX1, this.tileZ0, this.tileZ1);
        }
    }

    /**
     * Snaps the yaw to angle masked into 0 to 16383, so 16500 becomes 116. Without force, the call
     * is skipped when the entity has no turn rate, that is when delayA and walkDelay are both
     * zero.
     */
    public void setYaw(int angle, boolean force) {
        AnimationSet set = this.getAnimSet((byte) 45);
        if (!force && 0 == set.delayA * 651762891 && this.walkDelay * 2079761983 == 0) {
            return;
        }

        this.targetYaw = (angle & 16383) * -1236742753;
        this.turnScrollerA.resetTo(-584905121 * this.targetYaw, (byte) 23);
    }

    /**
     * Starts or replaces the spot effect in slot, 0 to 3. If both the old and new ids are set, the
     * same id on an interruptible model with a sequence looks up the object's replay mode: 0 keeps
     * the running effect, 2 resets its loop count, and any other value restarts it below. A
     * different id is refused when both have sequences and the new object's ambientLight is lower
     * than the old one's.
     */
    public final void setSlotModel(int id, int frame, int delay, int linkedItemSlot, boolean mode, int slot) {
        DisplayState state = this.spotEffects[slot];
        int currentId = state.effectId * 1278332037;
        if (-1 != id && -1 != currentId) {
            if (currentId == id) {
                ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef(id, 103347887);
                if (definition.interruptible && -1 != definition.scale * 996477149) {
                    int replayMode = 717925157
                            * ConfigBits.objDefinitionLoader.getObjDefinitionA(definition.scale * 996477149, (short) -5521).ambientSoundId;
                    if (0 == replayMode) {
                        return;
                    }

                    if (2 == replayMode) {
                        state.animController.resetLoopCounter(894441682);
                        return;
                    }
                }
            } else {
                ModelDefinition newDefinition = ColorTable3.modelLoaderContext.getModelDef(id, -1175772902);
                ModelDefinition oldDefinition = ColorTable3.modelLoaderContext.getModelDef(currentId, -1756780731);
                if (newDefinition.scale * 996477149 != -1 && -1 != oldDefinition.scale * 996477149) {
                    ObjectDefinition4 newObject = ConfigBits.objDefinitionLoader.getObjDefinitionA(newDefinition.scale * 996477149, (short) -526);
                    ObjectDefinition4 oldObject = ConfigBits.objDefinitionLoader.getObjDefinitionA(oldDefinition.scale * 996477149, (short) -31412);
                    if (newObject.ambientLight * 1514848917 < oldObject.ambientLight * 1514848917) {
                        return;
                    }
                }
            }
        }

        // Play mode is 2 for a model that is not interruptible and 1 whenever mode is set, which
        // overrides 2; otherwise it is 0. An id of -1 keeps mode 0 and plays sequence -1.
        int playMode = 0;
        if (-1 != id && !ColorTable3.modelLoaderContext.getModelDef(id, 1450750337).interruptible) {
            playMode = 2;
        }

        if (id != -1 && mode) {
            playMode = 1;
        }

        // The high 16 bits of frame become baseX, a height raise for buildSlotModels, and the low
        // 16 bits the start frame, so 0x00030010 gives baseX 3 and frame 16. delay becomes baseY,
        // an extra model angle, and linkedItemSlot becomes size, the channel the effect follows.
        state.effectId = id * 460737613;
        state.size = linkedItemSlot * -1478178855;
        state.baseX = -1518285553 * (frame >> 16);
        state.baseY = delay * -1762208019;
        state.animController.playSequenceSimple(id != -1 ? 996477149 * ColorTable3.modelLoaderContext.getModelDef(id, -1824499589).scale : -1, frame & 0xffff, playMode, false, 1387145597);
    }

    public final void resetStep2() {
        this.stepA = 0;
        this.stepC = 0;
    }

    public final void resetStep3() {
        this.stepA = 0;
        this.stepC = 0;
    }

    /**
     * Snaps the yaw as setYaw does: the scroller jumps straight to the angle, whereas faceAngle
     * leaves the turning to updateMovement.
     */
    public void setYaw2(int angle, boolean force) {
        AnimationSet set = this.getAnimSet((byte) 5);
        if (!force && 0 == set.delayA * 651762891 && this.walkDelay * 2079761983 == 0) {
            return;
        }

        this.targetYaw = (angle & 16383) * -1236742753;
        this.turnScrollerA.resetTo(-584905121 * this.targetYaw, (byte) 34);
    }

    /**
     * Inserts into the queue under addToQueue's rules. On a full queue a negative seq is always
     * dropped, since it has no definition and keeps type -1.
     */
    public final void addToQueue3(int seq, int priority, int argA, int argB, int currentCycle, int lastTick) {
        boolean allFree = true;
        boolean allBusy = true;

        for (int index = 0; index < -128679731 * TransparencySource.lighting.colorCount; ++index) {
            if (this.slotExpiry[index] > currentCycle) {
                allFree = false;
            } else {
                allBusy = false;
            }
        }

        int chosenSlot = -1;
        int slotType = -1;
        int extraDelay = 0;
        if (seq >= 0) {
            ConfigDefinition2 definition = WidgetChecks.tableA.loadEntry(seq);
            slotType = definition.rotation * 2116304879;
            extraDelay = definition.scale * 859586037;
        }

        if (!allBusy) {
            if (allFree) {
                this.slotIndex = 0;
            }

            for (int attempt = 0; attempt < -128679731 * TransparencySource.lighting.colorCount; ++attempt) {
                byte candidate = this.slotIndex;
                this.slotIndex = (byte) ((this.slotIndex + 1) % (-128679731 * TransparencySource.lighting.colorCount));
                if (this.slotExpiry[candidate] <= currentCycle) {
                    chosenSlot = candidate;
                    break;
                }
            }
        } else {
            if (-1 == slotType) {
                return;
            }

            chosenSlot = 0;
            int lowest = 0;
            if (0 == slotType) {
                lowest = this.slotExpiry[0];
            } else if (1 == slotType) {
                lowest = this.slotPriorities[0];
            }

            for (int index = 1; index < -128679731 * TransparencySource.lighting.colorCount; ++index) {
                if (slotType == 0) {
                    if (this.slotExpiry[index] < lowest) {
                        chosenSlot = index;
                        lowest = this.slotExpiry[index];
                    }
                } else if (1 == slotType && this.slotPriorities[index] < lowest) {
                    chosenSlot = index;
                    lowest = this.slotPriorities[index];
                }
            }

            if (slotType == 1 && lowest >= priority) {
                return;
            }
        }

        if (chosenSlot < 0) {
            return;
        }

        this.slotIds[chosenSlot] = seq;
        this.slotPriorities[chosenSlot] = priority;
        this.slotArgB[chosenSlot] = argA;
        this.slotParams[chosenSlot] = argB;
        this.slotExpiry[chosenSlot] = lastTick + (extraDelay + currentCycle);
    }

    public WorldCoord getPositionOffset2() {
        PathSegment segment = this.computeWorldTransform().position;
        Location base = client.sceneManager.getBase((byte) -96);
        int worldX = (int) segment.x + base.tileX * -1268981248;
        int worldY = (int) segment.y;
        int worldZ = base.tileY * -1275818496 + (int) segment.z;
        return new WorldCoord(this.level, worldX, worldY, worldZ);
    }

    /**
     * Unlinks the node whose appearance is the same object as the one looked up for appearanceId;
     * only the first match goes, and an appearance with no node changes nothing.
     */
    public final void removeSubEntity(int appearanceId) {
        NpcAppearance appearance = SpawnData.widgetActions.getAppearance(appearanceId, (short) 256);
        for (AppearanceNode node = (AppearanceNode) this.subEntities.firstNodeSetCursor(1778934427); node != null; node = (AppearanceNode) this.subEntities.advanceCursor(2005344436)) {
            if (node.appearance == appearance) {
                node.unlink(-2008881426);
                return;
            }
        }
    }

    /**
     * Removes a node as removeSubEntity does. Since addSubEntity keeps one node per appearance, a
     * single unlink removes that appearance entirely.
     */
    public final void removeSubEntity2(int appearanceId) {
        NpcAppearance appearance = SpawnData.widgetActions.getAppearance(appearanceId, (short) 256);
        for (AppearanceNode node = (AppearanceNode) this.subEntities.firstNodeSetCursor(1232346664); node != null; node = (AppearanceNode) this.subEntities.advanceCursor(2090984006)) {
            if (node.appearance == appearance) {
                node.unlink(-1896791014);
                return;
            }
        }
    }

    /**
     * Steps a channel's turn as updateTurn4 does. slotIndex must be below the channel count, and
     * within stepScales when the set has one.
     */
    public boolean updateTurn(int slotIndex, int targetAngle, byte filler) {
        if (this.turnTargets == null) {
            if (-1 == targetAngle) {
                return true;
            }

            this.turnTargets = new int[ChannelConfig.channels.channelFlags.length];

            for (int index = 0; index < ChannelConfig.channels.channelFlags.length; ++index) {
                this.turnTargets[index] = -1;
            }
        }

        AnimationSet set = this.getAnimSet((byte) -27);
        int step = 256;
        if (set.stepScales != null && set.stepScales[slotIndex] > 0) {
            step = set.stepScales[slotIndex];
        }

        if (targetAngle == -1) {
            if (-1 == this.turnTargets[slotIndex]) {
                return true;
            }

            int current = this.turnScrollerA.getWrappedPosition(-1556587725);
            int target = this.turnTargets[slotIndex];
            int diff = current - target;
            if (diff >= -step && diff <= step) {
                this.turnTargets[slotIndex] = -1;

                for (int index = 0; index < ChannelConfig.channels.channelFlags.length; ++index) {
                    if (this.turnTargets[index] != -1) {
                        return true;
                    }
                }

                this.turnTargets = null;
                return true;
            }

            if (diff > 0 && diff <= 8192 || diff <= -8192) {
                this.turnTargets[slotIndex] = target + step & 16383;
            } else {
                this.turnTargets[slotIndex] = target - step & 16383;
            }

            return false;
        }

        if (-1 == this.turnTargets[slotIndex]) {
            this.turnTargets[slotIndex] = this.turnScrollerA.getWrappedPosition(-1556587725);
        }

        int target = this.turnTargets[slotIndex];
        int diff = targetAngle - target;
        if (diff >= -step && diff <= step) {
            this.turnTargets[slotIndex] = targetAngle;
            return true;
        }

        if (diff > 0 && diff <= 8192 || diff <= -8192) {
            this.turnTargets[slotIndex] = step + target & 16383;
        } else {
            this.turnTargets[slotIndex] = target - step & 16383;
        }

        return false;
    }

    public final void removeSubEntity3(int appearanceId) {
        NpcAppearance appearance = SpawnData.widgetActions.getAppearance(appearanceId, (short) 256);
        for (AppearanceNode node = (AppearanceNode) this.subEntities.firstNodeSetCursor(1295833567); node != null; node = (AppearanceNode) this.subEntities.advanceCursor(2083642165)) {
            if (node.appearance == appearance) {
                node.unlink(-2020030253);
                return;
            }
        }
    }

    public int getFrameDelay3() {
        return 1619692523 * this.frameDelay;
    }

    /**
     * Frees the loaded panel as unloadModel does; pendingSeq is left as it is, so the next
     * ensureLoaded loads it again.
     */
    void unloadModel4() {
        if (this.loadedSeq * -484361993 != -1) {
            LocationSpawn.clearCacheEntry(-484361993 * this.loadedSeq, -1785843712);
            this.modelPanel = null;
            this.loadedSeq = 2021455673;
        }
    }

    public int getFrameDelay4() {
        return 1619692523 * this.frameDelay;
    }

    public int getFrameDelay5() {
        return 1619692523 * this.frameDelay;
    }

    /**
     * Gathers textures and materials as prepareModels does. lastMaterialModel picks the one array
     * when exactly one model has materials, and templates and materials are counted separately for
     * this choice.
     */
    void prepareModels5(RenderSettings settings, ModelRenderer2[] models, BoundingVolume bounds, boolean clearOnly, int unused) {
        if (!clearOnly) {
            int templateCount = 0;
            int templateArrays = 0;
            int materialCount = 0;
            int materialArrays = 0;
            int lastTemplateModel = -1;
            int lastMaterialModel = -1;
            TemplateDefinition[][] templates = new TemplateDefinition[models.length][];
            Material[][] materials = new Material[models.length][];

            for (int modelIndex = 0; modelIndex < models.length; ++modelIndex) {
                if (models[modelIndex] != null) {
                    models[modelIndex].setTextureMap(bounds);
                    templates[modelIndex] = models[modelIndex].getTextureSlots();
                    materials[modelIndex] = models[modelIndex].getMaterials();
                    if (null != templates[modelIndex]) {
                        lastTemplateModel = modelIndex;
                        ++templateArrays;
                        templateCount += templates[modelIndex].length;
                    }

                    if (materials[modelIndex] != null) {
                        lastMaterialModel = modelIndex;
                        ++materialArrays;
                        materialCount += materials[modelIndex].length;
                    }
                }
            }

            if ((null == this.sceneContext || this.sceneContext.needsRebuild) && (templateArrays > 0 || materialArrays > 0)) {
                this.sceneContext = SceneContext.create(-2063394069 * client.cycle, true);
            }

            if (null != this.sceneContext) {
                TemplateDefinition[] allTemplates;
                if (templateArrays == 1) {
                    allTemplates = templates[lastTemplateModel];
                } else {
                    allTemplates = new TemplateDefinition[templateCount];
                    int position = 0;

                    for (int i = 0; i < models.length; ++i) {
                        if (null != templates[i]) {
                            System.arraycopy(templates[i], 0, allTemplates, position, templates[i].length);
                            position += templates[i].length;
                        }
                    }
                }

                Material[] allMaterials;
                if (1 == materialArrays) {
                    allMaterials = materials[lastMaterialModel];
                } else {
                    allMaterials = new Material[materialCount];
                    int position = 0;

                    for (int i = 0; i < models.length; ++i) {
                        if (null != materials[i]) {
                            System.arraycopy(materials[i], 0, allMaterials, position, materials[i].length);
                            position += materials[i].length;
                        }
                    }
                }

                this.sceneContext.update(settings, -2063394069 * client.cycle, allTemplates, allMaterials, false);
                this.modelDirty = true;
            }
        } else if (this.sceneContext != null) {
            this.sceneContext.clear(client.cycle * -2063394069);
        }

        if (null != this.sceneContext) {
            this.sceneContext.setBounds(this.level, this.tileX0, this.tileX1, this.tileZ0, this.tileZ1);
        }
    }

    /**
     * Faces the given angle by faceAngle's rule. targetYaw is written only when the entity can
     * turn, so otherwise an earlier target stays in place.
     */
    public void faceAngle6(int angle) {
        if (this.getAnimSet((byte) 26).delayA * 651762891 != 0 || 0 != this.walkDelay * 2079761983) {
            this.turnScrollerA.wrapPosition(2024098638);
            int diff = angle - this.turnScrollerA.position * -1799417135 & 16383;
            if (diff > 8192) {
                this.targetYaw = (this.turnScrollerA.position * -1799417135 - (16384 - diff)) * -1236742753;
            } else {
                this.targetYaw = -1236742753 * (this.turnScrollerA.position * -1799417135 + diff);
            }
        }
    }

    @Override
    public void updateBounds2() {
        int radius = 240 + (1619692523 * this.frameDelay - 1 << 8);
        PathSegment position = this.computeWorldTransform().position;
        this.tileX0 = (short) ((int) position.x - radius >> 9);
        this.tileZ0 = (short) ((int) position.z - radius >> 9);
        this.tileX1 = (short) ((int) position.x + radius >> 9);
        this.tileZ1 = (short) (radius + (int) position.z >> 9);
    }

    @Override
    public void updateBounds3() {
        int radius = 240 + (1619692523 * this.frameDelay - 1 << 8);
        PathSegment position = this.computeWorldTransform().position;
        this.tileX0 = (short) ((int) position.x - radius >> 9);
        this.tileZ0 = (short) ((int) position.z - radius >> 9);
        this.tileX1 = (short) ((int) position.x + radius >> 9);
        this.tileZ1 = (short) (radius + (int) position.z >> 9);
    }

    // Builds the models of the four display slots and places them at their attachment offsets.
    void buildSlotModels(RenderSettings settings, AnimationSet seqType, int flags, int delay, int length, int offset, int extraFlags) {
        for (int slot = 0; slot < this.spotEffects.length; ++slot) {
            int modelKind = 0;
            // Model kind per slot passed to loadModelDefault: slots 0 to 3 use kinds 2, 5, 1 and
            // 7.
            if (slot == 0) {
                modelKind = 2;
            } else if (slot == 1) {
                modelKind = 5;
            } else if (2 == slot) {
                modelKind = 1;
            } else if (3 == slot) {
                modelKind = 7;
            }

            DisplayState state = this.spotEffects[slot];
            // A slot is built only when it has an effect and its controller has no pending delay;
            // otherwise its models entry is nulled.
            if (-1 != state.effectId * 1278332037 && !state.animController.hasDelay(-570614952)) {
                ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef(state.effectId * 1278332037, 1333935768);
                int modelFlags = flags;
                // Extra model flags on top of the caller's: a baseY angle adds bits 5, a baseX
                // raise adds 2, and a linked channel adds 7.
                if (0 != state.baseY * 2115172069) {
                    modelFlags |= 5;
                }

                if (0 != state.baseX * -338394641) {
                    modelFlags |= 2;
                }

                if (state.size * 645744745 >= 0) {
                    modelFlags |= 7;
                }

                ModelRenderer2[] modelRenderers = this.models;
                ModelRenderer2 modelRenderer = modelRenderers[slot + 1] = definition.loadModelDefault(settings, modelFlags, state.animController, (byte) modelKind, -746972574);

                if (null != modelRenderer) {
                    // A linked channel with a transforms entry places the model at that attachment
                    // point, with the transforms and offsetsB triples summed.
                    if (state.size * 645744745 >= 0 && null != seqType.transforms && seqType.transforms[state.size * 645744745] != null) {
                        int offsetX = 0;
                        int offsetY = 0;
                        int offsetZ = 0;
                        if (null != seqType.transforms && seqType.transforms[state.size * 645744745] != null) {
                            offsetX += seqType.transforms[645744745 * state.size][0];
                            offsetY += seqType.transforms[645744745 * state.size][1];
                            offsetZ += seqType.transforms[645744745 * state.size][2];
                        }

                        if (null != seqType.offsetsB && seqType.offsetsB[state.size * 645744745] != null) {
                            offsetX += seqType.offsetsB[state.size * 645744745][0];
                            offsetY += seqType.offsetsB[state.size * 645744745][1];
                            offsetZ += seqType.offsetsB[645744745 * state.size][2];
                        }

                        // A horizontal offset is turned to the facing: the channel's turn target
                        // if set, otherwise offset, plus baseY, minus offset. Without a channel
                        // target this is just baseY; with target 6144 and offset 4096 it is 2048
                        // plus baseY.
                        if (offsetZ != 0 || offsetX != 0) {
                            int angle = offset;
                            if (this.turnTargets != null && this.turnTargets[state.size * 645744745] != -1) {
                                angle = this.turnTargets[645744745 * state.size];
                            }

                            angle += state.baseY * -1749604352 - offset;
                            angle &= 16383;
                            if (0 != angle) {
                                modelRenderer.setLighting(angle);
                            }

                            // Rotates (x, z) in the plane by the table sine and cosine, shifting
                            // right by 14 to drop their fixed-point scale.
                            int sin = SineTable.sinTable[angle];
                            int cos = SineTable.cosTable[angle];
                            int rotatedX = offsetZ * sin + offsetX * cos >> 14;
                            offsetZ = offsetZ * cos - offsetX * sin >> 14;
                            offsetX = rotatedX;
                        }

                        modelRenderer.translate(offsetX, offsetY, offsetZ);
                    } else if (2115172069 * state.baseY != 0) {
                        modelRenderer.setLighting(state.baseY * -1749604352);
                    }

                    // baseX raises the model: a value of 3 translates it by -12 in y.
                    if (0 != state.baseX * -338394641) {
                        modelRenderer.translate(0, -(state.baseX * -338394641) << 2, 0);
                    }
                }
            } else {
                this.models[slot + 1] = null;
            }
        }
    }

    /**
     * Leans the model as applyRotation does: it is moved so its mid-height sits at y = 0, rotated,
     * and moved back; without the two translations it would swing about y = 0 instead.
     */
    void applyRotation2(ModelRenderer2 model) {
        int yaw = -1799417135 * this.turnScrollerB.position;
        int roll = this.turnScrollerC.position * -1799417135;
        if (0 != yaw || roll != 0) {
            int halfHeight = model.getIndexCount() / 2;
            model.translate(0, -halfHeight, 0);
            model.setRotationY(yaw & 16383);
            model.setRotationX(roll & 16383);
            model.translate(0, halfHeight, 0);
        }
    }

    /**
     * Builds the spot-effect models as buildSlotModels does. An effect whose linked channel has no
     * transforms entry is only turned by a nonzero baseY, and a baseY of 0 leaves it unturned
     * apart from the baseX raise.
     */
    void buildSlotModels2(RenderSettings settings, AnimationSet seqType, int flags, int delay, int length, int offset) {
        for (int slot = 0; slot < this.spotEffects.length; ++slot) {
            int modelKind = 0;
            if (slot == 0) {
                modelKind = 2;
            } else if (slot == 1) {
                modelKind = 5;
            } else if (2 == slot) {
                modelKind = 1;
            } else if (3 == slot) {
                modelKind = 7;
            }

            DisplayState state = this.spotEffects[slot];
            if (-1 != state.effectId * 1278332037 && !state.animController.hasDelay(1063701446)) {
                ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef(state.effectId * 1278332037, -447481144);
                int modelFlags = flags;
                if (0 != state.baseY * 2115172069) {
                    modelFlags |= 5;
                }

                if (0 != state.baseX * -338394641) {
                    modelFlags |= 2;
                }

                if (state.size * 645744745 >= 0) {
                    modelFlags |= 7;
                }

                ModelRenderer2[] modelRenderers = this.models;
                ModelRenderer2 modelRenderer = modelRenderers[slot + 1] = definition.loadModelDefault(settings, modelFlags, state.animController, (byte) modelKind, -1332677938);

                if (null != modelRenderer) {
                    if (state.size * 645744745 >= 0 && null != seqType.transforms && seqType.transforms[state.size * 645744745] != null) {
                        int offsetX = 0;
                        int offsetY = 0;
                        int offsetZ = 0;
                        if (null != seqType.transforms && seqType.transforms[state.size * 645744745] != null) {
                            offsetX += seqType.transforms[645744745 * state.size][0];
                            offsetY += seqType.transforms[645744745 * state.size][1];
                            offsetZ += seqType.transforms[645744745 * state.size][2];
                        }

                        if (null != seqType.offsetsB && seqType.offsetsB[state.size * 645744745] != null) {
                            offsetX += seqType.offsetsB[state.size * 645744745][0];
                            offsetY += seqType.offsetsB[state.size * 645744745][1];
                            offsetZ += seqType.offsetsB[645744745 * state.size][2];
                        }

                        if (offsetZ != 0 || offsetX != 0) {
                            int angle = offset;
                            if (this.turnTargets != null && this.turnTargets[state.size * 645744745] != -1) {
                                angle = this.turnTargets[645744745 * state.size];
                            }

                            angle += state.baseY * -1749604352 - offset;
                            angle &= 16383;
                            if (0 != angle) {
                                modelRenderer.setLighting(angle);
                            }

                            int sin = SineTable.sinTable[angle];
                            int cos = SineTable.cosTable[angle];
                            int rotatedX = offsetZ * sin + offsetX * cos >> 14;
                            offsetZ = offsetZ * cos - offsetX * sin >> 14;
                            offsetX = rotatedX;
                        }

                        modelRenderer.translate(offsetX, offsetY, offsetZ);
                    } else if (2115172069 * state.baseY != 0) {
                        modelRenderer.setLighting(state.baseY * -1749604352);
                    }

                    if (0 != state.baseX * -338394641) {
                        modelRenderer.translate(0, -(state.baseX * -338394641) << 2, 0);
                    }
                }
            } else {
                this.models[slot + 1] = null;
            }
        }
    }

    public Location getTileCoords3() {
        PathSegment segment = this.computeWorldTransform().position;
        Location tileLoc = client.sceneManager.getBase((byte) 17);
        int tileX = tileLoc.tileX * 1532636785 + ((int) segment.x >> 9);
        int tileY = ((int) segment.z >> 9) + tileLoc.tileY * -438699449;
        return new Location(this.level, tileX, tileY);
    }

    /**
     * Samples the slope as updateFacingAngles does. Masks of 0 switch the clamp off, which is how
     * renderModel calls it for a plain footprint.
     */
    void updateFacingAngles2(int direction, int contentWidth, int contentHeight, int rotationMaskX, int rotationMaskY) {
        PathSegment position = this.computeWorldTransform().position;
        int centerX = this.tileX1 + this.tileX0 >> 1;
        int centerY = this.tileZ1 + this.tileZ0 >> 1;
        int sin = SineTable.sinTable[direction];
        int cos = SineTable.cosTable[direction];
        int offsetX0 = -contentWidth / 2;
        int offsetZ0 = -contentHeight / 2;
        int corner0 = RenderContext2.getRegionValue((int) position.x + (cos * offsetX0 + sin * offsetZ0 >> 14),
                (offsetZ0 * cos - offsetX0 * sin >> 14) + (int) position.z, centerX, centerY, this.level, 1062621129);
        int offsetX1 = contentWidth / 2;
        int offsetZ1 = -contentHeight / 2;
        int corner1 = RenderContext2.getRegionValue((offsetZ1 * sin + cos * offsetX1 >> 14) + (int) position.x,
                (int) position.z + (offsetZ1 * cos - offsetX1 * sin >> 14), centerX, centerY, this.level, 1267798690);
        int offsetX2 = -contentWidth / 2;
        int offsetZ2 = contentHeight / 2;
        int corner2 = RenderContext2.getRegionValue((sin * offsetZ2 + cos * offsetX2 >> 14) + (int) position.x,
                (offsetZ2 * cos - sin * offsetX2 >> 14) + (int) position.z, centerX, centerY, this.level, 764496227);
        int offsetX3 = contentWidth / 2;
        int offsetZ3 = contentHeight / 2;
        int corner3 = RenderContext2.getRegionValue((int) position.x + (offsetZ3 * sin + offsetX3 * cos >> 14),
                (int) position.z + (cos * offsetZ3 - offsetX3 * sin >> 14), centerX, centerY, this.level, 1260623075);
        int minFront = corner0 < corner1 ? corner0 : corner1;
        int minBack = corner2 < corner3 ? corner2 : corner3;
        int minRight = corner1 < corner3 ? corner1 : corner3;
        int minLeft = corner0 < corner2 ? corner0 : corner2;
        this.turnAngleA = ((int) (Math.atan2(minFront - minBack, contentHeight) * 2607.5945876176133) & 0x3fff) * 103199301;
        this.turnAngleB = ((int) (Math.atan2(minLeft - minRight, contentWidth) * 2607.5945876176133) & 0x3fff) * -1734067333;
        if (this.turnAngleA * 1104515213 != 0 && 0 != rotationMaskX) {
            int limit = 16384 - rotationMaskX;
            if (this.turnAngleA * 1104515213 > 8192) {
                if (this.turnAngleA * 1104515213 < limit) {
                    this.turnAngleA = limit * 103199301;
                }
            } else if (this.turnAngleA * 1104515213 > rotationMaskX) {
                this.turnAngleA = rotationMaskX * 103199301;
            }
        }
        if (this.turnAngleB * -1333105741 != 0 && 0 != rotationMaskY) {
            int limit = 16384 - rotationMaskY;
            if (-1333105741 * this.turnAngleB > 8192) {
                if (-1333105741 * this.turnAngleB < limit) {
                    this.turnAngleB = -1734067333 * limit;
                }
            } else if (-1333105741 * this.turnAngleB > rotationMaskY) {
                this.turnAngleB = -1734067333 * rotationMaskY;
            }
        }
        this.turnOffset = -568363711 * (corner3 + corner0);
        if (corner1 + corner2 < this.turnOffset * 1616911041) {
            this.turnOffset = -568363711 * (corner1 + corner2);
        }
        this.turnOffset = -568363711 * ((1616911041 * this.turnOffset >> 1) - (int) position.y);
    }

    /**
     * Samples the slope as updateFacingAngles does. When corners 2 and 3 sit higher than 0 and 1,
     * minFront is below minBack, atan2 is negative, and turnAngleA wraps to just under 16384.
     */
    void updateFacingAngles3(int direction, int contentWidth, int contentHeight, int rotationMaskX, int rotationMaskY) {
        PathSegment position = this.computeWorldTransform().position;
        int centerX = this.tileX1 + this.tileX0 >> 1;
        int centerY = this.tileZ1 + this.tileZ0 >> 1;
        int sin = SineTable.sinTable[direction];
        int cos = SineTable.cosTable[direction];
        int offsetX0 = -contentWidth / 2;
        int offsetZ0 = -contentHeight / 2;
        int corner0 = RenderContext2.getRegionValue((int) position.x + (cos * offsetX0 + sin * offsetZ0 >> 14),
                (offsetZ0 * cos - offsetX0 * sin >> 14) + (int) position.z, centerX, centerY, this.level, 1045910299);
        int offsetX1 = contentWidth / 2;
        int offsetZ1 = -contentHeight / 2;
        int corner1 = RenderContext2.getRegionValue((offsetZ1 * sin + cos * offsetX1 >> 14) + (int) position.x,
                (int) position.z + (offsetZ1 * cos - offsetX1 * sin >> 14), centerX, centerY, this.level, 1142040936);
        int offsetX2 = -contentWidth / 2;
        int offsetZ2 = contentHeight / 2;
        int corner2 = RenderContext2.getRegionValue((sin * offsetZ2 + cos * offsetX2 >> 14) + (int) position.x,
                (offsetZ2 * cos - sin * offsetX2 >> 14) + (int) position.z, centerX, centerY, this.level, 2034600068);
        int offsetX3 = contentWidth / 2;
        int offsetZ3 = contentHeight / 2;
        int corner3 = RenderContext2.getRegionValue((int) position.x + (offsetZ3 * sin + offsetX3 * cos >> 14),
                (int) position.z + (cos * offsetZ3 - offsetX3 * sin >> 14), centerX, centerY, this.level, 1515301010);
        int minFront = corner0 < corner1 ? corner0 : corner1;
        int minBack = corner2 < corner3 ? corner2 : corner3;
        int minRight = corner1 < corner3 ? corner1 : corner3;
        int minLeft = corner0 < corner2 ? corner0 : corner2;
        this.turnAngleA = ((int) (Math.atan2(minFront - minBack, contentHeight) * 2607.5945876176133) & 0x3fff) * 103199301;
        this.turnAngleB = ((int) (Math.atan2(minLeft - minRight, contentWidth) * 2607.5945876176133) & 0x3fff) * -1734067333;
        if (this.turnAngleA * 1104515213 != 0 && 0 != rotationMaskX) {
            int limit = 16384 - rotationMaskX;
            if (this.turnAngleA * 1104515213 > 8192) {
                if (this.turnAngleA * 1104515213 < limit) {
                    this.turnAngleA = limit * 103199301;
                }
            } else if (this.turnAngleA * 1104515213 > rotationMaskX) {
                this.turnAngleA = rotationMaskX * 103199301;
            }
        }
        if (this.turnAngleB * -1333105741 != 0 && 0 != rotationMaskY) {
            int limit = 16384 - rotationMaskY;
            if (-1333105741 * this.turnAngleB > 8192) {
                if (-1333105741 * this.turnAngleB < limit) {
                    this.turnAngleB = -1734067333 * limit;
                }
            } else if (-1333105741 * this.turnAngleB > rotationMaskY) {
                this.turnAngleB = -1734067333 * rotationMaskY;
            }
        }
        this.turnOffset = -568363711 * (corner3 + corner0);
        if (corner1 + corner2 < this.turnOffset * 1616911041) {
            this.turnOffset = -568363711 * (corner1 + corner2);
        }
        this.turnOffset = -568363711 * ((1616911041 * this.turnOffset >> 1) - (int) position.y);
    }

    /**
     * Samples the slope as updateFacingAngles does. The side tilt compares corners 0 and 2 with 1
     * and 3 over contentWidth and is clamped by rotationMaskY.
     */
    void updateFacingAngles4(int direction, int contentWidth, int contentHeight, int rotationMaskX, int rotationMaskY) {
        PathSegment position = this.computeWorldTransform().position;
        int centerX = this.tileX1 + this.tileX0 >> 1;
        int centerY = this.tileZ1 + this.tileZ0 >> 1;
        int sin = SineTable.sinTable[direction];
        int cos = SineTable.cosTable[direction];
        int offsetX0 = -contentWidth / 2;
        int offsetZ0 = -contentHeight / 2;
        int corner0 = RenderContext2.getRegionValue((int) position.x + (cos * offsetX0 + sin * offsetZ0 >> 14),
                (offsetZ0 * cos - offsetX0 * sin >> 14) + (int) position.z, centerX, centerY, this.level, 686403681);
        int offsetX1 = contentWidth / 2;
        int offsetZ1 = -contentHeight / 2;
        int corner1 = RenderContext2.getRegionValue((offsetZ1 * sin + cos * offsetX1 >> 14) + (int) position.x,
                (int) position.z + (offsetZ1 * cos - offsetX1 * sin >> 14), centerX, centerY, this.level, 1020837779);
        int offsetX2 = -contentWidth / 2;
        int offsetZ2 = contentHeight / 2;
        int corner2 = RenderContext2.getRegionValue((sin * offsetZ2 + cos * offsetX2 >> 14) + (int) position.x,
                (offsetZ2 * cos - sin * offsetX2 >> 14) + (int) position.z, centerX, centerY, this.level, 1331290445);
        int offsetX3 = contentWidth / 2;
        int offsetZ3 = contentHeight / 2;
        int corner3 = RenderContext2.getRegionValue((int) position.x + (offsetZ3 * sin + offsetX3 * cos >> 14),
                (int) position.z + (cos * offsetZ3 - offsetX3 * sin >> 14), centerX, centerY, this.level, 800865275);
        int minFront = corner0 < corner1 ? corner0 : corner1;
        int minBack = corner2 < corner3 ? corner2 : corner3;
        int minRight = corner1 < corner3 ? corner1 : corner3;
        int minLeft = corner0 < corner2 ? corner0 : corner2;
        this.turnAngleA = ((int) (Math.atan2(minFront - minBack, contentHeight) * 2607.5945876176133) & 0x3fff) * 103199301;
        this.turnAngleB = ((int) (Math.atan2(minLeft - minRight, contentWidth) * 2607.5945876176133) & 0x3fff) * -1734067333;
        if (this.turnAngleA * 1104515213 != 0 && 0 != rotationMaskX) {
            int limit = 16384 - rotationMaskX;
            if (this.turnAngleA * 1104515213 > 8192) {
                if (this.turnAngleA * 1104515213 < limit) {
                    this.turnAngleA = limit * 103199301;
                }
            } else if (this.turnAngleA * 1104515213 > rotationMaskX) {
                this.turnAngleA = rotationMaskX * 103199301;
            }
        }
        if (this.turnAngleB * -1333105741 != 0 && 0 != rotationMaskY) {
            int limit = 16384 - rotationMaskY;
            if (-1333105741 * this.turnAngleB > 8192) {
                if (-1333105741 * this.turnAngleB < limit) {
                    this.turnAngleB = -1734067333 * limit;
                }
            } else if (-1333105741 * this.turnAngleB > rotationMaskY) {
                this.turnAngleB = -1734067333 * rotationMaskY;
            }
        }
        this.turnOffset = -568363711 * (corner3 + corner0);
        if (corner1 + corner2 < this.turnOffset * 1616911041) {
            this.turnOffset = -568363711 * (corner1 + corner2);
        }
        this.turnOffset = -568363711 * ((1616911041 * this.turnOffset >> 1) - (int) position.y);
    }

    public AnimationSet getSeqType3() {
        int seqIndex = this.getSeqIndex(-702757548);
        if (seqIndex == -1) {
            return ModelCache2.defaultSet;
        }
        return ModelCache2Holder.modelCache2.loadModelPrimary(seqIndex, 1704817558);
    }

    /**
     * Stores the footprint size in tiles; the bounds and the slope sampling follow it from their
     * next call.
     */
    public void setFrameDelay(int value) {
        this.frameDelay = value * 1772569795;
    }

    /**
     * Gathers textures and materials as prepareModels does. Templates and materials are counted
     * separately, so a model may add to one list and not to the other.
     */
    void prepareModels4(RenderSettings settings, ModelRenderer2[] models, BoundingVolume bounds, boolean clearOnly) {
        if (!clearOnly) {
            int templateCount = 0;
            int templateArrays = 0;
            int materialCount = 0;
            int materialArrays = 0;
            int lastTemplateModel = -1;
            int lastMaterialModel = -1;
            TemplateDefinition[][] templates = new TemplateDefinition[models.length][];
            Material[][] materials = new Material[models.length][];

            for (int modelIndex = 0; modelIndex < models.length; ++modelIndex) {
                if (models[modelIndex] != null) {
                    models[modelIndex].setTextureMap(bounds);
                    templates[modelIndex] = models[modelIndex].getTextureSlots();
                    materials[modelIndex] = models[modelIndex].getMaterials();
                    if (null != templates[modelIndex]) {
                        lastTemplateModel = modelIndex;
                        ++templateArrays;
                        templateCount += templates[modelIndex].length;
                    }

                    if (materials[modelIndex] != null) {
                        lastMaterialModel = modelIndex;
                        ++materialArrays;
                        materialCount += materials[modelIndex].length;
                    }
                }
            }

            if ((null == this.sceneContext || this.sceneContext.needsRebuild) && (templateArrays > 0 || materialArrays > 0)) {
                this.sceneContext = SceneContext.create(-2063394069 * client.cycle, true);
            }

            if (null != this.sceneContext) {
                TemplateDefinition[] allTemplates;
                if (templateArrays == 1) {
                    allTemplates = templates[lastTemplateModel];
                } else {
                    allTemplates = new TemplateDefinition[templateCount];
                    int position = 0;

                    for (int i = 0; i < models.length; ++i) {
                        if (null != templates[i]) {
                            System.arraycopy(templates[i], 0, allTemplates, position, templates[i].length);
                            position += templates[i].length;
                        }
                    }
                }

                Material[] allMaterials;
                if (1 == materialArrays) {
                    allMaterials = materials[lastMaterialModel];
                } else {
                    allMaterials = new Material[materialCount];
                    int position = 0;

                    for (int i = 0; i < models.length; ++i) {
                        if (null != materials[i]) {
                            System.arraycopy(materials[i], 0, allMaterials, position, materials[i].length);
                            position += materials[i].length;
                        }
                    }
                }

                this.sceneContext.update(settings, -2063394069 * client.cycle, allTemplates, allMaterials, false);
                this.modelDirty = true;
            }
        } else if (this.sceneContext != null) {
            this.sceneContext.clear(client.cycle * -2063394069);
        }

        if (null != this.sceneContext) {
            this.sceneContext.setBounds(this.level, this.tileX0, this.tileX1, this.tileZ0, this.tileZ1);
        }
    }

    public AnimationSet getSeqType4() {
        int seqIndex = this.getSeqIndex(1015237569);
        if (seqIndex == -1) {
            return ModelCache2.defaultSet;
        }
        return ModelCache2Holder.modelCache2.loadModelPrimary(seqIndex, 1396245636);
    }

    public AnimationSet getSeqType5() {
        int seqIndex = this.getSeqIndex(-1636757596);
        if (seqIndex == -1) {
            return ModelCache2.defaultSet;
        }
        return ModelCache2Holder.modelCache2.loadModelPrimary(seqIndex, -1288324632);
    }

    abstract int getBaseSeq();

    /**
     * Starts a spot effect as setSlotModel does. A request for id -1 skips every replacement
     * check, clears the slot's id and plays sequence -1, so buildSlotModels nulls its model on the
     * next build.
     */
    public final void setSlotModel2(int id, int frame, int delay, int linkedItemSlot, boolean mode, int slot) {
        DisplayState state = this.spotEffects[slot];
        int currentId = state.effectId * 1278332037;
        if (-1 != id && -1 != currentId) {
            if (currentId == id) {
                ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef(id, 179031212);
                if (definition.interruptible && -1 != definition.scale * 996477149) {
                    int replayMode = 717925157
                            * ConfigBits.objDefinitionLoader.getObjDefinitionA(definition.scale * 996477149, (short) -21652).ambientSoundId;
                    if (0 == replayMode) {
                        return;
                    }

                    if (2 == replayMode) {
                        state.animController.resetLoopCounter(-379243992);
                        return;
                    }
                }
            } else {
                ModelDefinition newDefinition = ColorTable3.modelLoaderContext.getModelDef(id, 1049306584);
                ModelDefinition oldDefinition = ColorTable3.modelLoaderContext.getModelDef(currentId, 1910451676);
                if (newDefinition.scale * 996477149 != -1 && -1 != oldDefinition.scale * 996477149) {
                    ObjectDefinition4 newObject = ConfigBits.objDefinitionLoader.getObjDefinitionA(newDefinition.scale * 996477149, (short) -31978);
                    ObjectDefinition4 oldObject = ConfigBits.objDefinitionLoader.getObjDefinitionA(oldDefinition.scale * 996477149, (short) -17988);
                    if (newObject.ambientLight * 1514848917 < oldObject.ambientLight * 1514848917) {
                        return;
                    }
                }
            }
        }

        int playMode = 0;
        if (-1 != id && !ColorTable3.modelLoaderContext.getModelDef(id, -981557939).interruptible) {
            playMode = 2;
        }

        if (id != -1 && mode) {
            playMode = 1;
        }

        state.effectId = id * 460737613;
        state.size = linkedItemSlot * -1478178855;
        state.baseX = -1518285553 * (frame >> 16);
        state.baseY = delay * -1762208019;
        state.animController.playSequenceSimple(id != -1 ? 996477149 * ColorTable3.modelLoaderContext.getModelDef(id, 474434895).scale : -1, frame & 0xffff, playMode, false, -1924391047);
    }

    public abstract int getSpeedLimit();

    /**
     * Counts the overlay down as tickOverlay does; the label object is kept after the text clears,
     * so its width and offset remain until the next text is set.
     */
    public void tickOverlay2() {
        if (this.label != null && this.label.text != null) {
            this.label.priority -= 806474537;
            if (0 == this.label.priority * -665552615) {
                this.label.text = null;
            }
        }
    }

    public void tickOverlay3() {
        if (this.label != null && this.label.text != null) {
            this.label.priority -= 806474537;
            if (0 == this.label.priority * -665552615) {
                this.label.text = null;
            }
        }
    }

    /**
     * Snaps the yaw as setYaw does; with force true the yaw is set even for an entity with no turn
     * rate.
     */
    public void setYaw3(int angle, boolean force) {
        AnimationSet set = this.getAnimSet((byte) -53);
        if (!force && 0 == set.delayA * 651762891 && this.walkDelay * 2079761983 == 0) {
            return;
        }

        this.targetYaw = (angle & 16383) * -1236742753;
        this.turnScrollerA.resetTo(-584905121 * this.targetYaw, (byte) -8);
    }

    public abstract LabelledBounds getLabel();

    /**
     * Sets the overlay text as setOverlay does; passing null text stops the countdown, since
     * tickOverlay only counts while text is set.
     */
    public void setOverlay2b(String text, int width, int yOffset, int duration) {
        if (null == this.label) {
            this.label = new LabelledBounds();
        }

        this.label.text = text;
        this.label.width = -2129190387 * width;
        this.label.offset = yOffset * -953868799;
        this.label.height = duration * 1242669583;
        this.label.priority = this.label.height * 2069958471;
    }

    /**
     * Loads the panel for pendingSeq on demand. Returns false while no key is chosen (-1) or while
     * the load fails, and true once loadModel succeeds for that key.
     */
    boolean ensureLoaded(int filler) {
        if (this.pendingSeq * 70968037 == -1) {
            return false;
        }
        return this.loadModel(70968037 * this.pendingSeq, (byte) -99);
    }

    public void setSequence2(int seqKey) {
        if (this.pendingSeq * 70968037 != this.loadedSeq * -484361993) {
            this.unloadModel(482113186);
        }

        this.pendingSeq = seqKey * -248313107;
    }

    public final void removeSubEntity4(int appearanceId, int unused) {
        NpcAppearance appearance = SpawnData.widgetActions.getAppearance(appearanceId, (short) 256);
        for (AppearanceNode node = (AppearanceNode) this.subEntities.firstNodeSetCursor(-358606506); node != null; node = (AppearanceNode) this.subEntities.advanceCursor(2058063133)) {
            if (node.appearance == appearance) {
                node.unlink(-1917055779);
                return;
            }
        }
    }

    boolean ensureLoaded3() {
        if (this.pendingSeq * 70968037 == -1) {
            return false;
        }
        return this.loadModel(70968037 * this.pendingSeq, (byte) -3);
    }

    boolean ensureLoaded2() {
        if (this.pendingSeq * 70968037 == -1) {
            return false;
        }
        return this.loadModel(70968037 * this.pendingSeq, (byte) -60);
    }

    /**
     * Leans the model as applyRotation does; when both leans are zero the model is left untouched,
     * without the two translations.
     */
    void applyRotation3(ModelRenderer2 model, int filler) {
        int yaw = -1799417135 * this.turnScrollerB.position;
        int roll = this.turnScrollerC.position * -1799417135;
        if (0 != yaw || roll != 0) {
            int halfHeight = model.getIndexCount() / 2;
            model.translate(0, -halfHeight, 0);
            model.setRotationY(yaw & 16383);
            model.setRotationX(roll & 16383);
            model.translate(0, halfHeight, 0);
        }
    }

    boolean loadModel2(int seqKey) {
        if (seqKey == -484361993 * this.loadedSeq) {
            return true;
        }
        this.modelPanel = ComponentRef.loadGroup(seqKey, null, null, true);
        if (null == this.modelPanel) {
            return false;
        }
        this.loadedSeq = seqKey * -2021455673;
        TextureSource.load(this.modelPanel.defs, (byte) 86);
        return true;
    }

    boolean loadModel3(int seqKey) {
        if (seqKey == -484361993 * this.loadedSeq) {
            return true;
        }
        this.modelPanel = ComponentRef.loadGroup(seqKey, null, null, true);
        if (null == this.modelPanel) {
            return false;
        }
        this.loadedSeq = seqKey * -2021455673;
        TextureSource.load(this.modelPanel.defs, (byte) 5);
        return true;
    }

    @Override
    public int getNegatedRotation(byte filler) {
        AnimationSet set = this.getAnimSet((byte) 48);
        int height;
        if (-1957354581 * set.heightOverride != -1) {
            height = -1957354581 * set.heightOverride;
        } else if (2100497413 * this.pitchTarget == -32768) {
            height = 200;
        } else {
            height = -(2100497413 * this.pitchTarget);
        }

        TransformPair transform = this.computeWorldTransform();
        int tileX = (int) transform.position.x >> 9;
        int tileY = (int) transform.position.z >> 9;
        if (this.renderContext != null && tileX >= 1 && tileY >= 1 && tileX <= client.sceneManager.getSizeX(-952704511) - 1
                && tileY <= client.sceneManager.getSizeY((byte) -99) - 1) {
            RenderNode node = this.renderContext.renderNodes[this.level][tileX][tileY];
            if (null != node && null != node.actor) {
                return node.actor.heightOffset + height;
            }
        }

        return height;
    }

    void unloadModel2() {
        if (this.loadedSeq * -484361993 != -1) {
            LocationSpawn.clearCacheEntry(-484361993 * this.loadedSeq, -1474876005);
            this.modelPanel = null;
            this.loadedSeq = 2021455673;
        }
    }

    void unloadModel3() {
        if (this.loadedSeq * -484361993 != -1) {
            LocationSpawn.clearCacheEntry(-484361993 * this.loadedSeq, -1941758792);
            this.modelPanel = null;
            this.loadedSeq = 2021455673;
        }
    }

    public void drawModelCall2(int x, int y, int width, int height, int clipX, int clipY, int clipWidth, int clipHeight) {
        if (!this.ensureLoaded(2022433420)) {
            return;
        }
        client.drawModelDef(this.modelPanel, this.modelPanel.getDefsView((byte) -79), -1, x, y, width, height, clipX, clipY, clipWidth, clipHeight);
    }

    public void drawModelCall3(int x, int y, int width, int height, int clipX, int clipY, int clipWidth, int clipHeight) {
        if (!this.ensureLoaded(1324660502)) {
            return;
        }
        client.drawModelDef(this.modelPanel, this.modelPanel.getDefsView((byte) -13), -1, x, y, width, height, clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Draws the panel's components as queueDraw does; with index -1, all 114 dirty flags are
     * raised while the panel is still loading.
     */
    public void queueDraw2(int index, int x, int y, int width, int height, int offsetX, int offsetY) {
        if (!this.ensureLoaded(11190849)) {
            if (-1 != index) {
                client.dirtyTiles[index] = true;
            } else {
                for (int tile = 0; tile < 114; ++tile) {
                    client.dirtyTiles[tile] = true;
                }
            }
            return;
        }
        WidgetFactory.drawComponents(this.modelPanel.getDefsView((byte) -17), -1, x, y, width, height, offsetX, offsetY, index, false, 2002285738);
    }

    public void playSoundEffect4(int id, int loops, boolean loader) {
        if (!this.ensureLoaded(882304059)) {
            return;
        }
        TileMover.updateComponentsOfType(this.modelPanel.defs, -1, id, loops, loader, -1338287531);
    }

    /**
     * Starts a spot effect as setSlotModel does. When effect A is replaced by B and both have
     * sequences, B wins only if its object's ambientLight is at least A's, so equal values
     * replace.
     */
    public final void setSlotModel3(int id, int frame, int delay, int linkedItemSlot, boolean mode, int slot, int unused) {
        DisplayState state = this.spotEffects[slot];
        int currentId = state.effectId * 1278332037;
        if (-1 != id && -1 != currentId) {
            if (currentId == id) {
                ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef(id, -511774094);
                if (definition.interruptible && -1 != definition.scale * 996477149) {
                    int replayMode = 717925157
                            * ConfigBits.objDefinitionLoader.getObjDefinitionA(definition.scale * 996477149, (short) 1184).ambientSoundId;
                    if (0 == replayMode) {
                        return;
                    }

                    if (2 == replayMode) {
                        state.animController.resetLoopCounter(-1178078394);
                        return;
                    }
                }
            } else {
                ModelDefinition newDefinition = ColorTable3.modelLoaderContext.getModelDef(id, 1967694030);
                ModelDefinition oldDefinition = ColorTable3.modelLoaderContext.getModelDef(currentId, -886184725);
                if (newDefinition.scale * 996477149 != -1 && -1 != oldDefinition.scale * 996477149) {
                    ObjectDefinition4 newObject = ConfigBits.objDefinitionLoader.getObjDefinitionA(newDefinition.scale * 996477149, (short) -7796);
                    ObjectDefinition4 oldObject = ConfigBits.objDefinitionLoader.getObjDefinitionA(oldDefinition.scale * 996477149, (short) -20390);
                    if (newObject.ambientLight * 1514848917 < oldObject.ambientLight * 1514848917) {
                        return;
                    }
                }
            }
        }

        int playMode = 0;
        if (-1 != id && !ColorTable3.modelLoaderContext.getModelDef(id, 944485221).interruptible) {
            playMode = 2;
        }

        if (id != -1 && mode) {
            playMode = 1;
        }

        state.effectId = id * 460737613;
        state.size = linkedItemSlot * -1478178855;
        state.baseX = -1518285553 * (frame >> 16);
        state.baseY = delay * -1762208019;
        state.animController.playSequenceSimple(id != -1 ? 996477149 * ColorTable3.modelLoaderContext.getModelDef(id, 685427477).scale : -1, frame & 0xffff, playMode, false, 43859601);
    }

    @Override
    public void finalize() {
        if (null != this.sceneContext) {
            this.sceneContext.release();
        }
    }

    public void playSoundEffect5(int id, int loops, boolean loader) {
        if (!this.ensureLoaded(1412279814)) {
            return;
        }
        TileMover.updateComponentsOfType(this.modelPanel.defs, -1, id, loops, loader, 243218078);
    }

    public abstract int getBaseSpeed();

    /** The same value as getBaseSpeed, under the form with the dummy argument. */
    public int getBaseSpeed(byte filler) {
        return this.getBaseSpeed();
    }

    public Location getTileCoords4() {
        PathSegment segment = this.computeWorldTransform().position;
        Location tileLoc = client.sceneManager.getBase((byte) -20);
        int tileX = tileLoc.tileX * 1532636785 + ((int) segment.x >> 9);
        int tileY = ((int) segment.z >> 9) + tileLoc.tileY * -438699449;
        return new Location(this.level, tileX, tileY);
    }

    public Location getTileCoords5() {
        PathSegment segment = this.computeWorldTransform().position;
        Location tileLoc = client.sceneManager.getBase((byte) -4);
        int tileX = tileLoc.tileX * 1532636785 + ((int) segment.x >> 9);
        int tileY = ((int) segment.z >> 9) + tileLoc.tileY * -438699449;
        return new Location(this.level, tileX, tileY);
    }

    @Override
    public void updateBounds4() {
        int radius = 240 + (1619692523 * this.frameDelay - 1 << 8);
        PathSegment position = this.computeWorldTransform().position;
        this.tileX0 = (short) ((int) position.x - radius >> 9);
        this.tileZ0 = (short) ((int) position.z - radius >> 9);
        this.tileX1 = (short) ((int) position.x + radius >> 9);
        this.tileZ1 = (short) (radius + (int) position.z >> 9);
    }

    public void applyMaskFlags4(int[] partIds, int[] flags) {
        if (null == this.maskFlags && null != partIds) {
            this.maskFlags = new int[ChannelConfig.channels.channelFlags.length];
        } else if (null == partIds) {
            this.maskFlags = null;
            return;
        }

        for (int index = 0; index < this.maskFlags.length; ++index) {
            this.maskFlags[index] = -1;
        }

        for (int index = 0; index < partIds.length; ++index) {
            int bits = flags[index];

            for (int channel = 0; channel < this.maskFlags.length; ++channel) {
                if ((bits & 1) != 0) {
                    this.maskFlags[channel] = partIds[index];
                }

                bits >>= 1;
            }
        }
    }

    /**
     * Height for overhead display by the default rules (getRotationAngle); the Npc height overrides
     * fall back to it when their definitions give none.
     */
    public int getIdleAnimation(byte filler) {
        return this.getRotationAngle();
    }

    /** The overhead height as the entity kind gives it; by default getIdleAnimation. */
    public int getIdleAnimationC() {
        return this.getIdleAnimation((byte) 0);
    }

    public abstract int getMaxSpeed(byte filler);

    public WorldCoord getPositionOffset4() {
        PathSegment segment = this.computeWorldTransform().position;
        Location base = client.sceneManager.getBase((byte) -114);
        int worldX = (int) segment.x + base.tileX * -1268981248;
        int worldY = (int) segment.y;
        int worldZ = base.tileY * -1275818496 + (int) segment.z;
        return new WorldCoord(this.level, worldX, worldY, worldZ);
    }

    void releaseModelCache2() {
        if (null != this.sceneContext) {
            this.sceneContext.release();
        }
    }

    public abstract boolean canTurnA();

    public abstract boolean canWalkA();

    /**
     * Script op: pushes client.localPlayerIndex onto the context's int stack, growing intStackSize
     * first and then writing into the new top entry.
     */
    static final void pushClientTick(ScriptContext context, int unused) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -2053930673 * client.localPlayerIndex;
    }

    /**
     * Reads a SpriteDef field by field, in this fixed order: two unsigned shorts that index
     * SpanMode values and the login action handlers, two unsigned bytes, two signed bytes, one
     * unsigned byte, an int and a three-byte medium. The order must match the buffer's layout, and
     * an index past either array throws ArrayIndexOutOfBoundsException.
     */
    static SpriteDef buildDescriptor(PacketBuffer source, short filler) {
        SpanMode mode = SpanMode.getValues()[source.readUnsignedShort(-1130636365)];
        ActionHandler handler = LoginState.getActionHandlers(-2144081533)[source.readUnsignedShort(-1130636365)];
        int first = source.readUnsignedByte(0);
        int second = source.readUnsignedByte(0);
        int third = source.readByte(-62);
        int fourth = source.readByte(-2);
        int fifth = source.readUnsignedByte(0);
        int sixth = source.readInt(-676661518);
        int seventh = source.readMedium(1097722201);
        return new SpriteDef(mode, handler, first, second, third, fourth, fifth, sixth, seventh);
    }

    /**
     * Returns a new array of eleven ActorKind constants in a fixed order, so callers can index it
     * by position and change it without affecting other callers.
     */
    static ActorKind[] getValues(int filler) {
        return new ActorKind[]{ActorKind.kind16, ActorKind.kind28, ActorKind.kind27, ActorKind.kind30, ActorKind.kind15,
                ActorKind.kind23, ActorKind.kind14, ActorKind.kind26, ActorKind.kind29, ActorKind.kind19, ActorKind.kind24};
    }

    /**
     * The base model of the entity for renderModel, posed with the playing animation, the
     * overlay, the slot animations and turn targets; null while it is not ready.
     */
    abstract ModelRenderer2 buildBaseModel(RenderSettings settings, int modelFlags, AnimationController activeAnimation,
            OverlayController activeOverlay, int angle, AnimationSet animSet);

    /**
     * Builds the base model into models[0] and then the slot models. It returns false, leaving
     * models[0] null, when buildBaseModel yields no model. The definition is read without a null
     * check, so callers test it first.
     */
    boolean renderModel(RenderSettings settings, int modelFlags, byte i) {
        // The caller's flags are kept for the spot-effect models, before the lean and tint bits
        // are added for the base model.
        int requestedFlags = modelFlags;
        AnimationSet animSet = this.getSeqType((byte) -35);
        AnimationController activeAnimation = animation.isActive(-1472997701) && !animation.isPaused(1616289928)
                ? animation : null;
        // The overlay joins only while it is active and, if it is exclusive, only when no main
        // animation plays.
        OverlayController activeOverlay = overlay.isActive(-774231414)
                && (!overlay.exclusive || activeAnimation == null) ? overlay : null;
        int roll = -2135605289 * animSet.rollAngle;
        int pitch = animSet.pitchAngle * -31360129;
        // Any roll, pitch or lean offset in the set adds bits 7 to the base model's flags.
        if (roll != 0 || 0 != pitch || 0 != -77142725 * animSet.turnOffsetB || 228556617 * animSet.turnOffsetC != 0) {
            modelFlags |= 7;
        }
        // Tint applies while tintAlpha is nonzero and client.cycle lies in the window from idleSeq
        // up to, but not including, walkSeq. It adds 0x80000 to the flags and a setClip call
        // further down.
        int tinted = tintAlpha != 0 && client.cycle * -2063394069 >= -491478593 * idleSeq
                && client.cycle * -2063394069 < -2015437039 * walkSeq ? 1 : 0;
        if (tinted != 0) {
            modelFlags |= 0x80000;
        }
        int angle = turnScrollerA.getWrappedPosition(-1556587725);
        ModelRenderer2 model = models[0] = this.buildBaseModel(settings, modelFlags, activeAnimation, activeOverlay, angle, animSet);
        if (model == null) {
            return false;
        }
        // The model's getIndexCount is kept as the height that getRotationOffset,
        // getCollisionHeight and the overhead-height methods read.
        this.pitchTarget = model.getIndexCount() * 1394598093;
        model.getTextureId();
        this.applyRotation(model, 1100148877);
        // A set with no roll and no pitch still samples the slope over the square footprint (size
        // << 9, so 512 for size 1) with no clamp, but the tilt is not applied. Otherwise roll and
        // pitch serve as the sampled length and width and the set's roll and pitch speeds as the
        // clamps, and the resulting tilts and height shift are applied to models[0].
        if (roll == 0 && pitch == 0) {
            this.updateFacingAngles(angle, this.getFrameDelay((short) 7681) << 9, this.getFrameDelay((short) 7681) << 9,
                    0, 0, (byte) -22);
        } else {
            this.updateFacingAngles(angle, roll, pitch, 1367167195 * animSet.rollSpeed, -1532118095 * animSet.pitchSpeed,
                    (byte) -65);
            if (1104515213 * this.turnAngleA != 0) {
                models[0].setRotationX(this.turnAngleA * 1104515213);
            }
            if (-1333105741 * this.turnAngleB != 0) {
                models[0].setRotationY(-1333105741 * this.turnAngleB);
            }
            if (0 != this.turnOffset * 1616911041) {
                models[0].translate(0, 1616911041 * this.turnOffset, 0);
            }
        }
        if (tinted != 0) {
            model.setClip(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAlpha & 255);
        }
        this.buildSlotModels(settings, animSet, requestedFlags, roll, pitch, angle, 2067854072);
        return true;
    }

    @Override
    public BoundsSphere createRenderable(RenderSettings settings) {
        return null;
    }

    @Override
    public BoundsSphere createModelForView(RenderSettings settings) {
        return null;
    }

    @Override
    public BoundsSphere createModelForPlacement(RenderSettings settings) {
        return null;
    }

    /** The actor's animation is active and has no pending delay. */
    @Override
    public final boolean isAnimatingAlt(int dummy) {
        return animation.isActive(dummy) && !animation.hasDelay(dummy);
    }

    @Override
    final boolean isAnimated() {
        return false;
    }

    @Override
    final boolean isInteractable(int i) {
        return false;
    }

    @Override
    final boolean isWallLike() {
        return false;
    }

    @Override
    final void clearState() {
        throw new IllegalStateException();
    }

    @Override
    final void updateState() {
        throw new IllegalStateException();
    }

    @Override
    final void setRotationIndex(int i) {
        throw new IllegalStateException();
    }

    @Override
    final void drawAt(RenderSettings settings, SceneEntity other, int x, int y, int size, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final void renderAt(RenderSettings settings, SceneEntity other, int x, int y, int size, boolean flag, int i) {
        throw new IllegalStateException();
    }

    @Override
    public int getCount() {
        return 1297544125 * seedValue;
    }

    @Override
    public int getFlags(byte i) {
        return 1297544125 * seedValue;
    }

    @Override
    public PathSegment getLayer() {
        return PathSegment.acquire();
    }

    @Override
    public PathSegment getPalette() {
        return PathSegment.acquire();
    }

    @Override
    public PathSegment getPaletteAt(int i) {
        return PathSegment.acquire();
    }
}
