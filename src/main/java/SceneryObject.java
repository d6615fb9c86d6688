/**
 * Represents one placed piece of scenery in the wall scene and the model that draws it. The
 * constructor looks up the object definition, builds the model and an optional effect node through
 * buildModel against the level's heightmaps, and keeps both. Most overrides answer from
 * renderModel or the two size bytes, and fall back to a fixed value when no model was built. The
 * effect methods hand pendingEffect, or a newly built effect, to the scene's addModel or
 * removeModel. Bounds are built on first request and then kept, and the 0x10000 highlight bit set
 * at construction is cleared by updateState, setRotationIndex and clearState.
 */
public class SceneryObject extends WallSceneEntity implements ObjectInfo {
    /**
     * True only when the renderer reports dirty, the definition is animatable, the object is not
     * mirrored and the effects setting is non-zero; the effect methods rebuild an effect only
     * while this is set.
     */
    boolean hasSubModel;
    /**
     * Null when buildModel returned null; every query below then falls back to a fixed answer
     * instead of touching the model.
     */
    ModelRenderer2 renderModel;
    /**
     * Second half of the pair built by the constructor; the first effect method to run takes it
     * and sets this field to null, so it is handed over at most once.
     */
    ModelNode pendingEffect;
    // stored encoded; read back through the multiplier below
    int locId;
    /**
     * Asked for the definition on every build rather than keeping the definition object, so each
     * rebuild resolves locId again.
     */
    DefinitionLoader3 definitionLoader;
    /**
     * Holds shapeX cut to a byte; it is passed to getCachedModel after sizeY and reported by
     * getSizeX, getWidth and getWidthAlt.
     */
    byte sizeX;
    /**
     * Switches the heightmaps used for building to altTiles and heightMaps[0], and forces both
     * hasCollisionFlag and hasSubModel to false.
     */
    boolean mirrored;
    boolean hasHighlight;
    /**
     * Chooses which pooled collision tester the build methods obtain.
     */
    boolean hasCollisionFlag;
    /**
     * Holds shapeY cut to a byte; it serves as the first shape argument both to orientationFlag
     * and to getCachedModel.
     */
    byte sizeY;
    /**
     * Built once by the first bounds request and then returned as is; nothing in this class resets
     * it, so later model changes do not refresh it.
     */
    BoundsSphere boundsSphere;
    /** The scene graph the object was placed in: the renderContext it was built with. */
    final RenderContext2 scene;
    /**
     * Indexed by rotation & 3 for the two matching shape types, giving one of four single bits.
     */
    static int[] orientationOffsets = {16, 32, 64, 128};
    /**
     * Indexed the same way for every other shape type, giving the low four bits.
     */
    static int[] orientationOffsetsAlt = {1, 2, 4, 8};

    @Override
    public int getSizeX(int unused) {
        return sizeX;
    }

    @Override
    public BoundsSphere buildRenderableAt(RenderSettings renderer, byte unused) {
        // The position is read before the null check, so it is computed even when cached bounds
        // are returned.
        PathSegment translation = computeWorldTransform().position;
        if (boundsSphere == null) {
            // Bounds come from the model found with flags 0, which reuses renderModel when the
            // renderer's flag check passes.
            boundsSphere = RemoveModelAction.createBounds((int) translation.x, (int) translation.y, (int) translation.z, findModel(renderer, 0, 2129447647), 2052472872);
        }
        return boundsSphere;
    }

