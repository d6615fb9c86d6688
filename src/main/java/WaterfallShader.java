/**
 * Drives a waterfall surface effect. The constructor loads the Waterfall shader only when the
 * material is available and the renderer supports shaders. Each parameter-binding override
 * resolves the same uniforms and picks the 3D or 2D technique from material.use3DTexture. The
 * animation updates turn the renderer clock into plane vectors, a time value or a bound 2D frame,
 * and the render methods push worldMatrix, wvpMatrix, uPlane, vPlane and timeValue to the effect
 * before the indexed draw. An animation update should run before rendering, since the planes and,
 * in 2D mode, the frame texture come only from it.
 */
public class WaterfallShader extends EffectShader {

    /**
     * Passed to drawIndexed only after being multiplied by a constant, alongside uScale, vScale
     * and layerIndex.
     */
    public int depthScale;

    @Override
    boolean bindParameters() throws MessageException {
        worldMatrixUniform = effect.getParameter("WorldMatrix", -1336080515);
        wvpMatrixUniform = effect.getParameter("WVPMatrix", -2027098360);
        uGenerationPlaneUniform = effect.getParameter("UGenerationPlane", -761908014);
        vGenerationPlaneUniform = effect.getParameter("VGenerationPlane", 1352482606);
        timeUniform = effect.getParameter("Time", -1978526986);
        billowSamplerUniform = effect.getParameter("billowSampler3D", -1746005367);
        // Only the technique for the current mode is looked up, so the other program field keeps
        // its previous value (null on first binding). The render methods therefore expect
        // use3DTexture not to change after binding.
        if (material.use3DTexture) {
            waterfall3DProgram = effect.getTechnique("Waterfall3D", 2012542038);
            effect.setTechnique(waterfall3DProgram);
        } else {
            waterfall2DProgram = effect.getTechnique("Waterfall2D", -352349169);
            effect.setTechnique(waterfall2DProgram);
        }
        // Always returns true; this method never signals failure through its result.
        return true;
    }

    WaterfallMaterial material;

    /**
     * Four plane coefficients sent as one Colour4 to UGenerationPlane; only updateAnimation and
     * updateAnimationTime fill them.
     */
    float[] uPlane = new float[4];

    public void render() {
        if (material.use3DTexture)
            effect.setTechnique(waterfall3DProgram);
        else
            effect.setTechnique(waterfall2DProgram);
        effect.activate();
        // Only 3D mode binds a sampler; in 2D mode the frame drawn is whichever texture the last
        // animation update bound through renderer.bindTexture.
        if (material.use3DTexture) {
            effect.setSampler(billowSamplerUniform, 0, material.billowTexture3D, 1710003879);
        }
        effect.setMatrix(worldMatrixUniform, worldMatrix, (byte) -80);
        effect.setMatrix(wvpMatrixUniform, wvpMatrix, (byte) -57);
        effect.setVector(uGenerationPlaneUniform, new Colour4(uPlane[0], uPlane[1], uPlane[2], uPlane[3]),
                -2107605023);
        effect.setVector(vGenerationPlaneUniform, new Colour4(vPlane[0], vPlane[1], vPlane[2], vPlane[3]),
                -1928539178);
        effect.setVector(timeUniform, new Colour4(timeValue, 0.0F, 0.0F, 0.0F), -2093201716);
        // Each integer field is multiplied by its own constant before drawing, so the stored
        // values are not the numbers drawIndexed receives.
        renderer.drawIndexed(Orientation2.DEFAULT, uScale * 1875186187, vScale * 61662095,
                layerIndex * -1365182743, depthScale * 709503867);
    }

    /**
     * Written only in 3D mode, so in 2D mode the Time uniform keeps receiving its previous value,
     * 0 until the first 3D update.
     */
    float timeValue;

    public int vScale;

    /**
     * Set to (0, step, 0, offset), so V always follows y, and the fourth component carries the
     * clock-driven scroll offset.
     */
    float[] vPlane = new float[4];

