/**
 * Groups static drawing helpers and small utilities. Six painters look up colours in
 * ClientConfig.colorPalette by a packed hue, sat and light index and fill rectangles on a
 * RenderSettings. A per-tile map painter draws a tile's wall, filtered interactive object and
 * ground decoration. The rest are a widget visibility test, a script op, a fixed mode list, a
 * linked-list insert and a name lookup. The helpers share no state with one another and read
 * client-wide statics such as client.sceneManager and client.gameState. The constructor throws, so
 * the class is used only through its static members.
 */
public class RasterUtil2 {
  static final int tileMaskX = 63;
  static final int tileMaskY = 7;
  public static int sharedCounter;

  /**
   * Paints an 8-row by 128-column grid for one hue. Row (7 - sat) and column light get the palette
   * colour at index hue<<10 | sat<<7 | light, so sat 7 lands in the top row and light grows with
   * x. Cell positions are scaled from ref's width and height by >>7 and >>3, and each cell is one
   * pixel larger so rounding leaves no gaps. Example: hue 5, sat 3, light 10 gives index 5120 +
   * 384 + 10 = 5514.
   */
  static void drawHueBlockA(RenderSettings settings, int x, int y, ComponentRef ref, int hue) {
    for (int sat = 7; sat >= 0; --sat) {
      for (int light = 127; light >= 0; --light) {
        // The masks keep hue to 6 bits, sat to 3 and light to 7, so the index never exceeds 65535;
        // a hue of 64 wraps to 0.
        int index = (hue & 0x3f) << 10 | (sat & 7) << 7 | light & 0x7f;
        ClientState.syncState(false, true, -74390965);
        int color = ClientConfig.colorPalette[index];
        DefinitionLoader3.releaseSharedCounters(false, true, (short) -1956);
        // ORing 0xff000000 forces the alpha byte to fully opaque whatever the palette entry holds.
        settings.drawRectG(
            x + (light * (ref.width * 566760625) >> 7),
            (ref.height * 334998921 * (7 - sat) >> 3) + y,
            (566760625 * ref.width >> 7) + 1,
            1 + (334998921 * ref.height >> 3),
            0xff000000 | color,
            0);
      }
    }
  }

  /**
   * Draws one vertical band per hue, 64 in all, at fixed sat 7 and light 63. Hue 63 sits at y and
   * hue 0 at the bottom, each band (63 - hue)/64 of the height down. Bands take ref's full width
   * with no extra pixel, while their height gets +1 to close rounding gaps. Example: hue 0 gives
   * index 0 + 896 + 63 = 959.
   */
  static void drawHueStrip(RenderSettings settings, int x, int y, ComponentRef ref) {
    int light = 63;
    int sat = 7;
    for (int hue = 63; hue >= 0; --hue) {
      int index = (hue & 0x3f) << 10 | (sat & 7) << 7 | light & 0x7f;
      ClientState.syncState(false, true, -74390965);
      int color = ClientConfig.colorPalette[index];
      DefinitionLoader3.releaseSharedCounters(false, true, (short) -15538);
      settings.drawRectG(
          x,
          y + (ref.height * 334998921 * (63 - hue) >> 6),
          ref.width * 566760625,
          1 + (334998921 * ref.height >> 6),
          0xff000000 | color,
          0);
    }
  }

  /**
   * Same grid as drawHueBlockA; only the constant passed to releaseSharedCounters differs.
   */
  static void drawHueBlockB(RenderSettings settings, int x, int y, ComponentRef ref, int hue) {
    for (int sat = 7; sat >= 0; --sat) {
      for (int light = 127; light >= 0; --light) {
        int index = (hue & 0x3f) << 10 | (sat & 7) << 7 | light & 0x7f;
        ClientState.syncState(false, true, -74390965);
        int color = ClientConfig.colorPalette[index];
        DefinitionLoader3.releaseSharedCounters(false, true, (short) -17046);
        settings.drawRectG(
            x + (light * (ref.width * 566760625) >> 7),
            (ref.height * 334998921 * (7 - sat) >> 3) + y,
            (566760625 * ref.width >> 7) + 1,
            1 + (334998921 * ref.height >> 3),
            0xff000000 | color,
            0);
      }
    }
  }

