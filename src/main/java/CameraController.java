import java.util.Iterator;

/**
 * Abstract, and its constructor is package-private, so instances come only from subclasses in the
 * same package.
 */
public abstract class CameraController {
    static ArchiveStore dataArchive;
    /**
     * Kind of the current controller; createController writes it before choosing a class, and
     * reset sets it to null.
     */
    CameraModeType modeType;
    /**
     * Compared with modeSwitch by canModify, and createTracker and createController refuse the
     * DEFAULT value unless forced. Only reset and the setTrackingMode methods write it, and those
     * methods accept any value, null included.
     */
    CacheReset trackingMode;
    /**
     * Chooses the projection in draw: PERSPECTIVE calls setPerspective and any other value calls
     * setOrthographic. reset sets PERSPECTIVE.
     */
    AreaX areaState;
    /**
     * Kind passed to the last createTracker call that got past its guard; null after reset.
     */
    GameState trackerKind;
    /**
     * Source of the watched position; null after reset until a createTracker call builds one, so
     * the internal users test it for null first.
     */
    Tracker tracker;
    /**
     * Selects the applyMotion rule, and through isFixed decides which setters accept input: the
     * focus, target, offset, look-offset and movement setters need isFixed true, and the lerp
     * setters need it false. It must be non-null when those setters run, because they read isFixed
     * directly.
     */
    VisibilityCheck visibility;
    ModeController controller;
    /**
     * Start values for the distance bounds, set by the constructor; the resetDistanceLimits
     * methods write the same numbers as literals rather than reading these fields.
     */
    float defaultMinDistance;
    float defaultMaxDistance;
    /**
     * Kept in a scaled form: draw multiplies it by a constant before handing it to
     * setOrthographic.
     */
    int viewRange;
    /**
     * 0.05 after reset; returned both by getSmoothing and by getZoom.
     */
    float smoothing;
    /**
     * Offset that applyMotion pairs with focus when useTarget is false. The object is allocated
     * once and only overwritten in place by set and setFrom, so a reference from getOffset keeps
     * showing later writes.
     */
    PathSegment offset;
    /**
     * Counterpart of offset that applyMotion pairs with targetPosition when useTarget is true;
     * also allocated once and written only in place.
     */
    PathSegment lookOffset;
    /**
     * Given positive infinity in the static initializer; reset writes the same value through
     * Float.POSITIVE_INFINITY directly.
     */
    public static final float INFINITY;
    SceneSource sceneSource;
    /**
     * Point used in place of focus when useTarget is true. After reset every axis is positive
     * infinity until a setter or setPosition writes it.
     */
    PathSegment targetPosition;
    /**
     * pi/2 after reset; draw passes it to setPerspective right after the zoom range.
     */
    float pitchLimit;
    PathSegment focus;
    float defaultDistanceRate;
    /**
     * Current distance bounds and rate read by applyMotion: the spring and steering rules get max
     * and min, and the fallback rule gets max and the rate. They start at 5120, 10 and 1, reset
     * leaves them alone, and only setDistanceLimits and the resetDistanceLimits methods change
     * them.
     */
    float maxDistance;
    float minDistance;
    float distanceRate;
    boolean yawLocked;
    /**
     * Points and times used by the FALLBACK rule: lerpTo with lerpToTime when useTarget is true,
     * lerpFrom with lerpFromTime otherwise. After reset both points are (1, 1, 1) and both times
     * are 1.1.
     */
    PathSegment lerpFrom;
    PathSegment lerpTo;
    float lerpFromTime;
    float lerpToTime;
    /**
     * First two arguments of both projection calls in draw; 50 and 10000 after reset.
     */
    float minZoom;
    float maxZoom;
    /**
     * Fixed at construction. Together with trackingMode it decides canModify, and it also decides
     * which tracking mode reset chooses.
     */
    ModeSwitch modeSwitch;
    /**
     * Transform effects keyed by a scaled duration (see addEffect). update advances them, draw
     * applies them, and reset and clearEffects empty the table.
     */
    NodeHashTable actors;
    /**
     * pi/2 after reset; the last argument of setPerspective in draw.
     */
    float yawLimit;
    float moveSpeed;
    /**
     * Stored in scaled form by the setMovement methods; applyMotion scales it again before passing
     * it on.
     */
    int moveIndex;
    boolean pitchLocked;
    public static ArchiveStore archive;
    /**
     * Written only by setFieldOfView; getFieldOfView returns the horizontal value, and reset
     * leaves both unchanged.
     */
    float fieldOfViewX;
    float fieldOfViewY;

    // Vertical angle from the tracker position to the controller position.
    public float getPitch(byte dummy) {
        // With either position missing the method returns 0 and recycles nothing.
        PathSegment controllerPos = this.getControllerPosition((short)-21142);
        PathSegment trackerPos = this.getTrackerPosition(513640045);
        float pitch = 0.0F;
        if(controllerPos != null && trackerPos != null) {
            // The difference is taken with the tracker position first, the reverse of the order
            // getYaw uses.
            PathSegment delta = PathSegment.differenceOf(trackerPos, controllerPos);
            float horizontal = (float)Math.sqrt(delta.z * delta.z + delta.x * delta.x);
            // The horizontal length is never negative, so the result lies between -pi/2 and pi/2.
            // For example, a difference of (3, -4, 0) gives a horizontal length of 3 and a pitch
            // of atan2(4, 3), about 0.927.
            pitch = (float)Math.atan2(-delta.y, horizontal);
            // Both fetched positions are passed to recycle2 once the angle is computed.
            controllerPos.recycle2();
            trackerPos.recycle2();
        }

        return pitch;
    }

    /**
     * Throws GridException unless canModify holds and visibility.isFixed is true. The index is
     * stored multiplied by a constant that every setMovement copy shares, and applyMotion
     * multiplies moveIndex by its own constant before use, so a new writer of moveIndex must use
     * this same factor.
     */
    public void setMovement(int index, float speed) throws GridException {
        if(!this.canModify(-633377473) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.moveIndex = index * 1064274733;
            this.moveSpeed = speed;
        }
    }

    /**
     * Writes the mode with no guard, and the new value at once changes what canModify and the
     * create methods allow. For example, switching a MODE_B camera from ALTERNATE to DEFAULT makes
     * every guarded setter throw and makes the create methods need force.
     */
    public void setTrackingMode(CacheReset mode) {
        this.trackingMode = mode;
    }

    /**
     * Same guard and the same two stores as setMovement.
     */
    public void setMovement2(int index, float speed) throws GridException {
        if(!this.canModify(-1701319372) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.moveIndex = index * 1064274733;
            this.moveSpeed = speed;
        }
    }

    /**
     * Empties the effect table; reset ends with the same call.
     */
    public void clearEffects(byte dummy) {
        this.actors.clearNodes(1158484039);
    }

    /**
     * Refused only when the tracking mode is DEFAULT and force is false; canModify is not
     * consulted. After construction a MODE_A camera is in DEFAULT and needs force here, while a
     * MODE_B camera is in ALTERNATE and does not.
     */
    public Tracker createTracker(GameState kind, boolean force, byte dummy) throws GridException {
        if(CacheReset.DEFAULT == this.trackingMode && !force) {
            throw new GridException();
        } else {
            // trackerKind is written before the branch. A kind that matches none of the eight
            // cases, null included, therefore updates trackerKind but keeps and returns the
            // previous tracker.
            this.trackerKind = kind;
            if(this.trackerKind == GameState.ANCHORED) {
                // The new tracker replaces the old one, and each tracker receives this camera.
                this.tracker = new TrackerAnchored(this);
            } else if(this.trackerKind == GameState.SUB2) {
                this.tracker = new TrackerSub2(this);
            } else if(this.trackerKind == GameState.LINE) {
                this.tracker = new TrackerLine(this);
            } else if(this.trackerKind == GameState.SUB1B) {
                this.tracker = new TrackerSub1B(this);
            } else if(this.trackerKind == GameState.SUB1A) {
                this.tracker = new TrackerSub1A(this);
            } else if(this.trackerKind == GameState.PATH) {
                this.tracker = new TrackerPath(this);
            } else if(GameState.SUB1C == this.trackerKind) {
                this.tracker = new TrackerSub1C(this);
            } else if(GameState.STATE_1 == this.trackerKind) {
                // the entity-following kind PlayerSync and ObjectDefinition4 test for
                this.tracker = new EntityTracker(this);
            }

            return this.tracker;
        }
    }

