/**
 * A scene step that applies an offset and rotation to the object at stringUtils[objectIndex],
 * passing client.cycle as the start time; execute and executeAlt make the same call.
 * updatePlayerMovement is a separate per-entity update. It picks one of three movement paths and
 * snaps entities that leave the usable scene back to their first path tile. It then updates
 * facing, movement, visuals and sub-animations, and applies the turn angles through a pooled
 * quaternion.
 */
public class ObjectTransformAction extends SceneAction {
	int objectIndex;
	int rotationY;
	int offsetY;
	int rotationX;
	int offsetX;

	ObjectTransformAction(PacketBuffer action) {
		super(action);
		objectIndex = action.readUnsignedShort((byte) -5) * -323433675;
		// Bit 0x1 marks an offset pair and bit 0x2 a rotation pair; an absent pair gets fixed
		// defaults instead of reads, so the bits must match the bytes that follow or every later
		// read shifts.
		int flags = action.readUnsignedByte(-1130636365);
		if ((flags & 0x1) != 0) {
			offsetX = action.readUnsignedShort((byte) -23) * 894624657;
			offsetY = action.readUnsignedShort((byte) -95) * 109537321;
		} else {
			offsetX = -894624657;
			offsetY = -109537321;
		}
		if (0 != (flags & 0x2)) {
			rotationX = action.readUnsignedShort((byte) -81) * -569034151;
			rotationY = action.readUnsignedShort((byte) -44) * 449232783;
		} else {
			rotationX = 569034151;
			rotationY = -449232783;
		}
		// the scaled value is read but not stored
		if ((flags & 0x4) != 0) {
			int value = action.readUnsignedShort((byte) -92);
			int scale = value * 255 / action.readUnsignedShort((byte) -122);
			if (value > 0 && scale < 1) {
				int flag = 1;
			}
		}
	}

	@Override
	public void execute(int param) {
		DefinitionLoader.stringUtils[-322867427 * objectIndex].getObject(-1819531642).transform(
				-617595535 * offsetX, offsetY * -461720551, rotationX * -725193239, rotationY * -1559920785,
				-2063394069 * client.cycle, 0, (byte) 206);
	}

	@Override
	public void executeAlt() {
		DefinitionLoader.stringUtils[-322867427 * objectIndex].getObject(-1883124616).transform(
				-617595535 * offsetX, offsetY * -461720551, rotationX * -725193239, rotationY * -1559920785,
				-2063394069 * client.cycle, 0, (byte) 166);
	}

	static final void updatePlayerMovement(PathingEntity npc, boolean isQueued, int halfTile) {
		int moveCode = MoveMode.STATIONARY.id;
		int moveIndex = 0;
		// While yTile is ahead of client.cycle the entity steps toward its target, and otherwise
		// while zOffset is at or ahead of it the NPC movement update runs. Only in the last case
		// does the queued update run and supply moveCode and moveIndex; the first two keep
		// STATIONARY and 0.
		if (-1658799317 * npc.yTile > -2063394069 * client.cycle) {
			ReferenceCache2.stepTowardTarget(npc, -1914932190);
		} else if (-737861131 * npc.zOffset >= client.cycle * -2063394069) {
			ClientRenderUtil.updateNpcMovement(npc, -28668656);
		} else {
			ScriptOpcodes5.updateNpcMovement(npc, isQueued, -455123910);
			moveCode = 170481595 * MovementState.activeCount;
			moveIndex = MovementDirection.sharedIndex * -694072315;
		}
		PathSegment interpolation = (npc.computeWorldTransform()).position;
		// outside the map area: clear the path and snap back to the first path tile
		if ((int) interpolation.x < 512 || (int) interpolation.z < 512
				|| (int) interpolation.x >= (client.sceneManager.getSizeX(870264676) - 1) * 512
				|| (int) interpolation.z >= (client.sceneManager.getSizeZ((byte) -73) - 1) * 512) {
			npc.animation.setSequence(-1, 1624157975);
			for (int i = 0; i < npc.spotEffects.length; i++) {
				(npc.spotEffects[i]).effectId = -460737613;
				(npc.spotEffects[i]).animController.setSequence(-1, 1509816043);
			}
			npc.queuedAnimation = null;
			npc.yTile = 0;
			npc.zOffset = 0;
			moveCode = MoveMode.STATIONARY.id;
			moveIndex = 0;
			// The snap position is tile times 512 plus size times 256, e.g. pathX[0]=10 and size 1
			// give 5376, the middle of that tile.
			npc.setPosition(
					512 * (npc.pathX[0]) + npc.getSize((short) 7681) * 256, interpolation.y, npc.pathY[0]
							* 512 + npc.getSize((short) 7681) * 256);
			npc.resetStep((byte) 191);
		}
		// The local player has a wider margin, since 6144 is 12 tiles of 512: it is snapped back
		// within 12 tiles of any edge, against 1 tile for other entities.
		if (npc == PixelSpriteHolder.localPlayer && ((int) interpolation.x < 6144
				|| (int) interpolation.z < 6144
				|| (int) interpolation.x >= (client.sceneManager.getSizeX(-1480696962) - 12) * 512
				|| (int) interpolation.z >= (client.sceneManager.getSizeZ((byte) 22) - 12) * 512)) {
			npc.animation.setSequence(-1, 1445342723);
			for (int i = 0; i < npc.spotEffects.length; i++) {
				(npc.spotEffects[i]).effectId = -460737613;
				(npc.spotEffects[i]).animController.setSequence(-1, 1234803613);
			}
			npc.queuedAnimation = null;
			npc.yTile = 0;
			npc.zOffset = 0;
			moveCode = MoveMode.STATIONARY.id;
			moveIndex = 0;
			npc.setPosition(
					npc.pathX[0] * 512 + npc.getSize((short) 7681) * 256, interpolation.y,
					512 * (npc.pathY[0]) + npc.getSize((short) 7681) * 256);
			npc.resetStep((byte) 43);
		}
		int turnRate = ScriptVarType.updateActorFacing(npc, (byte) 115);
		ScriptOpcodes4.updatePathFacing(npc, -2135277969);
		EntryManager.updateEntryMovement(npc, moveCode, moveIndex, turnRate, -1607926964);
		PlayerVisualUpdater.updateVisuals(npc, moveCode, (short) 32428);
		RenderTexture.updateSubAnimations(npc, -1951634968);
		Quaternion quat = Quaternion.obtain();
		quat.setEulerAngles(SineTable.angleToRadians(npc.turnScrollerA.getWrappedPosition(-1556587725)), SineTable
				.angleToRadians(npc.turnScrollerB.getWrappedPosition(-1556587725)), SineTable.angleToRadians(npc.turnScrollerC
				.getWrappedPosition(-1556587725)));
		npc.addTextureMapping(quat);
		// The quaternion comes from a pool and goes back after addTextureMapping, so it must not
		// be kept past this line.
		quat.returnToPool();
	}
}
