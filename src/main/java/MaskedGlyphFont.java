/**
 * Draws glyphs from per-character byte masks into a SoftwareRenderer pixel buffer, clipped to the
 * surface's clip rectangle. Each mask is row-major with glyphWidths[c] bytes per row, and a
 * nonzero byte marks a covered pixel.
 */
public class MaskedGlyphFont extends Hud {
    /**
     * Renderer whose pixels, width and clip fields are read on every draw. Each draw method
     * returns at once while its pixel array is null.
     */
    SoftwareRenderer surface;
    /**
     * One coverage mask per glyph, indexed directly by the char being drawn. A char at or past the
     * array length throws ArrayIndexOutOfBoundsException. Each mask is walked row by row,
     * glyphWidths[c] bytes per row.
     */
    byte[][] glyphMasks;
    /**
     * Full mask width of each glyph. Besides sizing the drawn rectangle, it is the srcStride the
     * shape-restricted methods use to step over mask rows that lie above the shape.
     */
    int[] glyphWidths;
    int[] glyphHeights;
    /**
     * Added to the pen y (and the next field to the pen x) to give the glyph's top-left corner
     * before clipping.
     */
    int[] glyphOffsetY;
    int[] glyphOffsetX;

    /**
     * Draws one glyph with its pen at (x, y). It shifts the glyph rectangle by the glyph offsets,
     * clips it against all four clip edges, then passes the window that is left to fillMaskRect
     * when the colour is fully opaque and to blendMaskRect when it is translucent. A colour whose
     * alpha byte is zero draws nothing, and flag is not read.
     */
    @Override
    void drawGlyph(char c, int x, int y, int colour, boolean flag) {
        if (this.surface.pixels == null)
            return;
        int drawX = x + this.glyphOffsetX[c];
        int drawY = y + this.glyphOffsetY[c];
        int width = this.glyphWidths[c];
        int height = this.glyphHeights[c];
        // Pixels per destination row. dstOffset is the linear index of the glyph's top-left pixel.
        // dstSkip moves from the end of one drawn row to the start of the next.
        int stride = 1134130981 * this.surface.width;
        int dstOffset = drawX + stride * drawY;
        int dstSkip = stride - width;
        // Both start at zero because an unclipped mask row is exactly width bytes, so mask rows
        // follow each other with no gap.
        int srcSkip = 0;
        int srcOffset = 0;
        // Top clip. Example: drawY -3, top edge 0, a 10-row glyph. clipped is 3, height becomes 7
        // and drawY becomes 0. srcOffset moves down 3 * width mask bytes and dstOffset moves down
        // 3 * stride pixels.
        if (drawY < -802247017 * this.surface.clipTop) {
            int clipped = -802247017 * this.surface.clipTop - drawY;
            height -= clipped;
            drawY = this.surface.clipTop * -802247017;
            srcOffset += width * clipped;
            dstOffset += stride * clipped;
        }
        // The bottom clip only shortens the height, so the start offsets stay where the top clip
        // left them.
        if (height + drawY > 227738345 * this.surface.clipBottom)
            height -= drawY + height - 227738345 * this.surface.clipBottom;
        // Left clip. Example: drawX -2, left edge 0, width 8. width becomes 6 and both offsets
        // start two columns in. Both skips grow by 2, so after six drawn pixels the mask jumps the
        // 2 trimmed bytes to the next row's start, and the destination returns to the same column
        // one row down.
        if (drawX < this.surface.clipLeft * 1932310055) {
            int clipped = 1932310055 * this.surface.clipLeft - drawX;
            width -= clipped;
            drawX = this.surface.clipLeft * 1932310055;
            srcOffset += clipped;
            dstOffset += clipped;
            srcSkip += clipped;
            dstSkip += clipped;
        }
        // The right clip trims columns from the end of each row. The trimmed count goes into the
        // skips, not the start offsets, because the rows still begin at the same column.
        if (drawX + width > 2067650147 * this.surface.clipRight) {
            int clipped = drawX + width - 2067650147 * this.surface.clipRight;
            width -= clipped;
            srcSkip += clipped;
            dstSkip += clipped;
        }
        // A glyph wholly outside the clip rectangle ends with a zero or negative width or height,
        // and is dropped here before any pixel is touched.
        if (width <= 0 || height <= 0)
            return;
        // Fully opaque colours are written directly; translucent ones are blended.
        if ((colour & ~0xffffff) == -16777216)
            fillMaskRect(this.glyphMasks[c], this.surface.pixels,
                    colour, srcOffset, dstOffset, width, height, dstSkip, srcSkip);
        else if ((colour & ~0xffffff) != 0)
            blendMaskRect(this.glyphMasks[c], this.surface.pixels,
                    colour, srcOffset, dstOffset, width, height, dstSkip, srcSkip);
    }

