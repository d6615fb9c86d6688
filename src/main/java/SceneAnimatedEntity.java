/**
 * A static scene object whose model is built from a model definition looked up by objectId, and
 * which can play an animation sequence through an AnimationController created in the constructor.
 * The model-building overrides call buildModel, which gathers the definition, the height grids of
 * this level and the next one up, and the world position. It passes the controller to the loader
 * only while its sequence is still running. attachModelParts then pushes the model's texture slots
 * and materials into a SceneContext that is created lazily and replaced when flagged. The methods
 * that return a CollisionTester also cache the model's animating flag and index count, which later
 * answer isBlocking, isSolid and getCollisionHeight.
 */
public class SceneAnimatedEntity extends SceneObjectBase {

    /**
     * Starts true and is overwritten from the model each time a CollisionTester is built;
     * isBlocking, isDoor, isSolid and isRotatable all report it.
     */
    boolean animating;
    /**
     * Held in scaled form: it is set to non-zero exactly when the constructor's delay is non-zero.
     * Every read multiplies by 1275863207 to test for non-zero and by 1627731968 for lighting, so
     * new reads must use the same factors.
     */
    int animationDelay;
    int orientation;
    /**
     * Holds the built model's index count in scaled form and is 0 until the first build;
     * getCollisionHeight and getRotationOffset both unscale it with 374777511.
     */
    int frameCount;
    int objectId;
    /**
     * Stays null until attachModelParts meets a model with texture slots or materials;
     * releaseModel, clearRenderer and clearRendererB release it but keep the reference.
     */
    SceneContext sceneContext;
    /**
     * Null when the definition has no sequence, in which case every animator query treats the
     * object as idle.
     */
    AnimationController animationController;

    public final boolean isAnimating() {
        // Gives true only when a controller exists and hasDelay reports false; with no controller
        // the result is false.
        if (null != this.animationController && !this.animationController.hasDelay(-603681648)) {
            return true;
        }
        return false;
    }

    @Override
    boolean isSolidFor(byte dummy) {
        return false;
    }

    public final boolean isAnimatingAlt(int dummy) {
        // Same test as isAnimating, with a different argument passed to hasDelay.
        if (null != this.animationController && !this.animationController.hasDelay(-968589622)) {
            return true;
        }
        return false;
    }

    public final boolean isAnimatingSecondary() {
        if (null != this.animationController && !this.animationController.hasDelay(-1954561661)) {
            return true;
        }
        return false;
    }

    @Override
    final void updateState() {
        // This object type does not support this call, and it always fails, so callers must not
        // route updates here.
        throw new IllegalStateException();
    }

    @Override
    void resetState(RenderSettings settings) {
        // Rebuilds the model with flags 0 and refreshes the scene context from it; if the
        // definition yields no model, nothing changes.
        ModelRenderer2 model = this.buildModel(settings, 0, this.objectId * -641237043, 1735617356);
        if (null != model) {
            this.attachModelParts(settings, model, this.getBoundsCopy(), -1300214262);
        }
    }

    public final void setAnimatorFrame(int amount, int dummy) {
        // Advancing stops once the sequence is done, so calls made after the end have no effect.
        if (this.animationController != null && !this.animationController.isSequenceDone(1318949208)) {
            this.animationController.advance(amount, 410896189);
        }
    }

    @Override
    final boolean isInteractable(int dummy) {
        return false;
    }

    public final boolean isAnimatorIdle(int dummy) {
        // Reports idle when there is no controller, which is the opposite of the test that guards
        // advance.
        return this.animationController == null || this.animationController.isSequenceDone(-38515865);
    }

    ModelRenderer2 buildModel(RenderSettings settings, int flags, int id, int dummy) {
        // Looks up the definition by the id argument, not by this.objectId, so the caller decides
        // which definition is built.
        ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef(id, 1788417237);
        AbstractTileGrid lowerGrid = this.renderContext.heightMaps[this.level];
        // An upper grid is passed only when level is under 3; from level 3 up it is null.
        AbstractTileGrid upperGrid = this.level < 3 ? this.renderContext.heightMaps[this.level + 1] : null;
        // The world position is truncated to int before being handed to the loader.
        PathSegment segment = this.computeWorldTransform().position;
        // The controller goes to the loader only while its sequence runs, so a finished or absent
        // sequence yields the unanimated model.
        if (null != this.animationController && !this.animationController.isSequenceDone(-1254494537)) {
            return definition.loadModelCached(settings, flags, true, lowerGrid, upperGrid, (int) segment.x, (int) segment.y, (int) segment.z, this.animationController, (byte) 2, 622568115);
        } else {
            return definition.loadModelCached(settings, flags, true, lowerGrid, upperGrid, (int) segment.x, (int) segment.y, (int) segment.z, (AnimationController) null, (byte) 2, -259215451);
        }
    }

