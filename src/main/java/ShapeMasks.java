/**
 * Precomputed byte mask tables indexed by shape and rotation, plus related script handlers.
 */
public class ShapeMasks {
  public static Sprite sprite;

  /**
   * Builds 8 shapes by 4 rotations of size*size masks, stored row by row. A byte of -1 marks a
   * covered pixel, and 0, the default, marks an uncovered one. The draw methods below pick a table
   * as masks[shape-1][rotation]. A size of 0 gives empty arrays.
   */
  public static byte[][][] buildMaskTables(int size) {
    byte[][][] masks = new byte[8][4][];
    int w = size;
    int h = size;

    byte[] mask1 = new byte[w * h];
    int pos1 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; ++col) {
        // This gives the lower-left triangle with its diagonal. For size 4, row 0 covers only col
        // 0 and row 3 covers all four cols.
        if (col <= row) {
          mask1[pos1] = -1;
        }
        ++pos1;
      }
    }
    masks[0][0] = mask1;

    byte[] mask2 = new byte[h * w];
    int pos2 = 0;
    // Running rows from h-1 down flips the triangle above vertically. The inner bound is h, which
    // equals w here.
    for (int row = h - 1; row >= 0; row--) {
      for (int col = 0; col < h; ++col) {
        if (col <= row) {
          mask2[pos2] = -1;
        }
        ++pos2;
      }
    }
    masks[0][1] = mask2;

    byte[] mask3 = new byte[w * h];
    int pos3 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; ++col) {
        // Keeps col >= row, the upper-right triangle with its diagonal.
        if (col >= row) {
          mask3[pos3] = -1;
        }
        ++pos3;
      }
    }
    masks[0][2] = mask3;

    byte[] mask4 = new byte[h * w];
    int pos4 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = 0; col < w; ++col) {
        if (col >= row) {
          mask4[pos4] = -1;
        }
        ++pos4;
      }
    }
    masks[0][3] = mask4;

    byte[] mask5 = new byte[h * w];
    int pos5 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = 0; col < w; ++col) {
        // Halving row makes the edge twice as steep. For size 4, the first row written is row 3,
        // which covers cols 0 and 1.
        if (col <= row >> 1) {
          mask5[pos5] = -1;
        }
        ++pos5;
      }
    }
    masks[1][0] = mask5;

    byte[] mask6 = new byte[h * w];
    int pos6 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; ++col) {
        if (pos6 >= 0 && pos6 < mask6.length) {
          // Doubling row makes the edge half as steep. For size 4, row 1 covers cols 2 and 3, and
          // rows 2 and 3 cover nothing because 4 and 6 exceed the last col.
          if (col >= row << 1) {
            mask6[pos6] = -1;
          }
          ++pos6;
        } else {
          ++pos6;
        }
      }
    }
    masks[1][1] = mask6;

    byte[] mask7 = new byte[w * h];
    int pos7 = 0;
    for (int row = 0; row < h; row++) {
      // Running col from w-1 down mirrors each row left to right while pos still advances forward.
      for (int col = w - 1; col >= 0; --col) {
        if (col <= row >> 1) {
          mask7[pos7] = -1;
        }
        ++pos7;
      }
    }
    masks[1][2] = mask7;

    byte[] mask8 = new byte[w * h];
    int pos8 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = w - 1; col >= 0; --col) {
        if (col >= row << 1) {
          mask8[pos8] = -1;
        }
        ++pos8;
      }
    }
    masks[1][3] = mask8;

    byte[] mask9 = new byte[h * w];
    int pos9 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = w - 1; col >= 0; --col) {
        if (col <= row >> 1) {
          mask9[pos9] = -1;
        }
        ++pos9;
      }
    }
    masks[2][0] = mask9;

    byte[] mask10 = new byte[w * h];
    int pos10 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = 0; col < w; ++col) {
        if (col >= row << 1) {
          mask10[pos10] = -1;
        }
        ++pos10;
      }
    }
    masks[2][1] = mask10;

    byte[] mask11 = new byte[h * w];
    int pos11 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; ++col) {
        if (col <= row >> 1) {
          mask11[pos11] = -1;
        }
        ++pos11;
      }
    }
    masks[2][2] = mask11;

    byte[] mask12 = new byte[h * w];
    int pos12 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = w - 1; col >= 0; --col) {
        if (col >= row << 1) {
          mask12[pos12] = -1;
        }
        ++pos12;
      }
    }
    masks[2][3] = mask12;

    byte[] mask13 = new byte[w * h];
    int pos13 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = 0; col < w; ++col) {
        if (col >= row >> 1) {
          mask13[pos13] = -1;
        }
        ++pos13;
      }
    }
    masks[3][0] = mask13;

    byte[] mask14 = new byte[h * w];
    int pos14 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; ++col) {
        if (col <= row << 1) {
          mask14[pos14] = -1;
        }
        ++pos14;
      }
    }
    masks[3][1] = mask14;

    byte[] mask15 = new byte[h * w];
    int pos15 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = w - 1; col >= 0; --col) {
        if (col >= row >> 1) {
          mask15[pos15] = -1;
        }
        ++pos15;
      }
    }
    masks[3][2] = mask15;

    byte[] mask16 = new byte[w * h];
    int pos16 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = w - 1; col >= 0; --col) {
        if (col <= row << 1) {
          mask16[pos16] = -1;
        }
        ++pos16;
      }
    }
    masks[3][3] = mask16;

    byte[] mask17 = new byte[w * h];
    int pos17 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = w - 1; col >= 0; --col) {
        if (col >= row >> 1) {
          mask17[pos17] = -1;
        }
        ++pos17;
      }
    }
    masks[4][0] = mask17;

    byte[] mask18 = new byte[w * h];
    int pos18 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = 0; col < w; ++col) {
        if (col <= row << 1) {
          mask18[pos18] = -1;
        }
        ++pos18;
      }
    }
    masks[4][1] = mask18;

    byte[] mask19 = new byte[w * h];
    int pos19 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; ++col) {
        if (col >= row >> 1) {
          mask19[pos19] = -1;
        }
        ++pos19;
      }
    }
    masks[4][2] = mask19;

    byte[] mask20 = new byte[w * h];
    int pos20 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = w - 1; col >= 0; --col) {
        if (col <= row << 1) {
          mask20[pos20] = -1;
        }
        ++pos20;
      }
    }
    masks[4][3] = mask20;

    byte[] mask21 = new byte[w * h];
    int pos21 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; ++col) {
        // For size 4, w/2 is 2, so cols 0..2 are covered. Mask23 below covers cols 2..3, so these
        // two halves share col 2.
        if (col <= w / 2) {
          mask21[pos21] = -1;
        }
        ++pos21;
      }
    }
    masks[5][0] = mask21;

    byte[] mask22 = new byte[w * h];
    int pos22 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; ++col) {
        // These are the same halves by row: rows 0..h/2 here, and rows h/2..h-1 in mask24.
        if (row <= h / 2) {
          mask22[pos22] = -1;
        }
        ++pos22;
      }
    }
    masks[5][1] = mask22;

    byte[] mask23 = new byte[w * h];
    int pos23 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; ++col) {
        if (col >= w / 2) {
          mask23[pos23] = -1;
        }
        ++pos23;
      }
    }
    masks[5][2] = mask23;

    byte[] mask24 = new byte[w * h];
    int pos24 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; ++col) {
        if (row >= h / 2) {
          mask24[pos24] = -1;
        }
        ++pos24;
      }
    }
    masks[5][3] = mask24;

    byte[] mask25 = new byte[h * w];
    int pos25 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; ++col) {
        // Subtracting h/2 shifts the triangle down. For size 4, rows 0 and 1 give a negative limit
        // and cover nothing, row 2 covers col 0, and row 3 covers cols 0 and 1.
        if (col <= row - h / 2) {
          mask25[pos25] = -1;
        }
        ++pos25;
      }
    }
    masks[6][0] = mask25;

    byte[] mask26 = new byte[w * h];
    int pos26 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = 0; col < w; ++col) {
        if (col <= row - h / 2) {
          mask26[pos26] = -1;
        }
        ++pos26;
      }
    }
    masks[6][1] = mask26;

    byte[] mask27 = new byte[h * w];
    int pos27 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = w - 1; col >= 0; --col) {
        if (col <= row - h / 2) {
          mask27[pos27] = -1;
        }
        ++pos27;
      }
    }
    masks[6][2] = mask27;

    byte[] mask28 = new byte[w * h];
    int pos28 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = w - 1; col >= 0; --col) {
        if (col <= row - h / 2) {
          mask28[pos28] = -1;
        }
        ++pos28;
      }
    }
    masks[6][3] = mask28;

    byte[] mask29 = new byte[h * w];
    int pos29 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = 0; col < w; ++col) {
        // This is the complement of the shifted triangle with its edge kept. For size 4, rows 0
        // and 1 are fully covered and row 3 covers cols 1..3.
        if (col >= row - h / 2) {
          mask29[pos29] = -1;
        }
        ++pos29;
      }
    }
    masks[7][0] = mask29;

    byte[] mask30 = new byte[w * h];
    int pos30 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = 0; col < w; ++col) {
        if (col >= row - h / 2) {
          mask30[pos30] = -1;
        }
        ++pos30;
      }
    }
    masks[7][1] = mask30;

    byte[] mask31 = new byte[h * w];
    int pos31 = 0;
    for (int row = h - 1; row >= 0; row--) {
      for (int col = w - 1; col >= 0; --col) {
        if (col >= row - h / 2) {
          mask31[pos31] = -1;
        }
        ++pos31;
      }
    }
    masks[7][2] = mask31;

    byte[] mask32 = new byte[h * w];
    int pos32 = 0;
    for (int row = 0; row < h; row++) {
      for (int col = w - 1; col >= 0; --col) {
        if (col >= row - h / 2) {
          mask32[pos32] = -1;
        }
        ++pos32;
      }
    }
    masks[7][3] = mask32;

    return masks;
  }

  /**
   * Shape 0 or texture 0 draws nothing. Shapes 1..8 index the tables directly. 9, 10 and 11 reuse
   * shape 1 or 8 with a turned rotation. Any other shape, or a rotation outside 0..3 for shapes
   * 1..8, goes past the table bounds.
   */
  static void drawWallShape(RenderSettings gl, byte[][][] masks, int texture, int px, int py, int a, int b,
                            int width, int height, int shape, int rotation, int brightness) {
    if (0 == shape || texture == 0) return;
    if (shape == 9) {
      shape = 1;
      // Addition binds tighter than &, so this is (rotation+1)&3, which wraps within 0..3. For
      // example, 3 becomes 0.
      rotation = rotation + 1 & 3;
    }
    if (10 == shape) {
      shape = 1;
      // Adding 3 and masking turns the rotation back by one step. For example, rotation 2 gives
      // (2+3)&3 = 1.
      rotation = rotation + 3 & 3;
    }
    if (11 == shape) {
      shape = 8;
      rotation = rotation + 3 & 3;
    }
    // The mask is chosen by shape-1 because shape 0 has already returned.
    gl.uploadTexture(px, py, width, height, a, b, masks[shape - 1][rotation], texture, brightness);
  }

  /**
   * Same mapping and upload as drawWallShape. Shape 0 or texture 0 skips the draw, and 9..11 are
   * remapped onto shapes 1 and 8.
   */
  static void drawCornerShape(RenderSettings gl, byte[][][] masks, int texture, int px, int py, int a, int b, int width, int height, int shape, int rotation, int brightness) {
    if (0 == shape || texture == 0) return;
    if (shape == 9) {
      shape = 1;
      rotation = rotation + 1 & 3;
    }
    if (10 == shape) {
      shape = 1;
      rotation = rotation + 3 & 3;
    }
    if (11 == shape) {
      shape = 8;
      rotation = rotation + 3 & 3;
    }
    gl.uploadTexture(px, py, width, height, a, b, masks[shape - 1][rotation], texture, brightness);
  }

  /**
   * Same steps as drawWallShape, so any change to the shape remapping must be made in all four
   * draw methods.
   */
  static void drawFloorShape(RenderSettings gl, byte[][][] masks, int texture, int px, int py, int a, int b, int width, int height, int shape, int rotation, int brightness) {
    if (0 == shape || texture == 0) return;
    if (shape == 9) {
      shape = 1;
      rotation = rotation + 1 & 3;
    }
    if (10 == shape) {
      shape = 1;
      rotation = rotation + 3 & 3;
    }
    if (11 == shape) {
      shape = 8;
      rotation = rotation + 3 & 3;
    }
    gl.uploadTexture(px, py, width, height, a, b, masks[shape - 1][rotation], texture, brightness);
  }

  /**
   * Same remapping of 9, 10 and 11 as the other draw methods. The mask is then passed to
   * uploadTexture with the given area and brightness.
   */
  static void drawDecorShape(RenderSettings gl, byte[][][] masks, int texture, int px, int py, int a, int b, int width, int height, int shape, int rotation, int brightness) {
    if (0 == shape || texture == 0) return;
    if (shape == 9) {
      shape = 1;
      rotation = rotation + 1 & 3;
    }
    if (10 == shape) {
      shape = 1;
      rotation = rotation + 3 & 3;
    }
    if (11 == shape) {
      shape = 8;
      rotation = rotation + 3 & 3;
    }
    gl.uploadTexture(px, py, width, height, a, b, masks[shape - 1][rotation], texture, brightness);
  }

  ShapeMasks() throws Throwable {
    throw new Error();
  }

  static final void applyTransformOp(ScriptContext ctx, byte b) {
    // The key is taken from the top entry, and its result is written back into that same entry, so
    // the stack size ends where it began.
    int key = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
    ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = ScriptTables.clientVarp.getTagValueRange(key, -1996458262);
  }

  static final void resetCache(ScriptContext ctx, int unused) {
    // Neither parameter is read; the call goes to Timers.instance.tryInvokeApplet.
    Timers.instance.tryInvokeApplet((byte) 2);
  }

  static final void pushCachedValue(ScriptContext ctx, byte b) {
    // ZoneData.value is kept scaled like the stack size, so its read multiplies by a constant
    // before the push.
    ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = 1836171115 * ZoneData.value;
  }

  static final void showMessage(ScriptContext ctx, int unused) {
    // Takes the string from the object stack top, whose size is scaled by its own pair of
    // constants, and hands it to sendChatMessage.
    NewsFetcher.sendChatMessage((String) ctx.objectStack[(ctx.objectStackSize -= 1803340247) * -443336217], -2137606023);
  }
}
