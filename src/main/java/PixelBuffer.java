/**
 * Keeps a row-major ARGB pixel array for a cropped area, together with left, right, top and bottom
 * margins that place that area inside a larger full-size frame whose width is width + left + right
 * and height is height + top + bottom. The area can be mirrored horizontally or vertically, turned
 * a quarter turn clockwise, outlined by writing a value into transparent pixels next to opaque
 * ones, grown back into its margins, shifted in colour, and exported padded to the full frame.
 * Each geometric change also moves the margins, so the full-frame size and the area's place in it
 * stay consistent. Many overrides share identical bodies.
 */
public class PixelBuffer extends DrawSurface
{
   /**
    * Indexed as x + y * width and expected to hold width * height entries; several methods replace
    * this array rather than edit it, so an array obtained earlier through getPixels(false) stops
    * reflecting later changes.
    */
   int[] pixels;
   int height;
   /**
    * The four margins count the empty pixels between the stored area and each edge of the full
    * frame.
    */
   int left;
   int right;
   int top;
   int width;
   boolean flag;
   int bottom;

   @Override
   public int getTopInset()
   {
      return height;
   }

   // Transparent pixels bordering an opaque pixel get the given value
   @Override
   public void setAlpha(int alpha)
   {
      // Neighbours are read from the unchanged source while writes go to a fresh array, so pixels
      // outlined in this pass never count as opaque for later pixels and the outline stays one
      // pixel thick.
      int index = 0;

      int[] result = new int[width * height];

      for(int y=0; y<height; y++)
      {
         for(int x=0; x<width; x++)
         {
            int pixel = pixels[index];

            // Only the alpha byte decides opacity: any nonzero alpha counts as opaque, and a pixel
            // with alpha 0 is transparent whatever its colour bits.
            if ((pixel & 0xFF000000) == 0)
            {
               // The x and y guards keep each neighbour inside the image; without x > 0 the index
               // - 1 read at the start of a row would wrap to the last pixel of the row above.
               if (x > 0 && (pixels[index-1] & 0xFF000000) != 0)
               {
                  pixel = alpha;
               }
               else if (y > 0 && (pixels[index-width] & 0xFF000000) != 0)
               {
                  pixel = alpha;
               }
               else if (x < width-1 && (pixels[index+1] & 0xFF000000) != 0)
               {
                  pixel = alpha;
               }
               else if (y < height-1 && (pixels[index+width] & 0xFF000000) != 0)
               {
                  pixel = alpha;
               }
            }

            result[index++] = pixel;
         }
      }

      pixels = result;
   }

   @Override
   public boolean hasAlpha()
   {
      return flag;
   }

   @Override
   public int getLeftInset()
   {
      return width;
   }

   // Mirrors each row horizontally
   @Override
   public void reset()
   {
      // The row is mirrored in place, swapping pixels from both ends toward the middle.
      int[] pixels = this.pixels;

      for(int line=height-1; line>=0; line--)
      {
         int a = line * width;
         // b starts one past the row end and is decremented before each swap. For width 5 this
         // swaps (0,4) and (1,3), then swaps 2 with itself, so the middle pixel of an odd row
         // stays put.
         int b = (line + 1) * width;
         for (; a<b; a++)
         {
            b--;

            int temp = pixels[a];
            pixels[a] = pixels[b];
            pixels[b] = temp;
         }
      }

      // After mirroring, the area sits at the opposite side of the full frame, so the left and
      // right margins trade places.
      int swap = left;
      left = right;
      right = swap;
   }

   @Override
   public int getColorDepth()
   {
      // Full-frame width, used by the grow and export methods to size their arrays.
      return width + left + right;
   }

   @Override
   public int getStride()
   {
      // Full-frame height, the vertical counterpart of getColorDepth.
      return height + top + bottom;
   }

   // Transparent pixels whose upper-left neighbour is opaque get the given value
   @Override
   public void setOpacity(int opacity)
   {
      // Pixels are visited from the highest index down, so the upper-left neighbour (a lower
      // index) is still unmodified when read and writes never cascade diagonally. The top row and
      // left column are skipped because they have no upper-left neighbour.
      for(int line=height-1; line>0; line--)
      {
         int a = line * width;

         for (int x=width-1; x>0; x--)
         {
            if (((pixels[x + a]) & 0xFF000000) == 0 && (((pixels[x + a - 1 - width]) & 0xFF000000) != 0))
               pixels[x + a] = opacity;
         }
      }
   }

