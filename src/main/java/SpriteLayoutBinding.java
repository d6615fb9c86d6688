/**
 * Shows one paragraph of text on the loading screen, using a font built from sprite archive
 * metrics and model archive glyph sprites, both at source.layer. The readiness checks pass only
 * when that file is ready in both archives. The init-style methods then build the Hud, and the
 * draw methods place source.name and draw it with that Hud, so an init must come before a visible
 * draw. Static helpers trace a line to the ground and run script stack ops.
 */
public class SpriteLayoutBinding implements LoadingScreenElement {
    ArchiveStore spriteArchive;
    ParamSource source;
    Hud hud;
    ArchiveStore modelArchive;

    @Override
    public void init(int i) {
        // Metrics and sprites come from the same file index in two archives, so both files must be
        // ready, which is what isReady checks.
        SpriteLoadRequest metrics = LoaderUtils.loadSpriteRequest(spriteArchive, source.layer * -539325167, 2109508859);
        hud = RenderContext.renderer.createFont(metrics,
                (IndexedSprite[]) SpriteLoader.loadSprites(modelArchive,
                -539325167 * source.layer), true);
    }

    @Override
    public boolean isReady(byte b) {
        boolean ready = true;
        // Both archives are queried even after the first one fails, and the result is true only if
        // neither reports the file missing.
        if (!modelArchive.isFileReady(-539325167 * source.layer, (byte) 2)) {
            ready = false;
        }
        if (!spriteArchive.isFileReady(-539325167 * source.layer, (byte) 35)) {
            ready = false;
        }
        return ready;
    }

    SpriteLayoutBinding(ArchiveStore modelArchive, ArchiveStore spriteArchive, ParamSource source) {
        this.source = source;
        this.modelArchive = modelArchive;
        this.spriteArchive = spriteArchive;
    }

    @Override
    public void draw(boolean visible) {
        // A false visible skips drawing entirely and leaves the Hud as it is.
        if (visible) {
            // x is the span result for the screen width plus startX; y below does the same with
            // the screen height and startY.
            int x = source.spanMode.computeSpan(source.flags * -630911803,
                    client.screenWidth * 581607809, 451300921) + source.startX * 742577009;
            int y = source.actionHandler.computeOffset(-1065077137 * source.rotation,
                    client.screenHeight * 2094429935, -635282681) + source.startY * -1862355773;
            hud.drawParagraph(source.name, x, y, source.flags * -630911803,
                    source.rotation * -1065077137, 1996273945 * source.endX,
                    821984877 * source.endY, -79223167 * source.width,
                    436175587 * source.height, source.slot * -1908819413, null, null, null, 0,
                    0, -550668142);
        }
    }

    @Override
    public void init() {
        SpriteLoadRequest metrics = LoaderUtils.loadSpriteRequest(spriteArchive, source.layer * -539325167, 1455137779);
        hud = RenderContext.renderer.createFont(metrics,
                (IndexedSprite[]) SpriteLoader.loadSprites(modelArchive,
                -539325167 * source.layer), true);
    }

    @Override
    public void load() {
        SpriteLoadRequest metrics = LoaderUtils.loadSpriteRequest(spriteArchive, source.layer * -539325167, 785035077);
        hud = RenderContext.renderer.createFont(metrics,
                (IndexedSprite[]) SpriteLoader.loadSprites(modelArchive,
                -539325167 * source.layer), true);
    }

    @Override
    public void prepare() {
        SpriteLoadRequest metrics = LoaderUtils.loadSpriteRequest(spriteArchive, source.layer * -539325167, 992588352);
        hud = RenderContext.renderer.createFont(metrics,
                (IndexedSprite[]) SpriteLoader.loadSprites(modelArchive,
                -539325167 * source.layer), true);
    }

    @Override
    public void draw(boolean visible, byte b) {
        if (visible) {
            int x = source.spanMode.computeSpan(source.flags * -630911803,
                    client.screenWidth * 581607809, -67687037) + source.startX * 742577009;
            int y = source.actionHandler.computeOffset(-1065077137 * source.rotation,
                    client.screenHeight * 2094429935, -1464940730) + source.startY * -1862355773;
            hud.drawParagraph(source.name, x, y, source.flags * -630911803,
                    source.rotation * -1065077137, 1996273945 * source.endX,
                    821984877 * source.endY, -79223167 * source.width,
                    436175587 * source.height, source.slot * -1908819413, null, null, null, 0,
                    0, -1140410979);
        }
    }

    @Override
    public void render(boolean visible) {
        if (visible) {
            int x = source.spanMode.computeSpan(source.flags * -630911803,
                    client.screenWidth * 581607809, 91872285) + source.startX * 742577009;
            int y = source.actionHandler.computeOffset(-1065077137 * source.rotation,
                    client.screenHeight * 2094429935, -1962191575) + source.startY * -1862355773;
            hud.drawParagraph(source.name, x, y, source.flags * -630911803,
                    source.rotation * -1065077137, 1996273945 * source.endX,
                    821984877 * source.endY, -79223167 * source.width,
                    436175587 * source.height, source.slot * -1908819413, null, null, null, 0,
                    0, -1676663674);
        }
    }

