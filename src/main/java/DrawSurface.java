/**
 * Declares the drawing-target contract: pixel and colour access, clip save/restore/reset, insets
 * and bounds, and buffer getters taking a copy flag. The only in-file caller is the framed tooltip
 * in ScriptOpHandlers.drawTooltip. It reads getLeftInset and getTopInset to size borders, brackets
 * two corner draws with saveClip/restoreClip, and calls resetClip after each tiled border edge.
 */
public abstract class DrawSurface
{
    public abstract int getColorDepth();

    public abstract boolean isTransparent();

    public abstract void setRgb(int x, int y, int rgb);

    public abstract int getLeftInset();

    public abstract int getTopInset();

    public abstract int getBottomInset();

    public abstract void setAlpha(int alpha);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getOriginX();

    public abstract int getOriginY();

    public abstract int getStride();

    public abstract void setLineWidth(int width);

    public abstract void resetClip();

    public abstract void setOpacity(int opacity);

    public abstract void setBrightness(int brightness);

    public abstract void restoreClip();

    public abstract int getPixelCount();

    /**
     * The boolean names whether a copy is wanted; what each subclass does with it is left to that
     * subclass.
     */
    public abstract int[] getPixels(boolean copy);

    public abstract int getPixel(int x, int y);

    public abstract void clear();

    public abstract boolean isReady();

    public abstract boolean isVisible();

    public abstract int[] getLineBuffer(boolean copy);

    public abstract boolean isSmooth();

    public abstract boolean isDirty();

    public abstract boolean isOpaque();

    public abstract boolean isFlipped();

    public abstract int getFrameCount();

    public abstract boolean isEnabled();

    public abstract int getClipLeft();

    public abstract int getClipTop();

    public abstract int getClipRight();

    public abstract int getClipBottom();

    public abstract void flush();

    public abstract int getMinX();

    public abstract int getMinY();

    public abstract int getMaxX();

    public abstract int getMaxY();

    public abstract void reset();

    public abstract void setDepth(int depth);

    /**
     * Package-private, so only classes in the same package can subclass DrawSurface.
     */
    DrawSurface()
    {
    }

    public abstract void saveClip();

    public abstract void resetState();

    public abstract void setPixel(int x, int y, int color);

    public abstract void finish();

    public abstract void prepare();

    public abstract int[] getAlphaBuffer(boolean copy);

    public abstract int[] getDepthBuffer(boolean copy);

    public abstract int getStrokeWidth();

    public abstract int getColorAt(int x, int y);

    public abstract boolean hasAlpha();

    public abstract void drawPixel(int x, int y, int color);

    public abstract void fillSpan(int x, int y, int length);

    public abstract void setStrokeStyle(int style);
}