  /**
   * Same grid as drawHueBlockA; only the constant passed to releaseSharedCounters differs.
   */
  static void drawHueBlockC(RenderSettings settings, int x, int y, ComponentRef ref, int hue) {
    for (int sat = 7; sat >= 0; --sat) {
      for (int light = 127; light >= 0; --light) {
        int index = (hue & 0x3f) << 10 | (sat & 7) << 7 | light & 0x7f;
        ClientState.syncState(false, true, -74390965);
        int color = ClientConfig.colorPalette[index];
        DefinitionLoader3.releaseSharedCounters(false, true, (short) -27417);
        settings.drawRectG(
            x + (light * (ref.width * 566760625) >> 7),
            (ref.height * 334998921 * (7 - sat) >> 3) + y,
            (566760625 * ref.width >> 7) + 1,
            1 + (334998921 * ref.height >> 3),
            0xff000000 | color,
            0);
      }
    }
  }

  /**
   * Same grid as drawHueBlockA; only the constant passed to releaseSharedCounters differs.
   */
  static void drawHueBlockD(RenderSettings settings, int x, int y, ComponentRef ref, int hue) {
    for (int sat = 7; sat >= 0; --sat) {
      for (int light = 127; light >= 0; --light) {
        int index = (hue & 0x3f) << 10 | (sat & 7) << 7 | light & 0x7f;
        ClientState.syncState(false, true, -74390965);
        int color = ClientConfig.colorPalette[index];
        DefinitionLoader3.releaseSharedCounters(false, true, (short) -9712);
        settings.drawRectG(
            x + (light * (ref.width * 566760625) >> 7),
            (ref.height * 334998921 * (7 - sat) >> 3) + y,
            (566760625 * ref.width >> 7) + 1,
            1 + (334998921 * ref.height >> 3),
            0xff000000 | color,
            0);
      }
    }
  }

  /**
   * Same grid as drawHueBlockA; only the constant passed to releaseSharedCounters differs.
   */
  static void drawHueBlockE(RenderSettings settings, int x, int y, ComponentRef ref, int hue) {
    for (int sat = 7; sat >= 0; --sat) {
      for (int light = 127; light >= 0; --light) {
        int index = (hue & 0x3f) << 10 | (sat & 7) << 7 | light & 0x7f;
        ClientState.syncState(false, true, -74390965);
        int color = ClientConfig.colorPalette[index];
        DefinitionLoader3.releaseSharedCounters(false, true, (short) -13342);
        settings.drawRectG(
            x + (light * (ref.width * 566760625) >> 7),
            (ref.height * 334998921 * (7 - sat) >> 3) + y,
            (566760625 * ref.width >> 7) + 1,
            1 + (334998921 * ref.height >> 3),
            0xff000000 | color,
            0);
      }
    }
  }

  /**
   * Always throws, so any attempt to create an instance fails.
   */
  RasterUtil2() throws Throwable {
    throw new Error();
  }

  /**
   * A null checker counts as not renderable; otherwise the answer comes from checker.isVisible
   * with the client's clip list, input event count and PooledNode.emptyFlags.
   */
  static boolean canRenderWidget(VisibilityChecker checker, WidgetNode node, int unused) {
    return null != checker
        && checker.isVisible(node, client.clipList, client.inputEventCount * -438022601,
            PooledNode.emptyFlags, -334452787);
  }

  /**
   * For a binding as ConfigDefinition decodes it: only a condition (RequirementCheck, a key list)
   * can match an event; a point or a missing binding never does.
   */
  static boolean canRenderWidget(DecodedValue binding, WidgetNode node, int unused) {
    // instanceof is false for null, so a null binding returns false without reaching the other
    // overload.
    return binding instanceof VisibilityChecker && canRenderWidget((VisibilityChecker) binding, node, unused);
  }

