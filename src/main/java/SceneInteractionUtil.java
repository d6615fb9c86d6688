/*
 * Builds the scene interaction options for a mouse position. It sets the render settings to the
 * canvas and casts a ray through the mouse to find the terrain tile under it. It then hit-tests
 * each entry of the active area and queues options for players, NPCs, ground item stacks and scene
 * objects through ExperienceTable.queueNetworkRequest. Entities standing inside a hit entity's
 * footprint are queued along with it, and spawnTick records the cycle so the cycle checks skip
 * entities already handled. The other static methods work on a ScriptContext int stack, return
 * Direction2 values, forward type-5 components to RequestQueue.setScriptLayer, or drop matching
 * entries from Guard.entries.
 */
import java.util.List;

public class SceneInteractionUtil {

	/**
	 * Each constant is a single power of two, and several names share a value: FLAG_4096 and
	 * FLAG_4096_B are both 4096, as are FLAG_1 and FLAG_1_B.
	 */
	public static final int FLAG_1 = 1;

	public static final int FLAG_128 = 128;

	public static final int FLAG_4 = 4;

	public static final int FLAG_8 = 8;

	public static final int FLAG_1024 = 1024;

	public static final int FLAG_16 = 16;

	public static final int FLAG_32 = 32;

	public static final int FLAG_2 = 2;

	public static final int FLAG_2048 = 2048;

	public static final int FLAG_4096 = 4096;

	public static final int FLAG_8192 = 8192;

	public static final int FLAG_8388608 = 8388608;

	public static final int FLAG_256 = 256;

	public static final int FLAG_16384 = 16384;

	public static final int FLAG_32768 = 32768;

	public static final int FLAG_64 = 64;

	public static final int FLAG_4096_B = 4096;

	public static final int FLAG_262144 = 262144;

	public static final int FLAG_65536 = 65536;

	public static final int FLAG_524288 = 524288;

	public static final int FLAG_2097152 = 2097152;

	public static final int FLAG_4_B = 4;

	public static final int FLAG_2_B = 2;

	public static final int FLAG_16384_B = 16384;

	public static final int FLAG_524288_B = 524288;

	public static final int FLAG_131072 = 131072;

	public static final int FLAG_1_B = 1;

	public static final int FLAG_1048576 = 1048576;

	public static final int FLAG_128_B = 128;

	public static final int FLAG_1024_B = 1024;

	public static final int FLAG_32768_B = 32768;

	public static final int FLAG_2048_B = 2048;

	public static final int FLAG_8192_B = 8192;

	public static final int FLAG_256_B = 256;

	public static final int FLAG_16_B = 16;

	public static final int FLAG_8_B = 8;

	public static final int FLAG_131072_B = 131072;

	public static final int FLAG_32_B = 32;

	public static final int FLAG_65536_B = 65536;

	public static final int FLAG_1048576_B = 1048576;

	public static final int FLAG_64_B = 64;

	public static final int FLAG_4194304 = 4194304;

	public static final int FLAG_2097152_B = 2097152;

	public static final int FLAG_262144_B = 262144;

	public static final int FLAG_16777216 = 16777216;

	public static final int FLAG_33554432 = 33554432;

