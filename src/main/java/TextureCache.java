/**
 * Caches Texture2D objects built from texture definitions, keyed by definition id in a
 * ReferenceCache. Loading first checks the cache, then asks the store whether pixels of the right
 * kind are ready, and fetches float, ARGB or RGB pixels. It wraps them in a texture with the
 * definition's repeat settings and stores it with a cost of width times height. Readiness checks
 * and load paths choose the pixel kind by the same rules, and several public methods are plain
 * aliases that load at the definition's own size.
 */
public class TextureCache
{
    ReferenceCache cache;
    GlToolkit loader;
    ClientScriptHelper store;
    
    void clearTextures() {
        this.cache.clear(-1259331072);
    }
    
    Texture2D getTexture(final ColourTint sd) {
        return this.loadTexture(sd, sd.size * 623084137);
    }
    
    void releaseTextures() {
        this.cache.clear(-705217653);
    }
    
    /**
     * A levels of -1 means the definition's own size. The format order here (float when flagged
     * and supported, then ARGB, then RGB) must stay in step with loadTexture, so that the
     * readiness check covers the pixels that will actually be fetched.
     */
    boolean canLoadTexture(final ColourTint sd, int levels) {
        if (levels == -1) {
            levels = sd.size * 623084137;
        }
        if (sd.floatTexture && this.loader.supportsFloatTextures()) {
            return this.store.isReady(sd.id * -1560548051, PixelFormat.FLOAT, 0.7f, levels, levels, false, 2106634291);
        }
        if (sd.mode != ToggleMode.OFF && ModeHolder.isNotSpecialType(sd.alphaType, (byte) (-52))) {
            return this.store.isReady(sd.id * -1560548051, PixelFormat.ARGB, 0.7f, levels, levels, true, 2106634291);
        }
        return this.store.isReady(sd.id * -1560548051, PixelFormat.RGB, 0.7f, levels, levels, false, 2106634291);
    }
    
    void trimTextures() {
        // Both trim methods make the same demoteAged call with 5. The three clear methods likewise
        // differ only in the argument they pass.
        this.cache.demoteAged(5, -422303026);
    }
    
    Texture2D fetchTexture(final ColourTint sd) {
        return this.loadTexture(sd, sd.size * 623084137);
    }
    
    Texture2D loadTexture(final ColourTint sd, int levels) {
        // A hit is returned whatever levels was asked for, so a texture cached at one size serves
        // later requests for another.
        Texture2D texture = (Texture2D)this.cache.get(sd.id * -1560548051);
        if (texture != null) {
            return texture;
        }
        // Nothing is cached on this path, so a later call retries once the store is ready.
        if (!this.canLoadTexture(sd, levels)) {
            return null;
        }
        if (levels == -1) {
            levels = sd.size * 623084137;
        }
        if (sd.floatTexture && this.loader.supportsFloatTextures()) {
            final float[] floatPixels = this.store.getFloatPixels(sd.id * -1560548051, 0.7f, levels, levels, false, 923642431);
            texture = new Texture2D(this.loader, 3553, PixelFormat.RGB, TextureTarget.FLOAT, levels, levels, sd.mipmap != 0, floatPixels, PixelFormat.RGB);
        }
        else {
            int[] pixels = null;
            if (sd.mode != ToggleMode.OFF && ModeHolder.isNotSpecialType(sd.alphaType, (byte) 19)) {
                pixels = this.store.getArgbPixels(sd.id * -1560548051, 0.7f, levels, levels, true, -438699449);
            }
            else {
                pixels = this.store.getRgbPixels(sd.id * -1560548051, 0.7f, levels, levels, false, 1921580409);
            }
            texture = new Texture2D(this.loader, 3553, levels, levels, sd.mipmap != 0, pixels, 0, 0, false);
        }
        texture.setRepeat(sd.repeatS == 1, sd.repeatT == 1);
        // levels serves as both width and height, so levels 128 charges 16384 against the cache.
        this.cache.putSizedCore(texture, sd.id * -1560548051, levels * levels, 941711651);
        return texture;
    }
    
    Texture2D requestTexture(final ColourTint sd) {
        return this.loadTexture(sd, sd.size * 623084137);
    }
    
    void resetTextures() {
        this.cache.clear(638263242);
    }
    
    /**
     * Same steps as loadTexture, differing only in the dummy arguments passed to the store and
     * ModeHolder.
     */
    Texture2D createTexture(final ColourTint sd, int levels) {
        Texture2D texture = (Texture2D)this.cache.get(sd.id * -1560548051);
        if (texture != null) {
            return texture;
        }
        if (!this.canLoadTexture(sd, levels)) {
            return null;
        }
        if (levels == -1) {
            levels = sd.size * 623084137;
        }
        if (sd.floatTexture && this.loader.supportsFloatTextures()) {
            final float[] floatPixels = this.store.getFloatPixels(sd.id * -1560548051, 0.7f, levels, levels, false, 2120082261);
            texture = new Texture2D(this.loader, 3553, PixelFormat.RGB, TextureTarget.FLOAT, levels, levels, sd.mipmap != 0, floatPixels, PixelFormat.RGB);
        }
        else {
            int[] pixels = null;
            if (sd.mode != ToggleMode.OFF && ModeHolder.isNotSpecialType(sd.alphaType, (byte) (-120))) {
                pixels = this.store.getArgbPixels(sd.id * -1560548051, 0.7f, levels, levels, true, -438699449);
            }
            else {
                pixels = this.store.getRgbPixels(sd.id * -1560548051, 0.7f, levels, levels, false, 1133351883);
            }
            texture = new Texture2D(this.loader, 3553, levels, levels, sd.mipmap != 0, pixels, 0, 0, false);
        }
        texture.setRepeat(sd.repeatS == 1, sd.repeatT == 1);
        this.cache.putSizedCore(texture, sd.id * -1560548051, levels * levels, 941711651);
        return texture;
    }
    
    /**
     * Identical in logic to canLoadTexture.
     */
    boolean checkTextureReady(final ColourTint sd, int levels) {
        if (levels == -1) {
            levels = sd.size * 623084137;
        }
        if (sd.floatTexture && this.loader.supportsFloatTextures()) {
            return this.store.isReady(sd.id * -1560548051, PixelFormat.FLOAT, 0.7f, levels, levels, false, 2106634291);
        }
        if (sd.mode != ToggleMode.OFF && ModeHolder.isNotSpecialType(sd.alphaType, (byte) 84)) {
            return this.store.isReady(sd.id * -1560548051, PixelFormat.ARGB, 0.7f, levels, levels, true, 2106634291);
        }
        return this.store.isReady(sd.id * -1560548051, PixelFormat.RGB, 0.7f, levels, levels, false, 2106634291);
    }
    
    void trimTexturesAlt() {
        this.cache.demoteAged(5, -1240470895);
    }
    
    Texture2D loadTextureDefault(final ColourTint sd) {
        return this.loadTexture(sd, sd.size * 623084137);
    }
    
    TextureCache(final GlToolkit loader, final ClientScriptHelper store) {
        this.cache = new ReferenceCache(6291456, 256);
        this.loader = loader;
        this.store = store;
    }
}