  /**
   * Draws one tile's map objects in a cell whose offsets run 0 to 3 from (x, y), in the order
   * wall, interactive object matching client.entryFilter, then ground decoration. Any object whose
   * definition has a map sprite is drawn by drawMapObject instead of the shapes below.
   */
  static void drawTileDecorations(
      RenderSettings settings,
      int level,
      int tileX,
      int tileY,
      int x,
      int y,
      int colorPrimary,
      int colorSecondary,
      int unused) {
    // The scene is fetched once and reused for all three layer lookups.
    RenderContext2 context = client.sceneManager.getScene((byte) -25);

    // Wall
    SceneObject wallEntry = (SceneObject) context.getWall(level, tileX, tileY, 870482053);
    if (null != wallEntry) {
      ObjectDefinition3 def = client.sceneManager.getObjectLoader(-16777216)
          .getDefinition(wallEntry.getId(1631589727), 502430411);
      // & 3 folds rotation into 0..3, so the four-way branches below cover every value.
      int rotation = wallEntry.getRotation(866796477) & 3;
      int kind = wallEntry.getShape(220443316);

      // A map sprite id other than -1 takes precedence: the sprite is drawn and no wall lines are
      // drawn.
      if (-1 != -842166869 * def.mapSpriteId) {
        LongStringDefaultEntry.drawMapObject(settings, def, rotation, x, y, -1996991812);
      } else {
        int color = colorPrimary;
        // Definitions with positive renderFlags use colorSecondary; zero or negative keep
        // colorPrimary.
        if (-1158436491 * def.renderFlags > 0) color = colorSecondary;

        // Straight and diagonal walls both get an edge of length 4 here. Rotations 0 and 2 use
        // drawRectF at x and x+3, and rotations 1 and 3 use drawRectDefault at y and y+3. A
        // diagonal kind also matches the block further down, so it gets two edges.
        if (ScriptEnumC.wallStraight.value * -1642219389 == kind
            || ScriptEnumC.wallDiagonal.value * -1642219389 == kind) {
          if (0 == rotation) settings.drawRectF(x, y, 4, color, 256301788);
          else if (rotation == 1) settings.drawRectDefault(x, y, 4, color, (byte) 1);
          else if (rotation == 2) settings.drawRectF(x + 3, y, 4, color, 357998589);
          else if (3 == rotation) settings.drawRectDefault(x, 3 + y, 4, color, (byte) 90);
        }
        // A corner marks one pixel chosen by rotation: 0 at (x, y), 1 at (x+3, y), 2 at (x+3,
        // y+3), 3 at (x, y+3).
        if (kind == -1642219389 * ScriptEnumC.wallCorner.value) {
          if (rotation == 0) settings.drawRectB(x, y, 1, 1, color, 486029483);
          else if (rotation == 1) settings.drawRectB(x + 3, y, 1, 1, color, -1774524618);
          else if (2 == rotation) settings.drawRectB(x + 3, 3 + y, 1, 1, color, -130304056);
          else if (rotation == 3) settings.drawRectB(x, 3 + y, 1, 1, color, 508903297);
        }
        // Adds the diagonal's second edge; for example, rotation 0 ends up with both drawRectF and
        // drawRectDefault at (x, y).
        if (kind == -1642219389 * ScriptEnumC.wallDiagonal.value) {
          if (rotation == 0) settings.drawRectDefault(x, y, 4, color, (byte) 43);
          else if (1 == rotation) settings.drawRectF(3 + x, y, 4, color, 751780085);
          else if (2 == rotation) settings.drawRectDefault(x, 3 + y, 4, color, (byte) 104);
          else if (3 == rotation) settings.drawRectF(x, y, 4, color, -633907264);
        }
      }
    }

    // Entry matched by the client's filter
    SceneObject filteredEntry = (SceneObject) context.getInteractiveObject(
        level, tileX, tileY, client.entryFilter, 523665454);
    if (null != filteredEntry) {
      ObjectDefinition3 def = client.sceneManager.getObjectLoader(-16777216)
          .getDefinition(filteredEntry.getId(-703005530), 383783546);
      int rotation = filteredEntry.getRotation(-806389876) & 3;
      int kind = filteredEntry.getShape(2019153563);

      if (-842166869 * def.mapSpriteId != -1) {
        LongStringDefaultEntry.drawMapObject(settings, def, rotation, x, y, 240452377);
      } else if (ScriptEnumC.decorBlock.value * -1642219389 == kind) {
        // Uses fixed colours rather than the caller's, switching to the second value when
        // renderFlags is positive.
        int color = -1118482;
        if (-1158436491 * def.renderFlags > 0) color = -1179648;
        // Rotations 1 and 3 draw from (x, y) to (x+3, y+3); rotations 0 and 2 use the opposite
        // diagonal from (x, y+3) to (x+3, y).
        if (rotation != 0 && rotation != 2) {
          settings.drawQuadDefault(x, y, x + 3, y + 3, color, 640219619);
        } else {
          settings.drawQuadDefault(x, 3 + y, x + 3, y, color, 2143126761);
        }
      }
    }

    // Last entry
    SceneObject lastEntry = (SceneObject) context.getGroundDecoration(
        level, tileX, tileY, 1883579813);
    if (null != lastEntry) {
      ObjectDefinition3 def = client.sceneManager.getObjectLoader(-16777216)
          .getDefinition(lastEntry.getId(459817900), -1254612980);
      int rotation = lastEntry.getRotation(-524422715) & 3;

      // A ground decoration is drawn only when it has a map sprite; otherwise nothing is drawn for
      // this layer.
      if (def.mapSpriteId * -842166869 != -1) {
        LongStringDefaultEntry.drawMapObject(settings, def, rotation, x, y, -2097809087);
      }
    }
  }

