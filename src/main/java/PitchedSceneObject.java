/**
 * Holds a model obtained lazily from a ModelSupplier. The four build methods ask for it while the
 * model field is null, cache any non-null result, copy the object's bounds into the settings'
 * viewport volume, shift it on y by the negated height offset of the render node under the world
 * position, and draw. Every build returns null, and checkPlacement, canOccupyAt, canFitAt and
 * canReachAt always return false. The other queries read the cached model and give fixed answers
 * while it is still null.
 */
public class PitchedSceneObject extends SceneObjectBase {

    /**
     * A build asks it for the model only while model is null, so if it returns null it is asked
     * again on the next build.
     */
    ModelSupplier cameraPitch;

    /**
     * Null until a build gets a model from the supplier, and never cleared here; while null,
     * getCollisionHeight and getRotationOffset give 0.
     */
    ModelRenderer2 model;

    @Override
    boolean isBlocking() {
        // False with no model, otherwise whether it is animating; isRotatable, isDoor and isSolid
        // use the same rule.
        if (null != model) {
            return model.isAnimating();
        } else {
            return false;
        }
    }

    @Override
    boolean isWallLike() {
        return false;
    }

    @Override
    boolean isSolidFor(byte ignoredA) {
        // True with no model, otherwise true only when the model is not empty; isTransparent,
        // isMovable and isHidden use the same rule.
        if (null != model) {
            return !model.isEmpty();
        } else {
            return true;
        }
    }

