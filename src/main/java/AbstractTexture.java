/*
 * Tracks one OpenGL texture object and the byte count it adds to the shared toolkit's memory
 * total, and uploads images together with box-filtered mipmap chains. The constructor creates a GL
 * texture name and adds the full size to `glContext.textureMemoryUsed`. Each setter that changes
 * `mipmapped` reads the old size first, then re-applies filter parameters and books the
 * difference, so the running total stays equal to the sum of live textures. Release paths either
 * hand the name and its size to the toolkit or delete it directly, and zero `textureId` so a
 * second call does nothing. The static upload methods halve a power-of-two image level by level,
 * uploading each level.
 */
import jaggl.OpenGL;

public abstract class AbstractTexture {
   static final int TEXTURE_2D = 3553;
   boolean linearFiltering = false;
   static final int TEXTURE_1D = 3552;
   static final int TEXTURE_CUBE_MAP = 34067;
   /**
    * One-slot buffer shared by all instances; the constructor has GL write the new name into slot
    * 0 and copies it out at once.
    */
   static int[] scratchIds = new int[1];
   static final int UNSIGNED_BYTE = 5121;
   GlToolkit glContext;
   /**
    * GL texture name; a positive value means the texture is still owned, and 0 marks it released
    * so every release path skips it.
    */
   int textureId;
   int target;
   PixelFormat format;
   TextureTarget textureTarget;
   boolean mipmapped;
   static final int TEXTURE_RECTANGLE = 34037;
   /**
    * Multiplies into the byte size, so a change here without a matching memory adjustment would
    * leave the toolkit total wrong.
    */
   int depth;
   static final int TEXTURE_3D = 32879;

   /**
    * The old size is captured before the flag flips, so `adjustMemoryUsage` books only the
    * difference; a call with the current value changes nothing and touches no GL state.
    */
   void setMipmapped(boolean enabled) {
      if (this.mipmapped != enabled) {
         int previousSize = this.computeByteSize();
         this.mipmapped = enabled;
         this.updateFilterParameters();
         this.adjustMemoryUsage(previousSize);
      }

   }

   /**
    * Only the filter parameters change here; the byte size does not depend on filtering, so no
    * memory adjustment is made.
    */
   void setLinearFiltering(boolean enabled) {
      if (this.linearFiltering != enabled) {
         this.linearFiltering = enabled;
         this.updateFilterParameters();
      }

   }

