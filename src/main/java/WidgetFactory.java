/**
 * Turns pointer callbacks on interface components into queued events and draws a tree of interface
 * components each frame, with a few script stack helpers alongside. The three pointer handlers
 * split a packed component hash into an interface id and a component id, then add an event to the
 * shared ClientUpdateQueue.events list while holding its lock. drawComponents walks an array of
 * components whose parent id matches and gives each one a bounds rectangle, either new or reused.
 * It narrows the clip to each component and dispatches on content type and component type,
 * recursing into container children with scroll offsets applied. The script helpers read from and
 * write to a ScriptContext's int and object stacks. loadRegionTerrain runs its location animation
 * only while SceneUtils.sceneTilesLoaded is false.
 */
final class WidgetFactory implements ComponentEventListener
{
  WidgetFactory()
  {
  }
  
  /**
   * Focus changes produce no event.
   */
  @Override
  public void onFocusChanged(boolean bool) {
  }
  
  @Override
  public void onComponentPressed(int hash, int x, int y) {
    // The upper 16 bits carry the interface id and the lower 16 the component id; for example a
    // hash of 0x00050003 gives interface 5 and component 3. The shift is signed, so a hash with
    // its top bit set yields a negative interface id.
    int interfaceId = hash >> 16;
    int componentId = hash & 0xffff;
    // Adds are made while holding the list's own monitor so these callbacks cannot interleave with
    // one another or with other code that locks the same list.
    synchronized (ClientUpdateQueue.events) {
      // The last argument to Lighting.obtain is what tells a press apart from the release and drag
      // events, which are built below with different values.
      ClientUpdateQueue.events.add(Lighting.obtain(interfaceId, componentId, x, y, 895471223));
    }
  }

  @Override
  public void onStateChanged(boolean bool, byte i) {
  }

  @Override
  public void onVisibilityChanged(boolean bool) {
  }

  @Override
  public void onComponentReleased(int hash, int x, int y) {
    // Same hash split as for presses.
    int interfaceId = hash >> 16;
    int componentId = hash & 0xffff;
    synchronized (ClientUpdateQueue.events) {
      ClientUpdateQueue.events.add(Lighting.obtain(interfaceId, componentId, x, y, -1935228807));
    }
  }

  @Override
  public void onComponentDragged(int hash, int x, int y, int extra) {
    // The extra argument is not passed on; a drag is queued with only the ids and coordinates.
    int interfaceId = hash >> 16;
    int componentId = hash & 0xffff;
    synchronized (ClientUpdateQueue.events) {
      ClientUpdateQueue.events.add(Lighting.obtain(interfaceId, componentId, x, y, -484829274));
    }
  }

  /**
   * Reads an int from the script's int stack and places its LoginStateHandler.colorTag string into
   * the object stack, adjusting both size fields as it goes.
   */
  static final void pushIntAsString(ScriptContext context, int check) {
    int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
    context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = LoginStateHandler.colorTag(value, -1465053709);
  }