    /**
     * Same guard as createTracker. modeType is stored before the seven-way branch, so an unmatched
     * type, null included, returns whatever controller was already held.
     */
    public ModeController createController(CameraModeType type, boolean force, byte dummy) throws GridException {
        if(CacheReset.DEFAULT == this.trackingMode && !force) {
            throw new GridException();
        } else {
            this.modeType = type;
            if(this.modeType == CameraModeType.SUB3) {
                this.controller = new ModeControllerSub3(this);
            } else if(this.modeType == CameraModeType.SUB1) {
                this.controller = new ModeControllerSub1(this);
            } else if(CameraModeType.SUB2C == this.modeType) {
                this.controller = new ModeControllerSub2C(this);
            } else if(this.modeType == CameraModeType.SUB2A) {
                this.controller = new ModeControllerSub2A(this);
            } else if(this.modeType == CameraModeType.SUB2B) {
                this.controller = new ModeControllerSub2B(this);
            } else if(this.modeType == CameraModeType.PIVOT) {
                // the orbit camera CameraController2 turns by its rotation
                this.controller = new PivotEntity(this);
            } else if(this.modeType == CameraModeType.LOCKED) {
                // the fixed camera a script places (ArchiveStore.dispatchSubOp)
                this.controller = new LockedController(this);
            }

            return this.controller;
        }
    }

    /**
     * Returns the live controller, which is null after reset and before any createController call.
     */
    public ModeController getController() {
        return this.controller;
    }

    /**
     * Throws GridException when canModify fails and otherwise does nothing.
     */
    public void requireModifiable(float value, int dummy) throws GridException {
        if(!this.canModify(-2046625567)) {
            throw new GridException();
        }
    }

    /**
     * Guarded by canModify alone; visibility does not matter here.
     */
    public void setSmoothing(float value, byte dummy) throws GridException {
        if(!this.canModify(-45535254)) {
            throw new GridException();
        } else {
            this.smoothing = value;
        }
    }

    /**
     * Guarded by canModify alone. The new value picks applyMotion's branch and decides which
     * setter group is accepted: a value other than SPRING, STEERING or FALLBACK leaves applyMotion
     * doing nothing, and null makes every setter that reads isFixed throw NullPointerException.
     */
    public void setVisibility(VisibilityCheck check, int dummy) throws GridException {
        if(!this.canModify(-1701534388)) {
            throw new GridException();
        } else {
            this.visibility = check;
        }
    }

    /**
     * Writes through focus.setFrom and keeps the same focus object that getFocus hands out.
     */
    public void setFocus(PathSegment position, int dummy) throws GridException {
        if(!this.canModify(-548329109) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.focus.setFrom(position);
        }
    }

    /**
     * The PathSegments and the effect table must exist, and modeSwitch must be stored, before
     * reset2 runs, because reset2 writes into the segments, clears actors and reads modeSwitch to
     * pick the tracking mode.
     */
    CameraController(ModeSwitch modeSwitch, SceneSource sceneSource) {
        this.offset = new PathSegment();
        this.lookOffset = new PathSegment();
        this.focus = new PathSegment();
        this.targetPosition = new PathSegment();
        // The distance limits are set here and not by reset, so later resets keep whatever values
        // are current at that time.
        this.defaultMaxDistance = 5120.0F;
        this.defaultMinDistance = 10.0F;
        this.defaultDistanceRate = 1.0F;
        this.maxDistance = 5120.0F;
        this.minDistance = 10.0F;
        this.distanceRate = 1.0F;
        this.lerpFrom = new PathSegment();
        this.lerpTo = new PathSegment();
        this.moveIndex = 0;
        this.moveSpeed = 1.0F;
        this.actors = new NodeHashTable(8);
        this.modeSwitch = modeSwitch;
        this.sceneSource = sceneSource;
        // allowAlternate is true, so a camera whose switch is MODE_A starts in DEFAULT and any
        // other switch starts in ALTERNATE. MODE_A and MODE_B cameras therefore pass canModify
        // right after construction.
        this.reset2(true, (byte)0);
    }

    /**
     * Stores the three values as given, with no check that max exceeds min; note that the argument
     * order is max, then min, then rate.
     */
    public void setDistanceLimits(float max, float min, float rate, short dummy) throws GridException {
        if(!this.canModify(-991712753)) {
            throw new GridException();
        } else {
            this.maxDistance = max;
            this.minDistance = min;
            this.distanceRate = rate;
        }
    }

    /**
     * Unlike the other guarded methods, a failed canModify throws only when dummy is positive;
     * with dummy 0 or below the call returns quietly and leaves the limits unchanged. A refused
     * call with dummy 5 throws, and one with dummy -3 does nothing.
     */
    public void resetDistanceLimits(byte dummy) throws GridException {
        if(!this.canModify(-397792344)) {
            if(dummy <= 0) {
                return;
            }

            throw new GridException();
        } else {
            // Restores the constructor's values: 5120, 10 and 1.
            this.maxDistance = 5120.0F;
            this.minDistance = 10.0F;
            this.distanceRate = 1.0F;
        }
    }

    /**
     * Same check and write as setFocus.
     */
    public void setFocus2(PathSegment position) throws GridException {
        if(!this.canModify(-930529565) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.focus.setFrom(position);
        }
    }

    /**
     * Needs canModify and visibility.isFixed true, and writes the existing lookOffset in place.
     */
    public void setLookOffset(PathSegment position, int dummy) throws GridException {
        if(!this.canModify(-1204473580) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.lookOffset.setFrom(position);
        }
    }

    /**
     * The lerp setters need isFixed false, the opposite of the focus, target, offset and movement
     * setters, so under any one visibility only one of the two groups accepts input. This one
     * gives both ends the same position and time.
     */
    public void setLerp(PathSegment position, float time, byte dummy) throws GridException {
        if(!this.canModify(-735385768) || this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.lerpFrom.setFrom(position);
            this.lerpTo.setFrom(position);
            this.lerpFromTime = time;
            this.lerpToTime = time;
        }
    }

    /**
     * Writes only the end that applyMotion uses when useTarget is false.
     */
    public void setLerpFrom(PathSegment position, float time, byte dummy) throws GridException {
        if(!this.canModify(-1733966401) || this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.lerpFrom.setFrom(position);
            this.lerpFromTime = time;
        }
    }

    /**
     * Writes only the end that applyMotion uses when useTarget is true.
     */
    public void setLerpTo(PathSegment position, float time, int dummy) throws GridException {
        if(!this.canModify(-1921336331) || this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.lerpTo.setFrom(position);
            this.lerpToTime = time;
        }
    }

    /**
     * Stores both values as given, with no ordering check; draw passes them as the first two
     * arguments to either projection call.
     */
    public void setZoomRange(float min, float max, byte dummy) throws GridException {
        if(!this.canModify(-170821617)) {
            throw new GridException();
        } else {
            this.minZoom = min;
            this.maxZoom = max;
        }
    }

    /**
     * The order is pitch, then yaw, which is also the order draw passes them to setPerspective.
     * Nothing here holds them to the pi/2 default.
     */
    public void setAngleLimits(float pitch, float yaw, int dummy) throws GridException {
        if(!this.canModify(-1663815527)) {
            throw new GridException();
        } else {
            this.pitchLimit = pitch;
            this.yawLimit = yaw;
        }
    }

    /**
     * The order is yaw, then pitch; reset sets both to true.
     */
    public void setLocks(boolean yaw, boolean pitch, int dummy) throws GridException {
        if(!this.canModify(-2118888614)) {
            throw new GridException();
        } else {
            this.yawLocked = yaw;
            this.pitchLocked = pitch;
        }
    }

    /**
     * Same guard and stores as setMovement.
     */
    public void setMovement3(int index, float speed, int dummy) throws GridException {
        if(!this.canModify(-971418907) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.moveIndex = index * 1064274733;
            this.moveSpeed = speed;
        }
    }

    /**
     * Files the effect under its duration field multiplied by a constant. The get and release
     * methods look up by the key they are given, so callers must pass that product and not the raw
     * duration. The effect must be non-null because its duration is read here.
     */
    public void addEffect(TransformEffect effect, int dummy) {
        this.actors.putNode(effect, effect.duration * -424560365);
    }

