/**
 * Draws a text tooltip either as a plain black box with a white outline or as a box framed by
 * sprites, and holds a few script handlers and a colour blend. initTooltip stores the layout, the
 * sprite indices and the text colour in static fields here and on other classes. It then clears
 * three cached surfaces, calls Transform.loadCaches and sets TooltipState.initialized. loadSprites
 * fills each empty sprite slot once its archive file is ready. drawTooltip uses the sprite frame
 * only when initialized and loadCaches returns true; otherwise it draws the plain box or nothing.
 */
public class TooltipRenderer {
    /**
     * Gives the box's vertical position from its height and the screen height.
     */
    static ActionHandler actionHandler;
    /**
     * Edge sprite; its left inset also sets edgeSize, the thickness used for every edge and corner
     * offset.
     */
    static DrawSurface borderSurface;
    /**
     * Horizontal offset added to the span result. initTooltip stores it through one multiplier and
     * drawTooltip reads it back through another.
     */
    static int offsetX;
    static int minWidth;
    /**
     * Gives the box's horizontal position from its width and the screen width.
     */
    static SpanMode spanMode;
    /**
     * One index is used for two loads: the sprite request from loginStore and the sprite array
     * from dataArchive.
     */
    static int assetIndex;
    static int edgeSpriteIndex;

    static boolean loadSprites() {
        // Every missing slot is tried on each call, even after one fails, so ready files load in
        // the same pass. The result is true only when none was missing.
        boolean ready = true;
        if (TooltipCorners.cornerSurface == null) {
            if (CameraController.dataArchive.isFileReady(71281153 * TitleConfig.backgroundSpriteId, (byte) 105)) {
                TooltipCorners.cornerSurface = ArrayUtils.loadSprite(CameraController.dataArchive, TitleConfig.backgroundSpriteId * 71281153);
            } else {
                ready = false;
            }
        }

        if (borderSurface == null) {
            if (CameraController.dataArchive.isFileReady(1084368033 * edgeSpriteIndex, (byte) 100)) {
                borderSurface = ArrayUtils.loadSprite(CameraController.dataArchive, edgeSpriteIndex * 1084368033);
            } else {
                ready = false;
            }
        }

        if (null == EntryLoader.backgroundSurface) {
            if (CameraController.dataArchive.isFileReady(-1661966545 * SpriteCatalog.spriteIndex, (byte) 115)) {
                EntryLoader.backgroundSurface = ArrayUtils.loadSprite(CameraController.dataArchive, -1661966545 * SpriteCatalog.spriteIndex);
            } else {
                ready = false;
            }
        }

        if (null == TooltipException.spriteRequest) {
            if (LoginState.loginStore.isFileReady(-1191634239 * assetIndex, (byte) 112)) {
                TooltipException.spriteRequest = LoaderUtils.loadSpriteRequest(LoginState.loginStore, -1191634239 * assetIndex, 1851570313);
            } else {
                ready = false;
            }
        }

        if (Terrain.borderSurfaces == null) {
            if (CameraController.dataArchive.isFileReady(assetIndex * -1191634239, (byte) 7)) {
                Terrain.borderSurfaces = (IndexedSprite[]) (IndexedSprite[]) ArrayUtils.loadSpriteArray(CameraController.dataArchive, assetIndex * -1191634239);
            } else {
                ready = false;
            }
        }

        return ready;
    }

    public static void initTooltip(
            SpanMode span,
            ActionHandler offset,
            int x,
            int y,
            int width,
            int height,
            int borderIndex,
            int cornerIndex,
            int backgroundIndex,
            int smallCacheSize,
            int bigCacheSize) {
        spanMode = span;
        actionHandler = offset;
        offsetX = 139902853 * x;
        DefinitionLoader4.loadCounter = y * -385041109;
        minWidth = 888670523 * width;
        EntityCollection.minHeight = -829579413 * height;
        // Argument names do not match their targets: borderIndex feeds the index loaded into
        // cornerSurface, and cornerIndex feeds edgeSpriteIndex.
        TitleConfig.backgroundSpriteId = -1331407359 * borderIndex;
        edgeSpriteIndex = -1011040415 * cornerIndex;
        SpriteCatalog.spriteIndex = 88621007 * backgroundIndex;
        // Only these three surfaces are cleared, so loadSprites reloads them; spriteRequest and
        // borderSurfaces keep any earlier value.
        TooltipCorners.cornerSurface = null;
        borderSurface = null;
        EntryLoader.backgroundSurface = null;
        PathSenderSub1.cachedCount = smallCacheSize * 69158269;
        assetIndex = bigCacheSize * 1325823297;
        Transform.loadCaches(2145338613);
        TooltipState.initialized = true;
    }

