/**
 * Draws an environment-mapped water or sea surface through a shader program loaded under the name
 * "EnvMappedWater". The constructor loads the shader only when the toolkit reports both shader and
 * environment-map support. Once the material is loaded, the validateUniforms methods resolve the
 * shader's uniform handles and the model part. Each of the five draw methods refreshes sun and
 * wave values, binds the material texture and the toolkit's environment map, uploads matrices, eye
 * position with an animated time and fog values, then draws triangles. Callers fill the public
 * fields first. The overrides at the end scale texture matrices by texelSize and briefly boost
 * world.sunIntensity while lighting uniforms are applied.
 */
public class WaterEnvMapStage extends ShaderRenderStage
{

    /**
     * Builds an empty holder for every uniform value and keeps the toolkit, material and sea flag
     * for later uniform lookup and drawing. If loadShader is skipped or returns false,
     * supportsEnvMap stays false.
     */
    public WaterEnvMapStage(final GlToolkit world, final Material2 material,
            final boolean isSea) throws MessageException
    {
        super(world);
        this.world = world;
        eyePosAndTime = new PathSegment();
        sunDirection = new Colour4();
        sunColour = new Colour4();
        waveIntensity = new Colour4();
        heightFogPlane = new Colour4();
        heightFogColour = new PathSegment();
        distanceFogPlane = new Colour4();
        distanceFogColour = new PathSegment();
        // Stays zero until one of the setupUniformValues methods runs, so a texture matrix applied
        // before then is scaled to zero in x and y.
        texelSize = 0.0F;
        new Matrix4();
        this.material = material;
        this.isSea = isSea;
        // Both capability checks must pass before the shader is loaded, and the result of
        // loadShader becomes the flag reported by supportsEnvMap.
        if (world.supportsShaders() && world.supportsEnvironmentMaps())
            supportsEnvMap = loadShader("EnvMappedWater");
        else
            supportsEnvMap = false;
    }

    /**
     * Reports the flag computed once in the constructor.
     */
    public boolean supportsEnvMap(int i) {
        return this.supportsEnvMap;
    }

    /**
     * Draws the water in a fixed order. Uniform values are refreshed first, then the model part is
     * selected and prepared, and only then are textures, matrices and vectors uploaded before the
     * indexed draw. The uniform handles and waterModel must already be set by a validateUniforms
     * method, or they are still null here.
     */
    public void render() {
        // Rewrites sunDirection, sunColour, waveIntensity and texCoordMatrix from the toolkit's
        // current sun state, so it must run before the uploads below read them.
        setupUniformValues((byte) 93);
        terrain.acceptsPart(waterModel);
        terrain.prepare();
        // The normal texture goes to texture unit 0 and the environment map to unit 1, matching
        // the two sampler handles.
        terrain.applyTexture(normalSamplerUniform, 0,
                material.texture, -1129398838);
        terrain.applyTexture(envMapSamplerUniform, 1,
                world.getEnvironmentMap(),
                -1074229879);
        // wvpMatrix is uploaded as the caller left it, while texCoordMatrix was just rewritten by
        // setupUniformValues.
        terrain.applyTransformTo(wvpMatrixUniform, wvpMatrix, (byte) -127);
        terrain.applyTransformSub(texCoordMatrixUniform, texCoordMatrix,
                -885443960);
        // Time scale of 1, 2, 4 or 8 taken from the low bits of the phase
        int i = 1 << (phase * 1546294701 & 3);
        // The fourth component is a time fraction in [0, 1) for non-negative clock values. With a
        // scale of 4 and a clock of 15000, 60000 % 40000 is 20000, which divides to 0.5.
        terrain.applyColor(eyePosAndTimeUniform, eyePosAndTime.x,
                eyePosAndTime.y, eyePosAndTime.z,
                (i * world.clock % 40000) / 40000.0F, -1010545729);
        terrain.applyQuat(sunDirectionUniform, sunDirection, -2047231774);
        terrain.applyQuat(sunColourUniform, sunColour, -2101517772);
        terrain.applyQuat(waveIntensityUniform, waveIntensity, -2004443158);
        terrain.applyQuat(heightFogPlaneUniform, heightFogPlane,
                -1975743753);
        // The fog colours are PathSegment values and go through applyOffsetSub, while the
        // four-component Colour4 values go through applyQuat.
        terrain.applyOffsetSub(heightFogColourUniform, heightFogColour,
                -2072750180);
        terrain.applyQuat(distanceFogPlaneUniform, distanceFogPlane,
                -1959357077);
        terrain.applyOffsetSub(distanceFogColourUniform,
                distanceFogColour, -2072750180);
        // Draws the selected model part as triangles, using the viewport fields set by the caller.
        world.drawIndexed(Orientation2.TRIANGLES,
                viewportX * -1418865477, viewportY * 891254081,
                viewportWidth * -1788540771, viewportHeight
                        * -1992275077);
    }

