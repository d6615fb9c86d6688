/**
 * Lazily builds one cube-map texture from the six face textures named by a definition. Either
 * getter asks the loader's clientScriptHelper for the definition and checks that all six faces are
 * ready at the definition's edge size. It then fetches their ARGB pixels into the shared static
 * arrays and wraps them in a CubeMapTexture, which is kept in the texture field. Any missing piece
 * makes the getter return null without storing anything, so callers can keep polling until the
 * faces arrive.
 */
public class DefinitionCubeMap extends CubeMapProvider
{
    GlToolkit loader;
    /**
     * Set once a build succeeds. After that, both getters return it directly and never touch the
     * store again.
     */
    CubeMapTexture texture;
    int definitionId;
    /**
     * Shared by every instance as scratch space, and each build overwrites them; the finished
     * CubeMapTexture is handed the textureData array itself.
     */
    static int[] textureIds = new int[6];
    /**
     * A build that stops partway leaves the faces it already fetched in place until a later build
     * overwrites them.
     */
    static int[][] textureData = new int[6][];
    
    DefinitionCubeMap(GlToolkit loader, int definitionId) {
        this.loader = loader;
        this.definitionId = definitionId;
    }
    
    // Builds the cube texture from the six face textures of the definition; null until all faces are ready.
    @Override
    CubeMapTexture getModelB() {
        if (texture == null) {
            ClientScriptHelper store = loader.clientScriptHelper;
            ColourTint sd = loader.clientScriptHelper.get(definitionId, 1937120109);
            if (sd == null) {
                return null;
            }
            // Indices 0 to 5 are read below, so a non-null cubeFaceIds must hold at least six ids.
            if (sd.cubeFaceIds == null) {
                return null;
            }
            textureIds[0] = sd.cubeFaceIds[0];
            textureIds[1] = sd.cubeFaceIds[1];
            textureIds[2] = sd.cubeFaceIds[2];
            textureIds[3] = sd.cubeFaceIds[3];
            textureIds[4] = sd.cubeFaceIds[4];
            textureIds[5] = sd.cubeFaceIds[5];
            // All six faces are checked before any pixels are fetched. A negative id, or a face
            // that is not yet ready, aborts the whole build.
            for (int i = 0; i < 6; i++) {
                if (textureIds[i] < 0) {
                    return null;
                }
                if (!store.isReady(textureIds[i], PixelFormat.ARGB, 1.0F, sd.size * 623084137, sd.size * 623084137, false, 2106634291)) {
                    return null;
                }
            }
            for (int i = 0; i < 6; i++) {
                textureData[i] = store.getArgbPixels(textureIds[i], 1.0F, sd.size * 623084137, sd.size * 623084137, false, -438699449);
                // Each face must be square at the definition's edge size, so an edge of 64 needs
                // exactly 4096 ints. A null or wrong-length face aborts the build.
                if (textureData[i] == null || textureData[i].length != sd.size * 623084137 * (sd.size * 623084137)) {
                    return null;
                }
            }
            texture = new CubeMapTexture(loader, PixelFormat.RGBA, TextureTarget.UNSIGNED_BYTE, sd.size * 623084137, sd.mipmap != 0, textureData);
        }
        return texture;
    }
    
    /**
     * Repeats getModelB step for step, differing only in the second argument passed to get. It
     * shares the same texture field, so whichever getter succeeds first serves both.
     */
    @Override
    CubeMapTexture getModelA() {
        if (texture == null) {
            ClientScriptHelper store = loader.clientScriptHelper;
            ColourTint sd = loader.clientScriptHelper.get(definitionId, 2060244306);
            if (sd == null) {
                return null;
            }
            if (sd.cubeFaceIds == null) {
                return null;
            }
            textureIds[0] = sd.cubeFaceIds[0];
            textureIds[1] = sd.cubeFaceIds[1];
            textureIds[2] = sd.cubeFaceIds[2];
            textureIds[3] = sd.cubeFaceIds[3];
            textureIds[4] = sd.cubeFaceIds[4];
            textureIds[5] = sd.cubeFaceIds[5];
            for (int i = 0; i < 6; i++) {
                if (textureIds[i] < 0) {
                    return null;
                }
                if (!store.isReady(textureIds[i], PixelFormat.ARGB, 1.0F, sd.size * 623084137, sd.size * 623084137, false, 2106634291)) {
                    return null;
                }
            }
            for (int i = 0; i < 6; i++) {
                textureData[i] = store.getArgbPixels(textureIds[i], 1.0F, sd.size * 623084137, sd.size * 623084137, false, -438699449);
                if (textureData[i] == null || textureData[i].length != sd.size * 623084137 * (sd.size * 623084137)) {
                    return null;
                }
            }
            texture = new CubeMapTexture(loader, PixelFormat.RGBA, TextureTarget.UNSIGNED_BYTE, sd.size * 623084137, sd.mipmap != 0, textureData);
        }
        return texture;
    }
}
