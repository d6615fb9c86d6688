/**
 * Builds one RequirementDefinition per file in an archive group, sums weights over the definitions
 * that match a value, and holds several script-interpreter and input handlers. The constructor
 * sizes the group from the store and, only when asked to, decodes every file into the definitions
 * array, linking each definition back to this group. sumCountMatching and the getters depend on
 * that array, so they need a group built with load set. The static handlers work on client, player
 * and script-stack state: they act on a named player, step a component drag through each tick, and
 * push packed coordinates onto the script stack.
 */
public class FileGroup {
	ArchiveStore archiveStore;
	int fileCount;
	RequirementDefinition[] definitions;

	public static int defaultCount = 0;

	public RequirementDefinition getFile(int fileIdx, int dummy) {
		return definitions[fileIdx];
	}

	/** getFile, under the names the icon-tag builders call (Guard.buildIconTags, PixelFormat.buildChatIconTags). */
	public RequirementDefinition getRequirement(int fileIdx, int dummy) {
		return getFile(fileIdx, dummy);
	}

	public RequirementDefinition get(int fileIdx, int dummy) {
		return getFile(fileIdx, dummy);
	}

	public FileGroup(ClientMode mode, Language index, ArchiveStore archiveStore, boolean load) {
		this.archiveStore = archiveStore;

		// Without a store the group counts as empty, and the load loop below never runs.
		if (null != this.archiveStore)
			fileCount = this.archiveStore.getFileCountOf(-1784645805 * ArchiveIndex.fileGroup.id, 6824943) * -1159949633;
		else
			fileCount = 0;

		if (load) {
			definitions = new RequirementDefinition[1849154879 * fileCount];

			for (int idx = 0; idx < fileCount * 1849154879; ++idx) {
				byte[] data;
				// Reads are made while holding the store's lock, so other threads that lock the
				// same store cannot read it at the same time.
				synchronized (this.archiveStore) {
					data = this.archiveStore.readFile(-1784645805 * ArchiveIndex.fileGroup.id, idx, 2079067482);
				}

				RequirementDefinition def = new RequirementDefinition();
				// A file with no data still gets a default definition, so every index is filled.
				if (data != null) {
					PacketBuffer buf = new PacketBuffer(data);
					def.readAllOpcodes(buf, -540780817);
				}

				def.initDisplayName(884471934);
				definitions[idx] = def;
				definitions[idx].requirementGroup = this;
			}
		}
	}

	/**
	 * Adds the weights of the definitions whose ranges match the key. The skipCheck argument is
	 * not used.
	 */
	int sumCountMatching(ValueSource key, int skipCheck) {
		int count = 0;
		for (int fileIdx = 0; fileIdx < 1849154879 * fileCount; ++fileIdx) {
			RequirementDefinition definition = getFile(fileIdx, -27014490);
			if (definition.meetsAnyRange(key, -1973132157)) {
				count += definition.weight * -1085808287;
			}
		}

		return count;
	}

	public RequirementDefinition getFileById(int idx) {
		return definitions[idx];
	}
	
	/**
	 * Both walk handlers update the component of whichever frame is active. They differ only in
	 * the boolean passed to updateComponent.
	 */
	static final void walkNormal(ScriptContext ctx, int dummy) {
		Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame;
		WidgetActions.updateComponent(frame.component, frame.panel, false, 1, ctx, 283327913);
	}

	static final void walkForced(ScriptContext ctx, int dummy) {
		Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame;
		WidgetActions.updateComponent(frame.component, frame.panel, true, 1, ctx, -1015415171);
	}

	/**
	 * Pops a coordinate object, converts it to a Location, and pushes its packed int.
	 */
	static final void pushInterfaceState(ScriptContext ctx, byte dummy) {
		Location state = new Location();
		WorldCoord data = (WorldCoord) ctx.objectStack[(ctx.objectStackSize -= 1803340247) * -443336217];
		state.setFromSubWithFlag(data, -1122366375);
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = state.packValue((byte) -96);
	}
	
	/**
	 * Looks for the first visible player, other than the local one, whose name matches ignoring
	 * case.
	 */
	public static void performPlayerActionByName(int opcode, String targetPlayer, int dummy) {
		int playerCount = -448750597 * PlayerSync.playerCount;
		int[] indices = PlayerSync.playerIndices;

		boolean matched = false;

		for (int i = 0; i < playerCount; i++) {
			int idx = indices[i];
			Player player = client.players[idx];
			if (player != null && player != PixelSpriteHolder.localPlayer && player.name != null && player.name.equalsIgnoreCase(targetPlayer)) {
				ValueKind kind = null;
				if (opcode == 1)
					kind = ValueKind.playerOption1;
				else if (4 == opcode)
					kind = ValueKind.playerOption4;
				else if (opcode == 5)
					kind = ValueKind.playerOption5;
				else if (opcode == 6)
					kind = ValueKind.playerOption6;
				else if (7 == opcode)
					kind = ValueKind.playerOption7;
				else if (9 == opcode)
					kind = ValueKind.playerOption9;

				// Opcodes with no mapped option still count as a match, so no packet is sent and
				// no not-found message is shown either.
				if (null != kind) {
					PooledBuffer request = ClientBootstrap.createProgressiveStream(kind, client.connection.cipher, 2042697197);
					request.buffer.writeByte(0, (byte) 0);
					request.buffer.writeInt(idx, -910967140);
					client.connection.queueMessage(request, 2016898015);
				}

				matched = true;
				break;
			}
		}

		// Only reached when no player matched. It appends the name to the localized not-found
		// text.
		if (!matched) {
			ScriptOps4.queueMessage(4, TextLookup.playerNotFoundText.lookup(ChatChannel.language, -1065293218) + targetPlayer);
		}
	}

