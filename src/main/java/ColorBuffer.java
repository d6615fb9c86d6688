/*
 * Wraps an int pixel array with a width and height as a ColorSurface whose pause, resume, reset
 * and stop hooks do nothing. It also holds three static helpers: one replaces the shared pending
 * stack, one soft-clears four component caches, and one draws floating spot text. The constructor
 * stores width and height through one multiplier and every getter reads them back through another,
 * so these fields must only be written and read through these same constants.
 */
import java.util.Stack;

public class ColorBuffer implements ColorSurface {
    static Thread loaderThread;
   int width;
   int height;
   int[] pixels;
   static Thread renderThread;

   @Override
   public void pauseState() {
   }

   @Override
   public int getSurfaceHeight() {
      return this.height * 981845177;
   }

   @Override
   public int getSurfaceWidth() {
      return 340278495 * this.width;
   }

   @Override
   public int getHeight() {
      return this.height * 981845177;
   }

   @Override
   public void resetState() {
   }

   @Override
   public int getWidth() {
      return 340278495 * this.width;
   }

   ColorBuffer(int width, int height) {
      // Allocates width times height ints, so a 4 by 3 buffer gets 12 entries.
      this(width, height, new int[width * height]);
   }

   @Override
   public void stopState() {
   }

   @Override
   public void resumeState() {
   }

   ColorBuffer(int width, int height, int[] pixels) {
      this.width = width * -558727393;
      this.height = height * 1699545481;
      this.pixels = pixels;
   }

   public static void clearPendingStack(int dummy) {
      synchronized (CollisionTester.pool) {
         CollisionTester.pool = new Stack<>();
      }
   }

   public static void resetCaches(int unused) {
      ComponentRef.spriteCache.clearSoft((byte) 1);
      ComponentRef.maskCache.clearSoft((byte) 1);
      ComponentRef.glyphCache.clearSoft((byte) 1);
      ComponentRef.modelCache.clearSoft((byte) 1);
   }

   static final void drawSpotEffects(int startX, int startY, int endX, int endY, int dirX, int dirY, int unused) {
      for (FloatingText spot = (FloatingText) client.spotEffects.first(-335126914); spot != null; spot = (FloatingText) client.spotEffects.next(2106523047)) {
         // An entry is unlinked rather than drawn once the cycle, after its multiplier, reaches
         // its flags value.
         if (client.cycle * -2063394069 >= spot.flags * -555032163) {
            spot.unlink(-2112186998);
         } else {
            // Each tile value is shifted left nine bits and has 256 added, so 3 becomes 3 * 512 +
            // 256 = 1792; the projected point lands in client.screenCoords, which the draw call
            // below reads.
            ScriptTarget.computeScreenTilePosition(
               1178805295 * spot.widthHint,
               256 + (-475056545 * spot.heightHint << 9),
               256 + (1914166075 * spot.index << 9),
               0,
               1474059690 * spot.yOffset,
               false,
               false,
               502287296
            );
            // OR-ing -16777216 sets the top eight bits of the colour, so the text is drawn with a
            // full alpha byte.
            GameAssets.hud
               .drawCentred(spot.label, (int) (client.screenCoords[0] + (float) startX), (int) (client.screenCoords[1] + (float) startY), -16777216 | 1722753819 * spot.xOffset, 0, 1053802596);
         }
      }
   }
}
