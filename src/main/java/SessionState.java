public class SessionState {
    static LoadTask loadTask;
    /**
     * The world map area shown now (a SpriteBuffer, whose file id reads through plane), or null;
     * ScriptOps2.resetState keeps its id in LoadingScreen.sharedValue when it clears it.
     */
    static SpriteBuffer currentEntry;
   int barX;
   boolean flagX;
   int barY;
   boolean flagY;
   int barHeight;
   public static ScaleTriple task;

   SessionState() {
   }

   static void drawProgressBar(RenderSettings renderSettings, int x, int y, int width, int totalHeight, int barHeightParam, Hud hud, SpriteLoadRequest spriteLoadRequest, String text, int unused) {
      // Alpha falls as the click counter and fade amount grow, and is clamped so it never drops
      // below 0.
      int alpha = 255 - -2106602867 * Guard.clickCounter - Guard.fadeAmount * 320684095;

      if (alpha < 0) {
         alpha = 0;
      }

      // Cap images are created once, only when both archive entries are present. Until then a flat
      // bar of the bar colour at the current alpha is drawn instead.
      if (null == CapSpriteHolder.startCap || null == LinkedNode.sprite) {
         if (ConfigTable.spriteArchive.isGroupLoaded(1166214125 * BannerRendererA.bannerId, (byte) 38) && ConfigTable.spriteArchive.isGroupLoaded(BannerRendererB.bannerId * -1460399231, (byte) 53)) {
            CapSpriteHolder.startCap = renderSettings.createModelImage(ArrayUtils.getSurface(ConfigTable.spriteArchive, BannerRendererA.bannerId * 1166214125, 0), true);
            DrawSurface surface = ArrayUtils.getSurface(ConfigTable.spriteArchive, -1460399231 * BannerRendererB.bannerId, 0);
            LinkedNode.sprite = renderSettings.createModelImage(surface, true);
            // Both end images come from the same surface, the right one created after saveClip
            // runs on it.
            surface.saveClip();
            CachedFontB.rightCap = renderSettings.createModelImage(surface, true);
         } else {
            renderSettings.drawRectG(x, y, width, barHeightParam, alpha << 24 | InputReset.barRgb * -1937301169, 1);
         }
      }

      if (CapSpriteHolder.startCap != null && null != LinkedNode.sprite) {
         // Integer division leaves any remainder gap undrawn. For example, width 100, end cap 10
         // and tile 16 give 80/16 = 5 tiles.
         int count = (width - LinkedNode.sprite.getWidth() * 2) / CapSpriteHolder.startCap.getWidth();

         for (int index = 0; index < count; index++) {
            CapSpriteHolder.startCap.draw(x + LinkedNode.sprite.getWidth() + index * CapSpriteHolder.startCap.getWidth(), y);
         }

         LinkedNode.sprite.draw(x, y);
         // The right cap sits flush against the bar's right edge.
         CachedFontB.rightCap.draw(x + width - CachedFontB.rightCap.getWidth(), y);
      }

      hud.drawLeftAlignedAlt(
         text,
         x + 3,
         1059138647 * spriteLoadRequest.ascent + y + (20 - spriteLoadRequest.ascent * 1059138647) / 2,
         RasterUtil2.sharedCounter * 1157134503 | -16777216,
         -1,
         -1704563395
      );
      // Fills the area between barHeightParam and totalHeight with the alpha-tinted bar colour.
      renderSettings.drawRectG(x, barHeightParam + y, width, totalHeight - barHeightParam, alpha << 24 | -1937301169 * InputReset.barRgb, 1);
   }

   static final void selectComponent(ScriptContext context, int unused) {
      Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
      RingBuffer.selectTarget(frame.component, context, (byte) 37);
   }

   static final void pushWidgetById(ScriptContext context, int unused) {
      int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      int index = id >> 16;
      ComponentRef target = ComponentRef.getComponentById(id);
      Panel panel = ComponentRef.panels[index];
      ObjectLookup.setStringResult(target, panel, context, (byte) 12);
   }

   public static boolean isDigit(char c, int dummy) {
      // Only ASCII '0' to '9' pass; other Unicode digits return false.
      return c < '0' ? false : c <= '9';
   }

   /**
    * The rest of the world map area state that ScriptOps2.resetState clears with currentEntry:
    * how many entries the area has, its loaded data, the entries waiting to be loaded and the
    * area's own data, and the caches of drawn tiles, labels and icons (each made when the map
    * first draws; null until then).
    */
   static int entryCount;
   static byte[] activeData;
   static NodeList pendingList = new NodeList();
   static byte[] areaData;
   static ReferenceCache tileCache;
   static ReferenceCache labelCache;
   static ReferenceCache iconCache;

   /**
    * Drops what the last drawn world map frame left: the elements' hit bounds (MapElementList)
    * and the visible area, which the next draw recomputes (MapView.refresh).
    */
   static void resetCaches() {
      MapElementList.visible.clear(0);
      MapView.refresh((byte) 0);
   }
}