    /**
     * An id with no entry is ignored; a found effect gets its own unlink call, and actors itself
     * is not called.
     */
    public void releaseEffect(int id, int dummy) {
        TransformEffect effect = (TransformEffect)this.actors.findNode(id);
        if(null != effect) {
            effect.unlink((byte)-31);
        }

    }

    /**
     * Returns null when no effect is stored under that key.
     */
    public TransformEffect getEffect(int id, byte dummy) {
        return (TransformEffect)this.actors.findNode(id);
    }

    /**
     * Returns every mode setting to its start value and drops the tracker and controller, so
     * isReady stays false until both are created again. The distance limits, field of view,
     * modeSwitch and sceneSource are left as they are.
     */
    void reset(boolean allowAlternate) {
        this.areaState = AreaX.PERSPECTIVE;
        this.trackerKind = null;
        this.tracker = null;
        this.modeType = null;
        this.controller = null;
        // With allowAlternate false the result is DEFAULT whatever the switch; with true, any
        // switch except MODE_A gives ALTERNATE.
        if(this.modeSwitch != ModeSwitch.MODE_A && allowAlternate) {
            this.trackingMode = CacheReset.ALTERNATE;
        } else {
            this.trackingMode = CacheReset.DEFAULT;
        }

        this.visibility = VisibilityCheck.STEERING;
        this.offset.set(100.0F, 100.0F, 100.0F);
        this.lookOffset.set(100.0F, 100.0F, 100.0F);
        this.smoothing = 0.05F;
        // Every axis starts at positive infinity until a setter writes it.
        this.focus.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        this.targetPosition.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        this.lerpFrom.set(1.0F, 1.0F, 1.0F);
        this.lerpTo.set(1.0F, 1.0F, 1.0F);
        this.lerpFromTime = 1.1F;
        this.lerpToTime = 1.1F;
        this.minZoom = 50.0F;
        this.maxZoom = 10000.0F;
        // pi/2 as a float, used for both angle limits.
        this.yawLimit = 1.5707964F;
        this.pitchLimit = 1.5707964F;
        this.viewRange = 1129300055;
        this.yawLocked = true;
        this.pitchLocked = true;
        this.moveIndex = 0;
        this.moveSpeed = 1.0F;
        // The effect table is emptied as well, the same as clearEffects.
        this.actors.clearNodes(1158484039);
    }

