/**
 * Terrain stage that draws water with an environment-mapped shader. One instance serves either sea
 * or inland water, fixed by isSea at construction.
 */
public class WaterEnvMapStage extends TerrainRenderStage
{

    /**
     * supportsEnvMap is true only when the toolkit reports both shader and environment-map support
     * and the "EnvMappedWater" shader then loads. Otherwise no shader load is attempted.
     */
    public WaterEnvMapStage(final GlToolkit world, final Material2 material,
            final boolean isSea) throws MessageException
    {
        super(world);
        eyePosAndTime = new PathSegment();
        sunDirection = new Colour4();
        sunColour = new Colour4();
        waveIntensity = new Colour4();
        heightFogPlane = new Colour4();
        heightFogColour = new PathSegment();
        distanceFogPlane = new Colour4();
        distanceFogColour = new PathSegment();
        texelSize = 0.0F;
        // The matrix built here is discarded; wvpMatrix and texCoordMatrix come from their field
        // initialisers.
        new Matrix4();
        this.material = material;
        this.isSea = isSea;
        if (world.supportsShaders() && world.supportsEnvironmentMaps())
            supportsEnvMap = loadShader("EnvMappedWater");
        else
            supportsEnvMap = false;
    }

    /**
     * The argument is ignored; the answer depends only on the flag fixed in the constructor.
     */
    public boolean supportsEnvMap(int i) {
        return this.supportsEnvMap;
    }

    /**
     * Order matters: uniform values are refreshed first, then the model renderer is selected and
     * the program bound, and only then are uniforms uploaded and the draw issued. The normal map
     * and environment map use separate texture units, 0 and 1.
     */
    public void drawPassA() {
        // Fills texelSize, texCoordMatrix, sunDirection, sunColour and waveIntensity from the
        // current world state, so it must come before those are uploaded below.
        setupUniformValues((byte) 93);
        context.setModelRenderer(waterModel);
        context.bindProgram();
        context.setSamplerUniform(normalSamplerUniform, 0,
                material.texture, -1129398838);
        context.setSamplerUniform(envMapSamplerUniform, 1,
                world.getEnvironmentMap(),
                -1074229879);
        context.setMatrixUniform(wvpMatrixUniform, wvpMatrix, (byte) -127);
        context.setTextureMatrixUniform(texCoordMatrixUniform, texCoordMatrix,
                -885443960);
        // Time scale of 1, 2, 4 or 8 taken from the low bits of the phase
        int i = 1 << (phase * 1546294701 & 3);
        // The fourth component is a looping time value: (scale * clock) % 40000 over 40000. For
        // example, a scale of 4 and a clock of 25000 give 100000 % 40000 = 20000, so 0.5. A larger
        // scale makes the loop repeat that many times faster. If the product is negative, Java's %
        // keeps the sign and the value falls in (-1, 0].
        context.setFloat4Uniform(eyePosAndTimeUniform, eyePosAndTime.x,
                eyePosAndTime.y, eyePosAndTime.z,
                (i * world.clock % 40000) / 40000.0F, -1010545729);
        context.setColourUniform(sunDirectionUniform, sunDirection, -2047231774);
        context.setColourUniform(sunColourUniform, sunColour, -2101517772);
        context.setColourUniform(waveIntensityUniform, waveIntensity, -2004443158);
        context.setColourUniform(heightFogPlaneUniform, heightFogPlane,
                -1975743753);
        context.setVector3Uniform(heightFogColourUniform, heightFogColour,
                -2072750180);
        context.setColourUniform(distanceFogPlaneUniform, distanceFogPlane,
                -1959357077);
        context.setVector3Uniform(distanceFogColourUniform,
                distanceFogColour, -2072750180);
        world.drawIndexed(Orientation2.TRIANGLES,
                viewportX * -1418865477, viewportY * 891254081,
                viewportWidth * -1788540771, viewportHeight
                        * -1992275077);
    }

