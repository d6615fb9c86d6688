/**
 * Supplies the current opacity, hue and lightness settings as fractions from 0 to 1.
 */
public interface OpacitySource {
    float getOpacity();

    float getHue(byte unused);

    float getLightness();
}