    @Override
    CollisionTester buildModel(RenderSettings settings, int dummy) {
        // Flags are always 2048, plus 5 when animationDelay is non-zero; for example, a zero delay
        // gives 2048 and any other delay gives 2053.
        ModelRenderer2 model = this.buildModel(settings, (0 != this.animationDelay * 1275863207 ? 5 : 0) | 2048, this.objectId * -641237043, 1735617356);
        if (model == null) {
            return null;
        } else {
            if (this.animationDelay * 1275863207 != 0) {
                // Lighting is applied only when there is a delay, using the delay's second scaling
                // factor.
                model.setLighting(this.animationDelay * 1627731968);
            }

            // The same bounds copy goes first to attachModelParts and then to drawModel, so both
            // work on one volume.
            BoundingVolume bounds = this.getBoundsCopy();
            this.attachModelParts(settings, model, bounds, -506135429);
            // The tester is taken from the pool before drawing and is what the method returns.
            CollisionTester tester = LoadingScreen.obtainPooled(false, (byte) -16);
            model.drawModel(bounds, this.renderables[0], 0);
            // The material is set only when a scene context exists; attachModelParts leaves it
            // null for a model with no slots and no materials.
            if (null != this.sceneContext) {
                settings.setMaterial(this.sceneContext.getModel());
            }

            // Caches the model's animating flag and its index count, which the collision and
            // blocking queries read later.
            this.animating = model.isAnimating();
            this.frameCount = model.getIndexCount() * -631725801;
            model.getTextureId();
            return tester;
        }
    }

    @Override
    void applyPlacement(RenderSettings settings, byte dummy) {
        // After the model is built, a dummy of zero or more returns before attaching, so only a
        // negative byte refreshes the scene context.
        ModelRenderer2 model = this.buildModel(settings, 0, this.objectId * -641237043, 1735617356);
        if (null != model) {
            if (dummy >= 0) {
                return;
            }

            this.attachModelParts(settings, model, this.getBoundsCopy(), -835158961);
        }
    }

    public final void setAnimatorSequence(int amount) {
        // Same guarded advance as setAnimatorFrame.
        if (this.animationController != null && !this.animationController.isSequenceDone(-1548660657)) {
            this.animationController.advance(amount, -602227021);
        }
    }

    @Override
    public BoundsSphere createModelForView(RenderSettings settings) {
        return null;
    }

    @Override
    boolean checkPlacement(RenderSettings settings, int x, int y, int z) {
        return false;
    }

    @Override
    void onAdded(RenderSettings settings) {
        // Performs the same build-and-attach step as resetState.
        ModelRenderer2 model = this.buildModel(settings, 0, this.objectId * -641237043, 1735617356);
        if (null != model) {
            this.attachModelParts(settings, model, this.getBoundsCopy(), -1511956678);
        }
    }

    @Override
    final void renderAt(RenderSettings settings, SceneEntity other, int x, int y, int z, boolean flag, int dummy) {
        throw new IllegalStateException();
    }

    public final boolean isAnimatorReady() {
        // True with no controller or when the sequence is done.
        return this.animationController == null || this.animationController.isSequenceDone(-1496389096);
    }

    @Override
    boolean isAnimated() {
        return false;
    }

    @Override
    boolean isMovable() {
        return false;
    }

    @Override
    boolean isHidden() {
        return false;
    }

