/**
 * Runs a camera mode that follows a scene target. It holds a local offset (position) and an
 * orientation, can yaw toward the target's heading, and searches pitch until the terrain sample at
 * the offset point is no longer positive. Each render-style method runs the same sequence:
 * steerAlongTerrain, buildFacingMatrix, a slerp of localOrientation toward that result, a refresh
 * of targetPosition from the target tile, then cameraController.renderB. World-position getters
 * add position, rotated by the smoothed localOrientation, to offset, while terrain sampling adds
 * position, rotated by the unsmoothed facing, to targetPosition. State comes from setup or from
 * any readState variant, all with one field order; a NaN offset.x marks a mode with no
 * destination, and the static helpers at the end work on script contexts and client interface
 * state instead of an instance.
 */
public class SteeringMode extends ModeController
{
    /**
     * Refreshed from the target tile's plane in setup and in every steerAlongTerrain pass. Its
     * scaled form is the plane used for terrain sampling and for each WorldCoord built by the tile
     * getters.
     */
    int   footprintSize;
    GlyphStyle       target;
    /**
     * Local offset from the anchor. setup and the readState variants write into this same
     * instance, so references handed out by getPosition and its aliases stay live and see later
     * changes.
     */
    PathSegment        position = new PathSegment();
    /**
     * Base orientation that steering turns in place with pitch corrections. buildFacingMatrix
     * reads it to build a pooled copy and never assigns back to it.
     */
    Quaternion         orientation = new Quaternion();
    /**
     * When true, buildFacingMatrix and its copies add a yaw about the vertical axis toward the
     * target's direction.
     */
    boolean            alignToHeading;
    /**
     * Scaled and compared against the length of target.getPaletteAt in buildFacingMatrix; below
     * that length the target's frame rotation supplies the heading instead. setup and every
     * readState variant overwrite this starting value.
     */
    int                speedThreshold = 1765743976;
    /**
     * Starts with NaN in every component, so hasDestination and hasPosition report false until x
     * holds a number. It is passed to cameraController.renderB and is the base of every
     * world-position getter.
     */
    PathSegment        offset;
    /**
     * Anchor for terrain sampling. It starts as NaN and is refreshed from the target tile at the
     * end of each render pass.
     */
    PathSegment        targetPosition;
    /**
     * Within this class it is only handed to cameraController.renderB, alongside offset and
     * targetPosition.
     */
    PathSegment        auxVector;
    /**
     * Smoothed orientation that each render pass slerps toward buildFacingMatrix's result; world
     * positions rotate position by it.
     */
    Quaternion         localOrientation;
    
    /**
     * Builds a sample point at targetPosition plus position rotated by the facing, and finds the
     * point's 512-unit tile relative to offsetX and offsetZ. It returns the interpolated terrain
     * term minus the point's y, or NaN when the point falls outside the map; steerAlongTerrain
     * treats a positive result as a pitch that needs correcting.
     */
    float getTerrainHeight(int[][][] heightMap, TileFlags tileFlags, int offsetX, int offsetZ, int plane, boolean checkBridges, int i) {
        // The facing quaternion is pooled; it goes back to the pool as soon as the point is built,
        // because only the point is used after that.
        Quaternion orientationMatrix = buildFacingMatrix(-527186408);
        PathSegment targetPosition = this.getTransformedOffset(orientationMatrix, (byte) 97);
        orientationMatrix.returnToPool();
        // Subtraction binds tighter than the shift, so this is (x - offsetX) >> 9, the 512-unit
        // tile index. For x = 1300 and offsetX = 0 the tile is 2.
        int localTileX = ((int) targetPosition.x) - offsetX >> 9;
        int localTileZ = ((int) targetPosition.z) - offsetZ >> 9;
        // Both the tile and its +1 neighbour must lie inside the second and third array
        // dimensions, because the interpolation reads four corners. The point is recycled on this
        // NaN path as well.
        if (localTileX < 0 || localTileZ < 0 || localTileX + 1 >= heightMap[0].length || localTileZ + 1 >= heightMap[0][0].length) {
            targetPosition.recycle2();
            return Float.NaN;
        }
        int actualPlane = plane;
        // With bridge checking on, a tile that tileFlags marks as a layer-one bridge is sampled
        // one plane higher. tileFlags is dereferenced only when checkBridges is true.
        if (checkBridges && tileFlags.isLayerOneBridge(localTileX, localTileZ, -1961673553)) {
            actualPlane = 1 + plane;
        }
        // fx and fz are the offsets inside the tile, 0..511 for non-negative coordinates. Below,
        // each corner is weighted by the product of the opposite distances, and the four weights
        // sum to 512 * 512 = 262144. With fx = fz = 0 the result is exactly the height at [x][z];
        // with fx = fz = 256 each corner counts one quarter.
        int fx = (int) targetPosition.x % 512;
        int fz = (int) targetPosition.z % 512;
        // Bilinear interpolation of the four surrounding tile corner heights
        float terrainY = -(((float) ((512 - fz) * (heightMap[actualPlane][localTileX][localTileZ] * (512 - fx)))
                        + (512 - fz) * (fx * heightMap[actualPlane][localTileX + 1][localTileZ])
                        + heightMap[actualPlane][localTileX][localTileZ + 1] * (512 - fx) * fz + fz
                        * (heightMap[actualPlane][2 + localTileX - 1][localTileZ + 1] * (fx))) / 262144.0F - 1024.0F) - targetPosition.y;
        // Because the outer negation also covers the -1024 term, the returned value is 1024 minus
        // the interpolated height minus the point's y.
        targetPosition.recycle2();
        return terrainY;
    }
    
