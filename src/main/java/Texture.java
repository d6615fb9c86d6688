/*
 * Wraps one OpenGL texture object and keeps the shared GlToolkit context in step with it. The
 * constructor gets a GL name, applies the current filter and adds the texture's estimated size to
 * context.textureMemoryUsed. Filter setters and mipmap generation bind through the context and
 * re-apply the min and mag parameters; mipmap generation also moves the memory tally by the size
 * difference. Bind methods keep context.boundTargets for the active unit in line with the target
 * they enable. Upload methods send a power-of-two level 0 and then box-filter it down level by
 * level for packed ARGB ints, interleaved bytes or floats. Release methods return the name and
 * size to the context once and then zero textureId.
 */
import jaggl.OpenGL;

abstract class Texture
  implements GlResource, TextureHandle
{
  /**
   * Set by the constructor or by mipmap generation and never cleared here; it changes the min
   * filter and adds a third to estimateSize, so change it only between capturing the old size and
   * calling adjustTextureMemory.
   */
  boolean mipmapped;
  static final int GL_TEXTURE_2D = 3553;
  /**
   * Shared toolkit: holds the running textureMemoryUsed tally, the per-unit boundTargets cache and
   * the pixel type used for int uploads.
   */
  GlToolkit context;
  static final int GL_TEXTURE_CUBE_MAP = 34067;
  TextureTarget textureTarget;
  static final int GL_TEXTURE_3D = 32879;
  /**
   * GL target this texture binds to, such as GL_TEXTURE_2D; the same value is stored in
   * context.boundTargets and enabled or disabled by the bind methods.
   */
  int target;
  static final int GL_TEXTURE_RECTANGLE = 34037;
  /**
   * GL name from glGenTextures; positive while live, and set to 0 by the release methods so a
   * second release does nothing.
   */
  int textureId;
  /**
   * activate treats a boundTargets entry equal to this value as nothing to unbind or disable.
   */
  static final int TARGET_NONE = 0;
  PixelFormat pixelFormat;
  /**
   * Starts as LINEAR; the constructor pushes this default to GL, and the setters compare against
   * it by reference to skip redundant GL calls.
   */
  StateObserver filterMode = StateObserver.LINEAR;
  /**
   * Multiplies the per-layer size in estimateSize; set once by the constructor.
   */
  int depth;
  /**
   * One-slot array shared by all instances, filled by glGenTextures and read right after the call
   * in the constructor.
   */
  static int[] textureIdBuffer = new int[1];

  /**
   * Same body as applyFilterParameters; binding comes first because glTexParameteri changes
   * whichever texture is bound to target.
   */
  void applyFilterParametersAlt()
  {
    context.bindTexture(this);
    // 10241 = GL_TEXTURE_MIN_FILTER, 10240 = GL_TEXTURE_MAG_FILTER
    if (filterMode == StateObserver.LINEAR)
    {
      // Only the min filter depends on mipmapped; the mag filter value is the same either way.
      OpenGL.glTexParameteri(target, 10241, mipmapped ? 9987 : 9729);
      OpenGL.glTexParameteri(target, 10240, 9729);
    }
    else
    {
      OpenGL.glTexParameteri(target, 10241, mipmapped ? 9984 : 9728);
      OpenGL.glTexParameteri(target, 10240, 9728);
    }
  }

  /**
   * Binds this texture through the context, then writes the min and mag filters for filterMode:
   * LINEAR selects one pair of values, any other mode the other pair.
   */
  void applyFilterParameters()
  {
    context.bindTexture(this);
    // 10241 = GL_TEXTURE_MIN_FILTER, 10240 = GL_TEXTURE_MAG_FILTER
    if (filterMode == StateObserver.LINEAR)
    {
      // Without mipmaps the min filter gets the same value as the mag filter; only when mipmapped
      // is true does it take a different value.
      OpenGL.glTexParameteri(target, 10241, mipmapped ? 9987 : 9729);
      OpenGL.glTexParameteri(target, 10240, 9729);
    }
    else
    {
      // Same rule in the non-LINEAR branch: without mipmaps, min and mag receive equal values.
      OpenGL.glTexParameteri(target, 10241, mipmapped ? 9984 : 9728);
      OpenGL.glTexParameteri(target, 10240, 9728);
    }
  }

  /**
   * Order matters: the old size is captured while mipmapped may still be false, GL builds the
   * levels from level 0, then the flag flips so the filter and the memory delta cover the chain.
   * Example: a 1000-byte base becomes 1333, raising textureMemoryUsed by 333. Always returns true.
   */
  boolean generateMipmaps()
  {
    // If mipmapped was already true, old and new sizes match and the tally does not move.
    int oldSize = estimateSize();
    context.bindTexture(this);
    OpenGL.glGenerateMipmapEXT(target);
    mipmapped = true;
    applyFilterParameters();
    adjustTextureMemory(oldSize);
    return true;
  }

  /**
   * Same steps as generateMipmaps: capture size, generate on GL, set the flag, re-filter, then
   * charge the difference.
   */
  boolean buildMipmaps()
  {
    int oldSize = estimateSize();
    context.bindTexture(this);
    OpenGL.glGenerateMipmapEXT(target);
    mipmapped = true;
    applyFilterParameters();
    adjustTextureMemory(oldSize);
    return true;
  }

  /**
   * Same steps as generateMipmaps; the size capture must stay before mipmapped is set or the delta
   * is lost.
   */
  boolean generateMipmapChain()
  {
    int oldSize = estimateSize();
    context.bindTexture(this);
    OpenGL.glGenerateMipmapEXT(target);
    mipmapped = true;
    applyFilterParameters();
    adjustTextureMemory(oldSize);
    return true;
  }

  /**
   * Same steps as generateMipmaps; calling it again on a mipmapped texture rebuilds the levels
   * with no change to the tally.
   */
  boolean regenerateMipmaps()
  {
    int oldSize = estimateSize();
    context.bindTexture(this);
    OpenGL.glGenerateMipmapEXT(target);
    mipmapped = true;
    applyFilterParameters();
    adjustTextureMemory(oldSize);
    return true;
  }

  /**
   * Reference comparison on the mode value; an equal mode returns without binding, so no GL state
   * changes.
   */
  @Override public void setFilterMode(StateObserver filterMode)
  {
    if (this.filterMode != filterMode)
    {
      this.filterMode = filterMode;
      applyFilterParameters();
    }
  }

  /**
   * Same as setFilterMode: stores the mode and re-applies the filters only when it differs.
   */
  @Override public void setFilter(StateObserver filterMode)
  {
    if (this.filterMode != filterMode)
    {
      this.filterMode = filterMode;
      applyFilterParameters();
    }
  }

  /**
   * Same as setFilterMode.
   */
  @Override public void setFiltering(StateObserver filterMode)
  {
    if (this.filterMode != filterMode)
    {
      this.filterMode = filterMode;
      applyFilterParameters();
    }
  }

  /**
   * Same as setFilterMode; one call updates both the min and mag parameters.
   */
  @Override public void setMinMagFilter(StateObserver filterMode)
  {
    if (this.filterMode != filterMode)
    {
      this.filterMode = filterMode;
      applyFilterParameters();
    }
  }

  /**
   * Same as setFilterMode.
   */
  @Override public void setSamplingMode(StateObserver filterMode)
  {
    if (this.filterMode != filterMode)
    {
      this.filterMode = filterMode;
      applyFilterParameters();
    }
  }

  /**
   * Replaces an earlier estimate with the current one in context.textureMemoryUsed; paramInt must
   * be the estimateSize taken before the change, or the tally drifts. The constructor passes 0 so
   * the whole size is added.
   */
  void adjustTextureMemory(int paramInt)
  {
    context.textureMemoryUsed -= paramInt;
    context.textureMemoryUsed += estimateSize();
  }

  /**
   * Same as adjustTextureMemory.
   */
  void adjustTextureMemoryCopy(int paramInt)
  {
    context.textureMemoryUsed -= paramInt;
    context.textureMemoryUsed += estimateSize();
  }

  /**
   * Same formula as estimateSize, including the four-thirds mipmap factor.
   */
  int sizeInBytesAlt()
  {
    int i = pixelFormat.iconScale * 1893733759 * (textureTarget.flagValue * 881930587) * depth;
    if (mipmapped) {
      return i * 4 / 3;
    }
    return i;
  }

  /**
   * Same formula as estimateSize.
   */
  int sizeInBytesCopy()
  {
    int i = pixelFormat.iconScale * 1893733759 * (textureTarget.flagValue * 881930587) * depth;
    if (mipmapped) {
      return i * 4 / 3;
    }
    return i;
  }

  /**
   * Same formula as estimateSize.
   */
  int sizeInBytesB2()
  {
    int i = pixelFormat.iconScale * 1893733759 * (textureTarget.flagValue * 881930587) * depth;
    if (mipmapped) {
      return i * 4 / 3;
    }
    return i;
  }

  /**
   * Keeps context.boundTargets for the active unit equal to the target last enabled there: when it
   * differs, the old target (unless 0) is unbound and disabled before this one is enabled and
   * recorded. The final glBindTexture runs every time, even when the cache already matches.
   */
  @Override public void activate()
  {
    int i = context.activeUnit();
    int j = context.boundTargets[i];
    if (j != target)
    {
      if (j != 0)
      {
        // The old target is unbound before it is disabled, so no texture from it stays attached to
        // this unit.
        OpenGL.glBindTexture(j, 0);
        OpenGL.glDisable(j);
      }
      OpenGL.glEnable(target);
      context.boundTargets[i] = target;
    }
    OpenGL.glBindTexture(target, textureId);
  }

  /**
   * Same logic as activate.
   */
  @Override public void bindTexture()
  {
    int i = context.activeUnit();
    int j = context.boundTargets[i];
    if (j != target)
    {
      if (j != 0)
      {
        OpenGL.glBindTexture(j, 0);
        OpenGL.glDisable(j);
      }
      OpenGL.glEnable(target);
      context.boundTargets[i] = target;
    }
    OpenGL.glBindTexture(target, textureId);
  }

  /**
   * Same logic as activate.
   */
  @Override public void bindTextureUnit()
  {
    int i = context.activeUnit();
    int j = context.boundTargets[i];
    if (j != target)
    {
      if (j != 0)
      {
        OpenGL.glBindTexture(j, 0);
        OpenGL.glDisable(j);
      }
      OpenGL.glEnable(target);
      context.boundTargets[i] = target;
    }
    OpenGL.glBindTexture(target, textureId);
  }

  /**
   * Returns the GL name through release, then runs Object finalization; release ignores an id that
   * is already zero, so this may follow an explicit dispose.
   */
  void cleanupAndFinalize()
    throws Throwable
  {
    release();
    super.finalize();
  }

  /**
   * Same as cleanupAndFinalize.
   */
  void cleanupAndFinalizeAlt()
    throws Throwable
  {
    release();
    super.finalize();
  }

  // Uploads every mip level, halving the image with a 2x2 box filter until the smaller side reaches 1
  void uploadIntMipmapsAlt(int target, int width, int height, int[] pixels)
  {
    // Sides of 0 or less skip the power-of-two check; a positive side that is not a power of two
    // throws before anything is uploaded.
    if ((width > 0) && (!EnumLookup.isPowerOfTwo(width, -1478060413))) {
      throw new IllegalArgumentException("");
    }
    if ((height > 0) && (!EnumLookup.isPowerOfTwo(height, 211653276))) {
      throw new IllegalArgumentException("");
    }
    // Only INT_ARGB is accepted, because the averaging below unpacks four 8-bit channels from each
    // int.
    if (pixelFormat != PixelFormat.INT_ARGB) {
      throw new IllegalArgumentException("");
    }
    // m is the mip level, n the smaller side (halved each level), and i1 by i2 the size of the
    // next level. Example 8x4: levels 8x4, 4x2 and 2x1 are uploaded, and the loop returns after
    // the last because n is 1.
    int m = 0;
    int n = width < height ? width : height;
    int i1 = width >> 1;
    int i2 = height >> 1;

    int[] arrayOfInt1 = pixels;
    // Scratch for level 1. After the first swap, the caller's pixels array becomes the write
    // target for level 2, so its contents are overwritten whenever the smaller side is 4 or more.
    int[] arrayOfInt2 = new int[i1 * i2];
    for (;;)
    {
      // Each pass uploads the current level from arrayOfInt1 before testing whether another level
      // follows.
      OpenGL.glTexImage2Di(target, m, GlToolkit.internalFormat(pixelFormat, textureTarget), width, height, 0, 32993, context.pixelType, arrayOfInt1, 0);

      if (n <= 1) {
        return;
      }
      // i3 walks the upper source row and i8 the row below, width ints ahead; i9 is the output
      // index.
      int i3 = 0; int i9 = 0;
      int i8 = 0 + width;
      for (int i6 = 0; i6 < i2; i6++)
      {
        for (int i7 = 0; i7 < i1; i7++)
        {
          int i11 = arrayOfInt1[(i3++)];
          int i12 = arrayOfInt1[(i3++)];
          int i13 = arrayOfInt1[(i8++)];
          int i14 = arrayOfInt1[(i8++)];

          // Each channel sum of four bytes is at most 1020; masking with 0x3FC clears the two low
          // bits, so the shift both divides by 4 and puts the byte in place. Example for alpha:
          // 10+20+30+40 = 100, and 100 << 22 equals 25 << 24; for 255+255+255+254 = 1019 the
          // result truncates to 254.
          arrayOfInt2[(i9++)] = (((i11 >> 24 & 0xFF) + (i12 >> 24 & 0xFF) + (i13 >> 24 & 0xFF) + (i14 >> 24 & 0xFF) & 0x3FC) << 22 |

                                 ((i11 >> 16 & 0xFF) + (i12 >> 16 & 0xFF) + (i13 >> 16 & 0xFF) + (i14 >> 16 & 0xFF) & 0x3FC) << 14 |


                                 ((i11 >> 8 & 0xFF) + (i12 >> 8 & 0xFF) + (i13 >> 8 & 0xFF) + (i14 >> 8 & 0xFF) & 0x3FC) << 6 |

                                 ((i11 & 0xFF) + (i12 & 0xFF) + (i13 & 0xFF) + (i14 & 0xFF) & 0x3FC) >> 2);
        }

        // Each pointer has just covered one row, so adding width skips the row the other one read;
        // for width 4, i3 goes from 4 to 8 and i8 from 8 to 12.
        i3 += width;
        i8 += width;
      }

      // The new level becomes the source and the old source becomes scratch; every later level is
      // smaller, so it fits in either array.
      int[] arrayOfInt3 = arrayOfInt2;
      arrayOfInt2 = arrayOfInt1;
      arrayOfInt1 = arrayOfInt3;

      width = i1;
      height = i2;
      i1 >>= 1;
      i2 >>= 1;
      n >>= 1;
      m++;
    }
  }

  /**
   * Same halving as the int path, but done per channel on interleaved bytes, with no pixelFormat
   * check. Each channel is filtered in its own pass over the source.
   */
  void uploadByteMipmapsA(int target, int paramInt2, int height, byte[] pixels)
  {
    if ((paramInt2 > 0) && (!EnumLookup.isPowerOfTwo(paramInt2, -2065711341))) {
      throw new IllegalArgumentException("");
    }
    if ((height > 0) && (!EnumLookup.isPowerOfTwo(height, -2074811093))) {
      throw new IllegalArgumentException("");
    }
    // Element stride per texel; the scratch buffer below holds i3 times i4 texels of n elements
    // each.
    int n = 1893733759 * pixelFormat.iconScale;
    int i1 = 0;
    int i2 = paramInt2 < height ? paramInt2 : height;
    int i3 = paramInt2 >> 1;
    int i4 = height >> 1;

    byte[] arrayOfByte1 = pixels;
    byte[] arrayOfByte2 = new byte[i3 * i4 * n];
    for (;;)
    {
      // Level i1 is uploaded as unsigned bytes from arrayOfByte1 before the stop test.
      OpenGL.glTexImage2Dub(target, i1, GlToolkit.internalFormat(pixelFormat, textureTarget), paramInt2, height, 0, GlToolkit.format(pixelFormat), 5121, arrayOfByte1, 0);

      if (i2 <= 1) {
        return;
      }
      // i6 is one source row in elements; i8 starts on channel i7 of the upper row and i9 on the
      // same channel one row down.
      int i6 = paramInt2 * n;
      for (int i7 = 0; i7 < n; i7++)
      {
        int iMutable = i7; int i8 = i7;
        int i9 = i8 + i6;
        for (int i10 = 0; i10 < i4; i10++)
        {
          for (int i11 = 0; i11 < i3; i11++)
          {
            // texels of one channel lie n bytes apart
            int sum = (arrayOfByte1[i8] & 0xFF) + (arrayOfByte1[i8 + n] & 0xFF) + (arrayOfByte1[i9] & 0xFF) + (arrayOfByte1[i9 + n] & 0xFF);
            // Moves two texels right in the source; the output index moves one texel, staying on
            // channel i7.
            i8 += n * 2;
            i9 += n * 2;
            // The sum of four unsigned bytes lies in 0..1020, and shifting by 2 truncates it; for
            // example, 1+2+3+4 = 10 gives 2.
            arrayOfByte2[iMutable] = ((byte)(sum >> 2));

            iMutable += n;
          }
          // After a row of outputs, i8 sits where i9 started, so adding one more row lands on the
          // next pair. Example with width 4 and n 3: i6 is 12, and i8 goes 0, 6, 12, then 24.
          i8 += i6;
          i9 += i6;
        }
      }

      // The swap makes the new level the source for the next pass; the caller's array becomes
      // scratch from the second pass onward.
      byte[] arrayOfByte3 = arrayOfByte2;
      arrayOfByte2 = arrayOfByte1;
      arrayOfByte1 = arrayOfByte3;

      paramInt2 = i3;
      height = i4;
      i3 >>= 1;
      i4 >>= 1;
      i2 >>= 1;
      i1++;
    }
  }

  /**
   * Float variant of the byte path: same strides and stop rule, but it averages by multiplying the
   * four-sample sum by 0.25, with no rounding to integers.
   */
  void uploadFloatMipmapsB2(int target, int paramInt2, int height, float[] pixels)
  {
    if ((paramInt2 > 0) && (!EnumLookup.isPowerOfTwo(paramInt2, 206303758))) {
      throw new IllegalArgumentException("");
    }
    if ((height > 0) && (!EnumLookup.isPowerOfTwo(height, 2144768178))) {
      throw new IllegalArgumentException("");
    }
    int n = 1893733759 * pixelFormat.iconScale;
    int i1 = 0;
    int i2 = paramInt2 < height ? paramInt2 : height;
    int i3 = paramInt2 >> 1;
    int i4 = height >> 1;

    float[] arrayOfFloat1 = pixels;
    float[] arrayOfFloat2 = new float[i3 * i4 * n];
    for (;;)
    {
      // Level i1 is uploaded from arrayOfFloat1 with the format derived from pixelFormat.
      OpenGL.glTexImage2Df(target, i1, GlToolkit.internalFormat(pixelFormat, textureTarget), paramInt2, height, 0,
        GlToolkit.format(pixelFormat), 5126, arrayOfFloat1, 0);

      if (i2 <= 1) {
        return;
      }
      int i6 = paramInt2 * n;
      for (int i7 = 0; i7 < n; i7++)
      {
        int iMutable = i7; int i8 = i7;
        int i9 = i8 + i6;
        for (int i10 = 0; i10 < i4; i10++)
        {
          for (int i11 = 0; i11 < i3; i11++)
          {
            // Example: samples 1, 2, 3 and 4 give 10 * 0.25 = 2.5.
            arrayOfFloat2[iMutable] = ((arrayOfFloat1[i8] + arrayOfFloat1[i8 + n] + arrayOfFloat1[i9] + arrayOfFloat1[i9 + n]) * 0.25F);
            i8 += n * 2;
            i9 += n * 2;

            iMutable += n;
          }
          i8 += i6;
          i9 += i6;
        }
      }

      float[] arrayOfFloat3 = arrayOfFloat2;
      arrayOfFloat2 = arrayOfFloat1;
      arrayOfFloat1 = arrayOfFloat3;

      paramInt2 = i3;
      height = i4;
      i3 >>= 1;
      i4 >>= 1;
      i2 >>= 1;
      i1++;
    }
  }

  /**
   * Same as release: the id and current size go to the context only while textureId is positive.
   */
  @Override public void releaseTexture()
  {
    if (textureId > 0)
    {
      context.releaseTextureId(textureId, estimateSize());
      textureId = 0;
    }
  }

  /**
   * Same algorithm as uploadFloatMipmapsB2: power-of-two sides, per-channel 2x2 averaging, stop
   * once the smaller side reaches 1.
   */
  void uploadFloatMipmapsD(int target, int paramInt2, int height, float[] pixels)
  {
    if ((paramInt2 > 0) && (!EnumLookup.isPowerOfTwo(paramInt2, -1010834799))) {
      throw new IllegalArgumentException("");
    }
    if ((height > 0) && (!EnumLookup.isPowerOfTwo(height, 1561805749))) {
      throw new IllegalArgumentException("");
    }
    int n = 1893733759 * pixelFormat.iconScale;
    int i1 = 0;
    int i2 = paramInt2 < height ? paramInt2 : height;
    int i3 = paramInt2 >> 1;
    int i4 = height >> 1;

    float[] arrayOfFloat1 = pixels;
    float[] arrayOfFloat2 = new float[i3 * i4 * n];
    for (;;)
    {
      OpenGL.glTexImage2Df(target, i1, GlToolkit.internalFormat(pixelFormat, textureTarget), paramInt2, height, 0,
        GlToolkit.format(pixelFormat), 5126, arrayOfFloat1, 0);

      if (i2 <= 1) {
        return;
      }
      // Row stride in floats; i9 below starts one row beneath i8 on the same channel.
      int i6 = paramInt2 * n;
      for (int i7 = 0; i7 < n; i7++)
      {
        int iMutable = i7; int i8 = i7;
        int i9 = i8 + i6;
        for (int i10 = 0; i10 < i4; i10++)
        {
          for (int i11 = 0; i11 < i3; i11++)
          {
            arrayOfFloat2[iMutable] = ((arrayOfFloat1[i8] + arrayOfFloat1[i8 + n] + arrayOfFloat1[i9] + arrayOfFloat1[i9 + n]) * 0.25F);
            i8 += n * 2;
            i9 += n * 2;

            iMutable += n;
          }
          i8 += i6;
          i9 += i6;
        }
      }

      float[] arrayOfFloat3 = arrayOfFloat2;
      arrayOfFloat2 = arrayOfFloat1;
      arrayOfFloat1 = arrayOfFloat3;

      paramInt2 = i3;
      height = i4;
      i3 >>= 1;
      i4 >>= 1;
      i2 >>= 1;
      i1++;
    }
  }

  /**
   * Same float mipmap chain; the first parameter is passed unchanged as the GL target of every
   * level.
   */
  void uploadFloatMipmapsC(int paramInt1, int paramInt2, int height, float[] pixels)
  {
    if ((paramInt2 > 0) && (!EnumLookup.isPowerOfTwo(paramInt2, 1459050806))) {
      throw new IllegalArgumentException("");
    }
    if ((height > 0) && (!EnumLookup.isPowerOfTwo(height, -987810485))) {
      throw new IllegalArgumentException("");
    }
    int n = 1893733759 * pixelFormat.iconScale;
    int i1 = 0;
    int i2 = paramInt2 < height ? paramInt2 : height;
    int i3 = paramInt2 >> 1;
    int i4 = height >> 1;

    float[] arrayOfFloat1 = pixels;
    float[] arrayOfFloat2 = new float[i3 * i4 * n];
    for (;;)
    {
      OpenGL.glTexImage2Df(paramInt1, i1, GlToolkit.internalFormat(pixelFormat, textureTarget), paramInt2, height, 0,
        GlToolkit.format(pixelFormat), 5126, arrayOfFloat1, 0);

      if (i2 <= 1) {
        return;
      }
      int i6 = paramInt2 * n;
      for (int i7 = 0; i7 < n; i7++)
      {
        int iMutable = i7;
        int i8 = i7;
        int i9 = i8 + i6;
        for (int i10 = 0; i10 < i4; i10++)
        {
          for (int i11 = 0; i11 < i3; i11++)
          {
            arrayOfFloat2[iMutable] = ((arrayOfFloat1[i8] + arrayOfFloat1[i8 + n] + arrayOfFloat1[i9] + arrayOfFloat1[i9 + n]) * 0.25F);
            i8 += n * 2;
            i9 += n * 2;
            iMutable += n;
          }
          i8 += i6;
          i9 += i6;
        }
      }

      float[] arrayOfFloat3 = arrayOfFloat2;
      arrayOfFloat2 = arrayOfFloat1;
      arrayOfFloat1 = arrayOfFloat3;

      paramInt2 = i3;
      height = i4;
      i3 >>= 1;
      i4 >>= 1;
      i2 >>= 1;
      i1++;
    }
  }

  /**
   * Packed ARGB version, same as uploadIntMipmapsAlt: i is the level, j the smaller side, k by m
   * the next size.
   */
  void uploadIntMipmaps(int paramInt1, int paramInt2, int height, int[] pixels)
  {
    if ((paramInt2 > 0) && (!EnumLookup.isPowerOfTwo(paramInt2, -104225647))) {
      throw new IllegalArgumentException("");
    }
    if ((height > 0) && (!EnumLookup.isPowerOfTwo(height, 1515476941))) {
      throw new IllegalArgumentException("");
    }
    if (pixelFormat != PixelFormat.INT_ARGB) {
      throw new IllegalArgumentException("");
    }
    int i = 0;
    int j = paramInt2 < height ? paramInt2 : height;
    int k = paramInt2 >> 1;
    int m = height >> 1;

    int[] arrayOfInt1 = pixels;
    int[] arrayOfInt2 = new int[k * m];
    
    for (;;)
    {
      OpenGL.glTexImage2Di(paramInt1, i, GlToolkit.internalFormat(pixelFormat, textureTarget), paramInt2, height, 0, 32993, context.pixelType, arrayOfInt1, 0);

      if (j <= 1) {
        return;
      }
      int i3 = 0; int i5 = 0;
      int i4 = i5 + paramInt2;
      for (int i2 = 0; i2 < m; i2++)
      {
        for (int i1 = 0; i1 < k; i1++)
        {
          int i6 = arrayOfInt1[(i5++)];
          int i7 = arrayOfInt1[(i5++)];
          int i8 = arrayOfInt1[(i4++)];
          int i9 = arrayOfInt1[(i4++)];
          // Each channel's four-way sum is masked to a multiple of 4 and shifted into its byte,
          // giving the truncated average.
          arrayOfInt2[(i3++)] = (((i6 >> 24 & 0xff) + (i7 >> 24 & 0xff) + (i8 >> 24 & 0xff) + (i9 >> 24 & 0xff) & 0x3fc) << 22 |

                                 ((i6 >> 16 & 0xff) + (i7 >> 16 & 0xff) + (i8 >> 16 & 0xff) + (i9 >> 16 & 0xff) & 0x3fc) << 14 |


                                 ((i6 >> 8 & 0xff) + (i7 >> 8 & 0xff) + (i8 >> 8 & 0xff) + (i9 >> 8 & 0xff) & 0x3fc) << 6 |

                                 ((i6 & 0xff) + (i7 & 0xff) + (i8 & 0xff) + (i9 & 0xff) & 0x3fc) >> 2);
        }

        i5 += paramInt2;
        i4 += paramInt2;
      }

      // Swap buffers; from level 2 on, the caller's pixels array holds the newest level.
      int[] arrayOfInt3 = arrayOfInt2;
      arrayOfInt2 = arrayOfInt1;
      arrayOfInt1 = arrayOfInt3;

      paramInt2 = k;
      height = m;
      k >>= 1;
      m >>= 1;
      j >>= 1;
      i++;
    }
  }

  /**
   * Same float mipmap chain as the other float uploads.
   */
  void uploadFloatMipmaps(int paramInt1, int paramInt2, int height, float[] pixels)
  {
    if ((paramInt2 > 0) && (!EnumLookup.isPowerOfTwo(paramInt2, 2010565284))) {
      throw new IllegalArgumentException("");
    }
    if ((height > 0) && (!EnumLookup.isPowerOfTwo(height, -392413845))) {
      throw new IllegalArgumentException("");
    }
    int n = 1893733759 * pixelFormat.iconScale;
    int i1 = 0;
    int i2 = paramInt2 < height ? paramInt2 : height;
    int i3 = paramInt2 >> 1;
    int i4 = height >> 1;

    float[] arrayOfFloat1 = pixels;
    float[] arrayOfFloat2 = new float[i3 * i4 * n];
    for (;;)
    {
      OpenGL.glTexImage2Df(paramInt1, i1, GlToolkit.internalFormat(pixelFormat, textureTarget), paramInt2, height, 0, GlToolkit.format(pixelFormat), 5126, arrayOfFloat1, 0);

      if (i2 <= 1) {
        return;
      }
      int i6 = paramInt2 * n;
      for (int i7 = 0; i7 < n; i7++)
      {
        int iMutable = i7; int i8 = i7;
        int i9 = i8 + i6;
        for (int i10 = 0; i10 < i4; i10++)
        {
          for (int i11 = 0; i11 < i3; i11++)
          {
            // The four samples are the 2x2 block at i8, i8+n, i9 and i9+n.
            arrayOfFloat2[iMutable] = ((arrayOfFloat1[i8] + arrayOfFloat1[i8 + n] + arrayOfFloat1[i9] + arrayOfFloat1[i9 + n]) * 0.25F);
            i8 += n * 2;
            i9 += n * 2;

            iMutable += n;
          }
          i8 += i6;
          i9 += i6;
        }
      }

      float[] arrayOfFloat3 = arrayOfFloat2;
      arrayOfFloat2 = arrayOfFloat1;
      arrayOfFloat1 = arrayOfFloat3;

      paramInt2 = i3;
      height = i4;
      i3 >>= 1;
      i4 >>= 1;
      i2 >>= 1;
      i1++;
    }
  }

  /**
   * Same float mipmap chain; a side of 0 uploads one empty level and returns, because the smaller
   * side is already at most 1.
   */
  void uploadFloatMipmapsA(int target, int paramInt2, int height, float[] pixels)
  {
    if ((paramInt2 > 0) && (!EnumLookup.isPowerOfTwo(paramInt2, 819663268))) {
      throw new IllegalArgumentException("");
    }
    if ((height > 0) && (!EnumLookup.isPowerOfTwo(height, 1314214560))) {
      throw new IllegalArgumentException("");
    }
    int n = 1893733759 * pixelFormat.iconScale;
    int i1 = 0;
    int i2 = paramInt2 < height ? paramInt2 : height;
    int i3 = paramInt2 >> 1;
    int i4 = height >> 1;

    float[] arrayOfFloat1 = pixels;
    float[] arrayOfFloat2 = new float[i3 * i4 * n];
    for (;;)
    {
      OpenGL.glTexImage2Df(target, i1, GlToolkit.internalFormat(pixelFormat, textureTarget), paramInt2, height, 0, GlToolkit.format(pixelFormat), 5126, arrayOfFloat1, 0);

      if (i2 <= 1) {
        return;
      }
      int i6 = paramInt2 * n;
      for (int i7 = 0; i7 < n; i7++)
      {
        int iMutable = i7; int i8 = i7;
        int i9 = i8 + i6;
        for (int i10 = 0; i10 < i4; i10++)
        {
          for (int i11 = 0; i11 < i3; i11++)
          {
            arrayOfFloat2[iMutable] = ((arrayOfFloat1[i8] + arrayOfFloat1[i8 + n] + arrayOfFloat1[i9] + arrayOfFloat1[i9 + n]) * 0.25F);
            i8 += n * 2;
            i9 += n * 2;

            iMutable += n;
          }
          i8 += i6;
          i9 += i6;
        }
      }

      float[] arrayOfFloat3 = arrayOfFloat2;
      arrayOfFloat2 = arrayOfFloat1;
      arrayOfFloat1 = arrayOfFloat3;

      paramInt2 = i3;
      height = i4;
      i3 >>= 1;
      i4 >>= 1;
      i2 >>= 1;
      i1++;
    }
  }

  /**
   * Byte mipmap chain identical to uploadByteMipmapsA.
   */
  void uploadByteMipmapsB(int paramInt1, int paramInt2, int height, byte[] pixels)
  {
    if ((paramInt2 > 0) && (!EnumLookup.isPowerOfTwo(paramInt2, -333660236))) {
      throw new IllegalArgumentException("");
    }
    if ((height > 0) && (!EnumLookup.isPowerOfTwo(height, -880188195))) {
      throw new IllegalArgumentException("");
    }
    int n = 1893733759 * pixelFormat.iconScale;
    int i1 = 0;
    int i2 = paramInt2 < height ? paramInt2 : height;
    int i3 = paramInt2 >> 1;
    int i4 = height >> 1;

    byte[] arrayOfByte1 = pixels;
    byte[] arrayOfByte2 = new byte[i3 * i4 * n];
    for (;;)
    {
      OpenGL.glTexImage2Dub(paramInt1, i1, GlToolkit.internalFormat(pixelFormat, textureTarget), paramInt2, height, 0, GlToolkit.format(pixelFormat), 5121, arrayOfByte1, 0);
      if (i2 <= 1) {
        return;
      }
      int i6 = paramInt2 * n;
      for (int i7 = 0; i7 < n; i7++)
      {
        int iMutable = i7; int i8 = i7;
        int i9 = i8 + i6;
        for (int i10 = 0; i10 < i4; i10++)
        {
          for (int i11 = 0; i11 < i3; i11++)
          {
            // texels of one channel lie n bytes apart
            int sum = (arrayOfByte1[i8] & 0xFF) + (arrayOfByte1[i8 + n] & 0xFF) + (arrayOfByte1[i9] & 0xFF) + (arrayOfByte1[i9 + n] & 0xFF);
            i8 += n * 2;
            i9 += n * 2;
            arrayOfByte2[iMutable] = ((byte)(sum >> 2));

            iMutable += n;
          }
          // Skips the row already read through i9.
          i8 += i6;
          i9 += i6;
        }
      }

      byte[] arrayOfByte3 = arrayOfByte2;
      arrayOfByte2 = arrayOfByte1;
      arrayOfByte1 = arrayOfByte3;

      paramInt2 = i3;
      height = i4;
      i3 >>= 1;
      i4 >>= 1;
      i2 >>= 1;
      i1++;
    }
  }

  /**
   * Byte mipmap chain identical to uploadByteMipmapsA.
   */
  void uploadByteMipmapsB2(int paramInt1, int paramInt2, int height, byte[] pixels)
  {
    if ((paramInt2 > 0) && (!EnumLookup.isPowerOfTwo(paramInt2, -850461924))) {
      throw new IllegalArgumentException("");
    }
    if ((height > 0) && (!EnumLookup.isPowerOfTwo(height, -63947391))) {
      throw new IllegalArgumentException("");
    }
    int n = 1893733759 * pixelFormat.iconScale;
    int i1 = 0;
    int i2 = paramInt2 < height ? paramInt2 : height;
    int i3 = paramInt2 >> 1;
    int i4 = height >> 1;

    byte[] arrayOfByte1 = pixels;
    byte[] arrayOfByte2 = new byte[i3 * i4 * n];
    for (;;)
    {
      OpenGL.glTexImage2Dub(paramInt1, i1, GlToolkit.internalFormat(pixelFormat, textureTarget), paramInt2, height, 0, GlToolkit.format(pixelFormat), 5121, arrayOfByte1, 0);
      if (i2 <= 1) {
        return;
      }
      int i6 = paramInt2 * n;
      for (int i7 = 0; i7 < n; i7++)
      {
        int iMutable = i7; int i8 = i7;
        int i9 = i8 + i6;
        for (int i10 = 0; i10 < i4; i10++)
        {
          for (int i11 = 0; i11 < i3; i11++)
          {
            // texels of one channel lie n bytes apart
            int sum = (arrayOfByte1[i8] & 0xFF) + (arrayOfByte1[i8 + n] & 0xFF) + (arrayOfByte1[i9] & 0xFF) + (arrayOfByte1[i9 + n] & 0xFF);
            i8 += n * 2;
            i9 += n * 2;
            // Each output channel byte is the truncated mean of the four source bytes.
            arrayOfByte2[iMutable] = ((byte)(sum >> 2));
            iMutable += n;
          }
          i8 += i6;
          i9 += i6;
        }
      }

      byte[] arrayOfByte3 = arrayOfByte2;
      arrayOfByte2 = arrayOfByte1;
      arrayOfByte1 = arrayOfByte3;

      paramInt2 = i3;
      height = i4;
      i3 >>= 1;
      i4 >>= 1;
      i2 >>= 1;
      i1++;
    }
  }

  /**
   * Fields are set first because applyFilterParameters binds and reads target and mipmapped, and
   * adjustTextureMemory reads estimateSize; the GL name must exist before that bind.
   */
  Texture(GlToolkit paramGlContext, int paramInt1, PixelFormat paramPixelFormat, TextureTarget paramTextureTarget, int paramInt2, boolean paramBoolean)
  {
    context = paramGlContext;
    target = paramInt1;
    pixelFormat = paramPixelFormat;
    textureTarget = paramTextureTarget;
    mipmapped = paramBoolean;
    depth = paramInt2;

    // Reads the new name straight out of the shared one-slot buffer.
    OpenGL.glGenTextures(1, textureIdBuffer, 0);
    textureId = textureIdBuffer[0];

    applyFilterParameters();
    // Passing 0 as the old size charges the full estimate to the context.
    adjustTextureMemory(0);
  }

  /**
   * Same as release.
   */
  @Override public void freeTexture()
  {
    if (textureId > 0)
    {
      context.releaseTextureId(textureId, estimateSize());
      textureId = 0;
    }
  }

  /**
   * Same as release; a repeated dispose finds textureId at 0 and does nothing.
   */
  @Override public void dispose()
  {
    if (textureId > 0)
    {
      context.releaseTextureId(textureId, estimateSize());
      textureId = 0;
    }
  }

  /**
   * Finalization releases the GL name if no explicit release happened first.
   */
  @Override public void finalize()
    throws Throwable
  {
    release();
    super.finalize();
  }

  /**
   * The size is computed before textureId is cleared and while mipmapped still holds, so it equals
   * the amount last charged through adjustTextureMemory.
   */
  @Override public void release()
  {
    if (textureId > 0)
    {
      context.releaseTextureId(textureId, estimateSize());
      textureId = 0;
    }
  }

  // Bytes used by the texture; a full mip chain adds about a third
  int estimateSize()
  {
    // Product of the format's iconScale, the target's flagValue and depth, each scaled by a fixed
    // multiplier; the four-thirds step uses integer division, so 1000 becomes 1333.
    int i = 1893733759 * pixelFormat.iconScale * (textureTarget.flagValue * 881930587) * depth;

    if (mipmapped) {
      return i * 4 / 3;
    }
    return i;
  }

  /**
   * Packed ARGB mipmap chain, identical to uploadIntMipmaps.
   */
  void uploadIntMipmapsC(int paramInt1, int paramInt2, int height, int[] pixels)
  {
    if ((paramInt2 > 0) && (!EnumLookup.isPowerOfTwo(paramInt2, 382612881))) {
      throw new IllegalArgumentException("");
    }
    if ((height > 0) && (!EnumLookup.isPowerOfTwo(height, 1552622162))) {
      throw new IllegalArgumentException("");
    }
    if (pixelFormat != PixelFormat.INT_ARGB) {
      throw new IllegalArgumentException("");
    }
    int i = 0;
    int j = paramInt2 < height ? paramInt2 : height;
    int k = paramInt2 >> 1;
    int m = height >> 1;

    int[] arrayOfInt1 = pixels;
    int[] arrayOfInt2 = new int[k * m];
    
    for (;;)
    {
      OpenGL.glTexImage2Di(paramInt1, i, GlToolkit.internalFormat(pixelFormat, textureTarget), paramInt2, height, 0, 32993, context.pixelType, arrayOfInt1, 0);

      if (j <= 1) {
        return;
      }
      int i3 = 0; int i5 = 0;
      int i4 = i5 + paramInt2;
      for (int i2 = 0; i2 < m; i2++)
      {
        for (int i1 = 0; i1 < k; i1++)
        {
          int i6 = arrayOfInt1[(i5++)];
          int i7 = arrayOfInt1[(i5++)];
          int i8 = arrayOfInt1[(i4++)];
          int i9 = arrayOfInt1[(i4++)];

          // Same masked-sum averaging: each channel keeps the top eight bits of its four-texel
          // sum.
          arrayOfInt2[(i3++)] = (((i6 >> 24 & 0xFF) + (i7 >> 24 & 0xFF) + (i8 >> 24 & 0xFF) + (i9 >> 24 & 0xFF) & 0x3FC) << 22 |

                                 ((i6 >> 16 & 0xFF) + (i7 >> 16 & 0xFF) + (i8 >> 16 & 0xFF) + (i9 >> 16 & 0xFF) & 0x3FC) << 14 |


                                 ((i6 >> 8 & 0xFF) + (i7 >> 8 & 0xFF) + (i8 >> 8 & 0xFF) + (i9 >> 8 & 0xFF) & 0x3FC) << 6 |

                                 ((i6 & 0xFF) + (i7 & 0xFF) + (i8 & 0xFF) + (i9 & 0xFF) & 0x3FC) >> 2);
        }

        // Skips the row read through i4 so that both pointers start on the next pair of rows.
        i5 += paramInt2;
        i4 += paramInt2;
      }

      int[] arrayOfInt3 = arrayOfInt2;
      arrayOfInt2 = arrayOfInt1;
      arrayOfInt1 = arrayOfInt3;

      paramInt2 = k;
      height = m;
      k >>= 1;
      m >>= 1;
      j >>= 1;
      i++;
    }
  }
}
