/**
 * Represents a placed scene object that owns an animation controller and a rendered model, and
 * rebuilds the model when the resolved definition, the animation or the requested flags change.
 * The updateModel variants work in a fixed order. They resolve the definition, morphing it through
 * varps when it has morph ids. They restart the default animation on a definition change and
 * advance the animation through updateMovementState. Then they either build a fresh animated model
 * or reuse or fetch a cached static one, and register a model instance with the scene when effects
 * apply. startMovement picks a sequence from the definition when given -1. The model-building
 * paths and startMovement share cachedLocId, cachedModel, modelReady and lastCycle. Static script
 * handlers and a bit-packed player position decoder also live here.
 */
public class LocEntity {

    /**
     * Id of the definition the current model was built for. It is compared with def.id, both
     * through fixed multipliers, and is reset to a fixed value when the definition resolves to
     * null, so the next non-null resolution counts as a change.
     */
    int cachedLocId;
    byte layer;
    /**
     * Set when a sequence is given explicitly or a pending animation takes over; while it is true,
     * a change of resolved definition does not restart the default animation.
     */
    boolean clipped;
    /**
     * Client cycle of the last animation advance; each advance is passed the cycles elapsed since
     * this value.
     */
    int lastCycle;
    SceneEntity sceneObject;
    int orientation;

    /**
     * When set, the upper grid comes from altTiles[0] instead of the next layer, and the
     * constructor leaves movable false.
     */
    boolean useAltTiles = false;
    /**
     * Static model reused while no sequence plays; cleared whenever a sequence starts, the
     * lighting opener changes or the definition changes.
     */
    ModelRenderer2 cachedModel;

    AnimationController animation;
    /**
     * Controller queued by queueMove; it replaces animation once its delay has run out.
     */
    AnimationController pendingAnimation;

    DefinitionLoader3 definitionLoader;
    int locType;
    /**
     * Taken from the model's index count, and zero when no model could be built.
     */
    int modelHeight;
    /**
     * True while modelInstance is registered in the scene, which stops the effects path from
     * adding it again.
     */
    boolean modelReady;

    /**
     * Gate for the effects path; cleared after an animation advance when the effects setting reads
     * 2.
     */
    boolean movable;
    /**
     * Node registered with the scene through addModel and removed by the releaseRenderable
     * methods.
     */
    ModelNode modelInstance;
    int locId;
    /**
     * Four-entry array passed to addModel and removeModel; only the animated path allocates it,
     * and the cached path leaves it null.
     */
    boolean[] clipFlags;
    /**
     * Created lazily by the renderer refresh methods when the renderer has texture slots or
     * materials.
     */
    SceneContext sceneContext;
    FileOpener fileOpener;
    public static DefinitionCache definitionCache;

    /**
     * Runs updateModel with preferCached and hasEffects set and discards the result, so only the
     * side effects matter. With effects gated off it returns early, recording only the definition
     * id; otherwise it registers a new instance.
     */
    void refreshModel(RenderSettings settings) {
        updateModel(settings, 262144, true, true, 253895702);
    }

    /**
     * The parameter dx is used as the sequence id. With a positive duration a new pending
     * controller plays it, and updateMovementState later promotes it. Otherwise the main
     * controller plays it at once, with loop 1 and delay 0, and clipped is set so a definition
     * change does not override it.
     */
    public void queueMove(int dx, int duration, byte unused) {
        this.pendingAnimation = null;
        if (duration > 0) {
            this.pendingAnimation = new SequenceAnimationController(this.sceneObject, false);
            this.pendingAnimation.playSequenceSimple(dx, duration, 1, false, 1929987446);
        } else {
            this.clipped = true;
            this.startMovement(false, dx, 1, 0, 1780346285);
        }
    }

    /**
     * Reads the stored height back through its multiplier; the other height getters negate or
     * repeat this.
     */
    int getModelHeight(int unused) {
        return 589518961 * this.modelHeight;
    }

    /**
     * Dropping cachedModel forces the next updateModel to fetch a static model with the new opener
     * instead of reusing one built with the old one.
     */
    void setLighting(FileOpener fileOpener, int unused) {
        this.fileOpener = fileOpener;
        this.cachedModel = null;
    }

    void updateMovement(SceneObject object) {
        // A pending controller with a sequence is advanced first; once its delay is over it
        // becomes the main animation and the method returns early, so the main controller is not
        // advanced in the same call.
        if (this.pendingAnimation != null && this.pendingAnimation.hasSequence(-2001922131)) {
            this.pendingAnimation.advance(client.cycle * -2063394069 - -1448732263 * this.lastCycle, 111459435);
            if (!this.pendingAnimation.hasDelay(1043925761)) {
                this.animation = this.pendingAnimation;
                this.clipped = true;
                this.lastCycle = client.cycle * 195646243;
                return;
            }
        }

        // The main controller is advanced by the elapsed cycles. When advance reports true and the
        // sequence is done, playback is stopped and clipped cleared so startMovement(-1) can pick
        // the definition's default sequence.
        if (this.animation.hasSequence(-381276359)) {
            if (this.animation.advance(client.cycle * -2063394069 - this.lastCycle * -1448732263, 603898028)) {
                if (SettingsHolder.settings.effectsSetting.getValue(131633039) == 2) {
                    this.movable = false;
                }

                if (this.animation.isSequenceDone(-131513926)) {
                    this.animation.playSequenceDelayed(-1, 1467886966);
                    this.clipped = false;
                    this.startMovement(false, -1, 0, 0, 2025183360);
                }
            }
        } else {
            // With no sequence playing, startMovement tries to start the definition's default one.
            this.startMovement(false, -1, 0, 0, 2033439787);
        }

        // Recording the cycle here keeps the next advance to the cycles elapsed since this call.
        this.lastCycle = 195646243 * client.cycle;
    }