    /**
     * Prepares the mode for a new target. position and orientation are written into the existing
     * field instances, the threshold is stored scaled, footprintSize comes from the target tile's
     * plane, and a steering pass runs at once. That pass does nothing while offset.x is still NaN
     * or while cameraController reports no pitch lock.
     */
    public void setup(GlyphStyle target, PathSegment position, Quaternion orientation, boolean bool, int threshold, int[][][] heightMap, TileFlags tileFlags, int offsetX, int offsetZ, int plane) {
        this.target = target;
        this.position.setFrom(position);
        this.orientation.assign(orientation);
        this.alignToHeading = bool;
        this.speedThreshold = -656891211 * threshold;
        this.footprintSize = this.target.getAnimation(-1703751097).plane * 1463019215;
        this.steerAlongTerrain(heightMap, tileFlags, offsetX, offsetZ, 2022879437);
    }
    
    /**
     * Heading is taken from the unsmoothed orientation, so it reflects steering corrections at
     * once rather than trailing localOrientation.
     */
    public float getYaw(int i) {
        return SceneTileManager.getHeadingAngle(this.orientation, -1014553626);
    }
    
    /**
     * One frame: steer, then ease localOrientation toward the facing by the controller's getZoom
     * factor, and call renderB. targetPosition is refreshed only after steering, so this pass
     * samples terrain with the anchor from the previous pass, which is all NaN before the first
     * pass. A null target skips the whole frame, renderB included.
     */
    @Override
    public void render(float f, int[][][] heightMap, TileFlags tileFlags, int offsetX, int offsetZ, int plane) {
        if (null == this.target) {
            return;
        }
        this.steerAlongTerrain(heightMap, tileFlags, offsetX, offsetZ, 2047440953);
        Quaternion tmpMatrix = this.buildFacingMatrix(-527186408);
        this.localOrientation.slerp(tmpMatrix, this.cameraController.getZoom(685586860));
        // A NaN component means the slerp failed. Copying the target facing stops NaN from
        // carrying into later frames.
        if (Float.isNaN(this.localOrientation.x)) {
            this.localOrientation.assign(tmpMatrix);
        }
        // Returned to the pool only after localOrientation has taken its values.
        tmpMatrix.returnToPool();
        this.targetPosition.setFrom(this.target.getAnimation(-1703751097).toPosition(312330008));
        this.cameraController.renderB(true, f, this.offset, this.cameraController.getOrientation((short) 1109), this.targetPosition, this.auxVector, 131268280);
    }
    
    /**
     * Returns a pooled copy of orientation, multiplied by a yaw about y when alignToHeading is
     * set; the caller must call returnToPool on it. The heading vector is target.getPaletteAt when
     * its length reaches the scaled threshold, otherwise +z rotated by target.getFrame. Its y is
     * zeroed and atan2(x, z) gives the yaw: x = 1, z = 0 gives pi/2, and x = 0, z = 1 gives 0.
     */
    Quaternion buildFacingMatrix(int i) {
        Quaternion computedOrientation = Quaternion.obtainCopy(this.orientation);
        if (this.alignToHeading) {
            PathSegment vector = this.target.getPaletteAt(-1777862199);
            if (vector.length() < 1868741533 * this.speedThreshold) {
                vector = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
                vector.rotate(this.target.getFrame(-2039023287));
            }
            vector.y = 0.0F;
            float angle = (float) Math.atan2(vector.x, vector.z);
            vector.recycle2();
            Quaternion headingAlignment = new Quaternion();
            headingAlignment.setAxisAngleDirect(0.0F, 1.0F, 0.0F, angle);
            computedOrientation.multiply(headingAlignment);
        }
        return computedOrientation;
    }
    
