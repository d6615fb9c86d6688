/**
 * Decodes the bit-packed player synchronization stream into the static client.players table and
 * keeps per-index state for all 2048 index slots between frames. An initial pass (addLocalPlayer)
 * places the local player and seeds a packed SessionState for every other index. Each frame then
 * follows this order: clear pendingCount, run processPlayerFlags over the active and inactive
 * index lists in bit-access mode, read the rest with MapLocation.readPlayerUpdates, and check the
 * final buffer position. The movement and spawn decoders append indices to pendingIndices, and the
 * byte-aligned pass reads one masked extended-info block for each of them through
 * readPlayerExtendedInfo. The shared arrays are indexed by player index, and index 0 is never put
 * in either list. A few script-stack and login helpers at the end use none of this state.
 */
public class PlayerSync {
	/**
	 * Indices in 1..2047 that have no Player object; rebuilt at the end of each processPlayerFlags
	 * call, with its length kept in npcCount.
	 */
	static int[] outsideIndices;
	/**
	 * Indices whose extended-info block follows the bit-level data this frame. The movement and
	 * spawn decoders add to it, and the applyPendingUpdates variants read it in the same order.
	 */
	static int[] pendingIndices;
	/**
	 * Per-index skip bits. During a frame, bit 1 is set when an entry is skipped; the final shift
	 * in processPlayerFlags moves it into bit 0, which picks the pass that entry is visited in
	 * next frame.
	 */
	static byte[] updateFlags;
	static final int updateTypeTwo = 2;
	/**
	 * Last appearance block received for each index, kept in its own buffer so it can be decoded
	 * again when that index gets a new Player object.
	 */
	static PacketBuffer[] cachedAppearances;
	static final int updateTypeOne = 1;
	/**
	 * Indices that currently have a Player object, rebuilt each frame; playerCount holds its
	 * length.
	 */
	static int[] playerIndices;
	static int npcCount;
	public static int playerCount;
	/**
	 * Packed state for indices with no Player object: barHeight holds plane << 28 | regionX << 14
	 * | regionY, and barX, barY, flagX and flagY hold what is restored when the player is spawned
	 * again.
	 */
	static SessionState[] sessionStates;
	static int pendingCount;
	/**
	 * Per-index movement-type byte: stored as the decoded type minus one, passed to every moveTo
	 * and copied into pathMoveTypes[0] on spawn.
	 */
	static byte[] facingDirs;
	// When set, the range checks on stored movement types are skipped.
	static boolean assertionsOff = !PlayerSync.class.desiredAssertionStatus();

	static {
		// Every per-index array has 2048 slots, which matches the 1..2047 and 0..2047 loops used
		// throughout.
		updateFlags = new byte[2048];
		facingDirs = new byte[2048];
		cachedAppearances = new PacketBuffer[2048];
		playerCount = 0;
		playerIndices = new int[2048];
		npcCount = 0;
		outsideIndices = new int[2048];
		sessionStates = new SessionState[2048];
		pendingCount = 0;
		pendingIndices = new int[2048];
	}

	/**
	 * Must run after the bit-level pass, because it reads pendingIndices in the order that pass
	 * filled it and continues from the byte-aligned position it left. A mask with bits 0x10 and
	 * 0x8000 set takes three bytes: 0x11, 0x80, 0x02 give 0x11 + 0x8000 + 0x20000 = 0x28011.
	 */
	static final void applyPendingUpdates(PacketBuffer buffer) {
		for (int i = 0; i < pendingCount * -1577962941; i++) {
			// A two-byte value precedes each block and is read only to move past it.
			buffer.readUnsignedShort((byte) -29);
			int index = pendingIndices[i];
			Player player = client.players[index];
			int flags = buffer.readUnsignedByte(-1130636365);
			// Bit 0x10 of the first byte says a second mask byte follows and fills bits 8-15; bit
			// 0x8000 in that second byte says a third byte follows and fills bits 16-23.
			if ((flags & 0x10) != 0)
				flags += buffer.readUnsignedByte(-1130636365) << 8;
			if ((flags & 0x8000) != 0)
				flags += buffer.readUnsignedByte(-1130636365) << 16;
			readPlayerExtendedInfo(buffer, index, player, flags);
		}
	}

	/**
	 * Clears the pending list before decoding so only this frame's indices get extended info.
	 * expected is the end position the caller wants; any mismatch after both stages throws with
	 * the actual and expected positions, so a misread block fails at once and is not carried into
	 * later frames.
	 */
	static final void verifyPlayerSync(PacketBuffer buffer, int expected) {
		pendingCount = 0;
		processPlayerFlags(buffer);
		MapLocation.readPlayerUpdates(buffer, -1050531130);
		if (expected != -1961774223 * buffer.position)
			throw new RuntimeException(buffer.position * -1961774223 + " " + expected);
	}

	/**
	 * Runs before any per-frame update. It creates and registers the local player, places it from
	 * a 30-bit absolute tile, resets playerIndices to hold only that index, and reads an 18-bit
	 * packed state for each of the other 2047 indices so that every remote index starts with no
	 * Player object and a known region.
	 */
	static final void addLocalPlayer(PacketBuffer buffer) {
		buffer.startBitAccess(498489581);
		int index = -2053930673 * client.localPlayerIndex;
		Player[] players = client.players;
		Player player = new Player(client.sceneManager.getScene((byte) 49));
		players[index] = player;
		// Stored in the static before any extended info is read, so the local-player identity
		// check in the 0x1000 block sees this object.
		PixelSpriteHolder.localPlayer = player;
		player.controller = new PlayerController(player);
		Player playerRef = player;
		playerRef.seedValue = 2118475669 * index;
		// Packed as plane << 28 | x << 14 | y.
		int packed = buffer.readBits(30, 213888740);
		byte facing = (byte) (packed >> 28);
		int tileX = packed >> 14 & 0x3fff;
		int tileY = packed & 0x3fff;
		Location loc = client.sceneManager.getBase((byte) -124);
		playerRef.pathX[0] = tileX - loc.tileX * 1532636785;
		playerRef.pathY[0] = tileY - -438699449 * loc.tileY;
		playerRef.setPosition((playerRef.pathX[0] << 9) + (playerRef.getFrameDelay((short) 7681) << 8),
				playerRef.computeWorldTransform().position.y,
				(playerRef.pathY[0] << 9) + (playerRef.getFrameDelay((short) 7681) << 8));
		playerRef.renderPlane = facing;
		playerRef.level = facing;
		CameraPitch2.localPlane = facing * -1210999937;
		// A bridge tile raises only renderPlane by one; level keeps the decoded plane.
		if (client.sceneManager.getTileFlags(1287545607).isLayerOneBridge(playerRef.pathX[0], playerRef.pathY[0], -2050074599))
			playerRef.renderPlane++;
		// If this index had an appearance cached from an earlier frame, it is applied at once
		// instead of waiting for a new appearance block.
		if (null != cachedAppearances[index])
			playerRef.decodeAppearance(cachedAppearances[index], (byte) 28);
		// The active list is reset to hold the local index only; updateFlags for that index is
		// cleared so it is read in the first pass next frame.
		playerCount = 0;
		playerIndices[(playerCount -= 948291789) * -448750597 - 1] = index;
		updateFlags[index] = 0;
		npcCount = 0;
		// Index 0 and the local index read nothing. Each other index reads 18 bits: 2 bits of
		// plane, then two 8-bit region coordinates. For 0x2A3B4 the plane is 2, the middle byte
		// 0xA3 goes to bits 14-21 of barHeight and the low byte 0xB4 goes to bits 0-7.
		for (int i = 1; i < 2048; i++)
			if (index != i) {
				int spawnBits = buffer.readBits(18, -1986669894);
				int typeBits = spawnBits >> 16 & 3;
				int yBits = spawnBits >> 8 & 0xff;
				int xBits = spawnBits & 0xff;
				SessionState state = sessionStates[i] = new SessionState();
				state.barHeight = ((typeBits << 28) + (yBits << 14) + xBits) * 1439340941;
				// barX, barY and both flags are reset so a spawn restores fixed values for indices
				// that were never seen.
				state.barX = 0;
				state.barY = 266379237;
				state.flagX = false;
				state.flagY = false;
				// Each remote index is added to outsideIndices with its skip bits cleared, so all
				// of them are read in the pass for bit-0-clear entries next frame.
				outsideIndices[(npcCount += 148104735) * 1026954719 - 1] = i;
				updateFlags[i] = 0;
			}
		// Bit access is closed before the camera work so the buffer is back in byte mode for the
		// caller.
		buffer.endBitAccess((byte) 84);
		// A target-mode camera and a state-1 tracker are refreshed because the local Player object
		// they point at has just been replaced.
		if (CameraSystem.camera.getModeType(-1727383602) == CameraModeType.TARGET)
			((SteeringMode) CameraSystem.camera.getController2(1497381004)).reloadTarget(-297728792);
		GameState gameState = CameraSystem.camera.getTrackerKind(2045343916);
		if (GameState.STATE_1 == gameState) {
			((EntityTracker) CameraSystem.camera.getTracker((short) 4153)).advanceAnimationC(-911869723);
		}
	}

	/**
	 * Same steps and same position check as verifyPlayerSync.
	 */
	static final void verifyPlayerSyncAlt(PacketBuffer buffer, int expected) {
		pendingCount = 0;
		processPlayerFlags(buffer);
		MapLocation.readPlayerUpdates(buffer, -1050531130);
		if (expected != -1961774223 * buffer.position)
			throw new RuntimeException(buffer.position * -1961774223 + " " + expected);
	}