    /**
     * Same upload-and-draw sequence as drawPassA; the int argument is not used.
     */
    public void drawPassB(int i) {
        setupUniformValues((byte) 30);
        context.setModelRenderer(waterModel);
        context.bindProgram();
        context.setSamplerUniform(normalSamplerUniform, 0,
                material.texture, 895703450);
        context.setSamplerUniform(envMapSamplerUniform, 1,
                world.getEnvironmentMap(),
                -213465986);
        context.setMatrixUniform(wvpMatrixUniform, wvpMatrix, (byte) -11);
        context.setTextureMatrixUniform(texCoordMatrixUniform, texCoordMatrix,
                -1814377590);
        int timeScale = 1 << (phase * 1546294701 & 3);
        context.setFloat4Uniform(eyePosAndTimeUniform, eyePosAndTime.x,
                eyePosAndTime.y, eyePosAndTime.z,
                (timeScale * world.clock % 40000) / 40000.0F, 488218274);
        context.setColourUniform(sunDirectionUniform, sunDirection, -2075736534);
        context.setColourUniform(sunColourUniform, sunColour, -2137551090);
        context.setColourUniform(waveIntensityUniform, waveIntensity, -2009239990);
        context.setColourUniform(heightFogPlaneUniform, heightFogPlane,
                -2087061707);
        context.setVector3Uniform(heightFogColourUniform, heightFogColour,
                -2072750180);
        context.setColourUniform(distanceFogPlaneUniform, distanceFogPlane,
                -1903748666);
        context.setVector3Uniform(distanceFogColourUniform,
                distanceFogColour, -2072750180);
        world.drawIndexed(Orientation2.TRIANGLES,
                viewportX * -1418865477, viewportY * 891254081,
                viewportWidth * -1788540771, viewportHeight
                        * -1992275077);
    }

    /**
     * Same upload-and-draw sequence as drawPassA.
     */
    public void drawPassC() {
        setupUniformValues((byte) 109);
        context.setModelRenderer(waterModel);
        context.bindProgram();
        context.setSamplerUniform(normalSamplerUniform, 0,
                material.texture, 68781459);
        context.setSamplerUniform(envMapSamplerUniform, 1,
                world.getEnvironmentMap(),
                -816485637);
        context.setMatrixUniform(wvpMatrixUniform, wvpMatrix, (byte) -46);
        context.setTextureMatrixUniform(texCoordMatrixUniform, texCoordMatrix,
                -1956309773);
        int timeScale = 1 << (phase * 1546294701 & 3);
        context.setFloat4Uniform(eyePosAndTimeUniform, eyePosAndTime.x,
                eyePosAndTime.y, eyePosAndTime.z,
                (timeScale * world.clock % 40000) / 40000.0F, 234292598);
        context.setColourUniform(sunDirectionUniform, sunDirection, -2045506730);
        context.setColourUniform(sunColourUniform, sunColour, -2002182483);
        context.setColourUniform(waveIntensityUniform, waveIntensity, -1892231826);
        context.setColourUniform(heightFogPlaneUniform, heightFogPlane,
                -2014276322);
        context.setVector3Uniform(heightFogColourUniform, heightFogColour,
                -2072750180);
        context.setColourUniform(distanceFogPlaneUniform, distanceFogPlane,
                -2103677334);
        context.setVector3Uniform(distanceFogColourUniform,
                distanceFogColour, -2072750180);
        world.drawIndexed(Orientation2.TRIANGLES,
                viewportX * -1418865477, viewportY * 891254081,
                viewportWidth * -1788540771, viewportHeight
                        * -1992275077);
    }