   @Override
   public int getStrokeWidth()
   {
      return right;
   }

   @Override
   public int getBottomInset()
   {
      return top;
   }

   @Override
   public int getHeight()
   {
      return bottom;
   }

   @Override
   public boolean isTransparent()
   {
      return false;
   }

   // Grows the pixel area into the insets by up to the given amount on each side
   @Override
   public void setLineWidth(int amount)
   {
      // When every margin is zero there is nothing to grow into, so the method returns without
      // touching the array.
      int oldWidth = getColorDepth();
      int oldHeight = getStride();
      if (width == oldWidth && height == oldHeight)
         return;

      int dLeft = amount;
      // Each side grows by amount, capped at that side's margin. Example: left 3, right 1, width
      // 10 (full width 14), amount 2 gives dLeft 2, and dRight is clipped from 2 to 14 - 3 - 10 =
      // 1.
      if (dLeft > left)
         dLeft = left;
      int dRight = amount;
      if (dRight + left + width > oldWidth)
         dRight = oldWidth - left - width;
      int dTop = amount;
      if (dTop > top)
         dTop = top;
      int dBottom = amount;
      if (dBottom + top + height > oldHeight)
         dBottom = oldHeight - top - height;

      int w = width + dLeft + dRight;
      int h = height + dTop + dBottom;
      // New pixels in the added border stay 0, which is fully transparent, because Java
      // zero-initialises arrays.
      int[] result = new int[w * h];

      for(int y=0; y<height; y++)
      {
         int srcIndex = y * width;
         // Each source row lands dTop rows lower and dLeft columns further right, which leaves
         // room for the added border above and to the left.
         int dstIndex = (y + dTop) * w + dLeft;
         for(int x=0; x<width; x++)
         {
            result[dstIndex++] = pixels[srcIndex++];
         }
      }

      // Each margin shrinks by exactly what was added on that side, so getColorDepth and getStride
      // report the same full size as before.
      left -= dLeft;
      top -= dTop;
      right -= dRight;
      bottom -= dBottom;

      width = w;
      height = h;
      pixels = result;
   }

   @Override
   public void setStrokeStyle(int amount)
   {
      // Same one-pixel outline as setAlpha: fresh result array, four-neighbour test, and amount
      // written into bordering transparent pixels.
      int index = 0;

      int[] result = new int[width * height];

      for(int y=0; y<height; y++)
      {
         for(int x=0; x<width; x++)
         {
            int pixel = pixels[index];

            if ((pixel & 0xFF000000) == 0)
            {
               if (x > 0 && (pixels[index-1] & 0xFF000000) != 0)
               {
                  pixel = amount;
               }
               else if (y > 0 && (pixels[index-width] & 0xFF000000) != 0)
               {
                  pixel = amount;
               }
               else if (x < width-1 && (pixels[index+1] & 0xFF000000) != 0)
               {
                  pixel = amount;
               }
               else if (y < height-1 && (pixels[index+width] & 0xFF000000) != 0)
               {
                  pixel = amount;
               }
            }

            result[index++] = pixel;
         }
      }

      pixels = result;
   }

   @Override
   public boolean isDirty()
   {
      return flag;
   }

   @Override
   public int getClipBottom()
   {
      // Returns the full-frame height, the same value as getStride.
      return height + top + bottom;
   }

   // Mirrors the rows vertically
   @Override
   public void restoreClip()
   {
      int[] pixels = this.pixels;
      // Only the top half of the rows is walked, and each one is swapped with its mirror row
      // height - 1 - line. For height 5 this swaps rows 1↔3 and 0↔4, and the middle row 2 stays
      // put.
      for(int line=(height>>1)-1; line>=0; line--)
      {
         int a = line * width;
         int b = (height - line - 1) * width;
         // The loop variable only counts width iterations; a and b advance together across the two
         // rows.
         for(int x=-width; x<0; x++)
         {
            int temp = pixels[a];
            pixels[a] = pixels[b];
            pixels[b] = temp;
            a++;
            b++;
         }
      }

      // A vertical flip moves the area to the other vertical edge of the frame, so the top and
      // bottom margins swap.
      int swap = top;
      top = bottom;
      bottom = swap;
   }

