/**
 * Holds the metrics of the custom menu font. They are loaded together with the font itself
 * (AngleHelper.hud); the menu falls back to the default font while either is missing.
 */
public class EffectSettings {
    /**
     * The menu uses the default font while this is null.
     */
    static SpriteLoadRequest menuFontMetrics;
    /** The screen fade's starting alpha, kept encoded (read times -869637323). */
    static int sequenceCounter;
}