	/**
	 * Reads the blocks selected by mask in a fixed order that differs from the bit order: 1,
	 * 0x4000, 0x400, 0x10000, 0x80, 0x100000, 0x80000, 0x200000, 2, 0x40, 8, 0x1000, 0x20000,
	 * 0x2000, 0x40000, 0x20, 4, 0x100, 0x800. The blocks are consumed back to back with no
	 * lengths, so moving any block or changing one read type shifts every later read. Bits 0x10
	 * and 0x8000 only extend the mask and carry no data.
	 */
	static final void readPlayerExtendedInfo(PacketBuffer buffer, int index, Player player, int mask) {
		if (0 != (mask & 1)) {
			// The appearance block is length-prefixed and copied into its own buffer; the copy is
			// cached per index before it is decoded.
			int length = buffer.readUnsignedByteAdd(-434870175);
			byte[] data = new byte[length];
			PacketBuffer appearance = new PacketBuffer(data);
			buffer.readBytes(data, 0, length, -533439937);
			cachedAppearances[index] = appearance;
			player.decodeAppearance(appearance, (byte) 28);
		}
		// The four slot-model blocks share one layout: an id where 65535 means -1, an int, and a
		// packed byte with bits 0-2 as slot, bits 3-6 as level (15 means -1) and bit 7 as a flag.
		// 0xAB gives slot 3, level 5 and flag true. Each block differs only in read variants and
		// the type argument: 2 here, 1, 3 and 0 for the others.
		if ((mask & 0x4000) != 0) {
			int id = buffer.readUnsignedShortLE((byte) -1);
			int delay = buffer.readIntV1(-1074350372);
			if (65535 == id)
				id = -1;
			int packed = buffer.readUnsignedByteNeg((byte) 12);
			int slot = packed & 7;
			int level = packed >> 3 & 0xf;
			if (15 == level)
				level = -1;
			player.setSlotModel3(id, delay, slot, level, 1 == (packed >> 7 & 1), 2, 172512649);
		}
		if ((mask & 0x400) != 0) {
			int id = buffer.readUnsignedShort((byte) -60);
			int delay = buffer.readIntLE(1865676114);
			if (65535 == id)
				id = -1;
			int packed = buffer.readUnsignedByte(-1130636365);
			int slot = packed & 7;
			int level = packed >> 3 & 0xf;
			if (level == 15)
				level = -1;
			player.setSlotModel3(id, delay, slot, level, (packed >> 7 & 1) == 1, 1, 234834494);
		}
		// Adds entries to the value store without clearing it. The count is one unsigned byte
		// taken from buffer.data at the cursor, and that many key/value pairs follow.
		if ((mask & 0x10000) != 0) {
			buffer.position -= 768779486;
			int count = buffer.data[(buffer.position -= 384389743) * -1961774223 - 1] & 0xff;
			for (int i = 0; i < count; i++) {
				int keyId = buffer.readUnsignedByteAdd(-493326467);
				// The key byte selects an ObjectType, and that type decides how decodeValue reads
				// the value that follows.
				ObjectType type = (ObjectType) ScriptEnumA.getEnumByValue(ObjectType.class, keyId, -2082344940);
				KeyedObject keyed = VarRegistry.playerVarDecoder.decodeValue(buffer, type, (byte) 97);
				player.valueStore.setValue(keyed.keyValue * -214561017, keyed.value, (short) 882);
			}
		}
		// Four signed shorts and one trailing byte are passed to applySequences together.
		if ((mask & 0x80) != 0) {
			int[] values = new int[4];
			for (int i = 0; i < 4; i++)
				values[i] = buffer.readShort(870542742);
			NamedValue.applySequences(player, values, buffer.readUnsignedByteAdd(-365036842), false, 1448295792);
		}
		if ((mask & 0x100000) != 0) {
			int id = buffer.readUnsignedShortLE((byte) -1);
			int delay = buffer.readIntLE(1901599812);
			if (65535 == id)
				id = -1;
			int packed = buffer.readUnsignedByteAdd(-67810674);
			int slot = packed & 7;
			int level = packed >> 3 & 0xf;
			if (level == 15)
				level = -1;
			player.setSlotModel3(id, delay, slot, level, (packed >> 7 & 1) == 1, 3, -1541206952);
		}
		// Differs from the 0x10000 block by clearing the store first, so after this block the
		// store holds exactly the listed entries.
		if (0 != (mask & 0x80000)) {
			player.valueStore.clearValues(-674239359);
			buffer.position -= 768779486;
			int count = buffer.data[(buffer.position -= 384389743) * -1961774223 - 1] & 0xff;
			for (int i = 0; i < count; i++) {
				int keyId = buffer.readUnsignedByteSub(-365722994);
				ObjectType type = (ObjectType) ScriptEnumA.getEnumByValue(ObjectType.class, keyId, -2086038225);
				KeyedObject keyed = VarRegistry.playerVarDecoder.decodeValue(buffer, type, (byte) 107);
				player.valueStore.setValue(-214561017 * keyed.keyValue, keyed.value, (short) 883);
			}
		}
		// The message is always shown as overhead text; bit 0 of the following flags byte also
		// sends it to openDialog with the player's names.
		if ((mask & 0x200000) != 0) {
			String text = buffer.readString(757728505);
			int flags = buffer.readUnsignedByteAdd(-1140610503);
			if (0 != (flags & 1))
				IntBufferAllocator.openDialog(2, flags, player.getDisplayName(true, (byte) 20),
						player.getFormattedName(false, (byte) -72), player.name, text, -222058427);
			player.showOverheadText(text, 0, 0, 1577301031);
		}
		if ((mask & 2) != 0) {
			int id = buffer.readUnsignedShortAdd(-29541535);
			int delay = buffer.readIntV2(-758573908);
			if (65535 == id)
				id = -1;
			int packed = buffer.readUnsignedByteAdd(838378969);
			int slot = packed & 7;
			int level = packed >> 3 & 0xf;
			if (level == 15)
				level = -1;
			player.setSlotModel3(id, delay, slot, level, (packed >> 7 & 1) == 1, 0, 1487928393);
		}
		// If stepA is zero the new value is applied through faceAngle5 at once and
		// pendingRenderAnim is reset; otherwise it stays in pendingRenderAnim, which
		// decodeMovement later copies into barX on removal.
		if ((mask & 0x40) != 0) {
			player.pendingRenderAnim = buffer.readUnsignedShort((byte) -34) * -1746221035;
			if (-906131483 * player.stepA == 0) {
				player.faceAngle5(player.pendingRenderAnim * 686737213, -620713530);
				player.pendingRenderAnim = 1746221035;
			}
		}
		// Holds two lists. In the first, each entry starts with a smart value: 32767 is an escape
		// followed by value, value2, slotA and slotC; 32766 sets value to -1 and reads value2 as a
		// byte; any other value reads one more smart. A value3 smart ends every entry, and each
		// entry is queued with the current cycle.
		if (0 != (mask & 8)) {
			int count = buffer.readUnsignedByteNeg((byte) 12);
			if (count > 0)
				for (int i = 0; i < count; i++) {
					int slotA = -1;
					int slotB = -1;
					int slotC = -1;
					int value = buffer.readSmart(2097030591);
					int value2;
					if (32767 == value) {
						value = buffer.readSmart(1942820955);
						value2 = buffer.readSmart(1948055528);
						slotA = buffer.readSmart(2094441926);
						slotC = buffer.readSmart(1874905603);
					} else if (32766 != value)
						value2 = buffer.readSmart(2136221253);
					else {
						value = -1;
						value2 = buffer.readUnsignedByteNeg((byte) 12);
					}
					int value3 = buffer.readSmart(1933848606);
					player.addToQueue(value, value2, slotA, slotC, -2063394069 * client.cycle, value3,
							(byte) -47);
				}
			// In the second list, value2 equal to 32767 removes the entry keyed by value and reads
			// nothing more. Otherwise value3 and a byte follow, and a second byte is read only
			// when value2 is positive; for zero the first byte is used for both.
			int count2 = buffer.readUnsignedByteAdd(1178766752);
			if (count2 > 0)
				for (int i = 0; i < count2; i++) {
					int value = buffer.readSmart(1925898955);
					int value2 = buffer.readSmart(2046452761);
					if (value2 != 32767) {
						int value3 = buffer.readSmart(2111363044);
						int value4 = buffer.readUnsignedByteSub(-837122111);
						int value5 = value2 > 0 ? buffer.readUnsignedByteSub(422823246) : value4;
						player.addSubEntity(value, -2063394069 * client.cycle, value2, value3,
								value4, value5, (short) -7514);
					} else
						player.removeSubEntity4(value, -1310254219);
				}
		}
		// The dialog is opened only when this is the local player, while the overhead text is set
		// for everyone.
		if ((mask & 0x1000) != 0) {
			String text = buffer.readString(854021950);
			if (player == PixelSpriteHolder.localPlayer)
				IntBufferAllocator.openDialog(2, 0, player.getDisplayName(true, (byte) 96), player.getFormattedName(false, (byte) -79),
						player.name, text, 894159953);
			player.showOverheadText(text, 0, 0, 1577301031);
		}
		if ((mask & 0x20000) != 0)
			player.displayFlag = buffer.readUnsignedByteNeg((byte) 12) == 1;
		// count triples of signed short, byte and unsigned short are collected into parallel
		// arrays and applied in one call.
		if ((mask & 0x2000) != 0) {
			int count = buffer.readUnsignedByte(-1130636365);
			int[] values = new int[count];
			int[] values1 = new int[count];
			int[] values2 = new int[count];
			for (int i = 0; i < count; i++) {
				values[i] = buffer.readShort(-1805898133);
				values1[i] = buffer.readUnsignedByteNeg((byte) 12);
				values2[i] = buffer.readUnsignedShortAdd(1988501580);
			}
			Cp1252Codec.applyTransformSlots(player, values, values1, values2, -523422832);
		}
		// An unsigned short with both top bits set (0xc000) is the high half of a 32-bit value,
		// and another short gives the low half: 0xC123 then 0x4567 give 0xC1234567, which is a
		// negative int. Any other short is used on its own.
		if ((mask & 0x40000) != 0) {
			int count = buffer.readUnsignedByteSub(-1104813297);
			int[] values = new int[count];
			int[] values1 = new int[count];
			for (int i = 0; i < count; i++) {
				int value = buffer.readUnsignedShort((byte) -34);
				if (49152 == (value & 0xc000))
					values[i] = value << 16 | buffer.readUnsignedShortLEAdd(-1940437241);
				else
					values[i] = value;
				values1[i] = buffer.readUnsignedShortAdd(1075985885);
			}
			player.applyMaskFlags(values, values1, (byte) 31);
		}
		// The four signed bytes are start and end offsets that become absolute by adding the
		// current pathX[0] and pathY[0] below. The next two shorts are delays added to
		// client.cycle. The remaining short is stored unchanged, and forceMoveTimer restarts at
		// zero.
		if ((mask & 0x20) != 0) {
			player.forceMoveStartX = buffer.readByte(-1806553975) * -1868478943;
			player.forceMoveStartY = buffer.readByteNeg(-1300895296) * -310805285;
			player.forceMoveEndX = buffer.readByteSub(-1492100695) * 186049887;
			player.forceMoveEndY = buffer.readByte(-1388935389) * -931500715;
			player.yTile = (buffer.readUnsignedShortLE((byte) -1) + -2063394069 * client.cycle) * -1569707133;
			player.zOffset = (buffer.readUnsignedShort((byte) -49) + client.cycle * -2063394069) * 829145693;
			player.forceMoveDirection = buffer.readUnsignedShort((byte) -20) * 1696444671;
			player.forceMoveStartX += -1868478943 * player.pathX[0];
			player.forceMoveStartY += player.pathY[0] * -310805285;
			player.forceMoveEndX += 186049887 * player.pathX[0];
			player.forceMoveEndY += -931500715 * player.pathY[0];
			player.stepA = 965697005;
			player.forceMoveTimer = 0;
		}
		// 65535 means -1 before the value is stored in controlFlags.
		if ((mask & 4) != 0) {
			int value = buffer.readUnsignedShort((byte) -95);
			if (value == 65535)
				value = -1;
			player.controlFlags = value * 2109873713;
		}
		// Three signed bytes and one unsigned byte fill the tint fields, and the two shorts become
		// cycle-relative values by adding client.cycle.
		if (0 != (mask & 0x100)) {
			player.tintHue = buffer.readByte(1532117772);
			player.tintSaturation = buffer.readByte(1521403355);
			player.tintLightness = buffer.readByte(-1907983301);
			player.tintAlpha = (byte) buffer.readUnsignedByteSub(-989792678);
			player.idleSeq = (client.cycle * -2063394069 + buffer.readUnsignedShort((byte) -75)) * -1665380801;
			player.walkSeq = (-2063394069 * client.cycle + buffer.readUnsignedShort((byte) -97)) * 639758833;
		}
		if (0 != (mask & 0x800))
			player.primaryFlag = buffer.readUnsignedByteSub(1201136142) == 1;
	}

