/**
 * Moves a point toward a target on each call and also holds two small script helpers. On each axis
 * it brakes when it would overshoot the target, and otherwise speeds up toward a per-axis limit.
 * resolveBounce changes the position and velocity objects it is given in place, and copies normal
 * before scaling it. The point snaps onto the target with zero velocity in three cases: the step
 * is invalid, the gap is larger than threshold, or both the gap and the speed fall below
 * stopSpeed. The constructor throws, so only the static methods are usable.
 */
public class CollisionResolver {
	public static void resolveBounce(float bounce, PathSegment position, PathSegment target, PathSegment velocity, PathSegment normal, PathSegment limit, float referenceLength, float factor, float threshold, float stopSpeed) {
		// Equal points return at once and leave velocity as it was, even when it is not zero.
		if (target.isEqualTo(position)) {
			return;
		}
		PathSegment delta = PathSegment.differenceOf(target, position);
		float deltaLength = delta.length();
		if (referenceLength > 0.0F) {
			// The copy keeps the caller's normal unscaled. With factor 2, a gap of 5 and
			// referenceLength 10, the rate becomes normal times 1.0. A referenceLength of zero or
			// less uses normal as given.
			normal = PathSegment.copyOf(normal);
			normal.scaleBy(factor * (deltaLength / referenceLength));
		}
		// Snap straight to the target when the step is invalid or the distance is too large.
		if (normal.x == Float.POSITIVE_INFINITY || Float.isNaN(position.x)) {
			position.setFrom(target);
			velocity.zeroOut();
		} else if (deltaLength > threshold) {
			position.setFrom(target);
			velocity.zeroOut();
		} else {
			PathSegment absVelocity = PathSegment.copyOf(velocity);
			absVelocity.absComponents();
			// Per axis, half is |v|·(|v|/normal)/2, the distance covered while braking from |v| to
			// zero at a rate of normal. For example, |v.x| 4 and normal.x 2 give 4.
			PathSegment half = PathSegment.productOf2(absVelocity, PathSegment.quotientOf(absVelocity, normal));
			half.scaleBy(0.5F);
			PathSegment correction = PathSegment.copyOf(velocity);
			PathSegment absDelta = PathSegment.copyOf(delta);
			absDelta.absComponents();
			// Braking branch: the axis speed moves by normal·bounce toward zero and is clamped at
			// zero, so it never reverses. With velocity.x 4, normal.x 2, bounce 1 and gap.x +3,
			// half is 4, which exceeds 3, and the result is 2.
			if (half.x > absDelta.x) {
				if (delta.x < 0.0F) {
					correction.x += normal.x * bounce;
					if (correction.x > 0.0F) {
						correction.x = 0.0F;
					}
				} else {
					correction.x -= bounce * normal.x;
					if (correction.x < 0.0F) {
						correction.x = 0.0F;
					}
				}
			} else if (absVelocity.x < limit.x) {
				if (delta.x < 0.0F) {
					correction.x -= bounce * normal.x;
					if (correction.x < -limit.x) {
						correction.x = -limit.x;
					}
				} else {
					correction.x += bounce * normal.x;
					if (correction.x > limit.x) {
						correction.x = limit.x;
					}
				}
			}
			// The y and z axes follow the same two-branch rule as x.
			if (half.y > absDelta.y) {
				if (delta.y < 0.0F) {
					correction.y += normal.y * bounce;
					if (correction.y > 0.0F) {
						correction.y = 0.0F;
					}
				} else {
					correction.y -= bounce * normal.y;
					if (correction.y < 0.0F) {
						correction.y = 0.0F;
					}
				}
			} else if (absVelocity.y < limit.y) {
				if (delta.y < 0.0F) {
					correction.y -= normal.y * bounce;
					if (correction.y < -limit.y) {
						correction.y = -limit.y;
					}
				} else {
					correction.y += normal.y * bounce;
					if (correction.y > limit.y) {
						correction.y = limit.y;
					}
				}
			}
			if (half.z > absDelta.z) {
				if (delta.z < 0.0F) {
					correction.z += normal.z * bounce;
					if (correction.z > 0.0F) {
						correction.z = 0.0F;
					}
				} else {
					correction.z -= normal.z * bounce;
					if (correction.z < 0.0F) {
						correction.z = 0.0F;
					}
				}
			} else if (absVelocity.z < limit.z) {
				if (delta.z < 0.0F) {
					correction.z -= normal.z * bounce;
					if (correction.z < -limit.z) {
						correction.z = -limit.z;
					}
				} else {
					correction.z += normal.z * bounce;
					if (correction.z > limit.z) {
						correction.z = limit.z;
					}
				}
			}
			velocity.lerp2(correction, 0.8F);
			// deltaLength is the gap measured before this step, so the old distance is tested
			// together with the new speed.
			if (deltaLength < stopSpeed && velocity.length() < stopSpeed) {
				position.setFrom(target);
				velocity.zeroOut();
			} else {
				// bounce scales both the per-axis velocity change above and this position step.
				position.add(PathSegment.scaled(velocity, bounce));
			}
			absVelocity.recycle2();
			correction.recycle2();
			absDelta.recycle2();
		}
	}

	CollisionResolver() throws Throwable {
		throw new Error();
	}

	static final void openComponentAction(ScriptContext context, int unused) {
		// The context flag chooses whose component and panel get positioned.
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		LongStringEntry.setComponentPosition(frame.component, frame.panel, context, -1487610951);
	}

	static final int getStateIndex(OptionKind kind, byte unused) {
		// A null kind returns 12, the same as any sort index that matches no case. Only case 7
		// yields 20.
		if (null == kind) {
			return 12;
		}
		switch (kind.sortIndex * 1609241611) {
		case 7:
			return 20;
		default:
			return 12;
		}
	}
}
