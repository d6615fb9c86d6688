/**
 * A scene step that tweens the stringUtils entry at slot from startFrame over duration toward
 * targetValue at speed; execute and executeAlt make the same call. pushObjectCount pops an object
 * id from the script int stack and pushes the id of client.spawnData at that index.
 */
public class ObjectTweenAction extends SceneAction {
	int duration;
	int slot;
	int speed;
	int targetValue;
	int startFrame;
	public static client clientRef;

	@Override
	public void executeAlt() {
		DefinitionLoader.stringUtils[641817933 * slot].tween(startFrame * 805349763,
				2083185181 * duration, targetValue * 2017874345, -906098045 * speed, -566367962);
	}

	@Override
	public void execute(int param) {
		DefinitionLoader.stringUtils[641817933 * slot].tween(startFrame * 805349763,
				2083185181 * duration, targetValue * 2017874345, -906098045 * speed, 2143115693);
	}

	ObjectTweenAction(PacketBuffer action) {
		super(action);
		slot = action.readUnsignedShort((byte) -118) * 283976581;
		// high 16 bits: start frame, low 16 bits: duration
		int packed = action.readInt(1097722201);
		startFrame = (packed >>> 16) * 728935723;
		duration = -1972047819 * (packed & 0xffff);
		targetValue = action.readUnsignedByte(-1130636365) * 1813176985;
		// speed is read as a signed short, unlike the unsigned fields before it.
		speed = action.readShort((byte) -77) * -791276501;
	}

	static final void pushObjectCount(ScriptContext state, int sharedTop) {
		int objectId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.spawnData[objectId].id
				* -753154235;
	}
}
