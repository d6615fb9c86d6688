/**
 * Per-location model overrides: a replacement model file list and replacement recolor and
 * retexture targets. Each array, when not null, stands in for the definition's own one.
 * variantKey tells the variants apart in the model cache and is kept scaled like the other
 * encoded longs.
 */
public class FileOpener {
    int[] modelFileIds;
    short[] recolorTo;
    short[] retextureTo;
    long variantKey;

    FileOpener(long variantKey, int[] modelFileIds, short[] recolorTo, short[] retextureTo) {
        // The arrays are kept by reference, not copied; only variantKey is scaled.
        this.variantKey = variantKey * -8469321105843446547L;
        this.modelFileIds = modelFileIds;
        this.recolorTo = recolorTo;
        this.retextureTo = retextureTo;
    }
}
