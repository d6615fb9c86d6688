/*
 * Keeps a one-byte-per-cell overlay grid with a one-cell border around the terrain. Sprite masks
 * are added to or subtracted from the grid, and the grid can be sampled for zero cells. Each
 * sprite edit clips the sprite rectangle to the interior, applies a strided byte add or subtract,
 * and then flags the overlapping 128-cell-square blocks as dirty. Blocks are built over the grid
 * by initBlocks and its twins; until then blocks is null and dirty marking is skipped. The render
 * methods draw every block that holds a visible tile, either block by block or by gathering tile
 * indices into the context's scratch buffer and issuing one indexed draw per block, with
 * setRenderState(false) before and setRenderState(true) after.
 */
import java.nio.ByteBuffer;

public class TerrainOverlay {

    /**
     * Indexed [bx][by]. A null entry is a block built with no indices, and the loops here check
     * for null before use; renderIndexed is reached only for a non-zero count, which is only ever
     * counted for a non-null block.
     */
    TerrainBlock[][] blocks;
    /**
     * Supplies the grid size fields, the tile shift term and the per-tile index arrays that the
     * batched render path reads.
     */
    TerrainMesh source;
    /**
     * Row length of bytes: the overlay cells across plus one border column on each side, so the
     * interior columns are 1..paddedWidth-2.
     */
    int paddedWidth;
    /**
     * Row count of bytes: the overlay cells down plus one border row above and below, so the
     * interior rows are 1..paddedHeight-2.
     */
    int paddedHeight;
    /**
     * Row-major cells, paddedWidth*paddedHeight of them. The sprite methods here write only
     * interior cells and never the border, which Java zero-fills at allocation.
     */
    byte[] bytes;
    /**
     * Log2 of the tile count along one block side. A block index becomes its tile range by
     * shifting: tiles bx << blockShift up to (bx+1) << blockShift.
     */
    int blockShift;
    /**
     * Whole block rows only; any tile rows left over past the last full block fall in no block and
     * are never drawn.
     */
    int blockCountY;
    /**
     * Provides the render state toggle, the scratch buffer with its address, index buffer
     * creation, and the overlayShift and scaleFactor used for sizing and texture scaling.
     */
    GlToolkit context;
    /**
     * Whole block columns only, because the shift in the constructor floors.
     */
    int blockCountX;

    /**
     * Adds a sprite's bytes onto the grid at (x, y) plus the sprite origin, clips to the interior
     * so the border is never written, and then flags the blocks under the clipped area.
     */
    void addSprite(MaskBuffer sprite, int x, int y) {
        ByteOverlaySprite spr = (ByteOverlaySprite) sprite;

        // The +1 moves from unpadded coordinates into the padded grid, where interior cells start
        // at index 1.
        int startX = x + (spr.originX + 1);
        int startY = y + (spr.originY + 1);
        int dstPos = startX + startY * paddedWidth;
        int srcPos = 0;
        int height = spr.height;
        int width = spr.width;
        // Gap from the end of one written row to the start of the next grid row. srcSkip starts at
        // zero because an unclipped sprite is packed at width bytes per row.
        int dstSkip = paddedWidth - width;
        int srcSkip = 0;

        // The top clip runs before the horizontal clips so that shift*width still uses the full
        // sprite row length; after a left or right clip, width no longer equals the stored row
        // length. Example: startY -2 gives shift 3, so three sprite rows are dropped and writing
        // begins at grid row 1.
        if (startY <= 0) {
            int shift = 1 - startY;
            height -= shift;
            srcPos += shift * width;
            dstPos += shift * paddedWidth;
            startY = 1;
        }

        // Trims rows at or past paddedHeight-1, the bottom border. Example: paddedHeight 258,
        // startY 250 and height 10 give 260 >= 258, so height drops by 3 to 7 and rows 250..256
        // are written.
        if (startY + height >= paddedHeight) {
            height -= startY + height + 1 - paddedHeight;
        }

        // Both positions move right by shift. Both skips grow by shift because each row now writes
        // shift fewer bytes but must still reach the next row's start. Example: startX -2 gives
        // shift 3, so the first three bytes of every sprite row are passed over.
        if (startX <= 0) {
            int shift = 1 - startX;
            width -= shift;
            srcPos += shift;
            dstPos += shift;
            srcSkip += shift;
            dstSkip += shift;
            startX = 1;
        }

        // The right clip only shortens rows; positions stay put, and the dropped bytes go into
        // both skips so row starts stay aligned.
        if (startX + width >= paddedWidth) {
            int shift = startX + width + 1 - paddedWidth;
            width -= shift;
            srcSkip += shift;
            dstSkip += shift;
        }

        // A sprite lying wholly outside the interior ends with width or height at or below zero
        // and changes nothing. markBlocksDirty receives the clipped rectangle in padded
        // coordinates.
        if (width > 0 && height > 0) {
            addBytes(bytes, spr.bytes, srcPos, dstPos, width, height, dstSkip, srcSkip);
            markBlocksDirty(startX, startY, width, height);
        }
    }

    /**
     * Replaces blocks with a fresh array and builds one TerrainBlock per slot. Each block's
     * overlay origin is bx*128+1, by*128+1, so block areas are 128 cells square and start just
     * inside the border; for example, block (2, 0) starts at padded column 257, row 1.
     */
    void initBlocks() {
        blocks = new TerrainBlock[blockCountX][blockCountY];

        for (int by = 0; by < blockCountY; by++) {
            for (int bx = 0; bx < blockCountX; bx++) {
                blocks[bx][by] = new TerrainBlock(
                        context,
                        this,
                        source,
                        bx, by,
                        blockShift,
                        bx * 128 + 1,
                        by * 128 + 1
                );
                // Blocks without any geometry are not kept
                if (blocks[bx][by].indexCount == 0) {
                    blocks[bx][by] = null;
                }
            }
        }
    }