   // Rotates the image by a quarter turn
   @Override
   public void resetClip()
   {
      // Each old column, read bottom to top, becomes one new row. This is a clockwise quarter
      // turn: old pixel (x, y) goes to new (height - 1 - y, x). In a 3×2 image, old (0,0) ends at
      // new (1,0).
      int[] result = new int[width * height];

      int index = 0;
      for(int x=0; x<width; x++)
      {
         for(int y=height-1; y>=0; y--)
         {
            result[index++] = pixels[x + y * width];
         }
      }

      pixels = result;

      // The margins rotate with the image: the old left becomes the top, bottom becomes left,
      // right becomes bottom and top becomes right. Then width and height swap so indexing matches
      // the new array.
      int swap = top;
      top = left;
      left = bottom;
      bottom = right;
      right = swap;
      swap = height;
      height = width;
      width = swap;
   }

   @Override
   public void setDepth(int amount)
   {
      // Identical to setLineWidth: it grows the stored area into its margins by up to amount per
      // side, keeping the full-frame size unchanged.
      int oldWidth = getColorDepth();
      int oldHeight = getStride();
      if (width == oldWidth && height == oldHeight)
         return;

      int dLeft = amount;
      if (dLeft > left)
         dLeft = left;

      int dRight = amount;
      if (dRight + left + width > oldWidth)
         dRight = oldWidth - left - width;

      int dTop = amount;
      if (dTop > top)
         dTop = top;

      int dBottom = amount;
      if (dBottom + top + height > oldHeight)
         dBottom = oldHeight - top - height;

      int w = width + dLeft + dRight;
      int h = height + dTop + dBottom;
      int[] result = new int[w * h];

      for(int y=0; y<height; y++)
      {
         int srcIndex = y * width;
         int dstIndex = (y + dTop) * w + dLeft;
         for(int x=0; x<width; x++)
         {
            result[dstIndex++] = pixels[srcIndex++];
         }
      }

      left -= dLeft;
      top -= dTop;
      right -= dRight;
      bottom -= dBottom;

      width = w;
      height = h;
      pixels = result;
   }

   // Adds the given offsets to each color channel, clamped to 0..255
   @Override
   public void setPixel(int red, int green, int blue)
   {
      for(int k=0; k<pixels.length; k++)
      {
         // The arithmetic shift leaves sign bits above bit 23, and the & 0xFF mask removes them,
         // so each channel is read as 0..255. Example: channel 250 plus offset 10 gives 260 and
         // clamps to 255.
         int r = ((pixels[k] >> 16) & 0xFF) + red;
         if (r < 0)
            r = 0;
         else if (r > 255)
            r = 255;

         int g = ((pixels[k] >> 8) & 0xFF) + green;
         if (g < 0)
            g = 0;
         else if (g > 255)
            g = 255;

         int b = ((pixels[k] >> 0) & 0xFF) + blue;
         if (b < 0)
            b = 0;
         else if (b > 255)
            b = 255;

         // The original alpha byte is kept as is; only the three colour channels are rebuilt.
         pixels[k] = (pixels[k] & 0xFF000000) | (r << 16) | (g << 8) | b;
      }
   }

   @Override
   public boolean isSmooth()
   {
      return flag;
   }

   @Override
   public void drawPixel(int red, int green, int blue)
   {
      // Same clamped per-channel offset as setPixel.
      for(int k=0; k<pixels.length; k++)
      {
         int r = ((pixels[k] >> 16) & 0xFF) + red;
         if (r < 0)
            r = 0;
         else if (r > 255)
            r = 255;

         int g = ((pixels[k] >> 8) & 0xFF) + green;
         if (g < 0)
            g = 0;
         else if (g > 255)
            g = 255;

         int b = ((pixels[k] >> 0) & 0xFF) + blue;
         if (b < 0)
            b = 0;
         else if (b > 255)
            b = 255;

         pixels[k] = (pixels[k] & 0xFF000000) | (r << 16) | (g << 8) | b;
      }
   }

   @Override
   public boolean isVisible()
   {
      return false;
   }

   @Override
   public void clear()
   {
      // Zeroing the margins makes the full frame equal the stored area, so later full-size exports
      // return the internal array directly and the grow methods do nothing. The pixels are left
      // untouched.
      bottom = 0;
      top = 0;
      right = 0;
      left = 0;
   }