    /**
     * Corrects the pitch of orientation until the point from getTerrainHeight stops reporting a
     * positive value. It exits early with no destination, without pitch lock, with a null
     * heightMap, or when the point leaves the map. The plane starts as the target tile's plane.
     */
    void steerAlongTerrain(int[][][] heightMap, TileFlags tileFlags, int offsetX, int offsetZ, int i) {
        if (!this.hasDestination(-2097756130)) {
            return;
        }
        // Passing this check needs either lock. The later check returns unless pitch lock holds,
        // so pitch lock is what actually enables the correction.
        if (!this.cameraController.isYawLockedAlt(-2124364520) && !this.cameraController.isPitchLockedAlt((byte) 0)) {
            return;
        }
        // Refreshing footprintSize here on every pass also changes the plane the tile getters
        // report.
        WorldCoord targetTile = this.target.getAnimation(-1703751097);
        this.footprintSize = 1463019215 * targetTile.plane;
        int effectivePlane = this.footprintSize * 1697297991;
        boolean checkBridges = true;
        // Plane 3 turns bridge checking off. Otherwise, if the target's own tile (scaled
        // coordinates minus the offsets, shifted to 512-unit tiles) is a layer-one bridge, the
        // whole search samples one plane higher and skips the per-point bridge test.
        if (3 == this.footprintSize * 1697297991) {
            checkBridges = false;
        } else if (tileFlags != null && tileFlags.isLayerOneBridge(-1138958995 * targetTile.tileX - offsetX >> 9, -1436299783 * targetTile.tileZ - offsetZ >> 9, -1953752103)) {
            effectivePlane = 1 + this.footprintSize * 1697297991;
            checkBridges = false;
        }
        // heightMap is first used after this point, so a null map still lets footprintSize update.
        if (!this.cameraController.isPitchLockedAlt((byte) 0) || null == heightMap) {
            return;
        }
        float heightDifference = this.getTerrainHeight(heightMap, tileFlags, offsetX, offsetZ, effectivePlane, checkBridges, -1500075061);
        if (Float.isNaN(heightDifference)) {
            return;
        }
        // Only a positive first sample starts the search; a zero or negative sample leaves
        // orientation unchanged.
        if (heightDifference > 0.0F) {
            // Binary search on the pitch angle until the camera clears the terrain
            float high = 3.1415927F;
            // forward is orientation's +z axis, and forwardProjected is its normalised horizontal
            // part. The acos of their dot product is the angle between the view direction and the
            // horizontal; clamping the dot product at 1 keeps rounding from sending acos to NaN.
            PathSegment forward = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
            forward.rotate(this.orientation);
            PathSegment forwardProjected = PathSegment.acquireAt(forward.x, 0.0F, forward.z);
            forwardProjected.normalize();
            float angle = (float) Math.acos(Math.min(1.0, PathSegment.dotOf(forward, forwardProjected)));
            // Ten halvings of the interval from angle to high = pi. Each step turns by half the
            // remaining width, negated while the sample stays positive and un-negated once it is
            // not. Example: from angle = 0, the first step turns by -pi/2; if the sample is then
            // non-positive, high becomes pi/2 and the next step turns by +pi/4.
            for (int iteration = 0; iteration < 10; iteration++) {
                float mid = (high + angle) / 2.0F;
                float delta = mid - angle;
                float rotation = delta;
                if (heightDifference > 0.0F) {
                    rotation *= -1.0F;
                }
                // The pitch axis is orientation's local +x axis. It is rebuilt every step because
                // the previous correction has already turned orientation.
                PathSegment pitchAxis = PathSegment.acquireAt(1.0F, 0.0F, 0.0F);
                pitchAxis.rotate(this.orientation);
                Quaternion correction = Quaternion.obtain();
                correction.setFromAxisVector(pitchAxis, rotation);
                // The correction is applied to orientation itself, so it lasts into later frames
                // and into buildFacingMatrix.
                this.orientation.multiply(correction);
                pitchAxis.recycle2();
                correction.returnToPool();
                // A resample can leave the map; the method then stops with the partial correction
                // already in place.
                heightDifference = this.getTerrainHeight(heightMap, tileFlags, offsetX, offsetZ, effectivePlane, checkBridges, -1500075061);
                if (Float.isNaN(heightDifference)) {
                    return;
                }
                // A still-positive sample raises the lower bound; otherwise the upper bound drops,
                // so the interval halves either way.
                if (heightDifference > 0.0F) {
                    angle += delta;
                } else {
                    high -= delta;
                }
            }
        }
    }
    
    /**
     * Same computation as getTerrainHeight: the point is targetPosition plus position rotated by
     * the facing, sampled on 512-unit tiles and returned as NaN outside the map.
     */
    float sampleTerrainHeight(int[][][] heightMap, TileFlags tileFlags, int offsetX, int offsetZ, int plane, boolean checkBridge) {
        Quaternion orientationMatrix = buildFacingMatrix(-527186408);
        PathSegment localPosition = getTransformedOffset(orientationMatrix, (byte) 102);
        orientationMatrix.returnToPool();
        int localTileX = ((int) localPosition.x) - offsetX >> 9;
        int localTileZ = ((int) localPosition.z) - offsetZ >> 9;
        // The +1 neighbours must fit because the interpolation below reads four corners.
        if (localTileX < 0 || localTileZ < 0 || localTileX + 1 >= heightMap[0].length || localTileZ + 1 >= heightMap[0][0].length) {
            localPosition.recycle2();
            return Float.NaN;
        }
        int actualPlane = plane;
        if (checkBridge && tileFlags.isLayerOneBridge(localTileX, localTileZ, -2101017737)) {
            actualPlane = 1 + plane;
        }
        // Corner weights sum to 262144, so fx = fz = 0 yields exactly the height at [x][z].
        int fx = (int) localPosition.x % 512;
        int fz = (int) localPosition.z % 512;
        float terrainY = -(((float) ((512 - fz) * (heightMap[actualPlane][localTileX][localTileZ] * (512 - fx)))
                        + (512 - fz) * (fx * heightMap[actualPlane][localTileX + 1][localTileZ])
                        + heightMap[actualPlane][localTileX][localTileZ + 1] * (512 - fx) * fz + fz
                        * (heightMap[actualPlane][2 + localTileX - 1][localTileZ + 1] * (fx))) / 262144.0F - 1024.0F) - localPosition.y;
        localPosition.recycle2();
        return terrainY;
    }
    
    /**
     * Returns targetPosition plus position rotated by the given orientation, as a new pooled
     * vector the caller must recycle; the rotated copy is recycled here. With an identity
     * orientation the result is simply targetPosition + position.
     */
    PathSegment getTransformedOffset(Quaternion orientationMatrix, byte b) {
        PathSegment scaledOffset = PathSegment.copyOf(this.position);
        scaledOffset.rotate(orientationMatrix);
        PathSegment result = PathSegment.sumOf3(this.targetPosition, scaledOffset);
        scaledOffset.recycle2();
        return result;
    }
    