    /**
     * Same upload-and-draw sequence as drawPassA.
     */
    public void drawPassD() {
        setupUniformValues((byte) 87);
        context.setModelRenderer(waterModel);
        context.bindProgram();
        context.setSamplerUniform(normalSamplerUniform, 0,
                material.texture, 197461694);
        context.setSamplerUniform(envMapSamplerUniform, 1,
                world.getEnvironmentMap(),
                1990221856);
        context.setMatrixUniform(wvpMatrixUniform, wvpMatrix, (byte) -123);
        context.setTextureMatrixUniform(texCoordMatrixUniform, texCoordMatrix,
                -1983597295);
        int i = 1 << (phase * 1546294701 & 3);
        context.setFloat4Uniform(eyePosAndTimeUniform, eyePosAndTime.x,
                eyePosAndTime.y, eyePosAndTime.z,
                (i * world.clock % 40000) / 40000.0F, 1203194203);
        context.setColourUniform(sunDirectionUniform, sunDirection, -1904323492);
        context.setColourUniform(sunColourUniform, sunColour, -1942860407);
        context.setColourUniform(waveIntensityUniform, waveIntensity, -1954127038);
        context.setColourUniform(heightFogPlaneUniform, heightFogPlane,
                -1979366539);
        context.setVector3Uniform(heightFogColourUniform, heightFogColour,
                -2072750180);
        context.setColourUniform(distanceFogPlaneUniform, distanceFogPlane,
                -2004644928);
        context.setVector3Uniform(distanceFogColourUniform,
                distanceFogColour, -2072750180);
        world.drawIndexed(Orientation2.TRIANGLES,
                viewportX * -1418865477, viewportY * 891254081,
                viewportWidth * -1788540771, viewportHeight
                        * -1992275077);
    }

    /**
     * Same upload-and-draw sequence as drawPassA.
     */
    public void drawPassE() {
        setupUniformValues((byte) 13);
        context.setModelRenderer(waterModel);
        context.bindProgram();
        context.setSamplerUniform(normalSamplerUniform, 0,
                material.texture, 1463586596);
        context.setSamplerUniform(envMapSamplerUniform, 1,
                world.getEnvironmentMap(),
                479916283);
        context.setMatrixUniform(wvpMatrixUniform, wvpMatrix, (byte) -12);
        context.setTextureMatrixUniform(texCoordMatrixUniform, texCoordMatrix,
                -816886228);
        int timeScale = 1 << (phase * 1546294701 & 3);
        context.setFloat4Uniform(eyePosAndTimeUniform, eyePosAndTime.x,
                eyePosAndTime.y, eyePosAndTime.z,
                (timeScale * world.clock % 40000) / 40000.0F, 1454732577);
        context.setColourUniform(sunDirectionUniform, sunDirection, -2076436009);
        context.setColourUniform(sunColourUniform, sunColour, -1958268538);
        context.setColourUniform(waveIntensityUniform, waveIntensity, -1880250144);
        context.setColourUniform(heightFogPlaneUniform, heightFogPlane,
                -1937344038);
        context.setVector3Uniform(heightFogColourUniform, heightFogColour,
                -2072750180);
        context.setColourUniform(distanceFogPlaneUniform, distanceFogPlane,
                -1993044958);
        context.setVector3Uniform(distanceFogColourUniform,
                distanceFogColour, -2072750180);
        world.drawIndexed(Orientation2.TRIANGLES,
                viewportX * -1418865477, viewportY * 891254081,
                viewportWidth * -1788540771, viewportHeight
                        * -1992275077);
    }