   /**
    * The texture is bound first because `glTexParameteri` acts on whatever texture is bound to
    * `target`. The first parameter's value depends on both flags, while the second depends only on
    * `linearFiltering`.
    */
   void updateFilterParameters() {
      this.glContext.bindTexture(this);
      if (this.linearFiltering) {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9987 : 9729);
         OpenGL.glTexParameteri(this.target, 10240, 9729);
      } else {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9984 : 9728);
         OpenGL.glTexParameteri(this.target, 10240, 9728);
      }

   }

   /**
    * Fields are set before `adjustMemoryUsage(0)` runs, because the size it adds is computed from
    * `format`, `textureTarget`, `depth` and `mipmapped`.
    */
   AbstractTexture(GlToolkit glContext, int target, PixelFormat format, TextureTarget textureTarget, int depth, boolean mipmapped) {
      this.glContext = glContext;
      this.target = target;
      this.format = format;
      this.textureTarget = textureTarget;
      this.mipmapped = mipmapped;
      this.depth = depth;
      OpenGL.glGenTextures(1, scratchIds, 0);
      this.textureId = scratchIds[0];
      // Passing 0 as the previous size adds this texture's whole size to the toolkit total.
      this.adjustMemoryUsage(0);
   }

   /**
    * Same arithmetic as `adjustMemoryUsage`: remove the size recorded before a change, then add
    * the size now computed.
    */
   void accountMemoryDelta(int previousSize) {
      this.glContext.textureMemoryUsed -= previousSize;
      this.glContext.textureMemoryUsed += this.computeByteSize();
   }

   void refreshFilterParameters() {
      this.glContext.bindTexture(this);
      if (this.linearFiltering) {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9987 : 9729);
         OpenGL.glTexParameteri(this.target, 10240, 9729);
      } else {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9984 : 9728);
         OpenGL.glTexParameteri(this.target, 10240, 9728);
      }

   }

   /**
    * Unlike the delete methods, this does not call `glDeleteTextures` or touch the memory total
    * itself; it passes the name and current size to the toolkit and clears the id.
    */
   void releaseToCache() {
      if (this.textureId > 0) {
         this.glContext.releaseTextureId(this.textureId, this.computeByteSize());
         this.textureId = 0;
      }

   }

   void enableMipmaps(boolean enabled) {
      if (this.mipmapped != enabled) {
         int previousSize = this.computeByteSize();
         this.mipmapped = enabled;
         this.updateFilterParameters();
         this.adjustMemoryUsage(previousSize);
      }

   }

   /**
    * Callers must pass the size computed before they changed any sizing field; passing the new
    * size would make the delta zero.
    */
   void adjustMemoryUsage(int previousSize) {
      this.glContext.textureMemoryUsed -= previousSize;
      this.glContext.textureMemoryUsed += this.computeByteSize();
   }

   /**
    * For example, a base size of 3000 stays 3000 unmipmapped and becomes 3000 * 4 / 3 = 4000 with
    * mipmaps; the multiply runs before the divide, so a base of 1000 gives 1333.
    */
   int computeByteSize() {
      // the multipliers decode the scaled field values
      int size = this.format.iconScale * 1893733759 * (this.textureTarget.flagValue * 881930587) * this.depth;
      // a full mipmap chain adds about a third of the base level
      return this.mipmapped ? size * 4 / 3 : size;
   }

   /**
    * Uploads `pixels` as level 0, then repeatedly averages 2x2 blocks into the next level until
    * the smaller side reaches 1. A width or height of 0 skips the power-of-two check and uploads a
    * single level. From the second halving on, the caller's array is reused as the write buffer,
    * so its contents are overwritten.
    */
   static void uploadIntMipmaps(int target, int internalFormat, int width, int height, int format, int type, int[] pixels) {
      if (width > 0 && !EnumLookup.isPowerOfTwo(width, 1490825712)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !EnumLookup.isPowerOfTwo(height, 1229169552)) {
         throw new IllegalArgumentException("");
      } else if (format != 32993) {
         throw new IllegalArgumentException("");
      } else {
         int level = 0;
         // The chain ends when the smaller side reaches 1; for 8x4 this uploads 8x4, 4x2 and 2x1,
         // three levels in all.
         int size = width < height ? width : height;
         int halfWidth = width >> 1;
         int halfHeight = height >> 1;
         int[] source = pixels;
         // Sized for the first halved level; later levels are smaller, so swapping this buffer
         // with the source always leaves enough room.
         int[] dest = new int[halfWidth * halfHeight];

         while (true) {
            OpenGL.glTexImage2Di(target, level, internalFormat, width, height, 0, format, type, source, 0);
            // The level is uploaded before this test, so a 1-pixel side still gets its own level.
            if (size <= 1) {
               return;
            }

            int out = 0;
            int row = 0;
            // `row` walks the upper source line of each block and `nextRow` the line directly
            // below it.
            int nextRow = row + width;

            for (int y = 0; y < halfHeight; ++y) {
               // Each channel sum of four 8-bit values lies in 0..1020; masking with 1020 clears
               // the two low bits and the shifts then divide by 4 while moving the result into its
               // byte. Example: channel values 10, 11, 12 and 13 sum to 46, masking gives 44, and
               // the stored value is 11.
               for (int x = 0; x < halfWidth; ++x) {
                  int topLeft = source[row++];
                  int topRight = source[row++];
                  int bottomLeft = source[nextRow++];
                  int bottomRight = source[nextRow++];
                  // average each 8-bit channel of the 2x2 block
                  dest[out++] = ((topLeft >> 24 & 255) + (topRight >> 24 & 255) + (bottomLeft >> 24 & 255) + (bottomRight >> 24 & 255) & 1020) << 22 | ((topLeft >> 16 & 255) + (topRight >> 16 & 255) + (bottomLeft >> 16 & 255) + (bottomRight >> 16 & 255) & 1020) << 14 | ((topLeft >> 8 & 255) + (topRight >> 8 & 255) + (bottomLeft >> 8 & 255) + (bottomRight >> 8 & 255) & 1020) << 6 | ((topLeft & 255) + (topRight & 255) + (bottomLeft & 255) + (bottomRight & 255) & 1020) >> 2;
               }

               // After the inner loop `row` has advanced 2 * halfWidth, one full line for even
               // widths, so adding `width` skips the lower line that `nextRow` already consumed.
               row += width;
               nextRow += width;
            }

            // The new level becomes the source for the next pass, and the old source becomes the
            // next write target.
            int[] swap = dest;
            dest = source;
            source = swap;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            size >>= 1;
            ++level;
         }
      }
   }

   /**
    * Same formula as `computeByteSize`, so both return the same value for the same fields.
    */
   int computeMemorySize() {
      int size = this.format.iconScale * 1893733759 * (this.textureTarget.flagValue * 881930587) * this.depth;
      return this.mipmapped ? size * 4 / 3 : size;
   }

   void setSmoothing(boolean enabled) {
      if (this.linearFiltering != enabled) {
         this.linearFiltering = enabled;
         this.updateFilterParameters();
      }

   }

   /**
    * Releases through the toolkit path before calling the superclass finalizer.
    */
   void disposeTexture() throws Throwable {
      this.releaseToCache();
      super.finalize();
   }

   /**
    * Garbage collection of a still-owned texture returns its name and size to the toolkit via
    * `releaseToCache`; after an explicit release the id is 0, so this does nothing.
    */
   @Override
   public void finalize() throws Throwable {
      this.releaseToCache();
      super.finalize();
   }

   /**
    * Float counterpart of the byte uploader: data is interleaved, with `components` values per
    * pixel, and each level is sent as float data with the GL format that `GlToolkit.format` maps
    * `pixelFormat` to.
    */
   static void uploadFloatMipmaps(int target, int internalFormat, int width, int height, PixelFormat pixelFormat, float[] data) {
      if (width > 0 && !EnumLookup.isPowerOfTwo(width, -776047076)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !EnumLookup.isPowerOfTwo(height, -492810949)) {
         throw new IllegalArgumentException("");
      } else {
         // Values per pixel, derived from the pixel format; it sets both the buffer size and the
         // interleave step.
         int components = pixelFormat.iconScale * 1893733759;
         int level = 0;
         int size = width < height ? width : height;
         int halfWidth = width >> 1;
         int halfHeight = height >> 1;
         float[] source = data;
         float[] dest = new float[halfWidth * halfHeight * components];

         while (true) {
            OpenGL.glTexImage2Df(target, level, internalFormat, width, height, 0, GlToolkit.format(pixelFormat), 5126, source, 0);
            if (size <= 1) {
               return;
            }

            // Floats in one full source line; adding it moves an index down one line.
            int stride = width * components;

            // Each channel is filtered in its own pass, starting at offset `component` and
            // stepping by `components`. With 3 components and width 4, stride is 12, so for
            // component 1 the first block reads indices 1, 4, 13 and 16 and writes index 1.
            for (int component = 0; component < components; ++component) {
               int out = component;
               int row = component;
               int nextRow = row + stride;

               for (int y = 0; y < halfHeight; ++y) {
                  for (int x = 0; x < halfWidth; ++x) {
                     // Averaging is exact float arithmetic with no rounding, unlike the integer
                     // versions, which truncate.
                     float sum = source[row] + source[row + components] + source[nextRow] + source[nextRow + components];
                     row += components * 2;
                     nextRow += components * 2;
                     dest[out] = sum * 0.25F;
                     out += components;
                  }

                  // Skips the lower source line that `nextRow` already covered, keeping both
                  // indices on the same block row.
                  row += stride;
                  nextRow += stride;
               }
            }

            float[] swap = dest;
            dest = source;
            source = swap;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            size >>= 1;
            ++level;
         }
      }
   }

   void setBilinear(boolean enabled) {
      if (this.linearFiltering != enabled) {
         this.linearFiltering = enabled;
         this.updateFilterParameters();
      }

   }

   void setTrilinear(boolean enabled) {
      if (this.linearFiltering != enabled) {
         this.linearFiltering = enabled;
         this.updateFilterParameters();
      }

   }

   void trackMemoryDelta(int previousSize) {
      this.glContext.textureMemoryUsed -= previousSize;
      this.glContext.textureMemoryUsed += this.computeByteSize();
   }

   /**
    * Returns false and changes nothing when the toolkit reports no mipmap generation support.
    * Otherwise GL builds the levels, the flag is set even if it was already true, and the memory
    * delta is 0 in that case because the old size already counted mipmaps.
    */
   boolean generateMipmaps() {
      if (!this.glContext.mipmapSupported) {
         return false;
      } else {
         int previousSize = this.computeByteSize();
         this.glContext.bindTexture(this);
         OpenGL.glGenerateMipmapEXT(this.target);
         this.mipmapped = true;
         this.updateFilterParameters();
         this.adjustMemoryUsage(previousSize);
         return true;
      }
   }

   void setMipmapEnabled(boolean enabled) {
      if (this.mipmapped != enabled) {
         int previousSize = this.computeByteSize();
         this.mipmapped = enabled;
         this.updateFilterParameters();
         this.adjustMemoryUsage(previousSize);
      }

   }

   boolean tryGenerateMipmaps() {
      if (!this.glContext.mipmapSupported) {
         return false;
      } else {
         int previousSize = this.computeByteSize();
         this.glContext.bindTexture(this);
         OpenGL.glGenerateMipmapEXT(this.target);
         this.mipmapped = true;
         this.updateFilterParameters();
         this.adjustMemoryUsage(previousSize);
         return true;
      }
   }

   /**
    * Removes this texture's size from the total and deletes the GL name at once; the id guard
    * keeps the size from being subtracted twice.
    */
   void deleteTexture() {
      if (this.textureId > 0) {
         // The size is read while `mipmapped` still reflects the stored data, so exactly what was
         // added is taken back out.
         this.glContext.textureMemoryUsed -= this.computeByteSize();
         int[] ids = new int[1];
         ids[0] = this.textureId;
         OpenGL.glDeleteTextures(1, ids, 0);
         this.textureId = 0;
      }

   }

   void releaseTexture() {
      if (this.textureId > 0) {
         this.glContext.textureMemoryUsed -= this.computeByteSize();
         int[] ids = new int[1];
         ids[0] = this.textureId;
         OpenGL.glDeleteTextures(1, ids, 0);
         this.textureId = 0;
      }

   }

   void freeTexture() {
      if (this.textureId > 0) {
         this.glContext.textureMemoryUsed -= this.computeByteSize();
         int[] ids = new int[1];
         ids[0] = this.textureId;
         OpenGL.glDeleteTextures(1, ids, 0);
         this.textureId = 0;
      }

   }

   /**
    * Byte counterpart of the float uploader, sending unsigned bytes. Level 0 is `data` as given;
    * later levels overwrite `data` from the second halving on, as the buffers are swapped.
    */
   static void uploadByteMipmaps(int target, int internalFormat, int width, int height, PixelFormat pixelFormat, byte[] data) {
      if (width > 0 && !EnumLookup.isPowerOfTwo(width, 1886124715)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !EnumLookup.isPowerOfTwo(height, -283264446)) {
         throw new IllegalArgumentException("");
      } else {
         int components = pixelFormat.iconScale * 1893733759;
         int level = 0;
         int size = width < height ? width : height;
         int halfWidth = width >> 1;
         int halfHeight = height >> 1;
         byte[] source = data;
         byte[] dest = new byte[halfWidth * halfHeight * components];

         while (true) {
            OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, GlToolkit.format(pixelFormat), UNSIGNED_BYTE, source, 0);
            if (size <= 1) {
               return;
            }

            int stride = width * components;

            for (int component = 0; component < components; ++component) {
               int out = component;
               int row = component;
               int nextRow = row + stride;

               for (int y = 0; y < halfHeight; ++y) {
                  for (int x = 0; x < halfWidth; ++x) {
                     // Masking with 255 reads each byte as unsigned, so 0xFF counts as 255 rather
                     // than -1.
                     int sum = (source[row] & 255) + (source[row + components] & 255) + (source[nextRow] & 255) + (source[nextRow + components] & 255);
                     row += components * 2;
                     nextRow += components * 2;
                     // Dividing by 4 truncates: samples 200, 201, 202 and 203 sum to 806, which
                     // stores 201.
                     dest[out] = (byte)(sum >> 2);
                     out += components;
                  }

                  row += stride;
                  nextRow += stride;
               }
            }

            byte[] swap = dest;
            dest = source;
            source = swap;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            size >>= 1;
            ++level;
         }
      }
   }

   void destroyTexture() {
      if (this.textureId > 0) {
         this.glContext.textureMemoryUsed -= this.computeByteSize();
         int[] ids = new int[1];
         ids[0] = this.textureId;
         OpenGL.glDeleteTextures(1, ids, 0);
         this.textureId = 0;
      }

   }

   /**
    * Same behaviour as `releaseToCache`: the toolkit receives the name and current size, and the
    * id is cleared so later calls skip.
    */
   void releaseTextureToCache() {
      if (this.textureId > 0) {
         this.glContext.releaseTextureId(this.textureId, this.computeByteSize());
         this.textureId = 0;
      }

   }

   /**
    * Another finalizer-style path that releases through the toolkit before deferring to the
    * superclass.
    */
   void disposeResources() throws Throwable {
      this.releaseToCache();
      super.finalize();
   }

   /**
    * Same packed-int mipmap upload as `uploadIntMipmaps`, with the same format restriction and the
    * same reuse of the caller's array.
    */
   static void uploadIntMipmapsCopy(int target, int internalFormat, int width, int height, int format, int type, int[] pixels) {
      if (width > 0 && !EnumLookup.isPowerOfTwo(width, -1847498142)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !EnumLookup.isPowerOfTwo(height, -593098029)) {
         throw new IllegalArgumentException("");
      } else if (format != 32993) {
         throw new IllegalArgumentException("");
      } else {
         int level = 0;
         int size = width < height ? width : height;
         int halfWidth = width >> 1;
         int halfHeight = height >> 1;
         int[] source = pixels;
         int[] dest = new int[halfWidth * halfHeight];

         while (true) {
            OpenGL.glTexImage2Di(target, level, internalFormat, width, height, 0, format, type, source, 0);
            if (size <= 1) {
               return;
            }

            int out = 0;
            int row = 0;
            int nextRow = row + width;

            for (int y = 0; y < halfHeight; ++y) {
               for (int x = 0; x < halfWidth; ++x) {
                  int topLeft = source[row++];
                  int topRight = source[row++];
                  int bottomLeft = source[nextRow++];
                  int bottomRight = source[nextRow++];
                  // average each 8-bit channel of the 2x2 block
                  dest[out++] = ((topLeft >> 24 & 255) + (topRight >> 24 & 255) + (bottomLeft >> 24 & 255) + (bottomRight >> 24 & 255) & 1020) << 22 | ((topLeft >> 16 & 255) + (topRight >> 16 & 255) + (bottomLeft >> 16 & 255) + (bottomRight >> 16 & 255) & 1020) << 14 | ((topLeft >> 8 & 255) + (topRight >> 8 & 255) + (bottomLeft >> 8 & 255) + (bottomRight >> 8 & 255) & 1020) << 6 | ((topLeft & 255) + (topRight & 255) + (bottomLeft & 255) + (bottomRight & 255) & 1020) >> 2;
               }

               row += width;
               nextRow += width;
            }

            int[] swap = dest;
            dest = source;
            source = swap;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            size >>= 1;
            ++level;
         }
      }
   }

   /**
    * Identical byte mipmap chain; the same power-of-two, interleave and truncation rules apply.
    */
   static void uploadByteMipmapsAlt(int target, int internalFormat, int width, int height, PixelFormat pixelFormat, byte[] data) {
      if (width > 0 && !EnumLookup.isPowerOfTwo(width, -1798794476)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !EnumLookup.isPowerOfTwo(height, -705667922)) {
         throw new IllegalArgumentException("");
      } else {
         int components = pixelFormat.iconScale * 1893733759;
         int level = 0;
         int size = width < height ? width : height;
         int halfWidth = width >> 1;
         int halfHeight = height >> 1;
         byte[] source = data;
         byte[] dest = new byte[halfWidth * halfHeight * components];

         while (true) {
            OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, GlToolkit.format(pixelFormat), UNSIGNED_BYTE, source, 0);
            if (size <= 1) {
               return;
            }

            int stride = width * components;

            for (int component = 0; component < components; ++component) {
               int out = component;
               int row = component;
               int nextRow = row + stride;

               for (int y = 0; y < halfHeight; ++y) {
                  for (int x = 0; x < halfWidth; ++x) {
                     int sum = (source[row] & 255) + (source[row + components] & 255) + (source[nextRow] & 255) + (source[nextRow + components] & 255);
                     row += components * 2;
                     nextRow += components * 2;
                     dest[out] = (byte)(sum >> 2);
                     out += components;
                  }

                  row += stride;
                  nextRow += stride;
               }
            }

            byte[] swap = dest;
            dest = source;
            source = swap;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            size >>= 1;
            ++level;
         }
      }
   }

   /**
    * Identical byte mipmap chain; a zero side uploads only level 0 and returns.
    */
   static void uploadByteMipmapsCopy(int target, int internalFormat, int width, int height, PixelFormat pixelFormat, byte[] data) {
      if (width > 0 && !EnumLookup.isPowerOfTwo(width, -39509458)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !EnumLookup.isPowerOfTwo(height, -1431395422)) {
         throw new IllegalArgumentException("");
      } else {
         int components = pixelFormat.iconScale * 1893733759;
         int level = 0;
         int size = width < height ? width : height;
         int halfWidth = width >> 1;
         int halfHeight = height >> 1;
         byte[] source = data;
         byte[] dest = new byte[halfWidth * halfHeight * components];

         while (true) {
            OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, GlToolkit.format(pixelFormat), UNSIGNED_BYTE, source, 0);
            if (size <= 1) {
               return;
            }

            int stride = width * components;

            for (int component = 0; component < components; ++component) {
               int out = component;
               int row = component;
               int nextRow = row + stride;

               for (int y = 0; y < halfHeight; ++y) {
                  for (int x = 0; x < halfWidth; ++x) {
                     int sum = (source[row] & 255) + (source[row + components] & 255) + (source[nextRow] & 255) + (source[nextRow + components] & 255);
                     row += components * 2;
                     nextRow += components * 2;
                     dest[out] = (byte)(sum >> 2);
                     out += components;
                  }

                  row += stride;
                  nextRow += stride;
               }
            }

            byte[] swap = dest;
            dest = source;
            source = swap;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            size >>= 1;
            ++level;
         }
      }
   }

   /**
    * Identical byte mipmap chain; non-power-of-two positive sides are rejected before any upload.
    */
   static void uploadByteMipmapsSecond(int target, int internalFormat, int width, int height, PixelFormat pixelFormat, byte[] data) {
      if (width > 0 && !EnumLookup.isPowerOfTwo(width, -948187278)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !EnumLookup.isPowerOfTwo(height, -1959568756)) {
         throw new IllegalArgumentException("");
      } else {
         int components = pixelFormat.iconScale * 1893733759;
         int level = 0;
         int size = width < height ? width : height;
         int halfWidth = width >> 1;
         int halfHeight = height >> 1;
         byte[] source = data;
         byte[] dest = new byte[halfWidth * halfHeight * components];

         while (true) {
            OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, GlToolkit.format(pixelFormat), UNSIGNED_BYTE, source, 0);
            if (size <= 1) {
               return;
            }

            int stride = width * components;

            for (int component = 0; component < components; ++component) {
               int out = component;
               int row = component;
               int nextRow = row + stride;

               for (int y = 0; y < halfHeight; ++y) {
                  for (int x = 0; x < halfWidth; ++x) {
                     int sum = (source[row] & 255) + (source[row + components] & 255) + (source[nextRow] & 255) + (source[nextRow + components] & 255);
                     row += components * 2;
                     nextRow += components * 2;
                     dest[out] = (byte)(sum >> 2);
                     out += components;
                  }

                  row += stride;
                  nextRow += stride;
               }
            }

            byte[] swap = dest;
            dest = source;
            source = swap;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            size >>= 1;
            ++level;
         }
      }
   }

   /**
    * Identical float mipmap chain, averaging each channel of a 2x2 block with a factor of 0.25.
    */
   static void uploadFloatMipmapsAlt(int target, int internalFormat, int width, int height, PixelFormat pixelFormat, float[] data) {
      if (width > 0 && !EnumLookup.isPowerOfTwo(width, -1019567280)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !EnumLookup.isPowerOfTwo(height, -244601797)) {
         throw new IllegalArgumentException("");
      } else {
         int components = pixelFormat.iconScale * 1893733759;
         int level = 0;
         int size = width < height ? width : height;
         int halfWidth = width >> 1;
         int halfHeight = height >> 1;
         float[] source = data;
         float[] dest = new float[halfWidth * halfHeight * components];

         while (true) {
            OpenGL.glTexImage2Df(target, level, internalFormat, width, height, 0, GlToolkit.format(pixelFormat), 5126, source, 0);
            if (size <= 1) {
               return;
            }

            int stride = width * components;

            for (int component = 0; component < components; ++component) {
               int out = component;
               int row = component;
               int nextRow = row + stride;

               for (int y = 0; y < halfHeight; ++y) {
                  for (int x = 0; x < halfWidth; ++x) {
                     float sum = source[row] + source[row + components] + source[nextRow] + source[nextRow + components];
                     row += components * 2;
                     nextRow += components * 2;
                     dest[out] = sum * 0.25F;
                     out += components;
                  }

                  row += stride;
                  nextRow += stride;
               }
            }

            float[] swap = dest;
            dest = source;
            source = swap;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            size >>= 1;
            ++level;
         }
      }
   }
}