	/**
	 * Runs once per tick while a component is dragged. The sequence counter times the dead-time
	 * before a drag counts as started.
	 */
	static final void updateDragOperation(byte dummy) {
		LoaderUtils.markComponentFlag(client.dragComponent, -1417949255);
		Timers.sequence += 1707378225;
		if (client.dragEnabled && client.dragPending) {
			int mx = RequestQueue.mouse.getX(436371551);
			int my = RequestQueue.mouse.getY(-1183156813);
			int targetX = mx - -463325581 * client.dragOriginX;
			int targetY = my - 1786092467 * client.dragOriginY;
			// These clamps keep the dragged component inside the bounds on each side. A left edge
			// past the right limit is pulled back to the right edge minus the width.
			if (targetX < client.boundsX * 1484353825) {
				targetX = 1484353825 * client.boundsX;
			}

			if (targetX + 566760625 * client.dragComponent.width > -1636572861 * client.boundsWidth + client.boundsX * 1484353825) {
				targetX = -1636572861 * client.boundsWidth + client.boundsX * 1484353825 - client.dragComponent.width * 566760625;
			}

			if (targetY < client.boundsY * 901897369) {
				targetY = client.boundsY * 901897369;
			}

			if (targetY + 334998921 * client.dragComponent.height > client.boundsY * 901897369 + -376831783 * client.boundsHeight) {
				targetY = client.boundsHeight * -376831783 + client.boundsY * 901897369 - client.dragComponent.height * 334998921;
			}

			int bestX;
			int bestY;
			// When a drop component is set, the position becomes relative to the bounds and
			// shifted by its scroll.
			if (ComponentHolder.EMPTY == client.dropComponent) {
				bestX = targetX;
				bestY = targetY;
			} else {
				bestX = targetX - 1484353825 * client.boundsX + -485888473 * client.dropComponent.scrollX;
				bestY = targetY - client.boundsY * 901897369 + client.dropComponent.scrollY * 659768513;
			}

			// Releasing the button ends the drag. Both references are cleared afterwards,
			// whichever branch ran.
			if (!RequestQueue.mouse.isDown(894782024)) {
				if (client.dragStarted) {
					InterfaceStateManager.resetInterfaceState(630834189);
					if (null != client.dragComponent.onDragComplete) {
						ScriptEvent op = new ScriptEvent();
						op.componentRef = client.dragComponent;
						op.stackDepth = bestX * -1242498171;
						op.programCounter = bestY * -2118343107;
						op.targetRef = client.hoverComponent;
						op.arguments = client.dragComponent.onDragComplete;
						SubItemQueue.queueSubItem(op, (byte) -9);
					}

					if (client.hoverComponent != null && client.getDragParent(client.dragComponent) != null) {
						DragHandler.applyDrop(client.dragComponent, client.hoverComponent, 1615694432);
					}
				} else if (1 != client.modeFlag * 131714627 && !ModeChecker.isAlternate(234783466) || -938768445 * Guard.entryCount <= 2) {
					if (ModeChecker.isPrimary(-858065223)) {
						RenderContext.finishPendingAction(client.baseX * -1516595065 + client.dragOriginX * -463325581, client.dragOriginY * 1786092467 + client.baseY * -391122521, 679496215);
					}
				} else {
					RenderContext.finishPendingAction(client.dragOriginX * -463325581 + client.baseX * -1516595065, 1786092467 * client.dragOriginY + client.baseY * -391122521, 679496215);
				}

				client.dragComponent = null;
				client.dropComponent = null;
			} else {
				// The drag starts only after the dead time, and only once the offset leaves the
				// dead-zone square on either axis.
				if (Timers.sequence * -1336995119 > 602642837 * client.dragComponent.dragDeadTime) {
					int dx = targetX - client.baseX * -1516595065;
					int dy = targetY - -391122521 * client.baseY;
					if (dx > 1470608247 * client.dragComponent.dragDeadZone || dx < -(1470608247 * client.dragComponent.dragDeadZone) || dy > client.dragComponent.dragDeadZone * 1470608247 || dy < -(client.dragComponent.dragDeadZone * 1470608247)) {
						client.dragStarted = true;
					}
				}

				if (null != client.dragComponent.onDrag && client.dragStarted) {
					ScriptEvent op = new ScriptEvent();
					op.componentRef = client.dragComponent;
					op.stackDepth = -1242498171 * bestX;
					op.programCounter = -2118343107 * bestY;
					op.arguments = client.dragComponent.onDrag;
					SubItemQueue.queueSubItem(op, (byte) -67);
				}
			}
		} else if (-1336995119 * Timers.sequence > 1) {
			client.dragComponent = null;
			client.dropComponent = null;
		}
	}

	static final void pushLocalCoordinate(ScriptContext ctx, int dummy) {
		int index = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		Location state;
		// An index inside the local player's path gives that path step in world tiles. Any other
		// index falls back to the player's current tile.
		if (index < -906131483 * PixelSpriteHolder.localPlayer.stepA && index >= 0) {
			byte plane = PixelSpriteHolder.localPlayer.level;
			Location baseTile = client.sceneManager.getBase((byte) -116);

			int x = 1532636785 * baseTile.tileX + PixelSpriteHolder.localPlayer.pathX[index];
			int y = -438699449 * baseTile.tileY + PixelSpriteHolder.localPlayer.pathY[index];
			state = new Location(plane, x, y);
		} else {
			state = PixelSpriteHolder.localPlayer.getTileCoords((byte) 92);
		}

		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = state.packValue((byte) -120);
	}
}