    /**
     * Looks up every uniform the water shader uses and picks the model renderer. Returns false
     * without touching any field when the material is not loaded, so the uniform fields keep their
     * earlier values, null on first use. The other initUniforms variants follow the same rules.
     */
    @Override
    boolean initUniformsOne() throws MessageException {
        if (!material.isLoaded()) return false;
        normalSamplerUniform = context.getUniform("NormalSampler",
                1338530306);
        envMapSamplerUniform = context.getUniform("EnvMapSampler",
                -1852473792);
        wvpMatrixUniform = context.getUniform("WVPMatrix", 635618343);
        texCoordMatrixUniform = context.getUniform("TexCoordMatrix",
                92970930);
        eyePosAndTimeUniform = context.getUniform("EyePosAndTime",
                1331647301);
        sunDirectionUniform = context.getUniform("SunDirectionAndExponent",
                -1379751450);
        sunColourUniform = context.getUniform("SunColourAndWaveExponent",
                857098403);
        waveIntensityUniform = context.getUniform(
                "WaveIntensityAndBreakWaterDepthAndOffset", -1429547009);
        heightFogPlaneUniform = context.getUniform("HeightFogPlane",
                199247122);
        heightFogColourUniform = context.getUniform("HeightFogColour",
                670909719);
        distanceFogPlaneUniform = context.getUniform("DistanceFogPlane",
                -965398100);
        distanceFogColourUniform = context.getUniform(
                "DistanceFogColour", 772840027);
        // Sea and inland water use differently named model renderers from the same shader setup.
        waterModel = context.getModelRenderer((isSea ? "EnvMappedSea"
                : "EnvMappedWater"), 602976036);
        context.setModelRenderer(waterModel);
        return true;
    }

    /**
     * The byte argument is not used. setupUniformValuesB and setupUniformValuesC do exactly the
     * same work.
     */
    void setupUniformValues(byte i) {
        float f = 1.0F / 4096.0F;
        // texelSize is 0 from the constructor until one of the setup methods runs. The
        // texture-matrix overrides below scale x and y by it, so calling them earlier collapses
        // those coordinates to zero.
        texelSize = f;
        int waveZ = 256;
        float waveW = 0.3F;
        float waveY = 0.4F;
        float waveX = 0.1F;
        int waveExponent = 5;
        // All four diagonal entries get 1/4096 (about 0.000244), including z and w. The overrides
        // below scale only x and y.
        texCoordMatrix.setDiagonal(f, f, f, f);
        // The world's sun direction is negated before upload. The w component carries the constant
        // 32, which goes to the shader's "SunDirectionAndExponent" uniform.
        sunDirection.set(-world.sunDirection[0],
                -world.sunDirection[1], -world.sunDirection[2],
                32.0F);
        // The w component carries the wave exponent 5, alongside the world's sun RGB, for the
        // "SunColourAndWaveExponent" uniform.
        sunColour.set(world.sunRed, world.sunGreen, world.sunBlue,
                waveExponent);
        // Components are set in x, y, z, w order: 0.1, 0.4, 256 and 0.3.
        waveIntensity.set(waveX, waveY, waveZ, waveW);
    }

    @Override
    boolean initUniformsTwo() throws MessageException {
        if (!material.isLoaded()) return false;
        normalSamplerUniform = context.getUniform("NormalSampler",
                1729491931);
        envMapSamplerUniform = context.getUniform("EnvMapSampler",
                366662868);
        wvpMatrixUniform = context.getUniform("WVPMatrix", -1864102416);
        texCoordMatrixUniform = context.getUniform("TexCoordMatrix",
                723811782);
        eyePosAndTimeUniform = context.getUniform("EyePosAndTime",
                1583544246);
        sunDirectionUniform = context.getUniform("SunDirectionAndExponent",
                -105141171);
        sunColourUniform = context.getUniform("SunColourAndWaveExponent",
                1116800392);
        waveIntensityUniform = context.getUniform(
                "WaveIntensityAndBreakWaterDepthAndOffset", -1219632604);
        heightFogPlaneUniform = context.getUniform("HeightFogPlane",
                -1636147983);
        heightFogColourUniform = context.getUniform("HeightFogColour",
                266254887);
        distanceFogPlaneUniform = context.getUniform("DistanceFogPlane",
                334319402);
        distanceFogColourUniform = context.getUniform(
                "DistanceFogColour", 1707305080);
        waterModel = context.getModelRenderer((isSea ? "EnvMappedSea"
                : "EnvMappedWater"), -704716640);
        context.setModelRenderer(waterModel);
        return true;
    }

