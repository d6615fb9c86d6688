/**
 * Wraps a LocEntity as a scene object. The constructor builds the entity from a layer definition
 * and sets useCache and flag, and most queries (type, id, orientation, heights, movability)
 * forward to the entity. The four build methods share one sequence: fetch the model with 2048,
 * apply the entity's effect and draw into the bounds copy, recompute blocking, then create or
 * update boundsSphere at the world position. The createModelFor methods only return that sphere,
 * so it is null until a build has got a non-null model. Hit tests fetch the model with 131072, and
 * several draw and state hooks throw IllegalStateException.
 */
public class LocSceneObject extends SceneObjectBase implements LocInterface {

    /**
     * Entity created in the constructor; it supplies the model, animator, orientation, type and id
     * that nearly every method here reads or forwards to.
     */
    public LocEntity locEntity;

    /**
     * Assigned by the first build that gets a model; later builds pass it to
     * DefinitionLoader5.renderEntry instead of replacing it. The createModelFor methods return it
     * as is, so it is null before any such build.
     */
    BoundsSphere boundsSphere;

    /**
     * Handed to LoadingScreen.obtainPooled in every build; the constructor sets it true only when
     * the definition's animFlag term is nonzero and the object is not temporary.
     */
    boolean useCache = false;

    /**
     * Copied from appearFlag in the constructor and afterwards only read, by isFlagged, isFlaggedB
     * and isFlaggedC.
     */
    boolean flag = false;

    /**
     * Starts true and keeps that value until a build runs; each build then stores whether the
     * model is animating or the entity has an animator. isBlocking, isDoor, isSolid and
     * isRotatableAlt all return it.
     */
    boolean blocking = true;

    @Override
    final boolean isInteractable(int ignoredA) {
        return false;
    }

    @Override
    final void renderAt(RenderSettings settings, SceneObject renderState, int x, int y, int z, boolean reset, int ignoredFlags) {
        // This object does not take this draw path: any call throws IllegalStateException, as do
        // drawAt, updateState, clearState and setRotationIndex.
        throw new IllegalStateException();
    }

