/*
 * Extends the base sprite descriptor with two extra ints, flags and a second X size, and reports
 * SPRITE through every kind accessor. readFromStream decodes the base fields with
 * PathingEntity.buildDescriptor, reads the two extra ints, and copies everything into a new
 * instance. runBenchmark renders a triangle of models on the shared renderer for a given time
 * budget and returns the measured rate. It relies on the shared canvas, camera, settings and
 * lighting objects and clears the renderer before returning.
 */
import java.awt.Dimension;

public class SpriteElementDescriptor extends SpriteDef {

    public int  sizeX2;
    public int  flags;

    /**
     * The base fields go to SpriteDef, while flags and sizeX2 are stored here multiplied by fixed
     * constants.
     */
    SpriteElementDescriptor(SpanMode spanMode, ActionHandler actionHandler, int originX, int originY, int sizeX, int sizeY, int rotation, int offsetX, int offsetY, int flags, int sizeX2) {
        super(spanMode, actionHandler, originX, originY, sizeX, sizeY, rotation, offsetX, offsetY);
        this.flags = flags * -1709974129;
        this.sizeX2 = sizeX2 * -499610365;
    }

    /**
     * Order matters: the base descriptor is read first, then flags, then sizeX2. Each base field
     * is multiplied by a constant as it is read back from spriteDef and passed to the constructor.
     */
    public static SpriteDef readFromStream(PacketBuffer stream) {
        SpriteDef spriteDef = PathingEntity.buildDescriptor(stream, (short) 20027);
        int flags = stream.readInt(1097722201);
        int sizeX2 = stream.readInt(1097722201);
        return new SpriteElementDescriptor(spriteDef.spanMode, spriteDef.actionHandler, 1692985189 * spriteDef.originX, -1643264885 * spriteDef.originY, -1625577375 * spriteDef.sizeX, -827947683 * spriteDef.sizeY, spriteDef.rotation * -172735191, -1299627293 * spriteDef.offsetX, 3864871 * spriteDef.offsetY, flags, sizeX2);
    }

    /**
     * All four kind accessors are overridden to report SPRITE.
     */
    @Override
    public ElementKind getPrimaryKind() {
        return ElementKind.SPRITE;
    }

    @Override
    public ElementKind getTertiaryKind() {
        return ElementKind.SPRITE;
    }

    @Override
    public ElementKind getSecondaryKind() {
        return ElementKind.SPRITE;
    }

    @Override
    public ElementKind getKind(byte unused) {
        return ElementKind.SPRITE;
    }

    /**
     * Draws rows of models until the time budget runs out and returns the number of models drawn per second.
     */
    public static int runBenchmark(int worldId, int durationMs, byte unused) {
        // A scaled light intensity of -1 returns 1 at once, without drawing anything.
        if (-1 == -2143281993 * TransparencySource.lighting.lightIntensity) {
            return 1;
        } else {
            // When the requested world differs from the current setting, a state reset with the
            // connecting text is tried. If the setting still differs afterwards, the benchmark
            // gives up with -1.
            if (worldId != SettingsHolder.settings.toggleSettingCopy.getCurrentValue(-1718608053)) {
                DateTimeUtil.resetAndShowState(worldId, TextLookup.connectingText.lookup(ChatChannel.language, 1110432337), true, (byte) 1);
                if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(665808780) != worldId) {
                    return -1;
                }
            }

            try {
                // Everything from here on is guarded: any throwable is printed and turns into -1.
                Dimension size = FloatKeyComparator.canvas.getSize();
                ScriptOpHandlers.drawTooltip(TextLookup.connectingText.lookup(ChatChannel.language, -1599810295), true, RenderContext.renderer, CacheHolderB.hud, CacheHolderC.loadRequest, 1654037920);
                // The model to draw is chosen by the same scaled light intensity that was checked
                // above.
                ModelData3 model = ModelData3.loadModelB(CommandSenderImpl.auxArchive, -2143281993 * TransparencySource.lighting.lightIntensity, 0);
                long startTime = Clock.getMonotonicTimeAdjusted(-1046393348);
                RenderContext.renderer.resetScene();
                // The camera sits 256 units up, and the projection uses half the canvas size as
                // its centre point.
                client.translation.setTranslation(0.0F, 256.0F, 0.0F);
                RenderContext.renderer.setCameraTransform(client.translation);
                Matrix4 matrix = RenderContext.renderer.getProjection();
                matrix.setPerspective(size.width / 2, size.height / 2, 512.0F, 512.0F, CameraSystem.camera.getPitch((byte) -114), CameraSystem.camera.getZoom(42), size.width, size.height);
                RenderContext.renderer.setProjection(matrix);
                RenderContext.renderer.setPointSize(1.0F);
                RenderContext.renderer.setLightParams(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
                ModelRenderer2 modelRenderer = RenderContext.renderer.createSprite(model, 2048, 64, 64, 768);
                int frames = 0;
                // Each pass clears the renderer and redraws 16 rows, where row r holds r + 1
                // models. That makes 136 draws per pass, and 500 passes cap the run at 68000
                // draws.
                for (int pass = 0; pass < 500; ++pass) {
                    RenderContext.renderer.clear(3, 0);
                    for (int row = 15; row >= 0; --row) {
                        for (int column = 0; column <= row; ++column) {
                            // Models are spaced 512 apart and centred on x = 0. Row 15 spans x
                            // from -3840 to 3840 at depth 8192, and row 0 is a single model at x =
                            // 0, depth 512.
                            client.modelOffset.setTranslation((int) (512.0F * (float) column - (float) row / 2.0F * 512.0F), 0.0F, (row + 1) * 512);
                            modelRenderer.drawModel(client.modelOffset, null, 0);
                            ++frames;
                            // The clock is checked after every draw, so the run stops within one
                            // draw of the budget. The rate is draws times 1000 over elapsed time;
                            // for example, 3000 draws over an elapsed 1500 gives 2000.
                            if (Clock.getMonotonicTimeAdjusted(-1987964549) - startTime >= (long) durationMs) {
                                RenderContext.renderer.finishFrame();
                                long rate = 1000L * (long) frames / (Clock.getMonotonicTimeAdjusted(-346336293) - startTime);
                                RenderContext.renderer.clear(3, 0);
                                return (int) rate;
                            }
                        }
                    }
                }

                // Reached only when all 68000 draws finish inside the budget; the rate is computed
                // the same way.
                RenderContext.renderer.finishFrame();
                long rate = 1000L * (long) frames / (Clock.getMonotonicTimeAdjusted(-346336293) - startTime);
                RenderContext.renderer.clear(3, 0);
                return (int) rate;
            } catch (Throwable e) {
                e.printStackTrace();
                return -1;
            }
        }
    }
}
