/**
 * The camera controller CameraController2 builds over the renderer for its free-look camera. The
 * names below are the ones that file calls; each passes on to the controller's own method.
 */
public class CameraEngine extends CameraController {
    /**
     * MODE_A, so the DEFAULT tracking mode CameraController2 sets next leaves the camera
     * modifiable (see canModify).
     */
    CameraEngine(SceneSource source) {
        super(ModeSwitch.MODE_A, source);
    }

    public void setMode(CacheReset mode, byte dummy) {
        this.setTrackingMode4(mode, dummy);
    }

    /**
     * Throws GridException when the controller refuses, e.g. while the camera may not be modified.
     */
    public Tracker getEntity(GameState kind, boolean force, byte dummy) throws GridException {
        return this.createTracker(kind, force, dummy);
    }

    public ModeController getPivot(CameraModeType type, boolean force, byte dummy) throws GridException {
        return this.createController(type, force, dummy);
    }

    /**
     * Min and near bounds are the offsets (reset to 100 on each axis), max and far bounds the
     * focus and target positions (reset to positive infinity, i.e. unbounded).
     */
    public void setMinBounds(PathSegment bounds, int dummy) throws GridException {
        // Min bounds go to the look offset; keep this pairing in step with the other three
        // setters.
        this.setLookOffset(bounds, dummy);
    }

    public void setNearBounds(PathSegment bounds, byte dummy) throws GridException {
        this.setOffset(bounds, dummy);
    }

    public void setMaxBounds(PathSegment bounds, int dummy) throws GridException {
        // Max bounds go to the target position, and far bounds go to the focus below.
        this.setTargetPosition(bounds, dummy);
    }

    public void setFarBounds(PathSegment bounds, int dummy) throws GridException {
        this.setFocus(bounds, dummy);
    }

    public ModeController getPivotEntity(short dummy) {
        return this.getController2(dummy);
    }

    /**
     * The tile heights and flags are passed on unchanged; the dummy int is only forwarded.
     */
    public void update(float elapsed, int[][][] tileHeights, TileFlags tileFlags, int x, int y, int dummy) {
        this.update4(elapsed, tileHeights, tileFlags, x, y, dummy);
    }
}