    /**
     * NaN in offset.x is the no-destination marker set by the constructor.
     */
    @Override
    public boolean hasDestination(int i) {
        return !Float.isNaN(this.offset.x);
    }
    
    /**
     * offset and targetPosition start as NaN, so hasDestination and hasPosition stay false until
     * offset is filled in. position and orientation come from their field initialisers.
     */
    public SteeringMode(CameraController cameraController) {
        super(cameraController);
        offset = new PathSegment(Float.NaN, Float.NaN, Float.NaN);
        targetPosition = new PathSegment(Float.NaN, Float.NaN, Float.NaN);
        auxVector = new PathSegment();
        localOrientation = new Quaternion();
    }
    
    /**
     * Copies the world position into a new array in x, y, z order.
     */
    @Override
    public double[] getPositionArray(byte i) {
        double[] ret = new double[3];
        PathSegment vector = this.getWorldPosition(-754223939);
        ret[0] = vector.x;
        ret[1] = vector.y;
        ret[2] = vector.z;
        return ret;
    }
    
    /**
     * Builds a WorldCoord from the world position on the plane derived from footprintSize. The int
     * cast truncates each axis toward zero, so 1300.9 becomes 1300 and -0.5 becomes 0.
     */
    @Override
    public WorldCoord getTileAt(byte i) {
        PathSegment vector = this.getWorldPosition(519448446);
        WorldCoord point = new WorldCoord(1697297991 * this.footprintSize, (int) vector.x, (int) vector.y, (int) vector.z);
        vector.recycle2();
        return point;
    }
    
    /**
     * Returns the live offset instance, so writes through it change hasDestination and every world
     * position.
     */
    public PathSegment getOffset(byte i) {
        return this.offset;
    }
    
    /**
     * Returns the live position field, the same instance that setup and readState write into.
     */
    public PathSegment getPosition(int i) {
        return this.position;
    }
    
    /**
     * Same combination as getWorldPosition: offset plus position rotated by localOrientation,
     * returned as a pooled vector.
     */
    @Override
    public PathSegment getLocalPosition() {
        PathSegment scaledOffset = PathSegment.copyOf(this.position);
        scaledOffset.rotate(this.localOrientation);
        PathSegment result = PathSegment.sumOf3(this.offset, scaledOffset);
        scaledOffset.recycle2();
        return result;
    }
    
    public PathSegment getPositionVector() {
        return this.position;
    }
    
    /**
     * Fixed at zero in this mode.
     */
    @Override
    public float getVerticalSpeed(int i) {
        return 0.0F;
    }
    
    /**
     * Writes the world position into the buffer's three fields. x and z are taken relative to the
     * given offsets and y is negated; each is truncated to int and multiplied by its own constant.
     * The vector is recycled afterwards.
     */
    @Override
    public void fillPosition(FileBytes buffer, int offsetX, int offsetZ, int i) {
        PathSegment vector = this.getWorldPosition(549655338);
        buffer.valueA = -946869739 * ((int) vector.x - offsetX);
        buffer.valueB = -2052250193 * (int) -vector.y;
        buffer.valueC = 447017531 * ((int) vector.z - offsetZ);
        vector.recycle2();
    }
    
    /**
     * Reads, in this fixed order, a target type byte, a target id short, position, orientation, an
     * align flag byte and the threshold short, then resolves the target from the scene. The writer
     * of this data must use the same order.
     */
    @Override
    public void readState(PacketBuffer stateBuffer, int i) {
        ChatSender targetType = TooltipRenderer.findByTypeId(stateBuffer.readUnsignedByte(-1130636365), 1930364105);
        int targetId = stateBuffer.readUnsignedShort((byte) -82);
        this.position.readFromBuffer(stateBuffer);
        this.orientation.readFrom(stateBuffer);
        // Only a byte value of 1 sets the flag; any other value, such as 2 or 255, clears it.
        if (stateBuffer.readUnsignedByte(-1130636365) == 1) {
            this.alignToHeading = true;
        } else {
            this.alignToHeading = false;
        }
        this.speedThreshold = stateBuffer.readUnsignedShort((byte) -49) * -656891211;
        // The lookup runs last and uses the type and id read first, so every field is consumed
        // before the target changes.
        this.target = this.cameraController.getScene(-284972121).lookupTarget(targetType, targetId, 1373160473);
    }
    
    /**
     * Returns what RotationMath.getPitch computes for the unsmoothed orientation, the same call
     * made by getPitch and getTilt.
     */
    public float getRoll(int i) {
        return RotationMath.getPitch(this.orientation, (byte) -26);
    }
    
    /**
     * Same NaN test as hasDestination.
     */
    @Override
    public boolean hasPosition() {
        return !Float.isNaN(this.offset.x);
    }
    
    public PathSegment getOffsetVector() {
        return this.offset;
    }
    
    /**
     * Same computation as buildFacingMatrix, including the pooled result the caller must return.
     */
    Quaternion buildFacingMatrix2() {
        Quaternion computedOrientation = Quaternion.obtainCopy(this.orientation);
        if (this.alignToHeading) {
            PathSegment vector = this.target.getPaletteAt(-1780310431);
            if (vector.length() < 1868741533 * this.speedThreshold) {
                vector = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
                vector.rotate(this.target.getFrame(-2109520981));
            }
            vector.y = 0.0F;
            float angle = (float) Math.atan2(vector.x, vector.z);
            vector.recycle2();
            Quaternion headingAlignment = new Quaternion();
            headingAlignment.setAxisAngleDirect(0.0F, 1.0F, 0.0F, angle);
            computedOrientation.multiply(headingAlignment);
        }
        return computedOrientation;
    }
    