    /**
     * Repeats render step for step with its own setupUniformValues argument, so a change to the
     * upload order or to the set of uniforms must be made here as well.
     */
    public void drawPassB(int i) {
        setupUniformValues((byte) 30);
        terrain.acceptsPart(waterModel);
        terrain.prepare();
        terrain.applyTexture(normalSamplerUniform, 0,
                material.texture, 895703450);
        terrain.applyTexture(envMapSamplerUniform, 1,
                world.getEnvironmentMap(),
                -213465986);
        terrain.applyTransformTo(wvpMatrixUniform, wvpMatrix, (byte) -11);
        terrain.applyTransformSub(texCoordMatrixUniform, texCoordMatrix,
                -1814377590);
        // Gives 1, 2, 4 or 8, since the masked value is 0 to 3. When the masked value is 3, the
        // animation runs eight times faster than at scale 1.
        int timeScale = 1 << (phase * 1546294701 & 3);
        terrain.applyColor(eyePosAndTimeUniform, eyePosAndTime.x,
                eyePosAndTime.y, eyePosAndTime.z,
                (timeScale * world.clock % 40000) / 40000.0F, 488218274);
        terrain.applyQuat(sunDirectionUniform, sunDirection, -2075736534);
        terrain.applyQuat(sunColourUniform, sunColour, -2137551090);
        terrain.applyQuat(waveIntensityUniform, waveIntensity, -2009239990);
        terrain.applyQuat(heightFogPlaneUniform, heightFogPlane,
                -2087061707);
        terrain.applyOffsetSub(heightFogColourUniform, heightFogColour,
                -2072750180);
        terrain.applyQuat(distanceFogPlaneUniform, distanceFogPlane,
                -1903748666);
        terrain.applyOffsetSub(distanceFogColourUniform,
                distanceFogColour, -2072750180);
        world.drawIndexed(Orientation2.TRIANGLES,
                viewportX * -1418865477, viewportY * 891254081,
                viewportWidth * -1788540771, viewportHeight
                        * -1992275077);
    }

    /**
     * Same sequence as render. The time scale is recomputed from phase on every call, so changing
     * phase between frames changes the wave speed at once.
     */
    public void drawPassC() {
        setupUniformValues((byte) 109);
        terrain.acceptsPart(waterModel);
        terrain.prepare();
        terrain.applyTexture(normalSamplerUniform, 0,
                material.texture, 68781459);
        terrain.applyTexture(envMapSamplerUniform, 1,
                world.getEnvironmentMap(),
                -816485637);
        terrain.applyTransformTo(wvpMatrixUniform, wvpMatrix, (byte) -46);
        terrain.applyTransformSub(texCoordMatrixUniform, texCoordMatrix,
                -1956309773);
        int timeScale = 1 << (phase * 1546294701 & 3);
        terrain.applyColor(eyePosAndTimeUniform, eyePosAndTime.x,
                eyePosAndTime.y, eyePosAndTime.z,
                (timeScale * world.clock % 40000) / 40000.0F, 234292598);
        terrain.applyQuat(sunDirectionUniform, sunDirection, -2045506730);
        terrain.applyQuat(sunColourUniform, sunColour, -2002182483);
        terrain.applyQuat(waveIntensityUniform, waveIntensity, -1892231826);
        terrain.applyQuat(heightFogPlaneUniform, heightFogPlane,
                -2014276322);
        terrain.applyOffsetSub(heightFogColourUniform, heightFogColour,
                -2072750180);
        terrain.applyQuat(distanceFogPlaneUniform, distanceFogPlane,
                -2103677334);
        terrain.applyOffsetSub(distanceFogColourUniform,
                distanceFogColour, -2072750180);
        world.drawIndexed(Orientation2.TRIANGLES,
                viewportX * -1418865477, viewportY * 891254081,
                viewportWidth * -1788540771, viewportHeight
                        * -1992275077);
    }

