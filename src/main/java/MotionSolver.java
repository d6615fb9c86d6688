/**
 * Moves a point toward a collision point, one frame per call, using a per-axis rule: accelerate
 * toward the offset, then brake. The class also holds a few client-side helpers for request modes,
 * a default panel and a minimap refresh. The four resolve methods run the same steps. Each
 * measures the offset from target to collisionPoint in a rotated frame, reads the current velocity
 * from attachPoint in that frame, and changes each velocity component by deltaTime times a
 * per-axis rate. It then turns the result back to world axes and adds it into target. attachPoint
 * holds the velocity between calls, and a snap case puts target onto collisionPoint and clears
 * that velocity.
 */
public class MotionSolver {

    static int sharedCount;

  MotionSolver() throws Throwable {
    // Always throws, so no instance can be made through this constructor; every member of the
    // class is static.
    throw new Error();
  }

  /**
   * target is moved in place and attachPoint is both read and rewritten as the velocity, so the
   * caller must pass the same attachPoint each frame. targetPoint gives per-axis rates, direction
   * gives per-axis speed caps, and epsilon and threshold bound the accepted distance.
   */
  public static void resolveContact(
      float deltaTime,
      PathSegment target,
      Quaternion rotation,
      PathSegment collisionPoint,
      PathSegment attachPoint,
      PathSegment targetPoint,
      PathSegment direction,
      float velocity,
      float gain,
      float epsilon,
      float threshold) {
    // When target already sits on collisionPoint the method returns at once, leaving attachPoint
    // and target unchanged.
    if (collisionPoint.isEqualTo(target)) {
      return;
    }
    // Zero vector; subtracting it below leaves the rotated offset unchanged, so deltaPos has the
    // same components as collisionPoint_.
    PathSegment direction_ = PathSegment.acquireAt(0.0F, 0.0F, 0.0F);
    // Offset from target to collisionPoint, copied so that rotate works on a vector of its own,
    // then expressed in the frame given by rotation.
    PathSegment collisionPoint_ = PathSegment.copyOf(PathSegment.differenceOf(collisionPoint, target));
    collisionPoint_.rotate(rotation);
    PathSegment deltaPos = PathSegment.differenceOf(collisionPoint_, direction_);
    float distance = deltaPos.length();
    PathSegment distance2;
    // With a positive velocity, the per-axis rate grows with distance. For example, targetPoint
    // (2,2,2), gain 1, distance 3 and velocity 6 give rates (1,1,1). With a velocity of zero or
    // less, targetPoint is used as the rate directly, without a copy, and no division happens.
    if (velocity > 0.0F) {
      distance2 = PathSegment.copyOf(targetPoint);
      distance2.scaleBy(gain * (distance / velocity));
    } else {
      distance2 = targetPoint;
    }
    // Snap case: an infinite x rate, a NaN target.x, or a distance outside [threshold, epsilon]
    // puts target exactly on collisionPoint and zeroes the velocity. With epsilon 5 and threshold
    // 0.01, a distance of 6 snaps and so does 0.005. A tiny positive velocity can push the rate to
    // infinity above, and only the x component of that is tested here.
    if (Float.POSITIVE_INFINITY == distance2.x || Float.isNaN(target.x) || distance > epsilon || distance < threshold) {
      target.setFrom(collisionPoint);
      attachPoint.zeroOut();
      return;
    }
    PathSegment worldX;
    PathSegment deltaPos_;
    // The three axes below are turned by the conjugate of rotation. In the usual quaternion sense,
    // dotting attachPoint with them gives its components in the same frame that deltaPos was
    // measured in.
    rotation.conjugate();
    worldX = PathSegment.acquireAt(1.0F, 0.0F, 0.0F);
    PathSegment worldY = PathSegment.acquireAt(0.0F, 1.0F, 0.0F);
    PathSegment worldZ = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
    worldX.rotate(rotation);
    worldY.rotate(rotation);
    worldZ.rotate(rotation);
    // Current velocity in the rotated frame, one component per axis; each axis below is adjusted
    // on its own.
    deltaPos_ = PathSegment.acquireAt(PathSegment.dotOf(worldX, attachPoint), PathSegment.dotOf(worldY, attachPoint), PathSegment.dotOf(worldZ, attachPoint));
    PathSegment crossVelocity = PathSegment.copyOf(deltaPos_);
    crossVelocity.absComponents();
    // Braking distance per axis, v²/(2a), where a is the rate in distance2. A speed of 4 at rate 2
    // needs 16/4 = 4 units to stop. A zero rate gives infinity, or NaN when the speed is also
    // zero; NaN fails the comparison below and takes the accelerate branch.
    PathSegment absDeltaPos = PathSegment.quotientOf(PathSegment.productOf2(crossVelocity, crossVelocity), PathSegment.scaled(distance2, 2.0F));
    PathSegment absDeltaPos_ = PathSegment.copyOf(deltaPos);
    absDeltaPos_.absComponents();
    PathSegment result = PathSegment.copyOf(deltaPos_);
    // If the braking distance is larger than the remaining offset, this component is slowed toward
    // zero and clamped at zero so it does not reverse. Example: v 3, offset 2, rate 2, deltaTime
    // 0.5 gives braking 2.25 > 2, so v becomes 3 - 1 = 2.
    if (absDeltaPos.x > absDeltaPos_.x) {
      if (deltaPos.x < 0.0F) {
        result.x += deltaTime * distance2.x;
        if (result.x > 0.0F) {
          result.x = 0.0F;
        }
      } else {
        result.x -= deltaTime * distance2.x;
        if (result.x < 0.0F) {
          result.x = 0.0F;
        }
      }
    } else {
      // Otherwise the component accelerates toward the side the offset lies on, but only while its
      // speed is below the cap in direction, and it is clamped to that cap. Example: v 0.5, offset
      // 2, rate 2, deltaTime 0.5, cap 1 gives 1.5, clamped to 1. At or above the cap the component
      // is left unchanged.
      if (crossVelocity.x < direction.x) {
        if (deltaPos.x < 0.0F) {
          result.x -= deltaTime * distance2.x;
          if (result.x < -direction.x) {
            result.x = -direction.x;
          }
        } else {
          result.x += deltaTime * distance2.x;
          if (result.x > direction.x) {
            result.x = direction.x;
          }
        }
      }
    }
    // Same brake-or-accelerate rule for y, with the y rate and y cap.
    if (absDeltaPos.y > absDeltaPos_.y) {
      if (deltaPos.y < 0.0F) {
        result.y += deltaTime * distance2.y;
        if (result.y > 0.0F) {
          result.y = 0.0F;
        }
      } else {
        result.y -= deltaTime * distance2.y;
        if (result.y < 0.0F) {
          result.y = 0.0F;
        }
      }
    } else {
      if (crossVelocity.y < direction.y) {
        if (deltaPos.y < 0.0F) {
          result.y -= deltaTime * distance2.y;
          if (result.y < -direction.y) {
            result.y = -direction.y;
          }
        } else {
          result.y += deltaTime * distance2.y;
          if (result.y > direction.y) {
            result.y = direction.y;
          }
        }
      }
    }
    // Same rule for z, with the z rate and z cap.
    if (absDeltaPos.z > absDeltaPos_.z) {
      if (deltaPos.z < 0.0F) {
        result.z += deltaTime * distance2.z;
        if (result.z > 0.0F) {
          result.z = 0.0F;
        }
      } else {
        result.z -= deltaTime * distance2.z;
        if (result.z < 0.0F) {
          result.z = 0.0F;
        }
      }
    } else {
      if (crossVelocity.z < direction.z) {
        if (deltaPos.z < 0.0F) {
          result.z -= deltaTime * distance2.z;
          if (result.z < -direction.z) {
            result.z = -direction.z;
          }
        } else {
          result.z += deltaTime * distance2.z;
          if (result.z > direction.z) {
            result.z = direction.z;
          }
        }
      }
    }
    // Back to world axes: each turned axis is scaled by its new component and the three are
    // summed.
    PathSegment otherworldvelocity = PathSegment.scaled(worldX, result.x);
    otherworldvelocity.addScaled(worldY, result.y);
    otherworldvelocity.addScaled(worldZ, result.z);
    // The new world velocity is combined into attachPoint through lerp2 with weight 0.8 rather
    // than assigned. The velocity carried into the next call is therefore attachPoint, not
    // otherworldvelocity.
    attachPoint.lerp2(otherworldvelocity, 0.8F);
    // Position advances by the updated velocity times deltaTime, so the velocity update above must
    // come first.
    target.add(PathSegment.scaled(attachPoint, deltaTime));
    // Only these three temporaries are passed to recycle2, each after its last read.
    crossVelocity.recycle2();
    result.recycle2();
    absDeltaPos_.recycle2();
  }