    /**
     * Returns null and changes no field when updateModel gives no model. Otherwise it returns the
     * tester from LoadingScreen.obtainPooled(useCache, ...) and, as side effects, draws the model,
     * updates blocking and places boundsSphere; buildTemplate, buildRenderGeometry and
     * buildOutline do the same steps.
     */
    @Override
    CollisionTester buildModel(RenderSettings settings, int ignoredFlags) {
        ModelRenderer2 model = locEntity.updateModel(settings, 2048, false, true, -112099278);
        if (model == null) {
            return null;
        }

        BoundingVolume viewport = this.getBoundsCopy();
        CollisionTester collisionTester = LoadingScreen.obtainPooled(useCache, (byte) -5);

        // The effect is applied before drawModel, with the same viewport and the four extents
        // inherited from the base; the true flag here is false in onAdded and the other placement
        // hooks.
        locEntity.renderEffect(settings, model, viewport, extentA, extentB, extentC, extentD, true, -885088765);
        model.drawModel(viewport, modelArray[0], 0);

        // Material is changed only when an animator exists, using its current animation; without
        // one, settings keep the material they already had.
        if (null != locEntity.animator) {
            settings.setMaterial(locEntity.animator.getAnimation());
        }

        // Recomputed on every build: e.g. a model that is not animating plus an entity with no
        // animator give false, so isBlocking, isDoor, isSolid and isRotatableAlt report false
        // until the next build.
        blocking = model.isAnimating() || null != locEntity.animator;

        TransformPair transform = computeWorldTransform();
        // Position is truncated from float to int for both calls. A sphere is created only once;
        // later builds pass the existing one to renderEntry with the new position, so
        // createModelFor callers keep getting the same object.
        if (null == boundsSphere) {
            boundsSphere = SceneActionImpl.newFromTemplate((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 979981450);
        } else {
            DefinitionLoader5.renderEntry(boundsSphere, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, -1784645805);
        }

        return collisionTester;
    }

    @Override
    final void updateState() {
        throw new IllegalStateException();
    }

    @Override
    public int getOrientation() {
        // Stored orientation times a fixed constant; int multiplication wraps on overflow.
        // getOrientationB and getOrientationB2 return the same value.
        return locEntity.orientation * 459535119;
    }

    @Override
    final void drawAt(RenderSettings settings, SceneObject renderState, int x, int y, int z, boolean reset) {
        throw new IllegalStateException();
    }

    @Override
    final void clearState() {
        throw new IllegalStateException();
    }

    /**
     * Same steps, result and side effects as buildModel; only the constants passed differ.
     */
    @Override
    CollisionTester buildTemplate(RenderSettings settings) {
        ModelRenderer2 model = locEntity.updateModel(settings, 2048, false, true, 563642789);
        if (model == null) {
            return null;
        }

        BoundingVolume viewport = this.getBoundsCopy();
        CollisionTester collisionTester = LoadingScreen.obtainPooled(useCache, (byte) 18);

        locEntity.renderEffect(settings, model, viewport, extentA, extentB, extentC, extentD, true, -1491435273);
        model.drawModel(viewport, modelArray[0], 0);
        if (null != locEntity.animator) {
            settings.setMaterial(locEntity.animator.getAnimation());
        }

        blocking = model.isAnimating() || null != locEntity.animator;

        TransformPair transform = computeWorldTransform();
        if (null == boundsSphere) {
            boundsSphere = SceneActionImpl.newFromTemplate((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 804198678);
        } else {
            DefinitionLoader5.renderEntry(boundsSphere, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, -1784645805);
        }

        return collisionTester;
    }

    @Override
    final boolean isAnimated() {
        return false;
    }

    @Override
    public boolean isMovableFor(byte ignoredA) {
        return locEntity.isMovable(-1247802006);
    }

    /**
     * Point test: fetches the model with 131072, not the 2048 used by the builds, and returns
     * false when there is none; otherwise it tests (x, y) against the bounds copy. canOccupyAt,
     * canFitAt and canReachAt run the identical test.
     */
    @Override
    boolean checkPlacement(RenderSettings settings, int x, int y, int ignoredZ) {
        ModelRenderer2 model = locEntity.updateModel(settings, 131072, false, false, -419229098);
        if (null == model) {
            return false;
        }

        BoundingVolume bounds = this.getBoundsCopy();
        return model.hitTestAlt(x, y, bounds, false, 0);
    }

    // 0 when value is not the default enum's value, otherwise 1 or 2 by the low bit of flags.
    static byte resolveCode(int value, int flags) {
        // value is compared against the default enum's stored value times a fixed constant; on a
        // match, flags 6 (low bit 0) gives 1 and flags 7 gives 2.
        if (-1642219389 * ScriptEnumC.defaultEnum.value != value) {
            return 0;
        }
        if (0 == (flags & 1)) {
            return 1;
        }
        return 2;
    }

    // Same as resolveCode.
    static byte resolveCodeAlt(int value, int flags) {
        if (-1642219389 * ScriptEnumC.defaultEnum.value != value) {
            return 0;
        }
        if (0 == (flags & 1)) {
            return 1;
        }
        return 2;
    }

    @Override
    boolean canOccupyAt(RenderSettings settings, int x, int y) {
        ModelRenderer2 model = locEntity.updateModel(settings, 131072, false, false, 418411276);
        if (null == model) {
            return false;
        }

        BoundingVolume bounds = this.getBoundsCopy();
        return model.hitTestAlt(x, y, bounds, false, 0);
    }

    @Override
    final boolean isWallLike() {
        return false;
    }

    @Override
    public int getType() {
        // Stored locType times a fixed constant, with int wrap-around; getTypeB and getTypeC
        // compute the same value.
        return -521689283 * locEntity.locType;
    }

    @Override
    public int getTypeB(int ignoredA) {
        return locEntity.locType * -521689283;
    }

    @Override
    public int getCollisionHeight() {
        // Reads LocEntity.getModelHeight, the same call getRotationOffset makes, so both return
        // one value for a given entity state.
        return locEntity.getModelHeight(1039746422);
    }

    @Override
    public int getNegatedRotation(byte ignoredA) {
        // Forwards to getNegatedHeightB with 1, as getRotationAngle and getRotationComplement also
        // do.
        return locEntity.getNegatedHeightB((byte) 1);
    }

    @Override
    boolean canFitAt(RenderSettings settings, int x, int y) {
        ModelRenderer2 model = locEntity.updateModel(settings, 131072, false, false, 1355398332);
        if (null == model) {
            return false;
        }

        BoundingVolume bounds = this.getBoundsCopy();
        return model.hitTestAlt(x, y, bounds, false, 0);
    }

    @Override
    public int getOrientationB2() {
        return locEntity.orientation * 459535119;
    }

    @Override
    boolean isTransparent() {
        return false;
    }

    @Override
    boolean isMovable() {
        return false;
    }

    @Override
    boolean isMovableAlt() {
        return false;
    }

    @Override
    public int getId() {
        // Stored locId times a fixed constant, wrapping on int overflow; getIdB returns the same.
        return -955839751 * locEntity.locId;
    }

    @Override
    public int getIdB(int ignoredA) {
        return locEntity.locId * -955839751;
    }

    @Override
    public int getRotationOffset(byte ignoredA) {
        return locEntity.getModelHeight(-1665094637);
    }

    @Override
    final void setRotationIndex(int ignoredAngle) {
        throw new IllegalStateException();
    }

    /**
     * Fetches the model with 262144 and both flags true, then only applies the entity's effect,
     * passing false where the builds pass true; nothing is drawn and no field changes.
     * applyPlacement, onRemoved and resetState repeat exactly these steps.
     */
    @Override
    void onAdded(RenderSettings settings) {
        ModelRenderer2 model = locEntity.updateModel(settings, 262144, true, true, 1117328367);
        if (model != null) {
            BoundingVolume viewport = this.getBoundsCopy();
            locEntity.renderEffect(settings, model, viewport, extentA, extentB, extentC, extentD, false, -1026376467);
        }
    }

    @Override
    public boolean isFlagged(byte ignoredA) {
        return flag;
    }

    @Override
    public int getOrientationB(int ignoredA) {
        return locEntity.orientation * 459535119;
    }

    @Override
    void applyPlacement(RenderSettings settings, byte ignoredA) {
        ModelRenderer2 model = locEntity.updateModel(settings, 262144, true, true, -557389831);
        if (model != null) {
            BoundingVolume viewport = this.getBoundsCopy();
            locEntity.renderEffect(settings, model, viewport, extentA, extentB, extentC, extentD, false, -1916420519);
        }

    }

    @Override
    void onRemoved(RenderSettings settings) {
        ModelRenderer2 model = locEntity.updateModel(settings, 262144, true, true, -565163530);
        if (model != null) {
            BoundingVolume viewport = this.getBoundsCopy();
            locEntity.renderEffect(settings, model, viewport, extentA, extentB, extentC, extentD, false, -1840939715);
        }

    }

    @Override
    void resetState(RenderSettings settings) {
        ModelRenderer2 model = locEntity.updateModel(settings, 262144, true, true, -602841842);
        if (model != null) {
            BoundingVolume viewport = this.getBoundsCopy();
            locEntity.renderEffect(settings, model, viewport, extentA, extentB, extentC, extentD, false, -1965535391);
        }
    }

    @Override
    public void refreshModelA(RenderSettings settings) {
        // refreshModelA, refreshModelB, refreshModelD and refreshModel all forward to
        // LocEntity.refreshModelA, differing only in the trailing constant.
        locEntity.refreshModelA(settings, -739115346);
    }

    @Override
    public void reset() {
    }

    @Override
    public void resetB(int ignoredA) {
    }

    /**
     * Returns the cached boundsSphere without building anything, so it is null until a build
     * method has assigned it. createModelForView, createModelForPlacement and
     * createModelForPlacementAlt behave the same way.
     */
    @Override
    public BoundsSphere createModelForViewAlt(RenderSettings settings) {
        return boundsSphere;
    }

    @Override
    boolean isRotatableAlt(int ignoredA) {
        return blocking;
    }

    @Override
    public boolean isFlaggedB() {
        return flag;
    }

    @Override
    public boolean isMovableC() {
        return locEntity.isMovable(-857090134);
    }

    @Override
    public int getTypeC() {
        return -521689283 * locEntity.locType;
    }

    @Override
    public boolean isMovableB() {
        return locEntity.isMovable(-864740931);
    }

    @Override
    public void resetAlt() {
    }

    @Override
    public BoundsSphere createModelForPlacement(RenderSettings settings) {
        return boundsSphere;
    }

    /**
     * The base gets a tile flag that tests whether tileFlag times a constant equals 1, plus flags
     * from Area.computeFlags(inverseZ, inverseW); inverseZ and inverseW also go to the entity.
     */
    public LocSceneObject(RenderContext2 heightContext, RenderSettings heightSettings, DefinitionLoader3 definitions, ObjectDefinition3 layerDef, int level, int mapX, int mapZ, int renderHeightIndex, int renderRotation, boolean temporary, int geometryX, int geometryY, int geometryZ, int geometryW, int inverseZ, int inverseW, int geometryX2, int geometryY2, boolean appearFlag) {
        super(heightContext, level, mapX, mapZ, renderHeightIndex, renderRotation, geometryX, geometryY, geometryZ, geometryW, 1 == 2032102137 * layerDef.tileFlag, Area.computeFlags(inverseZ, inverseW, (byte) -43));
        // The entity receives this object itself, together with mapX and the second geometry pair
        // rather than the first.
        locEntity = new LocEntity(heightSettings, definitions, layerDef, inverseZ, inverseW, mapX, this, temporary, geometryX2, geometryY2);
        // e.g. an animFlag term of 5 with temporary false gives true; a zero term or temporary
        // true gives false, so builds of temporary objects always pass false to obtainPooled.
        useCache = 0 != layerDef.animFlag * -1158436491 && !temporary;
        this.flag = appearFlag;
        allocateSlots(1, 432879898);
    }

    @Override
    public void refreshModelB(RenderSettings arg0) {
        locEntity.refreshModelA(arg0, 870926263);
    }

    @Override
    boolean isBlocking() {
        return blocking;
    }

    @Override
    boolean canReachAt(RenderSettings settings, int x, int y) {
        ModelRenderer2 model = locEntity.updateModel(settings, 131072, false, false, 374796988);
        if (null == model) {
            return false;
        }

        BoundingVolume bounds = this.getBoundsCopy();
        return model.hitTestAlt(x, y, bounds, false, 0);
    }

    @Override
    public BoundsSphere createModelForView(RenderSettings settings) {
        return boundsSphere;
    }

    @Override
    public void refreshModel(RenderSettings settings, int ignoredA) {
        locEntity.refreshModelA(settings, 136433335);
    }

    @Override
    boolean isDoor() {
        return blocking;
    }

    @Override
    public int getRotationAngle() {
        return locEntity.getNegatedHeightB((byte) 1);
    }

    @Override
    public BoundsSphere createModelForPlacementAlt(RenderSettings code, byte longFrame) {
        return boundsSphere;
    }

    @Override
    public int getRotationComplement() {
        return locEntity.getNegatedHeightB((byte) 1);
    }

    @Override
    public void releaseModel(RenderSettings settings, int ignoredA) {
        // releaseModel and release both forward to LocEntity.releaseRenderable.
        locEntity.releaseRenderable(settings, 1278779998);
    }

    @Override
    public void release(RenderSettings settings) {
        locEntity.releaseRenderable(settings, -132009945);
    }

    @Override
    boolean isSolid() {
        return blocking;
    }

    @Override
    boolean isSolidFor(byte ignoredA) {
        return false;
    }

    @Override
    public boolean isFlaggedC() {
        return flag;
    }

    /**
     * Only the file pool is forwarded, to LocEntity.setLighting.
     */
    public void applyUpdate(FileOpener updatedFilePool, int ignoredA) {
        locEntity.setLighting(updatedFilePool, -196550030);
    }

    @Override
    public void refreshModelD(RenderSettings settings) {
        locEntity.refreshModelA(settings, 1734574465);
    }

    /**
     * Same steps and side effects as buildModel, including the null result when updateModel gives
     * no model.
     */
    @Override
    CollisionTester buildRenderGeometry(RenderSettings settings) {
        ModelRenderer2 model = locEntity.updateModel(settings, 2048, false, true, -881819566);
        if (model == null) {
            return null;
        }

        BoundingVolume viewport = this.getBoundsCopy();
        CollisionTester collisionTester = LoadingScreen.obtainPooled(useCache, (byte) -74);

        locEntity.renderEffect(settings, model, viewport, extentA, extentB, extentC, extentD, true, -1601861928);
        model.drawModel(viewport, modelArray[0], 0);
        if (null != locEntity.animator) {
            settings.setMaterial(locEntity.animator.getAnimation());
        }

        blocking = model.isAnimating() || null != locEntity.animator;

        TransformPair transform = computeWorldTransform();
        if (null == boundsSphere) {
            boundsSphere = SceneActionImpl.newFromTemplate((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1933712644);
        } else {
            DefinitionLoader5.renderEntry(boundsSphere, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, -1784645805);
        }

        return collisionTester;
    }

    /**
     * Same as buildModel: every build overwrites blocking and updates boundsSphere, so whichever
     * build runs last sets the state the queries report.
     */
    @Override
    CollisionTester buildOutline(RenderSettings settings) {
        ModelRenderer2 model = locEntity.updateModel(settings, 2048, false, true, 2030398844);
        if (model == null) {
            return null;
        }

        BoundingVolume viewport = this.getBoundsCopy();
        CollisionTester collisionTester = LoadingScreen.obtainPooled(useCache, (byte) -24);

        locEntity.renderEffect(settings, model, viewport, extentA, extentB, extentC, extentD, true, -1602684263);
        model.drawModel(viewport, modelArray[0], 0);
        if (null != locEntity.animator) {
            settings.setMaterial(locEntity.animator.getAnimation());
        }

        blocking = model.isAnimating() || null != locEntity.animator;

        TransformPair transform = computeWorldTransform();
        if (null == boundsSphere) {
            boundsSphere = SceneActionImpl.newFromTemplate((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 943733208);
        } else {
            DefinitionLoader5.renderEntry(boundsSphere, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, -1784645805);
        }

        return collisionTester;
    }
}