    /**
     * Same sequence as render, including refreshing the sun values from the toolkit before they
     * are uploaded.
     */
    public void drawPassD() {
        setupUniformValues((byte) 87);
        terrain.acceptsPart(waterModel);
        terrain.prepare();
        terrain.applyTexture(normalSamplerUniform, 0,
                material.texture, 197461694);
        terrain.applyTexture(envMapSamplerUniform, 1,
                world.getEnvironmentMap(),
                1990221856);
        terrain.applyTransformTo(wvpMatrixUniform, wvpMatrix, (byte) -123);
        terrain.applyTransformSub(texCoordMatrixUniform, texCoordMatrix,
                -1983597295);
        // With i = 2 and a clock of 50000, 100000 % 40000 is 20000, so the time component is 0.5.
        int i = 1 << (phase * 1546294701 & 3);
        terrain.applyColor(eyePosAndTimeUniform, eyePosAndTime.x,
                eyePosAndTime.y, eyePosAndTime.z,
                (i * world.clock % 40000) / 40000.0F, 1203194203);
        terrain.applyQuat(sunDirectionUniform, sunDirection, -1904323492);
        terrain.applyQuat(sunColourUniform, sunColour, -1942860407);
        terrain.applyQuat(waveIntensityUniform, waveIntensity, -1954127038);
        terrain.applyQuat(heightFogPlaneUniform, heightFogPlane,
                -1979366539);
        terrain.applyOffsetSub(heightFogColourUniform, heightFogColour,
                -2072750180);
        terrain.applyQuat(distanceFogPlaneUniform, distanceFogPlane,
                -2004644928);
        terrain.applyOffsetSub(distanceFogColourUniform,
                distanceFogColour, -2072750180);
        world.drawIndexed(Orientation2.TRIANGLES,
                viewportX * -1418865477, viewportY * 891254081,
                viewportWidth * -1788540771, viewportHeight
                        * -1992275077);
    }

    /**
     * Same sequence as render. Keep it in step with the other draw methods when a uniform is added
     * or removed.
     */
    public void drawPassE() {
        setupUniformValues((byte) 13);
        terrain.acceptsPart(waterModel);
        terrain.prepare();
        terrain.applyTexture(normalSamplerUniform, 0,
                material.texture, 1463586596);
        terrain.applyTexture(envMapSamplerUniform, 1,
                world.getEnvironmentMap(),
                479916283);
        terrain.applyTransformTo(wvpMatrixUniform, wvpMatrix, (byte) -12);
        terrain.applyTransformSub(texCoordMatrixUniform, texCoordMatrix,
                -816886228);
        int timeScale = 1 << (phase * 1546294701 & 3);
        terrain.applyColor(eyePosAndTimeUniform, eyePosAndTime.x,
                eyePosAndTime.y, eyePosAndTime.z,
                (timeScale * world.clock % 40000) / 40000.0F, 1454732577);
        terrain.applyQuat(sunDirectionUniform, sunDirection, -2076436009);
        terrain.applyQuat(sunColourUniform, sunColour, -1958268538);
        terrain.applyQuat(waveIntensityUniform, waveIntensity, -1880250144);
        terrain.applyQuat(heightFogPlaneUniform, heightFogPlane,
                -1937344038);
        terrain.applyOffsetSub(heightFogColourUniform, heightFogColour,
                -2072750180);
        terrain.applyQuat(distanceFogPlaneUniform, distanceFogPlane,
                -1993044958);
        terrain.applyOffsetSub(distanceFogColourUniform,
                distanceFogColour, -2072750180);
        world.drawIndexed(Orientation2.TRIANGLES,
                viewportX * -1418865477, viewportY * 891254081,
                viewportWidth * -1788540771, viewportHeight
                        * -1992275077);
    }