    @Override
    CollisionTester buildTemplate(RenderSettings settings) {
        // Follows the same steps as buildModel(settings, dummy), differing only in the pool and
        // attach arguments; buildOutline and buildRenderGeometry repeat them too, so any change
        // must be copied to all four.
        ModelRenderer2 model = this.buildModel(settings, (0 != this.animationDelay * 1275863207 ? 5 : 0) | 2048, this.objectId * -641237043, 1735617356);
        if (model == null) {
            return null;
        } else {
            if (this.animationDelay * 1275863207 != 0) {
                model.setLighting(this.animationDelay * 1627731968);
            }

            BoundingVolume bounds = this.getBoundsCopy();
            this.attachModelParts(settings, model, bounds, -728618742);
            CollisionTester tester = LoadingScreen.obtainPooled(false, (byte) -23);
            model.drawModel(bounds, this.renderables[0], 0);
            if (null != this.sceneContext) {
                settings.setMaterial(this.sceneContext.getModel());
            }

            this.animating = model.isAnimating();
            this.frameCount = model.getIndexCount() * -631725801;
            model.getTextureId();
            return tester;
        }
    }

    @Override
    boolean isBlocking() {
        // Reports the cached animating flag, which is true from construction until a build
        // overwrites it.
        return this.animating;
    }

    @Override
    boolean isDoor() {
        return this.animating;
    }

    @Override
    public int getCollisionHeight() {
        // Returns 0 before any model has been built, because frameCount starts at 0.
        return this.frameCount * 374777511;
    }

    @Override
    public int getRotationOffset(byte dummy) {
        return this.frameCount * 374777511;
    }

    @Override
    public BoundsSphere createModelForPlacement(RenderSettings settings) {
        return null;
    }

    @Override
    public BoundsSphere createRenderable(RenderSettings settings) {
        return null;
    }

    @Override
    CollisionTester buildOutline(RenderSettings settings) {
        // Uses the same build, light, attach, draw and cache sequence as buildTemplate.
        ModelRenderer2 model = this.buildModel(settings, (0 != this.animationDelay * 1275863207 ? 5 : 0) | 2048, this.objectId * -641237043, 1735617356);
        if (model == null) {
            return null;
        } else {
            if (this.animationDelay * 1275863207 != 0) {
                model.setLighting(this.animationDelay * 1627731968);
            }

            BoundingVolume bounds = this.getBoundsCopy();
            this.attachModelParts(settings, model, bounds, -2030285211);
            CollisionTester tester = LoadingScreen.obtainPooled(false, (byte) 7);
            model.drawModel(bounds, this.renderables[0], 0);
            if (null != this.sceneContext) {
                settings.setMaterial(this.sceneContext.getModel());
            }

            this.animating = model.isAnimating();
            this.frameCount = model.getIndexCount() * -631725801;
            model.getTextureId();
            return tester;
        }
    }

    @Override
    final void setRotationIndex(int dummy) {
        throw new IllegalStateException();
    }

    @Override
    boolean isSolid() {
        return this.animating;
    }

    @Override
    boolean canFitAt(RenderSettings settings, int x, int y) {
        return false;
    }

    public SceneAnimatedEntity(RenderContext2 context, int objectId, int frame, int level, int plane, int x, int y, int z, int minX, int minZ, int maxX, int maxZ, int delay, boolean forceMode, int orientation) {
        // Passes the level, plane, position and min/max bounds to the base class with a false
        // flag.
        super(context, level, plane, x, y, z, minX, minZ, maxX, maxZ, false, (byte) 0);
        // Defaults are set here before delay, orientation and id are stored below.
        this.animating = true;
        this.animationDelay = 0;
        this.orientation = 0;
        this.frameCount = 0;
        // Stored scaled; every read of objectId multiplies by -641237043, so new reads must do the
        // same.
        this.objectId = objectId * -1987476219;
        this.animationDelay = delay * 434603799;
        this.orientation = orientation * 1558986209;
        // Looks up the definition with the unscaled id, the same one buildModel receives later.
        ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef(this.objectId * -641237043, -108548062);
        // The definition's scale field, once unscaled, serves as the sequence id; -1 means no
        // animation, and the controller then stays null.
        int sequenceId = definition.scale * 996477149;
        if (sequenceId != -1) {
            this.animationController = new SequenceAnimationController(this, false);
            // mode 1 when forced, otherwise 0 for loopable definitions and 2 for the rest
            int mode = definition.interruptible ? 0 : 2;
            if (forceMode) {
                mode = 1;
            }

            // Starts the sequence at the given frame with the chosen mode.
            this.animationController.playSequenceSimple(sequenceId, frame, mode, false, -1103991707);
        }

        // Allocates one slot whether or not an animation was set up.
        this.allocateSlots(1, -1839257911);
    }

