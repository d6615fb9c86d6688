/**
 * Keeps a target and a current position; NaN in the x field means no position yet, and only x is
 * ever tested.
 */
public class SpriteTracker extends Tracker {
    /**
     * Where the tracker is heading; updateTarget and the setTarget methods overwrite it in place.
     */
    PathSegment targetPosition = new PathSegment(Float.NaN, Float.NaN, Float.NaN);
    /**
     * Stays NaN until the first updateTarget; the has, known and tracked checks read only its x.
     */
    PathSegment currentPosition = new PathSegment(Float.NaN, Float.NaN, Float.NaN);
    /**
     * Work segment passed to every camera step together with both positions, and zeroed when the
     * first position is set.
     */
    PathSegment scratch;

    @Override
    public boolean hasPosition() {
        if (Float.isNaN(this.currentPosition.x)) {
            return false;
        }

        return true;
    }

    public void updateTarget(WorldCoord position, short unused) {
        // Each tile coordinate is scaled by its own constant before the float cast; all three axes
        // are written before the NaN test so that the copy below takes the full target.
        this.targetPosition.x = (float) (position.tileX * -1138958995);
        this.targetPosition.y = (float) (-2094228053 * position.tileY);
        this.targetPosition.z = (float) (position.tileZ * -1436299783);
        // The first target seen also becomes the current position
        if (Float.isNaN(this.currentPosition.x)) {
            // Runs only for the first target, since x is no longer NaN afterwards; later targets
            // change only targetPosition.
            this.currentPosition.setFrom(this.targetPosition);
            this.scratch.zeroOut();
        }
    }

    @Override
    public PathSegment getTargetPosition(int unused) {
        return PathSegment.copyOf(this.targetPosition);
    }

    public SpriteTracker(CameraController controller) {
        super(controller);
        // scratch has to exist before the first updateTarget or step, because both use it.
        this.scratch = new PathSegment();
    }

    @Override
    public void drawTrackLine(FileBytes fileBytes, BoundingVolume matrix, int originX, int originZ, float delta, int unused) {
        // Eye and focus get the same shift on x and z and the same flip of y, so their offset is
        // kept apart from the y sign. Example: x = 100 with originX = 64 gives 36.
        PathSegment eye = PathSegment.copyOf(this.cameraController.getTrackedPositionC((short) -2294));
        eye.x -= (float) originX;
        eye.z -= (float) originZ;
        eye.y *= -1.0F;
        PathSegment focus = PathSegment.copyOf(this.currentPosition);
        focus.x -= (float) originX;
        focus.z -= (float) originZ;
        focus.y *= -1.0F;
        // Eye first, then focus, then a fixed up vector of (0, 1, 0).
        matrix.setPoints(eye.x, eye.y, eye.z, focus.x, focus.y, focus.z, 0.0F, 1.0F, 0.0F);
        // Both temporary copies are returned through recycle2 after setPoints has read them, so
        // they must not be used after this point.
        eye.recycle2();
        focus.recycle2();
    }

    @Override
    public PathSegment getCurrentPositionCopy(byte unused) {
        return PathSegment.copyOf(this.currentPosition);
    }

    @Override
    public PathSegment getTargetPositionCopy() {
        return PathSegment.copyOf(this.targetPosition);
    }

    @Override
    public void setTargetFromSprite(PacketBuffer buffer, int unused) {
        // Overwrites the target from the buffer without touching currentPosition, so unlike
        // updateTarget it never sets the first position.
        this.targetPosition.readFromBuffer(buffer);
    }

    @Override
    public void stepTracker(float delta) {
        // stepTracker and advanceTracker make the same renderB call, passing the current position,
        // the controller's orientation, the target and scratch.
        this.cameraController.renderB(false, delta, this.currentPosition, this.cameraController.getOrientation((short) 1109), this.targetPosition, this.scratch, 131268280);
    }

    @Override
    public boolean isPositionKnown() {
        return !Float.isNaN(this.currentPosition.x);
    }