  /**
   * Returns the inverse of the readiness check for the current world: the game-state test of the
   * same shape that nothing else calls (states 0 and 2).
   */
  static boolean isClientIdle(int unused) {
    // Returns false when isSupportedType accepts the current game state, and true otherwise.
    if (AnimateEntityAction.isSupportedType(906940163 * client.gameState, (byte) -72))
      return false;
    return true;
  }

  static final void invokeScriptEvent(ScriptContext ctx, int unused) {
    // Pops the top two ints; the reads below take eventId from the lower slot and payload from the
    // one above it.
    ctx.intStackSize -= -1140365234;
    int eventId = ctx.intStack[ctx.intStackSize * 2028895127];
    int payload = ctx.intStack[ctx.intStackSize * 2028895127 + 1];
    Base64.replaceCachedEntity(eventId, new OptionTarget(payload, 3), null, true, (byte) -32);
  }

  /**
   * Builds a new array on every call, ordered modeA through modeH.
   */
  public static ScaleMode[] getAllBuildModes(int unused) {
    return new ScaleMode[] {
        ScaleMode.modeA, ScaleMode.modeB, ScaleMode.modeC, ScaleMode.modeD,
        ScaleMode.modeE, ScaleMode.modeF, ScaleMode.modeG, ScaleMode.modeH
    };
  }

  /**
   * Inserts node directly before link: node takes link's old previous as its own previous, and
   * both neighbours are repointed to node. If node's next is non-null, node is first removed
   * through unlink. link must already have a previous, since it is dereferenced.
   */
  public static void linkAfter(LinkedNode node, LinkedNode link, int unused) {
    if (null != node.next) node.unlink(-1856020986);
    node.next = link;
    node.previous = link.previous;
    node.next.previous = node;
    node.previous.next = node;
  }

  /**
   * Case-insensitive linear search over the first nameCount scriptOps names. A null name returns
   * -1 before the loop, and when names repeat the lowest index wins.
   */
  public static final int indexOfNameIgnoreCase(String name, short unused) {
    if (name == null) return -1;
    for (int i = 0; i < 1592642939 * client.nameCount; i++)
      if (name.equalsIgnoreCase(client.scriptOps[i].name)) return i;
    return -1;
  }
}
