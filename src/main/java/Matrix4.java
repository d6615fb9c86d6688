/**
 * 4x4 float matrix stored column-major: element (row, col) sits at values[col * 4 + row], so the
 * translation is in values[12..14]. Vectors are columns. Projections map camera space (z ahead,
 * y down) to clip space with x and y in screen order: ndc = 2 * screen / size - 1.
 */
public final class Matrix4 {
    /**
     * Shared by every user, and its values array can still be written, so copy it before changing
     * anything.
     */
    public static final Matrix4 IDENTITY = new Matrix4();

    public float[] values = new float[16];

    /**
     * A new matrix starts as the identity.
     */
    public Matrix4() {
        setIdentity();
    }

    public Matrix4(Matrix4 other) {
        // Copies the 16 values, so later changes to other do not show here.
        copyFrom(other);
    }

    public void setIdentity() {
        setDiagonal(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void copyFrom(Matrix4 other) {
        System.arraycopy(other.values, 0, values, 0, 16);
    }

    /** Adds to the translation column, so the shift applies after the rest of the transform. */
    public void translate(float x, float y, float z) {
        // Example: on the identity, translate(1, 2, 3) leaves values[12..14] at 1, 2 and 3.
        values[12] += x;
        values[13] += y;
        values[14] += z;
    }

    public void copyTo(Matrix4 other) {
        System.arraycopy(values, 0, other.values, 0, 16);
    }

    /**
     * A roll by angle (16384 units a turn) about the z axis, with the x axis scaled by scaleX and
     * the y axis by scaleY, then moved by (x, y, z).
     */
    public void setRotation(int angle, int scaleX, int scaleY, float x, float y, float z) {
        // Masked to 0..16383, so 16384 acts as 0 and -4096 as 12288; 4096 is a quarter turn.
        double radians = (angle & 0x3fff) * (Math.PI * 2.0 / 16384.0);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        setIdentity();
        // Scaling comes before the roll: the x axis maps to (cos, sin) times scaleX.
        values[0] = cos * scaleX;
        values[1] = sin * scaleX;
        values[4] = -sin * scaleY;
        values[5] = cos * scaleY;
        values[12] = x;
        values[13] = y;
        values[14] = z;
    }

    /**
     * Follows the current transform with other.
     */
    public void multiplyBy(Matrix4 other) {
        multiply(this, other);
    }

    /**
     * Transforms the direction (x, y, z) by the upper 3x3 block, without the translation, into
     * out[0..2].
     */
    public void transformAxis(float x, float y, float z, float[] out) {
        out[0] = values[0] * x + values[4] * y + values[8] * z;
        out[1] = values[1] * x + values[5] * y + values[9] * z;
        out[2] = values[2] * x + values[6] * y + values[10] * z;
    }

    /**
     * Transforms the point (x, y, z) by the matrix, translation included and without dividing by
     * w, into out[0..2].
     */
    public void transformPoint(float x, float y, float z, float[] out) {
        out[0] = values[0] * x + values[4] * y + values[8] * z + values[12];
        out[1] = values[1] * x + values[5] * y + values[9] * z + values[13];
        out[2] = values[2] * x + values[6] * y + values[10] * z + values[14];
    }

    /**
     * Sets the matrix to diag(x, y, z, w), every other element zero.
     */
    public void setDiagonal(float x, float y, float z, float w) {
        for (int i = 0; i < 16; i++)
            values[i] = 0.0F;
        values[0] = x;
        values[5] = y;
        values[10] = z;
        values[15] = w;
    }

    public void setScale(float x, float y, float z, float w) {
        setDiagonal(x, y, z, w);
    }

    /**
     * Takes the affine transform of the volume, with (0, 0, 0, 1) as the last row.
     */
    public void setFrom(BoundingVolume volume) {
        // Column-major: the volume's m03, m13 and m23 land in values[12..14] as the translation.
        values[0] = volume.m00;
        values[1] = volume.m10;
        values[2] = volume.m20;
        values[3] = 0.0F;
        values[4] = volume.m01;
        values[5] = volume.m11;
        values[6] = volume.m21;
        values[7] = 0.0F;
        values[8] = volume.m02;
        values[9] = volume.m12;
        values[10] = volume.m22;
        values[11] = 0.0F;
        values[12] = volume.m03;
        values[13] = volume.m13;
        values[14] = volume.m23;
        values[15] = 1.0F;
    }

    public void applyViewport(BoundingVolume volume) {
        setFrom(volume);
    }

    /**
     * Makes this the transform that applies first and then second (second * first as column
     * matrices). Either argument may be this matrix.
     */
    public void multiply(Matrix4 first, Matrix4 second) {
        float[] a = first.values;
        float[] b = second.values;
        // A temporary array, so first or second may be this matrix without being overwritten
        // halfway through the product.
        float[] out = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                // out = second * first: a row of second times a column of first.
                out[col * 4 + row] = b[row] * a[col * 4] + b[4 + row] * a[col * 4 + 1]
                        + b[8 + row] * a[col * 4 + 2] + b[12 + row] * a[col * 4 + 3];
            }
        }
        System.arraycopy(out, 0, values, 0, 16);
    }

