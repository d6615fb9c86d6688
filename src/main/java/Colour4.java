/**
 * Holds a four-component float colour in public fields r, g, b and a and changes it in place, with
 * no clamping or range checks. Packed 32-bit ints are unpacked one byte per channel and scaled by
 * 0.003921569, so each channel lands between 0 and about 1. A 16-element matrix can be applied as
 * a linear map, and the colour can also be scaled, negated, zeroed, copied and printed. Several
 * methods have identical bodies: scale, scaleAll, brighten and dim; transform, transformBy,
 * multiplyBy, applyMatrix and mulMatrix; negate and invert; copyFrom and assign; reset and clear;
 * the three int setters; describe and toString.
 */
public class Colour4
{
    public float r;
    public float g;
    public float b;
    public float a;

	/**
	 * This is the one write point used by the four-argument constructor, both copy methods and all
	 * three int setters, so a check added here reaches all of them.
	 */
	public void set(float red, float green, float blue, float a) {
        r = red;
        g = green;
        b = blue;
        this.a = a;
    }

    public Colour4(float red, float green, float blue, float alpha) {
        set(red, green, blue, alpha);
    }

    /**
     * Alpha is multiplied along with the colour channels, so scale(0.5F) on (1, 1, 1, 1) gives
     * (0.5, 0.5, 0.5, 0.5).
     */
    public final void scale(float factor) {
        r *= factor;
        g *= factor;
        b *= factor;
        a *= factor;
    }

    public void copyFrom(Colour4 source) {
        set(source.r, source.g, source.b, source.a);
    }

    public void setFromArgb(int argb) {
        float scale = 0.003921569F;
        // The & 255 after each shift keeps one byte, so a negative argb still works. For
        // 0x80FF0000, red is 255 * 0.003921569 ≈ 1.0, green and blue are 0, and alpha from the top
        // byte is 128 * 0.003921569 ≈ 0.502.
        float red = (float)(argb >> 16 & 255) * scale;
        float green = (float)(argb >> 8 & 255) * scale;
        float blue = (float)(argb >> 0 & 255) * scale;
        float alpha = (float)(argb >> 24 & 255) * scale;
        set(red, green, blue, alpha);
    }

    /**
     * Output component i reads matrix.values at i, i + 4, i + 8 and i + 12, so the colour acts as
     * a column vector against a column-major array.
     */
    public final void transform(Matrix4 matrix) {
        // The old components are copied first because r is overwritten before g, b and a are
        // computed from it.
        float oldR = r;
        float oldG = g;
        float oldB = b;
        float oldA = a;
        // With values 0, 5, 10 and 15 set to 1 and the rest set to 0, the colour is unchanged.
        // Setting values[12] to 0.5 as well adds half of the old alpha to red.
        r = matrix.values[0] * oldR + matrix.values[4] * oldG + matrix.values[8] * oldB
            + matrix.values[12] * oldA;
        g = matrix.values[1] * oldR + matrix.values[5] * oldG + matrix.values[9] * oldB
            + matrix.values[13] * oldA;
        b = matrix.values[2] * oldR + matrix.values[6] * oldG + matrix.values[10] * oldB
            + matrix.values[14] * oldA;
        a = matrix.values[3] * oldR + matrix.values[7] * oldG + matrix.values[11] * oldB
            + matrix.values[15] * oldA;
    }


    /**
     * Alpha is negated too, and the results can fall below 0 because nothing clamps them.
     */
    public final void negate() {
        r = -r;
        g = -g;
        b = -b;
        a = -a;
    }

public final void scaleAll(float factor) {
        r *= factor;
        g *= factor;
        b *= factor;
        a *= factor;
    }

    /**
     * A colour made with no arguments has all four components at 0.
     */
    public Colour4() {
        clear();
    }

    public String describe() {
        // Gives plain comma-separated floats with no spaces or brackets, for example
        // 1.0,0.0,0.0,1.0.
        return r + "," + g + "," + b + "," + a;
    }

    @Override
    public String toString()
    {
        return r + "," + g + "," + b + "," + a;
    }

    public void setFromInt(int colorValue) {
        float colorComponentScale = 0.003921569F;
        float red = (float)(colorValue >> 16 & 255) * colorComponentScale;
        float green = (float)(colorValue >> 8 & 255) * colorComponentScale;
        float blue = (float)(colorValue >> 0 & 255) * colorComponentScale;
        float alpha = (float)(colorValue >> 24 & 255) * colorComponentScale;
        set(red, green, blue, alpha);
    }

