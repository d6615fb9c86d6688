/**
 * Draws sprites with a shader program named "Sprite" that offers three techniques: Normal, Masked
 * and AlphaTex. A load method, run once from the constructor, finds seven uniforms and the three
 * technique parts, and fills indexTable with each uniform's location for each technique. A select
 * method then activates a part, prepares it and takes the matching row of indexTable as
 * currentIndices; for masked drawing it also binds the mask texture and its transform.
 * applyUniforms finishes by uploading the sprite texture, the transforms and the two colours set
 * earlier by setMode, and then issues the draw. The B to E methods repeat these steps with other
 * final arguments.
 */
public final class ProgrammableSpriteShader extends SpriteShader {
    /**
     * Colour factor set by setMode and uploaded by applyUniforms to slot 5.
     */
    SpriteColour mulColour;
    /**
     * Mode values for setMode. MODE_TEXTURE_ONLY and any other unlisted value match no case, so
     * both colours stay as they were.
     */
    static final int MODE_REPLACE = 0;
    static final int MODE_NONE = 1;
    static final int MODE_SET_MUL = 2;
    static final int MODE_SPLIT_RGBA = 3;
    static final int MODE_ADD_ALPHA = 4;
    static final int MODE_TEXTURE_ONLY = 5;
    /**
     * Number of rows in indexTable and of entries in parts, one per technique.
     */
    static final int TECHNIQUE_COUNT = 3;
    /**
     * Program handle from context.getTerrain("Sprite"). The select and apply methods need it, so a
     * load method must run first.
     */
    Terrain terrain;
    static final int TECH_NORMAL = 0;
    static final int TECH_MASKED = 1;
    static final int TECH_ALPHA_TEX = 2;
    static final int UNIFORM_COUNT_ADD = 6;
    /**
     * Technique parts, indexed by TECH_NORMAL, TECH_MASKED and TECH_ALPHA_TEX. selectNormal*
     * activates parts[TECH_NORMAL] and selectMasked* activates parts[TECH_MASKED].
     */
    ModelRenderer[] parts;
    /**
     * Columns of indexTable: 0 WVPMatrix, 1 SpriteSampler, 2 MaskSampler, 3 SpriteTexCoordMatrix,
     * 4 MaskTexCoordMatrix, 5 MulColour, 6 AddColour.
     */
    static final int UNIFORM_COUNT_MAX = 7;
    /**
     * Row of indexTable for the active technique. Only the select methods assign it, so it is null
     * until one of them runs, and applyUniforms reads it.
     */
    int[] currentIndices;
    /**
     * Uniform locations stored as [technique][slot], filled by the load methods.
     */
    int[][] indexTable;
    /**
     * Second colour, uploaded to slot 6. It stays zero unless setMode took MODE_SPLIT_RGBA or
     * MODE_ADD_ALPHA.
     */
    SpriteColour addColour;
    public static int sharedCounter;

    @Override
    public void selectNormalTechnique() {
        // The part is activated and prepared before getActiveIndex, whose result picks the
        // indexTable row that applyUniforms then reads.
        terrain.acceptsPart(parts[TECH_NORMAL]);
        terrain.prepare();
        currentIndices =
            indexTable[terrain.getActiveIndex
			       ((byte) 0)];
        applyUniforms(-526527262) ;

    }

