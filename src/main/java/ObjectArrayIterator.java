/*
 * Walks an ExperienceTable array through four pairs of alias methods: hasNext/next,
 * hasMoreElements/nextElement, hasMoreItems/nextItem and hasMoreEntries/nextEntry. All of them
 * share the one index field, so mixing pairs advances the same cursor. remove, unsupportedSet,
 * unsupportedAdd and unsupportedClear all throw UnsupportedOperationException. The class also
 * holds static script handlers unrelated to iteration. They run a component op on the active
 * frame, push an array definition's length, step a per-axis spring on PathSegment vectors and set
 * a bit in an int.
 */
import java.util.Iterator;

public class ObjectArrayIterator implements Iterator {

	/**
	 * Holds the array reference passed in, so changes to that array are visible during iteration.
	 */
	ExperienceTable[] items;
	/**
	 * Kept scaled by a constant; every method reads it through the same factor -370129599, so
	 * compare only the product, never the raw field.
	 */
	int index;

	public void unsupportedSet() {
		throw new UnsupportedOperationException();
	}

	ObjectArrayIterator(ExperienceTable[] items) {
		this.items = items;
	}

	@Override
	public Object next() {
		// Updates index first and then returns the element one below the new position. There is no
		// check of its own, so calling past the end fails on the array access.
		return items[(index -= 1256764735) * -370129599 - 1];
	}

	public void unsupportedAdd() {
		throw new UnsupportedOperationException();
	}

	public boolean hasMoreElements() {
		return -370129599 * index < items.length;
	}

