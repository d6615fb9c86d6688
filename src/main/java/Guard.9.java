public class Guard {
	public static boolean isEnabled;

	public static int entryCount;

	static NodeList pendingInteractions;

	static boolean isActionOpcode(int opcode) {
		// Returns true only for opcodes 2, 3, 4, 5, 6, 1001 and 1002; every other value gives
		// false.
		return opcode != 3 && 4 != opcode && 5 != opcode && 6 != opcode?(opcode == 1001?true:(opcode == 1002?true:opcode == 2)):true;
	}

	/**
	 * Queues menu entries for one player entity's options, using its morph definition when it has
	 * one.
	 */
	static void queueMenuOptionsVariantA(PlayerEntity player, boolean suppressOptions) {
		// Queues nothing once the scaled entry count reaches 413.
		if(entryCount * -938768445 >= 413) {
			return;
		} else {
			ObjectDefinition definition = player.definition;
			String displayName = player.name;
			// A morphing definition is resolved first. A null morph result queues nothing, and the
			// morph name replaces the player name.
			if(definition.morphIds != null) {
				definition = definition.getMorphDefinition(ScriptTables.scriptTarget, ScriptTables.scriptTarget, 135420868);
				if(null == definition) {
					return;
				}

				displayName = definition.morphName;
			}

			// Non-interactable definitions get no entries at all.
			if(!definition.interactable) {
				return;
			} else {
				// A nonzero headIconId value appends a colour tag, a mode-dependent label and the
				// number itself to the name.
				if(0 != player.headIconId * -1873554277) {
					String levelTag;
					if(client.clientMode == ClientMode.MAIN) {
						levelTag = TextLookup.tagLookupA.lookup(ChatChannel.language, -733050315);
					} else {
						levelTag = TextLookup.tagLookupB.lookup(ChatChannel.language, -641940487);
					}

					displayName = displayName + RenderSettings.rankColor(-1873554277 * player.headIconId, -1778907941 * PixelSpriteHolder.localPlayer.rank, (byte)53) + TextConstants.countPrefix + levelTag + -1873554277 * player.headIconId + TextConstants.countSuffix;
				}

				if(client.debugEnabled && !suppressOptions) {
					// No param lookup when the instance count value is -1; param then stays null.
					ParamDefinition param = ValueDefinition.instanceCount * -1611188939 != -1?DefinitionRegistry.paramRegistry.get(-1611188939 * ValueDefinition.instanceCount, (byte)-83):null;
					// Requires bit 2 of the target flags. If no param was found, the entry is
					// always added; otherwise only when the definition's value differs from the
					// param default.
					if((-106457033 * SelectionState.targetFlags & 2) != 0 && (param == null || definition.getIntParam(-1611188939 * ValueDefinition.instanceCount, param.defaultValue * -162093731, 91696599) != param.defaultValue * -162093731)) {
						NewsFetcher.queueNetworkRequest(client.debugTarget, client.debugPrefix + " " + TextConstants.spaceSeparator + " " + LoginStateHandler.colorTag(16776960, -1465053709) + displayName, 293596073 * CursorSettings.fetchCountB, 8, -1, 1297544125 * player.seedValue, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte)19);
					}
				}

				// suppressOptions skips both the debug entry and every option entry.
				if(!suppressOptions) {
					String[] options = definition.options;
					if(client.showSpecialOptions) {
						// The filtered array may differ from the definition's own; the null check
						// below covers either result.
						options = SpriteLoadRequest.filterOptions(options, 577433165);
					}

					if(null != options) {
						// Walks the options from last to first, so higher indices are queued
						// before lower ones.
						for(int index = options.length - 1; index >= 0; --index) {
							// When optionMode is nonzero, options matching either keyword lookup
							// are skipped here and queued by the second loop below, so they are
							// queued after every other option.
							if(null != options[index] && (0 == definition.optionMode || !options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, 775791802)) && !options[index].equalsIgnoreCase(TextLookup.keywordLookupB.lookup(ChatChannel.language, -1340231412)))) {
								int opcode = 0;
								int optionValue = client.defaultOpcode * 1780537077;
								// Fixed index-to-opcode map: 0 to 4 give 9 to 13, 5 gives 1003,
								// and any other index keeps opcode 0.
								if(index == 0) {
									opcode = 9;
								}

								if(1 == index) {
									opcode = 10;
								}

								if(2 == index) {
									opcode = 11;
								}

								if(3 == index) {
									opcode = 12;
								}

								if(index == 4) {
									opcode = 13;
								}

								if(5 == index) {
									opcode = 1003;
								}

								// A per-index config value replaces the default unless it is -1.
								int configValue = definition.getConfig(index, -888871113);
								if(configValue != -1) {
									optionValue = configValue;
								}

								// An option equal to the keywordLookupA text is sent with the
								// sizeMultiplier product instead of optionValue.
								NewsFetcher.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + displayName, options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, 269865136))?definition.sizeMultiplier * 1986369927:optionValue, opcode, -1, player.seedValue * 1297544125, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte)47);
							}
						}

						// Only in option mode 1 are the keyword-matching options queued, in
						// ascending index order, after the rest.
						if(1 == definition.optionMode) {
							for(int index = 0; index < options.length; ++index) {
								if(options[index] != null && (options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, 177657127)) || options[index].equalsIgnoreCase(TextLookup.keywordLookupB.lookup(ChatChannel.language, -436654129)))) {
									int opcodeOffset = 0;
									// A headIconId value above the local player's rank shifts the
									// opcode by 2000, e.g. index 1 gives 10 + 2000 = 2010 and
									// index 5 gives 1003 + 2000 = 3003.
									if(player.headIconId * -1873554277 > -1778907941 * PixelSpriteHolder.localPlayer.rank) {
										opcodeOffset = 2000;
									}

									// Held in a short; the largest value reached, 3003, fits.
									short opcode = 0;
									int optionValue = 1780537077 * client.defaultOpcode;
									if(index == 0) {
										opcode = 9;
									}

									if(index == 1) {
										opcode = 10;
									}

									if(index == 2) {
										opcode = 11;
									}

									if(index == 3) {
										opcode = 12;
									}

									if(index == 4) {
										opcode = 13;
									}

									if(5 == index) {
										opcode = 1003;
									}

									// An index above 5 leaves the opcode at 0, and 0 is never
									// shifted by the offset.
									if(0 != opcode) {
										opcode += opcodeOffset;
									}

									int configValue = definition.getConfig(index, -888871113);
									if(configValue != -1) {
										optionValue = configValue;
									}

									NewsFetcher.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + displayName, options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, 30354106))?definition.sizeMultiplier * 1986369927:optionValue, opcode, -1, player.seedValue * 1297544125, 0, 0, true, false, player.seedValue * 1297544125, false, (byte)4);
								}
							}
						}

					}
				}
			}
		}
	}

	/**
	 * Reports whether a pending interaction with one of opcodes 58, 1007, 25, 57 or 30 targets the
	 * given component. Returns false while disabled or when the group or child is absent.
	 */
	public static boolean hasPendingInteraction(int componentHash, int variant) {
		if(!isEnabled) {
			return false;
		} else {
			// High 16 bits select the group, low 16 bits the child
			int groupId = componentHash >> 16;
			int childId = componentHash & '\uffff';
			if(null != ComponentRef.panels[groupId] && ComponentRef.panels[groupId].children[childId] != null) {
				ComponentRef component = ComponentRef.panels[groupId].children[childId];
				PendingInteraction interaction;
				// With variant -1 and a zero visibility flag, a match is any widget reachable
				// along the linked chain from an interaction's target, not just the target itself.
				if(-1 == variant && 636438009 * component.visibilityFlag == 0) {
					for(interaction = (PendingInteraction)pendingInteractions.cursorFromEnd(2139394078); null != interaction; interaction = (PendingInteraction)pendingInteractions.cursorNextForward(37672627)) {
						// Same opcode set as the exact-match branch below; keep the two lists in
						// step.
						if(58 == interaction.opcode * -2030053585 || 1007 == interaction.opcode * -2030053585 || interaction.opcode * -2030053585 == 25 || 57 == interaction.opcode * -2030053585 || 30 == -2030053585 * interaction.opcode) {
							// Each step looks up the group from the current widget's packed id, so
							// the chain can cross groups; it ends when findLinkedWidget returns
							// null.
							for(ComponentRef linked = ValueLookup.findFirst(interaction.targetUid * 882861799, 952935310); linked != null; linked = RasterUtil.findLinkedWidget(ComponentRef.panels[-1206620715 * linked.packedId >> 16], linked, 1756466127)) {
								if(-1206620715 * component.packedId == -1206620715 * linked.packedId) {
									return true;
								}
							}
						}
					}
				} else {
					// Otherwise both the variant and the target uid must equal the component's
					// exactly.
					for(interaction = (PendingInteraction)pendingInteractions.cursorFromEnd(1822326003); interaction != null; interaction = (PendingInteraction)pendingInteractions.cursorNextForward(252849333)) {
						if(interaction.variant * 1466308893 == variant && interaction.targetUid * 882861799 == component.packedId * -1206620715 && (58 == interaction.opcode * -2030053585 || -2030053585 * interaction.opcode == 1007 || -2030053585 * interaction.opcode == 25 || 57 == -2030053585 * interaction.opcode || interaction.opcode * -2030053585 == 30)) {
							return true;
						}
					}
				}

				return false;
			} else {
				return false;
			}
		}
	}

	/**
	 * Same steps and early returns as queueMenuOptionsVariantA; only the trailing int and byte
	 * arguments of the calls differ.
	 */
	static void queueMenuOptionsVariantB(PlayerEntity player, boolean suppressOptions) {
		if(entryCount * -938768445 >= 413) {
			return;
		} else {
			ObjectDefinition definition = player.definition;
			String displayName = player.name;
			if(definition.morphIds != null) {
				definition = definition.getMorphDefinition(ScriptTables.scriptTarget, ScriptTables.scriptTarget, 135420868);
				if(null == definition) {
					return;
				}

				displayName = definition.morphName;
			}

			if(!definition.interactable) {
				return;
			} else {
				if(0 != player.headIconId * -1873554277) {
					String levelTag;
					if(client.clientMode == ClientMode.MAIN) {
						levelTag = TextLookup.tagLookupA.lookup(ChatChannel.language, -1988602624);
					} else {
						levelTag = TextLookup.tagLookupB.lookup(ChatChannel.language, -1007398342);
					}

					displayName = displayName + RenderSettings.rankColor(-1873554277 * player.headIconId, -1778907941 * PixelSpriteHolder.localPlayer.rank, (byte)14) + TextConstants.countPrefix + levelTag + -1873554277 * player.headIconId + TextConstants.countSuffix;
				}

				if(client.debugEnabled && !suppressOptions) {
					ParamDefinition param = ValueDefinition.instanceCount * -1611188939 != -1?DefinitionRegistry.paramRegistry.get(-1611188939 * ValueDefinition.instanceCount, (byte)-111):null;
					if((-106457033 * SelectionState.targetFlags & 2) != 0 && (param == null || definition.getIntParam(-1611188939 * ValueDefinition.instanceCount, param.defaultValue * -162093731, 91696599) != param.defaultValue * -162093731)) {
						NewsFetcher.queueNetworkRequest(client.debugTarget, client.debugPrefix + " " + TextConstants.spaceSeparator + " " + LoginStateHandler.colorTag(16776960, -1465053709) + displayName, 293596073 * CursorSettings.fetchCountB, 8, -1, 1297544125 * player.seedValue, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte)30);
					}
				}

				if(!suppressOptions) {
					String[] options = definition.options;
					if(client.showSpecialOptions) {
						options = SpriteLoadRequest.filterOptions(options, 1977889395);
					}

					if(null != options) {
						for(int index = options.length - 1; index >= 0; --index) {
							if(null != options[index] && (0 == definition.optionMode || !options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, 979020894)) && !options[index].equalsIgnoreCase(TextLookup.keywordLookupB.lookup(ChatChannel.language, -1082325242)))) {
								int opcode = 0;
								int optionValue = client.defaultOpcode * 1780537077;
								if(index == 0) {
									opcode = 9;
								}

								if(1 == index) {
									opcode = 10;
								}

								if(2 == index) {
									opcode = 11;
								}

								if(3 == index) {
									opcode = 12;
								}

								if(index == 4) {
									opcode = 13;
								}

								if(5 == index) {
									opcode = 1003;
								}

								int configValue = definition.getConfig(index, -888871113);
								if(configValue != -1) {
									optionValue = configValue;
								}

								NewsFetcher.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + displayName, options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -481493499))?definition.sizeMultiplier * 1986369927:optionValue, opcode, -1, player.seedValue * 1297544125, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte)77);
							}
						}

						// As in variant A, keyword-matching options are queued here, after all
						// others.
						if(1 == definition.optionMode) {
							for(int index = 0; index < options.length; ++index) {
								if(options[index] != null && (options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -5649682)) || options[index].equalsIgnoreCase(TextLookup.keywordLookupB.lookup(ChatChannel.language, 522144278)))) {
									int opcodeOffset = 0;
									// Same 2000 offset rule as variant A.
									if(player.headIconId * -1873554277 > -1778907941 * PixelSpriteHolder.localPlayer.rank) {
										opcodeOffset = 2000;
									}

									short opcode = 0;
									int optionValue = 1780537077 * client.defaultOpcode;
									if(index == 0) {
										opcode = 9;
									}

									if(index == 1) {
										opcode = 10;
									}

									if(index == 2) {
										opcode = 11;
									}

									if(index == 3) {
										opcode = 12;
									}

									if(index == 4) {
										opcode = 13;
									}

									if(5 == index) {
										opcode = 1003;
									}

									if(0 != opcode) {
										opcode += opcodeOffset;
									}

									int configValue = definition.getConfig(index, -888871113);
									if(configValue != -1) {
										optionValue = configValue;
									}

									NewsFetcher.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + displayName, options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -194342355))?definition.sizeMultiplier * 1986369927:optionValue, opcode, -1, player.seedValue * 1297544125, 0, 0, true, false, player.seedValue * 1297544125, false, (byte)106);
								}
							}
						}

					}
				}
			}
		}
	}

	/**
	 * Same steps and early returns as queueMenuOptionsVariantA; only the trailing int and byte
	 * arguments of the calls differ.
	 */
	static void queueMenuOptionsVariantC(PlayerEntity player, boolean suppressOptions) {
		if(entryCount * -938768445 >= 413) {
			return;
		} else {
			ObjectDefinition definition = player.definition;
			String displayName = player.name;
			if(definition.morphIds != null) {
				definition = definition.getMorphDefinition(ScriptTables.scriptTarget, ScriptTables.scriptTarget, 135420868);
				if(null == definition) {
					return;
				}

				displayName = definition.morphName;
			}

			if(!definition.interactable) {
				return;
			} else {
				if(0 != player.headIconId * -1873554277) {
					String levelTag;
					if(client.clientMode == ClientMode.MAIN) {
						levelTag = TextLookup.tagLookupA.lookup(ChatChannel.language, 531599836);
					} else {
						levelTag = TextLookup.tagLookupB.lookup(ChatChannel.language, -2024821568);
					}

					displayName = displayName + RenderSettings.rankColor(-1873554277 * player.headIconId, -1778907941 * PixelSpriteHolder.localPlayer.rank, (byte)44) + TextConstants.countPrefix + levelTag + -1873554277 * player.headIconId + TextConstants.countSuffix;
				}

				if(client.debugEnabled && !suppressOptions) {
					ParamDefinition param = ValueDefinition.instanceCount * -1611188939 != -1?DefinitionRegistry.paramRegistry.get(-1611188939 * ValueDefinition.instanceCount, (byte)-91):null;
					if((-106457033 * SelectionState.targetFlags & 2) != 0 && (param == null || definition.getIntParam(-1611188939 * ValueDefinition.instanceCount, param.defaultValue * -162093731, 91696599) != param.defaultValue * -162093731)) {
						NewsFetcher.queueNetworkRequest(client.debugTarget, client.debugPrefix + " " + TextConstants.spaceSeparator + " " + LoginStateHandler.colorTag(16776960, -1465053709) + displayName, 293596073 * CursorSettings.fetchCountB, 8, -1, 1297544125 * player.seedValue, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte)35);
					}
				}

				if(!suppressOptions) {
					String[] options = definition.options;
					if(client.showSpecialOptions) {
						options = SpriteLoadRequest.filterOptions(options, -1107732410);
					}

					if(null != options) {
						for(int index = options.length - 1; index >= 0; --index) {
							if(null != options[index] && (0 == definition.optionMode || !options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -1826993451)) && !options[index].equalsIgnoreCase(TextLookup.keywordLookupB.lookup(ChatChannel.language, 652612737)))) {
								int opcode = 0;
								int optionValue = client.defaultOpcode * 1780537077;
								if(index == 0) {
									opcode = 9;
								}

								if(1 == index) {
									opcode = 10;
								}

								if(2 == index) {
									opcode = 11;
								}

								if(3 == index) {
									opcode = 12;
								}

								if(index == 4) {
									opcode = 13;
								}

								if(5 == index) {
									opcode = 1003;
								}

								int configValue = definition.getConfig(index, -888871113);
								if(configValue != -1) {
									optionValue = configValue;
								}

								NewsFetcher.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + displayName, options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -1553032688))?definition.sizeMultiplier * 1986369927:optionValue, opcode, -1, player.seedValue * 1297544125, 0, 0, true, false, 1297544125 * player.seedValue, false, (byte)39);
							}
						}

						// As in variant A, keyword-matching options are queued here, after all
						// others.
						if(1 == definition.optionMode) {
							for(int index = 0; index < options.length; ++index) {
								if(options[index] != null && (options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -1957798549)) || options[index].equalsIgnoreCase(TextLookup.keywordLookupB.lookup(ChatChannel.language, 1121604162)))) {
									int opcodeOffset = 0;
									// Same 2000 offset rule as variant A.
									if(player.headIconId * -1873554277 > -1778907941 * PixelSpriteHolder.localPlayer.rank) {
										opcodeOffset = 2000;
									}

									short opcode = 0;
									int optionValue = 1780537077 * client.defaultOpcode;
									if(index == 0) {
										opcode = 9;
									}

									if(index == 1) {
										opcode = 10;
									}

									if(index == 2) {
										opcode = 11;
									}

									if(index == 3) {
										opcode = 12;
									}

									if(index == 4) {
										opcode = 13;
									}

									if(5 == index) {
										opcode = 1003;
									}

									if(0 != opcode) {
										opcode += opcodeOffset;
									}

									int configValue = definition.getConfig(index, -888871113);
									if(configValue != -1) {
										optionValue = configValue;
									}

									NewsFetcher.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + displayName, options[index].equalsIgnoreCase(TextLookup.keywordLookupA.lookup(ChatChannel.language, -133982088))?definition.sizeMultiplier * 1986369927:optionValue, opcode, -1, player.seedValue * 1297544125, 0, 0, true, false, player.seedValue * 1297544125, false, (byte)45);
								}
							}
						}

					}
				}
			}
		}
	}
}