	/**
	 * Same steps and same position check as verifyPlayerSync.
	 */
	static final void verifyPlayerSyncB(PacketBuffer buffer, int expected) {
		pendingCount = 0;
		processPlayerFlags(buffer);
		MapLocation.readPlayerUpdates(buffer, -1050531130);
		if (expected != -1961774223 * buffer.position)
			throw new RuntimeException(buffer.position * -1961774223 + " " + expected);
	}

	/**
	 * Runs four bit-access passes in a fixed order: active entries with bit 0 clear, active with
	 * bit 0 set, outside with bit 0 set, outside with bit 0 clear. In each entry a single 0 bit
	 * starts a skip run whose extra length comes from readSmartBits; that entry and the next run
	 * entries in the same pass are marked skipped in bit 1. A run of 3 skips the current entry and
	 * the next three.
	 */
	static final void processPlayerFlags(PacketBuffer buffer) {
		// One counter serves all four passes, and each pass has to end with it back at zero.
		int blocked = 0;
		buffer.startBitAccess(-428782987);
		for (int i = 0; i < playerCount * -448750597; i++) {
			int index = playerIndices[i];
			// Entries skipped last frame are held for the second pass, so the two groups of active
			// indices are read as separate runs.
			if (0 == (updateFlags[index] & 1))
				if (blocked > 0) {
					blocked--;
					updateFlags[index] |= 2;
				} else if (0 == buffer.readBits(1, -1902603724)) {
					blocked = ModeType.readSmartBits(buffer, -910827731);
					updateFlags[index] |= 2;
				} else
					Base64.applyPlayerMovement(buffer, index, -1015215279);
		}
		buffer.endBitAccess((byte) 83);
		// A skip run that reaches past the last entry of its pass means the stream and the lists
		// disagree, so decoding stops with an exception.
		if (blocked != 0)
			throw new RuntimeException();
		buffer.startBitAccess(-842628429);
		for (int i = 0; i < -448750597 * playerCount; i++) {
			int index = playerIndices[i];
			// Only entries that were skipped last frame are read in this pass.
			if (0 != (updateFlags[index] & 1))
				if (blocked > 0) {
					blocked--;
					updateFlags[index] |= 2;
				} else if (0 == buffer.readBits(1, 909860261)) {
					blocked = ModeType.readSmartBits(buffer, -910827731);
					updateFlags[index] |= 2;
				} else
					Base64.applyPlayerMovement(buffer, index, -1015215279);
		}
		buffer.endBitAccess((byte) 101);
		if (blocked != 0)
			throw new RuntimeException();
		buffer.startBitAccess(-910492079);
		for (int i = 0; i < 1026954719 * npcCount; i++) {
			int index = outsideIndices[i];
			// Entries in the outside list are read in the reverse group order, bit-0-set first,
			// and are handled by decodeEntity instead of the movement decoder.
			if (0 != (updateFlags[index] & 1))
				if (blocked > 0) {
					blocked--;
					updateFlags[index] |= 2;
				} else if (0 == buffer.readBits(1, -1784625107)) {
					blocked = ModeType.readSmartBits(buffer, -910827731);
					updateFlags[index] |= 2;
				} else if (LocEntity.decodeEntity(buffer, index, -850911217))
					updateFlags[index] |= 2;
		}
		buffer.endBitAccess((byte) 114);
		if (blocked != 0)
			throw new RuntimeException();
		buffer.startBitAccess(-508762814);
		for (int i = 0; i < 1026954719 * npcCount; i++) {
			int index = outsideIndices[i];
			if ((updateFlags[index] & 1) == 0)
				if (blocked > 0) {
					blocked--;
					updateFlags[index] |= 2;
				} else if (buffer.readBits(1, 1551420952) == 0) {
					blocked = ModeType.readSmartBits(buffer, -910827731);
					updateFlags[index] |= 2;
				} else if (LocEntity.decodeEntity(buffer, index, -850911217))
					updateFlags[index] |= 2;
		}
		buffer.endBitAccess((byte) 54);
		if (0 != blocked)
			throw new RuntimeException();
		// Rebuilds both lists from client.players over 1..2047, so indices removed or spawned
		// during the passes move to the other list for the next frame.
		playerCount = 0;
		npcCount = 0;
		for (int i = 1; i < 2048; i++) {
			// The shift moves this frame's skip bit 1 into bit 0 and clears bit 1, which decides
			// the pass each index is read in next frame.
			updateFlags[i] >>= 1;
			if (null != client.players[i])
				playerIndices[(playerCount -= 948291789) * -448750597 - 1] = i;
			else
				outsideIndices[(npcCount += 148104735) * 1026954719 - 1] = i;
		}
	}

	/**
	 * Same four passes, list rebuild and skip-bit shift as processPlayerFlags.
	 */
	static final void processPlayerFlagsAlt(PacketBuffer buffer) {
		int blocked = 0;
		buffer.startBitAccess(-594618495);
		for (int i = 0; i < playerCount * -448750597; i++) {
			int index = playerIndices[i];
			if (0 == (updateFlags[index] & 1))
				if (blocked > 0) {
					blocked--;
					updateFlags[index] |= 2;
				} else if (0 == buffer.readBits(1, 875815397)) {
					blocked = ModeType.readSmartBits(buffer, -910827731);
					updateFlags[index] |= 2;
				} else
					Base64.applyPlayerMovement(buffer, index, -1015215279);
		}
		buffer.endBitAccess((byte) 11);
		if (blocked != 0)
			throw new RuntimeException();
		buffer.startBitAccess(-1309523457);
		for (int i = 0; i < -448750597 * playerCount; i++) {
			int index = playerIndices[i];
			if (0 != (updateFlags[index] & 1))
				if (blocked > 0) {
					blocked--;
					updateFlags[index] |= 2;
				} else if (0 == buffer.readBits(1, -104952470)) {
					blocked = ModeType.readSmartBits(buffer, -910827731);
					updateFlags[index] |= 2;
				} else
					Base64.applyPlayerMovement(buffer, index, -1015215279);
		}
		buffer.endBitAccess((byte) 84);
		if (blocked != 0)
			throw new RuntimeException();
		buffer.startBitAccess(-1272601356);
		for (int i = 0; i < 1026954719 * npcCount; i++) {
			int index = outsideIndices[i];
			if (0 != (updateFlags[index] & 1))
				if (blocked > 0) {
					blocked--;
					updateFlags[index] |= 2;
				} else if (0 == buffer.readBits(1, 1814692530)) {
					blocked = ModeType.readSmartBits(buffer, -910827731);
					updateFlags[index] |= 2;
				} else if (LocEntity.decodeEntity(buffer, index, -850911217))
					updateFlags[index] |= 2;
		}
		buffer.endBitAccess((byte) 27);
		if (blocked != 0)
			throw new RuntimeException();
		buffer.startBitAccess(365431061);
		for (int i = 0; i < 1026954719 * npcCount; i++) {
			int index = outsideIndices[i];
			if ((updateFlags[index] & 1) == 0)
				if (blocked > 0) {
					blocked--;
					updateFlags[index] |= 2;
				} else if (buffer.readBits(1, -1572411630) == 0) {
					blocked = ModeType.readSmartBits(buffer, -910827731);
					updateFlags[index] |= 2;
				} else if (LocEntity.decodeEntity(buffer, index, -850911217))
					updateFlags[index] |= 2;
		}
		buffer.endBitAccess((byte) 52);
		if (0 != blocked)
			throw new RuntimeException();
		playerCount = 0;
		npcCount = 0;
		for (int i = 1; i < 2048; i++) {
			updateFlags[i] >>= 1;
			if (null != client.players[i])
				playerIndices[(playerCount -= 948291789) * -448750597 - 1] = i;
			else
				outsideIndices[(npcCount += 148104735) * 1026954719 - 1] = i;
		}
	}

