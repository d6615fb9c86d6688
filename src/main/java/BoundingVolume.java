/**
 * Affine 3x4 float transform: a 3x3 linear part (mRC, row R, column C) and a translation in the
 * last column, so a point p becomes M * p + (m03, m13, m23). Rotations and translations applied
 * to a volume come after what it already holds (they act in world space); offset acts in the
 * volume's own space.
 */
public final class BoundingVolume {
    /**
     * Shared: a write to its public fields is seen by every user of identity.
     */
    public static final BoundingVolume identity = new BoundingVolume();

    public float m00;
    public float m01;
    public float m02;
    public float m03;
    public float m10;
    public float m11;
    public float m12;
    public float m13;
    public float m20;
    public float m21;
    public float m22;
    public float m23;

    /**
     * A new volume starts as the identity.
     */
    public BoundingVolume() {
        reset();
    }

    /**
     * Copies the twelve floats; later changes to other do not reach this one.
     */
    public BoundingVolume(BoundingVolume other) {
        copyFrom(other);
    }

    public void reset() {
        m00 = 1.0F;
        m01 = 0.0F;
        m02 = 0.0F;
        m03 = 0.0F;
        m10 = 0.0F;
        m11 = 1.0F;
        m12 = 0.0F;
        m13 = 0.0F;
        m20 = 0.0F;
        m21 = 0.0F;
        m22 = 1.0F;
        m23 = 0.0F;
    }

    public void copyFrom(BoundingVolume other) {
        m00 = other.m00;
        m01 = other.m01;
        m02 = other.m02;
        m03 = other.m03;
        m10 = other.m10;
        m11 = other.m11;
        m12 = other.m12;
        m13 = other.m13;
        m20 = other.m20;
        m21 = other.m21;
        m22 = other.m22;
        m23 = other.m23;
    }

    public void setFrom(BoundingVolume other) {
        copyFrom(other);
    }

    /**
     * Takes a world transform: the rotation of the pair (a unit quaternion, applied as q v q*)
     * followed by its position as the translation.
     */
    public void update(TransformPair pair) {
        Quaternion q = pair.rotation;
        float x = q.x;
        float y = q.y;
        float z = q.z;
        float w = q.w;
        // Assumes q is of unit length; otherwise the linear part is not a pure rotation.
        m00 = 1.0F - 2.0F * (y * y + z * z);
        m01 = 2.0F * (x * y - z * w);
        m02 = 2.0F * (x * z + y * w);
        m10 = 2.0F * (x * y + z * w);
        m11 = 1.0F - 2.0F * (x * x + z * z);
        m12 = 2.0F * (y * z - x * w);
        m20 = 2.0F * (x * z - y * w);
        m21 = 2.0F * (y * z + x * w);
        m22 = 1.0F - 2.0F * (x * x + y * y);
        // The position is taken as is, not rotated, so it is where the local origin lands.
        m03 = pair.position.x;
        m13 = pair.position.y;
        m23 = pair.position.z;
    }

    /**
     * Writes the translation (m03, m13, m23) into the first three entries of out.
     */
    public void copyTranslation(float[] out) {
        out[0] = m03;
        out[1] = m13;
        out[2] = m23;
    }

    /**
     * Moves the volume by (x, y, z) in world space.
     */
    public void translate(float x, float y, float z) {
        // Adds to the translation only; unlike offset, the linear part does not turn the move.
        m03 += x;
        m13 += y;
        m23 += z;
    }

    /**
     * Makes the volume a pure translation by (x, y, z): no rotation or scale.
     */
    public void setTranslation(float x, float y, float z) {
        reset();
        m03 = x;
        m13 = y;
        m23 = z;
    }

    /**
     * Moves the volume by (x, y, z) measured along its own axes.
     */
    public void offset(float x, float y, float z) {
        // Example: after a 90-degree turn about z, offset(1, 0, 0) moves the volume along world
        // +y.
        m03 += m00 * x + m01 * y + m02 * z;
        m13 += m10 * x + m11 * y + m12 * z;
        m23 += m20 * x + m21 * y + m22 * z;
    }

    /**
     * Replaces the volume with a rotation of angle radians about the axis (x, y, z), which is
     * expected to be of unit length. The translation is cleared.
     */
    public void setAxisAngle(float x, float y, float z, float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // t is one minus the cosine, so an angle of 0 gives the identity.
        float t = 1.0F - cos;
        // A non-unit axis breaks the rotation, because the terms then scale unevenly.
        m00 = cos + x * x * t;
        m01 = x * y * t - z * sin;
        m02 = x * z * t + y * sin;
        m10 = y * x * t + z * sin;
        m11 = cos + y * y * t;
        m12 = y * z * t - x * sin;
        m20 = z * x * t - y * sin;
        m21 = z * y * t + x * sin;
        m22 = cos + z * z * t;
        m03 = 0.0F;
        m13 = 0.0F;
        m23 = 0.0F;
    }