    public static void drawTooltip(String text, boolean resetAfter, RenderSettings renderSettings, Hud font, SpriteLoadRequest backdrop) {
        // When not initialized, the plain box is drawn. When initialized, the skinned box is drawn
        // only if loadCaches returns true; otherwise nothing is drawn and the reset below is
        // skipped too.
        boolean ready = !TooltipState.initialized || Transform.loadCaches(-1781081672);
        if (ready) {
            if (!TooltipState.initialized || !ready) {
                // Plain black box with a white outline
                int textWidth = backdrop.method13009(text, 250, null, -634738555);
                // The second measurement times 13 gives textHeight; both measuring calls get 250.
                int textHeight = 13 * backdrop.method13010(text, 250, null, (byte) -26);
                // Text sits at 10, 10 and the box at 6, 6, 8 pixels larger. For text 100 by 26 the
                // box is 108 by 34, and the fill, the outline and the invalidated region all use
                // it.
                int padding = 4;
                int textX = padding + 6;
                int textY = padding + 6;
                renderSettings.drawRectG(textX - padding, textY - padding, padding + textWidth + padding, textHeight + padding + padding, 0xFF000000, 0);
                renderSettings.drawRectColor(textX - padding, textY - padding, padding + textWidth + padding, padding + textHeight + padding, 0xFFFFFFFF, 0);
                font.drawWrappedTextDefault(text, textX, textY, textWidth, textHeight, 0xFFFFFFFF, -1, 1, 1, 0, null, null, null, 0, 0, 425152123);
                ColorPicker.invalidateRegion(textX - padding, textY - padding, textWidth + padding + padding, textHeight + padding + padding, (byte) 9);
            } else {
                SpriteLoadRequest metrics = TooltipException.spriteRequest;
                Hud textRenderer = renderSettings.createMesh(metrics, Terrain.borderSurfaces, true);
                int textWidth = metrics.method13009(text, 250, null, 100577229);
                int textHeight = metrics.method13008(
                        text, 250, 1163396465 * metrics.lineHeight, null, 1818253957
                );
                int edgeSize = borderSurface.getLeftInset();
                // Padding is the edge thickness plus 4 on each side. edgeSize 6 and text 120 by 30
                // give a 140 by 50 box before the minimums raise it.
                int padding = edgeSize + 4;
                int boxWidth = textWidth + padding * 2;
                int boxHeight = textHeight + padding * 2;
                if (boxWidth < minWidth * -1392384013) {
                    boxWidth = minWidth * -1392384013;
                }

                if (boxHeight < EntityCollection.minHeight * 1894946115) {
                    boxHeight = 1894946115 * EntityCollection.minHeight;
                }

                int boxX = spanMode.computeSpan(boxWidth, 581607809 * client.screenWidth, 290158260) + -466919091 * offsetX;
                int boxY = actionHandler.computeOffset(boxHeight, client.screenHeight * 2094429935, -1512113378) + DefinitionLoader4.loadCounter * -1291445885;
                // The background is tiled only inside the corner sprite's insets, leaving the rim
                // for the frame.
                renderSettings.createModelImage(EntryLoader.backgroundSurface, false).drawTiledRegion(boxX + TooltipCorners.cornerSurface.getLeftInset(), boxY + TooltipCorners.cornerSurface.getTopInset(), boxWidth - TooltipCorners.cornerSurface.getLeftInset() * 2, boxHeight - TooltipCorners.cornerSurface.getTopInset() * 2, 1, -1, 0);
                // Corners: the same sprite is mirrored between draws
                renderSettings.createModelImage(TooltipCorners.cornerSurface, true).drawAt(boxX, boxY);
                TooltipCorners.cornerSurface.saveClip();
                renderSettings.createModelImage(TooltipCorners.cornerSurface, true).drawAt(boxWidth + boxX - edgeSize, boxY);
                TooltipCorners.cornerSurface.restoreClip();
                renderSettings.createModelImage(TooltipCorners.cornerSurface, true).drawAt(boxWidth + boxX - edgeSize, boxHeight + boxY - edgeSize);
                TooltipCorners.cornerSurface.saveClip();
                renderSettings.createModelImage(TooltipCorners.cornerSurface, true).drawAt(boxX, boxY + boxHeight - edgeSize);
                TooltipCorners.cornerSurface.restoreClip();
                // Edges
                renderSettings.createModelImage(borderSurface, true).drawTiled(boxX, boxY + TooltipCorners.cornerSurface.getTopInset(), edgeSize, boxHeight - TooltipCorners.cornerSurface.getTopInset() * 2);
                // Each edge draw is followed by resetClip. The left, top, right and bottom edges
                // run between the corner insets.
                borderSurface.resetClip();
                renderSettings.createModelImage(borderSurface, true).drawTiled(boxX + TooltipCorners.cornerSurface.getLeftInset(), boxY, boxWidth - TooltipCorners.cornerSurface.getLeftInset() * 2, edgeSize);
                borderSurface.resetClip();
                renderSettings.createModelImage(borderSurface, true).drawTiled(boxWidth + boxX - edgeSize, boxY + TooltipCorners.cornerSurface.getTopInset(), edgeSize, boxHeight - TooltipCorners.cornerSurface.getTopInset() * 2);
                borderSurface.resetClip();
                renderSettings.createModelImage(borderSurface, true)
                        .drawTiled(
                                boxX + TooltipCorners.cornerSurface.getLeftInset(),
                                boxY + boxHeight - edgeSize,
                                boxWidth - TooltipCorners.cornerSurface.getLeftInset() * 2,
                                edgeSize
                        );
                borderSurface.resetClip();
                // Text fills the padded interior; OR with 0xFF000000 forces the colour's alpha to
                // full.
                textRenderer.drawWrappedTextDefault(text, boxX + padding, padding + boxY, boxWidth - padding * 2, boxHeight - padding * 2, PathSenderSub1.cachedCount * -1863115819 | 0xFF000000, -1, 1, 1, 0, null, null, null, 0, 0, -1197085528);
                ColorPicker.invalidateRegion(boxX, boxY, boxWidth, boxHeight, (byte) 9);
            }

            if (resetAfter) {
                // If onEnd throws TooltipException, resetDefault is skipped and the exception is
                // dropped.
                try {
                    renderSettings.onEnd();
                    renderSettings.resetDefault(1902330976);
                } catch (TooltipException ignored) {
                }
            }
        }
    }

