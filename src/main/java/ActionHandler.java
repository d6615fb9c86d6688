/**
 * Three shared instances act as alignment modes that place an item of a given size within a length
 * that is at least a fixed minimum, yielding an offset of zero, the whole spare space, or half of
 * it. The static helpers work on script and interface state. One pushes a target lookup onto a
 * script's int stack. One keeps per-slot timers on a component. One turns a chosen menu entry into
 * an action id and then queues outgoing packets and updates client click, selection and camera
 * state. One pops a string from a script's object stack and stores the arguments built from it on
 * a component.
 */
public class ActionHandler {
	/**
	 * Takes the larger of the product of PlayerRank.counter and the fixed multiplier, and the
	 * constraint, as the length. The identity of this instance then picks the offset. For example,
	 * a product of 80, a constraint of 100 and a size of 30 give a length of 100, so the full mode
	 * returns 70 and the half mode returns 35. A size larger than the length gives a negative
	 * result, and integer division truncates toward zero: a gap of -5 gives -2 in the half mode.
	 * The availableSpace argument does not affect the result.
	 */
	public int computeOffset(int size, int constraint, int availableSpace) {
		// The multiplication wraps in int arithmetic as Java defines, so the comparison is made
		// against the wrapped product.
		int length = PlayerRank.counter * -322515687 > constraint ? PlayerRank.counter * -322515687 : constraint;
		// The modes are compared by reference. Any instance other than the three shared ones falls
		// through to 0.
		return this == zeroHandler
			? 0
			: this == fullHandler
				? length - size
				: this == halfHandler
					? (length - size) / 2
					: 0;
	}

	/**
	 * Builds a new array on each call, in the order zero, half, full. Changing the returned array
	 * does not change what later calls return.
	 */
	public static ActionHandler[] getValues() {
		return (new ActionHandler[] { zeroHandler, halfHandler, fullHandler });
	}

	/**
	 * The package-private constructor limits who can create extra instances outside the three
	 * shared ones. Every compute method returns 0 for such an extra instance.
	 */
	ActionHandler() {
	}

	/**
	 * This reference and the two below are the identities the compute methods test with ==. The
	 * instance stored here is the mode whose offset is always 0.
	 */
	static ActionHandler zeroHandler = new ActionHandler();
	static ActionHandler halfHandler = new ActionHandler();
	static ActionHandler fullHandler = new ActionHandler();
	public static int unusedCounter;

	/**
	 * Returns a new array with the same three instances, in the same order as getValues.
	 */
	public static ActionHandler[] getAlignments() {
		return (new ActionHandler[] { zeroHandler, halfHandler, fullHandler });
	}

	/**
	 * Same contents and order as the other two accessors, and a new array on each call.
	 */
	public static ActionHandler[] listValues() {
		return (new ActionHandler[] { zeroHandler, halfHandler, fullHandler });
	}

	/**
	 * Uses the same rule as computeOffset, with the first argument as the size and the second as
	 * the constraint. For example, a product of 0, a constraint of 50 and a size of 10 give 40 in
	 * the full mode and 20 in the half mode.
	 */
	public int computeStartOffset(int i, int i_0_) {
		// The cast to int has no effect, because the product is already an int.
		int i_1_ = ((int) (-322515687 * PlayerRank.counter) > i_0_
				? (int) (-322515687 * PlayerRank.counter)
				: i_0_);
		return (this == zeroHandler ? 0
				: (this == fullHandler ? i_1_ - i
						: ((this == halfHandler ? (i_1_ - i) / 2 : 0))));
	}

	/**
	 * Has the same body as computeStartOffset. For example, a product of 120, a constraint of 60
	 * and a size of 20 use the length 120, so the full mode returns 100 and the half mode returns
	 * 50.
	 */
	public int computeEndOffset(int i, int i_4_) {
		int i_5_ = ((int) (-322515687 * PlayerRank.counter) > i_4_
				? (int) (-322515687 * PlayerRank.counter)
				: i_4_);
		return (this == zeroHandler ? 0
				: (this == fullHandler ? i_5_ - i
						: ((this == halfHandler ? (i_5_ - i) / 2 : 0))));
	}