  /**
   * Performs the same steps as resolveContact, in the same order and with the same parameter
   * roles. A change to one of the resolve methods is not carried over to the others.
   */
  public static void resolveContactAlt(
      float deltaTime,
      PathSegment target,
      Quaternion rotation,
      PathSegment collisionPoint,
      PathSegment attachPoint,
      PathSegment targetPoint,
      PathSegment direction,
      float velocity,
      float gain,
      float epsilon,
      float threshold) {
    // Early return when target is already on collisionPoint; attachPoint keeps its value.
    if (collisionPoint.isEqualTo(target)) {
      return;
    }
    PathSegment direction_ = PathSegment.acquireAt(0.0F, 0.0F, 0.0F);
    PathSegment collisionPoint_ = PathSegment.copyOf(PathSegment.differenceOf(collisionPoint, target));
    collisionPoint_.rotate(rotation);
    PathSegment deltaPos = PathSegment.differenceOf(collisionPoint_, direction_);
    float distance = deltaPos.length();
    PathSegment distance2;
    // Rate scaling as in resolveContact: positive velocity multiplies a copy of targetPoint by
    // gain*distance/velocity.
    if (velocity > 0.0F) {
      distance2 = PathSegment.copyOf(targetPoint);
      distance2.scaleBy(gain * (distance / velocity));
    } else {
      distance2 = targetPoint;
    }
    // Same snap test; distance must lie within [threshold, epsilon] for the velocity update to
    // run.
    if (Float.POSITIVE_INFINITY == distance2.x || Float.isNaN(target.x) || distance > epsilon || distance < threshold) {
      target.setFrom(collisionPoint);
      attachPoint.zeroOut();
      return;
    }
    PathSegment worldX;
    PathSegment deltaPos_;
    rotation.conjugate();
    worldX = PathSegment.acquireAt(1.0F, 0.0F, 0.0F);
    PathSegment worldY = PathSegment.acquireAt(0.0F, 1.0F, 0.0F);
    PathSegment worldZ = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
    worldX.rotate(rotation);
    worldY.rotate(rotation);
    worldZ.rotate(rotation);
    deltaPos_ = PathSegment.acquireAt(PathSegment.dotOf(worldX, attachPoint), PathSegment.dotOf(worldY, attachPoint), PathSegment.dotOf(worldZ, attachPoint));
    PathSegment crossVelocity = PathSegment.copyOf(deltaPos_);
    crossVelocity.absComponents();
    // Per-axis v²/(2a) braking distance, compared below against the absolute offset on each axis.
    PathSegment absDeltaPos = PathSegment.quotientOf(PathSegment.productOf2(crossVelocity, crossVelocity), PathSegment.scaled(distance2, 2.0F));
    PathSegment absDeltaPos_ = PathSegment.copyOf(deltaPos);
    absDeltaPos_.absComponents();
    PathSegment result = PathSegment.copyOf(deltaPos_);
    if (absDeltaPos.x > absDeltaPos_.x) {
      if (deltaPos.x < 0.0F) {
        result.x += deltaTime * distance2.x;
        if (result.x > 0.0F) {
          result.x = 0.0F;
        }
      } else {
        result.x -= deltaTime * distance2.x;
        if (result.x < 0.0F) {
          result.x = 0.0F;
        }
      }
    } else {
      if (crossVelocity.x < direction.x) {
        if (deltaPos.x < 0.0F) {
          result.x -= deltaTime * distance2.x;
          if (result.x < -direction.x) {
            result.x = -direction.x;
          }
        } else {
          result.x += deltaTime * distance2.x;
          if (result.x > direction.x) {
            result.x = direction.x;
          }
        }
      }
    }
    if (absDeltaPos.y > absDeltaPos_.y) {
      if (deltaPos.y < 0.0F) {
        result.y += deltaTime * distance2.y;
        if (result.y > 0.0F) {
          result.y = 0.0F;
        }
      } else {
        result.y -= deltaTime * distance2.y;
        if (result.y < 0.0F) {
          result.y = 0.0F;
        }
      }
    } else {
      if (crossVelocity.y < direction.y) {
        if (deltaPos.y < 0.0F) {
          result.y -= deltaTime * distance2.y;
          if (result.y < -direction.y) {
            result.y = -direction.y;
          }
        } else {
          result.y += deltaTime * distance2.y;
          if (result.y > direction.y) {
            result.y = direction.y;
          }
        }
      }
    }
    if (absDeltaPos.z > absDeltaPos_.z) {
      if (deltaPos.z < 0.0F) {
        result.z += deltaTime * distance2.z;
        if (result.z > 0.0F) {
          result.z = 0.0F;
        }
      } else {
        result.z -= deltaTime * distance2.z;
        if (result.z < 0.0F) {
          result.z = 0.0F;
        }
      }
    } else {
      if (crossVelocity.z < direction.z) {
        if (deltaPos.z < 0.0F) {
          result.z -= deltaTime * distance2.z;
          if (result.z < -direction.z) {
            result.z = -direction.z;
          }
        } else {
          result.z += deltaTime * distance2.z;
          if (result.z > direction.z) {
            result.z = direction.z;
          }
        }
      }
    }
    PathSegment otherworldvelocity = PathSegment.scaled(worldX, result.x);
    otherworldvelocity.addScaled(worldY, result.y);
    otherworldvelocity.addScaled(worldZ, result.z);
    // Weight 0.8 blend of the new world velocity into attachPoint, then the position step.
    attachPoint.lerp2(otherworldvelocity, 0.8F);
    target.add(PathSegment.scaled(attachPoint, deltaTime));
    crossVelocity.recycle2();
    result.recycle2();
    absDeltaPos_.recycle2();
  }

