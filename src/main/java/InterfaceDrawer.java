/**
 * Draws a 350-pixel-high console panel and supplies several script-stack handlers. drawChatPanel
 * fills a background whose alpha byte comes from ChatInput.backgroundAlpha and draws a
 * proportional scroll bar. It then draws the visible entries of ChatInput.lines, each split into
 * equal columns, followed by the prompted input line and a blinking cursor. Each handler either
 * pops one component id from ScriptContext.intStack and passes it on, or pushes exactly one 0 or
 * 1. isComponentVisible filters an ObjectDefinition5 through flags, a variable check and hidden
 * lists.
 */
public class InterfaceDrawer
{
    // Time of the last scene step, kept encoded: written * -4678726264830338247L, read * 9028687265805968137L.
    static long frameTimestamp;
  public String label;
  public String text;
  public String hint;
  public boolean enabled;
  /** As an ignore-list entry: the name shown and the name before its last change, or null. */
  public String displayName;
  public String oldName;
  public static Hud hud;
  static long lastTime;

  InterfaceDrawer() {
  }

/**
 * The product ScriptHelper.counter * -334452787 serves as the panel width throughout this method,
 * and vertical positions are measured back from the bottom edge at 350.
 */
static void drawChatPanel(RenderSettings settings, int unused)
{
    settings.setViewport(0, 0, ScriptHelper.counter * -334452787, 350);
    // Shift binds tighter than |, so the alpha value lands in the top byte above the fixed
    // 0x332277 colour.
    settings.drawRectG(0, 0, ScriptHelper.counter * -334452787, 350, 0x332277 | ChatInput.backgroundAlpha * 204068093 << 24, 1);
    // This is integer division, so a line-height product of 14 gives 25 whole lines.
    int visibleLines = 350 / (ChatInput.lineHeight * -1299676463);
    if (ChatInput.lineCount * 607503411 > 0)
    {
        // scroll bar
        int totalRange = 346 - ChatInput.lineHeight * -1299676463 - 4;
        // Thumb length is the track scaled by visible lines over total lines. With track 346 - 14
        // - 4 = 328, 25 visible lines and 100 lines in all, it is 25 * 328 / 124 = 66.
        int scroll = visibleLines * totalRange / (607503411 * ChatInput.lineCount + visibleLines - 1);
        int scrollOffset = 4;
        // This is skipped for a single line, which would otherwise divide by zero. At scroll
        // position 0 the offset reaches 4 + (328 - 66) = 266, the bottom of the track, matching
        // the first line being drawn lowest.
        if (607503411 * ChatInput.lineCount > 1) {
            scrollOffset += (totalRange - scroll) * (ChatInput.lineCount * 607503411 - 1 - ChatInput.scrollPosition * 1642068191) / (607503411 * ChatInput.lineCount - 1);
        }
        settings.drawRectG(ScriptHelper.counter * -334452787 - 16, scrollOffset, 12, scroll, 0x332277 | ChatInput.backgroundAlpha * 204068093 << 24, 2);

        for (int line = ChatInput.scrollPosition * 1642068191; line < ChatInput.scrollPosition * 1642068191 + visibleLines && line < 607503411 * ChatInput.lineCount; line++)
        {
                // each line is split into columns on backspace characters
                String[] strings = ConfigTable.splitByChar(ChatInput.lines[line], '\b', 1738526254);
                // Reserves 8 pixels of left margin and 16 for the scroll bar. Three columns on a
                // 512-wide panel each get (512 - 24) / 3 = 162.
                int columnWidth = (ScriptHelper.counter * -334452787 - 8 - 16) / strings.length;
                for (int column = 0; column < strings.length; column++) {
                    int columnX = columnWidth * column + 8;
                    // Each column is clipped to its own width minus 8, so long text cannot spill
                    // into the next column.
                    settings.setViewport(columnX, 0, columnWidth + columnX - 8, 350);
                    ConsoleFonts.font
                            .drawLeftAlignedAlt(HostResolver.stripPassword(strings[column], 1877775040),
                                    columnX,
                                    350 - MotionSolver.sharedCount * -5994743 - 2 - ConsoleMetrics.metrics.descent
                                            * 676311353 - ChatInput.lineHeight * -1299676463 * (line - ChatInput.scrollPosition * 1642068191),
                                    -1, -16777216, 1305987855);
                }
        }}
    hud.drawRightAlignedPadded("775 1", ScriptHelper.counter * -334452787 - 25, 330, -1, -16777216, 2137358215);
    settings.setViewport(0, 0, ScriptHelper.counter * -334452787, 350);

    settings
            .drawRectDefault(0, 350 - MotionSolver.sharedCount * -5994743, ScriptHelper.counter * -334452787, -1,
                    (byte) 27);
    ConsoleFonts.font
            .drawLeftAlignedAlt(
                    "--> " + HostResolver.stripPassword(ChatInput.inputText, 1279575189), 10, 350
                            - ConsoleMetrics.metrics.descent * 676311353 - 1,
                    -1, -16777216, -121411628);

    if (ChatSender.showCursor)
    {
        // blinking cursor
        int cursorColor = -1;
        // Uses 16777215 when the remainder is 16 to 29 and -1 otherwise, so the colour alternates
        // over a 30-cycle period.
        if (-2063394069 * client.cycle % 30 > 15)
            cursorColor = 16777215;
        // The cursor x is 10 plus the pixel width of the prompt and the stripped text up to the
        // cursor position. substring throws if that position is past the end of the stripped text.
        settings
                .drawRectF(
                        10 + ConsoleMetrics.metrics
                                .stringWidth(
                                        "--> "
                                                + HostResolver
                                                .stripPassword(
                                                        ChatInput.inputText, 1723100986)
                                                .substring(0, -1862269843 * ChatInput.cursorPosition),
                                        (byte) -1),
                        350 - ConsoleMetrics.metrics.descent * 676311353 - 11, 12, cursorColor,
                        1047904293);
    }
    settings.invalidate();
    ScreenLayout.doNothing(-2104130638);
}

static final void dispatchPoppedValue(ScriptContext context, int unused) {
    int i = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
    EffectManager.setArrayElement(ComponentRef.getComponentById(i), context, -1392070620);
}

static final void pushAvailability(ScriptContext context, byte unused) {
    // Every path pushes exactly one value. It pushes 1 outside state 7 or when not ready, 0 while
    // a refresh is pending, and 1 if the last load is under 1000 Clock units old. Otherwise it
    // pushes 0 after queueing a request.
    if (7 != client.gameState * 906940163 || Frame.isNotReadyState((byte) 63)) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 1;
        return;
    }
    if (ItemManager.needsRefresh) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
        return;
    }
    if (4613351447234964363L * ItemManager.lastLoadTime > Clock.getMonotonicTimeAdjusted(-2033858947) - 1000L) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 1;
        return;
    }
    // Set before queueing, so while it stays set, later calls return at the check above and send
    // nothing.
    ItemManager.needsRefresh = true;
    PooledBuffer request = ClientBootstrap.createProgressiveStream(ValueKind.availabilityRequest, client.connection.cipher, 2042697197);
    request.buffer.writeValue(864318959 * ConfigLoader.lastIndex, (byte) 25);
    client.connection.queuePacketFlagged(request, 1953988943);
    context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
}