    /**
     * Looks up the seven named parameters of the Sprite program and binds one part per technique.
     * It then records each parameter's location for every technique. Returns true whenever it
     * completes; lookup failures leave as MessageException.
     */
    boolean loadProgram() throws MessageException {
        // All seven uniforms are looked up before the loop, which asks each one for its location
        // in every technique's part.
        terrain = context.getTerrain("Sprite");
        UniformDefinition wvpMatrix
	    = terrain.getSubByName("WVPMatrix", -250320436);
        UniformDefinition spriteSampler
	    = terrain.getSubByName("SpriteSampler", -447060019);
        UniformDefinition maskSampler
	    = terrain.getSubByName("MaskSampler", 595243811);
        UniformDefinition mulColourParam
	    = terrain.getSubByName("MulColour", -693323535);
        UniformDefinition addColourParam
	    = terrain.getSubByName("AddColour", 1711981671);
        UniformDefinition spriteTexCoordMatrix
	    = terrain.getSubByName("SpriteTexCoordMatrix", -1466425325);
        UniformDefinition maskTexCoordMatrix
	    = terrain.getSubByName("MaskTexCoordMatrix", -1158109332);
        parts[TECH_NORMAL]
	    = terrain.getActivePartByName("Normal", -543222557);
        parts[TECH_MASKED]
	    = terrain.getActivePartByName("Masked", 7579653);
        parts[TECH_ALPHA_TEX]
	    = terrain.getActivePartByName("AlphaTex", 1401651979);
        // For each technique, findPartIndex turns its part into the index that getLocation takes.
        // Below, TECH_MASKED and TECH_ALPHA_TEX serve only as the column numbers 1 and 2.
        for (int technique = 0; technique < TECHNIQUE_COUNT; technique++) {
            int partIndex = (terrain.findPartIndex
			(parts[technique], (byte) 15));
            indexTable[technique][0] = (wvpMatrix.getLocation(partIndex));
            indexTable[technique][TECH_MASKED]
		= spriteSampler.getLocation(partIndex);
            indexTable[technique][TECH_ALPHA_TEX]
		= maskSampler.getLocation(partIndex);
            indexTable[technique][5]
		= mulColourParam.getLocation(partIndex);
            indexTable[technique][6]
		= addColourParam.getLocation(partIndex);
            indexTable[technique][3]
		= spriteTexCoordMatrix.getLocation(partIndex);
            indexTable[technique][4]
		= maskTexCoordMatrix.getLocation(partIndex);
        }
        // Leaves the Normal part active once loading ends.
        terrain.acceptsPart(parts[TECH_NORMAL]);
        return true;
    }

    @Override
    public void setMode(int mode, int colour) {
        // MODE_REPLACE and MODE_SET_MUL take the same path. MODE_NONE sets every bit of the
        // multiplier (-1) and clears the add colour.
        switch (mode) {
        case MODE_REPLACE:
            mulColour.setFromArgb(colour);
            addColour.setFromArgb(0);
            break;
        case MODE_NONE:
            mulColour.setFromArgb(-1);
            addColour.setFromArgb(0);
            break;
        case MODE_SET_MUL:
            mulColour.setFromArgb(colour);
            addColour.setFromArgb(0);
            break;
        case MODE_SPLIT_RGBA:
            // alpha stays in the multiplier, the RGB part becomes the additive colour
            mulColour.setFromArgb(0xffffff | colour & ~0xffffff);
            // With colour 0x80FF0000, the line above yields 0x80FFFFFF because & binds before |,
            // and this line yields 0x00FF0000.
            addColour.setFromArgb(colour & 0xffffff);
            break;
        case MODE_ADD_ALPHA:
            // The multiplier gets every bit set, and the add colour is the given colour after
            // negate().
            mulColour.setFromArgb(-1);
            addColour.setFromArgb(colour);
            addColour.negate();
        }
    }