    @Override
    public void advanceTracker(float delta, short unused) {
        this.cameraController.renderB(false, delta, this.currentPosition, this.cameraController.getOrientation((short) 1109), this.targetPosition, this.scratch, 131268280);
    }

    @Override
    public boolean hasCurrentPosition(byte unused) {
        if (Float.isNaN(this.currentPosition.x)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean hasCurrentPositionFlag() {
        return !Float.isNaN(this.currentPosition.x);
    }

    @Override
    public void drawTrackLineAlt(FileBytes fileBytes, BoundingVolume matrix, int originX, int originZ, float delta) {
        // Same shift and y flip as drawTrackLine; only the short passed to getTrackedPositionC
        // differs.
        PathSegment eye = PathSegment.copyOf(this.cameraController.getTrackedPositionC((short) -26748));
        eye.x -= (float) originX;
        eye.z -= (float) originZ;
        eye.y *= -1.0F;
        PathSegment focus = PathSegment.copyOf(this.currentPosition);
        focus.x -= (float) originX;
        focus.z -= (float) originZ;
        focus.y *= -1.0F;
        matrix.setPoints(eye.x, eye.y, eye.z, focus.x, focus.y, focus.z, 0.0F, 1.0F, 0.0F);
        eye.recycle2();
        focus.recycle2();
    }

    @Override
    public void drawTrackLineSecond(FileBytes fileBytes, BoundingVolume matrix, int originX, int originZ, float delta) {
        // Same shift and y flip as drawTrackLine; only the short passed to getTrackedPositionC
        // differs.
        PathSegment eye = PathSegment.copyOf(this.cameraController.getTrackedPositionC((short) -28535));
        eye.x -= (float) originX;
        eye.z -= (float) originZ;
        eye.y *= -1.0F;
        PathSegment focus = PathSegment.copyOf(this.currentPosition);
        focus.x -= (float) originX;
        focus.z -= (float) originZ;
        focus.y *= -1.0F;
        matrix.setPoints(eye.x, eye.y, eye.z, focus.x, focus.y, focus.z, 0.0F, 1.0F, 0.0F);
        eye.recycle2();
        focus.recycle2();
    }

    @Override
    public PathSegment getTargetPositionAlt() {
        return PathSegment.copyOf(this.targetPosition);
    }

    @Override
    public PathSegment getCurrentPositionAlt() {
        return PathSegment.copyOf(this.currentPosition);
    }

    @Override
    public boolean isPositionTracked() {
        return !Float.isNaN(this.currentPosition.x);
    }

    @Override
    public PathSegment getTargetPositionThird() {
        return PathSegment.copyOf(this.targetPosition);
    }

    @Override
    public PathSegment getTargetPositionFourth() {
        return PathSegment.copyOf(this.targetPosition);
    }

    @Override
    public PathSegment getCurrentPositionThird() {
        return PathSegment.copyOf(this.currentPosition);
    }

    @Override
    public void setTargetSpriteA(PacketBuffer buffer) {
        this.targetPosition.readFromBuffer(buffer);
    }

    @Override
    public void setTargetSpriteB(PacketBuffer buffer) {
        this.targetPosition.readFromBuffer(buffer);
    }

    @Override
    public void setTargetSpriteC(PacketBuffer buffer) {
        this.targetPosition.readFromBuffer(buffer);
    }

    // Pops one value and pushes the three values derived from it
    static final void runTrackerOpcode(ScriptContext context, int unused) {
        // The popped value goes to ElementKind.getDateParts, and three entries of its result are
        // copied into the slots starting at the new top, overwriting the popped slot first.
        ArrayUtil.copy(ElementKind.getDateParts(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], (byte) -32), 0, context.intStack, context.intStackSize * 2028895127, 3);
        // The size grows only after the copy, so the three values end up where the popped value
        // and the two slots above it were.
        context.intStackSize += 436935797;
    }

}
