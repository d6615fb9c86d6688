import java.util.Iterator;

public class Guard {
   static int canvasWidth;
   static BoundingVolume viewportBounds;
   static int viewportX;
   static int viewportY;
   static int canvasHeight;
   static Matrix4 projectionMatrix;
   static float[] scratchFloats;

   static void addHoverMenuEntries(RenderSettings settings, int mouseX, int mouseY) {
      // Nothing is added while either cursor coordinate is negative or before projectionMatrix has
      // been set.
      if(mouseX >= 0 && mouseY >= 0 && null != projectionMatrix) {
         Location base = client.world.getBase((byte)-121);
         Matrix4 matrix = settings.getModelView();
         // The pick tests further down receive these settings, so projection, viewport and scissor
         // are set before any entry is tested.
         settings.setProjection(projectionMatrix);
         settings.setViewportB(viewportBounds);
         settings.setViewport(viewportX * 1444625509, viewportY * -1424097495, 579730603 * canvasWidth + 1444625509 * viewportX, canvasHeight * 2018962179 + -1424097495 * viewportY);
         settings.setScissor(1444625509 * viewportX, -1424097495 * viewportY, 579730603 * canvasWidth, 2018962179 * canvasHeight);
         // This combined matrix is inverted so that points given in normalized device coordinates
         // can be mapped back along the cursor ray.
         matrix.load(viewportBounds);
         matrix.multiply(projectionMatrix);
         matrix.invert();
         // The ray uses coordinates relative to the viewport origin. The pick tests below are
         // given the raw mouseX and mouseY instead.
         int localX = mouseX - viewportX * 1444625509;
         int localY = mouseY - viewportY * -1424097495;
         if(null != client.world.getScene((byte)19)) {
            // Walk and tile options are offered when not targeting, or when the targeting mask has
            // bit 64 set.
            if(!client.targeting || (-106457033 * TargetSelection.instanceCount & 64) != 0) {
               int tileX = -1;
               int tileY = -1;
               // Unproject the cursor at the near and far planes and trace the ray against the terrain.
               float ndcX = 2.0F * (float)localX / (float)(579730603 * canvasWidth) - 1.0F;
               float ndcY = 2.0F * (float)localY / (float)(canvasHeight * 2018962179) - 1.0F;
               matrix.transform(ndcX, ndcY, -1.0F, scratchFloats);
               // Dividing by the fourth component turns the homogeneous result into a point. The
               // same is done for the far point below.
               float nearX = scratchFloats[0] / scratchFloats[3];
               float nearY = scratchFloats[1] / scratchFloats[3];
               float nearZ = scratchFloats[2] / scratchFloats[3];
               matrix.transform(ndcX, ndcY, 1.0F, scratchFloats);
               float farX = scratchFloats[0] / scratchFloats[3];
               float farY = scratchFloats[1] / scratchFloats[3];
               float farZ = scratchFloats[2] / scratchFloats[3];
               float hit = Raycaster.traceTerrainHeight(nearX, nearY, nearZ, farX, farY, farZ, 4, -477888675);
               // Only a positive result counts as a hit. Zero or less leaves tileX and tileY at
               // -1, so no tile option is queued.
               if(hit > 0.0F) {
                  float deltaX = farX - nearX;
                  float deltaZ = farZ - nearZ;
                  // The hit point is near + hit * (far - near), taken separately for X and Z.
                  int hitX = (int)(hit * deltaX + nearX);
                  int hitZ = (int)(deltaZ * hit + nearZ);
                  // Addition binds tighter than the shift, so this is (hitX + offset) >> 9. With
                  // getFrameDelay 1 the offset is 0, and hitX 1300 gives tile 2. With 2 the offset
                  // is 256, and 1556 >> 9 gives tile 3.
                  tileX = hitX + (Session.localPlayer.getFrameDelay((short)7681) - 1 << 8) >> 9;
                  tileY = hitZ + (Session.localPlayer.getFrameDelay((short)7681) - 1 << 8) >> 9;
                  short plane = Session.localPlayer.plane;
                  if(plane < 3 && 0 != (2 & client.world.getClipData(-2062091027).tileFlags[1][hitX >> 9][hitZ >> 9])) {
                     ++plane;
                  }
               }

               if(-1 != tileX && -1 != tileY) {
                  // While targeting, the tile target option is offered only if the source
                  // component still exists. If it doesn't, the interface state is reset instead.
                  if(client.targeting && 0 != (TargetSelection.instanceCount * -106457033 & 64)) {
                     if(null != InterfaceLookup.getComponent(1718420645 * TargetSource.interfaceId, -1994492555 * client.targetComponentId, -1280915735)) {
                        MenuBuilder.queueNetworkRequest(client.targetVerb, ' ' + TextConstants.arrow + ' ', 293596073 * CursorState.fetchCountB, 59, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte)56);
                     } else {
                        TargetReset.resetInterfaceState(630834189);
                     }
                  } else {
                     if(DebugOptions.enabled) {
                        MenuBuilder.queueNetworkRequest(LocalizedString.debugWalk.get(LanguageSettings.language, -1163429123), "", -1, 60, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte)89);
                     }

                     MenuBuilder.queueNetworkRequest(WalkStrings.walkHere, "", client.walkCursor * 238313045, 23, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte)50);
                  }
               }
            }