    public SceneryObject(RenderContext2 scene, RenderSettings renderer, DefinitionLoader3 definitionLoader, ObjectDefinition3 definition, int x, int z, int plane, int worldX, int worldZ, boolean mirrored, int shapeY, int shapeX, boolean highlighted) {
        // Shape Y acts as the type and shape X as the rotation: with shapeY a matching type and
        // shapeX 5, the index is 5 & 3 = 1 and the flag is 32.
        super(scene, plane, worldX, worldZ, x, z, orientationFlag(shapeY, shapeX));
        this.scene = scene;
        this.definitionLoader = definitionLoader;
        // Every read multiplies back by 463292237, so any new access must do the same.
        locId = definition.id * -1632614423;
        this.mirrored = mirrored;
        sizeY = (byte) shapeY;
        sizeX = (byte) shapeX;
        // The definition's renderFlags are read back through their multiplier; any non-zero value
        // enables the flag unless the object is mirrored.
        hasCollisionFlag = definition.renderFlags * -1158436491 != 0 && !mirrored;
        hasHighlight = highlighted;
        // The global effects setting is checked once here; changing it later does not alter this
        // object.
        hasSubModel = renderer.isDirty() && definition.animatable && !this.mirrored && SettingsHolder.settings.effectsSetting.getValue(-844727488) != 0;
        // Flags start at 2048; highlighting adds 0x10000 and a resized definition adds 0x80000, so
        // both give 0x90800.
        int flags = 2048;
        if (hasHighlight) {
            flags |= 0x10000;
        }
        if (definition.resized) {
            flags |= 0x80000;
        }
        // Passing hasSubModel asks for the effect node in the same build, so the first effect call
        // can use it without building again.
        Pair pair = buildModel(renderer, flags, hasSubModel, -814192480);
        // A null pair leaves both renderModel and pendingEffect null.
        if (null != pair) {
            renderModel = (ModelRenderer2) pair.first;
            pendingEffect = (ModelNode) pair.second;
            if (hasHighlight || definition.resized) {
                // The model is replaced by copy's result under the same flags before any clip is
                // applied, so setClip acts on that result.
                renderModel = renderModel.copy((byte) 0, flags, false);
                if (definition.resized) {
                    RandomSize dimensions = client.environment.getDimensions((byte) 121);
                    // Each environment dimension is passed through its own multiplier before it
                    // reaches setClip.
                    renderModel.setClip(dimensions.width * -1690411727, dimensions.height * 2015049643, dimensions.depth * 325050251, dimensions.kind * 1159814591);
                }
            }
        }
        // The collision build methods below draw into renderables[0].
        allocateSlots(1, -421898646);
    }

    @Override
    public int getRotationOffset(byte unused) {
        if (renderModel != null) {
            // Reports the model size, or 0 without a model.
            return renderModel.getSize();
        }
        return 0;
    }

    ModelRenderer2 findModel(RenderSettings renderer, int flags, int unused) {
        // The stored model is reused only when queryLimitD on its flags against the requested
        // flags returns 0; otherwise a new model is built without effect and is not stored.
        if (renderModel != null && renderer.queryLimitD(renderModel.getFlags(), flags) == 0) {
            return renderModel;
        }
        Pair pair = buildModel(renderer, flags, false, 1595832219);
        if (pair != null) {
            return (ModelRenderer2) pair.first;
        }
        return null;
    }

    Pair buildModel(RenderSettings renderer, int flags, boolean withEffect, int unused) {
        // The id is decoded from locId, as in getLocId.
        ObjectDefinition3 definition = definitionLoader.getDefinition(463292237 * locId, -560973265);
        AbstractTileGrid heightmap;
        AbstractTileGrid upperHeightmap;
        // A mirrored object builds on altTiles for its level with heightMaps[0] as the upper grid.
        if (mirrored) {
            heightmap = scene.altTiles[level];
            upperHeightmap = scene.heightMaps[0];
        } else {
            heightmap = scene.heightMaps[level];
            // Only levels 0 to 2 have a level above them, so level 2 takes heightMaps[3] and level
            // 3 gets no upper grid.
            if (level < 3) {
                upperHeightmap = scene.heightMaps[1 + level];
            } else {
                upperHeightmap = null;
            }
        }
        // The world position gives getCachedModel its x, y and z.
        PathSegment translation = computeWorldTransform().position;
        return (definition.getCachedModel(renderer, flags, sizeY, sizeX, heightmap, upperHeightmap, (int) translation.x, (int) translation.y, (int) translation.z, withEffect, null, (byte) 0));
    }

    @Override
    void updateState() {
        // Clears both the highlight field and the 0x10000 bit the constructor put into the model
        // flags, so they stay in step.
        hasHighlight = false;
        if (renderModel != null) {
            renderModel.setFlags(renderModel.getFlags() & ~0x10000);
        }
    }

    @Override
    public int getCollisionHeight() {
        if (renderModel != null) {
            return renderModel.getSize();
        }
        return 0;
    }

    @Override
    void applyPlacement(RenderSettings renderer, byte unused) {
        /* empty */
    }