    public Matrix4 worldMatrix = new Matrix4();

    ModelRenderer waterfall2DProgram;

    UniformDefinition billowSamplerUniform;

    ModelRenderer waterfall3DProgram;

    public Matrix4 wvpMatrix = new Matrix4();

    UniformDefinition uGenerationPlaneUniform;

    public int uScale;

    UniformDefinition wvpMatrixUniform;

    UniformDefinition timeUniform;

    public int layerIndex;

    public void updateAnimation(int flags, int ignored1, int ignored2) {
        // Low bits pick the scroll speeds, 0x40 the plane scale and 0x80 whether U runs along x or z.
        float speedU = -0.0005F * (1 + (flags & 3));
        float speedV = ((flags >> 3 & 3) + 1) * 0.0005F;
        float step = (flags & 0x40) == 0 ? (1.0F / 2048) : (1.0F / 1024);
        if (0 != (flags & 0x80) ? true : false) {
            uPlane[0] = step;
            uPlane[1] = 0.0F;
            uPlane[2] = 0.0F;
            uPlane[3] = 0.0F;
        } else {
            uPlane[0] = 0.0F;
            uPlane[1] = 0.0F;
            uPlane[2] = step;
            uPlane[3] = 0.0F;
        }
        vPlane[0] = 0.0F;
        vPlane[1] = step;
        vPlane[2] = 0.0F;
        // Java's % keeps the sign of the dividend, so with a non-negative clock and a negative
        // speedU this offset lies in (-1, 0].
        vPlane[3] = renderer.clock * speedU % 1.0F;
        // In 3D mode no texture is bound here; the time is computed in double and reduced mod 1,
        // giving a fraction of a cycle instead of a frame index.
        if (!material.use3DTexture) {
            // Without a 3D texture the animation cycles through 16 flat frames.
            int index = (int) (renderer.clock * speedV * 16.0F);
            renderer.bindTexture(material.billowTextures2D[index % 16]);
        } else
            timeValue = (float) ((double) renderer.clock * speedV % 1.0);
    }

    /**
     * Follows the same sequence as render, and the flag argument is not read.
     */
    public void renderWithFlag(byte flag) {
        if (material.use3DTexture)
            effect.setTechnique(waterfall3DProgram);
        else
            effect.setTechnique(waterfall2DProgram);
        effect.activate();
        if (material.use3DTexture) {
            effect.setSampler(billowSamplerUniform, 0, material.billowTexture3D, -1521067048);
        }
        effect.setMatrix(worldMatrixUniform, worldMatrix, (byte) -69);
        effect.setMatrix(wvpMatrixUniform, wvpMatrix, (byte) -35);
        effect.setVector(uGenerationPlaneUniform, new Colour4(uPlane[0], uPlane[1], uPlane[2], uPlane[3]),
                -2022734634);
        effect.setVector(vGenerationPlaneUniform, new Colour4(vPlane[0], vPlane[1], vPlane[2], vPlane[3]),
                -1903058840);
        effect.setVector(timeUniform, new Colour4(timeValue, 0.0F, 0.0F, 0.0F), -2020391509);
        renderer.drawIndexed(Orientation2.DEFAULT, uScale * 1875186187, vScale * 61662095,
                layerIndex * -1365182743, depthScale * 709503867);
    }

    UniformDefinition vGenerationPlaneUniform;

    public WaterfallShader(GlToolkit renderer, WaterfallMaterial material) throws MessageException {
        super(renderer);
        this.material = material;
        // If either condition fails, no shader is loaded, so this constructor sets up none of the
        // effect state that the bind and render methods use.
        if (this.material.isAvailable() && renderer.supportsShaders()) {
            loadShader("Waterfall");
        }
    }

    UniformDefinition worldMatrixUniform;

