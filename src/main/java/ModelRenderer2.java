/**
 * Shares texture-coordinate projection, texture matrices, animation-frame blending and ground
 * alignment among model renderers, which supply storage and drawing through the abstract hooks.
 * Most frame-drawing methods run beginDraw, then isReady (on false only finish follows), then
 * blendAnimFrames, which sends each drawn slot through orientFace to drawRaw or drawFaceTextured,
 * then endDraw and finish. buildUvTable measures a box per texture over a face list and asks
 * buildTransformMatrix for a row-major 3x3 matrix, the shape the UV methods take with an origin.
 * The alignToBounds methods sample grid heights at four corners and drive setRotationX,
 * setRotationY and translate.
 */
public abstract class ModelRenderer2 {
    protected boolean dirty = false;
    static final float PI = 3.1415927f;

    public abstract int getVertexCount();

    /**
     * Maps a point to spherical texture coordinates. The offset from the origin (ox, oy, oz) is
     * rotated by the row-major matrix. u comes from the horizontal angle atan2(rx, rz) and v from
     * the elevation asin(ry / len), each scaled into 0..1. The offset and the axis turn are
     * applied after that. Results go into uv[0] and uv[1], so uv needs at least two slots and can
     * be reused across calls. When the point equals the origin, len is 0, ry / len is NaN and v
     * comes out NaN.
     */
    void computeSphericalUv(final int px, final int py, final int pz, final int ox, final int oy, final int oz, final float[] matrix, final int axis, final float offset, final float[] uv) {
        final int dx = px - ox;
        final int dy = py - oy;
        final int dz = pz - oz;
        // Each rotated component is one matrix row dotted with the integer offset, so matrix must
        // hold at least nine floats: matrix[0..2] yields rx, matrix[3..5] ry and matrix[6..8] rz.
        final float rx = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
        final float ry = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
        final float rz = dx * matrix[6] + dy * matrix[7] + dz * matrix[8];
        // len only normalises ry so that asin sees a value in -1..1; the horizontal angle needs no
        // length.
        final float len = (float)Math.sqrt(rx * rx + ry * ry + rz * rz);
        // atan2 returns -π..π, so dividing by 2π and adding 0.5 lands in 0..1. For rx = 1, rz = 0
        // the angle is π/2, giving 0.25 + 0.5 = 0.75; a point straight along +z gives 0.5.
        float u = (float)Math.atan2(rx, rz) / 6.2831855f + 0.5f;
        // asin gives -π/2..π/2, so dividing by π and adding 0.5 yields 0..1 before offset is
        // added. A point straight above the origin (ry equal to len) gives 1 + offset, and a point
        // level with it gives 0.5 + offset.
        float v = (float)Math.asin(ry / len) / 3.1415927f + 0.5f + offset;
        // axis turns the (u, v) pair by quarter steps: 1 maps it to (-v, u), 2 negates both, 3
        // maps it to (v, -u), and any other value leaves it as computed. For u = 0.75, v = 0.5,
        // axis 1 stores (-0.5, 0.75).
        if (axis == 1) {
            final float tmp = u;
            u = -v;
            v = tmp;
        }
        else if (axis == 2) {
            u = -u;
            v = -v;
        }
        else if (axis == 3) {
            final float tmp = u;
            u = v;
            v = -tmp;
        }
        uv[0] = u;
        uv[1] = v;
    }

    public abstract int getTriangleCount();

    /**
     * Classifies a direction by its largest absolute component: 0 or 1 for +y or -y, 2 or 3 for +z
     * or -z, 4 or 5 for +x or -x. These are the same six numbers computeBoxUv accepts as face. Its
     * branches 0 and 1 project onto x and z, 2 and 3 onto x and y, and 4 and 5 onto z and y.
     */
    int dominantAxis(final float x, final float y, final float z) {
        final float absX = (x < 0.0f) ? (-x) : x;
        final float absY = (y < 0.0f) ? (-y) : y;
        final float absZ = (z < 0.0f) ? (-z) : z;
        // Y and Z win only with a strictly larger magnitude, so every tie falls through to the x
        // result. (1, 1, 0) returns 4, and (0, 2, 2) returns 5 because x is 0 and not positive.
        if (absY > absX && absY > absZ) {
            if (y > 0.0f) {
                return 0;
            }
            return 1;
        }
        else if (absZ > absX && absZ > absY) {
            if (z > 0.0f) {
                return 2;
            }
            return 3;
        }
        else {
            // x > 0 is false for 0 and -0, so the zero vector returns 5, as does any vector with x
            // = 0 that reaches this branch.
            if (x > 0.0f) {
                return 4;
            }
            return 5;
        }
    }

    /**
     * Box-projects a point. It subtracts the origin and rotates by the row-major matrix, then the
     * face index picks the two rotated components lying across that face, with a sign chosen per
     * face. It adds the matching per-axis offset plus 0.5, then applies the same quarter-turn by
     * axis as the spherical mapping. For face 3 with rx = 0.2, ry = 0.1 and zero offsets, u = 0.7
     * and v = 0.4 before the turn.
     */
    void computeBoxUv(final int px, final int py, final int pz, final int ox, final int oy, final int oz, final int face, final float[] matrix, final int axis, final float offsetX, final float offsetY, final float offsetZ, final float[] uv) {
        final int dx = px - ox;
        final int dy = py - oy;
        final int dz = pz - oz;
        final float rx = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
        final float ry = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
        final float rz = dx * matrix[6] + dy * matrix[7] + dz * matrix[8];
        float u;
        float v;
        // Faces 0 and 1 both read x and z and differ only in the sign given to rz, so the texture
        // runs the opposite way along z on the two sides.
        if (face == 0) {
            u = rx + offsetX + 0.5f;
            v = -rz + offsetZ + 0.5f;
        }
        else if (face == 1) {
            u = rx + offsetX + 0.5f;
            v = rz + offsetZ + 0.5f;
        }
        else if (face == 2) {
            // Faces 2 and 3 read x and y; face 2 negates rx, so rx = 0.2 gives u = 0.3 here but
            // 0.7 on face 3.
            u = -rx + offsetX + 0.5f;
            v = -ry + offsetY + 0.5f;
        }
        else if (face == 3) {
            u = rx + offsetX + 0.5f;
            v = -ry + offsetY + 0.5f;
        }
        else if (face == 4) {
            // Faces 4 and 5 take u from z, with opposite signs, and x takes no part.
            u = rz + offsetZ + 0.5f;
            v = -ry + offsetY + 0.5f;
        }
        else {
            // Every face value other than 0 to 4 takes this branch, including negative or
            // out-of-range ones, so they behave like face 5.
            u = -rz + offsetZ + 0.5f;
            v = -ry + offsetY + 0.5f;
        }
        // Same quarter-turn as in computeSphericalUv; with u = 0.7 and v = 0.4, axis 3 stores
        // (0.4, -0.7).
        if (axis == 1) {
            final float tmp = u;
            u = -v;
            v = tmp;
        }
        else if (axis == 2) {
            u = -u;
            v = -v;
        }
        else if (axis == 3) {
            final float tmp = u;
            u = v;
            v = -tmp;
        }
        uv[0] = u;
        uv[1] = v;
    }

    /**
     * Builds the per-texture placement data for a list of faces. It wraps the model in a
     * ModelTextureView and grows an axis-aligned box per texture over the corner vertices of each
     * textured face among the first count entries of faces. For each texture of positive type it
     * then stores the box centre and a scaled matrix from buildTransformMatrix. When the view has
     * no face-texture table, all four arrays handed to VertexData stay null.
     */
    VertexData buildUvTable(final ModelData3 model, final int[] faces, final int count) {
        final ModelTextureView data = new ModelTextureView(model);
        int[] centerX = null;
        int[] centerY = null;
        int[] centerZ = null;
        float[][] matrices = null;
        if (data.faceTextures != null) {
            // All six bound arrays are sized by textureCount, so every faceTextures value other
            // than -1 must be below it to index them.
            final int textureCount = data.textureCount;
            final int[] minX = new int[textureCount];
            final int[] maxX = new int[textureCount];
            final int[] minY = new int[textureCount];
            final int[] maxY = new int[textureCount];
            final int[] minZ = new int[textureCount];
            final int[] maxZ = new int[textureCount];
            for (int t = 0; t < textureCount; ++t) {
                // These sentinels let the first vertex set both bounds. A texture that no listed
                // face uses keeps them, and its centre then works out as (2147483647 +
                // -2147483647) / 2 = 0, with no overflow because max starts one above
                // Integer.MIN_VALUE.
                minX[t] = Integer.MAX_VALUE;
                maxX[t] = Integer.MIN_VALUE + 1;
                minY[t] = Integer.MAX_VALUE;
                maxY[t] = Integer.MIN_VALUE + 1;
                minZ[t] = Integer.MAX_VALUE;
                maxZ[t] = Integer.MIN_VALUE + 1;
            }
            // Only faces[0..count-1] are read; each entry is a face index into the view's arrays.
            // A face whose texture entry is -1 adds nothing to any box, and a face listed twice
            // only re-applies the same corners.
            for (int t = 0; t < count; ++t) {
                final int face = faces[t];
                if (data.faceTextures[face] != -1) {
                    final short tex = data.faceTextures[face];
                    // Each face is a triangle whose corners come from triV1, triV2 and triV3;
                    // corner picks which of the three is read.
                    for (int corner = 0; corner < 3; ++corner) {
                        short vertex;
                        if (corner == 0) {
                            vertex = data.triV1[face];
                        }
                        else if (corner == 1) {
                            vertex = data.triV2[face];
                        }
                        else {
                            vertex = data.triV3[face];
                        }
                        final int vx = data.vertX[vertex];
                        final int vy = data.vertY[vertex];
                        final int vz = data.vertZ[vertex];
                        // The six tests are separate ifs rather than else-if pairs, because
                        // starting from the sentinels the first vertex must lower min and raise
                        // max at once.
                        if (vx < minX[tex]) {
                            minX[tex] = vx;
                        }
                        if (vx > maxX[tex]) {
                            maxX[tex] = vx;
                        }
                        if (vy < minY[tex]) {
                            minY[tex] = vy;
                        }
                        if (vy > maxY[tex]) {
                            maxY[tex] = vy;
                        }
                        if (vz < minZ[tex]) {
                            minZ[tex] = vz;
                        }
                        if (vz > maxZ[tex]) {
                            maxZ[tex] = vz;
                        }
                    }
                }
            }
            // Textures whose type is 0 or negative are skipped below, so their centre entries stay
            // 0 and their matrices row stays null.
            centerX = new int[textureCount];
            centerY = new int[textureCount];
            centerZ = new int[textureCount];
            matrices = new float[textureCount][];
            for (int t = 0; t < textureCount; ++t) {
                final byte type = data.textureType[t];
                if (type > 0) {
                    // Integer midpoint, truncating toward zero: min -3 and max 4 give 1 / 2 = 0,
                    // while min 10 and max 15 give 12.
                    centerX[t] = (minX[t] + maxX[t]) / 2;
                    centerY[t] = (minY[t] + maxY[t]) / 2;
                    centerZ[t] = (minZ[t] + maxZ[t]) / 2;
                    float scaleX;
                    float scaleY;
                    float scaleZ;
                    // Type 1 reads the sign of texScaleX to decide which of scaleX and scaleY
                    // shrinks. Raw 512 gives scaleX 1 and scaleY 0.5, raw -512 gives scaleX 0.5
                    // and scaleY 1, and raw 0 leaves both at 1. scaleZ is the reciprocal 64 /
                    // texScaleY, so 128 gives 0.5, and 0 gives float infinity because the division
                    // is done in float.
                    if (type == 1) {
                        final int raw = data.texScaleX[t];
                        if (raw == 0) {
                            scaleX = 1.0f;
                            scaleY = 1.0f;
                        }
                        else if (raw > 0) {
                            scaleX = 1.0f;
                            scaleY = (float)raw / 1024.0f;
                        }
                        else {
                            scaleY = 1.0f;
                            scaleX = (float)(-raw) / 1024.0f;
                        }
                        scaleZ = 64.0f / data.texScaleY[t];
                    }
                    else if (type == 2) {
                        // Type 2 uses reciprocals for all three axes: a stored 32 becomes 2.0 and
                        // a stored 256 becomes 0.25. A stored 0 gives infinity.
                        scaleX = 64.0f / data.texScaleX[t];
                        scaleZ = 64.0f / data.texScaleY[t];
                        scaleY = 64.0f / data.texScaleZ[t];
                    }
                    else {
                        // Every other positive type scales directly in units of 1024, so 1024
                        // means 1.0 and 2048 means 2.0.
                        scaleX = data.texScaleX[t] / 1024.0f;
                        scaleZ = data.texScaleY[t] / 1024.0f;
                        scaleY = data.texScaleZ[t] / 1024.0f;
                    }
                    // The 0xFF mask keeps the low eight bits of the rotation, so a byte of -128
                    // reads as 128, half a turn. The scales go in the order scaleX, scaleZ,
                    // scaleY, so buildTransformMatrix multiplies the matrix's middle row by scaleZ
                    // and its last row by scaleY.
                    matrices[t] = this.buildTransformMatrix(data.texAxisU[t], data.texAxisV[t], data.texAxisW[t], data.texRotation[t] & 0xFF, scaleX, scaleZ, scaleY);
                }
            }
        }
        // VertexData receives this renderer together with the four arrays, which are either all
        // null or all sized by textureCount.
        return new VertexData(this, centerX, centerY, centerZ, matrices);
    }