  /**
   * Same steps again as resolveContact: rotated offset, per-axis brake-or-accelerate, back to
   * world axes, blend, and position step.
   */
  public static void resolveContactSecond(
      float deltaTime,
      PathSegment target,
      Quaternion rotation,
      PathSegment collisionPoint,
      PathSegment attachPoint,
      PathSegment targetPoint,
      PathSegment direction,
      float velocity,
      float gain,
      float epsilon,
      float threshold) {
    if (collisionPoint.isEqualTo(target)) {
      return;
    }
    PathSegment direction_ = PathSegment.acquireAt(0.0F, 0.0F, 0.0F);
    PathSegment collisionPoint_ = PathSegment.copyOf(PathSegment.differenceOf(collisionPoint, target));
    collisionPoint_.rotate(rotation);
    PathSegment deltaPos = PathSegment.differenceOf(collisionPoint_, direction_);
    float distance = deltaPos.length();
    PathSegment distance2;
    if (velocity > 0.0F) {
      distance2 = PathSegment.copyOf(targetPoint);
      distance2.scaleBy(gain * (distance / velocity));
    } else {
      distance2 = targetPoint;
    }
    // Snap test: an infinite x rate, a NaN target.x, or a distance outside [threshold, epsilon]
    // sets target to collisionPoint and zeroes attachPoint.
    if (Float.POSITIVE_INFINITY == distance2.x || Float.isNaN(target.x) || distance > epsilon || distance < threshold) {
      target.setFrom(collisionPoint);
      attachPoint.zeroOut();
      return;
    }
    PathSegment worldX;
    PathSegment deltaPos_;
    rotation.conjugate();
    worldX = PathSegment.acquireAt(1.0F, 0.0F, 0.0F);
    PathSegment worldY = PathSegment.acquireAt(0.0F, 1.0F, 0.0F);
    PathSegment worldZ = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
    worldX.rotate(rotation);
    worldY.rotate(rotation);
    worldZ.rotate(rotation);
    deltaPos_ = PathSegment.acquireAt(PathSegment.dotOf(worldX, attachPoint), PathSegment.dotOf(worldY, attachPoint), PathSegment.dotOf(worldZ, attachPoint));
    PathSegment crossVelocity = PathSegment.copyOf(deltaPos_);
    crossVelocity.absComponents();
    PathSegment absDeltaPos = PathSegment.quotientOf(PathSegment.productOf2(crossVelocity, crossVelocity), PathSegment.scaled(distance2, 2.0F));
    PathSegment absDeltaPos_ = PathSegment.copyOf(deltaPos);
    absDeltaPos_.absComponents();
    PathSegment result = PathSegment.copyOf(deltaPos_);
    // Each axis brakes toward zero when it cannot stop within the offset, and otherwise
    // accelerates up to its cap in direction.
    if (absDeltaPos.x > absDeltaPos_.x) {
      if (deltaPos.x < 0.0F) {
        result.x += deltaTime * distance2.x;
        if (result.x > 0.0F) {
          result.x = 0.0F;
        }
      } else {
        result.x -= deltaTime * distance2.x;
        if (result.x < 0.0F) {
          result.x = 0.0F;
        }
      }
    } else {
      if (crossVelocity.x < direction.x) {
        if (deltaPos.x < 0.0F) {
          result.x -= deltaTime * distance2.x;
          if (result.x < -direction.x) {
            result.x = -direction.x;
          }
        } else {
          result.x += deltaTime * distance2.x;
          if (result.x > direction.x) {
            result.x = direction.x;
          }
        }
      }
    }
    if (absDeltaPos.y > absDeltaPos_.y) {
      if (deltaPos.y < 0.0F) {
        result.y += deltaTime * distance2.y;
        if (result.y > 0.0F) {
          result.y = 0.0F;
        }
      } else {
        result.y -= deltaTime * distance2.y;
        if (result.y < 0.0F) {
          result.y = 0.0F;
        }
      }
    } else {
      if (crossVelocity.y < direction.y) {
        if (deltaPos.y < 0.0F) {
          result.y -= deltaTime * distance2.y;
          if (result.y < -direction.y) {
            result.y = -direction.y;
          }
        } else {
          result.y += deltaTime * distance2.y;
          if (result.y > direction.y) {
            result.y = direction.y;
          }
        }
      }
    }
    if (absDeltaPos.z > absDeltaPos_.z) {
      if (deltaPos.z < 0.0F) {
        result.z += deltaTime * distance2.z;
        if (result.z > 0.0F) {
          result.z = 0.0F;
        }
      } else {
        result.z -= deltaTime * distance2.z;
        if (result.z < 0.0F) {
          result.z = 0.0F;
        }
      }
    } else {
      if (crossVelocity.z < direction.z) {
        if (deltaPos.z < 0.0F) {
          result.z -= deltaTime * distance2.z;
          if (result.z < -direction.z) {
            result.z = -direction.z;
          }
        } else {
          result.z += deltaTime * distance2.z;
          if (result.z > direction.z) {
            result.z = direction.z;
          }
        }
      }
    }
    PathSegment otherworldvelocity = PathSegment.scaled(worldX, result.x);
    otherworldvelocity.addScaled(worldY, result.y);
    otherworldvelocity.addScaled(worldZ, result.z);
    attachPoint.lerp2(otherworldvelocity, 0.8F);
    // target is moved by the blended velocity times deltaTime.
    target.add(PathSegment.scaled(attachPoint, deltaTime));
    crossVelocity.recycle2();
    result.recycle2();
    absDeltaPos_.recycle2();
  }