    /**
     * Uploads everything for the draw through currentIndices, so a select method must have set it
     * first. Order: sprite sampler at slot 1 with index 0, world transform at slot 0, sprite
     * texture transform at slot 3, then the colours at slots 5 and 6. Render and mesh state are
     * set last, just before drawPrimitives.
     */
    void applyUniforms(int i) {
        terrain.applyBinding(currentIndices[TECH_MASKED], 0,
                             spriteTexture, 982187270);
        // worldTransform is refreshed from the context right before upload, so each draw uses the
        // context's current transform.
        context.loadWorldTransform(worldTransform);
        terrain.applyTransformAt((currentIndices[TECH_NORMAL]),
                                 worldTransform, (short) 164);
        terrain.applyTransformIndex(currentIndices[3],
                                    spriteTexTransform, 353204089) ;
        terrain.applyColorShort(currentIndices[5],
                                mulColour.red,
                                mulColour.green, mulColour.blue,
                                mulColour.alpha,
                                (short) 24744 );
        terrain.applyColorShort(currentIndices[6],
                                addColour.red,
                                addColour.green, addColour.blue,
                                addColour.alpha, (short) 19380);
        context.setRenderState(0, renderState);
        context.setMeshState(meshState);
        // The draw comes after every uniform and state for this sprite is set; anything bound
        // later would miss it.
        context.drawPrimitives(Orientation2.SPRITE_MODE,
                                    primitiveStart, 2);
    }

    /**
     * Same lookups, table layout and final active part as loadProgram, with other final arguments.
     */
    boolean loadProgramB() throws MessageException {
        terrain = context.getTerrain("Sprite");
        UniformDefinition wvpMatrix
	    = terrain.getSubByName("WVPMatrix", 1235094000);
        UniformDefinition spriteSampler
	    = terrain.getSubByName("SpriteSampler", -1560055835);
        UniformDefinition maskSampler
	    = terrain.getSubByName("MaskSampler", -1985133796);
        UniformDefinition mulColourParam
	    = terrain.getSubByName("MulColour", -410392360);
        UniformDefinition addColourParam
	    = terrain.getSubByName("AddColour", -611590307);
        UniformDefinition spriteTexCoordMatrix
	    = terrain.getSubByName("SpriteTexCoordMatrix", -178253617);
        UniformDefinition maskTexCoordMatrix
	    = terrain.getSubByName("MaskTexCoordMatrix", 376250122);
        parts[TECH_NORMAL]
	    = terrain.getActivePartByName("Normal", -267614587);
        parts[TECH_MASKED]
	    = terrain.getActivePartByName("Masked", 1418682157);
        parts[TECH_ALPHA_TEX]
	    = terrain.getActivePartByName("AlphaTex", -1297965352);
        // Fills one indexTable row per technique, in the same column order as loadProgram.
        for (int i = 0; i < TECHNIQUE_COUNT; i++) {
            int partIndex
		= terrain.findPartIndex(parts[i], (byte) 15);
            indexTable[i][0] = wvpMatrix.getLocation(partIndex);
            indexTable[i][TECH_MASKED]
		= spriteSampler.getLocation(partIndex);
            indexTable[i][TECH_ALPHA_TEX]
		= maskSampler.getLocation(partIndex);
            indexTable[i][5]
		= mulColourParam.getLocation(partIndex);
            indexTable[i][6]
		= addColourParam.getLocation(partIndex);
            indexTable[i][3]
		= spriteTexCoordMatrix.getLocation(partIndex);
            indexTable[i][4]
		= maskTexCoordMatrix.getLocation(partIndex);
        }
        terrain.acceptsPart(parts[TECH_NORMAL]);
        return true;
    }

    /**
     * Masked path: after choosing the row, it binds maskTexture at slot 2 with index 1 and
     * maskTexTransform at slot 4.
     */
    @Override
    public void selectMaskedTechniqueB() {
        terrain.acceptsPart(parts[TECH_MASKED]);
        terrain.prepare();
        currentIndices = indexTable[terrain.getActiveIndex((byte) 0)];
        terrain.applyBinding(currentIndices[TECH_ALPHA_TEX],
                             1, maskTexture, 717950633) ;
        terrain.applyTransformIndex(currentIndices[4], maskTexTransform,
                                    353204089);
        // Mask data must be bound before this call, because applyUniforms ends with the draw.
        applyUniforms(-526527262);
    }

    /**
     * Same steps as selectNormalTechnique: activate Normal, prepare, pick the row, upload and
     * draw.
     */
    @Override
    public void selectNormalTechniqueB() {
        terrain.acceptsPart(parts[TECH_NORMAL]);
        terrain.prepare();
        currentIndices
	    = indexTable[terrain.getActiveIndex((byte) 0)];
        applyUniforms(-526527262);
    }