    /**
     * Builds a row-major 3x3 matrix from two parts: a spin about the y axis by angle, and a tilt
     * about a horizontal axis taken from (axisU, axisV, axisW). Each row is then multiplied by its
     * scale. The result multiplies a column vector, as the UV methods use it, so the tilt acts
     * first and the spin second. Every call returns a freshly allocated array.
     */
    float[] buildTransformMatrix(final int axisU, final int axisV, final int axisW, final int angle, final float scaleX, final float scaleY, final float scaleZ) {
        final float[] base = new float[9];
        float[] out = new float[9];
        // angle is in 1/256ths of a full turn
        final float cosA = (float)Math.cos(angle * 0.024543693f);
        final float sinA = (float)Math.sin(angle * 0.024543693f);
        final float oneMinusCos = 1.0f - cosA;
        // base is the standard rotation about y in row-major order; angle 0 makes it the identity.
        base[0] = cosA;
        base[1] = 0.0f;
        base[2] = sinA;
        base[3] = 0.0f;
        base[4] = 1.0f;
        base[5] = 0.0f;
        base[6] = -sinA;
        base[7] = 0.0f;
        base[8] = cosA;
        final float[] rot = new float[9];
        float nx = 1.0f;
        float nz = 0.0f;
        // axisV divided by 32767 serves as the cosine of the tilt, and negRoot as its negated
        // sine. axisV 32767 gives ratio 1 and no tilt, and axisV 0 gives a quarter-turn tilt. A
        // magnitude above 32767 makes 1 - ratio² negative, so negRoot becomes NaN.
        final float ratio = axisV / 32767.0f;
        final float negRoot = -(float)Math.sqrt(1.0f - ratio * ratio);
        final float oneMinusRatio = 1.0f - ratio;
        // The squares are summed in int arithmetic before the square root, so axisU² + axisW² must
        // stay below 2^31; both components at 40000 already overflow.
        final float len = (float)Math.sqrt(axisU * axisU + axisW * axisW);
        // With axisU, axisV and axisW all 0 the tilt step is skipped and out becomes base itself.
        // Without this test, ratio 0 would tilt a quarter-turn about x, since nx defaults to 1.
        // Only the all-zero case is skipped: ratio 0 with a nonzero horizontal part still tilts.
        if (len == 0.0f && ratio == 0.0f) {
            out = base;
        }
        else {
            // (nx, nz) = (-axisW, axisU) / len is the unit horizontal vector at right angles to
            // (axisU, axisW). For example, axisU 3 and axisW 4 give len 5 and (nx, nz) = (-0.8,
            // 0.6). With len 0 but axisV nonzero, the default (1, 0) makes x the tilt axis.
            if (len != 0.0f) {
                nx = -axisW / len;
                nz = axisU / len;
            }
            // rot is the axis-angle (Rodrigues) rotation about the unit axis (nx, 0, nz), with
            // cosine ratio and sine -negRoot. Because the axis has no y part, rot[4] reduces to
            // ratio. For ratio 1 every off-diagonal term is 0 and rot is the identity.
            rot[0] = ratio + nx * nx * oneMinusRatio;
            rot[1] = nz * negRoot;
            rot[2] = nz * nx * oneMinusRatio;
            rot[3] = -nz * negRoot;
            rot[4] = ratio;
            rot[5] = nx * negRoot;
            rot[6] = nx * nz * oneMinusRatio;
            rot[7] = -nx * negRoot;
            rot[8] = ratio + nz * nz * oneMinusRatio;
            // out[3r + c] is row r of base dotted with column c of rot, so out = base × rot.
            out[0] = base[0] * rot[0] + base[1] * rot[3] + base[2] * rot[6];
            out[1] = base[0] * rot[1] + base[1] * rot[4] + base[2] * rot[7];
            out[2] = base[0] * rot[2] + base[1] * rot[5] + base[2] * rot[8];
            out[3] = base[3] * rot[0] + base[4] * rot[3] + base[5] * rot[6];
            out[4] = base[3] * rot[1] + base[4] * rot[4] + base[5] * rot[7];
            out[5] = base[3] * rot[2] + base[4] * rot[5] + base[5] * rot[8];
            out[6] = base[6] * rot[0] + base[7] * rot[3] + base[8] * rot[6];
            out[7] = base[6] * rot[1] + base[7] * rot[4] + base[8] * rot[7];
            out[8] = base[6] * rot[2] + base[7] * rot[5] + base[8] * rot[8];
        }
        // Row r is multiplied by its scale, which scales output component r (rx, ry or rz in the
        // UV methods). In the all-zero branch this scales base in place, which affects nothing
        // outside because base is local to the call.
        out[0] *= scaleX;
        out[1] *= scaleX;
        out[2] *= scaleX;
        out[3] *= scaleY;
        out[4] *= scaleY;
        out[5] *= scaleY;
        out[6] *= scaleZ;
        out[7] *= scaleZ;
        out[8] *= scaleZ;
        return out;
    }

    public abstract ModelRenderer2 copy(final byte p0, final int p1, final boolean p2);

    /** Whether the point (x, y) on screen falls on the model drawn through the given bounds. */
    public abstract boolean intersects(final int x, final int y, final BoundingVolume bounds, final boolean exact, final int dummy);

    public abstract boolean hasShadows();

    public abstract void setFlags(final int flags);

    /** Drops what the model cached from its last draw, so the next draw rebuilds it. */
    public abstract void clearCache();

    /** The model's height, as the scenery reports it for objects stacked on top. */
    public abstract int getSize();

    /** Blends the normals where this model meets other, placed at (dx, dy, dz) from it. */
    public abstract void mergeNormals(final ModelRenderer2 other, final int dx, final int dy, final int dz, final boolean blend);

    public abstract void setBrightness(final int p0);

    public abstract int getPriority();

    public abstract void drawModel(final BoundingVolume p0, final LineSegmentHitTest p1, final int p2);

    public abstract void setLighting(final int p0);

    public abstract void setSpecularity(final int p0);

    /**
     * Receives the clamped 0..16383 angle that the alignToBounds methods derive from the slope
     * across the depth of the footprint.
     */
    public abstract void setRotationX(final int p0);

    /**
     * Receives the clamped 0..16383 angle that the alignToBounds methods derive from the slope
     * across the width of the footprint.
     */
    public abstract void setRotationY(final int p0);

    public abstract boolean isLoaded();

    public abstract void resetState();

    abstract void drawTriangles(final int p0, final int[] p1, final int p2, final int p3, final int p4, final int p5, final boolean p6);

    public abstract void drawSprite(final int p0, final int p1, final AbstractTileGrid p2, final AbstractTileGrid p3, final int p4, final int p5, final int p6);

    public abstract ModelNode transform(final ModelNode p0);

    /**
     * Called by each frame-drawing method once index is not -1, before isReady is checked.
     */
    abstract void beginDraw();

    public abstract int getMaxX();

    /**
     * Draws frame index of model, blended toward frame index2 of model2 by step / total when both
     * frames share one SharedGroup. An index of -1 returns before any hook runs. Otherwise
     * beginDraw and finish bracket the work, and endDraw runs only when isReady allowed drawing.
     * Slots are drawn with rotation applied and no skip mask. mask 65535 lets each slot's own
     * faceFlags decide the route in orientFace, and no scratch array is passed.
     */
    public final void drawAnimatedModel(final FlagGroupLoader model, final int index, final FlagGroupLoader model2, final int index2, final int step, final int total, final int rotation, final boolean flag) {
        if (index == -1) {
            return;
        }
        this.beginDraw();
        // finish still runs when the renderer is not ready, so every beginDraw reached here is
        // paired with a finish; only endDraw is left out on this path.
        if (!this.isReady()) {
            this.finish();
            return;
        }
        // typeFlags[index] must hold a loader; its definitions object supplies the face tables
        // that blendAnimFrames indexes by slot.
        final TypeFlagsLoader loader = model.typeFlags[index];
        final SharedGroup owner = loader.definitions;
        TypeFlagsLoader otherLoader = null;
        // The second frame is used only if it shares the same SharedGroup object; otherwise the
        // first frame is drawn alone. index2 is read only when model2 is non-null, and must then
        // be a valid index.
        if (model2 != null) {
            otherLoader = model2.typeFlags[index2];
            if (otherLoader.definitions != owner) {
                otherLoader = null;
            }
        }
        this.blendAnimFrames(owner, loader, otherLoader, step, total, rotation, null, false, flag, 65535, null);
        this.endDraw();
        this.finish();
    }

    /**
     * Receives the vertical shift computed by the alignToBounds methods; those calls pass 0 for x
     * and z.
     */
    public abstract void translate(final int p0, final int p1, final int p2);

    /**
     * Draws two animation layers split by a per-slot boolean mask. When skip is null or index3 is
     * -1, it hands the first pair to drawAnimatedModel with rotation 0. Otherwise the first layer
     * blends model with model2 and draws slots whose skip entry is false. A type-0 drawRaw call
     * with an empty vertex array follows. The second layer then blends model3 with model4 over
     * loader2's own definitions. Rotation is 0 in both layers and mask stays 65535.
     */
    public final void drawMaskedModel(final FlagGroupLoader model, final int index, final FlagGroupLoader model2, final int index2, final int step, final int total, final FlagGroupLoader model3, final int index3, final FlagGroupLoader model4, final int index4, final int step2, final int total2, final boolean[] skip, final boolean flag) {
        if (index == -1) {
            return;
        }
        // In this fallback model3, model4, step2 and total2 are not read, so only the first pair
        // is drawn.
        if (skip == null || index3 == -1) {
            this.drawAnimatedModel(model, index, model2, index2, step, total, 0, flag);
            return;
        }
        this.beginDraw();
        if (!this.isReady()) {
            this.finish();
            return;
        }
        final TypeFlagsLoader loader = model.typeFlags[index];
        final SharedGroup owner = loader.definitions;
        TypeFlagsLoader otherLoader = null;
        if (model2 != null) {
            otherLoader = model2.typeFlags[index2];
            if (otherLoader.definitions != owner) {
                otherLoader = null;
            }
        }
        // With skipValue false, the first layer passes slots whose skip entry is false. Any slot
        // of face type 0 passes whatever its skip entry says, so type-0 slots are drawn in both
        // layers.
        this.blendAnimFrames(owner, loader, otherLoader, step, total, 0, skip, false, flag, 65535, null);
        final TypeFlagsLoader loader2 = model3.typeFlags[index3];
        TypeFlagsLoader otherLoader2 = null;
        if (model4 != null) {
            otherLoader2 = model4.typeFlags[index4];
            // otherLoader2 is kept only if its definitions are the same object as owner, the first
            // layer's group. When loader2 belongs to another group, the second layer is drawn from
            // loader2 alone.
            if (otherLoader2.definitions != owner) {
                otherLoader2 = null;
            }
        }
        // This call sits between the two layers, with type 0, an empty vertex array, zero offsets,
        // rotation 0 and the caller's flag, and it does not pass through orientFace.
        this.drawRaw(0, new int[0], 0, 0, 0, 0, flag);
        // The second layer blends with its own SharedGroup and keeps slots whose skip entry is
        // true.
        this.blendAnimFrames(loader2.definitions, loader2, otherLoader2, step2, total2, 0, skip, true, flag, 65535, null);
        this.endDraw();
        this.finish();
    }

    /**
     * Sends one frame to drawVertex entry by entry, with no blending, no rotation and no face
     * data. Entries whose slot is off in owner.faceEnabled are skipped. The same beginDraw,
     * isReady, endDraw, finish order as the other drawing methods applies, and index -1 draws
     * nothing.
     */
    public final void drawFrame(final FlagGroupLoader model, final int index) {
        if (index == -1) {
            return;
        }
        this.beginDraw();
        if (!this.isReady()) {
            this.finish();
            return;
        }
        final TypeFlagsLoader loader = model.typeFlags[index];
        final SharedGroup owner = loader.definitions;
        // indices, links and valuesA..C are parallel arrays read for j below loader.count, so each
        // must hold at least count entries.
        for (int j = 0; j < loader.count; ++j) {
            final short vertex = loader.indices[j];
            if (owner.faceEnabled[vertex]) {
                // A linked entry is preceded by drawVertex(0, 0, 0, 0); at this point
                // blendAnimFrames would instead pass the linked slot's face data.
                if (loader.links[j] != -1) {
                    this.drawVertex(0, 0, 0, 0);
                }
                // The slot's face type goes first, followed by the three stored values unchanged.
                this.drawVertex(owner.faceTypes[vertex], loader.valuesA[j], loader.valuesB[j], loader.valuesC[j]);
            }
        }
        this.endDraw();
        this.finish();
    }