    /**
     * Same construction as getTileAt: truncated world position on the plane derived from
     * footprintSize.
     */
    @Override
    public WorldCoord getTileCoords() {
        PathSegment vector = this.getWorldPosition(-1067369300);
        WorldCoord point = new WorldCoord(1697297991 * this.footprintSize, (int) vector.x, (int) vector.y, (int) vector.z);
        vector.recycle2();
        return point;
    }
    
    /**
     * Same read order as readState: type, id, position, orientation, flag, threshold, then the
     * lookup.
     */
    @Override
    public void readStateFromBuffer(PacketBuffer stateBuffer) {
        ChatSender targetType = TooltipRenderer.findByTypeId(stateBuffer.readUnsignedByte(-1130636365), 1370683938);
        int targetId = stateBuffer.readUnsignedShort((byte) -119);
        this.position.readFromBuffer(stateBuffer);
        this.orientation.readFrom(stateBuffer);
        if (stateBuffer.readUnsignedByte(-1130636365) == 1) {
            this.alignToHeading = true;
        } else {
            this.alignToHeading = false;
        }
        this.speedThreshold = stateBuffer.readUnsignedShort((byte) -49) * -656891211;
        this.target = this.cameraController.getScene(-1172809708).lookupTarget(targetType, targetId, 1373160473);
    }
    
    /**
     * offset plus position rotated by localOrientation, as a pooled vector.
     */
    @Override
    public PathSegment getCenterPosition() {
        PathSegment scaledOffset = PathSegment.copyOf(this.position);
        scaledOffset.rotate(this.localOrientation);
        PathSegment result = PathSegment.sumOf3(this.offset, scaledOffset);
        scaledOffset.recycle2();
        return result;
    }
    
    /**
     * Same as getTileAt.
     */
    @Override
    public WorldCoord getOccupiedTile() {
        PathSegment vector = this.getWorldPosition(753852140);
        WorldCoord point = new WorldCoord(1697297991 * this.footprintSize, (int) vector.x, (int) vector.y, (int) vector.z);
        vector.recycle2();
        return point;
    }
    
    /**
     * Same as getPositionArray.
     */
    @Override
    public double[] getCoordinates() {
        double[] ret = new double[3];
        PathSegment vector = this.getWorldPosition(-1327588953);
        ret[0] = vector.x;
        ret[1] = vector.y;
        ret[2] = vector.z;
        return ret;
    }
    
    /**
     * Same frame sequence as render: steer, slerp with NaN fallback, refresh targetPosition, then
     * renderB; a null target skips it all.
     */
    @Override
    public void renderScene(float f, int[][][] heightMap, TileFlags tileFlags, int offsetX, int offsetZ) {
        if (null == this.target) {
            return;
        }
        this.steerAlongTerrain(heightMap, tileFlags, offsetX, offsetZ, 2098984992);
        Quaternion tmpMatrix = this.buildFacingMatrix(-527186408);
        this.localOrientation.slerp(tmpMatrix, this.cameraController.getZoom(1923037726));
        if (Float.isNaN(this.localOrientation.x)) {
            this.localOrientation.assign(tmpMatrix);
        }
        tmpMatrix.returnToPool();
        this.targetPosition.setFrom(this.target.getAnimation(-1703751097).toPosition(312330008));
        this.cameraController.renderB(true, f, this.offset, this.cameraController.getOrientation((short) 1109), this.targetPosition, this.auxVector, 131268280);
    }
    
    /**
     * Same encoding as fillPosition.
     */
    @Override
    public void fillPositionRelative(FileBytes buffer, int offsetX, int offsetZ) {
        PathSegment vector = this.getWorldPosition(392800042);
        buffer.valueA = -946869739 * ((int) vector.x - offsetX);
        buffer.valueB = -2052250193 * (int) -vector.y;
        buffer.valueC = 447017531 * ((int) vector.z - offsetZ);
        vector.recycle2();
    }
    
    /**
     * Same read order as readState.
     */
    @Override
    public void readStateFromStream(PacketBuffer stateBuffer) {
        ChatSender targetType = TooltipRenderer.findByTypeId(stateBuffer.readUnsignedByte(-1130636365), 1689170790);
        int targetId = stateBuffer.readUnsignedShort((byte) -107);
        this.position.readFromBuffer(stateBuffer);
        this.orientation.readFrom(stateBuffer);
        if (stateBuffer.readUnsignedByte(-1130636365) == 1) {
            this.alignToHeading = true;
        } else {
            this.alignToHeading = false;
        }
        this.speedThreshold = stateBuffer.readUnsignedShort((byte) -81) * -656891211;
        this.target = this.cameraController.getScene(-2004504167).lookupTarget(targetType, targetId, 1373160473);
    }
    
