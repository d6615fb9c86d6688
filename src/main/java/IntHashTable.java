/**
 * Open-addressing hash table that maps int keys to their position in the source array.
 * Each key and its index are stored as an adjacent pair in {@code slots}; -1 marks a free pair.
 */
public class IntHashTable {

	/**
	 * Pairs are laid out as slots[2p] = key and slots[2p+1] = that key's position in the
	 * constructor's array. A pair counts as free only when its index half is -1, so a key of -1
	 * can still be stored.
	 */
	int[] slots;

	public IntHashTable(int[] keys) {
		int packed;
		// Picks the smallest power of two greater than 1.5 times the key count, which leaves at
		// least one pair free so every probe ends. For example, 4 keys give a limit of 6: packed
		// runs 1, 2, 4, 8 and stops at 8, for 16 ints. With no keys, packed stays 1 and every
		// lookup returns -1.
		for (packed = 1; packed <= (keys.length >> 1) + keys.length; packed <<= 1)
			;
		slots = new int[packed + packed];
		for (int i = 0; i < packed + packed; i++)
			slots[i] = -1;
		for (int i = 0; i < keys.length; i++) {
			int slot;
			// Linear probing starts at the key's low bits and steps one pair at a time, wrapping
			// at the end. For keys {5, 13}, packed is 4: key 5 lands in pair 1, and 13 also hashes
			// to pair 1, so it moves to pair 2. A duplicate key is stored again further along, so
			// lookups return its earlier index.
			for (slot = keys[i] & packed - 1; slots[slot + slot + 1] != -1; slot = 1 + slot & packed - 1)
				;
			slots[slot + slot] = keys[i];
			slots[slot + slot + 1] = i;
		}
	}

	/**
	 * Follows the constructor's probe sequence and returns the stored index, or -1 on reaching a
	 * free pair. With keys {5, 13}, indexOf(13) checks pair 1 and then matches at pair 2,
	 * returning 1. Negative keys still give a valid start, because the mask clears the sign bit.
	 * The second argument is not used.
	 */
	public int indexOf(int key, int tag) {
		int mask = (slots.length >> 1) - 1;
		int pos = key & mask;
		while (true) {
			int value = slots[1 + (pos + pos)];
			if (-1 == value) {
				return -1;
			}
			if (slots[pos + pos] == key) {
				return value;
			}
			pos = 1 + pos & mask;
		}
	}

	/**
	 * Runs the same probe as the two-argument form and gives the same result for every key.
	 */
	public int indexOf(int key) {
		int mask = (slots.length >> 1) - 1;
		int pos = key & mask;
		while (true) {
			int value = slots[1 + (pos + pos)];
			if (-1 == value) {
				return -1;
			}
			if (slots[pos + pos] == key) {
				return value;
			}
			pos = 1 + pos & mask;
		}
	}

	/**
	 * Repeats the same probe, so its results match indexOf(key) for every key.
	 */
	public int indexOf2(int key) {
		int mask = (slots.length >> 1) - 1;
		int pos = key & mask;
		while (true) {
			int value = slots[1 + (pos + pos)];
			if (-1 == value) {
				return -1;
			}
			if (slots[pos + pos] == key) {
				return value;
			}
			pos = 1 + pos & mask;
		}
	}

	/**
	 * Pops a component id and runs the component ops on it, choosing the panel from the id's upper
	 * 16 bits; for example, 0x00030005 selects panels[3].
	 */
	static final void executeScriptOp(ScriptContext ctx, int dummy) {
		int key = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		ComponentScriptOps.run(ComponentRef.getComponentById(key), ComponentRef.panels[key >> 16], ctx, -2046635787);
	}

	/**
	 * Applies the string operand to the component and panel of whichever frame the context
	 * currently selects.
	 */
	static final void executeWidgetOp(ScriptContext ctx, short dummy) {
		Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame;
		PlayerRank.applyStringOperand(frame.component, frame.panel, ctx, (byte) 45);
	}

	/**
	 * Pushes FileGroup.defaultCount without popping anything first.
	 */
	static final void pushCycleCount(ScriptContext ctx, byte dummy) {
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = 734427029 * FileGroup.defaultCount;
	}

	/**
	 * Replaces the top int with its result from lookupOption: one pop and one push, so the stack
	 * depth is unchanged.
	 */
	static final void pushLookupResult(ScriptContext ctx, int dummy) {
		int key = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.lookupOption.evaluate(key, (byte) -17);
	}

	/**
	 * The key is popped in both branches. With fog off, the key is discarded and 3 is pushed in
	 * place of the conditionalOption result.
	 */
	static final void pushConditionalLookup(ScriptContext ctx, int dummy) {
		int key = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		if (!RenderContext.renderer.isFogEnabled()) {
			ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = 3;
		} else {
			ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.conditionalOption.evaluate(key, (byte) 17);
		}
	}