    /**
     * Walks a frame's slot entries and draws each one through orientFace. With a single frame
     * (otherLoader null or step 0), it draws loader's entries as stored. Otherwise it merges the
     * two frames slot by slot, interpolating by step / total with wrap-around for circular types.
     * Where a frame lacks the slot, it uses a fill value. A given skip drops slots whose entry
     * differs from skipValue, unless their face type is 0. Each draw passes mask ANDed with the
     * slot's faceFlags.
     */
    void blendAnimFrames(final SharedGroup animBase, final TypeFlagsLoader loader, final TypeFlagsLoader otherLoader, final int step, final int total, final int rotation, final boolean[] skip, final boolean skipValue, final boolean flag, final int mask, final int[] scratch) {
        // step 0 reproduces frame A exactly, so the single-frame path is used even when a second
        // frame exists, and total is never divided by on this path.
        if (otherLoader == null || step == 0) {
            for (int idx = 0; idx < loader.count; ++idx) {
                final short vertex = loader.indices[idx];
                // skip must have an entry for every slot index stored in loader.indices; a slot of
                // type 0 is drawn whatever its skip entry says.
                if (skip == null || skip[vertex] == skipValue || animBase.faceTypes[vertex] == 0) {
                    // A link other than -1 names another slot. That slot's faceData is drawn first
                    // as a type-0 call with zero values and the linked slot's own flags.
                    final short overlay = loader.links[idx];
                    if (overlay != -1) {
                        this.orientFace(0, animBase.faceData[overlay], 0, 0, 0, rotation, flag, mask & animBase.faceFlags[overlay], scratch);
                    }
                    // orientFace receives mask & faceFlags and takes the drawRaw route only when
                    // that AND is exactly 65535. For example, mask 65535 with slot flags 0x00FF
                    // gives 0x00FF and routes to drawFaceTextured.
                    this.orientFace(animBase.faceTypes[vertex], animBase.faceData[vertex], loader.valuesA[idx], loader.valuesB[idx], loader.valuesC[idx], rotation, flag, mask & animBase.faceFlags[vertex], scratch);
                }
            }
            return;
        }
        // idxA and idxB are cursors into the two frames' entry lists. Each advances only when its
        // entry matches the current slot.
        int idxA = 0;
        int idxB = 0;
        // the stored slot count is scaled; the multiplier recovers the real value
        for (int slot = 0; slot < animBase.slotCount * -1443273437; ++slot) {
            // Because a cursor moves only on an exact match, each frame's indices must be strictly
            // ascending. An out-of-order or repeated entry would never match and would stall every
            // entry after it.
            int hasA = 0;
            if (idxA < loader.count && loader.indices[idxA] == slot) {
                hasA = 1;
            }
            int hasB = 0;
            if (idxB < otherLoader.count && otherLoader.indices[idxB] == slot) {
                hasB = 1;
            }
            // A slot absent from both frames produces no draw at all.
            if (hasA != 0 || hasB != 0) {
                // A slot rejected by the mask still advances both cursors; otherwise its entries
                // would stay unmatched and block every later slot.
                if (skip != null && skip[slot] != skipValue && animBase.faceTypes[slot] != 0) {
                    if (hasA != 0) {
                        ++idxA;
                    }
                    if (hasB != 0) {
                        ++idxB;
                    }
                }
                else {
                    // A frame lacking this slot supplies 0 for each value, or 128 for types 3 and
                    // 10. For a type-3 slot present only in frame B with bx = 256, step 1 of total
                    // 2 gives rx = 128 + (256 - 128) * 1 / 2 = 192.
                    int fill = 0;
                    final int type = animBase.faceTypes[slot];
                    if (type == 3 || type == 10) {
                        fill = 128;
                    }
                    short ax;
                    short ay;
                    short az;
                    short aOverlay;
                    byte aFlags;
                    if (hasA != 0) {
                        ax = loader.valuesA[idxA];
                        ay = loader.valuesB[idxA];
                        az = loader.valuesC[idxA];
                        aOverlay = loader.links[idxA];
                        aFlags = loader.modes[idxA];
                        ++idxA;
                    }
                    else {
                        ax = (short)fill;
                        ay = (short)fill;
                        az = (short)fill;
                        // An absent side has no link and mode 0, so it can neither freeze the
                        // value nor add a linked draw.
                        aOverlay = -1;
                        aFlags = 0;
                    }
                    short bx;
                    short by;
                    short bz;
                    short bOverlay;
                    byte bFlags;
                    if (hasB != 0) {
                        bx = otherLoader.valuesA[idxB];
                        by = otherLoader.valuesB[idxB];
                        bz = otherLoader.valuesC[idxB];
                        bOverlay = otherLoader.links[idxB];
                        bFlags = otherLoader.modes[idxB];
                        ++idxB;
                    }
                    else {
                        bx = (short)fill;
                        by = (short)fill;
                        bz = (short)fill;
                        bOverlay = -1;
                        bFlags = 0;
                    }
                    int rx;
                    int ry;
                    int rz;
                    // Mode bit 0x2 on frame A or bit 0x1 on frame B freezes the slot at A's values
                    // with no interpolation. When A lacks the slot, this yields the fill value.
                    if ((aFlags & 0x2) != 0x0 || (bFlags & 0x1) != 0x0) {
                        rx = ax;
                        ry = ay;
                        rz = az;
                    }
                    else if (type == 2) {
                        // Type 2 values are 14-bit circular (0..16383). The difference is reduced
                        // mod 16384 and moved into -8192..8191, so the blend takes the shorter way
                        // round. For ax 16000 and bx 200, (200 - 16000) & 0x3FFF = 584. At step 1
                        // of 2, rx is 16292; at step 2 of 2 it wraps to 200.
                        int dx = bx - ax & 0x3FFF;
                        int dy = by - ay & 0x3FFF;
                        int dz = bz - az & 0x3FFF;
                        if (dx >= 8192) {
                            dx -= 16384;
                        }
                        if (dy >= 8192) {
                            dy -= 16384;
                        }
                        if (dz >= 8192) {
                            dz -= 16384;
                        }
                        // The & applies after the addition, so the whole sum wraps. The division
                        // truncates toward zero, so dx = -3 at step 1 of 2 moves by -1.
                        rx = ax + dx * step / total & 0x3FFF;
                        ry = ay + dy * step / total & 0x3FFF;
                        rz = az + dz * step / total & 0x3FFF;
                    }
                    else if (type == 9) {
                        // Type 9 blends only x, circularly as type 2 does, and sets y and z to 0
                        // whatever either frame stores.
                        int dx = bx - ax & 0x3FFF;
                        if (dx >= 8192) {
                            dx -= 16384;
                        }
                        rx = ax + dx * step / total & 0x3FFF;
                        ry = (rz = 0);
                    }
                    else if (type == 7) {
                        // Type 7 treats x as 6-bit circular (0..63) with half-range 32. For ax 60
                        // and bx 2, (2 - 60) & 0x3F = 6, so step 1 of 2 yields 63 instead of a
                        // linear 31. y and z blend linearly.
                        int dx = bx - ax & 0x3F;
                        if (dx >= 32) {
                            dx -= 64;
                        }
                        rx = ax + dx * step / total & 0x3F;
                        ry = ay + (by - ay) * step / total;
                        rz = az + (bz - az) * step / total;
                    }
                    else {
                        // Every remaining type blends linearly. total must be non-zero whenever
                        // step is non-zero, since integer division by zero throws
                        // ArithmeticException. A step beyond total extrapolates past frame B.
                        rx = ax + (bx - ax) * step / total;
                        ry = ay + (by - ay) * step / total;
                        rz = az + (bz - az) * step / total;
                    }
                    // Frame A's link takes precedence and frame B's is used only when A has none,
                    // so at most one linked draw precedes each slot.
                    if (aOverlay != -1) {
                        this.orientFace(0, animBase.faceData[aOverlay], 0, 0, 0, rotation, flag, mask & animBase.faceFlags[aOverlay], scratch);
                    }
                    else if (bOverlay != -1) {
                        this.orientFace(0, animBase.faceData[bOverlay], 0, 0, 0, rotation, flag, mask & animBase.faceFlags[bOverlay], scratch);
                    }
                    this.orientFace(type, animBase.faceData[slot], rx, ry, rz, rotation, flag, mask & animBase.faceFlags[slot], scratch);
                }
            }
        }
    }

    /**
     * Turns a slot's x and z values by rotation quarter-turns, then dispatches the face. It goes
     * to drawFaceTextured when mask is not exactly 65535, and to drawRaw otherwise. y is never
     * changed. Types other than 0 to 3 pass through untouched, as do rotation values other than 1,
     * 2 and 3. The two hooks receive different arguments: drawFaceTextured gets mask and scratch,
     * while drawRaw gets rotation.
     */
    void orientFace(final int type, final int[] vertices, int x, final int y, int z, final int rotation, final boolean invert, final int mask, final int[] scratch) {
        if (rotation == 1) {
            // Types 0 and 1 turn (x, z) into (z, -x); x 10, z 5 becomes x 5, z -10.
            if (type == 0 || type == 1) {
                final int tmp = -x;
                x = z;
                z = tmp;
            }
            else if (type == 3) {
                // Type 3 only swaps x and z with no sign change, and rotation 2 leaves it alone
                // because two swaps cancel.
                final int tmp = x;
                x = z;
                z = tmp;
            }
            else if (type == 2) {
                // Type 2 maps (x, z) to (-z, x), the opposite sense from types 0 and 1, wrapped
                // into 0..16383. x 100, z 200 becomes x = -200 & 0x3FFF = 16184, z = 100.
                final int tmp = x;
                x = (-z & 0x3FFF);
                z = (tmp & 0x3FFF);
            }
        }
        else if (rotation == 2) {
            // A half turn negates both values for types 0 and 1.
            if (type == 0 || type == 1) {
                x = -x;
                z = -z;
            }
            else if (type == 2) {
                // Type 2 negates within 14 bits, so 100 becomes 16284 and 0 stays 0.
                x = (-x & 0x3FFF);
                z = (-z & 0x3FFF);
            }
        }
        else if (rotation == 3) {
            // Types 0 and 1 map (x, z) to (-z, x), which undoes rotation 1: x 5, z -10 becomes x
            // 10, z 5.
            if (type == 0 || type == 1) {
                final int tmp = x;
                x = -z;
                z = tmp;
            }
            else if (type == 3) {
                final int tmp = x;
                x = z;
                z = tmp;
            }
            else if (type == 2) {
                // Type 2 maps (x, z) to (z, -x) within 14 bits, undoing its rotation-1 mapping.
                final int tmp = x;
                x = (z & 0x3FFF);
                z = (-tmp & 0x3FFF);
            }
        }
        if (mask != 65535) {
            this.drawFaceTextured(type, vertices, x, y, z, invert, mask, scratch);
        }
        else {
            this.drawRaw(type, vertices, x, y, z, rotation, invert);
        }
    }

    /**
     * Checked right after beginDraw; on false, the drawing methods call finish and return without
     * endDraw.
     */
    abstract boolean isReady();

    public abstract int getFaceCount();

    /**
     * Reached from orientFace when the masked flags are not exactly 65535. It receives the
     * already-turned x, y, z together with the mask and the caller's scratch array.
     */
    abstract void drawFaceTextured(final int p0, final int[] p1, final int p2, final int p3, final int p4, final boolean p5, final int p6, final int[] p7);

    /**
     * Called only from drawFrame in this class, either with a face type and three raw values, or
     * with all zeros before a linked entry.
     */
    abstract void drawVertex(final int p0, final int p1, final int p2, final int p3);

    /**
     * Runs only on the path where isReady returned true, immediately before finish.
     */
    abstract void endDraw();

    public abstract void setTexture(final BoundingVolume p0, final int p1, final boolean p2);

    public abstract boolean isTransparent();

    public abstract int getDepth();

    public abstract void setOffset(final int p0, final int p1, final int p2, final int p3);

    public abstract int getWidth();

    public abstract void clear();

    public abstract int getVertexBufferSize();

    public abstract Material[] getMaterials();

    public abstract int getIndexCount();

    public abstract void setOpacity(final int p0);

    public abstract int getCapacity();

    public abstract int getStride();

    public abstract void setScale(final int p0);

    public abstract void setSmoothing(final int p0);

    public abstract int getMode();

    public abstract void setMode(final int p0);

    public abstract byte[] getBytes();

    public abstract void setPosition(final short p0, final short p1);

    ModelRenderer2() {
    }

    public abstract void setOrigin(final short p0, final short p1);

    public abstract void setClip(final int p0, final int p1, final int p2, final int p3);

    /**
     * Performs the same steps as drawMaskedModel. When skip is null or index3 is -1, it falls back
     * to drawAnimatedModel. Otherwise it draws a first layer over slots whose skip entry is false,
     * makes a type-0 drawRaw call with an empty vertex array, and draws a second layer over
     * loader2's definitions. The model2 and model4 frames count only when their definitions are
     * the same object as the first layer's group.
     */
    public final void drawCombined(final FlagGroupLoader model, final int index, final FlagGroupLoader model2, final int index2, final int step, final int total, final FlagGroupLoader model3, final int index3, final FlagGroupLoader model4, final int index4, final int step2, final int total2, final boolean[] skip, final boolean flag) {
        if (index == -1) {
            return;
        }
        if (skip == null || index3 == -1) {
            this.drawAnimatedModel(model, index, model2, index2, step, total, 0, flag);
            return;
        }
        this.beginDraw();
        // As in the single-layer methods, finish is called even when isReady fails, but endDraw is
        // not.
        if (!this.isReady()) {
            this.finish();
            return;
        }
        final TypeFlagsLoader loader = model.typeFlags[index];
        final SharedGroup owner = loader.definitions;
        TypeFlagsLoader otherLoader = null;
        if (model2 != null) {
            otherLoader = model2.typeFlags[index2];
            if (otherLoader.definitions != owner) {
                otherLoader = null;
            }
        }
        this.blendAnimFrames(owner, loader, otherLoader, step, total, 0, skip, false, flag, 65535, null);
        final TypeFlagsLoader loader2 = model3.typeFlags[index3];
        TypeFlagsLoader otherLoader2 = null;
        if (model4 != null) {
            otherLoader2 = model4.typeFlags[index4];
            if (otherLoader2.definitions != owner) {
                otherLoader2 = null;
            }
        }
        this.drawRaw(0, new int[0], 0, 0, 0, 0, flag);
        // skipValue true here picks the slots the first layer passed over, and every type-0 slot
        // again, because type 0 bypasses the skip test.
        this.blendAnimFrames(loader2.definitions, loader2, otherLoader2, step2, total2, 0, skip, true, flag, 65535, null);
        this.endDraw();
        this.finish();
    }

    public abstract void copyFrom(final ModelRenderer2 p0, final int p1, final int p2, final int p3, final boolean p4);

    public abstract boolean isEmpty();

    /**
     * Receives orientFace output when the masked flags equal 65535, with rotation passed along. It
     * is also called directly, with type 0 and an empty array, between the two layers of the
     * masked drawing methods.
     */
    abstract void drawRaw(final int p0, final int[] p1, final int p2, final int p3, final int p4, final int p5, final boolean p6);

    public abstract void setData(final byte p0, final byte[] p1);

    public abstract int getFlags();

