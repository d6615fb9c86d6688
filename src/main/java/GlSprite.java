/*
 * Draws a texture-backed sprite with OpenGL immediate-mode calls. The image lives in an
 * NpotTexture, with optional padding around it and an optional overlay texture that is combined
 * with it on a second texture unit. Any of the four padding setters updates the cached hasOffset
 * flag, and the drawing paths test that flag so they can skip padding arithmetic when all four
 * sides are zero. Each draw prepares 2D state on the shared toolkit, sets texture, blend and
 * colour state, and emits one batch of vertices. Draws that change the second texture unit restore
 * it afterwards, so the next draw starts from unit 0. The copy methods move framebuffer pixels
 * into the texture, either directly or through a read-back and upload.
 */
import jaggl.OpenGL;

/**
 * Holds one image texture and an optional overlay texture. Many overrides have identical bodies,
 * so a change to one drawing path usually needs the same change in its twins. For example,
 * drawSprite, drawSpriteShaded, drawSpriteTinted, drawSpriteTintedCopy and drawSpriteBlend are the
 * same code, as are the three drawTiled and three drawTransformed variants.
 */
public class GlSprite extends Sprite {
    /**
     * Toolkit shared by every call. Its active texture unit and bound textures are global state
     * that the draw methods change and then put back.
     */
    GlToolkit gl;
    /**
     * Main image. width2 and height2 are its size in pixels. widthScale and heightScale are the
     * texture coordinates that the drawing code maps to the image's right and top edges.
     */
    NpotTexture texture;
    /**
     * Stays null until one of the createOverlay variants runs. While it is null, every sprite and
     * transformed draw takes the single-texture path.
     */
    NpotTexture overlay;
    /**
     * Read only by the setupOverlayBlend variants. The values 0, 1, 2 and 3 each select a texture
     * environment colour; any other value leaves the environment colour as it was.
     */
    int blendMode = 0;
    /**
     * True when any padding side is non-zero. Every setter recomputes it, and the scaled, quad and
     * tiled draws test it before doing padding arithmetic.
     */
    boolean hasOffset = false;
    /**
     * Left padding in pixels. Unscaled draws start the image this far right of the given x, and it
     * counts toward the padded width.
     */
    int paddingLeft = 0;
    /**
     * Top padding in pixels. Unscaled draws start the image this far below the given y, and it
     * counts toward the padded height.
     */
    int offsetY = 0;
    /**
     * Right padding in pixels. It adds to the padded width and, in tiled draws, to the step
     * between columns.
     */
    int paddingRight = 0;
    /**
     * Bottom padding in pixels. It adds to the padded height and, in tiled draws, to the step
     * between rows.
     */
    int paddingBottom = 0;

    @Override
    public void getPadding(int[] out) {
        // The caller's array needs at least four slots. They are filled left, top, right, bottom,
        // the same order the setters take.
        out[0] = paddingLeft;
        out[1] = offsetY;
        out[2] = paddingRight;
        out[3] = paddingBottom;
    }

    /**
     * Builds the texture with createBlankSized from the given position and size. The createOverlay
     * methods use the same factory for the overlay.
     */
    GlSprite(GlToolkit toolkit, int x, int y, int width, int height) {
        this.gl = toolkit;
        this.texture = (NpotTexture.createBlankSized
                        (toolkit, x, y, width, height));
    }

    /**
     * Builds the texture from an int pixel array, starting at offset with scanline ints per row.
     * The factory takes scanline before offset, the reverse of this constructor's parameter order.
     * The false flag is passed through unchanged.
     */
    GlSprite(GlToolkit toolkit, int width, int height, int[] pixels, int offset,
             int scanline) {
        this.gl = toolkit;
        this.texture = (NpotTexture.createFromPixels
                        (toolkit, width, height, false, pixels, scanline, offset));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Stores the four sides. hasOffset must be recomputed here because every padded drawing
        // path branches on the flag rather than on the fields.
        paddingLeft = left;
        offsetY = top;
        paddingRight = right;
        paddingBottom = bottom;
        // Example: (0, 0, 0, 0) sets hasOffset to false, so drawTransformed fills x to x + width
        // exactly. (2, 0, 0, 0) sets it to true and sends the draw down the inset path.
        hasOffset
            = paddingLeft != 0 || offsetY != 0 || paddingRight != 0
	      || paddingBottom != 0;
    }

    @Override
    public void copyPadding(int[] out) {
        // Same layout as getPadding: out[0] is left, out[1] top, out[2] right and out[3] bottom.
        // The array needs at least four slots.
        out[0] = paddingLeft;
        out[1] = offsetY;
        out[2] = paddingRight;
        out[3] = paddingBottom;
    }

    @Override
    public int getWidth() {
        // Image width only; padding is excluded.
        return texture.width2;
    }

    @Override
    public int getPaddedWidth() {
        // Image width plus both side paddings: a 10-pixel image with 2 on each side gives 14. The
        // scaled, quad and tiled draws divide by this value or step by it.
        return texture.width2 + paddingLeft + paddingRight;
    }

    /**
     * Undoes the texture environment that setupOverlayBlend set. Unit 1 is unbound and its combine
     * settings are reset, then unit 0's RGB source is reset and unit 0 is left active. The body is
     * identical to resetTextureEnvCopy and resetTextureEnvCopy2.
     */
    void resetTextureEnv() {
        // Unit 1 must be selected first, because the reset and combine calls act on whichever unit
        // is active.
        gl.setActiveTextureUnit(1);
        gl.resetTexture();
        gl.setCombineModes(8448, 8448);
        gl.setRgbCombineSource(1, 34168, 768);
        gl.setAlphaCombineSource(0, 5890, 770);
        // Switching back before the last call matters: that call targets unit 0, and later draws
        // expect unit 0 to be active.
        gl.setActiveTextureUnit(0);
        gl.setRgbCombineSource(1, 34168, 768);
    }

    @Override
    public int getPaddedHeight() {
        // Image height plus top and bottom padding.
        return texture.height2 + offsetY + paddingBottom;
    }

    @Override
    public void createOverlay(int x, int y, int mode) {
        // The overlay is copied with its colours scaled and biased; the default transfer is restored afterwards.
        OpenGL.glPixelTransferf(3348, 0.5F);
        OpenGL.glPixelTransferf(3349, 0.499F);
        OpenGL.glPixelTransferf(3352, 0.5F);
        OpenGL.glPixelTransferf(3353, 0.499F);
        OpenGL.glPixelTransferf(3354, 0.5F);
        OpenGL.glPixelTransferf(3355, 0.499F);
        // Each call points overlay at a new texture, replacing any earlier reference. The overlay
        // gets the image's size, not the padded size, so it lines up with the image quad in the
        // draw methods.
        overlay
            = NpotTexture.createBlankSized(gl, x, y, texture.width2,
                                           texture.height2);
        // Stored for setupOverlayBlend, which reads it on every overlay draw to choose the
        // environment colour.
        blendMode = mode;
        OpenGL.glPixelTransferf(3348, 1.0F);
        OpenGL.glPixelTransferf(3349, 0.0F);
        OpenGL.glPixelTransferf(3352, 1.0F);
        OpenGL.glPixelTransferf(3353, 0.0F);
        OpenGL.glPixelTransferf(3354, 1.0F);
        OpenGL.glPixelTransferf(3355, 0.0F);
    }

    /**
     * Copies a width-by-height block of the framebuffer, starting at (srcX, srcY), into the
     * texture at (x, y). Nothing is drawn to the screen.
     */
    @Override
    public void drawRegion(int x, int y, int width, int height, int srcX, int srcY) {
        // The toolkit flag chooses between reading the pixels back into client memory and copying
        // them directly into the texture.
        if (gl.copyViaReadPixels) {
            // A null result leaves the texture untouched, and the method returns without copying.
            int[] pixels = gl.readPixels(srcX, srcY, width, height);
            if (pixels != null) {
                // Read-back pixels are made fully opaque before upload.
                for (int index = 0; index < pixels.length; index++)
                    pixels[index] |= 255 << 24;
                // The array is tightly packed, so offset 0 and a row length of width are passed.
                // uploadPixelsCopy forwards to updateSubImageIntsAlt with its final flag set to
                // true.
                uploadPixelsCopy(x, y, width, height, pixels, 0, width);
            }
        } else
            texture.copySubImage2D(x, y, width, height, srcX, srcY);
    }