	/**
	 * Stores the five inputs in their static holders. cacheLimit is tested before it is
	 * overwritten at the end, and a reading of 1 resets the camera position.
	 */
	public static final void applyLayout(int checksumValue, int pendingA, int text, int entryPending, int itemPending, boolean force, int dummy) {
		ChecksumUtil.value = -391661975 * checksumValue;
		ObjectLookup.pendingCount = -378109913 * pendingA;
		TextConstants.baseValue = text * -36437243;
		EntryLoader.pendingCount = -1044292201 * entryPending;
		ItemManager.pendingCount = itemPending * -1436818789;
		if (488900011 * SpawnData.cacheLimit == 1) {
			LabelledBounds.resetCameraPosition(-1952708295);
		}
		// Only when force is set and the item count reads at least 100 does the code place the
		// camera. It uses the checksum and pending values, then sets Transform.counter to the
		// sampled ground height minus baseValue.
		if (force && -490196077 * ItemManager.pendingCount >= 100) {
			CameraX.x = ChecksumUtil.value * 1994617344 + 1781195008;
			CameraDepth.position = -467767552 + ObjectLookup.pendingCount * 2066280960;
			Transform.counter = (RenderContext2.sampleHeight(CameraX.x * -1297049311, CameraDepth.position * -1558380401, -1780865921 * CameraPitch2.localPlane, 16711935) - -1807658547 * TextConstants.baseValue) * -542685085;
		}
		SpawnData.cacheLimit = -1397174766;
		LocType.cachedValue = -968757659;
		DefinitionCache.loadCount = -1659872419;
	}

	/**
	 * Runs one entity update pass, then removes stale entities and checks that the tables agree. A
	 * removal candidate is dropped only when its lastUpdateCycle differs from the new
	 * updateCycle2.
	 */
	static final void validateEntities(boolean z, byte b) {
		client.removalCount = 0;
		client.secondaryCount = 0;
		client.updateCycle2 -= 1725108835;
		RefreshListener.syncPlayers((byte) -66);
		EntityUpdater.update(z, -2016055351);
		EntityCleanup.process(817627718);
		boolean changed = false;
		// Every removal id must already have a tracked node, because entry.value is read at once.
		for (int index = 0; index < 596232973 * client.removalCount; index++) {
			int id = client.removalIds[index];
			ObjectNode entry = (ObjectNode) client.trackedEntities.findNode(id);
			Npc player = (Npc) entry.value;
			if (client.updateCycle2 * -1184104267 != 1903827197 * player.lastUpdateCycle) {
				if (Guard.frozen && SessionState2.hasPendingEntry(id, 287552809)) {
					ValueDefinition.clearState((byte) 10);
				}
				if (player.subscriptions.hasEntries((byte) 42)) {
					AbstractTileGrid.releaseSubscriptionsFor(player, (byte) -42);
				}
				player.applyDefinition(null, (byte) -82);
				entry.unlink((byte) 77);
				changed = true;
			}
		}
		// After any removal, entityNodes is rebuilt in table order and the slots from the new
		// count up to the old count are nulled. For example, dropping from 10 to 7 clears slots 7,
		// 8 and 9. The camera target or tracker is then refreshed when the camera is in TARGET
		// mode or uses tracking kind STATE_1.
		if (changed) {
			int oldCount = client.entityCount * -1221056967;
			client.entityCount = client.trackedEntities.countNodes(1507671210) * -948180983;
			int pos = 0;
			for (ObjectNode entry : (Iterable<ObjectNode>) client.trackedEntities) {
				client.entityNodes[pos++] = entry;
			}
			for (int k = client.entityCount * -1221056967; k < oldCount; k++) {
				client.entityNodes[k] = null;
			}
			if (CameraSystem.camera.getCameraModeAlt(-1727383602) == CameraModeType.TARGET) {
				((SteeringMode) CameraSystem.camera.getControllerAt(-476114668)).reloadTarget(761800686);
			}
			GameState state = CameraSystem.camera.getTrackingTypeAlt(1653831845);
			if (GameState.STATE_1 == state) {
				((EntityTracker) CameraSystem.camera.getTrackerAt((short) 9278)).advanceAnimationC(-911869723);
			}
		}
		// Each check that follows throws RuntimeException. The packet must be read exactly to its
		// size, every indexed id must be tracked, and the tracked count must equal the index
		// count. Every tracked entity must also carry the current cycle; when one does not, its
		// seedValue is reported.
		if (client.connection.inBuffer.position * -1961774223 != client.connection.packetSize * 406592487) {
			throw new RuntimeException(-1961774223 * client.connection.inBuffer.position + " " + client.connection.packetSize * 406592487);
		}
		for (int i = 0; i < 454145475 * client.entityIndexCount; i++) {
			if (client.trackedEntities.findNode(client.entityIndices[i]) == null) {
				throw new RuntimeException(i + " " + 454145475 * client.entityIndexCount);
			}
		}
		if (0 != client.entityCount * -1221056967 - 454145475 * client.entityIndexCount) {
			throw new RuntimeException("" + (-1221056967 * client.entityCount - 454145475 * client.entityIndexCount));
		}
		for (int i = 0; i < client.entityCount * -1221056967; i++) {
			if (((Npc) client.entityNodes[i].value).lastUpdateCycle * 1903827197 != client.updateCycle2 * -1184104267) {
				throw new RuntimeException("" + ((Npc) client.entityNodes[i].value).seedValue * 1297544125);
			}
		}
	}
}
