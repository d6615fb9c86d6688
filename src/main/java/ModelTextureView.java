/**
 * The texture-mapping arrays of a ModelData3 under the names the UV code of ModelRenderer2 reads.
 * Each field is the model's own array (not a copy), taken when the view is made.
 */
final class ModelTextureView {
    final short[] faceTextures;
    final int textureCount;
    final short[] triV1;
    final short[] triV2;
    final short[] triV3;
    final int[] vertX;
    final int[] vertY;
    final int[] vertZ;
    final byte[] textureType;
    final int[] texScaleX;
    final int[] texScaleY;
    final int[] texScaleZ;
    final short[] texAxisU;
    final short[] texAxisV;
    final short[] texAxisW;
    final byte[] texRotation;

    /**
     * The arrays are shared with the model, so edits to their contents show here, but an array the
     * model replaces later does not.
     */
    ModelTextureView(final ModelData3 model) {
        // faceTextureCoords holds each face's index into the texture list, -1 for none.
        this.faceTextures = model.faceTextureCoords;
        // Copied as an int, so it does not follow later changes on the model.
        this.textureCount = model.textureCount;
        this.triV1 = model.faceVertexA;
        this.triV2 = model.faceVertexB;
        this.triV3 = model.faceVertexC;
        this.vertX = model.vertexX;
        this.vertY = model.vertexY;
        this.vertZ = model.vertexZ;
        this.textureType = model.textureTypes;
        // X takes textureParamA, Y textureScaleB and Z textureScaleA; the UV code reads them by
        // these names.
        this.texScaleX = model.textureParamA;
        this.texScaleY = model.textureScaleB;
        this.texScaleZ = model.textureScaleA;
        this.texAxisU = model.textureA;
        this.texAxisV = model.textureB;
        this.texAxisW = model.textureC;
        this.texRotation = model.textureOrientation;
    }
}
