import java.util.Map;

/**
 * Moves a position toward a target with constant acceleration and an optional speed cap, braking
 * early enough to stop on the target. Helpers reset the motion or wrap the position into 0..16383.
 * position and velocity are the only instance state. Every read of a field multiplies it by one
 * constant and every write by another, so keep that pairing when editing. stepScroll and
 * stepScrollWithLimit are identical, as are the snap, wrap and wrapped-read variants among
 * themselves.
 */
public class SmoothScroller {
    static java.util.Map subMap;
  int velocity;
  public int position;
  public static Map scrollCache;
  static String label;

  /**
   * Advances one step and returns true on steps that push toward the target. From rest, a target
   * within one acceleration is taken in a single jump. While closing in, it keeps accelerating
   * only if the braking distance v*v/(2a) still stops short of the target; otherwise velocity
   * decays toward zero. Zero acceleration throws ArithmeticException on the division paths.
   */
  public boolean stepScroll(int target, int acceleration, int maxVelocity) {
    int velocityPrev = 686325085 * velocity;
    // Already at rest on the target, so there is nothing to do.
    if (-1799417135 * position == target && 0 == 686325085 * velocity) {
      return false;
    }
    boolean moving;
    if (velocity * 686325085 == 0) {
      // Example: position 100, acceleration 8, target 105 is within reach, so position becomes
      // 105, velocity stays 0 and false is returned.
      if (target > position * -1799417135
          && target <= acceleration + -1799417135 * position) {
        moving = false;
        position = target * -1487632847;
        return moving;
      }
      if (target < -1799417135 * position
          && target >= position * -1799417135 - acceleration) {
        moving = false;
        position = target * -1487632847;
        return moving;
      }
      moving = true;
    } else if (velocity * 686325085 > 0 && target > position * -1799417135) {
      // Example: velocity 6 and acceleration 2 give a braking distance of 36/4 = 9. From 100
      // toward 120 the projected stop at 109 is short, so it keeps accelerating. The >= test fails
      // if v*v overflowed negative.
      int brakingDist = 686325085 * velocity * (velocity * 686325085) / (acceleration * 2);
      int projectedPos = position * -1799417135 + brakingDist;
      if (projectedPos < target && projectedPos >= -1799417135 * position) {
        moving = true;
      } else {
        moving = false;
      }
    } else if (686325085 * velocity < 0 && target < -1799417135 * position) {
      int brakingDist = velocity * 686325085 * (velocity * 686325085) / (2 * acceleration);
      int projectedPos = -1799417135 * position - brakingDist;
      if (projectedPos > target && projectedPos <= -1799417135 * position) {
        moving = true;
      } else {
        moving = false;
      }
    } else {
      // Moving away from the target, or at it, means braking.
      moving = false;
    }
    if (moving) {
      if (target > position * -1799417135) {
        velocity += 33144565 * acceleration;
        // maxVelocity 0 means no cap.
        if (maxVelocity != 0 && velocity * 686325085 > maxVelocity) {
          velocity = 33144565 * maxVelocity;
        }
      } else {
        velocity -= 33144565 * acceleration;
        if (0 != maxVelocity && 686325085 * velocity < -maxVelocity) {
          velocity = -maxVelocity * 33144565;
        }
      }
      // If the new speed would carry the braking stop past the target, the increase is undone and
      // the previous speed kept.
      if (velocityPrev != velocity * 686325085) {
        int brakingDist = velocity * 686325085 * (velocity * 686325085) / (2 * acceleration);
        if (target > position * -1799417135) {
          if (position * -1799417135 + brakingDist > target) {
            velocity = 33144565 * velocityPrev;
          }
        } else if (target < -1799417135 * position) {
          if (-1799417135 * position - brakingDist < target) {
            velocity = velocityPrev * 33144565;
          }
        }
      }
    } else if (velocity * 686325085 > 0) {
      velocity -= 33144565 * acceleration;
      // Clamps at zero so braking never reverses direction.
      if (686325085 * velocity < 0) {
        velocity = 0;
      }
    } else {
      velocity += acceleration * 33144565;
      if (686325085 * velocity > 0) {
        velocity = 0;
      }
    }
    // Moves by the mean of old and new velocity. >>1 rounds toward negative infinity, for example
    // (3 + 4)>>1 = 3 and (-3 + -4)>>1 = -4.
    position += -1487632847 * (velocityPrev + 686325085 * velocity >> 1);
    return moving;
  }

  /**
   * Same effect as snapTo: sets position and stops motion.
   */
  public void resetTo(int pos, byte unused) {
    position = -1487632847 * pos;
    velocity = 0;
  }

  public int getWrappedPosition(int unused) {
    // & 0x3fff keeps the low 14 bits, giving 0..16383; a negative position wraps, for example -1
    // gives 16383.
    return -1799417135 * position & 0x3fff;
  }