	/**
	 * Reads one active index: a bit that queues extended info, then a 2-bit type: 0 removes the
	 * player, 1 walks one tile, 2 runs two tiles, and 3 moves or teleports with either a 15-bit
	 * relative or a 30-bit absolute encoding.
	 */
	static void decodeMovement(PacketBuffer buffer, int index) {
		Location loc = client.sceneManager.getBase((byte) -23);
		int hasUpdate = buffer.readBits(1, -757000831) == 1 ? 1 : 0;
		if (hasUpdate != 0)
			pendingIndices[(pendingCount -= 1526584725) * -1577962941 - 1] = index;
		int moveType = buffer.readBits(2, -1277846487);
		Player player = client.players[index];
		if (moveType == 0) {
			// Type 0 with the update bit set keeps the player and only queues its extended info.
			if (hasUpdate != 0)
				return;
			// The local player can never be removed; receiving that is treated as a broken stream.
			if (client.localPlayerIndex * -2053930673 == index)
				throw new RuntimeException();
			SessionState state = sessionStates[index] = new SessionState();
			ColorFilterMatcher.getScriptModes((byte) -17);
			// Saves the player's region: the absolute tile is the base plus pathX[0], shifted down
			// by 6, so an absolute x of 3222 is stored as 50; plane goes to bits 28 and up.
			state.barHeight = 1439340941 * ((player.level << 28)
					+ (1532636785 * loc.tileX + player.pathX[0] >> 6 << 14)
					+ (-438699449 * loc.tileY + player.pathY[0] >> 6));
			// A pending value from the 0x40 block is saved in barX; otherwise the current turn
			// position is saved.
			if (player.pendingRenderAnim * 686737213 != -1)
				state.barX = player.pendingRenderAnim * 1015919645;
			else
				state.barX = player.turnScrollerA.getWrappedPosition(-1556587725) * 1775791713;
			state.barY = 752899083 * player.controlFlags;
			state.flagX = player.primaryFlag;
			state.flagY = player.displayFlag;
			// Cached resources are released before the slot is cleared, because the Player object
			// is not reachable after this.
			if (1966253269 * player.cachedResourceCount > 0)
				ReflectionBridge.releaseCachedResource(player, 1830825155);
			// With the slot null, the rebuild at the end of processPlayerFlags moves this index to
			// outsideIndices.
			client.players[index] = null;
			if (buffer.readBits(1, -1667790697) != 0)
				LocEntity.decodeEntity(buffer, index, -850911217);
			return;
		}
		if (1 == moveType) {
			// Walk directions 0-7 map to the eight neighbours: 0 (-1,-1), 1 (0,-1), 2 (+1,-1), 3
			// (-1,0), 4 (+1,0), 5 (-1,+1), 6 (0,+1), 7 (+1,+1).
			int direction = buffer.readBits(3, 1571148171);
			int run = buffer.readBits(1, 1588154549);
			int x = player.pathX[0];
			int y = player.pathY[0];
			// When the run bit is set, a 2-bit orthogonal step from the starting tile is issued
			// before the main step: 0 is y+1, 1 is x-1, 2 is x+1, 3 is y-1. The main step below is
			// still computed from the starting tile held in x and y.
			if (run == 1)
				switch (buffer.readBits(2, -1113977069)) {
				case 0:
					player.moveTo(x, y + 1, facingDirs[index], 864579548);
					break;
				case 1:
					player.moveTo(x - 1, y, facingDirs[index], -1746841741);
					break;
				case 2:
					player.moveTo(1 + x, y, facingDirs[index], -382830217);
					break;
				case 3:
					player.moveTo(x, y - 1, facingDirs[index], -522257793);
					break;
				default:
					break;
				}
			if (0 == direction) {
				x--;
				y--;
			} else if (direction == 1)
				y--;
			else if (2 == direction) {
				x++;
				y--;
			} else if (3 == direction)
				x--;
			else if (direction == 4)
				x++;
			else if (5 == direction) {
				x--;
				y++;
			} else if (6 == direction)
				y++;
			else if (direction == 7) {
				x++;
				y++;
			}
			player.moveTo(x, y, facingDirs[index], -433056179);
			return;
		}
		if (moveType == 2) {
			// The 4-bit value names one of the 16 tiles on the ring at distance two: 0-4 are the
			// row y-2 from x-2 to x+2, 5 and 6 are y-1 at x±2, 7 and 8 are x±2 on the same row, 9
			// and 10 are y+1 at x±2, and 11-15 are the row y+2. For 12 the target is (x-1, y+2).
			int direction = buffer.readBits(4, 768100204);
			int x = player.pathX[0];
			int y = player.pathY[0];
			if (direction == 0) {
				x -= 2;
				y -= 2;
			} else if (1 == direction) {
				x--;
				y -= 2;
			} else if (direction == 2)
				y -= 2;
			else if (direction == 3) {
				x++;
				y -= 2;
			} else if (4 == direction) {
				x += 2;
				y -= 2;
			} else if (5 == direction) {
				x -= 2;
				y--;
			} else if (6 == direction) {
				x += 2;
				y--;
			} else if (direction == 7)
				x -= 2;
			else if (8 == direction)
				x += 2;
			else if (direction == 9) {
				x -= 2;
				y++;
			} else if (10 == direction) {
				x += 2;
				y++;
			} else if (11 == direction) {
				x -= 2;
				y += 2;
			} else if (12 == direction) {
				x--;
				y += 2;
			} else if (13 == direction)
				y += 2;
			else if (direction == 14) {
				x++;
				y += 2;
			} else if (15 == direction) {
				x += 2;
				y += 2;
			}
			player.moveTo(x, y, facingDirs[index], -272478091);
			return;
		}
		// A 0 bit picks the 15-bit relative form: bits 12-14 are the movement type, bits 10-11 the
		// plane delta, and bits 5-9 and 0-4 are dx and dy. The packed value 9343 gives type 2,
		// delta 1, dx 3 and dy 31, which reads as -1.
		if (buffer.readBits(1, 851156448) == 0) {
			int packed = buffer.readBits(15, -422488831);
			int facing = packed >> 12 & 7;
			int dirDelta = (byte) (packed >> 10) & 3;
			int dx = packed >> 5 & 0x1f;
			// Each 5-bit delta is two's complement in -16..15: 30 becomes -2.
			if (dx > 15)
				dx -= 32;
			int dy = packed & 0x1f;
			if (dy > 15)
				dy -= 32;
			int x = player.pathX[0] + dx;
			int y = dy + player.pathY[0];
			// The teleport type snaps the player into place; any other type is stored in
			// facingDirs, minus one, and used by moveTo.
			if (facing == 1986428263 * LevelType.teleport.id)
				player.teleport(x, y, -1445736885);
			else {
				facingDirs[index] = (byte) (facing - 1);
				player.moveTo(x, y, facingDirs[index], -989188731);
			}
			// The plane wraps modulo 4: level 3 with delta 2 gives 1. renderPlane starts from the
			// same value before the bridge check.
			player.level = player.renderPlane = (byte) (dirDelta + player.level & 3);
			if (client.sceneManager.getTileFlags(-1957262831).isLayerOneBridge(x, y, -2006985471))
				player.renderPlane++;
			// For the local player, CameraPitch2.localPlane follows any plane change.
			if (index == client.localPlayerIndex * -2053930673 && player.level != CameraPitch2.localPlane * -1780865921)
				CameraPitch2.localPlane = -1210999937 * player.level;
			return;
		}
		// Absolute form: a 3-bit type, then 30 bits with plane delta in bits 28-29 and 14-bit x
		// and y deltas. Each delta is added to the absolute coordinate and wrapped to 0..16383
		// before the base is subtracted again, so a delta of 16383 moves back one tile, and an
		// absolute x of 16380 plus 10 becomes 6.
		int moveType2 = buffer.readBits(3, -996173662);
		int packed = buffer.readBits(30, 652132261);
		int facing = packed >> 28 & 3;
		int tx = packed >> 14 & 0x3fff;
		int ty = packed & 0x3fff;
		int x = (loc.tileX * 1532636785 + player.pathX[0] + tx & 0x3fff) - loc.tileX * 1532636785;
		int y = (player.pathY[0] + loc.tileY * -438699449 + ty & 0x3fff) - loc.tileY * -438699449;
		if (LevelType.teleport.id * 1986428263 == moveType2)
			player.teleport(x, y, -1445736885);
		else {
			facingDirs[index] = (byte) (moveType2 - 1);
			player.moveTo(x, y, facingDirs[index], 136028776);
		}
		player.level = player.renderPlane = (byte) (player.level + facing & 3);
		if (client.sceneManager.getTileFlags(-661254298).isLayerOneBridge(x, y, -2030220995))
			player.renderPlane++;
		// Unlike the relative form, this sets localPlane for the local player even when the plane
		// did not change.
		if (-2053930673 * client.localPlayerIndex == index)
			CameraPitch2.localPlane = player.level * -1210999937;
	}

	// A 2-bit prefix selects whether the value takes 0, 5, 8 or 11 bits.
	static int readSmallVarInt(PacketBuffer buffer) {
		int prefix = buffer.readBits(2, -2120440118);
		int value;
		if (0 == prefix)
			value = 0;
		else if (1 == prefix)
			value = buffer.readBits(5, 1741664328);
		else if (2 == prefix)
			value = buffer.readBits(8, 492395556);
		else
			value = buffer.readBits(11, 82453275);
		// The four prefixes give 0, 0-31, 0-255 or 0-2047, so the largest form can cover a run
		// over all other entries in one pass.
		return value;
	}

	/**
	 * Same 2-bit prefix and widths as readSmallVarInt.
	 */
	static int readSmallVarIntB(PacketBuffer buffer) {
		int prefix = buffer.readBits(2, 117202588);
		int value;
		if (0 == prefix)
			value = 0;
		else if (1 == prefix)
			value = buffer.readBits(5, 1160996598);
		else if (2 == prefix)
			value = buffer.readBits(8, 1034159854);
		else
			value = buffer.readBits(11, 1043350173);
		return value;
	}

	/**
	 * Same framing as applyPendingUpdates: a skipped short, then a one- to three-byte mask for
	 * each pending index.
	 */
	static final void applyPendingUpdatesB(PacketBuffer buffer) {
		for (int i = 0; i < pendingCount * -1577962941; i++) {
			buffer.readUnsignedShort((byte) -62);
			int index = pendingIndices[i];
			Player player = client.players[index];
			int flags = buffer.readUnsignedByte(-1130636365);
			if ((flags & 0x10) != 0)
				flags += buffer.readUnsignedByte(-1130636365) << 8;
			if ((flags & 0x8000) != 0)
				flags += buffer.readUnsignedByte(-1130636365) << 16;
			readPlayerExtendedInfo(buffer, index, player, flags);
		}
	}

	/**
	 * Same bit layout and state changes as decodeMovement, including the throw on removing the
	 * local player.
	 */
	static void decodeMovementB(PacketBuffer buffer, int index) {
		Location loc = client.sceneManager.getBase((byte) -77);
		int hasUpdate = buffer.readBits(1, -593584446) == 1 ? 1 : 0;
		if (hasUpdate != 0)
			pendingIndices[(pendingCount -= 1526584725) * -1577962941 - 1] = index;
		int moveType = buffer.readBits(2, 1347389517);
		Player player = client.players[index];
		if (moveType == 0) {
			if (hasUpdate != 0)
				return;
			if (client.localPlayerIndex * -2053930673 == index)
				throw new RuntimeException();
			SessionState state = sessionStates[index] = new SessionState();
			ColorFilterMatcher.getScriptModes((byte) -31);
			state.barHeight = 1439340941 * ((player.level << 28)
					+ (1532636785 * loc.tileX + player.pathX[0] >> 6 << 14)
					+ (-438699449 * loc.tileY + player.pathY[0] >> 6));
			if (player.pendingRenderAnim * 686737213 != -1)
				state.barX = player.pendingRenderAnim * 1015919645;
			else
				state.barX = player.turnScrollerA.getWrappedPosition(-1556587725) * 1775791713;
			state.barY = 752899083 * player.controlFlags;
			state.flagX = player.primaryFlag;
			state.flagY = player.displayFlag;
			if (1966253269 * player.cachedResourceCount > 0)
				ReflectionBridge.releaseCachedResource(player, 1689055930);
			client.players[index] = null;
			if (buffer.readBits(1, 1659196099) != 0)
				LocEntity.decodeEntity(buffer, index, -850911217);
			return;
		}
		if (1 == moveType) {
			int direction = buffer.readBits(3, 1675120263);
			int run = buffer.readBits(1, -1908108958);
			int x = player.pathX[0];
			int y = player.pathY[0];
			if (run == 1)
				switch (buffer.readBits(2, 2011019643)) {
				case 0:
					player.moveTo(x, y + 1, facingDirs[index], 1913787274);
					break;
				case 1:
					player.moveTo(x - 1, y, facingDirs[index], 995048559);
					break;
				case 2:
					player.moveTo(1 + x, y, facingDirs[index], 1968225524);
					break;
				case 3:
					player.moveTo(x, y - 1, facingDirs[index], -2133941226);
					break;
				default:
					break;
				}
			if (0 == direction) {
				x--;
				y--;
			} else if (direction == 1)
				y--;
			else if (2 == direction) {
				x++;
				y--;
			} else if (3 == direction)
				x--;
			else if (direction == 4)
				x++;
			else if (5 == direction) {
				x--;
				y++;
			} else if (6 == direction)
				y++;
			else if (direction == 7) {
				x++;
				y++;
			}
			player.moveTo(x, y, facingDirs[index], -402544833);
			return;
		}
		if (moveType == 2) {
			int direction = buffer.readBits(4, 246839468);
			int x = player.pathX[0];
			int y = player.pathY[0];
			if (direction == 0) {
				x -= 2;
				y -= 2;
			} else if (1 == direction) {
				x--;
				y -= 2;
			} else if (direction == 2)
				y -= 2;
			else if (direction == 3) {
				x++;
				y -= 2;
			} else if (4 == direction) {
				x += 2;
				y -= 2;
			} else if (5 == direction) {
				x -= 2;
				y--;
			} else if (6 == direction) {
				x += 2;
				y--;
			} else if (direction == 7)
				x -= 2;
			else if (8 == direction)
				x += 2;
			else if (direction == 9) {
				x -= 2;
				y++;
			} else if (10 == direction) {
				x += 2;
				y++;
			} else if (11 == direction) {
				x -= 2;
				y += 2;
			} else if (12 == direction) {
				x--;
				y += 2;
			} else if (13 == direction)
				y += 2;
			else if (direction == 14) {
				x++;
				y += 2;
			} else if (15 == direction) {
				x += 2;
				y += 2;
			}
			player.moveTo(x, y, facingDirs[index], 1318446324);
			return;
		}
		if (buffer.readBits(1, 118146129) == 0) {
			int packed = buffer.readBits(15, -1306966821);
			int facing = packed >> 12 & 7;
			int dirDelta = (byte) (packed >> 10) & 3;
			int dx = packed >> 5 & 0x1f;
			if (dx > 15)
				dx -= 32;
			int dy = packed & 0x1f;
			if (dy > 15)
				dy -= 32;
			int x = player.pathX[0] + dx;
			int y = dy + player.pathY[0];
			if (facing == 1986428263 * LevelType.teleport.id)
				player.teleport(x, y, -1445736885);
			else {
				facingDirs[index] = (byte) (facing - 1);
				player.moveTo(x, y, facingDirs[index], 215447623);
			}
			player.level = player.renderPlane = (byte) (dirDelta + player.level & 3);
			if (client.sceneManager.getTileFlags(178081252).isLayerOneBridge(x, y, -1937252188))
				player.renderPlane++;
			if (index == client.localPlayerIndex * -2053930673 && player.level != CameraPitch2.localPlane * -1780865921)
				CameraPitch2.localPlane = -1210999937 * player.level;
			return;
		}
		int moveType2 = buffer.readBits(3, -112385139);
		int packed = buffer.readBits(30, 1584242425);
		int facing = packed >> 28 & 3;
		int tx = packed >> 14 & 0x3fff;
		int ty = packed & 0x3fff;
		int x = (loc.tileX * 1532636785 + player.pathX[0] + tx & 0x3fff) - loc.tileX * 1532636785;
		int y = (player.pathY[0] + loc.tileY * -438699449 + ty & 0x3fff) - loc.tileY * -438699449;
		if (LevelType.teleport.id * 1986428263 == moveType2)
			player.teleport(x, y, -1445736885);
		else {
			facingDirs[index] = (byte) (moveType2 - 1);
			player.moveTo(x, y, facingDirs[index], -2095837357);
		}
		player.level = player.renderPlane = (byte) (player.level + facing & 3);
		if (client.sceneManager.getTileFlags(1375383230).isLayerOneBridge(x, y, -2048679633))
			player.renderPlane++;
		if (-2053930673 * client.localPlayerIndex == index)
			CameraPitch2.localPlane = player.level * -1210999937;
	}