    /**
     * Returns the model to draw, or null when the definition does not resolve, when preferCached
     * is set and effects do not apply, or when no model could be built. The seed argument is not
     * read.
     */
    final ModelRenderer2 updateModel(RenderSettings settings, int flags, boolean preferCached, boolean hasEffects, int seed) {
        ObjectDefinition3 def = this.definitionLoader.getDefinition(this.locId * -955839751, 558468049);
        // Morphing definitions are resolved through varps; the second source is the variant
        // provider when the display mode reads 1 and the varps again otherwise.
        if (null != def.morphIds) {
            def = def.resolveVariant(ScriptTables.clientVarp, 306660591 * client.displayMode == 1 ? ClientConfig.variantProvider : ScriptTables.clientVarp, (byte) -8);
        }

        // A null resolution removes any registered instance and resets cachedLocId, so whatever
        // resolves next is treated as a new definition.
        if (null == def) {
            this.releaseRenderable(settings, 1497023654);
            this.cachedLocId = 445913027;
            return null;
        }

        // On a definition change with no explicit sequence, forceRestart keeps a running sequence
        // that is already one of the new definition's variants; otherwise a new default starts.
        // Both the cached model and the registration are invalidated.
        if (!this.clipped && this.cachedLocId * -1845891307 != def.id * 1272725525) {
            this.startMovement(true, -1, 0, 0, 1731733499);
            this.modelReady = false;
            this.cachedModel = null;
        }

        // The animation is advanced before the paths are chosen, so hasSequence below reflects
        // this cycle's state.
        this.updateMovementState(this.sceneObject, -1109090573);
        if (hasEffects) {
            // Effects survive only if movable, nothing is registered yet, and the effects setting
            // is non-zero. For example, with movable true and modelReady true, hasEffects becomes
            // false and the existing instance is kept.
            hasEffects &= this.movable & !this.modelReady & SettingsHolder.settings.effectsSetting.getValue(1903598135) != 0;
        }

        // Callers that only want scene registration get null without a model being built, but
        // cachedLocId is still updated so the change check above stays quiet.
        if (preferCached && !hasEffects) {
            this.cachedLocId = 1062554881 * def.id;
            return null;
        }

        PathSegment position = this.sceneObject.computeWorldTransform().position;
        RenderContext2 renderContext = client.sceneManager.getScene((byte) 6);
        // The old instance is removed before a new one is added, so the scene never holds two
        // registrations for this entity.
        if (hasEffects) {
            renderContext.removeModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, this.clipFlags, (byte) 2);
            this.modelReady = false;
        }

        // The lower grid is the entity's own layer; the upper one is the next layer, or null for
        // layer 3. For example, layer 2 uses heightMaps[2] and heightMaps[3].
        AbstractTileGrid tileA = renderContext.heightMaps[this.layer];
        AbstractTileGrid tileB;
        if (this.useAltTiles) {
            tileB = renderContext.altTiles[0];
        } else {
            tileB = this.layer < 3 ? renderContext.heightMaps[this.layer + 1] : null;
        }

        ModelRenderer2 model = null;
        // Animated path: a new model is built from the controller on every call, and cachedModel
        // is dropped because it would be stale.
        if (this.animation.hasSequence(-511000882)) {
            if (hasEffects) {
                // This is the same flag bit that the refresh helpers pass in.
                flags |= 262144;
            }
            // Type 11 is built as type 10 with the orientation raised by 4, so orientation 1
            // becomes 5. The y argument is ground height sampled from the lower grid at the
            // entity's position.
            model = def.buildModel(settings, flags, 11 != -521689283 * this.locType ? -521689283 * this.locType : 10, 11 == this.locType * -521689283 ? 459535119 * this.orientation + 4 : this.orientation * 459535119, tileA, tileB, (int) position.x, tileA.interpolateHeightSeeded((int) position.x, (int) position.z, (byte) -57), (int) position.z, this.animation, this.fileOpener, -2080075108);

            if (model != null) {
                if (hasEffects) {
                    // The flag array is allocated once and then reused by later rebuilds and by
                    // removeModel.
                    if (this.clipFlags == null) {
                        this.clipFlags = new boolean[4];
                    }

                    // transform is handed the previous instance, and the result replaces it.
                    this.modelInstance = model.transform(this.modelInstance);
                    renderContext.addModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, this.clipFlags, -1979000473);
                    this.modelReady = true;
                }

                // The height follows the index count of the model just built; the texture id
                // result is not kept.
                this.modelHeight = model.getIndexCount() * 1549625489;
                model.getTextureId();
            } else {
                // With no model, registration state and height are cleared so the getters report
                // zero.
                this.clipFlags = null;
                this.modelInstance = null;
                this.modelHeight = 0;
            }