    /**
     * Carries out the same steps as blendAnimFrames statement for statement, and also draws
     * through orientFace, so the merge, fill, wrap and mask rules described there hold here
     * unchanged.
     */
    void blendAnimFramesCopy(final SharedGroup animBase, final TypeFlagsLoader loader, final TypeFlagsLoader otherLoader, final int step, final int total, final int rotation, final boolean[] skip, final boolean skipValue, final boolean flag, final int mask, final int[] scratch) {
        if (otherLoader == null || step == 0) {
            for (int idx = 0; idx < loader.count; ++idx) {
                final short vertex = loader.indices[idx];
                if (skip == null || skip[vertex] == skipValue || animBase.faceTypes[vertex] == 0) {
                    final short overlay = loader.links[idx];
                    if (overlay != -1) {
                        this.orientFace(0, animBase.faceData[overlay], 0, 0, 0, rotation, flag, mask & animBase.faceFlags[overlay], scratch);
                    }
                    this.orientFace(animBase.faceTypes[vertex], animBase.faceData[vertex], loader.valuesA[idx], loader.valuesB[idx], loader.valuesC[idx], rotation, flag, mask & animBase.faceFlags[vertex], scratch);
                }
            }
            return;
        }
        int idxA = 0;
        int idxB = 0;
        for (int slot = 0; slot < animBase.slotCount * -1443273437; ++slot) {
            int hasA = 0;
            if (idxA < loader.count && loader.indices[idxA] == slot) {
                hasA = 1;
            }
            int hasB = 0;
            if (idxB < otherLoader.count && otherLoader.indices[idxB] == slot) {
                hasB = 1;
            }
            if (hasA != 0 || hasB != 0) {
                if (skip != null && skip[slot] != skipValue && animBase.faceTypes[slot] != 0) {
                    if (hasA != 0) {
                        ++idxA;
                    }
                    if (hasB != 0) {
                        ++idxB;
                    }
                }
                else {
                    int fill = 0;
                    final int type = animBase.faceTypes[slot];
                    if (type == 3 || type == 10) {
                        fill = 128;
                    }
                    short ax;
                    short ay;
                    short az;
                    short aOverlay;
                    byte aFlags;
                    if (hasA != 0) {
                        ax = loader.valuesA[idxA];
                        ay = loader.valuesB[idxA];
                        az = loader.valuesC[idxA];
                        aOverlay = loader.links[idxA];
                        aFlags = loader.modes[idxA];
                        ++idxA;
                    }
                    else {
                        ax = (short)fill;
                        ay = (short)fill;
                        az = (short)fill;
                        aOverlay = -1;
                        aFlags = 0;
                    }
                    short bx;
                    short by;
                    short bz;
                    short bOverlay;
                    byte bFlags;
                    if (hasB != 0) {
                        bx = otherLoader.valuesA[idxB];
                        by = otherLoader.valuesB[idxB];
                        bz = otherLoader.valuesC[idxB];
                        bOverlay = otherLoader.links[idxB];
                        bFlags = otherLoader.modes[idxB];
                        ++idxB;
                    }
                    else {
                        bx = (short)fill;
                        by = (short)fill;
                        bz = (short)fill;
                        bOverlay = -1;
                        bFlags = 0;
                    }
                    int rx;
                    int ry;
                    int rz;
                    if ((aFlags & 0x2) != 0x0 || (bFlags & 0x1) != 0x0) {
                        rx = ax;
                        ry = ay;
                        rz = az;
                    }
                    else if (type == 2) {
                        // A worked case for this type-2 blend: ax 100 and bx 16300 give 16200,
                        // which is at least 8192 and so becomes -184. At step 1 of 4 the result is
                        // 100 - 46 = 54.
                        int dx = bx - ax & 0x3FFF;
                        int dy = by - ay & 0x3FFF;
                        int dz = bz - az & 0x3FFF;
                        if (dx >= 8192) {
                            dx -= 16384;
                        }
                        if (dy >= 8192) {
                            dy -= 16384;
                        }
                        if (dz >= 8192) {
                            dz -= 16384;
                        }
                        rx = ax + dx * step / total & 0x3FFF;
                        ry = ay + dy * step / total & 0x3FFF;
                        rz = az + dz * step / total & 0x3FFF;
                    }
                    else if (type == 9) {
                        int dx = bx - ax & 0x3FFF;
                        if (dx >= 8192) {
                            dx -= 16384;
                        }
                        rx = ax + dx * step / total & 0x3FFF;
                        ry = (rz = 0);
                    }
                    else if (type == 7) {
                        int dx = bx - ax & 0x3F;
                        if (dx >= 32) {
                            dx -= 64;
                        }
                        rx = ax + dx * step / total & 0x3F;
                        ry = ay + (by - ay) * step / total;
                        rz = az + (bz - az) * step / total;
                    }
                    else {
                        rx = ax + (bx - ax) * step / total;
                        ry = ay + (by - ay) * step / total;
                        rz = az + (bz - az) * step / total;
                    }
                    if (aOverlay != -1) {
                        this.orientFace(0, animBase.faceData[aOverlay], 0, 0, 0, rotation, flag, mask & animBase.faceFlags[aOverlay], scratch);
                    }
                    else if (bOverlay != -1) {
                        this.orientFace(0, animBase.faceData[bOverlay], 0, 0, 0, rotation, flag, mask & animBase.faceFlags[bOverlay], scratch);
                    }
                    this.orientFace(type, animBase.faceData[slot], rx, ry, rz, rotation, flag, mask & animBase.faceFlags[slot], scratch);
                }
            }
        }
    }

    public abstract int getRadius();

    public abstract int getBoundsY();

    public abstract void setFogDepth(final int p0);

    public abstract void setFogStart(final int p0);

    public abstract void setTranslation(final int p0, final int p1, final int p2);