  /**
   * Identical steps to resolveContact; the callers choose which of the four to use.
   */
  public static void resolveContactThird(
      float deltaTime,
      PathSegment target,
      Quaternion rotation,
      PathSegment collisionPoint,
      PathSegment attachPoint,
      PathSegment targetPoint,
      PathSegment direction,
      float velocity,
      float gain,
      float epsilon,
      float threshold) {
    if (collisionPoint.isEqualTo(target)) {
      return;
    }
    PathSegment direction_ = PathSegment.acquireAt(0.0F, 0.0F, 0.0F);
    PathSegment collisionPoint_ = PathSegment.copyOf(PathSegment.differenceOf(collisionPoint, target));
    collisionPoint_.rotate(rotation);
    PathSegment deltaPos = PathSegment.differenceOf(collisionPoint_, direction_);
    float distance = deltaPos.length();
    PathSegment distance2;
    if (velocity > 0.0F) {
      distance2 = PathSegment.copyOf(targetPoint);
      distance2.scaleBy(gain * (distance / velocity));
    } else {
      distance2 = targetPoint;
    }
    // Returns after snapping, so no temporaries beyond those already taken are created in that
    // case.
    if (Float.POSITIVE_INFINITY == distance2.x || Float.isNaN(target.x) || distance > epsilon || distance < threshold) {
      target.setFrom(collisionPoint);
      attachPoint.zeroOut();
      return;
    }
    PathSegment worldX;
    PathSegment deltaPos_;
    rotation.conjugate();
    worldX = PathSegment.acquireAt(1.0F, 0.0F, 0.0F);
    PathSegment worldY = PathSegment.acquireAt(0.0F, 1.0F, 0.0F);
    PathSegment worldZ = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
    worldX.rotate(rotation);
    worldY.rotate(rotation);
    worldZ.rotate(rotation);
    deltaPos_ = PathSegment.acquireAt(PathSegment.dotOf(worldX, attachPoint), PathSegment.dotOf(worldY, attachPoint), PathSegment.dotOf(worldZ, attachPoint));
    PathSegment crossVelocity = PathSegment.copyOf(deltaPos_);
    crossVelocity.absComponents();
    // Braking distance v²/(2a) per axis; for example, speed 2 at rate 1 gives 4/2 = 2 units.
    PathSegment absDeltaPos = PathSegment.quotientOf(PathSegment.productOf2(crossVelocity, crossVelocity), PathSegment.scaled(distance2, 2.0F));
    PathSegment absDeltaPos_ = PathSegment.copyOf(deltaPos);
    absDeltaPos_.absComponents();
    PathSegment result = PathSegment.copyOf(deltaPos_);
    if (absDeltaPos.x > absDeltaPos_.x) {
      if (deltaPos.x < 0.0F) {
        result.x += deltaTime * distance2.x;
        if (result.x > 0.0F) {
          result.x = 0.0F;
        }
      } else {
        result.x -= deltaTime * distance2.x;
        if (result.x < 0.0F) {
          result.x = 0.0F;
        }
      }
    } else {
      if (crossVelocity.x < direction.x) {
        if (deltaPos.x < 0.0F) {
          result.x -= deltaTime * distance2.x;
          if (result.x < -direction.x) {
            result.x = -direction.x;
          }
        } else {
          result.x += deltaTime * distance2.x;
          if (result.x > direction.x) {
            result.x = direction.x;
          }
        }
      }
    }
    if (absDeltaPos.y > absDeltaPos_.y) {
      if (deltaPos.y < 0.0F) {
        result.y += deltaTime * distance2.y;
        if (result.y > 0.0F) {
          result.y = 0.0F;
        }
      } else {
        result.y -= deltaTime * distance2.y;
        if (result.y < 0.0F) {
          result.y = 0.0F;
        }
      }
    } else {
      if (crossVelocity.y < direction.y) {
        if (deltaPos.y < 0.0F) {
          result.y -= deltaTime * distance2.y;
          if (result.y < -direction.y) {
            result.y = -direction.y;
          }
        } else {
          result.y += deltaTime * distance2.y;
          if (result.y > direction.y) {
            result.y = direction.y;
          }
        }
      }
    }
    if (absDeltaPos.z > absDeltaPos_.z) {
      if (deltaPos.z < 0.0F) {
        result.z += deltaTime * distance2.z;
        if (result.z > 0.0F) {
          result.z = 0.0F;
        }
      } else {
        result.z -= deltaTime * distance2.z;
        if (result.z < 0.0F) {
          result.z = 0.0F;
        }
      }
    } else {
      if (crossVelocity.z < direction.z) {
        if (deltaPos.z < 0.0F) {
          result.z -= deltaTime * distance2.z;
          if (result.z < -direction.z) {
            result.z = -direction.z;
          }
        } else {
          result.z += deltaTime * distance2.z;
          if (result.z > direction.z) {
            result.z = direction.z;
          }
        }
      }
    }
    PathSegment otherworldvelocity = PathSegment.scaled(worldX, result.x);
    otherworldvelocity.addScaled(worldY, result.y);
    otherworldvelocity.addScaled(worldZ, result.z);
    // The stored velocity is combined with the new one through lerp2 with weight 0.8 before the
    // position step.
    attachPoint.lerp2(otherworldvelocity, 0.8F);
    target.add(PathSegment.scaled(attachPoint, deltaTime));
    crossVelocity.recycle2();
    result.recycle2();
    absDeltaPos_.recycle2();
  }