    /**
     * Same read order as readState.
     */
    @Override
    public void readStateFromPacket(PacketBuffer stateBuffer) {
        ChatSender targetType = TooltipRenderer.findByTypeId(stateBuffer.readUnsignedByte(-1130636365), 1465570151);
        int targetId = stateBuffer.readUnsignedShort((byte) -99);
        this.position.readFromBuffer(stateBuffer);
        this.orientation.readFrom(stateBuffer);
        if (stateBuffer.readUnsignedByte(-1130636365) == 1) {
            this.alignToHeading = true;
        } else {
            this.alignToHeading = false;
        }
        this.speedThreshold = stateBuffer.readUnsignedShort((byte) -46) * -656891211;
        this.target = this.cameraController.getScene(211931105).lookupTarget(targetType, targetId, 1373160473);
    }
    
    /**
     * Same read order as readState.
     */
    @Override
    public void readStateFromMessage(PacketBuffer stateBuffer) {
        ChatSender targetType = TooltipRenderer.findByTypeId(stateBuffer.readUnsignedByte(-1130636365), 1216766677);
        int targetId = stateBuffer.readUnsignedShort((byte) -125);
        this.position.readFromBuffer(stateBuffer);
        this.orientation.readFrom(stateBuffer);
        if (stateBuffer.readUnsignedByte(-1130636365) == 1) {
            this.alignToHeading = true;
        } else {
            this.alignToHeading = false;
        }
        this.speedThreshold = stateBuffer.readUnsignedShort((byte) -68) * -656891211;
        this.target = this.cameraController.getScene(1247077989).lookupTarget(targetType, targetId, 1373160473);
    }
    
    /**
     * Same read order as readState.
     */
    @Override
    public void readStateFromSnapshot(PacketBuffer stateBuffer) {
        ChatSender targetType = TooltipRenderer.findByTypeId(stateBuffer.readUnsignedByte(-1130636365), 2005429417);
        int targetId = stateBuffer.readUnsignedShort((byte) -77);
        this.position.readFromBuffer(stateBuffer);
        this.orientation.readFrom(stateBuffer);
        if (stateBuffer.readUnsignedByte(-1130636365) == 1) {
            this.alignToHeading = true;
        } else {
            this.alignToHeading = false;
        }
        this.speedThreshold = stateBuffer.readUnsignedShort((byte) -103) * -656891211;
        this.target = this.cameraController.getScene(-1990495896).lookupTarget(targetType, targetId, 1373160473);
    }
    
    /**
     * Same read order as readState.
     */
    @Override
    public void readStateFromSync(PacketBuffer stateBuffer) {
        ChatSender targetType = TooltipRenderer.findByTypeId(stateBuffer.readUnsignedByte(-1130636365), 1339216558);
        int targetId = stateBuffer.readUnsignedShort((byte) -51);
        this.position.readFromBuffer(stateBuffer);
        this.orientation.readFrom(stateBuffer);
        if (stateBuffer.readUnsignedByte(-1130636365) == 1) {
            this.alignToHeading = true;
        } else {
            this.alignToHeading = false;
        }
        this.speedThreshold = stateBuffer.readUnsignedShort((byte) -66) * -656891211;
        this.target = this.cameraController.getScene(1375396054).lookupTarget(targetType, targetId, 1373160473);
    }
    
    /**
     * Same read order as readState.
     */
    @Override
    public void readStateFromUpdate(PacketBuffer stateBuffer) {
        ChatSender targetType = TooltipRenderer.findByTypeId(stateBuffer.readUnsignedByte(-1130636365), 1346046534);
        int targetId = stateBuffer.readUnsignedShort((byte) -37);
        this.position.readFromBuffer(stateBuffer);
        this.orientation.readFrom(stateBuffer);
        if (stateBuffer.readUnsignedByte(-1130636365) == 1) {
            this.alignToHeading = true;
        } else {
            this.alignToHeading = false;
        }
        this.speedThreshold = stateBuffer.readUnsignedShort((byte) -7) * -656891211;
        this.target = this.cameraController.getScene(-1225852031).lookupTarget(targetType, targetId, 1373160473);
    }
    
    /**
     * Looks the target up again through the current scene using its own getSprite and getFlags
     * values; a null target stays null.
     */
    public void reloadTarget(int i) {
        if (this.target != null) {
            this.target = this.cameraController.getScene(-1225267540).lookupTarget(this.target.getSprite(-978619684), this.target.getFlags((byte) -84), 1373160473);
        }
    }
    
    /**
     * Same re-resolution as reloadTarget.
     */
    public void reloadTargetAlt() {
        if (this.target != null) {
            this.target = this.cameraController.getScene(-1565188549).lookupTarget(this.target.getSprite(-1298425899), this.target.getFlags((byte) -8), 1373160473);
        }
    }
    
    /**
     * Heading of the unsmoothed orientation, as in getYaw.
     */
    public float getYawAngle() {
        return SceneTileManager.getHeadingAngle(this.orientation, -1014553626);
    }
    
    /**
     * Same frame sequence as render.
     */
    @Override
    public void renderModel(float f, int[][][] heightMap, TileFlags tileFlags, int offsetX, int offsetZ) {
        if (null == this.target) {
            return;
        }
        this.steerAlongTerrain(heightMap, tileFlags, offsetX, offsetZ, 2086769484);
        Quaternion tmpMatrix = this.buildFacingMatrix(-527186408);
        this.localOrientation.slerp(tmpMatrix, this.cameraController.getZoom(-1026583821));
        if (Float.isNaN(this.localOrientation.x)) {
            this.localOrientation.assign(tmpMatrix);
        }
        tmpMatrix.returnToPool();
        this.targetPosition.setFrom(this.target.getAnimation(-1703751097).toPosition(312330008));
        this.cameraController.renderB(true, f, this.offset, this.cameraController.getOrientation((short) 1109), this.targetPosition, this.auxVector, 131268280);
    }
    