	/**
	 * Same bit layout and state changes as decodeMovement.
	 */
	static void decodeMovementC(PacketBuffer buffer, int index) {
		Location loc = client.sceneManager.getBase((byte) -24);
		int hasUpdate = buffer.readBits(1, 519049288) == 1 ? 1 : 0;
		if (hasUpdate != 0)
			pendingIndices[(pendingCount -= 1526584725) * -1577962941 - 1] = index;
		int moveType = buffer.readBits(2, 1514522602);
		Player player = client.players[index];
		if (moveType == 0) {
			if (hasUpdate != 0)
				return;
			if (client.localPlayerIndex * -2053930673 == index)
				throw new RuntimeException();
			SessionState state = sessionStates[index] = new SessionState();
			ColorFilterMatcher.getScriptModes((byte) -64);
			state.barHeight = 1439340941 * ((player.level << 28)
					+ (1532636785 * loc.tileX + player.pathX[0] >> 6 << 14)
					+ (-438699449 * loc.tileY + player.pathY[0] >> 6));
			if (player.pendingRenderAnim * 686737213 != -1)
				state.barX = player.pendingRenderAnim * 1015919645;
			else
				state.barX = player.turnScrollerA.getWrappedPosition(-1556587725) * 1775791713;
			state.barY = 752899083 * player.controlFlags;
			state.flagX = player.primaryFlag;
			state.flagY = player.displayFlag;
			if (1966253269 * player.cachedResourceCount > 0)
				ReflectionBridge.releaseCachedResource(player, 1482676055);
			client.players[index] = null;
			if (buffer.readBits(1, 1872345555) != 0)
				LocEntity.decodeEntity(buffer, index, -850911217);
			return;
		}
		if (1 == moveType) {
			int direction = buffer.readBits(3, 1209698825);
			int run = buffer.readBits(1, 211035464);
			int x = player.pathX[0];
			int y = player.pathY[0];
			if (run == 1)
				switch (buffer.readBits(2, -1600184391)) {
				case 0:
					player.moveTo(x, y + 1, facingDirs[index], 1031792747);
					break;
				case 1:
					player.moveTo(x - 1, y, facingDirs[index], 805034355);
					break;
				case 2:
					player.moveTo(1 + x, y, facingDirs[index], -301499247);
					break;
				case 3:
					player.moveTo(x, y - 1, facingDirs[index], -1486851472);
					break;
				default:
					break;
				}
			if (0 == direction) {
				x--;
				y--;
			} else if (direction == 1)
				y--;
			else if (2 == direction) {
				x++;
				y--;
			} else if (3 == direction)
				x--;
			else if (direction == 4)
				x++;
			else if (5 == direction) {
				x--;
				y++;
			} else if (6 == direction)
				y++;
			else if (direction == 7) {
				x++;
				y++;
			}
			player.moveTo(x, y, facingDirs[index], -1446944933);
			return;
		}
		if (moveType == 2) {
			int direction = buffer.readBits(4, 972133716);
			int x = player.pathX[0];
			int y = player.pathY[0];
			if (direction == 0) {
				x -= 2;
				y -= 2;
			} else if (1 == direction) {
				x--;
				y -= 2;
			} else if (direction == 2)
				y -= 2;
			else if (direction == 3) {
				x++;
				y -= 2;
			} else if (4 == direction) {
				x += 2;
				y -= 2;
			} else if (5 == direction) {
				x -= 2;
				y--;
			} else if (6 == direction) {
				x += 2;
				y--;
			} else if (direction == 7)
				x -= 2;
			else if (8 == direction)
				x += 2;
			else if (direction == 9) {
				x -= 2;
				y++;
			} else if (10 == direction) {
				x += 2;
				y++;
			} else if (11 == direction) {
				x -= 2;
				y += 2;
			} else if (12 == direction) {
				x--;
				y += 2;
			} else if (13 == direction)
				y += 2;
			else if (direction == 14) {
				x++;
				y += 2;
			} else if (15 == direction) {
				x += 2;
				y += 2;
			}
			player.moveTo(x, y, facingDirs[index], -1937947202);
			return;
		}
		if (buffer.readBits(1, -977687187) == 0) {
			int packed = buffer.readBits(15, 1938492109);
			int facing = packed >> 12 & 7;
			int dirDelta = (byte) (packed >> 10) & 3;
			int dx = packed >> 5 & 0x1f;
			if (dx > 15)
				dx -= 32;
			int dy = packed & 0x1f;
			if (dy > 15)
				dy -= 32;
			int x = player.pathX[0] + dx;
			int y = dy + player.pathY[0];
			if (facing == 1986428263 * LevelType.teleport.id)
				player.teleport(x, y, -1445736885);
			else {
				facingDirs[index] = (byte) (facing - 1);
				player.moveTo(x, y, facingDirs[index], 952929961);
			}
			player.level = player.renderPlane = (byte) (dirDelta + player.level & 3);
			if (client.sceneManager.getTileFlags(1752768523).isLayerOneBridge(x, y, -1927189737))
				player.renderPlane++;
			if (index == client.localPlayerIndex * -2053930673 && player.level != CameraPitch2.localPlane * -1780865921)
				CameraPitch2.localPlane = -1210999937 * player.level;
			return;
		}
		int moveType2 = buffer.readBits(3, 916862001);
		int packed = buffer.readBits(30, -306944913);
		int facing = packed >> 28 & 3;
		int tx = packed >> 14 & 0x3fff;
		int ty = packed & 0x3fff;
		int x = (loc.tileX * 1532636785 + player.pathX[0] + tx & 0x3fff) - loc.tileX * 1532636785;
		int y = (player.pathY[0] + loc.tileY * -438699449 + ty & 0x3fff) - loc.tileY * -438699449;
		if (LevelType.teleport.id * 1986428263 == moveType2)
			player.teleport(x, y, -1445736885);
		else {
			facingDirs[index] = (byte) (moveType2 - 1);
			player.moveTo(x, y, facingDirs[index], -384741752);
		}
		player.level = player.renderPlane = (byte) (player.level + facing & 3);
		if (client.sceneManager.getTileFlags(482140164).isLayerOneBridge(x, y, -2138526913))
			player.renderPlane++;
		if (-2053930673 * client.localPlayerIndex == index)
			CameraPitch2.localPlane = player.level * -1210999937;
	}

	/**
	 * Reads one index that has no Player object, using its packed barHeight. Type 0 creates the
	 * player and returns true; types 1-3 only change the packed region state and return false.
	 * Types 1-3 require sessionStates[index] to be non-null, which addLocalPlayer or a type-0
	 * removal in decodeMovement provides.
	 */
	static boolean decodeSpawnOrMove(PacketBuffer buffer, int index) {
		int moveType = buffer.readBits(2, 257952973);
		if (0 == moveType) {
			if (buffer.readBits(1, 99683775) != 0)
				LocEntity.decodeEntity(buffer, index, -850911217);
			// The two 6-bit values are the offsets inside the 64-tile region stored in barHeight.
			int dx = buffer.readBits(6, 1632024259);
			int dy = buffer.readBits(6, -1083698558);
			if ((buffer.readBits(1, -1012367436) == 1 ? 1 : 0) != 0)
				pendingIndices[(pendingCount -= 1526584725) * -1577962941 - 1] = index;
			// Spawning into an index that already has a Player is treated as a broken stream.
			if (client.players[index] != null)
				throw new RuntimeException();
			SessionState state = sessionStates[index];
			Player player = client.players[index] = new Player(client.sceneManager.getScene((byte) -84));
			player.seedValue = index * 2118475669;
			// A cached appearance from an earlier frame is applied at once so the spawned player
			// is not drawn without one.
			if (null != cachedAppearances[index])
				player.decodeAppearance(cachedAppearances[index], (byte) 28);
			player.setTargetAngle(state.barX * -1478969951, true, 1441827272);
			player.controlFlags = state.barY * 969447331;
			// Position comes from the region plus the offset, minus the scene base. Region x 50
			// with dx 22 gives absolute 3222; with a base of 3176 the local x is 46.
			int packed = -808758971 * state.barHeight;
			int facing = packed >> 28;
			int tileX = packed >> 14 & 0xff;
			int tileY = packed & 0xff;
			Location loc = client.sceneManager.getBase((byte) -104);
			int x = dx + (tileX << 6) - 1532636785 * loc.tileX;
			int y = dy + (tileY << 6) - loc.tileY * -438699449;
			player.primaryFlag = state.flagX;
			player.displayFlag = state.flagY;
			// The movement type from the last type-3 update or movement is copied into the new
			// path head.
			player.pathMoveTypes[0] = facingDirs[index];
			player.level = player.renderPlane = (byte) facing;
			if (client.sceneManager.getTileFlags(-1334610867).isLayerOneBridge(x, y, -2130668374))
				player.renderPlane++;
			player.teleport(x, y, -1445736885);
			// The packed state is dropped once the player exists; it is created again only when
			// the player is removed.
			sessionStates[index] = null;
			return true;
		}
		if (moveType == 1) {
			int direction = buffer.readBits(2, 1819876428);
			// Type 1 changes only the plane: the low 28 bits stay, and the plane moves by the
			// delta modulo 4, so plane 3 plus delta 2 gives 1.
			int packed = sessionStates[index].barHeight * -808758971;
			sessionStates[index].barHeight = 1439340941 * ((packed & 0xfffffff) + ((direction + (packed >> 28) & 3) << 28));
			return false;
		}
		if (2 == moveType) {
			// Five bits: the high two are a plane delta and the low three are a one-region step
			// using the same eight-neighbour table as walking. For 14, the plane delta is 1 and
			// step 6 adds one to the low coordinate.
			int direction = buffer.readBits(5, 1107527674);
			int dirBits = direction >> 3 & 3;
			int step = direction & 7;
			int packed = -808758971 * sessionStates[index].barHeight;
			assert facingDirs[index] >= 0 && facingDirs[index] <= 3;
			int facing = dirBits + (packed >> 28) & 3;
			int tileX = packed >> 14 & 0xff;
			int tileY = packed & 0xff;
			if (step == 0) {
				tileX--;
				tileY--;
			}
			if (1 == step)
				tileY--;
			if (step == 2) {
				tileX++;
				tileY--;
			}
			if (3 == step)
				tileX--;
			if (4 == step)
				tileX++;
			if (step == 5) {
				tileX--;
				tileY++;
			}
			if (step == 6)
				tileY++;
			if (step == 7) {
				tileX++;
				tileY++;
			}
			WidgetInfo.findById(ColorFilterMatcher.getScriptModes((byte) -43), facingDirs[index], 1380712120);
			sessionStates[index].barHeight = 1439340941 * (tileY + ((facing << 28) + (tileX << 14)));
			return false;
		}
		// Twenty bits: 2 bits of movement type, 2 bits of plane delta and two 8-bit region deltas.
		// Each sum wraps to 0-255, so region 250 plus 10 becomes 4.
		int packed = buffer.readBits(20, -635140513);
		int dirBits = packed >> 18 & 3;
		int dirBits2 = packed >> 16 & 3;
		int tileX = packed >> 8 & 0xff;
		int tileY = packed & 0xff;
		int packed2 = -808758971 * sessionStates[index].barHeight;
		// Saved here so a later spawn copies this type into pathMoveTypes[0].
		facingDirs[index] = (byte) (dirBits - 1);
		assert facingDirs[index] >= 0 && facingDirs[index] <= 3;
		int facing = dirBits2 + (packed2 >> 28) & 3;
		int tx = tileX + (packed2 >> 14) & 0xff;
		// Adding the whole packed value is the same as adding its low byte, because everything
		// above bit 7 is masked off.
		int ty = packed2 + tileY & 0xff;
		WidgetInfo.findById(ColorFilterMatcher.getScriptModes((byte) -8), dirBits - 1, 1773683871);
		sessionStates[index].barHeight = ((tx << 14) + (facing << 28) + ty) * 1439340941;
		return false;
	}