    /**
     * True only when both parts exist, the tracker has a current position and the controller has a
     * destination; the draw methods do nothing until then. The null tests come first because the
     * later calls go through both objects.
     */
    public boolean isReady(int dummy) {
        if(null != this.tracker && this.controller != null) {
            if(!this.tracker.hasCurrentPosition((byte)-55)) {
                return false;
            } else if(!this.controller.hasDestination(-2140459526)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Same test as isReady.
     */
    public boolean isReady2() {
        if(null != this.tracker && this.controller != null) {
            if(!this.tracker.hasCurrentPosition((byte)-101)) {
                return false;
            } else if(!this.controller.hasDestination(-2102845533)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public CacheReset getTrackingMode(int dummy) {
        return this.trackingMode;
    }

    public ModeController getController2(int dummy) {
        return this.controller;
    }

    /** The camera script ops' names for getModeType and getController2 (ScriptOpcodes4). */
    public CameraModeType getFeatures(int dummy) {
        // Returns the current mode type, which is null after reset.
        return this.modeType;
    }

    public ModeController getRenderer(int dummy) {
        return this.controller;
    }

    /**
     * Same check and write as setFocus.
     */
    public void setFocus3(PathSegment position) throws GridException {
        if(!this.canModify(-1885438850) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.focus.setFrom(position);
        }
    }

    /**
     * Set at construction and kept across resets.
     */
    public SceneSource getSceneSource(int dummy) {
        return this.sceneSource;
    }

    public GameState getTrackerKind(int dummy) {
        return this.trackerKind;
    }

    public CameraModeType getModeType(int dummy) {
        return this.modeType;
    }

    // The same reads under the names the entity update code uses.
    public CameraModeType getCameraModeAlt(int dummy) {
        return this.modeType;
    }

    public ModeController getControllerAt(int dummy) {
        return this.controller;
    }

    public GameState getTrackingTypeAlt(int dummy) {
        return this.trackerKind;
    }

    public Tracker getTrackerAt(short dummy) {
        return this.tracker;
    }

    /**
     * Same lookup as getEffect.
     */
    public TransformEffect getEffect2(int id) {
        return (TransformEffect)this.actors.findNode(id);
    }

    /**
     * Same as releaseEffect.
     */
    public void releaseEffect2(int id) {
        TransformEffect effect = (TransformEffect)this.actors.findNode(id);
        if(null != effect) {
            effect.unlink((byte)84);
        }

    }

    /**
     * Returns null when there is no tracker or it has no current position; otherwise returns the
     * tracker's getCurrentPositionCopy result, which the pitch and yaw methods pass to recycle2
     * after use.
     */
    PathSegment getTrackerPosition(int dummy) {
        return null != this.tracker && this.tracker.hasCurrentPosition((byte)-20)?this.tracker.getCurrentPositionCopy((byte)-74):null;
    }

    /**
     * Returns the live targetPosition object, so writes by the setters and by setPosition show
     * through it.
     */
    public PathSegment getTargetPosition(int dummy) {
        return this.targetPosition;
    }

    /**
     * Same guard and store as setVisibility.
     */
    public void setVisibility2(VisibilityCheck check) throws GridException {
        if(!this.canModify(-1186312901)) {
            throw new GridException();
        } else {
            this.visibility = check;
        }
    }

    /**
     * Always 0, so the orientation quaternion turns only by yaw and pitch.
     */
    float getRoll(int dummy) {
        return 0.0F;
    }

    public Quaternion getOrientation(short dummy) {
        // Takes a quaternion from Quaternion.obtain and sets it from yaw, pitch and zero roll.
        // With no controller or tracker position, yaw comes out as pi and pitch as 0.
        Quaternion orientation = Quaternion.obtain();
        orientation.setEulerAngles(this.getYaw(745453247), this.getPitch((byte)57), this.getRoll(-63735850));
        return orientation;
    }

    public PathSegment getFocus(int dummy) {
        return this.focus;
    }

    /**
     * Same guard and the same eight-way choice as createTracker.
     */
    public Tracker createTracker2(GameState kind, boolean force) throws GridException {
        if(CacheReset.DEFAULT == this.trackingMode && !force) {
            throw new GridException();
        } else {
            this.trackerKind = kind;
            if(this.trackerKind == GameState.ANCHORED) {
                this.tracker = new TrackerAnchored(this);
            } else if(this.trackerKind == GameState.SUB2) {
                this.tracker = new TrackerSub2(this);
            } else if(this.trackerKind == GameState.LINE) {
                this.tracker = new TrackerLine(this);
            } else if(this.trackerKind == GameState.SUB1B) {
                this.tracker = new TrackerSub1B(this);
            } else if(this.trackerKind == GameState.SUB1A) {
                this.tracker = new TrackerSub1A(this);
            } else if(this.trackerKind == GameState.PATH) {
                this.tracker = new TrackerPath(this);
            } else if(GameState.SUB1C == this.trackerKind) {
                this.tracker = new TrackerSub1C(this);
            } else if(GameState.STATE_1 == this.trackerKind) {
                // the entity-following kind PlayerSync and ObjectDefinition4 test for
                this.tracker = new EntityTracker(this);
            }

            return this.tracker;
        }
    }

    public float getSmoothing(int dummy) {
        return this.smoothing;
    }

    public PathSegment getOffset(int dummy) {
        return this.offset;
    }

    public PathSegment getLookOffset(int dummy) {
        return this.lookOffset;
    }

    public void setLookOffset2(PathSegment position) throws GridException {
        if(!this.canModify(-673560381) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.lookOffset.setFrom(position);
        }
    }

    public float getMaxZoom(int dummy) {
        return this.maxZoom;
    }

    public float getPitchLimit(byte dummy) {
        return this.pitchLimit;
    }

    public boolean isYawLocked(int dummy) {
        return this.yawLocked;
    }

    public boolean isPitchLocked(byte dummy) {
        return this.pitchLocked;
    }

    // the lock tests, smoothing and motion step under the names the steering mode uses
    public boolean isYawLockedAlt(int dummy) {
        return this.isYawLocked(dummy);
    }

    public boolean isPitchLockedAlt(byte dummy) {
        return this.isPitchLocked(dummy);
    }

    /**
     * Returns smoothing through getSmoothing, not either zoom bound.
     */
    public float getZoom(int dummy) {
        return this.getSmoothing(dummy);
    }

    public void renderB(boolean useTarget, float elapsed, PathSegment position, Quaternion rotation, PathSegment source, PathSegment destination, int dummy) {
        // Forwards the arguments unchanged to applyMotion.
        this.applyMotion(useTarget, elapsed, position, rotation, source, destination);
    }

    /**
     * Unlike resetDistanceLimits, this throws whenever canModify fails, whatever the caller
     * passes.
     */
    public void resetDistanceLimits2() throws GridException {
        if(!this.canModify(-150962760)) {
            throw new GridException();
        } else {
            this.maxDistance = 5120.0F;
            this.minDistance = 10.0F;
            this.distanceRate = 1.0F;
        }
    }

    /**
     * Advances the tracker, then the controller with the tile data and x and y, then every effect,
     * all by the same elapsed time. A missing tracker or controller is skipped.
     */
    public void update(float elapsed, int[][][] tileHeights, TileFlags tileFlags, int x, int y) {
        if(null != this.tracker) {
            this.tracker.advanceTracker(elapsed, (short)11745);
        }

        if(null != this.controller) {
            this.controller.render(elapsed, tileHeights, tileFlags, x, y, 1532582899);
        }

        // Effects advance even when the tracker or controller is null.
        Iterator iterator = this.actors.iterator();

        while(iterator.hasNext()) {
            TransformEffect effect = (TransformEffect)iterator.next();
            effect.advanceBy(elapsed, (byte)0);
        }

    }

    /**
     * Same three steps, in the same order, as update.
     */
    public void update2(float elapsed, int[][][] tileHeights, TileFlags tileFlags, int x, int y) {
        if(null != this.tracker) {
            this.tracker.advanceTracker(elapsed, (short)11745);
        }

        if(null != this.controller) {
            this.controller.render(elapsed, tileHeights, tileFlags, x, y, 1532582899);
        }

        Iterator iterator = this.actors.iterator();

        while(iterator.hasNext()) {
            TransformEffect effect = (TransformEffect)iterator.next();
            effect.advanceBy(elapsed, (byte)0);
        }

    }

    /**
     * Same three steps, in the same order, as update.
     */
    public void update3(float elapsed, int[][][] tileHeights, TileFlags tileFlags, int x, int y) {
        if(null != this.tracker) {
            this.tracker.advanceTracker(elapsed, (short)11745);
        }

        if(null != this.controller) {
            this.controller.render(elapsed, tileHeights, tileFlags, x, y, 1532582899);
        }

        Iterator iterator = this.actors.iterator();

        while(iterator.hasNext()) {
            TransformEffect effect = (TransformEffect)iterator.next();
            effect.advanceBy(elapsed, (byte)0);
        }

    }

    /**
     * Dispatches on visibility: SPRING goes to applySpringConstraint, STEERING to applySteering
     * and FALLBACK to applyFallback, and any other value leaves the arguments untouched by this
     * method. useTarget picks the target side (targetPosition with lookOffset, or lerpTo with
     * lerpToTime); otherwise the focus side is used (focus with offset, or lerpFrom with
     * lerpFromTime).
     */
    public void applyMotion(boolean useTarget, float elapsed, PathSegment position, Quaternion rotation, PathSegment source, PathSegment destination) {
        if(VisibilityCheck.SPRING == this.visibility) {
            // The spring rule is not given the rotation. moveIndex is scaled again before it is
            // passed, and the distance bounds go in max, min order.
            ObjectArrayIterator.applySpringConstraint(elapsed, position, source, destination, useTarget?this.targetPosition:this.focus, useTarget?this.lookOffset:this.offset, this.moveIndex * 896007333, this.moveSpeed, this.maxDistance, this.minDistance, -1863026574);
        } else if(VisibilityCheck.STEERING == this.visibility) {
            OggSubtitleStream.applySteering(elapsed, position, rotation, source, destination, useTarget?this.targetPosition:this.focus, useTarget?this.lookOffset:this.offset, this.moveIndex * 896007333, this.moveSpeed, this.maxDistance, this.minDistance, (byte)3);
        } else if(this.visibility == VisibilityCheck.FALLBACK) {
            // The fallback rule is not given the offsets or moveIndex, and it receives the rate in
            // the slot where the other two rules receive the minimum distance.
            client.applyFallback(elapsed, position, rotation, source, destination, useTarget?this.lerpTo:this.lerpFrom, useTarget?this.lerpToTime:this.lerpFromTime, this.maxDistance, this.distanceRate, (byte)58);
        }

    }

    /**
     * Same unguarded write as setTrackingMode.
     */
    public void setTrackingMode2(CacheReset mode) {
        this.trackingMode = mode;
    }

    /**
     * Same keying as addEffect.
     */
    public void addEffect2(TransformEffect effect) {
        this.actors.putNode(effect, effect.duration * -424560365);
    }

    /**
     * Same guard and the same eight-way choice as createTracker.
     */
    public Tracker createTracker3(GameState kind, boolean force) throws GridException {
        if(CacheReset.DEFAULT == this.trackingMode && !force) {
            throw new GridException();
        } else {
            this.trackerKind = kind;
            if(this.trackerKind == GameState.ANCHORED) {
                this.tracker = new TrackerAnchored(this);
            } else if(this.trackerKind == GameState.SUB2) {
                this.tracker = new TrackerSub2(this);
            } else if(this.trackerKind == GameState.LINE) {
                this.tracker = new TrackerLine(this);
            } else if(this.trackerKind == GameState.SUB1B) {
                this.tracker = new TrackerSub1B(this);
            } else if(this.trackerKind == GameState.SUB1A) {
                this.tracker = new TrackerSub1A(this);
            } else if(this.trackerKind == GameState.PATH) {
                this.tracker = new TrackerPath(this);
            } else if(GameState.SUB1C == this.trackerKind) {
                this.tracker = new TrackerSub1C(this);
            } else if(GameState.STATE_1 == this.trackerKind) {
                // the entity-following kind PlayerSync and ObjectDefinition4 test for
                this.tracker = new EntityTracker(this);
            }

            return this.tracker;
        }
    }

    /**
     * Same unguarded write as setTrackingMode.
     */
    public void setTrackingMode3(CacheReset mode) {
        this.trackingMode = mode;
    }

    /**
     * Same unguarded write as setTrackingMode.
     */
    public void setTrackingMode4(CacheReset mode, byte dummy) {
        this.trackingMode = mode;
    }

    /**
     * Same test and result as getControllerPosition.
     */
    public PathSegment getControllerPosition2() {
        return this.controller != null && this.controller.hasDestination(-2113089884)?this.controller.getWorldPosition(241356309):null;
    }

    /**
     * Same guard and the same eight-way choice as createTracker.
     */
    public Tracker createTracker4(GameState kind, boolean force) throws GridException {
        if(CacheReset.DEFAULT == this.trackingMode && !force) {
            throw new GridException();
        } else {
            this.trackerKind = kind;
            if(this.trackerKind == GameState.ANCHORED) {
                this.tracker = new TrackerAnchored(this);
            } else if(this.trackerKind == GameState.SUB2) {
                this.tracker = new TrackerSub2(this);
            } else if(this.trackerKind == GameState.LINE) {
                this.tracker = new TrackerLine(this);
            } else if(this.trackerKind == GameState.SUB1B) {
                this.tracker = new TrackerSub1B(this);
            } else if(this.trackerKind == GameState.SUB1A) {
                this.tracker = new TrackerSub1A(this);
            } else if(this.trackerKind == GameState.PATH) {
                this.tracker = new TrackerPath(this);
            } else if(GameState.SUB1C == this.trackerKind) {
                this.tracker = new TrackerSub1C(this);
            } else if(GameState.STATE_1 == this.trackerKind) {
                // the entity-following kind PlayerSync and ObjectDefinition4 test for
                this.tracker = new EntityTracker(this);
            }

            return this.tracker;
        }
    }

    /**
     * Same steps as reset; this is the version the constructor calls.
     */
    void reset2(boolean allowAlternate, byte dummy) {
        this.areaState = AreaX.PERSPECTIVE;
        this.trackerKind = null;
        this.tracker = null;
        this.modeType = null;
        this.controller = null;
        if(this.modeSwitch != ModeSwitch.MODE_A && allowAlternate) {
            this.trackingMode = CacheReset.ALTERNATE;
        } else {
            this.trackingMode = CacheReset.DEFAULT;
        }

        this.visibility = VisibilityCheck.STEERING;
        this.offset.set(100.0F, 100.0F, 100.0F);
        this.lookOffset.set(100.0F, 100.0F, 100.0F);
        this.smoothing = 0.05F;
        this.focus.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        this.targetPosition.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        this.lerpFrom.set(1.0F, 1.0F, 1.0F);
        this.lerpTo.set(1.0F, 1.0F, 1.0F);
        this.lerpFromTime = 1.1F;
        this.lerpToTime = 1.1F;
        this.minZoom = 50.0F;
        this.maxZoom = 10000.0F;
        this.yawLimit = 1.5707964F;
        this.pitchLimit = 1.5707964F;
        this.viewRange = 1129300055;
        this.yawLocked = true;
        this.pitchLocked = true;
        this.moveIndex = 0;
        this.moveSpeed = 1.0F;
        this.actors.clearNodes(1158484039);
    }

    /**
     * Returns the controller's getPositionArray result under the same null and hasDestination test
     * as getControllerPosition, and null otherwise.
     */
    public double[] getControllerPositionArray(int dummy) {
        return null != this.controller && this.controller.hasDestination(-2108270876)?this.controller.getPositionArray((byte)11):null;
    }

    /**
     * Same rule as canModify.
     */
    boolean canModify2() {
        if(ModeSwitch.MODE_A == this.modeSwitch && this.trackingMode == CacheReset.DEFAULT) {
            return true;
        } else {
            return this.modeSwitch == ModeSwitch.MODE_B && CacheReset.ALTERNATE == this.trackingMode;
        }
    }

    /**
     * Same guard and store as setSmoothing.
     */
    public void setSmoothing2(float value) throws GridException {
        if(!this.canModify(18646752)) {
            throw new GridException();
        } else {
            this.smoothing = value;
        }
    }

    /**
     * Same guard and store as setSmoothing.
     */
    public void setSmoothing3(float value) throws GridException {
        if(!this.canModify(-148043103)) {
            throw new GridException();
        } else {
            this.smoothing = value;
        }
    }

    public PathSegment getTargetPosition2() {
        return this.targetPosition;
    }

    /**
     * Guarded like setFocus. Unlike setPosition it writes all three axes and needs canModify and a
     * fixed visibility.
     */
    public void setTargetPosition(PathSegment position, int dummy) throws GridException {
        if(!this.canModify(-1113128861) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.targetPosition.setFrom(position);
        }
    }

    public Tracker getTracker(short dummy) {
        return this.tracker;
    }

    /**
     * Same test as isReady.
     */
    public boolean isReady3() {
        if(null != this.tracker && this.controller != null) {
            if(!this.tracker.hasCurrentPosition((byte)-43)) {
                return false;
            } else if(!this.controller.hasDestination(-2142829994)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Same check and write as setTargetPosition.
     */
    public void setTargetPosition2(PathSegment position) throws GridException {
        if(!this.canModify(-653966909) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.targetPosition.setFrom(position);
        }
    }

    /**
     * Same check and write as setTargetPosition.
     */
    public void setTargetPosition3(PathSegment position) throws GridException {
        if(!this.canModify(23019569) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.targetPosition.setFrom(position);
        }
    }

    public PathSegment getLookOffset2() {
        return this.lookOffset;
    }

    /**
     * Throws whenever canModify fails, like resetDistanceLimits2.
     */
    public void resetDistanceLimits3() throws GridException {
        if(!this.canModify(-1525772193)) {
            throw new GridException();
        } else {
            this.maxDistance = 5120.0F;
            this.minDistance = 10.0F;
            this.distanceRate = 1.0F;
        }
    }

    /**
     * Throws whenever canModify fails, like resetDistanceLimits2.
     */
    public void resetDistanceLimits4() throws GridException {
        if(!this.canModify(-1936981313)) {
            throw new GridException();
        } else {
            this.maxDistance = 5120.0F;
            this.minDistance = 10.0F;
            this.distanceRate = 1.0F;
        }
    }

    /**
     * offset is the focus-side counterpart of lookOffset in applyMotion; this setter is guarded
     * like setFocus.
     */
    public void setOffset(PathSegment position, byte dummy) throws GridException {
        if(!this.canModify(-1182396474) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.offset.setFrom(position);
        }
    }

    /**
     * Same check and write as setOffset.
     */
    public void setOffset2(PathSegment position) throws GridException {
        if(!this.canModify(-1930091053) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.offset.setFrom(position);
        }
    }

    /**
     * Same guard and store as setSmoothing.
     */
    public void setSmoothing4(float value) throws GridException {
        if(!this.canModify(-312918512)) {
            throw new GridException();
        } else {
            this.smoothing = value;
        }
    }

    /**
     * Same check and write as setLookOffset.
     */
    public void setLookOffset3(PathSegment position) throws GridException {
        if(!this.canModify(-1703192796) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.lookOffset.setFrom(position);
        }
    }

    /**
     * Same as setLerp: both ends get one position and one time, and isFixed must be false.
     */
    public void setLerp2(PathSegment position, float time) throws GridException {
        if(!this.canModify(-297130558) || this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.lerpFrom.setFrom(position);
            this.lerpTo.setFrom(position);
            this.lerpFromTime = time;
            this.lerpToTime = time;
        }
    }

    /**
     * Same as setLerpFrom.
     */
    public void setLerpFrom2(PathSegment position, float time) throws GridException {
        if(!this.canModify(33497910) || this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.lerpFrom.setFrom(position);
            this.lerpFromTime = time;
        }
    }

    public boolean isYawLocked2() {
        return this.yawLocked;
    }

    /**
     * Same as setZoomRange.
     */
    public void setZoomRange2(float min, float max) throws GridException {
        if(!this.canModify(-1795755629)) {
            throw new GridException();
        } else {
            this.minZoom = min;
            this.maxZoom = max;
        }
    }

    // Horizontal angle between the controller and tracker positions, measured from pi.
    public float getYaw(int dummy) {
        // The difference is taken with the controller position first, the reverse of getPitch, and
        // its height is cleared so only x and z count. The result is pi minus atan2(x, z), which
        // lies between 0 and 2pi: x 0 and z 1 give pi, x 1 and z 0 give pi/2, and with either
        // position missing the raw angle stays 0 so pi is returned.
        PathSegment controllerPos = this.getControllerPosition((short)-23364);
        PathSegment trackerPos = this.getTrackerPosition(513640045);
        float yaw = 0.0F;
        if(controllerPos != null && trackerPos != null) {
            PathSegment delta = PathSegment.differenceOf(controllerPos, trackerPos);
            delta.y = 0.0F;
            yaw = (float)Math.atan2(delta.x, delta.z);
            controllerPos.recycle2();
            trackerPos.recycle2();
        }

        return (float)(3.141592653589793D - yaw);
    }

    /**
     * Same as setZoomRange.
     */
    public void setZoomRange3(float min, float max) throws GridException {
        if(!this.canModify(-837876755)) {
            throw new GridException();
        } else {
            this.minZoom = min;
            this.maxZoom = max;
        }
    }

    /**
     * Same as setAngleLimits.
     */
    public void setAngleLimits2(float pitch, float yaw) throws GridException {
        if(!this.canModify(-1449316436)) {
            throw new GridException();
        } else {
            this.pitchLimit = pitch;
            this.yawLimit = yaw;
        }
    }

    /**
     * Same as setAngleLimits.
     */
    public void setAngleLimits3(float pitch, float yaw) throws GridException {
        if(!this.canModify(-102645173)) {
            throw new GridException();
        } else {
            this.pitchLimit = pitch;
            this.yawLimit = yaw;
        }
    }

    /**
     * Same test and result as getTrackerPosition.
     */
    PathSegment getTrackerPosition2() {
        return null != this.tracker && this.tracker.hasCurrentPosition((byte)-104)?this.tracker.getCurrentPositionCopy((byte)20):null;
    }

    /**
     * Does nothing until isReady holds. The tracker draws first, given the controller's vertical
     * speed, then the controller fills its position, then the matrix gets its projection, and only
     * then do the effects apply it, so the effects see the matrix set in this same call.
     */
    public void draw(FileBytes fileBytes, BoundingVolume volume, Matrix4 matrix, int x, int y, int dummy) {
        if(this.isReady(1011174259)) {
            this.tracker.drawTrackLine(fileBytes, volume, x, y, this.controller.getVerticalSpeed(-824416241), -1035654575);
            this.controller.fillPosition(fileBytes, x, y, -508788299);
            if(this.areaState == AreaX.PERSPECTIVE) {
                // The perspective call receives the zoom range followed by the pitch and yaw
                // limits.
                matrix.setPerspective(this.minZoom, this.maxZoom, this.pitchLimit, this.yawLimit);
            } else {
                // The orthographic call receives the zoom range and viewRange multiplied by a
                // constant.
                matrix.setOrthographic(this.minZoom, this.maxZoom, -204351229 * this.viewRange);
            }

            Iterator iterator = this.actors.iterator();

            while(iterator.hasNext()) {
                TransformEffect effect = (TransformEffect)iterator.next();
                effect.applyAt(fileBytes, volume, matrix, 16711935);
            }

        }
    }

    /**
     * Same guard and the same seven-way choice as createController.
     */
    public ModeController createController2(CameraModeType type, boolean force) throws GridException {
        if(CacheReset.DEFAULT == this.trackingMode && !force) {
            throw new GridException();
        } else {
            this.modeType = type;
            if(this.modeType == CameraModeType.SUB3) {
                this.controller = new ModeControllerSub3(this);
            } else if(this.modeType == CameraModeType.SUB1) {
                this.controller = new ModeControllerSub1(this);
            } else if(CameraModeType.SUB2C == this.modeType) {
                this.controller = new ModeControllerSub2C(this);
            } else if(this.modeType == CameraModeType.SUB2A) {
                this.controller = new ModeControllerSub2A(this);
            } else if(this.modeType == CameraModeType.SUB2B) {
                this.controller = new ModeControllerSub2B(this);
            } else if(this.modeType == CameraModeType.PIVOT) {
                // the orbit camera CameraController2 turns by its rotation
                this.controller = new PivotEntity(this);
            } else if(this.modeType == CameraModeType.LOCKED) {
                // the fixed camera a script places (ArchiveStore.dispatchSubOp)
                this.controller = new LockedController(this);
            }

            return this.controller;
        }
    }

    /**
     * Same guard and stores as setMovement.
     */
    public void setMovement4(int index, float speed) throws GridException {
        if(!this.canModify(-2014018227) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.moveIndex = index * 1064274733;
            this.moveSpeed = speed;
        }
    }

    /**
     * Same as setZoomRange.
     */
    public void setZoomRange4(float min, float max) throws GridException {
        if(!this.canModify(-1350595126)) {
            throw new GridException();
        } else {
            this.minZoom = min;
            this.maxZoom = max;
        }
    }

    /**
     * Same guard and stores as setMovement.
     */
    public void setMovement5(int index, float speed) throws GridException {
        if(!this.canModify(-23176258) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.moveIndex = index * 1064274733;
            this.moveSpeed = speed;
        }
    }

    /**
     * Same steps, in the same order, as draw.
     */
    public void draw2(FileBytes fileBytes, BoundingVolume volume, Matrix4 matrix, int x, int y) {
        if(this.isReady(-1486002353)) {
            this.tracker.drawTrackLine(fileBytes, volume, x, y, this.controller.getVerticalSpeed(-1456862635), -1142384104);
            this.controller.fillPosition(fileBytes, x, y, 1281785240);
            if(this.areaState == AreaX.PERSPECTIVE) {
                matrix.setPerspective(this.minZoom, this.maxZoom, this.pitchLimit, this.yawLimit);
            } else {
                matrix.setOrthographic(this.minZoom, this.maxZoom, -204351229 * this.viewRange);
            }

            Iterator iterator = this.actors.iterator();

            while(iterator.hasNext()) {
                TransformEffect effect = (TransformEffect)iterator.next();
                effect.applyAt(fileBytes, volume, matrix, 16711935);
            }

        }
    }

    /**
     * Same keying as addEffect.
     */
    public void addEffect3(TransformEffect effect) {
        this.actors.putNode(effect, effect.duration * -424560365);
    }

    /**
     * Same as setLocks.
     */
    public void setLocks2(boolean yaw, boolean pitch) throws GridException {
        if(!this.canModify(-1758909497)) {
            throw new GridException();
        } else {
            this.yawLocked = yaw;
            this.pitchLocked = pitch;
        }
    }

    /**
     * Same as releaseEffect.
     */
    public void releaseEffect3(int id) {
        TransformEffect effect = (TransformEffect)this.actors.findNode(id);
        if(null != effect) {
            effect.unlink((byte)9);
        }

    }

    /**
     * Same guard and stores as setMovement.
     */
    public void setMovement6(int index, float speed) throws GridException {
        if(!this.canModify(-121601881) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.moveIndex = index * 1064274733;
            this.moveSpeed = speed;
        }
    }

    /**
     * Same as setZoomRange.
     */
    public void setZoomRange5(float min, float max) throws GridException {
        if(!this.canModify(-25259703)) {
            throw new GridException();
        } else {
            this.minZoom = min;
            this.maxZoom = max;
        }
    }

    /**
     * Same as releaseEffect.
     */
    public void releaseEffect4(int id) {
        TransformEffect effect = (TransformEffect)this.actors.findNode(id);
        if(null != effect) {
            effect.unlink((byte)90);
        }

    }

    /**
     * Same three steps, in the same order, as update.
     */
    public void update4(float elapsed, int[][][] tileHeights, TileFlags tileFlags, int x, int y, int dummy) {
        if(null != this.tracker) {
            this.tracker.advanceTracker(elapsed, (short)11745);
        }

        if(null != this.controller) {
            this.controller.render(elapsed, tileHeights, tileFlags, x, y, 1532582899);
        }

        Iterator iterator = this.actors.iterator();

        while(iterator.hasNext()) {
            TransformEffect effect = (TransformEffect)iterator.next();
            effect.advanceBy(elapsed, (byte)0);
        }

    }

    /**
     * Same computation as getYaw, so it returns pi when either position is missing.
     */
    public float getYaw2() {
        PathSegment controllerPos = this.getControllerPosition((short)-30965);
        PathSegment trackerPos = this.getTrackerPosition(513640045);
        float yaw = 0.0F;
        if(controllerPos != null && trackerPos != null) {
            PathSegment delta = PathSegment.differenceOf(controllerPos, trackerPos);
            delta.y = 0.0F;
            yaw = (float)Math.atan2(delta.x, delta.z);
            controllerPos.recycle2();
            trackerPos.recycle2();
        }

        return (float)(3.141592653589793D - yaw);
    }

    public TransformEffect getEffect3(int id) {
        return (TransformEffect)this.actors.findNode(id);
    }

    public GameState getTrackerKind2() {
        return this.trackerKind;
    }

    public CameraModeType getModeType2() {
        return this.modeType;
    }

    /** Where RenderBenchmark's camera transition reads the position from: this camera. */
    public CameraController getPositionSource(int dummy) {
        return this;
    }

    /**
     * The eye position (getControllerPosition) as a WorldCoord: x, height and z in fine units in
     * tileX, tileY and tileZ, plane 0; null while there is none.
     */
    public WorldCoord getPosition(byte dummy) {
        PathSegment eye = this.getControllerPosition((short) 0);
        // Each axis is cast to int, which truncates toward zero: 12.9 becomes 12 and -3.7 becomes
        // -3.
        return eye == null ? null : new WorldCoord(0, (int) eye.x, (int) eye.y, (int) eye.z);
    }

    /** Where RenderBenchmark reads the orientation from: this camera (getOrientation). */
    public CameraController getOrientationSource(short dummy) {
        return this;
    }

    /**
     * Returns null without a controller or before the controller has a destination; otherwise
     * returns its getWorldPosition result, which the pitch and yaw methods pass to recycle2.
     */
    public PathSegment getControllerPosition(short dummy) {
        return this.controller != null && this.controller.hasDestination(-2101484469)?this.controller.getWorldPosition(1554355925):null;
    }

    /** The eye position trackers draw their line from: the same as getControllerPosition. */
    public PathSegment getTrackedPositionC(short dummy) {
        return this.getControllerPosition(dummy);
    }

    /**
     * Same computation as getPitch, so it returns 0 when either position is missing.
     */
    public float getPitch2() {
        PathSegment controllerPos = this.getControllerPosition((short)-32512);
        PathSegment trackerPos = this.getTrackerPosition(513640045);
        float pitch = 0.0F;
        if(controllerPos != null && trackerPos != null) {
            PathSegment delta = PathSegment.differenceOf(trackerPos, controllerPos);
            float horizontal = (float)Math.sqrt(delta.z * delta.z + delta.x * delta.x);
            pitch = (float)Math.atan2(-delta.y, horizontal);
            controllerPos.recycle2();
            trackerPos.recycle2();
        }

        return pitch;
    }

    /**
     * Same steps, in the same order, as draw.
     */
    public void draw3(FileBytes fileBytes, BoundingVolume volume, Matrix4 matrix, int x, int y) {
        if(this.isReady(1184768088)) {
            this.tracker.drawTrackLine(fileBytes, volume, x, y, this.controller.getVerticalSpeed(-1848643542), -1379585293);
            this.controller.fillPosition(fileBytes, x, y, -1490397178);
            if(this.areaState == AreaX.PERSPECTIVE) {
                matrix.setPerspective(this.minZoom, this.maxZoom, this.pitchLimit, this.yawLimit);
            } else {
                matrix.setOrthographic(this.minZoom, this.maxZoom, -204351229 * this.viewRange);
            }

            Iterator iterator = this.actors.iterator();

            while(iterator.hasNext()) {
                TransformEffect effect = (TransformEffect)iterator.next();
                effect.applyAt(fileBytes, volume, matrix, 16711935);
            }

        }
    }

    public CacheReset getTrackingMode2() {
        return this.trackingMode;
    }

    public CacheReset getTrackingMode3() {
        return this.trackingMode;
    }

    public CacheReset getTrackingMode4() {
        return this.trackingMode;
    }

    public CacheReset getTrackingMode5() {
        return this.trackingMode;
    }

    public CacheReset getTrackingMode6() {
        return this.trackingMode;
    }

    public TransformEffect getEffect4(int id) {
        return (TransformEffect)this.actors.findNode(id);
    }

    public ModeController getController3() {
        return this.controller;
    }

    public Tracker getTracker2() {
        return this.tracker;
    }

    public SceneSource getSceneSource2() {
        return this.sceneSource;
    }

    public SceneSource getSceneSource3() {
        return this.sceneSource;
    }

    public SceneSource getScene(int dummy) {
        return this.sceneSource;
    }

    /**
     * Horizontal and vertical view angles in radians; refused like every other setter while the
     * camera may not be modified.
     */
    public void setFieldOfView(float angleX, float angleY, int dummy) throws GridException {
        if(!this.canModify(dummy)) {
            throw new GridException();
        } else {
            // Both angles are stored as given, with no range check.
            this.fieldOfViewX = angleX;
            this.fieldOfViewY = angleY;
        }
    }

    public float getFieldOfView(byte dummy) {
        // Returns only the horizontal angle.
        return this.fieldOfViewX;
    }

    public boolean isPitchLocked2() {
        return this.pitchLocked;
    }

    public CameraModeType getModeType3() {
        return this.modeType;
    }

    public CameraModeType getModeType4() {
        return this.modeType;
    }

    public CameraModeType getModeType5() {
        return this.modeType;
    }

    float getRoll2() {
        return 0.0F;
    }

    public void releaseEffect5(int id) {
        TransformEffect effect = (TransformEffect)this.actors.findNode(id);
        if(null != effect) {
            effect.unlink((byte)-12);
        }

    }

    /**
     * Same test and result as getControllerPositionArray.
     */
    public double[] getControllerPositionArray2() {
        return null != this.controller && this.controller.hasDestination(-2095944581)?this.controller.getPositionArray((byte)4):null;
    }

    /**
     * Same as setLocks.
     */
    public void setLocks3(boolean yaw, boolean pitch) throws GridException {
        if(!this.canModify(-1988076360)) {
            throw new GridException();
        } else {
            this.yawLocked = yaw;
            this.pitchLocked = pitch;
        }
    }

    /**
     * Same test and result as getTrackerPosition.
     */
    PathSegment getTrackerPosition3() {
        return null != this.tracker && this.tracker.hasCurrentPosition((byte)-93)?this.tracker.getCurrentPositionCopy((byte)-41):null;
    }

    PathSegment getTrackerPosition4() {
        return null != this.tracker && this.tracker.hasCurrentPosition((byte)-37)?this.tracker.getCurrentPositionCopy((byte)61):null;
    }

    PathSegment getTrackerPosition5() {
        return null != this.tracker && this.tracker.hasCurrentPosition((byte)-81)?this.tracker.getCurrentPositionCopy((byte)11):null;
    }

    PathSegment getTrackerPosition6() {
        return null != this.tracker && this.tracker.hasCurrentPosition((byte)-29)?this.tracker.getCurrentPositionCopy((byte)81):null;
    }

    /**
     * Same computation as getPitch.
     */
    public float getPitch3() {
        PathSegment controllerPos = this.getControllerPosition((short)-32729);
        PathSegment trackerPos = this.getTrackerPosition(513640045);
        float pitch = 0.0F;
        if(controllerPos != null && trackerPos != null) {
            PathSegment delta = PathSegment.differenceOf(trackerPos, controllerPos);
            float horizontal = (float)Math.sqrt(delta.z * delta.z + delta.x * delta.x);
            pitch = (float)Math.atan2(-delta.y, horizontal);
            controllerPos.recycle2();
            trackerPos.recycle2();
        }

        return pitch;
    }

    /**
     * Same computation as getPitch.
     */
    public float getPitch4() {
        PathSegment controllerPos = this.getControllerPosition((short)-15970);
        PathSegment trackerPos = this.getTrackerPosition(513640045);
        float pitch = 0.0F;
        if(controllerPos != null && trackerPos != null) {
            PathSegment delta = PathSegment.differenceOf(trackerPos, controllerPos);
            float horizontal = (float)Math.sqrt(delta.z * delta.z + delta.x * delta.x);
            pitch = (float)Math.atan2(-delta.y, horizontal);
            controllerPos.recycle2();
            trackerPos.recycle2();
        }

        return pitch;
    }

    /**
     * Same dispatch and argument choice as applyMotion.
     */
    public void applyMotion2(boolean useTarget, float elapsed, PathSegment position, Quaternion rotation, PathSegment source, PathSegment destination, int dummy) {
        if(VisibilityCheck.SPRING == this.visibility) {
            ObjectArrayIterator.applySpringConstraint(elapsed, position, source, destination, useTarget?this.targetPosition:this.focus, useTarget?this.lookOffset:this.offset, this.moveIndex * 896007333, this.moveSpeed, this.maxDistance, this.minDistance, -1750900787);
        } else if(VisibilityCheck.STEERING == this.visibility) {
            OggSubtitleStream.applySteering(elapsed, position, rotation, source, destination, useTarget?this.targetPosition:this.focus, useTarget?this.lookOffset:this.offset, this.moveIndex * 896007333, this.moveSpeed, this.maxDistance, this.minDistance, (byte)57);
        } else if(this.visibility == VisibilityCheck.FALLBACK) {
            client.applyFallback(elapsed, position, rotation, source, destination, useTarget?this.lerpTo:this.lerpFrom, useTarget?this.lerpToTime:this.lerpFromTime, this.maxDistance, this.distanceRate, (byte)-52);
        }

    }

    public PathSegment getTargetPosition3() {
        return this.targetPosition;
    }

    float getRoll3() {
        return 0.0F;
    }

    /**
     * Same check and write as setTargetPosition.
     */
    public void setTargetPosition4(PathSegment position) throws GridException {
        if(!this.canModify(-1544457344) || !this.visibility.isFixed) {
            throw new GridException();
        } else {
            this.targetPosition.setFrom(position);
        }
    }

    /**
     * Same construction as getOrientation.
     */
    public Quaternion getOrientation2() {
        Quaternion orientation = Quaternion.obtain();
        orientation.setEulerAngles(this.getYaw(1243913374), this.getPitch((byte)96), this.getRoll(2125493191));
        return orientation;
    }

    /**
     * Same construction as getOrientation.
     */
    public Quaternion getOrientation3() {
        Quaternion orientation = Quaternion.obtain();
        orientation.setEulerAngles(this.getYaw(1912879505), this.getPitch((byte)106), this.getRoll(-1308171329));
        return orientation;
    }

    public TransformEffect getEffect5(int id) {
        return (TransformEffect)this.actors.findNode(id);
    }

    public PathSegment getFocus2() {
        return this.focus;
    }

    public PathSegment getTargetPosition4() {
        return this.targetPosition;
    }

    public PathSegment getFocus3() {
        return this.focus;
    }

    public PathSegment getTargetPosition5() {
        return this.targetPosition;
    }

    public void setTrackingMode5(CacheReset mode) {
        this.trackingMode = mode;
    }

    public float getSmoothing2() {
        return this.smoothing;
    }

    public PathSegment getOffset2() {
        return this.offset;
    }

    // Settings may only change while the tracking mode matches the mode switch.
    /**
     * Moves the point the camera heads for to (x, z) on the floor, in fine units, keeping its
     * height (ToggleFlag.pushCoordinates, a script op with no exception path).
     */
    public void setPosition(int x, int z, int dummy) {
        // The int coordinates widen to float, and y is left alone, so after reset it is still
        // positive infinity. No canModify or visibility test applies, so this works in any
        // tracking mode.
        this.targetPosition.x = x;
        this.targetPosition.z = z;
    }

    /**
     * True for MODE_A with DEFAULT and for MODE_B with ALTERNATE; any other pairing, a null
     * tracking mode included, gives false. Every guarded setter, requireModifiable and the
     * conditional throw in resetDistanceLimits rest on this test.
     */
    boolean canModify(int dummy) {
        if(ModeSwitch.MODE_A == this.modeSwitch && this.trackingMode == CacheReset.DEFAULT) {
            return true;
        } else {
            return this.modeSwitch == ModeSwitch.MODE_B && CacheReset.ALTERNATE == this.trackingMode;
        }
    }

    public PathSegment getLookOffset3() {
        return this.lookOffset;
    }

    public PathSegment getLookOffset4() {
        return this.lookOffset;
    }

    public float getMinZoom() {
        return this.minZoom;
    }

    public float getMinZoom2() {
        return this.minZoom;
    }

    public float getMaxZoom2() {
        return this.maxZoom;
    }

    public float getMaxZoom3() {
        return this.maxZoom;
    }

    public float getPitchLimit2() {
        return this.pitchLimit;
    }

    public float getPitchLimit3() {
        return this.pitchLimit;
    }

    public float getPitchLimit4() {
        return this.pitchLimit;
    }

    public boolean isYawLocked3() {
        return this.yawLocked;
    }

    public boolean isYawLocked4() {
        return this.yawLocked;
    }

    public float getMinZoom3(byte dummy) {
        return this.minZoom;
    }

    /**
     * Same guard and the same eight-way choice as createTracker.
     */
    public Tracker createTracker5(GameState kind, boolean force) throws GridException {
        if(CacheReset.DEFAULT == this.trackingMode && !force) {
            throw new GridException();
        } else {
            this.trackerKind = kind;
            if(this.trackerKind == GameState.ANCHORED) {
                this.tracker = new TrackerAnchored(this);
            } else if(this.trackerKind == GameState.SUB2) {
                this.tracker = new TrackerSub2(this);
            } else if(this.trackerKind == GameState.LINE) {
                this.tracker = new TrackerLine(this);
            } else if(this.trackerKind == GameState.SUB1B) {
                this.tracker = new TrackerSub1B(this);
            } else if(this.trackerKind == GameState.SUB1A) {
                this.tracker = new TrackerSub1A(this);
            } else if(this.trackerKind == GameState.PATH) {
                this.tracker = new TrackerPath(this);
            } else if(GameState.SUB1C == this.trackerKind) {
                this.tracker = new TrackerSub1C(this);
            } else if(GameState.STATE_1 == this.trackerKind) {
                // the entity-following kind PlayerSync and ObjectDefinition4 test for
                this.tracker = new EntityTracker(this);
            }

            return this.tracker;
        }
    }

    /**
     * Takes one entry index from the script's int stack and pushes exactly two strings onto its
     * object stack in either branch, so the stack grows by the same amount whatever the outcome.
     * The entry's names are used only when client.listMode, in its scaled form, equals 2 and the
     * index is below the scaled name count; otherwise two placeholder strings are pushed.
     */
    static final void pushEntryNames(ScriptContext context, int dummy) {
        // intStackSize is lowered first, and the lowered value, scaled, indexes the value that is
        // read.
        int entryIndex = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        if(client.listMode * -619401357 == 2 && entryIndex < client.nameCount * 1592642939) {
            ScriptOpHandlers entry = client.scriptOps[entryIndex];
            // objectStackSize is raised before each store, and the store goes one slot below the
            // scaled new size, so the values land in push order: the name first, then the second
            // string.
            context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = entry.name;
            // A missing altName still takes its slot, with a placeholder string.
            if(null != entry.altName) {
                context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = entry.altName;
            } else {
                context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
            }
        } else {
            context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
            context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = "";
        }

    }

    public static void searchNames(String query, boolean upperRange, byte dummy) {
        // Lowercasing both the query here and each label below makes the match case-insensitive; a
        // null query throws NullPointerException here.
        query = query.toLowerCase();
        // Starts with room for 16 and doubles when full, so the 17th match grows it to 32 and the
        // 33rd to 64; the cap of 50 keeps it from growing a third time.
        short[] matches = new short[16];
        int count = 0;
        // upperRange searches from index 32768 over countA entries, and otherwise from 0 over
        // countB entries, each count read in scaled form.
        int start = upperRange?32768:0;
        int end = start + (upperRange?NameSource.nameTable.countA * 1344087969:NameSource.nameTable.countB * -1781826759);

        for(int index = start; index < end; ++index) {
            TextTemplateDefinition entry = NameSource.nameTable.getAt(index, (byte)7);
            // Only enabled entries whose dotted label contains the query are recorded.
            if(entry.enabled && entry.getDottedLabelsAt(2142826914).toLowerCase().indexOf(query) != -1) {
                // Too many matches: the result is dropped.
                if(count >= 50) {
                    // The cap is tested before a match is stored, so 50 matches are kept and the
                    // 51st aborts the search: the published array becomes null, the count field
                    // gets a fixed scaled value, and no sort runs.
                    SettingState.instanceCount = -1133759729;
                    Orientation.shortArray = null;
                    return;
                }

                if(count >= matches.length) {
                    short[] grown = new short[2 * matches.length];

                    // Copies only the filled slots into the larger array.
                    for(int j = 0; j < count; ++j) {
                        grown[j] = matches[j];
                    }

                    matches = grown;
                }

                // The cast to short wraps indices from 32768 up: 32768 is stored as -32768 and
                // 32769 as -32767, and later readers of Orientation.shortArray get those values.
                matches[count++] = (short)index;
            }
        }

        // The published array can be longer than the number of matches, so readers must rely on
        // the count field and not on the array length; LevelType.lastSetting is reset to 0 with
        // each new result.
        Orientation.shortArray = matches;
        LevelType.lastSetting = 0;
        SettingState.instanceCount = count * 1133759729;
        // The label array is sized from the scaled count, so it holds exactly the matches found,
        // and zero matches give an empty array.
        String[] labels = new String[-969563119 * SettingState.instanceCount];

        for(int index = 0; index < -969563119 * SettingState.instanceCount; ++index) {
            // Each label is fetched again through its stored index.
            labels[index] = NameSource.nameTable.getAt(matches[index], (byte)80).getDottedLabelsAt(2112173460);
        }

        // Labels and the published index array go to quickSortPairs together over the range 0 to
        // labels.length - 1, which with no matches is 0 to -1.
        PendingRequest.quickSortPairs(labels, Orientation.shortArray, 0, labels.length - 1, 0);
    }

    static {
        // Runs once, when the class is initialized.
        INFINITY = Float.POSITIVE_INFINITY;
    }
}