    @Override
    boolean bindParametersAlt() throws MessageException {
        worldMatrixUniform = effect.getParameter("WorldMatrix", -704138010);
        wvpMatrixUniform = effect.getParameter("WVPMatrix", 399230934);
        uGenerationPlaneUniform = effect.getParameter("UGenerationPlane", -1306618536);
        vGenerationPlaneUniform = effect.getParameter("VGenerationPlane", 1076238593);
        timeUniform = effect.getParameter("Time", -215879346);
        billowSamplerUniform = effect.getParameter("billowSampler3D", -1178029521);
        if (material.use3DTexture) {
            waterfall3DProgram = effect.getTechnique("Waterfall3D", -619517783);
            effect.setTechnique(waterfall3DProgram);
        } else {
            waterfall2DProgram = effect.getTechnique("Waterfall2D", 1704033730);
            effect.setTechnique(waterfall2DProgram);
        }
        return true;
    }

    @Override
    boolean bindParametersB() throws MessageException {
        worldMatrixUniform = effect.getParameter("WorldMatrix", -1938822224);
        wvpMatrixUniform = effect.getParameter("WVPMatrix", -915823013);
        uGenerationPlaneUniform = effect.getParameter("UGenerationPlane", -381049115);
        vGenerationPlaneUniform = effect.getParameter("VGenerationPlane", -819969591);
        timeUniform = effect.getParameter("Time", -917625344);
        billowSamplerUniform = effect.getParameter("billowSampler3D", -1024709239);
        if (material.use3DTexture) {
            waterfall3DProgram = effect.getTechnique("Waterfall3D", -847111033);
            effect.setTechnique(waterfall3DProgram);
        } else {
            waterfall2DProgram = effect.getTechnique("Waterfall2D", 601219573);
            effect.setTechnique(waterfall2DProgram);
        }
        return true;
    }

    /**
     * Does the same as updateAnimation, writing the same shared planes, time value and 2D texture
     * binding; the second int is not read.
     */
    public void updateAnimationTime(int flags, int ignored) {
        float speedU = -0.0005F * (1 + (flags & 3));
        float speedV = ((flags >> 3 & 3) + 1) * 0.0005F;
        float step = (flags & 0x40) == 0 ? (1.0F / 2048) : (1.0F / 1024);
        if (0 != (flags & 0x80) ? true : false) {
            uPlane[0] = step;
            uPlane[1] = 0.0F;
            uPlane[2] = 0.0F;
            uPlane[3] = 0.0F;
        } else {
            uPlane[0] = 0.0F;
            uPlane[1] = 0.0F;
            uPlane[2] = step;
            uPlane[3] = 0.0F;
        }
        vPlane[0] = 0.0F;
        vPlane[1] = step;
        vPlane[2] = 0.0F;
        vPlane[3] = renderer.clock * speedU % 1.0F;
        if (!material.use3DTexture) {
            int index = (int) (renderer.clock * speedV * 16.0F);
            renderer.bindTexture(material.billowTextures2D[index % 16]);
        } else
            timeValue = (float) ((double) renderer.clock * speedV % 1.0);
    }

    @Override
    boolean bindParametersC() throws MessageException {
        worldMatrixUniform = effect.getParameter("WorldMatrix", -1795224287);
        wvpMatrixUniform = effect.getParameter("WVPMatrix", -1874610302);
        uGenerationPlaneUniform = effect.getParameter("UGenerationPlane", 1332701814);
        vGenerationPlaneUniform = effect.getParameter("VGenerationPlane", 1598663695);
        timeUniform = effect.getParameter("Time", 935329042);
        billowSamplerUniform = effect.getParameter("billowSampler3D", -1220617009);
        if (material.use3DTexture) {
            waterfall3DProgram = effect.getTechnique("Waterfall3D", -1263549918);
            effect.setTechnique(waterfall3DProgram);
        } else {
            waterfall2DProgram = effect.getTechnique("Waterfall2D", 696115763);
            effect.setTechnique(waterfall2DProgram);
        }
        return true;
    }

}