    @Override
    boolean checkPlacement(RenderSettings renderer, int x, int y, int unused) {
        // Hit tests ask for a model with flags 131072 and test the point against this entity's
        // matrix; without a model they report no hit.
        ModelRenderer2 model = findModel(renderer, 131072, 2139434221);
        if (model == null) {
            return false;
        }
        return model.intersects(x, y, getMatrix(), false, 0);
    }

    @Override
    boolean isInteractable(int unused) {
        // The highlight field backs isInteractable, isHighlighted and isWallLike alike.
        return hasHighlight;
    }

    @Override
    void resetState(RenderSettings renderer) {
        /* empty */
    }

    @Override
    void setRotationIndex(int unused) {
        // Same clearing as updateState.
        hasHighlight = false;
        if (renderModel != null) {
            renderModel.setFlags(renderModel.getFlags() & ~0x10000);
        }
    }

    @Override
    public int getLocId(int unused) {
        // Decodes the stored locId; getLocIdValue gives the same result.
        return locId * 463292237;
    }

    @Override
    boolean isTransparent() {
        // With no model it answers true, and otherwise the opposite of the model's own
        // isTransparent.
        if (renderModel == null) {
            return true;
        }
        return !renderModel.isTransparent();
    }

    @Override
    boolean isHighlighted() {
        return hasHighlight;
    }

    @Override
    public void releaseModel(int unused) {
        if (null != renderModel) {
            // Only the model's cache is cleared; the model itself stays in place.
            renderModel.clearCache();
        }
    }

    // picks the wall flag bit for the given shape and rotation: the corner shapes 3 and 1 take the
    // diagonal table, as in ComponentRef.getRotationOffset; the constructor stores it as placementFlags
    static int orientationFlag(int type, int rotation) {
        // Both shape values are read back through the ScriptEnumC multiplier before they are
        // compared. For example, a matching type with rotation 6 gives index 2 and flag 64,
        // and any other type gives flag 4.
        if (-1642219389 * ScriptEnumC.THREE.value != type && type != ScriptEnumC.ONE.value * -1642219389) {
            // rotation & 3 keeps the index in 0 to 3 for any int, negative ones included.
            return orientationOffsetsAlt[rotation & 3];
        }
        return orientationOffsets[rotation & 3];
    }

    @Override
    public int getHeightAltValue() {
        return sizeY;
    }

