/**
 * Holds a rotation as a quaternion (x, y, z, w) and keeps a shared static free-list so short-lived
 * temporaries can be reused instead of allocated. Factories such as obtain and obtainCopy pop an
 * instance from that stack while holding a lock on the pool array, or construct a new one when the
 * stack is empty. recycle, returnToPool, putBack, release and free push an instance back only
 * while fewer than poolCapacity - 1 are stored. Capacity starts at zero, so nothing is kept until
 * initPool, resizePool, allocatePool or setPoolCapacity sizes the array, and each of these drops
 * every pooled instance. The Euler setters and slerp borrow a pooled temporary and return it
 * before they finish.
 */
public final class Quaternion {
    public void recycle() {
        synchronized (pool) {
            // With capacity 5, at most four instances are kept; once poolCount reaches 4, or at
            // any time while capacity is 0, the instance is simply not stored. A caller must not
            // use an instance after recycling it, because a later obtain can hand it out again.
            if (poolCount < poolCapacity - 1)
                pool[poolCount++] = this;
        }
    }
    public static Quaternion obtain() {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion();
            }
            // Pops the top of the stack; the slot still points at the instance but no longer
            // counts as stored. setIdentity then clears whatever values the previous user left
            // behind.
            poolCount--;
            pool[poolCount].setIdentity();
            return pool[poolCount];
        }
    }
    /**
     * Builds the rotation in three steps: this is set to the yaw rotation about Y, then the pitch
     * rotation about X and the roll rotation about Z are each premultiplied, giving roll × pitch ×
     * yaw in Hamilton order. One pooled temporary carries both the X and the Z rotation and is
     * returned at the end.
     */
    public void composeEuler(float yaw, float pitch, float roll) {
        float[] yAxis = {0.0F, 1.0F, 0.0F};
        setAxisAngleDirect(yAxis[0], yAxis[1], yAxis[2], yaw);
        Quaternion quaternion = obtain();
        float[] xAxis = {1.0F, 0.0F, 0.0F};
        quaternion.setAxisAngleDirect(xAxis[0], xAxis[1], xAxis[2], pitch);
        multiply(quaternion);
        float[] zAxis = {0.0F, 0.0F, 1.0F};
        quaternion.setAxisAngleDirect(zAxis[0], zAxis[1], zAxis[2], roll);
        multiply(quaternion);
        quaternion.returnToPool();
    }
    public static Quaternion obtainCopy(Quaternion quaternion) {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion(quaternion);
            }
            poolCount--;
            // The reused instance takes all four components of the source, so the caller gets an
            // independent copy it may change or return to the pool.
            pool[poolCount].assign(quaternion);
            return pool[poolCount];
        }
    }
    public void returnToPool() {
        synchronized (pool) {
            if (poolCount < poolCapacity - 1)
                pool[poolCount++] = this;
        }
    }
    public Quaternion(Quaternion quaternion) {
        assign(quaternion);
    }
    public Quaternion(float x, float y, float z) {
        setEulerAngles(x, y, z);
    }
    public Quaternion(float x, float y, float z, float w) {
        setComponents(x, y, z, w);
    }
    public void readFrom(PacketBuffer buffer) {
        // Four floats are read in x, y, z, w order, so the sender must have written them in that
        // same order.
        x = (buffer.readFloat(-966339678));
        y = (buffer.readFloat(-1072307860));
        z = (buffer.readFloat(-1796724042));
        w = (buffer.readFloat(-1568583649));
    }
    public Quaternion() {
        setIdentity();
    }
    public void setFromAxisVector(PathSegment axis, float f) {
        setAxisAngleDirect(axis.x, axis.y, axis.z, f);
    }
    // Free list of reusable instances; one slot of the capacity is always left unused.
    static Quaternion[] pool = new Quaternion[0];
    /**
     * Number of instances currently stored; the top of the stack is pool[poolCount - 1].
     */
    static int poolCount = 0;
    /**
     * Stays zero until a sizing method runs, so recycling stores nothing before then, because
     * poolCount < -1 never holds.
     */
    static int poolCapacity = 0;

    static {
        new Quaternion();
    }

    public float x;
    public float y;
    public float z;
    public float w;
    /**
     * Sets a rotation of angle radians about the given axis using the half-angle form; the result
     * has unit length only when the axis does. For example, angle π about (0, 1, 0) gives sinHalf
     * 1 and cosHalf near 0, so the result is (0, 1, 0, ~0).
     */
    public void setAxisAngle(float axisX, float axisY, float axisZ, float angle) {
        float sinHalf = (float) Math.sin((double) (0.5F * angle));
        float cosHalf = (float) Math.cos((double) (angle * 0.5F));
        x = axisX * sinHalf;
        y = axisY * sinHalf;
        z = axisZ * sinHalf;
        w = cosHalf;
    }
    /**
     * Uses the same composition as composeEuler: x is the angle about Y, y the angle about X and z
     * the angle about Z, combined as Z × X × Y.
     */
    public void setEulerAngles(float x, float y, float z) {
        float[] yAxis = {0.0F, 1.0F, 0.0F};
        setAxisAngleDirect(yAxis[0], yAxis[1], yAxis[2], x);
        Quaternion tempQuat = obtain();
        float[] axisArray = {1.0F, 0.0F, 0.0F};
        tempQuat.setAxisAngleDirect(axisArray[0], axisArray[1], axisArray[2], y);
        multiply(tempQuat);
        float[] zAxis = {0.0F, 0.0F, 1.0F};
        tempQuat.setAxisAngleDirect(zAxis[0], zAxis[1], zAxis[2], z);
        multiply(tempQuat);
        tempQuat.returnToPool();
    }
    final void setIdentity() {
        // (0, 0, 0, 1) is the identity rotation; multiplying by it leaves any quaternion
        // unchanged.
        x = y = z = 0.0F;
        w = 1.0F;
    }
    final void setIdentityB() {
        x = y = z = 0.0F;
        w = 1.0F;
    }
    final void setIdentityC() {
        x = y = z = 0.0F;
        w = 1.0F;
    }
    public static Quaternion obtainCopyB(Quaternion quaternion) {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion(quaternion);
            }
            poolCount--;
            pool[poolCount].assign(quaternion);
            return pool[poolCount];
        }
    }
    public static Quaternion obtainCopyC(Quaternion quaternion) {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion(quaternion);
            }
            poolCount--;
            pool[poolCount].assign(quaternion);
            return pool[poolCount];
        }
    }
    public static Quaternion obtainCopyD(Quaternion quaternion) {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion(quaternion);
            }
            poolCount--;
            pool[poolCount].assign(quaternion);
            return pool[poolCount];
        }
    }
    public final void multiply(Quaternion quaternion) {
        // Hamilton product with the argument on the left: this becomes quaternion × this, so for
        // rotations the argument acts after this one. All four products are evaluated before
        // setComponents stores them, so a.multiply(a) still reads the original components.
        setComponents(quaternion.w * x + quaternion.x * w + quaternion.y * z - quaternion.z * y, quaternion.w * y - quaternion.x * z + quaternion.y * w + quaternion.z * x, quaternion.w * z + quaternion.x * y - quaternion.y * x + quaternion.z * w, quaternion.w * w - quaternion.x * x - quaternion.y * y - quaternion.z * z);
    }
    public final void multiplyBy(Quaternion quaternion) {
        setComponents(quaternion.w * x + quaternion.x * w + quaternion.y * z - quaternion.z * y, quaternion.w * y - quaternion.x * z + quaternion.y * w + quaternion.z * x, quaternion.w * z + quaternion.x * y - quaternion.y * x + quaternion.z * w, quaternion.w * w - quaternion.x * x - quaternion.y * y - quaternion.z * z);
    }
    static final Quaternion concat(Quaternion quaternion, Quaternion other) {
        // Returns a pooled or new copy that holds other × quaternion; neither input changes, and
        // the caller owns the result.
        Quaternion copy = obtainCopy(quaternion);
        copy.multiply(other);
        return copy;
    }
    static final Quaternion concatCopy(Quaternion a, Quaternion b) {
        Quaternion result = obtainCopy(a);
        result.multiply(b);
        return result;
    }
    final void negate() {
        // Negating all four components leaves the rotation the same, since q and -q rotate vectors
        // identically; slerp relies on this to take the shorter arc.
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }
    final void negateFull() {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }
    final void negateAll() {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }
    public final void conjugate() {
        // Negating only the vector part gives the conjugate, which for a unit quaternion is the
        // inverse rotation.
        x = -x;
        y = -y;
        z = -z;
    }
    public final void conjugateA() {
        x = -x;
        y = -y;
        z = -z;
    }
    public final void conjugateB() {
        x = -x;
        y = -y;
        z = -z;
    }
    public final void conjugateC() {
        x = -x;
        y = -y;
        z = -z;
    }
    public static final Quaternion conjugated(Quaternion quaternion) {
        Quaternion copy = obtainCopy(quaternion);
        copy.conjugate();
        return copy;
    }
    public static final Quaternion conjugatedCopy(Quaternion quaternion) {
        Quaternion copy = obtainCopy(quaternion);
        copy.conjugate();
        return copy;
    }
    public static final Quaternion conjugatedCopyB(Quaternion quaternion) {
        Quaternion copy = obtainCopy(quaternion);
        copy.conjugate();
        return copy;
    }
    final float dot(Quaternion quaternion) {
        // Four-dimensional dot product; for unit quaternions, a negative value means the two lie
        // in opposite hemispheres.
        return x * quaternion.x + y * quaternion.y + z * quaternion.z + w * quaternion.w;
    }
    final void scaleAll(float f) {
        x *= f;
        y *= f;
        z *= f;
        w *= f;
    }
    final void add(Quaternion quaternion) {
        x += quaternion.x;
        y += quaternion.y;
        z += quaternion.z;
        w += quaternion.w;
    }
    final void addInPlace(Quaternion quaternion) {
        x += quaternion.x;
        y += quaternion.y;
        z += quaternion.z;
        w += quaternion.w;
    }
    final float dotAlt(Quaternion quaternion) {
        return (x * quaternion.x + y * quaternion.y + z * quaternion.z + w * quaternion.w);
    }
    final float dotAlt2(Quaternion quaternion) {
        return (x * quaternion.x + y * quaternion.y + z * quaternion.z + w * quaternion.w);
    }
    static final float dotOfPairB(Quaternion a, Quaternion b) {
        return a.dot(b);
    }
    static final float dotOfPairC(Quaternion a, Quaternion b) {
        return a.dot(b);
    }
    static final float dotProduct(Quaternion a, Quaternion b) {
        return a.dot(b);
    }
    static final float dotOf(Quaternion a, Quaternion b) {
        return a.dot(b);
    }
    static final float dotOfPair(Quaternion a, Quaternion b) {
        return a.dot(b);
    }
    final void scale(float f) {
        x *= f;
        y *= f;
        z *= f;
        w *= f;
    }
    final void normalize() {
        // A zero quaternion gives 1/0 = Infinity here and then NaN components, since 0 × Infinity
        // is NaN.
        float f = 1.0F / length(this);
        x *= f;
        y *= f;
        z *= f;
        w *= f;
    }
    static final Quaternion scaledCopy(Quaternion quaternion, float f) {
        Quaternion copy = obtainCopy(quaternion);
        copy.scale(f);
        return copy;
    }
    static final Quaternion scaledCopyB(Quaternion a, float b) {
        Quaternion result = obtainCopy(a);
        result.scale(b);
        return result;
    }
    static final Quaternion scaledCopyC(Quaternion a, float b) {
        Quaternion result = obtainCopy(a);
        result.scale(b);
        return result;
    }
    // Normalized linear blend toward the given rotation, flipping sign to take the shorter path.
    public final void slerp(Quaternion quaternion, float f) {
        // After a possible flip, the blend is (1 - f) × this + f × quaternion, normalized
        // afterwards. f = 0 leaves this normalized and f = 1 gives quaternion normalized. The
        // argument itself is never changed; its scaled copy is a pooled temporary that is returned
        // before normalizing.
        if (this.dot(quaternion) < 0.0F) {
            this.negate();
        }
        this.scale(1.0F - f);
        Quaternion copy = scaledCopyC(quaternion, f);
        this.add(copy);
        copy.returnToPool();
        this.normalize();
    }
    public final void slerpB(Quaternion a, float t) {
        if (dot(a) < 0.0F)
            negate();
        scale(1.0F - t);
        Quaternion scaledTemp = scaledCopyC(a, t);
        add(scaledTemp);
        scaledTemp.returnToPool();
        normalize();
    }
    public final void slerpC(Quaternion a, float t) {
        if (dot(a) < 0.0F)
            negate();
        scale(1.0F - t);
        Quaternion scaledTemp = scaledCopyC(a, t);
        add(scaledTemp);
        scaledTemp.returnToPool();
        normalize();
    }
    public void assign(Quaternion quaternion) {
        y = quaternion.y;
        x = quaternion.x;
        z = quaternion.z;
        w = quaternion.w;
    }
    public void setAxisAngleAlt(float axisX, float axisY, float axisZ, float angle) {
        float sinHalf = (float) Math.sin((double) (0.5F * angle));
        float cosHalf = (float) Math.cos((double) (angle * 0.5F));
        x = axisX * sinHalf;
        y = axisY * sinHalf;
        z = axisZ * sinHalf;
        w = cosHalf;
    }
    public void applyEulerAngles(float rotX, float rotY, float rotZ) {
        float[] eulerYaw = {0.0F, 1.0F, 0.0F};
        setAxisAngleDirect(eulerYaw[0], eulerYaw[1], eulerYaw[2], rotX);
        Quaternion tempQuat = obtain();

        float[] eulerPitch = {1.0F, 0.0F, 0.0F};
        tempQuat.setAxisAngleDirect(eulerPitch[0], eulerPitch[1], eulerPitch[2], rotY);
        multiply(tempQuat);

        float[] eulerRoll = {0.0F, 0.0F, 1.0F};
        tempQuat.setAxisAngleDirect(eulerRoll[0], eulerRoll[1], eulerRoll[2], rotZ);
        multiply(tempQuat);

        tempQuat.returnToPool();
    }
    public void setAxisAngleDirect(float axisX, float axisY, float axisZ, float angle) {
        // Half-angle form: angle π/2 about (1, 0, 0) gives s and w both about 0.7071, so the
        // result is (0.7071, 0, 0, 0.7071).
        final float s = (float) Math.sin(0.5f * angle);
        final float w = (float) Math.cos(0.5f * angle);

        this.x = axisX * s;
        this.y = axisY * s;
        this.z = axisZ * s;
        this.w = w;
    }
    /**
     * The angles of this rotation about the X, Y and Z axes, in radians, as x, y and z: the inverse
     * of setEulerAngles(about Y, about X, about Z), e.g. CameraController.getOrientation's pitch
     * comes back in x and its yaw in y.
     */
    public PathSegment toSegment() {
        // Clamping keeps rounding from pushing the asin argument past ±1, where Math.asin would
        // return NaN; at exactly ±1 the angle about X is ±π/2.
        float aboutX = (float) Math.asin(Math.max(-1.0, Math.min(1.0, 2.0 * (w * x + y * z))));
        float aboutY = (float) Math.atan2(2.0 * (w * y - x * z), 1.0 - 2.0 * (x * x + y * y));
        float aboutZ = (float) Math.atan2(2.0 * (w * z - x * y), 1.0 - 2.0 * (x * x + z * z));
        return new PathSegment(aboutX, aboutY, aboutZ);
    }

    public PathSegment toAxisVector() {
        // w is clamped on the instance itself, so Math.acos always receives a value in [-1, 1],
        // and this quaternion changes when w had drifted out of range.
        if (w > 1.0f) {
            w = 1.0f;
        } else if (w < -1.0f) {
            w = -1.0f;
        }
        // The result is a rotation vector: its direction is the axis and its length is the angle,
        // between 0 and 2π. For w = 0.7071 and x = 0.7071, acos gives π/4, the angle is π/2, and
        // the result is (π/2, 0, 0).
        double angle = Math.acos(w) * 2.0D;
        if (angle == 0.0f) {
            return new PathSegment(0.0f, 0.0f, 0.0f);
        } else {
            final PathSegment result = new PathSegment(x, y, z);
            // A zero vector part is returned unnormalized, so w = -1 with x, y and z all zero
            // gives an angle of 2π yet returns the zero vector.
            if (x != 0.0f || y != 0.0f || z != 0.0f) {
                result.normalize();
                result.scaleBy((float) angle);
            }
            return result;
        }
    }
    static final float length(Quaternion quaternion) {
        // Euclidean length over all four components; it is 1 for a unit rotation.
        return (float) Math.sqrt(dotProduct(quaternion, quaternion));
    }
    @Override
    public String toString() {
        // Comma-separated x,y,z,w with no spaces, for example 0.0,0.0,0.0,1.0 for the identity.
        return x + "," + y + "," + z + "," + w;
    }
    public String formatString() {
        return x + "," + y + "," + z + "," + w;
    }
    public static void initPool(int newPoolCapacity) {
        // Replaces the array, so every previously pooled instance is dropped and poolCount
        // restarts at 0; capacity n then stores at most n - 1 instances.
        poolCapacity = newPoolCapacity;
        pool = new Quaternion[poolCapacity];
        poolCount = 0;
    }
    static Quaternion obtainFromComponents(float x, float y, float z, float w) {
        synchronized (pool) {
            if (poolCount == 0) {
                // An empty pool falls back to allocation, so these factories never return null.
                return new Quaternion(x, y, z, w);
            }
            poolCount--;
            pool[poolCount].setComponents(x, y, z, w);
            return pool[poolCount];
        }
    }
    void setComponents(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
    static Quaternion obtainFromComponentsAlt(float x, float y, float z, float w) {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion(x, y, z, w);
            }
            poolCount--;
            pool[poolCount].setComponents(x, y, z, w);
            return pool[poolCount];
        }
    }
    public static void resizePool(int newPoolCapacity) {
        poolCapacity = newPoolCapacity;
        pool = new Quaternion[poolCapacity];
        poolCount = 0;
    }
    void setComponentsAlt(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
    public void copyFrom(Quaternion other) {
        x = other.x;
        y = other.y;
        z = other.z;
        w = other.w;
    }
    public void copyFromAlt(Quaternion other) {
        x = other.x;
        y = other.y;
        z = other.z;
        w = other.w;
    }
    public static void allocatePool(int poolCapacity) {
        Quaternion.poolCapacity = poolCapacity;
        pool = new Quaternion[poolCapacity];
        poolCount = 0;
    }
    public void setFromAxisVectorAlt(PathSegment axis, float axisAngle) {
        setAxisAngleDirect(axis.x, axis.y, axis.z, axisAngle);
    }
    public static Quaternion obtainIdentity() {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion();
            }
            poolCount--;
            pool[poolCount].setIdentity();
            return pool[poolCount];
        }
    }
    /**
     * Works the same way as toAxisVector, including clamping this.w in place.
     */
    public PathSegment toAxisVectorCopy() {
        if (w > 1.0F) {
            w = 1.0F;
        } else if (w < -1.0F) {
            w = -1.0F;
        }

        double angle = Math.acos((double)w) * 2.0D;
        if (angle == 0.0d) {
            return new PathSegment(0.0F, 0.0F, 0.0F);
        } else {
            PathSegment segment = new PathSegment(x, y, z);
            if (x != 0.0F || y != 0.0F || z != 0.0F) {
                segment.normalize();
                segment.scaleBy((float)angle);
            }
            return segment;
        }
    }
    public void setAxisAngleCopy(float x, float y, float z, float angle) {
        float sinHalf = (float) Math.sin(0.5f * angle);
        float cosHalf = (float) Math.cos(0.5f * angle);

        this.x = x * sinHalf;
        this.y = y * sinHalf;
        this.z = z * sinHalf;
        this.w = cosHalf;
    }
    public static void setPoolCapacity(int poolCapacity) {
        Quaternion.poolCapacity = poolCapacity;
        pool = new Quaternion[poolCapacity];
        poolCount = 0;
    }
    public void putBack() {
        synchronized(pool) {
            if (poolCount < poolCapacity - 1)
                pool[poolCount++] = this;
        }
    }
    public void release() {
        synchronized(pool) {
            if (poolCount < poolCapacity - 1)
                pool[poolCount++] = this;
        }
    }
    public void free() {
        synchronized(pool) {
            if (poolCount < poolCapacity - 1)
                pool[poolCount++] = this;
        }
    }
    public void readFromBuffer(PacketBuffer buffer) {
        // Reads x, y, z and w in the same order as readFrom.
        x = buffer.readFloat(-1314707898);
        y = buffer.readFloat(-1519308511);
        z = buffer.readFloat(-1278221395);
        w = buffer.readFloat(-1581127680);
    }
    public void readFromStream(PacketBuffer buffer) {
        x = buffer.readFloat(-1570832446);
        y = buffer.readFloat(-1040183017);
        z = buffer.readFloat(-1539129202);
        w = buffer.readFloat(-1059554027);
    }
}