    /**
     * Tilts and lifts the model to sit on uneven ground. It reads interpolated heights from grid
     * at the four corners of a width-by-depth footprint centred on (x, z). The slopes between the
     * lower edge heights are converted into 14-bit angles, clamped by pitchLimit and yawLimit, and
     * passed to setRotationX and setRotationY when nonzero. Finally the model moves vertically by
     * the gap between targetY and half the smaller diagonal height sum.
     */
    void alignToBounds(final AbstractTileGrid grid, final int x, final int targetY, final int z, final int width, final int depth, final int pitchLimit, final int yawLimit) {
        final int unused1 = 0;
        final int unused2 = 0;
        final int unused3 = 0;
        // The corners are h00 at (-width/2, -depth/2), h10 at (+width/2, -depth/2), h01 at
        // (-width/2, +depth/2) and h11 at (+width/2, +depth/2). Halving truncates toward zero, so
        // width 3 samples at x - 1 and x + 1.
        final int h00 = grid.interpolateHeightSeeded(x + -width / 2, z + -depth / 2, (byte)(-18));
        final int h10 = grid.interpolateHeightSeeded(x + width / 2, z + -depth / 2, (byte)(-75));
        final int h01 = grid.interpolateHeightSeeded(x + -width / 2, z + depth / 2, (byte)(-71));
        final int h11 = grid.interpolateHeightSeeded(x + width / 2, z + depth / 2, (byte)(-26));
        // Each edge takes the lower of its two corners. topMin and bottomMin are the -depth and
        // +depth edges, leftMin and rightMin the -width and +width edges. On otherwise level
        // ground, raising one corner changes none of the four edge values, and it does not change
        // the smaller diagonal sum either.
        final int topMin = (h00 < h10) ? h00 : h10;
        final int bottomMin = (h01 < h11) ? h01 : h11;
        final int rightMin = (h10 < h11) ? h10 : h11;
        final int leftMin = (h00 < h01) ? h00 : h01;
        // With depth 0, no setRotationX call is made at all.
        if (depth != 0) {
            // radians converted to 16384 angle units per full turn
            final int angle = (int)(Math.atan2(topMin - bottomMin, depth) * 2607.5945876176133) & 0x3FFF;
            // An angle of exactly 0 skips the call, so level ground along the depth makes no
            // setRotationX call.
            if (angle != 0) {
                int clamped = angle;
                // Angles above 8192 count as negative tilts and are raised to at least 16384 -
                // pitchLimit; angles up to 8192 are lowered to at most pitchLimit. With pitchLimit
                // 1000, 1209 becomes 1000 and 15175 becomes 15384. A pitchLimit of 0 turns the
                // clamp off.
                if (pitchLimit != 0) {
                    if (clamped > 8192) {
                        final int limit = 16384 - pitchLimit;
                        if (clamped < limit) {
                            clamped = limit;
                        }
                    }
                    else if (clamped > pitchLimit) {
                        clamped = pitchLimit;
                    }
                }
                this.setRotationX(clamped);
            }
        }
        if (width != 0) {
            // The side-to-side angle uses leftMin - rightMin over width with the same conversion
            // and clamp, driven by yawLimit, and goes to setRotationY.
            final int angle = (int)(Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 0x3FFF;
            if (angle != 0) {
                int clamped = angle;
                if (yawLimit != 0) {
                    if (clamped > 8192) {
                        final int limit = 16384 - yawLimit;
                        if (clamped < limit) {
                            clamped = limit;
                        }
                    }
                    else if (clamped > yawLimit) {
                        clamped = yawLimit;
                    }
                }
                this.setRotationY(clamped);
            }
        }
        // The smaller of the two diagonal sums is halved with >> 1, which floors, so -5 >> 1 is
        // -3. With h00 100, h11 120, h10 90 and h01 110, the sums are 220 and 200, giving 100. A
        // targetY of 96 then yields translate(0, 4, 0), and a zero difference makes no call.
        int sum = h00 + h11;
        if (h10 + h01 < sum) {
            sum = h10 + h01;
        }
        final int dy = (sum >> 1) - targetY;
        if (dy != 0) {
            this.translate(0, dy, 0);
        }
    }

    public abstract void setSkew(final int p0);

    public abstract void setFaceMode(final int p0);

    public abstract void setLightDirection(final int p0, final int p1, final int p2);

    public abstract void setShadow(final int p0, final int p1, final int p2);

    public abstract void setMaterial(final BoundingVolume p0);

    public abstract void normalize();

    public abstract void rotate(final int p0, final int p1, final int p2);

    public abstract void scale(final int p0, final int p1, final int p2);

    abstract void setVertexColor(final int p0, final int p1, final int p2, final int p3);

    public abstract void drawSpriteA(final int p0, final int p1, final AbstractTileGrid p2, final AbstractTileGrid p3, final int p4, final int p5, final int p6);

    public abstract void drawSpriteB(final int p0, final int p1, final AbstractTileGrid p2, final AbstractTileGrid p3, final int p4, final int p5, final int p6);

    public abstract void drawSpriteC(final int p0, final int p1, final AbstractTileGrid p2, final AbstractTileGrid p3, final int p4, final int p5, final int p6);

    abstract void prepare();

    /**
     * Called last by each drawing method that got past the index check, whether or not isReady
     * allowed drawing.
     */
    abstract void finish();

    /**
     * Same flow as drawAnimatedModel, but it forwards the caller's mask and scratch array to
     * blendAnimFrames. Each slot's route in orientFace then depends on mask & faceFlags. A mask of
     * 0, for instance, sends every slot to drawFaceTextured along with scratch.
     */
    public final void drawModelShaded(final FlagGroupLoader model, final int index, final FlagGroupLoader model2, final int index2, final int step, final int total, final int rotation, final int mask, final boolean flag, final int[] scratch) {
        if (index == -1) {
            return;
        }
        this.beginDraw();
        if (!this.isReady()) {
            this.finish();
            return;
        }
        final TypeFlagsLoader loader = model.typeFlags[index];
        final SharedGroup owner = loader.definitions;
        TypeFlagsLoader otherLoader = null;
        if (model2 != null) {
            otherLoader = model2.typeFlags[index2];
            if (otherLoader.definitions != owner) {
                otherLoader = null;
            }
        }
        this.blendAnimFrames(owner, loader, otherLoader, step, total, rotation, null, false, flag, mask, scratch);
        this.endDraw();
        this.finish();
    }

    abstract void initBuffers();

    abstract void allocate();

    abstract void releaseBuffers();

    abstract void flush();

    abstract boolean hasTransparency();

    public abstract boolean isVisible();

    abstract void lock();

    abstract void unlock();

    abstract void drawTrianglesAlt(final int p0, final int[] p1, final int p2, final int p3, final int p4, final int p5, final boolean p6);

    public abstract void sort();

    public abstract void upload();

    abstract void drawTexturedTriangles(final int p0, final int[] p1, final int p2, final int p3, final int p4, final boolean p5, final int p6, final int[] p7);

    public abstract int getTextureId();

    abstract void drawLine(final int p0, final int p1, final int p2, final int p3);

    public abstract void setAmbient(final int p0, final int p1, final int p2);

    abstract void drawPoint(final int p0, final int p1, final int p2, final int p3);

    public abstract void setAlphaTexture(final BoundingVolume p0, final int p1, final boolean p2);

    public abstract void setShading(final BoundingVolume p0, final int p1, final boolean p2);

    public abstract void drawWithLighting(final BoundingVolume p0, final LineSegmentHitTest p1, final int p2);

    public abstract boolean hitTest(final int p0, final int p1, final BoundingVolume p2, final boolean p3, final int p4);

    public abstract boolean pick(final int p0, final int p1, final BoundingVolume p2, final boolean p3, final int p4);

    public abstract void bind(final BoundingVolume p0);

    public abstract int getLength();

    public abstract void unbind(final BoundingVolume p0);

    abstract void setup();

    public abstract ModelNode project(final ModelNode p0);

    public abstract int getCenterX();

    public abstract int getCenterY();

    public abstract int getCenterZ();

    /**
     * Same quarter-turn rules and dispatch as orientFace. For type 2 at rotation 3, x 100 and z
     * 200 become x 200 and z = -100 & 0x3FFF = 16284.
     */
    void orientFaceAlt(final int type, final int[] vertices, int x, final int y, int z, final int rotation, final boolean invert, final int mask, final int[] scratch) {
        if (rotation == 1) {
            if (type == 0 || type == 1) {
                final int tmp = -x;
                x = z;
                z = tmp;
            }
            else if (type == 3) {
                final int tmp = x;
                x = z;
                z = tmp;
            }
            else if (type == 2) {
                final int tmp = x;
                x = (-z & 0x3FFF);
                z = (tmp & 0x3FFF);
            }
        }
        else if (rotation == 2) {
            if (type == 0 || type == 1) {
                x = -x;
                z = -z;
            }
            else if (type == 2) {
                x = (-x & 0x3FFF);
                z = (-z & 0x3FFF);
            }
        }
        else if (rotation == 3) {
            if (type == 0 || type == 1) {
                final int tmp = x;
                x = -z;
                z = tmp;
            }
            else if (type == 3) {
                final int tmp = x;
                x = z;
                z = tmp;
            }
            else if (type == 2) {
                final int tmp = x;
                x = (z & 0x3FFF);
                z = (-tmp & 0x3FFF);
            }
        }
        if (mask != 65535) {
            this.drawFaceTextured(type, vertices, x, y, z, invert, mask, scratch);
        }
        else {
            this.drawRaw(type, vertices, x, y, z, rotation, invert);
        }
    }

    public abstract int getMinY();

    public abstract int getMaxY();

    public abstract ModelNode transformPoint(final ModelNode p0);

    abstract boolean isAnimated();

    public abstract int getBoneCount();

    public abstract void resetAnimState();

    public abstract int getAnimLength();

    public abstract boolean isAnimating();

    public abstract void setTextureMap(final BoundingVolume p0);

    public abstract void setLayer(final int p0);

    public abstract void setDepthBias(final int p0);

    public abstract void copyPartial(final ModelRenderer2 p0, final int p1, final int p2, final int p3, final boolean p4);

    public abstract void setFrame(final int p0);

    public abstract int getFrameCount();

    public abstract int getPartCount();

    public abstract int getEdgeCount();

    public abstract Material[] getGroups();

    public abstract void setPivot(final short p0, final short p1);

    /**
     * Same steps as alignToBounds; only the byte values handed to interpolateHeightSeeded differ.
     */
    void alignToBoundsA(final AbstractTileGrid grid, final int x, final int targetY, final int z, final int width, final int depth, final int pitchLimit, final int yawLimit) {
        final int unused1 = 0;
        final int unused2 = 0;
        final int unused3 = 0;
        final int h00 = grid.interpolateHeightSeeded(x + -width / 2, z + -depth / 2, (byte)(-85));
        final int h10 = grid.interpolateHeightSeeded(x + width / 2, z + -depth / 2, (byte)(-2));
        final int h01 = grid.interpolateHeightSeeded(x + -width / 2, z + depth / 2, (byte)(-88));
        final int h11 = grid.interpolateHeightSeeded(x + width / 2, z + depth / 2, (byte)(-2));
        final int topMin = (h00 < h10) ? h00 : h10;
        final int bottomMin = (h01 < h11) ? h01 : h11;
        final int rightMin = (h10 < h11) ? h10 : h11;
        final int leftMin = (h00 < h01) ? h00 : h01;
        if (depth != 0) {
            final int angle = (int)(Math.atan2(topMin - bottomMin, depth) * 2607.5945876176133) & 0x3FFF;
            if (angle != 0) {
                int clamped = angle;
                if (pitchLimit != 0) {
                    if (clamped > 8192) {
                        final int limit = 16384 - pitchLimit;
                        if (clamped < limit) {
                            clamped = limit;
                        }
                    }
                    else if (clamped > pitchLimit) {
                        clamped = pitchLimit;
                    }
                }
                this.setRotationX(clamped);
            }
        }
        if (width != 0) {
            // With leftMin equal to rightMin the angle is 0 and setRotationY is not called. A
            // difference of -10 over width 100 gives about -259, masked to 16125.
            final int angle = (int)(Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 0x3FFF;
            if (angle != 0) {
                int clamped = angle;
                if (yawLimit != 0) {
                    if (clamped > 8192) {
                        final int limit = 16384 - yawLimit;
                        if (clamped < limit) {
                            clamped = limit;
                        }
                    }
                    else if (clamped > yawLimit) {
                        clamped = yawLimit;
                    }
                }
                this.setRotationY(clamped);
            }
        }
        int sum = h00 + h11;
        if (h10 + h01 < sum) {
            sum = h10 + h01;
        }
        final int dy = (sum >> 1) - targetY;
        if (dy != 0) {
            this.translate(0, dy, 0);
        }
    }

    public abstract void setIndices(final byte p0, final byte[] p1);

    public abstract void setNormals(final byte p0, final byte[] p1);

    abstract void clearBuffers();

    public abstract void setCenter(final short p0, final short p1);

    public abstract void setSize(final short p0, final short p1);

    public abstract void setRange(final short p0, final short p1);

    public abstract void setViewport(final int p0, final int p1, final int p2, final int p3);

    public abstract void setWindow(final int p0, final int p1, final int p2, final int p3);

    public abstract void setTint(final int p0);

    public abstract TemplateDefinition[] getTextures();

    /**
     * Same steps as blendAnimFrames, drawing through orientFace with the same merge, fill, wrap
     * and mask rules.
     */
    void blendAnimFramesAlt(final SharedGroup animBase, final TypeFlagsLoader loader, final TypeFlagsLoader otherLoader, final int step, final int total, final int rotation, final boolean[] skip, final boolean skipValue, final boolean flag, final int mask, final int[] scratch) {
        if (otherLoader == null || step == 0) {
            for (int idx = 0; idx < loader.count; ++idx) {
                final short vertex = loader.indices[idx];
                if (skip == null || skip[vertex] == skipValue || animBase.faceTypes[vertex] == 0) {
                    final short overlay = loader.links[idx];
                    if (overlay != -1) {
                        this.orientFace(0, animBase.faceData[overlay], 0, 0, 0, rotation, flag, mask & animBase.faceFlags[overlay], scratch);
                    }
                    this.orientFace(animBase.faceTypes[vertex], animBase.faceData[vertex], loader.valuesA[idx], loader.valuesB[idx], loader.valuesC[idx], rotation, flag, mask & animBase.faceFlags[vertex], scratch);
                }
            }
            return;
        }
        int idxA = 0;
        int idxB = 0;
        for (int slot = 0; slot < animBase.slotCount * -1443273437; ++slot) {
            int hasA = 0;
            if (idxA < loader.count && loader.indices[idxA] == slot) {
                hasA = 1;
            }
            int hasB = 0;
            if (idxB < otherLoader.count && otherLoader.indices[idxB] == slot) {
                hasB = 1;
            }
            if (hasA != 0 || hasB != 0) {
                if (skip != null && skip[slot] != skipValue && animBase.faceTypes[slot] != 0) {
                    if (hasA != 0) {
                        ++idxA;
                    }
                    if (hasB != 0) {
                        ++idxB;
                    }
                }
                else {
                    // For a type-10 slot present only in frame A with ax 0, the absent side fills
                    // with 128, so step 1 of total 4 gives rx = 0 + 128 * 1 / 4 = 32.
                    int fill = 0;
                    final int type = animBase.faceTypes[slot];
                    if (type == 3 || type == 10) {
                        fill = 128;
                    }
                    short ax;
                    short ay;
                    short az;
                    short aOverlay;
                    byte aFlags;
                    if (hasA != 0) {
                        ax = loader.valuesA[idxA];
                        ay = loader.valuesB[idxA];
                        az = loader.valuesC[idxA];
                        aOverlay = loader.links[idxA];
                        aFlags = loader.modes[idxA];
                        ++idxA;
                    }
                    else {
                        ax = (short)fill;
                        ay = (short)fill;
                        az = (short)fill;
                        aOverlay = -1;
                        aFlags = 0;
                    }
                    short bx;
                    short by;
                    short bz;
                    short bOverlay;
                    byte bFlags;
                    if (hasB != 0) {
                        bx = otherLoader.valuesA[idxB];
                        by = otherLoader.valuesB[idxB];
                        bz = otherLoader.valuesC[idxB];
                        bOverlay = otherLoader.links[idxB];
                        bFlags = otherLoader.modes[idxB];
                        ++idxB;
                    }
                    else {
                        bx = (short)fill;
                        by = (short)fill;
                        bz = (short)fill;
                        bOverlay = -1;
                        bFlags = 0;
                    }
                    int rx;
                    int ry;
                    int rz;
                    if ((aFlags & 0x2) != 0x0 || (bFlags & 0x1) != 0x0) {
                        rx = ax;
                        ry = ay;
                        rz = az;
                    }
                    else if (type == 2) {
                        int dx = bx - ax & 0x3FFF;
                        int dy = by - ay & 0x3FFF;
                        int dz = bz - az & 0x3FFF;
                        if (dx >= 8192) {
                            dx -= 16384;
                        }
                        if (dy >= 8192) {
                            dy -= 16384;
                        }
                        if (dz >= 8192) {
                            dz -= 16384;
                        }
                        rx = ax + dx * step / total & 0x3FFF;
                        ry = ay + dy * step / total & 0x3FFF;
                        rz = az + dz * step / total & 0x3FFF;
                    }
                    else if (type == 9) {
                        int dx = bx - ax & 0x3FFF;
                        if (dx >= 8192) {
                            dx -= 16384;
                        }
                        rx = ax + dx * step / total & 0x3FFF;
                        ry = (rz = 0);
                    }
                    else if (type == 7) {
                        int dx = bx - ax & 0x3F;
                        if (dx >= 32) {
                            dx -= 64;
                        }
                        rx = ax + dx * step / total & 0x3F;
                        ry = ay + (by - ay) * step / total;
                        rz = az + (bz - az) * step / total;
                    }
                    else {
                        rx = ax + (bx - ax) * step / total;
                        ry = ay + (by - ay) * step / total;
                        rz = az + (bz - az) * step / total;
                    }
                    if (aOverlay != -1) {
                        this.orientFace(0, animBase.faceData[aOverlay], 0, 0, 0, rotation, flag, mask & animBase.faceFlags[aOverlay], scratch);
                    }
                    else if (bOverlay != -1) {
                        this.orientFace(0, animBase.faceData[bOverlay], 0, 0, 0, rotation, flag, mask & animBase.faceFlags[bOverlay], scratch);
                    }
                    this.orientFace(type, animBase.faceData[slot], rx, ry, rz, rotation, flag, mask & animBase.faceFlags[slot], scratch);
                }
            }
        }
    }

    public abstract TemplateDefinition[] getOverlays();

    public abstract void setScroll(final short p0, final short p1);

    public abstract boolean isOpaque();

    public abstract boolean isLit();

    public abstract boolean isFlat();

    abstract void drawIndexed(final int p0, final int[] p1, final int p2, final int p3, final int p4, final int p5, final boolean p6);

    public abstract int getIndexStart();

    public abstract boolean isDoubleSided();

    public abstract boolean isSmooth();

    public abstract boolean isMirrored();

    public abstract ModelRenderer2 cloneWithMode(final byte p0, final int p1, final boolean p2);

    /**
     * Same computation as buildTransformMatrix. For example, axisU 0, axisV 32767, axisW 0 and
     * angle 0 give len 0 but ratio 1, so the tilt branch runs with the default axis and an
     * identity rot. The result is diag(scaleX, scaleY, scaleZ).
     */
    float[] buildTransformMatrixAlt(final int axisU, final int axisV, final int axisW, final int angle, final float scaleX, final float scaleY, final float scaleZ) {
        final float[] base = new float[9];
        float[] out = new float[9];
        final float cosA = (float)Math.cos(angle * 0.024543693f);
        final float sinA = (float)Math.sin(angle * 0.024543693f);
        final float oneMinusCos = 1.0f - cosA;
        base[0] = cosA;
        base[1] = 0.0f;
        base[2] = sinA;
        base[3] = 0.0f;
        base[4] = 1.0f;
        base[5] = 0.0f;
        base[6] = -sinA;
        base[7] = 0.0f;
        base[8] = cosA;
        final float[] rot = new float[9];
        float nx = 1.0f;
        float nz = 0.0f;
        final float ratio = axisV / 32767.0f;
        final float negRoot = -(float)Math.sqrt(1.0f - ratio * ratio);
        final float oneMinusRatio = 1.0f - ratio;
        final float len = (float)Math.sqrt(axisU * axisU + axisW * axisW);
        if (len == 0.0f && ratio == 0.0f) {
            out = base;
        }
        else {
            if (len != 0.0f) {
                nx = -axisW / len;
                nz = axisU / len;
            }
            rot[0] = ratio + nx * nx * oneMinusRatio;
            rot[1] = nz * negRoot;
            rot[2] = nz * nx * oneMinusRatio;
            rot[3] = -nz * negRoot;
            rot[4] = ratio;
            rot[5] = nx * negRoot;
            rot[6] = nx * nz * oneMinusRatio;
            rot[7] = -nx * negRoot;
            rot[8] = ratio + nz * nz * oneMinusRatio;
            out[0] = base[0] * rot[0] + base[1] * rot[3] + base[2] * rot[6];
            out[1] = base[0] * rot[1] + base[1] * rot[4] + base[2] * rot[7];
            out[2] = base[0] * rot[2] + base[1] * rot[5] + base[2] * rot[8];
            out[3] = base[3] * rot[0] + base[4] * rot[3] + base[5] * rot[6];
            out[4] = base[3] * rot[1] + base[4] * rot[4] + base[5] * rot[7];
            out[5] = base[3] * rot[2] + base[4] * rot[5] + base[5] * rot[8];
            out[6] = base[6] * rot[0] + base[7] * rot[3] + base[8] * rot[6];
            out[7] = base[6] * rot[1] + base[7] * rot[4] + base[8] * rot[7];
            out[8] = base[6] * rot[2] + base[7] * rot[5] + base[8] * rot[8];
        }
        out[0] *= scaleX;
        out[1] *= scaleX;
        out[2] *= scaleX;
        out[3] *= scaleY;
        out[4] *= scaleY;
        out[5] *= scaleY;
        out[6] *= scaleZ;
        out[7] *= scaleZ;
        out[8] *= scaleZ;
        return out;
    }

    public abstract int getSampleCount();

    public abstract ModelRenderer2 cloneWithScale(final byte p0, final int p1, final boolean p2);

    public abstract void setFaceCount(final int p0);

    /**
     * Same flow as drawModelShaded: the caller's mask and scratch reach blendAnimFrames, and index
     * -1 draws nothing.
     */
    public final void drawModelShadedAlt(final FlagGroupLoader model, final int index, final FlagGroupLoader model2, final int index2, final int step, final int total, final int rotation, final int mask, final boolean flag, final int[] scratch) {
        if (index == -1) {
            return;
        }
        this.beginDraw();
        if (!this.isReady()) {
            this.finish();
            return;
        }
        final TypeFlagsLoader loader = model.typeFlags[index];
        final SharedGroup owner = loader.definitions;
        TypeFlagsLoader otherLoader = null;
        if (model2 != null) {
            otherLoader = model2.typeFlags[index2];
            if (otherLoader.definitions != owner) {
                otherLoader = null;
            }
        }
        this.blendAnimFrames(owner, loader, otherLoader, step, total, rotation, null, false, flag, mask, scratch);
        this.endDraw();
        this.finish();
    }

    public abstract void setCullMode(final int p0);

    /**
     * Same flow as drawAnimatedModel, with the caller's rotation, no skip mask, mask 65535 and no
     * scratch array.
     */
    public final void drawModelSimple(final FlagGroupLoader model, final int index, final FlagGroupLoader model2, final int index2, final int step, final int total, final int rotation, final boolean flag) {
        if (index == -1) {
            return;
        }
        this.beginDraw();
        if (!this.isReady()) {
            this.finish();
            return;
        }
        final TypeFlagsLoader loader = model.typeFlags[index];
        final SharedGroup owner = loader.definitions;
        TypeFlagsLoader otherLoader = null;
        if (model2 != null) {
            otherLoader = model2.typeFlags[index2];
            if (otherLoader.definitions != owner) {
                otherLoader = null;
            }
        }
        this.blendAnimFrames(owner, loader, otherLoader, step, total, rotation, null, false, flag, 65535, null);
        this.endDraw();
        this.finish();
    }

    public abstract int getNormalCount();

    public abstract int getTexCount();

    public abstract TemplateDefinition[] getTextureSlots();

    public abstract void copyFull(final ModelRenderer2 p0, final int p1, final int p2, final int p3, final boolean p4);

    public abstract int getIndexLength();

    abstract void drawIndexedAlt(final int p0, final int[] p1, final int p2, final int p3, final int p4, final boolean p5, final int p6, final int[] p7);

    /**
     * Computes exactly what computeSphericalUv computes, by the same steps: angular u from
     * atan2(rx, rz) and elevation v from asin(ry / len). It gives the same NaN v when the point
     * equals the origin.
     */
    void computePlanarUv(final int px, final int py, final int pz, final int ox, final int oy, final int oz, final float[] matrix, final int axis, final float offset, final float[] uv) {
        final int dx = px - ox;
        final int dy = py - oy;
        final int dz = pz - oz;
        final float rx = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
        final float ry = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
        final float rz = dx * matrix[6] + dy * matrix[7] + dz * matrix[8];
        final float len = (float)Math.sqrt(rx * rx + ry * ry + rz * rz);
        float u = (float)Math.atan2(rx, rz) / 6.2831855f + 0.5f;
        float v = (float)Math.asin(ry / len) / 3.1415927f + 0.5f + offset;
        if (axis == 1) {
            final float tmp = u;
            u = -v;
            v = tmp;
        }
        else if (axis == 2) {
            u = -u;
            v = -v;
        }
        else if (axis == 3) {
            final float tmp = u;
            u = v;
            v = -tmp;
        }
        uv[0] = u;
        uv[1] = v;
    }

    /**
     * Also computes the spherical mapping of computeSphericalUv step for step, including the
     * quarter-turn by axis and the write into uv[0] and uv[1].
     */
    void computeCubeUv(final int px, final int py, final int pz, final int ox, final int oy, final int oz, final float[] matrix, final int axis, final float offset, final float[] uv) {
        final int dx = px - ox;
        final int dy = py - oy;
        final int dz = pz - oz;
        final float rx = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
        final float ry = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
        final float rz = dx * matrix[6] + dy * matrix[7] + dz * matrix[8];
        final float len = (float)Math.sqrt(rx * rx + ry * ry + rz * rz);
        float u = (float)Math.atan2(rx, rz) / 6.2831855f + 0.5f;
        float v = (float)Math.asin(ry / len) / 3.1415927f + 0.5f + offset;
        if (axis == 1) {
            final float tmp = u;
            u = -v;
            v = tmp;
        }
        else if (axis == 2) {
            u = -u;
            v = -v;
        }
        else if (axis == 3) {
            final float tmp = u;
            u = v;
            v = -tmp;
        }
        uv[0] = u;
        uv[1] = v;
    }

    /**
     * Maps a point cylindrically. u is the horizontal angle scaled into 0..1, as in the spherical
     * mapping, then multiplied by scale. v is the rotated height ry itself plus 0.5 and offset,
     * with no normalisation. For ry = 0.25 and offset 0, v is 0.75; scale 2 spreads u over 0..2.
     * At the origin, atan2(0, 0) is 0, so u is 0.5 times scale and v is 0.5 + offset, with no NaN.
     */
    void computeCylindricalUvScaled(final int px, final int py, final int pz, final int ox, final int oy, final int oz, final float[] matrix, final float scale, final int axis, final float offset, final float[] uv) {
        final int dx = px - ox;
        final int dy = py - oy;
        final int dz = pz - oz;
        final float rx = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
        final float ry = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
        final float rz = dx * matrix[6] + dy * matrix[7] + dz * matrix[8];
        float u = (float)Math.atan2(rx, rz) / 6.2831855f + 0.5f;
        // Testing against 1 only skips a multiply that would change nothing. Scale 0 collapses u
        // to 0, and a negative scale flips its direction.
        if (scale != 1.0f) {
            u *= scale;
        }
        // Because v is the rotated height directly, the middle row of matrix sets how fast the
        // texture climbs.
        float v = ry + 0.5f + offset;
        if (axis == 1) {
            final float tmp = u;
            u = -v;
            v = tmp;
        }
        else if (axis == 2) {
            u = -u;
            v = -v;
        }
        else if (axis == 3) {
            final float tmp = u;
            u = v;
            v = -tmp;
        }
        uv[0] = u;
        uv[1] = v;
    }

    /**
     * Same cylindrical mapping as computeCylindricalUvScaled, step for step, including the scale
     * test and the quarter-turn by axis.
     */
    void computeCylindricalUvFlip(final int px, final int py, final int pz, final int ox, final int oy, final int oz, final float[] matrix, final float scale, final int axis, final float offset, final float[] uv) {
        final int dx = px - ox;
        final int dy = py - oy;
        final int dz = pz - oz;
        final float rx = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
        final float ry = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
        final float rz = dx * matrix[6] + dy * matrix[7] + dz * matrix[8];
        float u = (float)Math.atan2(rx, rz) / 6.2831855f + 0.5f;
        if (scale != 1.0f) {
            u *= scale;
        }
        float v = ry + 0.5f + offset;
        if (axis == 1) {
            final float tmp = u;
            u = -v;
            v = tmp;
        }
        else if (axis == 2) {
            u = -u;
            v = -v;
        }
        else if (axis == 3) {
            final float tmp = u;
            u = v;
            v = -tmp;
        }
        uv[0] = u;
        uv[1] = v;
    }

    /**
     * Also identical in its steps to computeCylindricalUvScaled, writing the angular u and the
     * linear v into uv.
     */
    void computeCylindricalUvMirror(final int px, final int py, final int pz, final int ox, final int oy, final int oz, final float[] matrix, final float scale, final int axis, final float offset, final float[] uv) {
        final int dx = px - ox;
        final int dy = py - oy;
        final int dz = pz - oz;
        final float rx = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
        final float ry = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
        final float rz = dx * matrix[6] + dy * matrix[7] + dz * matrix[8];
        float u = (float)Math.atan2(rx, rz) / 6.2831855f + 0.5f;
        if (scale != 1.0f) {
            u *= scale;
        }
        float v = ry + 0.5f + offset;
        if (axis == 1) {
            final float tmp = u;
            u = -v;
            v = tmp;
        }
        else if (axis == 2) {
            u = -u;
            v = -v;
        }
        else if (axis == 3) {
            final float tmp = u;
            u = v;
            v = -tmp;
        }
        uv[0] = u;
        uv[1] = v;
    }

    /**
     * Same classification as dominantAxis. For example, (-3, 1, 2) has the largest magnitude in x,
     * and x is negative, so it returns 5.
     */
    int majorAxis(final float x, final float y, final float z) {
        final float absX = (x < 0.0f) ? (-x) : x;
        final float absY = (y < 0.0f) ? (-y) : y;
        final float absZ = (z < 0.0f) ? (-z) : z;
        if (absY > absX && absY > absZ) {
            if (y > 0.0f) {
                return 0;
            }
            return 1;
        }
        else if (absZ > absX && absZ > absY) {
            if (z > 0.0f) {
                return 2;
            }
            return 3;
        }
        else {
            if (x > 0.0f) {
                return 4;
            }
            return 5;
        }
    }

    public abstract boolean isCompiled();

    /**
     * Same steps as buildUvTable, including the call to buildTransformMatrix with scaleZ and
     * scaleY in swapped positions.
     */
    VertexData buildUvTableA(final ModelData3 model, final int[] faces, final int count) {
        final ModelTextureView data = new ModelTextureView(model);
        int[] centerX = null;
        int[] centerY = null;
        int[] centerZ = null;
        float[][] matrices = null;
        if (data.faceTextures != null) {
            final int textureCount = data.textureCount;
            final int[] minX = new int[textureCount];
            final int[] maxX = new int[textureCount];
            final int[] minY = new int[textureCount];
            final int[] maxY = new int[textureCount];
            final int[] minZ = new int[textureCount];
            final int[] maxZ = new int[textureCount];
            for (int t = 0; t < textureCount; ++t) {
                minX[t] = Integer.MAX_VALUE;
                maxX[t] = Integer.MIN_VALUE + 1;
                minY[t] = Integer.MAX_VALUE;
                maxY[t] = Integer.MIN_VALUE + 1;
                minZ[t] = Integer.MAX_VALUE;
                maxZ[t] = Integer.MIN_VALUE + 1;
            }
            for (int t = 0; t < count; ++t) {
                final int face = faces[t];
                if (data.faceTextures[face] != -1) {
                    final short tex = data.faceTextures[face];
                    for (int corner = 0; corner < 3; ++corner) {
                        short vertex;
                        if (corner == 0) {
                            vertex = data.triV1[face];
                        }
                        else if (corner == 1) {
                            vertex = data.triV2[face];
                        }
                        else {
                            vertex = data.triV3[face];
                        }
                        final int vx = data.vertX[vertex];
                        final int vy = data.vertY[vertex];
                        final int vz = data.vertZ[vertex];
                        if (vx < minX[tex]) {
                            minX[tex] = vx;
                        }
                        if (vx > maxX[tex]) {
                            maxX[tex] = vx;
                        }
                        if (vy < minY[tex]) {
                            minY[tex] = vy;
                        }
                        if (vy > maxY[tex]) {
                            maxY[tex] = vy;
                        }
                        if (vz < minZ[tex]) {
                            minZ[tex] = vz;
                        }
                        if (vz > maxZ[tex]) {
                            maxZ[tex] = vz;
                        }
                    }
                }
            }
            centerX = new int[textureCount];
            centerY = new int[textureCount];
            centerZ = new int[textureCount];
            matrices = new float[textureCount][];
            for (int t = 0; t < textureCount; ++t) {
                final byte type = data.textureType[t];
                if (type > 0) {
                    centerX[t] = (minX[t] + maxX[t]) / 2;
                    centerY[t] = (minY[t] + maxY[t]) / 2;
                    centerZ[t] = (minZ[t] + maxZ[t]) / 2;
                    float scaleX;
                    float scaleY;
                    float scaleZ;
                    if (type == 1) {
                        final int raw = data.texScaleX[t];
                        if (raw == 0) {
                            scaleX = 1.0f;
                            scaleY = 1.0f;
                        }
                        else if (raw > 0) {
                            scaleX = 1.0f;
                            scaleY = (float)raw / 1024.0f;
                        }
                        else {
                            scaleY = 1.0f;
                            scaleX = (float)(-raw) / 1024.0f;
                        }
                        // For a type-1 texture with texScaleY 32, scaleZ is 64 / 32 = 2.0, and
                        // with texScaleY 256 it is 0.25.
                        scaleZ = 64.0f / data.texScaleY[t];
                    }
                    else if (type == 2) {
                        scaleX = 64.0f / data.texScaleX[t];
                        scaleZ = 64.0f / data.texScaleY[t];
                        scaleY = 64.0f / data.texScaleZ[t];
                    }
                    else {
                        scaleX = data.texScaleX[t] / 1024.0f;
                        scaleZ = data.texScaleY[t] / 1024.0f;
                        scaleY = data.texScaleZ[t] / 1024.0f;
                    }
                    matrices[t] = this.buildTransformMatrix(data.texAxisU[t], data.texAxisV[t], data.texAxisW[t], data.texRotation[t] & 0xFF, scaleX, scaleZ, scaleY);
                }
            }
        }
        return new VertexData(this, centerX, centerY, centerZ, matrices);
    }

    /**
     * Same steps as buildUvTable: per-texture boxes over the listed faces, integer centres,
     * type-dependent scales and a matrix from buildTransformMatrix.
     */
    VertexData buildUvTableB(final ModelData3 model, final int[] faces, final int count) {
        final ModelTextureView data = new ModelTextureView(model);
        int[] centerX = null;
        int[] centerY = null;
        int[] centerZ = null;
        float[][] matrices = null;
        if (data.faceTextures != null) {
            final int textureCount = data.textureCount;
            final int[] minX = new int[textureCount];
            final int[] maxX = new int[textureCount];
            final int[] minY = new int[textureCount];
            final int[] maxY = new int[textureCount];
            final int[] minZ = new int[textureCount];
            final int[] maxZ = new int[textureCount];
            for (int t = 0; t < textureCount; ++t) {
                minX[t] = Integer.MAX_VALUE;
                maxX[t] = Integer.MIN_VALUE + 1;
                minY[t] = Integer.MAX_VALUE;
                maxY[t] = Integer.MIN_VALUE + 1;
                minZ[t] = Integer.MAX_VALUE;
                maxZ[t] = Integer.MIN_VALUE + 1;
            }
            for (int t = 0; t < count; ++t) {
                final int face = faces[t];
                if (data.faceTextures[face] != -1) {
                    final short tex = data.faceTextures[face];
                    for (int corner = 0; corner < 3; ++corner) {
                        short vertex;
                        if (corner == 0) {
                            vertex = data.triV1[face];
                        }
                        else if (corner == 1) {
                            vertex = data.triV2[face];
                        }
                        else {
                            vertex = data.triV3[face];
                        }
                        final int vx = data.vertX[vertex];
                        final int vy = data.vertY[vertex];
                        final int vz = data.vertZ[vertex];
                        if (vx < minX[tex]) {
                            minX[tex] = vx;
                        }
                        if (vx > maxX[tex]) {
                            maxX[tex] = vx;
                        }
                        if (vy < minY[tex]) {
                            minY[tex] = vy;
                        }
                        if (vy > maxY[tex]) {
                            maxY[tex] = vy;
                        }
                        if (vz < minZ[tex]) {
                            minZ[tex] = vz;
                        }
                        if (vz > maxZ[tex]) {
                            maxZ[tex] = vz;
                        }
                    }
                }
            }
            centerX = new int[textureCount];
            centerY = new int[textureCount];
            centerZ = new int[textureCount];
            matrices = new float[textureCount][];
            for (int t = 0; t < textureCount; ++t) {
                final byte type = data.textureType[t];
                if (type > 0) {
                    // A texture whose faces span x from -100 to 100 gets centre 0, and one
                    // spanning 7 to 8 gets 7 because of truncation.
                    centerX[t] = (minX[t] + maxX[t]) / 2;
                    centerY[t] = (minY[t] + maxY[t]) / 2;
                    centerZ[t] = (minZ[t] + maxZ[t]) / 2;
                    float scaleX;
                    float scaleY;
                    float scaleZ;
                    if (type == 1) {
                        final int raw = data.texScaleX[t];
                        if (raw == 0) {
                            scaleX = 1.0f;
                            scaleY = 1.0f;
                        }
                        else if (raw > 0) {
                            scaleX = 1.0f;
                            scaleY = (float)raw / 1024.0f;
                        }
                        else {
                            scaleY = 1.0f;
                            scaleX = (float)(-raw) / 1024.0f;
                        }
                        scaleZ = 64.0f / data.texScaleY[t];
                    }
                    else if (type == 2) {
                        scaleX = 64.0f / data.texScaleX[t];
                        scaleZ = 64.0f / data.texScaleY[t];
                        scaleY = 64.0f / data.texScaleZ[t];
                    }
                    else {
                        scaleX = data.texScaleX[t] / 1024.0f;
                        scaleZ = data.texScaleY[t] / 1024.0f;
                        scaleY = data.texScaleZ[t] / 1024.0f;
                    }
                    matrices[t] = this.buildTransformMatrix(data.texAxisU[t], data.texAxisV[t], data.texAxisW[t], data.texRotation[t] & 0xFF, scaleX, scaleZ, scaleY);
                }
            }
        }
        return new VertexData(this, centerX, centerY, centerZ, matrices);
    }

    /**
     * Same steps as buildUvTable; with no face-texture table in the view, it returns VertexData
     * holding four nulls.
     */
    VertexData buildUvTableC(final ModelData3 model, final int[] faces, final int count) {
        final ModelTextureView data = new ModelTextureView(model);
        int[] centerX = null;
        int[] centerY = null;
        int[] centerZ = null;
        float[][] matrices = null;
        if (data.faceTextures != null) {
            final int textureCount = data.textureCount;
            final int[] minX = new int[textureCount];
            final int[] maxX = new int[textureCount];
            final int[] minY = new int[textureCount];
            final int[] maxY = new int[textureCount];
            final int[] minZ = new int[textureCount];
            final int[] maxZ = new int[textureCount];
            for (int t = 0; t < textureCount; ++t) {
                minX[t] = Integer.MAX_VALUE;
                maxX[t] = Integer.MIN_VALUE + 1;
                minY[t] = Integer.MAX_VALUE;
                maxY[t] = Integer.MIN_VALUE + 1;
                minZ[t] = Integer.MAX_VALUE;
                maxZ[t] = Integer.MIN_VALUE + 1;
            }
            for (int t = 0; t < count; ++t) {
                final int face = faces[t];
                if (data.faceTextures[face] != -1) {
                    final short tex = data.faceTextures[face];
                    for (int corner = 0; corner < 3; ++corner) {
                        short vertex;
                        if (corner == 0) {
                            vertex = data.triV1[face];
                        }
                        else if (corner == 1) {
                            vertex = data.triV2[face];
                        }
                        else {
                            vertex = data.triV3[face];
                        }
                        final int vx = data.vertX[vertex];
                        final int vy = data.vertY[vertex];
                        final int vz = data.vertZ[vertex];
                        if (vx < minX[tex]) {
                            minX[tex] = vx;
                        }
                        if (vx > maxX[tex]) {
                            maxX[tex] = vx;
                        }
                        if (vy < minY[tex]) {
                            minY[tex] = vy;
                        }
                        if (vy > maxY[tex]) {
                            maxY[tex] = vy;
                        }
                        if (vz < minZ[tex]) {
                            minZ[tex] = vz;
                        }
                        if (vz > maxZ[tex]) {
                            maxZ[tex] = vz;
                        }
                    }
                }
            }
            centerX = new int[textureCount];
            centerY = new int[textureCount];
            centerZ = new int[textureCount];
            matrices = new float[textureCount][];
            for (int t = 0; t < textureCount; ++t) {
                final byte type = data.textureType[t];
                if (type > 0) {
                    centerX[t] = (minX[t] + maxX[t]) / 2;
                    centerY[t] = (minY[t] + maxY[t]) / 2;
                    centerZ[t] = (minZ[t] + maxZ[t]) / 2;
                    float scaleX;
                    float scaleY;
                    float scaleZ;
                    if (type == 1) {
                        final int raw = data.texScaleX[t];
                        if (raw == 0) {
                            scaleX = 1.0f;
                            scaleY = 1.0f;
                        }
                        else if (raw > 0) {
                            scaleX = 1.0f;
                            scaleY = (float)raw / 1024.0f;
                        }
                        else {
                            scaleY = 1.0f;
                            scaleX = (float)(-raw) / 1024.0f;
                        }
                        scaleZ = 64.0f / data.texScaleY[t];
                    }
                    else if (type == 2) {
                        scaleX = 64.0f / data.texScaleX[t];
                        scaleZ = 64.0f / data.texScaleY[t];
                        scaleY = 64.0f / data.texScaleZ[t];
                    }
                    else {
                        scaleX = data.texScaleX[t] / 1024.0f;
                        scaleZ = data.texScaleY[t] / 1024.0f;
                        scaleY = data.texScaleZ[t] / 1024.0f;
                    }
                    matrices[t] = this.buildTransformMatrix(data.texAxisU[t], data.texAxisV[t], data.texAxisW[t], data.texRotation[t] & 0xFF, scaleX, scaleZ, scaleY);
                }
            }
        }
        return new VertexData(this, centerX, centerY, centerZ, matrices);
    }

    /**
     * Same steps as buildUvTable, reading only the first count entries of faces and skipping faces
     * whose texture is -1.
     */
    VertexData buildUvTableD(final ModelData3 model, final int[] faces, final int count) {
        final ModelTextureView data = new ModelTextureView(model);
        int[] centerX = null;
        int[] centerY = null;
        int[] centerZ = null;
        float[][] matrices = null;
        if (data.faceTextures != null) {
            final int textureCount = data.textureCount;
            final int[] minX = new int[textureCount];
            final int[] maxX = new int[textureCount];
            final int[] minY = new int[textureCount];
            final int[] maxY = new int[textureCount];
            final int[] minZ = new int[textureCount];
            final int[] maxZ = new int[textureCount];
            for (int t = 0; t < textureCount; ++t) {
                minX[t] = Integer.MAX_VALUE;
                maxX[t] = Integer.MIN_VALUE + 1;
                minY[t] = Integer.MAX_VALUE;
                maxY[t] = Integer.MIN_VALUE + 1;
                minZ[t] = Integer.MAX_VALUE;
                maxZ[t] = Integer.MIN_VALUE + 1;
            }
            for (int t = 0; t < count; ++t) {
                final int face = faces[t];
                if (data.faceTextures[face] != -1) {
                    final short tex = data.faceTextures[face];
                    for (int corner = 0; corner < 3; ++corner) {
                        short vertex;
                        if (corner == 0) {
                            vertex = data.triV1[face];
                        }
                        else if (corner == 1) {
                            vertex = data.triV2[face];
                        }
                        else {
                            vertex = data.triV3[face];
                        }
                        final int vx = data.vertX[vertex];
                        final int vy = data.vertY[vertex];
                        final int vz = data.vertZ[vertex];
                        if (vx < minX[tex]) {
                            minX[tex] = vx;
                        }
                        if (vx > maxX[tex]) {
                            maxX[tex] = vx;
                        }
                        if (vy < minY[tex]) {
                            minY[tex] = vy;
                        }
                        if (vy > maxY[tex]) {
                            maxY[tex] = vy;
                        }
                        if (vz < minZ[tex]) {
                            minZ[tex] = vz;
                        }
                        if (vz > maxZ[tex]) {
                            maxZ[tex] = vz;
                        }
                    }
                }
            }
            centerX = new int[textureCount];
            centerY = new int[textureCount];
            centerZ = new int[textureCount];
            matrices = new float[textureCount][];
            for (int t = 0; t < textureCount; ++t) {
                final byte type = data.textureType[t];
                if (type > 0) {
                    centerX[t] = (minX[t] + maxX[t]) / 2;
                    centerY[t] = (minY[t] + maxY[t]) / 2;
                    centerZ[t] = (minZ[t] + maxZ[t]) / 2;
                    float scaleX;
                    float scaleY;
                    float scaleZ;
                    if (type == 1) {
                        final int raw = data.texScaleX[t];
                        if (raw == 0) {
                            scaleX = 1.0f;
                            scaleY = 1.0f;
                        }
                        else if (raw > 0) {
                            scaleX = 1.0f;
                            scaleY = (float)raw / 1024.0f;
                        }
                        else {
                            scaleY = 1.0f;
                            scaleX = (float)(-raw) / 1024.0f;
                        }
                        scaleZ = 64.0f / data.texScaleY[t];
                    }
                    else if (type == 2) {
                        scaleX = 64.0f / data.texScaleX[t];
                        scaleZ = 64.0f / data.texScaleY[t];
                        scaleY = 64.0f / data.texScaleZ[t];
                    }
                    else {
                        scaleX = data.texScaleX[t] / 1024.0f;
                        scaleZ = data.texScaleY[t] / 1024.0f;
                        scaleY = data.texScaleZ[t] / 1024.0f;
                    }
                    matrices[t] = this.buildTransformMatrix(data.texAxisU[t], data.texAxisV[t], data.texAxisW[t], data.texRotation[t] & 0xFF, scaleX, scaleZ, scaleY);
                }
            }
        }
        return new VertexData(this, centerX, centerY, centerZ, matrices);
    }

    /**
     * Same computation as buildTransformMatrix. With all axis values 0 and angle 128, cosine is -1
     * and sine about 0, so the unscaled result is [-1 0 0; 0 1 0; 0 0 -1] before the row scales.
     */
    float[] buildTransformMatrixB(final int axisU, final int axisV, final int axisW, final int angle, final float scaleX, final float scaleY, final float scaleZ) {
        final float[] base = new float[9];
        float[] out = new float[9];
        final float cosA = (float)Math.cos(angle * 0.024543693f);
        final float sinA = (float)Math.sin(angle * 0.024543693f);
        final float oneMinusCos = 1.0f - cosA;
        base[0] = cosA;
        base[1] = 0.0f;
        base[2] = sinA;
        base[3] = 0.0f;
        base[4] = 1.0f;
        base[5] = 0.0f;
        base[6] = -sinA;
        base[7] = 0.0f;
        base[8] = cosA;
        final float[] rot = new float[9];
        float nx = 1.0f;
        float nz = 0.0f;
        final float ratio = axisV / 32767.0f;
        final float negRoot = -(float)Math.sqrt(1.0f - ratio * ratio);
        final float oneMinusRatio = 1.0f - ratio;
        final float len = (float)Math.sqrt(axisU * axisU + axisW * axisW);
        if (len == 0.0f && ratio == 0.0f) {
            out = base;
        }
        else {
            if (len != 0.0f) {
                nx = -axisW / len;
                nz = axisU / len;
            }
            rot[0] = ratio + nx * nx * oneMinusRatio;
            rot[1] = nz * negRoot;
            rot[2] = nz * nx * oneMinusRatio;
            rot[3] = -nz * negRoot;
            rot[4] = ratio;
            rot[5] = nx * negRoot;
            rot[6] = nx * nz * oneMinusRatio;
            rot[7] = -nx * negRoot;
            rot[8] = ratio + nz * nz * oneMinusRatio;
            out[0] = base[0] * rot[0] + base[1] * rot[3] + base[2] * rot[6];
            out[1] = base[0] * rot[1] + base[1] * rot[4] + base[2] * rot[7];
            out[2] = base[0] * rot[2] + base[1] * rot[5] + base[2] * rot[8];
            out[3] = base[3] * rot[0] + base[4] * rot[3] + base[5] * rot[6];
            out[4] = base[3] * rot[1] + base[4] * rot[4] + base[5] * rot[7];
            out[5] = base[3] * rot[2] + base[4] * rot[5] + base[5] * rot[8];
            out[6] = base[6] * rot[0] + base[7] * rot[3] + base[8] * rot[6];
            out[7] = base[6] * rot[1] + base[7] * rot[4] + base[8] * rot[7];
            out[8] = base[6] * rot[2] + base[7] * rot[5] + base[8] * rot[8];
        }
        out[0] *= scaleX;
        out[1] *= scaleX;
        out[2] *= scaleX;
        out[3] *= scaleY;
        out[4] *= scaleY;
        out[5] *= scaleY;
        out[6] *= scaleZ;
        out[7] *= scaleZ;
        out[8] *= scaleZ;
        return out;
    }

    /**
     * Same cylindrical mapping as computeCylindricalUvScaled. The third matrix row is evaluated
     * inline inside atan2 instead of being stored, which leaves the result unchanged.
     */
    void computeRotatedUv(final int px, final int py, final int pz, final int ox, final int oy, final int oz, final float[] matrix, final float scale, final int axis, final float offset, final float[] uv) {
        final int dx = px - ox;
        final int dy = py - oy;
        final int dz = pz - oz;
        final float rx = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
        final float ry = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
        // The second atan2 argument is the rotated z component, matrix[6..8] dotted with the
        // offset.
        float u = (float)Math.atan2(rx, dx * matrix[6] + dy * matrix[7] + dz * matrix[8]) / 6.2831855f + 0.5f;
        if (scale != 1.0f) {
            u *= scale;
        }
        float v = ry + 0.5f + offset;
        if (axis == 1) {
            final float tmp = u;
            u = -v;
            v = tmp;
        }
        else if (axis == 2) {
            u = -u;
            v = -v;
        }
        else if (axis == 3) {
            final float tmp = u;
            u = v;
            v = -tmp;
        }
        uv[0] = u;
        uv[1] = v;
    }

    /**
     * Same steps as alignToBounds; only the byte values passed to interpolateHeightSeeded differ.
     */
    void alignToBoundsB(final AbstractTileGrid grid, final int x, final int targetY, final int z, final int width, final int depth, final int pitchLimit, final int yawLimit) {
        final int unused1 = 0;
        final int unused2 = 0;
        final int unused3 = 0;
        final int h00 = grid.interpolateHeightSeeded(x + -width / 2, z + -depth / 2, (byte)(-78));
        final int h10 = grid.interpolateHeightSeeded(x + width / 2, z + -depth / 2, (byte)(-3));
        final int h01 = grid.interpolateHeightSeeded(x + -width / 2, z + depth / 2, (byte)(-83));
        final int h11 = grid.interpolateHeightSeeded(x + width / 2, z + depth / 2, (byte)(-121));
        final int topMin = (h00 < h10) ? h00 : h10;
        final int bottomMin = (h01 < h11) ? h01 : h11;
        final int rightMin = (h10 < h11) ? h10 : h11;
        final int leftMin = (h00 < h01) ? h00 : h01;
        if (depth != 0) {
            final int angle = (int)(Math.atan2(topMin - bottomMin, depth) * 2607.5945876176133) & 0x3FFF;
            if (angle != 0) {
                int clamped = angle;
                if (pitchLimit != 0) {
                    if (clamped > 8192) {
                        final int limit = 16384 - pitchLimit;
                        if (clamped < limit) {
                            clamped = limit;
                        }
                    }
                    else if (clamped > pitchLimit) {
                        clamped = pitchLimit;
                    }
                }
                this.setRotationX(clamped);
            }
        }
        if (width != 0) {
            // A left edge 30 units lower than the right over width 60 gives atan2(-30, 60) ≈
            // -0.4636, about -1209, masked to 15175; a yawLimit of 500 then raises it to 15884.
            final int angle = (int)(Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 0x3FFF;
            if (angle != 0) {
                int clamped = angle;
                if (yawLimit != 0) {
                    if (clamped > 8192) {
                        final int limit = 16384 - yawLimit;
                        if (clamped < limit) {
                            clamped = limit;
                        }
                    }
                    else if (clamped > yawLimit) {
                        clamped = yawLimit;
                    }
                }
                this.setRotationY(clamped);
            }
        }
        int sum = h00 + h11;
        if (h10 + h01 < sum) {
            sum = h10 + h01;
        }
        final int dy = (sum >> 1) - targetY;
        if (dy != 0) {
            this.translate(0, dy, 0);
        }
    }

    /**
     * Same steps as alignToBounds, with its own byte values passed to interpolateHeightSeeded.
     */
    void alignToBoundsC(final AbstractTileGrid grid, final int x, final int targetY, final int z, final int width, final int depth, final int pitchLimit, final int yawLimit) {
        final int unused1 = 0;
        final int unused2 = 0;
        final int unused3 = 0;
        final int h00 = grid.interpolateHeightSeeded(x + -width / 2, z + -depth / 2, (byte)(-92));
        final int h10 = grid.interpolateHeightSeeded(x + width / 2, z + -depth / 2, (byte)(-99));
        final int h01 = grid.interpolateHeightSeeded(x + -width / 2, z + depth / 2, (byte)(-107));
        final int h11 = grid.interpolateHeightSeeded(x + width / 2, z + depth / 2, (byte)(-119));
        final int topMin = (h00 < h10) ? h00 : h10;
        final int bottomMin = (h01 < h11) ? h01 : h11;
        final int rightMin = (h10 < h11) ? h10 : h11;
        final int leftMin = (h00 < h01) ? h00 : h01;
        if (depth != 0) {
            final int angle = (int)(Math.atan2(topMin - bottomMin, depth) * 2607.5945876176133) & 0x3FFF;
            if (angle != 0) {
                int clamped = angle;
                if (pitchLimit != 0) {
                    if (clamped > 8192) {
                        final int limit = 16384 - pitchLimit;
                        if (clamped < limit) {
                            clamped = limit;
                        }
                    }
                    else if (clamped > pitchLimit) {
                        clamped = pitchLimit;
                    }
                }
                this.setRotationX(clamped);
            }
        }
        if (width != 0) {
            final int angle = (int)(Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 0x3FFF;
            if (angle != 0) {
                int clamped = angle;
                if (yawLimit != 0) {
                    if (clamped > 8192) {
                        final int limit = 16384 - yawLimit;
                        if (clamped < limit) {
                            clamped = limit;
                        }
                    }
                    else if (clamped > yawLimit) {
                        clamped = yawLimit;
                    }
                }
                this.setRotationY(clamped);
            }
        }
        // The lower diagonal sets the height: corner heights 10, 10, 10 and 40 give sums 50 and
        // 20, so the model settles at 10 relative to targetY.
        int sum = h00 + h11;
        if (h10 + h01 < sum) {
            sum = h10 + h01;
        }
        final int dy = (sum >> 1) - targetY;
        if (dy != 0) {
            this.translate(0, dy, 0);
        }
    }

    public abstract boolean hitTestAlt(final int p0, final int p1, final BoundingVolume p2, final boolean p3, final int p4);

    public abstract byte[] getColors();

    /**
     * Same flow as drawAnimatedModel: blended when both frames share a group, mask 65535, no skip
     * and no scratch.
     */
    public final void drawModelSimpleA(final FlagGroupLoader model, final int index, final FlagGroupLoader model2, final int index2, final int step, final int total, final int rotation, final boolean flag) {
        if (index == -1) {
            return;
        }
        this.beginDraw();
        if (!this.isReady()) {
            this.finish();
            return;
        }
        final TypeFlagsLoader loader = model.typeFlags[index];
        final SharedGroup owner = loader.definitions;
        TypeFlagsLoader otherLoader = null;
        if (model2 != null) {
            otherLoader = model2.typeFlags[index2];
            if (otherLoader.definitions != owner) {
                otherLoader = null;
            }
        }
        this.blendAnimFrames(owner, loader, otherLoader, step, total, rotation, null, false, flag, 65535, null);
        this.endDraw();
        this.finish();
    }

    /**
     * Same flow as drawAnimatedModel, with finish called on both the ready and the not-ready path.
     */
    public final void drawModelSimpleB(final FlagGroupLoader model, final int index, final FlagGroupLoader model2, final int index2, final int step, final int total, final int rotation, final boolean flag) {
        if (index == -1) {
            return;
        }
        this.beginDraw();
        if (!this.isReady()) {
            this.finish();
            return;
        }
        final TypeFlagsLoader loader = model.typeFlags[index];
        final SharedGroup owner = loader.definitions;
        TypeFlagsLoader otherLoader = null;
        if (model2 != null) {
            otherLoader = model2.typeFlags[index2];
            if (otherLoader.definitions != owner) {
                otherLoader = null;
            }
        }
        this.blendAnimFrames(owner, loader, otherLoader, step, total, rotation, null, false, flag, 65535, null);
        this.endDraw();
        this.finish();
    }

    public abstract int getBrightness();

    public abstract ModelNode transformAlt(final ModelNode p0);

    /**
     * Same two-layer steps as drawMaskedModel, including the fallback to drawAnimatedModel and the
     * type-0 drawRaw call between layers.
     */
    public final void drawMaskedModelAlt(final FlagGroupLoader model, final int index, final FlagGroupLoader model2, final int index2, final int step, final int total, final FlagGroupLoader model3, final int index3, final FlagGroupLoader model4, final int index4, final int step2, final int total2, final boolean[] skip, final boolean flag) {
        if (index == -1) {
            return;
        }
        if (skip == null || index3 == -1) {
            this.drawAnimatedModel(model, index, model2, index2, step, total, 0, flag);
            return;
        }
        this.beginDraw();
        if (!this.isReady()) {
            this.finish();
            return;
        }
        final TypeFlagsLoader loader = model.typeFlags[index];
        final SharedGroup owner = loader.definitions;
        TypeFlagsLoader otherLoader = null;
        if (model2 != null) {
            otherLoader = model2.typeFlags[index2];
            if (otherLoader.definitions != owner) {
                otherLoader = null;
            }
        }
        this.blendAnimFrames(owner, loader, otherLoader, step, total, 0, skip, false, flag, 65535, null);
        final TypeFlagsLoader loader2 = model3.typeFlags[index3];
        TypeFlagsLoader otherLoader2 = null;
        if (model4 != null) {
            otherLoader2 = model4.typeFlags[index4];
            if (otherLoader2.definitions != owner) {
                otherLoader2 = null;
            }
        }
        this.drawRaw(0, new int[0], 0, 0, 0, 0, flag);
        this.blendAnimFrames(loader2.definitions, loader2, otherLoader2, step2, total2, 0, skip, true, flag, 65535, null);
        this.endDraw();
        this.finish();
    }

    /**
     * Same steps as blendAnimFrames: single-frame drawing when otherLoader is null or step is 0,
     * otherwise a slot-by-slot merge with fills and wrapping.
     */
    void blendAnimFramesLegacy(final SharedGroup animBase, final TypeFlagsLoader loader, final TypeFlagsLoader otherLoader, final int step, final int total, final int rotation, final boolean[] skip, final boolean skipValue, final boolean flag, final int mask, final int[] scratch) {
        if (otherLoader == null || step == 0) {
            for (int idx = 0; idx < loader.count; ++idx) {
                final short vertex = loader.indices[idx];
                if (skip == null || skip[vertex] == skipValue || animBase.faceTypes[vertex] == 0) {
                    final short overlay = loader.links[idx];
                    if (overlay != -1) {
                        this.orientFace(0, animBase.faceData[overlay], 0, 0, 0, rotation, flag, mask & animBase.faceFlags[overlay], scratch);
                    }
                    this.orientFace(animBase.faceTypes[vertex], animBase.faceData[vertex], loader.valuesA[idx], loader.valuesB[idx], loader.valuesC[idx], rotation, flag, mask & animBase.faceFlags[vertex], scratch);
                }
            }
            return;
        }
        int idxA = 0;
        int idxB = 0;
        for (int slot = 0; slot < animBase.slotCount * -1443273437; ++slot) {
            int hasA = 0;
            if (idxA < loader.count && loader.indices[idxA] == slot) {
                hasA = 1;
            }
            int hasB = 0;
            if (idxB < otherLoader.count && otherLoader.indices[idxB] == slot) {
                hasB = 1;
            }
            if (hasA != 0 || hasB != 0) {
                if (skip != null && skip[slot] != skipValue && animBase.faceTypes[slot] != 0) {
                    if (hasA != 0) {
                        ++idxA;
                    }
                    if (hasB != 0) {
                        ++idxB;
                    }
                }
                else {
                    int fill = 0;
                    final int type = animBase.faceTypes[slot];
                    if (type == 3 || type == 10) {
                        fill = 128;
                    }
                    short ax;
                    short ay;
                    short az;
                    short aOverlay;
                    byte aFlags;
                    if (hasA != 0) {
                        ax = loader.valuesA[idxA];
                        ay = loader.valuesB[idxA];
                        az = loader.valuesC[idxA];
                        aOverlay = loader.links[idxA];
                        aFlags = loader.modes[idxA];
                        ++idxA;
                    }
                    else {
                        ax = (short)fill;
                        ay = (short)fill;
                        az = (short)fill;
                        aOverlay = -1;
                        aFlags = 0;
                    }
                    short bx;
                    short by;
                    short bz;
                    short bOverlay;
                    byte bFlags;
                    if (hasB != 0) {
                        bx = otherLoader.valuesA[idxB];
                        by = otherLoader.valuesB[idxB];
                        bz = otherLoader.valuesC[idxB];
                        bOverlay = otherLoader.links[idxB];
                        bFlags = otherLoader.modes[idxB];
                        ++idxB;
                    }
                    else {
                        bx = (short)fill;
                        by = (short)fill;
                        bz = (short)fill;
                        bOverlay = -1;
                        bFlags = 0;
                    }
                    int rx;
                    int ry;
                    int rz;
                    if ((aFlags & 0x2) != 0x0 || (bFlags & 0x1) != 0x0) {
                        rx = ax;
                        ry = ay;
                        rz = az;
                    }
                    else if (type == 2) {
                        int dx = bx - ax & 0x3FFF;
                        int dy = by - ay & 0x3FFF;
                        int dz = bz - az & 0x3FFF;
                        if (dx >= 8192) {
                            dx -= 16384;
                        }
                        if (dy >= 8192) {
                            dy -= 16384;
                        }
                        if (dz >= 8192) {
                            dz -= 16384;
                        }
                        rx = ax + dx * step / total & 0x3FFF;
                        ry = ay + dy * step / total & 0x3FFF;
                        rz = az + dz * step / total & 0x3FFF;
                    }
                    else if (type == 9) {
                        int dx = bx - ax & 0x3FFF;
                        if (dx >= 8192) {
                            dx -= 16384;
                        }
                        rx = ax + dx * step / total & 0x3FFF;
                        ry = (rz = 0);
                    }
                    else if (type == 7) {
                        int dx = bx - ax & 0x3F;
                        if (dx >= 32) {
                            dx -= 64;
                        }
                        rx = ax + dx * step / total & 0x3F;
                        ry = ay + (by - ay) * step / total;
                        rz = az + (bz - az) * step / total;
                    }
                    else {
                        rx = ax + (bx - ax) * step / total;
                        ry = ay + (by - ay) * step / total;
                        rz = az + (bz - az) * step / total;
                    }
                    if (aOverlay != -1) {
                        this.orientFace(0, animBase.faceData[aOverlay], 0, 0, 0, rotation, flag, mask & animBase.faceFlags[aOverlay], scratch);
                    }
                    else if (bOverlay != -1) {
                        this.orientFace(0, animBase.faceData[bOverlay], 0, 0, 0, rotation, flag, mask & animBase.faceFlags[bOverlay], scratch);
                    }
                    this.orientFace(type, animBase.faceData[slot], rx, ry, rz, rotation, flag, mask & animBase.faceFlags[slot], scratch);
                }
            }
        }
    }

    public abstract int getColorCount();

    /**
     * Same box projection as computeBoxUv. For face 5 with rz = 0.3, ry = -0.2 and zero offsets, u
     * = -0.3 + 0.5 = 0.2 and v = 0.2 + 0.5 = 0.7.
     */
    void computeBoxUvAlt(final int px, final int py, final int pz, final int ox, final int oy, final int oz, final int face, final float[] matrix, final int axis, final float offsetX, final float offsetY, final float offsetZ, final float[] uv) {
        final int dx = px - ox;
        final int dy = py - oy;
        final int dz = pz - oz;
        final float rx = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
        final float ry = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
        final float rz = dx * matrix[6] + dy * matrix[7] + dz * matrix[8];
        float u;
        float v;
        if (face == 0) {
            u = rx + offsetX + 0.5f;
            v = -rz + offsetZ + 0.5f;
        }
        else if (face == 1) {
            u = rx + offsetX + 0.5f;
            v = rz + offsetZ + 0.5f;
        }
        else if (face == 2) {
            u = -rx + offsetX + 0.5f;
            v = -ry + offsetY + 0.5f;
        }
        else if (face == 3) {
            u = rx + offsetX + 0.5f;
            v = -ry + offsetY + 0.5f;
        }
        else if (face == 4) {
            u = rz + offsetZ + 0.5f;
            v = -ry + offsetY + 0.5f;
        }
        else {
            // Face 5 and every unlisted face value share this branch, as in computeBoxUv.
            u = -rz + offsetZ + 0.5f;
            v = -ry + offsetY + 0.5f;
        }
        if (axis == 1) {
            final float tmp = u;
            u = -v;
            v = tmp;
        }
        else if (axis == 2) {
            u = -u;
            v = -v;
        }
        else if (axis == 3) {
            final float tmp = u;
            u = v;
            v = -tmp;
        }
        uv[0] = u;
        uv[1] = v;
    }

    public abstract void setTexCoords(final byte p0, final byte[] p1);

    /**
     * Same quarter-turn rules and dispatch as orientFace. For types 0 and 1 at rotation 2, x 7 and
     * z -3 become -7 and 3, while y passes through unchanged.
     */
    void orientFaceLegacy(final int type, final int[] vertices, int x, final int y, int z, final int rotation, final boolean invert, final int mask, final int[] scratch) {
        if (rotation == 1) {
            if (type == 0 || type == 1) {
                final int tmp = -x;
                x = z;
                z = tmp;
            }
            else if (type == 3) {
                final int tmp = x;
                x = z;
                z = tmp;
            }
            else if (type == 2) {
                final int tmp = x;
                x = (-z & 0x3FFF);
                z = (tmp & 0x3FFF);
            }
        }
        else if (rotation == 2) {
            if (type == 0 || type == 1) {
                x = -x;
                z = -z;
            }
            else if (type == 2) {
                x = (-x & 0x3FFF);
                z = (-z & 0x3FFF);
            }
        }
        else if (rotation == 3) {
            if (type == 0 || type == 1) {
                final int tmp = x;
                x = -z;
                z = tmp;
            }
            else if (type == 3) {
                final int tmp = x;
                x = z;
                z = tmp;
            }
            else if (type == 2) {
                final int tmp = x;
                x = (z & 0x3FFF);
                z = (-tmp & 0x3FFF);
            }
        }
        if (mask != 65535) {
            this.drawFaceTextured(type, vertices, x, y, z, invert, mask, scratch);
        }
        else {
            this.drawRaw(type, vertices, x, y, z, rotation, invert);
        }
    }
}