    @Override
    CollisionTester buildModel(RenderSettings settings, int ignoredFlags) {
        if (model == null) {
            model = cameraPitch.createModel(settings, -492940849);
        }

        if (model != null) {
            // The viewport from settings is overwritten with this object's bounds before the
            // height shift, so the shift applies to this object's position rather than to earlier
            // contents.
            BoundingVolume viewport = settings.getViewportB();
            BoundingVolume bounds = this.getBoundsCopy();
            TransformPair transform = computeWorldTransform();
            viewport.copyFrom(bounds);
            // Tile of the world position: x and z shifted right by 9, so one tile spans 512 units;
            // e.g. x = 1536 and z = 700 give column 3, row 1.
            RenderNode renderNode = renderContext.renderNodes[level][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
            // No node, or a node without a height node, leaves the bounds unshifted.
            if (renderNode != null && null != renderNode.heightNode) {
                viewport.translate(0.0F, -renderNode.heightNode.heightOffset, 0.0F);
            }

            model.drawModel(viewport, null, 0);
        }

        // No collision tester is produced; callers always get null.
        return null;
    }

    @Override
    boolean isAnimated() {
        return false;
    }

    @Override
    void updateState() {

    }

    @Override
    public BoundsSphere buildRenderableAt(RenderSettings code, byte longFrame) {
        return null;
    }

    @Override
    void clearState() {

    }

    @Override
    void drawAt(RenderSettings settings, SceneEntity sub, int x, int z, int level, boolean flag) {

    }

    @Override
    boolean canOccupyAt(RenderSettings settings, int x, int y) {
        return false;
    }

    @Override
    void renderAt(RenderSettings settings, SceneEntity game2, int srcZ, int dstZ, int level, boolean flag, int hinted) {

    }

    @Override
    boolean isInteractable(int ignoredA) {
        return false;
    }

    @Override
    void setRotationIndex(int ignoredAngle) {

    }

    @Override
    void onAdded(RenderSettings settings) {
    }

    @Override
    void applyPlacement(RenderSettings settings, byte ignoredA) {
    }

    @Override
    boolean checkPlacement(RenderSettings settings, int x, int y, int ignoredZ) {
        return false;
    }

    @Override
    public int getCollisionHeight() {
        // Index count of the cached model, or 0 before it exists; getRotationOffset returns the
        // same.
        return model != null ? model.getIndexCount() : 0;
    }

    @Override
    public BoundsSphere createRenderable(RenderSettings settings) {
        return null;
    }

    @Override
    public BoundsSphere createModelForPlacement(RenderSettings settings) {
        return null;
    }

    @Override
    void onRemoved(RenderSettings settings) {
    }

    @Override
    public int getRotationOffset(byte ignoredA) {
        return model != null ? model.getIndexCount() : 0;
    }

    @Override
    void resetState(RenderSettings settings) {
    }

    @Override
    boolean isTransparent() {
        if (null != model) {
            return !model.isEmpty();
        } else {
            return true;
        }
    }

    @Override
    boolean isMovable() {
        if (null != model) {
            return !model.isEmpty();
        } else {
            return true;
        }
    }

    @Override
    boolean isRotatable(int ignoredA) {
        if (null != model) {
            return model.isAnimating();
        } else {
            return false;
        }
    }

    @Override
    boolean canReachAt(RenderSettings settings, int x, int y) {
        return false;
    }

    @Override
    public BoundsSphere createModelForView(RenderSettings settings) {
        return null;
    }

    @Override
    CollisionTester buildRenderGeometry(RenderSettings settings) {
        // Same lazy create, shift and draw as buildModel.
        if (model == null) {
            model = this.cameraPitch.createModel(settings, -492940849);
        }

        if (model != null) {
            BoundingVolume viewport = settings.getViewportB();
            BoundingVolume bounds = this.getBoundsCopy();
            TransformPair transform = computeWorldTransform();
            viewport.copyFrom(bounds);
            RenderNode renderNode = renderContext.renderNodes[level][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
            if (renderNode != null && null != renderNode.heightNode) {
                viewport.translate(0.0F, -renderNode.heightNode.heightOffset, 0.0F);
            }

            model.drawModel(viewport, null, 0);
        }

        return null;
    }

    @Override
    boolean canFitAt(RenderSettings settings, int x, int y) {
        return false;
    }

    @Override
    boolean isHidden() {
        if (null != model) {
            return !model.isEmpty();
        } else {
            return true;
        }
    }

    @Override
    boolean isDoor() {
        if (null != model) {
            return model.isAnimating();
        } else {
            return false;
        }
    }

    @Override
    boolean isSolid() {
        if (null != model) {
            return model.isAnimating();
        } else {
            return false;
        }
    }

    /**
     * Same lazy create, shift and draw as buildModel.
     */
    @Override
    CollisionTester buildOutline(RenderSettings settings) {
        if (model == null) {
            model = this.cameraPitch.createModel(settings, -492940849);
        }

        if (model != null) {
            BoundingVolume viewport = settings.getViewportB();
            BoundingVolume bounds = this.getBoundsCopy();
            TransformPair transform = computeWorldTransform();
            viewport.copyFrom(bounds);
            RenderNode renderNode = renderContext.renderNodes[level][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
            if (renderNode != null && null != renderNode.heightNode) {
                viewport.translate(0.0F, -renderNode.heightNode.heightOffset, 0.0F);
            }

            model.drawModel(viewport, null, 0);
        }

        return null;
    }

    /**
     * Same lazy create, shift and draw as buildModel.
     */
    @Override
    CollisionTester buildTemplate(RenderSettings settings) {
        if (model == null) {
            model = this.cameraPitch.createModel(settings, -492940849);
        }

        if (model != null) {
            BoundingVolume viewport = settings.getViewportB();
            BoundingVolume bounds = this.getBoundsCopy();
            TransformPair transform = computeWorldTransform();
            viewport.copyFrom(bounds);
            RenderNode renderNode = renderContext.renderNodes[level][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
            if (renderNode != null && null != renderNode.heightNode) {
                viewport.translate(0.0F, -renderNode.heightNode.heightOffset, 0.0F);
            }

            model.drawModel(viewport, null, 0);
        }

        return null;
    }

    /**
     * The tile range passed to the base uses x >> 9 for both column bounds and z >> 9 for both row
     * bounds; e.g. x = 1000 and z = 600 give column 1 and row 1 for each.
     */
    PitchedSceneObject(RenderContext2 heightContext, ModelSupplier cameraPitch, int level, int uid, int x, int y, int z) {
        super(heightContext, level, uid, x, y, z, x >> 9, x >> 9, z >> 9, z >> 9, false, (byte) 0);
        this.cameraPitch = cameraPitch;
    }
}
