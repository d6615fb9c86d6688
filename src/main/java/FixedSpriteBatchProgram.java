/**
 * Sets a fixed-function texture pipeline for sprite batches. The three texture ops become
 * modulate, unit 0 gets the batch texture, and color and alpha both combine the primary and
 * previous arguments with modulate. setup, bind and apply issue the same calls, so whichever runs
 * leaves identical state.
 */
public class FixedSpriteBatchProgram extends SpriteBatchProgram {
    @Override
    public void setup() {
        toolkit.setTextureOps(TextureOp.modulate, TextureOp.modulate, TextureOp.modulate);
        toolkit.setActiveUnit(0);
        toolkit.bindTexture(texture);
        // Color and alpha use the same two arguments, so both channels come out as the product of
        // primary and previous.
        toolkit.setColorArg(0, TextureArg.primary);
        toolkit.setAlphaArg(0, TextureArg.primary);
        toolkit.setColorArg(1, TextureArg.previous);
        toolkit.setAlphaArg(1, TextureArg.previous);
        toolkit.setCombineModes(CombineMode.modulate, CombineMode.modulate);
    }

    @Override
    public void bind() {
        toolkit.setTextureOps(TextureOp.modulate, TextureOp.modulate, TextureOp.modulate);
        toolkit.setActiveUnit(0);
        toolkit.bindTexture(texture);
        toolkit.setColorArg(0, TextureArg.primary);
        toolkit.setAlphaArg(0, TextureArg.primary);
        toolkit.setColorArg(1, TextureArg.previous);
        toolkit.setAlphaArg(1, TextureArg.previous);
        toolkit.setCombineModes(CombineMode.modulate, CombineMode.modulate);
    }

    @Override
    public void apply() {
        toolkit.setTextureOps(TextureOp.modulate, TextureOp.modulate, TextureOp.modulate);
        toolkit.setActiveUnit(0);
        toolkit.bindTexture(texture);
        toolkit.setColorArg(0, TextureArg.primary);
        toolkit.setAlphaArg(0, TextureArg.primary);
        toolkit.setColorArg(1, TextureArg.previous);
        toolkit.setAlphaArg(1, TextureArg.previous);
        toolkit.setCombineModes(CombineMode.modulate, CombineMode.modulate);
    }

    public FixedSpriteBatchProgram(GlToolkit toolkit) {
        super(toolkit);
    }
}
