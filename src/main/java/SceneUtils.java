/*
 * Animates scene objects by walking the scene's render-node grids, reads the preferences file into
 * ModelBufferSettings, and passes a few script and cache calls on. notifySceneObjects calls
 * animate on every Animable a node holds. loadSceneTiles and reloadSceneTiles hand the scene's
 * node grids to LocType.animateLocs, both guarded by the shared sceneTilesLoaded flag.
 * fetchCacheArchive returns settings even when reading fails.
 */
import java.io.IOException;

public class SceneUtils {
    /**
     * Shared by loadSceneTiles and reloadSceneTiles: once either sets it, both return without
     * work, and nothing here clears it.
     */
    static boolean sceneTilesLoaded = false;

    static void notifySceneObjects(RenderNode[][][] nodes) {
        for (int plane = 0; plane < nodes.length; ++plane) {
            RenderNode[][] planeNodes = nodes[plane];

            // Each row's own length bounds y, so ragged grids are walked fully; null nodes are
            // skipped.
            for (int x = 0; x < planeNodes.length; ++x) {
                for (int y = 0; y < planeNodes[x].length; ++y) {
                    RenderNode node = planeNodes[x][y];
                    if (null != node) {
                        // The five slots are checked separately, so an object held in two slots is
                        // animated once per slot.
                        if (node.bottomNode instanceof Animable) {
                            ((Animable) node.bottomNode).animate(-297613381);
                        }

                        if (node.topNode instanceof Animable) {
                            ((Animable) node.topNode).animate(809722885);
                        }

                        if (node.extra instanceof Animable) {
                            ((Animable) node.extra).animate(1824233819);
                        }

                        if (node.leftChild instanceof Animable) {
                            ((Animable) node.leftChild).animate(1022680146);
                        }

                        if (node.rightChild instanceof Animable) {
                            ((Animable) node.rightChild).animate(1539724563);
                        }

                        // Then every payload in the node's pooled list is animated, following next
                        // until null.
                        for (PooledNode link = node.pooledNode; null != link; link = link.next) {
                            SceneEntity item = link.payload;
                            if (item instanceof Animable) {
                                ((Animable) item).animate(1384467523);
                            }
                        }
                    }
                }
            }
        }
    }

    SceneUtils() throws Throwable {
        throw new Error();
    }

    public static void loadSceneTiles() {
        if (!sceneTilesLoaded) {
            LocType.animateLocs(client.sceneManager.getScene((byte) -86).renderNodes, (short) -11044);
            // tilesAlt is optional; when it is null only renderNodes is animated.
            if (client.sceneManager.getScene((byte) -34).tilesAlt != null) {
                LocType.animateLocs(client.sceneManager.getScene((byte) 33).tilesAlt, (short) 1862);
            }

            sceneTilesLoaded = true;
        }
    }

    public static void reloadSceneTiles() {
        if (!sceneTilesLoaded) {
            LocType.animateLocs(client.sceneManager.getScene((byte) 68).renderNodes, (short) 10031);
            if (client.sceneManager.getScene((byte) -82).tilesAlt != null) {
                LocType.animateLocs(client.sceneManager.getScene((byte) 15).tilesAlt, (short) 6659);
            }

            sceneTilesLoaded = true;
        }
    }

    // Falls back to the default buffer if the file cannot be read
    static ModelBufferSettings fetchCacheArchive(int dummy) {
        RandomFileStream file = null;
        // Built before the read, so a failure anywhere below still returns a default.
        ModelBufferSettings result = new ModelBufferSettings(client.clientMode, 0);

        try {
            file = Config.openPreferences("", client.clientMode.hostAddress, false);
            // The array is sized from the file length and the loop reads until it is full. For
            // length 10, a first read of 6 leaves offset 6 and asks for 4 more.
            byte[] data = new byte[(int) file.fileLength(1581797338)];

            int read;
            for (int offset = 0; offset < data.length; offset += read) {
                read = file.readChunk(data, offset, data.length - offset, 1657657603);
                // End of file before the array is full throws, and the catch turns that into the
                // default result.
                if (read == -1) {
                    throw new IOException();
                }
            }

            result = new ModelBufferSettings(new PacketBuffer(data), client.clientMode, 0);
        } catch (Exception ignored) {
        }

        // Closed in its own try, so a close failure cannot discard settings already parsed. file
        // stays null if opening failed.
        try {
            if (null != file) {
                file.closeIfOpen((byte) -117);
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    public static boolean isNumeric(CharSequence input, int dummy) {
        return Strings.isParsableInRadix(input, 10, true);
    }

    static final void executeWidgetRender(ScriptContext ctx, int dummy) {
        // useSecondaryFrame picks which frame's component and panel go to
        // RingBuffer.applyIntValue.
        Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame;
        RingBuffer.applyIntValue(frame.component, frame.panel, ctx, (byte) 27);
    }

    static OpcodeEnum[] getAllValues(byte dummy) {
        return OpcodeEnum.listValues();
    }

    static final void updateInterfaceFocus(ScriptContext context, int dummy) {
        if (client.appletReady) {
            Timers.instance.tryInvokeApplet((byte) 2);
        }
    }

    public static void clearSlot(int index, int dummy) {
        // index must lie within groupCached, or an ArrayIndexOutOfBoundsException is thrown before
        // the cache entry is cleared.
        ComponentRef.groupCached[index] = false;
        LocationSpawn.clearCacheEntry(index, -1878280801);
    }

    /**
     * Outlines where a dragged component would land in fixed mode (WidgetFactory), as a one pixel
     * rectangle of width by height at x, y. Colour chosen: opaque white.
     */
    static void drawDragOutline(int x, int y, int width, int height, byte dummy) {
        RenderContext.renderer.drawRect(x, y, width, height, 0xffffffff);
    }
}