	public boolean hasMoreItems() {
		return -370129599 * index < items.length;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	public Object nextElement() {
		return items[(index -= 1256764735) * -370129599 - 1];
	}

	public Object nextItem() {
		return items[(index -= 1256764735) * -370129599 - 1];
	}

	public Object nextEntry() {
		return items[(index -= 1256764735) * -370129599 - 1];
	}

	public boolean hasMoreEntries() {
		return -370129599 * index < items.length;
	}

	public void unsupportedClear() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext() {
		return -370129599 * index < items.length;
	}

	static final void openMenuForTarget(ScriptContext context, int i) {
		// Uses secondaryFrame when useSecondaryFrame is set and primaryFrame otherwise, and runs
		// the op on that frame's component.
		RequirementDefinition.runComponentOp((context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame).component, context, (byte) 86);
	}

	static final void getArrayLength(ScriptContext context, byte b) {
		int arrayId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		ArrayDefinition sub = CallbackTask.arrayDefinitions.lookup(arrayId, -1969965660);
		// A definition whose values is null pushes 0, so an unset array and an empty one both read
		// as length 0.
		if (null == sub.values) {
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		} else {
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = sub.values.length;
		}
	}

	/**
	 * Moves pos toward anchor by updating velocity on each axis on its own and then integrating it
	 * over dt. When restLen is positive, force is scaled by stiffness * dist / restLen. For
	 * example, stiffness 2, dist 5 and restLen 10 give a factor of 1. If force.x is infinite,
	 * pos.x is NaN or dist exceeds maxDist, pos snaps to anchor and velocity is zeroed.
	 */
	public static void applySpringConstraint(float dt, PathSegment pos, PathSegment anchor, PathSegment velocity, PathSegment force,
			PathSegment limit, float restLen, float stiffness, float maxDist, float minLen, int ignored) {
		if (anchor.isEqualTo(pos)) {
			return;
		}
		PathSegment delta = PathSegment.differenceOf(anchor, pos);
		float dist = delta.length();
		if (restLen > 0.0F) {
			force = PathSegment.copyOf(force);
			force.scaleBy(stiffness * (dist / restLen));
		}
		if (force.x != Float.POSITIVE_INFINITY && !Float.isNaN(pos.x) && !(dist > maxDist)) {
			PathSegment absVel = PathSegment.copyOf(velocity);
			absVel.absComponents();
			// If productOf2 and quotientOf act per component, damp is v*v/(2F): with speed 4 and
			// force 2 this gives 4. When that is more than the remaining distance on the axis, the
			// axis brakes toward zero velocity. Otherwise, while speed is under limit, it
			// accelerates toward the anchor by the sign of delta.
			PathSegment damp = PathSegment.productOf2(absVel, PathSegment.quotientOf(absVel, force));
			damp.scaleBy(0.5F);
			PathSegment adjusted = PathSegment.copyOf(velocity);
			PathSegment absDelta = PathSegment.copyOf(delta);
			absDelta.absComponents();
			if (damp.x > absDelta.x) {
				if (delta.x < 0.0F) {
					adjusted.x += force.x * dt;
					if (adjusted.x > 0.0F) {
						// Braking is clamped at 0 so that it never reverses the motion.
						adjusted.x = 0.0F;
					}
				} else {
					adjusted.x -= dt * force.x;
					if (adjusted.x < 0.0F) {
						adjusted.x = 0.0F;
					}
				}
			} else if (absVel.x < limit.x) {
				if (delta.x < 0.0F) {
					adjusted.x -= dt * force.x;
					if (adjusted.x < -limit.x) {
						adjusted.x = -limit.x;
					}
				} else {
					adjusted.x += dt * force.x;
					if (adjusted.x > limit.x) {
						adjusted.x = limit.x;
					}
				}
			}
			if (damp.y > absDelta.y) {
				if (delta.y < 0.0F) {
					adjusted.y += force.y * dt;
					if (adjusted.y > 0.0F) {
						adjusted.y = 0.0F;
					}
				} else {
					adjusted.y -= dt * force.y;
					if (adjusted.y < 0.0F) {
						adjusted.y = 0.0F;
					}
				}
			} else if (absVel.y < limit.y) {
				if (delta.y < 0.0F) {
					adjusted.y -= force.y * dt;
					if (adjusted.y < -limit.y) {
						adjusted.y = -limit.y;
					}
				} else {
					adjusted.y += force.y * dt;
					if (adjusted.y > limit.y) {
						adjusted.y = limit.y;
					}
				}
			}
			if (damp.z > absDelta.z) {
				if (delta.z < 0.0F) {
					adjusted.z += force.z * dt;
					if (adjusted.z > 0.0F) {
						adjusted.z = 0.0F;
					}
				} else {
					adjusted.z -= force.z * dt;
					if (adjusted.z < 0.0F) {
						adjusted.z = 0.0F;
					}
				}
			} else if (absVel.z < limit.z) {
				if (delta.z < 0.0F) {
					adjusted.z -= force.z * dt;
					if (adjusted.z < -limit.z) {
						adjusted.z = -limit.z;
					}
				} else {
					adjusted.z += force.z * dt;
					if (adjusted.z > limit.z) {
						adjusted.z = limit.z;
					}
				}
			}
			// velocity is moved only part way toward adjusted, through lerp2 with factor 0.8,
			// which smooths sudden changes.
			velocity.lerp2(adjusted, 0.8F);
			// Snaps to rest only when both the distance and the new speed are under minLen.
			// Otherwise pos advances by velocity * dt.
			if (dist < minLen && velocity.length() < minLen) {
				pos.setFrom(anchor);
				velocity.zeroOut();
			} else {
				pos.add(PathSegment.scaled(velocity, dt));
			}
			absVel.recycle2();
			adjusted.recycle2();
			absDelta.recycle2();
		} else {
			pos.setFrom(anchor);
			velocity.zeroOut();
		}
	}

	/**
	 * Reads a value and a bit index from the int stack and pushes value | 1 << bit. For example, 5
	 * with bit 1 gives 7. Java masks the shift count to 5 bits, so bit 33 acts as bit 1.
	 */
	static final void setBit(ScriptContext context, int i) {
		context.intStackSize -= -1140365234;
		int value = context.intStack[context.intStackSize * 2028895127];
		int bit = context.intStack[context.intStackSize * 2028895127 + 1];
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = value | 1 << bit;
	}
}