    /**
     * Returns false while the material is still loading, leaving every handle as it was. Once the
     * material is loaded, it looks up each uniform by its shader name and selects the sea or water
     * model part.
     */
    @Override
    boolean validateUniforms() throws MessageException {
        if (!material.isLoaded()) return false;
        normalSamplerUniform = terrain.peekSub("NormalSampler",
                1338530306);
        envMapSamplerUniform = terrain.peekSub("EnvMapSampler",
                -1852473792);
        wvpMatrixUniform = terrain.peekSub("WVPMatrix", 635618343);
        texCoordMatrixUniform = terrain.peekSub("TexCoordMatrix",
                92970930);
        eyePosAndTimeUniform = terrain.peekSub("EyePosAndTime",
                1331647301);
        sunDirectionUniform = terrain.peekSub("SunDirectionAndExponent",
                -1379751450);
        sunColourUniform = terrain.peekSub("SunColourAndWaveExponent",
                857098403);
        waveIntensityUniform = terrain.peekSub(
                "WaveIntensityAndBreakWaterDepthAndOffset", -1429547009);
        heightFogPlaneUniform = terrain.peekSub("HeightFogPlane",
                199247122);
        heightFogColourUniform = terrain.peekSub("HeightFogColour",
                670909719);
        distanceFogPlaneUniform = terrain.peekSub("DistanceFogPlane",
                -965398100);
        distanceFogColourUniform = terrain.peekSub(
                "DistanceFogColour", 772840027);
        // isSea is assigned only in the constructor and picks between the "EnvMappedSea" and
        // "EnvMappedWater" parts.
        waterModel = terrain.requirePartByName((isSea ? "EnvMappedSea"
                : "EnvMappedWater"));
        // The chosen part is selected right away, and each draw method selects it again before
        // prepare.
        terrain.acceptsPart(waterModel);
        return true;
    }

    /**
     * Recomputes the per-frame values. texelSize and every diagonal entry of texCoordMatrix become
     * 1/4096 (about 0.000244). sunDirection is the toolkit's sun direction negated, with 32 in its
     * fourth slot. sunColour is the toolkit's sun colour with 5 in its fourth slot, and
     * waveIntensity becomes (0.1, 0.4, 256, 0.3).
     */
    void setupUniformValues(byte i) {
        float f = 1.0F / 4096.0F;
        texelSize = f;
        int waveZ = 256;
        float waveW = 0.3F;
        float waveY = 0.4F;
        float waveX = 0.1F;
        int waveExponent = 5;
        texCoordMatrix.setDiagonal(f, f, f, f);
        // Negation flips the vector: a toolkit direction of (0, -1, 0) is uploaded with xyz (0, 1,
        // 0).
        sunDirection.set(-world.sunDirection[0],
                -world.sunDirection[1], -world.sunDirection[2],
                32.0F);
        sunColour.set(world.sunRed, world.sunGreen, world.sunBlue,
                waveExponent);
        waveIntensity.set(waveX, waveY, waveZ, waveW);
    }

    /**
     * Performs the same lookups as validateUniforms, with the same uniform names and model choice.
     * A renamed shader uniform has to be changed in all four validate methods.
     */
    @Override
    boolean validateUniformsAlt2() throws MessageException {
        if (!material.isLoaded()) return false;
        normalSamplerUniform = terrain.peekSub("NormalSampler",
                1729491931);
        envMapSamplerUniform = terrain.peekSub("EnvMapSampler",
                366662868);
        wvpMatrixUniform = terrain.peekSub("WVPMatrix", -1864102416);
        texCoordMatrixUniform = terrain.peekSub("TexCoordMatrix",
                723811782);
        eyePosAndTimeUniform = terrain.peekSub("EyePosAndTime",
                1583544246);
        sunDirectionUniform = terrain.peekSub("SunDirectionAndExponent",
                -105141171);
        sunColourUniform = terrain.peekSub("SunColourAndWaveExponent",
                1116800392);
        waveIntensityUniform = terrain.peekSub(
                "WaveIntensityAndBreakWaterDepthAndOffset", -1219632604);
        heightFogPlaneUniform = terrain.peekSub("HeightFogPlane",
                -1636147983);
        heightFogColourUniform = terrain.peekSub("HeightFogColour",
                266254887);
        distanceFogPlaneUniform = terrain.peekSub("DistanceFogPlane",
                334319402);
        distanceFogColourUniform = terrain.peekSub(
                "DistanceFogColour", 1707305080);
        waterModel = terrain.requirePartByName((isSea ? "EnvMappedSea"
                : "EnvMappedWater"));
        terrain.acceptsPart(waterModel);
        return true;
    }