    public final void transformBy(Matrix4 matrix) {
        float oldR = r;
        float oldG = g;
        float oldB = b;
        float oldA = a;
        r = matrix.values[0] * oldR + matrix.values[4] * oldG + matrix.values[8] * oldB
            + matrix.values[12] * oldA;
        g = matrix.values[1] * oldR + matrix.values[5] * oldG + matrix.values[9] * oldB
            + matrix.values[13] * oldA;
        b = matrix.values[2] * oldR + matrix.values[6] * oldG + matrix.values[10] * oldB
            + matrix.values[14] * oldA;
        a = matrix.values[3] * oldR + matrix.values[7] * oldG + matrix.values[11] * oldB
            + matrix.values[15] * oldA;
    }

    public void setFromRgb(int rgb) {
        float scaleFactor = 0.003921569F;
        float red = (float)(rgb >> 16 & 255) * scaleFactor;
        float green = (float)(rgb >> 8 & 255) * scaleFactor;
        float blue = (float)(rgb >> 0 & 255) * scaleFactor;
        // Alpha is still taken from the top byte, so a plain value such as 0x00FF00 ends up with
        // alpha 0.
        float alpha = (float)(rgb >> 24 & 255) * scaleFactor;
        set(red, green, blue, alpha);
    }

    final void reset() {
        a = 0.0F;
        b = 0.0F;
        g = 0.0F;
        r = 0.0F;
    }

    public final void invert() {
        r = -r;
        g = -g;
        b = -b;
        a = -a;
    }

    public void assign(Colour4 source) {
        set(source.r, source.g, source.b, source.a);
    }

    public final void brighten(float brightnessFactor) {
        r *= brightnessFactor;
        g *= brightnessFactor;
        b *= brightnessFactor;
        a *= brightnessFactor;
    }

    public final void dim(float dimFactor) {
        r *= dimFactor;
        g *= dimFactor;
        b *= dimFactor;
        a *= dimFactor;
    }

    public final void multiplyBy(Matrix4 matrix) {
        float oldR = r;
        float oldG = g;
        float oldB = b;
        float oldA = a;
        r = matrix.values[0] * oldR + matrix.values[4] * oldG + matrix.values[8] * oldB
            + matrix.values[12] * oldA;
        g = matrix.values[1] * oldR + matrix.values[5] * oldG + matrix.values[9] * oldB
            + matrix.values[13] * oldA;
        b = matrix.values[2] * oldR + matrix.values[6] * oldG + matrix.values[10] * oldB
            + matrix.values[14] * oldA;
        a = matrix.values[3] * oldR + matrix.values[7] * oldG + matrix.values[11] * oldB
            + matrix.values[15] * oldA;
    }




public final void applyMatrix(Matrix4 matrix) {
        float oldR = r;
        float oldG = g;
        float oldB = b;
        float oldA = a;
        r = matrix.values[0] * oldR + matrix.values[4] * oldG + matrix.values[8] * oldB
            + matrix.values[12] * oldA;
        g = matrix.values[1] * oldR + matrix.values[5] * oldG + matrix.values[9] * oldB
            + matrix.values[13] * oldA;
        b = matrix.values[2] * oldR + matrix.values[6] * oldG + matrix.values[10] * oldB
            + matrix.values[14] * oldA;
        a = matrix.values[3] * oldR + matrix.values[7] * oldG + matrix.values[11] * oldB
            + matrix.values[15] * oldA;
    }

public final void mulMatrix(Matrix4 matrix) {
        float oldR = r;
        float oldG = g;
        float oldB = b;
        float oldA = a;
        r = matrix.values[0] * oldR + matrix.values[4] * oldG + matrix.values[8] * oldB
            + matrix.values[12] * oldA;
        g = matrix.values[1] * oldR + matrix.values[5] * oldG + matrix.values[9] * oldB
            + matrix.values[13] * oldA;
        b = matrix.values[2] * oldR + matrix.values[6] * oldG + matrix.values[10] * oldB
            + matrix.values[14] * oldA;
        a = matrix.values[3] * oldR + matrix.values[7] * oldG + matrix.values[11] * oldB
            + matrix.values[15] * oldA;
    }

final void clear() {
        a = 0.0F;
        b = 0.0F;
        g = 0.0F;
        r = 0.0F;
    }


}