  /**
   * Draws every component in componentRefs whose parent id equals parentId, and, when parentId is
   * the special drag value, also the component being dragged. For each visible component the clip
   * is narrowed to its own box. Content types with custom renderers are drawn and then skipped,
   * containers recurse into their children with scroll subtracted, and types 3, 4, 5, 6 and 9 draw
   * rectangles, text, sprites, models and lines. A rectangleIndex of -1 gives each component a
   * fresh bounds slot; any other value makes all of them share that slot.
   */
  public static final void drawComponents(ComponentRef[] componentRefs, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int rectangleIndex, boolean redrawAll, int check) {
    // Starts from the caller's clip; each branch that narrows or changes the clip resets it to
    // these four values before moving on, so siblings are not cut by an earlier component's clip.
    RenderContext.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
    for (int index = 0; index < componentRefs.length; index++) {
      ComponentRef component = componentRefs[index];
      // Null slots are skipped.
      if (null != component && (601844989 * component.parentId == parentId || parentId == -1412584499 && client.dragComponent == component)) {
        int boundsIndex;
        // A top-level pass fills the next slot in client.componentRectangles, chosen by
        // client.interfaceCount, with the component's on-screen box; nested calls pass their
        // parent's slot so children mark the same rectangle.
        if (-1 == rectangleIndex) {
          client.componentRectangles[client.interfaceCount * -1882337233].setBounds(component.x * -2022008471 + offsetX, component.y * -713587729 + offsetY, 566760625 * component.width, 334998921 * component.height);
          // Advances interfaceCount and derives the index of the slot just filled from the new
          // count.
          boundsIndex = (client.interfaceCount += 277968591) * -1882337233 - 1;
        } else
          boundsIndex = rectangleIndex;
        // The slot index and the current cycle are recorded even if the component then turns out
        // hidden or clipped away.
        component.rectangleIndex = boundsIndex * 1146387993;
        component.lastCycle = -1224944397 * client.cycle;
        // Hidden components, and with them their whole subtree, are not drawn, though their
        // rectangle and cycle were already recorded.
        if (!client.isComponentHidden(component)) {
          if (0 != component.contentType * -709808205)
            GameContext.updateNpcAnimation(component, (byte) 114);
          int drawX = offsetX + -2022008471 * component.x;
          int drawY = -713587729 * component.y + offsetY;
          int alpha = component.transparency * -1546322539;
          // When limitDragOpacity is on, components with nonzero settings flags or of container
          // type have their transparency capped at 127; for example a transparency of 200 is drawn
          // as 127.
          if (client.limitDragOpacity && (client.getComponentSettings(component).flags * 804763751 != 0 || 0 == 636438009 * component.type) && alpha > 127)
            alpha = 127;
          if (client.dragComponent == component) {
            // In a normal pass, a dragged component is not drawn here if it uses the deferred or
            // translucent drag mode, or if it is draggable and not in fixed mode. Instead the
            // array and offsets are saved in WidgetBatch.pendingWidgets,
            // AccountAppealClient.pendingCount and AppletState.deferredY, and the loop moves on,
            // leaving it out of this pass.
            if (-1412584499 != parentId && (-1350986027 * component.dragRenderMode == -2067574179 * ComponentRef.dragModeDeferred || ComponentRef.dragModeTranslucent * 1175805175 == component.dragRenderMode * -1350986027 || client.getComponentSettings(component).isDraggable((byte) 81) && -1816225517 * ComponentRef.dragModeFixed != component.dragRenderMode * -1350986027)) {
              WidgetBatch.pendingWidgets = componentRefs;
              AccountAppealClient.pendingCount = offsetX * -1730318045;
              AppletState.deferredY = offsetY * -633700499;
              continue;
            }
            // Once a drag is active and started, the component follows the mouse, offset by the
            // grab point in dragOriginX and dragOriginY.
            if (client.dragActive && client.dragStarted) {
              int mouseX = RequestQueue.mouse.getX(2116475569);
              int mouseY = RequestQueue.mouse.getY(-1499488325);
              int dragX = mouseX - client.dragOriginX * -463325581;
              int dragY = mouseY - client.dragOriginY * 1786092467;
              // The drag position is clamped so the component stays inside the bounds box; for
              // example with boundsX 0, boundsWidth 500 and a component 100 wide, a dragX of 450
              // becomes 400 and a dragX of -20 becomes 0. The left and top checks run first, so a
              // component wider than the box ends up aligned to its right or bottom edge.
              if (dragX < 1484353825 * client.boundsX)
                dragX = 1484353825 * client.boundsX;
              if (dragX + component.width * 566760625 > client.boundsX * 1484353825 + -1636572861 * client.boundsWidth)
                dragX = client.boundsX * 1484353825 + -1636572861 * client.boundsWidth - component.width * 566760625;
              if (dragY < client.boundsY * 901897369)
                dragY = 901897369 * client.boundsY;
              if (dragY + 334998921 * component.height > client.boundsHeight * -376831783 + client.boundsY * 901897369)
                dragY = client.boundsHeight * -376831783 + 901897369 * client.boundsY - 334998921 * component.height;
              // Draggable components get an outline at the clamped position, even in fixed mode,
              // where the component itself stays in place.
              if (client.getComponentSettings(component).isDraggable((byte) 79))
                SceneUtils.drawDragOutline(dragX, dragY, component.width * 566760625, component.height * 334998921, (byte) 9);
              if (-1350986027 * component.dragRenderMode != ComponentRef.dragModeFixed * -1816225517) {
                drawX = dragX;
                drawY = dragY;
              }
            }
            // Translucent drag mode forces alpha to 128, overriding the earlier cap.
            if (-1350986027 * component.dragRenderMode == 1175805175 * ComponentRef.dragModeTranslucent)
              alpha = 128;
          }
          int left;
          int top;
          int right;
          int bottom;
          // Type 2 components keep the parent clip unchanged; every other type clips to the
          // intersection of its own box with the parent clip.
          if (2 == component.type * 636438009) {
            left = clipLeft;
            top = clipTop;
            right = clipRight;
            bottom = clipBottom;
          } else {
            int endX = 566760625 * component.width + drawX;
            int endY = 334998921 * component.height + drawY;
            // Lines (type 9) get one extra pixel in each direction so the end point at drawX plus
            // width and drawY plus height is not clipped off.
            if (9 == 636438009 * component.type) {
              endX++;
              endY++;
            }
            // Intersection example: drawX 10, width 50, clipLeft 0 and clipRight 40 give left 10
            // and right 40.
            left = drawX > clipLeft ? drawX : clipLeft;
            top = drawY > clipTop ? drawY : clipTop;
            right = endX < clipRight ? endX : clipRight;
            bottom = endY < clipBottom ? endY : clipBottom;
          }
          // An empty intersection skips the component entirely, including the children of a
          // container, since none of it could appear.
          if (left < right && top < bottom) {
            // Components with one of the listed content types go to a dedicated renderer and then
            // skip the type-based drawing and child recursion below through continue; other
            // nonzero content types fall through to normal drawing.
            if (component.contentType * -709808205 != 0)
              if (-709808205 * component.contentType == ComponentRef.contentTypeViewport * -3136823 || -1180634439 * ComponentRef.contentTypeViewportOverlay == component.contentType * -709808205) {
                // The 3D viewport is drawn only when client.viewportReady is set; otherwise the
                // component is skipped this frame without being marked drawn.
                if (client.viewportReady) {
                  // Pending 2D work is flushed before the viewport draw, and afterwards the
                  // viewport and clip are restored so that the following 2D drawing runs with this
                  // pass's settings again.
                  RenderContext.renderer.flush();
                  CacheManager.drawViewport(drawX, drawY, component.width * 566760625, component.height * 334998921, ComponentRef.contentTypeViewportOverlay * -1180634439 == component.contentType * -709808205, -284497219);
                  ModeHolder.renderAllSprites(boundsIndex, left, top, right, bottom, drawX, drawY, (byte) 3);
                  RenderContext.renderer.restoreViewport();
                  RenderContext.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  // componentDrawn marks the rectangle slot as updated this frame.
                  client.componentDrawn[boundsIndex] = true;
                }
                continue;
              } else if (-368573695 * ComponentRef.contentTypeWorldMap == -709808205 * component.contentType && 4 == client.displayMode * 306660591) {
                if (5 != component.type * 636438009 || component.fetchSprite(RenderContext.renderer, -66) != null) {
                  ExpiringSlotCache.updateWorldMap(RequestQueue.mouse.getX(0), RequestQueue.mouse.getY(0), -51);
                  SelectionState.drawMinimap(RenderContext.renderer, component, drawX, drawY);
                  RenderContext.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                }
                continue;
              } else if (-709808205 * component.contentType == ComponentRef.contentTypeCompass * -1683783629) {
                Cp1252Codec.drawCompass(component, drawX, drawY, 0);
                continue;
              } else if (component.contentType * -709808205 == 1139586489 * ComponentRef.contentTypeTileColors) {
                // The hue block receives the colour modulo 64; for example a colour of 130 gives
                // 2.
                RasterUtil2.drawHueBlockA(RenderContext.renderer, drawX, drawY, component, 1804199759 * component.color % 64);
                continue;
              } else if (-709808205 * component.contentType == ComponentRef.contentTypeMinimapIcon * -293112507) {
                // Minimap icons draw nothing until their sprite is available.
                if (component.fetchSprite(RenderContext.renderer, -112) == null)
                  continue;
                RenderContext.renderer.flush();
                Cp1252Codec.drawMinimapIcon(component, drawX, drawY, 1492659842);
                RenderContext.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                continue;
              } else if (component.contentType * -709808205 == -1959854443 * ComponentRef.contentTypeMinimap) {
                ExperienceTable.drawMinimapView(RenderContext.renderer, ScriptHelperHolder.scriptHelper, drawX, drawY, 566760625 * component.width, 334998921 * component.height, -91555378);
                client.componentDrawn[boundsIndex] = true;
                RenderContext.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                continue;
              } else if (component.contentType * -709808205 == ComponentRef.contentTypeMinimapFrame * -1850791619) {
                DateTimeUtil.drawMinimapFrame(RenderContext.renderer, drawX, drawY, 566760625 * component.width, 334998921 * component.height, (byte) 1);
                client.componentDrawn[boundsIndex] = true;
                RenderContext.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                continue;
              } else if (ComponentRef.contentTypeDebugInfo * -2013424089 == component.contentType * -709808205) {
                // Debug info draws only when FPS display or debug display is switched on.
                if (client.showFps || client.showDebugInfo) {
                  DebugOverlay.draw(drawX, drawY, component, -759260919);
                  client.componentDrawn[boundsIndex] = true;
                }
                continue;
              }
            // A fade container begins a capture before its children are drawn, when the renderer
            // supports it; the capture spans from 0,0 with ScriptHelper.counter and
            // PlayerRank.counter as its size and is ended after the children.
            if (0 == 636438009 * component.type)
              if (component.contentType * -709808205 == -1090289697 * ComponentRef.contentTypeFade && RenderContext.renderer.supportsCapture())
                RenderContext.renderer.beginCapture(0, 0, ScriptHelper.counter * -334452787, -322515687 * PlayerRank.counter);
            // Type 0 is a container. It draws the components from the same array that name it as
            // parent, then its own children array, then any sub-interface opened on it. Each is
            // shifted by the container's scroll offsets, clipped to its visible box and passed
            // boundsIndex, so all of them share its rectangle.
            if (0 == 636438009 * component.type) {
              drawComponents(componentRefs, -1206620715 * component.id, left, top, right, bottom, drawX - -485888473 * component.scrollX, drawY - 659768513 * component.scrollY, boundsIndex, redrawAll, 102627763);
              if (null != component.children)
                drawComponents(component.children, -1206620715 * component.id, left, top, right, bottom, drawX - -485888473 * component.scrollX, drawY - component.scrollY * 659768513, boundsIndex, redrawAll, 373352797);
              // client.openInterfaces is keyed by component id; an entry means an interface is
              // mounted inside this container.
              OptionTarget subInterface = (OptionTarget) client.openInterfaces.get(component.id * -1206620715);
              if (subInterface != null)
                SleepUtils.setVisibleFlags(7549287 * subInterface.baseX, left, top, right, bottom, drawX
                                                                                      - component.scrollX * -485888473,
                    drawY - component.scrollY * 659768513, boundsIndex, -1963221154);
              // After the children are drawn, a fade container ends the capture and, in display
              // mode 1, covers its box with a blended colour.
              if (ComponentRef.contentTypeFade * -1090289697 == -709808205 * component.contentType) {
                if (RenderContext.renderer.supportsCapture())
                  RenderContext.renderer.endCapture();
                if (1 == 306660591 * client.displayMode) {
                  int fadeAlpha = client.fadeAlpha2 * 1727931339;
                  int fadeRed = 361252095 * client.fadeRed2;
                  int fadeGreen = -1907407943 * client.fadeGreen2;
                  int fadeBlue = 511962161 * client.fadeBlue2;
                  // While the fade is in progress, each channel is interpolated linearly from the
                  // FadeState.previous values toward the client fade targets; for example with
                  // fadeStartCycle 100, fadeEndCycle 200 and cycle 150, f is 0.5, so a previous
                  // alpha of 0 and a target of 200 give 100. From fadeEndCycle on, the targets are
                  // used directly.
                  if (-2063394069 * client.cycle < 1255153507 * client.fadeEndCycle) {
                    float f = 1.0F * (client.cycle * -2063394069 - -1127202461 * client.fadeStartCycle) / (1255153507 * client.fadeEndCycle - client.fadeStartCycle * -1127202461);
                    fadeAlpha = (int) ((1.0F - f) * (-869637323 * FadeState.previousAlpha) + 1727931339 * client.fadeAlpha2 * f);
                    fadeRed = (int) ((1.0F - f) * (1217581701 * FadeState.previousRed) + 361252095 * client.fadeRed2 * f);
                    fadeGreen = (int) (-1668474663 * FadeState.previousGreen * (1.0F - f) + -1907407943 * client.fadeGreen2 * f);
                    fadeBlue = (int) (-1101284543 * FadeState.previousBlue * (1.0F - f) + 511962161 * client.fadeBlue2 * f);
                  }
                  // A fully transparent fade draws nothing; the channels are packed as ARGB with
                  // alpha in the top byte.
                  if (fadeAlpha > 0)
                    RenderContext.renderer.fillRectBlended(left, top, right - left, bottom - top, fadeAlpha << 24 | fadeRed << 16 | fadeGreen << 8 | fadeBlue, 1177441289);
                }
              }
              // Restores the parent clip, which the recursive calls replaced with their own.
              RenderContext.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
            }
            // A component's own content is drawn only when its rectangle is marked dirty or more
            // than one full redraw is pending, whereas containers were recursed into above
            // regardless.
            if (client.componentDirty[boundsIndex] || client.fullRedrawCount * -1215587457 > 1)
              if (636438009 * component.type == 3) {
                // Type 3 is a rectangle. An alpha of 0 draws opaque with 0xff in the top byte;
                // otherwise the top byte is 255 minus alpha, so an alpha of 64 gives 191, and the
                // colour is masked to its low 24 bits.
                if (0 == alpha)
                  if (component.filled)
                    RenderContext.renderer.fillRect(drawX, drawY, 566760625 * component.width, component.height * 334998921, 0xff000000 | 1804199759 * component.color, 0);
                  else
                    RenderContext.renderer.drawRect(drawX, drawY, component.width * 566760625, 334998921 * component.height, 0xff000000 | 1804199759 * component.color, 0);
                else if (component.filled)
                  RenderContext.renderer.fillRect(drawX, drawY, 566760625 * component.width, 334998921 * component.height, 255 - (alpha & 0xff) << 24 | 1804199759 * component.color & 0xffffff, 1);
                else
                  RenderContext.renderer.drawRect(drawX, drawY, component.width * 566760625, component.height * 334998921, 255 - (alpha & 0xff) << 24 | component.color * 1804199759 & 0xffffff, 1);
              } else if (component.type * 636438009 == 4) {
                // Text uses the inverse of alpha as its opacity; an alpha of 255 gives 0, and then
                // nothing is drawn.
                int opacity = 255 - (alpha & 0xff);
                if (opacity != 0) {
                  Hud font = component.fetchFontRenderer(SpriteSourceHolder.spriteSource, RenderContext.renderer);
                  // Without a loaded font the text is skipped, and the component is flagged when
                  // debugMissingAssets is set.
                  if (font == null) {
                    if (ComponentRef.debugMissingAssets)
                      LoaderUtils.markComponentFlag(component, -1355768386);
                  } else {
                    int textColor = 1804199759 * component.color;
                    String text = component.text;
                    // An item-linked component shows the item's name, or the literal "null" when
                    // the item has none.
                    if (-1 != 1675808965 * component.sourceId) {
                      ItemDefinition item = (ListNodeIterator.definitions.getDefinition(1675808965 * component.sourceId, (byte) -66));
                      text = item.name;
                      if (null == text)
                        text = "null";
                      // The amount suffix appears when the item is stackable or the amount is not
                      // 1, but never for an amount of -1. The name is then wrapped in a colour
                      // tag, followed by " x" and the amount as formatted by
                      // ReflectionBridge.formatNumberWithCommas.
                      if ((item.stackable * 1652950727 == 1 || component.itemAmount * 1586850439 != 1)
                          && component.itemAmount * 1586850439 != -1)
                        text = LoginStateHandler.colorTag(16748608, -1465053709) + text + TextConstants.colorEnd + " x" + ReflectionBridge.formatNumberWithCommas(1586850439 * component.itemAmount, -103249500);
                    }
                    // A nameIndex overrides the text with a display name, falling back to an empty
                    // string, and replaces any item name set above.
                    if (-1 != component.nameIndex * -458971123) {
                      text = TileRotation.getDisplayNameAt(component.nameIndex * -458971123, (byte) 49);
                      if (text == null)
                        text = "";
                    }
                    // The selected component shows the loading text looked up for
                    // ChatChannel.language instead.
                    if (component == client.selectedComponent) {
                      text = TextLookup.loadingText.lookup(ChatChannel.language, -964959246);
                      textColor = component.color * 1804199759;
                    }
                    // With clipComponents on, the text is clipped to the component's box, and the
                    // parent clip is restored after drawing.
                    if (client.clipComponents)
                      RenderContext.renderer.clipRect(drawX, drawY, component.width * 566760625 + drawX, 334998921 * component.height + drawY);
                    // The shadow colour is the opacity byte with zero RGB, which is black at the
                    // same opacity as the text.
                    int alphaMask = opacity << 24;
                    // jitterText selects the glittered renderer, which takes client.textRandom and
                    // client.textColors; otherwise the text is wrapped using lineHeight and
                    // maxLines.
                    if (component.jitterText)
                      font.drawGlitteredTextAligned(text, drawX, drawY, 566760625 * component.width, 334998921 * component.height, alphaMask | textColor, component.textShadow ? alphaMask : -1, -876361755 * component.textAlignX, component.textAlignY * -314815295, client.textRandom, TextEffects.value * 2081201011, client.textColors, IconSprites.icons, null, -2030392811);
                    else
                      font.drawWrappedText(text, drawX, drawY, 566760625 * component.width, 334998921 * component.height, alphaMask | textColor, component.textShadow ? alphaMask : -1, -876361755 * component.textAlignX, component.textAlignY * -314815295, -1644016869 * component.lineHeight, component.maxLines * 271895689, IconSprites.icons, null, null, 0, 0, (byte) -58);
                    if (client.clipComponents)
                      RenderContext.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  }
                }
              } else if (5 == component.type * 636438009) {
                // Type 5 is a graphic. A glyph set id of zero or more draws a loaded graphic, with
                // its offsets multiplied by 8 through the shift by 3. Otherwise a sprite is taken
                // from the item, the name index or the component itself, in that order.
                if (-1218897001 * component.glyphSetId >= 0) {
                  component.getGraphic(ScriptTarget.graphicArchive, ClientUpdateQueue.graphicLoader, 1965565800)
                      .draw(RenderContext.renderer, 0, drawX, drawY, component.width * 566760625, 334998921 * component.height, component.graphicOffsetX * 494153097 << 3, component.graphicOffsetY * 1358772409 << 3, 0, 0, (short) 5121);
                } else {
                  Sprite sprite;
                  if (-1 != 1675808965 * component.sourceId) {
                    // Item sprites are built with the local player's appearance when
                    // usePlayerAppearance is set.
                    ColorTable3 appearance = component.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null;
                    sprite = ListNodeIterator.definitions.getCachedModel(RenderContext.renderer, 1675808965 * component.sourceId, 1586850439 * component.itemAmount, 332482879 * component.outline, 0xff000000 | 486426553 * component.shadowColor, component.itemAmountMode * -972981283, appearance, 1046491031);
                  } else if (-1 != -458971123 * component.nameIndex)
                    sprite = EntryManager.getEntryResult(RenderContext.renderer, -458971123 * component.nameIndex);
                  else
                    sprite = component.getSprite(RenderContext.renderer);
                  // A missing sprite draws nothing and is flagged only when debugMissingAssets is
                  // set.
                  if (null != sprite) {
                    int spriteWidth = sprite.getWidth();
                    int spriteHeight = sprite.getHeight();
                    int opacity = 255 - (alpha & 0xff);
                    if (0 != opacity) {
                      int rgb;
                      // A colour of -1, or one that is zero in its low 24 bits, is treated as
                      // white, 0xffffff.
                      if (component.color * 1804199759 == -1)
                        rgb = 16777215;
                      else {
                        rgb = 1804199759 * component.color & 0xffffff;
                        if (0 == rgb)
                          rgb = 16777215;
                      }
                      int argb = rgb | opacity << 24;
                      // The sprite is drawn tinted unless the combined value is -1, which happens
                      // only for fully opaque white. For example opacity 255 with white gives
                      // 0xffffffff and a plain draw, while opacity 128 with white gives a tinted
                      // draw.
                      int tinted = argb != -1 ? 1 : 0;
                      // Tiled sprites are clipped to the component box so that partial tiles at
                      // the right and bottom edges are cut off, and the parent clip is restored
                      // afterwards.
                      if (component.spriteTiled) {
                        RenderContext.renderer.clipRect(drawX, drawY, drawX + component.width * 566760625, drawY + 334998921 * component.height);
                        if (0 != component.spriteAngle * -1951315757) {
                          // Rotated tiling draws each tile separately around its own centre. The
                          // tile counts round up, so a width of 100 with 32-pixel sprites gives 4
                          // columns.
                          int columns = (component.width * 566760625 + (spriteWidth - 1)) / spriteWidth;
                          int rows = (spriteHeight - 1 + component.height * 334998921) / spriteHeight;
                          for (int column = 0; column < columns; column++) {
                            for (int row = 0; row < rows; row++) {
                              if (tinted != 0)
                                sprite.drawRotatedTinted((float) (column * spriteWidth + drawX + spriteWidth / 2.0F), (float) (row * spriteHeight + drawY + spriteHeight / 2.0F), 4096, component.spriteAngle * -1951315757, 0, argb, 1);
                              else
                                sprite.drawRotated((float) (column * spriteWidth + drawX + spriteWidth / 2.0F), (float) (spriteHeight * row + drawY + spriteHeight / 2.0F), 4096, component.spriteAngle * -1951315757);
                            }
                          }
                        } else if (tinted != 0)
                          sprite.drawTiledTinted(drawX, drawY, 566760625 * component.width, component.height * 334998921, 0, argb, 1);
                        else
                          sprite.drawTiled(drawX, drawY, 566760625 * component.width, 334998921 * component.height);
                        RenderContext.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                      } else if (tinted != 0) {
                        // Untiled sprites are rotated about the component centre when they have an
                        // angle, drawn at native size when the box matches the sprite exactly, and
                        // stretched to the box otherwise.
                        if (-1951315757 * component.spriteAngle != 0)
                          sprite.drawRotatedTinted((float) (566760625 * component.width / 2.0F + drawX), (float) (334998921 * component.height / 2.0F + drawY), -2125787136 * component.width / spriteWidth, -1951315757 * component.spriteAngle, 0, argb, 1);
                        else if (component.width * 566760625 == spriteWidth && 334998921 * component.height == spriteHeight)
                          sprite.drawTinted(drawX, drawY, 0, argb, 1);
                        else
                          sprite.drawScaledTinted(drawX, drawY, 566760625 * component.width, 334998921 * component.height, 0, argb, 1);
                      } else if (0 != component.spriteAngle * -1951315757)
                        sprite.drawTransformed((float) (566760625 * component.width / 2.0F + drawX), (float) (drawY + 334998921 * component.height / 2.0F), spriteWidth / 2.0F, spriteHeight / 2.0F, -2125787136 * component.width / spriteWidth, 2061012992 * component.height / spriteHeight, component.spriteAngle * -1951315757, 1, -1, 1);
                      else if (spriteWidth == component.width * 566760625 && 334998921 * component.height == spriteHeight)
                        sprite.draw(drawX, drawY);
                      else
                        sprite.drawScaled(drawX, drawY, 566760625 * component.width, 334998921 * component.height);
                    }
                  } else if (ComponentRef.debugMissingAssets)
                    LoaderUtils.markComponentFlag(component, -1587626687);
                }
              } else if (component.type * 636438009 == 6) {
                // Type 6 is a 3D model: 2D work is flushed and the scene environment applied
                // before any model is fetched or drawn.
                RenderContext.renderer.flush();
                client.sceneManager.getEnvironment(-745588254).apply((byte) 1);
                ModelRenderer2 model = null;
                // The flag set starts at 2048 and gains another bit when the component has a
                // nonzero clip height, which is exactly when model.setClip is called below.
                int flags = 2048;
                if (1640319733 * component.clipHeight != 0)
                  flags |= 524288;
                int verticalOffset = 0;
                // The model source is chosen in this order: a linked item, a player by index
                // (model type 3 or 5), an item container (types 8 and 9), an active animator, and
                // finally the component's own static model. Any of these may leave model null, and
                // then nothing is drawn.
                if (-1 != 1675808965 * component.sourceId) {
                  ItemDefinition item = (ListNodeIterator.definitions.getDefinition(component.sourceId * 1675808965, (byte) -51));
                  if (null != item) {
                    model = (item.getCountVariantWithFlag(component.itemAmount * 1586850439, 1938482953).getModelForRenderWithFlags(RenderContext.renderer, flags, 1, component.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null, component.animator, 0, 0, 0, 0, 1612589983));
                    // For item models the vertical translation is minus half of getIndexCount,
                    // using an arithmetic shift; for example 300 gives -150. A missing item model
                    // is flagged whatever debugMissingAssets says.
                    if (null != model)
                      verticalOffset = -model.getIndexCount() >> 1;
                    else
                      LoaderUtils.markComponentFlag(component, -1165251998);
                  }
                } else if (-1812766933 * component.modelType == 3) {
                  int playerIndex = -1496457985 * component.modelId;
                  // The player index must lie within 0 to 2047, and the player is shown only if it
                  // is the local player or its name hash equals modelExtra.
                  if (playerIndex >= 0 && playerIndex < 2048) {
                    Player player = client.players[playerIndex];
                    if (player != null && (client.localPlayerIndex * -2053930673 == playerIndex || (NameHasher.hash(player.name, 597091335) == component.modelExtra * 1643649293))) {
                      model = component.getModel(RenderContext.renderer, flags, ModelCache2Holder.modelCache2, BitUtil.scaleHigh, PlaybackStatus.objectLoader, ListNodeIterator.definitions, ConfigBits.objDefinitionLoader, ScriptTables.clientVarp, ScriptTables.clientVarp, component.animator, player.appearance, 1078440178);
                      if (model == null && ComponentRef.debugMissingAssets)
                        LoaderUtils.markComponentFlag(component, -1379926712);
                    }
                  }
                } else if (component.modelType * -1812766933 == 5) {
                  int playerIndex = -1496457985 * component.modelId;
                  Player player = null;
                  // Type 5 also accepts -1, meaning the local player, who is then shown whenever
                  // an appearance is present.
                  if (playerIndex >= 0 && playerIndex < 2048)
                    player = client.players[playerIndex];
                  else if (-1 == playerIndex)
                    player = PixelSpriteHolder.localPlayer;
                  if (player != null && player.appearance != null && (playerIndex == -1 || -2053930673 * client.localPlayerIndex == playerIndex || NameHasher.hash(player.name, 1896015176) == component.modelExtra * 1643649293))
                    model = player.appearance.getModel(RenderContext.renderer, flags, ModelCache2Holder.modelCache2, BitUtil.scaleHigh, PlaybackStatus.objectLoader, ListNodeIterator.definitions, ScriptTables.clientVarp, ScriptTables.clientVarp, component.animator, null, null, null, 0, true, ModelCache2.defaultSet, 983823034);
                } else if (-1812766933 * component.modelType == 8 || component.modelType * -1812766933 == 9) {
                  // Type 9 differs from type 8 only in the boolean passed to buildModel.
                  ItemContainer entry = ContainerLookup.lookupCachedSub(component.modelId * -1496457985, false, -1494965980);
                  if (null != entry)
                    model = entry.buildModel(RenderContext.renderer, flags, component.animator, component.modelExtra * 1643649293, component.modelType * -1812766933 == 9, component.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null, -1642394578);
                } else if (null != component.animator && component.animator.isActive(-1145755842)) {
                  model = component.getModel(RenderContext.renderer, flags, ModelCache2Holder.modelCache2, BitUtil.scaleHigh, PlaybackStatus.objectLoader, ListNodeIterator.definitions, ConfigBits.objDefinitionLoader, ScriptTables.clientVarp, ScriptTables.clientVarp, component.animator, PixelSpriteHolder.localPlayer.appearance, 1078440178);
                  if (model == null && ComponentRef.debugMissingAssets)
                    LoaderUtils.markComponentFlag(component, -2142484889);
                } else {
                  model = component.getModel(RenderContext.renderer, flags, ModelCache2Holder.modelCache2, BitUtil.scaleHigh, PlaybackStatus.objectLoader, ListNodeIterator.definitions, ConfigBits.objDefinitionLoader, ScriptTables.clientVarp, ScriptTables.clientVarp, null, PixelSpriteHolder.localPlayer.appearance, 1078440178);
                  if (model == null && ComponentRef.debugMissingAssets)
                    LoaderUtils.markComponentFlag(component, -1324582442);
                }
                if (null != model) {
                  if (0 != 1640319733 * component.clipHeight)
                    model.setClip(-2028550983 * component.clipX, -1544063935 * component.clipY, -1687201949 * component.clipWidth, 1640319733 * component.clipHeight);
                  int scaleX;
                  // Scales are fixed point with 512 standing for 1.0, from the shift by 9. A
                  // 64-pixel box over a modelWidth of 32 gives 1024, double size, and a model size
                  // of zero or less means no scaling.
                  if (-932079999 * component.modelWidth > 0)
                    scaleX = (component.width * 566760625 << 9) / (-932079999 * component.modelWidth);
                  else
                    scaleX = 512;
                  int scaleY;
                  if (component.modelHeight * 888816429 > 0)
                    scaleY = (component.height * 334998921 << 9) / (888816429 * component.modelHeight);
                  else
                    scaleY = 512;
                  // The projection centre is the middle of the box. In the simple transform it is
                  // shifted by the scaled model offsets; the extended transform applies those
                  // offsets as a translation instead.
                  int centerX = component.width * 566760625 / 2 + drawX;
                  int centerY = drawY + component.height * 334998921 / 2;
                  if (!component.extendedTransform) {
                    centerX += scaleX * (-1425301667 * component.modelOffsetX) >> 9;
                    centerY += -529731239 * component.modelOffsetY * scaleY >> 9;
                  }
                  // The camera is reset to identity so that only the projection and the model
                  // matrix place the model.
                  client.cameraMatrix.setIdentity();
                  RenderContext.renderer.setCamera(client.cameraMatrix);
                  Matrix4 projection = RenderContext.renderer.getProjection();
                  int cameraPitch = client.sceneManager.getCameraPitch((byte) -19);
                  int cameraZoom = client.sceneManager.getCameraZoom((byte) 2) + component.modelZoom * -1803614131;
                  // component.orthographic chooses an orthographic or a perspective projection.
                  // When SpawnData.cacheLimit is 1, pitch and zoom come from CameraSystem.camera;
                  // otherwise they come from the scene manager, with modelZoom added to its zoom.
                  // The last orthographic argument is modelZoom, multiplied by 4 for the simple
                  // transform.
                  if (component.orthographic) {
                    if (488900011 * SpawnData.cacheLimit == 1) {
                      if (component.extendedTransform)
                        projection.setOrthographic(centerX, centerY, scaleX, scaleY, CameraSystem.camera.getPitch((byte) -46), CameraSystem.camera.getZoom(1474376328), ScriptHelper.counter * -334452787, PlayerRank.counter * -322515687, component.modelZoom * -1803614131);
                      else
                        projection.setOrthographic(centerX, centerY, scaleX, scaleY, CameraSystem.camera.getPitch((byte) 45), CameraSystem.camera.getZoom(918451710), ScriptHelper.counter * -334452787, -322515687 * PlayerRank.counter, component.modelZoom * -1803614131 << 2);
                    } else if (component.extendedTransform)
                      projection.setOrthographic(centerX, centerY, scaleX, scaleY, cameraPitch, cameraZoom, ScriptHelper.counter * -334452787, -322515687 * PlayerRank.counter, -1803614131 * component.modelZoom);
                    else
                      projection.setOrthographic(centerX, centerY, scaleX, scaleY, cameraPitch, cameraZoom, ScriptHelper.counter * -334452787, -322515687 * PlayerRank.counter, -1803614131 * component.modelZoom << 2);
                  } else if (1 == 488900011 * SpawnData.cacheLimit)
                    projection.setPerspective(centerX, centerY, scaleX, scaleY, CameraSystem.camera.getPitch((byte) 115), CameraSystem.camera.getZoom(1796250991), ScriptHelper.counter * -334452787, PlayerRank.counter * -322515687);
                  else
                    projection.setPerspective(centerX, centerY, scaleX, scaleY, cameraPitch, cameraZoom, ScriptHelper.counter * -334452787, PlayerRank.counter * -322515687);
                  RenderContext.renderer.setProjection(projection);
                  RenderContext.renderer.setRenderMode(2, 0);
                  // depthClipped components are drawn with depth testing off, and it is turned
                  // back on after drawing.
                  if (component.depthClipped)
                    RenderContext.renderer.setDepthTest(false);
                  // The extended transform rotates about X, Y and Z in turn and then translates by
                  // the three model offsets.
                  if (component.extendedTransform) {
                    client.modelMatrix.setRotation(1.0F, 0.0F, 0.0F, SineTable.angleToRadians(-805431071 * component.modelRotationX));
                    client.modelMatrix.rotate(0.0F, 1.0F, 0.0F, SineTable.angleToRadians(component.modelRotationY * 1138935975));
                    client.modelMatrix.rotate(0.0F, 0.0F, 1.0F, SineTable.angleToRadians(component.modelRotationZ * -1322836133));
                    client.modelMatrix.translate(-1425301667 * component.modelOffsetX, component.modelOffsetY * -529731239, component.modelOffsetZ * -1626073591);
                  } else {
                    // The simple transform places the model at 4 times modelZoom along the X
                    // rotation angle. The sine and cosine table values are scaled down by the
                    // shift of 14, and angles are shifted left by 3 before lookup and before
                    // conversion to radians.
                    int sinOffset = (component.modelZoom * -1803614131 << 2) * SineTable.sine[-805431071 * component.modelRotationX << 3] >> 14;
                    int cosOffset = SineTable.cosine[component.modelRotationX * -805431071 << 3] * (component.modelZoom * -1803614131 << 2) >> 14;
                    client.modelMatrix.setRotation(0.0F, 0.0F, 1.0F, SineTable.angleToRadians(-(component.modelRotationZ * -1322836133) << 3));
                    client.modelMatrix.rotate(0.0F, 1.0F, 0.0F, SineTable.angleToRadians(component.modelRotationY * 1138935975 << 3));
                    // translateY feeds both the Y and the Z translation, each multiplied by 4,
                    // with the zoom offsets and the item's vertical offset added.
                    client.modelMatrix.translate(component.translateX * 865083467 << 2, (1232787989 * component.translateY << 2) + sinOffset + verticalOffset, (component.translateY * 1232787989 << 2) + cosOffset);
                    client.modelMatrix.rotate(1.0F, 0.0F, 0.0F, SineTable.angleToRadians(-805431071 * component.modelRotationX << 3));
                  }
                  // Particles are updated with the final model matrix and the current cycle before
                  // the viewport is restored.
                  component.updateParticles(RenderContext.renderer, model, client.modelMatrix, client.cycle * -2063394069, -765944583);
                  RenderContext.renderer.restoreViewport();
                  // Depth writes are on only while the model and particles are drawn. Afterwards
                  // they are turned off and the depth buffer cleared, so the next component does
                  // not depth-test against this model.
                  RenderContext.renderer.setDepthWrite(true);
                  RenderContext.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  if (client.clipComponents)
                    RenderContext.renderer.clipRect(drawX, drawY, drawX + 566760625 * component.width, 334998921 * component.height + drawY);
                  model.drawModel(client.modelMatrix, null, 1);
                  // Particles are drawn only for perspective models.
                  if (!component.orthographic && component.particleSystem != null)
                    RenderContext.renderer.drawParticles(component.particleSystem.getEmitters());
                  if (client.clipComponents)
                    RenderContext.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  RenderContext.renderer.setDepthWrite(false);
                  RenderContext.renderer.clearDepth();
                  RenderContext.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  if (component.depthClipped)
                    RenderContext.renderer.setDepthTest(true);
                }
              } else if (9 == component.type * 636438009) {
                int x1;
                int y1;
                int x2;
                int y2;
                // lineMirrored draws from bottom-left to top-right instead of from top-left to
                // bottom-right.
                if (component.lineMirrored) {
                  x1 = drawX;
                  y1 = component.height * 334998921 + drawY;
                  x2 = 566760625 * component.width + drawX;
                  y2 = drawY;
                } else {
                  x1 = drawX;
                  y1 = drawY;
                  x2 = drawX + 566760625 * component.width;
                  y2 = component.height * 334998921 + drawY;
                }
                // A line width of exactly 1 uses the thin line call; any other width uses the
                // thick line call with that width, and both are drawn opaque.
                if (1 == component.lineWidth * 1511751091)
                  RenderContext.renderer.drawLine(x1, y1, x2, y2, 0xff000000 | component.color * 1804199759, 0);
                else
                  RenderContext.renderer.drawThickLine(x1, y1, x2, y2, 0xff000000 | component.color * 1804199759, component.lineWidth * 1511751091, 0);
              }
          }
        }
      }
    }
  }

