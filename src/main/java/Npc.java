/**
 * An actor whose model, animations and sizes come from an ObjectDefinition7, which can be swapped
 * for a morph chosen through ScriptTables.clientVarp. It also keeps a path queue, six slot pairs
 * and per-instance shade values.
 */
public class Npc extends PathingEntity {
    /** The update cycle that last listed this npc; read through 1903827197 (written through -823868331). */
    int lastUpdateCycle;
    /** The sounds this npc owns (in Subscription.active). */
    final SubscriptionSet subscriptions = new SubscriptionSet(this);
    /**
     * Turn sequence override, read through 916779387. When the decoded value is not -1,
     * getSeqIndex and getBaseSeq return it before looking at the definition or any morph. Both
     * constructors give it the same fixed stored value.
     */
    public int overrideTurnAnimation;
    /**
     * Stays null until setDefinition or setDefinitionQuiet assigns it. The size getters, the
     * isDefinition checks and the render and hit-test methods test it first and return 0, false or
     * null without it. getSeqIndex, the speed getters and hasPriorityRender read it directly, so
     * they need one to be set.
     */
    public ObjectDefinition7 definition;
    /**
     * Filled by setDefinition from the definition's resizeX, read through 1104647481, but only
     * when copyHeadIcon is true and the new definition is not null.
     */
    public int headIconId;
    /**
     * Copied from definition.name by setDefinition only when copyName is true. Assigning a null
     * definition leaves the previous name in place.
     */
    public String name;
    /**
     * Both constructors set this to the same fixed stored value; the value is never decoded in
     * this class.
     */
    public int idleAnimation;
    /**
     * The first of four shading values. randomizeShadeValues fills them, and the render builders
     * pass them to setClip through their read multipliers, but only when definition.applyShade is
     * set.
     */
    int shadowLightX;
    /**
     * Both constructors set this to the same fixed stored value.
     */
    public int walkAnimation;
    int shadowLightY;
    int shadowLightZ;
    /**
     * Written once by the static initializer at the end of the class.
     */
    public static int defaultSharedCount;
    int shadowIntensity;
    /**
     * Handed unchanged to definition.buildModelInternal in buildBaseModel and in both renderModel
     * variants.
     */
    public ModelCopy modelCopy;
    /**
     * Runs parallel to slotIds: both hold six entries, and entry k of each belongs to the same
     * slot k. Only setSlot and setSlotB write them; any index outside 0..5 throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] slotCounts;
    /**
     * Static initial value, kept in the same stored form as the instance counters.
     */
    public static int sharedIndex = -1263873215;
    int[] slotIds;

    @Override
    int getFootprintWidth() {
        // Without a definition the size is 0. The same offsetY value, read through 564155725, is
        // also returned by getWidthOffset, getLevelOffset, getInteractionType, getFlagsValue and
        // getHeightOffset.
        if (definition == null) {
            return 0;
        }
        return this.definition.offsetY * 564155725;
    }

    @Override
    public int getMoveSpeed(byte i) {
        // Derived only from the per-instance seedValue, read through 1297544125, plus one.
        // getAnimIndex returns the identical value.
        return 1 + seedValue * 1297544125;
    }

    /**
     * Each value is picked with Math.random, which returns values in [0, 1). The cast truncates
     * the double before the store multiplier is applied, so x lands in 32..35, y in 3..4, z in
     * 16..18. For example, a random value of 0.5 gives (int)(32 + 2.0) = 34.
     */
    void randomizeShadeValues(byte i) {
        this.shadowLightX = (int) (32.0D + 4.0D * Math.random()) * -1211648607;
        this.shadowLightY = (int) (3.0D + 2.0D * Math.random()) * 878184261;
        this.shadowLightZ = (int) (16.0D + 3.0D * Math.random()) * 2091057467;
        // A model-flag level of 1 halves the intensity range: (int)(6 * random) gives 0..5, while
        // any other level gives 0..11.
        if (SettingsHolder.settings.modelFlags.getLevel(-2044105356) == 1) {
            this.shadowIntensity = (int) (6.0D * Math.random()) * 152534917;
        } else {
            this.shadowIntensity = (int) (12.0D * Math.random()) * 152534917;
        }
    }

    public void applyDefinition(ObjectDefinition7 def, byte i) {
        // Both copy flags are true, so the name and head icon follow the new definition whenever
        // it is not null.
        this.setDefinition(def, true, true, (byte) -70);
    }

    /** The npc's base model, from its definition. */
    @Override
    ModelRenderer2 buildBaseModel(RenderSettings settings, int modelFlags, AnimationController activeAnimation,
            OverlayController activeOverlay, int angle, AnimationSet animSet) {
        // The same client varp table is passed as both variable sources for morph selection. The
        // trailing false is the same value used by both renderModel variants.
        return this.definition.buildModelInternal(settings, modelFlags, ModelCache2Holder.modelCache2,
                ScriptTables.clientVarp, ScriptTables.clientVarp, activeAnimation, activeOverlay, this.overlaySlots,
                this.turnTargets, angle, modelCopy, this.getSeqId(-1406771111), false, -761804965);
    }

    @Override
    public BoundsSphere buildRenderableAt(RenderSettings settings, byte i) {
        // This override does no building and always returns null.
        return null;
    }