    @Override
    boolean canReachAt(RenderSettings settings, int x, int y) {
        return false;
    }

    @Override
    final boolean isWallLike() {
        return false;
    }

    @Override
    final boolean isTransparent() {
        return false;
    }

    @Override
    final void drawAt(RenderSettings settings, SceneEntity other, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final void clearState() {
        throw new IllegalStateException();
    }

    @Override
    CollisionTester buildRenderGeometry(RenderSettings settings) {
        ModelRenderer2 model = this.buildModel(settings, (0 != this.animationDelay * 1275863207 ? 5 : 0) | 2048, this.objectId * -641237043, 1735617356);
        if (model == null) {
            return null;
        } else {
            if (this.animationDelay * 1275863207 != 0) {
                model.setLighting(this.animationDelay * 1627731968);
            }

            BoundingVolume bounds = this.getBoundsCopy();
            this.attachModelParts(settings, model, bounds, -864875329);
            CollisionTester tester = LoadingScreen.obtainPooled(false, (byte) -45);
            model.drawModel(bounds, this.renderables[0], 0);
            if (null != this.sceneContext) {
                settings.setMaterial(this.sceneContext.getModel());
            }

            this.animating = model.isAnimating();
            this.frameCount = model.getIndexCount() * -631725801;
            model.getTextureId();
            return tester;
        }
    }

    void attachModelParts(RenderSettings settings, ModelRenderer2 model, BoundingVolume bounds, int dummy) {
        model.setTextureMap(bounds);
        TemplateDefinition[] slots = model.getTextureSlots();
        Material[] materials = model.getMaterials();
        // A context is created when none exists or the current one has needsRebuild set, but only
        // if the model has slots or materials; a model with neither leaves a null context null.
        if ((null == this.sceneContext || this.sceneContext.needsRebuild) && (null != slots || null != materials)) {
            this.sceneContext = SceneContext.create(client.cycle * -2063394069, true);
        }

        if (null != this.sceneContext) {
            // Every attach updates the context with the current cycle, then sets its bounds from
            // the level and tile range.
            this.sceneContext.update(settings, client.cycle * -2063394069, slots, materials, false);
            this.sceneContext.setBounds(this.level, this.tileX0, this.tileX1, this.tileZ0, this.tileZ1);
        }

    }

    public final void setAnimatorSpeed(int amount) {
        // Same guarded advance as setAnimatorFrame.
        if (this.animationController != null && !this.animationController.isSequenceDone(-1811308688)) {
            this.animationController.advance(amount, -1207673942);
        }
    }

    @Override
    void onRemoved(RenderSettings settings) {
        // Performs the same build-and-attach step as resetState and onAdded.
        ModelRenderer2 model = this.buildModel(settings, 0, this.objectId * -641237043, 1735617356);
        if (null != model) {
            this.attachModelParts(settings, model, this.getBoundsCopy(), -750622156);
        }
    }

    public final void setAnimatorStep(int amount) {
        // Same guarded advance as setAnimatorFrame.
        if (this.animationController != null && !this.animationController.isSequenceDone(-1020867872)) {
            this.animationController.advance(amount, -1632216387);
        }
    }

    ModelRenderer2 buildModelB(RenderSettings settings, int flags, int id) {
        // Repeats buildModel without its final argument, using the same grid, position and
        // controller choice.
        ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef(id, -1255948961);
        AbstractTileGrid lowerGrid = this.renderContext.heightMaps[this.level];
        AbstractTileGrid upperGrid = this.level < 3 ? this.renderContext.heightMaps[this.level + 1] : null;
        PathSegment segment = this.computeWorldTransform().position;
        if (null != this.animationController && !this.animationController.isSequenceDone(774672351)) {
            return definition.loadModelCached(settings, flags, true, lowerGrid, upperGrid, (int) segment.x, (int) segment.y, (int) segment.z, this.animationController, (byte) 2, 571396161);
        } else {
            return definition.loadModelCached(settings, flags, true, lowerGrid, upperGrid, (int) segment.x, (int) segment.y, (int) segment.z, (AnimationController) null, (byte) 2, 590106023);
        }
    }

    @Override
    public BoundsSphere buildRenderableAt(RenderSettings settings, byte dummy) {
        return null;
    }

    public final boolean isAnimatingTertiary() {
        // Same hasDelay test as isAnimating, with its own argument.
        if (null != this.animationController && !this.animationController.hasDelay(-1042143595)) {
            return true;
        }
        return false;
    }

    @Override
    boolean isRotatable(int dummy) {
        return this.animating;
    }

    @Override
    boolean canOccupyAt(RenderSettings settings, int x, int y) {
        return false;
    }

    public final boolean isAnimatingQuaternary() {
        // Same hasDelay test as isAnimating, with its own argument.
        if (null != this.animationController && !this.animationController.hasDelay(250576120)) {
            return true;
        }
        return false;
    }

    public void releaseModel(byte dummy) {
        // The reference survives release, so a later attachModelParts keeps using this context
        // unless its needsRebuild flag is set.
        if (null != this.sceneContext) {
            this.sceneContext.release();
        }

    }

    public final boolean isAnimatorDone() {
        // True with no controller or when the sequence is done.
        return this.animationController == null || this.animationController.isSequenceDone(-109921574);
    }

    ModelRenderer2 buildModelC(RenderSettings settings, int flags, int id) {
        // Repeats buildModel without its final argument.
        ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef(id, 649928089);
        AbstractTileGrid lowerGrid = this.renderContext.heightMaps[this.level];
        AbstractTileGrid upperGrid = this.level < 3 ? this.renderContext.heightMaps[this.level + 1] : null;
        PathSegment segment = this.computeWorldTransform().position;
        if (null != this.animationController && !this.animationController.isSequenceDone(1001025247)) {
            return definition.loadModelCached(settings, flags, true, lowerGrid, upperGrid, (int) segment.x, (int) segment.y, (int) segment.z, this.animationController, (byte) 2, -926062384);
        } else {
            return definition.loadModelCached(settings, flags, true, lowerGrid, upperGrid, (int) segment.x, (int) segment.y, (int) segment.z, (AnimationController) null, (byte) 2, 1612252329);
        }
    }

    public int getRotation(int dummy) {
        // Unscales the stored orientation; an orientation of 0 passed to the constructor gives 0.
        return this.orientation * 598787617;
    }

    void attachModelPartsB(RenderSettings settings, ModelRenderer2 model, BoundingVolume bounds) {
        // Repeats attachModelParts, including the lazy create and the rebuild check.
        model.setTextureMap(bounds);
        TemplateDefinition[] slots = model.getTextureSlots();
        Material[] materials = model.getMaterials();
        if ((null == this.sceneContext || this.sceneContext.needsRebuild) && (null != slots || null != materials)) {
            this.sceneContext = SceneContext.create(client.cycle * -2063394069, true);
        }

        if (null != this.sceneContext) {
            this.sceneContext.update(settings, client.cycle * -2063394069, slots, materials, false);
            this.sceneContext.setBounds(this.level, this.tileX0, this.tileX1, this.tileZ0, this.tileZ1);
        }

    }

    void attachModelPartsC(RenderSettings settings, ModelRenderer2 model, BoundingVolume bounds) {
        // Repeats attachModelParts, including the lazy create and the rebuild check.
        model.setTextureMap(bounds);
        TemplateDefinition[] slots = model.getTextureSlots();
        Material[] materials = model.getMaterials();
        if ((null == this.sceneContext || this.sceneContext.needsRebuild) && (null != slots || null != materials)) {
            this.sceneContext = SceneContext.create(client.cycle * -2063394069, true);
        }

        if (null != this.sceneContext) {
            this.sceneContext.update(settings, client.cycle * -2063394069, slots, materials, false);
            this.sceneContext.setBounds(this.level, this.tileX0, this.tileX1, this.tileZ0, this.tileZ1);
        }

    }

    public void clearRenderer() {
        // Same release as releaseModel; the reference is kept.
        if (null != this.sceneContext) {
            this.sceneContext.release();
        }

    }

    public void clearRendererB() {
        // Same release as releaseModel; the reference is kept.
        if (null != this.sceneContext) {
            this.sceneContext.release();
        }

    }
}