    /**
     * Another instance of the uniform lookup; it returns false only while the material is
     * unloaded.
     */
    @Override
    boolean validateUniformsAlt3() throws MessageException {
        if (!material.isLoaded()) return false;
        normalSamplerUniform = terrain.peekSub("NormalSampler",
                1710412889);
        envMapSamplerUniform = terrain.peekSub("EnvMapSampler",
                1146506775);
        wvpMatrixUniform = terrain.peekSub("WVPMatrix", -1958711455);
        texCoordMatrixUniform = terrain.peekSub("TexCoordMatrix",
                1781768535);
        eyePosAndTimeUniform = terrain.peekSub("EyePosAndTime",
                -1413363470);
        sunDirectionUniform = terrain.peekSub("SunDirectionAndExponent",
                523287499);
        sunColourUniform = terrain.peekSub("SunColourAndWaveExponent",
                -711709987);
        waveIntensityUniform = terrain.peekSub(
                "WaveIntensityAndBreakWaterDepthAndOffset", -1201484914);
        heightFogPlaneUniform = terrain.peekSub("HeightFogPlane",
                483496258);
        heightFogColourUniform = terrain.peekSub("HeightFogColour",
                -252732593);
        distanceFogPlaneUniform = terrain.peekSub("DistanceFogPlane",
                208736808);
        distanceFogColourUniform = terrain.peekSub(
                "DistanceFogColour", -110786438);
        waterModel = terrain.requirePartByName((isSea ? "EnvMappedSea"
                : "EnvMappedWater"));
        terrain.acceptsPart(waterModel);
        return true;
    }

    /**
     * Same lookups and the same model-part choice as the other validate methods.
     */
    @Override
    boolean validateUniforms_layerdepth() throws MessageException {
        if (!material.isLoaded()) return false;
        normalSamplerUniform = terrain.peekSub("NormalSampler",
                -2146997227);
        envMapSamplerUniform = terrain.peekSub("EnvMapSampler",
                -1787423243);
        wvpMatrixUniform = terrain.peekSub("WVPMatrix", 1088697773);
        texCoordMatrixUniform = terrain.peekSub("TexCoordMatrix",
                -192778292);
        eyePosAndTimeUniform = terrain.peekSub("EyePosAndTime",
                821001845);
        sunDirectionUniform = terrain.peekSub("SunDirectionAndExponent",
                -1386626626);
        sunColourUniform = terrain.peekSub("SunColourAndWaveExponent",
                1419108937);
        waveIntensityUniform = terrain.peekSub(
                "WaveIntensityAndBreakWaterDepthAndOffset", -1699652377);
        heightFogPlaneUniform = terrain.peekSub("HeightFogPlane",
                -506192299);
        heightFogColourUniform = terrain.peekSub("HeightFogColour",
                469099553);
        distanceFogPlaneUniform = terrain.peekSub("DistanceFogPlane",
                194889314);
        distanceFogColourUniform = terrain.peekSub(
                "DistanceFogColour", -171059936);
        waterModel = terrain.requirePartByName((isSea ? "EnvMappedSea"
                : "EnvMappedWater"));
        terrain.acceptsPart(waterModel);
        return true;
    }

    /**
     * Handle for the normal texture sampler, filled by the validate methods and read by every draw
     * method.
     */
    UniformDefinition normalSamplerUniform;

    /**
     * Its texture is bound as the normal map, and its isLoaded state gates uniform lookup.
     */
    Material2 material;