    /**
     * Same frame sequence as render.
     */
    @Override
    public void renderView(float f, int[][][] heightMap, TileFlags tileFlags, int offsetX, int offsetZ) {
        if (null == this.target) {
            return;
        }
        this.steerAlongTerrain(heightMap, tileFlags, offsetX, offsetZ, 2099250575);
        Quaternion tmpMatrix = this.buildFacingMatrix(-527186408);
        this.localOrientation.slerp(tmpMatrix, this.cameraController.getZoom(2014332484));
        if (Float.isNaN(this.localOrientation.x)) {
            this.localOrientation.assign(tmpMatrix);
        }
        tmpMatrix.returnToPool();
        this.targetPosition.setFrom(this.target.getAnimation(-1703751097).toPosition(312330008));
        this.cameraController.renderB(true, f, this.offset, this.cameraController.getOrientation((short) 1109), this.targetPosition, this.auxVector, 131268280);
    }
    
    /**
     * Same computation as buildFacingMatrix; the caller returns the result to the pool.
     */
    Quaternion buildFacingMatrix3() {
        Quaternion computedOrientation = Quaternion.obtainCopy(this.orientation);
        if (this.alignToHeading) {
            PathSegment vector = this.target.getPaletteAt(-2038044407);
            if (vector.length() < 1868741533 * this.speedThreshold) {
                vector = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
                vector.rotate(this.target.getFrame(-1871496779));
            }
            vector.y = 0.0F;
            float angle = (float) Math.atan2(vector.x, vector.z);
            vector.recycle2();
            Quaternion headingAlignment = new Quaternion();
            headingAlignment.setAxisAngleDirect(0.0F, 1.0F, 0.0F, angle);
            computedOrientation.multiply(headingAlignment);
        }
        return computedOrientation;
    }
    
    /**
     * Same computation as buildFacingMatrix; the caller returns the result to the pool.
     */
    Quaternion buildFacingMatrix4() {
        Quaternion computedOrientation = Quaternion.obtainCopy(this.orientation);
        if (this.alignToHeading) {
            PathSegment vector = this.target.getPaletteAt(-1882834540);
            if (vector.length() < 1868741533 * this.speedThreshold) {
                vector = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
                vector.rotate(this.target.getFrame(-1822141890));
            }
            vector.y = 0.0F;
            float angle = (float) Math.atan2(vector.x, vector.z);
            vector.recycle2();
            Quaternion headingAlignment = new Quaternion();
            headingAlignment.setAxisAngleDirect(0.0F, 1.0F, 0.0F, angle);
            computedOrientation.multiply(headingAlignment);
        }
        return computedOrientation;
    }
    
    /**
     * Same heading query as getYaw.
     */
    public float getYaw2() {
        return SceneTileManager.getHeadingAngle(this.orientation, -1014553626);
    }
    
    /**
     * Same frame sequence as render.
     */
    @Override
    public void renderFrame(float f, int[][][] heightMap, TileFlags tileFlags, int offsetX, int offsetZ) {
        if (null == this.target) {
            return;
        }
        this.steerAlongTerrain(heightMap, tileFlags, offsetX, offsetZ, 2132328475);
        Quaternion tmpMatrix = this.buildFacingMatrix(-527186408);
        this.localOrientation.slerp(tmpMatrix, this.cameraController.getZoom(-510664132));
        if (Float.isNaN(this.localOrientation.x)) {
            this.localOrientation.assign(tmpMatrix);
        }
        tmpMatrix.returnToPool();
        this.targetPosition.setFrom(this.target.getAnimation(-1703751097).toPosition(312330008));
        this.cameraController.renderB(true, f, this.offset, this.cameraController.getOrientation((short) 1109), this.targetPosition, this.auxVector, 131268280);
    }
    
    /**
     * Same sampling as getTerrainHeight, with bridge lookups gated by checkBridge.
     */
    float sampleTerrainHeightAt(int[][][] heightMap, TileFlags tileFlags, int offsetX, int offsetZ, int plane, boolean checkBridge) {
        Quaternion orientationMatrix = buildFacingMatrix(-527186408);
        PathSegment localPosition = getTransformedOffset(orientationMatrix, (byte) 45);
        orientationMatrix.returnToPool();
        int localTileX = ((int) localPosition.x) - offsetX >> 9;
        int localTileZ = ((int) localPosition.z) - offsetZ >> 9;
        if (localTileX < 0 || localTileZ < 0 || localTileX + 1 >= heightMap[0].length || localTileZ + 1 >= heightMap[0][0].length) {
            localPosition.recycle2();
            return Float.NaN;
        }
        int actualPlane = plane;
        if (checkBridge && tileFlags.isLayerOneBridge(localTileX, localTileZ, -2001116981)) {
            actualPlane = 1 + plane;
        }
        int fx = (int) localPosition.x % 512;
        int fz = (int) localPosition.z % 512;
        float terrainY = -(((float) ((512 - fz) * (heightMap[actualPlane][localTileX][localTileZ] * (512 - fx)))
                        + (512 - fz) * (fx * heightMap[actualPlane][localTileX + 1][localTileZ])
                        + heightMap[actualPlane][localTileX][localTileZ + 1] * (512 - fx) * fz + fz
                        * (heightMap[actualPlane][2 + localTileX - 1][localTileZ + 1] * (fx))) / 262144.0F - 1024.0F) - localPosition.y;
        localPosition.recycle2();
        return terrainY;
    }
    