    @Override
    boolean initUniformsThree() throws MessageException {
        if (!material.isLoaded()) return false;
        normalSamplerUniform = context.getUniform("NormalSampler",
                1710412889);
        envMapSamplerUniform = context.getUniform("EnvMapSampler",
                1146506775);
        wvpMatrixUniform = context.getUniform("WVPMatrix", -1958711455);
        texCoordMatrixUniform = context.getUniform("TexCoordMatrix",
                1781768535);
        eyePosAndTimeUniform = context.getUniform("EyePosAndTime",
                -1413363470);
        sunDirectionUniform = context.getUniform("SunDirectionAndExponent",
                523287499);
        sunColourUniform = context.getUniform("SunColourAndWaveExponent",
                -711709987);
        waveIntensityUniform = context.getUniform(
                "WaveIntensityAndBreakWaterDepthAndOffset", -1201484914);
        heightFogPlaneUniform = context.getUniform("HeightFogPlane",
                483496258);
        heightFogColourUniform = context.getUniform("HeightFogColour",
                -252732593);
        distanceFogPlaneUniform = context.getUniform("DistanceFogPlane",
                208736808);
        distanceFogColourUniform = context.getUniform(
                "DistanceFogColour", -110786438);
        waterModel = context.getModelRenderer((isSea ? "EnvMappedSea"
                : "EnvMappedWater"), -166289659);
        context.setModelRenderer(waterModel);
        return true;
    }

    @Override
    boolean initUniformsFour() throws MessageException {
        if (!material.isLoaded()) return false;
        normalSamplerUniform = context.getUniform("NormalSampler",
                -2146997227);
        envMapSamplerUniform = context.getUniform("EnvMapSampler",
                -1787423243);
        wvpMatrixUniform = context.getUniform("WVPMatrix", 1088697773);
        texCoordMatrixUniform = context.getUniform("TexCoordMatrix",
                -192778292);
        eyePosAndTimeUniform = context.getUniform("EyePosAndTime",
                821001845);
        sunDirectionUniform = context.getUniform("SunDirectionAndExponent",
                -1386626626);
        sunColourUniform = context.getUniform("SunColourAndWaveExponent",
                1419108937);
        waveIntensityUniform = context.getUniform(
                "WaveIntensityAndBreakWaterDepthAndOffset", -1699652377);
        heightFogPlaneUniform = context.getUniform("HeightFogPlane",
                -506192299);
        heightFogColourUniform = context.getUniform("HeightFogColour",
                469099553);
        distanceFogPlaneUniform = context.getUniform("DistanceFogPlane",
                194889314);
        distanceFogColourUniform = context.getUniform(
                "DistanceFogColour", -171059936);
        waterModel = context.getModelRenderer((isSea ? "EnvMappedSea"
                : "EnvMappedWater"), -1686622108);
        context.setModelRenderer(waterModel);
        return true;
    }

    UniformDefinition normalSamplerUniform;

    Material2 material;

    boolean isSea;

    UniformDefinition envMapSamplerUniform;

    ModelRenderer waterModel;

    public int viewportHeight;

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

    public Matrix4 wvpMatrix = new Matrix4();

    public Matrix4 texCoordMatrix = new Matrix4();

    public PathSegment eyePosAndTime;

    public int phase;

    UniformDefinition sunColourUniform;

    Colour4 sunColour;

    UniformDefinition waveIntensityUniform;

    Colour4 waveIntensity;

    UniformDefinition heightFogPlaneUniform;

    public PathSegment heightFogColour;

    UniformDefinition distanceFogPlaneUniform;

    public PathSegment distanceFogColour;

    UniformDefinition heightFogColourUniform;

    UniformDefinition distanceFogColourUniform;

    boolean supportsEnvMap;

    float texelSize;

