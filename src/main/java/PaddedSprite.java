/**
 * Base for sprites whose drawable body is width by height texels, with padding on each side that
 * adds up to a larger outer size used for tiling. A triangle draw first runs a setup pass. It
 * pulls the given corners in by the padding, completes them to a parallelogram and clips that
 * shape's bounding box to the target's clip. It then stores the pixel offset and 4096-scaled
 * texture gradients in static fields, which the abstract rasterisers that subclasses supply read
 * next. Because that state is static, every instance shares one copy, and setup must run just
 * before the rasteriser that uses it. The triangle and tiled draws written here throw when the
 * target is locked, and the tiled draws put back the clip they narrow.
 */
public abstract class PaddedSprite extends Sprite {
    /**
     * Size of the body alone; the padded size is leftPad + width + rightPad across and topPad +
     * height + bottomPad down.
     */
    int width;
    int height;
    /**
     * Padding per side, zero until a setter runs, since the constructor leaves these at the Java
     * default.
     */
    int leftPad;
    int topPad;
    int rightPad;
    int bottomPad;
    
    /**
     * Written by the colour-triangle draws before they call setFillMode; being static, the last
     * call on any instance wins.
     */
    static int fillColour = 0;
    /**
     * Top byte of the packed colour and its complement from 256, e.g. colour 0x80FF0000 gives
     * alpha 128 and invAlpha 128.
     */
    static int alpha = 0;
    static int invAlpha = 0;
    /**
     * Channels split out in mode 0, e.g. 0x80FF4010 gives red 255, green 64, blue 16.
     */
    static int blendRed = 0;
    static int blendGreen = 0;
    static int blendBlue = 0;
    /**
     * Mode 2 values: blendedColour holds the colour's RGB already scaled by blendInvAlpha.
     */
    static int blendAlpha = 0;
    static int blendInvAlpha = 0;
    static int blendedColour = 0;
    static final int SPAN_SHIFT_SMALL = 4;
    static final int SPAN_SHIFT_MEDIUM = 8;
    static final int SPAN_SHIFT_LARGE = 12;
    /**
     * Renderer whose clip edges, row width and lock state every draw here consults.
     */
    SoftwareRenderer target;
    /**
     * Set by the last successful setup. clipLeft and clipTop are the clipped box's corner,
     * truncated to int. The deltas are minimum minus maximum, so they are negative when anything
     * is visible; e.g. a box from 10 to 50 gives -40.
     */
    static int clipLeft;
    static int clipTop;
    static int clipDeltaX;
    static int clipDeltaY;
    /**
     * Index of the clipped box's top-left pixel in the target buffer, row times rowStride plus
     * column.
     */
    static int pixelOffset;
    static int rowStride;
    /**
     * Texture steps with 12 fraction bits (scaled by 4096). The Start/Offset pair holds 4-bit
     * sub-pixel distances (scaled by 16), and the Base and Step fields are the starting texel
     * those distances produce.
     */
    static int gradientDxA;
    static int gradientDyA;
    static int gradientSlopeB;
    static int gradientDxB;
    static int gradientStartA;
    static int gradientOffsetY;
    static int gradientBaseA;
    static int gradientBaseB;
    static int gradientStepA;
    static int gradientDyB;
    /**
     * Reused four-int buffer for the target's clip, allocated on the first tiled draw.
     */
    int[] savedClip;
    
