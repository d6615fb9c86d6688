/**
 * Holds the default font metrics, loaded with the third font set; the menu sizes and draws its
 * rows with it.
 */
public class DefaultFontHolder {
    /**
     * Null until the third font set has loaded.
     */
    static SpriteLoadRequest font;
}