    /**
     * Blends the clipped mask window only where it overlaps a scanline shape placed at (maskX,
     * maskY). Rows outside the shape's vertical range are never visited, and each visited row
     * draws only the columns inside that row's span. Every row, drawn or skipped, moves srcOffset
     * and dstOffset by exactly width plus the skip, which keeps the next row aligned.
     */
    void drawShadowSpriteAlpha(byte[] mask, int[] pixels, int colour, int srcOffset,
            int dstOffset, int width, int height, int dstSkip, int srcSkip,
            int drawX, int drawY, int srcStride, SpriteMask source,
            int maskX, int maskY) {
        // The cast needs the shape to be a ScanlineTextureSource; any other SpriteMask throws
        // ClassCastException. rowOffsets[i] and rowWidths[i] give the start column (relative to
        // maskX) and the length of shape row maskY + i.
        ScanlineTextureSource scanlines = (ScanlineTextureSource) source;
        int[] rowOffsets = scanlines.rowOffsets;
        int[] rowWidths = scanlines.rowWidths;
        // drawX measured from the left clip edge. This value, not drawX itself, is compared below
        // with each shape row's start.
        int relX = drawX - this.surface.clipLeft * 1932310055;
        int startRow = drawY;
        // Rows above the shape are skipped in one step. Example: drawY 5 and maskY 8 start at row
        // 8, moving dstOffset down 3 destination rows and srcOffset down 3 mask rows. srcStride,
        // the full mask width, is used for the mask.
        if (maskY > startRow) {
            startRow = maskY;
            dstOffset += (maskY - drawY) * (1134130981 * this.surface.width);
            srcOffset += (maskY - drawY) * srcStride;
        }
        int endRow;
        // The loop ends at the lower of the glyph bottom and the shape bottom. Example: maskY 8
        // with 4 shape rows, and drawY 5 with height 10, gives min(12, 15) = 12. A shape wholly
        // above or below the glyph makes the loop run zero times.
        if (rowOffsets.length + maskY < drawY + height)
            endRow = rowOffsets.length + maskY;
        else
            endRow = height + drawY;
        // The unsigned shift gives alpha in 0..255. invAlpha weights the existing pixel, so the
        // two weights always sum to 255.
        int alpha = colour >>> 24;
        int invAlpha = 255 - alpha;
        for (int row = startRow; row < endRow; row++) {
            int rowStart = maskX + rowOffsets[row - maskY];
            int rowWidth = rowWidths[row - maskY];
            int span = width;
            // Here the shape row begins left of relX, so its first hidden columns fall before the
            // window and only rowWidth - hidden of it can overlap. If none overlaps, the whole row
            // is stepped over.
            if (relX > rowStart) {
                int hidden = relX - rowStart;
                if (hidden >= rowWidth) {
                    srcOffset += srcSkip + width;
                    dstOffset += dstSkip + width;
                    continue;
                }
                rowWidth -= hidden;
            } else {
                // Here the shape row begins at or right of relX, so the first gap columns are
                // stepped over in both buffers. Example: width 8, relX 10 and rowStart 12 give gap
                // 2 and span 6. If the gap covers the whole width, the row is skipped.
                int gap = rowStart - relX;
                if (gap >= width) {
                    srcOffset += width + srcSkip;
                    dstOffset += dstSkip + width;
                    continue;
                }
                srcOffset += gap;
                span -= gap;
                dstOffset += gap;
            }
            // rowWidth becomes the number of pixels to visit, capped by span, and remaining is the
            // trailing columns to step over. Continuing the example with a shape row 4 wide: 4
            // pixels are visited and remaining is 2, so the row uses 2 + 4 + 2 = 8 columns, which
            // equals width.
            int remaining = 0;
            if (span < rowWidth)
                rowWidth = span;
            else
                remaining = span - rowWidth;
            for (int col = -rowWidth; col < 0; col++) {
                if (mask[srcOffset++] != 0) {
                    // Red and blue are scaled in one multiply and green in another, so each
                    // product stays in its own byte lane. Example: colour 0x80FF0000 (alpha 128)
                    // scales red/blue to 0x7F800000, the mask keeps 0x7F000000, and the shift
                    // gives 0x7F0000.
                    int src
                            = ((alpha * (colour & 0xff00ff) & ~0xff00ff)
                               + (alpha * (colour & 0xff00) & 0xff0000)) >> 8;
                    // The existing pixel is scaled by invAlpha in the same two lanes and added to
                    // the scaled colour. A zero mask byte still advances dstOffset, so both
                    // buffers stay column-aligned.
                    int dst = pixels[dstOffset];
                    pixels[dstOffset++] = src
                                         + (((((dst & 0xff00ff) * invAlpha)
                                             & ~0xff00ff)
                                            + (((dst & 0xff00) * invAlpha)
                                               & 0xff0000)) >> 8);
                } else
                    dstOffset++;
            }
            // Steps over the trailing columns and the row skip, so each row's total advance is
            // width plus the skip.
            srcOffset += remaining + srcSkip;
            dstOffset += remaining + dstSkip;
        }
    }