  public void wrapPosition(int unused) {
    // Stores the wrapped value back, so later reads and steps start from 0..16383.
    position = -1487632847 * (position * -1799417135 & 0x3fff);
  }

  public void wrapPositionNow() {
    position = -1487632847 * (position * -1799417135 & 0x3fff);
  }

  public void snapTo(int pos) {
    position = -1487632847 * pos;
    velocity = 0;
  }

  public void snapToAlt(int pos) {
    position = -1487632847 * pos;
    velocity = 0;
  }

  /**
   * Identical to stepScroll; the byte argument is not read.
   */
  public boolean stepScrollWithLimit(int target, int acceleration, int maxVelocity, byte unused) {
    int velocityPrev = 686325085 * velocity;
    if (-1799417135 * position == target && 0 == 686325085 * velocity) {
      return false;
    }
    boolean moving;
    if (velocity * 686325085 == 0) {
      if (target > position * -1799417135
          && target <= acceleration + -1799417135 * position) {
        moving = false;
        position = target * -1487632847;
        return moving;
      }
      if (target < -1799417135 * position
          && target >= position * -1799417135 - acceleration) {
        moving = false;
        position = target * -1487632847;
        return moving;
      }
      moving = true;
    } else if (velocity * 686325085 > 0 && target > position * -1799417135) {
      int brakingDist = 686325085 * velocity * (velocity * 686325085) / (acceleration * 2);
      int projectedPos = position * -1799417135 + brakingDist;
      if (projectedPos < target && projectedPos >= -1799417135 * position) {
        moving = true;
      } else {
        moving = false;
      }
    } else if (686325085 * velocity < 0 && target < -1799417135 * position) {
      int brakingDist = velocity * 686325085 * (velocity * 686325085) / (2 * acceleration);
      int projectedPos = -1799417135 * position - brakingDist;
      if (projectedPos > target && projectedPos <= -1799417135 * position) {
        moving = true;
      } else {
        moving = false;
      }
    } else {
      moving = false;
    }
    if (moving) {
      if (target > position * -1799417135) {
        velocity += 33144565 * acceleration;
        if (maxVelocity != 0 && velocity * 686325085 > maxVelocity) {
          velocity = 33144565 * maxVelocity;
        }
      } else {
        velocity -= 33144565 * acceleration;
        if (0 != maxVelocity && 686325085 * velocity < -maxVelocity) {
          velocity = -maxVelocity * 33144565;
        }
      }
      if (velocityPrev != velocity * 686325085) {
        int brakingDist = velocity * 686325085 * (velocity * 686325085) / (2 * acceleration);
        if (target > position * -1799417135) {
          if (position * -1799417135 + brakingDist > target) {
            velocity = 33144565 * velocityPrev;
          }
        } else if (target < -1799417135 * position) {
          if (-1799417135 * position - brakingDist < target) {
            velocity = velocityPrev * 33144565;
          }
        }
      }
    } else if (velocity * 686325085 > 0) {
      velocity -= 33144565 * acceleration;
      if (686325085 * velocity < 0) {
        velocity = 0;
      }
    } else {
      velocity += acceleration * 33144565;
      if (686325085 * velocity > 0) {
        velocity = 0;
      }
    }
    position += -1487632847 * (velocityPrev + 686325085 * velocity >> 1);
    return moving;
  }

  public int getWrappedPositionA() {
    // Same masked read as getWrappedPosition.
    return -1799417135 * position & 0x3fff;
  }

  public int getWrappedPositionB() {
    return -1799417135 * position & 0x3fff;
  }

  public int getWrappedPositionC() {
    return -1799417135 * position & 0x3fff;
  }

  public void wrapPositionA() {
    // Same store-back as wrapPosition.
    position = -1487632847 * (position * -1799417135 & 0x3fff);
  }

  public void wrapPositionB() {
    position = -1487632847 * (position * -1799417135 & 0x3fff);
  }

  public void wrapPositionC() {
    position = -1487632847 * (position * -1799417135 & 0x3fff);
  }

  public int getWrappedPositionD() {
    return -1799417135 * position & 0x3fff;
  }

  static final void pushScrollValue(ScriptContext ctx, int unused) {
    // Pops a loc id and pushes that cached definition's rotation in its place, so the stack size
    // ends unchanged.
    int stackIdx = (ctx.intStackSize -= 1577301031) * 2028895127;
    int param = ctx.intStack[stackIdx];
    ObjectDefinition5 objDef = ScriptHelper.locLoader.getLocFromCache(param, -1700885390);
    ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = objDef.rotation * 1349494663;
  }

  /**
   * Linear search of the faceTypes result, returning the first mode whose id matches or null when
   * none does.
   */
  public static ClientMode findBuildModeById(int id, int unused) {
    ClientMode[] modes = KeyedObject.faceTypes(-1564109534);
    for (int i = 0; i < modes.length; i++) {
      ClientMode mode = modes[i];
      if (1449331361 * mode.id == id) return mode;
    }
    return null;
  }
}