static final void dispatchPoppedPair(ScriptContext context, int unused) {
    int i = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
    // The id's upper 16 bits select the panel, so id 0x00050003 uses ComponentRef.panels[5].
    MaskedGlyphFont.runWidgetScript(ComponentRef.getComponentById(i), ComponentRef.panels[i >> 16], context, (byte) 78);
}

static final void pushKeyHeld(ScriptContext context, int unused) {
    if (PooledNode.keyboard.isKeyDown(82, -1055406518)) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 1;
    } else {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
    }
}

/**
 * Returns false at the first failed check. The checks are null, flagA off, the variable check, an
 * entry in either hidden map, or a set hide flag matching rotation 0, 1 or 2. A null label or any
 * other rotation skips the last three checks.
 */
static boolean isComponentVisible(ObjectDefinition5 definition, int unused) {
    if (null == definition) {
        return false;
    }
    if (!definition.flagA) {
        return false;
    }
    if (!definition.isVisibleA(ScriptTables.clientVarp, ScriptTables.clientVarp, 1008646328)) {
        return false;
    }
    if (QueryContext.hiddenEntries.get(1904221893 * definition.extraFlags) != null) {
        return false;
    }
    if (QueryContext.hiddenGroups.get(1632374857 * definition.brightness) != null) {
        return false;
    }
    if (definition.label != null) {
        if (definition.rotation * 1349494663 == 0 && QueryContext.hideFirstKind) {
            return false;
        }
        if (1349494663 * definition.rotation == 1 && QueryContext.hideSecondKind) {
            return false;
        }
        if (2 == definition.rotation * 1349494663 && QueryContext.hideThirdKind) {
            return false;
        }
    }
    return true;
}

}
