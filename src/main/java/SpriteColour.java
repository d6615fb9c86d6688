/**
 * A sprite shader's multiply or add colour: four float channels, each 0 to 1 when set from ARGB,
 * sent to the shader as they are.
 */
public class SpriteColour {
    public float red;
    public float green;
    public float blue;
    public float alpha;

    public SpriteColour(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** Takes each channel byte of argb over 255, so 0xFF gives 1.0. */
    public void setFromArgb(int argb) {
        // Example: 0x80FF0000 gives red 1.0, green 0, blue 0 and alpha about 0.502.
        red = (float) (argb >> 16 & 255) / 255.0F;
        green = (float) (argb >> 8 & 255) / 255.0F;
        blue = (float) (argb & 255) / 255.0F;
        // >> keeps the sign but & 255 drops it, so an alpha above 0x7F still comes out positive.
        alpha = (float) (argb >> 24 & 255) / 255.0F;
    }

    public void negate() {
        // All four channels flip sign, alpha included.
        red = -red;
        green = -green;
        blue = -blue;
        alpha = -alpha;
    }
}