   @Override
   public void finish()
   {
      // Same in-place vertical flip as restoreClip, including the swap of the top and bottom
      // margins.
      int[] pixels = this.pixels;
      for(int line=(height>>1)-1; line>=0; line--)
      {
         int a = line * width;
         int b = (height - line - 1) * width;
         for(int x=-width; x<0; x++)
         {
            int temp = pixels[a];
            pixels[a] = pixels[b];
            pixels[b] = temp;
            a++;
            b++;
         }
      }

      int swap = top;
      top = bottom;
      bottom = swap;
   }

   // With fullSize, returns a copy padded out to include the insets
   @Override
   public int[] getPixels(boolean fullSize)
   {
      // The internal array itself is returned, not a copy, when no padding is asked for or none is
      // needed, so edits by the caller change this buffer.
      if (!fullSize || (getColorDepth() == width && getStride() == height))
         return pixels;

      int fullWidth = getColorDepth();
      int[] full = new int[fullWidth * getStride()];

      for(int y=0; y<height; y++)
      {
         int srcIndex = y * width;
         // Row y is placed top rows down and left columns in. Example: left 2, top 1, full width
         // 8: source row 0 starts at index 2 + 1 * 8 = 10. Margin pixels stay 0.
         int dstIndex = left + (y + top) * fullWidth;
         for(int x=0; x<width; x++)
         {
            full[dstIndex++] = pixels[srcIndex];
            srcIndex++;
         }
      }

      return full;
   }

   @Override
   public int getClipLeft()
   {
      return height;
   }

   @Override
   public boolean isFlipped()
   {
      return flag;
   }

   @Override
   public int getFrameCount()
   {
      return width;
   }

   @Override
   public int getWidth()
   {
      return width;
   }

   @Override
   public void saveClip()
   {
      bottom = 0;
      top = 0;
      right = 0;
      left = 0;
   }

   @Override
   public int getClipTop()
   {
      return width + left + right;
   }

   @Override
   public int getClipRight()
   {
      return height + top + bottom;
   }

   @Override
   public int getPixelCount()
   {
      return left;
   }

   @Override
   public int getOriginX()
   {
      return left;
   }

   @Override
   public int getMinX()
   {
      return right;
   }

   @Override
   public int getMinY()
   {
      return right;
   }

   @Override
   public int getMaxX()
   {
      return bottom;
   }

   @Override
   public int getMaxY()
   {
      return bottom;
   }

   @Override
   public boolean isEnabled()
   {
      return false;
   }

   /**
    * Margins start at zero, so the full frame equals width × height until a geometric operation or
    * an external assignment changes them.
    */
   PixelBuffer(int width, int height, int[] pixels)
   {
      this.width = width;
      this.height = height;
      this.pixels = pixels;
   }

   @Override
   public boolean isReady()
   {
      return false;
   }

   @Override
   public void setBrightness(int brightness)
   {
      // Same bottom-right-to-top-left, upper-left-neighbour fill as setOpacity.
      for(int line=this.height-1; line>0; line--)
      {
         int a = line * width;

         for (int x=width-1; x>0; x--)
         {
            if (((pixels[x + a]) & 0xFF000000) == 0 && (((pixels[x + a - 1 - width]) & 0xFF000000) != 0))
               pixels[x + a] = brightness;
         }
      }
   }

   @Override
   public void resetState()
   {
      // Same in-place horizontal row mirror as reset, followed by the swap of the left and right
      // margins.
      int[] pixels = this.pixels;

      for(int line=height-1; line>=0; line--)
      {
         int a = line * width;
         int b = (line + 1) * width;
         for (; a<b; a++)
         {
            b--;

            int temp = pixels[a];
            pixels[a] = pixels[b];
            pixels[b] = temp;
         }
      }

      int swap = left;
      left = right;
      right = swap;
   }

   @Override
   public void flush()
   {
      // Same vertical flip as restoreClip.
      int[] pixels = this.pixels;
      for(int line=(height>>1)-1; line>=0; line--)
      {
         int a = line * width;
         int b = (height - line - 1) * width;
         for(int x=-width; x<0; x++)
         {
            int temp = pixels[a];
            pixels[a] = pixels[b];
            pixels[b] = temp;
            a++;
            b++;
         }
      }

      int swap = top;
      top = bottom;
      bottom = swap;
   }

   @Override
   public int getPixel(int x, int y)
   {
      // There is no bounds check. An x past the row end reads into the next row, and an index
      // outside the array throws ArrayIndexOutOfBoundsException.
      return pixels[x + (y * width)];
   }