    /**
     * Draws the image unscaled with its top-left corner at (x + paddingLeft, y + offsetY), tinted
     * by color and blended according to blend. With no overlay, mode becomes the texture mode;
     * with an overlay, it selects the sprite unit's combine mode. Identical to drawSprite,
     * drawSpriteTinted, drawSpriteTintedCopy and drawSpriteBlend.
     */
    @Override
    public void drawSpriteShaded(int x, int y, int mode, int color, int blend) {
        // Nearest filtering is set on every call because the scaled draws may have switched the
        // same texture to linear.
        texture.setLinearFiltering(false);
        gl.prepare2D();
        gl.setBlendMode(blend);
        // color is packed ARGB: bits 16 to 23 are red, 8 to 15 green, 0 to 7 blue and 24 to 31
        // alpha. For 0x80FF0000 this sends red 255, green 0, blue 0 and alpha 128.
        OpenGL
            .glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color,
                        (byte) (color >> 24));
        // Only the top and left padding move an unscaled image; right and bottom padding play no
        // part here.
        int left = x + paddingLeft;
        int top = y + offsetY;
        if (overlay == null) {
            gl.bindTexture(texture);
            gl.setTextureMode(mode);
            // Vertices go top-left, bottom-left, bottom-right, top-right. The top edge takes t =
            // heightScale and the bottom edge t = 0, so texture rows run bottom-up relative to the
            // screen.
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(left, top);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(left, top + texture.height2);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL
                .glVertex2i(left + texture.width2, top + texture.height2);
            OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
            OpenGL.glVertex2i(left + texture.width2, top);
            OpenGL.glEnd();
        } else {
            // Binds the sprite on one unit and the overlay on the other, so this branch must reset
            // the environment after its batch.
            setupOverlayBlend(mode);
            // The overlay is sampled without filtering here, matching the sprite in an unscaled
            // draw.
            overlay.setLinearFiltering(false);
            OpenGL.glBegin(7);
            // Each vertex gets identical coordinates for both units, so sprite and overlay line up
            // texel for texel.
            OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.heightScale);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(left, top);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(left, top + texture.height2);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale, 0.0F);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL
                .glVertex2i(left + texture.width2, top + texture.height2);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale,
                                     texture.heightScale);
            OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
            OpenGL.glVertex2i(left + texture.width2, top);
            OpenGL.glEnd();
            // Must come after glEnd. It returns the second unit to its reset state and leaves unit
            // 0 active for the next draw.
            resetTextureEnvCopy();
        }
    }

    /**
     * Draws the image unscaled at (x + paddingLeft, y + offsetY) with a mask texture on unit 1.
     * The mask coordinates come from the screen position relative to (maskX, maskY), so the mask
     * stays fixed on screen while the sprite moves. The blend mode is forced to 1 and the colour
     * to white, so no tint applies.
     */
    @Override
    public void drawMasked
        (int x, int y, SpriteMask mask, int maskX, int maskY) {
        // The mask must be a GlSpriteMask; any other SpriteMask makes this cast throw
        // ClassCastException before any GL state is touched.
        NpotTexture maskTexture
            = ((GlSpriteMask) mask).texture;
        texture.setLinearFiltering(false);
        gl.prepare2D();
        gl.bindTexture(texture);
        // Texture mode 1 is set while unit 0 is still active, so it applies to the sprite's unit
        // and not the mask's.
        gl.setTextureMode(1);
        // Unit 1 holds the mask. The combine calls below set how unit 1 merges its mask with the
        // result from the sprite's unit.
        gl.setActiveTextureUnit(1);
        gl.bindTexture(maskTexture);
        gl.setCombineModes(7681, 8448);
        gl.setRgbCombineSource(0, 34168, 768);
        gl.setBlendMode(1);
        int left = x + paddingLeft;
        int top = y + offsetY;
        int right = left + texture.width2;
        int bottom = top + texture.height2;
        // Step in mask texture space per screen pixel. With widthScale 1.0 and width2 64, scaleS
        // is 1/64: each screen pixel moves one sixty-fourth across the mask.
        float scaleS = maskTexture.widthScale / maskTexture.width2;
        float scaleT
            = maskTexture.heightScale / maskTexture.height2;
        // Example: left 74, maskX 10 and scaleS 1/64 give leftS = 64/64 = 1.0, the mask's right
        // edge, so the sprite's left edge samples there.
        float leftS = (left - maskX) * scaleS;
        float rightS = (right - maskX) * scaleS;
        // t is flipped the same way as the sprite's. With heightScale 1.0, height2 64 and top -
        // maskY = 16, topT is 1.0 - 16/64 = 0.75.
        float topT
            = maskTexture.heightScale - (top - maskY) * scaleT;
        float bottomT
            = maskTexture.heightScale - (bottom - maskY) * scaleT;
        OpenGL.glBegin(7);
        // Set to white inside the batch so the vertex colour does not change the masked result.
        OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
        // For each vertex, 33984 carries the sprite's usual corner coordinates and 33985 the mask
        // coordinates derived from the screen. The corner order matches the plain draws.
        OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.heightScale);
        OpenGL.glMultiTexCoord2f(33985, leftS, topT);
        OpenGL.glVertex2i(left, top);
        OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
        OpenGL.glMultiTexCoord2f(33985, leftS, bottomT);
        OpenGL.glVertex2i(left, top + texture.height2);
        OpenGL
            .glMultiTexCoord2f(33984, texture.widthScale, 0.0F);
        OpenGL.glMultiTexCoord2f(33985, rightS, bottomT);
        OpenGL.glVertex2i(left + texture.width2, top + texture.height2);
        OpenGL
            .glMultiTexCoord2f(33984, texture.widthScale,
                               texture.heightScale);
        OpenGL.glMultiTexCoord2f(33985, rightS, topT);
        OpenGL.glVertex2i(left + texture.width2, top);
        OpenGL.glEnd();
        // Restores unit 1's RGB source, the texture mode and the bound mask while unit 1 is still
        // active, then selects unit 0. Later draws depend on finishing with unit 0 active.
        gl.setRgbCombineSource(0, 5890, 768);
        gl.setTextureMode(0);
        gl.resetTexture();
        gl.setActiveTextureUnit(0);
    }

    /**
     * Prepares two-texture drawing. Unit 1 gets the sprite texture, with its first combine mode
     * taken from gl.getCombineMode(mode). Unit 0 gets the overlay, with fixed combine settings and
     * a constant environment colour chosen by blendMode. Unit 0 is left active, and the draw
     * methods undo all of this with resetTextureEnvCopy after glEnd.
     */
    void setupOverlayBlend(int mode) {
        gl.setActiveTextureUnit(1);
        gl.bindTexture(texture);
        // The caller's mode is translated by the toolkit; only this first combine mode depends on
        // it.
        gl.setCombineModes(gl.getCombineMode(mode), 7681);
        gl.setRgbCombineSource(1, 34167, 768);
        gl.setAlphaCombineSource(0, 34168, 770);
        gl.setActiveTextureUnit(0);
        // Unit 0 is configured last with the overlay bound, so it is the active unit when the
        // vertex batch starts.
        gl.bindTexture(overlay);
        gl.setCombineModes(34479, 7681);
        gl.setRgbCombineSource(1, 34166, 768);
        // Modes 0, 1 and 2 each set one of the first three colour components to 1.0 and the other
        // two to 0.5. Mode 3 sets all three to 128.5. Alpha is 0 in every case.
        if (blendMode == 0)
            gl.setTextureEnvColor(1.0F, 0.5F, 0.5F, 0.0F);
        else if (blendMode == 1)
            gl.setTextureEnvColor(0.5F, 1.0F, 0.5F, 0.0F);
        else if (blendMode == 2)
            gl.setTextureEnvColor(0.5F, 0.5F, 1.0F, 0.0F);
        else if (blendMode == 3)
            gl.setTextureEnvColor(128.5F, 128.5F, 128.5F, 0.0F);
    }

    /**
     * Same as setPadding: stores left, top, right and bottom, then recomputes hasOffset.
     */
    @Override
    public void setInsets(int left, int top, int right, int bottom) {
        paddingLeft = left;
        offsetY = top;
        paddingRight = right;
        paddingBottom = bottom;
        hasOffset
            = paddingLeft != 0 || offsetY != 0 || paddingRight != 0
	      || paddingBottom != 0;
    }

    /**
     * Makes the same state changes as setupOverlayBlend in the same order, ending with the overlay
     * bound on unit 0 and unit 0 active.
     */
    void setupOverlayBlendCopy(int mode) {
        gl.setActiveTextureUnit(1);
        gl.bindTexture(texture);
        gl.setCombineModes(gl.getCombineMode(mode), 7681);
        gl.setRgbCombineSource(1, 34167, 768);
        gl.setAlphaCombineSource(0, 34168, 770);
        gl.setActiveTextureUnit(0);
        gl.bindTexture(overlay);
        gl.setCombineModes(34479, 7681);
        gl.setRgbCombineSource(1, 34166, 768);
        if (blendMode == 0)
            gl.setTextureEnvColor(1.0F, 0.5F, 0.5F, 0.0F);
        else if (blendMode == 1)
            gl.setTextureEnvColor(0.5F, 1.0F, 0.5F, 0.0F);
        else if (blendMode == 2)
            gl.setTextureEnvColor(0.5F, 0.5F, 1.0F, 0.0F);
        else if (blendMode == 3)
            gl.setTextureEnvColor(128.5F, 128.5F, 128.5F, 0.0F);
    }

    /**
     * Draws the image unscaled. With no overlay, mode goes to setTextureMode; otherwise it goes to
     * setupOverlayBlend. Example: with paddingLeft 2, offsetY 3 and a 10-by-8 image, drawing at
     * (100, 50) covers x 102 to 112 and y 53 to 61.
     */
    @Override
    public void drawSprite
        (int x, int y, int mode, int color, int blend) {
        texture.setLinearFiltering(false);
        gl.prepare2D();
        gl.setBlendMode(blend);
        OpenGL
            .glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color,
                        (byte) (color >> 24));
        int left = x + paddingLeft;
        int top = y + offsetY;
        // The overlay check decides between one texture and two; both branches draw the same
        // screen rectangle.
        if (overlay == null) {
            gl.bindTexture(texture);
            gl.setTextureMode(mode);
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(left, top);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(left, top + texture.height2);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL
                .glVertex2i(left + texture.width2, top + texture.height2);
            OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
            OpenGL.glVertex2i(left + texture.width2, top);
            OpenGL.glEnd();
        } else {
            setupOverlayBlend(mode);
            overlay.setLinearFiltering(false);
            OpenGL.glBegin(7);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.heightScale);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(left, top);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(left, top + texture.height2);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale, 0.0F);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL
                .glVertex2i(left + texture.width2, top + texture.height2);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale,
                                     texture.heightScale);
            OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
            OpenGL.glVertex2i(left + texture.width2, top);
            OpenGL.glEnd();
            resetTextureEnvCopy();
        }
    }

    /**
     * Stretches the sprite so that its padded box fills width by height at (x, y). Bit 0 of flags
     * turns on linear filtering for the sprite. With padding, the image quad is inset by the
     * padding scaled to the new size; without padding, the image fills the whole box.
     */
    @Override
    void drawTransformed(int x, int y, int width, int height, int mode,
			 int color, int blend, int flags) {
        texture.setLinearFiltering((flags & 1) != 0);
        gl.prepare2D();
        gl.setBlendMode(blend);
        OpenGL
            .glColor4ub((byte) (color >> 16), (byte) (color >> 8),
                        (byte) color, (byte) (color >> 24));
        if (hasOffset) {
            // Example: width 28 over a padded width of 14 gives scaleX 2. With paddingLeft 2 and a
            // 10-pixel image, left is x + 4 and right is left + 20, leaving 4 pixels for the right
            // padding.
            float scaleX = (float) width / getPaddedWidth();
            float scaleY = (float) height / getPaddedHeight();
            float left = x + paddingLeft * scaleX;
            float top = y + offsetY * scaleY;
            float right = left + texture.width2 * scaleX;
            float bottom = top + texture.height2 * scaleY;
            if (overlay == null) {
                gl.bindTexture(texture);
                gl.setTextureMode(mode);
                // Float vertices are used because scaled padding can land between whole pixels.
                OpenGL.glBegin(7);
                OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                OpenGL.glVertex2f(left, top);
                OpenGL.glTexCoord2f(0.0F, 0.0F);
                OpenGL.glVertex2f(left, bottom);
                OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
                OpenGL.glVertex2f(right, bottom);
                OpenGL.glTexCoord2f(texture.widthScale,
                                    texture.heightScale);
                OpenGL.glVertex2f(right, top);
                OpenGL.glEnd();
            } else {
                setupOverlayBlend(mode);
                // The overlay is filtered linearly in both scaled overlay branches, whatever flags
                // says.
                overlay.setLinearFiltering(true);
                OpenGL.glBegin(7);
                OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.heightScale);
                OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                OpenGL.glVertex2f(left, top);
                OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                OpenGL.glTexCoord2f(0.0F, 0.0F);
                OpenGL.glVertex2f(left, bottom);
                OpenGL.glMultiTexCoord2f(33985, texture.widthScale, 0.0F);
                OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
                OpenGL.glVertex2f(right, bottom);
                OpenGL.glMultiTexCoord2f(33985, texture.widthScale,
                                         texture.heightScale);
                OpenGL.glTexCoord2f(texture.widthScale,
                                    texture.heightScale);
                OpenGL.glVertex2f(right, top);
                OpenGL.glEnd();
                resetTextureEnvCopy();
            }
        } else if (overlay == null) {
            // With no padding, integer vertices sit at the box corners and the whole image
            // stretches across them.
            gl.bindTexture(texture);
            gl.setTextureMode(mode);
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(x, y);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(x, y + height);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL.glVertex2i(x + width, y + height);
            OpenGL.glTexCoord2f(texture.widthScale,
                                texture.heightScale);
            OpenGL.glVertex2i(x + width, y);
            OpenGL.glEnd();
        } else {
            // Same two-unit setup as the unscaled draws; only the vertex positions differ.
            setupOverlayBlend(mode);
            overlay.setLinearFiltering(true);
            OpenGL.glBegin(7);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.heightScale);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(x, y);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(x, y + height);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale, 0.0F);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL.glVertex2i(x + width, y + height);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale,
                                     texture.heightScale);
            OpenGL.glTexCoord2f(texture.widthScale,
                                texture.heightScale);
            OpenGL.glVertex2i(x + width, y);
            OpenGL.glEnd();
            resetTextureEnvCopy();
        }
    }

    /**
     * Writes a block of ARGB ints into the texture at (x, y), reading from offset with scanline
     * ints per row. The body is the same as uploadPixelsCopy.
     */
    void uploadPixels
        (int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
        texture.updateSubImageIntsAlt(x, y, width, height, pixels, offset,
				      scanline, true);
    }

    /**
     * Image height only; padding is excluded.
     */
    @Override
    public int getHeight() {
        return texture.height2;
    }

    /**
     * Draws the image onto a parallelogram given by three screen corners: (x1, y1) top-left, (x2,
     * y2) top-right and (x3, y3) bottom-left. It applies a screen-fixed mask as drawMasked does.
     * Bit 0 of flags enables linear filtering for the sprite.
     */
    @Override
    void drawQuad
        (float x1, float y1, float x2, float y2, float x3, float y3,
	 int flags, SpriteMask mask, int maskX, int maskY) {
        // Same cast as drawMasked. It runs before the padding arithmetic and any GL call, so a
        // wrong mask type changes no state.
        NpotTexture maskTexture
            = ((GlSpriteMask) mask).texture;
        if (hasOffset) {
            // Move the corners inwards by the padding, measured along the quad's edges.
            float paddedWidth = getPaddedWidth();
            float paddedHeight = getPaddedHeight();
            // Vector for one padded pixel along the top edge. Dividing by the padded width, not
            // the image width, makes each side's padding take its share of the edge.
            float acrossX = (x2 - x1) / paddedWidth;
            float acrossY = (y2 - y1) / paddedWidth;
            // Vector for one padded pixel along the left edge, running from the top-left corner to
            // the bottom-left corner.
            float downX = (x3 - x1) / paddedHeight;
            float downY = (y3 - y1) / paddedHeight;
            float topX = downX * offsetY;
            float topY = downY * offsetY;
            float leftX = acrossX * paddingLeft;
            float leftY = acrossY * paddingLeft;
            float rightX = -acrossX * paddingRight;
            float rightY = -acrossY * paddingRight;
            float bottomX = -downX * paddingBottom;
            float bottomY = -downY * paddingBottom;
            // Example: padded width 14, paddingLeft 2, paddingRight 2, with the top edge from x 0
            // to x 28 and y fixed. acrossX is 2, so x1 moves to 4 and x2 to 24, giving the
            // 10-pixel image drawn twice as wide.
            x1 = x1 + leftX + topX;
            y1 = y1 + leftY + topY;
            x2 = x2 + rightX + topX;
            y2 = y2 + rightY + topY;
            x3 = x3 + leftX + bottomX;
            y3 = y3 + leftY + bottomY;
        }
        // Completes the parallelogram: the fourth corner is the bottom-left corner plus the top
        // edge, so all four corners come from three. For (0, 0), (28, 0) and (0, 16) the fourth
        // corner is (28, 16).
        float x4 = x3 + (x2 - x1);
        float y4 = y2 + (y3 - y1);
        texture.setLinearFiltering((flags & 1) != 0);
        gl.prepare2D();
        gl.bindTexture(texture);
        gl.setTextureMode(1);
        gl.setActiveTextureUnit(1);
        gl.bindTexture(maskTexture);
        gl.setCombineModes(7681, 8448);
        gl.setRgbCombineSource(0, 34168, 768);
        gl.setBlendMode(1);
        // Mask steps per screen pixel, as in drawMasked. Each corner's mask coordinate comes from
        // its own float position, so the mask stays fixed on screen however the quad is turned or
        // skewed.
        float scaleS = maskTexture.widthScale / maskTexture.width2;
        float scaleT
            = maskTexture.heightScale / maskTexture.height2;
        OpenGL.glBegin(7);
        OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
        // Corners go out top-left, bottom-left, bottom-right, top-right, matching the texture
        // coordinates the unscaled draws use.
        OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.heightScale);
        OpenGL.glMultiTexCoord2f(33985, scaleS * (x1 - maskX),
                                 maskTexture.heightScale - scaleT * (y1 - maskY));
        OpenGL.glVertex2f(x1, y1);
        OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
        OpenGL.glMultiTexCoord2f(33985, scaleS * (x3 - maskX),
                                 maskTexture.heightScale - scaleT * (y3 - maskY));
        OpenGL.glVertex2f(x3, y3);
        OpenGL.glMultiTexCoord2f(33984, texture.widthScale, 0.0F);
        OpenGL.glMultiTexCoord2f(33985, scaleS * (x4 - maskX),
                                 maskTexture.heightScale - scaleT * (y4 - maskY));
        OpenGL.glVertex2f(x4, y4);
        OpenGL.glMultiTexCoord2f(33984, texture.widthScale,
                                 texture.heightScale);
        OpenGL.glMultiTexCoord2f(33985, scaleS * (x2 - maskX),
                                 maskTexture.heightScale - scaleT * (y2 - maskY));
        OpenGL.glVertex2f(x2, y2);
        OpenGL.glEnd();
        // Same restore sequence as drawMasked, in the same order, finishing with unit 0 active.
        gl.setRgbCombineSource(0, 5890, 768);
        gl.setTextureMode(0);
        gl.resetTexture();
        gl.setActiveTextureUnit(0);
    }

    /**
     * Same copy as drawRegion: a framebuffer block at (srcX, srcY) goes into the texture at (x,
     * y). Nothing is drawn and no scaling is applied.
     */
    @Override
    public void drawScaled
        (int x, int y, int width, int height, int srcX, int srcY) {
        if (gl.copyViaReadPixels) {
            int[] pixels = gl.readPixels(srcX, srcY, width, height);
            if (pixels != null) {
                // OR-ing in 255 << 24 sets the top byte, the alpha, to 255. A read-back pixel of
                // 0x00336699 becomes 0xFF336699.
                for (int index = 0; index < pixels.length; index++)
                    pixels[index] |= 255 << 24;
                uploadPixelsCopy(x, y, width, height, pixels, 0, width);
            }
        } else
            texture.copySubImage2D(x, y, width, height, srcX, srcY);
    }

    /**
     * Identical to drawRegion and drawScaled: copies framebuffer pixels into the texture without
     * drawing.
     */
    @Override
    public void drawScaledCopy
        (int x, int y, int width, int height, int srcX, int srcY) {
        if (gl.copyViaReadPixels) {
            int[] pixels = gl.readPixels(srcX, srcY, width, height);
            if (pixels != null) {
                for (int index = 0; index < pixels.length; index++)
                    pixels[index] |= 255 << 24;
                uploadPixelsCopy(x, y, width, height, pixels, 0, width);
            }
        } else
            texture.copySubImage2D(x, y, width, height, srcX, srcY);
    }

    /**
     * Same steps as createOverlay: it sets the scale and bias, rebuilds the overlay at image size
     * from (x, y), stores blendMode and then restores the transfer.
     */
    @Override
    public void createOverlayCopy(int x, int y, int mode) {
        OpenGL.glPixelTransferf(3348, 0.5F);
        OpenGL.glPixelTransferf(3349, 0.499F);
        OpenGL.glPixelTransferf(3352, 0.5F);
        OpenGL.glPixelTransferf(3353, 0.499F);
        OpenGL.glPixelTransferf(3354, 0.5F);
        OpenGL.glPixelTransferf(3355, 0.499F);
        // The overlay takes the image's size, so overlay draws map it one to one onto the sprite.
        overlay
            = NpotTexture.createBlankSized(gl, x, y, texture.width2,
                                           texture.height2);
        blendMode = mode;
        OpenGL.glPixelTransferf(3348, 1.0F);
        OpenGL.glPixelTransferf(3349, 0.0F);
        OpenGL.glPixelTransferf(3352, 1.0F);
        OpenGL.glPixelTransferf(3353, 0.0F);
        OpenGL.glPixelTransferf(3354, 1.0F);
        OpenGL.glPixelTransferf(3355, 0.0F);
    }

    /**
     * Fills the rectangle at (start_x, start_y), width by height, with repeated copies of the
     * image. rgb is a packed ARGB tint, alpha selects the blend mode and env_mode the texture
     * mode. Tiles start at the rectangle's top-left corner and step by the padded size; the last
     * column and row are cut to fit.
     */
    @Override
    public void drawTiled
        (int start_x, int start_y, int width, int height, int env_mode, int rgb,
	 int alpha) {
        int end_x = start_x + width;
        int end_y = start_y + height;
        texture.setLinearFiltering(false);
        gl.prepare2D();
        gl.bindTexture(texture);
        gl.setBlendMode(alpha);
        gl.setTextureMode(env_mode);
        OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
        // Takes the fast path only when the texture's unitScale flag is set and there is no
        // padding: a single quad whose texture coordinates run past the image edge. Example: width
        // 100, width2 40 and widthScale 1.0 give right_s 2.5. How coordinates past the edge are
        // sampled is set by the texture's state, not here.
        if (texture.unitScale && !hasOffset) {
            // t runs from top_t at the top edge down to 0 at the bottom, the same flip as the
            // single-image draws.
            float top_t = ((float) texture.heightScale * (float) height / (float) texture.height2);
            float right_s = ((float) texture.widthScale * (float) width / (float) texture.width2);
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, top_t);
            OpenGL.glVertex2i(start_x, start_y);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(start_x, end_y);
            OpenGL.glTexCoord2f(right_s, 0.0F);
            OpenGL.glVertex2i(end_x, end_y);
            OpenGL.glTexCoord2f(right_s, top_t);
            OpenGL.glVertex2i(end_x, start_y);
            OpenGL.glEnd();
        } else {
            // Tiles step by the padded size; the padding offset is applied through the matrix.
            OpenGL.glPushMatrix();
            // This translation shifts the whole grid by the top and left padding, while the loop
            // bounds still compare against the untranslated rectangle.
            OpenGL.glTranslatef((float) paddingLeft, (float) offsetY, 0.0F);
            // Stepping by the padded size leaves paddingLeft + paddingRight blank pixels between
            // columns and offsetY + paddingBottom between rows. A 10-pixel image with 2 on each
            // side repeats every 14 pixels.
            int pw = getPaddedWidth();
            int ph = getPaddedHeight();
            int quad_top = start_y;
            int quad_bottom = start_y + texture.height2;
            // All tiles, including cut ones, go into one batch of four-vertex groups, closed by
            // the single glEnd below.
            OpenGL.glBegin(7);
            // Whole rows are emitted while a full image height still fits. If the image is taller
            // than the rectangle, this loop is skipped and only the cut row below runs.
            while (quad_bottom <= end_y) {
                int quad_left = start_x;
                int quad_right = start_x + texture.width2;
                // Full tiles are emitted while a whole image width fits; a rectangle narrower than
                // the image skips straight to the cut tile.
                while (quad_right <= end_x) {
                    OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                    OpenGL.glVertex2i(quad_left, quad_top);
                    OpenGL.glTexCoord2f(0.0F, 0.0F);
                    OpenGL.glVertex2i(quad_left, quad_bottom);
                    OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
                    OpenGL.glVertex2i(quad_right, quad_bottom);
                    OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
                    OpenGL.glVertex2i(quad_right, quad_top);
                    quad_left += pw;
                    quad_right += pw;
                }
                // A cut tile covers the leftover width. Example: widthScale 1.0, width2 40 and 10
                // pixels left give right_t 0.25, the left quarter of the image.
                if (quad_left < end_x) {
                    float right_t = (((float) texture.widthScale * (float) (end_x - quad_left))
                                     / (float) texture.width2);
                    OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                    OpenGL.glVertex2i(quad_left, quad_top);
                    OpenGL.glTexCoord2f(0.0F, 0.0F);
                    OpenGL.glVertex2i(quad_left, quad_bottom);
                    OpenGL.glTexCoord2f(right_t, 0.0F);
                    OpenGL.glVertex2i(end_x, quad_bottom);
                    OpenGL.glTexCoord2f(right_t, texture.heightScale);
                    OpenGL.glVertex2i(end_x, quad_top);
                }
                // Both row edges move by the padded height, so each row stays exactly one image
                // height tall.
                quad_top += ph;
                quad_bottom += ph;
            }
            // A partly fitting last row shows the top of the image. Example: heightScale 1.0,
            // height2 32 and 12 rows left give bottom_t = 20/32 = 0.625, so t runs from 1.0 down
            // to 0.625, the top 12 rows.
            if (quad_top < end_y) {
                float bottom_t
                    = (((float) texture.heightScale
                        * (float) (texture.height2 - (end_y - quad_top)))
                       / (float) texture.height2);
                int quad_left = start_x;
                int quad_right = start_x + texture.width2;
                // Same column walk as the full rows, but the bottom edge is end_y and t stops at
                // bottom_t.
                while (quad_right <= end_x) {
                    OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                    OpenGL.glVertex2i(quad_left, quad_top);
                    OpenGL.glTexCoord2f(0.0F, bottom_t);
                    OpenGL.glVertex2i(quad_left, end_y);
                    OpenGL
                        .glTexCoord2f(texture.widthScale, bottom_t);
                    OpenGL.glVertex2i(quad_right, end_y);
                    OpenGL.glTexCoord2f
                        (texture.widthScale, texture.heightScale);
                    OpenGL.glVertex2i(quad_right, quad_top);
                    quad_left += pw;
                    quad_right += pw;
                }
                // Corner tile, cut at both the right and the bottom, using the same right_t and
                // bottom_t arithmetic.
                if (quad_left < end_x) {
                    float right_t
                        = ((float) texture.widthScale
                           * (float) (end_x - quad_left)) / (float) texture.width2;
                    OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                    OpenGL.glVertex2i(quad_left, quad_top);
                    OpenGL.glTexCoord2f(0.0F, bottom_t);
                    OpenGL.glVertex2i(quad_left, end_y);
                    OpenGL.glTexCoord2f(right_t, bottom_t);
                    OpenGL.glVertex2i(end_x, end_y);
                    OpenGL.glTexCoord2f(right_t, texture.heightScale);
                    OpenGL.glVertex2i(end_x, quad_top);
                }
            }
            // Closes the single batch before the matrix is popped, so the translation applies to
            // every tile.
            OpenGL.glEnd();
            // Pops the matrix pushed above, undoing the padding translation for later draws.
            OpenGL.glPopMatrix();
        }
    }

    /**
     * Returns the texture's view created with argument 0, cast to TextureHandle. The cast throws
     * ClassCastException if createView returns another type.
     */
    @Override
    public TextureHandle getPixelBuffer() {
        return (TextureHandle) texture.createView(0);
    }

    /**
     * Same as getPixelBuffer: the texture's view for argument 0.
     */
    @Override
    public TextureHandle getPixelBufferCopy() {
        return (TextureHandle) texture.createView(0);
    }

    /**
     * Same as getPixelBuffer: the texture's view for argument 0.
     */
    @Override
    public TextureHandle getPixelBufferCopy2() {
        return (TextureHandle) texture.createView(0);
    }

    /**
     * Draws the image onto a parallelogram from three corners, as drawQuad does, but without a
     * mask. It is tinted by color, blended according to blend and uses mode as the texture mode.
     * Identical to drawQuadTransformed.
     */
    @Override
    void drawQuadPlain
        (float x1, float y1, float x2, float y2, float x3, float y3,
	 int mode, int color, int blend, int flags) {
        // The padding inset works as in drawQuad: each corner moves by its padding times the
        // per-padded-pixel step along the matching edge.
        if (hasOffset) {
            float paddedWidth = getPaddedWidth();
            float paddedHeight = getPaddedHeight();
            float acrossX = (x2 - x1) / paddedWidth;
            float acrossY = (y2 - y1) / paddedWidth;
            float downX = (x3 - x1) / paddedHeight;
            float downY = (y3 - y1) / paddedHeight;
            float topX = downX * offsetY;
            float topY = downY * offsetY;
            float leftX = acrossX * paddingLeft;
            float leftY = acrossY * paddingLeft;
            float rightX = -acrossX * paddingRight;
            float rightY = -acrossY * paddingRight;
            float bottomX = -downX * paddingBottom;
            float bottomY = -downY * paddingBottom;
            x1 = x1 + leftX + topX;
            y1 = y1 + leftY + topY;
            x2 = x2 + rightX + topX;
            y2 = y2 + rightY + topY;
            x3 = x3 + leftX + bottomX;
            y3 = y3 + leftY + bottomY;
        }
        // The fourth corner comes from the other three. A skewed input of (0, 0), (20, 5) and (3,
        // 16) gives (23, 21).
        float x4 = x3 + (x2 - x1);
        float y4 = y2 + (y3 - y1);
        // Bit 0 of flags selects linear filtering; no other bit is read.
        texture.setLinearFiltering((flags & 1) != 0);
        gl.prepare2D();
        gl.bindTexture(texture);
        gl.setBlendMode(blend);
        gl.setTextureMode(mode);
        OpenGL
            .glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color,
                        (byte) (color >> 24));
        // No second unit is touched here, so no environment reset is needed after the batch.
        OpenGL.glBegin(7);
        OpenGL.glTexCoord2f(0.0F, texture.heightScale);
        OpenGL.glVertex2f(x1, y1);
        OpenGL.glTexCoord2f(0.0F, 0.0F);
        OpenGL.glVertex2f(x3, y3);
        OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
        OpenGL.glVertex2f(x4, y4);
        OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
        OpenGL.glVertex2f(x2, y2);
        OpenGL.glEnd();
    }

    /**
     * Same body as drawSprite: an unscaled draw at the top-left padding offset, with or without
     * the overlay.
     */
    @Override
    public void drawSpriteTinted
        (int x, int y, int mode, int color, int blend) {
        texture.setLinearFiltering(false);
        gl.prepare2D();
        gl.setBlendMode(blend);
        OpenGL
            .glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color,
                        (byte) (color >> 24));
        int left = x + paddingLeft;
        int top = y + offsetY;
        if (overlay == null) {
            gl.bindTexture(texture);
            gl.setTextureMode(mode);
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(left, top);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(left, top + texture.height2);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL
                .glVertex2i(left + texture.width2, top + texture.height2);
            OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
            OpenGL.glVertex2i(left + texture.width2, top);
            OpenGL.glEnd();
        } else {
            // Two-unit setup, undone by resetTextureEnvCopy after glEnd just as in drawSprite.
            setupOverlayBlend(mode);
            overlay.setLinearFiltering(false);
            OpenGL.glBegin(7);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.heightScale);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(left, top);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(left, top + texture.height2);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale, 0.0F);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL
                .glVertex2i(left + texture.width2, top + texture.height2);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale,
                                     texture.heightScale);
            OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
            OpenGL.glVertex2i(left + texture.width2, top);
            OpenGL.glEnd();
            resetTextureEnvCopy();
        }
    }

    /**
     * Same body as drawSprite; the color argument is unpacked as ARGB in the same way.
     */
    @Override
    public void drawSpriteTintedCopy
        (int x, int y, int mode, int color, int blend) {
        texture.setLinearFiltering(false);
        gl.prepare2D();
        gl.setBlendMode(blend);
        OpenGL
            .glColor4ub((byte) (color >> 16), (byte) (color >> 8),
                        (byte) color, (byte) (color >> 24));
        int left = x + paddingLeft;
        int top = y + offsetY;
        if (overlay == null) {
            gl.bindTexture(texture);
            gl.setTextureMode(mode);
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(left, top);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(left, top + texture.height2);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL
                .glVertex2i(left + texture.width2, top + texture.height2);
            OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
            OpenGL.glVertex2i(left + texture.width2, top);
            OpenGL.glEnd();
        } else {
            // The overlay branch pairs setupOverlayBlend with resetTextureEnvCopy; removing either
            // would leave the second unit configured for later draws.
            setupOverlayBlend(mode);
            overlay.setLinearFiltering(false);
            OpenGL.glBegin(7);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.heightScale);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(left, top);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(left, top + texture.height2);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale, 0.0F);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL
                .glVertex2i(left + texture.width2, top + texture.height2);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale,
                                     texture.heightScale);
            OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
            OpenGL.glVertex2i(left + texture.width2, top);
            OpenGL.glEnd();
            resetTextureEnvCopy();
        }
    }

    /**
     * Same body as drawSprite. The blend argument goes to setBlendMode before any texture is
     * bound.
     */
    @Override
    public void drawSpriteBlend
        (int x, int y, int mode, int color, int blend) {
        texture.setLinearFiltering(false);
        gl.prepare2D();
        // The blend state is set before the overlay check, so it applies in both branches.
        gl.setBlendMode(blend);
        OpenGL
            .glColor4ub((byte) (color >> 16), (byte) (color >> 8),
                        (byte) color, (byte) (color >> 24));
        int left = x + paddingLeft;
        int top = y + offsetY;
        if (overlay == null) {
            gl.bindTexture(texture);
            gl.setTextureMode(mode);
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(left, top);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(left, top + texture.height2);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL
                .glVertex2i(left + texture.width2, top + texture.height2);
            OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
            OpenGL.glVertex2i(left + texture.width2, top);
            OpenGL.glEnd();
        } else {
            setupOverlayBlend(mode);
            overlay.setLinearFiltering(false);
            OpenGL.glBegin(7);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.heightScale);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(left, top);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(left, top + texture.height2);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale, 0.0F);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL
                .glVertex2i(left + texture.width2, top + texture.height2);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale,
                                     texture.heightScale);
            OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
            OpenGL.glVertex2i(left + texture.width2, top);
            OpenGL.glEnd();
            resetTextureEnvCopy();
        }
    }

    /**
     * Identical to drawMasked and drawMaskedCopy2: an unscaled masked draw with blend mode 1 and a
     * white colour.
     */
    @Override
    public void drawMaskedCopy
        (int x, int y, SpriteMask mask, int maskX, int maskY) {
        NpotTexture maskTexture
            = ((GlSpriteMask) mask).texture;
        texture.setLinearFiltering(false);
        gl.prepare2D();
        gl.bindTexture(texture);
        gl.setTextureMode(1);
        gl.setActiveTextureUnit(1);
        gl.bindTexture(maskTexture);
        gl.setCombineModes(7681, 8448);
        gl.setRgbCombineSource(0, 34168, 768);
        gl.setBlendMode(1);
        // Padding shifts the sprite but not the mask, because the mask coordinates are computed
        // from these shifted screen positions.
        int left = x + paddingLeft;
        int top = y + offsetY;
        int right = left + texture.width2;
        int bottom = top + texture.height2;
        float scaleS = maskTexture.widthScale / maskTexture.width2;
        float scaleT
            = maskTexture.heightScale / maskTexture.height2;
        float leftS = (left - maskX) * scaleS;
        float rightS = (right - maskX) * scaleS;
        float topT
            = maskTexture.heightScale - (top - maskY) * scaleT;
        float bottomT
            = maskTexture.heightScale - (bottom - maskY) * scaleT;
        OpenGL.glBegin(7);
        OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
        OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.heightScale);
        OpenGL.glMultiTexCoord2f(33985, leftS, topT);
        OpenGL.glVertex2i(left, top);
        OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
        OpenGL.glMultiTexCoord2f(33985, leftS, bottomT);
        OpenGL.glVertex2i(left, top + texture.height2);
        OpenGL
            .glMultiTexCoord2f(33984, texture.widthScale, 0.0F);
        OpenGL.glMultiTexCoord2f(33985, rightS, bottomT);
        OpenGL.glVertex2i(left + texture.width2, top + texture.height2);
        OpenGL
            .glMultiTexCoord2f(33984, texture.widthScale,
                               texture.heightScale);
        OpenGL.glMultiTexCoord2f(33985, rightS, topT);
        OpenGL.glVertex2i(left + texture.width2, top);
        OpenGL.glEnd();
        // Restore runs while unit 1 is active, then unit 0 is selected for later draws.
        gl.setRgbCombineSource(0, 5890, 768);
        gl.setTextureMode(0);
        gl.resetTexture();
        gl.setActiveTextureUnit(0);
    }

    /**
     * Same value as getPaddedWidth: image width plus left and right padding.
     */
    @Override
    public int getOuterWidth() {
        return texture.width2 + paddingLeft + paddingRight;
    }

    /**
     * Same as getWidth: image width without padding.
     */
    @Override
    public int getTextureWidth() {
        return texture.width2;
    }

    /**
     * Same as getPixelBuffer: the texture's view for argument 0.
     */
    @Override
    public TextureHandle getPixelBufferCopy3() {
        return (TextureHandle) texture.createView(0);
    }

    /**
     * Same as drawQuadPlain: an unmasked draw onto a parallelogram from three corners, with the
     * fourth corner derived and the padding inset when hasOffset is set.
     */
    @Override
    void drawQuadTransformed
        (float x1, float y1, float x2, float y2, float x3, float y3,
	 int mode, int color, int blend, int flags) {
        if (hasOffset) {
            float paddedWidth = getPaddedWidth();
            float paddedHeight = getPaddedHeight();
            float acrossX = (x2 - x1) / paddedWidth;
            float acrossY = (y2 - y1) / paddedWidth;
            float downX = (x3 - x1) / paddedHeight;
            float downY = (y3 - y1) / paddedHeight;
            float topX = downX * offsetY;
            float topY = downY * offsetY;
            float leftX = acrossX * paddingLeft;
            float leftY = acrossY * paddingLeft;
            float rightX = -acrossX * paddingRight;
            float rightY = -acrossY * paddingRight;
            float bottomX = -downX * paddingBottom;
            float bottomY = -downY * paddingBottom;
            x1 = x1 + leftX + topX;
            y1 = y1 + leftY + topY;
            x2 = x2 + rightX + topX;
            y2 = y2 + rightY + topY;
            x3 = x3 + leftX + bottomX;
            y3 = y3 + leftY + bottomY;
        }
        // Fourth corner: bottom-left plus the top-edge vector, as in the other quad draws.
        float x4 = x3 + (x2 - x1);
        float y4 = y2 + (y3 - y1);
        texture.setLinearFiltering((flags & 1) != 0);
        gl.prepare2D();
        gl.bindTexture(texture);
        gl.setBlendMode(blend);
        gl.setTextureMode(mode);
        OpenGL
            .glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color,
                        (byte) (color >> 24));
        OpenGL.glBegin(7);
        OpenGL.glTexCoord2f(0.0F, texture.heightScale);
        OpenGL.glVertex2f(x1, y1);
        OpenGL.glTexCoord2f(0.0F, 0.0F);
        OpenGL.glVertex2f(x3, y3);
        OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
        OpenGL.glVertex2f(x4, y4);
        OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
        OpenGL.glVertex2f(x2, y2);
        OpenGL.glEnd();
    }

    /**
     * Same as createOverlay. Calling any of the three overlay creators replaces both the overlay
     * and blendMode.
     */
    @Override
    public void createOverlayCopy2(int x, int y, int mode) {
        OpenGL.glPixelTransferf(3348, 0.5F);
        OpenGL.glPixelTransferf(3349, 0.499F);
        OpenGL.glPixelTransferf(3352, 0.5F);
        OpenGL.glPixelTransferf(3353, 0.499F);
        OpenGL.glPixelTransferf(3354, 0.5F);
        OpenGL.glPixelTransferf(3355, 0.499F);
        overlay
            = NpotTexture.createBlankSized(gl, x, y, texture.width2,
                                           texture.height2);
        blendMode = mode;
        OpenGL.glPixelTransferf(3348, 1.0F);
        OpenGL.glPixelTransferf(3349, 0.0F);
        OpenGL.glPixelTransferf(3352, 1.0F);
        OpenGL.glPixelTransferf(3353, 0.0F);
        OpenGL.glPixelTransferf(3354, 1.0F);
        OpenGL.glPixelTransferf(3355, 0.0F);
    }

    /**
     * Creates an empty texture of the given size, stored as unsigned bytes, with an alpha channel
     * when alpha is true and RGB only otherwise.
     */
    GlSprite(GlToolkit toolkit, int width, int height, boolean alpha) {
        this.gl = toolkit;
        this.texture = (NpotTexture.createEmpty
                        (toolkit, alpha ? PixelFormat.RGBA : PixelFormat.RGB,
                         TextureTarget.UNSIGNED_BYTE, width, height));
    }

    /**
     * Same as getPaddedHeight: image height plus top and bottom padding.
     */
    @Override
    public int getOuterHeight() {
        return texture.height2 + offsetY + paddingBottom;
    }

    /**
     * Identical to drawTransformed: fills the box at (x, y), width by height, with the padding
     * scaled into it.
     */
    @Override
    void drawTransformedCopy(int x, int y, int width, int height, int mode,
			     int color, int blend, int flags) {
        texture.setLinearFiltering((flags & 1) != 0);
        gl.prepare2D();
        gl.setBlendMode(blend);
        OpenGL
            .glColor4ub((byte) (color >> 16), (byte) (color >> 8),
                        (byte) color, (byte) (color >> 24));
        if (hasOffset) {
            // Example for height: height 48 over a padded height of 12 (8 image rows, offsetY 3,
            // paddingBottom 1) gives scaleY 4, so top is y + 12 and bottom is top + 32.
            float scaleX = (float) width / getPaddedWidth();
            float scaleY = (float) height / getPaddedHeight();
            float left = x + paddingLeft * scaleX;
            float top = y + offsetY * scaleY;
            float right = left + texture.width2 * scaleX;
            float bottom = top + texture.height2 * scaleY;
            if (overlay == null) {
                gl.bindTexture(texture);
                gl.setTextureMode(mode);
                OpenGL.glBegin(7);
                OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                OpenGL.glVertex2f(left, top);
                OpenGL.glTexCoord2f(0.0F, 0.0F);
                OpenGL.glVertex2f(left, bottom);
                OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
                OpenGL.glVertex2f(right, bottom);
                OpenGL.glTexCoord2f(texture.widthScale,
                                    texture.heightScale);
                OpenGL.glVertex2f(right, top);
                OpenGL.glEnd();
            } else {
                setupOverlayBlend(mode);
                overlay.setLinearFiltering(true);
                OpenGL.glBegin(7);
                OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.heightScale);
                OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                OpenGL.glVertex2f(left, top);
                OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                OpenGL.glTexCoord2f(0.0F, 0.0F);
                OpenGL.glVertex2f(left, bottom);
                OpenGL.glMultiTexCoord2f(33985, texture.widthScale, 0.0F);
                OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
                OpenGL.glVertex2f(right, bottom);
                OpenGL.glMultiTexCoord2f(33985, texture.widthScale,
                                         texture.heightScale);
                OpenGL.glTexCoord2f(texture.widthScale,
                                    texture.heightScale);
                OpenGL.glVertex2f(right, top);
                OpenGL.glEnd();
                resetTextureEnvCopy();
            }
        } else if (overlay == null) {
            gl.bindTexture(texture);
            gl.setTextureMode(mode);
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(x, y);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(x, y + height);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL.glVertex2i(x + width, y + height);
            OpenGL.glTexCoord2f(texture.widthScale,
                                texture.heightScale);
            OpenGL.glVertex2i(x + width, y);
            OpenGL.glEnd();
        } else {
            setupOverlayBlend(mode);
            overlay.setLinearFiltering(true);
            OpenGL.glBegin(7);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.heightScale);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(x, y);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(x, y + height);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale, 0.0F);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL.glVertex2i(x + width, y + height);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale,
                                     texture.heightScale);
            OpenGL.glTexCoord2f(texture.widthScale,
                                texture.heightScale);
            OpenGL.glVertex2i(x + width, y);
            OpenGL.glEnd();
            resetTextureEnvCopy();
        }
    }

    /**
     * Same as getPaddedHeight: image height plus top and bottom padding.
     */
    @Override
    public int getFullHeight() {
        return texture.height2 + offsetY + paddingBottom;
    }

    /**
     * Identical to drawTiled: a tiled fill with padded spacing and cut edge tiles.
     */
    @Override
    public void drawTiledCopy
        (int start_x, int start_y, int width, int height, int env_mode, int rgb,
	 int alpha) {
        int end_x = start_x + width;
        int end_y = start_y + height;
        texture.setLinearFiltering(false);
        gl.prepare2D();
        gl.bindTexture(texture);
        gl.setBlendMode(alpha);
        gl.setTextureMode(env_mode);
        OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
        if (texture.unitScale && !hasOffset) {
            float top_t = ((float) texture.heightScale * (float) height / (float) texture.height2);
            float right_s = ((float) texture.widthScale * (float) width / (float) texture.width2);
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, top_t);
            OpenGL.glVertex2i(start_x, start_y);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(start_x, end_y);
            OpenGL.glTexCoord2f(right_s, 0.0F);
            OpenGL.glVertex2i(end_x, end_y);
            OpenGL.glTexCoord2f(right_s, top_t);
            OpenGL.glVertex2i(end_x, start_y);
            OpenGL.glEnd();
        } else {
            // Any padding sends the fill down this path, since a single stretched quad cannot
            // leave gaps between tiles.
            OpenGL.glPushMatrix();
            OpenGL.glTranslatef((float) paddingLeft, (float) offsetY, 0.0F);
            int pw = getPaddedWidth();
            int ph = getPaddedHeight();
            int quad_top = start_y;
            int quad_bottom = start_y + texture.height2;
            OpenGL.glBegin(7);
            while (quad_bottom <= end_y) {
                int quad_left = start_x;
                int quad_right = start_x + texture.width2;
                while (quad_right <= end_x) {
                    OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                    OpenGL.glVertex2i(quad_left, quad_top);
                    OpenGL.glTexCoord2f(0.0F, 0.0F);
                    OpenGL.glVertex2i(quad_left, quad_bottom);
                    OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
                    OpenGL.glVertex2i(quad_right, quad_bottom);
                    OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
                    OpenGL.glVertex2i(quad_right, quad_top);
                    quad_left += pw;
                    quad_right += pw;
                }
                if (quad_left < end_x) {
                    float right_t = (((float) texture.widthScale * (float) (end_x - quad_left))
                                     / (float) texture.width2);
                    OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                    OpenGL.glVertex2i(quad_left, quad_top);
                    OpenGL.glTexCoord2f(0.0F, 0.0F);
                    OpenGL.glVertex2i(quad_left, quad_bottom);
                    OpenGL.glTexCoord2f(right_t, 0.0F);
                    OpenGL.glVertex2i(end_x, quad_bottom);
                    OpenGL.glTexCoord2f(right_t, texture.heightScale);
                    OpenGL.glVertex2i(end_x, quad_top);
                }
                quad_top += ph;
                quad_bottom += ph;
            }
            if (quad_top < end_y) {
                float bottom_t
                    = (((float) texture.heightScale
                        * (float) (texture.height2 - (end_y - quad_top)))
                       / (float) texture.height2);
                int quad_left = start_x;
                int quad_right = start_x + texture.width2;
                while (quad_right <= end_x) {
                    OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                    OpenGL.glVertex2i(quad_left, quad_top);
                    OpenGL.glTexCoord2f(0.0F, bottom_t);
                    OpenGL.glVertex2i(quad_left, end_y);
                    OpenGL
                        .glTexCoord2f(texture.widthScale, bottom_t);
                    OpenGL.glVertex2i(quad_right, end_y);
                    OpenGL.glTexCoord2f
                        (texture.widthScale, texture.heightScale);
                    OpenGL.glVertex2i(quad_right, quad_top);
                    quad_left += pw;
                    quad_right += pw;
                }
                if (quad_left < end_x) {
                    float right_t
                        = ((float) texture.widthScale
                           * (float) (end_x - quad_left)) / (float) texture.width2;
                    OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                    OpenGL.glVertex2i(quad_left, quad_top);
                    OpenGL.glTexCoord2f(0.0F, bottom_t);
                    OpenGL.glVertex2i(quad_left, end_y);
                    OpenGL.glTexCoord2f(right_t, bottom_t);
                    OpenGL.glVertex2i(end_x, end_y);
                    OpenGL.glTexCoord2f(right_t, texture.heightScale);
                    OpenGL.glVertex2i(end_x, quad_top);
                }
            }
            OpenGL.glEnd();
            OpenGL.glPopMatrix();
        }
    }

    /**
     * Identical to drawTiled and drawTiledCopy.
     */
    @Override
    public void drawTiledCopy2
        (int start_x, int start_y, int width, int height, int env_mode, int rgb,
	 int alpha) {
        int end_x = start_x + width;
        int end_y = start_y + height;
        texture.setLinearFiltering(false);
        gl.prepare2D();
        gl.bindTexture(texture);
        gl.setBlendMode(alpha);
        gl.setTextureMode(env_mode);
        OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
        if (texture.unitScale && !hasOffset) {
            float top_t = ((float) texture.heightScale * (float) height / (float) texture.height2);
            float right_s = ((float) texture.widthScale * (float) width / (float) texture.width2);
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, top_t);
            OpenGL.glVertex2i(start_x, start_y);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(start_x, end_y);
            OpenGL.glTexCoord2f(right_s, 0.0F);
            OpenGL.glVertex2i(end_x, end_y);
            OpenGL.glTexCoord2f(right_s, top_t);
            OpenGL.glVertex2i(end_x, start_y);
            OpenGL.glEnd();
        } else {
            OpenGL.glPushMatrix();
            // The translation is undone by the glPopMatrix after the batch.
            OpenGL.glTranslatef((float) paddingLeft, (float) offsetY, 0.0F);
            int pw = getPaddedWidth();
            int ph = getPaddedHeight();
            int quad_top = start_y;
            int quad_bottom = start_y + texture.height2;
            OpenGL.glBegin(7);
            while (quad_bottom <= end_y) {
                int quad_left = start_x;
                int quad_right = start_x + texture.width2;
                while (quad_right <= end_x) {
                    OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                    OpenGL.glVertex2i(quad_left, quad_top);
                    OpenGL.glTexCoord2f(0.0F, 0.0F);
                    OpenGL.glVertex2i(quad_left, quad_bottom);
                    OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
                    OpenGL.glVertex2i(quad_right, quad_bottom);
                    OpenGL.glTexCoord2f(texture.widthScale, texture.heightScale);
                    OpenGL.glVertex2i(quad_right, quad_top);
                    quad_left += pw;
                    quad_right += pw;
                }
                if (quad_left < end_x) {
                    float right_t = (((float) texture.widthScale * (float) (end_x - quad_left))
                                     / (float) texture.width2);
                    OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                    OpenGL.glVertex2i(quad_left, quad_top);
                    OpenGL.glTexCoord2f(0.0F, 0.0F);
                    OpenGL.glVertex2i(quad_left, quad_bottom);
                    OpenGL.glTexCoord2f(right_t, 0.0F);
                    OpenGL.glVertex2i(end_x, quad_bottom);
                    OpenGL.glTexCoord2f(right_t, texture.heightScale);
                    OpenGL.glVertex2i(end_x, quad_top);
                }
                quad_top += ph;
                quad_bottom += ph;
            }
            if (quad_top < end_y) {
                float bottom_t
                    = (((float) texture.heightScale
                        * (float) (texture.height2 - (end_y - quad_top)))
                       / (float) texture.height2);
                int quad_left = start_x;
                int quad_right = start_x + texture.width2;
                while (quad_right <= end_x) {
                    OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                    OpenGL.glVertex2i(quad_left, quad_top);
                    OpenGL.glTexCoord2f(0.0F, bottom_t);
                    OpenGL.glVertex2i(quad_left, end_y);
                    OpenGL
                        .glTexCoord2f(texture.widthScale, bottom_t);
                    OpenGL.glVertex2i(quad_right, end_y);
                    OpenGL.glTexCoord2f
                        (texture.widthScale, texture.heightScale);
                    OpenGL.glVertex2i(quad_right, quad_top);
                    quad_left += pw;
                    quad_right += pw;
                }
                if (quad_left < end_x) {
                    float right_t
                        = ((float) texture.widthScale
                           * (float) (end_x - quad_left)) / (float) texture.width2;
                    OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                    OpenGL.glVertex2i(quad_left, quad_top);
                    OpenGL.glTexCoord2f(0.0F, bottom_t);
                    OpenGL.glVertex2i(quad_left, end_y);
                    OpenGL.glTexCoord2f(right_t, bottom_t);
                    OpenGL.glVertex2i(end_x, end_y);
                    OpenGL.glTexCoord2f(right_t, texture.heightScale);
                    OpenGL.glVertex2i(end_x, quad_top);
                }
            }
            OpenGL.glEnd();
            OpenGL.glPopMatrix();
        }
    }

    /**
     * Same as getPaddedHeight: image height plus top and bottom padding.
     */
    @Override
    public int getTotalHeight() {
        return texture.height2 + offsetY + paddingBottom;
    }

    /**
     * Identical to drawTransformed and drawTransformedCopy.
     */
    @Override
    void drawTransformedCopy2(int x, int y, int width, int height, int mode,
			      int color, int blend, int flags) {
        texture.setLinearFiltering((flags & 1) != 0);
        gl.prepare2D();
        gl.setBlendMode(blend);
        OpenGL
            .glColor4ub((byte) (color >> 16), (byte) (color >> 8),
                        (byte) color, (byte) (color >> 24));
        if (hasOffset) {
            float scaleX = (float) width / getPaddedWidth();
            float scaleY = (float) height / getPaddedHeight();
            float left = x + paddingLeft * scaleX;
            float top = y + offsetY * scaleY;
            float right = left + texture.width2 * scaleX;
            float bottom = top + texture.height2 * scaleY;
            if (overlay == null) {
                gl.bindTexture(texture);
                gl.setTextureMode(mode);
                OpenGL.glBegin(7);
                OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                OpenGL.glVertex2f(left, top);
                OpenGL.glTexCoord2f(0.0F, 0.0F);
                OpenGL.glVertex2f(left, bottom);
                OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
                OpenGL.glVertex2f(right, bottom);
                OpenGL.glTexCoord2f(texture.widthScale,
                                    texture.heightScale);
                OpenGL.glVertex2f(right, top);
                OpenGL.glEnd();
            } else {
                setupOverlayBlend(mode);
                overlay.setLinearFiltering(true);
                OpenGL.glBegin(7);
                OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.heightScale);
                OpenGL.glTexCoord2f(0.0F, texture.heightScale);
                OpenGL.glVertex2f(left, top);
                OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                OpenGL.glTexCoord2f(0.0F, 0.0F);
                OpenGL.glVertex2f(left, bottom);
                OpenGL.glMultiTexCoord2f(33985, texture.widthScale, 0.0F);
                OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
                OpenGL.glVertex2f(right, bottom);
                OpenGL.glMultiTexCoord2f(33985, texture.widthScale,
                                         texture.heightScale);
                OpenGL.glTexCoord2f(texture.widthScale,
                                    texture.heightScale);
                OpenGL.glVertex2f(right, top);
                OpenGL.glEnd();
                resetTextureEnvCopy();
            }
        } else if (overlay == null) {
            gl.bindTexture(texture);
            gl.setTextureMode(mode);
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(x, y);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(x, y + height);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL.glVertex2i(x + width, y + height);
            OpenGL.glTexCoord2f(texture.widthScale,
                                texture.heightScale);
            OpenGL.glVertex2i(x + width, y);
            OpenGL.glEnd();
        } else {
            setupOverlayBlend(mode);
            overlay.setLinearFiltering(true);
            OpenGL.glBegin(7);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.heightScale);
            OpenGL.glTexCoord2f(0.0F, texture.heightScale);
            OpenGL.glVertex2i(x, y);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2i(x, y + height);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale, 0.0F);
            OpenGL.glTexCoord2f(texture.widthScale, 0.0F);
            OpenGL.glVertex2i(x + width, y + height);
            OpenGL.glMultiTexCoord2f(33985, texture.widthScale,
                                     texture.heightScale);
            OpenGL.glTexCoord2f(texture.widthScale,
                                texture.heightScale);
            OpenGL.glVertex2i(x + width, y);
            OpenGL.glEnd();
            resetTextureEnvCopy();
        }
    }

    /**
     * Same as setPadding: stores the four sides and recomputes hasOffset.
     */
    @Override
    public void setBorders(int left, int top, int right, int bottom) {
        paddingLeft = left;
        offsetY = top;
        paddingRight = right;
        paddingBottom = bottom;
        hasOffset
            = paddingLeft != 0 || offsetY != 0 || paddingRight != 0
	      || paddingBottom != 0;
    }

    /**
     * Same as setPadding: stores the four sides and recomputes hasOffset.
     */
    @Override
    public void setMargins(int left, int top, int right, int bottom) {
        paddingLeft = left;
        offsetY = top;
        paddingRight = right;
        paddingBottom = bottom;
        hasOffset
            = paddingLeft != 0 || offsetY != 0 || paddingRight != 0
	      || paddingBottom != 0;
    }

    /**
     * Image height without padding, the same as getHeight.
     */
    @Override
    public int getTextureHeight() {
        return texture.height2;
    }

    /**
     * Image height without padding, the same as getHeight.
     */
    @Override
    public int getTextureHeightCopy() {
        return texture.height2;
    }

    /**
     * The reset that every overlay draw calls after glEnd. It unbinds unit 1, restores that unit's
     * combine modes and sources, then selects unit 0 and resets its RGB source. The next draw
     * rebinds unit 0 itself.
     */
    void resetTextureEnvCopy() {
        gl.setActiveTextureUnit(1);
        gl.resetTexture();
        gl.setCombineModes(8448, 8448);
        gl.setRgbCombineSource(1, 34168, 768);
        gl.setAlphaCombineSource(0, 5890, 770);
        gl.setActiveTextureUnit(0);
        gl.setRgbCombineSource(1, 34168, 768);
    }

    /**
     * Identical to drawMasked: an unscaled draw with a screen-fixed mask, blend mode 1 and a white
     * colour.
     */
    @Override
    public void drawMaskedCopy2
        (int x, int y, SpriteMask mask, int maskX, int maskY) {
        NpotTexture maskTexture
            = ((GlSpriteMask) mask).texture;
        texture.setLinearFiltering(false);
        gl.prepare2D();
        gl.bindTexture(texture);
        gl.setTextureMode(1);
        gl.setActiveTextureUnit(1);
        gl.bindTexture(maskTexture);
        gl.setCombineModes(7681, 8448);
        gl.setRgbCombineSource(0, 34168, 768);
        gl.setBlendMode(1);
        int left = x + paddingLeft;
        int top = y + offsetY;
        int right = left + texture.width2;
        int bottom = top + texture.height2;
        float scaleS = maskTexture.widthScale / maskTexture.width2;
        float scaleT
            = maskTexture.heightScale / maskTexture.height2;
        float leftS = (left - maskX) * scaleS;
        float rightS = (right - maskX) * scaleS;
        float topT
            = maskTexture.heightScale - (top - maskY) * scaleT;
        float bottomT
            = maskTexture.heightScale - (bottom - maskY) * scaleT;
        OpenGL.glBegin(7);
        OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
        OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.heightScale);
        OpenGL.glMultiTexCoord2f(33985, leftS, topT);
        OpenGL.glVertex2i(left, top);
        OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
        OpenGL.glMultiTexCoord2f(33985, leftS, bottomT);
        OpenGL.glVertex2i(left, top + texture.height2);
        OpenGL
            .glMultiTexCoord2f(33984, texture.widthScale, 0.0F);
        OpenGL.glMultiTexCoord2f(33985, rightS, bottomT);
        OpenGL.glVertex2i(left + texture.width2, top + texture.height2);
        OpenGL
            .glMultiTexCoord2f(33984, texture.widthScale,
                               texture.heightScale);
        OpenGL.glMultiTexCoord2f(33985, rightS, topT);
        OpenGL.glVertex2i(left + texture.width2, top);
        OpenGL.glEnd();
        gl.setRgbCombineSource(0, 5890, 768);
        gl.setTextureMode(0);
        gl.resetTexture();
        gl.setActiveTextureUnit(0);
    }

    /**
     * Makes the same state changes as setupOverlayBlend, ending with the overlay bound on unit 0
     * and unit 0 active.
     */
    void setupOverlayBlendCopy2(int mode) {
        gl.setActiveTextureUnit(1);
        gl.bindTexture(texture);
        gl.setCombineModes(gl.getCombineMode(mode), 7681);
        gl.setRgbCombineSource(1, 34167, 768);
        gl.setAlphaCombineSource(0, 34168, 770);
        gl.setActiveTextureUnit(0);
        gl.bindTexture(overlay);
        gl.setCombineModes(34479, 7681);
        gl.setRgbCombineSource(1, 34166, 768);
        if (blendMode == 0)
            gl.setTextureEnvColor(1.0F, 0.5F, 0.5F, 0.0F);
        else if (blendMode == 1)
            gl.setTextureEnvColor(0.5F, 1.0F, 0.5F, 0.0F);
        else if (blendMode == 2)
            gl.setTextureEnvColor(0.5F, 0.5F, 1.0F, 0.0F);
        else if (blendMode == 3)
            gl.setTextureEnvColor(128.5F, 128.5F, 128.5F, 0.0F);
    }

    /**
     * Used by the copy methods to upload read-back pixels. It passes true as the last argument of
     * updateSubImageIntsAlt.
     */
    void uploadPixelsCopy
        (int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
        texture.updateSubImageIntsAlt(x, y, width, height, pixels, offset,
				      scanline, true);
    }

    /**
     * Same reset as resetTextureEnvCopy, leaving unit 0 active.
     */
    void resetTextureEnvCopy2() {
        gl.setActiveTextureUnit(1);
        gl.resetTexture();
        gl.setCombineModes(8448, 8448);
        gl.setRgbCombineSource(1, 34168, 768);
        gl.setAlphaCombineSource(0, 5890, 770);
        gl.setActiveTextureUnit(0);
        gl.setRgbCombineSource(1, 34168, 768);
    }

    /**
     * Identical to drawQuad: a masked parallelogram draw from three corners, with the padding
     * inset when hasOffset is set.
     */
    @Override
    void drawQuadCopy
        (float x1, float y1, float x2, float y2, float x3, float y3,
	 int flags, SpriteMask mask, int maskX, int maskY) {
        NpotTexture maskTexture
            = ((GlSpriteMask) mask).texture;
        if (hasOffset) {
            float paddedWidth = getPaddedWidth();
            float paddedHeight = getPaddedHeight();
            float acrossX = (x2 - x1) / paddedWidth;
            float acrossY = (y2 - y1) / paddedWidth;
            float downX = (x3 - x1) / paddedHeight;
            float downY = (y3 - y1) / paddedHeight;
            float topX = downX * offsetY;
            float topY = downY * offsetY;
            float leftX = acrossX * paddingLeft;
            float leftY = acrossY * paddingLeft;
            float rightX = -acrossX * paddingRight;
            float rightY = -acrossY * paddingRight;
            float bottomX = -downX * paddingBottom;
            float bottomY = -downY * paddingBottom;
            x1 = x1 + leftX + topX;
            y1 = y1 + leftY + topY;
            x2 = x2 + rightX + topX;
            y2 = y2 + rightY + topY;
            x3 = x3 + leftX + bottomX;
            y3 = y3 + leftY + bottomY;
        }
        // Fourth corner derived from the three given corners after any padding inset.
        float x4 = x3 + (x2 - x1);
        float y4 = y2 + (y3 - y1);
        texture.setLinearFiltering((flags & 1) != 0);
        gl.prepare2D();
        gl.bindTexture(texture);
        gl.setTextureMode(1);
        gl.setActiveTextureUnit(1);
        gl.bindTexture(maskTexture);
        gl.setCombineModes(7681, 8448);
        gl.setRgbCombineSource(0, 34168, 768);
        gl.setBlendMode(1);
        // Mask step per screen pixel; the mask coordinates below come from each corner's screen
        // position relative to (maskX, maskY).
        float scaleS = maskTexture.widthScale / maskTexture.width2;
        float scaleT
            = maskTexture.heightScale / maskTexture.height2;
        OpenGL.glBegin(7);
        OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
        OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.heightScale);
        OpenGL.glMultiTexCoord2f(33985, scaleS * (x1 - maskX),
                                 maskTexture.heightScale - scaleT * (y1 - maskY));
        OpenGL.glVertex2f(x1, y1);
        OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
        OpenGL.glMultiTexCoord2f(33985, scaleS * (x3 - maskX),
                                 maskTexture.heightScale - scaleT * (y3 - maskY));
        OpenGL.glVertex2f(x3, y3);
        OpenGL.glMultiTexCoord2f(33984, texture.widthScale, 0.0F);
        OpenGL.glMultiTexCoord2f(33985, scaleS * (x4 - maskX),
                                 maskTexture.heightScale - scaleT * (y4 - maskY));
        OpenGL.glVertex2f(x4, y4);
        OpenGL.glMultiTexCoord2f(33984, texture.widthScale,
                                 texture.heightScale);
        OpenGL.glMultiTexCoord2f(33985, scaleS * (x2 - maskX),
                                 maskTexture.heightScale - scaleT * (y2 - maskY));
        OpenGL.glVertex2f(x2, y2);
        OpenGL.glEnd();
        // Same restore order as drawMasked: reset unit 1 while it is active, then select unit 0.
        gl.setRgbCombineSource(0, 5890, 768);
        gl.setTextureMode(0);
        gl.resetTexture();
        gl.setActiveTextureUnit(0);
    }
}