    @Override
    public boolean isReady() {
        boolean ready = true;
        if (!modelArchive.isFileReady(-539325167 * source.layer, (byte) 71)) {
            ready = false;
        }
        if (!spriteArchive.isFileReady(-539325167 * source.layer, (byte) 21)) {
            ready = false;
        }
        return ready;
    }

    @Override
    public boolean isLoaded() {
        boolean ready = true;
        if (!modelArchive.isFileReady(-539325167 * source.layer, (byte) 24)) {
            ready = false;
        }
        if (!spriteArchive.isFileReady(-539325167 * source.layer, (byte) 28)) {
            ready = false;
        }
        return ready;
    }

    // Steps along the segment in tenths until it passes below the ground, refining the hit recursively.
    static float traceToGround(float startX, float startY, float startZ, float endX, float endY, float endZ,
            int depth, int i1) {
        // The direction is not normalised: step runs over the full start-to-end segment.
        float dx = endX - startX;
        float dy = endY - startY;
        float dz = endZ - startZ;
        float prevX = 0.0F;
        float prevY = 0.0F;
        float prevZ = 0.0F;
        RenderContext2 ground = client.sceneManager.getScene((byte) -50);
        // step advances by 0.1 while below 1.1, giving about eleven samples from start to end;
        // float accumulation puts the last one near 1.0.
        for (float step = 0.0F; step < 1.1F; step += 0.1F) {
            float x = step * dx + startX;
            float y = step * dy + startY;
            float z = step * dz + startZ;
            // Shifting by 9 gives 512 units per tile, so x 1100 falls in tile 2.
            int tileX = (int) x >> 9;
            int tileZ = (int) z >> 9;
            // Only samples inside the scene, excluding tile row and column 0, are tested; the
            // others just become the previous point.
            if (tileX > 0 && tileZ > 0 && tileX < client.sceneManager.getSizeX(676980318)
                    && tileZ < client.sceneManager.getSizeZ((byte) -120)) {
                int plane = PixelSpriteHolder.localPlayer.level;
                // Below the top plane, flag bit 2 on the plane-1 tile moves the test to the next
                // plane.
                if (plane < 3
                        && (client.sceneManager.getTileFlags(1352471568).flags[1][tileX][tileZ] & 2) != 0) {
                    plane++;
                }
                // A hit is a sample whose y exceeds the ground height at its x and z.
                if (ground.heightMaps[plane].getHeight((int) x, (int) z, (byte) -102) < y) {
                    if (depth >= 2) {
                        // With depth 2 or more, the last interval is searched again: a hit at 0.5
                        // with a sub-result of 0.3 gives 0.4 + 0.03 = 0.43.
                        return step - 0.1F + traceToGround(prevX, prevY, prevZ, x, y, z, depth - 1, -477888675) * 0.1F;
                    }
                    return step;
                }
            }
            prevX = x;
            prevY = y;
            prevZ = z;
        }
        // -1 means no in-scene sample went below the ground.
        return -1.0F;
    }

    static final void setComponentToggled(ComponentRef component, Panel group, ScriptContext state, short s) {
        // Pops the top int; toggled is true only for exactly 1, and the flag mark runs either way.
        component.toggled = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1;
        LoaderUtils.markComponentFlag(component, -2101227346);
    }

    static final void discardInts(ScriptContext state, int i) {
        // Lowers the int stack size without reading the values.
        state.intStackSize -= -703429437;
    }

    static final void pushEnumCharValue(ScriptContext state, int i) {
        // The two values at the lowered size are the enum id and, above it, the key.
        state.intStackSize -= -1140365234;
        int enumId = state.intStack[2028895127 * state.intStackSize];
        int key = state.intStack[1 + 2028895127 * state.intStackSize];
        // A key of -1 pushes -1 without touching the enum.
        if (key == -1) {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
        } else {
            // Otherwise the key is cast to char and its enum value is pushed.
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.enums.getEnum(enumId,
                    (byte) -304895112).getValueForChar((char) key, (byte) 7);
        }
    }

    static final void setComponentHook(ComponentRef component, Panel group, ScriptContext state, int i) {
        String signature = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
        // When popIntArray returns non-null, the last character of the signature is cut before the
        // arguments are built from it.
        if (LoadingScreen.popIntArray(signature, state, 90668775) != null) {
            signature = signature.substring(0, signature.length() - 1);
        }
        component.hookArguments = ClientSetupUtil.buildScriptArguments(signature, state, (byte) 4);
        component.hasScripts = true;
    }
}