    /**
     * Writes colour unblended into every pixel whose mask byte is nonzero, across a window of
     * height rows and width columns. Each row is unrolled in blocks of four with the remainder
     * done after; for example, width 7 gives one block and three leftover pixels.
     */
    void fillMaskRect(byte[] mask, int[] pixels, int colour, int srcOffset, int dstOffset,
            int width, int height, int dstSkip, int srcSkip) {
        // Both counts are kept negative and counted up to zero. Width 0 gives no blocks and no
        // leftover, so only the skips are applied.
        int blocks = -(width >> 2);
        int leftover = -(width & 0x3);
        for (int row = -height; row < 0; row++) {
            for (int block = blocks; block < 0; block++) {
                // Each of the four steps reads one mask byte and moves both offsets by one,
                // whether or not the pixel is written.
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
            }
            for (int col = leftover; col < 0; col++) {
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
            }
            // The skips carry the offsets from one row's last visited pixel to the next row's
            // first, including any columns trimmed by clipping.
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Blends colour into every covered pixel of the window using the colour's own alpha. Rows
     * advance as in fillMaskRect, but without unrolling.
     */
    void blendMaskRect(byte[] mask, int[] pixels, int colour, int srcOffset, int dstOffset,
            int width, int height, int dstSkip, int srcSkip) {
        // Alpha taken unsigned from the top byte of colour; invAlpha is the weight left for the
        // pixel already in the buffer.
        int alpha = colour >>> 24;
        int invAlpha = 255 - alpha;
        for (int row = -height; row < 0; row++) {
            for (int col = -width; col < 0; col++) {
                // A zero mask byte leaves the destination pixel untouched and only advances
                // dstOffset.
                if (mask[srcOffset++] != 0) {
                    // Red/blue and green channels are scaled separately by the alpha.
                    int src
                        = ((colour & 0xff00) * alpha & 0xff0000) + (((colour & 0xff00ff)
                                                                 * alpha)
                                                                & ~0xff00ff);
                    // The shift brings both scaled lanes down one byte, giving each channel times
                    // alpha divided by 256.
                    src >>= 8;
                    int dst = pixels[dstOffset];
                    // The existing pixel is scaled by invAlpha lane by lane in the same way,
                    // shifted down, and added to the scaled colour.
                    pixels[dstOffset++] = src + ((((dst & 0xff00) * invAlpha
                                                   & 0xff0000)
                                                  + (((dst & 0xff00ff)
                                                      * invAlpha)
                                                     & ~0xff00ff)) >> 8);
                } else
                    dstOffset++;
            }
            // Both buffers advance by their skips at the end of each row, so clipped columns are
            // passed over.
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Like drawGlyph, but limited to a scanline shape at (maskX, maskY). A null shape falls back
     * to drawGlyph. Otherwise the same clipping runs, and the window goes to fillSpriteRows for a
     * fully opaque colour and to blendSpriteRowsShifted for every other alpha, zero included. The
     * clipped drawX and drawY, and the full glyph width as the mask stride, are passed on so the
     * row walk can line the glyph up with the shape.
     */
    @Override
    void drawGlyphSprite(char c, int x, int y, int colour, boolean flag,
            SpriteMask source, int maskX, int maskY) {
        if (null == this.surface.pixels)
            return;
        if (source == null) {
            // The fallback gets the original pen position, since nothing has been offset or
            // clipped at this point.
            drawGlyph(c, x, y, colour, flag);
            return;
        }
        int drawX = x + this.glyphOffsetX[c];
        int drawY = y + this.glyphOffsetY[c];
        int width = this.glyphWidths[c];
        int height = this.glyphHeights[c];
        int stride = 1134130981 * this.surface.width;
        // Same start index as in drawGlyph: the row times the stride, plus the column.
        int dstOffset = drawY * stride + drawX;
        int dstSkip = stride - width;
        int srcSkip = 0;
        int srcOffset = 0;
        // Same top-edge clip as drawGlyph. drawY must end at the clipped top, because the row walk
        // compares it with maskY.
        if (drawY < -802247017 * this.surface.clipTop) {
            int clipped = -802247017 * this.surface.clipTop - drawY;
            height -= clipped;
            drawY = this.surface.clipTop * -802247017;
            srcOffset += width * clipped;
            dstOffset += stride * clipped;
        }
        if (drawY + height > 227738345 * this.surface.clipBottom)
            height -= drawY + height - this.surface.clipBottom * 227738345;
        // After this clip, drawX is the leftmost visible column. The row walk measures shape spans
        // from that column, either directly or relative to the left clip edge.
        if (drawX < this.surface.clipLeft * 1932310055) {
            int clipped = 1932310055 * this.surface.clipLeft - drawX;
            width -= clipped;
            drawX = 1932310055 * this.surface.clipLeft;
            srcOffset += clipped;
            dstOffset += clipped;
            srcSkip += clipped;
            dstSkip += clipped;
        }
        if (drawX + width > 2067650147 * this.surface.clipRight) {
            int clipped = drawX + width - this.surface.clipRight * 2067650147;
            width -= clipped;
            srcSkip += clipped;
            dstSkip += clipped;
        }
        if (width <= 0 || height <= 0)
            return;
        // Only an alpha byte of 255 selects the unblended fill.
        if (-16777216 == (colour & ~0xffffff))
            fillSpriteRows(this.glyphMasks[c], this.surface.pixels,
                    colour, srcOffset, dstOffset, width, height, dstSkip, srcSkip,
                    drawX, drawY, this.glyphWidths[c], source, maskX,
                    maskY);
        else
            blendSpriteRowsShifted(this.glyphMasks[c],
                    this.surface.pixels, colour, srcOffset, dstOffset, width,
                    height, dstSkip, srcSkip, drawX, drawY, this.glyphWidths[c],
                    source, maskX, maskY);
    }

    /**
     * Blended, shape-restricted row walk identical to drawShadowSpriteAlpha, with relX compared
     * against each shape row's start. That method's comments trace how the start row, end row and
     * per-row span are worked out.
     */
    void drawSpriteAlphaRows(byte[] mask, int[] pixels, int colour, int srcOffset,
            int dstOffset, int width, int height, int dstSkip, int srcSkip,
            int drawX, int drawY, int srcStride, SpriteMask source,
            int maskX, int maskY) {
        ScanlineTextureSource scanlines = (ScanlineTextureSource) source;
        int[] rowOffsets = scanlines.rowOffsets;
        int[] rowWidths = scanlines.rowWidths;
        // Measured from the left clip edge, as in the other blended walks.
        int relX = drawX - this.surface.clipLeft * 1932310055;
        int startRow = drawY;
        if (maskY > startRow) {
            startRow = maskY;
            dstOffset += (maskY - drawY) * (1134130981 * this.surface.width);
            srcOffset += (maskY - drawY) * srcStride;
        }
        int endRow;
        if (rowOffsets.length + maskY < drawY + height)
            endRow = rowOffsets.length + maskY;
        else
            endRow = height + drawY;
        int alpha = colour >>> 24;
        int invAlpha = 255 - alpha;
        // Each row indexes the shape arrays at row - maskY, which starts at zero or above because
        // startRow is never below maskY.
        for (int row = startRow; row < endRow; row++) {
            int rowStart = maskX + rowOffsets[row - maskY];
            int rowWidth = rowWidths[row - maskY];
            int span = width;
            if (relX > rowStart) {
                int hidden = relX - rowStart;
                if (hidden >= rowWidth) {
                    srcOffset += srcSkip + width;
                    dstOffset += dstSkip + width;
                    continue;
                }
                rowWidth -= hidden;
            } else {
                int gap = rowStart - relX;
                if (gap >= width) {
                    srcOffset += width + srcSkip;
                    dstOffset += dstSkip + width;
                    continue;
                }
                srcOffset += gap;
                span -= gap;
                dstOffset += gap;
            }
            int remaining = 0;
            if (span < rowWidth)
                rowWidth = span;
            else
                remaining = span - rowWidth;
            for (int col = -rowWidth; col < 0; col++) {
                if (mask[srcOffset++] != 0) {
                    int src
                            = ((alpha * (colour & 0xff00ff) & ~0xff00ff)
                               + (alpha * (colour & 0xff00) & 0xff0000)) >> 8;
                    int dst = pixels[dstOffset];
                    pixels[dstOffset++] = src
                                         + (((((dst & 0xff00ff) * invAlpha)
                                             & ~0xff00ff)
                                            + (((dst & 0xff00) * invAlpha)
                                               & 0xff0000)) >> 8);
                } else
                    dstOffset++;
            }
            srcOffset += remaining + srcSkip;
            dstOffset += remaining + dstSkip;
        }
    }

    /**
     * Same unrolled opaque fill as fillMaskRect: blocks of four pixels, then the leftover, with
     * both skips added at each row end.
     */
    void fillMaskRectCompact(byte[] mask, int[] pixels, int colour, int srcOffset,
            int dstOffset, int width, int height, int dstSkip, int srcSkip) {
        int blocks = -(width >> 2);
        int leftover = -(width & 0x3);
        for (int row = -height; row < 0; row++) {
            for (int block = blocks; block < 0; block++) {
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
            }
            for (int col = leftover; col < 0; col++) {
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
            }
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Opaque counterpart of the shape-restricted row walk: covered pixels receive colour
     * unblended. Unlike the blended walks, it compares drawX itself with each shape row's start,
     * not drawX measured from the left clip edge.
     */
    void fillSpriteMask(byte[] mask, int[] pixels, int colour, int srcOffset, int dstOffset,
            int width, int height, int dstSkip, int srcSkip, int drawX,
            int drawY, int srcStride, SpriteMask source, int maskX,
            int maskY) {
        ScanlineTextureSource scanlines = (ScanlineTextureSource) source;
        int[] rowOffsets = scanlines.rowOffsets;
        int[] rowWidths = scanlines.rowWidths;
        // startRow and endRow limit the loop to rows where both the glyph window and the shape
        // exist, as in the blended walks.
        int startRow = drawY;
        if (maskY > startRow) {
            startRow = maskY;
            dstOffset += (maskY - drawY) * (1134130981 * this.surface.width);
            srcOffset += (maskY - drawY) * srcStride;
        }
        int endRow;
        if (rowOffsets.length + maskY < drawY + height)
            endRow = maskY + rowOffsets.length;
        else
            endRow = height + drawY;
        for (int row = startRow; row < endRow; row++) {
            int rowStart = maskX + rowOffsets[row - maskY];
            int rowWidth = rowWidths[row - maskY];
            int span = width;
            // Same overlap split as the blended walks: hidden columns before the window shorten
            // the shape row, and a gap after the window's start is stepped over in both buffers.
            if (drawX > rowStart) {
                int hidden = drawX - rowStart;
                if (hidden >= rowWidth) {
                    srcOffset += srcSkip + width;
                    dstOffset += dstSkip + width;
                    continue;
                }
                rowWidth -= hidden;
            } else {
                int gap = rowStart - drawX;
                if (gap >= width) {
                    srcOffset += srcSkip + width;
                    dstOffset += dstSkip + width;
                    continue;
                }
                srcOffset += gap;
                span -= gap;
                dstOffset += gap;
            }
            int remaining = 0;
            if (span < rowWidth)
                rowWidth = span;
            else
                remaining = span - rowWidth;
            // Counts up from zero, where the blended walks count up from -rowWidth. Either way
            // rowWidth pixels are visited.
            for (int col = 0; col < rowWidth; col++) {
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
            }
            // Trailing columns plus the skip keep the per-row advance equal to width plus the
            // skip.
            srcOffset += remaining + srcSkip;
            dstOffset += remaining + dstSkip;
        }
    }

    /**
     * Same opaque shape-restricted walk as fillSpriteMask, comparing drawX directly with maskX
     * plus each row offset.
     */
    void fillSpriteMaskAlt(byte[] mask, int[] pixels, int colour, int srcOffset,
            int dstOffset, int width, int height, int dstSkip, int srcSkip,
            int drawX, int drawY, int srcStride, SpriteMask source,
            int maskX, int maskY) {
        ScanlineTextureSource scanlines = (ScanlineTextureSource) source;
        int[] rowOffsets = scanlines.rowOffsets;
        int[] rowWidths = scanlines.rowWidths;
        int startRow = drawY;
        if (maskY > startRow) {
            startRow = maskY;
            dstOffset += (maskY - drawY) * (1134130981 * this.surface.width);
            srcOffset += (maskY - drawY) * srcStride;
        }
        int endRow;
        if (rowOffsets.length + maskY < drawY + height)
            endRow = maskY + rowOffsets.length;
        else
            endRow = height + drawY;
        // Rows beyond the shape's length are never indexed, because endRow is capped at maskY plus
        // the number of shape rows.
        for (int row = startRow; row < endRow; row++) {
            int rowStart = maskX + rowOffsets[row - maskY];
            int rowWidth = rowWidths[row - maskY];
            int span = width;
            if (drawX > rowStart) {
                int hidden = drawX - rowStart;
                if (hidden >= rowWidth) {
                    srcOffset += srcSkip + width;
                    dstOffset += dstSkip + width;
                    continue;
                }
                rowWidth -= hidden;
            } else {
                int gap = rowStart - drawX;
                if (gap >= width) {
                    srcOffset += srcSkip + width;
                    dstOffset += dstSkip + width;
                    continue;
                }
                srcOffset += gap;
                span -= gap;
                dstOffset += gap;
            }
            int remaining = 0;
            if (span < rowWidth)
                rowWidth = span;
            else
                remaining = span - rowWidth;
            for (int col = 0; col < rowWidth; col++) {
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
            }
            srcOffset += remaining + srcSkip;
            dstOffset += remaining + dstSkip;
        }
    }

    /**
     * Same blended shape-restricted walk as drawShadowSpriteAlpha, using relX for the horizontal
     * overlap test.
     */
    void blendSpriteRows(byte[] mask, int[] pixels, int colour, int srcOffset,
            int dstOffset, int width, int height, int dstSkip, int srcSkip,
            int drawX, int drawY, int srcStride, SpriteMask source,
            int maskX, int maskY) {
        ScanlineTextureSource scanlines = (ScanlineTextureSource) source;
        int[] rowOffsets = scanlines.rowOffsets;
        int[] rowWidths = scanlines.rowWidths;
        int relX = drawX - this.surface.clipLeft * 1932310055;
        int startRow = drawY;
        if (maskY > startRow) {
            startRow = maskY;
            dstOffset += (maskY - drawY) * (1134130981 * this.surface.width);
            srcOffset += (maskY - drawY) * srcStride;
        }
        int endRow;
        if (rowOffsets.length + maskY < drawY + height)
            endRow = rowOffsets.length + maskY;
        else
            endRow = height + drawY;
        int alpha = colour >>> 24;
        int invAlpha = 255 - alpha;
        // Skipped rows advance both offsets by width plus the skip, the same total as a drawn row.
        for (int row = startRow; row < endRow; row++) {
            int rowStart = maskX + rowOffsets[row - maskY];
            int rowWidth = rowWidths[row - maskY];
            int span = width;
            if (relX > rowStart) {
                int hidden = relX - rowStart;
                if (hidden >= rowWidth) {
                    srcOffset += srcSkip + width;
                    dstOffset += dstSkip + width;
                    continue;
                }
                rowWidth -= hidden;
            } else {
                int gap = rowStart - relX;
                if (gap >= width) {
                    srcOffset += srcSkip + width;
                    dstOffset += dstSkip + width;
                    continue;
                }
                srcOffset += gap;
                span -= gap;
                dstOffset += gap;
            }
            int remaining = 0;
            if (span < rowWidth)
                rowWidth = span;
            else
                remaining = span - rowWidth;
            for (int col = -rowWidth; col < 0; col++) {
                if (mask[srcOffset++] != 0) {
                    int src
                            = ((alpha * (colour & 0xff00ff) & ~0xff00ff)
                               + (alpha * (colour & 0xff00) & 0xff0000)) >> 8;
                    int dst = pixels[dstOffset];
                    pixels[dstOffset++] = src
                                         + (((((dst & 0xff00ff) * invAlpha)
                                             & ~0xff00ff)
                                            + (((dst & 0xff00) * invAlpha)
                                               & 0xff0000)) >> 8);
                } else
                    dstOffset++;
            }
            srcOffset += remaining + srcSkip;
            dstOffset += remaining + dstSkip;
        }
    }

    /**
     * Blended path that drawGlyphSprite and its variants take for any colour that is not fully
     * opaque. It visits only rows shared by the glyph window and the shape. In each row it finds
     * the overlap between the window and the shape span using relX, blends covered pixels with the
     * colour's alpha, and steps over the columns around them.
     */
    void blendSpriteRowsShifted(byte[] mask, int[] pixels, int colour, int srcOffset,
            int dstOffset, int width, int height, int dstSkip, int srcSkip,
            int drawX, int drawY, int srcStride, SpriteMask source,
            int maskX, int maskY) {
        ScanlineTextureSource scanlines = (ScanlineTextureSource) source;
        int[] rowOffsets = scanlines.rowOffsets;
        int[] rowWidths = scanlines.rowWidths;
        // drawX measured from the left clip edge; the overlap tests below use this value.
        int relX = drawX - this.surface.clipLeft * 1932310055;
        int startRow = drawY;
        if (maskY > startRow) {
            startRow = maskY;
            dstOffset += (maskY - drawY) * (1134130981 * this.surface.width);
            srcOffset += (maskY - drawY) * srcStride;
        }
        int endRow;
        if (rowOffsets.length + maskY < drawY + height)
            endRow = rowOffsets.length + maskY;
        else
            endRow = height + drawY;
        int alpha = colour >>> 24;
        int invAlpha = 255 - alpha;
        // Example: with maskY 8, the first visited row reads shape entry 0, and row 11 reads entry
        // 3.
        for (int row = startRow; row < endRow; row++) {
            int rowStart = maskX + rowOffsets[row - maskY];
            int rowWidth = rowWidths[row - maskY];
            int span = width;
            if (relX > rowStart) {
                int hidden = relX - rowStart;
                if (hidden >= rowWidth) {
                    srcOffset += srcSkip + width;
                    dstOffset += dstSkip + width;
                    continue;
                }
                rowWidth -= hidden;
            } else {
                int gap = rowStart - relX;
                if (gap >= width) {
                    srcOffset += width + srcSkip;
                    dstOffset += dstSkip + width;
                    continue;
                }
                srcOffset += gap;
                span -= gap;
                dstOffset += gap;
            }
            int remaining = 0;
            if (span < rowWidth)
                rowWidth = span;
            else
                remaining = span - rowWidth;
            // Visits exactly rowWidth columns, reading one mask byte and moving one pixel per
            // column.
            for (int col = -rowWidth; col < 0; col++) {
                if (mask[srcOffset++] != 0) {
                    int src
                            = ((alpha * (colour & 0xff00ff) & ~0xff00ff)
                               + (alpha * (colour & 0xff00) & 0xff0000)) >> 8;
                    int dst = pixels[dstOffset];
                    pixels[dstOffset++] = src
                                         + (((((dst & 0xff00ff) * invAlpha)
                                             & ~0xff00ff)
                                            + (((dst & 0xff00) * invAlpha)
                                               & 0xff0000)) >> 8);
                } else
                    dstOffset++;
            }
            // remaining plus srcSkip, together with any gap stepped over earlier, makes the mask
            // advance exactly one full mask row per loop pass.
            srcOffset += remaining + srcSkip;
            dstOffset += remaining + dstSkip;
        }
    }

    /**
     * Opaque path that drawGlyphSprite and its variants take. Rows and columns are limited to the
     * overlap with the shape as in the blended path, but drawX itself is compared with each shape
     * row's start, and covered pixels receive colour unblended.
     */
    void fillSpriteRows(byte[] mask, int[] pixels, int colour, int srcOffset,
            int dstOffset, int width, int height, int dstSkip, int srcSkip,
            int drawX, int drawY, int srcStride, SpriteMask source,
            int maskX, int maskY) {
        ScanlineTextureSource scanlines = (ScanlineTextureSource) source;
        int[] rowOffsets = scanlines.rowOffsets;
        int[] rowWidths = scanlines.rowWidths;
        // If maskY is below drawY, drawing starts at the window's first row with no extra offset.
        int startRow = drawY;
        if (maskY > startRow) {
            startRow = maskY;
            dstOffset += (maskY - drawY) * (1134130981 * this.surface.width);
            srcOffset += (maskY - drawY) * srcStride;
        }
        int endRow;
        if (rowOffsets.length + maskY < drawY + height)
            endRow = maskY + rowOffsets.length;
        else
            endRow = height + drawY;
        for (int row = startRow; row < endRow; row++) {
            int rowStart = maskX + rowOffsets[row - maskY];
            int rowWidth = rowWidths[row - maskY];
            int span = width;
            // Example: drawX 20, rowStart 17 and a shape row 5 wide give hidden 3, so 2 columns
            // can be drawn. With width 6, remaining is 4.
            if (drawX > rowStart) {
                int hidden = drawX - rowStart;
                if (hidden >= rowWidth) {
                    srcOffset += srcSkip + width;
                    dstOffset += dstSkip + width;
                    continue;
                }
                rowWidth -= hidden;
            } else {
                int gap = rowStart - drawX;
                if (gap >= width) {
                    srcOffset += width + srcSkip;
                    dstOffset += dstSkip + width;
                    continue;
                }
                srcOffset += gap;
                span -= gap;
                dstOffset += gap;
            }
            int remaining = 0;
            if (span < rowWidth)
                rowWidth = span;
            else
                remaining = span - rowWidth;
            // A zero mask byte only advances dstOffset, leaving the existing pixel in place.
            for (int col = 0; col < rowWidth; col++) {
                if (mask[srcOffset++] != 0)
                    pixels[dstOffset++] = colour;
                else
                    dstOffset++;
            }
            srcOffset += remaining + srcSkip;
            dstOffset += remaining + dstSkip;
        }
    }

    /**
     * Same blended shape-restricted walk as blendSpriteRowsShifted, with identical offset and row
     * handling.
     */
    void blendSpriteRowsAlt(byte[] mask, int[] pixels, int colour, int srcOffset,
            int dstOffset, int width, int height, int dstSkip, int srcSkip,
            int drawX, int drawY, int srcStride, SpriteMask source,
            int maskX, int maskY) {
        ScanlineTextureSource scanlines = (ScanlineTextureSource) source;
        int[] rowOffsets = scanlines.rowOffsets;
        int[] rowWidths = scanlines.rowWidths;
        int relX = drawX - this.surface.clipLeft * 1932310055;
        int startRow = drawY;
        if (maskY > startRow) {
            startRow = maskY;
            dstOffset += (maskY - drawY) * (1134130981 * this.surface.width);
            srcOffset += (maskY - drawY) * srcStride;
        }
        int endRow;
        if (rowOffsets.length + maskY < drawY + height)
            endRow = rowOffsets.length + maskY;
        else
            endRow = height + drawY;
        // Alpha is read once per call, since every pixel uses the same colour.
        int alpha = colour >>> 24;
        int invAlpha = 255 - alpha;
        for (int row = startRow; row < endRow; row++) {
            int rowStart = maskX + rowOffsets[row - maskY];
            int rowWidth = rowWidths[row - maskY];
            int span = width;
            if (relX > rowStart) {
                int hidden = relX - rowStart;
                if (hidden >= rowWidth) {
                    srcOffset += srcSkip + width;
                    dstOffset += dstSkip + width;
                    continue;
                }
                rowWidth -= hidden;
            } else {
                int gap = rowStart - relX;
                if (gap >= width) {
                    srcOffset += width + srcSkip;
                    dstOffset += dstSkip + width;
                    continue;
                }
                srcOffset += gap;
                span -= gap;
                dstOffset += gap;
            }
            int remaining = 0;
            if (span < rowWidth)
                rowWidth = span;
            else
                remaining = span - rowWidth;
            for (int col = -rowWidth; col < 0; col++) {
                if (mask[srcOffset++] != 0) {
                    int src
                            = ((alpha * (colour & 0xff00ff) & ~0xff00ff)
                               + (alpha * (colour & 0xff00) & 0xff0000)) >> 8;
                    int dst = pixels[dstOffset];
                    pixels[dstOffset++] = src
                                         + (((((dst & 0xff00ff) * invAlpha)
                                             & ~0xff00ff)
                                            + (((dst & 0xff00) * invAlpha)
                                               & 0xff0000)) >> 8);
                } else
                    dstOffset++;
            }
            srcOffset += remaining + srcSkip;
            dstOffset += remaining + dstSkip;
        }
    }

    /**
     * Builds the per-glyph tables from an array of indexed sprites, indexed by char code. The
     * widths and heights arrays are kept as given, not copied. Masks and offsets are read from
     * each sprite's indexBytes, offsetY and offsetX. The surface is passed to the Hud constructor
     * along with loadRequest and is also kept here for drawing.
     */
    MaskedGlyphFont(SoftwareRenderer surface,
            SpriteLoadRequest loadRequest, IndexedSprite[] glyphs,
            int[] widths, int[] heights) {
        super(surface, loadRequest);
        this.surface = surface;
        this.glyphWidths = widths;
        this.glyphHeights = heights;
        // The three per-glyph arrays are sized to glyphs.length, so the glyph count, not the
        // widths array, fixes which chars have masks and offsets.
        this.glyphMasks = new byte[glyphs.length][];
        this.glyphOffsetY = new int[glyphs.length];
        this.glyphOffsetX = new int[glyphs.length];
        for (int i = 0; i < glyphs.length; i++) {
            // Stores each sprite's own indexBytes array, so the font and the sprite share one
            // mask. Every entry of glyphs must be non-null.
            this.glyphMasks[i] = glyphs[i].indexBytes;
            this.glyphOffsetY[i] = glyphs[i].offsetY;
            this.glyphOffsetX[i] = glyphs[i].offsetX;
        }
    }

    /**
     * Gives the same window as drawGlyph, but clips one row or column per loop pass, so the work
     * grows with how far the glyph lies outside the clip rectangle. It then picks the fill, blend
     * or nothing by the alpha byte, as drawGlyph does.
     */
    @Override
    void drawGlyphAlt1(char c, int x, int y, int colour, boolean flag) {
        if (this.surface.pixels == null)
            return;
        int drawX = x + this.glyphOffsetX[c];
        int drawY = y + this.glyphOffsetY[c];
        int width = this.glyphWidths[c];
        int height = this.glyphHeights[c];
        int stride = 1134130981 * this.surface.width;
        int dstOffset = drawX + stride * drawY;
        int dstSkip = stride - width;
        int srcSkip = 0;
        int srcOffset = 0;
        // Each pass drops one top row from the height and moves both offsets down one row. For
        // example, drawY -3 with the top edge at 0 runs three times, giving the same result as the
        // one-step top clip.
        for (; drawY < -802247017 * this.surface.clipTop; drawY++) {
            height--;
            srcOffset += width;
            dstOffset += stride;
        }
        // The body is empty: the update height-- runs until the glyph bottom no longer passes the
        // bottom edge.
        for (; drawY + height > 227738345 * this.surface.clipBottom;
                height--) {
        }
        // Each pass trims one left column, moving both start offsets right and growing both skips,
        // so rows stay aligned.
        for (; drawX < this.surface.clipLeft * 1932310055; drawX++) {
            width--;
            srcOffset++;
            dstOffset++;
            srcSkip++;
            dstSkip++;
        }
        // Each pass trims one right column. Only the skips grow, because the rows start where they
        // did.
        for (; drawX + width > 2067650147 * this.surface.clipRight;
                width--) {
            srcSkip++;
            dstSkip++;
        }
        if (width <= 0 || height <= 0)
            return;
        if ((colour & ~0xffffff) == -16777216)
            fillMaskRect(this.glyphMasks[c], this.surface.pixels,
                    colour, srcOffset, dstOffset, width, height, dstSkip, srcSkip);
        else if ((colour & ~0xffffff) != 0)
            blendMaskRect(this.glyphMasks[c], this.surface.pixels,
                    colour, srcOffset, dstOffset, width, height, dstSkip, srcSkip);
    }

    /**
     * Same as drawGlyphSprite: null-shape fallback to drawGlyph, one-step clipping, then
     * fillSpriteRows for an opaque colour and blendSpriteRowsShifted otherwise.
     */
    @Override
    void drawGlyphSpriteAlt1(char c, int x, int y, int colour, boolean flag,
            SpriteMask source, int maskX, int maskY) {
        if (null == this.surface.pixels)
            return;
        if (source == null) {
            drawGlyph(c, x, y, colour, flag);
            return;
        }
        int drawX = x + this.glyphOffsetX[c];
        int drawY = y + this.glyphOffsetY[c];
        int width = this.glyphWidths[c];
        int height = this.glyphHeights[c];
        int stride = 1134130981 * this.surface.width;
        int dstOffset = drawY * stride + drawX;
        int dstSkip = stride - width;
        int srcSkip = 0;
        int srcOffset = 0;
        if (drawY < -802247017 * this.surface.clipTop) {
            int clipped = -802247017 * this.surface.clipTop - drawY;
            height -= clipped;
            drawY = this.surface.clipTop * -802247017;
            srcOffset += width * clipped;
            dstOffset += stride * clipped;
        }
        if (drawY + height > 227738345 * this.surface.clipBottom)
            height -= drawY + height - this.surface.clipBottom * 227738345;
        if (drawX < this.surface.clipLeft * 1932310055) {
            int clipped = 1932310055 * this.surface.clipLeft - drawX;
            width -= clipped;
            drawX = 1932310055 * this.surface.clipLeft;
            srcOffset += clipped;
            dstOffset += clipped;
            srcSkip += clipped;
            dstSkip += clipped;
        }
        if (drawX + width > 2067650147 * this.surface.clipRight) {
            int clipped = drawX + width - this.surface.clipRight * 2067650147;
            width -= clipped;
            srcSkip += clipped;
            dstSkip += clipped;
        }
        if (width <= 0 || height <= 0)
            return;
        if (-16777216 == (colour & ~0xffffff))
            fillSpriteRows(this.glyphMasks[c], this.surface.pixels,
                    colour, srcOffset, dstOffset, width, height, dstSkip, srcSkip,
                    drawX, drawY, this.glyphWidths[c], source, maskX,
                    maskY);
        else
            blendSpriteRowsShifted(this.glyphMasks[c],
                    this.surface.pixels, colour, srcOffset, dstOffset, width,
                    height, dstSkip, srcSkip, drawX, drawY, this.glyphWidths[c],
                    source, maskX, maskY);
    }

    /**
     * Same clipping and dispatch as drawGlyphSprite, with the same fallback when source is null.
     */
    @Override
    void drawGlyphSpriteAlt2(char c, int x, int y, int colour, boolean flag,
            SpriteMask source, int maskX, int maskY) {
        if (null == this.surface.pixels)
            return;
        if (source == null) {
            drawGlyph(c, x, y, colour, flag);
            return;
        }
        int drawX = x + this.glyphOffsetX[c];
        int drawY = y + this.glyphOffsetY[c];
        int width = this.glyphWidths[c];
        int height = this.glyphHeights[c];
        int stride = 1134130981 * this.surface.width;
        int dstOffset = drawY * stride + drawX;
        int dstSkip = stride - width;
        int srcSkip = 0;
        int srcOffset = 0;
        if (drawY < -802247017 * this.surface.clipTop) {
            int clipped = -802247017 * this.surface.clipTop - drawY;
            height -= clipped;
            drawY = this.surface.clipTop * -802247017;
            srcOffset += width * clipped;
            dstOffset += stride * clipped;
        }
        if (drawY + height > 227738345 * this.surface.clipBottom)
            height -= drawY + height - this.surface.clipBottom * 227738345;
        if (drawX < this.surface.clipLeft * 1932310055) {
            int clipped = 1932310055 * this.surface.clipLeft - drawX;
            width -= clipped;
            drawX = 1932310055 * this.surface.clipLeft;
            srcOffset += clipped;
            dstOffset += clipped;
            srcSkip += clipped;
            dstSkip += clipped;
        }
        if (drawX + width > 2067650147 * this.surface.clipRight) {
            int clipped = drawX + width - this.surface.clipRight * 2067650147;
            width -= clipped;
            srcSkip += clipped;
            dstSkip += clipped;
        }
        if (width <= 0 || height <= 0)
            return;
        if (-16777216 == (colour & ~0xffffff))
            fillSpriteRows(this.glyphMasks[c], this.surface.pixels,
                    colour, srcOffset, dstOffset, width, height, dstSkip, srcSkip,
                    drawX, drawY, this.glyphWidths[c], source, maskX,
                    maskY);
        else
            blendSpriteRowsShifted(this.glyphMasks[c],
                    this.surface.pixels, colour, srcOffset, dstOffset, width,
                    height, dstSkip, srcSkip, drawX, drawY, this.glyphWidths[c],
                    source, maskX, maskY);
    }

    /**
     * Same clipping and dispatch as drawGlyphSprite. The full glyph width is again passed as the
     * mask stride, so shape rows above the glyph are skipped correctly.
     */
    @Override
    void drawGlyphSpriteAlt3(char c, int x, int y, int colour, boolean flag,
            SpriteMask source, int maskX, int maskY) {
        if (null == this.surface.pixels)
            return;
        if (source == null) {
            drawGlyph(c, x, y, colour, flag);
            return;
        }
        int drawX = x + this.glyphOffsetX[c];
        int drawY = y + this.glyphOffsetY[c];
        int width = this.glyphWidths[c];
        int height = this.glyphHeights[c];
        int stride = 1134130981 * this.surface.width;
        int dstOffset = drawY * stride + drawX;
        int dstSkip = stride - width;
        int srcSkip = 0;
        int srcOffset = 0;
        if (drawY < -802247017 * this.surface.clipTop) {
            int clipped = -802247017 * this.surface.clipTop - drawY;
            height -= clipped;
            drawY = this.surface.clipTop * -802247017;
            srcOffset += width * clipped;
            dstOffset += stride * clipped;
        }
        if (drawY + height > 227738345 * this.surface.clipBottom)
            height -= drawY + height - this.surface.clipBottom * 227738345;
        if (drawX < this.surface.clipLeft * 1932310055) {
            int clipped = 1932310055 * this.surface.clipLeft - drawX;
            width -= clipped;
            drawX = 1932310055 * this.surface.clipLeft;
            srcOffset += clipped;
            dstOffset += clipped;
            srcSkip += clipped;
            dstSkip += clipped;
        }
        if (drawX + width > 2067650147 * this.surface.clipRight) {
            int clipped = drawX + width - this.surface.clipRight * 2067650147;
            width -= clipped;
            srcSkip += clipped;
            dstSkip += clipped;
        }
        if (width <= 0 || height <= 0)
            return;
        if (-16777216 == (colour & ~0xffffff))
            fillSpriteRows(this.glyphMasks[c], this.surface.pixels,
                    colour, srcOffset, dstOffset, width, height, dstSkip, srcSkip,
                    drawX, drawY, this.glyphWidths[c], source, maskX,
                    maskY);
        else
            blendSpriteRowsShifted(this.glyphMasks[c],
                    this.surface.pixels, colour, srcOffset, dstOffset, width,
                    height, dstSkip, srcSkip, drawX, drawY, this.glyphWidths[c],
                    source, maskX, maskY);
    }

    /**
     * Returns CallbackHolder.dataSource, throwing IllegalStateException with an empty message
     * while that field is null. The argument is not read.
     */
    public static DataSource getDefaultDataSource(int unused) {
        if (null == CallbackHolder.dataSource)
            throw new IllegalStateException("");
        return CallbackHolder.dataSource;
    }

    /**
     * Pops an index from the context's int stack and pushes the script's object operand at that
     * index onto the object stack. Both stack sizes are changed, and turned into array indexes,
     * only through the fixed multipliers written here, which must stay paired exactly as shown.
     */
    static final void pushStringFromTable(ScriptContext context, byte unused) {
        // The int stack size is lowered before the slot it then names is read as the operand
        // index. An index outside objectOperands throws ArrayIndexOutOfBoundsException.
        int i
            = context.intStack[(context.intStackSize -= 1577301031)
                                     * 2028895127];
        // The object stack size is raised first, and the operand is stored one slot below the
        // index the new size yields.
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217
                                  - 1]
            = context.script.objectOperands[i];
    }

    /**
     * Lowers the int stack size, then reads the slot that size names and the slot after it into
     * the component's scrollWidth and scrollHeight, each stored through its own multiplier. It
     * then marks a component flag through LoaderUtils. LoopSlotAction.playLoop is called, with
     * panel, only when the component's type field reads as zero.
     */
    static final void runWidgetScript(ComponentRef component, Panel panel,
            ScriptContext context, byte unused) {
        context.intStackSize -= -1140365234;
        component.scrollWidth
            = 506877913 * context.intStack[context.intStackSize
                                                 * 2028895127];
        component.scrollHeight
            = (context.intStack[context.intStackSize * 2028895127 + 1]
               * -293350991);
        // Runs after both scroll fields are written, for every component type.
        LoaderUtils.markComponentFlag(component, -1631769738);
        // playLoop is the only use of panel, and it is reached only for a type that reads as zero.
        if (0 == component.type * 636438009)
            LoopSlotAction.playLoop(panel, component, false, 1205808795);
    }
}