  /**
   * Prefers the parent that client.getDragParent reports and falls back to component.parent when
   * that is null; the result can still be null.
   */
  static ComponentRef resolveParentComponent(ComponentRef component, int check) {
    ComponentRef parent = client.getDragParent(component);
    if (null == parent)
      parent = component.parent;
    return parent;
  }

  /**
   * Replaces an int on the script stack with LinkedNodeList.countMissing of it, and the size field
   * ends where it started.
   */
  static final void transformStackInt(ScriptContext context, byte check) {
    int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
    context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = LinkedNodeList.countMissing(value, false, -516855818);
  }

  /**
   * Runs LocType.animateLocs over the scene's render nodes, and over tilesAlt when present, only
   * while SceneUtils.sceneTilesLoaded is false; setting the flag afterwards makes later calls
   * return at once.
   */
  public static void loadRegionTerrain(int check) {
    if (SceneUtils.sceneTilesLoaded)
      return;
    LocType.animateLocs(client.sceneManager.getScene((byte) -42).renderNodes, (short) -4475);
    if (client.sceneManager.getScene((byte) -20).tilesAlt != null)
      LocType.animateLocs(client.sceneManager.getScene((byte) 35).tilesAlt, (short) -6840);
    SceneUtils.sceneTilesLoaded = true;
  }

  static final void pushClientValue(ScriptContext context, byte check) {
    // Writes the result of ModelDefinition.queryCachedValue into the int stack at the slot given
    // by the grown size field.
    context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ModelDefinition.queryCachedValue((byte) -2);
  }

  static final void pushTableLookup(ScriptContext context, int check) {
    int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
    // Converts the RGB int to packed HSL and uses its low 16 bits as the index into
    // ClientConfig.hslToRgbTable, so the index always falls between 0 and 65535; the size field
    // ends where it started.
    context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ClientConfig.hslToRgbTable[RenderModel.rgbToPackedHsl(value, (byte) 0) & 0xffff];
  }
}