            this.cachedModel = null;
        } else if (this.cachedModel == null || (this.cachedModel.getPriority() & flags) != flags || this.cachedLocId * -1845891307 != 1272725525 * def.id) {
            if (null != this.cachedModel) {
                // Old priority bits are merged in, so the new model keeps every flag the previous
                // one had.
                flags |= this.cachedModel.getPriority();
            }

            // The cache returns a pair of the model and the node to register; type 11 is mapped as
            // on the animated path.
            Pair cacheEntry = def.getCachedModel(settings, flags, -521689283 * this.locType != 11 ? -521689283 * this.locType : 10, -521689283 * this.locType == 11 ? this.orientation * 459535119 + 4 : this.orientation * 459535119, tileA, tileB, (int) position.x, tileA.interpolateHeightSeeded((int) position.x, (int) position.z, (byte) -82), (int) position.z, hasEffects, this.fileOpener, (byte) 0);
            if (null != cacheEntry) {
                this.cachedModel = model = (ModelRenderer2) cacheEntry.first;
                if (hasEffects) {
                    this.modelInstance = (ModelNode) cacheEntry.second;
                    // This path registers without a flag array, so clipFlags is cleared to match
                    // what removeModel will later be given.
                    this.clipFlags = null;
                    renderContext.addModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, null, 1788244859);
                    this.modelReady = true;
                }

                this.modelHeight = model.getIndexCount() * 1549625489;
                model.getTextureId();
            } else {
                this.clipFlags = null;
                this.modelInstance = null;
                this.cachedModel = null;
                this.modelHeight = 0;
            }
        } else {
            // Nothing changed, so the cached model is returned as is.
            model = this.cachedModel;
        }

        // The id is recorded so the next call can detect a definition change.
        this.cachedLocId = 1062554881 * def.id;
        return model;
    }

    /**
     * Creates the scene context when none exists or it needs a rebuild, provided the renderer has
     * texture slots or materials and the definition resolves. Then, if a context exists, it maps
     * the bounds, updates or clears the context depending on z, and passes the layer and four ints
     * to setBounds.
     */
    void refreshRenderer(RenderSettings settings, ModelRenderer2 renderer, BoundingVolume bounds, int i, int i1, int i2, int i3, boolean z, int unused) {
        TemplateDefinition[] materials = renderer.getTextureSlots();
        Material[] materials2 = renderer.getMaterials();
        if ((null == sceneContext || sceneContext.needsRebuild) && (materials != null || materials2 != null)) {
            ObjectDefinition3 def = this.definitionLoader.getDefinition(-955839751 * this.locId, -1703879521);
            if (def.morphIds != null) {
                def = def.resolveVariant(ScriptTables.clientVarp, 306660591 * client.displayMode == 1 ? ClientConfig.variantProvider : ScriptTables.clientVarp, (byte) 7);
            }

            if (null != def) {
                this.sceneContext = SceneContext.create(-2063394069 * client.cycle, true);
            }
        }

        if (this.sceneContext != null) {
            renderer.setTextureMap(bounds);
            if (z) {
                this.sceneContext.update(settings, client.cycle * -2063394069, materials, materials2, false);
            } else {
                this.sceneContext.clear(-2063394069 * client.cycle);
            }

            this.sceneContext.setBounds(this.layer, i, i1, i2, i3);
        }
    }

    boolean isMovable(int unused) {
        return this.movable;
    }

    /**
     * Same effect as refreshModel.
     */
    void rebuildModel(RenderSettings settings, int unused) {
        updateModel(settings, 262144, true, true, -1076424824);
    }

    /**
     * Removes the registered instance at the entity's current world position using the current
     * flag array, then clears both; it does nothing when no instance is registered.
     */
    void releaseRenderable(RenderSettings settings, int unused) {
        if (this.modelInstance != null) {
            PathSegment position = this.sceneObject.computeWorldTransform().position;
            client.sceneManager.getScene((byte) -70).removeModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, this.clipFlags, (byte) 125);
            this.clipFlags = null;
            this.modelInstance = null;
        }
    }

    /**
     * Same steps as updateMovement, taking a SceneEntity; this is the variant the model update
     * methods call.
     */
    void updateMovementState(SceneEntity object, int unused) {
        if (this.pendingAnimation != null && this.pendingAnimation.hasSequence(-254439347)) {
            this.pendingAnimation.advance(client.cycle * -2063394069 - -1448732263 * this.lastCycle, -1581358613);
            if (!this.pendingAnimation.hasDelay(423281599)) {
                this.animation = this.pendingAnimation;
                this.clipped = true;
                this.lastCycle = client.cycle * 195646243;
                return;
            }
        }

        if (this.animation.hasSequence(-694001462)) {
            if (this.animation.advance(client.cycle * -2063394069 - this.lastCycle * -1448732263, 1253126273)) {
                if (SettingsHolder.settings.effectsSetting.getValue(1654540492) == 2) {
                    this.movable = false;
                }

                if (this.animation.isSequenceDone(-1356953947)) {
                    this.animation.playSequenceDelayed(-1, 1497812577);
                    this.clipped = false;
                    this.startMovement(false, -1, 0, 0, 1768952255);
                }
            }
        } else {
            this.startMovement(false, -1, 0, 0, 1896373225);
        }

        this.lastCycle = 195646243 * client.cycle;
    }

    /**
     * A seqId of -1 asks for the definition's default. The resolved definition is tried first; if
     * it has no variants, the unmorphed base definition is tried. A definition is used only when
     * it is not members-only or the flags level reads 1. The swap flag applies only on a
     * definition change. loop becomes 0 with multiple variants and 1 with a single one. The last
     * parameter is not read.
     */
    void startMovement(boolean forceRestart, int seqId, int loop, int delay, int unused) {
        int seq = seqId;
        boolean swap = false;
        if (-1 == seq) {
            ObjectDefinition3 def = this.definitionLoader.getDefinition(this.locId * -955839751, -41880270);
            ObjectDefinition3 altDef = def;
            if (def.morphIds != null) {
                def = def.resolveVariant(ScriptTables.clientVarp, 306660591 * client.displayMode == 1 ? ClientConfig.variantProvider : ScriptTables.clientVarp, (byte) 30);
            }

            if (null == def) {
                return;
            }

            // When no morph happened, the fallback is disabled, since it would only retry the same
            // definition.
            if (def == altDef) {
                altDef = null;
            }

            if (def.hasVariants(-1984815528)) {
                if (!def.isMembers || SettingsHolder.settings.flags.getLevel(994169882) == 1) {
                    // With forceRestart, a running sequence that is already one of the variants is
                    // left alone, so the animation does not jump.
                    if (forceRestart && this.animation.hasSequence(-1984147188) && def.hasVariantId(this.animation.getSequenceIdChecked(2133815410), 1037932957)) {
                        return;
                    }

                    if (-1845891307 * this.cachedLocId != 1272725525 * def.id) {
                        swap = def.swapAnim;
                    }

                    seq = def.pickVariantId((byte) 1);
                    if (def.hasMultipleVariants(27227969)) {
                        loop = 0;
                    } else {
                        loop = 1;
                    }
                }
            } else if (altDef != null && altDef.hasVariants(-682833192) && (!altDef.isMembers || SettingsHolder.settings.flags.getLevel(564241105) == 1)) {
                if (forceRestart && this.animation.hasSequence(-1310177223) && altDef.hasVariantId(this.animation.getSequenceIdChecked(-2095712115), 1691991680)) {
                    return;
                }

                if (this.cachedLocId * -1845891307 != 1272725525 * def.id) {
                    swap = altDef.swapAnim;
                }

                seq = altDef.pickVariantId((byte) 1);
                if (altDef.hasMultipleVariants(315921168)) {
                    loop = 0;
                } else {
                    loop = 1;
                }
            }
        }

        // With no sequence chosen, playback is stopped. Otherwise the new sequence starts,
        // lastCycle is reset so elapsed time begins now, and both the model and the registration
        // are invalidated.
        if (seq == -1) {
            this.animation.playSequenceSpeed(-1, false, -1165550199);
            return;
        } else {
            this.animation.playSequenceSimple(seq, delay, loop, swap, 2013163414);
            this.lastCycle = 195646243 * client.cycle;
            this.modelReady = false;
            this.cachedModel = null;
        }
    }

    int getHeight() {
        return 589518961 * this.modelHeight;
    }

    /**
     * Negated model height; getNegatedHeightB and getNegatedHeightC return the same value.
     */
    int getNegatedHeight() {
        return -this.getModelHeight(541285301);
    }

    /**
     * Same selection logic as startMovement, without the trailing parameter.
     */
    void startMovementAlt(boolean forceRestart, int seqId, int loop, int delay) {
        int seq = seqId;
        boolean swap = false;
        if (-1 == seq) {
            ObjectDefinition3 def = this.definitionLoader.getDefinition(this.locId * -955839751, -1125847683);
            ObjectDefinition3 altDef = def;
            if (def.morphIds != null) {
                def = def.resolveVariant(ScriptTables.clientVarp, 306660591 * client.displayMode == 1 ? ClientConfig.variantProvider : ScriptTables.clientVarp, (byte) 67);
            }

            if (null == def) {
                return;
            }

            if (def == altDef) {
                altDef = null;
            }

            if (def.hasVariants(621816843)) {
                if (!def.isMembers || SettingsHolder.settings.flags.getLevel(1660723311) == 1) {
                    if (forceRestart && this.animation.hasSequence(-979740646) && def.hasVariantId(this.animation.getSequenceIdChecked(1976726737), 1346740183)) {
                        return;
                    }

                    if (-1845891307 * this.cachedLocId != 1272725525 * def.id) {
                        swap = def.swapAnim;
                    }

                    seq = def.pickVariantId((byte) 1);
                    if (def.hasMultipleVariants(-198670332)) {
                        loop = 0;
                    } else {
                        loop = 1;
                    }
                }
            } else if (altDef != null && altDef.hasVariants(1062115) && (!altDef.isMembers || SettingsHolder.settings.flags.getLevel(-1406207377) == 1)) {
                if (forceRestart && this.animation.hasSequence(-445508552) && altDef.hasVariantId(this.animation.getSequenceIdChecked(876737971), 1084733548)) {
                    return;
                }

                if (this.cachedLocId * -1845891307 != 1272725525 * def.id) {
                    swap = altDef.swapAnim;
                }

                seq = altDef.pickVariantId((byte) 1);
                if (altDef.hasMultipleVariants(1452842159)) {
                    loop = 0;
                } else {
                    loop = 1;
                }
            }
        }

        if (seq == -1) {
            this.animation.playSequenceSpeed(-1, false, -1983601556);
            return;
        } else {
            this.animation.playSequenceSimple(seq, delay, loop, swap, -256014160);
            this.lastCycle = 195646243 * client.cycle;
            this.modelReady = false;
            this.cachedModel = null;
        }
    }

    /**
     * Same steps and results as updateModel, without the seed parameter.
     */
    final ModelRenderer2 updateModelA(RenderSettings settings, int flags, boolean preferCached, boolean hasEffects) {
        ObjectDefinition3 def = this.definitionLoader.getDefinition(this.locId * -955839751, -386303896);
        if (null != def.morphIds) {
            def = def.resolveVariant(ScriptTables.clientVarp, 306660591 * client.displayMode == 1 ? ClientConfig.variantProvider : ScriptTables.clientVarp, (byte) 10);
        }

        if (null == def) {
            this.releaseRenderable(settings, -859980978);
            this.cachedLocId = 445913027;
            return null;
        }

        if (!this.clipped && this.cachedLocId * -1845891307 != def.id * 1272725525) {
            this.startMovement(true, -1, 0, 0, 2033867217);
            this.modelReady = false;
            this.cachedModel = null;
        }

        this.updateMovementState(this.sceneObject, 187568318);
        if (hasEffects) {
            hasEffects &= this.movable & !this.modelReady & SettingsHolder.settings.effectsSetting.getValue(1005349744) != 0;
        }

        if (preferCached && !hasEffects) {
            this.cachedLocId = 1062554881 * def.id;
            return null;
        }

        PathSegment position = this.sceneObject.computeWorldTransform().position;
        RenderContext2 renderContext = client.sceneManager.getScene((byte) -4);
        if (hasEffects) {
            renderContext.removeModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, this.clipFlags, (byte) 68);
            this.modelReady = false;
        }

        AbstractTileGrid tileA = renderContext.heightMaps[this.layer];
        AbstractTileGrid tileB;
        if (this.useAltTiles) {
            tileB = renderContext.altTiles[0];
        } else {
            tileB = this.layer < 3 ? renderContext.heightMaps[this.layer + 1] : null;
        }

        ModelRenderer2 model = null;
        if (this.animation.hasSequence(-540918614)) {
            if (hasEffects) {
                flags |= 262144;
            }

            model = def.buildModel(settings, flags, 11 != -521689283 * this.locType ? -521689283 * this.locType : 10, 11 == this.locType * -521689283 ? 459535119 * this.orientation + 4 : this.orientation * 459535119, tileA, tileB, (int) position.x, tileA.interpolateHeightSeeded((int) position.x, (int) position.z, (byte) -85), (int) position.z, this.animation, this.fileOpener, -1786966881);
            if (model != null) {
                if (hasEffects) {
                    if (this.clipFlags == null) {
                        this.clipFlags = new boolean[4];
                    }

                    this.modelInstance = model.transform(this.modelInstance);
                    renderContext.addModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, this.clipFlags, -888087396);
                    this.modelReady = true;
                }

                this.modelHeight = model.getIndexCount() * 1549625489;
                model.getTextureId();
            } else {
                this.clipFlags = null;
                this.modelInstance = null;
                this.modelHeight = 0;
            }

            this.cachedModel = null;
        } else if (this.cachedModel == null || (this.cachedModel.getPriority() & flags) != flags || this.cachedLocId * -1845891307 != 1272725525 * def.id) {
            if (null != this.cachedModel) {
                flags |= this.cachedModel.getPriority();
            }

            Pair cacheEntry = def.getCachedModel(settings, flags, -521689283 * this.locType != 11 ? -521689283 * this.locType : 10, -521689283 * this.locType == 11 ? this.orientation * 459535119 + 4 : this.orientation * 459535119, tileA, tileB, (int) position.x, tileA.interpolateHeightSeeded((int) position.x, (int) position.z, (byte) -102), (int) position.z, hasEffects, this.fileOpener, (byte) 0);
            if (null != cacheEntry) {
                this.cachedModel = model = (ModelRenderer2) cacheEntry.first;
                if (hasEffects) {
                    this.modelInstance = (ModelNode) cacheEntry.second;
                    this.clipFlags = null;
                    renderContext.addModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, null, 1741670945);
                    this.modelReady = true;
                }

                this.modelHeight = model.getIndexCount() * 1549625489;
                model.getTextureId();
            } else {
                this.clipFlags = null;
                this.modelInstance = null;
                this.cachedModel = null;
                this.modelHeight = 0;
            }
        } else {
            model = this.cachedModel;
        }

        this.cachedLocId = 1062554881 * def.id;
        return model;
    }

    /**
     * Same steps and results as updateModel, without the seed parameter.
     */
    final ModelRenderer2 updateModelB(RenderSettings settings, int flags, boolean preferCached, boolean hasEffects) {
        ObjectDefinition3 def = this.definitionLoader.getDefinition(this.locId * -955839751, -992946138);
        if (null != def.morphIds) {
            def = def.resolveVariant(ScriptTables.clientVarp, 306660591 * client.displayMode == 1 ? ClientConfig.variantProvider : ScriptTables.clientVarp, (byte) -23);
        }

        if (null == def) {
            this.releaseRenderable(settings, 932771409);
            this.cachedLocId = 445913027;
            return null;
        }

        if (!this.clipped && this.cachedLocId * -1845891307 != def.id * 1272725525) {
            this.startMovement(true, -1, 0, 0, 1897306113);
            this.modelReady = false;
            this.cachedModel = null;
        }

        this.updateMovementState(this.sceneObject, -1815237489);
        if (hasEffects) {
            hasEffects &= this.movable & !this.modelReady & SettingsHolder.settings.effectsSetting.getValue(1409556686) != 0;
        }

        if (preferCached && !hasEffects) {
            this.cachedLocId = 1062554881 * def.id;
            return null;
        }

        PathSegment position = this.sceneObject.computeWorldTransform().position;
        RenderContext2 renderContext = client.sceneManager.getScene((byte) 84);
        if (hasEffects) {
            renderContext.removeModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, this.clipFlags, (byte) 70);
            this.modelReady = false;
        }

        AbstractTileGrid tileA = renderContext.heightMaps[this.layer];
        AbstractTileGrid tileB;
        if (this.useAltTiles) {
            tileB = renderContext.altTiles[0];
        } else {
            tileB = this.layer < 3 ? renderContext.heightMaps[this.layer + 1] : null;
        }

        ModelRenderer2 model = null;
        if (this.animation.hasSequence(-315301684)) {
            if (hasEffects) {
                flags |= 262144;
            }

            model = def.buildModel(settings, flags, 11 != -521689283 * this.locType ? -521689283 * this.locType : 10, 11 == this.locType * -521689283 ? 459535119 * this.orientation + 4 : this.orientation * 459535119, tileA, tileB, (int) position.x, tileA.interpolateHeightSeeded((int) position.x, (int) position.z, (byte) -120), (int) position.z, this.animation, this.fileOpener, -2015078597);
            if (model != null) {
                if (hasEffects) {
                    if (this.clipFlags == null) {
                        this.clipFlags = new boolean[4];
                    }

                    this.modelInstance = model.transform(this.modelInstance);
                    renderContext.addModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, this.clipFlags, 1476510663);
                    this.modelReady = true;
                }

                this.modelHeight = model.getIndexCount() * 1549625489;
                model.getTextureId();
            } else {
                this.clipFlags = null;
                this.modelInstance = null;
                this.modelHeight = 0;
            }

            this.cachedModel = null;
        } else if (this.cachedModel == null || (this.cachedModel.getPriority() & flags) != flags || this.cachedLocId * -1845891307 != 1272725525 * def.id) {
            if (null != this.cachedModel) {
                flags |= this.cachedModel.getPriority();
            }

            Pair cacheEntry = def.getCachedModel(settings, flags, -521689283 * this.locType != 11 ? -521689283 * this.locType : 10, -521689283 * this.locType == 11 ? this.orientation * 459535119 + 4 : this.orientation * 459535119, tileA, tileB, (int) position.x, tileA.interpolateHeightSeeded((int) position.x, (int) position.z, (byte) -35), (int) position.z, hasEffects, this.fileOpener, (byte) 0);
            if (null != cacheEntry) {
                this.cachedModel = model = (ModelRenderer2) cacheEntry.first;
                if (hasEffects) {
                    this.modelInstance = (ModelNode) cacheEntry.second;
                    this.clipFlags = null;
                    renderContext.addModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, null, 1907465981);
                    this.modelReady = true;
                }

                this.modelHeight = model.getIndexCount() * 1549625489;
                model.getTextureId();
            } else {
                this.clipFlags = null;
                this.modelInstance = null;
                this.cachedModel = null;
                this.modelHeight = 0;
            }
        } else {
            model = this.cachedModel;
        }

        this.cachedLocId = 1062554881 * def.id;
        return model;
    }

    int getNegatedHeightB(byte unused) {
        return -this.getModelHeight(-1811534827);
    }

    /**
     * Same steps as refreshRenderer, without the trailing parameter.
     */
    void updateModelRenderer(RenderSettings settings, ModelRenderer2 renderer, BoundingVolume bounds, int i, int i1, int i2, int i3, boolean z) {
        TemplateDefinition[] materials = renderer.getTextureSlots();
        Material[] materials2 = renderer.getMaterials();
        if ((null == sceneContext || sceneContext.needsRebuild) && (materials != null || materials2 != null)) {
            ObjectDefinition3 def = this.definitionLoader.getDefinition(-955839751 * this.locId, -10157219);
            if (def.morphIds != null) {
                def = def.resolveVariant(ScriptTables.clientVarp, 306660591 * client.displayMode == 1 ? ClientConfig.variantProvider : ScriptTables.clientVarp, (byte) 85);
            }

            if (null != def) {
                this.sceneContext = SceneContext.create(-2063394069 * client.cycle, true);
            }
        }

        if (this.sceneContext != null) {
            renderer.setTextureMap(bounds);
            if (z) {
                this.sceneContext.update(settings, client.cycle * -2063394069, materials, materials2, false);
            } else {
                this.sceneContext.clear(-2063394069 * client.cycle);
            }

            this.sceneContext.setBounds(this.layer, i, i1, i2, i3);
        }
    }

    boolean isMovableA() {
        return this.movable;
    }

    /**
     * Same removal as releaseRenderable.
     */
    void releaseRenderableA(RenderSettings settings) {
        if (this.modelInstance != null) {
            PathSegment position = this.sceneObject.computeWorldTransform().position;
            client.sceneManager.getScene((byte) 24).removeModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, this.clipFlags, (byte) 2);
            this.clipFlags = null;
            this.modelInstance = null;
        }
    }

    /**
     * Same effect as refreshModel; refreshModelC, D and E also differ only in the unread seed.
     */
    void refreshModelB(RenderSettings settings) {
        updateModel(settings, 262144, true, true, 199033603);
    }

    void refreshModelC(RenderSettings settings) {
        updateModel(settings, 262144, true, true, -1116444063);
    }

    boolean isMovableB() {
        return this.movable;
    }

    void refreshModelD(RenderSettings settings) {
        updateModel(settings, 262144, true, true, -495748496);
    }

    /**
     * Same pending-then-main advance as updateMovement.
     */
    void updateMovementStateB(SceneObject object) {
        if (this.pendingAnimation != null && this.pendingAnimation.hasSequence(-1495560122)) {
            this.pendingAnimation.advance(client.cycle * -2063394069 - -1448732263 * this.lastCycle, -1201209589);
            if (!this.pendingAnimation.hasDelay(-976540426)) {
                this.animation = this.pendingAnimation;
                this.clipped = true;
                this.lastCycle = client.cycle * 195646243;
                return;
            }
        }

        if (this.animation.hasSequence(-886382826)) {
            if (this.animation.advance(client.cycle * -2063394069 - this.lastCycle * -1448732263, -1613173330)) {
                if (SettingsHolder.settings.effectsSetting.getValue(1527634823) == 2) {
                    this.movable = false;
                }

                if (this.animation.isSequenceDone(-1406847366)) {
                    this.animation.playSequenceDelayed(-1, 1461946466);
                    this.clipped = false;
                    this.startMovement(false, -1, 0, 0, 1904752826);
                }
            }
        } else {
            this.startMovement(false, -1, 0, 0, 1948550594);
        }

        this.lastCycle = 195646243 * client.cycle;
    }

    void refreshModelE(RenderSettings settings) {
        updateModel(settings, 262144, true, true, -580669279);
    }

    /**
     * Same removal as releaseRenderable; releaseRenderableC below is identical too.
     */
    void releaseRenderableB(RenderSettings settings) {
        if (this.modelInstance != null) {
            PathSegment position = this.sceneObject.computeWorldTransform().position;
            client.sceneManager.getScene((byte) -121).removeModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, this.clipFlags, (byte) -41);
            this.clipFlags = null;
            this.modelInstance = null;
        }
    }

    int getNegatedHeightC() {
        return -this.getModelHeight(1989435188);
    }

    void releaseRenderableC(RenderSettings settings) {
        if (this.modelInstance != null) {
            PathSegment position = this.sceneObject.computeWorldTransform().position;
            client.sceneManager.getScene((byte) 6).removeModel(this.modelInstance, this.layer, (int) position.x, (int) position.z, this.clipFlags, (byte) -1);
            this.clipFlags = null;
            this.modelInstance = null;
        }
    }

    /**
     * Fields are set before startMovement runs because it reads definitionLoader, locId,
     * cachedLocId and animation. cachedLocId starts at its reset value, so the first updateModel
     * sees a definition change. An explicit seqId marks the entity clipped, and delay applies only
     * in that case. movable needs dirty settings, an animatable definition and no alternate tiles.
     */
    LocEntity(RenderSettings settings, DefinitionLoader3 definitionLoader, ObjectDefinition3 def, int locType, int orientation, int layer,
            SceneEntity sceneObject, boolean useAltTiles, int seqId, int delay) {
        this.cachedLocId = 445913027;
        this.modelHeight = 0;
        this.clipped = false;
        this.modelReady = false;
        this.definitionLoader = definitionLoader;
        this.locId = 302754045 * def.id;
        this.locType = locType * 1781590037;
        this.orientation = orientation * 639278063;
        this.sceneObject = sceneObject;
        this.clipped = -1 != seqId;
        this.layer = (byte) layer;
        this.useAltTiles = useAltTiles;
        this.movable = settings.isDirty() && def.animatable && !this.useAltTiles;
        this.animation = new SequenceAnimationController(sceneObject, false);
        this.startMovement(false, seqId, 1, this.clipped ? delay : 0, 1682262140);
    }

    boolean isMovableC() {
        return this.movable;
    }

    /**
     * Same steps as refreshRenderer.
     */
    void updateModelRendererB(RenderSettings settings, ModelRenderer2 renderer, BoundingVolume bounds, int i, int i1, int i2, int i3, boolean z) {
        TemplateDefinition[] materials = renderer.getTextureSlots();
        Material[] materials2 = renderer.getMaterials();
        if ((null == sceneContext || sceneContext.needsRebuild) && (materials != null || materials2 != null)) {
            ObjectDefinition3 def = this.definitionLoader.getDefinition(-955839751 * this.locId, -79762354);
            if (def.morphIds != null) {
                def = def.resolveVariant(ScriptTables.clientVarp, 306660591 * client.displayMode == 1 ? ClientConfig.variantProvider : ScriptTables.clientVarp, (byte) 3);
            }

            if (null != def) {
                this.sceneContext = SceneContext.create(-2063394069 * client.cycle, true);
            }
        }

        if (this.sceneContext != null) {
            renderer.setTextureMap(bounds);
            if (z) {
                this.sceneContext.update(settings, client.cycle * -2063394069, materials, materials2, false);
            } else {
                this.sceneContext.clear(-2063394069 * client.cycle);
            }

            this.sceneContext.setBounds(this.layer, i, i1, i2, i3);
        }
    }

    /**
     * Pops one int and passes it to the varp store. The stack size is kept scaled, so the pop
     * subtracts the scaled step and then indexes with the decremented size.
     */
    static final void opSetVarbit(ScriptContext context, int unused) {
        VarpStore.varpStore.setValue(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 783733277);
    }

    /**
     * Pops a string and an int; the int selects an entry in the file index. The string's width,
     * measured with the icon sprites, is pushed back: the size is incremented and the value is
     * written at size minus one.
     */
    static final void opGetStringFromCache(ScriptContext context, byte unused) {
        String s = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
        int i = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        SpriteLoadRequest request = CameraSetupAction.loadFileData(LoginState.fileIndex, i, 0, (byte) 0);
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = request.stringWidth(s, IconSprites.icons, (byte) -28);
    }

    /**
     * The frame comes from the secondary slot when the context's flag is set and from the primary
     * slot otherwise; its component and panel are passed on with the context.
     */
    static final void opRunScript(ScriptContext context, int unused) {
        Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
        BufferSettings.setPendingStringCall(frame.component, frame.panel, context, 1271322052);
    }

    /**
     * Returns true once the slot's group has been loaded. A failed load leaves the cached flag
     * clear, so the next call retries the load instead of remembering the failure.
     */
    public static boolean loadTypeIfAbsent(int slot, int[] is, int unused) {
        if (ComponentRef.groupCached[slot]) {
            return true;
        } else {
            ComponentRef.panels[slot] = ComponentRef.loadGroup(slot, is, ComponentRef.panels[slot], false);
            if (null == ComponentRef.panels[slot]) {
                return false;
            } else {
                ComponentRef.groupCached[slot] = true;
                return true;
            }
        }
    }

    // Packed position: plane in bits 28+, x in bits 14-21, y in bits 0-7.
    static boolean decodeEntity(PacketBuffer bits, int slot, int unused) {
        // A 2-bit mode selects one of four updates for the player in slot. Only mode 0 creates a
        // player and returns true. Modes 1 to 3 rewrite the slot's packed session position and
        // return false.
        int mode = bits.readBits(2, -1854794308);
        if (0 == mode) {
            // A set bit means another update for the same slot comes first, decoded recursively
            // before this one's offsets are read.
            if (bits.readBits(1, 679288088) != 0) {
                decodeEntity(bits, slot, -850911217);
            }

            // Six-bit offsets give the tile within the 64-tile block named by the packed position.
            int dx = bits.readBits(6, 706293408);
            int dy = bits.readBits(6, -2113840497);
            // A set bit queues the slot in the pending index list, incrementing the scaled count
            // before writing.
            if (bits.readBits(1, 70229172) == 1) {
                PlayerSync.pendingIndices[(PlayerSync.pendingCount = -1526584725 + PlayerSync.pendingCount) * -1577962941 - 1] = slot;
            }

            // Adding a player to an occupied slot is rejected with an exception.
            if (client.players[slot] != null) {
                throw new RuntimeException();
            }

            SessionState session = PlayerSync.sessionStates[slot];
            Player player = client.players[slot] = new Player(client.sceneManager.getScene((byte) 4));

            player.seedValue = slot * 2118475669;
            if (null != PlayerSync.cachedAppearances[slot]) {
                player.decodeAppearance(PlayerSync.cachedAppearances[slot], (byte) 28);
            }

            player.setTargetAngle(session.barX * -1478969951, true, 443815672);
            player.controlFlags = session.barY * 969447331;

            // The level is in the top bits; x and y are 8-bit block coordinates.
            int packed = -808758971 * session.barHeight;
            int level = packed >> 28;
            int tx = packed >> 14 & 255;
            int ty = packed & 255;

            Location location = client.sceneManager.getBase((byte) -90);

            // Block coordinates times 64 plus the offset, minus the scene base. For example, tx
            // 50, dx 10 and base X 3136 give 10 + 3200 - 3136 = 74.
            int worldX = dx + (tx << 6) - 1532636785 * location.tileX;
            int worldY = dy + (ty << 6) - location.tileY * -438699449;
            player.primaryFlag = session.flagX;
            player.displayFlag = session.flagY;
            player.pathMoveTypes[0] = PlayerSync.facingDirs[slot];

            player.level = player.renderPlane = (byte) level;
            // On a bridge tile the render plane is raised by one while the logical level stays the
            // same.
            if (client.sceneManager.getTileFlags(1521640627).isLayerOneBridge(worldX, worldY, -1850612980)) {
                ++player.renderPlane;
            }

            player.teleport(worldX, worldY, -1445736885);

            // The session state is consumed once the player exists.
            PlayerSync.sessionStates[slot] = null;
            return true;
        } else if (mode == 1) {
            // Adds a 2-bit rotation to the plane modulo 4 and keeps the low 28 bits. For example,
            // plane 3 plus 2 gives 1.
            int rot = bits.readBits(2, 685485905);
            int packed = PlayerSync.sessionStates[slot].barHeight * -808758971;

            PlayerSync.sessionStates[slot].barHeight = 1439340941 * ((packed & 268435455) + ((packed >> 28) + rot & 3) * 268435456);
            return false;
        } else if (2 == mode) {
            // Bits 3-4 rotate the plane, and the low 3 bits pick one of eight neighbouring blocks:
            // 0 is (-1,-1), 1 (0,-1), 2 (+1,-1), 3 (-1,0), 4 (+1,0), 5 (-1,+1), 6 (0,+1) and 7
            // (+1,+1).
            int moveCode = bits.readBits(5, 1337900482);

            int rotation = moveCode >> 3 & 3;
            int step = moveCode & 7;
            int packed = -808758971 * PlayerSync.sessionStates[slot].barHeight;

            if (!PlayerSync.assertionsOff && (PlayerSync.facingDirs[slot] < 0 || PlayerSync.facingDirs[slot] > 3)) {
                throw new AssertionError();
            }

            int newPlane = rotation + (packed >> 28) & 3;
            int x = packed >> 14 & 0xFF;
            int y = packed & 0xFF;
            if (step == 0) {
                --x;
                --y;
            }

            if (1 == step) {
                --y;
            }

            if (step == 2) {
                ++x;
                --y;
            }

            if (3 == step) {
                --x;
            }

            if (4 == step) {
                ++x;
            }

            if (step == 5) {
                --x;
                ++y;
            }

            if (step == 6) {
                ++y;
            }

            if (step == 7) {
                ++x;
                ++y;
            }

            WidgetInfo.findById(ColorFilterMatcher.getScriptModes((byte) -125), PlayerSync.facingDirs[slot], 446388438);

            // Repacks as plane times 2^28, plus x shifted by 14, plus y, then stores it through
            // the multiplier.
            PlayerSync.sessionStates[slot].barHeight = 1439340941 * (y + (newPlane * 268435456 + (x << 14)));
            return false;
        } else {
            // A 20-bit field: bits 18-19 give a level, 16-17 a plane rotation, 8-15 an x delta and
            // 0-7 a y delta.
            int packed = bits.readBits(20, -2006022759);

            int level = packed >> 18 & 3;
            int rotation = packed >> 16 & 3;
            int dx = packed >> 8 & 0xFF;
            int dy = packed & 0xFF;
            int current = -808758971 * PlayerSync.sessionStates[slot].barHeight;

            // The facing entry becomes the level minus one; a level of 0 gives -1, which fails the
            // range check while assertions are on.
            PlayerSync.facingDirs[slot] = (byte) (level - 1);
            if (!PlayerSync.assertionsOff && (PlayerSync.facingDirs[slot] < 0 || PlayerSync.facingDirs[slot] > 3)) {
                throw new AssertionError();
            } else {
                int newPlane = rotation + (current >> 28) & 3;
                // The deltas wrap within 0-255, and the mask also drops the plane bits that the
                // shift carries down. For example, x 250 plus 10 gives 260 & 255 = 4.
                int newX = dx + (current >> 14) & 0xFF;
                int newY = current + dy & 0xFF;

                WidgetInfo.findById(ColorFilterMatcher.getScriptModes((byte) -16), level - 1, -476690483);

                PlayerSync.sessionStates[slot].barHeight = 1439340941 * (newY + newX * 16384 + newPlane * 268435456);
                return false;
            }
        }
    }
}
