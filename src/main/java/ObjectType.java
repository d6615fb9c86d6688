/**
 * The base kind of a script value and the Java class that holds it. Var values sent by the server
 * carry the kind's id, which is looked up through ScriptEnumA.getEnumByValue.
 */
public enum ObjectType implements ScriptEnum {
	INTEGER(0, Integer.class),
	LONG(1, Long.class),
	STRING(2, String.class),
	NODE(3, ModelBuffer.class);

	final int id;
	public final Class javaClass;
	/** The screen fade's starting red, kept encoded (read times 1217581701). */
	static int fadeRedStart;

	/**
	 * Camera mode 6, once a game tick (ModelRecordStore.runGameTick): the scripted camera that
	 * IntHashTable.applyLayout (move-to point) and ComponentRef.lookAt (look-at point) set up.
	 * The camera moves toward the move-to point (tile ChecksumUtil.value, ObjectLookup.pendingCount,
	 * TextConstants.baseValue above the ground) by its speed (EntryLoader.pendingCount) plus its
	 * acceleration (ItemManager.pendingCount) in thousandths of the distance left, never past it.
	 * Pitch and yaw then turn toward the look-at point the same way (LookSpeed, LookAcceleration),
	 * yaw the short way round, pitch held within 1024 to 3072 as lookAt holds it.
	 */
	static void updateCameraMode(byte dummy) {
		int plane = CameraPitch2.localPlane * -1780865921;
		// Shifting a tile number by 9 gives 512 fine units per tile, and 256 more puts the point
		// at the tile's centre: tile 3 gives 1792.
		int moveX = (-2091828775 * ChecksumUtil.value << 9) + 256;
		int moveZ = (513470359 * ObjectLookup.pendingCount << 9) + 256;
		// Subtracting the height puts the point above the ground, so a smaller y is higher.
		int moveY = RenderContext2.sampleHeight(moveX, moveZ, plane, 16711935) - -1807658547 * TextConstants.baseValue;
		int moveSpeed = -37817817 * EntryLoader.pendingCount;
		int moveAcceleration = -490196077 * ItemManager.pendingCount;
		CameraX.x = 1382689505 * approach(CameraX.x * -1297049311, moveX, moveSpeed, moveAcceleration);
		Transform.counter = -542685085 * approach(-1051887285 * Transform.counter, moveY, moveSpeed, moveAcceleration);
		CameraDepth.position = 266608239 * approach(-1558380401 * CameraDepth.position, moveZ, moveSpeed, moveAcceleration);

		int lookX = (1420186967 * LookTargetX.tileX << 9) + 256;
		int lookZ = (-640338569 * LookTargetY.tileY << 9) + 256;
		int lookY = RenderContext2.sampleHeight(lookX, lookZ, plane, 16711935) - 361847479 * LookTargetHeight.height;
		int deltaX = lookX - CameraX.x * -1297049311;
		int deltaY = lookY - -1051887285 * Transform.counter;
		int deltaZ = lookZ - -1558380401 * CameraDepth.position;
		int turnSpeed = 902574763 * LookSpeed.speed;
		int turnAcceleration = 1943093663 * LookAcceleration.acceleration;
		// 2607.59... = 16384 / (2 * PI): radians to 14-bit angle units, as lookAt converts them.
		int targetPitch = (int) (Math.atan2(deltaY, (int) Math.sqrt(deltaZ * deltaZ + deltaX * deltaX)) * 2607.5945876176133) & 0x3fff;
		// These are the same pitch bounds that lookAt keeps.
		if (targetPitch < 1024)
			targetPitch = 1024;
		if (targetPitch > 3072)
			targetPitch = 3072;
		CameraPitch.pitch = -2000712423 * approach(474709801 * CameraPitch.pitch, targetPitch, turnSpeed, turnAcceleration);
		// The negative factor runs yaw the opposite way round from atan2's angle, and the mask
		// wraps it into 0 to 16383.
		int targetYaw = (int) (Math.atan2(deltaX, deltaZ) * -2607.5945876176133) & 0x3fff;
		int yaw = 1072203873 * RegionFlagHelper.counter;
		int yawLeft = targetYaw - yaw;
		// Wraps the turn into -8192 to 8192 so the camera takes the short way: target 100 from yaw
		// 16000 gives -15900, then 484 forward through 0.
		if (yawLeft > 8192)
			yawLeft -= 16384;
		else if (yawLeft < -8192)
			yawLeft += 16384;
		// Approaching from 0 gives the turn step alone. Adding yaw and masking keeps the result in
		// 0 to 16383.
		RegionFlagHelper.counter = -1537205343 * (approach(0, yawLeft, turnSpeed, turnAcceleration) + yaw & 0x3fff);
	}

	/** current moved toward target by speed plus acceleration thousandths of the distance left, never past it. */
	static int approach(int current, int target, int speed, int acceleration) {
		int left = target - current;
		// Example: distance 1000, speed 10 and acceleration 100 give a step of 10 + 100 = 110.
		// With both at 0, the value stays put unless it is already at target.
		int step = speed + Math.abs(left) * acceleration / 1000;
		if (step >= Math.abs(left))
			return target;
		return left > 0 ? current + step : current - step;
	}

	ObjectType(int id, Class javaClass) {
		this.id = id;
		this.javaClass = javaClass;
	}

	@Override
	public int getValue() {
		return id;
	}

	@Override
	public int getIdFor(int dummy) {
		return id;
	}

	@Override
	public int getId() {
		return id;
	}
}