   @Override
   public void prepare()
   {
      // Same clockwise quarter turn as resetClip, with the same margin rotation and width/height
      // swap.
      int[] result = new int[width * height];

      int index = 0;
      for(int x=0; x<width; x++)
      {
         for(int y=height-1; y>=0; y--)
         {
            result[index++] = pixels[x + y * width];
         }
      }

      pixels = result;

      int swap = top;
      top = left;
      left = bottom;
      bottom = right;
      right = swap;
      swap = height;
      height = width;
      width = swap;
   }

   @Override
   public int[] getAlphaBuffer(boolean fullSize)
   {
      // Same padded export as getPixels, sharing its no-copy shortcut.
      if (!fullSize || (getColorDepth() == width && getStride() == height))
         return pixels;

      int fullWidth = getColorDepth();
      int[] full = new int[fullWidth * getStride()];

      for(int y=0; y<height; y++)
      {
         int srcIndex = y * width;
         int dstIndex = left + (y + top) * fullWidth;
         for(int x=0; x<width; x++)
         {
            full[dstIndex++] = pixels[srcIndex];
            srcIndex++;
         }
      }

      return full;
   }

   @Override
   public int[] getDepthBuffer(boolean fullSize)
   {
      // Same padded export as getPixels; the unpadded result is the live internal array.
      if (!fullSize || (getColorDepth() == width && getStride() == height))
         return pixels;

      int fullWidth = getColorDepth();
      int[] full = new int[fullWidth * getStride()];

      for(int y=0; y<height; y++)
      {
         int srcIndex = y * width;
         int dstIndex = left + (y + top) * fullWidth;
         for(int x=0; x<width; x++)
         {
            full[dstIndex++] = pixels[srcIndex];
            srcIndex++;
         }
      }

      return full;
   }

   @Override
   public int[] getLineBuffer(boolean fullSize)
   {
      // Same padded export as getPixels.
      if (!fullSize || (getColorDepth() == width && getStride() == height))
         return pixels;

      int fullWidth = getColorDepth();
      int[] full = new int[fullWidth * getStride()];

      for(int y=0; y<height; y++)
      {
         int srcIndex = y * width;
         int dstIndex = left + (y + top) * fullWidth;
         for(int x=0; x<width; x++)
         {
            full[dstIndex++] = pixels[srcIndex];
            srcIndex++;
         }
      }

      return full;
   }

   @Override
   public int getColorAt(int x, int y)
   {
      // Same unchecked row-major lookup as getPixel.
      return pixels[x + (y * width)];
   }

   @Override
   public int getOriginY()
   {
      return top;
   }

   @Override
   public boolean isOpaque()
   {
      return flag;
   }

   @Override
   public void setRgb(int red, int green, int blue)
   {
      // Same clamped channel offset as setPixel, keeping alpha.
      for(int k=0; k<pixels.length; k++)
      {
         int r = ((pixels[k] >> 16) & 0xFF) + red;
         if (r < 0)
            r = 0;
         else if (r > 255)
            r = 255;

         int g = ((pixels[k] >> 8) & 0xFF) + green;
         if (g < 0)
            g = 0;
         else if (g > 255)
            g = 255;

         int b = ((pixels[k] >> 0) & 0xFF) + blue;
         if (b < 0)
            b = 0;
         else if (b > 255)
            b = 255;

         pixels[k] = (pixels[k] & 0xFF000000) | (r << 16) | (g << 8) | b;
      }
   }

   @Override
   public void fillSpan(int red, int green, int blue)
   {
      // Same clamped channel offset as setPixel; a negative offset darkens a channel and stops at
      // 0.
      for(int k=0; k<pixels.length; k++)
      {
         int r = ((pixels[k] >> 16) & 0xFF) + red;
         if (r < 0)
            r = 0;
         else if (r > 255)
            r = 255;

         int g = ((pixels[k] >> 8) & 0xFF) + green;
         if (g < 0)
            g = 0;
         else if (g > 255)
            g = 255;

         int b = ((pixels[k] >> 0) & 0xFF) + blue;
         if (b < 0)
            b = 0;
         else if (b > 255)
            b = 255;

         pixels[k] = (pixels[k] & 0xFF000000) | (r << 16) | (g << 8) | b;
      }
   }
}