    // Shrinks the corners by the padding, clips the bounding box to the target's clip
    // rectangle and prepares the fixed-point texture gradients; false when nothing is visible.
    boolean setupTriangleBounds(float x0, float y0, float x1, float y1, float x2, float y2) {
        // The corners given span the whole padded sprite, so the body's own corners must be found
        // inside them when padding exists.
        int totalW = this.leftPad + this.width + this.rightPad;
        int totalH = this.topPad + this.height + this.bottomPad;
        // Equal only when left plus right and top plus bottom padding each sum to zero; then the
        // corners are used as given.
        if (totalW != this.width || totalH != this.height) {
            // Screen distance per padded texel along the width edge (corner 0 to 1) and height
            // edge (corner 0 to 2). For example, x1 - x0 = 100 over a total width of 50 gives 2
            // pixels per texel, so leftPad 5 moves the corner 10 pixels.
            float stepXa = (x1 - x0) / (float) totalW;
            float stepYa = (y1 - y0) / (float) totalW;
            float stepXb = (x2 - x0) / (float) totalH;
            float stepYb = (y2 - y0) / (float) totalH;
            float topAdjX = stepXb * (float) this.topPad;
            float topAdjY = stepYb * (float) this.topPad;
            float leftAdjX = stepXa * (float) this.leftPad;
            float leftAdjY = stepYa * (float) this.leftPad;
            float rightAdjX = -(stepXa * (float) this.rightPad);
            float rightAdjY = -(stepYa * (float) this.rightPad);
            float bottomAdjX = -(stepXb * (float) this.bottomPad);
            float bottomAdjY = -(stepYb * (float) this.bottomPad);
            // Corner 0 moves in by left and top padding, corner 1 back along the width edge by the
            // right padding plus top, and corner 2 by left plus back along the height edge by the
            // bottom padding.
            x0 += leftAdjX + topAdjX;
            y0 += leftAdjY + topAdjY;
            x1 += rightAdjX + topAdjX;
            y1 += rightAdjY + topAdjY;
            x2 += leftAdjX + bottomAdjX;
            y2 += leftAdjY + bottomAdjY;
        }
        // Fourth corner, opposite corner 0, e.g. (0,0), (10,0), (0,5) give (10,5).
        float x3 = x2 + (x1 - x0);
        float y3 = y2 + (y1 - y0);
        float minX;
        float maxX;
        // Bounding box of all four corners, built by pairwise comparisons.
        if (x0 < x1) {
            minX = x0;
            maxX = x1;
        } else {
            minX = x1;
            maxX = x0;
        }
        if (x2 < minX) {
            minX = x2;
        }
        if (x3 < minX) {
            minX = x3;
        }
        if (x2 > maxX) {
            maxX = x2;
        }
        if (x3 > maxX) {
            maxX = x3;
        }
        float minY;
        float maxY;
        if (y0 < y1) {
            minY = y0;
            maxY = y1;
        } else {
            minY = y1;
            maxY = y0;
        }
        if (y2 < minY) {
            minY = y2;
        }
        if (y3 < minY) {
            minY = y3;
        }
        if (y2 > maxY) {
            maxY = y2;
        }
        if (y3 > maxY) {
            maxY = y3;
        }
        // Clamps the box to the target's clip edges, read through the same constant multipliers
        // used for every clip access in this class.
        if (minX < this.target.clipLeft * 1932310055) {
            minX = this.target.clipLeft * 1932310055;
        }
        if (maxX > this.target.clipRight * 2067650147) {
            maxX = this.target.clipRight * 2067650147;
        }
        if (minY < this.target.clipTop * -802247017) {
            minY = this.target.clipTop * -802247017;
        }
        if (maxY > this.target.clipBottom * 227738345) {
            maxY = this.target.clipBottom * 227738345;
        }
        // Empty or inverted after clipping, e.g. a shape wholly right of the clip, ends here. The
        // statics keep the values from the previous setup.
        float spanX = minX - maxX;
        if (spanX >= 0.0F) {
            return false;
        }
        float spanY = minY - maxY;
        if (spanY >= 0.0F) {
            return false;
        }
        // minY is truncated before the multiply and minX after the add. With stride 640, minY 10.7
        // and minX 20.3, the result is 6400 + 20.3, which becomes 6420.
        rowStride = this.target.width * 1134130981;
        pixelOffset = (int) ((int) minY * rowStride + minX);
        // Cross products of the two edges, with detB = -detA. For collinear corners both are zero,
        // and the divisions below give infinity or NaN; the int casts turn these into
        // Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
        float detA = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
        float detB = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
        // Texels per screen pixel, scaled by 4096. An axis-aligned example with x1 - x0 = 100, y2
        // - y0 = 50, width 50 and height 25 gives detA 5000, gradientDxA 2048 and gradientSlopeB
        // 2048 (both 0.5), with the cross terms 0.
        gradientDxA = (int) (4096.0F * (y2 - y0) * (float) this.width / detA);
        gradientDyA = (int) (4096.0F * (y1 - y0) * (float) this.height / detB);
        gradientDxB = (int) (4096.0F * (x2 - x0) * (float) this.width / detB);
        gradientSlopeB = (int) (4096.0F * (x1 - x0) * (float) this.height / detA);
        // Distance, in sixteenths of a pixel, from the box's first pixel centre (the +8 is half a
        // pixel) to the shape's centre, the mean of its four corners. E.g. minX 0 with corner x
        // values 0, 100, 0, 100 gives 8 - 800 = -792.
        gradientStartA = (int) (minX * 16.0F + 8.0F - (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
        gradientOffsetY = (int) (minY * 16.0F + 8.0F - (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
        // The body centre maps to width/2 and height/2 texels (e.g. width 50 gives 25 << 12 =
        // 102400). The vertical offset times its gradient is added, and >> 4 drops the sub-pixel
        // scale.
        gradientBaseA = (this.width >> 1 << 12) + (gradientOffsetY * gradientDxB >> 4);
        gradientBaseB = (this.height >> 1 << 12) + (gradientOffsetY * gradientSlopeB >> 4);
        // Horizontal counterparts, again shifted by 4 to go from sub-pixel to texel units.
        gradientStepA = gradientStartA * gradientDxA >> 4;
        gradientDyB = gradientStartA * gradientDyA >> 4;
        // Written last so a failed setup leaves the previous box untouched.
        clipLeft = (int) minX;
        clipDeltaX = (int) spanX;
        clipTop = (int) minY;
        clipDeltaY = (int) spanY;
        return true;
    }
    
    @Override
    void drawTexturedTriangle(float x0, float y0, float x1, float y1, float x2, float y2, int mode, SpriteMask texture, int x, int y) {
        // Checked before setup, so a locked target changes none of the shared statics.
        if (this.target.isLocked()) {
            throw new IllegalStateException();
        }
        // Nothing visible after clipping, so no rasteriser runs.
        if (!this.setupTriangleBounds(x0, y0, x1, y1, x2, y2)) {
            return;
        }
        // The mask has to be a ScanlineTextureSource; another type fails the cast with
        // ClassCastException.
        ScanlineTextureSource source = (ScanlineTextureSource) texture;
        // Offsets of the clipped box relative to the mask origin. E.g. clipLeft 20 and x 5 give
        // 15; clipDeltaY -40, clipTop 10 and y 3 give -3 + 50 = 47.
        rasteriseSpans(source.rowOffsets, source.rowWidths, clipLeft - x, -y - (clipDeltaY - clipTop));
    }
    
    /**
     * Reads the static box and gradients left by the setup that ran just before it.
     */
    abstract void rasteriseSpans(int[] texDataX, int[] texDataY, int texOffsetX, int texOffsetY);
    
    abstract void rasteriseSpansBlend(int[] texDataX, int[] texDataY, int texOffsetX, int texOffsetY);
    
    abstract void rasteriseSpansFlipped(int[] texDataX, int[] texDataY, int texOffsetX, int texOffsetY);
    
    /**
     * Padding starts at zero and savedClip at null.
     */
    PaddedSprite(SoftwareRenderer target, int width, int height) {
        this.target = target;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public abstract void drawQuadShaded(int x, int y, int width, int height, int alpha);
    
    @Override
    public abstract void drawQuadTextured(int x, int y, int width, int height, int textureType);
    
    @Override
    public abstract void drawQuadFlat(int x, int y, int width, int height, int colour);
    
    @Override
    public abstract void drawQuadOutlined(int x, int y, int width, int height, int colour);
    
    @Override
    abstract void drawSpanQuad(int x, int y, int width, int height, int scrollOffset, int scrollSpeed, int borderColour, int fillColour);
    
    @Override
    abstract void drawGouraudQuad(int x, int y, int width, int height, int colour1, int colour2, int colour3, int colour4);
    
    abstract void renderScanlines(boolean useAlpha, boolean useTint, boolean useMask, int offset, int stride, float scale,
            int startU, int startV, int stepU, int stepV, int colour, int blendMode, boolean flip);
    
    abstract void renderScanlinesAlpha(boolean useAlpha, boolean useTint, boolean useMask, int offset, int stride, float scale,
            int startU, int startV, int stepU, int stepV, int colour, int blendMode, boolean flip);
    
    abstract void renderScanlinesAdditive(boolean useAlpha, boolean useTint, boolean useMask, int offset, int stride, float scale,
            int startU, int startV, int stepU, int stepV, int colour, int blendMode, boolean flip);
    
    abstract void renderScanlinesTinted(boolean useAlpha, boolean useTint, boolean useMask, int offset, int stride, float scale,
            int startU, int startV, int stepU, int stepV, int colour, int blendMode, boolean flip);
    
    @Override
    void drawTriangleWithTexture(float x0, float y0, float x1, float y1, float x2, float y2, int mode, SpriteMask texture, int x, int y) {
        if (this.target.isLocked()) {
            throw new IllegalStateException();
        }
        if (!this.setupTriangleBounds(x0, y0, x1, y1, x2, y2)) {
            return;
        }
        ScanlineTextureSource source = (ScanlineTextureSource) texture;
        rasteriseSpans(source.rowOffsets, source.rowWidths, clipLeft - x, -y - (clipDeltaY - clipTop));
    }
    
    abstract void setSpanStart(int startU, int startV);
    
    abstract void setSpanEnd(int endU, int endV);
    
    abstract void setSpanStep(int stepU, int stepV);
    
    /**
     * Step for step the same as setupTriangleBounds, writing the same statics. A change to one of
     * the three setup methods has to be made in all of them to keep them in step.
     */
    boolean setupTriangleFlat(float x0, float y0, float x1, float y1, float x2, float y2) {
        int totalW = this.leftPad + this.width + this.rightPad;
        int totalH = this.topPad + this.height + this.bottomPad;
        if (totalW != this.width || totalH != this.height) {
            float stepXa = (x1 - x0) / (float) totalW;
            float stepYa = (y1 - y0) / (float) totalW;
            float stepXb = (x2 - x0) / (float) totalH;
            float stepYb = (y2 - y0) / (float) totalH;
            float topAdjX = stepXb * (float) this.topPad;
            float topAdjY = stepYb * (float) this.topPad;
            float leftAdjX = stepXa * (float) this.leftPad;
            float leftAdjY = stepYa * (float) this.leftPad;
            float rightAdjX = -(stepXa * (float) this.rightPad);
            float rightAdjY = -(stepYa * (float) this.rightPad);
            float bottomAdjX = -(stepXb * (float) this.bottomPad);
            float bottomAdjY = -(stepYb * (float) this.bottomPad);
            x0 += leftAdjX + topAdjX;
            y0 += leftAdjY + topAdjY;
            x1 += rightAdjX + topAdjX;
            y1 += rightAdjY + topAdjY;
            x2 += leftAdjX + bottomAdjX;
            y2 += leftAdjY + bottomAdjY;
        }
        float x3 = x2 + (x1 - x0);
        float y3 = y2 + (y1 - y0);
        float minX;
        float maxX;
        if (x0 < x1) {
            minX = x0;
            maxX = x1;
        } else {
            minX = x1;
            maxX = x0;
        }
        if (x2 < minX) {
            minX = x2;
        }
        if (x3 < minX) {
            minX = x3;
        }
        if (x2 > maxX) {
            maxX = x2;
        }
        if (x3 > maxX) {
            maxX = x3;
        }
        float minY;
        float maxY;
        if (y0 < y1) {
            minY = y0;
            maxY = y1;
        } else {
            minY = y1;
            maxY = y0;
        }
        if (y2 < minY) {
            minY = y2;
        }
        if (y3 < minY) {
            minY = y3;
        }
        if (y2 > maxY) {
            maxY = y2;
        }
        if (y3 > maxY) {
            maxY = y3;
        }
        if (minX < this.target.clipLeft * 1932310055) {
            minX = this.target.clipLeft * 1932310055;
        }
        if (maxX > this.target.clipRight * 2067650147) {
            maxX = this.target.clipRight * 2067650147;
        }
        if (minY < this.target.clipTop * -802247017) {
            minY = this.target.clipTop * -802247017;
        }
        if (maxY > this.target.clipBottom * 227738345) {
            maxY = this.target.clipBottom * 227738345;
        }
        float spanX = minX - maxX;
        if (spanX >= 0.0F) {
            return false;
        }
        float spanY = minY - maxY;
        if (spanY >= 0.0F) {
            return false;
        }
        rowStride = this.target.width * 1134130981;
        pixelOffset = (int) ((int) minY * rowStride + minX);
        float detA = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
        float detB = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
        gradientDxA = (int) (4096.0F * (y2 - y0) * (float) this.width / detA);
        gradientDyA = (int) (4096.0F * (y1 - y0) * (float) this.height / detB);
        gradientDxB = (int) (4096.0F * (x2 - x0) * (float) this.width / detB);
        gradientSlopeB = (int) (4096.0F * (x1 - x0) * (float) this.height / detA);
        gradientStartA = (int) (minX * 16.0F + 8.0F - (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
        gradientOffsetY = (int) (minY * 16.0F + 8.0F - (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
        gradientBaseA = (this.width >> 1 << 12) + (gradientOffsetY * gradientDxB >> 4);
        gradientBaseB = (this.height >> 1 << 12) + (gradientOffsetY * gradientSlopeB >> 4);
        gradientStepA = gradientStartA * gradientDxA >> 4;
        gradientDyB = gradientStartA * gradientDyA >> 4;
        clipLeft = (int) minX;
        clipDeltaX = (int) spanX;
        clipTop = (int) minY;
        clipDeltaY = (int) spanY;
        return true;
    }
    
    @Override
    void drawColourTriangle(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int colour, int alpha, int stride) {
        if (this.target.isLocked()) {
            throw new IllegalStateException();
        }
        if (!this.setupTriangleBounds(x0, y0, x1, y1, x2, y2)) {
            return;
        }
        // Stored for every mode, while the alpha and channel values are refreshed only when mode
        // is not 1.
        fillColour = colour;
        if (mode != 1) {
            // this.alpha names the static field. The bare alpha passed to setFillMode below is the
            // method parameter, so it gets the caller's value, not this one.
            this.alpha = colour >>> 24;
            this.invAlpha = 256 - this.alpha;
            if (mode == 0) {
                this.blendRed = (colour & 0xff0000) >> 16;
                this.blendGreen = (colour & 0xff00) >> 8;
                this.blendBlue = colour & 0xff;
            } else if (mode == 2) {
                this.blendAlpha = colour >>> 24;
                this.blendInvAlpha = 256 - this.blendAlpha;
                // Red and blue are scaled together under the 0xff00ff mask and green separately,
                // then >>> 8 divides by 256 and drops the alpha byte. E.g. 0x40FF8020 has invAlpha
                // 192 and gives 0xBF6018 (191, 96, 24).
                this.blendedColour = ((colour & 0xff00ff) * this.blendInvAlpha & 0xff00ff00 | (colour & 0xff00) * this.blendInvAlpha & 0xff0000) >>> 8;
            }
        }
        setFillMode(mode, alpha);
    }
    
    abstract void setFillMode(int texMode, int bodyMode);
    
    /**
     * Third copy of the shared setup arithmetic.
     */
    boolean setupTriangleGouraud(float x0, float y0, float x1, float y1, float x2, float y2) {
        int totalW = this.leftPad + this.width + this.rightPad;
        int totalH = this.topPad + this.height + this.bottomPad;
        if (totalW != this.width || totalH != this.height) {
            float stepXa = (x1 - x0) / (float) totalW;
            float stepYa = (y1 - y0) / (float) totalW;
            float stepXb = (x2 - x0) / (float) totalH;
            float stepYb = (y2 - y0) / (float) totalH;
            float topAdjX = stepXb * (float) this.topPad;
            float topAdjY = stepYb * (float) this.topPad;
            float leftAdjX = stepXa * (float) this.leftPad;
            float leftAdjY = stepYa * (float) this.leftPad;
            float rightAdjX = -(stepXa * (float) this.rightPad);
            float rightAdjY = -(stepYa * (float) this.rightPad);
            float bottomAdjX = -(stepXb * (float) this.bottomPad);
            float bottomAdjY = -(stepYb * (float) this.bottomPad);
            x0 += leftAdjX + topAdjX;
            y0 += leftAdjY + topAdjY;
            x1 += rightAdjX + topAdjX;
            y1 += rightAdjY + topAdjY;
            x2 += leftAdjX + bottomAdjX;
            y2 += leftAdjY + bottomAdjY;
        }
        float x3 = x2 + (x1 - x0);
        float y3 = y2 + (y1 - y0);
        float minX;
        float maxX;
        if (x0 < x1) {
            minX = x0;
            maxX = x1;
        } else {
            minX = x1;
            maxX = x0;
        }
        if (x2 < minX) {
            minX = x2;
        }
        if (x3 < minX) {
            minX = x3;
        }
        if (x2 > maxX) {
            maxX = x2;
        }
        if (x3 > maxX) {
            maxX = x3;
        }
        float minY;
        float maxY;
        if (y0 < y1) {
            minY = y0;
            maxY = y1;
        } else {
            minY = y1;
            maxY = y0;
        }
        if (y2 < minY) {
            minY = y2;
        }
        if (y3 < minY) {
            minY = y3;
        }
        if (y2 > maxY) {
            maxY = y2;
        }
        if (y3 > maxY) {
            maxY = y3;
        }
        if (minX < this.target.clipLeft * 1932310055) {
            minX = this.target.clipLeft * 1932310055;
        }
        if (maxX > this.target.clipRight * 2067650147) {
            maxX = this.target.clipRight * 2067650147;
        }
        if (minY < this.target.clipTop * -802247017) {
            minY = this.target.clipTop * -802247017;
        }
        if (maxY > this.target.clipBottom * 227738345) {
            maxY = this.target.clipBottom * 227738345;
        }
        float spanX = minX - maxX;
        if (spanX >= 0.0F) {
            return false;
        }
        float spanY = minY - maxY;
        if (spanY >= 0.0F) {
            return false;
        }
        rowStride = this.target.width * 1134130981;
        pixelOffset = (int) ((int) minY * rowStride + minX);
        float detA = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
        float detB = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
        gradientDxA = (int) (4096.0F * (y2 - y0) * (float) this.width / detA);
        gradientDyA = (int) (4096.0F * (y1 - y0) * (float) this.height / detB);
        gradientDxB = (int) (4096.0F * (x2 - x0) * (float) this.width / detB);
        gradientSlopeB = (int) (4096.0F * (x1 - x0) * (float) this.height / detA);
        gradientStartA = (int) (minX * 16.0F + 8.0F - (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
        gradientOffsetY = (int) (minY * 16.0F + 8.0F - (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
        gradientBaseA = (this.width >> 1 << 12) + (gradientOffsetY * gradientDxB >> 4);
        gradientBaseB = (this.height >> 1 << 12) + (gradientOffsetY * gradientSlopeB >> 4);
        gradientStepA = gradientStartA * gradientDxA >> 4;
        gradientDyB = gradientStartA * gradientDyA >> 4;
        clipLeft = (int) minX;
        clipDeltaX = (int) spanX;
        clipTop = (int) minY;
        clipDeltaY = (int) spanY;
        return true;
    }
    
    @Override
    void drawColourTriangleAlt(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int colour, int alpha, int stride) {
        if (this.target.isLocked()) {
            throw new IllegalStateException();
        }
        if (!this.setupTriangleBounds(x0, y0, x1, y1, x2, y2)) {
            return;
        }
        fillColour = colour;
        if (mode != 1) {
            this.alpha = colour >>> 24;
            this.invAlpha = 256 - this.alpha;
            if (mode == 0) {
                this.blendRed = (colour & 0xff0000) >> 16;
                this.blendGreen = (colour & 0xff00) >> 8;
                this.blendBlue = colour & 0xff;
            } else if (mode == 2) {
                this.blendAlpha = colour >>> 24;
                this.blendInvAlpha = 256 - this.blendAlpha;
                this.blendedColour = ((colour & 0xff00ff) * this.blendInvAlpha & 0xff00ff00 | (colour & 0xff00) * this.blendInvAlpha & 0xff0000) >>> 8;
            }
        }
        setFillMode(mode, alpha);
    }
    
    @Override
    public int getWidth() {
        return this.width;
    }
    
    @Override
    public int getHeight() {
        return this.height;
    }
    
    /**
     * getTotalWidth and getOuterWidth return the same sum, e.g. pads 2 and 3 around width 10 give
     * 15.
     */
    @Override
    public int getTotalWidth() {
        return this.leftPad + this.width + this.rightPad;
    }
    
    @Override
    public int getTotalHeight() {
        return this.topPad + this.height + this.bottomPad;
    }
    
    @Override
    public int getOuterWidth() {
        return this.leftPad + this.width + this.rightPad;
    }
    
    @Override
    public int getOuterHeight() {
        return this.topPad + this.height + this.bottomPad;
    }
    
    @Override
    public void setPadding(int leftPad, int topPad, int rightPad, int bottomPad) {
        this.leftPad = leftPad;
        this.topPad = topPad;
        this.rightPad = rightPad;
        this.bottomPad = bottomPad;
    }
    
    @Override
    public void getPadding(int[] output) {
        output[0] = this.leftPad;
        output[1] = this.topPad;
        output[2] = this.rightPad;
        output[3] = this.bottomPad;
    }
    
    @Override
    public abstract void drawTile(int x, int y, int width, int height, int tileIndex);
    
    @Override
    public abstract void drawTileTextured(int x, int y, SpriteMask texture, int tileIndex, int variant);
    
    @Override
    public abstract void drawTileMasked(int x, int y, SpriteMask texture, int tileIndex, int variant);
    
    @Override
    public abstract void drawTileBlended(int x, int y, SpriteMask texture, int tileIndex, int variant);
    
    abstract void renderScanlinesMasked(boolean useAlpha, boolean useTint, boolean useMask, int offset, int stride, float scale,
            int startU, int startV, int stepU, int stepV, int colour, int blendMode, boolean flip);
    
    @Override
    abstract void drawQuadTiled(int x, int y, int width, int height, int tileIndex, int colour, int scrollXOffset, int scrollYOffset);
    
    @Override
    public void setPaddingSizes(int left, int top, int right, int bottom) {
        this.leftPad = left;
        this.topPad = top;
        this.rightPad = right;
        this.bottomPad = bottom;
    }
    
    @Override
    public void setPaddingOffset(int left, int top, int right, int bottom) {
        this.leftPad = left;
        this.topPad = top;
        this.rightPad = right;
        this.bottomPad = bottom;
    }
    
    @Override
    public void setPaddingBounds(int left, int top, int right, int bottom) {
        this.leftPad = left;
        this.topPad = top;
        this.rightPad = right;
        this.bottomPad = bottom;
    }
    
    @Override
    public void copyPadding(int[] output) {
        output[0] = this.leftPad;
        output[1] = this.topPad;
        output[2] = this.rightPad;
        output[3] = this.bottomPad;
    }
    
    @Override
    public int getInnerWidth() {
        return this.width;
    }
    
    @Override
    public int getInnerHeight() {
        return this.height;
    }
    
    @Override
    public int getBodyHeight() {
        return this.height;
    }
    
    @Override
    public int getFullHeight() {
        return this.topPad + this.height + this.bottomPad;
    }
    
    @Override
    public int getPaddedHeight() {
        return this.topPad + this.height + this.bottomPad;
    }
    
    // Repeats the sprite over the area, clipped to its right and bottom edge.
    @Override
    public void drawTiledRect(int x, int y, int width, int height, int origColour, int texWidth, int texHeight) {
        // Thrown before the clip is touched, so a locked target keeps its clip.
        if (this.target.isLocked()) {
            throw new IllegalStateException();
        }
        // Allocated once and reused by every later tiled call on this sprite.
        if (this.savedClip == null) {
            this.savedClip = new int[4];
        }
        // The current clip is copied out first so it can be put back after the loop.
        this.target.getClip(this.savedClip);
        // Keeps the current left and top edges and cuts the right and bottom at the area's far
        // edges, so the last row and column of tiles are trimmed.
        this.target.restrictClip(
                this.target.clipLeft * 1932310055,
                this.target.clipTop * -802247017, x + width, y + height);
        // Tiles step by the padded size; a zero padded size makes the divisions below throw
        // ArithmeticException.
        int tileW = this.getTotalWidth();
        int tileH = this.getOuterHeight();
        // Rounds up, e.g. width 100 with tileW 30 gives 129 / 30 = 4 columns, of which the last
        // shows 20 pixels.
        int cols = (width + tileW - 1) / tileW;
        int rows = (height + tileH - 1) / tileH;
        for (int row = 0; row < rows; row++) {
            int drawY = row * tileH;
            for (int col = 0; col < cols; col++) {
                this.drawTile(x + col * tileW, y + drawY, origColour, texWidth, texHeight);
            }
        }
        // Restores the clip saved above, after every tile is drawn.
        this.target.setClip(this.savedClip[0], this.savedClip[1], this.savedClip[2],
                this.savedClip[3]);
    }
    
    @Override
    public void drawTiledArea(int x, int y, int width, int height, int origColour, int texWidth, int texHeight) {
        if (this.target.isLocked()) {
            throw new IllegalStateException();
        }
        if (this.savedClip == null) {
            this.savedClip = new int[4];
        }
        this.target.getClip(this.savedClip);
        this.target.restrictClip(
                this.target.clipLeft * 1932310055,
                this.target.clipTop * -802247017, x + width, y + height);
        int tileW = this.getTotalWidth();
        int tileH = this.getOuterHeight();
        int cols = (width + tileW - 1) / tileW;
        int rows = (height + tileH - 1) / tileH;
        for (int row = 0; row < rows; row++) {
            int drawY = row * tileH;
            for (int col = 0; col < cols; col++) {
                this.drawTile(x + col * tileW, y + drawY, origColour, texWidth, texHeight);
            }
        }
        this.target.setClip(this.savedClip[0], this.savedClip[1], this.savedClip[2],
                this.savedClip[3]);
    }
    
    @Override
    public void drawTiledRegion(int x, int y, int width, int height, int origColour, int texWidth, int texHeight) {
        if (this.target.isLocked()) {
            throw new IllegalStateException();
        }
        if (this.savedClip == null) {
            this.savedClip = new int[4];
        }
        this.target.getClip(this.savedClip);
        this.target.restrictClip(
                this.target.clipLeft * 1932310055,
                this.target.clipTop * -802247017, x + width, y + height);
        int tileW = this.getTotalWidth();
        int tileH = this.getOuterHeight();
        int cols = (width + tileW - 1) / tileW;
        int rows = (height + tileH - 1) / tileH;
        for (int row = 0; row < rows; row++) {
            int drawY = row * tileH;
            for (int col = 0; col < cols; col++) {
                this.drawTile(x + col * tileW, y + drawY, origColour, texWidth, texHeight);
            }
        }
        this.target.setClip(this.savedClip[0], this.savedClip[1], this.savedClip[2],
                this.savedClip[3]);
    }

    // The draws every sprite offers, under the names this class gives them.
    @Override
    public void drawSprite(int x, int y, int mode, int colour, int blend) {
        // Passes the five arguments on unchanged and in order.
        drawQuadShaded(x, y, mode, colour, blend);
    }

    @Override
    void drawTransformed(int x, int y, int width, int height, int mode, int colour, int blend, int flags) {
        // Passes all eight arguments on in order.
        drawSpanQuad(x, y, width, height, mode, colour, blend, flags);
    }

    @Override
    void drawQuad(float x0, float y0, float x1, float y1, float x2, float y2, int flags, SpriteMask mask, int maskX, int maskY) {
        // Goes through drawTexturedTriangle, so it gets the lock check and the clipped setup.
        drawTexturedTriangle(x0, y0, x1, y1, x2, y2, flags, mask, maskX, maskY);
    }

    @Override
    void drawQuadPlain(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int colour, int blend, int flags) {
        // Goes through drawColourTriangle, including its per-mode colour preparation.
        drawColourTriangle(x0, y0, x1, y1, x2, y2, mode, colour, blend, flags);
    }

    @Override
    public void drawTiled(int x, int y, int width, int height, int mode, int colour, int blend) {
        // Goes through drawTiledRect, which saves and restores the target clip.
        drawTiledRect(x, y, width, height, mode, colour, blend);
    }

    @Override
    public void drawMasked(int x, int y, SpriteMask mask, int maskX, int maskY) {
        // Passes the mask and its offsets straight on.
        drawTileTextured(x, y, mask, maskX, maskY);
    }
}