    /**
     * The load the constructor runs. It does the same lookups and fills the same table as
     * loadProgram.
     */
    boolean loadProgramC(int i) throws MessageException {
        terrain = context.getTerrain("Sprite");
        UniformDefinition wvpMatrix
	    = terrain.getSubByName("WVPMatrix", 551039846);
        UniformDefinition spriteSampler
	    = terrain.getSubByName("SpriteSampler", -1209556126);
        UniformDefinition maskSampler
	    = terrain.getSubByName("MaskSampler", -636364627);
        UniformDefinition mulColourParam
	    = terrain.getSubByName("MulColour", 199762591);
        UniformDefinition addColourParam
	    = terrain.getSubByName("AddColour", -1715463846);
        UniformDefinition spriteTexCoordMatrix
	    = terrain.getSubByName("SpriteTexCoordMatrix", 1257692946);
        UniformDefinition maskTexCoordMatrix
	    = terrain.getSubByName("MaskTexCoordMatrix", -1700548656);
        parts[TECH_NORMAL]
	    = terrain.getActivePartByName("Normal", -1536296509);
        parts[TECH_MASKED]
	    = terrain.getActivePartByName("Masked", -837732947);
        parts[TECH_ALPHA_TEX]
	    = terrain.getActivePartByName("AlphaTex", 931113574);
        // Example: for technique 1, Masked, indexTable[1][4] receives the location of
        // MaskTexCoordMatrix in the Masked part.
        for (int technique = 0; technique < TECHNIQUE_COUNT; technique++) {
            int partIndex = (terrain.findPartIndex
			(parts[technique], (byte) 15));
            indexTable[technique][0] = (wvpMatrix.getLocation(partIndex));
            indexTable[technique][TECH_MASKED]
		= spriteSampler.getLocation(partIndex);
            indexTable[technique][TECH_ALPHA_TEX]
		= maskSampler.getLocation(partIndex);
            indexTable[technique][5]
		= mulColourParam.getLocation(partIndex);
            indexTable[technique][6]
		= addColourParam.getLocation(partIndex);
            indexTable[technique][3]
		= spriteTexCoordMatrix.getLocation(partIndex);
            indexTable[technique][4]
		= maskTexCoordMatrix.getLocation(partIndex);
        }
        // The Normal part stays active after construction until a select method changes it.
        terrain.acceptsPart(parts[TECH_NORMAL]);
        return true;
    }

    @Override
    public void selectMaskedTechniqueC() {
        terrain.acceptsPart(parts[TECH_MASKED]);
        terrain.prepare();
        // (byte) TECH_NORMAL is 0, the same argument the other select methods pass.
        currentIndices
	    = indexTable[terrain.getActiveIndex((byte) TECH_NORMAL)];
        // Mask sampler at slot 2 with index 1, as in the other masked selects.
        terrain.applyBinding(currentIndices[TECH_ALPHA_TEX],
                             1, maskTexture, -226017207);
        terrain.applyTransformIndex(currentIndices[4],
                                    maskTexTransform, 353204089);
        applyUniforms(-526527262);
    }

    /**
     * Same uploads and draw as applyUniforms, with other short arguments. currentIndices must
     * already be set.
     */
    void applyUniformsB() {
        terrain.applyBinding(currentIndices[TECH_MASKED], 0,
                             spriteTexture, 799903857) ;
        context.loadWorldTransform(worldTransform);
        terrain.applyTransformAt((currentIndices[TECH_NORMAL]),
                                 worldTransform, (short) 164);
        terrain.applyTransformIndex(currentIndices[3],
                                    spriteTexTransform, 353204089);
        terrain.applyColorShort(currentIndices[5],
                                mulColour.red,
                                mulColour.green, mulColour.blue,
                                mulColour.alpha, (short) 17620);
        terrain.applyColorShort(currentIndices[6],
                                addColour.red,
                                addColour.green, addColour.blue,
                                addColour.alpha, (short) 17207);
        context.setRenderState(0, renderState);
        context.setMeshState(meshState);
        context.drawPrimitives(Orientation2.SPRITE_MODE,
                                    primitiveStart, 2);
    }