	/**
	 * Same 2-bit prefix and 0, 5, 8 or 11-bit widths as readSmallVarInt.
	 */
	static int readSmallVarIntC(PacketBuffer buffer) {
		int prefix = buffer.readBits(2, 221226325);
		int value;
		if (0 == prefix)
			value = 0;
		else if (1 == prefix)
			value = buffer.readBits(5, -1780400428);
		else if (2 == prefix)
			value = buffer.readBits(8, 1903639105);
		else
			value = buffer.readBits(11, -2061670891);
		return value;
	}

	/**
	 * Same framing as applyPendingUpdates.
	 */
	static final void applyPendingUpdatesC(PacketBuffer buffer) {
		for (int i = 0; i < pendingCount * -1577962941; i++) {
			buffer.readUnsignedShort((byte) -13);
			int index = pendingIndices[i];
			Player player = client.players[index];
			int flags = buffer.readUnsignedByte(-1130636365);
			if ((flags & 0x10) != 0)
				flags += buffer.readUnsignedByte(-1130636365) << 8;
			if ((flags & 0x8000) != 0)
				flags += buffer.readUnsignedByte(-1130636365) << 16;
			readPlayerExtendedInfo(buffer, index, player, flags);
		}
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	PlayerSync() throws Throwable {
		throw new Error();
	}

	/**
	 * Same steps as addLocalPlayer: registers the local player, places it from a 30-bit absolute
	 * tile, and seeds 18-bit packed states for every other index.
	 */
	static final void addLocalPlayerB(PacketBuffer buffer) {
		buffer.startBitAccess(-1587503153);
		int index = -2053930673 * client.localPlayerIndex;
		Player[] players = client.players;
		Player player = new Player(client.sceneManager.getScene((byte) 3));
		players[index] = player;
		PixelSpriteHolder.localPlayer = player;
		player.controller = new PlayerController(player);
		Player playerRef = player;
		playerRef.seedValue = 2118475669 * index;
		int packed = buffer.readBits(30, 1668881998);
		byte facing = (byte) (packed >> 28);
		int tileX = packed >> 14 & 0x3fff;
		int tileY = packed & 0x3fff;
		Location loc = client.sceneManager.getBase((byte) 14);
		playerRef.pathX[0] = tileX - loc.tileX * 1532636785;
		playerRef.pathY[0] = tileY - -438699449 * loc.tileY;
		playerRef.setPosition((playerRef.pathX[0] << 9) + (playerRef.getFrameDelay((short) 7681) << 8),
				playerRef.computeWorldTransform().position.y,
				(playerRef.pathY[0] << 9) + (playerRef.getFrameDelay((short) 7681) << 8));
		playerRef.renderPlane = facing;
		playerRef.level = facing;
		CameraPitch2.localPlane = facing * -1210999937;
		if (client.sceneManager.getTileFlags(-2103119435).isLayerOneBridge(playerRef.pathX[0], playerRef.pathY[0], -1977522890))
			playerRef.renderPlane++;
		if (null != cachedAppearances[index])
			playerRef.decodeAppearance(cachedAppearances[index], (byte) 28);
		playerCount = 0;
		playerIndices[(playerCount -= 948291789) * -448750597 - 1] = index;
		updateFlags[index] = 0;
		npcCount = 0;
		for (int i = 1; i < 2048; i++)
			if (index != i) {
				int spawnBits = buffer.readBits(18, -739766355);
				int typeBits = spawnBits >> 16 & 3;
				int yBits = spawnBits >> 8 & 0xff;
				int xBits = spawnBits & 0xff;
				SessionState state = sessionStates[i] = new SessionState();
				state.barHeight = ((typeBits << 28) + (yBits << 14) + xBits) * 1439340941;
				state.barX = 0;
				state.barY = 266379237;
				state.flagX = false;
				state.flagY = false;
				outsideIndices[(npcCount += 148104735) * 1026954719 - 1] = i;
				updateFlags[i] = 0;
			}
		buffer.endBitAccess((byte) 35);
		if (CameraSystem.camera.getModeType(-1727383602) == CameraModeType.TARGET)
			((SteeringMode) CameraSystem.camera.getController2(541225709)).reloadTarget(-1724940654);
		GameState gameState = CameraSystem.camera.getTrackerKind(-1206389331);
		if (GameState.STATE_1 == gameState) {
			((EntityTracker) CameraSystem.camera.getTracker((short) 16005)).advanceAnimationC(-911869723);
		}
	}

	/**
	 * Same block layout and block order as readPlayerExtendedInfo; any change to one has to be
	 * matched in the other to read the same stream.
	 */
	static final void readExtendedInfoB(PacketBuffer buffer, int index, Player player, int mask) {
		if (0 != (mask & 1)) {
			int length = buffer.readUnsignedByteAdd(1583748728);
			byte[] data = new byte[length];
			PacketBuffer appearance = new PacketBuffer(data);
			buffer.readBytes(data, 0, length, -130996265);
			cachedAppearances[index] = appearance;
			player.decodeAppearance(appearance, (byte) 28);
		}
		if ((mask & 0x4000) != 0) {
			int id = buffer.readUnsignedShortLE((byte) -1);
			int delay = buffer.readIntV1(-1003984911);
			if (65535 == id)
				id = -1;
			int packed = buffer.readUnsignedByteNeg((byte) 12);
			int slot = packed & 7;
			int level = packed >> 3 & 0xf;
			if (15 == level)
				level = -1;
			player.setSlotModel3(id, delay, slot, level, 1 == (packed >> 7 & 1), 2, -1380572549);
		}
		if ((mask & 0x400) != 0) {
			int id = buffer.readUnsignedShort((byte) -4);
			int delay = buffer.readIntLE(2005383045);
			if (65535 == id)
				id = -1;
			int packed = buffer.readUnsignedByte(-1130636365);
			int slot = packed & 7;
			int level = packed >> 3 & 0xf;
			if (level == 15)
				level = -1;
			player.setSlotModel3(id, delay, slot, level, (packed >> 7 & 1) == 1, 1, 338234437);
		}
		if ((mask & 0x10000) != 0) {
			buffer.position -= 768779486;
			int count = buffer.data[(buffer.position -= 384389743) * -1961774223 - 1] & 0xff;
			for (int i = 0; i < count; i++) {
				int keyId = buffer.readUnsignedByteAdd(-1501791646);
				ObjectType type = (ObjectType) ScriptEnumA.getEnumByValue(ObjectType.class, keyId, -2099932224);
				KeyedObject keyed = VarRegistry.playerVarDecoder.decodeValue(buffer, type, (byte) 116);
				player.valueStore.setValue(keyed.keyValue * -214561017, keyed.value, (short) 10755);
			}
		}
		if ((mask & 0x80) != 0) {
			int[] values = new int[4];
			for (int i = 0; i < 4; i++)
				values[i] = buffer.readShort(-2139051506);
			NamedValue.applySequences(player, values, buffer.readUnsignedByteAdd(1294628416), false, -803474639);
		}
		if ((mask & 0x100000) != 0) {
			int id = buffer.readUnsignedShortLE((byte) -1);
			int delay = buffer.readIntLE(272560829);
			if (65535 == id)
				id = -1;
			int packed = buffer.readUnsignedByteAdd(11612249);
			int slot = packed & 7;
			int level = packed >> 3 & 0xf;
			if (level == 15)
				level = -1;
			player.setSlotModel3(id, delay, slot, level, (packed >> 7 & 1) == 1, 3, 1716701990);
		}
		if (0 != (mask & 0x80000)) {
			player.valueStore.clearValues(1589277859);
			buffer.position -= 768779486;
			int count = buffer.data[(buffer.position -= 384389743) * -1961774223 - 1] & 0xff;
			for (int i = 0; i < count; i++) {
				int keyId = buffer.readUnsignedByteSub(960196589);
				ObjectType type = (ObjectType) ScriptEnumA.getEnumByValue(ObjectType.class, keyId, -2095155012);
				KeyedObject keyed = VarRegistry.playerVarDecoder.decodeValue(buffer, type, (byte) 85);
				player.valueStore.setValue(-214561017 * keyed.keyValue, keyed.value, (short) -2458);
			}
		}
		if ((mask & 0x200000) != 0) {
			String text = buffer.readString(-1088217089);
			int flags = buffer.readUnsignedByteAdd(-2012752258);
			if (0 != (flags & 1))
				IntBufferAllocator.openDialog(2, flags, player.getDisplayName(true, (byte) 43),
						player.getFormattedName(false, (byte) -40), player.name, text, 61581180);
			player.showOverheadText(text, 0, 0, 1577301031);
		}
		if ((mask & 2) != 0) {
			int id = buffer.readUnsignedShortAdd(-800745497);
			int delay = buffer.readIntV2(-63510855);
			if (65535 == id)
				id = -1;
			int packed = buffer.readUnsignedByteAdd(-2071978711);
			int slot = packed & 7;
			int level = packed >> 3 & 0xf;
			if (level == 15)
				level = -1;
			player.setSlotModel3(id, delay, slot, level, (packed >> 7 & 1) == 1, 0, 470339494);
		}
		if ((mask & 0x40) != 0) {
			player.pendingRenderAnim = buffer.readUnsignedShort((byte) -81) * -1746221035;
			if (-906131483 * player.stepA == 0) {
				player.faceAngle5(player.pendingRenderAnim * 686737213, 589985334);
				player.pendingRenderAnim = 1746221035;
			}
		}
		if (0 != (mask & 8)) {
			int count = buffer.readUnsignedByteNeg((byte) 12);
			if (count > 0)
				for (int i = 0; i < count; i++) {
					int slotA = -1;
					int slotB = -1;
					int slotC = -1;
					int value = buffer.readSmart(1907278510);
					int value2;
					if (32767 == value) {
						value = buffer.readSmart(2090492573);
						value2 = buffer.readSmart(2004889597);
						slotA = buffer.readSmart(1953441342);
						slotC = buffer.readSmart(1990146514);
					} else if (32766 != value)
						value2 = buffer.readSmart(1934119619);
					else {
						value = -1;
						value2 = buffer.readUnsignedByteNeg((byte) 12);
					}
					int value3 = buffer.readSmart(1929658973);
					player.addToQueue(value, value2, slotA, slotC, -2063394069 * client.cycle, value3,
							(byte) -126);
				}
			int count2 = buffer.readUnsignedByteAdd(1755681795);
			if (count2 > 0)
				for (int i = 0; i < count2; i++) {
					int value = buffer.readSmart(2087933799);
					int value2 = buffer.readSmart(2070522674);
					if (value2 != 32767) {
						int value3 = buffer.readSmart(2124071637);
						int value4 = buffer.readUnsignedByteSub(-1282252248);
						int value5 = value2 > 0 ? buffer.readUnsignedByteSub(-1647664469) : value4;
						player.addSubEntity(value, -2063394069 * client.cycle, value2, value3,
								value4, value5, (short) 4063);
					} else
						player.removeSubEntity4(value, -1811581209);
				}
		}
		if ((mask & 0x1000) != 0) {
			String text = buffer.readString(-179131134);
			if (player == PixelSpriteHolder.localPlayer)
				IntBufferAllocator.openDialog(2, 0, player.getDisplayName(true, (byte) 8), player.getFormattedName(false, (byte) -72),
						player.name, text, 1405828860);
			player.showOverheadText(text, 0, 0, 1577301031);
		}
		if ((mask & 0x20000) != 0)
			player.displayFlag = buffer.readUnsignedByteNeg((byte) 12) == 1;
		if ((mask & 0x2000) != 0) {
			int count = buffer.readUnsignedByte(-1130636365);
			int[] values = new int[count];
			int[] values1 = new int[count];
			int[] values2 = new int[count];
			for (int i = 0; i < count; i++) {
				values[i] = buffer.readShort(177180332);
				values1[i] = buffer.readUnsignedByteNeg((byte) 12);
				values2[i] = buffer.readUnsignedShortAdd(1642862193);
			}
			Cp1252Codec.applyTransformSlots(player, values, values1, values2, -68633970);
		}
		if ((mask & 0x40000) != 0) {
			int count = buffer.readUnsignedByteSub(-1338739345);
			int[] values = new int[count];
			int[] values1 = new int[count];
			for (int i = 0; i < count; i++) {
				int value = buffer.readUnsignedShort((byte) -87);
				if (49152 == (value & 0xc000))
					values[i] = value << 16 | buffer.readUnsignedShortLEAdd(-1940437241);
				else
					values[i] = value;
				values1[i] = buffer.readUnsignedShortAdd(-611108795);
			}
			player.applyMaskFlags(values, values1, (byte) 101);
		}
		if ((mask & 0x20) != 0) {
			player.forceMoveStartX = buffer.readByte(1441214809) * -1868478943;
			player.forceMoveStartY = buffer.readByteNeg(-1564138341) * -310805285;
			player.forceMoveEndX = buffer.readByteSub(-1691174753) * 186049887;
			player.forceMoveEndY = buffer.readByte(1172335643) * -931500715;
			player.yTile = (buffer.readUnsignedShortLE((byte) -1) + -2063394069 * client.cycle) * -1569707133;
			player.zOffset = (buffer.readUnsignedShort((byte) -83) + client.cycle * -2063394069) * 829145693;
			player.forceMoveDirection = buffer.readUnsignedShort((byte) -105) * 1696444671;
			player.forceMoveStartX += -1868478943 * player.pathX[0];
			player.forceMoveStartY += player.pathY[0] * -310805285;
			player.forceMoveEndX += 186049887 * player.pathX[0];
			player.forceMoveEndY += -931500715 * player.pathY[0];
			player.stepA = 965697005;
			player.forceMoveTimer = 0;
		}
		if ((mask & 4) != 0) {
			int value = buffer.readUnsignedShort((byte) -90);
			if (value == 65535)
				value = -1;
			player.controlFlags = value * 2109873713;
		}
		if (0 != (mask & 0x100)) {
			player.tintHue = buffer.readByte(-1931498168);
			player.tintSaturation = buffer.readByte(620218127);
			player.tintLightness = buffer.readByte(2081464936);
			player.tintAlpha = (byte) buffer.readUnsignedByteSub(-1962519489);
			player.idleSeq = (client.cycle * -2063394069 + buffer.readUnsignedShort((byte) -6)) * -1665380801;
			player.walkSeq = (-2063394069 * client.cycle + buffer.readUnsignedShort((byte) -93)) * 639758833;
		}
		if (0 != (mask & 0x800))
			player.primaryFlag = buffer.readUnsignedByteSub(664459685) == 1;
	}

	/**
	 * Clears appearance caches and packed states for all 2048 slots, index 0 included, and resets
	 * facingDirs to the standard byte so spawns with no type-3 update use it. playerIndices,
	 * outsideIndices and updateFlags are left as they are; addLocalPlayer rebuilds them.
	 */
	static void clearPlayerCache() {
		playerCount = 0;
		for (int i = 0; i < 2048; i++) {
			cachedAppearances[i] = null;
			facingDirs[i] = LevelType.standard.byteId;
			sessionStates[i] = null;
		}
	}

	/**
	 * Same block layout and block order as readPlayerExtendedInfo.
	 */
	static final void readExtendedInfoC(PacketBuffer buffer, int index, Player player, int mask) {
		if (0 != (mask & 1)) {
			int length = buffer.readUnsignedByteAdd(1789784080);
			byte[] data = new byte[length];
			PacketBuffer appearance = new PacketBuffer(data);
			buffer.readBytes(data, 0, length, 1304408023);
			cachedAppearances[index] = appearance;
			player.decodeAppearance(appearance, (byte) 28);
		}
		if ((mask & 0x4000) != 0) {
			int id = buffer.readUnsignedShortLE((byte) -1);
			int delay = buffer.readIntV1(-594399119);
			if (65535 == id)
				id = -1;
			int packed = buffer.readUnsignedByteNeg((byte) 12);
			int slot = packed & 7;
			int level = packed >> 3 & 0xf;
			if (15 == level)
				level = -1;
			player.setSlotModel3(id, delay, slot, level, 1 == (packed >> 7 & 1), 2, 1993532268);
		}
		if ((mask & 0x400) != 0) {
			int id = buffer.readUnsignedShort((byte) -69);
			int delay = buffer.readIntLE(624773407);
			if (65535 == id)
				id = -1;
			int packed = buffer.readUnsignedByte(-1130636365);
			int slot = packed & 7;
			int level = packed >> 3 & 0xf;
			if (level == 15)
				level = -1;
			player.setSlotModel3(id, delay, slot, level, (packed >> 7 & 1) == 1, 1, -2061857927);
		}
		if ((mask & 0x10000) != 0) {
			buffer.position -= 768779486;
			int count = buffer.data[(buffer.position -= 384389743) * -1961774223 - 1] & 0xff;
			for (int i = 0; i < count; i++) {
				int keyId = buffer.readUnsignedByteAdd(-1067185377);
				ObjectType type = (ObjectType) ScriptEnumA.getEnumByValue(ObjectType.class, keyId, -2084827758);
				KeyedObject keyed = VarRegistry.playerVarDecoder.decodeValue(buffer, type, (byte) 57);
				player.valueStore.setValue(keyed.keyValue * -214561017, keyed.value, (short) -7630);
			}
		}
		if ((mask & 0x80) != 0) {
			int[] values = new int[4];
			for (int i = 0; i < 4; i++)
				values[i] = buffer.readShort(-2054264935);
			NamedValue.applySequences(player, values, buffer.readUnsignedByteAdd(505591304), false, -289703265);
		}
		if ((mask & 0x100000) != 0) {
			int id = buffer.readUnsignedShortLE((byte) -1);
			int delay = buffer.readIntLE(1708442592);
			if (65535 == id)
				id = -1;
			int packed = buffer.readUnsignedByteAdd(-633524656);
			int slot = packed & 7;
			int level = packed >> 3 & 0xf;
			if (level == 15)
				level = -1;
			player.setSlotModel3(id, delay, slot, level, (packed >> 7 & 1) == 1, 3, 2120859040);
		}
		if (0 != (mask & 0x80000)) {
			player.valueStore.clearValues(-1212590915);
			buffer.position -= 768779486;
			int count = buffer.data[(buffer.position -= 384389743) * -1961774223 - 1] & 0xff;
			for (int i = 0; i < count; i++) {
				int keyId = buffer.readUnsignedByteSub(1830358790);
				ObjectType type = (ObjectType) ScriptEnumA.getEnumByValue(ObjectType.class, keyId, -2105893494);
				KeyedObject keyed = VarRegistry.playerVarDecoder.decodeValue(buffer, type, (byte) 41);
				player.valueStore.setValue(-214561017 * keyed.keyValue, keyed.value, (short) -14029);
			}
		}
		if ((mask & 0x200000) != 0) {
			String text = buffer.readString(396123206);
			int flags = buffer.readUnsignedByteAdd(-1000160316);
			if (0 != (flags & 1))
				IntBufferAllocator.openDialog(2, flags, player.getDisplayName(true, (byte) 53),
						player.getFormattedName(false, (byte) -38), player.name, text, 926993583);
			player.showOverheadText(text, 0, 0, 1577301031);
		}
		if ((mask & 2) != 0) {
			int id = buffer.readUnsignedShortAdd(1463694975);
			int delay = buffer.readIntV2(-51509285);
			if (65535 == id)
				id = -1;
			int packed = buffer.readUnsignedByteAdd(1472387047);
			int slot = packed & 7;
			int level = packed >> 3 & 0xf;
			if (level == 15)
				level = -1;
			player.setSlotModel3(id, delay, slot, level, (packed >> 7 & 1) == 1, 0, -513833659);
		}
		if ((mask & 0x40) != 0) {
			player.pendingRenderAnim = buffer.readUnsignedShort((byte) -20) * -1746221035;
			if (-906131483 * player.stepA == 0) {
				player.faceAngle5(player.pendingRenderAnim * 686737213, -48652349);
				player.pendingRenderAnim = 1746221035;
			}
		}
		if (0 != (mask & 8)) {
			int count = buffer.readUnsignedByteNeg((byte) 12);
			if (count > 0)
				for (int i = 0; i < count; i++) {
					int slotA = -1;
					int slotB = -1;
					int slotC = -1;
					int value = buffer.readSmart(2127580068);
					int value2;
					if (32767 == value) {
						value = buffer.readSmart(1909464156);
						value2 = buffer.readSmart(2078008091);
						slotA = buffer.readSmart(1987594149);
						slotC = buffer.readSmart(1920996635);
					} else if (32766 != value)
						value2 = buffer.readSmart(2107047314);
					else {
						value = -1;
						value2 = buffer.readUnsignedByteNeg((byte) 12);
					}
					int value3 = buffer.readSmart(2084944233);
					player.addToQueue(value, value2, slotA, slotC, -2063394069 * client.cycle, value3,
							(byte) -120);
				}
			int count2 = buffer.readUnsignedByteAdd(-767867251);
			if (count2 > 0)
				for (int i = 0; i < count2; i++) {
					int value = buffer.readSmart(2123934579);
					int value2 = buffer.readSmart(2122883039);
					if (value2 != 32767) {
						int value3 = buffer.readSmart(2097410320);
						int value4 = buffer.readUnsignedByteSub(1268184119);
						int value5 = value2 > 0 ? buffer.readUnsignedByteSub(1586006631) : value4;
						player.addSubEntity(value, -2063394069 * client.cycle, value2, value3,
								value4, value5, (short) -16904);
					} else
						player.removeSubEntity4(value, -625247600);
				}
		}
		if ((mask & 0x1000) != 0) {
			String text = buffer.readString(-1607006970);
			if (player == PixelSpriteHolder.localPlayer)
				IntBufferAllocator.openDialog(2, 0, player.getDisplayName(true, (byte) 45), player.getFormattedName(false, (byte) -64),
						player.name, text, 1724646769);
			player.showOverheadText(text, 0, 0, 1577301031);
		}
		if ((mask & 0x20000) != 0)
			player.displayFlag = buffer.readUnsignedByteNeg((byte) 12) == 1;
		if ((mask & 0x2000) != 0) {
			int count = buffer.readUnsignedByte(-1130636365);
			int[] values = new int[count];
			int[] values1 = new int[count];
			int[] values2 = new int[count];
			for (int i = 0; i < count; i++) {
				values[i] = buffer.readShort(-1832729588);
				values1[i] = buffer.readUnsignedByteNeg((byte) 12);
				values2[i] = buffer.readUnsignedShortAdd(-794838206);
			}
			Cp1252Codec.applyTransformSlots(player, values, values1, values2, 1752285962);
		}
		if ((mask & 0x40000) != 0) {
			int count = buffer.readUnsignedByteSub(-1179749167);
			int[] values = new int[count];
			int[] values1 = new int[count];
			for (int i = 0; i < count; i++) {
				int value = buffer.readUnsignedShort((byte) -67);
				if (49152 == (value & 0xc000))
					values[i] = value << 16 | buffer.readUnsignedShortLEAdd(-1940437241);
				else
					values[i] = value;
				values1[i] = buffer.readUnsignedShortAdd(1382266282);
			}
			player.applyMaskFlags(values, values1, (byte) 75);
		}
		if ((mask & 0x20) != 0) {
			player.forceMoveStartX = buffer.readByte(-505650311) * -1868478943;
			player.forceMoveStartY = buffer.readByteNeg(-2011477921) * -310805285;
			player.forceMoveEndX = buffer.readByteSub(-1843416968) * 186049887;
			player.forceMoveEndY = buffer.readByte(506660334) * -931500715;
			player.yTile = (buffer.readUnsignedShortLE((byte) -1) + -2063394069 * client.cycle) * -1569707133;
			player.zOffset = (buffer.readUnsignedShort((byte) -9) + client.cycle * -2063394069) * 829145693;
			player.forceMoveDirection = buffer.readUnsignedShort((byte) -67) * 1696444671;
			player.forceMoveStartX += -1868478943 * player.pathX[0];
			player.forceMoveStartY += player.pathY[0] * -310805285;
			player.forceMoveEndX += 186049887 * player.pathX[0];
			player.forceMoveEndY += -931500715 * player.pathY[0];
			player.stepA = 965697005;
			player.forceMoveTimer = 0;
		}
		if ((mask & 4) != 0) {
			int value = buffer.readUnsignedShort((byte) -3);
			if (value == 65535)
				value = -1;
			player.controlFlags = value * 2109873713;
		}
		if (0 != (mask & 0x100)) {
			player.tintHue = buffer.readByte(1181122305);
			player.tintSaturation = buffer.readByte(879737914);
			player.tintLightness = buffer.readByte(-143312351);
			player.tintAlpha = (byte) buffer.readUnsignedByteSub(1339464873);
			player.idleSeq = (client.cycle * -2063394069 + buffer.readUnsignedShort((byte) -6)) * -1665380801;
			player.walkSeq = (-2063394069 * client.cycle + buffer.readUnsignedShort((byte) -106)) * 639758833;
		}
		if (0 != (mask & 0x800))
			player.primaryFlag = buffer.readUnsignedByteSub(-1143309632) == 1;
	}

	/**
	 * Same bit layout and state changes as decodeSpawnOrMove, returning true only for a spawn.
	 */
	static boolean decodeSpawnOrMoveB(PacketBuffer buffer, int index) {
		int moveType = buffer.readBits(2, 434419007);
		if (0 == moveType) {
			if (buffer.readBits(1, 385303677) != 0)
				LocEntity.decodeEntity(buffer, index, -850911217);
			int dx = buffer.readBits(6, 869211587);
			int dy = buffer.readBits(6, -188508418);
			if ((buffer.readBits(1, -210831677) == 1 ? 1 : 0) != 0)
				pendingIndices[(pendingCount -= 1526584725) * -1577962941 - 1] = index;
			if (client.players[index] != null)
				throw new RuntimeException();
			SessionState state = sessionStates[index];
			Player player = client.players[index] = new Player(client.sceneManager.getScene((byte) -103));
			player.seedValue = index * 2118475669;
			if (null != cachedAppearances[index])
				player.decodeAppearance(cachedAppearances[index], (byte) 28);
			player.setTargetAngle(state.barX * -1478969951, true, -1494671324);
			player.controlFlags = state.barY * 969447331;
			int packed = -808758971 * state.barHeight;
			int facing = packed >> 28;
			int tileX = packed >> 14 & 0xff;
			int tileY = packed & 0xff;
			Location loc = client.sceneManager.getBase((byte) 15);
			int x = dx + (tileX << 6) - 1532636785 * loc.tileX;
			int y = dy + (tileY << 6) - loc.tileY * -438699449;
			player.primaryFlag = state.flagX;
			player.displayFlag = state.flagY;
			player.pathMoveTypes[0] = facingDirs[index];
			player.level = player.renderPlane = (byte) facing;
			if (client.sceneManager.getTileFlags(-1508321569).isLayerOneBridge(x, y, -1948060325))
				player.renderPlane++;
			player.teleport(x, y, -1445736885);
			sessionStates[index] = null;
			return true;
		}
		if (moveType == 1) {
			int direction = buffer.readBits(2, 261255788);
			int packed = sessionStates[index].barHeight * -808758971;
			sessionStates[index].barHeight = 1439340941 * ((packed & 0xfffffff) + ((direction + (packed >> 28) & 3) << 28));
			return false;
		}
		if (2 == moveType) {
			int direction = buffer.readBits(5, -1623317422);
			int dirBits = direction >> 3 & 3;
			int step = direction & 7;
			int packed = -808758971 * sessionStates[index].barHeight;
			assert facingDirs[index] >= 0 && facingDirs[index] <= 3;
			int facing = dirBits + (packed >> 28) & 3;
			int tileX = packed >> 14 & 0xff;
			int tileY = packed & 0xff;
			if (step == 0) {
				tileX--;
				tileY--;
			}
			if (1 == step)
				tileY--;
			if (step == 2) {
				tileX++;
				tileY--;
			}
			if (3 == step)
				tileX--;
			if (4 == step)
				tileX++;
			if (step == 5) {
				tileX--;
				tileY++;
			}
			if (step == 6)
				tileY++;
			if (step == 7) {
				tileX++;
				tileY++;
			}
			WidgetInfo.findById(ColorFilterMatcher.getScriptModes((byte) -92), facingDirs[index], -444482179);
			sessionStates[index].barHeight = 1439340941 * (tileY + ((facing << 28) + (tileX << 14)));
			return false;
		}
		int packed = buffer.readBits(20, -1548733475);
		int dirBits = packed >> 18 & 3;
		int dirBits2 = packed >> 16 & 3;
		int tileX = packed >> 8 & 0xff;
		int tileY = packed & 0xff;
		int packed2 = -808758971 * sessionStates[index].barHeight;
		facingDirs[index] = (byte) (dirBits - 1);
		assert facingDirs[index] >= 0 && facingDirs[index] <= 3;
		int facing = dirBits2 + (packed2 >> 28) & 3;
		int tx = tileX + (packed2 >> 14) & 0xff;
		int ty = packed2 + tileY & 0xff;
		WidgetInfo.findById(ColorFilterMatcher.getScriptModes((byte) -61), dirBits - 1, 1282164813);
		sessionStates[index].barHeight = ((tx << 14) + (facing << 28) + ty) * 1439340941;
		return false;
	}

	/**
	 * Same resets as clearPlayerCache.
	 */
	static void clearPlayerCacheB() {
		playerCount = 0;
		for (int i = 0; i < 2048; i++) {
			cachedAppearances[i] = null;
			facingDirs[i] = LevelType.standard.byteId;
			sessionStates[i] = null;
		}
	}

	/**
	 * Pushes the constant 100 onto the script int stack; the byte argument is not read.
	 */
	static final void pushDefaultValue(ScriptContext context, byte unused) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 100;
	}

	/**
	 * Does nothing unless LoginState.stage reads as 103; only then is it overwritten.
	 */
	public static void resetStateFlag(byte unused) {
		if (LoginState.stage * -1923460969 != 103)
			return;
		LoginState.stage = -650862320;
	}

	/**
	 * Pops the top int as the boolean flag and the int below it as value, then pushes the created
	 * object onto the object stack, so the caller must push value before flag.
	 */
	static final void popAndInvoke(ScriptContext context, byte unused) {
		boolean flag = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] != 0;
		int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = ScriptValueFactory.create(value, 0, flag,
				ChatChannel.language, 1698101400);
	}

	/**
	 * Chooses one login route in order: a stored loginToken first, then a reconnectId other than
	 * -1, then username and password. The result is whatever the chosen call returns.
	 */
	static boolean isReady(byte unused) {
		if (null != client.loginToken)
			return EntityCollection.processTokenLogin(-1835148197);
		if (-1417494947 * LoginState.reconnectId != -1)
			return DefinitionCache.validateSession((byte) -51);
		return RsaHandshake.startLogin(LoginState.username, LoginState.password, 707158424);
	}
}
