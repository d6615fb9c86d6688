public class Guard {

	static MessageGroup pendingEntry;

	public static boolean muted;
	public static int entryCount;
	public static int entryCount2;

	static NodeList messageList;

	static NodeHashTable entryTable;

	static LinkedNodeList entryList;

	static ReferenceCache referenceCache;

	public static boolean useAltLayout;

	static int rowHeight = 214152592;

	/**
	 * Does nothing when no entry is pending. Otherwise it clears the entry and invalidates the
	 * region so it is drawn again.
	 */
	static void clearPendingEntry() {
		if (pendingEntry == null) {
			return;
		}
		pendingEntry = null;
		ColorPicker.invalidateRegion(-1605009345 * MenuMetrics.subMenuX, -448904127 * AppletState.subMenuY,
				1526249569 * MenuMetrics.subMenuWidth, ScriptHelper.tick * 43195035, (byte) 9);
	}

	/**
	 * Picks the layout and, as a side effect, recomputes rowHeight from that layout's base height
	 * and top padding on every call.
	 */
	static SpriteLoadRequest getActiveLayout() {
		SpriteLoadRequest layout;
		// The override layout is only used while a HUD overlay is present.
		if (useAltLayout) {
			if (null != AngleHelper.hudOverlay && null != EffectSettings.layoutOverride) {
				layout = EffectSettings.layoutOverride;
			} else {
				layout = DefaultFontHolder.defaultLayout;
			}
		} else {
			layout = DefaultFontHolder.defaultLayout;
		}
		rowHeight = layout.baseHeight * 184074193 + layout.paddingTop * 2098493247;
		return layout;
	}

	/**
	 * True for opcodes 44 to 53 inclusive, and for 15.
	 */
	static boolean isInteractionOpcode2(int opcode) {
		return 44 == opcode || 45 == opcode || 46 == opcode || 47 == opcode || 48 == opcode || 49 == opcode
				|| 50 == opcode || 51 == opcode || 52 == opcode || 53 == opcode || 15 == opcode;
	}

	/**
	 * Same behaviour as clearPendingEntry.
	 */
	static void flushPendingEntry() {
		if (pendingEntry == null) {
			return;
		}
		pendingEntry = null;
		ColorPicker.invalidateRegion(-1605009345 * MenuMetrics.subMenuX, -448904127 * AppletState.subMenuY,
				1526249569 * MenuMetrics.subMenuWidth, ScriptHelper.tick * 43195035, (byte) 9);
	}

	/**
	 * Same behaviour as clearPendingEntry.
	 */
	static void releasePendingEntry() {
		if (pendingEntry == null) {
			return;
		}
		pendingEntry = null;
		ColorPicker.invalidateRegion(-1605009345 * MenuMetrics.subMenuX, -448904127 * AppletState.subMenuY,
				1526249569 * MenuMetrics.subMenuWidth, ScriptHelper.tick * 43195035, (byte) 9);
	}

	/**
	 * The message is dropped while muted or once the count reaches 509. A channel id of -1 falls
	 * back to the client's default channel.
	 */
	static void queueChatMessage(String sender, String message, int channelId, int type, int icon, long timestamp,
			int extra, int extra2, boolean flagA, boolean flagB, long ident, boolean flagC) {
		if (muted || 509 <= -938768445 * entryCount) {
			return;
		}
		int id = -1 != channelId ? channelId : client.defaultChannel * 660854011;
		LfoVibrato.addOrUpdateNameEntry(new ChatMessage(sender, message, id, type, icon, timestamp, extra, extra2, flagA, flagB, ident, flagC), 1822147844);
	}

	static void queueGameMessage(String sender, String message, int channelId, int type, int icon, long timestamp,
			int extra, int extra2, boolean flagA, boolean flagB, long ident, boolean flagC) {
		if (muted || 509 <= -938768445 * entryCount) {
			return;
		}
		int id = -1 != channelId ? channelId : client.defaultChannel * 660854011;
		LfoVibrato.addOrUpdateNameEntry(new ChatMessage(sender, message, id, type, icon, timestamp, extra, extra2, flagA, flagB, ident, flagC), 1822147844);
	}

	static void queueServerMessage(String sender, String message, int channelId, int type, int icon, long timestamp,
			int extra, int extra2, boolean flagA, boolean flagB, long ident, boolean flagC) {
		if (muted || 509 <= -938768445 * entryCount) {
			return;
		}
		int id = -1 != channelId ? channelId : client.defaultChannel * 660854011;
		LfoVibrato.addOrUpdateNameEntry(new ChatMessage(sender, message, id, type, icon, timestamp, extra, extra2, flagA, flagB, ident, flagC), 1822147844);
	}

	/**
	 * Files a message under its sender's group, reusing an existing group when the name matches
	 * exactly. A null message is ignored.
	 */
	static void insertChatMessage(ChatMessage message) {
		if (message == null) {
			return;
		}
		// Every non-null message goes into the message list and raises the count, even if no group
		// takes it.
		messageList.linkFirst(message, -2018122367);
		entryCount += 1285955819;
		Object placeholder = null;
		MessageGroup entry;
		// System messages and messages with an empty sender always get a fresh group that is never
		// put into the table.
		if (message.systemFlag || "".equals(message.senderName)) {
			entry = new MessageGroup(message.senderName);
			entryCount2 += 1693432685;
		} else {
			// Reuse the sender's group from the table or the cache before creating a new one.
			long key = 7945757772385834019L * message.senderHash;
			// Different sender names can share a key, so the chain is walked until a group with
			// the exact name turns up; stopping at the first node would merge two senders.
			for (entry = (MessageGroup) entryTable.findNode(key); entry != null
					&& !entry.entryName.equals(message.senderName); entry = (MessageGroup) entryTable.findNextNode(1469565687)) {
			}
			if (null == entry) {
				entry = (MessageGroup) referenceCache.get(key);
				// A cached group stored under the same key but another name is dropped, and a new
				// group is made instead.
				if (null != entry && !entry.entryName.equals(message.senderName)) {
					entry = null;
				}
				if (null == entry) {
					entry = new MessageGroup(message.senderName);
				}
				// Groups from the cache and new groups are both put into the table, so the next
				// message from this sender finds them in the loop above.
				entryTable.putNode(entry, key);
				entryCount2 += 1693432685;
			}
		}
		// Listeners hear about the group only when the message was actually added to it.
		if (entry.addEntryChecked(message, (byte) -2)) {
			DebugTrace.onEntryUpdated(entry, (byte) 42);
		}
	}

	static void insertChatMessageAlt(ChatMessage message) {
		if (message == null) {
			return;
		}
		messageList.linkFirst(message, -2092844014);
		entryCount += 1285955819;
		Object placeholder = null;
		MessageGroup entry;
		if (message.systemFlag || "".equals(message.senderName)) {
			entry = new MessageGroup(message.senderName);
			entryCount2 += 1693432685;
		} else {
			long key = 7945757772385834019L * message.senderHash;
			for (entry = (MessageGroup) entryTable.findNode(key); entry != null
					&& !entry.entryName.equals(message.senderName); entry = (MessageGroup) entryTable.findNextNode(1469565687)) {
			}
			if (null == entry) {
				entry = (MessageGroup) referenceCache.get(key);
				if (null != entry && !entry.entryName.equals(message.senderName)) {
					entry = null;
				}
				if (null == entry) {
					entry = new MessageGroup(message.senderName);
				}
				entryTable.putNode(entry, key);
				entryCount2 += 1693432685;
			}
		}
		if (entry.addEntryChecked(message, (byte) -38)) {
			DebugTrace.onEntryUpdated(entry, (byte) 58);
		}
	}

	/**
	 * Moves the group to its place in the ordered list. It is unlinked first so it is never linked
	 * twice. The walk starts from the list's current element and moves backwards; the group goes
	 * after the first neighbour for which isPreferredOrder holds. If none qualifies, or the list
	 * is empty, it goes to the front.
	 */
	static void insertEntry(MessageGroup entry) {
		int found = 0;
		entry.unlink(751738553);
		for (MessageGroup other = (MessageGroup) entryList.nextElement((byte) 64); null != other; other = (MessageGroup) entryList.previousNode(1832544305)) {
			if (EntryOrder.isPreferredOrder(entry.getHeadKey(-2778905), other.getHeadKey(-1604035260), (byte) -20)) {
				PathSender.linkAfter(entry, other, -732387073);
				found = 1;
				break;
			}
		}
		if (found == 0) {
			entryList.addFirst(entry, (byte) -18);
		}
	}

	static void insertEntryOrdered(MessageGroup entry) {
		int found = 0;
		entry.unlink(2110324742);
		for (MessageGroup other = (MessageGroup) entryList.nextElement((byte) 27); null != other; other = (MessageGroup) entryList.previousNode(1832544305)) {
			if (EntryOrder.isPreferredOrder(entry.getHeadKey(-800852967), other.getHeadKey(-798284488), (byte) -43)) {
				PathSender.linkAfter(entry, other, 1538911152);
				found = 1;
				break;
			}
		}
		if (found == 0) {
			entryList.addFirst(entry, (byte) -15);
		}
	}

	/**
	 * Adds the menu options for an actor. Nothing is added when the count has reached 413, when
	 * the morphed definition is null, or when the definition is not interactable.
	 */
	static void addPlayerActions(ActorEntity player, boolean skipOptions) {
		if (-938768445 * entryCount >= 413) {
			return;
		}
		ActorDefinition definition = player.definition;
		String name = player.displayName;
		// Resolve the morphed definition when the definition can change form.
		if (definition.morphSourceIds != null) {
			definition = definition.getMorphDefinition(ScriptTables.morphCtx, ScriptTables.morphCtx, 135420868);
			if (null == definition) {
				return;
			}
			name = definition.name;
		}
		if (!definition.interactable) {
			return;
		}
		// A nonzero head icon appends a rank-coloured tag and the icon number to the name.
		if (0 != player.headIconId * -1873554277) {
			String tag = client.clientMode == ClientMode.STANDARD
					? TextLookup.textLookupMain.lookup(ChatChannel.language, -1639048553)
					: TextLookup.textLookupAlt.lookup(ChatChannel.language, -1954725206);
			name = name + RenderSettings.rankColor(-1873554277 * player.headIconId,
					-1778907941 * PixelSpriteHolder.localPlayer.rankLevel, (byte) 93) + TextConstants.colorClose
					+ tag + -1873554277 * player.headIconId + TextConstants.bracketClose;
		}
		if (client.showNameMenus && !skipOptions) {
			ParamDefinition paramDef = SelectionState.counter * -1611188939 != -1
					? DefinitionRegistry.paramRegistry.getDefinition(-1611188939 * SelectionState.counter, (byte) -38) : null;
			// When a selection param is set, an actor whose param value equals the param's default
			// gets no target option.
			if ((-106457033 * SelectionFlags.instanceCount & 2) != 0 && (paramDef == null || definition.getIntParam(-1611188939
					* SelectionState.counter, paramDef.defaultValue * -162093731, 91696599) != paramDef.defaultValue * -162093731)) {
				ExperienceTable.queueNetworkRequest(client.localUser,
						client.localUserTitle + " " + TextConstants.arrow + " " + LoginStateHandler.colorTag(16776960, -1465053709)
								+ name, 293596073 * NewsFetcher.fetchCountB, 8, -1, 1297544125 * player.seedValue, 0, 0, true,
						false, 1297544125 * player.seedValue, false, (byte) 113);
			}
		}
		if (!skipOptions) {
			String[] actions = definition.actions;
			if (client.useAlternateText) {
				actions = SpriteLoadRequest.filterActions(actions, 1658766609);
			}
			if (null != actions) {
				// Options are added from the last index to the first. Index 0 to 4 map to priority
				// 9 to 13, index 5 maps to 1003, and any higher index keeps 0.
				for (int idx = actions.length - 1; idx >= 0; idx--) {
					// In action mode 0 every non-null action is added here. In other modes actions
					// matching the player or NPC text are skipped and handled by the second pass.
					if (null != actions[idx] && (0 == definition.actionMode || !actions[idx]
							.equalsIgnoreCase(TextLookup.textLookupPlayer.lookup(ChatChannel.language, 563299973))
							&& !actions[idx]
									.equalsIgnoreCase(TextLookup.textLookupNpc.lookup(ChatChannel.language, -1499825282)))) {
						int priority = 0;
						int color = client.defaultColor * 1780537077;
						if (idx == 0) {
							priority = 9;
						}
						if (1 == idx) {
							priority = 10;
						}
						if (2 == idx) {
							priority = 11;
						}
						if (3 == idx) {
							priority = 12;
						}
						if (idx == 4) {
							priority = 13;
						}
						if (5 == idx) {
							priority = 1003;
						}
						int config = definition.getConfig(idx, -888871113);
						if (config != -1) {
							color = config;
						}
						// An action matching the player text takes its colour from the size
						// multiplier rather than from the per-index config colour.
						ExperienceTable.queueNetworkRequest(actions[idx],
								LoginStateHandler.colorTag(16776960, -1465053709) + name,
								actions[idx]
										.equalsIgnoreCase(TextLookup.textLookupPlayer.lookup(ChatChannel.language,
										-942225588)) ? definition.sizeMultiplier * 1986369927 : color, priority, -1,
								player.seedValue * 1297544125, 0, 0, true, false, 1297544125 * player.seedValue, false,
								(byte) 38);
					}
				}
				// Second pass for the player and NPC actions. They get 2000 added when the actor's
				// head icon is above the local player's rank level, so index 1 becomes 2010 and
				// index 5 becomes 3003.
				if (1 == definition.actionMode) {
					for (int idx = 0; idx < actions.length; idx++) {
						if (actions[idx] != null && (actions[idx]
								.equalsIgnoreCase(TextLookup.textLookupPlayer.lookup(ChatChannel.language,
								-634066791)) || actions[idx]
								.equalsIgnoreCase(TextLookup.textLookupNpc.lookup(ChatChannel.language,
								-609024859)))) {
							int bonus = 0;
							if (player.headIconId * -1873554277
									> -1778907941 * PixelSpriteHolder.localPlayer.rankLevel) {
								bonus = 2000;
							}
							short opt = 0;
							int color = 1780537077 * client.defaultColor;
							if (idx == 0) {
								opt = 9;
							}
							if (idx == 1) {
								opt = 10;
							}
							if (idx == 2) {
								opt = 11;
							}
							if (idx == 3) {
								opt = 12;
							}
							if (idx == 4) {
								opt = 13;
							}
							if (5 == idx) {
								opt = 1003;
							}
							// An index above 5 stays at 0 and gets no bonus.
							if (0 != opt) {
								opt += bonus;
							}
							int config = definition.getConfig(idx, -888871113);
							if (config != -1) {
								color = config;
							}
							ExperienceTable.queueNetworkRequest(actions[idx],
									LoginStateHandler.colorTag(16776960, -1465053709) + name,
									actions[idx]
											.equalsIgnoreCase(TextLookup.textLookupPlayer.lookup(ChatChannel.language,
											358034370)) ? definition.sizeMultiplier * 1986369927 : color, opt, -1,
									1297544125 * player.seedValue, 0, 0, true, false, player.seedValue * 1297544125, false,
									(byte) 19);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns an empty string when muted or for a null message. Otherwise it prefers a non-empty
	 * sender name, then a non-empty display name. If both are empty it returns the sender name as
	 * it is, which may be empty or null.
	 */
	public static String getMessageSender(ChatMessage message) {
		return muted ? ""
				: null == message ? ""
						: null != message.senderName && 0 != message.senderName.length() ? message.senderName
								: null != message.displayName && 0 < message.displayName.length() ? message.displayName
										: message.senderName;
	}

	static void insertEntryLast(MessageGroup entry) {
		int found = 0;
		entry.unlink(1859576305);
		for (MessageGroup other = (MessageGroup) entryList.nextElement((byte) -42); null != other; other = (MessageGroup) entryList.previousNode(1832544305)) {
			if (EntryOrder.isPreferredOrder(entry.getHeadKey(-1837125583), other.getHeadKey(-25870718), (byte) -36)) {
				PathSender.linkAfter(entry, other, 2129057608);
				found = 1;
				break;
			}
		}
		if (found == 0) {
			entryList.addFirst(entry, (byte) -32);
		}
	}

	/**
	 * The row is drawn in the highlight colour only while the mouse is strictly inside it. The top
	 * bound lies one pixel above the top padding.
	 */
	static void drawEntryRow(int mouseX, int mouseY, int x, int extraA, int width, int extraB, int y, MessageGroup entry, Hud hud,
			SpriteLoadRequest layout, int colour, int highlight) {
		// Use the highlight colour while the mouse is over the row.
		if (mouseX > x && mouseX < width + x && mouseY > y - layout.paddingTop * 1059138647 - 1 && mouseY < layout.baseHeight * 676311353 + y) {
			colour = highlight;
		}
		hud.drawGlitteredText(ScriptContext.getEntryText(entry, 378902859), x + 3, y, colour, 0, client.random,
				DefinitionDecoder.textEffectSeed * 2081201011, TextLookupProvider.fontArray, ColorTable.palette, -1303327046);
	}

	/**
	 * Adds the menu options for a component in this order: the target option, action levels 9 down
	 * to 5, the option label, levels 4 down to 0, and then the default action. Each level is
	 * passed on as level + 1, so levels 0 to 9 become 1 to 10.
	 */
	static void addEntryMenuActions(ComponentRef component, int unusedA, int unusedB) {
		if (client.showNameMenus) {
			// When a selection param is set, a component whose param value equals the default gets
			// no target option.
			ParamDefinition paramDef = -1611188939 * SelectionState.counter != -1
					? DefinitionRegistry.paramRegistry.getDefinition(SelectionState.counter * -1611188939, (byte) -108) : null;
			if (client.getComponentSettings(component).isTargetable(573891901) && (-106457033 * SelectionFlags.instanceCount & 0x20) != 0 && (paramDef
					== null || component.getParamValue(-1611188939 * SelectionState.counter, paramDef.defaultValue * -162093731, 1461405381)
							!= paramDef.defaultValue * -162093731)) {
				ExperienceTable.queueNetworkRequest(client.localUser,
						client.localUserTitle + " " + TextConstants.arrow + " " + component.label,
						293596073 * NewsFetcher.fetchCountB, 58, 1675808965 * component.sourceId, 0L, 559557539 * component.keyHigh,
						component.keyLow * -1206620715, true, false,
						559557539 * component.keyHigh << 32 | -1206620715 * component.keyLow, false, (byte) 19);
			}
		}
		for (int level = 9; level >= 5; level--) {
			String label = ModelDefinition.getActionName(component, level, (byte) 18);
			if (null != label) {
				ExperienceTable.queueNetworkRequest(label, component.label, ObjectDefinition7Helper.getActionColor(component, level, (byte) -71), 1007,
						component.sourceId * 1675808965, level + 1, component.keyHigh * 559557539, -1206620715 * component.keyLow, true,
						false, 559557539 * component.keyHigh << 32 | -1206620715 * component.keyLow, false, (byte) 105);
			}
		}
		String label = SceneAction.getOptionLabel(component, -60626923);
		if (null != label) {
			ExperienceTable.queueNetworkRequest(label, component.label, component.valueCode * -471732705, 25, 1675808965 * component.sourceId, 0L,
					559557539 * component.keyHigh, component.keyLow * -1206620715, true, false,
					559557539 * component.keyHigh << 32 | component.keyLow * -1206620715, false, (byte) 34);
		}
		for (int level = 4; level >= 0; level--) {
			String label1 = ModelDefinition.getActionName(component, level, (byte) 77);
			if (label1 != null) {
				ExperienceTable.queueNetworkRequest(label1, component.label, ObjectDefinition7Helper.getActionColor(component, level, (byte) -37), 57,
						component.sourceId * 1675808965, level + 1, 559557539 * component.keyHigh, component.keyLow * -1206620715, true,
						false, component.keyHigh * 559557539 << 32 | component.keyLow * -1206620715, false, (byte) 96);
			}
		}
		// The default action uses the component's own label when it has one, and the shared lookup
		// text otherwise.
		if (client.getComponentSettings(component).hasDefaultAction((byte) -70)) {
			if (null != component.altLabel) {
				ExperienceTable.queueNetworkRequest(component.altLabel, "", -1, 30, component.sourceId * 1675808965, 0L, 559557539 * component.keyHigh,
						-1206620715 * component.keyLow, true, false,
						component.keyHigh * 559557539 << 32 | component.keyLow * -1206620715, false, (byte) 65);
			} else {
				ExperienceTable.queueNetworkRequest(TextLookup.textLookupNone.lookup(ChatChannel.language, -361839229), "", -1,
						30, component.sourceId * 1675808965, 0L, component.keyHigh * 559557539, -1206620715 * component.keyLow, true,
						false, 559557539 * component.keyHigh << 32 | component.keyLow * -1206620715, false, (byte) 62);
			}
		}
	}

	/**
	 * Same option order and rules as addEntryMenuActions.
	 */
	static void addEntryMenuActionsAlt(ComponentRef component, int unusedA, int unusedB) {
		if (client.showNameMenus) {
			ParamDefinition paramDef = -1611188939 * SelectionState.counter != -1
					? DefinitionRegistry.paramRegistry.getDefinition(SelectionState.counter * -1611188939, (byte) -41) : null;
			if (client.getComponentSettings(component).isTargetable(-1366389589) && (-106457033 * SelectionFlags.instanceCount & 0x20) != 0 && (paramDef
					== null || component.getParamValue(-1611188939 * SelectionState.counter, paramDef.defaultValue * -162093731, 1743154464)
							!= paramDef.defaultValue * -162093731)) {
				ExperienceTable.queueNetworkRequest(client.localUser,
						client.localUserTitle + " " + TextConstants.arrow + " " + component.label,
						293596073 * NewsFetcher.fetchCountB, 58, 1675808965 * component.sourceId, 0L, 559557539 * component.keyHigh,
						component.keyLow * -1206620715, true, false,
						559557539 * component.keyHigh << 32 | -1206620715 * component.keyLow, false, (byte) 124);
			}
		}
		for (int level = 9; level >= 5; level--) {
			String label = ModelDefinition.getActionName(component, level, (byte) -24);
			if (null != label) {
				ExperienceTable.queueNetworkRequest(label, component.label, ObjectDefinition7Helper.getActionColor(component, level, (byte) -22), 1007,
						component.sourceId * 1675808965, level + 1, component.keyHigh * 559557539, -1206620715 * component.keyLow, true,
						false, 559557539 * component.keyHigh << 32 | -1206620715 * component.keyLow, false, (byte) 39);
			}
		}
		String label = SceneAction.getOptionLabel(component, -1211981109);
		if (null != label) {
			ExperienceTable.queueNetworkRequest(label, component.label, component.valueCode * -471732705, 25, 1675808965 * component.sourceId, 0L,
					559557539 * component.keyHigh, component.keyLow * -1206620715, true, false,
					559557539 * component.keyHigh << 32 | component.keyLow * -1206620715, false, (byte) 47);
		}
		for (int level = 4; level >= 0; level--) {
			String label1 = ModelDefinition.getActionName(component, level, (byte) -6);
			if (label1 != null) {
				ExperienceTable.queueNetworkRequest(label1, component.label, ObjectDefinition7Helper.getActionColor(component, level, (byte) -37), 57,
						component.sourceId * 1675808965, level + 1, 559557539 * component.keyHigh, component.keyLow * -1206620715, true,
						false, component.keyHigh * 559557539 << 32 | component.keyLow * -1206620715, false, (byte) 90);
			}
		}
		if (client.getComponentSettings(component).hasDefaultAction((byte) -45)) {
			if (null != component.altLabel) {
				ExperienceTable.queueNetworkRequest(component.altLabel, "", -1, 30, component.sourceId * 1675808965, 0L, 559557539 * component.keyHigh,
						-1206620715 * component.keyLow, true, false,
						component.keyHigh * 559557539 << 32 | component.keyLow * -1206620715, false, (byte) 21);
			} else {
				ExperienceTable.queueNetworkRequest(TextLookup.textLookupNone.lookup(ChatChannel.language, 238785997), "", -1, 30,
						component.sourceId * 1675808965, 0L, component.keyHigh * 559557539, -1206620715 * component.keyLow, true, false,
						559557539 * component.keyHigh << 32 | component.keyLow * -1206620715, false, (byte) 45);
			}
		}
	}

	/**
	 * Passes null as the second argument to the render check.
	 */
	static boolean checkEntryAccess(IntArrayHolder holder) {
		return RasterUtil2.canRenderWidget(holder, null, -149475852);
	}
}
