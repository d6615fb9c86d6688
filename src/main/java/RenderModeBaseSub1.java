/**
 * Implements RenderModeBase's hooks against a GlToolkit. Most hooks configure texture unit 0 with
 * one of two fixed combine setups, ignore their argument, and then draw through applyCamera. The
 * REPLACE/MODULATE setup sets unit 0's alpha source to PREVIOUS, while the REPLACE/REPLACE setup
 * sets it to TEXTURE. Hooks without a body of their own delegate to applyDefaultState, which uses
 * the REPLACE/REPLACE setup. The two matrix hooks instead combine the given matrix with the
 * toolkit's camera and projection matrices.
 */
public class RenderModeBaseSub1
        extends RenderModeBase {
    @Override
    public void setLightingMode(int mode) {
        // Uses the same REPLACE/MODULATE sequence as setFogMode, setAlphaMode, setPolygonMode,
        // setShadeModel, setStencilMode, setCullMode, setBlendMode and setMultisample, so changing
        // this setup means changing all nine methods.
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.MODULATE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.PREVIOUS);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    @Override
    public void setModelMatrix(Matrix4 matrix) {
        // Combines the supplied matrix with the toolkit's current camera and projection matrices;
        // setViewMatrix makes the identical call, so both leave the same state.
        this.context.combineMatrices(matrix, this.context.cameraMatrix, this.context.projectionMatrix);
    }

    @Override
    public void setDepthWrite(boolean enabled) {
        // Produces the same state as applyDefaultState but issues the combine ops after the source
        // settings instead of before; setColourWrite uses the same order.
        this.context.setActiveUnit(0);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.TEXTURE);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.REPLACE);
        this.applyCamera();
    }

    @Override
    public void resetState() {
        // Passes 0, a value this class's applyDefaultState never reads.
        this.applyDefaultState(0);
    }

    /**
     * The REPLACE/REPLACE setup, with unit 0 taking both colour and alpha from TEXTURE.
     * setTextureUnit, setTextureMode, setDepthFunc and setPointMode repeat it line for line, and
     * every hook that takes no argument routes here.
     */
    @Override
    public void applyDefaultState(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.REPLACE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.TEXTURE);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    @Override
    public void setFogMode(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.MODULATE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.PREVIOUS);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    @Override
    public void setAlphaMode(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.MODULATE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.PREVIOUS);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    /**
     * Each configuring hook ends here, so every call issues a draw using whatever shader,
     * viewMatrix and viewport values the base fields hold at that moment. The base constructor
     * leaves shader null and the viewport values 0.
     */
    void applyCamera() {
        this.context.bindProgram(this.shader);
        this.context.getMatrixStack().load(this.viewMatrix);
        this.context.setMatrixMode(Mode.TEXTURE);
        this.context.drawIndexed(Orientation2.TRIANGLES, this.viewportX, this.viewportWidth, this.viewportHeight, this.viewportDepth);
    }

    @Override
    public void setPolygonMode(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.MODULATE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.PREVIOUS);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    @Override
    public void setViewMatrix(Matrix4 matrix) {
        this.context.combineMatrices(matrix, this.context.cameraMatrix, this.context.projectionMatrix);
    }

    @Override
    public void setShadeModel(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.MODULATE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.PREVIOUS);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    /**
     * Performs exactly the same steps, in the same order, as applyCamera.
     */
    void applyCameraAlt() {
        this.context.bindProgram(this.shader);
        this.context.getMatrixStack().load(this.viewMatrix);
        this.context.setMatrixMode(Mode.TEXTURE);
        this.context.drawIndexed(Orientation2.TRIANGLES, this.viewportX, this.viewportWidth, this.viewportHeight, this.viewportDepth);
    }

    /**
     * Also identical to applyCamera, step for step.
     */
    void applyCameraAlt2() {
        this.context.bindProgram(this.shader);
        this.context.getMatrixStack().load(this.viewMatrix);
        this.context.setMatrixMode(Mode.TEXTURE);
        this.context.drawIndexed(Orientation2.TRIANGLES, this.viewportX, this.viewportWidth, this.viewportHeight, this.viewportDepth);
    }

    @Override
    public void setTextureUnit(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.REPLACE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.TEXTURE);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    @Override
    public void setTextureMode(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.REPLACE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.TEXTURE);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    @Override
    public void setColourWrite(boolean enabled) {
        this.context.setActiveUnit(0);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.TEXTURE);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.REPLACE);
        this.applyCamera();
    }

    @Override
    public void setDepthFunc(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.REPLACE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.TEXTURE);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    @Override
    public void resetDepth() {
        this.applyDefaultState(0);
    }

    @Override
    public void setPointMode(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.REPLACE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.TEXTURE);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    @Override
    public void setStencilMode(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.MODULATE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.PREVIOUS);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    @Override
    public void disableBlend() {
        this.applyDefaultState(0);
    }

    @Override
    public void setCullMode(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.MODULATE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.PREVIOUS);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    @Override
    public void setBlendMode(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.MODULATE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.PREVIOUS);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    /**
     * The mode is ignored; each call re-applies the full REPLACE/MODULATE setup and draws again,
     * even when that state is already in place.
     */
    @Override
    public void setMultisample(int mode) {
        this.context.setActiveUnit(0);
        this.context.setCombineOps(Alignment.REPLACE, Alignment.MODULATE);
        this.context.setColourSource(0, SimpleEnum.TEXTURE);
        this.context.setAlphaSource(0, SimpleEnum.PREVIOUS);
        this.context.setColourSource(1, SimpleEnum.PREVIOUS);
        this.context.setAlphaSource(1, SimpleEnum.PREVIOUS);
        this.applyCamera();
    }

    /**
     * Passes the toolkit to the base constructor, which allocates the shared matrices, colours and
     * vectors; this constructor sets up nothing else.
     */
    public RenderModeBaseSub1(GlToolkit context) {
        super(context);
    }

    @Override
    public void bindDefaults() {
        this.applyDefaultState(0);
    }

    @Override
    public void restoreState() {
        this.applyDefaultState(0);
    }

    /**
     * Clears nothing directly; it only re-applies the default setup and draws through applyCamera.
     */
    @Override
    public void clearBuffers() {
        this.applyDefaultState(0);
    }

    @Override
    public void disableTexturing() {
        this.applyDefaultState(0);
    }

    @Override
    public void enableBlend() {
        this.applyDefaultState(0);
    }

    @Override
    public void flushState() {
        this.applyDefaultState(0);
    }

    /**
     * Like every delegating hook, it returns unit 0 to the REPLACE/REPLACE setup and issues a
     * draw.
     */
    @Override
    public void reset() {
        this.applyDefaultState(0);
    }
}