    /**
     * Same mode handling as setMode.
     */
    @Override
    public void setModeB(int mode, int colour) {
        switch (mode) {
        case MODE_REPLACE:
            mulColour.setFromArgb(colour);
            addColour.setFromArgb(0);
            break;
        case MODE_NONE:
            mulColour.setFromArgb(-1);
            addColour.setFromArgb(0);
            break;
        case MODE_SET_MUL:
            mulColour.setFromArgb(colour);
            addColour.setFromArgb(0);
            break;
        case MODE_SPLIT_RGBA:
            // Example: 0xFF00FF00 gives a multiplier of 0xFFFFFFFF and an add colour of
            // 0x0000FF00.
            mulColour.setFromArgb(0xffffff | colour & ~0xffffff);
            addColour.setFromArgb(colour & 0xffffff);
            break;
        case MODE_ADD_ALPHA:
            mulColour.setFromArgb(-1);
            addColour.setFromArgb(colour);
            addColour.negate();
        }
    }

    /**
     * Same mode handling as setMode.
     */
    @Override
    public void setModeC(int mode, int colour) {
        switch (mode) {
        case MODE_REPLACE:
            mulColour.setFromArgb(colour);
            addColour.setFromArgb(0);
            break;
        case MODE_NONE:
            mulColour.setFromArgb(-1);
            addColour.setFromArgb(0);
            break;
        case MODE_SET_MUL:
            mulColour.setFromArgb(colour);
            addColour.setFromArgb(0);
            break;
        case MODE_SPLIT_RGBA:
            // Keeps the top byte in the multiplier with the low 24 bits forced on, and moves the
            // low 24 bits into the add colour.
            mulColour.setFromArgb(0xffffff | colour & ~0xffffff);
            addColour.setFromArgb(colour & 0xffffff);
            break;
        case MODE_ADD_ALPHA:
            mulColour.setFromArgb(-1);
            addColour.setFromArgb(colour);
            addColour.negate();
        }
    }

    /**
     * parts and indexTable must exist before loadProgramC writes into them. The colours start as
     * an identity multiply and a zero add. A MessageException from loading propagates out of the
     * constructor.
     */
    public ProgrammableSpriteShader(HardwareRenderer renderContext)
	throws MessageException {
        // The superclass constructor runs first; the fields this class adds are set after it.
        super(renderContext);
        parts = new ModelRenderer[TECHNIQUE_COUNT];
        indexTable = new int[TECHNIQUE_COUNT][UNIFORM_COUNT_MAX];
        mulColour = new SpriteColour(1.0F, 1.0F, 1.0F, 1.0F);
        addColour = new SpriteColour(0.0F, 0.0F, 0.0F, 0.0F);
        // The true result is dropped; only an exception reports a failed load.
        loadProgramC(-840311605);
    }

    /**
     * Masked path: activates the Masked part, picks the row, then binds maskTexture at slot 2 with
     * index 1 and maskTexTransform at slot 4 before applyUniforms draws.
     */
    @Override
    public void selectMaskedTechnique() {
        terrain.acceptsPart(parts[TECH_MASKED]);
        terrain.prepare();
        currentIndices =
            indexTable[terrain.getActiveIndex
			       ((byte) 0)];
        terrain.applyBinding(currentIndices[TECH_ALPHA_TEX],
                             1, maskTexture, 358067008);
        terrain.applyTransformIndex(currentIndices[4], maskTexTransform,
                                    353204089);
        applyUniforms(-526527262);
    }

