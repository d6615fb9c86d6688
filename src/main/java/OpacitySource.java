/**
 * Supplies the current opacity, hue and lightness settings as fractions from 0 to 1.
 */
public interface OpacitySource extends FloatProvider {
    float getOpacity();

    float getHue(byte unused);

    float getLightness();

    // As a FloatProvider the three getters map one to one; an implementation returns one value.
    default float getAlpha(byte b) {
        // getAlpha answers with the hue, not the opacity, and the byte goes to getHue as given.
        return getHue(b);
    }

    default float getCurrentAlpha() {
        return getOpacity();
    }

    default float getTargetAlpha() {
        return getLightness();
    }
}
