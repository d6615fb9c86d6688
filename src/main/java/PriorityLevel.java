/**
 * Wraps an int as an IdentifiedValue, with fixed shared instances for -5 to -1, 2, 3, 7, 9 and 37.
 * getValue, getOrdinal, getId and getMode all return the same number computed from the stored
 * value. The class also holds two separate statics: one copies a scene object's id, type and
 * rotation into a LocChange, and the other sets the particle quality level and resets the scene
 * context array.
 */
public class PriorityLevel implements IdentifiedValue {

	public static PriorityLevel LEVEL_2;
	public static PriorityLevel LEVEL_NEG2;
	public static PriorityLevel LEVEL_NEG3;
	static PriorityLevel LEVEL_NEG4;
	public static PriorityLevel LEVEL_NEG5;
	static PriorityLevel LEVEL_9;
	static PriorityLevel LEVEL_3;
	static PriorityLevel LEVEL_7;
	static PriorityLevel LEVEL_NEG1 = new PriorityLevel(-1);
	static PriorityLevel LEVEL_37;
	int value;

	static {
		// Static initializers run in textual order: LEVEL_NEG1 is built first, then this block,
		// then the aliases below. The aliases must stay after this block, or they would read null.
		LEVEL_NEG2 = new PriorityLevel(-2);
		LEVEL_NEG3 = new PriorityLevel(-3);
		LEVEL_NEG4 = new PriorityLevel(-4);
		LEVEL_NEG5 = new PriorityLevel(-5);

		LEVEL_2 = new PriorityLevel(2);
		LEVEL_3 = new PriorityLevel(3);
		LEVEL_7 = new PriorityLevel(7);
		LEVEL_9 = new PriorityLevel(9);
		LEVEL_37 = new PriorityLevel(37);
	}

	// Login states: 2 is the server's accept reply; the negative levels are set locally.
	public static PriorityLevel SUCCESS = LEVEL_2;
	public static PriorityLevel PENDING = LEVEL_NEG1;
	public static PriorityLevel UNKNOWN = LEVEL_NEG2;
	public static PriorityLevel FAILED = LEVEL_NEG3;
	// No level set yet reads as unknown; the retries running out leave the failed level.
	static PriorityLevel defaultLevel = UNKNOWN;
	static PriorityLevel fallbackLevel = FAILED;

	PriorityLevel(int level) {
		value = level * -889454245;
	}

	@Override
	public int getValue() {
		return -175880493 * value;
	}

	@Override
	public int getOrdinal() {
		return -175880493 * value;
	}

	@Override
	public int getId(int i) {
		return -175880493 * value;
	}

	/**
	 * Delegates to getId, so all four accessors agree.
	 */
	public int getMode(int i) {
		return getId(i);
	}

	/**
	 * Returns a new array of the ten levels, in a fixed order that is not sorted; getAllCopy
	 * returns the same contents.
	 */
	public static PriorityLevel[] getAll() {
		return (new PriorityLevel[] { LEVEL_NEG5, LEVEL_NEG3, LEVEL_7, LEVEL_NEG1, LEVEL_37, LEVEL_3, LEVEL_9,
				LEVEL_NEG2, LEVEL_NEG4, LEVEL_2 });
	}
	
	public static PriorityLevel[] getAllCopy() {
		return (new PriorityLevel[] { LEVEL_NEG5, LEVEL_NEG3, LEVEL_7, LEVEL_NEG1, LEVEL_37, LEVEL_3, LEVEL_9,
				LEVEL_NEG2, LEVEL_NEG4, LEVEL_2 });
	}

	static final void applyLocationInfo(LocChange info, byte b) {
		RenderContext2 context = client.sceneManager.getScene((byte) 94);

		// With no scene loaded, info is left untouched.
		if (null == context) {
			return;
		}

		SceneObject location = null;
		// locType 0 reads a wall, 1 a wall decoration, 2 an interactive object filtered by
		// client.objectFilter, and 3 a ground decoration. Any other type finds nothing and takes
		// the fallback branch.
		if (0 == info.locType * 432409473) {
			location = (SceneObject) context.getWall(
				-2099000219 * info.x, -2051517873 * info.y,
					info.plane * -1164745851, 898334475);
		}
		if (1 == 432409473 * info.locType) {
			location = (SceneObject) context.getWallDecoration(-2099000219 * info.x, -2051517873 * info.y,
					info.plane * -1164745851, -1244857773);
		}
		if (432409473 * info.locType == 2) {
			location = (SceneObject) context.getInteractiveObject(-2099000219 * info.x, info.y * -2051517873,
					-1164745851 * info.plane, client.objectFilter, -885260986);
		}
		if (3 == info.locType * 432409473) {
			location = (SceneObject) context.getGroundDecoration(-2099000219 * info.x, -2051517873 * info.y,
					-1164745851 * info.plane, -2083367825);
		}
		if (location != null) {
			info.objectId = location.getId(1221064973) * -954142763;
			info.objectInfo = location.getType(1528204112) * -526738725;
			info.heightOffset = location.getRotation(-1726111665) * -1448960479;
		} else {
			// When nothing is found, objectId is set to a fixed fallback value and the other two
			// fields are set to zero.
			info.objectId = 954142763;
			info.objectInfo = 0;
			info.heightOffset = 0;
		}
	}

	public static void setActiveMode(int mode, byte b) {
		// An out-of-range mode is clamped to 0. For example, 3 or -1 becomes 0.
		if (mode < 0 || mode > 2) {
			mode = 0;
		}
		
		ParticlePool.qualityLevel = mode * 727049205;
		// Allocates a new array whose size is one more than the masks entry for the new quality
		// level. The count and the write index are then zeroed to match the empty array.
		ScriptHelper.sceneContexts = new SceneContext[1 + SpeedTable.masks[ParticlePool.qualityLevel * -1406308259]];
		ModeState.count = 0;
		ParticlePool.writeIndex = 0;
	}
}