            PickList pickList = client.world.getScene((byte)80).pickList;
            int pickX = mouseX;
            int pickY = mouseY;
            Iterator iterator = pickList.entries.iterator();

            while(true) {
               PickEntry entry;
               do {
                  if(!iterator.hasNext()) {
                     return;
                  }

                  entry = (PickEntry)iterator.next();
               } while(!client.showAllPlanes && entry.entity.plane != Session.localPlayer.plane || !entry.intersects(settings, pickX, pickY, -1316998560));

               int offsetX = 0;
               int offsetY = 0;
               int entityX;
               int entityY;
               if(entry.entity instanceof TileEntity) {
                  entityX = ((TileEntity)entry.entity).minTileX;
                  entityY = ((TileEntity)entry.entity).minTileY;
               } else {
                  PathSegment position = entry.entity.computeWorldTransform().translation;
                  // Position units are 512 per tile, so shifting right by 9 gives the tile.
                  entityX = (int)position.x >> 9;
                  entityY = (int)position.z >> 9;
               }

               if(entry.entity instanceof Player) {
                  Player player = (Player)entry.entity;
                  // getFrameDelay is used here the same way definition.size is used for NPCs
                  // below, as a footprint in tiles.
                  int size = player.getFrameDelay((short)7681);
                  PathSegment position = player.computeWorldTransform().translation;
                  // When the player stands exactly on its tile area, entities inside that area get their options too.
                  if(0 == (size & 1) && 0 == ((int)position.x & 511) && 0 == ((int)position.z & 511) || 1 == (size & 1) && ((int)position.x & 511) == 256 && ((int)position.z & 511) == 256) {
                     // Moves from the centre of the footprint to the centre of its first tile. For
                     // size 2 at 1536, that is 1536 - 256 = 1280.
                     int startX = (int)position.x - (player.getFrameDelay((short)7681) - 1 << 8);
                     int startZ = (int)position.z - (player.getFrameDelay((short)7681) - 1 << 8);

                     for(int i = 0; i < client.npcCount * 454145475; ++i) {
                        NpcNode node = (NpcNode)client.npcTable.get((long)client.npcIndices[i]);
                        if(null != node) {
                           Npc otherNpc = (Npc)node.value;
                           // spawnTick equal to the current cycle marks an entity that already got
                           // its options this cycle. This keeps any entity from being listed twice
                           // when footprints overlap.
                           if(client.cycle * -2063394069 != -156168103 * otherNpc.spawnTick && otherNpc.ready) {
                              PathSegment otherPosition = otherNpc.computeWorldTransform().translation;
                              int otherX = (int)otherPosition.x - (otherNpc.definition.size * -1578260415 - 1 << 8);
                              int otherZ = (int)otherPosition.z - (otherNpc.definition.size * -1578260415 - 1 << 8);
                              // The other entity must start inside the footprint and still fit.
                              // For example, with startX 1280 and size 2, a size 1 entity at 1792
                              // is one tile in, and 1 <= 2 - 1 holds.
                              if(otherX >= startX && otherNpc.definition.size * -1578260415 <= player.getFrameDelay((short)7681) - (otherX - startX >> 9) && otherZ >= startZ && otherNpc.definition.size * -1578260415 <= player.getFrameDelay((short)7681) - (otherZ - startZ >> 9)) {
                                 NpcMenu.addChatMessageOptions(otherNpc, entry.entity.plane != Session.localPlayer.plane, (byte)0);
                                 // Writing the current cycle here marks the NPC as done, so later
                                 // entries in this same pass skip it.
                                 otherNpc.spawnTick = 1006304483 * client.cycle;
                              }
                           }
                        }
                     }

                     int count = -448750597 * PlayerList.playerCount;
                     int[] indices = PlayerList.indices;

                     for(int i = 0; i < count; ++i) {
                        Player otherPlayer = client.players[indices[i]];
                        if(null != otherPlayer && otherPlayer.spawnTick * -156168103 != client.cycle * -2063394069 && otherPlayer != player && otherPlayer.ready) {
                           PathSegment otherPosition = otherPlayer.computeWorldTransform().translation;
                           int otherX = (int)otherPosition.x - (otherPlayer.getFrameDelay((short)7681) - 1 << 8);
                           int otherZ = (int)otherPosition.z - (otherPlayer.getFrameDelay((short)7681) - 1 << 8);
                           if(otherX >= startX && otherPlayer.getFrameDelay((short)7681) <= player.getFrameDelay((short)7681) - (otherX - startX >> 9) && otherZ >= startZ && otherPlayer.getFrameDelay((short)7681) <= player.getFrameDelay((short)7681) - (otherZ - startZ >> 9)) {
                              PlayerMenu.addPlayerMenuOptions(otherPlayer, Session.localPlayer.plane != entry.entity.plane, 1477620884);
                              otherPlayer.spawnTick = 1006304483 * client.cycle;
                           }
                        }
                     }
                  }

                  // The player was already listed this cycle, either from another pick entry or
                  // from a larger footprint containing it.
                  if(-156168103 * player.spawnTick == -2063394069 * client.cycle) {
                     continue;
                  }

                  PlayerMenu.addPlayerMenuOptions(player, entry.entity.plane != Session.localPlayer.plane, -8166848);
                  player.spawnTick = client.cycle * 1006304483;
               }

               if(entry.entity instanceof Npc) {
                  Npc npc = (Npc)entry.entity;
                  if(npc.definition != null) {
                     int size = npc.definition.size;
                     PathSegment position = npc.computeWorldTransform().translation;
                     // This uses the same alignment rule as for players, with the NPC's definition
                     // size as the footprint.
                     if(0 == (size * -1578260415 & 1) && 0 == ((int)position.x & 511) && 0 == ((int)position.z & 511) || 1 == (npc.definition.size * -1578260415 & 1) && ((int)position.x & 511) == 256 && ((int)position.z & 511) == 256) {
                        int startX = (int)position.x - (npc.definition.size * -1578260415 - 1 << 8);
                        int startZ = (int)position.z - (npc.definition.size * -1578260415 - 1 << 8);

                        for(int i = 0; i < 454145475 * client.npcCount; ++i) {
                           NpcNode node = (NpcNode)client.npcTable.get((long)client.npcIndices[i]);
                           if(null != node) {
                              Npc otherNpc = (Npc)node.value;
                              // The NPC itself is excluded here and is handled once after the
                              // loops.
                              if(otherNpc.spawnTick * -156168103 != -2063394069 * client.cycle && npc != otherNpc && otherNpc.ready) {
                                 PathSegment otherPosition = otherNpc.computeWorldTransform().translation;
                                 int otherX = (int)otherPosition.x - (-1578260415 * otherNpc.definition.size - 1 << 8);
                                 int otherZ = (int)otherPosition.z - (-1578260415 * otherNpc.definition.size - 1 << 8);
                                 if(otherX >= startX && otherNpc.definition.size * -1578260415 <= npc.definition.size * -1578260415 - (otherX - startX >> 9) && otherZ >= startZ && otherNpc.definition.size * -1578260415 <= npc.definition.size * -1578260415 - (otherZ - startZ >> 9)) {
                                    NpcMenu.addChatMessageOptions(otherNpc, Session.localPlayer.plane != entry.entity.plane, (byte)0);
                                    otherNpc.spawnTick = client.cycle * 1006304483;
                                 }
                              }
                           }
                        }

                        int count = PlayerList.playerCount * -448750597;
                        int[] indices = PlayerList.indices;

                        for(int i = 0; i < count; ++i) {
                           Player otherPlayer = client.players[indices[i]];
                           if(otherPlayer != null && client.cycle * -2063394069 != -156168103 * otherPlayer.spawnTick && otherPlayer.ready) {
                              PathSegment otherPosition = otherPlayer.computeWorldTransform().translation;
                              int otherX = (int)otherPosition.x - (otherPlayer.getFrameDelay((short)7681) - 1 << 8);
                              int otherZ = (int)otherPosition.z - (otherPlayer.getFrameDelay((short)7681) - 1 << 8);
                              if(otherX >= startX && otherPlayer.getFrameDelay((short)7681) <= npc.definition.size * -1578260415 - (otherX - startX >> 9) && otherZ >= startZ && otherPlayer.getFrameDelay((short)7681) <= npc.definition.size * -1578260415 - (otherZ - startZ >> 9)) {
                                 PlayerMenu.addPlayerMenuOptions(otherPlayer, entry.entity.plane != Session.localPlayer.plane, 1482558285);
                                 otherPlayer.spawnTick = client.cycle * 1006304483;
                              }
                           }
                        }
                     }

                     if(npc.spawnTick * -156168103 == client.cycle * -2063394069) {
                        continue;
                     }

                     NpcMenu.addChatMessageOptions(npc, entry.entity.plane != Session.localPlayer.plane, (byte)0);
                     npc.spawnTick = client.cycle * 1006304483;
                  }
               }

               if(entry.entity instanceof GroundItem) {
                  // Adds the base tile to turn scene-local tiles into world tiles for the ground
                  // item lookup.
                  int worldX = entityX + base.tileX * 1532636785;
                  int worldY = entityY + base.tileY * -438699449;
                  // Packs the key as plane << 28 | y << 14 | x. For example, plane 1, y 3200 and x
                  // 3100 give 320867356. Coordinates must stay below 16384 so the fields don't
                  // overlap.
                  ItemPile pile = (ItemPile)client.groundItems.get((long)(entry.entity.plane << 28 | worldY << 14 | worldX));
                  if(null != pile) {
                     // index is the item's position in the pile and is passed as each option's
                     // identifier.
                     int index = 0;
                     ItemNode node = (ItemNode)pile.items.first((short)8571);

                     while(null != node) {
                        ItemDefinition definition = ItemDefinitions.loader.getDefinition(-121699593 * node.width, (byte) - 96);
                        int color;
                        if(definition.hasNameColor) {
                           color = definition.extraModelId * 721406109;
                        } else if(definition.members) {
                           color = ColorSettings.palette.membersColor * -544110429;
                        } else {
                           color = ColorSettings.palette.freeColor * -1313897959;
                        }

                        if(client.targeting && Session.localPlayer.plane == entry.entity.plane) {
                           // A param is looked up only when PlayerMenu.counter is not -1. An item
                           // then qualifies if there is no param, or if its value differs from the
                           // param's default.
                           ParamDefinition param = -1 != -1611188939 * PlayerMenu.counter?Definitions.params.get(-1611188939 * PlayerMenu.counter, (byte) -92):null;
                           // Ground items accept the target only when bit 1 of the targeting mask
                           // is set.
                           if(0 != (TargetSelection.instanceCount * -106457033 & 1) && (null == param || definition.getParamIntOrDefault(-1611188939 * PlayerMenu.counter, param.defaultInt * -162093731, -1215893385) != param.defaultInt * -162093731)) {
                              MenuBuilder.queueNetworkRequest(client.targetVerb, client.targetName + ' ' + TextConstants.arrow + ' ' + ColorFormat.colorTag(color, -1465053709) + definition.name, 293596073 * CursorState.fetchCountB, 17, -1, node.width * -121699593, entityX, entityY, true, false, (long)index, false, (byte)18);
                           }
                        }

                        if(entry.entity.plane == Session.localPlayer.plane) {
                           String[] actions = definition.groundActions;

                           // Options run from the highest index down to 0. Only non-null entries
                           // produce a menu entry.
                           for(int option = actions.length - 1; option >= 0; --option) {
                              if(null != actions[option]) {
                                 int opcode = 0;
                                 int cursor = 1780537077 * client.defaultCursor;
                                 if(0 == option) {
                                    opcode = 18;
                                 }

                                 if(1 == option) {
                                    opcode = 19;
                                 }

                                 if(option == 2) {
                                    opcode = 20;
                                 }

                                 if(option == 3) {
                                    opcode = 21;
                                 }

                                 if(option == 4) {
                                    opcode = 22;
                                 }

                                 if(option == 5) {
                                    // Any option index above 5 keeps opcode 0.
                                    opcode = 1004;
                                 }

                                 // A result of -1 keeps the default cursor.
                                 int altCursor = definition.getAltItemId(option, -1382387216);
                                 if(-1 != altCursor) {
                                    cursor = altCursor;
                                 }

                                 MenuBuilder.queueNetworkRequest(actions[option], ColorFormat.colorTag(color, -1465053709) + definition.name, cursor, opcode, -1, node.width * -121699593, entityX, entityY, true, false, (long)index, false, (byte)35);
                              }
                           }
                        }

                        node = (ItemNode)pile.items.next(686325085);
                        ++index;
                     }
                  }
               }

               if(entry.entity instanceof SceneObject) {
                  SceneObject sceneObject = (SceneObject)entry.entity;
                  ObjectDefinition3 definition = client.world.getObjectLoader(-16777216).getDefinition(sceneObject.getId(2046468703), -1716323370);
                  // Objects with transforms are resolved against varState first. The result can be
                  // null, and then the object is skipped.
                  if(null != definition.transforms) {
                     definition = definition.resolve(ScriptTables.varState, ScriptTables.varState, (byte) - 33);
                  }

                  if(null == definition) {
                     continue;
                  }

                  if(client.targeting && entry.entity.plane == Session.localPlayer.plane) {
                     ParamDefinition param = -1 != -1611188939 * PlayerMenu.counter?Definitions.params.get(-1611188939 * PlayerMenu.counter, (byte) -106):null;
                     // Scene objects accept the target only when bit 4 of the targeting mask is
                     // set. The same param rule applies as for ground items.
                     if((TargetSelection.instanceCount * -106457033 & 4) != 0 && (null == param || definition.getIntParam(-1611188939 * PlayerMenu.counter, param.defaultInt * -162093731, -1388669941) != -162093731 * param.defaultInt)) {
                        MenuBuilder.queueNetworkRequest(client.targetVerb, client.targetName + ' ' + TextConstants.arrow + ' ' + ColorFormat.colorTag(65535, -1465053709) + definition.name, 293596073 * CursorState.fetchCountB, 2, -1, FlagKeys.buildFlagKey(sceneObject, entityX, entityY, -858187685), entityX, entityY, true, false, (long)sceneObject.hashCode(), false, (byte)44);
                     }
                  }

                  if(entry.entity.plane == Session.localPlayer.plane) {
                     String[] actions = definition.actions;
                     // Objects without an actions array offer only the target option.
                     if(null != actions) {
                        for(int option = actions.length - 1; option >= 0; --option) {
                           if(actions[option] != null) {
                              int opcode = 0;
                              int cursor = 1780537077 * client.defaultCursor;
                              if(0 == option) {
                                 opcode = 3;
                              }

                              if(option == 1) {
                                 opcode = 4;
                              }

                              if(option == 2) {
                                 opcode = 5;
                              }

                              if(option == 3) {
                                 opcode = 6;
                              }

                              if(option == 4) {
                                 opcode = 1001;
                              }

                              // Any option index above 5 keeps opcode 0.
                              if(option == 5) {
                                 opcode = 1002;
                              }

                              int optionCursor = definition.getMultiValue(option, (byte)0);
                              if(-1 != optionCursor) {
                                 cursor = optionCursor;
                              }

                              MenuBuilder.queueNetworkRequest(actions[option], ColorFormat.colorTag(65535, -1465053709) + definition.name, cursor, opcode, -1, FlagKeys.buildFlagKey(sceneObject, entityX, entityY, -1429198769), entityX, entityY, true, false, (long)sceneObject.hashCode(), false, (byte)43);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }
}