	/**
	 * Uses the same max-then-select rule. For example, a gap of 7 gives 3 in the half mode,
	 * because integer division drops the remainder.
	 */
	public int computeCenterOffset(int i, int i_6_) {
		int i_7_ = ((int) (-322515687 * PlayerRank.counter) > i_6_
				? (int) (-322515687 * PlayerRank.counter)
				: i_6_);
		return (this == zeroHandler ? 0
				: (this == fullHandler ? i_7_ - i
						: ((this == halfHandler ? (i_7_ - i) / 2 : 0))));
	}

	/**
	 * Uses the same rule again, with the same three results per mode and 0 for any other instance.
	 */
	public int computeRightOffset(int i, int i_8_) {
		int i_9_ = ((int) (-322515687 * PlayerRank.counter) > i_8_
				? (int) (-322515687 * PlayerRank.counter)
				: i_8_);
		return (this == zeroHandler ? 0
				: (this == fullHandler ? i_9_ - i
						: ((this == halfHandler ? (i_9_ - i) / 2 : 0))));
	}

	/**
	 * Pushes two ints onto the script's int stack in either branch, so a caller reads the same
	 * number of values whether or not a target was found. Each push first advances the stored
	 * intStackSize by its fixed step, then writes to the slot given by the new stored value times
	 * the multiplier, minus one.
	 */
	static final void pushLookupResult(ScriptContext script, int i) {
		TickNode lookup = ScriptHelpers.findNearestTarget(1343202544);
		// When there is no target, both slots get -1 as a marker in place of an index and a packed
		// position.
		if (lookup == null) {
			script.intStack[(script.intStackSize += 1577301031) * 2028895127
					- 1] = -1;
			script.intStack[(script.intStackSize += 1577301031) * 2028895127
					- 1] = -1;
		} else {
			// The first value pushed is the target's index, derived from the stored field through
			// its multiplier.
			script.intStack[((script.intStackSize += 1577301031)
					* 2028895127) - 1] = lookup.index * -243305725;
			// packs the level into the top bits, then the two offset coordinates
			int i_10_ = (((((-211327805 * lookup.priority) << 28)
					| ((lookup.count * -1842551841 + WorldMap.originX)
							<< 14))
					| (WorldMap.originY + (-875033889
							* lookup.startTick))));
			// The packed value ORs the priority term shifted left by 28, the count term plus
			// WorldMap.originX shifted left by 14, and the start-tick term plus WorldMap.originY.
			// None of these terms is masked, so a term wider than its field spills into the bits
			// of its neighbour.
			script.intStack[((script.intStackSize += 1577301031)
					* 2028895127) - 1] = i_10_;
		}
	}

	/**
	 * The result comes only from checkWidgetAccess on the configuration's int array. The byte
	 * argument does not take part.
	 */
	static boolean isInputReady(byte i) {
		return ClientScriptAction.checkWidgetAccess(
				ColorTable2.configDefinition.intArrayA,
				1216616499);
	}

	/**
	 * Keeps four parallel 11-slot arrays on the component and recomputes hasShortcutModifiers
	 * after each change. The index must be in the range 0 to 10 once the arrays exist, or the
	 * array access throws.
	 */
	static final void setPieceCount(ComponentRef ref, int i, int amount,
			ScriptContext context, int i_14_) {
		// The arrays are created lazily. A non-positive amount on a component with no arrays
		// returns early, so clearing a slot never allocates.
		if (ref.shortcutTimers == null) {
			if (amount <= 0)
				return;
			// All four arrays are created together, so the later checks that the timers are
			// non-null can also index the modifiers.
			ref.shortcutModifiers = new byte[11][];
			ref.shortcutFlags = new byte[11][];
			ref.shortcutKeys = new int[11];
			ref.shortcutTimers = new int[11];
		}
		ref.shortcutTimers[i] = amount;
		// A non-positive amount may have cleared the last active slot, so the flag is rebuilt from
		// every slot. For example, if the timers hold 5 in slot 1 only, setting slot 1 to 0 with
		// no modifiers present leaves the flag false.
		if (amount <= 0) {
			ref.hasShortcutModifiers = false;
			for (int i_20_ = 0; i_20_ < ref.shortcutModifiers.length;
					i_20_++) {
				// A slot counts as active if it has a modifier array or a positive timer.
				if (ref.shortcutModifiers[i_20_] != null
						|| ref.shortcutTimers[i_20_] > 0) {
					ref.hasShortcutModifiers = true;
					break;
				}
			}
		} else
			ref.hasShortcutModifiers = true;
	}