    /**
     * Chooses the model part and is assigned only by the constructor in this class.
     */
    boolean isSea;

    UniformDefinition envMapSamplerUniform;

    /**
     * Set by the validate methods and null until one of them gets past the material check.
     */
    ModelRenderer waterModel;

    /**
     * The four viewport fields are set by callers and passed to drawIndexed on every draw.
     */
    public int viewportHeight;

    /**
     * Fog planes are uploaded as given; this class does not write them after construction.
     */
    public Colour4 distanceFogPlane;

    public Colour4 heightFogPlane;

    Colour4 sunDirection;

    public int viewportWidth;

    public int viewportX;

    public int viewportY;

    UniformDefinition wvpMatrixUniform;

    UniformDefinition texCoordMatrixUniform;

    UniformDefinition eyePosAndTimeUniform;

    UniformDefinition sunDirectionUniform;

    /**
     * World-view-projection matrix, uploaded unchanged on each draw; callers keep it current.
     */
    public Matrix4 wvpMatrix = new Matrix4();

    /**
     * Its diagonal is overwritten by the setup methods before every upload.
     */
    public Matrix4 texCoordMatrix = new Matrix4();

    /**
     * Only x, y and z are read; the fourth uploaded component is computed from the clock.
     */
    public PathSegment eyePosAndTime;

    /**
     * Drives the time scale through the low two bits of its product; any int is accepted.
     */
    public int phase;

    UniformDefinition sunColourUniform;

    Colour4 sunColour;

    UniformDefinition waveIntensityUniform;

    Colour4 waveIntensity;

    UniformDefinition heightFogPlaneUniform;

    /**
     * Read through applyOffsetSub on every draw; callers fill the fog colours.
     */
    public PathSegment heightFogColour;

    UniformDefinition distanceFogPlaneUniform;

    public PathSegment distanceFogColour;

    UniformDefinition heightFogColourUniform;

    UniformDefinition distanceFogColourUniform;

    /**
     * Set once in the constructor and read only through supportsEnvMap.
     */
    boolean supportsEnvMap;

    /** The toolkit as passed in; the same object as toolkit, typed for its GL-only members. */
    final GlToolkit world;

    /**
     * Written by the setupUniformValues methods and read by the texture-matrix overrides, so those
     * overrides depend on a setup call having run first.
     */
    float texelSize;