    TooltipRenderer() throws Throwable {
        throw new Error();
    }

    public static ChatSender findByTypeId(int typeId, int dummy) {
        // typeOne is checked first, so it wins if both share an id; an unmatched id gives null.
        if (typeId == -1871563829 * ChatSender.typeOne.typeId) {
            return ChatSender.typeOne;
        } else {
            return ((typeId == ChatSender.typeTwo.typeId * -1871563829))
                    ? ChatSender.typeTwo
                    : null;
        }
    }

    static final void executeCompare(ScriptContext context, int dummy) {
        // Two ints are read from adjacent slots, the lower slot as first, and one result is
        // written back: 1 if LocationDescriptor.hasMatchingLocation holds, else 0.
        context.intStackSize -= -1140365234;
        int first = context.intStack[2028895127 * context.intStackSize];
        int second = context.intStack[1 + context.intStackSize * 2028895127];
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = LocationDescriptor.hasMatchingLocation(first, second, 646369498) ? 1 : 0;
    }

    static final void executeWidgetDraw(ScriptContext context, int dummy) {
        // useSecondaryFrame picks the frame whose component and panel go to
        // ModelSettings.pulseWidget.
        Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
        ModelSettings.pulseWidget(frame.component, frame.panel, context, 1998574067);
    }

    // Blends overlay onto background using the overlay's top byte as alpha
    public static int blendColors(int background, int overlay, byte alpha) {
        // Red and blue are scaled together through the 0xff00ff mask and green alone. The shift
        // divides by 256, so no channel carries and the result's top byte is always 0. For
        // example, background 0x0000FF and overlay 0x80FF0000 give 0x7F007E.
        int a = overlay >>> 24;
        int inverse = 255 - a;
        return (((background & 0xff00ff) * inverse & ~0xff00ff | inverse * (background & 0xff00) & 0xff0000) >>> 8)
                + ((a * (overlay & 0xff00ff) & ~0xff00ff | (overlay & 0xff00) * a & 0xff0000) >>> 8);
    }

    static final void pushListSize(ScriptContext context, byte dummy) {
        int count = client.openInterfaces.countNodes(1660122365);
        // One more is counted when rootInterface, read through its multiplier, is not -1; the
        // count is then pushed onto intStack.
        if (-1 != client.rootInterface * -659987771) {
            ++count;
        }

        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = count;
    }

    public static void handleStateCheck(int dummy) {
        // handleStateChange is called with 1 only when gameState reads 17 and neither
        // Frame.isNotReadyState nor ArchiveCheck.isReady holds.
        if (client.gameState * 906940163 == 17) {
            if (!Frame.isNotReadyState((byte) 33) && !ArchiveCheck.isReady(1988147515)) {
                AsyncOutputBuffer.handleStateChange(1, -1700968728);
            }
        }
    }
}
