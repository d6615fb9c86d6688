/**
 * Defines three ScriptEnum constants whose ids are stored multiplied by one constant; getValue,
 * getIdFor and getId each multiply it back to the same id. The static methods are script
 * operations that take arguments from a ScriptContext int stack and push results onto it. Their
 * results are a file's minTotal, a component's id, an array update on a component, and a camera
 * angle taken from a line-circle intersection.
 */
public class ScriptEnumB implements ScriptEnum {

	static ScriptEnumB ZERO = new ScriptEnumB(0);

	static ScriptEnumB ONE = new ScriptEnumB(1);

	public static ScriptEnumB TWO = new ScriptEnumB(2);

	int value;

	@Override
	public int getValue() {
		return -926151433 * this.value;
	}

	@Override
	public int getIdFor(int dummy) {
		return -926151433 * this.value;
	}

	ScriptEnumB(int id) {
		this.value = id * -1307675449;
	}

	@Override
	public int getId() {
		return -926151433 * this.value;
	}

	static ScriptEnumB[] valuesInOrder() {
		// The order is fixed and is not by id; each call builds a new array.
		return new ScriptEnumB[] { ONE, ZERO, TWO };
	}

	static void pushLookupValue(ScriptContext context, int dummy) {
		// Works on the top of the stack in place: the id there is replaced by its file's minTotal,
		// and the stack size does not change.
		context.intStack[context.intStackSize * 2028895127 - 1] = FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], -351743625).minTotal * 1064293949;
	}

	static final void pushObjectField(ScriptContext context, int dummy) {
		ComponentRef component = ComponentRef.getComponentById(context.intStack[(context.intStackSize -= 1577301031) * 2028895127]);
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = component.id * -1746749335;
	}

	static final void executeScriptCommand(ComponentRef component, ScriptContext context, int dummy) {
		// Passes the popped value to ParticleList.setArrayValue with the fixed argument 10.
		ParticleList.setArrayValue(component, 10, context.intStack[(context.intStackSize -= 1577301031) * 2028895127], context, (byte) 79);
	}

	static final void pushDistanceBetween(ScriptContext context, int dummy) {
		int offset = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];

		// Only the NORMAL camera mode with an ACTIVE tracker is handled; any other combination
		// throws.
		if (CameraSystem.camera.getModeType(-1727383602) == CameraModeType.NORMAL && CameraSystem.camera.getTrackerKind(-549163456) == GameState.ACTIVE) {
			SteeringMode controller = (SteeringMode) CameraSystem.camera.getController2(1416136778);
			TrackerAnchored anchor = (TrackerAnchored) CameraSystem.camera.getTracker((short) 15509);
			PathSegment origin = controller.getOffset((byte) 1);
			PathSegment shifted = PathSegment.copyOf(origin);
			// A copy of the controller offset is raised on y by the popped value. The normalized
			// difference between the anchor and this copy gives the line direction, and the length
			// of the controller's position gives the radius.
			shifted.y += (float) offset;
			PathSegment direction = PathSegment.differenceOf(anchor.getAnchoredOffset((byte) -70), shifted);
			direction.normalize();
			float radius = controller.getPosition(822794321).length();
			Vector2Utils.intersectCircle(anchor.getAnchoredOffset((byte) -42), direction, origin, radius, ScriptCounters.segments);
			Object unusedRef = null;
			if (ScriptCounters.segments[0] == null) {
				throw new RuntimeException("");
			}

			// with two intersections, take the one farther from the anchor
			PathSegment target;
			if (ScriptCounters.segments[1] == null) {
				target = ScriptCounters.segments[0];
			} else if (PathSegment.differenceOf(anchor.getAnchoredOffset((byte) -57), ScriptCounters.segments[0]).length() < PathSegment.differenceOf(anchor.getAnchoredOffset((byte) 81), ScriptCounters.segments[1]).length()) {
				target = ScriptCounters.segments[1];
			} else {
				target = ScriptCounters.segments[0];
			}

			float angle = CategoryCode.getAngle(origin.x - target.x, origin.z - target.z, (byte) -114);
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			// Pushes 0 and then the scaled angle; the mask keeps the angle in 0 to 16383, so
			// negative angles wrap into that range.
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (int) (angle * 2607.5945876176133D) & 16383;
		} else {
			throw new RuntimeException();
		}
	}
}