	/**
	 * Always throws, so no instance can be finished. Every other member is static.
	 */
	SceneInteractionUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Option queueing follows a fixed order: ground-tile options first, then, for each hit tester,
	 * player, NPC, ground item and object options. The render settings passed in are changed here
	 * and are then reused by each tester's hit test.
	 */
	static void buildSceneMenu(RenderSettings arg_renderSettings, int mouseX, int mouseY, int arg_mouseButton) {
		// Negative mouse coordinates or a missing Guard.matrixB make the call do nothing at all.
		if (mouseX >= 0 && mouseY >= 0 && Guard.matrixB != null) {
			// The area base is read once here. Only the ground item key further down uses it, to
			// turn local tiles into global ones.
			Location location = client.sceneManager.getBase((byte) -105);
			Matrix4 modelMatrix = arg_renderSettings.getModelView();
			arg_renderSettings.setProjection(Guard.matrixB);
			arg_renderSettings.setViewportB(Guard.boundingVolume);
			// The viewport takes corner pairs (x, y, x + width, y + height), while the scissor
			// below takes x, y, width, height for the same canvas rectangle.
			arg_renderSettings.setViewport(Guard.canvasX * 1444625509, -1424097495 * Guard.canvasY, 1444625509 * Guard.canvasX + 579730603 * Guard.canvasWidth, Guard.canvasY * -1424097495 + Guard.canvasHeight * 2018962179);
			arg_renderSettings.setScissor(1444625509 * Guard.canvasX, Guard.canvasY * -1424097495, 579730603 * Guard.canvasWidth, Guard.canvasHeight * 2018962179);
			// The viewport and projection must be applied before invert(). The inverted matrix
			// maps screen positions back into the world, which the unprojectPoint calls depend on.
			modelMatrix.applyViewport(Guard.boundingVolume);
			modelMatrix.applyProjection(Guard.matrixB);
			modelMatrix.invert();
			// subtract the render context's screen position from the mouse screen position
			int canvasMouseX = mouseX - 1444625509 * Guard.canvasX;
			int canvasMouseY = mouseY - -1424097495 * Guard.canvasY;

			// With no active area, neither the ground tile options nor the entity loop run.
			if (client.sceneManager.getActiveArea((byte) -3) != null) {
				// the loaded scene has an active area set

				if (!client.selectionActive || (ValueDefinition.instanceCount * -106457033 & 0x40) != 0) {
					// weren't in the middle of using an item, or the using item instance has the flag to allow using on ground

					// default ground tile hover values
					int hoverTileX = -1;
					int hoverTileY = -1;

					// mouse position in normalized device coordinates
					float projected_model_x = (float) canvasMouseX * 2.0F / (float) (579730603 * Guard.canvasWidth) - 1.0F;
					// Maps canvas pixels to -1..1. For example, x = 600 on an 800-wide canvas
					// gives 600 * 2 / 800 - 1 = 0.5, and the centre, 400, gives 0.
					float projected_model_y = 2.0F * (float) canvasMouseY / (float) (2018962179 * Guard.canvasHeight) - 1.0F;

					float unprojected_model_x_0;
					float unprojected_model_y_0;
					float unprojected_model_z_0;
					float unprojected_model_x_1;
					float unprojected_model_y_1;
					float unprojected_model_z_1;

					// Depth -1 gives the near end of the mouse ray and 1 the far end. Each
					// component is divided by element 3 to undo the perspective.
					modelMatrix.unprojectPoint(projected_model_x, projected_model_y, -1.0F, Guard.floatBuffer);
					unprojected_model_x_0 = Guard.floatBuffer[0] / Guard.floatBuffer[3];
					unprojected_model_y_0 = Guard.floatBuffer[1] / Guard.floatBuffer[3];
					unprojected_model_z_0 = Guard.floatBuffer[2] / Guard.floatBuffer[3];
					// Guard.floatBuffer is a shared buffer that this second call overwrites, so the
					// near point must be read out of it before this line.
					modelMatrix.unprojectPoint(projected_model_x, projected_model_y, 1.0F, Guard.floatBuffer);
					unprojected_model_x_1 = Guard.floatBuffer[0] / Guard.floatBuffer[3];
					unprojected_model_y_1 = Guard.floatBuffer[1] / Guard.floatBuffer[3];
					unprojected_model_z_1 = Guard.floatBuffer[2] / Guard.floatBuffer[3];

					// The result is used as a fraction along the ray from the near point to the
					// far point. A value of zero or below counts as no terrain hit and leaves both
					// hover values at -1.
					float pt = TerrainRaycast.traceTerrainHeight(unprojected_model_x_0, unprojected_model_y_0, unprojected_model_z_0, unprojected_model_x_1, unprojected_model_y_1, unprojected_model_z_1, 4, -477888675);
					if (pt > 0.0F) {
						float dx = unprojected_model_x_1 - unprojected_model_x_0;
						float dz = unprojected_model_z_1 - unprojected_model_z_0;

						// The hit is the near point plus pt times the ray. With pt 0.25, x0 1000
						// and x1 3000, point_x is 1000 + 0.25 * 2000 = 1500.
						int point_x = (int) (pt * dx + unprojected_model_x_0);
						int point_z = (int) (pt * dz + unprojected_model_z_0);

						// Additive binds tighter than shift, so this is (point_x + ((frameDelay -
						// 1) << 8)) >> 9, with 512 units per tile. With frameDelay 1 and point_x
						// 1300 the tile is 2; with frameDelay 2 it is (1300 + 256) >> 9 = 3.
						hoverTileX = point_x + (PixelSpriteHolder.localPlayer.getFrameDelay((short) 7681) - 1 << 8) >> 9;
						hoverTileY = point_z + (PixelSpriteHolder.localPlayer.getFrameDelay((short) 7681) - 1 << 8) >> 9;
						int plane = PixelSpriteHolder.localPlayer.level;
						if (plane < 3 && (client.sceneManager.getTileFlags(1182027430).flags[1][point_x >> 9][point_z >> 9] & 2) != 0)
							++plane;
					}

					// Ground-tile options are queued only when the ray hit the terrain and set
					// both values.
					if (-1 != hoverTileX && -1 != hoverTileY) {
						// If the component at interfaceHash and selectedItemSlot no longer exists,
						// the interface state is reset and no op 59 is queued.
						if (client.selectionActive && 0 != (-106457033 * ValueDefinition.instanceCount & 0x40)) {
							// the using instance flag is set to allow using on ground
							if (null != ComponentRef.getChild(1718420645 * TargetState.interfaceHash, -1994492555 * client.selectedItemSlot))
								ExperienceTable.queueNetworkRequest(client.targetVerb, " " + TextConstants.onText + " ", 293596073 * NewsFetcher.fetchCountB, 59, -1, 0L, hoverTileX, hoverTileY, true, false, hoverTileX << 32 | hoverTileY, true, (byte) 63);
							else
								InterfaceStateManager.resetInterfaceState(630834189);
						} else {
							// Op 60 uses text looked up in ChatChannel.language and has no target
							// price or count.
							if (SceneAction.showExamine)
								ExperienceTable.queueNetworkRequest(TextLookup.textLookup.lookup(ChatChannel.language, -1286954972), "", -1, 60, -1, 0L, hoverTileX, hoverTileY, true, false, hoverTileX << 32 | hoverTileY, true, (byte) 37);

							// Op 23 is queued for the hovered tile every time no selection is
							// active.
							ExperienceTable.queueNetworkRequest(SmoothScroller.label, "", client.selectedCount * 238313045, 23, -1, 0L, hoverTileX, hoverTileY, true, false, hoverTileX << 32 | hoverTileY, true, (byte) 57);
						}
					}
				}

				Area arg_active_area = client.sceneManager.getActiveArea((byte) -80).area;
				// The cast to List<CollisionTester> is unchecked. Every element must be a
				// CollisionTester, or the loop throws ClassCastException.
				for (CollisionTester tester : (List<CollisionTester>) arg_active_area.entries) {
					// A tester is skipped when its hit test fails. It is also skipped when
					// hideOthers is off and its node is on another level than the local player.
					if ((!client.hideOthers && tester.sceneNode.level != PixelSpriteHolder.localPlayer.level) || !tester.hitTestWithFlag(arg_renderSettings, mouseX, mouseY, -1935475521))
						continue;

					// The tile is local to the area. Ground items add the area base to it, while
					// the object and item options pass it as it is.
					int entity_tile_x = 0;
					int entity_tile_y = 0;
					if (tester.sceneNode instanceof SceneObjectBase) {
						entity_tile_x = ((SceneObjectBase) tester.sceneNode).tileX0;
						entity_tile_y = ((SceneObjectBase) tester.sceneNode).tileZ0;
					} else {
						// World units shift right by 9 to give tiles, so x = 1536 is tile 3.
						PathSegment entityPath = tester.sceneNode.computeWorldTransform().position;
						entity_tile_x = (int) entityPath.x >> 9;
						entity_tile_y = (int) entityPath.y >> 9;
					}

					if (tester.sceneNode instanceof Player) {
						Player player = (Player) tester.sceneNode;
						int frameDelay = player.getFrameDelay((short) 7681);
						PathSegment worldTransformPath = player.computeWorldTransform().position;
						// frameDelay is used as the player's size in tiles here. The stacking pass
						// runs only when the position is centred on that footprint: on a tile
						// corner (low 9 bits 0) for an even size, or mid-tile (256) for an odd
						// size.
						if ((0 == (frameDelay & 1) && 0 == ((int) worldTransformPath.x & 0x1ff) && 0 == ((int) worldTransformPath.y & 0x1ff)) || (1 == (frameDelay & 1) && ((int) worldTransformPath.x & 0x1ff) == 256 && ((int) worldTransformPath.y & 0x1ff) == 256)) {
							// This gives the footprint's lowest corner. Size 2 at x = 1536 gives
							// 1536 - 256 = 1280, and size 1 at x = 1280 stays 1280.
							int start_x = (int) worldTransformPath.x - (player.getFrameDelay((short) 7681) - 1 << 8);
							int start_y = (int) worldTransformPath.y - (player.getFrameDelay((short) 7681) - 1 << 8);

							// iterate over npcs
							for (int npcIndex = 0; npcIndex < client.entityIndexCount * 454145475; ++npcIndex) {
								// npcIndices holds keys into npcTable, and a missing link is
								// skipped.
								ObjectNode actorLink = (ObjectNode) client.npcTable.get(client.npcIndices[npcIndex]);
								if (actorLink != null) {
									Npc npc = (Npc) actorLink.value;
									// Skips NPCs already marked this cycle and NPCs that are not
									// ready.
									if (client.cycle * -2063394069 != -156168103 * npc.spawnTick && npc.ready) {
										worldTransformPath = npc.computeWorldTransform().position;
										int npc_x = (int) worldTransformPath.x - (-1578260415 * npc.definition.mapSceneId - 1 << 8);
										int npc_y = (int) worldTransformPath.y - (npc.definition.mapSceneId * -1578260415 - 1 << 8);
										// Tests that the NPC's footprint lies within the player's.
										// For a player of size 2 starting at 1280, an NPC of size
										// 1 whose corner is 1792 has tile offset 512 >> 9 = 1, and
										// 1 <= 2 - 1, so it is added.
										if (npc_x >= start_x && npc.definition.mapSceneId * -1578260415 <= player.getFrameDelay((short) 7681) - (npc_x - start_x >> 9) && npc_y >= start_y && npc.definition.mapSceneId * -1578260415 <= player.getFrameDelay((short) 7681) - (npc_y - start_y >> 9)) {
											// The second argument is true when the hit node is on
											// another level than the local player.
											ModelSettings.addChatMessageOptions(npc, tester.sceneNode.level != PixelSpriteHolder.localPlayer.level, (byte) 0);
											// Marking the NPC with the current cycle makes the
											// cycle checks skip it if another footprint or tester
											// covers it later.
											npc.spawnTick = 1006304483 * client.cycle;
										}
									}
								}
							}

							// iterate over players
							for (int player_count = -448750597 * PlayerSync.playerCount, playerIndex = 0; playerIndex < player_count; ++playerIndex) {
								Player otherPlayer = client.players[PlayerSync.playerIndices[playerIndex]];
								// Excludes the hit player itself, whose own options are queued
								// after both stacking loops.
								if (null != otherPlayer && otherPlayer.spawnTick * -156168103 != client.cycle * -2063394069 && otherPlayer != player && otherPlayer.ready) {
									worldTransformPath = otherPlayer.computeWorldTransform().position;
									int some_player_x = (int) worldTransformPath.x - (otherPlayer.getFrameDelay((short) 7681) - 1 << 8);
									int some_player_y = (int) worldTransformPath.y - (otherPlayer.getFrameDelay((short) 7681) - 1 << 8);
									if (some_player_x >= start_x && otherPlayer.getFrameDelay((short) 7681) <= player.getFrameDelay((short) 7681) - (some_player_x - start_x >> 9) && some_player_y >= start_y && otherPlayer.getFrameDelay((short) 7681) <= player.getFrameDelay((short) 7681) - (some_player_y - start_y >> 9)) {
										TimedCache.addPlayerMenuOptions(otherPlayer, PixelSpriteHolder.localPlayer.level != tester.sceneNode.level, -199530111);
										otherPlayer.spawnTick = 1006304483 * client.cycle;
									}
								}
							}
						}

						// A player already marked this cycle adds nothing more and skips the NPC,
						// item and object checks for this tester.
						if (-156168103 * player.spawnTick == -2063394069 * client.cycle) {
							continue;
						}
						TimedCache.addPlayerMenuOptions(player, tester.sceneNode.level != PixelSpriteHolder.localPlayer.level, 1861348523);
						player.spawnTick = client.cycle * 1006304483;
					}

					if (tester.sceneNode instanceof Npc) {
						Npc npc = (Npc) tester.sceneNode;
						// An NPC without a definition gets no options, because its size comes from
						// definition.mapSceneId.
						if (npc.definition != null) {
							PathSegment worldTransformPath = npc.computeWorldTransform().position;
							// This matches the player case above, with mapSceneId as the NPC's
							// size in tiles.
							if ((0 == (-1578260415 * npc.definition.mapSceneId & 1) && 0 == ((int) worldTransformPath.x & 0x1ff) && 0 == ((int) worldTransformPath.y & 0x1ff)) || (1 == (npc.definition.mapSceneId * -1578260415 & 1) && ((int) worldTransformPath.x & 0x1ff) == 256 && ((int) worldTransformPath.y & 0x1ff) == 256)) {
								int start_x = (int) worldTransformPath.x - (npc.definition.mapSceneId * -1578260415 - 1 << 8);
								int start_y = (int) worldTransformPath.y - (npc.definition.mapSceneId * -1578260415 - 1 << 8);

								// iterate over npcs
								for (int npc_count = 0; npc_count < 454145475 * client.entityIndexCount; ++npc_count) {
									ObjectNode actorLink = (ObjectNode) client.npcTable.get(client.npcIndices[npc_count]);
									if (null != actorLink) {
										Npc otherNpc = (Npc) actorLink.value;
										// Excludes the hit NPC itself. It is handled after the
										// loops, like the player case.
										if (otherNpc.spawnTick * -156168103 != -2063394069 * client.cycle && npc != otherNpc && otherNpc.ready) {
											worldTransformPath = otherNpc.computeWorldTransform().position;
											int npc_x = (int) worldTransformPath.x - (-1578260415 * otherNpc.definition.mapSceneId - 1 << 8);
											int npc_y = (int) worldTransformPath.y - (-1578260415 * otherNpc.definition.mapSceneId - 1 << 8);
											if (npc_x >= start_x && otherNpc.definition.mapSceneId * -1578260415 <= -1578260415 * npc.definition.mapSceneId - (npc_x - start_x >> 9) && npc_y >= start_y && otherNpc.definition.mapSceneId * -1578260415 <= npc.definition.mapSceneId * -1578260415 - (npc_y - start_y >> 9)) {
												ModelSettings.addChatMessageOptions(otherNpc, PixelSpriteHolder.localPlayer.level != tester.sceneNode.level, (byte) 0);
												otherNpc.spawnTick = client.cycle * 1006304483;
											}
										}
									}
								}

								// iterate over players
								for (int player_count = PlayerSync.playerCount * -448750597, playerIndex = 0; playerIndex < player_count; ++playerIndex) {
									Player otherPlayer = client.players[PlayerSync.playerIndices[playerIndex]];
									// Unlike the player branch, there is no identity check here,
									// because a Player cannot be the hit NPC.
									if (otherPlayer != null && client.cycle * -2063394069 != -156168103 * otherPlayer.spawnTick && otherPlayer.ready) {
										worldTransformPath = otherPlayer.computeWorldTransform().position;
										int some_player_x = (int) worldTransformPath.x - (otherPlayer.getFrameDelay((short) 7681) - 1 << 8);
										int some_player_y = (int) worldTransformPath.y - (otherPlayer.getFrameDelay((short) 7681) - 1 << 8);
										if (some_player_x >= start_x && otherPlayer.getFrameDelay((short) 7681) <= -1578260415 * npc.definition.mapSceneId - (some_player_x - start_x >> 9) && some_player_y >= start_y && otherPlayer.getFrameDelay((short) 7681) <= npc.definition.mapSceneId * -1578260415 - (some_player_y - start_y >> 9)) {
											TimedCache.addPlayerMenuOptions(otherPlayer, tester.sceneNode.level != PixelSpriteHolder.localPlayer.level, -675434648);
											otherPlayer.spawnTick = client.cycle * 1006304483;
										}
									}
								}
							}

							// Stops at an NPC already marked this cycle, so its options are not
							// queued twice.
							if (npc.spawnTick * -156168103 == client.cycle * -2063394069) {
								continue;
							}
							ModelSettings.addChatMessageOptions(npc, tester.sceneNode.level != PixelSpriteHolder.localPlayer.level, (byte) 0);
							npc.spawnTick = client.cycle * 1006304483;
						}
					}

					if (tester.sceneNode instanceof SceneEffectObject) {
						// The global tile is the area base plus the local tile.
						int g_loc_x = location.tileX * 1532636785 + entity_tile_x;
						int g_loc_y = entity_tile_y + location.tileY * -438699449;
						// The key packs the level above bit 28, y above bit 14 and x in the low 14
						// bits. Level 1 at (3200, 3200) gives (1 << 28) | (3200 << 14) | 3200, so
						// x and y must stay below 16384 not to overlap.
						GroundStack groundStack = (GroundStack) client.groundItems.get(tester.sceneNode.level << 28 | g_loc_y << 14 | g_loc_x);
						if (groundStack != null) {
							int itemIndex = 0;
							// itemIndex counts position in the stack, in list order. It is passed
							// as the option's identifier so equal items on one tile stay apart.
							for (DimensionEntry itemEntry = (DimensionEntry) groundStack.list.first((short) 10354); null != itemEntry; itemEntry = (DimensionEntry) groundStack.list.next(686325085)) {
								ItemDefinition itemDefinition = ListNodeIterator.definitions.getDefinition(-121699593 * itemEntry.width, (byte) -85);
								// The name colour comes from extraModelId when hasExtraModel is
								// set, else from the config width for members items, else from the
								// config height.
								int nameColor;
								if (itemDefinition.hasExtraModel) {
									nameColor = 721406109 * itemDefinition.extraModelId;
								} else if (itemDefinition.membersOnly) {
									nameColor = ColorTable2.configDefinition.width * -544110429;
								} else {
									nameColor = ColorTable2.configDefinition.height * -1313897959;
								}

								if (client.selectionActive && PixelSpriteHolder.localPlayer.level == tester.sceneNode.level) {
									ParamDefinition paramDefinition = -1 != -1611188939 * TimedCache.counter ? LoaderRegistry.definitionLoader5.get(-1611188939 * TimedCache.counter, (byte) -22) : null;
									// The use-with option (op 17) needs flag 0x1 on the selection.
									// When a param definition exists, it also needs the item's
									// param to differ from that definition's default.
									if (0 != (ValueDefinition.instanceCount * -106457033 & 0x1) && (paramDefinition == null || itemDefinition.getParamIntOrDefault(-1611188939 * TimedCache.counter, -162093731 * paramDefinition.defaultInt, -689069544) != paramDefinition.defaultInt * -162093731)) {
										ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + " " + TextConstants.onText + " " + LoginStateHandler.colorTag(nameColor, -1465053709) + itemDefinition.name, 293596073 * NewsFetcher.fetchCountB, 17, -1, -121699593 * itemEntry.width, entity_tile_x, entity_tile_y, true, false, itemIndex, false, (byte) 106);
									}
								}

								if (tester.sceneNode.level == PixelSpriteHolder.localPlayer.level) {
									String[] groundOptions = itemDefinition.groundOptions;
									// Options are walked from the last index down to 0, and null
									// slots are skipped.
									for (int optionIndex = groundOptions.length - 1; optionIndex >= 0; --optionIndex) {
										if (groundOptions[optionIndex] != null) {
											int menuOpType = 0;
											int caption = 1780537077 * client.defaultPriority;
											if (0 == optionIndex) {
												menuOpType = 18;
											}

											if (1 == optionIndex) {
												menuOpType = 19;
											}

											if (2 == optionIndex) {
												menuOpType = 20;
											}

											if (3 == optionIndex) {
												menuOpType = 21;
											}

											if (4 == optionIndex) {
												menuOpType = 22;
											}

											// Indices 0 to 4 map to op types 18 to 22 and index 5
											// to 1004. A higher index keeps op type 0.
											if (optionIndex == 5) {
												menuOpType = 1004;
											}

											// A value other than -1 replaces the default priority
											// as the option's third argument.
											int altItemId = itemDefinition.getAltItemId(optionIndex, -402225713);
											if (-1 != altItemId) {
												caption = altItemId;
											}

											ExperienceTable.queueNetworkRequest(groundOptions[optionIndex], LoginStateHandler.colorTag(nameColor, -1465053709) + itemDefinition.name, caption, menuOpType, -1, -121699593 * itemEntry.width, entity_tile_x, entity_tile_y, true, false, itemIndex, false, (byte) 83);
										}
									}
								}

								++itemIndex;
							}
						}
					}

					if (tester.sceneNode instanceof SceneObject) {
						SceneObject interactable = (SceneObject) tester.sceneNode;
						// The object definition is looked up from the node's object id.
						ObjectDefinition3 objectDefinition = client.sceneManager.getObjectLoader(-16777216).getDefinition(interactable.getObjectId(1861175921), -1706377212);
						// A definition with morphIds is swapped for the variant chosen by
						// ScriptTables.clientVarp. That can be null, which skips the object.
						if (objectDefinition.morphIds != null) {
							objectDefinition = objectDefinition.resolveVariant(ScriptTables.clientVarp, ScriptTables.clientVarp, (byte) -61);
						}

						if (null == objectDefinition) {
							continue;
						}

						if (client.selectionActive && tester.sceneNode.level == PixelSpriteHolder.localPlayer.level) {
							ParamDefinition paramDefinition = -1 != -1611188939 * TimedCache.counter ? LoaderRegistry.definitionLoader5.get(TimedCache.counter * -1611188939, (byte) -70) : null;
							// The use-on-object option (op 2) needs flag 0x4 on the selection and
							// the same param rule as for ground items.
							if ((ValueDefinition.instanceCount * -106457033 & 0x4) != 0 && (null == paramDefinition || objectDefinition.getParamValue(TimedCache.counter * -1611188939, paramDefinition.defaultInt * -162093731, -1839793298) != -162093731 * paramDefinition.defaultInt)) {
								ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + " " + TextConstants.onText + " " + LoginStateHandler.colorTag(65535, -1465053709) + objectDefinition.name, 293596073 * NewsFetcher.fetchCountB, 2, -1, BaseBuffer.buildFlagKey(interactable, entity_tile_x, entity_tile_y, -1378696023), entity_tile_x, entity_tile_y, true, false, interactable.hashCode(), false, (byte) 43);
							}
						}

						// Object actions are only offered on the local player's level, and a null
						// actions array gives none.
						if (tester.sceneNode.level == PixelSpriteHolder.localPlayer.level) {
							String[] options = objectDefinition.actions;
							if (options != null) {
								for (int optionIndex = options.length - 1; optionIndex >= 0; --optionIndex) {
									if (options[optionIndex] != null) {
										int menuOpType = 0;
										int caption = 1780537077 * client.defaultPriority;
										if (0 == optionIndex)
											menuOpType = 3;
										if (optionIndex == 1)
											menuOpType = 4;
										if (2 == optionIndex)
											menuOpType = 5;
										if (3 == optionIndex)
											menuOpType = 6;

										// Indices 0 to 3 map to op types 3 to 6, index 4 to 1001
										// and index 5 to 1002. Any higher index keeps 0.
										if (4 == optionIndex)
											menuOpType = 1001;
										if (optionIndex == 5)
											menuOpType = 1002;

										int multiValue = objectDefinition.getMultiValue(optionIndex, (byte) 0);
										if (-1 != multiValue)
											caption = multiValue;

										// Object names always use colour 65535. buildFlagKey
										// combines the object and its tile into the option key.
										ExperienceTable.queueNetworkRequest(options[optionIndex], LoginStateHandler.colorTag(65535, -1465053709) + objectDefinition.name, caption, menuOpType, -1, BaseBuffer.buildFlagKey(interactable, entity_tile_x, entity_tile_y, -1302501743), entity_tile_x, entity_tile_y, true, false, interactable.hashCode(), false, (byte) 1);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Raises intStackSize, then writes the scaled state.value into the slot just below the new
	 * size, which is the new top.
	 */
	static final void pushFieldValue(ScriptContext script, byte arg_unused) {
		script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = script.state.value * -58821505;
	}

	/**
	 * Lowers intStackSize, then reads three slots from there: the multiplicand, the divisor and
	 * the multiplier. The result is written just below the raised size.
	 */
	static final void multiplyDivide(ScriptContext script, byte arg_unused) {
		script.intStackSize -= 436935797;
		long multiplicand = (long) script.intStack[script.intStackSize * 2028895127];
		long divisor = (long) script.intStack[script.intStackSize * 2028895127 + 1];
		long multiplier = (long) script.intStack[2 + 2028895127 * script.intStackSize];
		// The product is taken in long before dividing, so 100000 * 100000 / 1000 gives 10000000
		// with no int overflow. The result is cast back to int, and a zero divisor throws
		// ArithmeticException.
		script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = (int) (multiplicand * multiplier / divisor);
	}

	public static Direction2[] getDirectionValues(int arg_unused) {
		// Each call builds a new array of six values in a fixed order, so a caller can change it
		// without affecting other callers.
		return new Direction2[]{Direction2.direction1, Direction2.direction2, Direction2.direction3, Direction2.direction4, Direction2.direction5, Direction2.direction6};
	}

	static final void runIfState(ComponentRef componentRef, Panel panel, ScriptContext container, int arg_unused) {
		// Only components whose type works out to 5 reach setScriptLayer; all others return with
		// no effect.
		if (636438009 * componentRef.type != 5) {
			return;
		}

		RequestQueue.setScriptLayer(componentRef, panel, container, -1508658192);
	}

	/**
	 * A limit of -1 or less returns on the first entry, so no entries are handled. Otherwise, each
	 * entry whose action opcode passes Guard.isActionOpcodeA is unlinked from the name table, as in
	 * Guard.processPendingEntries.
	 */
	static void processPendingEntries(byte limit) {
		// limit is never reassigned inside the loop, so the first check decides the outcome for
		// the whole walk.
		for (MenuEntry entry = (MenuEntry) Guard.entries.cursorFromEnd(1930060829); null != entry; entry = (MenuEntry) Guard.entries.cursorNextForward(-120698893)) {
			if (limit <= -1) {
				return;
			}

			if (Guard.isActionOpcodeA(entry.type * -2030053585)) {
				if (limit <= -1) {
					return;
				}
				// Only entries that pass the opcode test are removed; the rest stay in
				// Guard.entries.
				Guard.removeEntry(entry);
			}
		}
	}
}