    /**
     * Builds a fresh scaling matrix with texelSize on x and y and 1 on z and w, passes it and the
     * incoming matrix to multiply, and forwards the result to the base applyTextureMatrix. All
     * five texture-matrix overrides do the same.
     */
    @Override
    void applyTextureMatrixAlt(Matrix4 matrix) {
        Matrix4 scaled = new Matrix4();
        // With texelSize at 1/4096, the x and y entries become about 0.000244, while z and w pass
        // through at 1.
        scaled.setDiagonal(texelSize, texelSize, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    /**
     * Same scaling as applyTextureMatrixAlt, forwarding to the base applyTextureMatrix.
     */
    @Override
    void applyTextureMatrix(Matrix4 matrix) {
        Matrix4 scaled = new Matrix4();
        scaled.setDiagonal(texelSize, texelSize, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    /**
     * Same scaling and forwarding as the other texture-matrix overrides.
     */
    @Override
    void applyTextureMatrixAlt2(Matrix4 matrix) {
        Matrix4 scaled = new Matrix4();
        scaled.setDiagonal(texelSize, texelSize, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    /**
     * Same scaling and forwarding as the other texture-matrix overrides.
     */
    @Override
    void applyTextureMatrixAlt3(Matrix4 matrix) {
        Matrix4 scaled = new Matrix4();
        scaled.setDiagonal(texelSize, texelSize, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    /**
     * Last of the texture-matrix overrides, with the same texelSize scaling.
     */
    @Override
    void applyTextureMatrixAlt4(Matrix4 matrix) {
        Matrix4 scaled = new Matrix4();
        scaled.setDiagonal(texelSize, texelSize, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    /**
     * Sets the same values as setupUniformValues but takes no argument. A change to these
     * constants must be repeated in all three setup methods.
     */
    void setupUniformValuesB() {
        float f = 1.0F / 4096.0F;
        texelSize = f;
        int waveZ = 256;
        float waveW = 0.3F;
        float waveY = 0.4F;
        float waveX = 0.1F;
        int waveExponent = 5;
        texCoordMatrix.setDiagonal(f, f, f, f);
        sunDirection.set(-world.sunDirection[0],
                -world.sunDirection[1], -world.sunDirection[2],
                32.0F);
        sunColour.set(world.sunRed, world.sunGreen, world.sunBlue,
                waveExponent);
        waveIntensity.set(waveX, waveY, waveZ, waveW);
    }

    /**
     * Third instance of the per-frame setup, with identical constants.
     */
    void setupUniformValuesC() {
        float f = 1.0F / 4096.0F;
        texelSize = f;
        int waveZ = 256;
        float waveW = 0.3F;
        float waveY = 0.4F;
        float waveX = 0.1F;
        int waveExponent = 5;
        texCoordMatrix.setDiagonal(f, f, f, f);
        sunDirection.set(-world.sunDirection[0],
                -world.sunDirection[1], -world.sunDirection[2],
                32.0F);
        sunColour.set(world.sunRed, world.sunGreen, world.sunBlue,
                waveExponent);
        waveIntensity.set(waveX, waveY, waveZ, waveW);
    }

    /**
     * Multiplies world.sunIntensity by 1 + 2(1 - |y|) of the sun direction, applies lighting
     * through the base applyLightingUniformsAlt, then restores the old intensity so the boost
     * lasts only for this call. With y = -0.5, the factor is 1 + 0.5 × 2 = 2.
     */
    @Override
    void applyLightingUniforms(boolean z) {
        // Sun intensity grows up to threefold as the sun's vertical direction nears zero
        float f = (1.0F + (1.0F - Math.abs((world.sunDirection[1]))) * 2.0F);
        // Saved so that the shared toolkit value is not left scaled for whatever renders next.
        float previousIntensity = world.sunIntensity;
        world.sunIntensity *= f;
        super.applyLightingUniformsAlt(z);
        // Without this restore, the intensity would be multiplied again on every call and keep
        // growing.
        world.sunIntensity = previousIntensity;
    }

    /**
     * Applies the same temporary boost as applyLightingUniforms. A sun straight up or down (|y| =
     * 1) gives factor 1 and leaves the intensity unchanged.
     */
    @Override
    void applyLightingUniformsAlt(boolean z) {
        float f = (1.0F + (1.0F - Math.abs((world.sunDirection[1]))) * 2.0F);
        float previousIntensity = world.sunIntensity;
        world.sunIntensity *= f;
        super.applyLightingUniformsAlt(z);
        world.sunIntensity = previousIntensity;
    }

    /**
     * Same save, scale, apply and restore sequence as the other lighting overrides.
     */
    @Override
    void applyLightingUniformsAlt2(boolean z) {
        float f = (1.0F + (1.0F - Math.abs((world.sunDirection[1]))) * 2.0F);
        float previousIntensity = world.sunIntensity;
        world.sunIntensity *= f;
        super.applyLightingUniformsAlt(z);
        world.sunIntensity = previousIntensity;
    }

    /**
     * Same save, scale, apply and restore sequence as the other lighting overrides.
     */
    @Override
    void applyLightingUniformsAlt3(boolean z) {
        float f = (1.0F + (1.0F - Math.abs((world.sunDirection[1]))) * 2.0F);
        float previousIntensity = world.sunIntensity;
        world.sunIntensity *= f;
        super.applyLightingUniformsAlt(z);
        world.sunIntensity = previousIntensity;
    }

    /**
     * Last instance of the boost; all five lighting overrides route to the base
     * applyLightingUniformsAlt.
     */
    @Override
    void applyLightingUniformsAlt4(boolean z) {
        float f = (1.0F + (1.0F - Math.abs((world.sunDirection[1]))) * 2.0F);
        float previousIntensity = world.sunIntensity;
        world.sunIntensity *= f;
        super.applyLightingUniformsAlt(z);
        world.sunIntensity = previousIntensity;
    }
}