    /**
     * Same lookups and table fill as loadProgram, with other final arguments.
     */
    boolean loadProgramD() throws MessageException {
        terrain = context.getTerrain("Sprite");
        UniformDefinition wvpMatrix
	    = terrain.getSubByName("WVPMatrix", 372964771);
        UniformDefinition spriteSampler
	    = terrain.getSubByName("SpriteSampler", 1859649641);
        UniformDefinition maskSampler
	    = terrain.getSubByName("MaskSampler", 461815139);
        UniformDefinition mulColourParam
	    = terrain.getSubByName("MulColour", -654056913);
        UniformDefinition addColourParam
	    = terrain.getSubByName("AddColour", 1729036319);
        UniformDefinition spriteTexCoordMatrix
	    = terrain.getSubByName("SpriteTexCoordMatrix", -2121750591);
        UniformDefinition maskTexCoordMatrix
	    = terrain.getSubByName("MaskTexCoordMatrix", 1692838598);
        parts[TECH_NORMAL]
	    = terrain.getActivePartByName("Normal", -208120957);
        parts[TECH_MASKED]
	    = terrain.getActivePartByName("Masked", -1376285868);
        parts[TECH_ALPHA_TEX]
	    = terrain.getActivePartByName("AlphaTex", -332785766);
        for (int i = 0; i < TECHNIQUE_COUNT; i++) {
            int partIndex
		= terrain.findPartIndex(parts[i], (byte) 15);
            indexTable[i][0] = wvpMatrix.getLocation(partIndex);
            indexTable[i][TECH_MASKED]
		= spriteSampler.getLocation(partIndex);
            indexTable[i][TECH_ALPHA_TEX]
		= maskSampler.getLocation(partIndex);
            indexTable[i][5]
		= mulColourParam.getLocation(partIndex);
            indexTable[i][6]
		= addColourParam.getLocation(partIndex);
            indexTable[i][3]
		= spriteTexCoordMatrix.getLocation(partIndex);
            indexTable[i][4]
		= maskTexCoordMatrix.getLocation(partIndex);
        }
        // Leaves the Normal part active, as every load does.
        terrain.acceptsPart(parts[TECH_NORMAL]);
        return true;
    }

    /**
     * Same lookups and table fill as loadProgram, with other final arguments.
     */
    boolean loadProgramE() throws MessageException {
        terrain = context.getTerrain("Sprite");
        UniformDefinition wvpMatrix
	    = terrain.getSubByName("WVPMatrix", -1095126827);
        UniformDefinition spriteSampler
	    = terrain.getSubByName("SpriteSampler", -1406992637);
        UniformDefinition maskSampler
	    = terrain.getSubByName("MaskSampler", 1700194572);
        UniformDefinition mulColourParam
	    = terrain.getSubByName("MulColour", -334655804);
        UniformDefinition addColourParam
	    = terrain.getSubByName("AddColour", -873004206);
        UniformDefinition spriteTexCoordMatrix
	    = terrain.getSubByName("SpriteTexCoordMatrix", -1987750362);
        UniformDefinition maskTexCoordMatrix
	    = terrain.getSubByName("MaskTexCoordMatrix", 1813901568);
        parts[TECH_NORMAL]
	    = terrain.getActivePartByName("Normal", -997824734);
        parts[TECH_MASKED]
	    = terrain.getActivePartByName("Masked", -788268461);
        parts[TECH_ALPHA_TEX]
	    = terrain.getActivePartByName("AlphaTex", -1726303695);
        for (int i = 0; i < TECHNIQUE_COUNT; i++) {
            int partIndex
		= terrain.findPartIndex(parts[i], (byte) 15);
            indexTable[i][0] = wvpMatrix.getLocation(partIndex);
            indexTable[i][TECH_MASKED]
		= spriteSampler.getLocation(partIndex);
            indexTable[i][TECH_ALPHA_TEX]
		= maskSampler.getLocation(partIndex);
            indexTable[i][5]
		= mulColourParam.getLocation(partIndex);
            indexTable[i][6]
		= addColourParam.getLocation(partIndex);
            indexTable[i][3]
		= spriteTexCoordMatrix.getLocation(partIndex);
            indexTable[i][4]
		= maskTexCoordMatrix.getLocation(partIndex);
        }
        terrain.acceptsPart(parts[TECH_NORMAL]);
        return true;
    }