	/**
	 * Ignores a null entry and ignores the entry at the head of Guard.entries. Otherwise it
	 * decodes the entry's arguments and type through fixed multipliers. The ifs below are
	 * independent rather than chained, so each one tests the same action id. Most packet branches
	 * queue a packet and then set the camera target to the clicked tile or entity.
	 */
	static void dispatchAction(MenuEntry action, int x, int y,
			int i_21_) {
		if (action != null
				&& Guard.entries.head != action) {
			int baseX = 1466308893 * action.argA;
			int baseY = action.argB * 882861799;
			int actionId = action.type * -2030053585;
			// data0 is the low 32 bits of the decoded key and is used as an index or identifier.
			// data1 keeps all 64 bits for the branches that need the upper half.
			int data0 = (int) (action.key * 1716149103369217093L);
			long data1 = action.key * 1716149103369217093L;
			// Ids of 2000 and above share the handling of the id 2000 lower, so 2009 is handled as
			// 9, the first NPC option.
			if (actionId >= 2000)
				actionId -= 2000;
			// The base location turns the entry's local tile arguments into absolute coordinates,
			// as tileX times its multiplier plus baseX, and the same for Y.
			Location location = client.sceneManager.getBase((byte) -29);
			// Staff members with permission send a teleport to the clicked tile instead of the
			// normal packet.
			if (actionId == 23) {
				if (client.staffRights * 1038386101 > 0
						&& ObjectDefinition2.checkPermission((byte) -81))
					TransparencySource.sendTeleportCommand(
							(PixelSpriteHolder
									.localPlayer
									.level),
							1532636785 * location.tileX + baseX,
							-438699449 * location.tileY + baseY, 1394418669);
				else {
					PooledBuffer entity = (ObjDefinitionLoader
							.createWorldEntity(baseX, baseY, data0,
									-386235127));
					// When data0 is 1, camera angle, yaw, zoom and the local player's position are
					// written into the packet. Any other value records a click cross at the mouse
					// position.
					if (data0 == 1) {
						entity.buffer
								.writeByte(-1, 1302373931);
						entity.buffer
								.writeByte(-1, 1302373931);
						entity.buffer.writeShort(
								(int) client.cameraAngleF, -572608699);
						entity.buffer.writeByte(57,
								1302373931);
						entity.buffer
								.writeByte(649719791 * client.cameraYaw,
										1302373931);
						entity.buffer
								.writeByte((-543745525
										* client.cameraZoom),
										1302373931);
						entity.buffer.writeByte(89,
								1302373931);
						PathSegment directions = (PixelSpriteHolder
								.localPlayer
								.computeWorldTransform().position);
						entity.buffer.writeShort(
								(int) directions.x, -39987873);
						entity.buffer.writeShort(
								(int) directions.z, -1276893037);
						entity.buffer.writeByte(63,
								1302373931);
					} else {
						client.mouseCrossX = x * -743167039;
						client.mouseCrossY = y * -1384004891;
						// This cross state value differs from the one used by the entity option
						// branches below.
						client.mouseCrossState = -1799978203;
						client.clickCycle = 0;
					}
					// The packet is queued before the camera target is set, for both the data0
					// case and the other case.
					client.connection.queuePacketFlagged(entity, 1930925823);
					ConfigDefinition2.setCameraTarget
							(baseX, baseY, 2135662419);
				}
			}
			// Id 59 uses the selected item slot and id on a tile and also sends the interface
			// hash.
			if (59 == actionId) {
				client.mouseCrossX = x * -743167039;
				client.mouseCrossY = y * -1384004891;
				client.mouseCrossState = -1799978203;
				client.clickCycle = 0;
				PooledBuffer entity
						= ClientBootstrap.createProgressiveStream(
								ValueKind.useOnTile,
								client.connection.cipher,
								2042697197);
				entity.buffer.writeShortLE((1532636785
						* location.tileX) + baseX,
						1979017781);
				entity.buffer
						.writeShort(-1994492555 * client.selectedItemSlot,
								972607751);
				entity.buffer
						.writeShortAdd(-1527599151 * client.selectedItemId,
								1744775489);
				entity.buffer.writeShortLE((location.tileY
						* -438699449) + baseY,
						-361223823);
				entity.buffer.writeInt(1718420645
						* TargetState.interfaceHash,
						-756906448);
				client.connection.queuePacketFlagged(entity, 1883958444);
				ConfigDefinition2.setCameraTarget
						(baseX, baseY, 2013321561);
			}
			// Maps ids 44 to 53 to the ten player option packets in order, so 46 gives the third
			// option.
			ValueKind ptype = null;
			if (actionId == 44)
				ptype = ValueKind.playerOption1;
			else if (actionId == 45)
				ptype = ValueKind.playerOption2;
			else if (46 == actionId)
				ptype = ValueKind.playerOption3;
			else if (47 == actionId)
				ptype = ValueKind.playerOption4;
			else if (actionId == 48)
				ptype = ValueKind.playerOption5;
			else if (actionId == 49)
				ptype = ValueKind.playerOption6;
			else if (actionId == 50)
				ptype = ValueKind.playerOption7;
			else if (actionId == 51)
				ptype = ValueKind.playerOption8;
			else if (actionId == 52)
				ptype = ValueKind.playerOption9;
			else if (53 == actionId)
				ptype = ValueKind.playerOption10;
			if (null != ptype) {
				// data0 indexes the players array directly. An index outside the array throws, and
				// an empty slot skips the packet.
				Player npc
						= (client
								.players
								[data0]);
				if (null != npc) {
					client.mouseCrossX = x * -743167039;
					client.mouseCrossY = y * -1384004891;
					client.mouseCrossState = 695010890;
					client.clickCycle = 0;
					PooledBuffer entity
							= ClientBootstrap.createProgressiveStream(
									ptype,
									client.connection.cipher,
									2042697197);
					// Sends 1 when the modifier key is held and 0 otherwise. The same flag appears
					// in the other option packets, each with its own byte transform.
					entity.buffer.writeByteNeg((ArchiveIndex2
							   .isModifierHeld(-1472296826)) ? 1 : 0,
							(byte) 0);
					entity.buffer.writeShortLEAdd(data0,
							-406178912);
					client.connection.queuePacketFlagged(entity, 1809860691);
					ConfigDefinition2.setCameraTarget
							(npc.pathX[0],
							 npc.pathY[0], 1883257720);
				}
			}
			// Id 58 only notifies the child component. Nothing is queued when the component lookup
			// finds nothing.
			if (actionId == 58) {
				ComponentRef ref = (ComponentRef.getChild(baseY, baseX));
				if (ref != null)
					ShadingSettings.notifyObjectChanged(ref, (byte) -78);
			}
			// ptype is cleared before each mapping so a match from an earlier group does not carry
			// over. Ids 3 to 6 and 1001 to 1002 map to the six object options.
			ptype = null;
			if (3 == actionId)
				ptype = ValueKind.objectOption1;
			else if (4 == actionId)
				ptype = ValueKind.objectOption2;
			else if (5 == actionId)
				ptype = ValueKind.objectOption3;
			else if (actionId == 6)
				ptype = ValueKind.objectOption4;
			else if (1001 == actionId)
				ptype = ValueKind.objectOption5;
			else if (1002 == actionId)
				ptype = ValueKind.objectOption6;
			if (null != ptype) {
				client.mouseCrossX = x * -743167039;
				client.mouseCrossY = y * -1384004891;
				client.mouseCrossState = 695010890;
				client.clickCycle = 0;
				PooledBuffer entity
						= ClientBootstrap.createProgressiveStream(
								ptype,
								client.connection.cipher,
								2042697197);
				entity.buffer.writeShortLEAdd(1532636785
						* location.tileX + baseX,
						-1252731241);
				// The object packet sends the upper 32 bits of the key with the sign bit masked
				// off, so the value written is never negative.
				entity.buffer
						.writeIntAlt(((int) (data1 >>> 32)
									  & 0x7fffffff),
									 -1082086429);
				entity.buffer.writeShortLEAdd((baseY
						+ location.tileY * -438699449),
						-670910888);
				entity.buffer.writeByteAdd((ArchiveIndex2
						.isModifierHeld(-2045872142)) ? 1 : 0, -1389561355);
				client.connection.queuePacketFlagged(entity, 2079512451);
				ConfigDefinition2.setCameraTarget
						(baseX, baseY, 1773602303);
			}
			// Id 2 uses the selected item on an object. Its fields are the same kinds as in the
			// object options plus the item, slot and interface hash, in a different order and with
			// different byte transforms.
			if (2 == actionId) {
				client.mouseCrossX = x * -743167039;
				client.mouseCrossY = -1384004891 * y;
				client.mouseCrossState = 695010890;
				client.clickCycle = 0;
				PooledBuffer entity
						= ClientBootstrap.createProgressiveStream(
								ValueKind.useOnObject,
								client.connection.cipher,
								2042697197);
				entity.buffer.writeInt((int) (data1
										  >>> 32)
									 & 0x7fffffff,
									-1097576434);
				entity.buffer.writeShortAdd((1532636785
						* location.tileX) + baseX,
						-1031463521);
				entity.buffer .writeIntAlt(TargetState.interfaceHash
									  * 1718420645,
							      -1149299873);
				entity.buffer.writeByte((ArchiveIndex2
						.isModifierHeld(-1822682688)) ? 1 : 0,
						1302373931);
				entity.buffer
						.writeShortLE(-1527599151 * client.selectedItemId,
								-413400028);
				entity.buffer
						.writeShortAdd(-1994492555 * client.selectedItemSlot,
								-79820718);
				entity.buffer.writeShortLE((-438699449
						* location.tileY) + baseY,
						-661771439);
				client.connection.queuePacketFlagged(entity, 1915120390);
				ConfigDefinition2.setCameraTarget
						(baseX, baseY, 2075131122);
			}
			// Id 25 selects a component's target mode and sets the menu verb and name. It returns
			// early, which skips the selection reset and the pending component flagging at the end
			// of the method.
			if (25 == actionId) {
				ComponentRef ref = (ComponentRef.getChild(baseY, baseX));
				if (ref != null) {
					InterfaceStateManager.resetInterfaceState(630834189);
					ComponentSettings cfg
							= client.getComponentSettings(ref);
					DefinitionRegistry.applyComponentState
					 (ref, cfg.getOptionMask(1840411095),
					  -1692149329 * cfg.targetMask, 1722303240);
					client.targetVerb
							= ClientScriptAction.getOptionLabel(ref, 1759004846);
					// If no option label is found, the literal text "Null" is used as the verb so
					// later text building has a string.
					if (null == client.targetVerb)
						client.targetVerb = "Null";
					client.targetName
					 = (ref.name
					    + (LoginStateHandler.colorTag
					       (16777215, -1465053709)));
				}
				return;
			}
			// Id 60 either sends a staff teleport or a walk packet with absolute coordinates.
			// Unlike most branches, it does not set a camera target.
			if (actionId == 60) {
				if (1038386101 * client.staffRights > 0
						&& ObjectDefinition2.checkPermission((byte) 9))
					TransparencySource.sendTeleportCommand(
							(PixelSpriteHolder
									.localPlayer
									.level),
							1532636785 * location.tileX + baseX,
							-438699449 * location.tileY + baseY, 252351780);
				else {
					client.mouseCrossX = x * -743167039;
					client.mouseCrossY = y * -1384004891;
					client.mouseCrossState = -1799978203;
					client.clickCycle = 0;
					PooledBuffer entity
							= ClientBootstrap.createProgressiveStream(
									(ValueKind.walkHere), 
									client.connection.cipher,
									2042697197);
					entity.buffer.writeShort(1532636785
							* location.tileX + baseX,
							646743713);
					entity.buffer.writeShortAdd((baseY
							+ location.tileY * -438699449),
							-981894056);
					client.connection.queuePacketFlagged(entity, 2143261748);
				}
			}
			// Ids 18 to 22 and 1004 map to the six ground item options.
			ptype = null;
			if (18 == actionId)
				ptype = ValueKind.groundItemOption1;
			else if (19 == actionId)
				ptype = ValueKind.groundItemOption2;
			else if (actionId == 20)
				ptype = ValueKind.groundItemOption3;
			else if (actionId == 21)
				ptype = ValueKind.groundItemOption4;
			else if (actionId == 22)
				ptype = ValueKind.groundItemOption5;
			else if (1004 == actionId)
				ptype = ValueKind.groundItemOption6;
			if (ptype != null) {
				client.mouseCrossX = x * -743167039;
				client.mouseCrossY = y * -1384004891;
				client.mouseCrossState = 695010890;
				client.clickCycle = 0;
				PooledBuffer entity
						= ClientBootstrap.createProgressiveStream(
								ptype,
								client.connection.cipher,
								2042697197);
				entity.buffer
						.writeShortAdd(data0, -2014163176);
				entity.buffer.writeShortLEAdd((baseX
						+ 1532636785 * location.tileX),
						-588229939);
				entity.buffer.writeShort((baseY
						+ -438699449 * location.tileY),
						-1088459454);
				entity.buffer.writeByteSub
				 ((ArchiveIndex2.isModifierHeld(-956359098)) ? 1 : 0,
				  1853361946);
				client.connection.queuePacketFlagged(entity, 2142230725);
				ConfigDefinition2.setCameraTarget
						(baseX, baseY, 1603518092);
			}
			// Id 8 finds the NPC in npcTable by data0. A missing entry sends nothing, and the
			// camera target uses the NPC's first path tile.
			if (8 == actionId) {
				ObjectNode sceneNode
						= ((ObjectNode)
						   client.npcTable.get(data0));
				if (null != sceneNode) {
					Npc npc
							= (Npc)
								sceneNode.value;
					client.mouseCrossX = x * -743167039;
					client.mouseCrossY = y * -1384004891;
					client.mouseCrossState = 695010890;
					client.clickCycle = 0;
					PooledBuffer entity
							= ClientBootstrap.createProgressiveStream(
									ValueKind.useOnNpc,
									client.connection.cipher,
									2042697197);
					entity.buffer.writeIntLE(1718420645
							* TargetState.interfaceHash,
							(byte) 16);
					entity.buffer
							.writeShortAdd(data0, -1360014817);
					entity.buffer.writeShortAdd(-1527599151
							* client.selectedItemId,
							1880607138);
					entity.buffer.writeByteAdd
					 ((ArchiveIndex2.isModifierHeld(1855381918)) ? 1 : 0,
					  -1432654299);
					entity.buffer.writeShortLE(-1994492555
							* client.selectedItemSlot,
							-1582464313);
					client.connection.queuePacketFlagged(entity, 1870931708);
					ConfigDefinition2.setCameraTarget
							(npc.pathX[0],
							 npc.pathY[0], 1865087588);
				}
			}
			// Ids 57 and 1007 pass the entry's target text and coordinates to addMenuEntry.
			if (57 == actionId || 1007 == actionId)
				ByteReader.addMenuEntry(data0, baseY, baseX,
										action.target,
										(byte) 92);
			// Id 15 uses the selected item on the player at index data0, with the same bounds
			// behaviour as the player options.
			if (actionId == 15) {
				Player npc
						= (client
								.players
								[data0]);
				if (null != npc) {
					client.mouseCrossX = x * -743167039;
					client.mouseCrossY = y * -1384004891;
					client.mouseCrossState = 695010890;
					client.clickCycle = 0;
					PooledBuffer entity
							= ClientBootstrap.createProgressiveStream(
									ValueKind.useOnPlayer,
									client.connection.cipher, 
									2042697197);
					entity.buffer.writeIntLE(1718420645
							* TargetState.interfaceHash,
							(byte) 16);
					entity.buffer.writeByteAdd
					 ((ArchiveIndex2.isModifierHeld(-1404563832)) ? 1 : 0,
					  -1281981844);
					entity.buffer.writeShortLE(data0,
							-2005047727);
					entity.buffer .writeShortLE(-1527599151
										      * client.selectedItemId,
								 -635697292);
					entity.buffer.writeShortAdd(-1994492555
							* client.selectedItemSlot,
							-1331857570);
					client.connection.queuePacketFlagged(entity, 1793157640);
					ConfigDefinition2.setCameraTarget
							(npc.pathX[0],
							 npc.pathY[0], 2031566314);
				}
			}
			// Ids 9 to 13 and 1003 map to the six NPC options, each resolved through npcTable as
			// for id 8.
			ptype = null;
			if (9 == actionId)
				ptype = ValueKind.npcOption1;
			else if (10 == actionId)
				ptype = ValueKind.npcOption2;
			else if (11 == actionId)
				ptype = ValueKind.npcOption3;
			else if (12 == actionId)
				ptype = ValueKind.npcOption4;
			else if (13 == actionId)
				ptype = ValueKind.npcOption5;
			else if (actionId == 1003)
				ptype = ValueKind.npcOption6;
			if (ptype != null) {
				ObjectNode sceneNode
						= ((ObjectNode)
						   client.npcTable.get(data0));
				if (sceneNode != null) {
					Npc npc
							= (Npc)
								sceneNode.value;
					client.mouseCrossX = x * -743167039;
					client.mouseCrossY = y * -1384004891;
					client.mouseCrossState = 695010890;
					client.clickCycle = 0;
					PooledBuffer entity
							= ClientBootstrap.createProgressiveStream(
									ptype,
									client.connection.cipher, 
									2042697197);
					entity.buffer.writeShort(data0,
							-556606609);
					entity.buffer.writeByteSub((ArchiveIndex2
							.isModifierHeld(1666328954)) ? 1 : 0,
							817186434);
					client.connection.queuePacketFlagged(entity, 1903707969);
					ConfigDefinition2.setCameraTarget
							(npc.pathX[0],
							 npc.pathY[0], 1610198190);
				}
			}
			// Id 16 sends the use-on-player packet, but with the local player's seedValue in place
			// of a clicked index, and sets no camera target.
			if (actionId == 16) {
				client.mouseCrossX = x * -743167039;
				client.mouseCrossY = y * -1384004891;
				client.mouseCrossState = 695010890;
				client.clickCycle = 0;
				PooledBuffer entity
						= ClientBootstrap.createProgressiveStream(
								ValueKind.useOnPlayer,
								client.connection.cipher, 
								2042697197);
				entity.buffer.writeIntLE(1718420645
						* TargetState.interfaceHash,
						(byte) 16);
				entity.buffer.writeByteAdd
				 ((ArchiveIndex2.isModifierHeld(-1461454577)) ? 1 : 0,
				  -858036550);
				entity.buffer.writeShortLE((PixelSpriteHolder
						.localPlayer
						   .seedValue) * 1297544125,
						1541983882);
				entity.buffer .writeShortLE(-1527599151
									      * (client.selectedItemId),
							     826063534);
				entity.buffer.writeShortAdd(-1994492555
						* client.selectedItemSlot,
						-1679168899);
				client.connection.queuePacketFlagged(entity, 2084409294);
			}
			// Id 30 acts only while no component is pending. A lookup that finds nothing leaves
			// pendingComponent null, so a later entry with this id can try again.
			if (30 == actionId
					&& null == client.pendingComponent) {
				ListNodeIterator.sendEntryPacket
				 (baseY, baseX, 1999152593);
				client.pendingComponent
						= ComponentRef.getChild(baseY, baseX);
				if (null != client.pendingComponent)
					LoaderUtils.markComponentFlag(client.pendingComponent,
										   -1295648816);
			}
			// Id 17 uses the selected item on a ground item, sending the item id in data0 along
			// with the tile, the slot, the modifier flag and the interface hash.
			if (17 == actionId) {
				client.mouseCrossX = x * -743167039;
				client.mouseCrossY = -1384004891 * y;
				client.mouseCrossState = 695010890;
				client.clickCycle = 0;
				PooledBuffer entity
						= ClientBootstrap.createProgressiveStream(
								(ValueKind.useOnGroundItem),
								client.connection.cipher,
								2042697197);
				entity.buffer.writeShort(data0,
								    -1826214927);
				entity.buffer.writeShortLE(1532636785
						* location.tileX + baseX,
						-994495184);
				entity.buffer.writeShortLE((-1994492555
							      * client.selectedItemSlot),
							     743403066);
				entity.buffer.writeShort((baseY
						+ -438699449 * location.tileY),
						1980316707);
				entity.buffer.writeByteNeg
				 ((ArchiveIndex2.isModifierHeld(-120474144)) ? 1 : 0,
				  (byte) 0);
				entity.buffer.writeShortAdd(-1527599151
									 * client.selectedItemId,
									171165217);
				entity.buffer.writeIntAlt(1718420645
						* TargetState.interfaceHash,
						869607009);
				client.connection.queuePacketFlagged(entity, 1887617242);
				ConfigDefinition2.setCameraTarget
						(baseX, baseY, 1628842474);
			}
			// Ids 1008 to 1012 are handed to handleExtraAction with data0 and baseX.
			if (actionId == 1008 || 1009 == actionId || 1010 == actionId
					|| 1011 == actionId || 1012 == actionId)
				LoginState.handleExtraAction(actionId, data0, baseX, (byte) 34);
			// Any active selection is cleared after the branches have run, except on the id 25
			// path, which returned earlier.
			if (client.selectionActive)
				InterfaceStateManager.resetInterfaceState(630834189);
			// The pending component is flagged again only when the decoded drag cycle is zero.
			if (null != client.pendingComponent
					&& 0 == -1011287373 * client.dragCycle)
				LoaderUtils.markComponentFlag(client.pendingComponent,
									   -1748134349);
		}
	}

	/**
	 * Pops the top string from the object stack by moving the stored size down by its fixed step.
	 * The arguments built from that string become the component's script arguments, and hasScripts
	 * is set.
	 */
	static final void setStringResult(ComponentRef ref, Panel panel,
			ScriptContext context, int i) {
		String string = (String) (context.objectStack
		[(context.objectStackSize -= 1803340247) * -443336217]);
		// When popIntArray returns non-null, the string's last character is dropped before the
		// arguments are built. An empty string on this path makes substring throw.
		if (LoadingScreen.popIntArray(string, context,
										  -1462569052) != null)
			string = string.substring(0, string.length() - 1);
		Object[] arguments = (ClientSetupUtil.buildScriptArguments
							  (string, context, (byte) 4));
		ref.scriptArgs = arguments;
		ref.hasScripts = true;
	}

	/**
	 * Passes the index straight to resetNodeCache. The second argument is not used.
	 */
	public static void invokeSelect(int index, int dummy) {
		ModelSettings.resetNodeCache(index, 256337324);
	}
}
