/*
 * Draws text glyphs into the int pixel array of a SoftwareRenderer by blending a solid RGB colour
 * over the existing pixels, using one 8-bit coverage mask per glyph. The constructor turns each
 * IndexedSprite into a mask plus x and y offsets at the same index, and draw calls use the char
 * directly as that index. Each draw method first clips the glyph rectangle to the canvas clip
 * bounds. This gives start positions and per-row skips for source and destination, which it hands
 * to a row blitter. The textured variants also limit each row to the span given by a
 * ScanlineTextureSource, and a static helper opens random.dat into Config.randomFile.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AlphaMaskFont extends Hud {
    /**
     * Width of each glyph; the clipping code also treats it as the row length of that glyph's mask
     * in glyphPixels.
     */
    int[] glyphWidths;
    /**
     * One coverage byte per pixel for each glyph, stored row after row; 0 leaves the canvas pixel
     * alone and higher values blend in more of the colour.
     */
    byte[][] glyphPixels;
    int[] glyphHeights;
    /**
     * Taken from the sprite and added to the caller's y to get the glyph's top row on the canvas.
     */
    int[] glyphOffsetY;
    /**
     * Taken from the sprite and added to the caller's x to get the glyph's left column on the
     * canvas.
     */
    int[] glyphOffsetX;
    /**
     * Every draw call reads this renderer's pixels, width and clip bounds, and nothing is drawn
     * while its pixel array is null.
     */
    SoftwareRenderer canvas;

    /**
     * Runs the same steps as drawGlyphSprite: with no texture source it falls back to drawGlyph,
     * otherwise it clips the glyph and blends it through blitMaskedRow.
     */
    @Override
    void drawGlyphSpriteAlt1(char ch, int x, int y, int colour, boolean shadowed, SpriteMask textureSource, int offX, int offY) {
        if (null == canvas.pixels)
            return;
        if (textureSource == null) {
            drawGlyph(ch, x, y, colour, shadowed);
        } else {
            int drawX = x + glyphOffsetX[ch];
            int drawY = y + glyphOffsetY[ch];
            int glyphW = glyphWidths[ch];
            int glyphH = glyphHeights[ch];
            int canvasW = canvas.width * 1134130981;
            int dstPos = drawY * canvasW + drawX;
            int dstSkip = canvasW - glyphW;
            int srcSkip = 0;
            int srcPos = 0;
            // The top clip must run before the left clip, because it moves srcPos by whole mask
            // rows using glyphW while that is still the unclipped row length.
            if (drawY < canvas.clipTop * -802247017) {
                int clip = canvas.clipTop * -802247017 - drawY;
                glyphH -= clip;
                drawY = canvas.clipTop * -802247017;
                srcPos += clip * glyphW;
                dstPos += clip * canvasW;
            }
            if (glyphH + drawY > canvas.clipBottom * 227738345)
                glyphH -= glyphH + drawY - 227738345 * canvas.clipBottom;
            if (drawX < canvas.clipLeft * 1932310055) {
                int clip = canvas.clipLeft * 1932310055 - drawX;
                glyphW -= clip;
                drawX = canvas.clipLeft * 1932310055;
                srcPos += clip;
                dstPos += clip;
                srcSkip += clip;
                dstSkip += clip;
            }
            if (glyphW + drawX > 2067650147 * canvas.clipRight) {
                int overflow = drawX + glyphW - canvas.clipRight * 2067650147;
                glyphW -= overflow;
                srcSkip += overflow;
                dstSkip += overflow;
            }
            if (!(glyphW <= 0) && !(glyphH <= 0))
                blitMaskedRow(glyphPixels[ch], canvas.pixels, colour, srcPos, dstPos, glyphW, glyphH, dstSkip, srcSkip, drawX, drawY, glyphWidths[ch], textureSource, offX, offY);
        }
    }

    /**
     * Runs the same steps as drawGlyphSprite: a null texture source draws the plain glyph,
     * anything else is clipped and passed to blitMaskedRow.
     */
    @Override
    void drawGlyphSpriteAlt3(char ch, int x, int y, int colour, boolean shadowed, SpriteMask textureSource, int offX, int offY) {
        if (null == canvas.pixels)
            return;
        if (textureSource == null) {
            drawGlyph(ch, x, y, colour, shadowed);
        } else {
            int drawX = x + glyphOffsetX[ch];
            int drawY = y + glyphOffsetY[ch];
            int glyphW = glyphWidths[ch];
            int glyphH = glyphHeights[ch];
            int canvasW = canvas.width * 1134130981;
            int dstPos = drawY * canvasW + drawX;
            int dstSkip = canvasW - glyphW;
            int srcSkip = 0;
            int srcPos = 0;
            if (drawY < canvas.clipTop * -802247017) {
                int clip = canvas.clipTop * -802247017 - drawY;
                glyphH -= clip;
                drawY = canvas.clipTop * -802247017;
                srcPos += clip * glyphW;
                dstPos += clip * canvasW;
            }
            if (glyphH + drawY > canvas.clipBottom * 227738345)
                glyphH -= glyphH + drawY - 227738345 * canvas.clipBottom;
            if (drawX < canvas.clipLeft * 1932310055) {
                int clip = canvas.clipLeft * 1932310055 - drawX;
                glyphW -= clip;
                drawX = canvas.clipLeft * 1932310055;
                srcPos += clip;
                dstPos += clip;
                srcSkip += clip;
                dstSkip += clip;
            }
            if (glyphW + drawX > 2067650147 * canvas.clipRight) {
                int overflow = drawX + glyphW - canvas.clipRight * 2067650147;
                glyphW -= overflow;
                srcSkip += overflow;
                dstSkip += overflow;
            }
            if (!(glyphW <= 0) && !(glyphH <= 0))
                blitMaskedRow(glyphPixels[ch], canvas.pixels, colour, srcPos, dstPos, glyphW, glyphH, dstSkip, srcSkip, drawX, drawY, glyphWidths[ch], textureSource, offX, offY);
        }
    }

    /**
     * Glyph i comes from subs[i]; the width and height arrays are stored as given, so their
     * entries must describe the same glyphs in the same order.
     */
    AlphaMaskFont(SoftwareRenderer canvas, SpriteLoadRequest request, IndexedSprite[] subs, int[] glyphWidths, int[] glyphHeights) {
        super(canvas, request);
        this.canvas = canvas;
        this.canvas = canvas;
        this.glyphWidths = glyphWidths;
        this.glyphHeights = glyphHeights;
        // All per-glyph arrays have subs.length entries, so drawing a char at or above that count
        // throws ArrayIndexOutOfBoundsException.
        glyphPixels = new byte[subs.length][];
        glyphOffsetY = new int[subs.length];
        glyphOffsetX = new int[subs.length];
        for (int i = 0; i < subs.length; i++) {
            IndexedSprite sub = subs[i];
            // When the sprite has alpha bytes, that same array becomes the mask, with no copy.
            if (null != sub.alphaBytes)
                glyphPixels[i] = sub.alphaBytes;
            else {
                // Without an alpha channel, every non-zero palette index becomes fully opaque
                byte[] src = sub.indexBytes;
                byte[] dst = glyphPixels[i] = new byte[src.length];
                for (int p = 0; p < src.length; p++) {
                    // The byte -1 is 0xff, which the blitters read back through & 0xff as full
                    // coverage 255.
                    dst[p] = (byte) ((src[p] == 0) ? 0 : -1);
                }
            }
            glyphOffsetY[i] = sub.offsetY;
            glyphOffsetX[i] = sub.offsetX;
        }
    }

    /**
     * Draws glyph ch at x, y in colour, limited to the spans of textureSource, whose first row
     * lies at canvas row offY and whose spans are shifted right by offX; a null source draws the
     * plain glyph instead.
     */
    @Override
    void drawGlyphSprite(char ch, int x, int y, int colour, boolean shadowed, SpriteMask textureSource, int offX, int offY) {
        if (null == canvas.pixels)
            return;
        if (textureSource == null) {
            drawGlyph(ch, x, y, colour, shadowed);
        } else {
            int drawX = x + glyphOffsetX[ch];
            int drawY = y + glyphOffsetY[ch];
            int glyphW = glyphWidths[ch];
            int glyphH = glyphHeights[ch];
            // The product serves as the canvas row length, since positions are computed as row *
            // canvasW + column.
            int canvasW = canvas.width * 1134130981;
            int dstPos = drawY * canvasW + drawX;
            // After a row of glyphW pixels is written, adding dstSkip lands on the same starting
            // column one canvas row down.
            int dstSkip = canvasW - glyphW;
            int srcSkip = 0;
            int srcPos = 0;
            // The top clip drops whole rows: the source moves by full mask rows and the
            // destination by full canvas rows, so both still point at the same glyph pixel.
            if (drawY < canvas.clipTop * -802247017) {
                int clip = canvas.clipTop * -802247017 - drawY;
                glyphH -= clip;
                drawY = canvas.clipTop * -802247017;
                srcPos += clip * glyphW;
                dstPos += clip * canvasW;
            }
            // The bottom clip only shortens the height, because the start positions are already
            // correct.
            if (glyphH + drawY > canvas.clipBottom * 227738345)
                glyphH -= glyphH + drawY - 227738345 * canvas.clipBottom;
            // Example: a glyph 10 wide at drawX -3 with a left bound of 0 gives clip 3 and glyphW
            // 7, with srcPos and dstPos both moved 3 and srcSkip 3. Each row then reads 7 bytes
            // and steps 3 more, reaching column 3 of the next mask row.
            if (drawX < canvas.clipLeft * 1932310055) {
                int clip = canvas.clipLeft * 1932310055 - drawX;
                glyphW -= clip;
                drawX = canvas.clipLeft * 1932310055;
                srcPos += clip;
                dstPos += clip;
                srcSkip += clip;
                dstSkip += clip;
            }
            // The right clip shortens rows without moving the start, and the cut pixels go into
            // both skips so each source row still advances by a full mask row.
            if (glyphW + drawX > 2067650147 * canvas.clipRight) {
                int overflow = drawX + glyphW - canvas.clipRight * 2067650147;
                glyphW -= overflow;
                srcSkip += overflow;
                dstSkip += overflow;
            }
            // A glyph wholly outside the clip bounds ends with zero or negative width or height
            // and draws nothing. glyphWidths[ch] is passed as the unclipped stride so the blitter
            // can skip whole rows.
            if (!(glyphW <= 0) && !(glyphH <= 0))
                blitMaskedRow(glyphPixels[ch], canvas.pixels, colour, srcPos, dstPos, glyphW, glyphH, dstSkip, srcSkip, drawX, drawY, glyphWidths[ch], textureSource, offX, offY);
        }
    }

    // Blends an alpha glyph into the pixel buffer, limited to the row spans of the texture source
    void blitMaskedRow(byte[] alpha, int[] pixels, int colour, int srcPos, int dstPos, int w, int h, int dstSkip, int srcSkip, int x, int y, int stride, SpriteMask textureSource, int offX, int offY) {
        // Any SpriteMask other than ScanlineTextureSource throws ClassCastException here.
        ScanlineTextureSource sub = (ScanlineTextureSource) textureSource;
        // Mask row i, counted from offY, covers rowWidths[i] columns starting at rowOffsets[i] +
        // offX.
        int[] rowOffsets = sub.rowOffsets;
        int[] rowWidths = sub.rowWidths;
        // The glyph's first drawn column is measured from the left clip bound, the frame in which
        // rowOffsets plus offX is compared.
        int xOffset = x - 1932310055 * canvas.clipLeft;
        int startY = y;
        // If the mask starts below the glyph's first row, the rows above it are skipped, the
        // destination by canvas rows and the source by stride. The stride is the unclipped glyph
        // width, equal to w + srcSkip.
        if (offY > startY) {
            startY = offY;
            dstPos += (offY - y) * (canvas.width * 1134130981);
            srcPos += (offY - y) * stride;
        }
        // endY is the lower of the two bottoms, the mask's last row plus one and the glyph's; if
        // startY is already at or past it, the loop draws nothing.
        int endY = rowOffsets.length + offY < h + y ? offY + rowOffsets.length : y + h;
        for (int row = startY; row < endY; row++) {
            // row - offY is never negative, because startY is raised to offY whenever offY is
            // greater than y.
            int rowX = rowOffsets[row - offY] + offX;
            int rowW = rowWidths[row - offY];
            int span = w;
            // The mask span starts left of the glyph, so only its part from the glyph's first
            // column counts. If the span ends before that column, the whole row is skipped by w
            // plus the skip on both sides, which keeps the positions aligned to rows.
            if (xOffset > rowX) {
                int clip = xOffset - rowX;
                if (clip >= rowW) {
                    srcPos += w + srcSkip;
                    dstPos += dstSkip + w;
                    continue;
                }
                rowW -= clip;
            } else {
                // Example: w 10, xOffset 5, rowX 8 and rowW 4 give clip 3, so both positions move
                // 3 and span becomes 7. The row then blends 4 pixels and leaves trailing 3.
                int clip = rowX - xOffset;
                if (clip >= w) {
                    srcPos += srcSkip + w;
                    dstPos += dstSkip + w;
                    continue;
                }
                srcPos += clip;
                span -= clip;
                dstPos += clip;
            }
            // rowW is cut to what is left of the glyph row, and trailing counts glyph pixels right
            // of the span, so each row's clip, rowW and trailing together total w.
            int trailing = 0;
            if (span < rowW)
                rowW = span;
            else
                trailing = span - rowW;
            for (int col = -rowW; col < 0; col++) {
                // & 0xff turns the signed byte into coverage 0 to 255, and zero coverage only
                // steps the destination.
                int alphaVal = alpha[srcPos++] & 0xff;
                if (0 != alphaVal) {
                    // Red and blue are scaled in one multiply and green in another. With coverage
                    // at most 255 each product stays within its own 16-bit lane, and the masks
                    // keep each lane's high byte before the shift by 8.
                    int premul = (alphaVal * (colour & 0xff00) & 0xff0000) + (alphaVal * (colour & 0xff00ff) & ~0xff00ff) >> 8;
                    // invAlpha is 1 to 255 here because zero coverage was skipped, so the
                    // background term can use the same lane masks.
                    int invAlpha = 256 - alphaVal;
                    int dstPixel = pixels[dstPos];
                    // Example: colour 0xFF0000 at coverage 128 over 0x0000FF gives 0x7F0000 from
                    // the colour and 0x00007F from the background, so the pixel becomes 0x7F007F.
                    pixels[dstPos++] = premul + (((dstPixel & 0xff00ff) * invAlpha & ~0xff00ff) + ((dstPixel & 0xff00) * invAlpha & 0xff0000) >> 8);
                } else
                    dstPos++;
            }
            // Skipping the pixels right of the span and then the row skips puts both positions at
            // the next row's clipped start.
            srcPos += srcSkip + trailing;
            dstPos += trailing + dstSkip;
        }
    }

    /**
     * Runs the same steps as drawGlyphSprite: clipping to the canvas bounds, then blitMaskedRow,
     * or drawGlyph when the texture source is null.
     */
    @Override
    void drawGlyphSpriteAlt2(char ch, int x, int y, int colour, boolean shadowed, SpriteMask textureSource, int offX, int offY) {
        if (null == canvas.pixels)
            return;
        if (textureSource == null) {
            drawGlyph(ch, x, y, colour, shadowed);
        } else {
            int drawX = x + glyphOffsetX[ch];
            int drawY = y + glyphOffsetY[ch];
            int glyphW = glyphWidths[ch];
            int glyphH = glyphHeights[ch];
            int canvasW = canvas.width * 1134130981;
            int dstPos = drawY * canvasW + drawX;
            int dstSkip = canvasW - glyphW;
            int srcSkip = 0;
            int srcPos = 0;
            if (drawY < canvas.clipTop * -802247017) {
                int clip = canvas.clipTop * -802247017 - drawY;
                glyphH -= clip;
                drawY = canvas.clipTop * -802247017;
                srcPos += clip * glyphW;
                dstPos += clip * canvasW;
            }
            if (glyphH + drawY > canvas.clipBottom * 227738345)
                glyphH -= glyphH + drawY - 227738345 * canvas.clipBottom;
            if (drawX < canvas.clipLeft * 1932310055) {
                int clip = canvas.clipLeft * 1932310055 - drawX;
                glyphW -= clip;
                drawX = canvas.clipLeft * 1932310055;
                srcPos += clip;
                dstPos += clip;
                srcSkip += clip;
                dstSkip += clip;
            }
            if (glyphW + drawX > 2067650147 * canvas.clipRight) {
                int overflow = drawX + glyphW - canvas.clipRight * 2067650147;
                glyphW -= overflow;
                srcSkip += overflow;
                dstSkip += overflow;
            }
            if (!(glyphW <= 0) && !(glyphH <= 0))
                blitMaskedRow(glyphPixels[ch], canvas.pixels, colour, srcPos, dstPos, glyphW, glyphH, dstSkip, srcSkip, drawX, drawY, glyphWidths[ch], textureSource, offX, offY);
        }
    }

    // Blends a rectangular alpha glyph into the pixel buffer
    void blitAlphaRows(byte[] alpha, int[] pixels, int colour, int srcPos, int dstPos, int w, int h, int dstSkip, int srcSkip) {
        // Both loops count up from minus the count to zero, so w * h coverage bytes are read, and
        // after each row the skips move both positions to the next row's clipped start.
        for (int row = -h; row < 0; row++) {
            for (int col = -w; col < 0; col++) {
                int alphaVal = alpha[srcPos++] & 0xff;
                if (0 != alphaVal) {
                    int premul = ((colour & 0xff00ff) * alphaVal & ~0xff00ff) + ((colour & 0xff00) * alphaVal & 0xff0000) >> 8;
                    int invAlpha = 256 - alphaVal;
                    int dstPixel = pixels[dstPos];
                    // The new pixel is the scaled colour plus the background scaled by 256 minus
                    // the coverage, with both sums computed in the same masked lanes.
                    pixels[dstPos++] = ((invAlpha * (dstPixel & 0xff00ff) & ~0xff00ff) + ((dstPixel & 0xff00) * invAlpha & 0xff0000) >> 8) + premul;
                } else
                    dstPos++;
            }
            dstPos += dstSkip;
            srcPos += srcSkip;
        }
    }

    /**
     * Uses the same loop and blend as blitAlphaRows; drawGlyph and drawGlyphAlt1 both draw through
     * this one.
     */
    void blitAlphaRowsB(byte[] alpha, int[] pixels, int colour, int srcPos, int dstPos, int w, int h, int dstSkip, int srcSkip) {
        for (int row = -h; row < 0; row++) {
            for (int col = -w; col < 0; col++) {
                int alphaVal = alpha[srcPos++] & 0xff;
                if (0 != alphaVal) {
                    int premul = ((colour & 0xff00ff) * alphaVal & ~0xff00ff) + ((colour & 0xff00) * alphaVal & 0xff0000) >> 8;
                    int invAlpha = 256 - alphaVal;
                    int dstPixel = pixels[dstPos];
                    pixels[dstPos++] = ((invAlpha * (dstPixel & 0xff00ff) & ~0xff00ff) + ((dstPixel & 0xff00) * invAlpha & 0xff0000) >> 8) + premul;
                } else
                    dstPos++;
            }
            dstPos += dstSkip;
            srcPos += srcSkip;
        }
    }

    /**
     * Uses the same loop and blend as blitAlphaRows, with w and h already clipped by the caller.
     */
    void blitAlphaRowsC(byte[] alpha, int[] pixels, int colour, int srcPos, int dstPos, int w, int h, int dstSkip, int srcSkip) {
        for (int row = -h; row < 0; row++) {
            for (int col = -w; col < 0; col++) {
                int alphaVal = alpha[srcPos++] & 0xff;
                if (0 != alphaVal) {
                    int premul = ((colour & 0xff00ff) * alphaVal & ~0xff00ff) + ((colour & 0xff00) * alphaVal & 0xff0000) >> 8;
                    int invAlpha = 256 - alphaVal;
                    int dstPixel = pixels[dstPos];
                    pixels[dstPos++] = ((invAlpha * (dstPixel & 0xff00ff) & ~0xff00ff) + ((dstPixel & 0xff00) * invAlpha & 0xff0000) >> 8) + premul;
                } else
                    dstPos++;
            }
            dstPos += dstSkip;
            srcPos += srcSkip;
        }
    }

    /**
     * Draws glyph ch at x, y plus the glyph's offsets in the given colour, clipped to the canvas
     * clip bounds, with no texture limit.
     */
    @Override
    void drawGlyph(char ch, int x, int y, int colour, boolean shadowed) {
        if (null == canvas.pixels)
            return;
        int drawX = x + glyphOffsetX[ch];
        int drawY = y + glyphOffsetY[ch];
        int glyphW = glyphWidths[ch];
        int glyphH = glyphHeights[ch];
        int canvasW = canvas.width * 1134130981;
        // dstPos may start outside the clip area; the clip steps below move it to the clipped
        // top-left corner before any pixel is written.
        int dstPos = canvasW * drawY + drawX;
        int dstSkip = canvasW - glyphW;
        int srcSkip = 0;
        int srcPos = 0;
        if (drawY < canvas.clipTop * -802247017) {
            int clip = canvas.clipTop * -802247017 - drawY;
            glyphH -= clip;
            drawY = canvas.clipTop * -802247017;
            srcPos += glyphW * clip;
            dstPos += clip * canvasW;
        }
        if (glyphH + drawY > canvas.clipBottom * 227738345)
            glyphH -= glyphH + drawY - 227738345 * canvas.clipBottom;
        if (drawX < canvas.clipLeft * 1932310055) {
            int clip = canvas.clipLeft * 1932310055 - drawX;
            glyphW -= clip;
            drawX = canvas.clipLeft * 1932310055;
            srcPos += clip;
            dstPos += clip;
            srcSkip += clip;
            dstSkip += clip;
        }
        if (glyphW + drawX > 2067650147 * canvas.clipRight) {
            int overflow = drawX + glyphW - canvas.clipRight * 2067650147;
            glyphW -= overflow;
            srcSkip += overflow;
            dstSkip += overflow;
        }
        // The blit runs only when some part of the glyph survives clipping.
        if (!(glyphW <= 0) && !(glyphH <= 0))
            blitAlphaRowsB(glyphPixels[ch], canvas.pixels, colour, srcPos, dstPos, glyphW, glyphH, dstSkip, srcSkip);
    }

    /**
     * Uses the same span limiting and blend as blitMaskedRow, and it also needs the texture source
     * to be a ScanlineTextureSource.
     */
    void blitMaskedRowAlt(byte[] alpha, int[] pixels, int colour, int srcPos, int dstPos, int w, int h, int dstSkip, int srcSkip, int x, int y, int stride, SpriteMask textureSource, int offX, int offY) {
        ScanlineTextureSource sub = (ScanlineTextureSource) textureSource;
        int[] rowOffsets = sub.rowOffsets;
        int[] rowWidths = sub.rowWidths;
        int xOffset = x - 1932310055 * canvas.clipLeft;
        int startY = y;
        if (offY > startY) {
            startY = offY;
            dstPos += (offY - y) * (canvas.width * 1134130981);
            srcPos += (offY - y) * stride;
        }
        // Rows after the mask's last row or the glyph's bottom are never drawn.
        int endY = rowOffsets.length + offY < h + y ? offY + rowOffsets.length : y + h;
        for (int row = startY; row < endY; row++) {
            int rowX = rowOffsets[row - offY] + offX;
            int rowW = rowWidths[row - offY];
            int span = w;
            if (xOffset > rowX) {
                int clip = xOffset - rowX;
                if (clip >= rowW) {
                    srcPos += w + srcSkip;
                    dstPos += dstSkip + w;
                    continue;
                }
                rowW -= clip;
            } else {
                int clip = rowX - xOffset;
                if (clip >= w) {
                    srcPos += srcSkip + w;
                    dstPos += dstSkip + w;
                    continue;
                }
                srcPos += clip;
                span -= clip;
                dstPos += clip;
            }
            int trailing = 0;
            if (span < rowW)
                rowW = span;
            else
                trailing = span - rowW;
            for (int col = -rowW; col < 0; col++) {
                int alphaVal = alpha[srcPos++] & 0xff;
                if (0 != alphaVal) {
                    int premul = (alphaVal * (colour & 0xff00) & 0xff0000) + (alphaVal * (colour & 0xff00ff) & ~0xff00ff) >> 8;
                    int invAlpha = 256 - alphaVal;
                    int dstPixel = pixels[dstPos];
                    pixels[dstPos++] = premul + (((dstPixel & 0xff00ff) * invAlpha & ~0xff00ff) + ((dstPixel & 0xff00) * invAlpha & 0xff0000) >> 8);
                } else
                    dstPos++;
            }
            srcPos += srcSkip + trailing;
            dstPos += trailing + dstSkip;
        }
    }

    /**
     * Runs the same clipping and blitAlphaRowsB call as drawGlyph.
     */
    @Override
    void drawGlyphAlt1(char ch, int x, int y, int colour, boolean shadowed) {
        if (null == canvas.pixels)
            return;
        int drawX = x + glyphOffsetX[ch];
        int drawY = y + glyphOffsetY[ch];
        int glyphW = glyphWidths[ch];
        int glyphH = glyphHeights[ch];
        int canvasW = canvas.width * 1134130981;
        int dstPos = canvasW * drawY + drawX;
        int dstSkip = canvasW - glyphW;
        int srcSkip = 0;
        int srcPos = 0;
        if (drawY < canvas.clipTop * -802247017) {
            int clip = canvas.clipTop * -802247017 - drawY;
            glyphH -= clip;
            drawY = canvas.clipTop * -802247017;
            srcPos += glyphW * clip;
            dstPos += clip * canvasW;
        }
        if (glyphH + drawY > canvas.clipBottom * 227738345)
            glyphH -= glyphH + drawY - 227738345 * canvas.clipBottom;
        if (drawX < canvas.clipLeft * 1932310055) {
            int clip = canvas.clipLeft * 1932310055 - drawX;
            glyphW -= clip;
            drawX = canvas.clipLeft * 1932310055;
            srcPos += clip;
            dstPos += clip;
            srcSkip += clip;
            dstSkip += clip;
        }
        if (glyphW + drawX > 2067650147 * canvas.clipRight) {
            int overflow = drawX + glyphW - canvas.clipRight * 2067650147;
            glyphW -= overflow;
            srcSkip += overflow;
            dstSkip += overflow;
        }
        if (!(glyphW <= 0) && !(glyphH <= 0))
            blitAlphaRowsB(glyphPixels[ch], canvas.pixels, colour, srcPos, dstPos, glyphW, glyphH, dstSkip, srcSkip);
    }

    /**
     * Uses the same span limiting and blend as blitMaskedRow, reading rowOffsets and rowWidths
     * from a ScanlineTextureSource.
     */
    void blitMaskedRowCopy(byte[] alpha, int[] pixels, int colour, int srcPos, int dstPos, int w, int h, int dstSkip, int srcSkip, int x, int y, int stride, SpriteMask textureSource, int offX, int offY) {
        ScanlineTextureSource sub = (ScanlineTextureSource) textureSource;
        int[] rowOffsets = sub.rowOffsets;
        int[] rowWidths = sub.rowWidths;
        int xOffset = x - 1932310055 * canvas.clipLeft;
        int startY = y;
        if (offY > startY) {
            startY = offY;
            dstPos += (offY - y) * (canvas.width * 1134130981);
            srcPos += (offY - y) * stride;
        }
        // endY is the lower of the mask's end row and the glyph's end row.
        int endY = rowOffsets.length + offY < h + y ? offY + rowOffsets.length : y + h;
        for (int row = startY; row < endY; row++) {
            int rowX = rowOffsets[row - offY] + offX;
            int rowW = rowWidths[row - offY];
            int span = w;
            if (xOffset > rowX) {
                int clip = xOffset - rowX;
                if (clip >= rowW) {
                    srcPos += w + srcSkip;
                    dstPos += dstSkip + w;
                    continue;
                }
                rowW -= clip;
            } else {
                int clip = rowX - xOffset;
                if (clip >= w) {
                    srcPos += srcSkip + w;
                    dstPos += dstSkip + w;
                    continue;
                }
                srcPos += clip;
                span -= clip;
                dstPos += clip;
            }
            int trailing = 0;
            if (span < rowW)
                rowW = span;
            else
                trailing = span - rowW;
            for (int col = -rowW; col < 0; col++) {
                int alphaVal = alpha[srcPos++] & 0xff;
                if (0 != alphaVal) {
                    int premul = (alphaVal * (colour & 0xff00) & 0xff0000) + (alphaVal * (colour & 0xff00ff) & ~0xff00ff) >> 8;
                    int invAlpha = 256 - alphaVal;
                    int dstPixel = pixels[dstPos];
                    pixels[dstPos++] = premul + (((dstPixel & 0xff00ff) * invAlpha & ~0xff00ff) + ((dstPixel & 0xff00) * invAlpha & 0xff0000) >> 8);
                } else
                    dstPos++;
            }
            srcPos += srcSkip + trailing;
            dstPos += trailing + dstSkip;
        }
    }

    /**
     * Uses the same loop and blend as blitAlphaRows, with positions and skips supplied by the
     * caller.
     */
    void blitAlphaRowsD(byte[] alpha, int[] pixels, int colour, int srcPos, int dstPos, int w, int h, int dstSkip, int srcSkip) {
        for (int row = -h; row < 0; row++) {
            for (int col = -w; col < 0; col++) {
                int alphaVal = alpha[srcPos++] & 0xff;
                if (0 != alphaVal) {
                    int premul = ((colour & 0xff00ff) * alphaVal & ~0xff00ff) + ((colour & 0xff00) * alphaVal & 0xff0000) >> 8;
                    int invAlpha = 256 - alphaVal;
                    int dstPixel = pixels[dstPos];
                    pixels[dstPos++] = ((invAlpha * (dstPixel & 0xff00ff) & ~0xff00ff) + ((dstPixel & 0xff00) * invAlpha & 0xff0000) >> 8) + premul;
                } else
                    dstPos++;
            }
            dstPos += dstSkip;
            srcPos += srcSkip;
        }
    }

    // Opens random.dat from the home directory, else from the first fallback location where it exists
    static void initRandomDataFile(byte b) {
        // An IOException anywhere is dropped, leaving Config.randomFile as it was, possibly null.
        try {
            // The home-directory path is checked first, and it is also where the file is created
            // when no copy turns up anywhere.
            File file = new File(RenderBenchmark.homeDirectory, "random.dat");
            if (!file.exists()) {
                // The labelled break leaves both loops at the first match, so each cache directory
                // name is tried under every root before the next name is tried.
                search: for (int i = 0; i < ModelRenderer.cacheDirNames.length; i++) {
                    for (int root = 0; root < RootDirectories.rootPaths.length; root++) {
                        // The root, the cache directory name, a separator and the file name are
                        // joined as strings, with no separator added between root and name.
                        File candidate = new File((RootDirectories.rootPaths[root] + ModelRenderer.cacheDirNames[i] + File.separatorChar + "random.dat"));
                        if (candidate.exists()) {
                            // Setting Config.randomFile here also makes the creation step below
                            // skip.
                            Config.randomFile = new FileCacheStream(new RandomFileStream(candidate, "rw", 25L), 24, 0);
                            break search;
                        }
                    }
                }
            } else
                Config.randomFile = new FileCacheStream(new RandomFileStream(file, "rw", 25L), 24, 0);
            // This step runs when nothing was found, and it does not run if Config.randomFile was
            // already set before the call.
            if (null == Config.randomFile) {
                // Mode "rw" creates the file when it does not exist.
                RandomAccessFile randomaccessfile = new RandomAccessFile(file, "rw");
                // read returns -1 on an empty file and write keeps only the low 8 bits, so an
                // empty file gains one 0xFF byte, while an existing first byte is written back
                // unchanged.
                int i = randomaccessfile.read();
                randomaccessfile.seek(0L);
                randomaccessfile.write(i);
                randomaccessfile.seek(0L);
                randomaccessfile.close();
                // The file is reopened through the same stream wrappers used for a file that was
                // found.
                Config.randomFile = new FileCacheStream(new RandomFileStream(file, "rw", 25L), 24, 0);
            }
        } catch (IOException ioexception) {
        }
    }
}