    @Override
    CollisionTester buildModel(RenderSettings settings, int i) {
        // The model is built with flag set 526336. A missing definition, or a failed renderModel,
        // sends the method straight to the null return at the end.
        if (definition != null && renderModel(settings, 526336, (byte) 4)) {
            BoundingVolume bounds = getBoundsCopy();
            TransformPair transform = computeWorldTransform();
            BoundingVolume viewport = settings.getViewportB();
            int angle = turnScrollerA.getWrappedPosition(-1556587725);
            // Shifting a world coordinate right by 9 turns it into a tile index, which is the
            // inverse of the << 9 that walkTo uses when it places the npc. The node can be null
            // when no render node exists on that tile.
            RenderNode node = renderContext.renderNodes[level][(int) transform.position.x
                    >> 9][(int) transform.position.z >> 9];
            // Ease the draw height toward the height of the object on this tile.
            if (null != node && node.worldObject != null) {
                // Each call moves the decoded slotCursor a tenth of the way toward the object's
                // height. Cursor 100 over height 0 gives a delta of 100, so the new value is
                // (int)(100 - 10.0) = 90.
                int heightDelta = slotCursor * -767938695 - node.worldObject.height;
                slotCursor = 1923484361 * (int) (slotCursor * -767938695 - heightDelta / 10.0F);
            } else {
                // With no object under the npc, the cursor decays toward zero by a tenth per call.
                // The int cast truncates toward zero, so 9 becomes (int)8.1 = 8 and 1 becomes
                // (int)0.9 = 0.
                slotCursor = 1923484361 * (int) (slotCursor * -767938695 - slotCursor * -767938695 / 10.0F);
            }
            viewport.setFrom(bounds);
            // The viewport starts from the bounds copy and is then lifted by 20 plus the eased
            // cursor. The placement methods lift it by only 5.
            viewport.offset(0.0F, (float) (-20 - slotCursor * -767938695), 0.0F);
            AnimationSet animSet = this.getSeqType((byte) -49);
            // A definition with morphIds uses the variant picked through the client varps. Without
            // morphIds the base definition itself decides about shadows.
            ObjectDefinition7 morph = this.definition.morphIds != null
                    ? this.definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868)
                    : this.definition;
            hasDrawn = false;
            CollisionTester result = null;
            // A shadow is drawn only when the feature flag value is exactly 1, the chosen
            // definition casts a shadow and the current animation set enables it.
            if (SettingsHolder.settings.featureFlags.getValue(-1512820378) == 1 && morph.castsShadow
                    && animSet.shadowEnabled) {
                // Here an animation is used only while it is both active and paused. The
                // renderModel variants use the opposite test, active and not paused.
                AnimationController shadowAnimation = this.animation.isActive(-1406465590)
                        && this.animation.isPaused(-340022658) ? this.animation : null;
                // The overlay is allowed when it is active and either not exclusive or no shadow
                // animation was chosen. Where both are present, the overlay is passed in
                // preference to the animation.
                OverlayController shadowOverlay = overlay.isActive(-1611265869)
                        && (!overlay.exclusive || shadowAnimation == null) ? overlay : null;
                // The masks take only the low 16 bits of the two fog values and the low 8 bits of
                // the two light values, each as an unsigned number. The turn angles and the offset
                // are read through their multipliers.
                ModelRenderer2 shadowModel = HuffmanCodec.buildCylinderModel(settings, angle,
                        1104515213 * this.turnAngleA, -1333105741 * this.turnAngleB, 1616911041 * this.turnOffset,
                        -1578260415 * this.definition.mapSceneId, models[0], this.definition.fogEnd & 65535,
                        this.definition.fogStart & 65535, this.definition.lightAmbient & 255,
                        this.definition.lightDiffuse & 255, null != shadowOverlay ? shadowOverlay : shadowAnimation,
                        -1491968313);
                if (shadowModel != null) {
                    // The shadow goes into the slot just past the last model, so the array needs
                    // models.length + 1 entries. With 3 models, the shadow uses renderables[3].
                    if (renderables == null || renderables.length < 1 + models.length) {
                        this.allocateSlots(1 + models.length, -613828934);
                    }
                    // Taking the result inside the shadow branch means the later null check skips
                    // a second pool request. Each successful call takes exactly one pooled tester.
                    result = LoadingScreen.obtainPooled(hasPriorityRender((byte) -103), (byte) 34);
                    hasDrawn = true;
                    // Depth testing is turned off only around the shadow draw and turned back on
                    // straight after, so the model draws below still depth-test.
                    settings.setDepthTest(false);
                    shadowModel.drawModel(viewport, renderables[models.length], 0);
                    settings.setDepthTest(true);
                }
            }
            // If the shadow branch already grew the array to models.length + 1, this check passes
            // and the array is left alone.
            if (renderables == null || renderables.length < models.length) {
                this.allocateSlots(models.length, 606379822);
            }
            if (result == null) {
                result = LoadingScreen.obtainPooled(hasPriorityRender((byte) -8), (byte) -24);
            }
            // The false passed here is a fixed value; the placement methods pass modelDirty in the
            // same position.
            this.prepareModels(settings, models, viewport, false, 271758818);
            for (int index = 0; index < models.length; index++) {
                if (null != models[index]) {
                    // The four random shade values are applied only to definitions flagged
                    // applyShade. Other definitions keep whatever clip the build step left on the
                    // model.
                    if (definition.applyShade) {
                        models[index].setClip(-425103775 * shadowLightX, 54555533 * shadowLightY,
                                shadowLightZ * 1264857075, shadowIntensity * -1064525491);
                    }
                    models[index].drawModel(viewport, renderables[index], 0);
                } else {
                    // An empty model slot disables its renderable, so a stale entry left from an
                    // earlier frame is not drawn.
                    renderables[index].enabled = false;
                }
            }
            if (null != sceneContext) {
                settings.setMaterial(sceneContext.getModel());
            }
            // hasDrawn stays true if a shadow was drawn, and otherwise becomes true when any model
            // is still animating. Every models entry is cleared afterwards, so the next build
            // starts from empty slots.
            for (int index = 0; index < models.length; index++) {
                if (null != models[index]) {
                    hasDrawn |= models[index].isAnimating();
                }
                models[index] = null;
            }
            // The current client tick is stored through its multiplier, marking when this npc was
            // last built.
            frameCounter = -213618651 * client.tickCounter;
            return result;
        }
        return null;
    }

    public final boolean isFrozenDefinition(int i) {
        // True exactly when a definition is assigned. hasDefinition, isFrozenB,
        // isDefinitionLoaded, hasDefinitionD and hasDefinitionE all give the same answer.
        if (this.definition == null) {
            return false;
        }
        return true;
    }

    public final boolean hasDefinition(int i) {
        return isFrozenDefinition(i);
    }

    @Override
    void applyPlacement(RenderSettings settings, byte i) {
        // Nothing is prepared for an npc without a definition.
        if (this.definition == null) {
            return;
        }
        // Because of the short-circuit, a dirty model goes straight to prepareModels without a new
        // renderModel call. A clean model is prepared only when renderModel with flag set 0
        // succeeds.
        if (!modelDirty && !this.renderModel(settings, 0, (byte) 4)) {
            return;
        }
        BoundingVolume viewport = settings.getViewportB();
        viewport.setFrom(this.getBoundsCopy());
        // Placement lifts the viewport by a fixed 5 units and does not use the eased cursor that
        // the render builders use.
        viewport.offset(0.0F, -5.0F, 0.0F);
        // The dirty flag is passed on, and every models entry is cleared afterwards, as in the
        // builders.
        this.prepareModels(settings, models, viewport, modelDirty, 563805085);
        for (int index = 0; index < models.length; index++) {
            models[index] = null;
        }
    }

    public final void pushWaypoint(ScaleMode direction, int moveType, int i) {
        int x = pathX[0];
        int y = pathY[0];
        // The decoded direction index picks a one-tile step from the newest path entry. 0:(0,-1)
        // 1:(-1,+1) 2:(-1,0) 3:(0,+1) 4:(+1,-1) 5:(+1,+1) 6:(+1,0) 7:(-1,-1). Any other index
        // leaves the tile unchanged, so the current head is queued again. From (10,10), direction
        // 5 pushes (11,11).
        switch (-1746022617 * direction.index) {
            case 1:
                y++;
                x--;
                break;
            case 3:
                ++y;
                break;
            case 5:
                ++x;
                ++y;
                break;
            case 7:
                --x;
                --y;
                break;
            case 0:
                --y;
                break;
            case 2:
                --x;
                break;
            case 4:
                ++x;
                --y;
                break;
            case 6:
                ++x;
        }
        // A running sequence whose definition's animationId, read through 240040745, equals 1 is
        // stopped with -1, and any queued animation is dropped with it.
        if (animation.isActive(-1812258367)
                && animation.getSequence(-1008075271).animationId * 240040745 == 1) {
            queuedAnimation = null;
            animation.setSequence(-1, 1297138477);
        }
        // Spot effect ids of -1 mark empty slots. An interruptible effect stops when its linked
        // sequence, taken from the decoded scale, has animationId 1. Its slot is then reset to a
        // fixed stored id.
        for (int slot = 0; slot < spotEffects.length; slot++) {
            if (-1 != 1278332037 * spotEffects[slot].effectId) {
                ModelDefinition effect = ColorTable3.modelLoaderContext
                        .getModelDef(1278332037 * spotEffects[slot].effectId, 125038787);
                if (effect.interruptible && -1 != 996477149 * effect.scale && 1 == ConfigBits.objDefinitionLoader.getObjDefinitionA(
                        996477149 * effect.scale, (short) -19688).animationId * 240040745) {
                    spotEffects[slot].animController.setSequence(-1, 2056010932);
                    spotEffects[slot].effectId = -460737613;
                }
            }
        }
        // The step count, read through -906131483, grows by one until it reaches pathX.length - 1.
        // When the queue is full, the oldest entry is overwritten instead of the arrays growing.
        if (-906131483 * this.stepA < this.pathX.length - 1) {
            this.stepA += 965697005;
        }
        // Entries shift one place toward the tail, starting from the end, so nothing is
        // overwritten before it is copied. With a count of 3, entries 2, 1 and 0 move to 3, 2 and
        // 1, which frees index 0 for the new step.
        for (int step = -906131483 * this.stepA; step > 0; step--) {
            this.pathX[step] = this.pathX[step - 1];
            this.pathY[step] = this.pathY[step - 1];
            this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
        }
        this.pathX[0] = x;
        this.pathY[0] = y;
        // Index 0 always holds the newest step. The move type is cast to a byte, so only its low 8
        // bits are kept.
        this.pathMoveTypes[0] = (byte) moveType;
    }

    public void walkTo(int level, int x, int y, boolean teleport, int size, int i) {
        // level is truncated to a byte. renderPlane starts equal to plane and is raised by one when
        // the scene tracker reports the target as blocked; plane itself is left as given.
        this.level = this.renderPlane = (byte) level;
        // Only renderPlane is raised for a layer-one bridge tile; level keeps the given value.
        if (client.sceneManager.getTileFlags(-246686784).isLayerOneBridge(x, y, -1864940699)) {
            this.renderPlane++;
        }
        // The same sequence and spot-effect interruption as in pushWaypoint runs before the npc
        // moves.
        if (animation.isActive(-380308678)
                && animation.getSequence(-1008075271).animationId * 240040745 == 1) {
            this.queuedAnimation = null;
            animation.setSequence(-1, 1448622043);
        }
        for (int slot = 0; slot < spotEffects.length; slot++) {
            if (1278332037 * spotEffects[slot].effectId != -1) {
                ModelDefinition effect = ColorTable3.modelLoaderContext
                        .getModelDef(1278332037 * spotEffects[slot].effectId, -1220143168);
                if (effect.interruptible && -1 != 996477149 * effect.scale && 1 == ConfigBits.objDefinitionLoader.getObjDefinitionA(
                        996477149 * effect.scale, (short) -6170).animationId * 240040745) {
                    spotEffects[slot].animController.setSequence(-1, 1262809706);
                    spotEffects[slot].effectId = -460737613;
                }
            }
        }
        // A nearby target is queued as a path step; anything else snaps the position.
        if (!teleport) {
            int dx = x - pathX[0];
            int dy = y - pathY[0];
            // The target must lie within 8 tiles on both axes, inclusive. From (50,50), the target
            // (58,42) has dx 8 and dy -8 and is queued, while (59,50) has dx 9 and falls through
            // to a snap.
            if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
                if (this.stepA * -906131483 < this.pathX.length - 1) {
                    this.stepA += 965697005;
                }
                for (int step = -906131483 * this.stepA; step > 0; step--) {
                    this.pathX[step] = this.pathX[step - 1];
                    this.pathY[step] = this.pathY[step - 1];
                    this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
                }
                this.pathX[0] = x;
                this.pathY[0] = y;
                // A queued walk step always uses the default level-type code, unlike pushWaypoint,
                // which takes the caller's move type.
                this.pathMoveTypes[0] = LevelType.DEFAULT.code;
                return;
            }
        }
        // A snap clears all three step counters, so any queued path is thrown away and only the
        // target tile remains at index 0.
        this.stepA = 0;
        this.stepB = 0;
        this.stepC = 0;
        this.pathX[0] = x;
        this.pathY[0] = y;
        // The world position is copied so that its height is kept while x and z are replaced. The
        // copy is recycled right after setOffsetVector.
        PathSegment position = PathSegment.copyOf(this.computeWorldTransform().position);
        // A tile is 512 units (<< 9), and size << 8 adds half a tile per unit of size, which
        // centres the footprint. Tile 10 with size 1 gives 5120 + 256 = 5376.
        position.x = (this.pathX[0] << 9) + (size << 8);
        position.z = (this.pathY[0] << 9) + (size << 8);
        this.setOffsetVector(position);
        position.recycle2();
        // Releasing the scene context after a snap ties its life to the npc's placement.
        // setDefinition releases it the same way.
        if (sceneContext != null) {
            sceneContext.release();
        }
    }

    public void showOverheadText(String text, int textColour, int textEffect, int i) {
        // The fourth argument is the client frames-per-second value times the lighting specular
        // power, read through -722368031. showOverheadTextAt, showOverheadTextB and
        // showOverheadTextC build the same value and differ only in the last argument.
        this.setOverheadText(text, textColour, textEffect,
                ByteReader.getFramesPerSecond(506410277) * (-722368031 * TransparencySource.lighting.specularPower), -577424905);
    }

    @Override
    public int getBaseSpeed(byte i) {
        // A morph's cullDistance, read through 396125443, wins when the morph exists and its value
        // is not -1. Otherwise the base definition's value is returned as it is, even when that
        // value is -1.
        if (this.definition.morphIds != null) {
            ObjectDefinition7 morph = this.definition.getMorphDefinition(ScriptTables.clientVarp,
                    ScriptTables.clientVarp, 135420868);
            if (null != morph && -1 != 396125443 * morph.cullDistance) {
                return morph.cullDistance * 396125443;
            }
        }
        return 396125443 * this.definition.cullDistance;
    }

    @Override
    public int getMaxSpeed(byte i) {
        // The fallback order is the morph's brightness, then the base brightness (both read
        // through -714799803 and skipped when -1), then the superclass idle animation.
        // getRotationComplement and getIdleAnimationC follow the same order.
        if (this.definition.morphIds != null) {
            ObjectDefinition7 morph = this.definition.getMorphDefinition(ScriptTables.clientVarp,
                    ScriptTables.clientVarp, 135420868);
            if (null != morph && -1 != morph.brightness * -714799803) {
                return morph.brightness * -714799803;
            }
        }
        return this.definition.brightness * -714799803 != -1 ? this.definition.brightness * -714799803
                : super.getIdleAnimation((byte) -84);
    }

    boolean hasPriorityRender(byte i) {
        // Read straight from the definition, so a definition must be set. The builders pass it
        // when taking a pooled tester.
        return this.definition.priorityRender;
    }

    @Override
    int getWidthOffset() {
        if (definition == null) {
            return 0;
        }
        return this.definition.offsetY * 564155725;
    }

    @Override
    boolean checkPlacement(RenderSettings settings, int x, int y, int i) {
        // Hit tests build the model with flag set 131072. If there is no definition, or the build
        // fails, the answer is false.
        if (definition != null && this.renderModel(settings, 131072, (byte) 4)) {
            BoundingVolume bounds = this.getBoundsCopy();
            boolean hit = false;
            for (int index = 0; index < models.length; index++) {
                if (models[index] != null) {
                    // A positive offsetY forces a precise test. Otherwise a decoded contrast other
                    // than -1 decides it (precise only when it is 1), and a contrast of -1 defers
                    // to mapSceneId == 1. For example, offsetY 0 with contrast -1 and mapSceneId 1
                    // gives precise.
                    boolean precise = 564155725 * definition.offsetY > 0
                            || (-1481333719 * definition.contrast == -1
                            ? -1578260415 * definition.mapSceneId == 1
                            : 1 == -1481333719 * definition.contrast);
                    if (models[index].hitTestAlt(x, y, bounds, precise,
                            564155725 * definition.offsetY)) {
                        // The search stops at the first model that reports a hit; later models are
                        // not tested.
                        hit = true;
                        break;
                    }
                }
            }
            // This loop runs whether or not a hit was found, so every models entry is cleared
            // before returning.
            for (int index = 0; index < models.length; index++) {
                models[index] = null;
            }
            return hit;
        }
        return false;
    }

    public Npc(RenderContext2 renderContext, int seedValue) {
        // The seed is given to the superclass, which keeps it as seedValue. The move speed and
        // animation index are derived from that value.
        super(renderContext, seedValue, SoundCache.defaultSeqs);
        this.idleAnimation = 1311728677;
        this.walkAnimation = -1015928127;
        this.overrideTurnAnimation = -3098035;
        // Six slot pairs are allocated with every entry zero, and the shade values are randomized
        // before the npc is first drawn.
        this.slotIds = new int[6];
        this.slotCounts = new int[6];
        this.randomizeShadeValues((byte) -51);
    }

    @Override
    public int getRotationComplement() {
        if (this.definition.morphIds != null) {
            ObjectDefinition7 morph = this.definition.getMorphDefinition(ScriptTables.clientVarp,
                    ScriptTables.clientVarp, 135420868);
            if (null != morph && morph.brightness * -714799803 != -1) {
                return morph.brightness * -714799803;
            }
        }
        return this.definition.brightness * -714799803 != -1 ? this.definition.brightness * -714799803
                : super.getIdleAnimation((byte) -31);
    }

    @Override
    public LabelledBounds getOverlayAt(int i) {
        // A label that exists but has no text is reported as absent. A null label is returned as
        // null anyway. getLabel and getOverlay3 behave the same way.
        if (null != label && label.text == null) {
            return null;
        }
        return label;
    }

    public int getSlotId(int slot, int i) {
        // There is no range check, so slot must be 0..5. getSlotIdB, getSlotIdC and getSlotIdD
        // read the same array.
        return slotIds[slot];
    }

    public int getSlotCount(int slot, int i) {
        return slotCounts[slot];
    }

    public void setSlot(int slot, int id, int count, short i) {
        // The id and count of one slot are written together, which keeps the two arrays paired.
        // setSlotB does exactly the same.
        slotIds[slot] = id;
        slotCounts[slot] = count;
    }

    @Override
    public boolean isBusy(int i) {
        // Simply mirrors the global overhead setting, with no per-npc state. canTurnA, canWalkA
        // and isBusy2 return the same value.
        if (OverheadConfig.source.enabled) {
            return true;
        }
        return false;
    }

    public void setSlotB(int slot, int id, int count) {
        slotIds[slot] = id;
        slotCounts[slot] = count;
    }

    @Override
    public int getAnimIndex() {
        return 1 + seedValue * 1297544125;
    }

    @Override
    public boolean canTurnA() {
        if (OverheadConfig.source.enabled) {
            return true;
        }
        return false;
    }

    @Override
    boolean canFitAt(RenderSettings settings, int x, int y) {
        if (definition != null && this.renderModel(settings, 131072, (byte) 4)) {
            BoundingVolume bounds = this.getBoundsCopy();
            boolean hit = false;
            for (int index = 0; index < models.length; index++) {
                if (models[index] != null) {
                    boolean precise = 564155725 * definition.offsetY > 0
                            || (-1481333719 * definition.contrast == -1
                            ? -1578260415 * definition.mapSceneId == 1
                            : 1 == -1481333719 * definition.contrast);
                    if (models[index].hitTestAlt(x, y, bounds, precise,
                            564155725 * definition.offsetY)) {
                        hit = true;
                        break;
                    }
                }
            }
            for (int index = 0; index < models.length; index++) {
                models[index] = null;
            }
            return hit;
        }
        return false;
    }

    @Override
    public ChatSender getOverlay() {
        // This and getMask, getCursor, getSprite and getShadow return the shared default sender
        // and do not depend on the npc.
        return ChatSender.DEFAULT;
    }

    @Override
    public WorldCoord getAnimation(int i) {
        // Local x and z are shifted by the scene base tiles, read through their multipliers.
        // Height is negated, so the returned y points the other way. The world transform is
        // computed once for each axis.
        Location pos = client.sceneManager.getBase((byte) 23);
        return WorldCoord.obtainPooled(level, (int) this.computeWorldTransform().position.x
                        + -1268981248 * pos.tileX, -(int) this.computeWorldTransform().position.y,
                (int) this.computeWorldTransform().position.z + pos.tileY * -1275818496);
    }

    @Override
    public Quaternion getFrame(int i) {
        // Only the first Euler component is set, from turnScrollerA's position read through
        // -1799417135 and converted to radians. The other two are zero. getStyle, getFont and
        // getFallbackFont build the same rotation.
        Quaternion rotation = Quaternion.obtain();
        rotation.setEulerAngles(SineTable.angleToRadians(turnScrollerA.position * -1799417135), 0.0F, 0.0F);
        return rotation;
    }

    public void showOverheadTextAt(String text, int textColour, int textEffect) {
        this.setOverheadText(text, textColour, textEffect,
                ByteReader.getFramesPerSecond(506410277) * (-722368031 * TransparencySource.lighting.specularPower), 1005330324);
    }

    @Override
    public LabelledBounds getLabel() {
        if (null != label && label.text == null) {
            return null;
        }
        return label;
    }

    @Override
    public ChatSender getMask() {
        return ChatSender.DEFAULT;
    }

    @Override
    public ChatSender getCursor() {
        return ChatSender.DEFAULT;
    }

    @Override
    public WorldCoord getAnimationBase() {
        Location pos = client.sceneManager.getBase((byte) 32);
        return WorldCoord.obtainPooled(level,
                (int) this.computeWorldTransform().position.x + pos.tileX * -1268981248, -(int) this.computeWorldTransform().position.y,
                (int) this.computeWorldTransform().position.z + pos.tileY * -1275818496);
    }

    @Override
    public ChatSender getSprite(int i) {
        return ChatSender.DEFAULT;
    }

    @Override
    public Quaternion getStyle() {
        Quaternion rotation = Quaternion.obtain();
        rotation.setEulerAngles(SineTable.angleToRadians(turnScrollerA.position * -1799417135), 0.0F, 0.0F);
        return rotation;
    }

    public void setDefinition(ObjectDefinition7 def, boolean copyName, boolean copyHeadIcon, byte i) {
        // The global state is cleared only when the definition actually changes, Guard.frozen is
        // set, and a pending session entry exists for this npc's decoded seed. Reassigning the
        // same definition skips the clearing.
        if (def != this.definition && Guard.frozen
                && SessionState2.hasPendingEntry(1297544125 * this.seedValue, -1893045892)) {
            ValueDefinition.clearState((byte) 89);
        }
        this.definition = def;
        // Name and head icon are copied only from a non-null definition, so setting null keeps the
        // old values.
        if (null != this.definition) {
            if (copyName) {
                this.name = this.definition.name;
            }
            if (copyHeadIcon) {
                this.headIconId = this.definition.resizeX * 1104647481;
            }
        }
        // The scene context is released after every call, even when the definition did not change.
        if (sceneContext != null) {
            sceneContext.release();
        }
    }

    @Override
    boolean canReachAt(RenderSettings settings, int x, int y) {
        if (definition != null && this.renderModel(settings, 131072, (byte) 4)) {
            BoundingVolume bounds = this.getBoundsCopy();
            boolean hit = false;
            for (int index = 0; index < models.length; index++) {
                if (models[index] != null) {
                    // The same precision rule as checkPlacement. A positive offsetY, read through
                    // 564155725, both forces precision and is passed to hitTestAlt.
                    boolean precise = 564155725 * definition.offsetY > 0
                            || (-1481333719 * definition.contrast == -1
                            ? -1578260415 * definition.mapSceneId == 1
                            : 1 == -1481333719 * definition.contrast);
                    if (models[index].hitTestAlt(x, y, bounds, precise,
                            564155725 * definition.offsetY)) {
                        hit = true;
                        break;
                    }
                }
            }
            for (int index = 0; index < models.length; index++) {
                models[index] = null;
            }
            return hit;
        }
        return false;
    }

    @Override
    int getLevelOffset() {
        if (definition == null) {
            return 0;
        }
        return this.definition.offsetY * 564155725;
    }

    public final boolean isFrozenB() {
        if (definition == null) {
            return false;
        }
        return true;
    }

    @Override
    int getInteractionType(int i) {
        if (definition == null) {
            return 0;
        }
        return this.definition.offsetY * 564155725;
    }

    @Override
    CollisionTester buildTemplate(RenderSettings settings) {
        // Follows the same build steps as buildModel: draw-height easing, optional shadow in the
        // extra renderable slot, shaded models and slot clearing.
        if (definition != null && this.renderModel(settings, 526336, (byte) 4)) {
            BoundingVolume bounds = this.getBoundsCopy();
            TransformPair transform = this.computeWorldTransform();
            BoundingVolume viewport = settings.getViewportB();
            int angle = turnScrollerA.getWrappedPosition(-1556587725);
            RenderNode node = renderContext.renderNodes[level][(int) transform.position.x
                    >> 9][(int) transform.position.z >> 9];
            // Each of the four builders moves slotCursor by another tenth, so calling several of
            // them in one frame moves the draw height further.
            if (null != node && node.worldObject != null) {
                int heightDelta = slotCursor * -767938695 - node.worldObject.height;
                slotCursor = 1923484361 * (int) (slotCursor * -767938695 - heightDelta / 10.0F);
            } else {
                slotCursor = 1923484361 * (int) (slotCursor * -767938695 - slotCursor * -767938695 / 10.0F);
            }
            viewport.setFrom(bounds);
            viewport.offset(0.0F, (float) (-20 - slotCursor * -767938695), 0.0F);
            AnimationSet animSet = this.getSeqType((byte) -40);
            ObjectDefinition7 morph = this.definition.morphIds != null
                    ? this.definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868)
                    : this.definition;
            hasDrawn = false;
            CollisionTester result = null;
            // The shadow rules match buildModel: the feature value must be 1, the chosen
            // definition must cast shadows and the animation set must allow them.
            if (SettingsHolder.settings.featureFlags.getValue(-709220821) == 1 && morph.castsShadow
                    && animSet.shadowEnabled) {
                AnimationController shadowAnimation = this.animation.isActive(-691471643)
                        && this.animation.isPaused(70438430) ? this.animation : null;
                OverlayController shadowOverlay = overlay.isActive(-1110219872)
                        && (!overlay.exclusive || shadowAnimation == null) ? overlay : null;
                ModelRenderer2 shadowModel = HuffmanCodec.buildCylinderModel(settings, angle,
                        1104515213 * this.turnAngleA, -1333105741 * this.turnAngleB, 1616911041 * this.turnOffset,
                        this.definition.mapSceneId * -1578260415, models[0], this.definition.fogEnd & 65535,
                        this.definition.fogStart & 65535, this.definition.lightAmbient & 255,
                        this.definition.lightDiffuse & 255, null != shadowOverlay ? shadowOverlay : shadowAnimation,
                        -1491968313);
                if (shadowModel != null) {
                    if (renderables == null || renderables.length < 1 + models.length) {
                        this.allocateSlots(1 + models.length, 854550986);
                    }
                    result = LoadingScreen.obtainPooled(hasPriorityRender((byte) -46), (byte) 21);
                    hasDrawn = true;
                    settings.setDepthTest(false);
                    shadowModel.drawModel(viewport, renderables[models.length], 0);
                    settings.setDepthTest(true);
                }
            }
            if (renderables == null || renderables.length < models.length) {
                this.allocateSlots(models.length, 193003560);
            }
            if (result == null) {
                result = LoadingScreen.obtainPooled(hasPriorityRender((byte) -55), (byte) -18);
            }
            this.prepareModels(settings, models, viewport, false, 1063438553);
            for (int index = 0; index < models.length; index++) {
                if (null != models[index]) {
                    if (definition.applyShade) {
                        models[index].setClip(-425103775 * shadowLightX, 54555533 * shadowLightY,
                                shadowLightZ * 1264857075, shadowIntensity * -1064525491);
                    }
                    models[index].drawModel(viewport, renderables[index], 0);
                } else {
                    renderables[index].enabled = false;
                }
            }
            if (null != sceneContext) {
                settings.setMaterial(sceneContext.getModel());
            }
            // Clearing models here leaves the array empty for whichever build or hit test runs
            // next.
            for (int index = 0; index < models.length; index++) {
                if (null != models[index]) {
                    hasDrawn |= models[index].isAnimating();
                }
                models[index] = null;
            }
            frameCounter = -213618651 * client.tickCounter;
            return result;
        }
        return null;
    }

    @Override
    public WorldCoord getAnimationState() {
        Location pos = client.sceneManager.getBase((byte) -57);
        return WorldCoord.obtainPooled(level,
                (int) this.computeWorldTransform().position.x + pos.tileX * -1268981248, -(int) this.computeWorldTransform().position.y,
                (int) this.computeWorldTransform().position.z + pos.tileY * -1275818496);
    }

    @Override
    CollisionTester buildOutline(RenderSettings settings) {
        // Identical to buildModel and buildTemplate, down to the order of the shadow draw, the
        // model draw and the material step.
        if (definition != null && this.renderModel(settings, 526336, (byte) 4)) {
            BoundingVolume bounds = this.getBoundsCopy();
            TransformPair transform = this.computeWorldTransform();
            BoundingVolume viewport = settings.getViewportB();
            int angle = turnScrollerA.getWrappedPosition(-1556587725);
            RenderNode node = renderContext.renderNodes[level][(int) transform.position.x
                    >> 9][(int) transform.position.z >> 9];
            if (null != node && node.worldObject != null) {
                int heightDelta = slotCursor * -767938695 - node.worldObject.height;
                slotCursor = 1923484361 * (int) (slotCursor * -767938695 - heightDelta / 10.0F);
            } else {
                slotCursor = 1923484361 * (int) (slotCursor * -767938695 - slotCursor * -767938695 / 10.0F);
            }
            viewport.setFrom(bounds);
            // The viewport height again depends on the cursor just eased above.
            viewport.offset(0.0F, (float) (-20 - slotCursor * -767938695), 0.0F);
            AnimationSet animSet = this.getSeqType((byte) 40);
            ObjectDefinition7 morph = this.definition.morphIds != null
                    ? this.definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868)
                    : this.definition;
            hasDrawn = false;
            CollisionTester result = null;
            if (SettingsHolder.settings.featureFlags.getValue(-1554817589) == 1 && morph.castsShadow
                    && animSet.shadowEnabled) {
                AnimationController shadowAnimation = this.animation.isActive(-2044953933)
                        && this.animation.isPaused(-53061181) ? this.animation : null;
                OverlayController shadowOverlay = overlay.isActive(-1362787053)
                        && (!overlay.exclusive || shadowAnimation == null) ? overlay : null;
                ModelRenderer2 shadowModel = HuffmanCodec.buildCylinderModel(settings, angle,
                        1104515213 * this.turnAngleA, -1333105741 * this.turnAngleB, 1616911041 * this.turnOffset,
                        this.definition.mapSceneId * -1578260415, models[0], this.definition.fogEnd & 65535,
                        this.definition.fogStart & 65535, this.definition.lightAmbient & 255,
                        this.definition.lightDiffuse & 255, null != shadowOverlay ? shadowOverlay : shadowAnimation,
                        -1491968313);
                if (shadowModel != null) {
                    if (renderables == null || renderables.length < 1 + models.length) {
                        this.allocateSlots(1 + models.length, -1878046389);
                    }
                    result = LoadingScreen.obtainPooled(hasPriorityRender((byte) -120), (byte) -18);
                    hasDrawn = true;
                    settings.setDepthTest(false);
                    shadowModel.drawModel(viewport, renderables[models.length], 0);
                    settings.setDepthTest(true);
                }
            }
            if (renderables == null || renderables.length < models.length) {
                this.allocateSlots(models.length, -1809845279);
            }
            if (result == null) {
                result = LoadingScreen.obtainPooled(hasPriorityRender((byte) -52), (byte) 112);
            }
            this.prepareModels(settings, models, viewport, false, 801071401);
            for (int index = 0; index < models.length; index++) {
                if (null != models[index]) {
                    if (definition.applyShade) {
                        models[index].setClip(-425103775 * shadowLightX, 54555533 * shadowLightY,
                                shadowLightZ * 1264857075, shadowIntensity * -1064525491);
                    }
                    models[index].drawModel(viewport, renderables[index], 0);
                } else {
                    renderables[index].enabled = false;
                }
            }
            // The material comes from the scene context only when one is held; otherwise the
            // render settings keep their current material.
            if (null != sceneContext) {
                settings.setMaterial(sceneContext.getModel());
            }
            for (int index = 0; index < models.length; index++) {
                if (null != models[index]) {
                    hasDrawn |= models[index].isAnimating();
                }
                models[index] = null;
            }
            frameCounter = -213618651 * client.tickCounter;
            return result;
        }
        return null;
    }

    @Override
    boolean canOccupyAt(RenderSettings settings, int x, int y) {
        // Uses the same hit test as checkPlacement, canFitAt and canReachAt.
        if (definition != null && this.renderModel(settings, 131072, (byte) 4)) {
            BoundingVolume bounds = this.getBoundsCopy();
            boolean hit = false;
            for (int index = 0; index < models.length; index++) {
                if (models[index] != null) {
                    boolean precise = 564155725 * definition.offsetY > 0
                            || (-1481333719 * definition.contrast == -1
                            ? -1578260415 * definition.mapSceneId == 1
                            : 1 == -1481333719 * definition.contrast);
                    if (models[index].hitTestAlt(x, y, bounds, precise,
                            564155725 * definition.offsetY)) {
                        hit = true;
                        break;
                    }
                }
            }
            for (int index = 0; index < models.length; index++) {
                models[index] = null;
            }
            return hit;
        }
        return false;
    }

    @Override
    public int getIdleAnimationC() {
        if (this.definition.morphIds != null) {
            ObjectDefinition7 morph = this.definition.getMorphDefinition(ScriptTables.clientVarp,
                    ScriptTables.clientVarp, 135420868);
            if (null != morph && morph.brightness * -714799803 != -1) {
                return morph.brightness * -714799803;
            }
        }
        return this.definition.brightness * -714799803 != -1 ? this.definition.brightness * -714799803
                : super.getIdleAnimation((byte) -39);
    }

    @Override
    int getBaseSeq() {
        // An override that is not -1 bypasses every definition lookup. Without one, a morph's
        // animationId (read through -429179107) is used if it is not -1, and otherwise the base
        // definition's value is returned even when that is -1.
        if (916779387 * this.overrideTurnAnimation != -1) {
            return this.overrideTurnAnimation * 916779387;
        }
        if (definition.morphIds != null) {
            ObjectDefinition7 morph = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp,
                    135420868);
            if (morph != null && -1 != -429179107 * morph.animationId) {
                return morph.animationId * -429179107;
            }
        }
        return definition.animationId * -429179107;
    }

    @Override
    public int getBaseSpeed() {
        if (this.definition.morphIds != null) {
            ObjectDefinition7 morph = this.definition.getMorphDefinition(ScriptTables.clientVarp,
                    ScriptTables.clientVarp, 135420868);
            if (null != morph && -1 != 396125443 * morph.cullDistance) {
                return morph.cullDistance * 396125443;
            }
        }
        return 396125443 * this.definition.cullDistance;
    }

    @Override
    public int getSpeedLimit() {
        if (this.definition.morphIds != null) {
            ObjectDefinition7 morph = this.definition.getMorphDefinition(ScriptTables.clientVarp,
                    ScriptTables.clientVarp, 135420868);
            if (null != morph && -1 != 396125443 * morph.cullDistance) {
                return morph.cullDistance * 396125443;
            }
        }
        return 396125443 * this.definition.cullDistance;
    }

    @Override
    public LabelledBounds getOverlay3() {
        if (null != label && label.text == null) {
            return null;
        }
        return label;
    }

    @Override
    public boolean canWalkA() {
        if (OverheadConfig.source.enabled) {
            return true;
        }
        return false;
    }

    @Override
    CollisionTester buildRenderGeometry(RenderSettings settings) {
        // The fourth builder with the same steps. Its result is a pooled tester or null.
        if (definition != null && this.renderModel(settings, 526336, (byte) 4)) {
            BoundingVolume bounds = this.getBoundsCopy();
            TransformPair transform = this.computeWorldTransform();
            BoundingVolume viewport = settings.getViewportB();
            int angle = turnScrollerA.getWrappedPosition(-1556587725);
            RenderNode node = renderContext.renderNodes[level][(int) transform.position.x
                    >> 9][(int) transform.position.z >> 9];
            if (null != node && node.worldObject != null) {
                int heightDelta = slotCursor * -767938695 - node.worldObject.height;
                slotCursor = 1923484361 * (int) (slotCursor * -767938695 - heightDelta / 10.0F);
            } else {
                slotCursor = 1923484361 * (int) (slotCursor * -767938695 - slotCursor * -767938695 / 10.0F);
            }
            viewport.setFrom(bounds);
            viewport.offset(0.0F, (float) (-20 - slotCursor * -767938695), 0.0F);
            AnimationSet animSet = this.getSeqType((byte) 11);
            ObjectDefinition7 morph = this.definition.morphIds != null
                    ? this.definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868)
                    : this.definition;
            hasDrawn = false;
            CollisionTester result = null;
            // The shadow is skipped unless the feature value is exactly 1.
            if (SettingsHolder.settings.featureFlags.getValue(-1197888750) == 1 && morph.castsShadow
                    && animSet.shadowEnabled) {
                AnimationController shadowAnimation = this.animation.isActive(-547283958)
                        && this.animation.isPaused(-956448125) ? this.animation : null;
                OverlayController shadowOverlay = overlay.isActive(-566225410)
                        && (!overlay.exclusive || shadowAnimation == null) ? overlay : null;
                ModelRenderer2 shadowModel = HuffmanCodec.buildCylinderModel(settings, angle,
                        1104515213 * this.turnAngleA, -1333105741 * this.turnAngleB, 1616911041 * this.turnOffset,
                        this.definition.mapSceneId * -1578260415, models[0], this.definition.fogEnd & 65535,
                        this.definition.fogStart & 65535, this.definition.lightAmbient & 255,
                        this.definition.lightDiffuse & 255, null != shadowOverlay ? shadowOverlay : shadowAnimation,
                        -1491968313);
                if (shadowModel != null) {
                    if (renderables == null || renderables.length < 1 + models.length) {
                        this.allocateSlots(1 + models.length, 2082993799);
                    }
                    result = LoadingScreen.obtainPooled(hasPriorityRender((byte) -128), (byte) 9);
                    hasDrawn = true;
                    settings.setDepthTest(false);
                    shadowModel.drawModel(viewport, renderables[models.length], 0);
                    settings.setDepthTest(true);
                }
            }
            if (renderables == null || renderables.length < models.length) {
                this.allocateSlots(models.length, 941641439);
            }
            if (result == null) {
                result = LoadingScreen.obtainPooled(hasPriorityRender((byte) -45), (byte) 47);
            }
            this.prepareModels(settings, models, viewport, false, 1045020184);
            for (int index = 0; index < models.length; index++) {
                if (null != models[index]) {
                    if (definition.applyShade) {
                        models[index].setClip(-425103775 * shadowLightX, 54555533 * shadowLightY,
                                shadowLightZ * 1264857075, shadowIntensity * -1064525491);
                    }
                    models[index].drawModel(viewport, renderables[index], 0);
                } else {
                    renderables[index].enabled = false;
                }
            }
            if (null != sceneContext) {
                settings.setMaterial(sceneContext.getModel());
            }
            for (int index = 0; index < models.length; index++) {
                if (null != models[index]) {
                    hasDrawn |= models[index].isAnimating();
                }
                models[index] = null;
            }
            frameCounter = -213618651 * client.tickCounter;
            return result;
        }
        return null;
    }

    @Override
    void resetState(RenderSettings settings) {
        if (this.definition == null) {
            return;
        }
        // Same gating as applyPlacement: a dirty model is prepared at once, and a clean one only
        // after a successful rebuild.
        if (!modelDirty && !this.renderModel(settings, 0, (byte) 4)) {
            return;
        }
        BoundingVolume viewport = settings.getViewportB();
        viewport.setFrom(this.getBoundsCopy());
        viewport.offset(0.0F, -5.0F, 0.0F);
        this.prepareModels(settings, models, viewport, modelDirty, 32566001);
        for (int index = 0; index < models.length; index++) {
            models[index] = null;
        }
    }

    @Override
    void onAdded(RenderSettings settings) {
        if (this.definition == null) {
            return;
        }
        // onAdded prepares models in the same way as resetState, with the 5-unit lift and the
        // dirty flag.
        if (!modelDirty && !this.renderModel(settings, 0, (byte) 4)) {
            return;
        }
        BoundingVolume viewport = settings.getViewportB();
        viewport.setFrom(this.getBoundsCopy());
        viewport.offset(0.0F, -5.0F, 0.0F);
        this.prepareModels(settings, models, viewport, modelDirty, -158507580);
        for (int index = 0; index < models.length; index++) {
            models[index] = null;
        }
    }

    @Override
    void onRemoved(RenderSettings settings) {
        if (this.definition == null) {
            return;
        }
        // onRemoved also prepares the models rather than discarding them, and then empties the
        // array.
        if (!modelDirty && !this.renderModel(settings, 0, (byte) 4)) {
            return;
        }
        BoundingVolume viewport = settings.getViewportB();
        viewport.setFrom(this.getBoundsCopy());
        viewport.offset(0.0F, -5.0F, 0.0F);
        this.prepareModels(settings, models, viewport, modelDirty, 1786435263);
        for (int index = 0; index < models.length; index++) {
            models[index] = null;
        }
    }

    @Override
    public Quaternion getFont() {
        Quaternion rotation = Quaternion.obtain();
        rotation.setEulerAngles(SineTable.angleToRadians(turnScrollerA.position * -1799417135), 0.0F, 0.0F);
        return rotation;
    }

    public final boolean isDefinitionLoaded() {
        if (definition == null) {
            return false;
        }
        return true;
    }

    @Override
    public ChatSender getShadow() {
        return ChatSender.DEFAULT;
    }

    public Npc(RenderContext2 renderContext) {
        // This constructor passes no seed to the superclass; the remaining fields are set as in
        // the seeded constructor.
        super(renderContext, SoundCache.defaultSeqs);
        this.idleAnimation = 1311728677;
        this.walkAnimation = -1015928127;
        this.overrideTurnAnimation = -3098035;
        this.slotIds = new int[6];
        this.slotCounts = new int[6];
        this.randomizeShadeValues((byte) -113);
    }

    @Override
    public boolean isBusy2() {
        if (OverheadConfig.source.enabled) {
            return true;
        }
        return false;
    }

    @Override
    public Quaternion getFallbackFont() {
        Quaternion rotation = Quaternion.obtain();
        rotation.setEulerAngles(SineTable.angleToRadians(turnScrollerA.position * -1799417135), 0.0F, 0.0F);
        return rotation;
    }

    public void walkToB(int level, int x, int y, boolean teleport, int size) {
        // Carries out the same sequence as walkTo: plane setup, interruption of the animation and
        // spot effects, then a queued step or a snap.
        this.level = this.renderPlane = (byte) level;
        if (client.sceneManager.getTileFlags(941930487).isLayerOneBridge(x, y, -1853154891)) {
            this.renderPlane++;
        }
        if (animation.isActive(-616838245)
                && animation.getSequence(-1008075271).animationId * 240040745 == 1) {
            this.queuedAnimation = null;
            animation.setSequence(-1, 994264797);
        }
        for (int slot = 0; slot < spotEffects.length; slot++) {
            if (1278332037 * spotEffects[slot].effectId != -1) {
                ModelDefinition effect = ColorTable3.modelLoaderContext
                        .getModelDef(1278332037 * spotEffects[slot].effectId, -637632940);
                if (effect.interruptible && -1 != 996477149 * effect.scale && 1 == ConfigBits.objDefinitionLoader.getObjDefinitionA(
                        996477149 * effect.scale, (short) -25460).animationId * 240040745) {
                    spotEffects[slot].animController.setSequence(-1, 1573455773);
                    spotEffects[slot].effectId = -460737613;
                }
            }
        }
        if (!teleport) {
            int dx = x - pathX[0];
            int dy = y - pathY[0];
            // Same 8-tile window, inclusive. A teleport skips the window and always snaps.
            if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
                if (this.stepA * -906131483 < this.pathX.length - 1) {
                    this.stepA += 965697005;
                }
                for (int step = -906131483 * this.stepA; step > 0; step--) {
                    this.pathX[step] = this.pathX[step - 1];
                    this.pathY[step] = this.pathY[step - 1];
                    this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
                }
                this.pathX[0] = x;
                this.pathY[0] = y;
                this.pathMoveTypes[0] = LevelType.DEFAULT.code;
                return;
            }
        }
        this.stepA = 0;
        this.stepB = 0;
        this.stepC = 0;
        this.pathX[0] = x;
        this.pathY[0] = y;
        PathSegment position = PathSegment.copyOf(this.computeWorldTransform().position);
        // Snapped positions use the same centring as walkTo, tile << 9 plus size << 8.
        position.x = (this.pathX[0] << 9) + (size << 8);
        position.z = (this.pathY[0] << 9) + (size << 8);
        this.setOffsetVector(position);
        position.recycle2();
        if (sceneContext != null) {
            sceneContext.release();
        }
    }

    void randomizeShadeValuesB() {
        // Same ranges as randomizeShadeValues: 32..35, 3..4, 16..18, and an intensity of 0..5 or
        // 0..11 depending on the model-flag level.
        this.shadowLightX = (int) (32.0D + 4.0D * Math.random()) * -1211648607;
        this.shadowLightY = (int) (3.0D + 2.0D * Math.random()) * 878184261;
        this.shadowLightZ = (int) (16.0D + 3.0D * Math.random()) * 2091057467;
        if (SettingsHolder.settings.modelFlags.getLevel(-1267383062) == 1) {
            this.shadowIntensity = (int) (6.0D * Math.random()) * 152534917;
        } else {
            this.shadowIntensity = (int) (12.0D * Math.random()) * 152534917;
        }
    }

    public void applyDefinitionA(ObjectDefinition7 def) {
        // Like applyDefinition, this and applyDefinitionB and applyDefinitionC copy both the name
        // and the head icon.
        this.setDefinition(def, true, true, (byte) -78);
    }

    public void applyDefinitionB(ObjectDefinition7 def) {
        this.setDefinition(def, true, true, (byte) -105);
    }

    public void applyDefinitionC(ObjectDefinition7 def) {
        this.setDefinition(def, true, true, (byte) -43);
    }

    public void setDefinitionQuiet(ObjectDefinition7 def, boolean copyName, boolean copyHeadIcon) {
        // Same as setDefinition, including the conditional state clear and the release of the
        // scene context.
        if (def != this.definition && Guard.frozen
                && SessionState2.hasPendingEntry(1297544125 * this.seedValue, -973746604)) {
            ValueDefinition.clearState((byte) 71);
        }
        this.definition = def;
        if (null != this.definition) {
            if (copyName) {
                this.name = this.definition.name;
            }
            if (copyHeadIcon) {
                this.headIconId = this.definition.resizeX * 1104647481;
            }
        }
        if (sceneContext != null) {
            sceneContext.release();
        }
    }

    boolean renderModelNoFlags(RenderSettings settings, int modelFlags) {
        // The caller's flags are saved before extra bits are added, because the slot models must
        // be built with the original flags.
        int requestedFlags = modelFlags;
        AnimationSet animSet = this.getSeqType((byte) 66);
        // A paused animation is not used; only an active, unpaused one drives the pose.
        AnimationController activeAnimation = animation.isActive(-281436080) && !animation.isPaused(146147972)
                ? animation : null;
        OverlayController activeOverlay = overlay.isActive(-1686823824)
                && (!overlay.exclusive || activeAnimation == null) ? overlay : null;
        int roll = -2135605289 * animSet.rollAngle;
        int pitch = animSet.pitchAngle * -31360129;
        // Any roll, pitch or turn offset in the animation set adds the low three flag bits to the
        // main model's request.
        if (roll != 0 || 0 != pitch || 0 != -77142725 * animSet.turnOffsetB || 228556617 * animSet.turnOffsetC != 0) {
            modelFlags |= 7;
        }
        // Tinting holds from the decoded idleSeq cycle up to, but not including, the decoded
        // walkSeq cycle, and only while tintAlpha is nonzero. For example, start 100 and end 110
        // tint cycles 100 to 109.
        int tinted = tintAlpha != 0 && client.cycle * -2063394069 >= -491478593 * idleSeq
                && client.cycle * -2063394069 < -2015437039 * walkSeq ? 1 : 0;
        if (tinted != 0) {
            modelFlags |= 0x80000;
        }
        int angle = turnScrollerA.getWrappedPosition(-1556587725);
        // The built model is stored in models[0] and also kept in a local variable. A null build
        // leaves that slot null and returns false, before any facing or slot work runs.
        ModelRenderer2 model = models[0] = this.definition.buildModelInternal(settings, modelFlags, ModelCache2Holder.modelCache2,
                ScriptTables.clientVarp, ScriptTables.clientVarp, activeAnimation, activeOverlay, this.overlaySlots,
                this.turnTargets, angle, modelCopy, this.getSeqId(1236161038), false, 1951971940);
        if (model == null) {
            return false;
        }
        // The model's index count is stored into pitchTarget through its write multiplier.
        this.pitchTarget = model.getIndexCount() * 1394598093;
        model.getTextureId();
        this.applyRotation(model, -199071812);
        if (roll == 0 && pitch == 0) {
            // With no roll or pitch, both angle inputs come from the frame delay times 512, with
            // zero speeds. A frame delay of 1 gives 512.
            this.updateFacingAngles(angle, this.getFrameDelay((short) 7681) << 9, this.getFrameDelay((short) 7681) << 9,
                    0, 0, (byte) -71);
        } else {
            this.updateFacingAngles(angle, roll, pitch, 1367167195 * animSet.rollSpeed, -1532118095 * animSet.pitchSpeed,
                    (byte) -127);
            // Stored turn angles and the vertical offset are applied to models[0] only on the roll
            // or pitch path, and only when they are nonzero.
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
            // Only the low 8 bits of tintAlpha are used as the alpha of the tint.
            model.setClip(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAlpha & 255);
        }
        // Slot models get requestedFlags, which lacks the 7 and 0x80000 bits added above. A caller
        // flag of 0 with a nonzero roll gives the main model 7 and the slots 0.
        this.buildSlotModels(settings, animSet, requestedFlags, roll, pitch, angle, 2067854072);
        return true;
    }

    boolean renderModelAlt(RenderSettings settings, int modelFlags) {
        // Performs the same steps as renderModelNoFlags, with the same flag handling, tint window
        // and slot build.
        int requestedFlags = modelFlags;
        AnimationSet animSet = this.getSeqType((byte) 11);
        AnimationController activeAnimation = animation.isActive(-1424745855) && !animation.isPaused(-1310507689)
                ? animation : null;
        OverlayController activeOverlay = overlay.isActive(-1397644243)
                && (!overlay.exclusive || activeAnimation == null) ? overlay : null;
        int roll = -2135605289 * animSet.rollAngle;
        int pitch = animSet.pitchAngle * -31360129;
        // These extra bits affect only the main model; the slot build later receives
        // requestedFlags.
        if (roll != 0 || 0 != pitch || 0 != -77142725 * animSet.turnOffsetB || 228556617 * animSet.turnOffsetC != 0) {
            modelFlags |= 7;
        }
        int tinted = tintAlpha != 0 && client.cycle * -2063394069 >= -491478593 * idleSeq
                && client.cycle * -2063394069 < -2015437039 * walkSeq ? 1 : 0;
        if (tinted != 0) {
            modelFlags |= 0x80000;
        }
        int angle = turnScrollerA.getWrappedPosition(-1556587725);
        ModelRenderer2 model = models[0] = this.definition.buildModelInternal(settings, modelFlags, ModelCache2Holder.modelCache2,
                ScriptTables.clientVarp, ScriptTables.clientVarp, activeAnimation, activeOverlay, this.overlaySlots,
                this.turnTargets, angle, modelCopy, this.getSeqId(1629137063), false, -612814783);
        if (model == null) {
            return false;
        }
        this.pitchTarget = model.getIndexCount() * 1394598093;
        model.getTextureId();
        this.applyRotation(model, -1704726957);
        if (roll == 0 && pitch == 0) {
            this.updateFacingAngles(angle, this.getFrameDelay((short) 7681) << 9, this.getFrameDelay((short) 7681) << 9,
                    0, 0, (byte) -89);
        } else {
            this.updateFacingAngles(angle, roll, pitch, 1367167195 * animSet.rollSpeed, -1532118095 * animSet.pitchSpeed,
                    (byte) -57);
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

    public final void pushWaypointA(ScaleMode direction, int moveType) {
        int x = pathX[0];
        int y = pathY[0];
        // Uses the same direction-to-step table as pushWaypoint. An unlisted index queues the
        // current head tile again.
        switch (-1746022617 * direction.index) {
            case 1:
                y++;
                x--;
                break;
            case 3:
                ++y;
                break;
            case 5:
                ++x;
                ++y;
                break;
            case 7:
                --x;
                --y;
                break;
            case 0:
                --y;
                break;
            case 2:
                --x;
                break;
            case 4:
                ++x;
                --y;
                break;
            case 6:
                ++x;
        }
        if (animation.isActive(-76568923)
                && animation.getSequence(-1008075271).animationId * 240040745 == 1) {
            this.queuedAnimation = null;
            animation.setSequence(-1, 1611023071);
        }
        for (int slot = 0; slot < spotEffects.length; slot++) {
            if (-1 != 1278332037 * spotEffects[slot].effectId) {
                ModelDefinition effect = ColorTable3.modelLoaderContext
                        .getModelDef(1278332037 * spotEffects[slot].effectId, 449191199);
                if (effect.interruptible && -1 != 996477149 * effect.scale && 1 == ConfigBits.objDefinitionLoader.getObjDefinitionA(
                        996477149 * effect.scale, (short) -23375).animationId * 240040745) {
                    spotEffects[slot].animController.setSequence(-1, 1578138923);
                    spotEffects[slot].effectId = -460737613;
                }
            }
        }
        // The queue is capped at pathX.length - 1 steps, and a push beyond that drops the oldest
        // step.
        if (-906131483 * this.stepA < this.pathX.length - 1) {
            this.stepA += 965697005;
        }
        for (int step = -906131483 * this.stepA; step > 0; step--) {
            this.pathX[step] = this.pathX[step - 1];
            this.pathY[step] = this.pathY[step - 1];
            this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
        }
        this.pathX[0] = x;
        this.pathY[0] = y;
        this.pathMoveTypes[0] = (byte) moveType;
    }

    public final void pushWaypointB(ScaleMode direction, int moveType) {
        int x = pathX[0];
        int y = pathY[0];
        // Uses the same step table and queue behaviour as pushWaypoint and pushWaypointA.
        switch (-1746022617 * direction.index) {
            case 1:
                y++;
                x--;
                break;
            case 3:
                ++y;
                break;
            case 5:
                ++x;
                ++y;
                break;
            case 7:
                --x;
                --y;
                break;
            case 0:
                --y;
                break;
            case 2:
                --x;
                break;
            case 4:
                ++x;
                --y;
                break;
            case 6:
                ++x;
        }
        if (animation.isActive(-1066314753)
                && animation.getSequence(-1008075271).animationId * 240040745 == 1) {
            this.queuedAnimation = null;
            animation.setSequence(-1, 1758887979);
        }
        for (int slot = 0; slot < spotEffects.length; slot++) {
            if (-1 != 1278332037 * spotEffects[slot].effectId) {
                ModelDefinition effect = ColorTable3.modelLoaderContext
                        .getModelDef(1278332037 * spotEffects[slot].effectId, 298916018);
                if (effect.interruptible && -1 != 996477149 * effect.scale && 1 == ConfigBits.objDefinitionLoader.getObjDefinitionA(
                        996477149 * effect.scale, (short) -8979).animationId * 240040745) {
                    spotEffects[slot].animController.setSequence(-1, 1947161506);
                    spotEffects[slot].effectId = -460737613;
                }
            }
        }
        if (-906131483 * this.stepA < this.pathX.length - 1) {
            this.stepA += 965697005;
        }
        for (int step = -906131483 * this.stepA; step > 0; step--) {
            this.pathX[step] = this.pathX[step - 1];
            this.pathY[step] = this.pathY[step - 1];
            this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
        }
        this.pathX[0] = x;
        this.pathY[0] = y;
        // The caller's move type is stored as a byte at the head of the queue.
        this.pathMoveTypes[0] = (byte) moveType;
    }

    public final void pushWaypointC(ScaleMode direction, int moveType) {
        int x = pathX[0];
        int y = pathY[0];
        // Uses the same table again: even indexes from 0 to 6 give steps along one axis or
        // diagonals as listed in pushWaypoint, odd ones the remaining diagonals.
        switch (-1746022617 * direction.index) {
            case 1:
                y++;
                x--;
                break;
            case 3:
                ++y;
                break;
            case 5:
                ++x;
                ++y;
                break;
            case 7:
                --x;
                --y;
                break;
            case 0:
                --y;
                break;
            case 2:
                --x;
                break;
            case 4:
                ++x;
                --y;
                break;
            case 6:
                ++x;
        }
        if (animation.isActive(-2075616435)
                && animation.getSequence(-1008075271).animationId * 240040745 == 1) {
            this.queuedAnimation = null;
            animation.setSequence(-1, 1039557791);
        }
        for (int slot = 0; slot < spotEffects.length; slot++) {
            if (-1 != 1278332037 * spotEffects[slot].effectId) {
                ModelDefinition effect = ColorTable3.modelLoaderContext
                        .getModelDef(1278332037 * spotEffects[slot].effectId, 2008000758);
                if (effect.interruptible && -1 != 996477149 * effect.scale && 1 == ConfigBits.objDefinitionLoader.getObjDefinitionA(
                        996477149 * effect.scale, (short) -5207).animationId * 240040745) {
                    spotEffects[slot].animController.setSequence(-1, 2028284510);
                    spotEffects[slot].effectId = -460737613;
                }
            }
        }
        if (-906131483 * this.stepA < this.pathX.length - 1) {
            this.stepA += 965697005;
        }
        for (int step = -906131483 * this.stepA; step > 0; step--) {
            this.pathX[step] = this.pathX[step - 1];
            this.pathY[step] = this.pathY[step - 1];
            this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
        }
        this.pathX[0] = x;
        this.pathY[0] = y;
        this.pathMoveTypes[0] = (byte) moveType;
    }

    public void walkToC(int level, int x, int y, boolean teleport, int size) {
        // Same sequence as walkTo: a nearby non-teleport target is queued, anything else is
        // snapped.
        this.level = this.renderPlane = (byte) level;
        if (client.sceneManager.getTileFlags(-1654114278).isLayerOneBridge(x, y, -2038473851)) {
            this.renderPlane++;
        }
        if (animation.isActive(-1591000876)
                && animation.getSequence(-1008075271).animationId * 240040745 == 1) {
            this.queuedAnimation = null;
            animation.setSequence(-1, 1248022251);
        }
        for (int slot = 0; slot < spotEffects.length; slot++) {
            if (1278332037 * spotEffects[slot].effectId != -1) {
                ModelDefinition effect = ColorTable3.modelLoaderContext
                        .getModelDef(1278332037 * spotEffects[slot].effectId, -1912151603);
                if (effect.interruptible && -1 != 996477149 * effect.scale && 1 == ConfigBits.objDefinitionLoader.getObjDefinitionA(
                        996477149 * effect.scale, (short) -15756).animationId * 240040745) {
                    spotEffects[slot].animController.setSequence(-1, 1740878757);
                    spotEffects[slot].effectId = -460737613;
                }
            }
        }
        if (!teleport) {
            int dx = x - pathX[0];
            int dy = y - pathY[0];
            // With dx and dy both inside -8..8, the step is queued with the default level-type
            // code and the method returns before the snap.
            if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
                if (this.stepA * -906131483 < this.pathX.length - 1) {
                    this.stepA += 965697005;
                }
                for (int step = -906131483 * this.stepA; step > 0; step--) {
                    this.pathX[step] = this.pathX[step - 1];
                    this.pathY[step] = this.pathY[step - 1];
                    this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
                }
                this.pathX[0] = x;
                this.pathY[0] = y;
                this.pathMoveTypes[0] = LevelType.DEFAULT.code;
                return;
            }
        }
        this.stepA = 0;
        this.stepB = 0;
        this.stepC = 0;
        this.pathX[0] = x;
        this.pathY[0] = y;
        PathSegment position = PathSegment.copyOf(this.computeWorldTransform().position);
        position.x = (this.pathX[0] << 9) + (size << 8);
        position.z = (this.pathY[0] << 9) + (size << 8);
        this.setOffsetVector(position);
        position.recycle2();
        if (sceneContext != null) {
            sceneContext.release();
        }
    }

    public void walkToD(int level, int x, int y, boolean teleport, int size) {
        // Follows the same steps as walkTo.
        this.level = this.renderPlane = (byte) level;
        if (client.sceneManager.getTileFlags(724928026).isLayerOneBridge(x, y, -2121392679)) {
            this.renderPlane++;
        }
        if (animation.isActive(-871666336)
                && animation.getSequence(-1008075271).animationId * 240040745 == 1) {
            this.queuedAnimation = null;
            animation.setSequence(-1, 1152215728);
        }
        for (int slot = 0; slot < spotEffects.length; slot++) {
            if (1278332037 * spotEffects[slot].effectId != -1) {
                ModelDefinition effect = ColorTable3.modelLoaderContext
                        .getModelDef(1278332037 * spotEffects[slot].effectId, 773193715);
                if (effect.interruptible && -1 != 996477149 * effect.scale && 1 == ConfigBits.objDefinitionLoader.getObjDefinitionA(
                        996477149 * effect.scale, (short) -9738).animationId * 240040745) {
                    spotEffects[slot].animController.setSequence(-1, 1808568403);
                    spotEffects[slot].effectId = -460737613;
                }
            }
        }
        if (!teleport) {
            int dx = x - pathX[0];
            int dy = y - pathY[0];
            if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
                if (this.stepA * -906131483 < this.pathX.length - 1) {
                    this.stepA += 965697005;
                }
                for (int step = -906131483 * this.stepA; step > 0; step--) {
                    this.pathX[step] = this.pathX[step - 1];
                    this.pathY[step] = this.pathY[step - 1];
                    this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
                }
                this.pathX[0] = x;
                this.pathY[0] = y;
                this.pathMoveTypes[0] = LevelType.DEFAULT.code;
                return;
            }
        }
        // Clearing stepA, stepB and stepC together drops the whole queue before the snap.
        this.stepA = 0;
        this.stepB = 0;
        this.stepC = 0;
        this.pathX[0] = x;
        this.pathY[0] = y;
        PathSegment position = PathSegment.copyOf(this.computeWorldTransform().position);
        position.x = (this.pathX[0] << 9) + (size << 8);
        position.z = (this.pathY[0] << 9) + (size << 8);
        this.setOffsetVector(position);
        position.recycle2();
        if (sceneContext != null) {
            sceneContext.release();
        }
    }

    @Override
    int getFlagsValue() {
        if (definition == null) {
            return 0;
        }
        return this.definition.offsetY * 564155725;
    }

    public void walkToE(int level, int x, int y, boolean teleport, int size) {
        // Follows the same steps as walkTo, including the release of the scene context after a
        // snap.
        this.level = this.renderPlane = (byte) level;
        if (client.sceneManager.getTileFlags(-1580375754).isLayerOneBridge(x, y, -1970354075)) {
            this.renderPlane++;
        }
        if (animation.isActive(-337626256)
                && animation.getSequence(-1008075271).animationId * 240040745 == 1) {
            this.queuedAnimation = null;
            animation.setSequence(-1, 2090765308);
        }
        for (int slot = 0; slot < spotEffects.length; slot++) {
            if (1278332037 * spotEffects[slot].effectId != -1) {
                ModelDefinition effect = ColorTable3.modelLoaderContext
                        .getModelDef(1278332037 * spotEffects[slot].effectId, 661323569);
                if (effect.interruptible && -1 != 996477149 * effect.scale && 1 == ConfigBits.objDefinitionLoader.getObjDefinitionA(
                        996477149 * effect.scale, (short) -20297).animationId * 240040745) {
                    spotEffects[slot].animController.setSequence(-1, 1473591710);
                    spotEffects[slot].effectId = -460737613;
                }
            }
        }
        if (!teleport) {
            int dx = x - pathX[0];
            int dy = y - pathY[0];
            if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
                if (this.stepA * -906131483 < this.pathX.length - 1) {
                    this.stepA += 965697005;
                }
                for (int step = -906131483 * this.stepA; step > 0; step--) {
                    this.pathX[step] = this.pathX[step - 1];
                    this.pathY[step] = this.pathY[step - 1];
                    this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
                }
                this.pathX[0] = x;
                this.pathY[0] = y;
                this.pathMoveTypes[0] = LevelType.DEFAULT.code;
                return;
            }
        }
        this.stepA = 0;
        this.stepB = 0;
        this.stepC = 0;
        this.pathX[0] = x;
        this.pathY[0] = y;
        PathSegment position = PathSegment.copyOf(this.computeWorldTransform().position);
        // 512 units per tile plus 256 per unit of size. Size 2 at tile 3 gives 1536 + 512 = 2048.
        position.x = (this.pathX[0] << 9) + (size << 8);
        position.z = (this.pathY[0] << 9) + (size << 8);
        this.setOffsetVector(position);
        position.recycle2();
        if (sceneContext != null) {
            sceneContext.release();
        }
    }

    /** Same as getSeqIndex. */
    int getSeqId(int i) {
        // getSeqIndex is an override, so this call resolves the same override, morph and base
        // order.
        return getSeqIndex(i);
    }

    @Override
    int getSeqIndex(int i) {
        // Lookup order: the override first, then the morph's animationId, then the base
        // definition's value.
        if (916779387 * this.overrideTurnAnimation != -1) {
            return this.overrideTurnAnimation * 916779387;
        }
        if (definition.morphIds != null) {
            ObjectDefinition7 morph = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp,
                    135420868);
            if (morph != null && -1 != -429179107 * morph.animationId) {
                return morph.animationId * -429179107;
            }
        }
        return definition.animationId * -429179107;
    }

    public void walkToF(int level, int x, int y, boolean teleport, int size) {
        // Follows the same steps as walkTo.
        this.level = this.renderPlane = (byte) level;
        if (client.sceneManager.getTileFlags(2047851280).isLayerOneBridge(x, y, -2043999176)) {
            this.renderPlane++;
        }
        if (animation.isActive(-1055815607)
                && animation.getSequence(-1008075271).animationId * 240040745 == 1) {
            this.queuedAnimation = null;
            animation.setSequence(-1, 1493755915);
        }
        for (int slot = 0; slot < spotEffects.length; slot++) {
            if (1278332037 * spotEffects[slot].effectId != -1) {
                ModelDefinition effect = ColorTable3.modelLoaderContext
                        .getModelDef(1278332037 * spotEffects[slot].effectId, 1917913720);
                if (effect.interruptible && -1 != 996477149 * effect.scale && 1 == ConfigBits.objDefinitionLoader.getObjDefinitionA(
                        996477149 * effect.scale, (short) -22513).animationId * 240040745) {
                    spotEffects[slot].animController.setSequence(-1, 1475250808);
                    spotEffects[slot].effectId = -460737613;
                }
            }
        }
        if (!teleport) {
            int dx = x - pathX[0];
            int dy = y - pathY[0];
            // A target exactly 8 tiles away on both axes still counts as near.
            if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
                if (this.stepA * -906131483 < this.pathX.length - 1) {
                    this.stepA += 965697005;
                }
                for (int step = -906131483 * this.stepA; step > 0; step--) {
                    this.pathX[step] = this.pathX[step - 1];
                    this.pathY[step] = this.pathY[step - 1];
                    this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
                }
                this.pathX[0] = x;
                this.pathY[0] = y;
                this.pathMoveTypes[0] = LevelType.DEFAULT.code;
                return;
            }
        }
        this.stepA = 0;
        this.stepB = 0;
        this.stepC = 0;
        this.pathX[0] = x;
        this.pathY[0] = y;
        PathSegment position = PathSegment.copyOf(this.computeWorldTransform().position);
        position.x = (this.pathX[0] << 9) + (size << 8);
        position.z = (this.pathY[0] << 9) + (size << 8);
        this.setOffsetVector(position);
        position.recycle2();
        if (sceneContext != null) {
            sceneContext.release();
        }
    }

    public final boolean hasDefinitionD() {
        // Reports only whether a definition is assigned.
        if (definition == null) {
            return false;
        }
        return true;
    }

    public final boolean hasDefinitionE() {
        if (definition == null) {
            return false;
        }
        return true;
    }

    public int getSlotIdB(int slot) {
        // Has no range check, so slot must be 0..5.
        return slotIds[slot];
    }

    public int getSlotIdC(int slot) {
        return slotIds[slot];
    }

    public int getSlotIdD(int slot) {
        return slotIds[slot];
    }

    public int getSlotCountB(int slot) {
        // Reads the count paired with slotIds at the same index.
        return slotCounts[slot];
    }

    public int getSlotCountC(int slot) {
        return slotCounts[slot];
    }

    public void showOverheadTextB(String text, int textColour, int textEffect) {
        // Builds the same duration value as showOverheadText.
        this.setOverheadText(text, textColour, textEffect,
                ByteReader.getFramesPerSecond(506410277) * (-722368031 * TransparencySource.lighting.specularPower), 80507307);
    }

    public void showOverheadTextC(String text, int textColour, int textEffect) {
        this.setOverheadText(text, textColour, textEffect,
                ByteReader.getFramesPerSecond(506410277) * (-722368031 * TransparencySource.lighting.specularPower), -1282609496);
    }

    @Override
    int getHeightOffset() {
        if (definition == null) {
            return 0;
        }
        return this.definition.offsetY * 564155725;
    }

    static final void clearInterfaceState(ScriptContext context, byte b) {
        // intStackSize is lowered through its stored step, and the result, read through
        // 2028895127, indexes intStack. The int found there is the component id looked up.
        ComponentRef component = InterfaceLookup.getComponentRef(
                context.intStack[(context.intStackSize -= 1577301031) * 2028895127], -1438151864);
        // Both child lists are cleared before the component is flagged, so the marked component
        // has no children.
        component.children = null;
        component.dynamicChildren = null;
        LoaderUtils.markComponentFlag(component, -1435378902);
    }

    static final void doInteraction(OptionTarget click, int panelIndex, int x, int y, int width, int height,
            int clipLeft, int clipTop, int clipRight, int clipBottom, int i) {
        // Nothing happens when the panel's type cannot be loaded.
        if (!LocEntity.loadTypeIfAbsent(panelIndex, null, -614654109)) {
            return;
        }
        // A non-null target whose first option fails is removed. A null target, or a successful
        // option, leads to drawing the panel with the given clip rectangle.
        if (null != click && !click.runFirstOption(2028895127)) {
            DisplayMode.removeEntity(click, true, false, (byte) -87);
        } else {
            Panel panel = ComponentRef.panels[panelIndex];
            client.drawModelDef(panel, panel.getDefsView((byte) -20), -1, x, y, width, height,
                    clipLeft, clipTop, clipRight, clipBottom);
        }
    }

    /**
     * Empties the client's npc list (Frame.resetGlobalState): no npc is listed and the npc table
     * holds none.
     */
    static void reset(int unused) {
        // The count is zeroed whether or not a table exists; the table is cleared only when it is
        // present.
        client.npcCount = 0;
        if (client.npcTable != null)
            client.npcTable.clear(unused);
    }

    static {
        // The shared count gets its fixed stored value when the class loads.
        defaultSharedCount = 55620811;
    }
}
