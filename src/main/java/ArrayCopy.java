/**
 * Unrolled array copy and fill helpers. When source and destination are the same
 * array and the destination range starts inside the source range, the copy runs
 * backwards so that no element is overwritten before it has been read.
 */
public class ArrayCopy {

  /**
   * Copies length longs from src at srcPos into dst at dstPos, four per pass plus a tail of single
   * moves. The only bounds checks are the array accesses. A bad position or length throws
   * ArrayIndexOutOfBoundsException, possibly after earlier elements were already written. A zero
   * or negative length copies nothing.
   */
  static void copyLongs(long[] src, int srcPos, long[] dst, int dstPos, int length) {
    // Overlap handling applies only when both arguments are the same array object. Two distinct
    // arrays cannot share elements, so they always take the forward path below.
    if (src == dst) {
      // Same array and same start would write every element onto itself, so the method returns
      // before touching any index. Out-of-range positions then raise no exception.
      if (srcPos == dstPos)
        return;

      // The copy runs backward only when the destination starts strictly after the source and
      // before the source range ends. Example: srcPos 2, dstPos 4, length 6 overlap because 4 lies
      // in 2..7, and a forward copy would overwrite source index 4 before reading it. When dstPos
      // is below srcPos, a forward copy reads each slot before it is overwritten, so that case
      // falls through. This branch always has length of at least 2.
      if (dstPos > srcPos && dstPos < srcPos + length) {
        // Turns the count into an offset, so the indexes below point at the last element of each
        // range rather than one past it.
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        // Equals srcPos, the lowest source index to copy. Adding 3 gives the lowest index at which
        // a full pass of four can still start without reading below srcPos.
        int limit = srcIndex - length;
        limit += 3;
        // With srcPos 2, dstPos 4, length 6: srcIndex starts at 7, dstIndex at 9 and limit at 5.
        // One pass copies 7,6,5,4 to 9,8,7,6 and leaves srcIndex 3, dstIndex 5.
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        // Back to srcPos for the tail of zero to three elements. In the example it copies 3 to 5
        // and 2 to 4, then srcIndex 1 ends the loop.
        limit -= 3;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        // Returning here keeps the forward loop from copying the range a second time over
        // already-shifted data.
        return;
      }
    }

    // srcEnd is one past the last source index. Pulling it back by 3 lets a pass start only while
    // four or more elements remain, because srcPos < end - 3 is the same as srcPos + 4 <= end.
    int srcEnd = length + srcPos;
    srcEnd -= 3;
    // Example: srcPos 0, length 10 gives a bound of 7. Passes start at 0 and 4, and srcPos 8 stops
    // the loop with two elements left.
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    // Restores the true end so the tail copies the last zero to three elements. For length 0,
    // srcPos already equals srcEnd and neither loop runs.
    srcEnd += 3;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Same two-path copy as copyLongs, applied to bytes, but each pass moves eight elements. The
   * bounds are therefore offset by 7, and the tails handle up to seven leftovers.
   */
  static void copyBytes(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      // For srcPos 0, dstPos 3, length 10 in one array, 3 lies inside 0..9, so the copy runs
      // backward.
      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        // limit starts at srcPos. Adding 7 means a pass reading srcIndex down to srcIndex - 7
        // never goes below srcPos. In the example, length becomes 9, srcIndex 9, dstIndex 12,
        // limit 7. One pass copies 9..2 to 12..5 and leaves srcIndex 1.
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        // With limit back at 0, the tail in the example copies 1 to 4 and 0 to 3, completing all
        // ten moves.
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    // srcPos < end - 7 holds exactly when eight or more elements remain. Length 20 from srcPos 0
    // runs passes at 0 and 8, then stops at 16 with four left for the tail.
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Copies shorts using the same eight-per-pass forward and backward scheme as copyBytes.
   */
  static void copyShorts(short[] src, int srcPos, short[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      // Backward only for a forward-shifted overlap inside one array. A shift toward lower indexes
      // is handled correctly by the forward loop, since each source slot is read before the
      // destination reaches it.
      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    // A negative length puts both forward bounds below srcPos, so neither loop runs and dst is
    // left untouched.
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Copies chars with eight moves per pass and the same overlap rule as copyBytes.
   */
  static void copyChars(char[] src, int srcPos, char[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      // If srcPos equals dstPos the method has already returned, so this test sees only distinct
      // starts.
      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    // If srcPos + length exceeds Integer.MAX_VALUE the sum wraps negative, both loops are skipped,
    // and nothing is copied.
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Copies references, not the objects they point to, so afterwards both arrays hold the same
   * element objects. Because dst is typed Object[], an array created with a narrower component
   * type throws ArrayStoreException at the first incompatible element, with earlier elements
   * already stored.
   */
  public static void copyObjects(Object[] src, int srcPos, Object[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      // Shifting references up inside one array takes the backward path, so each reference is
      // moved before its slot is overwritten.
      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    // Eight references per pass while at least eight remain. Length 7 skips the pass and leaves
    // all seven to the tail.
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Performs the same steps as copyLongs: four longs per pass, backward for an upward overlap in
   * one array, forward otherwise.
   */
  static void copyLongsBlocked(long[] src, int srcPos, long[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        // Offset 3 matches the four-element body. Length 2 with srcPos 0 and dstPos 1 skips the
        // pass, since srcIndex 1 is below limit 3, and the tail copies 1 to 2, then 0 to 1.
        limit += 3;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 3;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 3;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 3;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Copies floats with the eight-per-pass scheme of copyBytes.
   */
  public static void copyFloats(float[] src, int srcPos, float[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        // Backward example: srcPos 1, dstPos 2, length 9. Length becomes 8, srcIndex 9, dstIndex
        // 10, limit 8. One pass copies 9..2 to 10..3, and the tail copies 1 to 2.
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Copies doubles using the four-per-pass scheme of copyLongs.
   */
  static void copyDoubles(double[] src, int srcPos, double[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 3;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 3;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    // Length 3 sets the bound equal to srcPos, so no pass runs and the tail copies all three
    // elements.
    srcEnd -= 3;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 3;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Copies booleans eight per pass, with the overlap rule shared by the other copy methods.
   */
  static void copyBooleans(boolean[] src, int srcPos, boolean[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        // Backward with srcPos 0, dstPos 1, length 8: srcIndex 7 equals limit 7. One pass moves
        // all eight elements and leaves srcIndex at -1. The tail then does nothing, and index -1
        // is never read.
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Construction always throws Error, so no instance can be created and the class is used only
   * through its static methods.
   */
  ArrayCopy() throws Throwable {
    throw new Error();
  }

  /**
   * Writes value into length consecutive slots of dst starting at dstPos, eight per pass and then
   * one at a time. For dstPos 0 and length 11, one pass fills 0..7 and the tail fills 8..10. A
   * zero or negative length writes nothing.
   */
  public static void fillInts(int[] dst, int dstPos, int length, int value) {
    // Subtracting 7 lets a pass start only while at least eight slots remain before dstPos +
    // length.
    int end = dstPos + length - 7;
    while (dstPos < end) {
      dst[dstPos++] = value;
      dst[dstPos++] = value;
      dst[dstPos++] = value;
      dst[dstPos++] = value;
      dst[dstPos++] = value;
      dst[dstPos++] = value;
      dst[dstPos++] = value;
      dst[dstPos++] = value;
    }
    // Moves end back to dstPos + length for the tail of up to seven slots.
    end += 7;
    while (dstPos < end)
      dst[dstPos++] = value;
  }

  /**
   * Same byte copy as copyBytes, with eight moves per pass in either direction.
   */
  static void copyBytesBlocked(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    // Exactly eight bytes from srcPos 5 give a bound of 6. One pass copies 5..12, and the tail
    // finds nothing left.
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Also follows copyBytes step for step: an early return for an identical start, backward for an
   * upward overlap, forward otherwise.
   */
  static void copyBytesAligned(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      // Distinct byte arrays never enter this branch, whatever their positions.
      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Copies ints eight per pass, with the overlap handling used throughout this class.
   */
  public static void copyInts(int[] src, int srcPos, int[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      // For srcPos 4, dstPos 1 in one array the test fails because dstPos is lower. The forward
      // loop then reads index 4 before writing index 1 and stays correct throughout.
      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    // Length 16 from srcPos 0 runs passes at 0 and 8, and the tail is empty.
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Short copy identical in steps to copyShorts.
   */
  static void copyShortsBlocked(short[] src, int srcPos, short[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        // limit becomes srcPos + 7, the lowest index from which eight more shorts can be read
        // going down.
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Char copy identical in steps to copyChars.
   */
  static void copyCharsBlocked(char[] src, int srcPos, char[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        // srcIndex - length equals srcPos here, because srcIndex was built as srcPos + length
        // after the decrement.
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Int copy with the same eight-per-pass structure as copyInts.
   */
  public static void copyIntsBlocked(int[] src, int srcPos, int[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      // Overlap exists when dstPos falls in srcPos+1 .. srcPos+length-1. For srcPos 0, dstPos 9,
      // length 9 it does not, and forward copying is used.
      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Int copy following copyInts exactly.
   */
  public static void copyIntsAligned(int[] src, int srcPos, int[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    // Each pass advances srcPos and dstPos together by eight, so their difference stays fixed for
    // the whole copy.
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Int copy following copyInts exactly: eight-element passes, then single-element tails.
   */
  public static void copyIntsUnrolled(int[] src, int srcPos, int[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        // After the unrolled loop, at most seven ints remain, all at or above srcPos, and this
        // tail copies them highest first.
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Int copy following copyInts exactly.
   */
  public static void copyIntsWide(int[] src, int srcPos, int[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      // Requires a shift of at least one slot toward higher indexes within the same array.
      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Int copy following copyInts exactly.
   */
  public static void copyIntsChunked(int[] src, int srcPos, int[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    // Restores srcEnd to srcPos + length, so the tail stops exactly at the last requested element.
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Long copy following copyLongs: four per pass.
   */
  static void copyLongsAligned(long[] src, int srcPos, long[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 3;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 3;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    // Length 5 from srcPos 0 gives a bound of 2. One pass copies 0..3, and the tail copies 4.
    srcEnd -= 3;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 3;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Long copy following copyLongs: four per pass, with the same overlap rule.
   */
  static void copyLongsUnrolled(long[] src, int srcPos, long[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        // The first backward pass reads srcIndex down to srcIndex - 3, which the loop guard keeps
        // at or above srcPos.
        limit += 3;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 3;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 3;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 3;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Long copy following copyLongs step for step.
   */
  static void copyLongsWide(long[] src, int srcPos, long[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 3;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        // Subtracting 3 returns limit to srcPos, so the tail copies each remaining long down to
        // and including srcPos.
        limit -= 3;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 3;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 3;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Long copy following copyLongs step for step.
   */
  static void copyLongsChunked(long[] src, int srcPos, long[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 3;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 3;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    // With srcPos 3 and length 4, srcEnd is 7, lowered to 4. One pass copies 3..6, and the tail
    // finds nothing.
    int srcEnd = length + srcPos;
    srcEnd -= 3;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 3;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Boolean copy following copyBooleans, eight per pass.
   */
  static void copyBooleansBlocked(boolean[] src, int srcPos, boolean[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    // Length 9 from srcPos 0 runs one pass over 0..7, and the tail copies 8.
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Long copy following copyLongs step for step.
   */
  static void copyLongsAligned2(long[] src, int srcPos, long[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        // The decrement made length one less than the element count, so this subtraction lands
        // exactly on srcPos.
        int limit = srcIndex - length;
        limit += 3;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 3;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 3;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 3;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Float copy following copyFloats, eight per pass.
   */
  public static void copyFloatsBlocked(float[] src, int srcPos, float[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      // Same array with dstPos above srcPos but at or beyond srcPos + length means the ranges do
      // not touch, so the forward loop is used.
      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Boolean copy following copyBooleans.
   */
  static void copyBooleansAligned(boolean[] src, int srcPos, boolean[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        // At most seven booleans remain for this tail, and it stops once srcIndex drops below
        // srcPos.
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Short copy following copyShorts.
   */
  static void copyShortsAligned(short[] src, int srcPos, short[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    // Length 23 from srcPos 2 gives a bound of 18. Passes at 2 and 10 leave srcPos 18 and seven
    // shorts for the tail.
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Reference copy following copyObjects. Only references move, and a narrower runtime component
   * type in dst can throw ArrayStoreException partway through.
   */
  public static void copyObjectsBlocked(Object[] src, int srcPos, Object[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      // An upward shift within one array goes backward, so no reference is overwritten before it
      // is read.
      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Boolean copy following copyBooleans.
   */
  static void copyBooleansWide(boolean[] src, int srcPos, boolean[] dst, int dstPos, int length) {
    if (src == dst) {
      if (srcPos == dstPos)
        return;

      if (dstPos > srcPos && dstPos < srcPos + length) {
        length--;
        int srcIndex = srcPos + length;
        int dstIndex = dstPos + length;
        int limit = srcIndex - length;
        limit += 7;
        while (srcIndex >= limit) {
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
          dst[dstIndex--] = src[srcIndex--];
        }
        limit -= 7;
        while (srcIndex >= limit)
          dst[dstIndex--] = src[srcIndex--];
        return;
      }
    }

    // srcEnd minus 7 lets each pass of eight start only while eight or more booleans remain.
    int srcEnd = length + srcPos;
    srcEnd -= 7;
    while (srcPos < srcEnd) {
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
      dst[dstPos++] = src[srcPos++];
    }
    srcEnd += 7;
    while (srcPos < srcEnd)
      dst[dstPos++] = src[srcPos++];
  }

  /**
   * Fills length slots from dstPos with value, eight per pass and then singly, exactly as fillInts
   * does.
   */
  public static void fillIntsBlocked(int[] dst, int dstPos, int length, int value) {
    // For dstPos 3 and length 16, end is 12. Passes fill 3..10 and 11..18, and end restored to 19
    // leaves no tail.
    int end = dstPos + length - 7;
    while (dstPos < end) {
      dst[dstPos++] = value;
      dst[dstPos++] = value;
      dst[dstPos++] = value;
      dst[dstPos++] = value;
      dst[dstPos++] = value;
      dst[dstPos++] = value;
      dst[dstPos++] = value;
      dst[dstPos++] = value;
    }
    end += 7;
    while (dstPos < end)
      dst[dstPos++] = value;
  }
}