    /**
     * Builds diag(texelSize, texelSize, 1, 1), combines it with the given matrix and passes the
     * product to the base class. Only x and y are rescaled. The same pattern repeats in the
     * overrides below.
     */
    @Override
    void transformMatrixA(Matrix4 matrix) {
        Matrix4 scaled = new Matrix4();
        scaled.setDiagonal(texelSize, texelSize, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        // This calls the base class directly, not this class's applyTextureMatrix override, so the
        // texel scaling is applied once and not twice.
        super.applyTextureMatrix(scaled);
    }

    /**
     * Overrides the base method with the same texel scaling. It calls super so it does not recurse
     * into itself.
     */
    @Override
    void applyTextureMatrix(Matrix4 matrix) {
        Matrix4 scaled = new Matrix4();
        scaled.setDiagonal(texelSize, texelSize, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    @Override
    void transformMatrixB(Matrix4 matrix) {
        Matrix4 scaled = new Matrix4();
        scaled.setDiagonal(texelSize, texelSize, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    @Override
    void transformMatrixC(Matrix4 matrix) {
        Matrix4 scaled = new Matrix4();
        scaled.setDiagonal(texelSize, texelSize, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    @Override
    void transformMatrixD(Matrix4 matrix) {
        Matrix4 scaled = new Matrix4();
        scaled.setDiagonal(texelSize, texelSize, 1.0F, 1.0F);
        scaled.multiply(matrix, scaled);
        super.applyTextureMatrix(scaled);
    }

    /**
     * Identical to setupUniformValues(byte).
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
     * Identical to setupUniformValues(byte).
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
     * Boosts world.sunIntensity temporarily while the base lighting uniforms are applied, then
     * restores it. The world value is shared, so the restore must follow the super call. Worked
     * values: a vertical sun component of ±1 gives a factor of 1, 0.5 gives 2, and 0 gives 3. A
     * magnitude above 1 would give a factor below 1. The other four lighting overrides below do
     * the same, and every one of them delegates to super.applyLightingUniformsAlt.
     */
    @Override
    void renderScaled(boolean z) {
        // Sun intensity grows up to threefold as the sun's vertical direction nears zero
        float f = (1.0F + (1.0F - Math.abs((world.sunDirection[1]))) * 2.0F);
        float previousIntensity = world.sunIntensity;
        world.sunIntensity *= f;
        super.applyLightingUniformsAlt(z);
        // Puts back the exact prior value rather than dividing by f, so no float rounding
        // accumulates across calls.
        world.sunIntensity = previousIntensity;
    }

    @Override
    void applyLightingUniformsAlt(boolean z) {
        float f = (1.0F + (1.0F - Math.abs((world.sunDirection[1]))) * 2.0F);
        float previousIntensity = world.sunIntensity;
        world.sunIntensity *= f;
        super.applyLightingUniformsAlt(z);
        world.sunIntensity = previousIntensity;
    }

    @Override
    void renderScaledFirst(boolean z) {
        float f = (1.0F + (1.0F - Math.abs((world.sunDirection[1]))) * 2.0F);
        float previousIntensity = world.sunIntensity;
        world.sunIntensity *= f;
        super.applyLightingUniformsAlt(z);
        world.sunIntensity = previousIntensity;
    }

    @Override
    void renderScaledSecond(boolean z) {
        float f = (1.0F + (1.0F - Math.abs((world.sunDirection[1]))) * 2.0F);
        float previousIntensity = world.sunIntensity;
        world.sunIntensity *= f;
        super.applyLightingUniformsAlt(z);
        world.sunIntensity = previousIntensity;
    }

    @Override
    void renderScaledThird(boolean z) {
        float f = (1.0F + (1.0F - Math.abs((world.sunDirection[1]))) * 2.0F);
        float previousIntensity = world.sunIntensity;
        world.sunIntensity *= f;
        super.applyLightingUniformsAlt(z);
        world.sunIntensity = previousIntensity;
    }
}