    /**
     * Makes this the view from an eye looking at a focus point: world points are moved so the eye
     * sits at the origin with the focus straight ahead on +z and the up direction on +y.
     */
    public void setPoints(float eyeX, float eyeY, float eyeZ, float focusX, float focusY, float focusZ,
            float upX, float upY, float upZ) {
        float fx = focusX - eyeX;
        float fy = focusY - eyeY;
        float fz = focusZ - eyeZ;
        float length = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
        // When eye and focus coincide, the direction stays zero instead of being divided by zero.
        if (length != 0.0F) {
            fx /= length;
            fy /= length;
            fz /= length;
        }
        // right = up x forward; it is zero when up is parallel to the view direction.
        float rx = upY * fz - upZ * fy;
        float ry = upZ * fx - upX * fz;
        float rz = upX * fy - upY * fx;
        length = (float) Math.sqrt(rx * rx + ry * ry + rz * rz);
        if (length != 0.0F) {
            rx /= length;
            ry /= length;
            rz /= length;
        }
        // The up vector is recomputed as forward x right, so the axes are unit and at right angles
        // even for a tilted up.
        float ux = fy * rz - fz * ry;
        float uy = fz * rx - fx * rz;
        float uz = fx * ry - fy * rx;
        m00 = rx;
        m01 = ry;
        m02 = rz;
        m10 = ux;
        m11 = uy;
        m12 = uz;
        m20 = fx;
        m21 = fy;
        m22 = fz;
        // Each axis dotted with the eye is negated here, so the eye maps to the origin.
        m03 = -(rx * eyeX + ry * eyeY + rz * eyeZ);
        m13 = -(ux * eyeX + uy * eyeY + uz * eyeZ);
        m23 = -(fx * eyeX + fy * eyeY + fz * eyeZ);
    }

    /**
     * Same as setAxisAngle: replaces the volume, does not compose.
     */
    public void setRotation(float x, float y, float z, float angle) {
        setAxisAngle(x, y, z, angle);
    }

    /**
     * Rotates the whole volume, translation included, by angle radians about the axis (x, y, z)
     * through the origin.
     */
    public void rotate(float x, float y, float z, float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float t = 1.0F - cos;
        float r00 = cos + x * x * t;
        float r01 = x * y * t - z * sin;
        float r02 = x * z * t + y * sin;
        float r10 = y * x * t + z * sin;
        float r11 = cos + y * y * t;
        float r12 = y * z * t - x * sin;
        float r20 = z * x * t - y * sin;
        float r21 = z * y * t + x * sin;
        float r22 = cos + z * z * t;
        // The rotation goes on the left, so it acts after what the volume holds and turns the
        // translation too.
        premultiply(r00, r01, r02, r10, r11, r12, r20, r21, r22);
    }

    /**
     * Same as rotate: composes, unlike setRotation.
     */
    public void applyAxisAngle(float x, float y, float z, float angle) {
        rotate(x, y, z, angle);
    }

    private void premultiply(float r00, float r01, float r02, float r10, float r11, float r12,
            float r20, float r21, float r22) {
        // All twelve results are computed before any field is written, since each reads the old
        // values.
        float n00 = r00 * m00 + r01 * m10 + r02 * m20;
        float n01 = r00 * m01 + r01 * m11 + r02 * m21;
        float n02 = r00 * m02 + r01 * m12 + r02 * m22;
        float n03 = r00 * m03 + r01 * m13 + r02 * m23;
        float n10 = r10 * m00 + r11 * m10 + r12 * m20;
        float n11 = r10 * m01 + r11 * m11 + r12 * m21;
        float n12 = r10 * m02 + r11 * m12 + r12 * m22;
        float n13 = r10 * m03 + r11 * m13 + r12 * m23;
        float n20 = r20 * m00 + r21 * m10 + r22 * m20;
        float n21 = r20 * m01 + r21 * m11 + r22 * m21;
        float n22 = r20 * m02 + r21 * m12 + r22 * m22;
        float n23 = r20 * m03 + r21 * m13 + r22 * m23;
        m00 = n00;
        m01 = n01;
        m02 = n02;
        m03 = n03;
        m10 = n10;
        m11 = n11;
        m12 = n12;
        m13 = n13;
        m20 = n20;
        m21 = n21;
        m22 = n22;
        m23 = n23;
    }

    /**
     * Turns the direction (x, y, z) by the linear part of the volume and writes it to out[0..2];
     * the translation plays no part.
     */
    public void project(int x, int y, int z, float[] out) {
        out[0] = m00 * x + m01 * y + m02 * z;
        out[1] = m10 * x + m11 * y + m12 * z;
        out[2] = m20 * x + m21 * y + m22 * z;
    }

    /**
     * Maps the point in v (3 floats, world space) back into the volume's own space, in place.
     */
    public void inverseTransformPoint(float[] v) {
        // Subtracts the translation first, then undoes the linear part: the inverse of M p + t.
        v[0] -= m03;
        v[1] -= m13;
        v[2] -= m23;
        inverseTransformDirection(v);
    }

    /**
     * Maps the direction in v (3 floats) back into the volume's own space, in place; the
     * translation plays no part.
     */
    public void inverseTransformDirection(float[] v) {
        // c is the adjugate of the 3x3 part, so c divided by det is its inverse.
        float c00 = m11 * m22 - m12 * m21;
        float c01 = m02 * m21 - m01 * m22;
        float c02 = m01 * m12 - m02 * m11;
        float c10 = m12 * m20 - m10 * m22;
        float c11 = m00 * m22 - m02 * m20;
        float c12 = m02 * m10 - m00 * m12;
        float c20 = m10 * m21 - m11 * m20;
        float c21 = m01 * m20 - m00 * m21;
        float c22 = m00 * m11 - m01 * m10;
        // Determinant expanded along the first row.
        float det = m00 * c00 + m01 * c10 + m02 * c20;
        // A singular part leaves v as it is; a point then has only its translation removed.
        if (det == 0.0F)
            return;
        float inv = 1.0F / det;
        float x = v[0];
        float y = v[1];
        float z = v[2];
        v[0] = (c00 * x + c01 * y + c02 * z) * inv;
        v[1] = (c10 * x + c11 * y + c12 * z) * inv;
        v[2] = (c20 * x + c21 * y + c22 * z) * inv;
    }
}