    /**
     * Follows the current transform with the projection.
     */
    public void applyProjection(Matrix4 projection) {
        // The projection is applied after the current transform, so this becomes projection *
        // this.
        multiply(this, projection);
    }

    /**
     * Replaces the matrix with its inverse; a singular matrix is left as it is.
     */
    public void invert() {
        float[] m = values;
        float[] inv = new float[16];
        inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15]
                + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
        inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15]
                - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
        inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15]
                + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
        inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14]
                - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
        inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15]
                - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
        inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15]
                + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
        inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15]
                - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
        inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14]
                + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
        inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15]
                + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
        inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15]
                - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
        inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15]
                + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
        inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14]
                - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
        inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11]
                - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
        inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11]
                + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
        inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11]
                - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
        inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10]
                + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
        // Cofactor expansion along the first column, using inv[0], inv[4], inv[8] and inv[12].
        float det = m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12];
        // Only an exact zero stops the inversion; a nearly singular matrix is still inverted and
        // can give very large values.
        if (det == 0.0F)
            return;
        det = 1.0F / det;
        for (int i = 0; i < 16; i++)
            values[i] = inv[i] * det;
    }

    /**
     * Multiplies (x, y, z, 1) by the matrix and writes the four results to out without dividing
     * by w. After invert() on a view-projection matrix this takes a clip-space point back.
     */
    public void unprojectPoint(float x, float y, float z, float[] out) {
        // out needs four floats; divide out[0..2] by out[3] to get the point.
        for (int row = 0; row < 4; row++)
            out[row] = values[row] * x + values[4 + row] * y + values[8 + row] * z + values[12 + row];
    }

    /**
     * Transforms the point in p (3 floats) in place, dividing by w when the matrix projects.
     */
    public void transform(float[] p) {
        float x = p[0];
        float y = p[1];
        float z = p[2];
        float w = values[3] * x + values[7] * y + values[11] * z + values[15];
        // A w of zero is taken as 1, so the divide cannot give infinity and the point is left
        // unprojected.
        if (w == 0.0F)
            w = 1.0F;
        p[0] = (values[0] * x + values[4] * y + values[8] * z + values[12]) / w;
        p[1] = (values[1] * x + values[5] * y + values[9] * z + values[13]) / w;
        p[2] = (values[2] * x + values[6] * y + values[10] * z + values[14]) / w;
    }

    /**
     * Symmetric perspective between the near and far planes, with the full horizontal and
     * vertical fields of view in radians.
     */
    public void setPerspective(float near, float far, float fovX, float fovY) {
        // Clears all 16 values, so values[15] ends up 0 as a perspective needs.
        setDiagonal(0.0F, 0.0F, 0.0F, 0.0F);
        // Example: a fovX of PI / 2 gives 1 / tan(PI / 4) = 1.
        values[0] = (float) (1.0 / Math.tan(fovX / 2.0F));
        values[5] = (float) (1.0 / Math.tan(fovY / 2.0F));
        // After the divide, z = near maps to -1 and z = far maps to 1; near must differ from far.
        values[10] = (far + near) / (far - near);
        // Copies camera z into clip w, so the divide by w gives the perspective.
        values[11] = 1.0F;
        values[14] = -2.0F * far * near / (far - near);
    }

    /**
     * Perspective in pixels: a camera-space point lands on the screen at
     * (centerX + x * scaleX / z, centerY + y * scaleY / z) of a width x height target.
     */
    public void setPerspective(float centerX, float centerY, float scaleX, float scaleY, float near,
            float far, float width, float height) {
        setDiagonal(0.0F, 0.0F, 0.0F, 0.0F);
        values[0] = 2.0F * scaleX / width;
        values[5] = 2.0F * scaleY / height;
        // These terms are multiplied by z and so survive the divide as a fixed shift. Example:
        // width 800 with centerX 400 gives 0, the middle of the screen.
        values[8] = 2.0F * centerX / width - 1.0F;
        values[9] = 2.0F * centerY / height - 1.0F;
        values[10] = (far + near) / (far - near);
        values[11] = 1.0F;
        values[14] = -2.0F * far * near / (far - near);
    }

    /**
     * The pixel projection with every point taken at the fixed depth, so sizes do not shrink with
     * distance; the same as setOrthographic with these arguments.
     */
    public void setPerspective(float centerX, float centerY, float scaleX, float scaleY, float near,
            float far, float width, float height, float depth) {
        setOrthographic(centerX, centerY, scaleX, scaleY, near, far, width, height, depth);
    }

    /**
     * Orthographic projection of a size x size square centred on the view axis.
     */
    public void setOrthographic(float near, float far, float size) {
        // Example: size 2 gives a scale of 1, so x from -1 to 1 fills clip space.
        setDiagonal(2.0F / size, 2.0F / size, 2.0F / (far - near), 1.0F);
        // Maps z = near to -1 and z = far to 1, with no divide involved.
        values[14] = -(far + near) / (far - near);
    }

    /**
     * Orthographic in pixels: a camera-space point lands on the screen at
     * (centerX + x * scaleX / depth, centerY + y * scaleY / depth) whatever its z.
     */
    public void setOrthographic(float centerX, float centerY, float scaleX, float scaleY, float near,
            float far, float width, float height, float depth) {
        setDiagonal(2.0F * scaleX / (width * depth), 2.0F * scaleY / (height * depth),
                2.0F / (far - near), 1.0F);
        // The offsets sit in the translation column, so they do not depend on z.
        values[12] = 2.0F * centerX / width - 1.0F;
        values[13] = 2.0F * centerY / height - 1.0F;
        values[14] = -(far + near) / (far - near);
    }

    /**
     * Maps clip space of the whole canvas onto the width x height rectangle at (x, y), moved by
     * (offsetX, offsetY) pixels, so a full-screen draw lands scaled inside that rectangle.
     */
    public void setViewport(float x, float y, float width, float height, int canvasWidth,
            int canvasHeight, int offsetX, int offsetY) {
        // Example: a canvas 800 wide, x 0 and width 400 give a scale of 0.5 and a shift of -0.5,
        // so clip x -1..1 lands on -1..0, the left half.
        setDiagonal(width / canvasWidth, height / canvasHeight, 1.0F, 1.0F);
        values[12] = 2.0F * (x + offsetX) / canvasWidth - 1.0F + width / canvasWidth;
        values[13] = 2.0F * (y + offsetY) / canvasHeight - 1.0F + height / canvasHeight;
    }

    /**
     * Writes the four rows one after another (16 floats, row-major) and returns out.
     */
    public float[] toFloatsFull(float[] out) {
        for (int row = 0; row < 4; row++)
            for (int col = 0; col < 4; col++)
                out[row * 4 + col] = values[col * 4 + row];
        return out;
    }

    /**
     * Writes the first two rows (8 floats, row-major) and returns out.
     */
    public float[] toFloatsShort(float[] out) {
        // Only rows 0 and 1; out needs at least 8 floats.
        for (int row = 0; row < 2; row++)
            for (int col = 0; col < 4; col++)
                out[row * 4 + col] = values[col * 4 + row];
        return out;
    }

    /**
     * Writes all 16 floats column by column and returns out.
     */
    public float[] toMatrix4x4(float[] out) {
        System.arraycopy(values, 0, out, 0, 16);
        return out;
    }

    /**
     * Writes the upper 3x3 block column by column (9 floats) and returns out.
     */
    public float[] toMatrix3x3(float[] out) {
        // Drops the fourth row and column; out needs at least 9 floats.
        for (int col = 0; col < 3; col++)
            for (int row = 0; row < 3; row++)
                out[col * 3 + row] = values[col * 4 + row];
        return out;
    }

    /**
     * Writes the first two rows of the four columns, column by column (8 floats), and returns
     * out.
     */
    public float[] toMatrix4x2(float[] out) {
        // out needs at least 8 floats.
        for (int col = 0; col < 4; col++)
            for (int row = 0; row < 2; row++)
                out[col * 2 + row] = values[col * 4 + row];
        return out;
    }

    /**
     * Adds other to this matrix, element by element.
     */
    public void add(Matrix4 other) {
        for (int i = 0; i < 16; i++) {
            // Adding two matrices is not composing their transforms; use multiply for that.
            values[i] += other.values[i];
        }
    }
}