    /**
     * Live offset reference, as in getOffset.
     */
    public PathSegment getLocalOffset() {
        return this.offset;
    }
    
    /**
     * The camera's world position: offset plus position rotated by localOrientation, so it trails
     * the facing while the slerp converges. With an identity localOrientation it is offset +
     * position. The caller recycles the result.
     */
    @Override
    public PathSegment getWorldPosition(int i) {
        PathSegment scaledOffset = PathSegment.copyOf(this.position);
        scaledOffset.rotate(this.localOrientation);
        PathSegment result = PathSegment.sumOf3(this.offset, scaledOffset);
        scaledOffset.recycle2();
        return result;
    }
    
    /**
     * Live position reference.
     */
    public PathSegment getPositionHandle() {
        return this.position;
    }
    
    /**
     * Live position reference.
     */
    public PathSegment getPositionRef() {
        return this.position;
    }
    
    /**
     * Same combination as getWorldPosition.
     */
    @Override
    public PathSegment getAnchorPosition() {
        PathSegment scaledOffset = PathSegment.copyOf(this.position);
        scaledOffset.rotate(this.localOrientation);
        PathSegment result = PathSegment.sumOf3(this.offset, scaledOffset);
        scaledOffset.recycle2();
        return result;
    }
    
    /**
     * Pitch of the unsmoothed orientation.
     */
    public float getPitch() {
        return RotationMath.getPitch(this.orientation, (byte) -121);
    }
    
    /**
     * Pitch of the unsmoothed orientation.
     */
    public float getTilt() {
        return RotationMath.getPitch(this.orientation, (byte) -115);
    }
    
    /**
     * Same computation as buildFacingMatrix; the caller returns the result to the pool.
     */
    Quaternion buildFacingMatrix5() {
        Quaternion computedOrientation = Quaternion.obtainCopy(this.orientation);
        if (this.alignToHeading) {
            PathSegment vector = this.target.getPaletteAt(-2041231750);
            if (vector.length() < 1868741533 * this.speedThreshold) {
                vector = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
                vector.rotate(this.target.getFrame(-2073699302));
            }
            vector.y = 0.0F;
            float angle = (float) Math.atan2(vector.x, vector.z);
            vector.recycle2();
            Quaternion headingAlignment = new Quaternion();
            headingAlignment.setAxisAngleDirect(0.0F, 1.0F, 0.0F, angle);
            computedOrientation.multiply(headingAlignment);
        }
        return computedOrientation;
    }
    
    /**
     * Fixed at zero in this mode.
     */
    @Override
    public float getTurnRate() {
        return 0.0F;
    }
    
    public float getYaw3() {
        return SceneTileManager.getHeadingAngle(this.orientation, -1014553626);
    }
    
    /**
     * Uses the secondary frame when context.useSecondaryFrame is set, otherwise the primary one,
     * and passes its component and panel with the context to DefinitionRegistry.setFlagFromStack.
     */
    static final void applyPendingAction(ScriptContext context, int i) {
        Frame frame = (context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame);
        DefinitionRegistry.setFlagFromStack(frame.component, frame.panel, context, 2035675234);
    }
    
    /**
     * The stored stack size is advanced before indexing, so the scaled scene index is written to
     * the slot at the new scaled size minus one.
     */
    static final void pushSceneIndex(ScriptContext context, int i) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = context.scene.index * 1431177511;
    }
    
    /**
     * When bool is set, tears down the open interfaces and installs a new root.
     * LoginState.refreshRequested is set whatever bool is.
     */
    static void resetScene(boolean bool, byte i) {
        if (bool) {
            // The current root slot is cleared only when the scaled root value is not -1.
            if (client.rootInterface * -659987771 != -1) {
                SceneUtils.clearSlot(-659987771 * client.rootInterface, -1432613285);
            }
            // Removes each open interface in turn. If the current entity is no longer linked,
            // iteration restarts from the table's first node and stops once the table is empty.
            for (OptionTarget entity = (OptionTarget) client.openInterfaces.resetAndFirst(-1707047370); entity != null; entity = (OptionTarget) client.openInterfaces.nextNode(-991452213)) {
                if (!entity.isLinked((byte) -1)) {
                    entity = (OptionTarget) client.openInterfaces.resetAndFirst(-1952473942);
                    if (null == entity) {
                        break;
                    }
                }
                DisplayMode.removeEntity(entity, true, false, (byte) -89);
            }
            // The root field is reset and openInterfaces is replaced by a new table built with 8
            // before the new root is read from TransparencySource.lighting.
            client.rootInterface = -1224592397;
            client.openInterfaces = new NodeHashTable(8);
            ScriptOps3.initArrays(-1222457671);
            client.rootInterface = TransparencySource.lighting.lightYaw * -1443461471;
            // The refresh request, slot enabling and applyTransform run only when the new root is
            // not -1, and in that order.
            if (-1 != client.rootInterface * -659987771) {
                ScrollMode.sendRefreshRequest(false, (byte) -57);
                ScreenLayout.enableAllSlots((byte) -44);
                MapLocCache.applyTransform(client.rootInterface * -659987771, null, (byte) -113);
            }
        }
        // Runs whether or not bool was true.
        LoginState.refreshRequested = true;
    }
}