    /**
     * Same uploads and draw as applyUniforms; the sprite sampler again uses slot 1 with index 0.
     */
    void applyUniformsC() {
        terrain.applyBinding(currentIndices[TECH_MASKED], 0,
                             spriteTexture, -1601317908) ;
        context.loadWorldTransform(worldTransform);
        terrain.applyTransformAt((currentIndices[TECH_NORMAL]),
                                 worldTransform, (short) 164);
        terrain.applyTransformIndex(currentIndices[3],
                                    spriteTexTransform, 353204089);
        terrain.applyColorShort(currentIndices[5],
                                mulColour.red,
                                mulColour.green, mulColour.blue,
                                mulColour.alpha, (short) 21780);
        terrain.applyColorShort(currentIndices[6],
                                addColour.red,
                                addColour.green, addColour.blue,
                                addColour.alpha, (short) 22530);
        context.setRenderState(0, renderState);
        context.setMeshState(meshState);
        context.drawPrimitives(Orientation2.SPRITE_MODE,
                                    primitiveStart, 2);
    }

    /**
     * Same uploads and draw as applyUniforms, differing only in the final arguments.
     */
    void applyUniformsD() {
        terrain.applyBinding(currentIndices[TECH_MASKED], 0,
                             spriteTexture, 435864891);
        context.loadWorldTransform(worldTransform);
        terrain.applyTransformAt((currentIndices[TECH_NORMAL]),
                                 worldTransform, (short) 164);
        terrain.applyTransformIndex(currentIndices[3],
                                    spriteTexTransform, 353204089);
        terrain.applyColorShort(currentIndices[5],
                                mulColour.red,
                                mulColour.green, mulColour.blue,
                                mulColour.alpha, (short) 4831);
        terrain.applyColorShort(currentIndices[6],
                                addColour.red,
                                addColour.green, addColour.blue,
                                addColour.alpha, (short) 25924);
        context.setRenderState(0, renderState);
        context.setMeshState(meshState);
        context.drawPrimitives(Orientation2.SPRITE_MODE,
                                    primitiveStart, 2);
    }

    /**
     * Same steps as selectNormalTechnique, with the row chosen by getActiveIndex((byte) 0).
     */
    @Override
    public void selectNormalTechniqueC() {
        terrain.acceptsPart(parts[TECH_NORMAL]);
        terrain.prepare();
        currentIndices
	    = indexTable[terrain.getActiveIndex((byte) TECH_NORMAL)];
        applyUniforms(-526527262) ;
    }

    /**
     * Same uploads and draw as applyUniforms. currentIndices must come from a prior select call.
     */
    void applyUniformsE() {
        terrain.applyBinding(currentIndices[TECH_MASKED], 0,
                             spriteTexture, 1474880446);
        context.loadWorldTransform(worldTransform);
        terrain.applyTransformAt((currentIndices[TECH_NORMAL]),
                                 worldTransform, (short) 164);
        terrain.applyTransformIndex(currentIndices[3],
                                    spriteTexTransform, 353204089);
        terrain.applyColorShort(currentIndices[5],
                                mulColour.red,
                                mulColour.green, mulColour.blue,
                                mulColour.alpha, (short) 4861);
        terrain.applyColorShort(currentIndices[6],
                                addColour.red,
                                addColour.green, addColour.blue,
                                addColour.alpha, (short) 21444);
        context.setRenderState(0, renderState);
        context.setMeshState(meshState);
        context.drawPrimitives(Orientation2.SPRITE_MODE,
                                    primitiveStart, 2);
    }
}
