/*
 * Queues textured, tinted screen-space quads in CPU arrays and later draws them through the GL
 * toolkit in fixed-size batches. The add methods reject quads whose color has all zero top eight
 * bits or that lie wholly outside the viewport. Accepted quads get pixel corners converted to clip
 * space, and 16 floats plus a texture and color per quad are appended, with the arrays growing by
 * doubling. The flush methods copy queued quads into a mapped vertex buffer batchSize quads at a
 * time, then issue one indexed draw per run of consecutive quads sharing a texture reference,
 * using an index buffer built once by the constructor. mode decides whether each add flushes at
 * once, and deferMode and applyPendingMode swap it out and back.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class QuadBatch {
    GlToolkit context;
    BatchMode mode = BatchMode.DEFAULT;
    /**
     * Number of quad slots in vertices, materials and colors; doubled by growCapacity whenever
     * count reaches it.
     */
    int capacity = 128;
    /**
     * Sixteen floats per queued quad: x, y, u, v for each of four corners, with x and y already in
     * clip space.
     */
    float[] vertices;
    /**
     * Texture per queued quad; flush compares neighbours by reference to group draws.
     */
    Texture[] materials;
    /**
     * Packed color per quad, copied unchanged to all four of its vertices.
     */
    int[] colors;
    /**
     * Reused four-int array that getViewport fills, read by the add methods as minX, minY, maxX,
     * maxY.
     */
    int[] viewport;
    VertexBuffer vertexBuffer;
    IndexBuffer indexBuffer;
    /**
     * Number of quads queued since the last flush, which is also the next free slot index.
     */
    int count = 0;
    VertexFormat vertexFormat;
    /**
     * Quads per upload; fixes the vertex and index buffer sizes at construction and the chunking
     * in flush.
     */
    int batchSize;
    /**
     * Mode saved by deferMode, restored and cleared by applyPendingMode; null when nothing is
     * deferred.
     */
    BatchMode pendingMode;

    BatchMode getMode() {
        return mode;
    }

    /**
     * Releases both GPU buffers and drops queued quads without drawing them. Flushing queued quads
     * afterwards would dereference the nulled buffers, so nothing should be added and flushed
     * after this.
     */
    void releaseBuffers() {
        vertexBuffer.release();
        indexBuffer.release();
        vertexBuffer = null;
        indexBuffer = null;
        vertexFormat = null;
        count = 0;
    }

    /**
     * Draws every queued quad and empties the queue; does nothing when count is zero. Buffers and
     * vertex format are bound once, then quads go out in chunks of at most batchSize, e.g. count
     * 300 with batchSize 128 gives chunks of 128, 128 and 44.
     */
    void flush() {
        if (count == 0) {
            return;
        }
        context.begin();
        context.setActiveAttributeCount(1);
        context.setIndexBuffer(indexBuffer);
        context.bindVertexBuffer(0, vertexBuffer);
        context.setVertexFormat(vertexFormat);
        SpriteBatchProgram renderState = context.renderState;
        Unsafe unsafe = context.unsafe;
        context.scratchBuffer.clear();
        // Integer ceiling of count / batchSize: (300 + 127) / 128 = 3.
        int batches = (count + batchSize - 1) / batchSize;
        int batchStart = 0;
        // floatIndex is never reset per chunk: it walks vertices continuously, 16 floats per quad,
        // so chunk b starts reading at quad b * batchSize.
        int floatIndex = 0;

        for (int b = 0; b < batches; b++) {
            int size = Math.min(batchSize, count - batchStart);
            // Each chunk maps from offset 0 for 96 bytes per quad (four 24-byte vertices), so
            // every chunk overwrites the previous one and its vertex numbering restarts at 0,
            // matching the shared index buffer.
            long address = vertexBuffer.mapRange(0, size * 96);
            // end equals batchStart + size, one past the chunk's last quad.
            int end = b * batchSize + size;

            for (int q = batchStart; q < end; q++) {
                // Each vertex is written as x, y, a constant 0 third position component, u, v and
                // the quad's color int, 24 bytes in all.
                for (int c = 0; c < 4; c++) {
                    unsafe.putFloat(address, vertices[floatIndex++]);
                    address += 4;
                    unsafe.putFloat(address, vertices[floatIndex++]);
                    address += 4;
                    unsafe.putFloat(address, 0.0f);
                    address += 4;
                    unsafe.putFloat(address, vertices[floatIndex++]);
                    address += 4;
                    unsafe.putFloat(address, vertices[floatIndex++]);
                    address += 4;
                    unsafe.putInt(address, colors[q]);
                    address += 4;
                }
            }

            // The buffer is unmapped before any draw call reads it.
            vertexBuffer.unmap();

            // Consecutive quads with the same texture reference are drawn in one call, and
            // runOffset counts from the chunk start because vertices were written from offset 0.
            // For chunk textures A, A, B, A this gives three draws: offset 0 length 2, offset 2
            // length 1, offset 3 length 1.
            Texture material = materials[batchStart];
            int runLength = 1;
            int runOffset = 0;

            for (int k = batchStart + 1; k < end; k++) {
                if (material == materials[k]) {
                    runLength++;
                } else {
                    renderState.texture = material;
                    renderState.restoreState();
                    // Offset and length are scaled per quad by 4 vertices, 6 indices and 2
                    // triangles, matching the index pattern built in the constructor.
                    context.drawIndexed(indexBuffer, Orientation2.TRIANGLES, runOffset * 4, runLength * 4, runOffset * 6, runLength * 2);
                    material = materials[k];
                    runLength = 1;
                    runOffset = k - batchStart;
                }
            }

            // The last run never meets a texture change inside the loop, so it is drawn here; a
            // one-quad chunk draws only here.
            renderState.texture = material;
            renderState.restoreState();
            context.drawIndexed(indexBuffer, Orientation2.TRIANGLES, runOffset * 4, runLength * 4, runOffset * 6, runLength * 2);
            // Only the last chunk can be shorter than batchSize, and the loop ends after it.
            batchStart += batchSize;
        }

        // The arrays keep their old contents; later adds simply overwrite the slots.
        count = 0;
    }

    /** Adds a screen rectangle textured with texture, as addClippedRect. */
    void drawTexturedQuad(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture texture, int color) {
        addClippedRect(x0, y0, x1, y1, u0, v0, u1, v1, texture, color);
    }

    /**
     * Queues an axis-aligned rectangle from (x0, y0) to (x1, y1), clipping it to the viewport and
     * shrinking its texture coordinates in proportion. The tests treat (x0, y0) as the low corner
     * and (x1, y1) as the high one.
     */
    void addClippedRect(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture material, int color) {
        // Skips the quad when the top eight bits of color are all zero; nothing is queued or
        // flushed.
        if ((color & -16777216) == 0) {
            return;
        }

        context.getViewport(viewport);
        int minX = viewport[0];
        int minY = viewport[1];
        int maxX = viewport[2];
        int maxY = viewport[3];

        // Rejects the rectangle only when it lies wholly past one viewport edge; lying exactly on
        // an edge still counts as visible.
        if (x0 > maxX) {
            return;
        }
        if (y0 > maxY) {
            return;
        }
        if (x1 < minX) {
            return;
        }
        if (y1 < minY) {
            return;
        }

        // Spans are taken before any edge is clipped so both clips use the original proportions:
        // with x0 = -10, x1 = 90, u0 = 0, u1 = 1 and minX = 0, u0 becomes 0 + 10 / 100 * 1 = 0.1.
        // The rejection tests already put the opposite corner inside, so a clipped span is
        // positive and never divides by zero.
        float dx = x1 - x0;
        float dy = y1 - y0;
        float du = u1 - u0;
        float dv = v1 - v0;

        if (x0 < minX) {
            u0 += (minX - x0) / dx * du;
            x0 = minX;
        }
        if (y0 < minY) {
            v0 += (minY - y0) / dy * dv;
            y0 = minY;
        }
        if (x1 > maxX) {
            u1 -= (x1 - maxX) / dx * du;
            x1 = maxX;
        }
        if (y1 > maxY) {
            v1 -= (y1 - maxY) / dy * dv;
            y1 = maxY;
        }

        // Ensures slot count exists before it is written.
        growCapacity();

        float clipX0 = toClipX(x0);
        float clipY0 = toClipY(y0);
        float clipX1 = toClipX(x1);
        float clipY1 = toClipY(y1);

        // Corners go in the order (x0,y0), (x1,y0), (x0,y1), (x1,y1), so corners 1 and 2 are
        // diagonal, as the index pattern expects.
        vertices[count * 16 + 0] = clipX0;
        vertices[count * 16 + 1] = clipY0;
        vertices[count * 16 + 2] = u0;
        vertices[count * 16 + 3] = v0;

        vertices[count * 16 + 4] = clipX1;
        vertices[count * 16 + 5] = clipY0;
        vertices[count * 16 + 6] = u1;
        vertices[count * 16 + 7] = v0;

        vertices[count * 16 + 8] = clipX0;
        vertices[count * 16 + 9] = clipY1;
        vertices[count * 16 + 10] = u0;
        vertices[count * 16 + 11] = v1;

        vertices[count * 16 + 12] = clipX1;
        vertices[count * 16 + 13] = clipY1;
        vertices[count * 16 + 14] = u1;
        vertices[count * 16 + 15] = v1;

        materials[count] = material;
        colors[count] = color;
        count++;

        // In FLUSH_EACH mode each quad is drawn immediately; in any other mode it waits for an
        // explicit flush.
        if (mode == BatchMode.FLUSH_EACH) {
            flush();
        }
    }

    /**
     * Queues a quad with four arbitrary corners. Unlike addClippedRect it never moves vertices: a
     * quad partly outside the viewport is drawn on its own under a viewport scissor instead.
     * Corners 1 and 2 form the shared diagonal of the two triangles, so corners go in the order
     * addClippedRect uses.
     */
    void addQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, Texture material, int color) {
        if ((color & -16777216) == 0) {
            return;
        }

        context.getViewport(viewport);
        int minX = viewport[0];
        int minY = viewport[1];
        int maxX = viewport[2];
        int maxY = viewport[3];
        int flags = 0;

        // Each out count is the number of corners beyond one edge, and four means the quad lies
        // wholly past it. ORing the counts into flags leaves flags nonzero exactly when some
        // corner is outside, e.g. x values -5, 10, 10, -5 against minX 0 give outLeft 2.
        int outLeft = (x0 < minX ? 1 : 0) + (x1 < minX ? 1 : 0) + (x2 < minX ? 1 : 0) + (x3 < minX ? 1 : 0);
        if (outLeft == 4) {
            return;
        }
        flags |= outLeft;

        int outRight = (x0 > maxX ? 1 : 0) + (x1 > maxX ? 1 : 0) + (x2 > maxX ? 1 : 0) + (x3 > maxX ? 1 : 0);
        if (outRight == 4) {
            return;
        }
        flags |= outRight;

        int outBottom = (y0 < minY ? 1 : 0) + (y1 < minY ? 1 : 0) + (y2 < minY ? 1 : 0) + (y3 < minY ? 1 : 0);
        if (outBottom == 4) {
            return;
        }
        flags |= outBottom;

        int outTop = (y0 > maxY ? 1 : 0) + (y1 > maxY ? 1 : 0) + (y2 > maxY ? 1 : 0) + (y3 > maxY ? 1 : 0);
        if (outTop == 4) {
            return;
        }
        flags |= outTop;

        // Earlier quads are flushed first so the scissor set below affects only this quad.
        if (flags != 0) {
            flush();
            context.setScissorEnabled(true);
            context.setScissor(minX, minY, maxX, maxY);
        }

        growCapacity();

        float clipX0 = toClipX(x0);
        float clipY0 = toClipY(y0);
        float clipX1 = toClipX(x1);
        float clipY1 = toClipY(y1);
        float clipX2 = toClipX(x2);
        float clipY2 = toClipY(y2);
        float clipX3 = toClipX(x3);
        float clipY3 = toClipY(y3);

        vertices[count * 16 + 0] = clipX0;
        vertices[count * 16 + 1] = clipY0;
        vertices[count * 16 + 2] = u0;
        vertices[count * 16 + 3] = v0;

        vertices[count * 16 + 4] = clipX1;
        vertices[count * 16 + 5] = clipY1;
        vertices[count * 16 + 6] = u1;
        vertices[count * 16 + 7] = v1;

        vertices[count * 16 + 8] = clipX2;
        vertices[count * 16 + 9] = clipY2;
        vertices[count * 16 + 10] = u2;
        vertices[count * 16 + 11] = v2;

        vertices[count * 16 + 12] = clipX3;
        vertices[count * 16 + 13] = clipY3;
        vertices[count * 16 + 14] = u3;
        vertices[count * 16 + 15] = v3;

        materials[count] = material;
        colors[count] = color;
        count++;

        // A partly outside quad is flushed right away, whatever the mode, so it is drawn while the
        // scissor is on. flags holds ORed counts from 0 to 3, so flags > 0 matches flags != 0.
        if (mode == BatchMode.FLUSH_EACH || flags > 0) {
            flush();
        }

        // Turns the scissor off after the lone draw, then sets its rectangle to the viewport
        // bounds read above.
        if (flags != 0) {
            context.setScissorEnabled(false);
            context.resetScissor();
            context.setScissor(minX, minY, maxX, maxY);
        }
    }

    /**
     * Same release steps as releaseBuffers.
     */
    void freeBuffers() {
        vertexBuffer.release();
        indexBuffer.release();
        vertexBuffer = null;
        indexBuffer = null;
        vertexFormat = null;
        count = 0;
    }

    /**
     * Maps a pixel x, shifted by getViewportOffset, to clip space across the width returned
     * through getActiveStateC: with width 800 and offset 0, x 0 gives -1, 400 gives 0 and 800
     * gives 1.
     */
    float toClipX(float x) {
        int width = context.getActiveStateC(-1863729960).getWidth();
        return (x + context.getViewportOffset()) / width * 2.0f - 1.0f;
    }

    /**
     * Like toClipX but flipped, so y grows downward in pixels and upward in clip space. With
     * height 600 and offset 0, y 0 gives 1, y 150 gives (1 - 0.25) * 2 - 1 = 0.5, and y 600 gives
     * -1.
     */
    float toClipY(float y) {
        int height = context.getActiveStateC(634094852).getHeight();
        return (1.0f - (y + context.getViewportOffset()) / height) * 2.0f - 1.0f;
    }

    /**
     * Restores the mode saved by deferMode and clears it; does nothing when no mode is pending.
     */
    void applyPendingMode() {
        if (pendingMode != null) {
            mode = pendingMode;
            pendingMode = null;
        }
    }

    /**
     * Same mapping as toClipX, differing only in the argument passed to getActiveStateC.
     */
    float toClipXAlt(float x) {
        int width = context.getActiveStateC(585911703).getWidth();
        return (x + context.getViewportOffset()) / width * 2.0f - 1.0f;
    }

    /**
     * Same mapping as toClipX, differing only in the argument passed to getActiveStateC.
     */
    float toClipXAltTwo(float x) {
        int width = context.getActiveStateC(-654448636).getWidth();
        return (x + context.getViewportOffset()) / width * 2.0f - 1.0f;
    }

    /**
     * Same steps as applyPendingMode.
     */
    void applyPendingModeAlt() {
        if (pendingMode != null) {
            mode = pendingMode;
            pendingMode = null;
        }
    }

    /**
     * Same release steps as releaseBuffers.
     */
    void destroyBuffers() {
        vertexBuffer.release();
        indexBuffer.release();
        vertexBuffer = null;
        indexBuffer = null;
        vertexFormat = null;
        count = 0;
    }

    /**
     * Saves the current mode and switches to DEFERRED, so add methods stop flushing per quad until
     * applyPendingMode. Calling it twice before restoring stores DEFERRED as the pending mode, and
     * the first mode is lost.
     */
    void deferMode() {
        pendingMode = mode;
        mode = BatchMode.DEFERRED;
    }

    /**
     * Same steps as flush.
     */
    void flushBatches() {
        if (count == 0) {
            return;
        }
        context.begin();
        context.setActiveAttributeCount(1);
        context.setIndexBuffer(indexBuffer);
        context.bindVertexBuffer(0, vertexBuffer);
        context.setVertexFormat(vertexFormat);
        SpriteBatchProgram renderState = context.renderState;
        Unsafe unsafe = context.unsafe;
        context.scratchBuffer.clear();
        int batches = (count + batchSize - 1) / batchSize;
        int batchStart = 0;
        int floatIndex = 0;

        for (int b = 0; b < batches; b++) {
            int size = Math.min(batchSize, count - batchStart);
            long address = vertexBuffer.mapRange(0, size * 96);
            int end = b * batchSize + size;

            for (int q = batchStart; q < end; q++) {
                for (int c = 0; c < 4; c++) {
                    unsafe.putFloat(address, vertices[floatIndex++]);
                    address += 4;
                    unsafe.putFloat(address, vertices[floatIndex++]);
                    address += 4;
                    unsafe.putFloat(address, 0.0f);
                    address += 4;
                    unsafe.putFloat(address, vertices[floatIndex++]);
                    address += 4;
                    unsafe.putFloat(address, vertices[floatIndex++]);
                    address += 4;
                    unsafe.putInt(address, colors[q]);
                    address += 4;
                }
            }

            vertexBuffer.unmap();

            Texture material = materials[batchStart];
            int runLength = 1;
            int runOffset = 0;

            for (int k = batchStart + 1; k < end; k++) {
                if (material == materials[k]) {
                    runLength++;
                } else {
                    renderState.texture = material;
                    renderState.restoreState();
                    context.drawIndexed(indexBuffer, Orientation2.TRIANGLES, runOffset * 4, runLength * 4, runOffset * 6, runLength * 2);
                    material = materials[k];
                    runLength = 1;
                    runOffset = k - batchStart;
                }
            }

            renderState.texture = material;
            renderState.restoreState();
            context.drawIndexed(indexBuffer, Orientation2.TRIANGLES, runOffset * 4, runLength * 4, runOffset * 6, runLength * 2);
            batchStart += batchSize;
        }

        count = 0;
    }

    /**
     * Sets up CPU queues at the initial capacity and GPU buffers sized for batchSize quads. The
     * index buffer is never rewritten, since every chunk in flush writes its vertices from offset
     * 0 and reuses quads 0 to batchSize - 1.
     */
    QuadBatch(GlToolkit context, int batchSize) {
        vertices = new float[capacity * 16];
        materials = new Texture[capacity];
        colors = new int[capacity];
        viewport = new int[4];
        this.context = context;
        vertexBuffer = this.context.createVertexBuffer(true);
        // Room for batchSize quads of 96 bytes, four 24-byte vertices each.
        vertexBuffer.allocate(batchSize * 96, 24);
        // Attribute order matches the write order in flush: position (x, y, 0), two float texture
        // coordinates, then the color int.
        vertexFormat = this.context.createVertexFormat(new VertexAttributeGroup[]{new VertexAttributeGroup(new VertexAttribute[]{VertexAttribute.POSITION,
                VertexAttribute.TEXCOORD_FLOAT2, VertexAttribute.COLOR})});
        indexBuffer = this.context.createIndexBuffer(false);
        int indexCount = batchSize * 6;
        indexBuffer.allocate(indexCount);
        // Indices are built in the toolkit's shared scratch buffer and uploaded from
        // scratchAddress below.
        ByteBuffer scratchBuffer = this.context.scratchBuffer;
        scratchBuffer.clear();

        // two triangles per quad over its four vertices
        for (int q = 0; q < batchSize; q++) {
            // Quad q uses vertices 4q to 4q+3 as triangles (4q, 4q+2, 4q+1) and (4q+2, 4q+3,
            // 4q+1), sharing the edge from corner 1 to corner 2; for q = 1 that is 4, 6, 5, 6, 7,
            // 5. Values are stored as shorts, so 4 * batchSize - 1 must fit in a short.
            scratchBuffer.putShort((short) (q * 4));
            scratchBuffer.putShort((short) (q * 4 + 2));
            scratchBuffer.putShort((short) (q * 4 + 1));
            scratchBuffer.putShort((short) (q * 4 + 2));
            scratchBuffer.putShort((short) (q * 4 + 3));
            scratchBuffer.putShort((short) (q * 4 + 1));
        }

        indexBuffer.upload(0, indexCount * (indexBuffer.getFormat().flagValue * 881930587),
                this.context.scratchAddress);
        // The field is set only now; the buffer sizes above use the parameter.
        this.batchSize = batchSize;
        count = 0;
    }

    /**
     * Doubles capacity when the queue is full and copies the queued quads into new arrays, e.g.
     * the 129th add with capacity 128 grows every array to 256 slots. Callers run it before each
     * write so slot count always exists.
     */
    void growCapacity() {
        if (count == capacity) {
            capacity *= 2;

            float[] grownVertices = new float[capacity * 16];
            // Only the first count * 16 floats hold data, so only those are copied.
            for (int i = 0; i < count * 16; i++) {
                grownVertices[i] = vertices[i];
            }
            vertices = grownVertices;

            Texture[] grownMaterials = new Texture[capacity];
            int[] grownColors = new int[capacity];

            for (int i = 0; i < count; i++) {
                grownMaterials[i] = materials[i];
                grownColors[i] = colors[i];
            }

            materials = grownMaterials;
            colors = grownColors;
        }
    }

    /**
     * Same release steps as releaseBuffers.
     */
    void clearBuffers() {
        vertexBuffer.release();
        indexBuffer.release();
        vertexBuffer = null;
        indexBuffer = null;
        vertexFormat = null;
        count = 0;
    }

    /**
     * Same steps as addClippedRect.
     */
    void addClippedRectBuffered(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture material, int color) {
        if ((color & -16777216) == 0) {
            return;
        }

        context.getViewport(viewport);
        int minX = viewport[0];
        int minY = viewport[1];
        int maxX = viewport[2];
        int maxY = viewport[3];

        if (x0 > maxX) {
            return;
        }
        if (y0 > maxY) {
            return;
        }
        if (x1 < minX) {
            return;
        }
        if (y1 < minY) {
            return;
        }

        float dx = x1 - x0;
        float dy = y1 - y0;
        float du = u1 - u0;
        float dv = v1 - v0;

        if (x0 < minX) {
            u0 += (minX - x0) / dx * du;
            x0 = minX;
        }
        if (y0 < minY) {
            v0 += (minY - y0) / dy * dv;
            y0 = minY;
        }
        if (x1 > maxX) {
            u1 -= (x1 - maxX) / dx * du;
            x1 = maxX;
        }
        if (y1 > maxY) {
            v1 -= (y1 - maxY) / dy * dv;
            y1 = maxY;
        }

        growCapacity();

        float clipX0 = toClipX(x0);
        float clipY0 = toClipY(y0);
        float clipX1 = toClipX(x1);
        float clipY1 = toClipY(y1);

        vertices[count * 16 + 0] = clipX0;
        vertices[count * 16 + 1] = clipY0;
        vertices[count * 16 + 2] = u0;
        vertices[count * 16 + 3] = v0;

        vertices[count * 16 + 4] = clipX1;
        vertices[count * 16 + 5] = clipY0;
        vertices[count * 16 + 6] = u1;
        vertices[count * 16 + 7] = v0;

        vertices[count * 16 + 8] = clipX0;
        vertices[count * 16 + 9] = clipY1;
        vertices[count * 16 + 10] = u0;
        vertices[count * 16 + 11] = v1;

        vertices[count * 16 + 12] = clipX1;
        vertices[count * 16 + 13] = clipY1;
        vertices[count * 16 + 14] = u1;
        vertices[count * 16 + 15] = v1;

        materials[count] = material;
        colors[count] = color;
        count++;

        if (mode == BatchMode.FLUSH_EACH) {
            flush();
        }
    }

    /**
     * Same steps as growCapacity.
     */
    void growCapacityAlt() {
        if (count == capacity) {
            capacity *= 2;

            float[] grownVertices = new float[capacity * 16];
            for (int i = 0; i < count * 16; i++) {
                grownVertices[i] = vertices[i];
            }
            vertices = grownVertices;

            Texture[] grownMaterials = new Texture[capacity];
            int[] grownColors = new int[capacity];

            for (int i = 0; i < count; i++) {
                grownMaterials[i] = materials[i];
                grownColors[i] = colors[i];
            }

            materials = grownMaterials;
            colors = grownColors;
        }
    }

    /**
     * Same steps as flush.
     */
    void drawBatches() {
        if (count == 0) {
            return;
        }
        context.begin();
        context.setActiveAttributeCount(1);
        context.setIndexBuffer(indexBuffer);
        context.bindVertexBuffer(0, vertexBuffer);
        context.setVertexFormat(vertexFormat);
        SpriteBatchProgram renderState = context.renderState;
        Unsafe unsafe = context.unsafe;
        context.scratchBuffer.clear();
        int batches = (count + batchSize - 1) / batchSize;
        int batchStart = 0;
        int floatIndex = 0;

        for (int b = 0; b < batches; b++) {
            int size = Math.min(batchSize, count - batchStart);
            long address = vertexBuffer.mapRange(0, size * 96);
            int end = b * batchSize + size;

            for (int q = batchStart; q < end; q++) {
                for (int c = 0; c < 4; c++) {
                    unsafe.putFloat(address, vertices[floatIndex++]);
                    address += 4;
                    unsafe.putFloat(address, vertices[floatIndex++]);
                    address += 4;
                    unsafe.putFloat(address, 0.0f);
                    address += 4;
                    unsafe.putFloat(address, vertices[floatIndex++]);
                    address += 4;
                    unsafe.putFloat(address, vertices[floatIndex++]);
                    address += 4;
                    unsafe.putInt(address, colors[q]);
                    address += 4;
                }
            }

            vertexBuffer.unmap();

            Texture material = materials[batchStart];
            int runLength = 1;
            int runOffset = 0;

            for (int k = batchStart + 1; k < end; k++) {
                if (material == materials[k]) {
                    runLength++;
                } else {
                    renderState.texture = material;
                    renderState.restoreState();
                    context.drawIndexed(indexBuffer, Orientation2.TRIANGLES, runOffset * 4, runLength * 4, runOffset * 6, runLength * 2);
                    material = materials[k];
                    runLength = 1;
                    runOffset = k - batchStart;
                }
            }

            renderState.texture = material;
            renderState.restoreState();
            context.drawIndexed(indexBuffer, Orientation2.TRIANGLES, runOffset * 4, runLength * 4, runOffset * 6, runLength * 2);
            batchStart += batchSize;
        }

        count = 0;
    }

    /**
     * Same mapping as toClipX, differing only in the argument passed to getActiveStateC.
     */
    float toClipXScaled(float x) {
        int width = context.getActiveStateC(-1680640763).getWidth();
        return (x + context.getViewportOffset()) / width * 2.0f - 1.0f;
    }

    /**
     * Same mapping as toClipX, differing only in the argument passed to getActiveStateC.
     */
    float toClipXOffset(float x) {
        int width = context.getActiveStateC(-128429962).getWidth();
        return (x + context.getViewportOffset()) / width * 2.0f - 1.0f;
    }

    /**
     * Same mapping as toClipY, differing only in the argument passed to getActiveStateC.
     */
    float toClipYFlipped(float y) {
        int height = context.getActiveStateC(855485003).getHeight();
        return (1.0f - (y + context.getViewportOffset()) / height) * 2.0f - 1.0f;
    }

    /**
     * Same steps as deferMode.
     */
    void deferModeAlt() {
        pendingMode = mode;
        mode = BatchMode.DEFERRED;
    }

    /**
     * Same steps as deferMode.
     */
    void deferModeAltTwo() {
        pendingMode = mode;
        mode = BatchMode.DEFERRED;
    }

    /**
     * Same steps as addQuad.
     */
    void addQuadBuffered(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, Texture material, int color) {
        if ((color & -16777216) == 0) {
            return;
        }

        context.getViewport(viewport);
        int minX = viewport[0];
        int minY = viewport[1];
        int maxX = viewport[2];
        int maxY = viewport[3];
        int flags = 0;

        int outLeft = (x0 < minX ? 1 : 0) + (x1 < minX ? 1 : 0) + (x2 < minX ? 1 : 0) + (x3 < minX ? 1 : 0);
        if (outLeft == 4) {
            return;
        }
        flags |= outLeft;

        int outRight = (x0 > maxX ? 1 : 0) + (x1 > maxX ? 1 : 0) + (x2 > maxX ? 1 : 0) + (x3 > maxX ? 1 : 0);
        if (outRight == 4) {
            return;
        }
        flags |= outRight;

        int outBottom = (y0 < minY ? 1 : 0) + (y1 < minY ? 1 : 0) + (y2 < minY ? 1 : 0) + (y3 < minY ? 1 : 0);
        if (outBottom == 4) {
            return;
        }
        flags |= outBottom;

        int outTop = (y0 > maxY ? 1 : 0) + (y1 > maxY ? 1 : 0) + (y2 > maxY ? 1 : 0) + (y3 > maxY ? 1 : 0);
        if (outTop == 4) {
            return;
        }
        flags |= outTop;

        if (flags != 0) {
            flush();
            context.setScissorEnabled(true);
            context.setScissor(minX, minY, maxX, maxY);
        }

        growCapacity();

        float clipX0 = toClipX(x0);
        float clipY0 = toClipY(y0);
        float clipX1 = toClipX(x1);
        float clipY1 = toClipY(y1);
        float clipX2 = toClipX(x2);
        float clipY2 = toClipY(y2);
        float clipX3 = toClipX(x3);
        float clipY3 = toClipY(y3);

        vertices[count * 16 + 0] = clipX0;
        vertices[count * 16 + 1] = clipY0;
        vertices[count * 16 + 2] = u0;
        vertices[count * 16 + 3] = v0;

        vertices[count * 16 + 4] = clipX1;
        vertices[count * 16 + 5] = clipY1;
        vertices[count * 16 + 6] = u1;
        vertices[count * 16 + 7] = v1;

        vertices[count * 16 + 8] = clipX2;
        vertices[count * 16 + 9] = clipY2;
        vertices[count * 16 + 10] = u2;
        vertices[count * 16 + 11] = v2;

        vertices[count * 16 + 12] = clipX3;
        vertices[count * 16 + 13] = clipY3;
        vertices[count * 16 + 14] = u3;
        vertices[count * 16 + 15] = v3;

        materials[count] = material;
        colors[count] = color;
        count++;

        if (mode == BatchMode.FLUSH_EACH || flags > 0) {
            flush();
        }

        if (flags != 0) {
            context.setScissorEnabled(false);
            context.resetScissor();
            context.setScissor(minX, minY, maxX, maxY);
        }
    }

    /**
     * Same steps as applyPendingMode.
     */
    void applyPendingModeTwo() {
        if (pendingMode != null) {
            mode = pendingMode;
            pendingMode = null;
        }
    }

    BatchMode getCurrentMode() {
        return mode;
    }

    BatchMode getActiveMode() {
        return mode;
    }
}