    /**
     * Returns a new array on each call, in the order MODE_2, MODE_1, MODE_0; the argument is not
     * read.
     */
    public static RequestMode[] getFilterModes(int dummy) {
        return new RequestMode[] { RequestMode.MODE_2, RequestMode.MODE_1, RequestMode.MODE_0 };
    }

    /**
     * Calls checkMode with ObjectLookup.label when it is set, otherwise with a prefix from
     * MiscActions, together with false and the client's enabled flag. The argument is not read.
     */
    public static final void openDefaultPanel(int dummy) {
        ModeChecker.checkMode(null != ObjectLookup.label
                ? ObjectLookup.label
                : MiscActions.getHostPrefix((byte) 112), false, client.enabled, (byte) -20);
    }

    /**
     * Rebuilds minimap tiles only when the stored plane, read through the multiplier shown,
     * differs from the local player's level. The new level is stored only after a successful
     * build, so a failed build is tried again on the next call. The argument is not read.
     */
    static void refreshSelection(RenderSettings renderSettings, int dummy) {
        if (127885685 * SelectionState.minimapPlane != PixelSpriteHolder.localPlayer.level) {
            // No rebuild while the session has no output channel 1, and the stored plane stays
            // unchanged.
            if (client.session.getOutputChannel(1) == null) return;
            // The return value of this call is not used.
            Clock.getMonotonicTimeAdjusted(1952194410);
            if (SelectionState.buildMinimapTiles(renderSettings, PixelSpriteHolder.localPlayer.level)) {
                SelectionState.minimapPlane = PixelSpriteHolder.localPlayer.level * 1669048029;
            }
        }
    }

}