    @Override
    public void submitEffect(RenderSettings renderer, int unused) {
        Object o = null;
        ModelNode effect;
        // A pending effect is used once and cleared; with no sub-model the field is used as it is,
        // so after the first call nothing is added; otherwise the effect is rebuilt with flags
        // 262144 and only the pair's second half is kept.
        if (pendingEffect != null || !hasSubModel) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            Pair pair = buildModel(renderer, 262144, true, 314518918);
            effect = pair != null ? (ModelNode) pair.second : null;
        }
        // Only x and z of the position reach the scene, with the entity's level.
        PathSegment translation = computeWorldTransform().position;
        if (effect != null) {
            scene.addModel(effect, level, (int) translation.x, (int) translation.z, null, -933509576);
        }
    }

    @Override
    public void submitEffectAlt(RenderSettings renderer, int unused) {
        Object o = null;
        ModelNode effect;
        // Chooses the effect exactly as submitEffect does, including clearing pendingEffect, but
        // passes it to removeModel.
        if (pendingEffect != null || !hasSubModel) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            Pair pair = buildModel(renderer, 262144, true, 522671701);
            effect = pair != null ? (ModelNode) pair.second : null;
        }
        PathSegment translation = computeWorldTransform().position;
        if (effect != null) {
            scene.removeModel(effect, level, (int) translation.x, (int) translation.z, null, (byte) -78);
        }
    }

    @Override
    public int getLocIdValue() {
        return 463292237 * locId;
    }

    @Override
    public int getWidthAlt() {
        return sizeX;
    }

    @Override
    public int getWidth() {
        return sizeX;
    }

    @Override
    public boolean isAnimatedFlag() {
        // isAnimatedFlag, isAnimated and isCached all report hasSubModel.
        return hasSubModel;
    }

    @Override
    public boolean isAnimated() {
        return hasSubModel;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public void submitEffect(RenderSettings renderer) {
        Object o = null;
        ModelNode effect;
        // Same effect choice and addModel call as submitEffect(RenderSettings, int).
        if (pendingEffect != null || !hasSubModel) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            Pair pair = buildModel(renderer, 262144, true, -1087121804);
            effect = pair != null ? (ModelNode) pair.second : null;
        }
        PathSegment translation = computeWorldTransform().position;
        if (effect != null) {
            scene.addModel(effect, level, (int) translation.x, (int) translation.z, null, -878946111);
        }
    }

    @Override
    public void queueEffect(RenderSettings renderer) {
        Object o = null;
        ModelNode effect;
        // Same effect choice and addModel call as submitEffect.
        if (pendingEffect != null || !hasSubModel) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            Pair pair = buildModel(renderer, 262144, true, -232367157);
            effect = pair != null ? (ModelNode) pair.second : null;
        }
        PathSegment translation = computeWorldTransform().position;
        if (effect != null) {
            scene.addModel(effect, level, (int) translation.x, (int) translation.z, null, -2073572703);
        }
    }

    @Override
    public void sendEffect(RenderSettings renderer) {
        Object o = null;
        ModelNode effect;
        // Same effect choice and addModel call as submitEffect.
        if (pendingEffect != null || !hasSubModel) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            Pair pair = buildModel(renderer, 262144, true, -29617978);
            effect = pair != null ? (ModelNode) pair.second : null;
        }
        PathSegment translation = computeWorldTransform().position;
        if (effect != null) {
            scene.addModel(effect, level, (int) translation.x, (int) translation.z, null, -1597515369);
        }
    }

    @Override
    boolean isMovable() {
        // Same answer as isTransparent, isHidden and isSolidFor.
        if (renderModel == null) {
            return true;
        }
        return !renderModel.isTransparent();
    }

    @Override
    boolean isRotatable(int unused) {
        // Follows the model's hasShadows, and is false without a model; isBlocking, isDoor and
        // isSolid() answer the same way.
        if (renderModel == null) {
            return false;
        }
        return renderModel.hasShadows();
    }

    @Override
    boolean isHidden() {
        if (renderModel == null) {
            return true;
        }
        return !renderModel.isTransparent();
    }

    @Override
    boolean isBlocking() {
        if (renderModel == null) {
            return false;
        }
        return renderModel.hasShadows();
    }

    @Override
    boolean isDoor() {
        if (renderModel == null) {
            return false;
        }
        return renderModel.hasShadows();
    }

    @Override
    void drawAt(RenderSettings renderer, SceneEntity other, int dx, int dy, int dz, boolean blend) {
        // Normals are merged only with a neighbour that is another SceneryObject or a
        // StaticLocation, and only when both models exist; any other entity type is ignored.
        if (other instanceof SceneryObject) {
            SceneryObject object = (SceneryObject) other;
            if (renderModel != null && object.renderModel != null) {
                // The offsets dx, dy, dz and the blend flag pass straight through to mergeNormals.
                renderModel.mergeNormals(object.renderModel, dx, dy, dz, blend);
            }
        } else if (other instanceof StaticLocation) {
            StaticLocation entity = (StaticLocation) other;
            if (renderModel != null && entity.model != null) {
                renderModel.mergeNormals(entity.model, dx, dy, dz, blend);
            }
        }
    }

    @Override
    void renderAt(RenderSettings renderer, SceneEntity other, int dx, int dy, int dz, boolean blend, int unused) {
        // Same merge rules as drawAt.
        if (other instanceof SceneryObject) {
            SceneryObject object = (SceneryObject) other;
            if (renderModel != null && object.renderModel != null) {
                renderModel.mergeNormals(object.renderModel, dx, dy, dz, blend);
            }
        } else if (other instanceof StaticLocation) {
            StaticLocation entity = (StaticLocation) other;
            if (renderModel != null && entity.model != null) {
                renderModel.mergeNormals(entity.model, dx, dy, dz, blend);
            }
        }
    }

    @Override
    public BoundsSphere createRenderable(RenderSettings renderer) {
        PathSegment translation = computeWorldTransform().position;
        if (boundsSphere == null) {
            // Shares the single cached boundsSphere with the other bounds methods, so whichever
            // runs first fixes it.
            boundsSphere = RemoveModelAction.createBounds((int) translation.x, (int) translation.y, (int) translation.z, findModel(renderer, 0, 2122114796), 1601852915);
        }
        return boundsSphere;
    }

    @Override
    boolean isSolidFor(byte unused) {
        if (renderModel == null) {
            return true;
        }
        return !renderModel.isTransparent();
    }

    @Override
    boolean canFitAt(RenderSettings renderer, int x, int y) {
        // Same flags-131072 hit test as checkPlacement.
        ModelRenderer2 model = findModel(renderer, 131072, 2110380245);
        if (model == null) {
            return false;
        }
        return model.intersects(x, y, getMatrix(), false, 0);
    }

    @Override
    CollisionTester buildTemplate(RenderSettings renderer) {
        // Returns null without a model; otherwise it draws the model with the entity matrix into
        // renderables[0] and returns the pooled tester chosen by hasCollisionFlag.
        if (renderModel == null) {
            return null;
        }
        BoundingVolume matrix = getMatrix();
        CollisionTester result = LoadingScreen.obtainPooled(hasCollisionFlag, (byte) 82);
        renderModel.drawModel(matrix, renderables[0], 0);
        return result;
    }

    @Override
    CollisionTester buildOutline(RenderSettings renderer) {
        if (renderModel == null) {
            return null;
        }
        BoundingVolume matrix = getMatrix();
        // Same steps as buildTemplate.
        CollisionTester result = LoadingScreen.obtainPooled(hasCollisionFlag, (byte) -16);
        renderModel.drawModel(matrix, renderables[0], 0);
        return result;
    }

    @Override
    CollisionTester buildRenderGeometry(RenderSettings renderer) {
        if (renderModel == null) {
            return null;
        }
        BoundingVolume matrix = getMatrix();
        // Same steps as buildTemplate.
        CollisionTester result = LoadingScreen.obtainPooled(hasCollisionFlag, (byte) -54);
        renderModel.drawModel(matrix, renderables[0], 0);
        return result;
    }

    @Override
    boolean canReachAt(RenderSettings renderer, int x, int y) {
        // Same hit test as checkPlacement.
        ModelRenderer2 model = findModel(renderer, 131072, 2107712815);
        if (model == null) {
            return false;
        }
        return model.intersects(x, y, getMatrix(), false, 0);
    }

    @Override
    CollisionTester buildModel(RenderSettings renderer, int unused) {
        if (renderModel == null) {
            return null;
        }
        BoundingVolume matrix = getMatrix();
        // Same steps as buildTemplate.
        CollisionTester result = LoadingScreen.obtainPooled(hasCollisionFlag, (byte) -42);
        renderModel.drawModel(matrix, renderables[0], 0);
        return result;
    }

    @Override
    public int getHeight(int unused) {
        return sizeY;
    }

    @Override
    boolean isWallLike() {
        return hasHighlight;
    }

    ModelRenderer2 findModelForLevel(RenderSettings renderer, int flags) {
        // Same reuse-or-build rule as findModel; a newly built model is not stored.
        if (renderModel != null && renderer.queryLimitD(renderModel.getFlags(), flags) == 0) {
            return renderModel;
        }
        Pair pair = buildModel(renderer, flags, false, 571595992);
        if (pair != null) {
            return (ModelRenderer2) pair.first;
        }
        return null;
    }

    @Override
    public boolean isSolid(byte unused) {
        return true;
    }

    @Override
    void clearState() {
        hasHighlight = false;
        if (renderModel != null) {
            renderModel.setFlags(renderModel.getFlags() & ~0x10000);
        }
    }

    @Override
    boolean isSolid() {
        if (renderModel == null) {
            return false;
        }
        return renderModel.hasShadows();
    }

    @Override
    public int getHeightValue() {
        return sizeY;
    }

    Pair buildModelUncached(RenderSettings renderer, int flags, boolean withEffect) {
        // Same steps as buildModel, including its getCachedModel call.
        ObjectDefinition3 definition = definitionLoader.getDefinition(463292237 * locId, -923679079);
        AbstractTileGrid heightmap;
        AbstractTileGrid upperHeightmap;
        if (mirrored) {
            heightmap = scene.altTiles[level];
            upperHeightmap = scene.heightMaps[0];
        } else {
            heightmap = scene.heightMaps[level];
            // Levels 0 to 2 take the next level's heightmap; level 3 gets none.
            if (level < 3) {
                upperHeightmap = scene.heightMaps[1 + level];
            } else {
                upperHeightmap = null;
            }
        }
        PathSegment translation = computeWorldTransform().position;
        return (definition.getCachedModel(renderer, flags, sizeY, sizeX, heightmap, upperHeightmap, (int) translation.x, (int) translation.y, (int) translation.z, withEffect, null, (byte) 0));
    }

    @Override
    public void releaseModel() {
        // Same as releaseModel(int) and freeModel.
        if (null != renderModel) {
            renderModel.clearCache();
        }
    }

    @Override
    public void freeModel() {
        if (null != renderModel) {
            renderModel.clearCache();
        }
    }

    @Override
    public void submitEffectAlt(RenderSettings renderer) {
        Object o = null;
        ModelNode effect;
        // Same effect choice and removeModel call as submitEffectAlt(RenderSettings, int).
        if (pendingEffect != null || !hasSubModel) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            Pair pair = buildModel(renderer, 262144, true, -1746187524);
            effect = pair != null ? (ModelNode) pair.second : null;
        }
        PathSegment translation = computeWorldTransform().position;
        if (effect != null) {
            scene.removeModel(effect, level, (int) translation.x, (int) translation.z, null, (byte) 103);
        }
    }

    @Override
    void onAdded(RenderSettings renderer) {
        /* empty */
    }

    @Override
    public BoundsSphere createModelForView(RenderSettings renderer) {
        PathSegment translation = computeWorldTransform().position;
        if (boundsSphere == null) {
            // Shares the cached boundsSphere with the other bounds methods.
            boundsSphere = RemoveModelAction.createBounds((int) translation.x, (int) translation.y, (int) translation.z, findModel(renderer, 0, 2139137530), 1738187551);
        }
        return boundsSphere;
    }

    @Override
    void onRemoved(RenderSettings renderer) {
        /* empty */
    }

    @Override
    public boolean isCached(byte unused) {
        return hasSubModel;
    }

    // picks the wall flag bit for the given type and rotation
    static int rotationFlag(int type, int rotation) {
        // Same tables and shape test as orientationFlag.
        if (-1642219389 * ScriptEnumC.THREE.value != type && type != ScriptEnumC.ONE.value * -1642219389) {
            return orientationOffsetsAlt[rotation & 3];
        }
        return orientationOffsets[rotation & 3];
    }

    ModelRenderer2 findModelForPicking(RenderSettings renderer, int flags) {
        // Same reuse-or-build rule as findModel.
        if (renderModel != null && renderer.queryLimitD(renderModel.getFlags(), flags) == 0) {
            return renderModel;
        }
        Pair pair = buildModel(renderer, flags, false, -990717919);
        if (pair != null) {
            return (ModelRenderer2) pair.first;
        }
        return null;
    }

    @Override
    public BoundsSphere createModelForPlacement(RenderSettings renderer) {
        PathSegment translation = computeWorldTransform().position;
        if (boundsSphere == null) {
            // Shares the cached boundsSphere with the other bounds methods.
            boundsSphere = RemoveModelAction.createBounds((int) translation.x, (int) translation.y, (int) translation.z, findModel(renderer, 0, 2122740375), 902735835);
        }
        return boundsSphere;
    }

    ModelRenderer2 lookupModel(RenderSettings renderer, int flags) {
        // Same reuse-or-build rule as findModel.
        if (renderModel != null && renderer.queryLimitD(renderModel.getFlags(), flags) == 0) {
            return renderModel;
        }
        Pair pair = buildModel(renderer, flags, false, 991326728);
        if (pair != null) {
            return (ModelRenderer2) pair.first;
        }
        return null;
    }

    @Override
    boolean canOccupyAt(RenderSettings renderer, int x, int y) {
        // Same hit test as checkPlacement.
        ModelRenderer2 model = findModel(renderer, 131072, 2116202105);
        if (model == null) {
            return false;
        }
        return model.intersects(x, y, getMatrix(), false, 0);
    }
}