    /**
     * Draws the blocks that hold at least one visible tile within radius of (centerX, centerY).
     * visible is indexed [x - centerX + radius][y - centerY + radius], so it needs at least
     * 2*radius+1 entries in each dimension; tiles outside that window count as not visible and are
     * never looked up.
     */
    void render(
            RenderModeBase mode,
            int centerX,
            int centerY,
            int radius,
            boolean[][] visible,
            boolean perBlock
    ) {
        // Render state is switched off here and back on at the end; both branches below fall
        // through to the closing call.
        this.context.setRenderState(false);

        // Texture scale per unit is 1/(scaleFactor*128); with scaleFactor 2, scale is 1/256.
        float scale = 1.0F / (float) (this.context.scaleFactor * 128);

        if (perBlock) {
            for (int by = 0; by < this.blockCountY; by++) {
                // Shift binds looser than +, so by + 1 << blockShift means (by+1) << blockShift.
                // With blockShift 4, block row 2 covers tile rows 32 through 47.
                int startY = by << this.blockShift;
                int endY = by + 1 << this.blockShift;

                for (int bx = 0; bx < this.blockCountX; bx++) {
                    if (this.blocks[bx][by] != null) {
                        int startX = bx << this.blockShift;
                        int endX = bx + 1 << this.blockShift;

                        // Draw the block once if any of its tiles is visible
                        search:
                        for (int x = startX; x < endX; x++) {
                            // Testing x first lets a column outside the radius skip its whole y
                            // loop.
                            if (x - centerX >= -radius && x - centerX <= radius) {
                                for (int y = startY; y < endY; y++) {
                                    if (y - centerY >= -radius && y - centerY <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        // In a column-major 4x4 layout, entries 12 and 13 are the
                                        // x and y translation, so after scaling, each block's
                                        // texture coordinates are offset by minus its block
                                        // indices.
                                        mode.textureMatrix.setScale(scale, scale, 1.0F, 1.0F);
                                        mode.textureMatrix.values[12] = (float) (-bx);
                                        mode.textureMatrix.values[13] = (float) (-by);
                                        this.blocks[bx][by].render(mode);
                                        // One visible tile is enough; the labelled break ends both
                                        // loops so the block is drawn only once.
                                        break search;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else {
            // Collect the indices of all visible tiles into one buffer, counted per block
            int[] counts = new int[this.blockCountY * this.blockCountX];
            // clear() on a ByteBuffer resets its position to zero, so position() afterwards is
            // exactly the number of bytes this call wrote.
            ByteBuffer buffer = this.context.scratchBuffer;
            buffer.clear();
            // index here and counter later walk blocks in the same by-then-bx order, which keeps
            // each counts entry paired with the right block and the right slice of the index
            // buffer.
            int index = 0;

            for (int by = 0; by < this.blockCountY; by++) {
                int startY = by << this.blockShift;
                int endY = by + 1 << this.blockShift;

                for (int bx = 0; bx < this.blockCountX; bx++) {
                    TerrainBlock block = this.blocks[bx][by];
                    int count = 0;

                    if (block != null) {
                        int startX = bx << this.blockShift;
                        int endX = bx + 1 << this.blockShift;

                        for (int y = startY; y < endY; y++) {
                            if (y - centerY >= -radius && y - centerY <= radius) {
                                // Index of this block's first tile in row y of tileIndices, which
                                // is laid out row by row with the same width product the
                                // constructor uses. cell then advances once per x, including for
                                // tiles that fail the tests, so it stays in step with x.
                                int cell = y * (this.source.width * 850950353) + startX;

                                for (int x = startX; x < endX; x++) {
                                    if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        // A tile with a null array adds nothing. Each short is one
                                        // index, so count is measured in indices, not bytes.
                                        short[] shorts = this.source.tileIndices[cell];
                                        if (shorts != null) {
                                            for (int k = 0; k < shorts.length; k++) {
                                                buffer.putShort(shorts[k]);
                                                count++;
                                            }
                                        }
                                    }
                                    cell++;
                                }
                            }
                        }
                    }

                    // A zero is also stored for null blocks, so counts has one entry per block
                    // slot, in step with the draw loop.
                    counts[index] = count;
                    index++;
                }
            }

            // When no tile is visible, nothing is uploaded and no draw is made.
            if (buffer.position() != 0) {
                int size = buffer.position();
                // Each short index takes two bytes, giving size/2 entries. upload then passes the
                // same byte count, read from context.scratchAddress.
                IndexBuffer buf = this.context.createIndexBuffer(size / 2);
                buf.upload(0, size, this.context.scratchAddress);

                // offset counts the indices already used in buf, so each drawn block starts where
                // the previous one ended.
                int offset = 0;
                int counter = 0;

                for (int by = 0; by < this.blockCountY; by++) {
                    for (int bx = 0; bx < this.blockCountX; bx++) {
                        if (counts[counter] != 0) {
                            mode.textureMatrix.setScale(scale, scale, 1.0F, 1.0F);
                            mode.textureMatrix.values[12] = (float) (-bx);
                            mode.textureMatrix.values[13] = (float) (-by);
                            // Passes counts/3 as the number of triangles. Example: two tiles with
                            // six indices each give a count of 12, which is four triangles, and
                            // the next block's offset grows by 12.
                            this.blocks[bx][by].renderIndexed(mode, buf, offset, counts[counter] / 3);
                            offset += counts[counter];
                        }

                        counter++;
                    }
                }
            }
        }

        this.context.setRenderState(true);
    }

    /**
     * Runs the same clipping and add as addSprite, so despite its name the rectangle is bounded to
     * the interior just as it is there.
     */
    void addSpriteUnchecked(MaskBuffer sprite, int x, int y) {
        ByteOverlaySprite spr = (ByteOverlaySprite) sprite;

        int startX = x + (spr.originX + 1);
        int startY = y + (spr.originY + 1);
        int dstPos = startX + startY * paddedWidth;
        int srcPos = 0;
        int height = spr.height;
        int width = spr.width;
        int dstSkip = paddedWidth - width;
        int srcSkip = 0;

        if (startY <= 0) {
            int shift = 1 - startY;
            height -= shift;
            srcPos += shift * width;
            dstPos += shift * paddedWidth;
            startY = 1;
        }

        if (startY + height >= paddedHeight) {
            height -= startY + height + 1 - paddedHeight;
        }

        if (startX <= 0) {
            int shift = 1 - startX;
            width -= shift;
            srcPos += shift;
            dstPos += shift;
            srcSkip += shift;
            dstSkip += shift;
            startX = 1;
        }

        if (startX + width >= paddedWidth) {
            int shift = startX + width + 1 - paddedWidth;
            width -= shift;
            srcSkip += shift;
            dstSkip += shift;
        }

        // As in addSprite, a fully clipped sprite leaves the grid and the blocks untouched.
        if (width > 0 && height > 0) {
            addBytes(bytes, spr.bytes, srcPos, dstPos, width, height, dstSkip, srcSkip);
            markBlocksDirty(startX, startY, width, height);
        }
    }

    // Samples every step-th byte of the area (and the last one of each row); true if any sample is zero
    static final boolean hasClearEdge(byte[] data, int pos, int width, int height, int stride, int step) {
        // pad is how far the sampling loop overshoots the row end, ceil(width/step)*step - width.
        // Example with width 10 and step 8: rem is 2, so pad is 6.
        int rem = width % step;
        int pad;
        if (rem != 0) {
            pad = step - rem;
        } else {
            pad = 0;
        }
        // The counters count up from negative values to zero: ceil(height/step) sampled rows and
        // ceil(width/step) samples per row. With width 10, height 10 and step 8, both are 2, so
        // rows 0 and 8 and columns 0 and 8 are read.
        int rowStart = -((height + step - 1) / step);
        int colStart = -((width + step - 1) / step);

        for (int row = rowStart; row < 0; row++) {
            for (int col = colStart; col < 0; col++) {
                if (data[pos] == 0) {
                    return true;
                }
                pos += step;
            }
            // After the inner loop, pos is ceil(width/step)*step past the row start. Taking away
            // pad lands exactly width past it, so col - 1 is the row's last byte (column 9 in the
            // example).
            int col = pos - pad;
            if (data[col - 1] == 0) {
                return true;
            }
            // stride must carry the position from one row's end to the start of the next sampled
            // row; hasClearEdgeAt passes a value that moves down step rows.
            pos = col + stride;
        }

        return false;
    }

    /**
     * Clips the sprite rectangle just as addSprite does, then samples the grid there every 8 cells
     * in each direction. A fully clipped sprite returns false.
     */
    boolean hasClearEdgeAt(MaskBuffer sprite, int x, int y) {
        ByteOverlaySprite spr = (ByteOverlaySprite) sprite;

        int startX = x + (spr.originX + 1);
        int startY = y + (spr.originY + 1);
        // Only the grid position is tracked; no sprite bytes are read, so there is no srcPos or
        // srcSkip.
        int pos = startX + startY * paddedWidth;
        int height = spr.height;
        int width = spr.width;
        int skip = paddedWidth - width;

        if (startY <= 0) {
            int shift = 1 - startY;
            height -= shift;
            pos += shift * paddedWidth;
            startY = 1;
        }

        if (startY + height >= paddedHeight) {
            height -= startY + height + 1 - paddedHeight;
        }

        if (startX <= 0) {
            int shift = 1 - startX;
            width -= shift;
            pos += shift;
            skip += shift;
            startX = 1;
        }

        if (startX + width >= paddedWidth) {
            int shift = startX + width + 1 - paddedWidth;
            width -= shift;
            skip += shift;
        }

        if (width > 0 && height > 0) {
            int step = 8;
            // skip takes pos from one row's end to the next row's start, and seven more rows make
            // the jump land eight rows down. Example with paddedWidth 258 and width 10: skip is
            // 248, tail is 248 + 7*258 = 2054, and 10 + 2054 = 8*258.
            int tail = skip + (step - 1) * paddedWidth;
            return hasClearEdge(bytes, pos, width, height, tail, step);
        }

        return false;
    }

    /**
     * Adds height rows of width source bytes into dst, row by row, with the same steps as
     * addBytes. The byte compound assignment wraps, so 100 + 100 stores -56.
     */
    static final void addBytesUnrolled(byte[] dst, byte[] src, int srcPos, int dstPos, int width, int height, int dstSkip, int srcSkip) {
        // Negative counters give width>>2 groups of four plus width&3 single bytes; width 10 gives
        // two groups and two singles.
        int quarters = -(width >> 2);
        int remainder = -(width & 3);

        for (int row = -height; row < 0; row++) {
            for (int col = quarters; col < 0; col++) {
                int d0 = dstPos++;
                dst[d0] += src[srcPos++];
                int d1 = dstPos++;
                dst[d1] += src[srcPos++];
                int d2 = dstPos++;
                dst[d2] += src[srcPos++];
                int d3 = dstPos++;
                dst[d3] += src[srcPos++];
            }

            for (int col = remainder; col < 0; col++) {
                int d0 = dstPos++;
                dst[d0] += src[srcPos++];
            }

            // After width bytes, each skip moves its position to the start of that array's next
            // row.
            dstPos += dstSkip;
            srcPos += srcSkip;
        }
    }

    /**
     * Sums each sprite byte into its grid cell with wrap-around on overflow. Width or height of
     * zero runs no loop and changes nothing.
     */
    static final void addBytes(byte[] dst, byte[] src, int srcPos, int dstPos, int width, int height, int dstSkip, int srcSkip) {
        int quarters = -(width >> 2);
        int remainder = -(width & 3);

        for (int row = -height; row < 0; row++) {
            for (int col = quarters; col < 0; col++) {
                int d0 = dstPos++;
                // Four adds per pass cut loop overhead; each cell is touched once per call, so the
                // order of the adds does not change the result.
                dst[d0] += src[srcPos++];
                int d1 = dstPos++;
                dst[d1] += src[srcPos++];
                int d2 = dstPos++;
                dst[d2] += src[srcPos++];
                int d3 = dstPos++;
                dst[d3] += src[srcPos++];
            }

            for (int col = remainder; col < 0; col++) {
                int d0 = dstPos++;
                dst[d0] += src[srcPos++];
            }

            // dstSkip carries the grid position across the rest of the padded row; srcSkip is
            // non-zero only when the sprite was clipped on the left or right.
            dstPos += dstSkip;
            srcPos += srcSkip;
        }
    }

    /**
     * Undoes addBytes: in wrapping byte arithmetic, subtracting the same sprite at the same place
     * restores each cell exactly. Example: 100 + 100 stores -56, and -56 - 100 gives back 100.
     */
    static final void subtractBytes(byte[] dst, byte[] src, int srcPos, int dstPos, int width, int height, int dstSkip, int srcSkip) {
        int quarters = -(width >> 2);
        int remainder = -(width & 3);

        for (int row = -height; row < 0; row++) {
            for (int col = quarters; col < 0; col++) {
                int d0 = dstPos++;
                dst[d0] -= src[srcPos++];
                int d1 = dstPos++;
                dst[d1] -= src[srcPos++];
                int d2 = dstPos++;
                dst[d2] -= src[srcPos++];
                int d3 = dstPos++;
                dst[d3] -= src[srcPos++];
            }

            for (int col = remainder; col < 0; col++) {
                int d0 = dstPos++;
                dst[d0] -= src[srcPos++];
            }

            // Row stepping matches addBytes exactly, so the same clipped arguments address the
            // same cells.
            dstPos += dstSkip;
            srcPos += srcSkip;
        }
    }

    /**
     * Sizes the grid and the block layout from the mesh. It reads context.overlayShift, so that
     * value must already be set on the context.
     */
    TerrainOverlay(GlToolkit context, TerrainMesh source) {
        this.context = context;
        this.source = source;
        // Cells across come from multiplying the mesh's width and tile size fields, each taken
        // with its fixed multiplier as written, shifting right by overlayShift, and adding two
        // border cells. Example: a product of 1024 with overlayShift 2 gives 256 + 2 = 258.
        this.paddedWidth = 2 + (this.source.width * 850950353 * (this.source.tileSize * 1116828311) >> this.context.overlayShift);
        this.paddedHeight = 2 + (this.source.height * 1479505367 * (this.source.tileSize * 1116828311) >> this.context.overlayShift);
        this.bytes = new byte[this.paddedWidth * this.paddedHeight];
        // Combines 7, overlayShift and the mesh's tile shift term as written; the tiles along one
        // block side number 1 << blockShift.
        this.blockShift = 7 + this.context.overlayShift - this.source.tileShift * -825914069;
        // Counts whole blocks only, since the shift floors. With 1000 tiles and blockShift 4,
        // blockCountX is 62 and the last 8 tiles lie in no block.
        this.blockCountX = this.source.width * 850950353 >> this.blockShift;
        this.blockCountY = this.source.height * 1479505367 >> this.blockShift;
    }

    /**
     * Performs exactly the steps of render: the same visibility window, the same per-block or
     * batched drawing and the same render state bracket.
     */
    void renderAlt(
            RenderModeBase mode,
            int centerX,
            int centerY,
            int radius,
            boolean[][] visible,
            boolean perBlock
    ) {
        this.context.setRenderState(false);

        float scale = 1.0F / (float) (this.context.scaleFactor * 128);

        if (perBlock) {
            for (int by = 0; by < this.blockCountY; by++) {
                int startY = by << this.blockShift;
                int endY = by + 1 << this.blockShift;

                for (int bx = 0; bx < this.blockCountX; bx++) {
                    if (this.blocks[bx][by] != null) {
                        int startX = bx << this.blockShift;
                        int endX = bx + 1 << this.blockShift;

                        search:
                        for (int x = startX; x < endX; x++) {
                            if (x - centerX >= -radius && x - centerX <= radius) {
                                for (int y = startY; y < endY; y++) {
                                    // As in render, the visible array needs 2*radius+1 entries in
                                    // each dimension for these lookups to stay in range.
                                    if (y - centerY >= -radius && y - centerY <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        mode.textureMatrix.setScale(scale, scale, 1.0F, 1.0F);
                                        mode.textureMatrix.values[12] = (float) (-bx);
                                        mode.textureMatrix.values[13] = (float) (-by);
                                        this.blocks[bx][by].render(mode);
                                        break search;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else {
            int[] counts = new int[this.blockCountY * this.blockCountX];
            ByteBuffer buffer = this.context.scratchBuffer;
            // Clears the context's shared scratch buffer, the same buffer that render fills.
            buffer.clear();
            int index = 0;

            for (int by = 0; by < this.blockCountY; by++) {
                int startY = by << this.blockShift;
                int endY = by + 1 << this.blockShift;

                for (int bx = 0; bx < this.blockCountX; bx++) {
                    TerrainBlock block = this.blocks[bx][by];
                    int count = 0;

                    if (block != null) {
                        int startX = bx << this.blockShift;
                        int endX = bx + 1 << this.blockShift;

                        for (int y = startY; y < endY; y++) {
                            if (y - centerY >= -radius && y - centerY <= radius) {
                                int cell = y * (this.source.width * 850950353) + startX;

                                for (int x = startX; x < endX; x++) {
                                    if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        short[] shorts = this.source.tileIndices[cell];
                                        if (shorts != null) {
                                            for (int k = 0; k < shorts.length; k++) {
                                                buffer.putShort(shorts[k]);
                                                count++;
                                            }
                                        }
                                    }
                                    cell++;
                                }
                            }
                        }
                    }

                    counts[index] = count;
                    index++;
                }
            }

            if (buffer.position() != 0) {
                int size = buffer.position();
                IndexBuffer buf = this.context.createIndexBuffer(size / 2);
                buf.upload(0, size, this.context.scratchAddress);

                int offset = 0;
                int counter = 0;

                for (int by = 0; by < this.blockCountY; by++) {
                    for (int bx = 0; bx < this.blockCountX; bx++) {
                        if (counts[counter] != 0) {
                            mode.textureMatrix.setScale(scale, scale, 1.0F, 1.0F);
                            mode.textureMatrix.values[12] = (float) (-bx);
                            mode.textureMatrix.values[13] = (float) (-by);
                            // As in render, the offset is in indices and the third of the count is
                            // passed as the triangle count.
                            this.blocks[bx][by].renderIndexed(mode, buf, offset, counts[counter] / 3);
                            offset += counts[counter];
                        }

                        counter++;
                    }
                }
            }
        }

        this.context.setRenderState(true);
    }

    /**
     * Builds blocks the same way as initBlocks: a new array, blocks at bx*128+1 and by*128+1, and
     * empty blocks set to null. The previous array is replaced outright.
     */
    void rebuildBlocks() {
        this.blocks = new TerrainBlock[this.blockCountX][this.blockCountY];

        for (int by = 0; by < this.blockCountY; by++) {
            for (int bx = 0; bx < this.blockCountX; bx++) {
                this.blocks[bx][by] = new TerrainBlock(
                        this.context,
                        this,
                        this.source,
                        bx, by,
                        this.blockShift,
                        bx * 128 + 1,
                        by * 128 + 1
                );
                if (this.blocks[bx][by].indexCount == 0) {
                    this.blocks[bx][by] = null;
                }
            }
        }
    }

    /**
     * Takes a rectangle in padded coordinates and flags every non-null block it overlaps.
     * Subtracting 1 returns to interior coordinates, and >>7 divides by the 128-cell block side.
     * Example: x 1 and width 200 give blocks 0 through 199>>7 = 1.
     */
    void markBlocksDirty(int x, int y, int width, int height) {
        // Sprite edits may run before any block array exists; they then only change bytes.
        if (this.blocks == null) {
            return;
        }

        int minBx = x - 1 >> 7;
        // The last covered cell is x-1+width-1. The callers shown here pass width and height of at
        // least 1, so the maximum is never below the minimum.
        int maxBx = x - 1 + width - 1 >> 7;
        int minBy = y - 1 >> 7;
        int maxBy = y - 1 + height - 1 >> 7;

        for (int bx = minBx; bx <= maxBx; bx++) {
            TerrainBlock[] column = this.blocks[bx];

            for (int by = minBy; by <= maxBy; by++) {
                if (column[by] != null) {
                    // Only the flag is set here; nothing in this class reads it.
                    column[by].dirty = true;
                }
            }
        }
    }

    /**
     * Performs the same steps as render: the same window test on visible, per-block drawing or
     * batched indices, and the same bracket of setRenderState calls.
     */
    void renderSecond(
            RenderModeBase mode,
            int centerX,
            int centerY,
            int radius,
            boolean[][] visible,
            boolean perBlock
    ) {
        this.context.setRenderState(false);

        float scale = 1.0F / (float) (this.context.scaleFactor * 128);

        if (perBlock) {
            for (int by = 0; by < this.blockCountY; by++) {
                int startY = by << this.blockShift;
                int endY = by + 1 << this.blockShift;

                for (int bx = 0; bx < this.blockCountX; bx++) {
                    if (this.blocks[bx][by] != null) {
                        int startX = bx << this.blockShift;
                        int endX = bx + 1 << this.blockShift;

                        search:
                        for (int x = startX; x < endX; x++) {
                            if (x - centerX >= -radius && x - centerX <= radius) {
                                for (int y = startY; y < endY; y++) {
                                    if (y - centerY >= -radius && y - centerY <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        mode.textureMatrix.setScale(scale, scale, 1.0F, 1.0F);
                                        mode.textureMatrix.values[12] = (float) (-bx);
                                        mode.textureMatrix.values[13] = (float) (-by);
                                        this.blocks[bx][by].render(mode);
                                        break search;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else {
            int[] counts = new int[this.blockCountY * this.blockCountX];
            ByteBuffer buffer = this.context.scratchBuffer;
            buffer.clear();
            int index = 0;

            for (int by = 0; by < this.blockCountY; by++) {
                int startY = by << this.blockShift;
                int endY = by + 1 << this.blockShift;

                for (int bx = 0; bx < this.blockCountX; bx++) {
                    TerrainBlock block = this.blocks[bx][by];
                    int count = 0;

                    if (block != null) {
                        int startX = bx << this.blockShift;
                        int endX = bx + 1 << this.blockShift;

                        for (int y = startY; y < endY; y++) {
                            if (y - centerY >= -radius && y - centerY <= radius) {
                                // Same row-major tile index as in render; cell advances for every
                                // x so it stays in step.
                                int cell = y * (this.source.width * 850950353) + startX;

                                for (int x = startX; x < endX; x++) {
                                    if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        short[] shorts = this.source.tileIndices[cell];
                                        if (shorts != null) {
                                            for (int k = 0; k < shorts.length; k++) {
                                                buffer.putShort(shorts[k]);
                                                count++;
                                            }
                                        }
                                    }
                                    cell++;
                                }
                            }
                        }
                    }

                    counts[index] = count;
                    index++;
                }
            }

            if (buffer.position() != 0) {
                int size = buffer.position();
                IndexBuffer buf = this.context.createIndexBuffer(size / 2);
                buf.upload(0, size, this.context.scratchAddress);

                int offset = 0;
                int counter = 0;

                for (int by = 0; by < this.blockCountY; by++) {
                    for (int bx = 0; bx < this.blockCountX; bx++) {
                        if (counts[counter] != 0) {
                            mode.textureMatrix.setScale(scale, scale, 1.0F, 1.0F);
                            mode.textureMatrix.values[12] = (float) (-bx);
                            mode.textureMatrix.values[13] = (float) (-by);
                            // Draws this block's slice of the shared index buffer, starting offset
                            // indices in, with count/3 triangles.
                            this.blocks[bx][by].renderIndexed(mode, buf, offset, counts[counter] / 3);
                            offset += counts[counter];
                        }

                        counter++;
                    }
                }
            }
        }

        this.context.setRenderState(true);
    }

    /**
     * Mirrors addSprite: identical clipping, then subtractBytes, which undoes an earlier add of
     * the same sprite at the same (x, y).
     */
    void subtractSprite(MaskBuffer sprite, int x, int y) {
        ByteOverlaySprite spr = (ByteOverlaySprite) sprite;

        int startX = x + (spr.originX + 1);
        int startY = y + (spr.originY + 1);
        int dstPos = startX + startY * paddedWidth;
        int srcPos = 0;
        int height = spr.height;
        int width = spr.width;
        int dstSkip = paddedWidth - width;
        int srcSkip = 0;

        if (startY <= 0) {
            int shift = 1 - startY;
            height -= shift;
            srcPos += shift * width;
            dstPos += shift * paddedWidth;
            startY = 1;
        }

        // Same bottom clip as addSprite, so a subtract covers exactly the cells the matching add
        // touched.
        if (startY + height >= paddedHeight) {
            height -= startY + height + 1 - paddedHeight;
        }

        // The left clip moves both positions and widens both skips by shift, exactly as for the
        // add, so the two stay cell-for-cell aligned.
        if (startX <= 0) {
            int shift = 1 - startX;
            width -= shift;
            srcPos += shift;
            dstPos += shift;
            srcSkip += shift;
            dstSkip += shift;
            startX = 1;
        }

        if (startX + width >= paddedWidth) {
            int shift = startX + width + 1 - paddedWidth;
            width -= shift;
            srcSkip += shift;
            dstSkip += shift;
        }

        if (width > 0 && height > 0) {
            subtractBytes(bytes, spr.bytes, srcPos, dstPos, width, height, dstSkip, srcSkip);
            markBlocksDirty(startX, startY, width, height);
        }
    }

    /**
     * Runs the same clipping and subtraction as subtractSprite, so despite its name the rectangle
     * is bounded to the interior.
     */
    void subtractSpriteUnchecked(MaskBuffer sprite, int x, int y) {
        ByteOverlaySprite spr = (ByteOverlaySprite) sprite;

        int startX = x + (spr.originX + 1);
        int startY = y + (spr.originY + 1);
        int dstPos = startX + startY * paddedWidth;
        int srcPos = 0;
        int height = spr.height;
        int width = spr.width;
        int dstSkip = paddedWidth - width;
        int srcSkip = 0;

        if (startY <= 0) {
            int shift = 1 - startY;
            height -= shift;
            srcPos += shift * width;
            dstPos += shift * paddedWidth;
            startY = 1;
        }

        if (startY + height >= paddedHeight) {
            height -= startY + height + 1 - paddedHeight;
        }

        if (startX <= 0) {
            int shift = 1 - startX;
            width -= shift;
            srcPos += shift;
            dstPos += shift;
            srcSkip += shift;
            dstSkip += shift;
            startX = 1;
        }

        if (startX + width >= paddedWidth) {
            int shift = startX + width + 1 - paddedWidth;
            width -= shift;
            srcSkip += shift;
            dstSkip += shift;
        }

        // A fully clipped sprite leaves the grid and the blocks untouched.
        if (width > 0 && height > 0) {
            subtractBytes(bytes, spr.bytes, srcPos, dstPos, width, height, dstSkip, srcSkip);
            markBlocksDirty(startX, startY, width, height);
        }
    }

    /**
     * Same as hasClearEdgeAt: clip to the interior, then sample every eighth row and column plus
     * the last cell of each sampled row.
     */
    boolean hasClearEdgeAtAlt(MaskBuffer sprite, int x, int y) {
        ByteOverlaySprite spr = (ByteOverlaySprite) sprite;

        int startX = x + (spr.originX + 1);
        int startY = y + (spr.originY + 1);
        int pos = startX + startY * paddedWidth;
        int height = spr.height;
        int width = spr.width;
        int skip = paddedWidth - width;

        if (startY <= 0) {
            int shift = 1 - startY;
            height -= shift;
            pos += shift * paddedWidth;
            startY = 1;
        }

        if (startY + height >= paddedHeight) {
            height -= startY + height + 1 - paddedHeight;
        }

        if (startX <= 0) {
            int shift = 1 - startX;
            width -= shift;
            pos += shift;
            skip += shift;
            startX = 1;
        }

        if (startX + width >= paddedWidth) {
            int shift = startX + width + 1 - paddedWidth;
            width -= shift;
            skip += shift;
        }

        if (width > 0 && height > 0) {
            int step = 8;
            // The same stride as in hasClearEdgeAt: the row gap plus seven full rows, so sampling
            // steps eight rows down.
            int tail = skip + (step - 1) * paddedWidth;
            return hasClearEdge(bytes, pos, width, height, tail, step);
        }

        return false;
    }

    /**
     * Another copy of subtractSprite's clip-then-subtract sequence, with dirty marking on the
     * clipped rectangle.
     */
    void subtractSpriteSecond(MaskBuffer sprite, int x, int y) {
        ByteOverlaySprite spr = (ByteOverlaySprite) sprite;

        int startX = x + (spr.originX + 1);
        int startY = y + (spr.originY + 1);
        int dstPos = startX + startY * paddedWidth;
        int srcPos = 0;
        int height = spr.height;
        int width = spr.width;
        int dstSkip = paddedWidth - width;
        int srcSkip = 0;

        if (startY <= 0) {
            int shift = 1 - startY;
            height -= shift;
            srcPos += shift * width;
            dstPos += shift * paddedWidth;
            startY = 1;
        }

        // Trims the rows that would reach the bottom border row, paddedHeight-1.
        if (startY + height >= paddedHeight) {
            height -= startY + height + 1 - paddedHeight;
        }

        if (startX <= 0) {
            int shift = 1 - startX;
            width -= shift;
            srcPos += shift;
            dstPos += shift;
            srcSkip += shift;
            dstSkip += shift;
            startX = 1;
        }

        if (startX + width >= paddedWidth) {
            int shift = startX + width + 1 - paddedWidth;
            width -= shift;
            srcSkip += shift;
            dstSkip += shift;
        }

        if (width > 0 && height > 0) {
            subtractBytes(bytes, spr.bytes, srcPos, dstPos, width, height, dstSkip, srcSkip);
            markBlocksDirty(startX, startY, width, height);
        }
    }

    /**
     * Same sampling check as hasClearEdgeAt, returning false when clipping leaves no area.
     */
    boolean hasClearEdgeAtSecond(MaskBuffer sprite, int x, int y) {
        ByteOverlaySprite spr = (ByteOverlaySprite) sprite;

        int startX = x + (spr.originX + 1);
        int startY = y + (spr.originY + 1);
        int pos = startX + startY * paddedWidth;
        int height = spr.height;
        int width = spr.width;
        int skip = paddedWidth - width;

        if (startY <= 0) {
            int shift = 1 - startY;
            height -= shift;
            pos += shift * paddedWidth;
            startY = 1;
        }

        if (startY + height >= paddedHeight) {
            height -= startY + height + 1 - paddedHeight;
        }

        if (startX <= 0) {
            int shift = 1 - startX;
            width -= shift;
            pos += shift;
            skip += shift;
            startX = 1;
        }

        if (startX + width >= paddedWidth) {
            int shift = startX + width + 1 - paddedWidth;
            width -= shift;
            skip += shift;
        }

        if (width > 0 && height > 0) {
            int step = 8;
            // Example with paddedWidth 258 and a clipped width of 6: skip is 252, and 6 + 252 +
            // 7*258 lands on row start + 8*258.
            int tail = skip + (step - 1) * paddedWidth;
            return hasClearEdge(bytes, pos, width, height, tail, step);
        }

        return false;
    }

    /**
     * Same clip-then-subtract sequence as subtractSprite; the clip bounds keep every write inside
     * the interior.
     */
    void subtractSpriteThird(MaskBuffer sprite, int x, int y) {
        ByteOverlaySprite spr = (ByteOverlaySprite) sprite;

        int startX = x + (spr.originX + 1);
        int startY = y + (spr.originY + 1);
        int dstPos = startX + startY * paddedWidth;
        int srcPos = 0;
        int height = spr.height;
        int width = spr.width;
        int dstSkip = paddedWidth - width;
        int srcSkip = 0;

        if (startY <= 0) {
            int shift = 1 - startY;
            height -= shift;
            srcPos += shift * width;
            dstPos += shift * paddedWidth;
            startY = 1;
        }

        if (startY + height >= paddedHeight) {
            height -= startY + height + 1 - paddedHeight;
        }

        if (startX <= 0) {
            int shift = 1 - startX;
            width -= shift;
            srcPos += shift;
            dstPos += shift;
            srcSkip += shift;
            dstSkip += shift;
            startX = 1;
        }

        if (startX + width >= paddedWidth) {
            int shift = startX + width + 1 - paddedWidth;
            width -= shift;
            srcSkip += shift;
            dstSkip += shift;
        }

        if (width > 0 && height > 0) {
            subtractBytes(bytes, spr.bytes, srcPos, dstPos, width, height, dstSkip, srcSkip);
            // Marks the blocks under the clipped area, in padded coordinates, as markBlocksDirty
            // expects.
            markBlocksDirty(startX, startY, width, height);
        }
    }

    /**
     * Same block range computation as markBlocksDirty: padded coordinates minus one, shifted right
     * by 7, with null blocks skipped.
     */
    void markBlocksDirtyAlt(int x, int y, int width, int height) {
        if (this.blocks == null) {
            return;
        }

        int minBx = x - 1 >> 7;
        int maxBx = x - 1 + width - 1 >> 7;
        int minBy = y - 1 >> 7;
        int maxBy = y - 1 + height - 1 >> 7;

        for (int bx = minBx; bx <= maxBx; bx++) {
            TerrainBlock[] column = this.blocks[bx];

            for (int by = minBy; by <= maxBy; by++) {
                if (column[by] != null) {
                    column[by].dirty = true;
                }
            }
        }
    }

    /**
     * Builds blocks the same way as initBlocks, replacing the whole array and keeping only blocks
     * that have indices.
     */
    void resetBlocks() {
        this.blocks = new TerrainBlock[this.blockCountX][this.blockCountY];

        for (int by = 0; by < this.blockCountY; by++) {
            for (int bx = 0; bx < this.blockCountX; bx++) {
                this.blocks[bx][by] = new TerrainBlock(
                        this.context,
                        this,
                        this.source,
                        bx, by,
                        this.blockShift,
                        bx * 128 + 1,
                        by * 128 + 1
                );
                if (this.blocks[bx][by].indexCount == 0) {
                    this.blocks[bx][by] = null;
                }
            }
        }
    }

    /**
     * Same wrapping byte add as addBytes: width&3 leftover bytes after the groups of four, then
     * both skips applied per row.
     */
    static final void addBytesCopy(byte[] dst, byte[] src, int srcPos, int dstPos, int width, int height, int dstSkip, int srcSkip) {
        int quarters = -(width >> 2);
        int remainder = -(width & 3);

        for (int row = -height; row < 0; row++) {
            for (int col = quarters; col < 0; col++) {
                int d0 = dstPos++;
                dst[d0] += src[srcPos++];
                int d1 = dstPos++;
                dst[d1] += src[srcPos++];
                int d2 = dstPos++;
                dst[d2] += src[srcPos++];
                int d3 = dstPos++;
                dst[d3] += src[srcPos++];
            }

            for (int col = remainder; col < 0; col++) {
                int d0 = dstPos++;
                dst[d0] += src[srcPos++];
            }

            dstPos += dstSkip;
            srcPos += srcSkip;
        }
    }

    /**
     * Same wrapping byte add as addBytes, stepping rows with the given skips.
     */
    static final void addBytesCopy2(byte[] dst, byte[] src, int srcPos, int dstPos, int width, int height, int dstSkip, int srcSkip) {
        int quarters = -(width >> 2);
        int remainder = -(width & 3);

        for (int row = -height; row < 0; row++) {
            for (int col = quarters; col < 0; col++) {
                int d0 = dstPos++;
                dst[d0] += src[srcPos++];
                int d1 = dstPos++;
                dst[d1] += src[srcPos++];
                int d2 = dstPos++;
                dst[d2] += src[srcPos++];
                int d3 = dstPos++;
                dst[d3] += src[srcPos++];
            }

            for (int col = remainder; col < 0; col++) {
                int d0 = dstPos++;
                dst[d0] += src[srcPos++];
            }

            dstPos += dstSkip;
            srcPos += srcSkip;
        }
    }

    /**
     * Same wrapping subtract as subtractBytes; applying it after an add with equal arguments
     * restores the cells.
     */
    static final void subtractBytesCopy(byte[] dst, byte[] src, int srcPos, int dstPos, int width, int height, int dstSkip, int srcSkip) {
        int quarters = -(width >> 2);
        int remainder = -(width & 3);

        for (int row = -height; row < 0; row++) {
            for (int col = quarters; col < 0; col++) {
                int d0 = dstPos++;
                dst[d0] -= src[srcPos++];
                int d1 = dstPos++;
                dst[d1] -= src[srcPos++];
                int d2 = dstPos++;
                dst[d2] -= src[srcPos++];
                int d3 = dstPos++;
                dst[d3] -= src[srcPos++];
            }

            for (int col = remainder; col < 0; col++) {
                int d0 = dstPos++;
                dst[d0] -= src[srcPos++];
            }

            dstPos += dstSkip;
            srcPos += srcSkip;
        }
    }

    /**
     * Same sampling as hasClearEdge: every step-th cell of every step-th row, plus each sampled
     * row's last cell, returning true at the first zero.
     */
    static final boolean hasClearEdgeCopy(byte[] data, int pos, int width, int height, int stride, int step) {
        int rem = width % step;
        int pad;
        if (rem != 0) {
            pad = step - rem;
        } else {
            pad = 0;
        }
        int rowStart = -((height + step - 1) / step);
        int colStart = -((width + step - 1) / step);

        for (int row = rowStart; row < 0; row++) {
            for (int col = colStart; col < 0; col++) {
                if (data[pos] == 0) {
                    return true;
                }
                pos += step;
            }
            int col = pos - pad;
            if (data[col - 1] == 0) {
                return true;
            }
            // As in hasClearEdge, the next sampled row starts at the row end plus stride.
            pos = col + stride;
        }

        return false;
    }

    /**
     * Same sampling as hasClearEdge; with step 8 and width 8, pad is 0 and the last-cell check
     * rereads column 7.
     */
    static final boolean hasClearEdgeCopy2(byte[] data, int pos, int width, int height, int stride, int step) {
        int rem = width % step;
        int pad;
        if (rem != 0) {
            pad = step - rem;
        } else {
            pad = 0;
        }
        int rowStart = -((height + step - 1) / step);
        int colStart = -((width + step - 1) / step);

        for (int row = rowStart; row < 0; row++) {
            for (int col = colStart; col < 0; col++) {
                if (data[pos] == 0) {
                    return true;
                }
                pos += step;
            }
            // Takes pos back by pad so that col - 1 is the last cell of the row.
            int col = pos - pad;
            if (data[col - 1] == 0) {
                return true;
            }
            pos = col + stride;
        }

        return false;
    }
}
