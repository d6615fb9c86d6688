/**
 * What the camera follows: a target it moves toward and a current position that eases after it.
 * Each kind of tracker decides how the target is given (read from a buffer) and how the current
 * position moves; drawTrackLine points the camera volume from the tracked position to the
 * current one. Several methods are aliases kept for their callers.
 */
public abstract class Tracker {
    /**
     * Set at construction; every kind receives its controller from CameraController.createTracker.
     */
    CameraController cameraController;

    Tracker(CameraController cameraController) {
        this.cameraController = cameraController;
    }

    /**
     * The has and is methods say whether a position is there; a NaN target counts as none given
     * (see TrackerAnchored).
     */
    public abstract boolean hasPosition();
    public abstract PathSegment getTargetPosition(int unused);
    public abstract void drawTrackLine(FileBytes fileBytes, BoundingVolume matrix, int originX, int originZ, float delta, int unused);
    public abstract PathSegment getCurrentPositionCopy(byte unused);
    public abstract PathSegment getTargetPositionCopy();
    /**
     * setTargetFromSprite and setTargetSpriteA to C read a target from the buffer; each must
     * consume exactly the bytes its packet holds, or later reads shift.
     */
    public abstract void setTargetFromSprite(PacketBuffer buffer, int unused);
    /**
     * stepTracker and advanceTracker both move the current position by delta; a kind that
     * overrides one should override the other the same way.
     */
    public abstract void stepTracker(float delta);
    public abstract boolean isPositionKnown();
    public abstract void advanceTracker(float delta, short unused);
    public abstract boolean hasCurrentPosition(byte unused);
    public abstract boolean hasCurrentPositionFlag();
    public abstract void drawTrackLineAlt(FileBytes fileBytes, BoundingVolume matrix, int originX, int originZ, float delta);
    public abstract void drawTrackLineSecond(FileBytes fileBytes, BoundingVolume matrix, int originX, int originZ, float delta);
    public abstract PathSegment getTargetPositionAlt();
    public abstract PathSegment getCurrentPositionAlt();
    public abstract boolean isPositionTracked();
    public abstract PathSegment getTargetPositionThird();
    public abstract PathSegment getTargetPositionFourth();
    public abstract PathSegment getCurrentPositionThird();
    public abstract void setTargetSpriteA(PacketBuffer buffer);
    public abstract void setTargetSpriteB(PacketBuffer buffer);
    public abstract void setTargetSpriteC(PacketBuffer buffer);
}
